/*
 * Countdown reporting is added to the splash ads here. Both helpers pass the wrapper itself, so a
 * shared callback can tell which ad ticked.
 */
package com.ralrobex.ad.ads.listener;

import com.ralrobex.ad.ads.AbstractAd;
import com.cs.bd.ad.bean.AdModuleInfoBean;

/**
 * Base for splash ads whose callback extends SplashCallback. Progress and wrapper events reach
 * adTarget only while it is set.
 */
public abstract class AbstractSplashAd<T extends SplashCallback, AdObj> extends AbstractAd<T, AdObj>
		implements AdListener<T> {

	/**
	 * 构造函数
	 */
	public AbstractSplashAd(AdModuleInfoBean moduleInfo, int adIndex) {
		super(moduleInfo, adIndex);
	}

	/**
	 * 把当前进度通知给回调
	 * @param progress
     */
	public final void notifyProgress(long progress) {

		if (adTarget != null) {
			adTarget.onProgress(this,progress);
		}
	}

	/**
	 * Unlike notifyProgress this is protected, so only subclasses can signal the end of the
	 * countdown.
	 */
	protected final void notifyCountdownFinish() {
		if (adTarget != null) {
			adTarget.onTickOver(this);
		}
	}
}
