/*
 * Reads the available and total bytes of the data partition with StatFs. The context argument is
 * not used.
 */
package com.ralrobex.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public final class StorageUtil {

    private StorageUtil() {
    }

    /** Bytes of the internal storage. */
    public static class StorageSize {
        public long available;
        public long total;
    }

    public static StorageSize getStorageSize(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        StorageSize size = new StorageSize();
        // Available bytes count only the space the app may use, which can be less than the free
        // space on the partition.
        size.available = stat.getAvailableBytes();
        size.total = stat.getTotalBytes();
        return size;
    }
}
