/*
 * Loads a splash ad through the mediation SDK on request and reports the result to the self-load
 * dispatcher's callback. load checks that the first ad ID is numeric. It then builds the splash ad
 * from an Activity, taken directly from the context or from an SdkAdContext, and starts a load
 * with a 5000 timeout. Success passes a one-item list holding the splash ad, while load failure
 * and timeout call onFailure. The ad is kept in a field so the success callback can hand it on.
 */
package com.ralrobex.ad.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.ralrobex.ad.ads.selfload.SelfLoadDispatcher;
import com.ralrobex.ad.ads.selfload.SelfLoader;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.sdk.SdkAdContext;
import com.cs.bd.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashLoader extends SelfLoader {

	public SplashLoader(BaseModuleDataItemBean dataBean) {
		super(dataBean);
	}

	private TTSplashAd splashAd;

	@Override
	public void load(Context context, ParamsProvider paramsProvider, SelfLoadDispatcher.SelfLoadCallback selfLoadCallback) {
		Log.d("onAdLoadTimeout: ", "error");
		// A non-numeric first ID fails at once with code -1 and the ID in the message, and no ad
		// is built.
		if(!StringUtils.isInt(getFirstFbId())) {
			selfLoadCallback.onFailure(this, -1, String.format("广告ID %s 不是数字",getFirstFbId()));
			return;
		}
		if(context instanceof Activity) {
			splashAd = new TTSplashAd((Activity)context, getFirstFbId());
		} else if (context instanceof SdkAdContext) {
			Activity activity = ((SdkAdContext) context).getActivity();
			if( activity != null ) {
				splashAd = new TTSplashAd(activity, getFirstFbId());
			} else {
				selfLoadCallback.onFailure(this, -1, "SdkAdContext 中没有 Activity");
			}
		} else {
			// Any other context type throws instead of reporting through the callback.
			throw new IllegalArgumentException();
		}
		// Stays null when an SdkAdContext has no Activity, which has failed above; no load is started.
		if (splashAd != null) {
			Log.d("TTSplashAd:", "" + splashAd.toString());

			AdSlot adSlot = new AdSlot.Builder()
					//支持DeepLink
					.setSupportDeepLink(true)
					//设置图片接受的大小
					.setImageAdSize(1080, 1920)
					.build();

			splashAd.loadAd(adSlot, new TTSplashAdLoadCallback() {
				@Override
				public void onSplashAdLoadFail(AdError error) {
					Log.d("onAdLoadTimeout: ", "error");
					// The SDK's error code and message are passed through unchanged.
					selfLoadCallback.onFailure(SplashLoader.this, error.code, error.message);
				}

				@Override
				public void onSplashAdLoadSuccess() {
					Log.d("onAdLoadTimeout: ", "seccess");
					List mods = new ArrayList<>();
					mods.add(splashAd);
					// The list is copied into a new ArrayList, so the callback gets its own list
					// holding only this splash ad.
					selfLoadCallback.onSuccess(SplashLoader.this, new ArrayList(mods));
				}

				// A timeout is reported as a failure with code -1.
				@Override
				public void onAdLoadTimeout() {
					Log.d("onAdLoadTimeout: ", "timeout");
					selfLoadCallback.onFailure(SplashLoader.this, -1, "广告加载超时");
				}
			}, 5000);
		}
	}
}
