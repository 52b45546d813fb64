/*
 * Looks up per-entrance ad data kept in a sparse map and turns it into AdEntranceBean objects,
 * while a global cache manager schedules refreshes of the global entrance. Construction registers
 * a connectivity receiver that restarts global caching once the network is back, the app
 * components are ready, caching is allowed and the update interval has passed. requestGlobalAd
 * schedules an update only when the global entry has no items.
 */
package com.ralrobex.ad.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.SparseArray;

import com.ralrobex.ad.AdCacheManager;
import com.ralrobex.ad.AdGlobalCacheManager;
import com.ralrobex.ad.data.status.AdStatusMonitor;
import com.ralrobex.ad.entrance.AdEntranceBean;
import com.ralrobex.core.AppComponents;
import com.cs.bd.commerce.util.NetUtil;
import com.ralrobex.util.log.DebugLog;

public class AdDataManager {
	private Context context;
	private int entranceType;
	private AdStatusMonitor statusMonitor;
	// 广告入口数据
	private SparseArray<EntranceAd> adMap;
	// 我们广告缓存控制
	private AdGlobalCacheManager cacheManager;

	public AdDataManager(Context context) {
		entranceType = 2;
		adMap = new SparseArray<EntranceAd>();
		this.context = context;
		statusMonitor = new AdStatusMonitor();
		cacheManager = new AdGlobalCacheManager(this.context);

		// 网络变化，监听之
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered on the given context during construction, so each
		// AdDataManager adds its own receiver.
		this.context.registerReceiver(new ConnectivityReceiver(), intentFilter);
	}

	/**
	 * Every lookup first asks the cache manager to reschedule its update, then returns null when
	 * the entrance has no entry in the map.
	 */
	public AdEntranceBean getGlobalAd(int entranceId) {
		cacheManager.rescheduleUpdate();

		if (entranceId != 22) {
			DebugLog.log("ZBoostAdDataManager", "entrance = " + entranceId + " 参试获取全局广告");
		}
		AdEntranceBean bean = buildAdBean(entranceId);
		if (bean != null) {
			DebugLog.log("ZBoostAdDataManager", "entrance = " + entranceId + " 获取全局广告成功");
		}
		return bean;
	}

	private AdEntranceBean buildAdBean(int entranceId) {
		AdEntranceBean adBean = null;
		EntranceAd ad = adMap.get(entranceId);
		if (ad != null) {
			adBean = new AdEntranceBean(entranceId, ad.getModuleDataItem());
			adBean.setModuleId(ad.getModuleId());
		}
		return adBean;
	}

	public void updateEntrance(int entranceId, int... entranceSpecies) {
		EntranceAd ad = adMap.get(entranceId);
		if (ad != null) {
			ad.update(entranceId, entranceSpecies);
		}
	}

	public void clearEntrance(int entranceId, int... entranceSpecies) {
		EntranceAd ad = adMap.get(entranceId);
		if (ad != null) {
			ad.clear(entranceId, entranceSpecies);
		}
	}

	/**
	 * Entrance 22 serves as the global entry here: a missing entry, null item data or an empty
	 * item list all trigger scheduleUpdate.
	 */
	public void requestGlobalAd() {
		EntranceAd ad = adMap.get(22);
		if (ad == null || ad.getModuleDataItem() == null || ad.getModuleDataItem().size() <= 0) {
			cacheManager.scheduleUpdate();
		} else {
			DebugLog.log("ZBoostAdDataManager", "有有效的全局广告数据，不进行全局广告请求");
		}
	}

	class ConnectivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				DebugLog.log("ZBoostAdDataManager", "监听到网络变化．．．．");
				if (NetUtil.isNetWorkAvailable(AdDataManager.this.context) &&
						AppComponents.getInstance().isReady()) {
					// A missing preference defaults to now, so without a stored time the check
					// fails; e.g. with a stored 1,000,000 and an interval of 3,600,000, caching
					// starts only once now exceeds 4,600,000.
					long now = System.currentTimeMillis();
					// 距上次全局广告更新已超过更新间隔时才重新缓存
					if (now > AppComponents.getInstance().getPreferences().getLong("key_global_ad_update_time", now)
							+ cacheManager.getUpdateInterval()
							&& AdCacheManager.canCache()) {
						DebugLog.log("ZBoostAdDataManager", "监听到网络变化,开始全局广告缓存");
						AdCacheManager.getInstance().startGlobalCache();
					}
				}
			}
		}
	}

}
