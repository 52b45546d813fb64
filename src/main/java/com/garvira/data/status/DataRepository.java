/*
 * Exposes device readings as Flowables, one stream per kind of reading.
 */
package com.garvira.data.status;

import com.ralrobex.function.boost.model.CpuInfo;

import io.reactivex.Flowable;

/**
 * The device's readings: memory, storage and CPU.
 */
public interface DataRepository {

    /**
     * Each element is a new reading.
     */
    Flowable<MemoryInfo> getMemoryInfo();

    Flowable<StorageInfo> getStorageInfo();

    Flowable<CpuInfo> getCpuInfo();
}
