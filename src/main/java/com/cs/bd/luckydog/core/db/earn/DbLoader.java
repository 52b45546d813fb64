/*
 * Base for one database read. A subclass implements load against a DbManager, using the shared
 * time as "now" and the signer to verify the records it reads. Both are fixed when the loader is
 * built.
 */
package com.cs.bd.luckydog.core.db.earn;

import android.content.Context;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.db.SignedRecord;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;

/**
 * Reads something out of the lucky-dog database as of time (now, when made). Records verify only
 * against signer, made from the app's signing key (setting luckydog_record_key).
 */
public abstract class DbLoader {

    protected final Context context;
    /**
     * The time is taken once, at construction, so every step of one load judges "today" against
     * the same instant.
     */
    protected long time = System.currentTimeMillis();
    protected SignedRecord.Signer signer;

    public DbLoader(Context context) {
        // Only the application context is kept, so a loader never holds an activity.
        this.context = context.getApplicationContext();
        // The key is the resource string's bytes in the platform's default charset. A different
        // key makes every stored record fail verify().
        signer = new SignedRecord.Signer(this.context.getString(R.string.luckydog_record_key).getBytes());
    }

    public abstract Object load(DbManager dbManager) throws DbException;
}
