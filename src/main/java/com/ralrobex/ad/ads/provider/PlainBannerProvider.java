/*
 * Reuses the express banner unchanged under another name. Its destroy only defers to the parent,
 * which also destroys the SDK ad.
 */
package com.ralrobex.ad.ads.provider;

import com.cs.bd.ad.bean.AdModuleInfoBean;

public class PlainBannerProvider extends ExpressBannerProvider {

	public PlainBannerProvider(AdModuleInfoBean adModuleInfoBean,int adIndex) {
		super(adModuleInfoBean,adIndex);
	}

	@Override
	public void destroy() {
		super.destroy();
	}
}
