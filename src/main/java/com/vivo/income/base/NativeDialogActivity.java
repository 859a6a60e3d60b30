/*
 * Shows one vivo native ad as a full-screen dialog activity and reports its lifecycle to a
 * NativeConfig. launchActivity stores the config and position id in static fields and starts the
 * activity. onCreate then picks layout A or B, requests ads and arms a 3-second watchdog. When
 * onADLoaded arrives, initView cancels the watchdog, and 100 ms later initViewA or initViewB fills
 * the views, binds the logo and privacy marks, registers the container with the SDK and reports
 * onAdShow. The closing flag is shared by Close, onADLoaded and onDestroy, so a late ad is not
 * drawn and onDestroy does not report onAdClose again after Close.
 */
package com.vivo.income.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilor.huochaizzx2.vivo.nativeads.VAdType;
import com.squareup.picasso.Picasso;
import com.vivo.ad.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.income.NativeConfig;
import com.vivo.income.VAHelper;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * Serves as both the SDK's load listener and the video media listener, so load results and
 * playback events both arrive in this activity.
 */
public class NativeDialogActivity extends Activity implements MediaListener, NativeAdListener {
  /**
   * Position id set by launchActivity before the activity starts; because it is static, a later
   * launch replaces it.
   */
  static String mPosId;
  public static String Tag = "NativeDialog";
  /**
   * Must be set by launchActivity before onCreate, which dereferences it; it is shared by every
   * instance of this activity.
   */
  private static NativeConfig nativeConfig;
  /**
   * First response from onADLoaded. Every render helper reads it, and only initViewB checks it for
   * null first.
   */
  private NativeResponse adItem;
  /**
   * Set by Close and onDestroy. Once true, onADLoaded skips rendering and onDestroy skips its own
   * onAdClose report.
   */
  private boolean closing = false;
  FrameLayout nativeContent;

  /**
   * Message id of the load watchdog posted from onCreate and cancelled by initView and onDestroy.
   */
  private static final int code_force_close = 273;
  Handler mHandler;

  NativeVideoView nvv;
  private VivoNativeAd vivoNativeAd;

  /**
   * Picks the layout and the renderer: true means the default layout with initViewA, false means
   * the _b layout with initViewB.
   */
  private boolean isA = true;

  @Override public void onVideoStart() {
    Log.e(Tag, "onVideoStart");
  }

  @Override public void onVideoPause() {
    Log.e(Tag, "onVideoPause");
  }

  @Override public void onVideoPlay() {
    Log.e(Tag, "onVideoPlay");
  }

  @Override public void onVideoError(VivoAdError vivoAdError) {
    Log.e(Tag, "onVideoError " + vivoAdError.getMsg());
  }

  @Override public void onVideoCompletion() {
    Log.e(Tag, "onVideoCompletion");
  }

  @Override public void onVideoCached() {

  }

  @Override public void onADLoaded(List<NativeResponse> list) {
    if (list != null && list.size() > 0) {
      Log.e(Tag, "onADLoaded");
      // Only the first response is used; any others in the list are ignored.
      adItem = list.get(0);
      // Skips building views if Close already started, for example after the watchdog fired, or
      // the activity is destroyed.
      if (!closing) {
        initView(isA);
      }
    } else {
      Log.e(Tag, "onADLoaded - no_ads");
    }
  }

  @Override public void onNoAD(AdError adError) {
    Log.e(Tag, "onNoAD " + adError);
    // Reports the failure. finish then leads to onDestroy, which, with closing still false, also
    // reports onAdClose.
    nativeConfig.onLoadAdsFailed(adError);
    finish();
  }

  @Override public void onAdShow(NativeResponse nativeResponse) {

  }

  @Override public void onClick(NativeResponse nativeResponse) {
    Log.e(Tag, "onClick");
  }

  /**
   * Marks closing at once so a late load is not rendered, then finishes and reports onAdClose
   * after 100 ms. Calling it twice posts a second finish and a second report.
   */
  private void Close() {
    closing = true;
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        finish();
        nativeConfig.onAdClose();
      }
    }, 100);
  }

  @SuppressLint("HandlerLeak") @Override protected void onCreate(Bundle savedInstanceState) {
    // The translucent status flag is added before the content view is set.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    super.onCreate(savedInstanceState);
    // Created on the main thread in onCreate, so the watchdog and the delayed renders run on the
    // same thread as the view updates.
    mHandler = new Handler() {
      @Override public void handleMessage(Message msg) {
        if (msg.what == code_force_close) {
          // Once an ad has loaded, isShowing is true and the watchdog leaves the dialog open.
          if (!isShowing) {
            //加载失败话也关闭
            Close();
          }
        }
      }
    };
    // Layout B is used only when sameSize() is false and getAdsCtr() is neither 0 nor 1. For
    // example, sameSize false with adsCtr 2 gives B, while adsCtr 1 always gives A.
    if (!(nativeConfig.sameSize() || nativeConfig.getAdsCtr() == 0
        || nativeConfig.getAdsCtr() == 1)) {
      isA = false;
      setContentView(R.layout.vivo_activity_native_ad_b);
    } else {
      setContentView(R.layout.vivo_activity_native_ad);
      isA = true;
    }
    NativeAdParams nativeAdParams = new NativeAdParams.Builder(mPosId)
        .setUsePrivacyAndPermission(true)
        .build();
    // The activity is passed as the NativeAdListener, so the result arrives in onADLoaded or
    // onNoAD.
    vivoNativeAd = new VivoNativeAd(this, nativeAdParams, this);
    vivoNativeAd.loadAd();
    hideBottomUIMenu();
    // Clearing first leaves a single pending watchdog. The dialog waits 3000 ms for onADLoaded
    // before calling Close.
    mHandler.removeMessages(code_force_close);
    mHandler.sendEmptyMessageDelayed(code_force_close, 3000);
  }

  /**
   * On API 12 to 18 this only hides the navigation bar. On API 19 and up it also hides the status
   * bar and uses sticky immersive mode, so a swipe shows the bars only briefly. Older versions are
   * left unchanged.
   */
  protected void hideBottomUIMenu() {
    // 隐藏虚拟按键，并且全屏
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
      View v = this.getWindow().getDecorView();
      v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      //for new api versions.
      View decorView = getWindow().getDecorView();
      int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      decorView.setSystemUiVisibility(uiOptions);
    }
  }

  /**
   * Sets isShowing and cancels the watchdog before rendering, so the 3-second timeout cannot close
   * a dialog whose ad has arrived. The layout work runs 100 ms later on the handler.
   */
  public void initView(boolean showA) {
    isShowing = true;
    mHandler.removeMessages(code_force_close);
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        if (showA) {
          initViewA();
        } else {
          initViewB();
        }
      }
    }, 100);
  }

  /**
   * Fills layout B in place. Material mode 4 shows the video view and mode 1 the three-image row.
   * Otherwise the first image URL goes into the large image view when the URL list exists. Any
   * exception while rendering closes the dialog instead of reporting onAdShow.
   */
  private void initViewB() {
    if (adItem != null) {
      View nativePanel = findViewById(R.id.vivo_mili_insert_panel);
      nativePanel.setVisibility(View.VISIBLE);
      View boxCloseBtn = findViewById(R.id.vivo_mili_insert_close);
      boxCloseBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          Close();
        }
      });
      boolean isVideoMode = false;
      try {
        Log.e(Tag, "initViewB" + adItem.getMaterialMode());
        if (adItem.getMaterialMode() == 4) {
          findViewById(R.id.iv_large_image).setVisibility(View.GONE);
          nvv = findViewById(R.id.nvv_video);
          nvv.setVisibility(View.VISIBLE);
          isVideoMode = true;
        } else if (adItem.getMaterialMode() == 1) {
          findViewById(R.id.iv_large_image).setVisibility(View.GONE);
          findViewById(R.id.ll_multi_image).setVisibility(View.VISIBLE);
          ImageView iconImage0 = findViewById(R.id.iv_image0);
          ImageView iconImage1 = findViewById(R.id.iv_image1);
          ImageView iconImage2 = findViewById(R.id.iv_image2);
          fullMultiImg(iconImage0, iconImage1, iconImage2);
        } else if (adItem.getImgUrl() != null) {
          findViewById(R.id.iv_large_image).setVisibility(View.VISIBLE);
          findViewById(R.id.ll_multi_image).setVisibility(View.GONE);
          ImageView largeImageView = findViewById(R.id.iv_large_image);
          Picasso.with(this).load(adItem.getImgUrl().get(0)).noFade().into(largeImageView);
        }

        TextView nativeTitle = findViewById(R.id.tv_app_title);
        TextView nativeDesc = findViewById(R.id.vivo_mili_insert_desc);
        nativeTitle.setText(adItem.getTitle());
        nativeDesc.setText(adItem.getDesc());

        final String icon = adItem.getIconUrl();
        // A null or empty icon URL hides the icon view, and a ".gif" suffix routes the icon
        // through Glide's GIF decoding.
        if (TextUtils.isEmpty(icon)) {
          findViewById(R.id.iv_app_icon).setVisibility(View.GONE);
        } else {
          ImageView mIconImg = findViewById(R.id.iv_app_icon);
          if (icon.endsWith(".gif")) {
            Glide.with(this).asGif().load(icon).into(mIconImg);
          } else {
            Glide.with(this).load(icon).into(mIconImg);
          }
        }

        renderAdLogoAndTag();

        // The logo sits 10 dp from the top-left of the container, and the privacy mark 75 dp down
        // at the left edge (see createLogoLayout and createPrivacyLayout).
        adItem.bindLogoView(createLogoLayout());

        adItem.bindPrivacyView(createPrivacyLayout());

        boolean showButton = true;
        boolean checkInstall = true;
        // Layout B always shows the app-info row and the action button, with the label chosen from
        // getAPPStatus.
        setButten(showButton, checkInstall);
        VivoNativeAdContainer nativePanelContainer = findViewById(R.id.vivo_mili_insert_panel);
        Log.e("vivo_native", "show native panel is null " + (nativePanelContainer == null));
        // 注册广告
        Button interactButton = findViewById(R.id.btn_install);
        // Video ads also register the NativeVideoView so the SDK drives playback. Setting
        // videoPlaying keeps onResume from calling start again until onPause clears the flag.
        if (nvv == null || !isVideoMode) {
          adItem.registerView(nativePanelContainer, interactButton);
        } else {
          adItem.registerView(nativePanelContainer, interactButton, nvv);
          nvv.start();
          videoPlaying = true;
          nvv.setMediaListener(this);
        }
        // Reached only when every step above succeeded.
        nativeConfig.onAdShow();
      } catch (Exception e) {
        Log.e("NativeAds", "showBbsNativeAds exception");
        Close();
      }
    } else {
      Log.e(Tag, "showNativeAds -no_ads");
    }
  }

  /**
   * Inflates the ad view into the panel and picks a sub-layout by material mode: 4 is video, -1 is
   * text with an icon, 1 is multi-image, 2 is a large image, and any other value is a tiny image
   * with a title. Unlike initViewB, it does not check adItem for null first.
   */
  private void initViewA() {
    nativeContent = findViewById(R.id.vivo_mili_insert_panel);
    View boxCloseBtn = findViewById(R.id.vivo_mili_insert_close);
    View boxNativeDesc = findViewById(R.id.vivo_mili_insert_panel_title);
    boxNativeDesc.setVisibility(View.VISIBLE);
    boxCloseBtn.setVisibility(View.VISIBLE);
    boxCloseBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Close();
      }
    });
    try {
      // Reset so that a video view from an earlier render is not registered or started for a
      // non-video ad.
      nvv = null;
      View adView = LayoutInflater.from(this).inflate(R.layout.vivo_native_ad_view, nativeContent);
      boolean showButton = false;
      boolean checkInstall = false;
      if (adItem.getMaterialMode() == 4) {
        setVideoAdView(adView);
        showButton = true;
        checkInstall = true;
        setIcons();
      } else if (adItem.getMaterialMode() == -1) {
        setNoImageAdView(adView);
      } else if (adItem.getMaterialMode() == 1) {
        showButton = true;
        checkInstall = true;
        setMultiAdView(adView);
        setIcons();
      } else if (adItem.getMaterialMode() == 2) {
        showButton = true;
        checkInstall = true;
        setLargeAdView(adView);
        setIcons();
      } else {
        showButton = true;
        checkInstall = true;
        setTinyImageView(adView);
        setIcons();
      }
      renderAdLogoAndTag();

      adItem.bindLogoView(createLogoLayout());

      adItem.bindPrivacyView(createPrivacyLayout());

      // Setting this to true shows the button in every mode that has the row, unless the ad-type
      // check below clears it.
      checkInstall = true;
      // For non-video modes, the ad type decides the row. AD_WEBSITE hides the whole app-info row.
      // AD_RPK keeps the row but hides the install button. Any other type shows both.
      if (showButton && adItem.getMaterialMode() != 4) {
        showButton = (adItem.getAdType() != VAdType.AD_WEBSITE);
        checkInstall = (adItem.getAdType() != VAdType.AD_RPK);
      }
      setButten(showButton, checkInstall);
      VivoNativeAdContainer nativeAdPanel = findViewById(R.id.rl_native_ad);

      Log.e("vivo_native", "show native panel is null " + (nativeAdPanel == null));
      // 注册广告
      Button interactButton = findViewById(R.id.btn_install);
      // nvv is non-null only after setVideoAdView, that is, only for material mode 4.
      if (nvv == null) {

        adItem.registerView(nativeAdPanel, interactButton);
      } else {
        adItem.registerView(nativeAdPanel, interactButton, nvv);
        nvv.start();
        nvv.setMediaListener(this);
      }
      nativeConfig.onAdShow();
    } catch (Exception e) {
      Log.e("NativeAds", "showNativeAds exception");
      Close();
    }
  }

  /**
   * Loads the app icon and sets the app-info description. Every layout-A mode except -1 uses it.
   */
  private void setIcons() {
    final String icon = adItem.getIconUrl();
    if (TextUtils.isEmpty(icon)) {
      findViewById(R.id.iv_app_icon).setVisibility(View.GONE);
    } else {
      ImageView mIconImg = findViewById(R.id.iv_app_icon);
      if (icon.endsWith(".gif")) {
        Glide.with(this).asGif().load(icon).into(mIconImg);
      } else {
        Glide.with(this).load(icon).into(mIconImg);
      }
    }
    TextView nativeDesc = findViewById(R.id.tv_app_desc);
    nativeDesc.setText(adItem.getDesc());
  }

  /**
   * Shows or hides the app-info row, and within it the action button. The button label follows
   * getAPPStatus: 0 gives "click to install", 1 gives "click to open", and any other value gives
   * "view details". The title is set only when the row is shown.
   */
  private void setButten(boolean showButton, boolean checkInstall) {
    if (!showButton) {
      findViewById(R.id.ll_app_info).setVisibility(View.GONE);
    } else {
      findViewById(R.id.ll_app_info).setVisibility(View.VISIBLE);
      if (!checkInstall) {
        findViewById(R.id.btn_install).setVisibility(View.GONE);
      } else {
        Button interactButton = findViewById(R.id.btn_install);
        switch (adItem.getAPPStatus()) {
          case 0:
            //"点击安装"按钮
            interactButton.setText("点击安装");
            break;
          case 1:
            //“点击打开”按钮
            interactButton.setText("点击打开");
            break;
          default:
            //"查看详情"按钮
            interactButton.setText("查看详情");
            break;
        }
      }
      TextView nativeTitle = findViewById(R.id.tv_app_title);
      nativeTitle.setText(adItem.getTitle());
    }
  }

  /**
   * Layout params for the SDK privacy mark: wrap content, 75 dp below the top and aligned left,
   * with the dp value passed through VAHelper.dp2px.
   */
  private FrameLayout.LayoutParams createPrivacyLayout() {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // 根据实际 UI 设计调整此处margin
    params.topMargin = VAHelper.dp2px(this, 75);
    // 根据实际UI设计修改此处 gravity
    params.gravity = Gravity.LEFT | Gravity.TOP;
    return params;
  }

  /**
   * Layout params for the SDK logo: wrap content, 10 dp from the top and left edges, with top-left
   * gravity.
   */
  private FrameLayout.LayoutParams createLogoLayout() {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // 根据实际 UI 设计调整此处margin
    params.topMargin = VAHelper.dp2px(this, 10);
    params.leftMargin = VAHelper.dp2px(this, 10);
    // 根据实际UI设计修改此处 gravity
    params.gravity = Gravity.LEFT | Gravity.TOP;
    return params;
  }

  /**
   * Picks the ad mark in priority order: first the SDK's logo bitmap, then a mark image URL loaded
   * with Picasso, and otherwise a text mark.
   */
  private void renderAdLogoAndTag() {
    ImageView adLogoView = findViewById(R.id.iv_ad_mark_logo);
    TextView adMarkTextView = findViewById(R.id.tv_ad_mark_text);
    if (adItem.getAdLogo() != null) {
      adLogoView.setVisibility(View.VISIBLE);
      adMarkTextView.setVisibility(View.GONE);
      adLogoView.setImageBitmap(adItem.getAdLogo());
    } else if (!TextUtils.isEmpty(adItem.getAdMarkUrl())) {
      adLogoView.setVisibility(View.VISIBLE);
      adMarkTextView.setVisibility(View.GONE);
      Picasso.with(this).load(adItem.getAdMarkUrl()).into(adLogoView);
    } else {
      // The text falls back from the mark text to the ad tag to "广告".
      String logoText = "";
      if (!TextUtils.isEmpty(adItem.getAdMarkText())) {
        logoText = adItem.getAdMarkText();
      } else if (!TextUtils.isEmpty(adItem.getAdTag())) {
        logoText = adItem.getAdTag();
      } else {
        logoText = "广告";
      }
      // "广告" is appended only when it is missing. A tag "abc" becomes "abc广告", while "广告" itself
      // stays unchanged.
      logoText = logoText.contains("广告") ? logoText : logoText + "广告";
      adMarkTextView.setVisibility(View.VISIBLE);
      adLogoView.setVisibility(View.GONE);
      adMarkTextView.setText(logoText);
    }
  }

  /**
   * Reads only the first image URL, so a null or empty list throws and initViewA's catch closes
   * the dialog.
   */
  private void setTinyImageView(View adView) {
    adView.findViewById(R.id.ll_tiny_img).setVisibility(View.VISIBLE);
    ImageView tinyImage = adView.findViewById(R.id.iv_tiny_img);
    TextView tinyTitle = adView.findViewById(R.id.tv_tiny_title);
    Picasso.with(this).load(adItem.getImgUrl().get(0)).into(tinyImage);
    tinyTitle.setText(adItem.getTitle());
  }

  /**
   * Storing the view in nvv is what makes initViewA register and start it as a video.
   */
  public void setVideoAdView(View mView) {
    nvv = mView.findViewById(R.id.nvv_video);
    nvv.setVisibility(View.VISIBLE);
  }

  private void setLargeAdView(View adView) {
    adView.findViewById(R.id.rl_large_img).setVisibility(View.VISIBLE);
    ImageView largeImg = adView.findViewById(R.id.iv_large_image);
    Picasso.with(this).load(adItem.getImgUrl().get(0)).noFade().into(largeImg);
  }

  /**
   * Loads as many of the first three image URLs as exist into the three views, in order. With two
   * URLs the third view gets no image, and a null or empty list loads nothing.
   */
  private void fullMultiImg(ImageView icon1, ImageView icon2, ImageView icon3) {
    if (adItem != null && adItem.getImgUrl() != null) {
      if (adItem.getImgUrl().size() > 2) {
        Picasso.with(this).load(adItem.getImgUrl().get(0)).noFade().into(icon1);
        Picasso.with(this).load(adItem.getImgUrl().get(1)).noFade().into(icon2);
        Picasso.with(this).load(adItem.getImgUrl().get(2)).noFade().into(icon3);
      } else if (adItem.getImgUrl().size() > 1) { // 2张图
        Picasso.with(this).load(adItem.getImgUrl().get(0)).noFade().into(icon1);
        Picasso.with(this).load(adItem.getImgUrl().get(1)).noFade().into(icon2);
      } else if (adItem.getImgUrl().size() > 0) {
        Picasso.with(this).load(adItem.getImgUrl().get(0)).noFade().into(icon1);
      }
    }
  }

  private void setMultiAdView(View adView) {
    adView.findViewById(R.id.ll_multi_image).setVisibility(View.VISIBLE);
    ImageView iconImage0 = adView.findViewById(R.id.iv_image0);
    ImageView iconImage1 = adView.findViewById(R.id.iv_image1);
    ImageView iconImage2 = adView.findViewById(R.id.iv_image2);
    fullMultiImg(iconImage0, iconImage1, iconImage2);
  }

  private void setNoImageAdView(View adView) {
    adView.findViewById(R.id.ll_no_img).setVisibility(View.VISIBLE);
    ImageView iconView = adView.findViewById(R.id.iv_no_img_icon);
    TextView titleView = adView.findViewById(R.id.tv_no_title);
    TextView descView = adView.findViewById(R.id.tv_no_desc);
    titleView.setText(adItem.getTitle());
    descView.setText(adItem.getDesc());

    final String icon = adItem.getIconUrl();
    if (TextUtils.isEmpty(icon)) {
      iconView.setVisibility(View.GONE);
    } else if (icon.endsWith(".gif")) {
      Glide.with(this).asGif().load(icon).into(iconView);
    } else {
      Glide.with(this).load(icon).into(iconView);
    }
  }

  /**
   * Set when an ad arrives and checked by the watchdog before it closes the dialog.
   */
  boolean isShowing = false;
  /**
   * Set true only when initViewB starts a video, and cleared by onPause.
   */
  boolean videoPlaying = false;

  @Override protected void onResume() {
    super.onResume();
    Log.e(Tag + "dialog", "onResume  nvv != null" + (nvv != null));
    // Restarts a video that onPause paused. Before an ad is rendered nvv is null and nothing
    // happens.
    if (nvv != null && !videoPlaying) {
      nvv.start();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    Log.e(Tag + "dialog", "onPause nvv != null" + (nvv != null));
    // Clearing videoPlaying lets the next onResume start playback again.
    if (nvv != null) {
      nvv.pause();
      videoPlaying = false;
    }
  }

  /**
   * Releases the video player, drops the pending watchdog and notifies nativeConfig when the
   * activity is destroyed, unless Close already reports it. A late ad is then not rendered.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    // Drops the watchdog so Close is not posted after destruction.
    mHandler.removeMessages(code_force_close);
    if (nvv != null) {
      nvv.release();
    }
    if (!closing) {
      closing = true;
      nativeConfig.onAdClose();
    }
  }

  @Override public void onBackPressed() {
    // Leaving by Back does not go through Close, so onDestroy reports onAdClose instead.
    super.onBackPressed();
    finish();
  }

  /**
   * Stores the config and position id in the statics that onCreate reads, then starts the activity
   * from the caller. It must run before each show, because onCreate reads both fields.
   */
  public static void launchActivity(Activity activity, NativeConfig nativeConfig, String mPosId) {
    NativeDialogActivity.nativeConfig = nativeConfig;
    NativeDialogActivity.mPosId = mPosId;
    activity.startActivity(new Intent(activity, NativeDialogActivity.class));
  }
}
