/*
 * Video wrappers are tied to SimpleCallback here, which adds a play-finish event to the show,
 * click and close events of AdListener.
 */
package com.ralrobex.ad.ads.callback;

import com.ralrobex.ad.ads.AbstractAd;
import com.cs.bd.ad.bean.AdModuleInfoBean;

/**
 * Base of the video ads, tied to SimpleCallback. notifyVideoFinish is public and final, and does nothing
 * while adTarget is null.
 */
public abstract class AbstractVideoAd<AdObj> extends AbstractAd<SimpleCallback, AdObj>
        implements VideoAdShower {
    /**
     * 构造函数
     * @param moduleInfo 模块信息
     * @param adIndex 该存在模块广告创建出来的广告位index
     */
    public AbstractVideoAd(AdModuleInfoBean moduleInfo, int adIndex) {
        super(moduleInfo, adIndex);
    }

    public final void notifyVideoFinish() {
        if (adTarget != null) {
            // The wrapper passes itself, so a listener shared by several ads can tell which video
            // finished.
            adTarget.onVideoPlayFinish(this);
        }
    }
}
