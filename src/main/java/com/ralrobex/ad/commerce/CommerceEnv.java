/*
 * Supplies app identity values to the ad framework's Env: ids and channels from resources and app
 * config, install data from the local client params, and fixed answers for the plugin and
 * test-server questions. The single instance captures the application context once, when the class
 * is first used.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;

import com.cs.bd.ad.params.ClientParams;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.data.AppConfig;

import flow.frame.lib.Env;
import flow.frame.util.NumberUtil;

public class CommerceEnv implements Env {
    public static final CommerceEnv INSTANCE = new CommerceEnv();
    private final Context context;

    private CommerceEnv() {
        context = SecureApplication.getAppContext();
    }

    @Override
    public String getCID() {
        return context.getString(R.string.cfg_commerce_cid);
    }

    @Override
    public int get105StatisticsProductId() {
        return context.getResources().getInteger(R.integer.cfg_commerce_statistic_id_105);
    }

    @Override
    public String getClientBuychannel() {
        return AppConfig.getInstance().getBuyChannel();
    }

    @Override
    public String getChannel() {
        return String.valueOf(500);
    }

    @Override
    public String getDataChannel() {
        return context.getString(R.string.cfg_commerce_data_channel);
    }

    /**
     * Parses the stored source with -1 as the fallback; any negative result becomes null, e.g. "3"
     * gives 3 while a fallback of -1 gives null.
     */
    @Override
    public Integer getUserFrom() {
        final int from = NumberUtil.parseInt(ClientParams.getFromLocal(context).getUseFrom(), -1);
        return from >= 0 ? from : null;
    }

    @Override
    public long getInstallTimestamp() {
        return ClientParams.getFromLocal(context).getInstalledTime();
    }

    @Override
    public boolean isUpgradeUser() {
        return AppConfig.getInstance().isVersionUpgraded();
    }

    @Override
    public String getPluginPackage() {
        // The plugin hooks report no plugin at all: null package, version 0 and no integration.
        return null;
    }

    @Override
    public int getPluginVersionCode() {
        return 0;
    }

    @Override
    public boolean isPluginIntegration() {
        return false;
    }

    @Override
    public boolean isTestServer() {
        return false;
    }
}
