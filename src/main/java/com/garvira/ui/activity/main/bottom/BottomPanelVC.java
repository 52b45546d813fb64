/*
 * Binds the home page's lower controls. Six feature entries route through
 * MainViewModel.navigateByType, the red-packet entry posts a click event on the global bus, and
 * the news list container is handed to a TypeBaiduListVH.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.arch.ChildViewController;
import com.garvira.ui.activity.main.MainPageVC;
import com.garvira.ui.activity.main.MainViewModel;
import com.ralrobex.eventbus.event.OnHomeHongBaoClickEvent;

/**
 * The home page's lower part: the feature entries, the day's red packets and the news list.
 */
public class BottomPanelVC extends ChildViewController {

    private final MainViewModel mainViewModel;
    private final View hongbaoEntry;
    private final TextView hongbaoCountText;
    /** Held here: the news list holder is otherwise reachable only weakly. */
    private final TypeBaiduListVH newsList;

    public BottomPanelVC(MainPageVC parent, View rootView) {
        super(parent, rootView);
        mainViewModel = parent.getViewModel(MainViewModel.class);
        // Each entry passes its own type with 1 as the last argument, the same pattern
        // TopPanelVC's clean button uses with type 1.
        openOnClick(R.id.bottom_boost, 2);
        openOnClick(R.id.bottom_cpu, 3);
        openOnClick(R.id.bottom_power, 4);
        openOnClick(R.id.bottom_wallpaper, 5);
        openOnClick(R.id.bottom_wechat, 6);
        openOnClick(R.id.bottom_apps, 9);
        hongbaoEntry = findView(R.id.bottom_hongbao);
        hongbaoCountText = findView(R.id.bottom_hongbao_count);
        // Posts 0 as the first argument, where the floating HongbaoPanel posts 1 for the same
        // event class.
        hongbaoEntry.setOnClickListener(v -> SecureApplication.getGlobalEventBus().post(new OnHomeHongBaoClickEvent(0, v)));
        newsList = new TypeBaiduListVH(findView(R.id.bottom_news_list));
    }

    private void openOnClick(int viewId, int type) {
        findView(viewId).setOnClickListener(v -> mainViewModel.navigateByType(getActivity(), type, 1));
    }

    /** The red packets left today; -1 when the day's limit is reached, which closes the entry. */
    public void setHongbaoCount(int count) {
        // Only -1 closes the entry: 3 enables it and shows the count string with 3, while -1
        // disables it and shows the none string, and other negative values still leave it open.
        hongbaoEntry.setEnabled(count != -1);
        hongbaoCountText.setText(count == -1 ? hongbaoCountText.getContext().getString(R.string.main_hongbao_none)
                : hongbaoCountText.getContext().getString(R.string.main_hongbao_count, count));
    }
}
