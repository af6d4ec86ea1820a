/*
 * Wraps a credentials response in the same code, message and JsonObject envelope as the config
 * model. CertificateData holds the connection details: an ovpn text, a strongswan text, a remote
 * host, a user name and a password.
 */
package com.ixvedex.awp.model;

import com.google.gson.JsonObject;

public class CertificateInfo {

  public CertificateInfo(int code, String message, JsonObject data) {
    this.code = code;
    this.message = message;
    this.data = data;
  }

  private int code;
  private String message;
  /**
   * The payload is not turned into CertificateData here.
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

  public static class CertificateData {

    /**
     * The fields are public as well as having getters and setters, so any code can change them
     * directly, and the password is held as a plain String.
     */
    public String aweOvpn;
    public String awePassword;
    public String aweRemoteHost;
    public String aweStrongswan;
    public String aweUserName;

    public String getAweOvpn() {
      return aweOvpn;
    }

    public String getAwePassword() {
      return awePassword;
    }

    public String getAweRemoteHost() {
      return aweRemoteHost;
    }

    public String getAweStrongswan() {
      return aweStrongswan;
    }

    public String getAweUserName() {
      return aweUserName;
    }

    public void setAweOvpn(String aweOvpn) {
      this.aweOvpn = aweOvpn;
    }

    public void setAwePassword(String awePassword) {
      this.awePassword = awePassword;
    }

    public void setAweRemoteHost(String aweRemoteHost) {
      this.aweRemoteHost = aweRemoteHost;
    }

    public void setAweStrongswan(String aweStrongswan) {
      this.aweStrongswan = aweStrongswan;
    }

    public void setAweUserName(String aweUserName) {
      this.aweUserName = aweUserName;
    }
  }
}
