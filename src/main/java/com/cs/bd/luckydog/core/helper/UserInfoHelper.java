/*
 * Keeps the current user info in LiveData and derives an animated balance summary from it. refresh
 * fetches user info asynchronously and publishes it. getSummary lazily wraps that stream in a
 * MediatorLiveData whose single BalanceSummary is updated at once on the first value and through a
 * two-second progress animation on later ones.
 */
package com.cs.bd.luckydog.core.helper;

import android.animation.ValueAnimator;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.luckydog.core.http.api.UserInfoApi;
import com.cs.bd.luckydog.core.http.model.UserInfo;

import flow.frame.async.TaskCallback;
import flow.frame.util.DataUtil;

public class UserInfoHelper {
    private static volatile UserInfoHelper instance;

    public static UserInfoHelper getInstance() {
        if (instance == null) {
            synchronized (UserInfoHelper.class) {
                if (instance == null) {
                    instance = new UserInfoHelper();
                }
            }
        }

        return instance;
    }

    private UserInfoHelper() {
    }

    /**
     * Written only in onSuccess; failed requests leave the previous value in place.
     */
    private MutableLiveData<UserInfo> userInfoLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();
    private MediatorLiveData<BalanceSummary> summaryLive;

    public LiveData<UserInfo> getUserInfo() {
        return userInfoLive;
    }

    /**
     * Drops overlapping refresh calls while a request is in flight; onFinish clears it.
     */
    private boolean loading;

    public void refresh() {

        if (loading) {
            return;
        }
        loading = true;

        // postValue may be called off the main thread, while the setValue calls in the callbacks
        // fall under LiveData's main-thread rule.
        loadingLive.postValue(true);

        UserInfoApi api = new UserInfoApi();
        api.newTask().async().callback(new TaskCallback<UserInfo>() {
            @Override
            public void onFinish() {
                super.onFinish();

                loading = false;
                loadingLive.setValue(false);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                super.onSuccess(userInfo);

                LogUtils.d("UserInfoHelper", "onSuccess: 成功获取到服务器数据=" + userInfo);
                userInfoLive.setValue(userInfo);
            }
        }).execute();
    }

    public LiveData<BalanceSummary> getSummary() {

        // Built on the first call and returned unchanged to every later caller.
        if (summaryLive == null) {

            summaryLive = new MediatorLiveData<>();

            // One BalanceSummary is mutated and re-emitted, so observers always receive the same
            // object.
            final BalanceSummary summary = new BalanceSummary();

            summaryLive.addSource(userInfoLive, new Observer<UserInfo>() {
                ValueAnimator animator;

                @Override
                public void onChanged(UserInfo userInfo) {
                    update(userInfo);
                }

                public void update(UserInfo userInfo) {
                    // Null user info is ignored and leaves the summary unchanged.
                    if (userInfo == null) {
                        return;
                    }

                    // First value: the new balance is shown fully at progress 1.0, with no
                    // animation.
                    if (summaryLive.getValue() == null) {

                        summary.setToken(userInfo.getToken());
                        double cashDollar = DataUtil.toDouble(userInfo.getCash());
                        summary.setCash(cashDollar, userInfo.getCurrency());
                        summary.setProgress(1.0);
                        summaryLive.setValue(summary);
                    } else {

                        summary.setToken(userInfo.getToken());
                        double cashDollar = DataUtil.toDouble(userInfo.getCash());
                        summary.setCash(cashDollar, userInfo.getCurrency());

                        // A newer update cancels a running animation before starting a fresh one,
                        // so only one animator drives the summary at a time.
                        if (animator != null) {
                            animator.cancel();
                            animator = null;
                        }

                        // Over 2000 ms, progress rises from 0 to 1 and the summary is re-emitted
                        // on every frame; token and cash already hold the new values.
                        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        animator.setDuration(2 * 1000);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                float per = (float) valueAnimator.getAnimatedValue();
                                summary.setProgress(per);
                                summaryLive.setValue(summary);
                            }
                        });

                        animator.start();

                    }
                }
            });
        }

        return summaryLive;
    }
}
