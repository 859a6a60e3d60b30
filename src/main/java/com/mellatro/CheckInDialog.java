/*
 * Builds an overlay from named layout and id resources and adds or removes it on the activity's
 * decor view instead of opening a Dialog window. setMessage must run before show so the list text
 * and the reward are filled in. The buttons only report to the listener, which must be set before
 * any click and which does the dismissing.
 */
package com.mellatro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.rope.LayoutUtil;

import util.DailyCounterUtil;
import util.RopeReward;

/** Lists the 15 daily check-in rewards with today's marked; the button hands on today's (null after day 15). */
public class CheckInDialog implements View.OnClickListener {
	public interface CheckInDialogListener {
		void onCheckInPosBtnClicked(CheckInDialog dialog, RopeReward reward);

		void onCheckInNegBtnClicked(CheckInDialog dialog);
	}

	protected View dialogView;
	protected ViewGroup root;
	protected TextView tvRewards;
	protected TextView tvOk;
	protected TextView tvClose;
	protected Activity mActivity;
	protected RopeReward reward;
	protected CheckInDialogListener mListener;

	public CheckInDialog(Activity act) {
		mActivity = act;
		root = LayoutUtil.getDecorView(act);
		initView();
		tvOk.setOnClickListener(this);
		tvClose.setOnClickListener(this);
	}

	private void initView() {
		// Inflated against root for its layout params but not attached (false), so show decides
		// when it appears.
		dialogView = LayoutInflater.from(mActivity).inflate(LayoutUtil.getLayoutResourceId(mActivity, "stick_man_check_in_layout"), root, false);
		tvRewards = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "tv_check_in_rewards"));
		tvOk = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "tv_check_in_ok"));
		tvClose = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "tv_check_in_close"));
	}

	public void setOnclickListener(CheckInDialogListener listener) {
		mListener = listener;
	}

	public void setMessage() {
		RopeReward[] rewards = RopeReward.checkInRewards;
		// The number of days already checked in doubles as today's zero-based index: with 3 days
		// done, the row 第4天 gets the arrow and reward becomes rewards[3], 钻石x100; at 15 or more no
		// row is marked and reward is null.
		int today = DailyCounterUtil.checkInDays(mActivity);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rewards.length; i++) {
			sb.append(i == today ? "▶ " : "    ").append("第").append(i + 1).append("天  ").append(rewards[i].name);
			if (i < rewards.length - 1) {
				sb.append('\n');
			}
		}
		tvRewards.setText(sb);
		reward = today < rewards.length ? rewards[today] : null;
	}

	@Override
	public void onClick(View v) {
		if (v == tvOk) {
			mListener.onCheckInPosBtnClicked(this, reward);
		} else if (v == tvClose) {
			mListener.onCheckInNegBtnClicked(this);
		}
	}

	public void show() {
		// Checking the parent first makes repeated show or dismiss calls do nothing extra.
		if (dialogView.getParent() == null) {
			root.addView(dialogView);
		}
	}

	public void dismiss() {
		if (dialogView.getParent() != null) {
			root.removeView(dialogView);
		}
	}
}
