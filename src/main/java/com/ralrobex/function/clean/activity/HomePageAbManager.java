/*
 * On init, and only during the first clean, requests the home page A/B config for type 1 through
 * AbTestRequester. The callback sets hasHomeConfig when any config comes back, and
 * homeConfigEnabled when the first one has plan 1.
 */
package com.ralrobex.function.clean.activity;

import android.app.Application;
import android.content.Context;

import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.function.remote.abtest.AbTestRequester;
import com.ralrobex.function.remote.abtest.AbTestResponse;
import com.ralrobex.function.remote.abtest.HomePageAbBean;
import com.ralrobex.function.remote.abtest.HomePageAbParser;
import com.ralrobex.util.log.DebugLog;

import java.util.List;

public class HomePageAbManager {
	private static final HomePageAbManager INSTANCE = new HomePageAbManager();
	/**
	 * Both flags stay false if the request is skipped, fails, or returns an empty list.
	 */
	private boolean hasHomeConfig = false;
	private boolean homeConfigEnabled = false;
	private Context appContext;

	public static void init(Application application) {
		INSTANCE.loadHomeAbConfig(application.getApplicationContext());
	}

	private void loadHomeAbConfig(Context context) {
		appContext = context.getApplicationContext();
		if(CleanConfig.isFirstClean()) {
			AbTestRequester.requestDefault(appContext,
					1,
					new AbTestRequester.Callback<HomePageAbBean>() {

						@Override
						public void onResponse(AbTestResponse<HomePageAbBean> response, int resultCode) {
							if (response != null) {
								List<HomePageAbBean> list = response.getConfigs();
								// Only the first config is read; any others are ignored.
								if (list.size() > 0) {
									hasHomeConfig = true;
									homeConfigEnabled = list.get(0).getPlan() == 1;
								}
							}
							DebugLog.log("HomePageAbHttpCfgManager", "getAbHttpInfo: " + hasHomeConfig + ", " + homeConfigEnabled);
						}
					}, new HomePageAbParser());
		}
	}
}
