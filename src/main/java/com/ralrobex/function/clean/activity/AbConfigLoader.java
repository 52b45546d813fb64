/*
 * Keeps one A/B test config of type T for a given test type, using the subclass's parseConfig to
 * read cached JSON, server responses and defaults. The constructor restores the config from
 * preferences, falls back to a config parsed from an empty JSON object, and then schedules
 * requests. It requests at once if the last success is more than 8 hours old, and repeats every 8
 * hours after that. A response with several configs is cached whole, and the active one is chosen
 * later, when the buy channel query calls back. A response with one config is used directly. Each
 * successful response updates the cache and the timestamp and posts ConfigChangedEvent.
 */
package com.ralrobex.function.clean.activity;

import android.content.Context;
import android.util.Log;

import com.ralrobex.core.AppComponents;
import com.ralrobex.eventbus.event.ConfigChangedEvent;
import com.ralrobex.function.remote.abtest.AbTestRequester;
import com.ralrobex.function.remote.abtest.AbTestResponse;
import com.ralrobex.function.remote.abtest.RemoteAbTestBean;
import com.cs.bd.commerce.util.CustomAlarmManager;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.application.SecureApplication;
import com.garvira.data.AppConfig;
import com.garvira.statistic.UsageStatistic;

import flow.frame.util.JsonUtil;
import flow.frame.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbConfigLoader<T extends RemoteAbTestBean> {

	/**
	 * The constructor appends "_" and the test type, so abType 5 logs under "CommonAbHelper_5".
	 */
	public String logTag = "CommonAbHelper";
	/**
	 * 8 h = 28,800,000 ms. It is both the window in which a cached config counts as fresh and the
	 * repeat period of the alarm.
	 */
	private static final long CACHE_INTERVAL_MS = TimeUnit.HOURS.toMillis(8);

	protected final Context context;
	private final String alarmName;
	/**
	 * This preferences file is named after the alarm and holds "config_bean" (the configs as JSON
	 * array text) and "last_success_timestamp".
	 */
	protected final PreferencesHelper prefs;
	protected final int abType;
	protected final boolean requireOnline;
	private final int alarmId;

	/**
	 * Non-null once the constructor returns, because defaults are assigned when nothing parses.
	 * The buy channel match may later replace it.
	 */
	protected volatile T config;

	/**
	 * Keeps initConfigAlarm from registering the repeating alarm a second time on this instance.
	 */
	private boolean alarmSet;

	private boolean campaignMatched = false;

	/**
	 * The order matters: the cache is restored and defaults are filled in before initConfigAlarm,
	 * so config is set even if a request goes out immediately.
	 */
	protected AbConfigLoader(String alarmName, int abType, boolean requireOnline, int alarmId) {
		context = SecureApplication.getAppContext();

		this.alarmName = alarmName;
		prefs = new PreferencesHelper(context, alarmName, 0);

		this.abType = abType;
		this.requireOnline = requireOnline;
		this.alarmId = alarmId;
		logTag += "_" + abType;

		// Each cached entry that parses overwrites the one before it, so the last parseable entry
		// wins; of several, as on a response, the one matching the buy channel is taken. With none,
		// defaults are used.
		JSONArray cacheConfig = JsonUtil.toJSONArray(prefs.getString("config_bean", null));

		if(cacheConfig != null) {
				List<T> cachedConfigs = new ArrayList<>();
				for (int i = 0; i < cacheConfig.length(); i++) {
					try {
						config = parseConfig(cacheConfig.getJSONObject(i));
						cachedConfigs.add(config);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The match is asynchronous, so until the buy channel query answers, config holds
				// the last parsed entry.
				if (cachedConfigs.size() > 1) {
					requestCampaignMatch(cachedConfigs);
				}
		}

		if (config == null) {
			config = createDefaultConfig();
		}

		initConfigAlarm();
	}

	/**
	 * parseConfigSafely turns each JSON item into a T and yields null instead of throwing.
	 * onAbResponse then applies the result.
	 */
	public void requestAbTest() {
		LogUtils.d(logTag, "launch: 发起请求");
		AbTestRequester.request(context,
				abType,
				requireOnline,
				(response, resultCode) -> onAbResponse(response, resultCode),
				json -> parseConfigSafely(json));
	}

	private void onAbResponse(AbTestResponse<T> response, int resultCode) {
		// Only code 200 changes state. Any other code leaves config, the cache and the timestamp
		// as they were, and the next alarm tries again.
		if (resultCode == 200) {
			if (response != null) {
				// With more than one config, the list is cached and the active one is chosen by
				// buy channel match. Otherwise the first config becomes the config, or defaults
				// when it is null.
				if (response.getConfigs().size() > 1) {
					LogUtils.d(logTag, "launch: 成功获取并保存 cfg = " + response.getConfigs().toString());
					// The constructor reads this text back with JsonUtil.toJSONArray on the next
					// start.
					prefs.putString("config_bean", response.getConfigs().toString());
					requestCampaignMatch(response.getConfigs());
					UsageStatistic.reportAbAcquireSuccess();
				} else {
					T firstConfig = null;
					if (response != null) {
						firstConfig = flow.frame.util.ListUtils.first(response.getConfigs());
					}
					if (firstConfig != null) {
						config = firstConfig;
						LogUtils.d(logTag, "launch: 成功获取并保存 cfg = " + firstConfig);
						UsageStatistic.reportAbAcquireSuccess();
					} else {
						config = createDefaultConfig();
						LogUtils.d(logTag, "launch: ab 请求成功但是获取到的 cfg 为空，重置所有 ab 配置");
					}
					// An empty list is also written, so the next start finds no entries and uses
					// defaults.
					prefs.putString("config_bean", response.getConfigs().toString());
				}
				// Written for every 200 response that is not null, even one with no configs, so
				// the 8-hour window restarts.
				prefs.putLong("last_success_timestamp", System.currentTimeMillis());
				SecureApplication.getGlobalEventBus().post(new ConfigChangedEvent());
			}
		} else {
			LogUtils.d(logTag, "launch: 获取到 ab 返回但是 resultCode 失败");
		}
	}

	/**
	 * Returns null for null input or for JSON that parseConfig rejects.
	 */
	private T parseConfigSafely(JSONObject jsonObject) {
		LogUtils.d(logTag, "launch: 触发parse:" + jsonObject);
		if (jsonObject != null) {
			try {
				return parseConfig(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Must accept an empty JSONObject; otherwise createDefaultConfig throws IllegalStateException
	 * out of the constructor.
	 */
	public abstract T parseConfig(JSONObject jsonObject) throws JSONException;

	private T createDefaultConfig() {
		try {
			return parseConfig(new JSONObject());
		} catch (JSONException e) {
			throw new IllegalStateException("无法从空的 json 中创建配置实例");
		}

	}

	private void initConfigAlarm() {
		LogUtils.d(logTag, "initConfigAlarm: ");
		// With no stored success the value is -1, so difference is now + 1. That exceeds 8 h and
		// forces an immediate request.
		long lastTime = prefs.getLong("last_success_timestamp", -1L);
		long currentTime = System.currentTimeMillis();
		long difference = currentTime - lastTime;
		long delay = CACHE_INTERVAL_MS;
		if (difference > CACHE_INTERVAL_MS) {
			requestAbTest();
			AppComponents.getInstance().getPreferences().putBoolean("key_is_campaign_103", true);
		} else {
			// Example: last success 2 h ago gives difference 7,200,000, so the first alarm fires
			// after 6 h and every 8 h after that.
			delay = CACHE_INTERVAL_MS - difference;
		}
		LogUtils.i(logTag, "请求时机：" +
				                   "上次：" + lastTime + ",当前：" + currentTime + "，间隔：" + difference);
		if (!alarmSet) {
			LogUtils.i(logTag, "闹钟初始化操作");
			CustomAlarmManager.getInstance(context)
					.getAlarm(alarmName)
					.alarmRepeat(alarmId, delay, CACHE_INTERVAL_MS, true, id -> onAlarmTriggered(id));
			alarmSet = true;
		}
	}



	/**
	 * Ignores alarm callbacks whose id is not this loader's alarmId.
	 */
	private void onAlarmTriggered(int id) {
		if(id == alarmId) {
			LogUtils.i(logTag, "闹钟时间到，重新发起AB请求");
			requestAbTest();
			AppComponents.getInstance().getPreferences().putBoolean("key_is_campaign_103", true);
		}
	}

	/**
	 * The choice among the configs happens in matchCampaign, once the buy channel query calls
	 * back.
	 */
	private void requestCampaignMatch(List<T> config) {
		com.cs.bd.buychannel.BuyChannelQuery.requestBuyChannel(SecureApplication.getApp(),
				input -> matchCampaign(config, input));
	}

	/**
	 * The buy channel stored in AppConfig is compared with each config's ad_keyword,
	 * case-insensitively, as a substring. The first config that matches becomes active. For
	 * example, the channel "FB_Summer" matches the keyword "summer". The reports pass 1 while
	 * key_campaign_success is 3 or less, then set it to 4, so later reports pass 2.
	 */
	private void matchCampaign(List config, String buyChannel) {
		campaignMatched = false;
		if(AppConfig.getInstance().getBuyChannel() != null) {
			Log.d(logTag, "Campaign:" + AppConfig.getInstance().getBuyChannel());
			for (int i = 0; i < config.size(); i++) {
				// ad_keyword is read from the JSON form of the bean's toString. A missing keyword
				// becomes "non-existent".
				JSONObject jsonObject = JsonUtil.toJSONObject(((RemoteAbTestBean) config.get(i)).toString());
				Log.d(logTag, "Keyword:" + jsonObject.optString("ad_keyword", "non-existent"));
				if (AppConfig.getInstance().getBuyChannel().toLowerCase().contains(jsonObject.optString("ad_keyword", "non-existent").toLowerCase())) {
					this.config = (T) config.get(i);
					campaignMatched = true;
					AppComponents.getInstance().getPreferences().putBoolean("key_is_campaign", true);
					if(AppComponents.getInstance().getPreferences().getInt("key_campaign_success", 0) <= 3) {
						UsageStatistic.reportAdIdentitySuccess(1);
						AppComponents.getInstance().getPreferences().putInt("key_campaign_success", 4);
					} else {
						UsageStatistic.reportAdIdentitySuccess(2);
					}
					return;
				}
				// A failure (reason 1, no keyword matched) is reported once, after the last config
				// fails to match.
				if(i == config.size() - 1 && !campaignMatched) {
					if(AppComponents.getInstance().getPreferences().getInt("key_campaign_success", 0) <= 3) {
						UsageStatistic.reportAdIdentityFail(1, 1);
						AppComponents.getInstance().getPreferences().putInt("key_campaign_success", 4);
					} else {
						UsageStatistic.reportAdIdentityFail(2, 1);
					}
				}
			}
		} else {
			// Reason 2: there is no stored buy channel to compare with.
			if(AppComponents.getInstance().getPreferences().getInt("key_campaign_success", 0) <= 3) {
				UsageStatistic.reportAdIdentityFail(1, 2);
				AppComponents.getInstance().getPreferences().putInt("key_campaign_success", 4);
			} else {
				UsageStatistic.reportAdIdentityFail(2, 2);
			}
		}
	}
}
