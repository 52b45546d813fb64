package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's dislike dialog: its callback. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
