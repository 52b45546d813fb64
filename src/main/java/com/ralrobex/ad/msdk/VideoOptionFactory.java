/*
 * Returns a fresh, default TTVideoOption on each call, with no settings applied.
 */
package com.ralrobex.ad.msdk;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * Video settings of the Pangle mediation (GroMore) feed requests.
 */
public class VideoOptionFactory {
    public static TTVideoOption createVideoOption() {
        return new TTVideoOption();
    }
}
