/*
 * Loads a floating icon ad for the placement in mPosId and shows it at posX, posY, retrying after
 * failures. loadAndShow builds a fresh ad object and starts a load; the SDK then calls onAdReady,
 * which shows the ad, or onAdFailed, which posts a retry message to mHandler 5 seconds later until
 * the failure cap is reached, then calls afterClose. The static isShowing flag is shared by every
 * instance, so while any one of them has a load or display in progress, loadAndShow returns
 * without doing anything.
 */
package com.vivo.income;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public abstract class AbsFIcon implements UnifiedVivoFloatIconAdListener {
	protected int posX, posY;
	public static final String Tag = "悬浮";
	/**
	 * Message code for the delayed retry; the handler maps it back to loadAndShow.
	 */
	final int code_re_show = 272;
	String mPosId;
	UnifiedVivoFloatIconAd mFloat;
	Activity mActivity;
	Handler mHandler;
	/**
	 * Counts consecutive failures; onAdReady resets it to 0.
	 */
	int failedCounter = 0;
	static boolean isShowing = false;
	public AbsFIcon(Activity activity, String posId) {
		mActivity = activity;
		mPosId = posId;
		// The no-argument Handler binds to the looper of the constructing thread, so the
		// constructor has to run on a thread that has one, normally the main thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == code_re_show) {
					loadAndShow();
				}
			}
		};
	}
	public void loadAndShow() {
		if(isShowing) {
			return;
		}
		// Drops any pending retry so a direct call is not followed by a second, queued load.
		mHandler.removeMessages(code_re_show);
		if(mFloat != null) {
			mFloat.destroy();
		}
		// Set before the load starts so repeated calls during loading return early; cleared on
		// failure, close or destroy.
		isShowing = true;
		AdParams floatAdParams = new AdParams.Builder(mPosId).build();
		mFloat = new UnifiedVivoFloatIconAd(mActivity, floatAdParams, this);
		mFloat.loadAd();
	}
	public void destroy() {
		mHandler.removeMessages(code_re_show);
		if(mFloat != null) {
			mFloat.destroy();
		}
		mFloat = null;
		isShowing = false;
	}
	public abstract void afterClose();
	void showToast(String str) {
	}
	@Override
	public void onAdShow() {
		Log.e(Tag, "onAdShow");
	}

	@Override
	public void onAdFailed(VivoAdError error) {
		Log.e(Tag, "onAdFailed " + error.getMsg());
		showToast("onAdFailed" + error.getMsg());
		isShowing = false;
		// The check comes before the increment, so counts 0 to 9 each schedule a retry and the
		// eleventh consecutive failure (count 10) calls afterClose instead.
		if(failedCounter < 10) {
			mHandler.sendEmptyMessageDelayed(code_re_show, 5_000);
		}else {
			afterClose();
		}
		failedCounter++;
	}

	@Override
	public void onAdReady() {
		Log.e(Tag, "onAdReady");
		showToast("onAdReady");
		mFloat.showAd(mActivity, posX, posY);
		failedCounter = 0;
	}

	@Override
	public void onAdClick() {
		Log.e(Tag, "onAdClick");
	}
	@Override
	public void onAdClose() {
		Log.e(Tag, "onAdClose");
		// Clearing the shared flag lets afterClose, or any instance, call loadAndShow again.
		isShowing = false;
		afterClose();
	}
}
