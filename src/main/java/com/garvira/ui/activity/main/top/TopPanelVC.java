/*
 * Fills the memory and storage lines from two LiveData sources on parent-scoped view models, and
 * sends the clean button through navigateByType with type 1. Observers are attached with
 * observeForever in the constructor and detached in onDestroy. Each time the panel is entered, the
 * storage data is reloaded through loadPanelData.
 */
package com.garvira.ui.activity.main.top;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.arch.ChildViewController;
import com.garvira.data.status.MemoryInfo;
import com.garvira.data.status.StorageInfo;
import com.garvira.ui.activity.main.MainPageVC;
import com.garvira.ui.activity.main.MainViewModel;

/**
 * The home page's top panel: memory and storage use read from the device, and the clean button.
 */
public class TopPanelVC extends ChildViewController {

    private final TextView memoryText;
    private final TextView storageText;
    private final MainViewModel mainViewModel;
    private final TopPanelViewModel panelViewModel;
    /**
     * Kept in fields so that removeObserver gets the same instances observeForever registered; a
     * fresh method reference would not match them.
     */
    private final Observer<MemoryInfo> memoryObserver = this::showMemory;
    private final Observer<StorageInfo> storageObserver = this::showStorage;

    public TopPanelVC(MainPageVC parent, View rootView) {
        super(parent, rootView);
        memoryText = findView(R.id.top_memory_text);
        storageText = findView(R.id.top_storage_text);
        mainViewModel = parent.getViewModel(MainViewModel.class);
        panelViewModel = parent.getViewModel(TopPanelViewModel.class);
        // observeForever ignores lifecycle, so without the removals in onDestroy these observers
        // would keep this controller alive and still updating.
        mainViewModel.getRamData().observeForever(memoryObserver);
        panelViewModel.getPanelData().observeForever(storageObserver);
        findView(R.id.top_clean_button).setOnClickListener(v -> mainViewModel.navigateByType(getActivity(), 1, 1));
    }

    @Override
    protected void onEnter() {
        panelViewModel.loadPanelData();
    }

    @Override
    protected void onDestroy() {
        mainViewModel.getRamData().removeObserver(memoryObserver);
        panelViewModel.getPanelData().removeObserver(storageObserver);
    }

    private void showMemory(MemoryInfo info) {
        if (info != null) {
            // Used is total minus available, while the share comes from getPercent rather than
            // being recomputed.
            memoryText.setText(format(R.string.main_memory, info.getPercent(), info.getTotal() - info.getAvailable(), info.getTotal()));
        }
    }

    private void showStorage(StorageInfo data) {
        if (data != null) {
            storageText.setText(format(R.string.main_storage, data.getUsedPercent(), data.getTotal() - data.getAvailable(), data.getTotal()));
        }
    }

    private String format(int res, float share, long used, long total) {
        Context context = getRootView().getContext();
        // share is scaled by 100 and rounded, so 0.456 shows as 46, and both sizes use the
        // platform's short file-size format.
        return context.getString(res, Math.round(share * 100), Formatter.formatShortFileSize(context, used),
                Formatter.formatShortFileSize(context, total));
    }
}
