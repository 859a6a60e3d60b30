/*
 * Bridges a Unity game with a pluggable Android channel API for ads, rewarded video, payments and
 * login, and adds local dialogs and floating icons for free gems, check-in and lottery. All state
 * is static. initLib prepares the application; onActivityCreate stores the activity and channel
 * and builds a main-looper Handler; most post* methods then queue messages on that Handler, so
 * onActivityCreate must run before them. Non-video ads are gated by forceNoAds, which holds until
 * real_init_app detects a SIM card and whenever the control level from setCtrtr is 0. Results go
 * back to Unity through UnitySendMessage, or to a single pending RewardCallback when one is
 * registered.
 */
package com.google.rope;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.rope.api.AdsType;
import com.google.rope.api.IChannelApi;
import com.google.rope.api.IHookApi;
import com.google.rope.api.IInjectApi;
import com.google.rope.api.RewardCallback;
import com.mellatro.CheckInDialog;
import com.mellatro.FreeGemsDialog;
import com.mellatro.LotteryDialog;
import com.mellatro.TaskFreeGemsDialog;
import com.zalvivik.renyong.protocal.ChannelFailedActivity;
import com.zalvivik.renyong.protocal.ProtoclApi;
import com.zalvivik.renyong.util.AgeHint;
import gamelib.view.FeedBackGame;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import util.DailyCounterUtil;
import util.HolidayCheck;
import util.RopeReward;

/**
 * Implements the three dialog listener interfaces so that a fresh instance can be handed to each
 * dialog. The instances hold no state of their own beyond the shared statics.
 */
public class RopeUtil implements FreeGemsDialog.FreeGemsDialogListener, CheckInDialog.CheckInDialogListener, LotteryDialog.LotteryDialogListener {
    /**
     * Channel implementation supplied by onActivityCreate. Many methods fall back to local
     * behaviour while it is null: toasts, instant success or confirmation dialogs. initLib,
     * real_init_app, postShowAdWidthDelay, canShowAds and setCanShowTq call it without a null
     * check.
     */
    public static IChannelApi iApi;
    /**
     * Last activity passed to onActivityCreate; every toast, dialog and decor-view overlay uses
     * it.
     */
    private static Activity mActivity = null;

    /**
     * Created in onActivityCreate on the activity's main looper, so queued work runs on the UI
     * thread. It is null before that, so post* methods must not be called earlier.
     */
    private static Handler mHandler = null;
    /**
     * Filled only by the constructor, which writes the same key for every instance and overwrites
     * the previous value.
     */
    private static Map<Integer, String> map = new HashMap<>();

    /**
     * Message what codes dispatched in handleMessage. Post methods that call removeMessages first
     * keep at most one pending message per code. The version-text posts do not remove first and
     * can queue several.
     */
    private static final int Code_Pay = 110;
    private static final int Code_Send = 111;
    private static final int Code_Show_Right_Tv = 112;
    private static final int Code_Hide_Right_Tv = 113;

    private static final int Code_Show_Banner = 114;
    private static final int Code_Show_Inter = 115;
    private static final int Code_Show_Video = 116;

    /**
     * There is one load code per AdsType, so a pending Banner load and a pending Video load do not
     * cancel each other; getCodeByType picks the code and the AdsType travels in obj.
     */
    private static final int Code_Post_Load_Ads_Banner = 117;
    private static final int Code_Post_Load_Ads_Inter = 118;
    private static final int Code_Post_Load_Ads_Native = 119;
    private static final int Code_Post_Load_Ads_Vedio = 120;
    private static final int Code_Post_Load_Ads_ALL = 121;
    /**
     * Native show code; its value only needs to differ from every other code on the shared
     * Handler.
     */
    private static final int Code_Show_Native = 1161;

    /**
     * Delay in ms for the next native show. postShowNative consumes it and resets it to 500;
     * showTaskReward raises it to 800 just before calling postShowNative.
     */
    static long native_ads_delay = 500;

    /**
     * Codes for the reward button, the reward ad and the timed task-reward dialog.
     */
    private static final int Code_Post_Show_Button = 150;
    private static final int Code_Post_Hide_Button = 151;
    private static final int Code_Post_Show_Reward = 152;
    private static final int Code_Post_Show_Task_Reward = 153;

    //  激励按钮是否正在显示
    private static boolean isRewardButtonShowing = false;

    private static ImageView rewardButton;

    /**
     * Counts how often the count-4 path of postShowRewardAds has run; the button is re-scheduled
     * only while this is below 5.
     */
    public static int freeGemsCount = 0;

    /**
     * Back-press exit gate. showRightText opens it and hideRightText closes it, so backPressed
     * does nothing while the version text is hidden.
     */
    private static boolean canExit = true;
    /**
     * Time of the first press of a pending double press, compared in backPressed against interval
     * (2000 ms).
     */
    private static long lastBackPressTime = 0;
    private static long interval = 2000;

    static boolean flag_can_show_static_center_ads = true;//为 false 时不展示插屏广告

    /**
     * Each instance puts the same entry into the static map; instances are created only to serve
     * as dialog listeners.
     */
    public RopeUtil() {
        map.put(2, "2号皮肤");
    }

    /**
     * True while the control level is 0 or no SIM card was detected. has_sim_card starts false, so
     * this stays true until real_init_app runs with the protocol accepted. Callers still let
     * AdsType.Video through.
     */
    public static boolean forceNoAds() {
        return (getAdsCtr() == 0) || !has_sim_card; // 0 表示不展示广告

    }

    /**
     * Stores the channel names and the Application, then initialises analytics, other ads and
     * holiday checks before real_init_app, so those SDKs exist before that one-time start. iApi
     * must already be assigned, because the brand check at the end calls it. When that check
     * fails, the main activity class is replaced by ChannelFailedActivity.
     */
    public static void initLib(Application app, String umeng, String kezi) {
        RopeConfig.UMENG_CHANNEL = umeng;
        RopeConfig.KEZI_CHANNEL = kezi;
        RopeUtil.mApp = app;
        UmengUtils.preInit(app);
        OtherADS.init_other_ads(app);

        HolidayCheck.init(app);
        real_init_app();
        ProtoclApi.init(new RopeConfig());

        FeedBackGame.feed_back_msg = "客服QQ: 10000000";

        if (iApi.checkBrandFailed()) {
            RopeConfig.mainActivityClass = ChannelFailedActivity.class;
        }
    }

    private static Application mApp;

    /**
     * Must run before any post* method. Optional capabilities are detected by casting: a channel
     * that also implements IHookApi overrides canShowAds and the auth and feedback triggers, and
     * one implementing IInjectApi supplies the dialogs and extra hooks. Each handler case
     * dispatches to the method named in it. After setup, all ad types are queued for loading 500
     * ms later.
     */
    public static void onActivityCreate(Activity activity, IChannelApi api) {
        mActivity = activity;
        iApi = api;
        if (iApi instanceof IHookApi) {
            iHookApi = (IHookApi) iApi;
        }
        if (iApi instanceof IInjectApi) {
            iInjectApi = (IInjectApi) iApi;
        }

        tfgd = new TaskFreeGemsDialog(mActivity);
        OtherADS.init_activity(mActivity);

        mHandler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Code_Show_Banner: {
                        showAdsByType(AdsType.Banner);
                        break;
                    }
                    // Inter shows are dropped, not deferred, while the free-gems dialog has
                    // cleared flag_can_show_static_center_ads.
                    case Code_Show_Inter: {
                        Log.e("ads_show_inter", "Code_Show_Inter " + flag_can_show_static_center_ads);
                        if (flag_can_show_static_center_ads)
                            showAdsByType(AdsType.Inter);
                        break;
                    }
                    case Code_Show_Native: {
                        showAdsByType(AdsType.Native);
                        break;
                    }
                    case Code_Show_Video: {
                        showAdsByType(AdsType.Video);
                        break;
                    }
                    // Load messages carry their AdsType in obj, as set by postLoadAds.
                    case Code_Post_Load_Ads_Banner:
                    case Code_Post_Load_Ads_Inter:
                    case Code_Post_Load_Ads_Native:
                    case Code_Post_Load_Ads_Vedio:
                    case Code_Post_Load_Ads_ALL: {
                        AdsType at = (AdsType) msg.obj;
                        loadAds(at);
                        break;
                    }
                    case Code_Show_Right_Tv:
                        showRightText();
                        break;
                    case Code_Hide_Right_Tv:
                        hideRightText();
                        break;

                    case Code_Post_Show_Button:
                        showRewardButton();
                        break;

                    case Code_Post_Hide_Button:
                        hideRewardButton();
                        break;

                    case Code_Post_Show_Reward:
                        showRewardAds();
                        break;

                    case Code_Post_Show_Task_Reward:
                        showTaskReward();
                        break;

                    // Code_Send is accepted but does nothing.
                    case Code_Send: {
                        break;
                    }
                    case Code_Five_Minits_Trigger: {
                        fiveMinitsTrigger();
                        break;
                    }
                    // Payment runs here so that do_code_pay, and its fallback dialog, run on the
                    // UI thread.
                    case Code_Pay: {
                        String itemId = (String) msg.obj;
                        do_code_pay(itemId);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
        //右侧版本信息textView
        rightTextView = LayoutUtil.getRightVersionTextView(activity);

        // Goes through postLoadAds, so while forceNoAds holds only a Video load is queued, still
        // 500 ms out.
        postLoadAds(AdsType.All, 500);

        AgeHint.showAgeHint(mActivity, 5000);
        FeedBackGame.postShowFeedBackIcon(mActivity, 5 * 1000, 10, 150);

    }

    static TextView rightTextView;


    /**
     * Without a channel this does nothing. All expands into four separate load requests.
     */
    public static void loadAds(AdsType at) {
        if (iApi != null) {
            //All 时把所有的广告类型都加载一遍
            if (at == AdsType.All) {
                iApi.channelApiLoadAds(AdsType.Banner);
                iApi.channelApiLoadAds(AdsType.Inter);
                iApi.channelApiLoadAds(AdsType.Video);
                iApi.channelApiLoadAds(AdsType.Native);
            } else {
                iApi.channelApiLoadAds(at);
            }
        }

    }

    /**
     * All and any unlisted type share the ALL code, so a pending All load is replaced by a later
     * All load but not by a single-type load.
     */
    private static int getCodeByType(AdsType at) {
        switch (at) {
            case Banner:
                return Code_Post_Load_Ads_Banner;
            case Inter:
                return Code_Post_Load_Ads_Inter;
            case Native:
                return Code_Post_Load_Ads_Native;
            case Video:
                return Code_Post_Load_Ads_Vedio;
            case All:
            default:
                return Code_Post_Load_Ads_ALL;
        }
    }


    /**
     * Replaces any pending load with the same code, so a burst of requests collapses into the last
     * one, timed from the last call. Example: while forceNoAds is true, All becomes a Video load
     * 500 ms out, and Banner is dropped.
     */
    public static void postLoadAds(AdsType at, long delay) {

        if (forceNoAds() && at != AdsType.Video) {
            //force-no-ads 时只加载 video
            if (at == AdsType.All) {
                postLoadAds(AdsType.Video, 500);
            }
            return;
        }


        Message m = new Message();
        int what = getCodeByType(at);

        m.what = what;
        m.obj = at;
        mHandler.removeMessages(what);
        mHandler.sendMessageDelayed(m, delay);
    }

    /**
     * isRunning gates showTaskReward; onPause clears it, so the task dialog is retried later
     * instead of shown while paused.
     */
    public static void onResume(Activity activity) {
        UmengUtils.onResume(activity);
        isRunning = true;

    }

    public static void onPause(Activity activity) {
        UmengUtils.onPause(activity);
        isRunning = false;
    }

    /**
     * Maps store item ids to the numeric product types used by the channel, and unknown ids fall
     * back to 100. itemType2Id is its inverse, so "com.iap.money400" goes to 400 and back.
     */
    private static int itemId2Type(String id) {
        switch (id) {
            case "com.iap.money100":
                return 100;
            case "com.iap.money200":
                return 200;
            case "com.iap.money400":
                return 400;
            case "com.iap.money800":
                return 800;
            case "com.iap.money1600":
                return 1600;
            case "com.iap.moneyads":
                return 10;
            case "com.iap.moneyfree":
                return 11;
            default:
                return 100;
        }
    }

    /**
     * With a channel, the numeric type and the name from productNameByType go to channelApiDoPay;
     * that name is null for types 10 and 11. Without a channel, a confirmation dialog grants the
     * purchase locally. Example: "com.iap.money200" gives 200, then onPaySuccess(200), and Unity
     * receives "com.iap.money200".
     */
    private static void do_code_pay(String itemId) {
        if (iApi != null)
        {
            int item = itemId2Type(itemId);
            iApi.channelApiDoPay(productNameByType(item), item);
        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(mActivity);
            b.setTitle("购买宝石");
            b.setNegativeButton("取消", null);
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int type = itemId2Type(itemId);
                    onPaySuccess(type);
                }
            });
            b.create().show();

        }
    }

    /**
     * Runs the purchase on the Handler after 500 ms; a second call within that window replaces the
     * first item.
     */
    public static void postBuy(String itemId) {
        Message message = new Message();
        message.what = Code_Pay;
        message.obj = itemId;
        mHandler.removeMessages(Code_Pay);
        mHandler.sendMessageDelayed(message, 500);
    }

    /**
     * Checks and shows straight through the channel, skipping forceNoAds, the hook override and
     * multiTSoon. It needs a non-null iApi when the delay expires.
     */
    public static void postShowAdWidthDelay(AdsType t, long tm) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iApi.channelApiCanShowAds(t))
                    iApi.channelApiShowAds(t);
            }
        }, tm);
    }


    /**
     * Debounced banner show: repeated calls within 500 ms keep only the last.
     */
    public static void postShowBanner() {
        if (forceNoAds())
            return;
        mHandler.removeMessages(Code_Show_Banner);
        mHandler.sendEmptyMessageDelayed(Code_Show_Banner, 500);

    }

    /**
     * Same as postShowBanner with a caller-chosen delay; it also replaces a pending show from
     * postShowBanner.
     */
    public static void postShowBannerWithTimeMillis(long delay) {
        if (forceNoAds())
            return;
        mHandler.removeMessages(Code_Show_Banner);
        mHandler.sendEmptyMessageDelayed(Code_Show_Banner, delay);
    }

    /**
     * Only removes the queued message; nothing already on screen is affected here.
     */
    public static void removeShowBannerMsg() {
        mHandler.removeMessages(Code_Show_Banner);
    }

    /**
     * Shares multiTSoon with postShowNative, so an inter request within a second of an accepted
     * inter or native request is dropped. The show itself still checks
     * flag_can_show_static_center_ads when the message fires.
     */
    public static void postShowInter() {
        Log.e("太多了","postShowInter");
        if (forceNoAds())
            return;

        //短时间内不重复展示
        if (multiTSoon())
            return;


        mHandler.removeMessages(Code_Show_Inter);
        mHandler.sendEmptyMessageDelayed(Code_Show_Inter, 500);
    }

    /**
     * Uses whatever native_ads_delay holds and then resets it to 500. If forceNoAds or multiTSoon
     * returns early, a raised value from showTaskReward remains for the next accepted call.
     */
    public static void postShowNative() {
        Log.e("太多了","postShowNative");
        if (forceNoAds())
            return;

        if (multiTSoon())
            return;


        mHandler.removeMessages(Code_Show_Native);
        mHandler.sendEmptyMessageDelayed(Code_Show_Native, native_ads_delay);
        native_ads_delay = 500;
    }

    /**
     * No forceNoAds check here, since rewarded video is allowed even without ads; showAdsByType
     * lets Video through too.
     */
    public static void postShowVedio() {
        mHandler.removeMessages(Code_Show_Video);
        mHandler.sendEmptyMessageDelayed(Code_Show_Video, 500);
    }

    /**
     * At most one pending reward listener. It is cleared when a success or failure is delivered;
     * without one, results go to Unity.
     */
    static RewardCallback rewardCallback = null;

    /**
     * Replaces any earlier unresolved callback, which then never hears back.
     */
    public static void postShowVedio(RewardCallback callback) {
        rewardCallback = callback;
        postShowVedio();
    }


    /**
     * Shows when canShowAds allows; otherwise it requests a load so a later call can succeed.
     * Without a channel it only shows a debug toast.
     */
    private static void showAdsByType(AdsType t) {
        if (forceNoAds() && t != AdsType.Video)
            return;

        if (iApi != null) {
            if (canShowAds(t)) {
                iApi.channelApiShowAds(t);
            } else {
                iApi.channelApiLoadAds(t);

                // A failed video reports to the pending callback and clears it, or else to Unity.
                if (t == AdsType.Video) {
                    onRewardAdsFailed("暂无广告，请稍候再试！");
                }
            }
        } else {
            Toast.makeText(mActivity, "Attemt show Ads " + t.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overlay icons and buttons are added directly to the window's decor view, above the game
     * content.
     */
    public static ViewGroup getDecorView() {
        return (ViewGroup) (mActivity.getWindow().getDecorView());
    }

    /**
     * This overload asks the channel, or allows the button when no channel exists; the
     * one-argument overload skips that check.
     */
    public static void postShowRewardButton() {
        if (forceNoAds())
            return;

        //由渠道决定能否显示激励按钮
        if (iApi == null || iApi.channelApiCanShowRewardButton())
            postShowRewardButton(500);
    }

    /**
     * Replaces any pending show, so the latest delay wins; postShowRewardAds uses it with 10 s.
     */
    public static void postShowRewardButton(long delay) {
        if (forceNoAds())
            return;

        mHandler.removeMessages(Code_Post_Show_Button);
        mHandler.sendEmptyMessageDelayed(Code_Post_Show_Button, delay);
    }

    public static void postHideRewardButton() {
        if (forceNoAds())
            return;

        mHandler.removeMessages(Code_Post_Hide_Button);
        mHandler.sendEmptyMessageDelayed(Code_Post_Hide_Button, 500);
    }

    /**
     * isRewardButtonShowing guards the addView, because adding a view that already has a parent
     * throws. The button is built once and reused. Tapping it removes it and asks Unity's AMenu to
     * open its free-gem dialog.
     */
    private static void showRewardButton() {
        if (forceNoAds())
            return;

        if (isRewardButtonShowing)
            return;
        if (rewardButton == null) {
            rewardButton = LayoutUtil.getImageView(mActivity, "reward_btn.png",

                    LayoutUtil.dip2px(mActivity, 50), LayoutUtil.dip2px(mActivity, 50),
                    Gravity.TOP | Gravity.RIGHT, // 相对界面的位置
                    new int[]{0, LayoutUtil.dip2px(mActivity, 80),
                            LayoutUtil.dip2px(mActivity, 80), 0}, // 离四个边得距离
                    getDecorView());
            rewardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideRewardButton();
                    UnityPlayer.UnitySendMessage("AMenu", "showDialogFreeGem", "");
                }
            });
        }
        isRewardButtonShowing = true;
        getDecorView().addView(rewardButton);
    }

    /**
     * Clears the flag first so showRewardButton can add the button again later.
     */
    private static void hideRewardButton() {
        isRewardButtonShowing = false;
        getDecorView().removeView(rewardButton);
    }

    /**
     * Every call queues a reward ad 500 ms out. Count 4 also hides the button, re-schedules it 10
     * s later while freeGemsCount is below 5, and then increments. With freeGemsCount running from
     * 0 to 4, the button returns five times; from the sixth such call on, this path no longer
     * re-schedules it.
     */
    public static void postShowRewardAds(int count) {
        mHandler.removeMessages(Code_Post_Show_Reward);
        mHandler.sendEmptyMessageDelayed(Code_Post_Show_Reward, 500);

        if (count == 4) {
            postHideRewardButton();
            if (freeGemsCount < 5)
                postShowRewardButton(10 * 1000);
            freeGemsCount++;

            if (iApi != null)
                iApi.channelApiOnShowRewardButtonAds();
        }
    }

    /**
     * Runs immediately on the UI thread rather than through the Handler. With no channel it grants
     * the reward at once.
     */
    public static void postShowVedioReward() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iApi != null) {
                    if (iApi.channelApiCanShowAds(AdsType.Video)) {
                        iApi.channelApiShowAds(AdsType.Video);
                    } else {
                        iApi.channelApiLoadAds(AdsType.Video);
                        onRewardAdsFailed("暂无广告，请稍候再试！");
                    }
                } else {
                    onRewardAdsSuccess();
                }

            }
        });
    }


    /**
     * A false result from channelApiShowReward counts as failure. For one specific channel name
     * the reward is granted as soon as the show starts; for other channels no result is reported
     * here. No channel means instant success.
     */
    public static void showRewardAds() {
        if (iApi != null) {
            if (!iApi.channelApiShowReward())
            {
                onRewardAdsFailed("暂无广告，请稍候再试！");
            } else {
                if ("Oppo".equals(RopeConfig.UMENG_CHANNEL)) {
                    onRewardAdsSuccess();
                }
            }
        } else {
            onRewardAdsSuccess();
        }
    }

    /**
     * Delivers to the pending callback once and clears it; otherwise Unity's AMenu receives
     * onRewardSuccess.
     */
    public static void onRewardAdsSuccess() {
        if (rewardCallback != null) {
            rewardCallback.onRewardSuccess();
            rewardCallback = null;
        } else {
            UnityPlayer.UnitySendMessage("AMenu", "onRewardSuccess", "");
        }
    }

    /**
     * With a pending callback, the callback decides what the user sees. Without one, a non-empty
     * message is toasted, and Unity is told both about the failure and to hide its panel.
     */
    public static void onRewardAdsFailed(String msg) {
        if (rewardCallback != null) {
            rewardCallback.onRewardFailed(msg);
            rewardCallback = null;
        } else {
            if (!TextUtils.isEmpty(msg))
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            UnityPlayer.UnitySendMessage("AMenu", "onRewardFailed", "");
            UnityPlayer.UnitySendMessage("AMenu", "onRewardHodePannelOnly", "");
        }
    }

    public static void hidePannel() {
        UnityPlayer.UnitySendMessage("AMenu", "onRewardHodePannelOnly", "");
    }

    /**
     * No removeMessages here, so repeated calls queue repeated shows or hides; the last one to
     * fire decides visibility and canExit.
     */
    public static void postShowVersionRightText() {
        mHandler.sendEmptyMessageDelayed(Code_Show_Right_Tv, 500);
    }

    public static void postHideVersionRightText() {
        mHandler.sendEmptyMessageDelayed(Code_Hide_Right_Tv, 500);
    }

    /**
     * Visibility also sets canExit, which ties back-button exit to the version text.
     */
    public static void showRightText() {
        rightTextView.setVisibility(View.VISIBLE);
        canExit = true;
    }

    public static void hideRightText() {
        rightTextView.setVisibility(View.GONE);
        canExit = false;
    }

    /**
     * Starts cls with the launcher action and category and the new-task flag.
     */
    public static void statMainActivity(Activity activity, Class<?> cls) {
        Intent i = new Intent(activity, cls);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction("android.intent.action.MAIN");
        i.addCategory("android.intent.category.LAUNCHER");
        activity.startActivity(i);
    }


    /**
     * Converts the numeric type back to an item id for Unity's IAPManager; unknown types are
     * reported as "com.iap.money100".
     */
    public static void onPaySuccess(int productType) {
        UnityPlayer.UnitySendMessage("IAPManager", "onBuySuccess", itemType2Id(productType));
    }

    private static String itemType2Id(int productType) {
        switch (productType) {
            case 100:
                return "com.iap.money100";
            case 200:
                return "com.iap.money200";
            case 400:
                return "com.iap.money400";
            case 800:
                return "com.iap.money800";
            case 1600:
                return "com.iap.money1600";
            case 10:
                return "com.iap.moneyads";
            case 11:
                return "com.iap.moneyfree";
            default:
                return "com.iap.money100";
        }
    }

    /**
     * Shows the given message and closes the Unity panel.
     */
    public static void onPayFailed(int productType, String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        UnityPlayer.UnitySendMessage("AMenu", "onRewardHodePannelOnly", "");

    }

    /**
     * With a channel, exit is left to it; otherwise Unity's AMenu is asked to close the
     * application.
     */
    public static void onGameExit() {
        if (iApi != null) {
            iApi.channelApiOnGameExit();
        } else {
            UnityPlayer.UnitySendMessage("AMenu", "LocalCloseApplication", "");
        }
    }

    public static void onDestroy(Activity activity) {

    }

    public static void onEvent2(Context c, String event, String key, Object value) {
        UmengUtils.onEvent2(c, event, key, String.valueOf(value));

    }

    /**
     * A second press within interval exits. Example: a press at t=0 toasts and records 0, and a
     * press at 1500 calls onGameExit. A press at 2500 would instead toast again and restart the
     * window from 2500.
     */
    public static void backPressed() {
        if (!canExit)
            return;
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime < interval) {

            onGameExit();

        } else {
            Toast.makeText(mActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
        }

    }

    /**
     * Price per product type; types other than the five listed give -1.
     */
    public static double productAmountByType(int type) {
        switch (type) {
            case 100:
                return 0.01;
            case 200:
                return 6.0;
            case 400:
                return 10.0;
            case 800:
                return 20.0;
            case 1600:
                return 198;
        }
        return -1;
    }

    /**
     * Returns null for types without a name, including 10 and 11 from itemId2Type.
     */
    public static String productNameByType(int type) {
        switch (type) {
            case 100:
                return "购买25宝石";
            case 200:
                return "购买500宝石";
            case 400:
                return "购买1375宝石";
            case 800:
                return "购买2875宝石";
            case 1600:
                return "购买35000宝石";
        }
        return null;
    }

    /**
     * Ad control level read by getAdsCtr. The default is 1, and 0 switches ads off through
     * forceNoAds.
     */
    private static int ctrtr = 1;

    public static void setCtrtr(int ctr) {
        ctrtr = ctr;
        Log.e("Holo_Debug", "ads_ctr " + ctrtr);
    }

    public static void initAd(boolean inserted) {
        if (iApi != null) {
            iApi.channelApiInitAd(inserted);
        }
    }

    /**
     * Forces level 0 without a SIM card, so taskRewardDelay and defaultRateShowCenter treat such a
     * device like a level-0 setting.
     */
    public static int getAdsCtr() {
        if (!has_sim_card)
            return 0;
        return ctrtr;
    }

    /**
     * Non-video ads are refused under forceNoAds. A hook channel then has the final say; otherwise
     * the base channel is asked, which requires iApi.
     */
    public static boolean canShowAds(AdsType t) {
        if (forceNoAds() && t != AdsType.Video) {//无广告时只允许 video
            return false;
        }
        if (iHookApi != null) {
            return iHookApi.hookapiCanShowAds(t);
        }

        boolean flag = iApi.channelApiCanShowAds(t);
        Log.e("Holo_Debug", "" + ctrtr + " " + t + " " + flag);
        return flag;
    }

    public static void handleDropOrder() {
        if (iApi != null) {
            iApi.channelApiHandleOrderDrop();
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread; nothing happens without an
     * activity or with an empty message.
     */
    public static void showToast(final String msg) {
        if (mActivity != null && !TextUtils.isEmpty(msg))
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Always returns true; the random value is only logged.
     */
    public static boolean rateSwitchBanner() {
        double random = Math.random();
        Log.e("Holo_Debug", "rateSwitchBanner - random = " + random + " adsctr " + random);

        return true;
    }

    /**
     * Returns null when the metadata bundle is missing, the key is absent or the package lookup
     * fails.
     */
    public static String getMetaData(Activity activity, String key) {
        String value = null;
        PackageManager packageManager = activity.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                value = applicationInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Shows an interstitial without the usual gates: forceNoAds, multiTSoon and the free-gems flag
     * are not checked.
     */
    public static void postShowZeroInter() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iApi != null)
                    iApi.channelApiShowAds(AdsType.Inter);
            }
        });

    }

    public static void postShowInterAdsInterval() {
        if (iApi != null)
            iApi.channelPostShowInterAdsInterval();
    }

    /**
     * The channel decides when present; otherwise defaultRateShowCenter.
     */
    public static boolean rateShowCenter(int i) {
        if (iApi != null)
            return iApi.rateShowCenter(i);
        return defaultRateShowCenter(i);
    }

    /**
     * Picks a probability from the control level and draws once. Example: level 2 gives rate 0.3,
     * so a draw of 0.25 returns true and 0.4 returns false. Levels outside 0 to 5 keep rate 0.0
     * and always return false.
     */
    public static boolean defaultRateShowCenter(int i) {
        double random = Math.random();
        double rate = 0.0;
        switch (getAdsCtr()) {
            case 0:
            case 1:
            case 3:
                rate = 0.5;
                break;
            case 2:
                rate = 0.3;
                break;
            case 4:
            case 5:
                rate = 0.7;
                break;
        }

        return random < rate;
    }

    /**
     * Dialogs must be shown on the UI thread, hence the runOnUiThread wrapper.
     */
    public static void postShowFreeGems() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFreeGems();
            }
        });
    }

    /**
     * Created once and reused, by the inject channel when present, and bound to the activity that
     * was current at creation.
     */
    static FreeGemsDialog freeGemsDialog;

    /**
     * Requires DailyCounterUtil to report usable time; otherwise it only shows a toast.
     * Interstitials are suppressed while the dialog is open, and both button handlers switch them
     * back on.
     */
    public static void showFreeGems() {

        if (!DailyCounterUtil.isTimeAvailable()) {
            showToast("网络不可用，请联网后继续！");
            return;
        }
        if (freeGemsDialog == null) {
            if (iInjectApi != null) {
                freeGemsDialog = iInjectApi.getFreeGemsDialog(mActivity);
            } else {
                freeGemsDialog = new FreeGemsDialog(mActivity);
            }

            freeGemsDialog.setOnclickListener(new RopeUtil());
        }
        freeGemsDialog.setMessage();

        flag_can_show_static_center_ads = false;
        freeGemsDialog.show();
    }

    public static void setFlagCanShowStaticCenterAds(boolean show) {
        flag_can_show_static_center_ads = show;
    }

    /**
     * The daily counter, the reward and the resume happen only in the video callback. The
     * interstitial flag is restored at once, before the video resolves.
     */
    @Override
    public void onFreeGemsPosBtnClicked(final FreeGemsDialog dialog, final RopeReward reward) {
        postShowVedio(new RewardCallback() {
            @Override
            public void onRewardSuccess() {
                DailyCounterUtil.addFreeGemsCounter(mActivity);
                giveReward(reward.item, reward.count);
                RopeUtil.showToast("钻石奖励已发放！");
                dialog.dismiss();
                stopOrContinue(false);
            }

            @Override
            public void onRewardFailed(String msg) {
                RopeUtil.showToast(msg);
                dialog.dismiss();
                stopOrContinue(false);
            }
        });
        flag_can_show_static_center_ads = true;
    }

    /**
     * Resumes the game and re-enables interstitials, with no reward.
     */
    @Override
    public void onFreeGemsNegBtnClicked(FreeGemsDialog dialog) {
        stopOrContinue(false);
        flag_can_show_static_center_ads = true;
    }

    /**
     * Created once and reused, like freeGemsDialog.
     */
    static CheckInDialog checkInDialog = null;

    public static void postShowCheckInDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCheckInDialog();
            }
        });
    }

    /**
     * If today's check-in is already recorded, the icon is hidden instead of opening the dialog.
     */
    private static void showCheckInDialog() {
        if (!DailyCounterUtil.isTimeAvailable()) {
            showToast("网络不可用，请联网后继续！");
            return;
        }
        if (DailyCounterUtil.isCheckedIn(mActivity)) {
            hideCheckInIcon();
            return;
        }
        if (checkInDialog == null) {
            if (iInjectApi != null) {
                checkInDialog = iInjectApi.getCheckInDialog(mActivity);
            } else {
                checkInDialog = new CheckInDialog(mActivity);
            }

            checkInDialog.setOnclickListener(new RopeUtil());
        }
        checkInDialog.setMessage();
        checkInDialog.show();
    }

    /**
     * On success, a null reward ends with a toast and a dismissal only: no check-in is recorded
     * and no resume is sent. Otherwise the check-in is recorded and the icon hidden before the
     * reward is given.
     */
    @Override
    public void onCheckInPosBtnClicked(final CheckInDialog dialog, final RopeReward reward) {
        postShowVedio(new RewardCallback() {
            @Override
            public void onRewardSuccess() {
                if (reward == null) {
                    RopeUtil.showToast("已连续签到15天，暂无签到奖励");
                    dialog.dismiss();
                    return;
                }
                DailyCounterUtil.checkIn(mActivity);
                postHideCheckInIcon();
                giveReward(reward.item, reward.count);
                RopeUtil.showToast("签到奖励 " + reward.name + " 已发放");
                dialog.dismiss();
                stopOrContinue(false);
            }

            @Override
            public void onRewardFailed(String msg) {
                RopeUtil.showToast(msg);
                dialog.dismiss();
                stopOrContinue(false);
            }
        });
    }

    /**
     * Closes and resumes with no reward.
     */
    @Override
    public void onCheckInNegBtnClicked(CheckInDialog dialog) {
        dialog.dismiss();
        stopOrContinue(false);
    }

    static LotteryDialog lotteryDialog = null;

    public static void postShowLotteryDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLotteryDialog();
            }
        });
    }

    private static void showLotteryDialog() {
        if (!DailyCounterUtil.isTimeAvailable()) {
            showToast("网络不可用，请联网后继续！");
            return;
        }
        if (lotteryDialog == null) {
            if (iInjectApi != null) {
                lotteryDialog = iInjectApi.getLotteryDialog(mActivity);
            } else {
                lotteryDialog = new LotteryDialog(mActivity);
            }

            lotteryDialog.setOnclickListener(new RopeUtil());
        }
        lotteryDialog.setMessage();
        lotteryDialog.show();
    }

    /**
     * Grants the drawn reward directly, without a video, through giveReward.
     */
    @Override
    public void onLotteryResult(LotteryDialog dialog, RopeReward reward) {
        giveReward(reward.item, reward.count);
        showToast(reward.name + " 已发放");
    }

    // 左上角图标的位置和尺寸（dp）
    private static int margin_left = 153;
    /**
     * Icons stack in one column at margin_left: more-game at 60 − 35 − 10 = 15 dp, lottery at 60
     * dp, and check-in at 60 + 35 + 10 = 105 dp.
     */
    private static int margin_top = 60;
    private static int icon_size = 35;

    private static ImageView lotteryIcon;
    static boolean isLotteryIconShowing = false;
    /**
     * Set by the post show and hide methods, so a deferred show honours the latest request.
     */
    private static boolean flag_show_lottory_icon = false;

    /**
     * The flag is set before the UI-thread hop, so if a later postHideLotteryIcon clears it first,
     * this runnable hides instead of showing.
     */
    public static void postShowLotteryIcon() {
        flag_show_lottory_icon = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLotteryIcon();
            }
        });
    }

    /**
     * Shows only when requested and a lottery chance remains; otherwise it hides.
     * isLotteryIconShowing prevents adding the view twice. The icon and its pulse animation are
     * created once.
     */
    public static void showLotteryIcon() {
        if (forceNoAds())
            return;

        if (isLotteryIconShowing)
            return;

        if (flag_show_lottory_icon && LotteryDialog.hasLotteryChance(mActivity)) {
            if (lotteryIcon == null) {
                lotteryIcon = LayoutUtil.getImageView(mActivity, "stick_man_icon_lottery.png",
                        LayoutUtil.dip2px(mActivity, icon_size), LayoutUtil.dip2px(mActivity, icon_size),
                        Gravity.TOP | Gravity.LEFT,
                        new int[]{LayoutUtil.dip2px(mActivity, margin_left),
                                LayoutUtil.dip2px(mActivity, margin_top), 0, 0},
                        getDecorView());
                lotteryIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postShowLotteryDialog();
                    }
                });
                setAnimation(lotteryIcon);
            }
            isLotteryIconShowing = true;
            getDecorView().addView(lotteryIcon);
        } else {
            hideLotteryIcon();
        }
    }

    public static void postHideLotteryIcon() {
        flag_show_lottory_icon = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLotteryIcon();
            }
        });
    }

    /**
     * Clears the flag so a later show can re-add the view.
     */
    private static void hideLotteryIcon() {
        isLotteryIconShowing = false;
        getDecorView().removeView(lotteryIcon);
    }

    private static ImageView checkInIcon;
    static boolean isCheckInIconShowing = false;
    private static boolean flag_show_check_in_icon = false;
    /**
     * Per-process latch for opening the check-in dialog automatically.
     */
    private static boolean show_check_in_once = false;

    public static void postShowCheckInIcon() {
        flag_show_check_in_icon = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCheckInIcon();
            }
        });
    }

    /**
     * Nothing happens while the icon is showing or once today's check-in is done. The first time
     * the icon appears while a video can be shown, the dialog opens by itself, once per process.
     */
    public static void showCheckInIcon() {
        if (forceNoAds())
            return;

        if (!isCheckInIconShowing && !DailyCounterUtil.isCheckedIn(mActivity)) {
            if (!flag_show_check_in_icon) {
                hideCheckInIcon();
                return;
            }
            if (checkInIcon == null) {
                checkInIcon = LayoutUtil.getImageView(mActivity, "stick_man_icon_check_in.png",
                        LayoutUtil.dip2px(mActivity, icon_size), LayoutUtil.dip2px(mActivity, icon_size),
                        Gravity.TOP | Gravity.LEFT,
                        new int[]{LayoutUtil.dip2px(mActivity, margin_left),
                                LayoutUtil.dip2px(mActivity, margin_top + icon_size + 10), 0, 0},
                        getDecorView());
                checkInIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postShowCheckInDialog();
                    }
                });
                setAnimation(checkInIcon);
            }
            isCheckInIconShowing = true;
            getDecorView().addView(checkInIcon);

            // 第一次显示图标时自动弹出签到
            if (!show_check_in_once && canShowAds(AdsType.Video)) {
                show_check_in_once = true;
                postShowCheckInDialog();
            }
        }
    }

    public static void postHideCheckInIcon() {
        flag_show_check_in_icon = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideCheckInIcon();
            }
        });
    }

    private static void hideCheckInIcon() {
        isCheckInIconShowing = false;
        getDecorView().removeView(checkInIcon);
    }

    private static ImageView moreGameIcon;
    static boolean isMoreGameIconShowing = false;
    static boolean needMoreGame = false;
    private static boolean flag_show_more_game_icon = false;

    /**
     * Sets the flag for every channel, but the native more-game view is requested only for one
     * specific channel name and only through the inject channel; showMoreGameIcon is not called
     * from here.
     */
    public static void postShowMoreGameIcon() {
        flag_show_more_game_icon = true;
        Log.e("more_game", "more_game_00");
        if (!RopeConfig.UMENG_CHANNEL.equals("Oppo"))
            return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iInjectApi != null)
                    iInjectApi.showNativeMoreGame();
            }
        });
    }

    /**
     * Requires needMoreGame and no icon already showing; if the show flag was cleared, it hides
     * instead. The icon's click handler is empty.
     */
    public static void showMoreGameIcon() {
        Log.e("more_game", "more_game_0");
        if (forceNoAds())
            return;

        Log.e("more_game", "more_game_1");
        if (!isMoreGameIconShowing && needMoreGame) {
            Log.e("more_game", "more_game_2");
            if (!flag_show_more_game_icon) {
                hideMoreGameIcon();
                return;
            }
            Log.e("more_game", "more_game_3");
            if (moreGameIcon == null) {
                moreGameIcon = LayoutUtil.getImageView(mActivity, "hutui_more_game.png",
                        LayoutUtil.dip2px(mActivity, icon_size), LayoutUtil.dip2px(mActivity, icon_size),
                        Gravity.TOP | Gravity.LEFT,
                        new int[]{LayoutUtil.dip2px(mActivity, margin_left),
                                LayoutUtil.dip2px(mActivity, margin_top - icon_size - 10), 0, 0},
                        getDecorView());
                moreGameIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                setAnimation(moreGameIcon);
            }
            Log.e("more_game", "more_game_4");
            isMoreGameIconShowing = true;
            getDecorView().addView(moreGameIcon);
        }
    }

    public static void postHideMoreGameIcon() {
        flag_show_more_game_icon = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideMoreGameIcon();
            }
        });
    }

    /**
     * Also clears needMoreGame, so showMoreGameIcon does nothing until that is set again.
     */
    private static void hideMoreGameIcon() {
        isMoreGameIconShowing = false;
        needMoreGame = false;
        getDecorView().removeView(moreGameIcon);
    }

    // 图标透明度循环闪烁
    public static void setAnimation(View view) {
        // Alpha runs from 0.3 to 1.0 over 1.5 s and back, repeating without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f);
        animator.setDuration(1500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    /**
     * Only these item names are checked for expiry by fiveMinitsTrigger; a deadline that
     * giveReward sets on any other name is not withdrawn by the timer.
     */
    private static final String[] timeLimitedItems
            = new String[]{"Monster", "4LevelVIP", "Railgun", "2LevelVIP", "Shotgun", "Pregunta"};


    /**
     * Timer code on the shared Handler; its value only needs to be unique among the codes.
     */
    private static final int Code_Five_Minits_Trigger = 4093;

    /**
     * Runs an expiry check at once and starts the five-minute cycle.
     */
    public static void startGameTrigger() {
        fiveMinitsTrigger();
    }

    // 每五分钟检查一次到期的限时道具
    private static void fiveMinitsTrigger() {
        // Re-arming first keeps a single pending timer; calling startGameTrigger again restarts
        // the five-minute wait.
        mHandler.removeMessages(Code_Five_Minits_Trigger);
        mHandler.sendEmptyMessageDelayed(Code_Five_Minits_Trigger, 1000 * 60 * 5);


//        检测时间限定道具
        for (String item : timeLimitedItems) {
            long deadLine = DailyCounterUtil.getItemDeadline(mActivity, item);
            // A deadline of 0 or less means no active time limit. An expired one is withdrawn, and
            // withDrawReward resets the stored deadline.
            if (deadLine > 0 && deadLine <= DailyCounterUtil.currentTimeMillis()) {
                withDrawReward(item);
            }
        }

    }

    public static void withDrawReward(String item) {
        DailyCounterUtil.resetItemDeadLine(mActivity, item);
        UnityPlayer.UnitySendMessage("AMenu", "withDrawReward", item);
    }

    // time 以 d / h 结尾时为限时道具，否则为数量
    public static void giveReward(String item, String time) {
        // "1" is the count sent for timed items. Traces: "3d" sets a 3-day deadline, then reaches
        // the else branch with time "1", giving count "1". "2h" sets a 2-hour deadline and keeps
        // count "1". "50" sends count "50". A non-numeric prefix before d or h makes
        // Long.parseLong throw NumberFormatException.
        String count = "1";
        if (time.endsWith("d")) {
            long period = DateUtils.DAY_IN_MILLIS * Long.parseLong(time.substring(0, time.length() - 1));
            DailyCounterUtil.setItemDeadline(mActivity, item, period);
            time = "1";
        }
        if (time.endsWith("h")) {
            long period = DateUtils.HOUR_IN_MILLIS * Long.parseLong(time.substring(0, time.length() - 1));
            DailyCounterUtil.setItemDeadline(mActivity, item, period);
        } else {
            count = time;
        }

        // Unity receives the item and the count separated by a tab.
        UnityPlayer.UnitySendMessage("AMenu", "giveReward", item + "\t" + count);
    }

    /**
     * true pauses and false resumes, both through Unity's AMenu.
     */
    public static void stopOrContinue(boolean flag) {
        if (flag)
            UnityPlayer.UnitySendMessage("AMenu", "PauseGame", "");
        else
            UnityPlayer.UnitySendMessage("AMenu", "ResumeGame", "");
    }

    /**
     * Returns false whenever time is unavailable, before the daily lookup.
     */
    public static boolean dailyOnceTrialItemAvailable(int tag) {
        if (!DailyCounterUtil.isTimeAvailable())
            return false;
        return DailyCounterUtil.dailyOnceTrialItem(mActivity, tag);
    }

    /**
     * Only tags present in RopeReward.trailRewards get a video; on success the reward is given and
     * toasted.
     */
    public static void trialItemVedio(int trial) {
        if (RopeReward.trailRewards.containsKey(trial)) {
            final RopeReward reward = RopeReward.trailRewards.get(trial);
            postShowVedio(new RewardCallback() {
                @Override
                public void onRewardSuccess() {
                    giveReward(reward.item, reward.count);
                    RopeUtil.showToast(reward.name + " 已发放");
                }

                @Override
                public void onRewardFailed(String msg) {
                    RopeUtil.showToast(msg);
                }
            });

        } else {
            showToast("没有试用");
        }
    }


    /**
     * Consumes both the down and the up event of a back press; only the down event reaches
     * onGameExit, so one press starts the exit flow once.
     */
    public static boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("KEYCODE_BACK", "event " + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                onGameExit();
            return true;
        }

        return false;
    }

    /**
     * Unlike dispatchKeyEvent, this sees only key-down events, so each back key-down triggers
     * onGameExit.
     */
    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Back键的处理
            onGameExit();
            return true; //已处理
        }
        return false;
    }


    /**
     * Stores the flag and posts a banner show whatever its value; postShowBanner does not read
     * csBanner.
     */
    public static void canShowBanner(boolean flag) {
        csBanner = flag;
        postShowBanner();
    }

    public static void postLogin() {
        if (iApi != null)
            iApi.channelApiGoLogin();
    }


    /**
     * Runtime permissions exist from API 23 (M); below that they are granted at install, so the
     * result is true. An empty array gives true, and the first permission not granted returns
     * false.
     */
    public static boolean isGrantExternalPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0才用动态权限
            return true;
        } else {
            if (permissions.length == 0) {
                return true;
            }
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean csBanner = true;
    public static boolean canShowTq = false;

    /**
     * Requires a channel; it sets the flag and then notifies the channel.
     */
    public static void setCanShowTq() {
        canShowTq = true;
        iApi.vivoApiShowTqResult();

    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called from a thread
     * that has one. Two seconds later, two items are granted with count "1".
     */
    public static void giveItem(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                RopeUtil.giveReward("BusinesCostume","1");
                RopeUtil.giveReward("DesertEagle","1");

            }
        },2 * 1000);
    }

    /**
     * Returns "" when the package lookup fails; versionName itself may be null.
     */
    public static String getVersionName(Context context){
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void checkShimingReward() {

        if (iInjectApi != null) {
            iInjectApi.checkShimingReward();
        }
    }

    public static void quit() {
        UnityPlayer.UnitySendMessage("AMenu", "quit", "");
    }

    /**
     * Any failure returns "", including an application label given as literal text, where labelRes
     * is 0 and getString throws.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Returns true as soon as any network reports CONNECTED; each entry checked is printed first.
     */
    public static boolean isNetworkAvailable(Activity act) {
        Context context = act.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Starts false, so forceNoAds holds until real_init_app detects a SIM.
     */
    public static boolean has_sim_card = false;

    /**
     * Latch that lets the body of real_init_app run once per process.
     */
    static boolean real_init_ok = false;

    /**
     * Only SIM_STATE_ABSENT gives false; READY, every other state and any exception give true.
     */
    public static boolean isSimCardInserted(Context context) {
        Log.e("xyz", "init insert");
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
            int simState = telManager.getSimState();//获得SIM卡状态
//        SIM_STATE_ABSENT没有插卡、SIM_STATE_READY有插卡
            if (simState == TelephonyManager.SIM_STATE_ABSENT) {
                return false;
            } else if (simState == TelephonyManager.SIM_STATE_READY) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Sets has_sim_card, so it must run before ads are expected. Calls made before the protocol is
     * accepted, or while the brand check fails, do nothing and leave the latch open, so a later
     * call can still start it.
     */
    public static void real_init_app() {
        if (ProtoclApi.getIsAgreeProtocol(mApp) &&
                !real_init_ok && !RopeUtil.iApi.checkBrandFailed()) {
            real_init_ok = true;
            has_sim_card = isSimCardInserted(mApp);
            if (iApi != null)
                iApi.realInit();


            UmengUtils.init();
        }
    }

    /**
     * Uses RopeConfig.mainActivityClass, which initLib may have replaced with
     * ChannelFailedActivity.
     */
    public static void startMainActivity(Activity act) {
        Intent intent = new Intent(act, RopeConfig.mainActivityClass);
        act.startActivity(intent);
    }


    /**
     * The splash needs protocol acceptance and every permission in RopeConfig.permissions.
     */
    public static boolean canShowSplash(Activity act) {

        return ProtoclApi.getIsAgreeProtocol(act) &&
                isGrantExternalPermissions(act, RopeConfig.permissions);
    }


    /**
     * Set only when the channel implements the interface; every use here checks it for null.
     */
    private static IHookApi iHookApi;
    private static IInjectApi iInjectApi;

    public static void triggerAuthIcon(boolean show) {
        if (iHookApi != null)
            iHookApi.triggerAuth(show);
    }

    /**
     * Switches to the UI thread before calling the hook.
     */
    public static void postTriggerFeedBack(final boolean show) {
        Log.e("MenuPanelManager", "postTriggerFeedBack " + show);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iHookApi != null)
                    iHookApi.triggerFeedback(show);
            }
        });
    }

    public static int mX;
    public static int mY;

    /**
     * Built in onActivityCreate for the current activity.
     */
    static TaskFreeGemsDialog tfgd;


    /**
     * Shows the task dialog only while the game is running, with a native ad 800 ms later.
     * Otherwise it waits another taskRewardDelay and retries, so the dialog is deferred rather
     * than lost.
     */
    static void showTaskReward() {
        if (isRunning) {
            tfgd.show();
            native_ads_delay = 800;
            postShowNative();
        } else {
            postShowTaskReward();
        }

    }

    /**
     * Delay by control level: levels 0, 1 and 4 give 3 minutes (180000 ms); 2 and 5 give 4; 3 and
     * 6 give 5. Any other level gives 7 days, which is 604800000 ms and still fits in an int.
     */
    static long taskRewardDelay() {

        switch (getAdsCtr()) {
            case 0:
            case 1:
            case 4:
                return 3 * 60 * 1000;
            case 2:
            case 5:
                return 4 * 60 * 1000;
            case 3:
            case 6:
                return 5 * 60 * 1000;
            default:
                return 7 * 24 * 3600 * 1000;
        }
    }

    /**
     * Replaces any pending task reward with one taskRewardDelay from now.
     */
    public static void postShowTaskReward() {
        mHandler.removeMessages(Code_Post_Show_Task_Reward);
        mHandler.sendEmptyMessageDelayed(Code_Post_Show_Task_Reward, taskRewardDelay());

    }

    /**
     * Lets the game report its pause state through the same flag that onResume and onPause set.
     */
    public static void isPaused(final boolean paused) {


        isRunning = !paused;


    }

    static boolean isRunning = false;
    static boolean once = false;


    /**
     * Only the first call starts the task-reward schedule; later calls return.
     */
    public static void startRunning() {
        if (once)
            return;
        once = true;
        isRunning = true;


        postShowTaskReward();
    }

    // 距上次调用不足 1 秒时返回 true
    static boolean multiTSoon() {

        // Example: a call is accepted at t=0. A call at 600 is too soon and does not move the
        // mark. A call at 1100 is accepted and sets the mark to 1100, so rejected calls never
        // extend the window.
        boolean soon = System.currentTimeMillis() - multi_to_soon < 1000;


        if (!soon)
            multi_to_soon = System.currentTimeMillis();

        return soon;



    }

    /**
     * Time of the last accepted call; 0 lets the first call pass.
     */
    static long multi_to_soon = 0;

    public static void postShowMultiNatives() {
        Log.e("太多了","postShowMultiNatives");

    }

    private static void fackVedioDialog() {
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isFreeGemsVedioReady() {
        return true;
    }

    public static int show_multi_natives_delay = 500;
    public static void showMultiNative() {
    }

    public static int multi = 1;
}
