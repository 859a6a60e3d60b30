/*
 * Shows a free-gems overlay that is attached to the activity's decor view once and afterwards only
 * switched between visible and gone. A click while it is visible hides it, grants 100 Gems, shows
 * a toast and calls postShowTaskReward.
 */
package com.mellatro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.rope.LayoutUtil;
import com.google.rope.RopeUtil;

import util.RopeReward;

public class TaskFreeGemsDialog implements View.OnClickListener {
	protected View dialogView;
	protected ViewGroup root;
	protected ImageView btnOk;
	protected Activity mActivity;
	protected RopeReward reward;

	public TaskFreeGemsDialog(Activity act) {
		reward = new RopeReward("Gems","100","钻石豪礼");
		mActivity = act;
		root = LayoutUtil.getDecorView(act);
		initView();
		btnOk.setOnClickListener(this);
		root.setOnClickListener(this);
		// The view is added here and hidden at once, so show and dismiss only change visibility
		// and never add or remove it.
		root.addView(dialogView);
		dismiss();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		dialogView = inflater.inflate(LayoutUtil.getLayoutResourceId(mActivity, "stick_man_task_free_gems_layout"), LayoutUtil.getDecorView(mActivity), false);
		btnOk = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "btn_task_free_gems"));
	}

	public void dismiss() {
		dialogView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Any click, on the button or the root, closes the showing dialog and grants the 100 gems.
		if (dialogView.getVisibility() != View.VISIBLE) {
			// Clicks on the root still arrive while the dialog is hidden, and ignoring them limits
			// the reward to once per show.
			return;
		}
		dismiss();
		RopeUtil.giveReward(reward.item, reward.count);
		RopeUtil.showToast("100钻石已到账！");
		RopeUtil.postShowTaskReward();
	}

	public void show() {
		dialogView.setVisibility(View.VISIBLE);
	}
}
