/*
 * AdLoader that refuses to load while the remote ad switch is off, and that delays its load task.
 * setMaxLoadCount installs a loader factory that creates a RetryLoader for each build, with a
 * counter one more than the given maximum. RetryLoader waits 3 seconds before each start of the
 * base load task.
 */
package com.ralrobex.ad.commerce.loader;

import android.content.Context;
import android.os.Handler;

import com.ralrobex.ad.commerce.ConfigAdModule;
import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.loader.AdLoadTask;
import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.opt.BaseAdOpt;
import flow.frame.lib.Env;
import flow.frame.lib.IAdHelper;

public class RetryAd extends AdLoader {

    public RetryAd(String name, Context context, Env env, int adPosition, BaseAdOpt... adOpts) {
        super(name, context, env, adPosition, adOpts);
    }

    @Override
    public boolean load() {
        // When the switch is off nothing is requested and false is returned, so callers such as
        // the release methods in WeChatCleanAdManager leave the cache empty.
        if (ConfigAdModule.getInstance().isAdSwitchOn()) {
            return super.load();
        } else {
            return false;
        }
    }

    @Override
    public AdLoader setMaxLoadCount(final int maxLoadCount) {
        // Returns whatever setLoaderFactory returns. The counter given to RetryLoader is
        // maxLoadCount + 1; for example, 3 gives 4.
        return setLoaderFactory(new IBuildAdLoaderListenerFactory() {
            @Override
            public void build(IAdHelper.IAdLoader adLoader, AdLoader ad) {
                new RetryLoader(RetryAd.this.name, adLoader, ad, maxLoadCount + 1).start();
            }
        });
    }


    // 重试前延迟 3 秒
    private static final class RetryLoader extends AdLoadTask {
        private String adName;
        /**
         * Handler() binds to the Looper of the thread that creates the RetryLoader, so that thread
         * must have a Looper, and the delayed start runs on it.
         */
        private Handler handler = new Handler();
        public RetryLoader(String name, IAdHelper.IAdLoader loader, IAdHelper.IAdListener listener, int counter) {

            super(name, loader, listener, counter);
            adName = name;
        }

        @Override
        public void start() {
            // Each call to start waits 3000 ms before the base start runs, including the first
            // call made by the factory.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.w(adName, "delay retry " + adName);
                    RetryLoader.super.start();
                }
            }, 3000);
        }
    }

}
