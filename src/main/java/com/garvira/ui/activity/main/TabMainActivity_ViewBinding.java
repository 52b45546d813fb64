/*
 * Binds TabMainActivity's bottom navigation view by id on construction and clears it again on
 * unbind.
 */
package com.garvira.ui.activity.main;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.R;

public class TabMainActivity_ViewBinding implements Unbinder {
  private TabMainActivity target;

  public TabMainActivity_ViewBinding(TabMainActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks bottom_navigation or if that view is not a BottomNavigationView.
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    TabMainActivity target = this.target;
    // A second unbind throws here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationView = null;
  }
}
