/*
 * Full-screen splash activity that loads one splash ad and then passes control to the subclass's
 * main screen. onCreate first asks skipSplash, which can bypass the ad completely. Otherwise it
 * inflates the layout, lets the subclass set splash_pos_id and orientation in initAdParams, and
 * starts the load 2 seconds later. From then on the SDK listener drives navigation: a failure, a
 * skip or the end of the countdown calls goToMainActivity. A click only sets flags, so the move to
 * the main screen waits until onResume.
 */
package com.vivo.income;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ad.R;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * 开屏广告的页面需要是全屏显示
 */
public abstract class AbsUnifiedSplashActivity extends Activity {
    protected static final String TAG = AbsUnifiedSplashActivity.class.getSimpleName();
    protected String splash_pos_id;
    protected String title;
    protected String desc;
    protected int orientation;
    private UnifiedVivoSplashAd splashAd;
    private ViewGroup mContainerView;
    private View adView;
    private AdParams adParams;
    /**
     * Set by a click or by the end of the countdown; after that, every onResume goes to the main
     * screen.
     */
    private boolean isForceMain = false;
    /**
     * Stops onAdTimeOver from navigating after a click, because the user has left for the ad
     * target. The move then happens in onResume.
     */
    private boolean clicked = false;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and full-screen flag are applied before any content view is set, as
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // When the subclass skips the splash, nothing is inflated or scheduled and the activity
        // finishes at once.
        if (skipSplash()) {
            goToMainActivity();
            finish();
            return;
        }
        setContentView(R.layout.activity_splash_new);
        mContainerView = findViewById(R.id.container_splash_ad_view);
        initAdParams();
        // initAdParams runs first so the subclass has set splash_pos_id and orientation before the
        // delayed load reads them. The ad request starts 2000 ms after creation, unless the
        // activity is destroyed first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 2000);
    }

    protected abstract void initAdParams();

    protected abstract boolean skipSplash();

    /**
     * 去主界面
     */
    protected abstract void goToMainActivity();

    /**
     * Each call destroys the previous ad and rebuilds the request parameters from the current
     * fields before it creates the new ad.
     */
    protected void loadAd() {
        if (splashAd != null) {
            splashAd.destroy();
        }
        // This only builds adParams; it must run before the constructor on the next line reads
        // that field.
        initSplashAdAndLoad();
        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed: " + vivoAdError.getMsg());
            // A failed load goes straight to the main screen; no retry is made.
            goToMainActivity();
        }

        @Override
        public void onAdReady(final View view) {
            Log.d(TAG, "onAdReady");
            adView = view;
            // Shows the view as soon as it arrives; no separate ready check exists.
            showAd();
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            isForceMain = true;
            clicked = true;
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            // The null check covers a skip or time-over that arrives after the view has already
            // been removed.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            goToMainActivity();
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            isForceMain = true;
            // With no click, the end of the countdown navigates now; with a click, onResume does
            // it later.
            if(!clicked) {
                goToMainActivity();
            }
        }
    };

    protected void showAd() {
        if (adView != null) {
            mContainerView.setVisibility(View.VISIBLE);
            // Clears the container so that it holds only the newest ad view.
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while an ad view is attached; once a skip or time-over nulls adView,
        // back works as normal.
        if (adView == null) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isForceMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed load, so if the activity is destroyed within the 2 seconds,
        // no ad request is made.
        mHandler.removeCallbacksAndMessages(null);
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    private void initSplashAdAndLoad() {
        //生成广告请求参数AdParam
        AdParams.Builder builder = new AdParams.Builder(splash_pos_id);
        // Gives the SDK 5000 ms to fetch the ad before it reports a failure.
        builder.setFetchTimeout(5000);  // 设置广告获取超时时间
        // Attaches back-link information, a URL and a label, to the request.
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test"));  // 设置点击url相关请求信息
        builder.setSplashOrientation(orientation);  // 设置开屏方向
        adParams = builder.build();
    }

}
