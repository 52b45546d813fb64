package com.ralrobex.ad.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvira.R;

public class UsageDemoActivity_ViewBinding implements Unbinder {
  private UsageDemoActivity target;

  private View requestView;

  public UsageDemoActivity_ViewBinding(final UsageDemoActivity target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverImage'", ImageView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_request, "method 'onRequest'");
    requestView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequest(v);
      }
    });
  }

  @Override
  public void unbind() {
    UsageDemoActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.titleView = null;
    target.coverImage = null;
    target.iconImage = null;

    // Clearing the listener stops the button from holding a reference to the activity.
    requestView.setOnClickListener(null);
    requestView = null;
  }
}
