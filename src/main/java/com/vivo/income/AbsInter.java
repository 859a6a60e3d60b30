/*
 * Wraps one vivo unified interstitial for a position id, plain or video by the constructor flag.
 * Calls go loadAd, then onAdReady sets isReady, then showAd; a show before readiness does nothing.
 * Subclasses react through afterAdShow, afterAdClosed and afterAdLoadFailed, which the SDK
 * listener callbacks below invoke.
 */
package com.vivo.income;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public abstract class AbsInter implements UnifiedVivoInterstitialAdListener {
	private static final String Tag = "插屏";
	private Activity mActivity;
	private String mPosId;
	private boolean mVideo;
	private boolean isReady = false;
	private UnifiedVivoInterstitialAd mInterAd;

	public AbsInter(Activity activity, String posId, boolean video) {
		mActivity = activity;
		mPosId = posId;
		mVideo = video;
	}

	public void loadAd() {
		AdParams.Builder builder = new AdParams.Builder(mPosId);
		// Each load builds a new ad object, replacing any earlier one held in mInterAd.
		mInterAd = new UnifiedVivoInterstitialAd(mActivity, builder.build(), this);
		if (mVideo) {
			mInterAd.loadVideoAd();
		} else {
			mInterAd.loadAd();
		}
	}

	public boolean isAdReady() {
		return isReady && mInterAd != null;
	}

	public void showAd() {
		if (isAdReady()) {
			if (mVideo) {
				mInterAd.showVideoAd(mActivity);
			} else {
				mInterAd.showAd();
			}
		}
		// Cleared after showing, so another load must complete before the next show.
		isReady = false;
	}

	public abstract void afterAdShow();

	public abstract void afterAdClosed();

	public abstract void afterAdLoadFailed();

	@Override
	public void onAdReady() {
		Log.e(Tag, "onAdReady " + mPosId);
		isReady = true;
	}

	@Override
	public void onAdFailed(VivoAdError error) {
		// A failed load leaves isReady unchanged and only notifies the subclass.
		Log.e(Tag, "onAdFailed " + error.getCode() + " " + error.getMsg());
		afterAdLoadFailed();
	}

	@Override
	public void onAdClick() {
		Log.e(Tag, "onAdClick");
	}

	@Override
	public void onAdShow() {
		Log.e(Tag, "onAdShow");
		afterAdShow();
	}

	@Override
	public void onAdClose() {
		Log.e(Tag, "onAdClose");
		afterAdClosed();
	}
}
