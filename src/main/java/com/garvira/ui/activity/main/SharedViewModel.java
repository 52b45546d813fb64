/*
 * Holds one flag, scoped to the activity that obtains it, recording that the exit ad was shown;
 * DefaultMainActivity sets it when that ad closes.
 */
package com.garvira.ui.activity.main;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

/**
 * 主页共享的ViewModel
 */
public class SharedViewModel extends AndroidViewModel {

  private boolean shown;

  public SharedViewModel(Application application) {
    super(application);
  }

  /**
   * 标记退出广告已展示
   */
  public void markShown() {
    shown = true;
  }

  /**
   * 是否已标记展示
   */
  public boolean isShown() {
    return shown;
  }
}
