/*
 * Describes a server assignment: a user IP plus an AweServerInfo. That server info holds an
 * optional auto-assignment type, an optional ping time, the server IP, country and node alias, and
 * a list of AwePortsInfo entries. Each port entry has an optional port number, status, time and
 * connection type. All three levels are Parcelable and nest when written: the outer object writes
 * its server info with writeParcelable, the server info writes its ports with writeTypedList, and
 * each port writes its own fields. Every boxed number is preceded by a presence byte so that null
 * survives the trip, and each reader must mirror its writer's order exactly.
 */
package com.ixvedex.awp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UpdateServerInfo implements Parcelable {
    private String aweUserIp;
    private AweServerInfo aweServerInfo;

    public UpdateServerInfo(String aweUserIp, AweServerInfo aweServerInfo) {
        this.aweUserIp = aweUserIp;
        this.aweServerInfo = aweServerInfo;
    }

    /**
     * readParcelable needs a class loader that can find AweServerInfo, because writeParcelable
     * stores the class name ahead of the object; the loader of that class itself is used here. A
     * server info written as null comes back as null.
     */
    public UpdateServerInfo(Parcel in) {
        aweUserIp = in.readString();
        aweServerInfo = in.readParcelable(AweServerInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AweServerInfo getAweServerInfo() {
        return aweServerInfo;
    }

    public String getAweUserIp() {
        return aweUserIp;
    }

    public void setAweServerInfo(AweServerInfo aweServerInfo) {
        this.aweServerInfo = aweServerInfo;
    }

    public void setAweUserIp(String aweUserIp) {
        this.aweUserIp = aweUserIp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aweUserIp);
        // Passing flags through lets the nested object see the same write flags as its parent.
        dest.writeParcelable(aweServerInfo, flags);
    }

    public static final Creator<UpdateServerInfo> CREATOR = new Creator<UpdateServerInfo>() {
        @Override
        public UpdateServerInfo createFromParcel(Parcel in) {
            return new UpdateServerInfo(in);
        }

        @Override
        public UpdateServerInfo[] newArray(int size) {
            return new UpdateServerInfo[size];
        }
    };

    /**
     * A static nested class, so it holds no reference to an enclosing UpdateServerInfo and can be
     * created on its own.
     */
    public static  class AweServerInfo implements Parcelable {
        //服务器是否自动获取分配
        private Integer aweAutoType;
        //分配服务器延迟
        private Integer awePingTime;
        //ip
        private String aweServerIp;
        //服务器国家
        private String aweServerCountry;
        //服务器别名
        private String aweNodeAlias;

        /**
         * May be null. It is written and read as a typed list, so the elements carry no class name
         * and AwePortsInfo.CREATOR must rebuild them.
         */
        private List<AwePortsInfo> awePortsInfo;

        /**
         * Reads auto type, ping time, IP, country, alias, then ports, matching writeToParcel. Each
         * of the two Integers is read as a presence byte, followed by an int only when that byte
         * is nonzero.
         */
        public AweServerInfo(Parcel in) {
            if (in.readByte() == 0) {
                aweAutoType = null;
            } else {
                aweAutoType = in.readInt();
            }
            if (in.readByte() == 0) {
                awePingTime = null;
            } else {
                awePingTime = in.readInt();
            }
            aweServerIp = in.readString();
            aweServerCountry = in.readString();
            aweNodeAlias = in.readString();
            // createTypedArrayList returns null when a null list was written. Otherwise it returns
            // a new ArrayList built by AwePortsInfo.CREATOR, one element per written entry.
            awePortsInfo = in.createTypedArrayList(AwePortsInfo.CREATOR);
        }

        public AweServerInfo(Integer aweAutoType, Integer awePingTime, String aweServerIp, String aweServerCountry, String aweNodeAlias, List<AwePortsInfo> awePortsInfo) {
            this.aweAutoType = aweAutoType;
            this.awePingTime = awePingTime;
            this.aweServerIp = aweServerIp;
            this.aweServerCountry = aweServerCountry;
            this.aweNodeAlias = aweNodeAlias;
            this.awePortsInfo = awePortsInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Example: aweAutoType null and awePingTime 120 produce byte 0, then byte 1 and int
            // 120, before the strings.
            if (aweAutoType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(aweAutoType);
            }
            if (awePingTime == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(awePingTime);
            }
            dest.writeString(aweServerIp);
            dest.writeString(aweServerCountry);
            dest.writeString(aweNodeAlias);
            // writeTypedList records the element count before the elements, which tells
            // createTypedArrayList how many entries to rebuild.
            dest.writeTypedList(awePortsInfo);
        }

        public static final Creator<AweServerInfo> CREATOR = new Creator<AweServerInfo>() {
            @Override
            public AweServerInfo createFromParcel(Parcel in) {
                return new AweServerInfo(in);
            }

            @Override
            public AweServerInfo[] newArray(int size) {
                return new AweServerInfo[size];
            }
        };

        public Integer getAweAutoType() {
            return aweAutoType;
        }

        public String getAweNodeAlias() {
            return aweNodeAlias;
        }

        public Integer getAwePingTime() {
            return awePingTime;
        }

        public List<AwePortsInfo> getAwePortsInfo() {
            return awePortsInfo;
        }

        public String getAweServerCountry() {
            return aweServerCountry;
        }

        public String getAweServerIp() {
            return aweServerIp;
        }

        public void setAweAutoType(Integer aweAutoType) {
            this.aweAutoType = aweAutoType;
        }

        public void setAweNodeAlias(String aweNodeAlias) {
            this.aweNodeAlias = aweNodeAlias;
        }

        public void setAwePingTime(Integer awePingTime) {
            this.awePingTime = awePingTime;
        }

        public void setAwePortsInfo(List<AwePortsInfo> awePortsInfo) {
            this.awePortsInfo = awePortsInfo;
        }

        public void setAweServerCountry(String aweServerCountry) {
            this.aweServerCountry = aweServerCountry;
        }

        public void setAweServerIp(String aweServerIp) {
            this.aweServerIp = aweServerIp;
        }

        /**
         * The port list prints through List.toString, which calls AwePortsInfo.toString for each
         * entry; a null list prints as null.
         */
        @Override
        public String toString() {
            return "AweServerInfo{" +
                    "aweAutoType=" + aweAutoType +
                    ", awePingTime=" + awePingTime +
                    ", aweServerIp='" + aweServerIp + '\'' +
                    ", aweServerCountry='" + aweServerCountry + '\'' +
                    ", aweNodeAlias='" + aweNodeAlias + '\'' +
                    ", awePortsInfo=" + awePortsInfo +
                    '}';
        }

        /**
         * Every field is boxed, so a port entry can be partly filled. Each field is written as a
         * presence byte, followed by the value only when it is present.
         */
        public static class AwePortsInfo implements Parcelable {

            private Integer awePortName;
            private Integer aweStatus;
            /**
             * The only 64-bit field: it is written with writeLong and read with readLong. Changing
             * its type would need both sides changed together.
             */
            private Long aweTimes;
            //连接类型
            private Integer aweConnetType;

            /**
             * Runs four presence-byte checks in a fixed order: port name, status, times,
             * connection type.
             */
            public AwePortsInfo(Parcel in) {
                if (in.readByte() == 0) {
                    awePortName = null;
                } else {
                    awePortName = in.readInt();
                }
                if (in.readByte() == 0) {
                    aweStatus = null;
                } else {
                    aweStatus = in.readInt();
                }
                if (in.readByte() == 0) {
                    aweTimes = null;
                } else {
                    aweTimes = in.readLong();
                }
                if (in.readByte() == 0) {
                    aweConnetType = null;
                } else {
                    aweConnetType = in.readInt();
                }
            }

            /**
             * Leaves all four fields null, so an entry built this way and parcelled at once writes
             * four zero bytes and nothing else.
             */
            public AwePortsInfo() {
                //无参构造
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Example: port 443, status null, times 5000 and connection type 1 write byte 1
                // and int 443, then byte 0, then byte 1 and long 5000, then byte 1 and int 1.
                if (awePortName == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(awePortName);
                }
                if (aweStatus == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(aweStatus);
                }
                if (aweTimes == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeLong(aweTimes);
                }
                if (aweConnetType == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(aweConnetType);
                }
            }

            /**
             * Used by name when an entry is unparcelled on its own. It is also passed directly to
             * createTypedArrayList in AweServerInfo.
             */
            public static final Creator<AwePortsInfo> CREATOR = new Creator<AwePortsInfo>() {
                @Override
                public AwePortsInfo createFromParcel(Parcel in) {
                    return new AwePortsInfo(in);
                }

                @Override
                public AwePortsInfo[] newArray(int size) {
                    return new AwePortsInfo[size];
                }
            };

            public Integer getAweConnetType() {
                return aweConnetType;
            }

            public Integer getAwePortName() {
                return awePortName;
            }

            public Integer getAweStatus() {
                return aweStatus;
            }

            public Long getAweTimes() {
                return aweTimes;
            }

            public void setAweConnetType(Integer aweConnetType) {
                this.aweConnetType = aweConnetType;
            }

            public void setAwePortName(Integer awePortName) {
                this.awePortName = awePortName;
            }

            public void setAweStatus(Integer aweStatus) {
                this.aweStatus = aweStatus;
            }

            public void setAweTimes(Long aweTimes) {
                this.aweTimes = aweTimes;
            }

            @Override
            public String toString() {
                return "AwePortsInfo{" +
                        "awePortName=" + awePortName +
                        ", aweStatus=" + aweStatus +
                        ", aweTimes=" + aweTimes +
                        ", aweConnetType=" + aweConnetType +
                        '}';
            }
        }
    }
}
