package com.ralrobex.ad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrobex.ad.event.AdCacheReadyEvent;
import com.ralrobex.core.AppComponents;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.manager.AppPreferences;
import com.ralrobex.util.log.DebugLog;
import com.ralrobex.util.log.TimeFormatter;
import com.garvira.application.SecureApplication;

import java.util.Date;

/**
 * <br>类描述:此管理类负责全局广告缓存的定时更新
 *            规则：
 *            1>当完成的广告请求次数/2==0时：每隔12小时更新一次广告缓存;
 *            2>当该次数N>0时：每隔5*N天更新一次，若最后一次更新时间与当前时间间隔不小于5*N天，
 *              则直接更新广告缓存并设置下一次闹钟，若间隔时间小于5*N天，则等待剩余时间后再更新；
 *            3>更新时若AdCacheManager尚未初始化，则等待其初始化完成后再刷新缓存
 */
public class AdGlobalCacheManager {

	private AlarmManager alarmManager;
	/**
	 * 12 hours in milliseconds: 12 * 60 * 60 * 1000 = 43,200,000. This is the default when the
	 * halved request count is zero.
	 */
	private long updateInterval = 12 * 60 * 60 * 1000;// 刷新的间隔时间长度
	private PendingIntent alarmIntent;// 启动定时更新全局广告缓存的闹钟对象
	private Context context;
	private CacheUpdateReceiver updateReceiver;

	public AdGlobalCacheManager(Context context) {
		this.context = context;
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fox.security.master.action_global_ad_cache_update");//注册全局广告缓存更新的广播
		updateReceiver = new CacheUpdateReceiver();
		// The receiver is registered at runtime on the given context, so the alarm broadcast is
		// only handled while it stays registered.
		this.context.registerReceiver(updateReceiver, intentFilter);//注册接收器
	}

	/**
	 * 启动后台定时自动更新全局广告缓存
	 */
	public void scheduleUpdate() {
		AppPreferences preferences = AppComponents.getInstance().getPreferences();
		// The stored count is halved with integer division. For example, a stored 7 gives N = 3,
		// so the interval is 5 * 3 = 15 days. Stored values 0 and 1 both give N = 0.
		long mCount = preferences.getLong("key_done_ad_request_counts", 0) / 2;// 记得除2
		if (mCount == 0) {
			// 计数为零，使用默认间隔
			this.updateInterval = 12 * 60 * 60 * 1000;
			// With N = 0 the cache is refreshed at once, without checking the last update time.
			// rescheduleUpdate checks elapsed time in both cases.
			updateCacheNow();
			setAlarm(updateInterval);
		} else {
			long curTime = System.currentTimeMillis();
			// mCount is a long, so the product is computed in long from the first multiplication
			// on. For N = 3 it is 1,296,000,000 ms (15 days).
			this.updateInterval = 5 * mCount * 24 * 60 * 60 * 1000;//设置间隔时间为N*5天后
			// If no update time is stored, this defaults to now. diffTime is then 0, and the first
			// alarm waits the full interval.
			long lastUpdateTime = preferences.getLong(
					"key_global_ad_update_time", curTime);//最后更新时间
			long diffTime = curTime - lastUpdateTime;//距离上次更新时间
			if (diffTime < this.updateInterval) {//如果时间差小于刷新间隔时间
				// Only the remaining time is waited. For example, with a 15-day interval and 4
				// days elapsed, the alarm fires in 11 days.
				setAlarm(this.updateInterval - diffTime);
			} else {//如果时间差不小于刷新间隔时间则刷新广告并将下次更新的闹钟设置好
				updateCacheNow();
				setAlarm(this.updateInterval);
			}
		}
	}

	/**
	 * 实时更新后台定时自动更新全局广告缓存
	 */
	public void rescheduleUpdate() {
		AppPreferences preferences = AppComponents.getInstance().getPreferences();
		long mCount = preferences.getLong("key_done_ad_request_counts", 0) / 2;
		if (mCount == 0) {
			// 计数为零，则使用默认时间
			this.updateInterval = 12 * 60 * 60 * 1000;
		}else{
			this.updateInterval = 5 * mCount * 24 * 60 * 60 * 1000;//设置间隔时间为N*5天后
		}
		long curTime = System.currentTimeMillis();
		long lastUpdateTime = preferences.getLong(
				"key_global_ad_update_time", curTime);//最后更新时间
		long diffTime = curTime - lastUpdateTime;
		if(diffTime >= this.updateInterval){
			updateCacheNow();
			setAlarm(this.updateInterval);
		}else{
			setAlarm(this.updateInterval - diffTime);
		}
	}

	/**
	 * 使用闹钟设置广告缓存的更新
	 */
	private void setAlarm(long delayTime) {
		// The same PendingIntent is reused and any earlier alarm is cancelled first, so at most
		// one update alarm is pending.
		if (alarmIntent == null) {
			Intent intent = new Intent(
					"com.fox.security.master.action_global_ad_cache_update");
			alarmIntent = PendingIntent.getBroadcast(context, 0, intent,
					0);
		} else {
			alarmManager.cancel(alarmIntent);
		}
		final long alarmTime = System.currentTimeMillis() + delayTime;
		if (DebugLog.enabled) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					DebugLog.log("ZBoostAdGlobalManager",
							"将在 " + TimeFormatter.format(new Date(alarmTime))
									+ " 更新全局缓存广告");
				}
			}).start();
		}
		// RTC uses wall-clock time and does not wake the device, so delivery can wait until the
		// device is awake.
		alarmManager.set(AlarmManager.RTC, alarmTime, alarmIntent);// 设置闹钟
		DebugLog.log(
				"ZBoostAdGlobalManager","ZBoostAdGlobalManager: 设置更新时间为："
						+ updateInterval / 1000 / 60 / 60 + " 小时");
	}

	/**
	 * 刷新缓存,如果当前AdCacheManager还在未初始化状态，则等待刷新广告缓存
	 */
	private void updateCacheNow() {
		if (!AdCacheManager.isAvailable()) {
			// The refresh is deferred until AdCacheReadyEvent arrives.
			SecureApplication.getApp().registerSubscriber(cacheUpdateListener);//等待AdCacheManager初始化成功后执行更新广告
		} else {
			AdCacheManager.getInstance().refresh();
		}
	}
	/**
	 * 全局缓存更新广播接收器
	 */
	class CacheUpdateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null ) {
				if (intent.getAction().equals("com.fox.security.master.action_global_ad_cache_update")) {
					DebugLog.log("ZBoostAdGlobalManager","ZBoostAdGlobalManager: 接受到全局广告更新广播");
					updateCacheNow();
					// Each alarm fires once, so every broadcast re-arms it using the current
					// updateInterval.
					setAlarm(updateInterval);
				}
			}
		}
	}
	private IOnEventMainThreadSubscriber<AdCacheReadyEvent> cacheUpdateListener = new IOnEventMainThreadSubscriber<AdCacheReadyEvent>() {

		@Override
		public void onEventMainThread(AdCacheReadyEvent event) {
			// Unregistering first means one ready event triggers one deferred refresh.
			SecureApplication.getApp().unregisterSubscriber(cacheUpdateListener);//首先删除当前注册的监听器
			AdCacheManager.getInstance().refresh();//刷新缓存
		}
	};

	/**
	 * 获取得到的更新间隔
	 * @return 更新间隔（毫秒）
	 */
	public long getUpdateInterval() {
		AppPreferences preferences = AppComponents.getInstance().getPreferences();
		long mCount = preferences
				.getLong("key_done_ad_request_counts", 0) / 2;// 记得除2
		// At zero this returns the field set by the last schedule. Otherwise it recomputes 5 * N
		// days from the stored count and leaves the field unchanged.
		if(mCount==0){
			return updateInterval;
		}else{
			return 5 * mCount * 24 * 60 * 60 * 1000;
		}
	}

}
