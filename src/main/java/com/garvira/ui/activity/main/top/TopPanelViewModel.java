/*
 * Exposes storage info from the repository singleton as LiveData for a UI to observe.
 * loadPanelData subscribes to the repository's StorageInfo stream after composing it with
 * RxUtil.ioMainTransformer. Each emitted value is written into panelData, and a failure is only
 * logged, so panelData keeps whatever it held before. Callers observe getPanelData and call
 * loadPanelData to start a fetch; every call opens a new subscription.
 */
package com.garvira.ui.activity.main.top;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.garvira.data.status.StorageInfo;
import com.garvira.data.status.SystemStatusRepository;
import com.garvira.util.RxUtil;

import io.reactivex.functions.Consumer;

public class TopPanelViewModel extends ViewModel {

    private final MutableLiveData<StorageInfo> panelData = new MutableLiveData<>();

    /**
     * Returns the mutable instance itself, so callers can also push values into it.
     */
    public MutableLiveData<StorageInfo> getPanelData() {
        return panelData;
    }

    public void loadPanelData() {
        SystemStatusRepository.getInstance().getStorageInfo()
                .compose(RxUtil.<StorageInfo>ioMainTransformer())
                .subscribe(new Consumer<StorageInfo>() {
                    @Override
                    public void accept(StorageInfo storageInfo)
                            throws Exception {
                        setPanelData(storageInfo);
                    }

                    public void setPanelData(StorageInfo storageInfo)
                            throws Exception {
                        // LiveData.setValue must run on the main thread, so this depends on the
                        // composed stream delivering results there.
                        TopPanelViewModel.this.panelData.setValue(storageInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)
                            throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable)
                            throws Exception {
                        // Observers get no signal on failure; the last value stays in place.
                        Log.e("TopPanelViewModel", "storage info failed", throwable);
                    }
                });
    }
}
