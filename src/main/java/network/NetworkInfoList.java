/*
 * Abstract value type holding a list of network connection infos, implemented by AutoValue.
 */
package network;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class NetworkInfoList {

  public abstract List<NetworkConnectionInfo> getNetworkInfos();
}
