package com.ralrobex.function.boost.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.activity.base.BaseFragment;
import com.ralrobex.activity.base.BaseFragmentHost;
import com.ralrobex.function.boost.accessibility.AccessibilityGuideDialog;

/**
 * Opened over a boost done page when apps are left running that only the accessibility service
 * can stop: asks the user to turn it on (the done page boosts them once the user is back).
 */
public class AccessibilityGuideFragment extends BaseFragment {

    public AccessibilityGuideFragment(BaseFragmentHost host) {
        super(host);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(getResources().getColor(R.color.boost_background));
        layout.setClickable(true);
        TextView message = new TextView(getActivity());
        message.setText(R.string.accessibility_message);
        message.setTextColor(getResources().getColor(R.color.boost_text));
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        Button open = new Button(getActivity());
        open.setText(R.string.accessibility_open);
        open.setOnClickListener(v -> new AccessibilityGuideDialog(getActivity(), 2).show());
        layout.addView(open);
        return layout;
    }

    @Override
    protected boolean onBackPressed() {
        finishPage();
        return true;
    }
}
