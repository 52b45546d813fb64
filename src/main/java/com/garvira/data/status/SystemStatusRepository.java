/*
 * Provides memory, storage and CPU snapshots as one-shot Flowables from a lazily created singleton
 * bound to the application context. Each Flowable wraps a Callable, so nothing is measured when
 * the method is called. The reading happens on subscription, on whatever scheduler the subscriber
 * chooses, and each new subscription takes a fresh reading. Memory and storage values become bytes
 * plus a used fraction, and the CPU snapshot forces a refresh before reading state.
 */
package com.garvira.data.status;

import android.content.Context;

import com.ralrobex.function.boost.model.CpuInfo;
import com.ralrobex.function.cpu.CpuManager;
import com.ralrobex.function.cpu.CpuProblemType;
import com.ralrobex.function.cpu.bean.CpuProblemApp;
import com.ralrobex.function.cpu.bean.CpuStateBean;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import com.ralrobex.manager.BoostSettings;
import com.ralrobex.util.StorageUtil;
import com.garvira.application.SecureApplication;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.Callable;

public class SystemStatusRepository implements DataRepository {

    private volatile static SystemStatusRepository instance;
    private final Context context;

    private SystemStatusRepository(Context context) {
        // Holding the application context keeps an Activity or Service passed in from being
        // retained by the singleton.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static SystemStatusRepository getInstance() {
        if (instance == null) {
            synchronized (SystemStatusRepository.class) {
                if (instance == null) {
                    instance = new SystemStatusRepository(SecureApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public Flowable<MemoryInfo> getMemoryInfo() {
        return Flowable.fromCallable(new Callable<MemoryInfo>() {
            @Override
            public MemoryInfo call() throws Exception {
                MemoryInfo memoryInfo = new MemoryInfo();

                BoostSettings settings = BoostSettings.getInstance(getContext());
                // The long literal 1024l makes the multiplication long, so kilobyte counts convert
                // to bytes without int overflow.
                memoryInfo.setAvailable(settings.getAvailableMemoryKb() * 1024l);
                memoryInfo.setTotal(settings.getTotalMemoryKb() * 1024l);
                float freeRatio = settings.getFreeRatio(memoryInfo.getTotal(), memoryInfo.getAvailable());
                // The used fraction is the complement of the free ratio; a free ratio of 0.25
                // stores 0.75.
                memoryInfo.setPercent(1.0f - freeRatio);

                return memoryInfo;
            }
        });
    }

    @Override
    public Flowable<StorageInfo> getStorageInfo() {
        return Flowable.fromCallable(new Callable<StorageInfo>() {
            @Override
            public StorageInfo call() throws Exception {
                StorageInfo storageInfo = new StorageInfo();
                StorageUtil.StorageSize stats = StorageUtil.getStorageSize(getContext());
                storageInfo.setAvailable(stats.available);
                storageInfo.setTotal(stats.total);
                // A zero total would make the float division yield NaN or infinity. The float cast
                // avoids integer division: 16 of 64 available gives 0.75 used.
                if (stats.total > 0) {
                    storageInfo.setUsedPercent(1.0f - (float) stats.available / stats.total);
                } else {
                    storageInfo.setUsedPercent(0f);
                }

                return storageInfo;
            }
        });
    }

    @Override
    public Flowable<CpuInfo> getCpuInfo() {
        return Flowable.fromCallable(new Callable<CpuInfo>() {
            @Override
            public CpuInfo call() throws Exception {
                // refresh is called before the state is read on every subscription; reversing the
                // two would read the state held before the refresh.
                CpuManager.getInstance().refresh();
                CpuStateBean cpu = CpuManager.getInstance().getCpuState();
                CpuProblemType status = cpu.getProblemType();
                CpuTemperature temperature = cpu.getTemperature();
                boolean isAutoBoostEnable = CpuManager.getInstance().isAutoBoostEnabled();
                String processName = null;
                int cpuUsagePer = 0;
                // Only the first listed problem app is reported; with none, processName stays null
                // and usage stays 0.
                if(cpu.hasProblemApps()) {
                    List<CpuProblemApp> appList = cpu.getProblemApps();
                    if (appList.size() > 0) {
                        CpuProblemApp app = appList.get(0);
                        processName = app.getProcessName();
                        cpuUsagePer = app.getCpuUsage();
                    }
                }
                return new CpuInfo(status, temperature, processName, cpuUsagePer, isAutoBoostEnable);
            }
        });
    }
}
