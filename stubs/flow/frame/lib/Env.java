// Stand-in for the flow.frame ad framework's environment (outside code no registry serves): what the
// app tells the ad framework about itself.
package flow.frame.lib;

public interface Env {
    String getCID();

    int get105StatisticsProductId();

    String getClientBuychannel();

    String getChannel();

    String getDataChannel();

    Integer getUserFrom();

    long getInstallTimestamp();

    boolean isUpgradeUser();

    String getPluginPackage();

    int getPluginVersionCode();

    boolean isPluginIntegration();

    boolean isTestServer();
}
