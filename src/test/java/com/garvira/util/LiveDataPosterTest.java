/*
 * Checks that LiveDataPoster called from a worker thread sets the value on the main thread rather
 * than directly.
 */
package com.garvira.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataPosterTest {

    @Test
    public void valuePostedFromWorkerThreadIsSetOnMainThread() throws Exception {
        MutableLiveData<String> data = new MutableLiveData<>();
        Thread worker = new Thread(() -> LiveDataPoster.postValue(data, "v"));
        worker.start();
        worker.join();
        // The worker has ended, yet the value is still null because it was queued to the main
        // looper, and idling that looper delivers it.
        assertNull(data.getValue());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v", data.getValue());
    }
}
