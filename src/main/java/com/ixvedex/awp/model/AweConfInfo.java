/*
 * Models a configuration response in two parts: an outer envelope with a numeric code, a message
 * and an untyped Gson JsonObject payload, and a nested ConfigData tree for ad placements,
 * connection modes, limits and an update prompt. The envelope never converts its payload itself.
 * ConfigData and its nested types are plain field holders with getters and setters, so anything
 * that fills them by field name depends on the names exactly as written, including their odd
 * spellings and case.
 */
package com.ixvedex.awp.model;

import java.util.List;

import com.google.gson.JsonObject;

/**
 * All three envelope fields are taken at once, and the data object is stored as given.
 */
public class AweConfInfo {

  public AweConfInfo(int code, String message, JsonObject data) {
    this.code = code;
    this.message = message;
    this.data = data;
  }

  /**
   * Code and message are kept as received; nothing here decides which codes mean success.
   */
  private int code;
  private String message;
  /**
   * Raw JsonObject, so it holds whatever the payload contained; nothing here validates its keys.
   */
  private JsonObject data;

  public int getCode() {
    return code;
  }

  public JsonObject getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setData(JsonObject data) {
    this.data = data;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Shape of the config payload. With Gson's default field naming, each JSON key must match a
   * field name exactly, so renaming a field, even only its case, leaves that value silently at its
   * default.
   */
  public static class ConfigData {
    private String AWS_BLACK_LIST_PACKAGE;
    /**
     * Primitive int and boolean fields default to 0 and false when a key is absent, so a missing
     * limit reads as zero rather than as unset.
     */
    private int AWS_BLACK_PACKAGE_PERCENT;
    private boolean AWS_FIRST_START_AD;
    private int AWS_GLO_GET_GAP;
    private int AWS_MAXIMUM_TIME;
    private int AWS_MAXIMUM_TRAFFIC;
    private int AWS_NATIVE_CLICK_LIMIT;
    private String AWS_PRORITY_COUNTRY;
    private int AWS_START_LIMIT;
    private boolean AWS_VPSLIST_BACK_AD;
    private int IP_SPEED_INT_Page_Ad_gap;
    /**
     * List and object fields are null, not empty, when never set.
     */
    private List<AweAdCfgs> aweAdCfgs;
    private List<AweConnectModes> aweConnectModes;
    private AweUpdateCfg aweUpdateCfg;
    private boolean AWS_REPORT_BACK_AD;

    private boolean ffffff_oooo_guide;

    /**
     * The getter and setter are named for the home guide but read and write ffffff_oooo_guide,
     * which is the name any field-based mapping uses.
     */
    public boolean isShowHomeGuide() {
      return ffffff_oooo_guide;
    }

    public void setShowHomeGuide(boolean ffffff_oooo_guide) {
      this.ffffff_oooo_guide = ffffff_oooo_guide;
    }

    public String getAWS_BLACK_LIST_PACKAGE() {
      return AWS_BLACK_LIST_PACKAGE;
    }

    public int getAWS_BLACK_PACKAGE_PERCENT() {
      return AWS_BLACK_PACKAGE_PERCENT;
    }

    public int getAWS_GLO_GET_GAP() {
      return AWS_GLO_GET_GAP;
    }

    public int getAWS_MAXIMUM_TIME() {
      return AWS_MAXIMUM_TIME;
    }

    public int getAWS_MAXIMUM_TRAFFIC() {
      return AWS_MAXIMUM_TRAFFIC;
    }

    public int getAWS_NATIVE_CLICK_LIMIT() {
      return AWS_NATIVE_CLICK_LIMIT;
    }

    public String getAWS_PRORITY_COUNTRY() {
      return AWS_PRORITY_COUNTRY;
    }

    public int getAWS_START_LIMIT() {
      return AWS_START_LIMIT;
    }

    public List<AweAdCfgs> getAweAdCfgs() {
      return aweAdCfgs;
    }

    public List<AweConnectModes> getAweConnectModes() {
      return aweConnectModes;
    }

    public AweUpdateCfg getAweUpdateCfg() {
      return aweUpdateCfg;
    }

    public int getIP_SPEED_INT_Page_Ad_gap() {
      return IP_SPEED_INT_Page_Ad_gap;
    }

    public boolean isAWS_FIRST_START_AD() {
      return AWS_FIRST_START_AD;
    }

    public void setAWS_FIRST_START_AD(boolean AWS_FIRST_START_AD) {
      this.AWS_FIRST_START_AD = AWS_FIRST_START_AD;
    }
    public boolean isAWS_VPSLIST_BACK_AD() {
      return AWS_VPSLIST_BACK_AD;
    }

    public void setAWS_BLACK_LIST_PACKAGE(String AWS_BLACK_LIST_PACKAGE) {
      this.AWS_BLACK_LIST_PACKAGE = AWS_BLACK_LIST_PACKAGE;
    }

    public void setAWS_BLACK_PACKAGE_PERCENT(int AWS_BLACK_PACKAGE_PERCENT) {
      this.AWS_BLACK_PACKAGE_PERCENT = AWS_BLACK_PACKAGE_PERCENT;
    }

    public void setAWS_GLO_GET_GAP(int AWS_GLO_GET_GAP) {
      this.AWS_GLO_GET_GAP = AWS_GLO_GET_GAP;
    }

    public void setAWS_MAXIMUM_TIME(int AWS_MAXIMUM_TIME) {
      this.AWS_MAXIMUM_TIME = AWS_MAXIMUM_TIME;
    }

    public void setAWS_MAXIMUM_TRAFFIC(int AWS_MAXIMUM_TRAFFIC) {
      this.AWS_MAXIMUM_TRAFFIC = AWS_MAXIMUM_TRAFFIC;
    }

    public void setAWS_NATIVE_CLICK_LIMIT(int AWS_NATIVE_CLICK_LIMIT) {
      this.AWS_NATIVE_CLICK_LIMIT = AWS_NATIVE_CLICK_LIMIT;
    }

    public void setAWS_PRORITY_COUNTRY(String AWS_PRORITY_COUNTRY) {
      this.AWS_PRORITY_COUNTRY = AWS_PRORITY_COUNTRY;
    }

    public void setAWS_START_LIMIT(int AWS_START_LIMIT) {
      this.AWS_START_LIMIT = AWS_START_LIMIT;
    }

    public void setAWS_VPSLIST_BACK_AD(boolean AWS_VPSLIST_BACK_AD) {
      this.AWS_VPSLIST_BACK_AD = AWS_VPSLIST_BACK_AD;
    }

    public void setAweAdCfgs(List<AweAdCfgs> aweAdCfgs) {
      this.aweAdCfgs = aweAdCfgs;
    }

    public void setAweConnectModes(List<AweConnectModes> aweConnectModes) {
      this.aweConnectModes = aweConnectModes;
    }

    public void setAweUpdateCfg(AweUpdateCfg aweUpdateCfg) {
      this.aweUpdateCfg = aweUpdateCfg;
    }

    public void setIP_SPEED_INT_Page_Ad_gap(int IP_SPEED_INT_Page_Ad_gap) {
      this.IP_SPEED_INT_Page_Ad_gap = IP_SPEED_INT_Page_Ad_gap;
    }

    public boolean isAWS_REPORT_BACK_AD() {
      return AWS_REPORT_BACK_AD;
    }

    public void setAWS_REPORT_BACK_AD(boolean AWS_REPORT_BACK_AD) {
      this.AWS_REPORT_BACK_AD = AWS_REPORT_BACK_AD;
    }

      private boolean homepagesharead;

    private boolean Extrafeaturespageback;
    private boolean Extrafunctionadentrance;

    public boolean isExtrafeaturespageback() {
      return Extrafeaturespageback;
    }
    public boolean isHomepagesharead() {
      return homepagesharead;
    }
    public void setHomepagesharead(boolean homepagesharead) {
      this.homepagesharead = homepagesharead;
    }
    public boolean isExtrafunctionadentrance() {
      return Extrafunctionadentrance;
    }
    public void setExtrafeaturespageback(boolean extrafeaturespageback) {
      Extrafeaturespageback = extrafeaturespageback;
    }
    public void setExtrafunctionadentrance(boolean extrafunctionadentrance) {
      Extrafunctionadentrance = extrafunctionadentrance;
    }

    /**
     * One ad placement: a location label, an on/off switch and a list of candidate sources.
     */
    public static class AweAdCfgs {
      private String aweAdLocation;
      private List<AweAdSource> aweAdSource;
      /**
       * A primitive boolean, so a placement with no switch value reads as off.
       */
      private boolean aweAdSwitch;

      public String getAweAdLocation() {
        return aweAdLocation;
      }

      public List<AweAdSource> getAweAdSource() {
        return aweAdSource;
      }

      public boolean isAweAdSwitch() {
        return aweAdSwitch;
      }

      public void setAweAdLocation(String aweAdLocation) {
        this.aweAdLocation = aweAdLocation;
      }

      public void setAweAdSource(List<AweAdSource> aweAdSource) {
        this.aweAdSource = aweAdSource;
      }

      public void setAweAdSwitch(boolean aweAdSwitch) {
        this.aweAdSwitch = aweAdSwitch;
      }

      /**
       * compareTo orders sources by descending weight. For weights 5 and 3, the 5 returns -1, so
       * sorting a list puts it first. Equal weights keep their list order under a stable sort such
       * as Collections.sort.
       */
      public static class AweAdSource implements Comparable<AweAdSource> {

        private String aweAdType;
        private String aweAdUnitId;
        /**
         * Weight is the only field compareTo looks at, so two sources of equal weight compare as 0
         * even when their type, unit id or close size differ.
         */
        private int aweAdWeight;
        private int aweCloseSize;

        @Override
        public int compareTo(AweAdSource o) {
          if (aweAdWeight > o.getAweAdWeight()) {
            return -1;
          } else if (aweAdWeight == o.getAweAdWeight()) {
            return 0;
          }
          return 1;
        }



        public String getAweAdType() {
          return aweAdType;
        }

        public String getAweAdUnitId() {
          return aweAdUnitId;
        }

        public int getAweAdWeight() {
          return aweAdWeight;
        }

        public int getAweCloseSize() {
          return aweCloseSize;
        }

        public void setAweAdType(String aweAdType) {
          this.aweAdType = aweAdType;
        }

        public void setAweAdUnitId(String aweAdUnitId) {
          this.aweAdUnitId = aweAdUnitId;
        }

        public void setAweAdWeight(int aweAdWeight) {
          this.aweAdWeight = aweAdWeight;
        }

        public void setAweCloseSize(int aweCloseSize) {
          this.aweCloseSize = aweCloseSize;
        }
      }
    }

    /**
     * A connection mode identified by an int type, holding a list of per-connection settings.
     */
    public static class AweConnectModes {
      private List<AweConfigs> aweConfigs;
      private int aweModeType;

      public List<AweConfigs> getAweConfigs() {
        return aweConfigs;
      }

      public int getAweModeType() {
        return aweModeType;
      }

      public void setAweConfigs(List<AweConfigs> aweConfigs) {
        this.aweConfigs = aweConfigs;
      }

      public void setAweModeType(int aweModeType) {
        this.aweModeType = aweModeType;
      }

      /**
       * Pairs an int connection type with an int timeout; neither value is range-checked here.
       */
      public static class AweConfigs {
        private int aweConnectType;
        private int aweTimeOut;

        public int getAweConnectType() {
          return aweConnectType;
        }

        public int getAweTimeOut() {
          return aweTimeOut;
        }

        public void setAweConnectType(int aweConnectType) {
          this.aweConnectType = aweConnectType;
        }

        public void setAweTimeOut(int aweTimeOut) {
          this.aweTimeOut = aweTimeOut;
        }
      }
    }

    /**
     * Update prompt settings: a force flag, a start and end version, a package name, and the
     * dialog title and message.
     */
    public static class AweUpdateCfg {
      /**
       * The versions are boxed Integers, so an absent value is null, and unboxing it to compare as
       * an int throws NullPointerException.
       */
      private Integer aweEndVersion;
      private String awePkgName;
      private Integer aweStartVersion;
      private String aweUpdateMsg;
      private String aweUpdateTitle;
      private boolean aweIsForce;

      /**
       * Argument order differs from field order: force flag, start version, end version, package,
       * title, then message. Swapping the two Integers or the trailing Strings still compiles.
       */
      public AweUpdateCfg(boolean aweIsForce, Integer aweStartVersion,
                          Integer aweEndVersion, String awePkgName, String aweUpdateTitle,
                          String aweUpdateMsg) {
        this.aweIsForce = aweIsForce;
        this.aweStartVersion = aweStartVersion;
        this.aweEndVersion = aweEndVersion;
        this.awePkgName = awePkgName;
        this.aweUpdateTitle = aweUpdateTitle;
        this.aweUpdateMsg = aweUpdateMsg;
      }

      public Integer getAweEndVersion() {
        return aweEndVersion;
      }

      public String getAwePkgName() {
        return awePkgName;
      }

      public Integer getAweStartVersion() {
        return aweStartVersion;
      }

      public String getAweUpdateMsg() {
        return aweUpdateMsg;
      }

      public String getAweUpdateTitle() {
        return aweUpdateTitle;
      }

      public boolean isAweIsForce() {
        return aweIsForce;
      }

      public void setAweEndVersion(Integer aweEndVersion) {
        this.aweEndVersion = aweEndVersion;
      }

      public void setAweIsForce(boolean aweIsForce) {
        this.aweIsForce = aweIsForce;
      }

      public void setAwePkgName(String awePkgName) {
        this.awePkgName = awePkgName;
      }

      public void setAweStartVersion(Integer aweStartVersion) {
        this.aweStartVersion = aweStartVersion;
      }

      public void setAweUpdateMsg(String aweUpdateMsg) {
        this.aweUpdateMsg = aweUpdateMsg;
      }

      public void setAweUpdateTitle(String aweUpdateTitle) {
        this.aweUpdateTitle = aweUpdateTitle;
      }
    }
  }
}
