/*
 * Lets any thread set a LiveData value by queuing setValue on the ThreadOption.mainThread
 * executor. Unlike postValue, each call queues its own update.
 */
package com.garvira.util;

import android.arch.lifecycle.MutableLiveData;

public class LiveDataPoster {
    public static <T> void postValue(final MutableLiveData<T> liveData, final T value) {
        ThreadOption.mainThread.execute(new Runnable() {
            @Override
            public void run() {
                liveData.setValue(value);
            }
        });
    }
}
