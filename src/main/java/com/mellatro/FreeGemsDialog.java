/*
 * Same decor-view overlay as the check-in list: setMessage picks a reward tier from today's
 * free-gems count, show attaches the view, and clicks go to the listener. The close button also
 * dismisses the view itself, while the OK button leaves dismissal to the listener.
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

/** Offers today's free-gems reward for watching a video. */
public class FreeGemsDialog implements View.OnClickListener {
	public interface FreeGemsDialogListener {
		void onFreeGemsPosBtnClicked(FreeGemsDialog dialog, RopeReward reward);

		void onFreeGemsNegBtnClicked(FreeGemsDialog dialog);
	}

	protected View dialogView;
	protected ViewGroup root;
	protected TextView tvMessage;
	protected TextView tvOk;
	protected TextView tvClose;
	protected Activity mActivity;
	protected RopeReward reward;
	protected FreeGemsDialogListener mListener;

	public FreeGemsDialog(Activity act) {
		mActivity = act;
		root = LayoutUtil.getDecorView(act);
		initView();
		tvOk.setOnClickListener(this);
		tvClose.setOnClickListener(this);
	}

	private void initView() {
		dialogView = LayoutInflater.from(mActivity).inflate(LayoutUtil.getLayoutResourceId(mActivity, "stick_man_free_gems_layout"), root, false);
		tvMessage = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "tv_free_gems_message"));
		tvOk = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "tv_free_gems_ok"));
		tvClose = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "tv_free_gems_close"));
	}

	public void setOnclickListener(FreeGemsDialogListener listener) {
		mListener = listener;
	}

	public void setMessage() {
		// 今天领得越多奖励越高，最后一档之后不再增加
		int index = Math.min(DailyCounterUtil.freeGemsCount(mActivity), RopeReward.freeGemsRewards.length - 1);
		reward = RopeReward.freeGemsRewards[index];
		// reward stays set after this, so the OK click passes on the same tier the message names.
		tvMessage.setText("免费钻石\n观看一段视频，即可领取 " + reward.name);
	}

	@Override
	public void onClick(View v) {
		if (v == tvOk) {
			mListener.onFreeGemsPosBtnClicked(this, reward);
		} else if (v == tvClose) {
			mListener.onFreeGemsNegBtnClicked(this);
			// The listener runs first, so it is notified while the view is still attached.
			dismiss();
		}
	}

	public void show() {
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
