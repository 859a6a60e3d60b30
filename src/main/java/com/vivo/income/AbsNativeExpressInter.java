/*
 * Loads a native express ad at width 280 and displays its view, centered, inside a ViewHolder that
 * has a close button. loadAndShow sets showWhenReady so that onAdReady displays the ad at once.
 * loadAd alone only caches the view, so the caller checks isAdReady before calling showAd. The
 * close button and the SDK's onAdClose both end in close and afterClosed. On failure,
 * showWhenReady is cleared and onLoadFailed receives the error code and message.
 */
package com.vivo.income;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public abstract class AbsNativeExpressInter implements UnifiedVivoNativeExpressAdListener {
	private static final String Tag = AbsNativeExpressInter.class.getSimpleName();
	private Activity mActivity;
	private UnifiedVivoNativeExpressAd nativeExpressAd;
	private String posId;
	/**
	 * Set when a view arrives and cleared by showAd, so a cached view is offered once.
	 */
	private boolean isReady = false;
	private boolean showWhenReady = false;
	private VivoNativeExpressView vivoNativeExpressView;
	private ViewHolder mHolder;
	public AbsNativeExpressInter(Activity activity, String posId) {
		this.posId = posId;
		this.mActivity = activity;
	}
	public void loadAndShow() {
		showWhenReady = true;
		loadAd();
	}
	public void loadAd() {
		AdParams.Builder builder = new AdParams.Builder(posId);
		builder.setVideoPolicy(0);
		builder.setNativeExpressWidth(280);
		nativeExpressAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), this);
		nativeExpressAd.loadAd();
	}
	public boolean isAdReady() {
		return isReady && vivoNativeExpressView != null;
	}
	public void showAd() {
		if(mHolder == null) {
			// The holder is created on the first showAd and reused for every later ad.
			mHolder = new ViewHolder(mActivity, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT);
			mHolder.addClose(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close();
					afterClosed();
				}
			});
		}
		// Hiding first removes whatever the holder showed before it takes the new view.
		mHolder.hideView();
		mHolder.showView(vivoNativeExpressView);
		// The view reference is kept, but isAdReady now returns false until the next onAdReady.
		isReady = false;
	}
	public void close() {
		// mHolder exists only after showAd has run once, and close depends on that.
		mHolder.hideView();
	}
	protected abstract void onShow();
	protected abstract void afterClosed();
	protected abstract void onLoadFailed(String msg);
	@Override
	public void onAdReady(VivoNativeExpressView adView) {
		Log.e(Tag, "onAdReady");
		vivoNativeExpressView = adView;
		isReady = true;
		if(showWhenReady) {
			showAd();
		}
		// Reset after every ready callback so a later plain loadAd does not display on its own.
		showWhenReady = false;
	}

	@Override
	public void onAdClick(VivoNativeExpressView adView) {
		Log.e(Tag, "onAdClick");
	}

	@Override
	public void onAdShow(VivoNativeExpressView adView) {
		Log.e(Tag, "onAdShow");
		onShow();
	}

	@Override
	public void onAdClose(VivoNativeExpressView adView) {
		Log.e(Tag, "onAdClose");
		close();
		afterClosed();
	}

	@Override
	public void onAdFailed(VivoAdError error) {
		Log.e(Tag, "onAdFailed "+ error.getCode() + " " + error.getMsg());
		showWhenReady = false;
		// The two values are joined with a space, so code 40218 with message "no fill" arrives as
		// "40218 no fill".
		onLoadFailed(error.getCode() + " " + error.getMsg());
	}
}
