/*
 * Connects the shared ad and payment layer (RopeUtil, RopeConfig) to the vivo union SDK and the
 * vivo ad SDK, acting both as the channel API and the hook API that RopeUtil calls back into.
 * initApp registers an instance with RopeUtil, realInit starts the SDKs, and initActivity builds
 * the ad wrappers, the main-thread handler and login, so it must run before any show, load or
 * prerogative call that touches mActivity, mHandler or the wrappers. Load, show and can-show
 * requests are routed by AdsType to interstitial, interstitial-video, native-express, native,
 * video, banner and floating-icon wrappers, with random rates and a stored native counter choosing
 * among them. A second flow detects launches from the game center, shows a prerogative button and
 * dialog, and grants rewards whose first-time state is kept in PrefUtil flags.
 */
package com.ixrilor.huochaizzx2.vivo;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.rope.LayoutUtil;
import com.google.rope.PrefUtil;
import com.google.rope.RopeConfig;
import com.google.rope.RopeUtil;
import com.google.rope.api.AdsType;
import com.google.rope.api.IChannelApi;
import com.google.rope.api.IHookApi;
import com.ixrilor.huochaizzx2.vivo.income.FIcon;
import com.ixrilor.huochaizzx2.vivo.income.PrepogativeDialog;
import com.ixrilor.huochaizzx2.vivo.nativeads.RHNativeAds;
import com.ixrilor.huochaizzx2.vivo.pay.OrderItem;
import com.ixrilor.huochaizzx2.vivo.pay.listener.BannerListener;
import com.ixrilor.huochaizzx2.vivo.pay.listener.InterWrapper;
import com.ixrilor.huochaizzx2.vivo.pay.listener.NativeExpressWrapper;
import com.ixrilor.huochaizzx2.vivo.pay.listener.VideoWrapper;
import com.ixrilor.huochaizzx2.vivo.util.VivoUnionHelper;
import com.zalvivik.renyong.protocal.ChannelFailedActivity;
import com.zalvivik.renyong.util.GUtils;
import com.vivo.income.ViewHolder;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.Locale;

import util.RopeReward;

import vivo.VivoActivity;

/**
 * Each instance is stateless apart from the counter field; all shared state lives in static
 * fields, so every new VivoApi() handed to SDKs or RopeUtil sees the same ads, activity and flags.
 */
public class VivoApi implements IChannelApi, IHookApi, VInitCallback {

    /**
     * Cap on native ad shows counted under the stored native counter key; once reached, Native
     * requests fall through to the express and video interstitials.
     */
    static final int counter_max = 15;
    /**
     * When set, load, show and can-show calls treat every Native request as an Inter request.
     */
    public static boolean nativeFailedTooMouch;
    private static UnifiedVivoBannerAd mVivoBanner;
    private static boolean needBugfix;
    int counter;
    /**
     * One second and one minute in milliseconds, used to build the interval constants below.
     */
    private static final long one_s = DateUtils.SECOND_IN_MILLIS;
    private static final long one_m = DateUtils.MINUTE_IN_MILLIS;
    private static final long Ads_Interval = 4 * one_m;
    /**
     * Used by intervalByType for any ad-control value it does not list.
     */
    private static final long Ads_Never = 10080 * one_m;/* 一周10080分钟 */
    public static boolean canShowBanner = true;
    private static final String native_counter_key = "native_counter_key";

    /*
     * VIVO广告ID
     */
    public static String app_ads_id = "YOUR_VIVO_MEDIA_ID";
    public static String ads_splash_pos_id = "YOUR_SPLASH_POS_ID";
    public static String ads_inter_pos_id = "YOUR_INTER_POS_ID";
    public static String ads_banner_pos_id = "YOUR_BANNER_POS_ID";
    public static String ads_native_post_id = "YOUR_NATIVE_POS_ID";
    public static String ads_video_post_id = "YOUR_VIDEO_POS_ID";
    public static String ads_inter_v_post_id = "YOUR_INTER_VIDEO_POS_ID";
    public static String ads_native_express_inter_post_id = "YOUR_NATIVE_EXPRESS_POS_ID";
    public static String ads_native_express_inter_post_id2 = "YOUR_NATIVE_EXPRESS_POS_ID_2";
    public static String ads_native_express_inter_post_id3 = "YOUR_NATIVE_EXPRESS_POS_ID_3";
    public static String ads_native_express_inter_post_id4 = "YOUR_NATIVE_EXPRESS_POS_ID_4";
    public static String ads_native_icon_post_id = "YOUR_NATIVE_ICON_POS_ID";

    /**
     * Copied from ads_native_post_id during static initialisation, so a later reassignment of
     * ads_native_post_id in reset_keys does not reach this field.
     */
    public static String ads_native_splash_post_id = ads_native_post_id;

    private static InterWrapper mInterstialAd;
    private static InterWrapper mInterVAd;
    private static RHNativeAds mNativeAds;
    public static VideoWrapper mVideoAd;

    static FIcon mfi;

    public static boolean needReward;
    /**
     * Message what value that the handler created in initActivity maps to showCenterAdsInterval.
     */
    private static final int Code_Show_Center_Ads_Interval = 272;

    public static boolean isCenterAdShowing;

    public static boolean is_from_game_center;
    /**
     * Guard for postShowTqResult: false allows one delayed prerogative check to be scheduled;
     * whereItFrom clears it again on a game center launch.
     */
    static boolean once;
    /**
     * Lets vvipTequan run its body only on its first call in the process.
     */
    static boolean once_vv = true;
    /**
     * Created lazily in vvipTequan; onResume dereferences it when waiting_game_center_call is set,
     * so vvipTequan must have run before that flag is raised.
     */
    static PrefUtil pvVVIconCounter;

    /**
     * Set by both the success and the failure callback, so it records that ad SDK initialisation
     * finished, not that it succeeded.
     */
    public static boolean vivo_a_inited;

    private static Application mApp;
    private static Activity mActivity;
    private static Handler mHandler;
    public static String cpId = "YOUR_VIVO_CP_ID";
    public static String appid = "YOUR_VIVO_APP_ID";
    public static String mUid = "";
    public static String appkey = "YOUR_VIVO_APP_KEY";

    private static NativeExpressWrapper neInter;

    static PrepogativeDialog tqDialog;
    private static boolean dialogShowing;
    private static ImageView vvButton;
    private static boolean isVvButtonShowing;
    private static ImageView ivFinger;
    private static AnimatorSet animatorSet;

    public static ViewHolder viewHolder;

    static ViewGroup mRoot;

    private static WindowManager bugfix_windowManager;
    private static FrameLayout closeBg;
    private static View closeButton;
    public static boolean is_center_ads_showing;
    public static boolean waiting_game_center_call;
    static PrefUtil pfVVip;

    /**
     * Replaces the media and position ids with the demo set when the package name contains
     * "vivodemo"; it has to run before initAd and initActivity, which read these ids.
     */
    private static void reset_keys(Context context) {
        if (context.getPackageName().contains("vivodemo")) {
            app_ads_id = "YOUR_DEMO_MEDIA_ID";
            ads_splash_pos_id = "YOUR_DEMO_SPLASH_POS_ID";
            ads_inter_pos_id = "YOUR_DEMO_INTER_POS_ID";
            ads_banner_pos_id = "YOUR_DEMO_BANNER_POS_ID";
            ads_native_post_id = "YOUR_DEMO_NATIVE_POS_ID";
            ads_video_post_id = "YOUR_DEMO_VIDEO_POS_ID";
        }
    }

    /**
     * Chooses the launch activity by device brand, so non-vivo devices start the channel failure
     * screen, then sets RopeUtil.iApi to a new instance before initLib runs.
     */
    public static void initApp(Application context) {

        if (VivoUnionHelper.isBrandVivo()) {
            RopeConfig.mainActivityClass = VivoActivity.class;
        } else {
            RopeConfig.mainActivityClass = ChannelFailedActivity.class;
        }

        mApp = context;

        RopeUtil.iApi = new VivoApi();

        RopeConfig.KEZI_KEY = "YOUR_KEZI_APP_ID";
        RopeConfig.sourceId = "500002";
        RopeConfig.keziKey = "YOUR_KEZI_KEY";

        RopeUtil.initLib(context, "Vivo", "2020");

    }

    /**
     * Starts the union SDK, reports every missed order handed back by the SDK as complete so it is
     * not delivered again, then initialises the ad SDK.
     */
    @Override
    public void realInit() {
        VivoUnionHelper.initSdk(mApp, false);
        VivoUnionHelper.registerMissOrderEventHandler(mApp, new MissOrderEventHandler() {
            @Override
            public void process(List orders) {
                VivoUnionHelper.reportOrderComplete(orders);
            }
        });
        VivoApi.initAd();
    }

    @Override
    public boolean checkBrandFailed() {
        if (!VivoUnionHelper.isBrandVivo()) {
            return true;
        }
        return false;
    }

    public static void initAd() {
        Log.e("vivo_ads_init", "initAd " + app_ads_id);
        // The ad SDK is only initialised on vivo devices; this instance is passed as the
        // VInitCallback.
        if (VivoUnionHelper.isBrandVivo()) {
            VivoAdManager.getInstance().init(mApp, app_ads_id, new VivoApi());
        }
    }

    @Override
    public void suceess() {
        vivo_a_inited = true;
    }

    @Override
    public void failed(VivoAdError error) {
        vivo_a_inited = true;
    }

    /**
     * Stores the activity used by every later static call and builds the ad wrappers only on vivo
     * devices, leaving them null elsewhere; the channel methods guard against that with their own
     * brand checks.
     */
    public static void initActivity(Activity context) {
        mActivity = context;
        RopeUtil.onActivityCreate(mActivity, new VivoApi());
        if (VivoUnionHelper.isBrandVivo()) {
            viewHolder = new ViewHolder(mActivity, true);
            mInterstialAd = new InterWrapper(mActivity, ads_inter_pos_id, false);
            mInterVAd = new InterWrapper(mActivity, ads_inter_v_post_id, true);
            mNativeAds = new RHNativeAds(mActivity, ads_native_post_id);
            mVideoAd = new VideoWrapper(mActivity, ads_video_post_id);
            mfi = new FIcon(mActivity, ads_native_icon_post_id);
            neInter = new NativeExpressWrapper(mActivity, ads_native_express_inter_post_id);
        }
        // Handler on the main looper, so delayed work posted through it, such as vvipTequan, runs
        // on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (Code_Show_Center_Ads_Interval == msg.what) {
                    showCenterAdsInterval();
                }
            }

        };
        postShowCenterAdsInterval();

        VivoUnionHelper.login(mActivity);

        // Requests the floating icon five seconds after activity creation.
        RopeUtil.postShowAdWidthDelay(AdsType.FIcon, 5000);
    }

    private static void fetchHotSplash() {
        Log.e("HotSplash", "to soon to fetch");
    }

    /**
     * Uses the stored mActivity's intent rather than the argument, so the game center check reads
     * the intent of the activity given to initActivity.
     */
    public static void onResume(Activity context) {
        RopeUtil.onResume(context);

        fetchHotSplash();

        Log.e("game_center", "VivoApi onResume");

        whereItFrom(mActivity.getIntent());

        postShowTqResult();

        // The pending game center flag is cleared before the check, so one raised flag yields at
        // most one reward attempt.
        if (waiting_game_center_call) {
            waiting_game_center_call = false;
            if (is_from_game_center) {
                if (pvVVIconCounter.lGetValue(true)) {
                    vv_tequan_reward();
                }
            }
        }
    }

    public static void onPause(Activity context) {
        RopeUtil.onPause(context);
    }

    public static boolean onBackPressed(Activity activity) {
        return false;
    }

    /**
     * Destroys the current banner so its SDK resources are released with the activity.
     */
    public static void onDestroy(Activity context) {
        RopeUtil.onDestroy(context);

        if (null != mVivoBanner)
            mVivoBanner.destroy();
    }

    @Override
    public void channelApiInitAd(boolean to_init) {
    }

    /**
     * Preloads only ads that are not ready yet; Native and Inter share one case, so either request
     * refreshes both interstitials, the express ad and, under the daily cap, the native ad.
     */
    @Override
    public void channelApiLoadAds(AdsType type) {
        if (!VivoUnionHelper.isBrandVivo()) return;

        if (nativeFailedTooMouch && type == AdsType.Native) {
            type = AdsType.Inter;
        }

        switch (type) {
            case Inter:
            case Native:
                if (mInterstialAd != null && !mInterstialAd.isAdReady()) {
                    mInterstialAd.loadAd();
                }
                if (mInterVAd != null && !mInterVAd.isAdReady()) {
                    mInterVAd.loadAd();
                }

                if (neInter != null && !neInter.isAdReady()) {
                    neInter.loadAd();
                }

                // Native ads are not loaded once the stored counter reaches counter_max, e.g. a
                // stored count of 15 skips the load.
                if (counter() < counter_max) {
                    if (mNativeAds != null) {
                        mNativeAds.load();
                    }
                }
                break;
            case Video:
                if (mVideoAd != null) {
                    mVideoAd.loadAd();
                }
                break;
        }
    }

    /**
     * Logs the value from the previous read, then reloads the count from PrefUtil under the key
     * that keyOfToday builds from native_counter_key, defaulting to 0.
     */
    private int counter() {
        Log.e("VivoApi", "counter " + counter);

        counter = PrefUtil.getValue(mActivity,
                PrefUtil.keyOfToday(native_counter_key), 0);

        return counter;
    }

    /**
     * Reads the stored count and writes it back plus one, e.g. 3 becomes 4.
     */
    private void addCounter() {
        PrefUtil.saveValue(mActivity, PrefUtil.keyOfToday(native_counter_key),
                counter() + 1);
    }

    /**
     * Passes in about 10% of calls, since Math.random returns a value in [0, 1).
     */
    public static boolean rateShowInter() {
        return Math.random() < 0.1;
    }

    /**
     * Passes in about 50% of calls.
     */
    public static boolean rateShowNeInter() {
        return Math.random() < 0.5;
    }

    /**
     * Native and Inter assume initActivity ran on a vivo device, because mInterVAd and neInter are
     * dereferenced without null checks.
     */
    @Override
    public void channelApiShowAds(AdsType type) {
        if (!VivoUnionHelper.isBrandVivo()) return;

        if (nativeFailedTooMouch && type == AdsType.Native) {
            type = AdsType.Inter;
        }

        switch (type) {
            case Native:
                // Priority chain: video interstitial at 10%, then express at 50%, then a native ad
                // while under the cap, then any ready express or video interstitial; e.g. both
                // ready with draws 0.4 and 0.3 shows the express ad.
                if (mInterVAd.isAdReady() && rateShowInter()) {
                    mInterVAd.showAd();
                } else if (neInter.isAdReady() && rateShowNeInter()) {
                    neInter.showAd();
                } else if (counter() < counter_max) {
                    // Every native show increments the stored counter, which feeds the cap check
                    // in load, show and can-show.
                    mNativeAds.show();
                    addCounter();
                } else if (neInter.isAdReady()) {
                    neInter.showAd();
                } else if (mInterVAd.isAdReady()) {
                    mInterVAd.showAd();
                }
                break;
            case Inter:
                if (mInterVAd.isAdReady() && rateShowInter()) {
                    mInterVAd.showAd();
                } else if (neInter.isAdReady() && rateShowNeInter()) {
                    neInter.showAd();
                } else if (mInterstialAd != null && mInterstialAd.isAdReady()) {
                    mInterstialAd.showAd();
                } else if (neInter.isAdReady()) {
                    neInter.showAd();
                } else if (mInterVAd.isAdReady()) {
                    mInterVAd.showAd();
                }
                break;
            case Video:
                if (mVideoAd != null) {
                    mVideoAd.showAd(mActivity);
                }
                break;
            case Banner:
                // Only one banner object is kept; the old one is destroyed before a new one is
                // built with a 15-second refresh interval.
                if (null != mVivoBanner) {
                    mVivoBanner.destroy();
                }

                AdParams.Builder builder = new AdParams.Builder(ads_banner_pos_id);
                builder.setRefreshIntervalSeconds(15);

                mVivoBanner = new UnifiedVivoBannerAd(mActivity, builder.build(), new BannerListener());
                mVivoBanner.loadAd();
                break;
            case FIcon:
                // While a center ad is up the icon request is re-posted after one second,
                // repeating until is_center_ads_showing clears.
                if (is_center_ads_showing) {
                    RopeUtil.postShowAdWidthDelay(AdsType.FIcon, 1000);
                } else {
                    mfi.loadAndShow();
                }
                break;
        }
    }

    /**
     * Destroys the floating icon when off is true, otherwise loads and shows it; both paths do
     * nothing before initActivity has created it.
     */
    public static void triggerCenterAd(boolean off) {
        if (off) {
            if (null != mfi) {
                mfi.destroy();
            }
        } else {
            if (null != mfi) {
                mfi.loadAndShow();
            }
        }
    }

    @Override
    public boolean rateShowCenter(int ratio) {
        return RopeUtil.defaultRateShowCenter(ratio);
    }

    @Override
    public void channelApiDestroyAds(AdsType type) {
    }

    /**
     * Rewards go through the native ad: needReward is set before show so the native ad's callbacks
     * can tell a rewarded show from a normal one.
     */
    @Override
    public boolean channelApiShowReward() {
        if (RopeUtil.forceNoAds()) {
            return false;
        }

        if (null != mNativeAds && mNativeAds.isAdReady()) {
            needReward = true;
            mNativeAds.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean channelApiCanShowRewardButton() {
        return false;
    }

    @Override
    public void channelApiOnShowRewardButtonAds() {
    }

    @Override
    public boolean channelApiIsLoginSuccess() {
        return false;
    }

    @Override
    public void channelApiOnGameExit() {
        realGameExit();
    }

    @Override
    public int channelApiInitKg() {
        // Both methods return the values of the static calls on class a unchanged.
        return a.initA();
    }

    @Override
    public int channelApiCode() {
        return a.getCode();
    }

    @Override
    public void channelApiGoLogin() {
    }

    /**
     * Forced no-ads mode blocks every type except Video; Video reports true when no video wrapper
     * exists, and FIcon always reports true.
     */
    @Override
    public boolean channelApiCanShowAds(AdsType type) {
        if (!VivoUnionHelper.isBrandVivo()) return false;

        if (RopeUtil.forceNoAds() && type != AdsType.Video) {
            return false;
        }

        if (nativeFailedTooMouch && type == AdsType.Native) {
            type = AdsType.Inter;
        }

        switch (type) {
            case Inter:
                return mInterstialAd.isAdReady() || mInterVAd.isAdReady() || neInter.isAdReady();
            case Native:
                // Under the cap the answer depends only on the native ad; at or above it, on the
                // video interstitial or express ad.
                if (counter() < counter_max && mNativeAds != null) {
                    return mNativeAds.isAdReady();
                }
                return mInterVAd.isAdReady() || neInter.isAdReady();
            case Video:
                if (mVideoAd != null) {
                    return mVideoAd.isAdReady();
                }
                return true;
            case Banner:
                // Banner availability is taken from RopeUtil.csBanner and not from the banner
                // object.
                return RopeUtil.csBanner;
            case FIcon:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void channelApiHandleOrderDrop() {

    }

    @Override
    public void channelPostShowInterAdsInterval() {
    }

    /**
     * The amount is formatted with Locale.US and two decimals, so 6.0 becomes "6.00" with a dot in
     * any locale; the current time in milliseconds becomes the order number passed to VivoPayInfo.
     */
    @Override
    public void channelApiDoPay(String productName, final int type) {
        OrderItem item = new OrderItem(productName, productName,
                String.format(Locale.US, "%.2f", RopeUtil.productAmountByType(type)));
        VivoPayInfo payInfo = new VivoPayInfo(item.getOrderTitle(), item.getOrderDesc(),
                item.getOrderAmount(), String.valueOf(System.currentTimeMillis()));
        VivoUnionHelper.payV2(mActivity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(final int code, final String orderNumber) {
                // The SDK result is moved to the UI thread; code 0 reports the order complete
                // before granting it, -1 reports cancellation and any other code a payment
                // failure.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            VivoUnionHelper.reportOrderComplete(orderNumber);
                            RopeUtil.onPaySuccess(type);
                        } else {
                            RopeUtil.onPayFailed(type, code == -1 ? "支付取消" : "支付失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * dialogShowing keeps a second exit request from opening another dialog; cancel clears it,
     * while confirm navigates away and then, 500 ms later, finishes the activity and ends the
     * process.
     */
    private static void realGameExit() {
        if(dialogShowing){
            return;
        }
        dialogShowing = true;
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                dialogShowing = false;
            }

            @Override
            public void onExitConfirm() {
                GUtils.gotoScreen(mActivity);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogShowing = false;
                        mActivity.finish();
                        System.exit(0);
                    }
                }, 500);

            }
        });
    }

    /**
     * Instrumentation.sendKeyDownUpSync may not be called on the main thread, so the back key is
     * injected from a new thread and any exception is swallowed.
     */
    private static void printKeyCodeBack() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Only acts when needBugfix is set and the overlay exists; the click listener is cleared
     * before the overlay is removed from the window manager and both references are dropped.
     */
    private static void onAdClose() {
        if (needBugfix && closeBg != null) {
            closeButton.setOnClickListener(null);
            bugfix_windowManager.removeView(closeBg);
            closeBg = null;
            closeButton = null;
        }
    }

    /**
     * Maps RopeUtil's ad-control value to an interval: 2 or 5 give 4 minutes (240000 ms), 3 or 6
     * give 5 minutes, 0, 1 or 4 give 3 minutes, anything else Ads_Never.
     */
    private static long intervalByType() {
        switch (RopeUtil.getAdsCtr()) {
            case 2:
            case 5:
                return 4 * one_m;
            case 3:
            case 6:
                return 5 * one_m;
            case 0:
            case 1:
            case 4:
                return 3 * one_m;
            default:
                return Ads_Never;
        }
    }

    public static void showCenterAdsInterval() {
    }

    /**
     * The forced-no-ads branch is empty, so this schedules nothing in either case.
     */
    public static void postShowCenterAdsInterval() {
        if (RopeUtil.forceNoAds()) {
        }

    }

    /**
     * Same answer as channelApiCanShowAds, logged with the ad-control value and type.
     */
    @Override
    public boolean hookapiCanShowAds(AdsType type) {
        boolean b = channelApiCanShowAds(type);
        Log.e("Holo_Debug", RopeUtil.getAdsCtr() + " " + type + " " + b);
        return b;
    }

    @Override
    public void triggerFeedback(boolean off) {
        Log.e("MenuPanelManager", "triggerFeedback " + off);
    }

    @Override
    public void triggerAuth(boolean off) {
    }

    /**
     * Outcome of one random draw in showCenterAdsType.
     */
    enum ShowAdsType {
        SATNone, SATNative, SATInter
    }

    /**
     * One draw decides the type per ad-control value; e.g. value 3 with draw 0.05 gives SATInter,
     * 0.25 gives SATNative, 0.5 gives SATNone, while 0, 1, 5 and unknown values always give
     * SATNone.
     */
    private static ShowAdsType showCenterAdsType() {
        double rate = Math.random();
        switch (RopeUtil.getAdsCtr()) {
            case 0:
            case 1:
                return ShowAdsType.SATNone;
            case 2:
                if (rate < 0.1) {
                    return ShowAdsType.SATInter;
                } else if (rate < 0.2) {
                    return ShowAdsType.SATNative;
                }
                return ShowAdsType.SATNone;
            case 3:
                if (rate < 0.1) {
                    return ShowAdsType.SATInter;
                } else if (rate < 0.3) {
                    return ShowAdsType.SATNative;
                }
                return ShowAdsType.SATNone;
            case 4:
                if (rate < 0.1) {
                    return ShowAdsType.SATNative;
                } else {
                    return ShowAdsType.SATNone;
                }
            case 5:
                return ShowAdsType.SATNone;
            default:
                return ShowAdsType.SATNone;
        }

    }

    /**
     * The draw yields one type, so at most one of the two posts runs, and only if RopeUtil also
     * reports that type can be shown.
     */
    public static void showRateInterAds() {


        ShowAdsType sa = showCenterAdsType();

        if (sa == ShowAdsType.SATInter
                && RopeUtil.canShowAds(AdsType.Inter)) {
            RopeUtil.postShowInter();
        }

        if (sa == ShowAdsType.SATNative
                && RopeUtil.canShowAds(AdsType.Native)) {
            RopeUtil.postShowNative();
        }

    }

    /**
     * The first call grants every entry of vivoVipList and stores the flag; later calls grant only
     * the first entry, so an empty list would throw there.
     */
    public static void giveVivoVipReward() {
        if (pfVVip == null) {
            pfVVip = new PrefUtil(mActivity, "vivo_vip_counter", false);
        }

        if (!pfVVip.lGetValue(false)) {
            for (RopeReward rr : RopeReward.vivoVipList) {
                RopeUtil.giveReward(rr.item, rr.count);
            }
            pfVVip.lSaveValue(true);
        } else {
            RopeReward rr = RopeReward.vivoVipList.get(0);
            RopeUtil.giveReward(rr.item, rr.count);
        }
    }


    /**
     * isVvButtonShowing stops a second addView of the same views; both image views are created
     * once and reused after hideVVipButton removes them.
     */
    private static void showVvipButton() {

        if (isVvButtonShowing) {
            return;
        }

        if (vvButton == null) {
            vvButton = LayoutUtil.getImageView(mActivity, "vivo_prerogative.png",
                    LayoutUtil.dip2px(mActivity, 45),
                    LayoutUtil.dip2px(mActivity, 45),
                    Gravity.RIGHT | Gravity.TOP,
                    new int[]{
                            0, LayoutUtil.dip2px(mActivity, 100),
                            LayoutUtil.dip2px(mActivity, 100), 0
                    },
                    LayoutUtil.getDecorView(mActivity));

            // A click opens the dialog in click mode, stops the finger animation and removes the
            // finger; any exception, e.g. before animatorSet exists, is swallowed.
            vvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        postShowTqDialog(true);
                        animatorSet.end();
                        LayoutUtil.getDecorView(mActivity).removeView(ivFinger);
                    } catch (Exception ex) {

                    }
                }
            });
        }

        if (ivFinger == null) {
            ivFinger = LayoutUtil.getImageView(mActivity,
                    "vivo_finger.png",
                    LayoutUtil.dip2px(mActivity, 45),
                    LayoutUtil.dip2px(mActivity, 45),
                    Gravity.RIGHT | Gravity.TOP,
                    new int[]{
                            0, LayoutUtil.dip2px(mActivity, 125),
                            LayoutUtil.dip2px(mActivity, 80), 0
                    },
                    LayoutUtil.getDecorView(mActivity));
        }

        isVvButtonShowing = true;
        LayoutUtil.getDecorView(mActivity).addView(vvButton);

        // 手指滑动
        LayoutUtil.getDecorView(mActivity).addView(ivFinger);
        // Moves the finger by -40 dp horizontally and +40 dp vertically from its position beside
        // the button.
        animatorSet = LayoutUtil.setTransAnimation(ivFinger,
                new Point(-LayoutUtil.dip2px(mActivity, 40),
                        LayoutUtil.dip2px(mActivity, 40)),
                true);
    }

    /**
     * The dialog is requested before the reward; on the UI thread runOnUiThread runs it at once,
     * so its firstGift check sees the flag before giveVivoVipReward sets it, then the daily flag
     * is saved and the button hidden.
     */
    static void vv_tequan_reward() {
        Log.e("tequan", "vv_tequan_reward");
        postShowTqDialog(false);
        giveVivoVipReward();
        is_from_game_center = false;
        pvVVIconCounter.lSaveValue(true);
        hideVVipButton();
    }

    /**
     * Creates pvVVIconCounter on first use; game center launches that pass lGetValue(true) are
     * rewarded at once, while other cases show the button only when lGetValue(false) is false.
     */
    private static void vvipTequan() {
        Log.e("tequan", "realShowTequan");
        if (!once_vv) {
            return;
        }
        once_vv = false;

        if (null == pvVVIconCounter) {
            pvVVIconCounter = new PrefUtil(mActivity, "is_today_ok_", true);
        }
        if (is_from_game_center) {
            if (pvVVIconCounter.lGetValue(true)) {
                vv_tequan_reward();
            } else {
                if (!pvVVIconCounter.lGetValue(false)) {
                    showVvipButton();
                }
            }
        } else {
            if (!pvVVIconCounter.lGetValue(false)) {
                showVvipButton();
            }
        }

    }

    /**
     * Only changes visibility, on the UI thread, and does nothing before showVvipButton has
     * created the button.
     */
    public static void triggerVvButton(boolean off) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != vvButton) {
                    if (off) {
                        vvButton.setVisibility(View.GONE);
                    } else {
                        vvButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void vivoApiShowTqResult() {
        postShowTqResult();
    }

    /**
     * The flag is cleared at once so showVvipButton can add the button again, while the removal
     * itself is posted to the UI thread.
     */
    public static void hideVVipButton() {
        isVvButtonShowing = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LayoutUtil.getDecorView(mActivity).removeView(vvButton);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    public static void postShowTqDialog(final boolean fromClick) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTequanDialog(fromClick);
            }
        });
    }

    /**
     * The dialog and the vivo_vip_counter PrefUtil are created once and reused; firstGift is true
     * until giveVivoVipReward has stored its flag, and any exception is dropped.
     */
    private static void showTequanDialog(boolean fromClick) {
        try {
            if (null == tqDialog) {
                tqDialog = new PrepogativeDialog(mActivity);
            }

            if (pfVVip == null) {
                pfVVip = new PrefUtil(mActivity, "vivo_vip_counter", false);
            }
            final boolean firstGift = !pfVVip.lGetValue(false);
            tqDialog.setMessage(fromClick, firstGift);
            tqDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Once set, is_from_game_center stays true until vv_tequan_reward clears it; a match on the
     * fromPackage extra also clears once so postShowTqResult can schedule again.
     */
    public static void whereItFrom(Intent intent) {
        Log.e("game_center", "is_from_game_center 1");
        if (!is_from_game_center) {
            if (null != intent) {
                String str = intent.getStringExtra("fromPackage");
                Log.e("game_center", "is_from_game_center 2 " + str);
                if (!TextUtils.isEmpty(str)) {
                    if (str.equals("com.vivo.game")) {
                        Log.e("game_center", "is_from_game_center 3 ");
                        is_from_game_center = true;
                        once = false;
                    }
                }
            }
        }
        Log.e("game_center", "is_from_game_center " + is_from_game_center);
    }

    /**
     * Schedules vvipTequan 1500 ms later through mHandler only when once is false,
     * RopeUtil.canShowTq is true and the activity is alive; once is set first, so repeated resumes
     * schedule one check.
     */
    public static void postShowTqResult() {
        Log.e("VivoApi", "postShowTqResult " + once + " " + RopeUtil.canShowTq + " " + is_from_game_center);
        if (!once) {
            if (RopeUtil.canShowTq) {
                if (null != mActivity && !mActivity.isFinishing()) {
                    once = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vvipTequan();
                        }
                    }, 1500);
                }
            }
        }
    }
}
