package com.baidu.mobads.nativecpu;

import android.view.View;

/** Stand-in for the Baidu content-union SDK's feed item (news or ad). */
public interface IBasicCPUData {
    /** "ad" or "news". */
    String getType();

    void onImpression(View view);

    void handleClick(View view);
}
