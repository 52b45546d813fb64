/*
 * Base for rows in the home-screen drawer. The constructor inflates the row layout, binds the
 * icon, name, badge and tips views, hides the tips, and fills the icon and title from resource ids
 * the subclass supplies. Touch-down and click both set the pressed background, and then
 * refreshContent runs. Subclasses provide getIconRes and getTitleRes and override onItemClick to
 * act on taps, for example with launchActivity.
 */
package com.ralrobex.home.view.drawer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.home.HomeScreen;
import com.garvira.R;

public abstract class BaseDrawerItem extends HomeViewHolder implements Refreshable{

	protected ImageView iconView;
	protected TextView nameView;
	protected TextView badgeView;
	protected TextView tipsView;

	BaseDrawerItem(HomeScreen homeScreen){
		super(homeScreen);
		// initViews calls the abstract getters and refreshContent before any subclass field
		// initializer has run, so those overrides must not depend on subclass fields.
		initViews();
	}

	private void initViews() {
		View rootView = LayoutInflater.from(getHomeScreen().getActivity()).inflate(R.layout.home_page_drawer_item_layout, null);
		setContentView(rootView);
		iconView = (ImageView) findView(R.id.icon);
		nameView = (TextView) findView(R.id.name);
		badgeView = (TextView) findView(R.id.icon_with_num);
		tipsView = (TextView) findView(R.id.tips_tv);
		tipsView.setVisibility(View.GONE);

		if (isValidResId(getIconRes()))
			iconView.setImageResource(getIconRes());

		if (isValidResId(getTitleRes()))
			nameView.setText(getTitleRes());

		nameView.setTextColor(getTextColor());

		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				onItemClick(view);
			}
		});

		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View view, final MotionEvent e) {
				// Returning false leaves the event unconsumed, so the click listener still fires.
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					applyBackground(view);
				}
				return false;
			}
		});

		refreshContent();
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		if(isValidResId(getTitleRes())){
			nameView.setText(getString(getTitleRes()));
		}
	}

	protected void onItemClick(final View view) {
		applyBackground(view);
	}

	private void applyBackground(final View view) {
		view.setBackgroundResource(R.drawable.drawable_item_bg);
	}

	protected void launchActivity(Class<?> clazz) {
		Intent intent = new Intent(getHomeScreen().getActivity(), clazz);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getHomeScreen().getActivity().startActivity(intent);
	}

	/**
	 * -2 means "no resource": the view keeps its layout default instead of being set.
	 */
	private boolean isValidResId(int resId) {
		return resId != -2;
	}

	protected abstract int getIconRes();
	protected abstract int getTitleRes();
}
