/*
 * Shows a prize-wheel overlay on the activity's decor view, spins its pointer to a weighted random
 * segment, and passes the chosen reward to a listener when the player taps OK. After each shown
 * result, the next spin needs a rewarded video first. That flag is kept in a static field and
 * saved under a per-day key. Wheel results confirmed with OK add to a spin count. Once the total
 * reaches a threshold, the dialog posts itself a delayed message that shows a bonus result through
 * the same result view. Spinning is gated by the turnable flag, which a delayed handler message
 * turns back on.
 */
package com.mellatro;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.rope.LayoutUtil;
import com.google.rope.PrefUtil;
import com.google.rope.RopeUtil;
import com.google.rope.api.RewardCallback;

import util.DailyCounterUtil;
import util.RopeReward;

/**
 * Acts as its own Handler, so the delayed messages from setUnTurnable and
 * tryUnlockAccumulativeReward arrive in handleMessage on the looper of the thread that built it.
 */
public class LotteryDialog extends Handler implements View.OnClickListener, Animator.AnimatorListener {
	public interface LotteryDialogListener {
		void onLotteryResult(LotteryDialog dialog, RopeReward reward);
	}

	private static final String key_lottery_dialog_need_vedio = "key_lottery_dialog_need_vedio";
	private static final int Code_Lottery_Dialog_Delay = 0x111;
	private static final int Code_Lottery_Dialog_Delay_UnTurnable = 0x1ff;
	public static boolean isShowing;
	protected ViewGroup root;
	protected View dialogView, resultView;
	protected ImageView ivPointer;
	protected ImageView ivClose;
	protected ImageView ivOk;
	protected ImageView ivResult;
	protected LotteryDialogListener mListener;
	/**
	 * Relative weights of the six wheel segments, summing to 100; a segment's index is also its
	 * position on the wheel and its index into the reward and image arrays.
	 */
	protected static int[] rewardRates = {40, 5, 7, 10, 13, 25};
	protected Activity mActivity;
	/**
	 * Current result index: 0 to 5 for a wheel segment, rewardRates.length + i for bonus tier i,
	 * and -1 when nothing is pending.
	 */
	protected int lotteryResult;
	/**
	 * Static, so it is shared by every instance; true makes a pointer click play a video instead
	 * of spinning.
	 */
	protected static boolean need_vedio;
	protected int[] accumulativeRewardTimes;
	protected int[] resultImgs;
	protected Handler mHandler;
	protected boolean turnable = true;
	protected TextView tvTimer;

	public static boolean hasLotteryChance(Activity act) {
		// Same limit as the pointer-click check: six spins a day, counted when a wheel result is
		// confirmed with OK.
		return DailyCounterUtil.dailyLotteryTimes(act) < 6;
	}

	public LotteryDialog(Activity act) {
		lotteryResult = -1;
		// Total-spin thresholds for the bonus tiers; tier i shows as result 6 + i, so the eleven
		// result images cover indices 0 to 10.
		accumulativeRewardTimes = new int[]{10, 30, 60, 90, 120};
		mActivity = act;
		mHandler = this;
		root = LayoutUtil.getDecorView(act);
		resultImgs = new int[11];
		initView();
		ivPointer.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		ivOk.setOnClickListener(this);
		root.setOnClickListener(this);
		dialogView.setOnClickListener(this);
		tvTimer.setOnClickListener(this);
		tvTimer.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (mListener == null) {
			return;
		}
		if (v == ivPointer) {
			if (DailyCounterUtil.dailyLotteryTimes(mActivity) > 5) {
				RopeUtil.showToast("今日抽奖机会已用完，请明日继续！");
			} else if (!need_vedio) {
				startTurning();
			} else {
				// A successful video only clears the flag and restores the normal pointer; the
				// player must click again to spin.
				RopeUtil.postShowVedio(new RewardCallback() {
					@Override
					public void onRewardSuccess() {
						need_vedio = false;
						PrefUtil.saveValue(mActivity, PrefUtil.keyOfToday(key_lottery_dialog_need_vedio), false);
						ivPointer.setImageResource(LayoutUtil.getDrawableResourceId(mActivity, "stick_man_lottery_pointer"));
					}

					@Override
					public void onRewardFailed(String msg) {
						RopeUtil.showToast(msg);
					}
				});
			}
		} else if (v == ivClose) {
			dismiss();
		} else if (v == ivOk) {
			resultView.setVisibility(View.GONE);
			mListener.onLotteryResult(this, RopeReward.lotteryRewardList[lotteryResult]);
			// Negative for a wheel segment; for example result 7 gives tier index 1, the 30-spin
			// threshold.
			int accumulateIndex = lotteryResult - rewardRates.length;
			// Reset before a tier is unlocked below, so the tier's lotteryResult stays set for its
			// delayed result.
			resetIvPointer();
			if (accumulateIndex >= 0) {
				DailyCounterUtil.accumulativeRewardReceived(mActivity, accumulativeRewardTimes[accumulateIndex]);
			} else {
				DailyCounterUtil.addLotteryTimes(mActivity);
				tryUnlockAccumulativeReward();
			}
			ivPointer.setImageResource(LayoutUtil.getDrawableResourceId(mActivity, "stick_man_lottery_vedio_pointer"));
		}
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Runs both for a finished spin and, through handleMessage, for an unlocked tier, so
		// either kind of result makes the next spin need a video.
		need_vedio = true;
		PrefUtil.saveValue(mActivity, PrefUtil.keyOfToday(key_lottery_dialog_need_vedio), true);
		if (lotteryResult >= 0 && lotteryResult < resultImgs.length) {
			ivResult.setImageResource(resultImgs[lotteryResult]);
			resultView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case Code_Lottery_Dialog_Delay:
				// Shows an unlocked tier's result through the same path as a finished spin; the
				// animator argument is never read there.
				onAnimationEnd(null);
				break;
			case Code_Lottery_Dialog_Delay_UnTurnable:
				turnable = true;
				break;
		}
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		dialogView = inflater.inflate(LayoutUtil.getLayoutResourceId(mActivity, "stick_man_lottery_layout"), LayoutUtil.getDecorView(mActivity), false);
		ivPointer = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "iv_stick_man_lottery_pointer"));
		ivClose = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "iv_stick_man_lottery_close"));
		ivOk = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "iv_stick_man_lottery_ok"));
		resultView = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "fl_stick_man_lottery_result"));
		ivResult = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "iv_stick_man_lottery_result"));
		tvTimer = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "tv_timer"));
		// Drawable names use 1-based suffixes, so slot 0 loads stick_man_lottery_reward_1.
		for (int i = 0; i < resultImgs.length; i++) {
			resultImgs[i] = LayoutUtil.getDrawableResourceId(mActivity, "stick_man_lottery_reward_" + (i + 1));
		}
	}

	public void setOnclickListener(LotteryDialogListener listener) {
		mListener = listener;
	}

	public void setMessage() {
		// Reads the flag saved under today's key, defaulting to false when nothing is saved.
		need_vedio = PrefUtil.getValue(mActivity, PrefUtil.keyOfToday(key_lottery_dialog_need_vedio), false);
		if (need_vedio) {
			ivPointer.setImageResource(LayoutUtil.getDrawableResourceId(mActivity, "stick_man_lottery_vedio_pointer"));
		} else {
			ivPointer.setImageResource(LayoutUtil.getDrawableResourceId(mActivity, "stick_man_lottery_pointer"));
		}
		resetIvPointer();
	}

	private int rateIndex() {
		int[] rates = new int[rewardRates.length];
		rates[0] = rewardRates[0];
		for (int i = 1; i < rewardRates.length; i++) {
			rates[i] = rates[i - 1] + rewardRates[i];
		}
		// The cumulative sums are 40, 45, 52, 62, 75, 100, so rand falls in [0, 100); rand 50
		// passes 40 and 45 and returns index 2, a 7 percent chance.
		double rand = Math.random() * rates[rates.length - 1];
		for (int i = 0; i < rates.length; i++) {
			if (rand < rates[i]) {
				return i;
			}
		}
		return 0;
	}

	private float angleToRotate(int index) {
		// Each of the six segments spans 60 degrees, so index 2 stops at 120.
		return index * 360.0f / rewardRates.length;
	}

	public void startTurning() {
		if (turnable) {
			// Blocks further spins for 3500 ms, 500 ms longer than the spin animation.
			setUnTurnable(3500);
			// 转十圈后减速停在抽中的格子上
			lotteryResult = rateIndex();
			// Always starts from 0 and adds ten full turns; index 2 ends at 3720 degrees.
			ObjectAnimator animator = ObjectAnimator.ofFloat(ivPointer, "rotation",
					0, 3600 + angleToRotate(lotteryResult));
			animator.setInterpolator(new DecelerateInterpolator());
			animator.addListener(this);
			animator.setDuration(3000).start();
		}
	}

	public void resetIvPointer() {
		if (lotteryResult < 0) {
			return;
		}
		// Clearing the index makes repeat calls do nothing until a new result is set.
		lotteryResult = -1;
		ObjectAnimator animator = ObjectAnimator.ofFloat(ivPointer, "rotation",
				ivPointer.getRotation(), 3960f);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(500).start();
	}

	public void show() {
		dismiss();
		LotteryDialog.isShowing = true;
		// The parent check keeps repeated show calls from adding the view twice.
		if (dialogView.getParent() == null) {
			root.addView(dialogView);
		}
	}

	public void dismiss() {
		// isShowing is static, so it reflects the most recent show or dismiss call on any
		// instance.
		LotteryDialog.isShowing = false;
		if (dialogView.getParent() != null) {
			root.removeView(dialogView);
		}
	}

	public void tryUnlockAccumulativeReward() {
		int times = DailyCounterUtil.allLotteryTimes(mActivity);
		int meetRewardIndex = -1;
		// 从后往前找，最终取满足条件且未领取的最小档位
		for (int i = accumulativeRewardTimes.length - 1; i > -1; --i) {
			if (times >= accumulativeRewardTimes[i] && !DailyCounterUtil.isAccumulativeRewardReceived(mActivity, accumulativeRewardTimes[i])) {
				meetRewardIndex = i;
			}
		}
		if (meetRewardIndex >= 0) {
			// Example: 35 total spins with the 10-spin tier already received picks tier 1, so
			// result 7 shows resultImgs[7] one second later.
			lotteryResult = rewardRates.length + meetRewardIndex;
			RopeUtil.showToast("恭喜获得转盘大礼包，打开中。。。");
			sendEmptyMessageDelayed(Code_Lottery_Dialog_Delay, 1000);
			// Keeps the wheel locked for 1500 ms, past the 1000 ms delay before the tier result
			// appears.
			setUnTurnable(1500);
		} else {
			RopeUtil.showToast("已抽奖" + DailyCounterUtil.allLotteryTimes(mActivity) + "次，再接再厉，距离大礼包更近了！");
		}
	}

	public void setUnTurnable(long delay) {
		turnable = false;
		// Dropping any pending re-enable message means only the latest delay decides when spinning
		// is allowed again.
		removeMessages(Code_Lottery_Dialog_Delay_UnTurnable);
		sendEmptyMessageDelayed(Code_Lottery_Dialog_Delay_UnTurnable, delay);
	}
}
