/*
 * Value holder for a network type and a mobile subtype, either of which may be null. equals
 * compares both fields null-safely against any NetworkConnectionInfo through its getters, hashCode
 * combines them, and toString prints them.
 */
package network;

/**
 * Contains the network connection type and the mobile network subtype if applicable.
 */
public final class AutoNetworkInfo extends NetworkConnectionInfo {

  public final NetworkType networkType;
  public final NetworkConnectionInfo.MobileSubtype mobileSubtype;

  public AutoNetworkInfo(NetworkType networkType, NetworkConnectionInfo.MobileSubtype mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }

  @Override
  public NetworkType getNetworkType() {
    return networkType;
  }

  @Override
  public NetworkConnectionInfo.MobileSubtype getMobileSubtype() {
    return mobileSubtype;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any NetworkConnectionInfo and compares through its getters, so two different
    // implementations with equal values are equal.
    if (o instanceof NetworkConnectionInfo) {
      NetworkConnectionInfo that = (NetworkConnectionInfo) o;
      return (networkType == null ? that.getNetworkType() == null : networkType.equals(that.getNetworkType()))
          && (mobileSubtype == null
              ? that.getMobileSubtype() == null
              : mobileSubtype.equals(that.getMobileSubtype()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1000003, xors in the type hash, multiplies by 1000003, then xors in the subtype
    // hash; a null adds 0, and int overflow simply wraps.
    int h = 1000003;
    h ^= networkType == null ? 0 : networkType.hashCode();
    h *= 1000003;
    h ^= mobileSubtype == null ? 0 : mobileSubtype.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "NetworkConnectionInfo{networkType=" + networkType + ", mobileSubtype=" + mobileSubtype + "}";
  }
}
