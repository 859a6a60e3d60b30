/*
 * Keeps a reward video ad loaded and reports to the subclass whether each viewing earned the
 * reward. loadAd does not load at once: it posts a message to a main-looper handler with a delay,
 * so loads are spaced at least 10 seconds after the last real load of any instance. realLoadAd
 * then creates a fresh ad object and records the time. onAdReady marks the ad ready, and showAd
 * plays it once. onRewardVerify records success. onAdClose queues the next load and then calls
 * onRewardSuccess or onRewardFailed. Failed loads simply call loadAd again.
 */
package com.vivo.income;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public abstract class AbsVideo implements UnifiedVivoRewardVideoAdListener {
   private static final String Tag = "视频广告";
   UnifiedVivoRewardVideoAd mVideoAd;
   private boolean isReady = false;
   private String mPosId;
   Activity mActivity;
   Handler mHandler;
   private static final int Code_Load_Ad = 272;
   /**
    * Static, so the 10-second spacing covers all instances together.
    */
   private static long last_load_time_stamp = 0;
   public AbsVideo(Activity activity, String postionId) {
      this.mActivity = activity;
      this.mPosId = postionId;
      // Bound to the activity's main looper, so realLoadAd runs on the main thread whichever
      // thread calls loadAd.
      mHandler = new Handler(this.mActivity.getMainLooper()) {
         @Override
         public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Code_Load_Ad) {
               realLoadAd();
            }
         }
      };
   }
   /**
    * 开发者调用，询问广告是否已经下载好
    * @return true-已经加载好，可以进行展示
    */
   public boolean isAdReady() {
      Log.e(Tag, "isAdReady " + isReady);
      return isReady && mVideoAd != null;
   }
   //加载广告
   private void realLoadAd() {
      AdParams.Builder builder = new AdParams.Builder(mPosId);
      mVideoAd = new UnifiedVivoRewardVideoAd(mActivity, builder.build(), this);
      mVideoAd.loadAd();
      last_load_time_stamp = System.currentTimeMillis();
   }
   public void loadAd() {
      // Example: last load at 100000 ms, now 103000 gives 100000 + 10000 - 103000 = 7000 ms of
      // delay; now 115000 gives -5000, which becomes 30 ms.
      long dTime = last_load_time_stamp + 10 * 1000 - System.currentTimeMillis();
      if(dTime < 0) {
         dTime = 30;
      }
      if(mHandler != null) {
         // Removing the queued message first merges repeated calls into one scheduled load.
         mHandler.removeMessages(Code_Load_Ad);
         mHandler.sendEmptyMessageDelayed(Code_Load_Ad, dTime);
      }
   }
   /**
    * 开发者调用，展示广告
    */
   public void showAd(Activity activity) {
      if (isAdReady()) {
         mVideoAd.showAd(activity);
      }
      // Cleared even when nothing was shown, so each loaded ad can be offered only once.
      isReady = false;
   }
   /**
    * Set only by onRewardVerify during a viewing, and read and reset when the ad closes.
    */
   boolean success = false;
   public abstract void onRewardFailed(int code, String msg);
   public abstract void onRewardSuccess();
   private void onVedioEnd() {
      loadAd();
   }


   @Override
   public void onAdClick() {
   }

   @Override
   public void onAdClose() {
      // The next load is queued before the result is reported, so a new ad is already on its way.
      onVedioEnd();
      if(! success) {
         onRewardFailed(0, "广告播放失败");
      }else {
         onRewardSuccess();
      }
      // Reset so that the next viewing starts without a reward.
      success = false;
   }

   @Override
   public void onRewardVerify() {
      Log.e(Tag, "onRewardVerify");
      success = true;
   }

   @Override
   public void onAdShow() {
   }



   @Override
   public void onAdReady() {
      isReady = true;
   }

   @Override
   public void onAdFailed(VivoAdError error) {
      // Retries have no limit; each failure reschedules, and the 10-second spacing from the last
      // real load governs how often they run.
      loadAd();
   }
}
