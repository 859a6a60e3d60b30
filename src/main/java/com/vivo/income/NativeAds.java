/*
 * Loads one native ad through the vivo SDK and shows it in a full-screen dialog, or hands display
 * to NativeDialogActivity when show_dialog is false. load() creates a VivoNativeAd with this
 * object as its listener, and onADLoaded keeps the first response and marks the ad ready. show()
 * then picks one of two dialog builders, which look up layouts and view ids by name at runtime.
 * Each builder fills the views for the response's material mode, registers the panel and install
 * button with it, and reports onAdShow. Dismissing the dialog runs onAdClose. The static isShowing
 * flag is shared by every instance and blocks further shows until onAdClose clears it.
 */
package com.vivo.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilor.huochaizzx2.vivo.nativeads.VAdType;
import com.squareup.picasso.Picasso;
import com.vivo.ad.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.income.base.NativeDialogActivity;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public abstract class NativeAds implements NativeConfig,NativeAdListener{

    /**
     * Set by onADLoaded when a response arrives and cleared by each show() call.
     */
    private boolean isReady = false;

    private String mPosId;

    private Activity mActivity;

    protected boolean isVideo;

    /**
     * Chooses the display path. While false, load() does nothing, isAdReady() reports true and
     * show() launches NativeDialogActivity instead of building a dialog here.
     */
    private boolean show_dialog = false;

    private VivoNativeAd vivoNativeAd;

    /**
     * First response from the latest successful load; every render helper below reads from it.
     */
    private NativeResponse adItem;

    /**
     * Static, so one open ad in any instance blocks show() in all others; only onAdClose resets
     * it.
     */
    private static boolean isShowing;

    public static String Tag = "vivo_ads_native";

    /**
     * Only stores its arguments; nothing is requested until load() is called.
     */
    public NativeAds(Activity activity, String posId, boolean isVideo) {
        this.mActivity = activity;
        this.mPosId = posId;
        this.isVideo = isVideo;
    }

    /**
     * Builds request parameters from the position id alone; the result comes back asynchronously
     * through onADLoaded, onNoAD or onLoadAdsFailed.
     */
    public void load() {
        if (!show_dialog )return;
        NativeAdParams.Builder builder = new NativeAdParams.Builder(mPosId);
        NativeAdParams nativeAdParams = builder.build();
        vivoNativeAd = new VivoNativeAd(mActivity, nativeAdParams, this);
        vivoNativeAd.loadAd();
    }

    /**
     * With show_dialog false this returns true whatever was loaded; with it true, both the ready
     * flag and a kept response are needed.
     */
    public boolean isAdReady() {
        return !show_dialog || (isReady && (adItem != null));
    }

    /**
     * The alternate layout is used only when sameSize() is false and getAdsCtr() is neither 0 nor
     * 1. For example, a subclass returning false and 2 gets showBbsNativeAds, while the default
     * sameSize of true always gives showNativeAd.
     */
    public void show() {
        if(isAdReady()&&!isShowing) {
            if(!show_dialog) {
                NativeDialogActivity.launchActivity(mActivity, this, mPosId);
            }else{
                if(!sameSize()&&getAdsCtr()!=0&&getAdsCtr()!=1) {
                    showBbsNativeAds();
                }else {
                    showNativeAd();
                }
            }
        }
        isShowing = true;
        // Clearing the flag means a loaded response is displayed once; load() must run again
        // before the next show.
        isReady=false;
    }

    /**
     * Resources.getIdentifier returns 0 when the app package has no resource of that name and
     * type.
     */
    private int getLayoutResourceId(String name) {
        return mActivity.getResources().getIdentifier(name, "layout", mActivity.getPackageName());
    }
    private int getIdResourceId(String name) {
        return mActivity.getResources().getIdentifier(name, "id", mActivity.getPackageName());
    }

    // common close
    private void Close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Latest dialog created by either builder; it is replaced on each show.
     */
    Dialog dialog;
    /**
     * Holds the inflated layout, then its vivo_mili_insert_root child, and is set to null on
     * dismiss.
     */
    View root;

    /**
     * Builds the alternate dialog from vivo_activity_native_ad_b, which puts the title,
     * description, icon and images in one layout rather than in an inflated sub-view.
     */
    void showBbsNativeAds() {

        if (adItem == null) {
            Log.e(Tag, "showNativeAds -no_ads");
            return;
        }

        View container;

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity,R.style.NativeDialog);

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        root = inflater.inflate(getLayoutResourceId("vivo_activity_native_ad_b"), null);

        mBuilder.setView(root);

        // Every dismissal, by the close icon or otherwise, nulls root and reports the close.
        mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                root = null;
                onAdClose();
            }
        });
        // setView already received the full inflated layout, so narrowing root here leaves the
        // dialog content unchanged.
        root = root.findViewById(getIdResourceId("vivo_mili_insert_root"));
        container=root;
        View imageView = container.findViewById(getIdResourceId("vivo_mili_insert_close"));
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Close();
            }
        });

        try {
            // Mode 4 closes, mode 1 loads three image URLs, and any other mode shows the first URL
            // large when the list is non-null. A mode-1 list with fewer than three URLs throws on
            // get and lands in the catch below.
            if (adItem.getMaterialMode() == 4) {
                Close();
            } else if (adItem.getMaterialMode() == 1) {
                // multi
                root.findViewById(getIdResourceId("iv_large_image")).setVisibility(View.GONE);
                root.findViewById(getIdResourceId("ll_multi_image")).setVisibility(View.VISIBLE);
                ImageView imageView1 = root.findViewById(getIdResourceId("iv_image0"));
                ImageView imageView2 = root.findViewById(getIdResourceId("iv_image1"));
                ImageView imageView3 = root.findViewById(getIdResourceId("iv_image2"));
                Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).noFade().into(imageView1);
                Picasso.with(mActivity).load(adItem.getImgUrl().get(1)).noFade().into(imageView2);
                Picasso.with(mActivity).load(adItem.getImgUrl().get(2)).noFade().into(imageView3);
            } else if (adItem.getImgUrl() != null) {
                // large
                root.findViewById(getIdResourceId("iv_large_image")).setVisibility(View.VISIBLE);
                root.findViewById(getIdResourceId("ll_multi_image")).setVisibility(View.GONE);
                ImageView imageView1 = root.findViewById(getIdResourceId("iv_large_image"));
                Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).noFade().into(imageView1);
            }

            TextView textView1 = root.findViewById(getIdResourceId("tv_app_title"));
            TextView textView2 = container.findViewById(getIdResourceId("vivo_mili_insert_desc"));

            textView1.setText(adItem.getTitle());
            textView2.setText(adItem.getDesc());

            if (TextUtils.isEmpty(adItem.getIconUrl())) {
                View ivIcon = root.findViewById(getIdResourceId("iv_app_icon"));
                ivIcon.setVisibility(View.GONE);
            } else {
                ImageView ivIcon = root.findViewById(getIdResourceId("iv_app_icon"));
                Picasso.with(mActivity).load(adItem.getIconUrl()).noFade().into(ivIcon);
            }

            renderAdLogoAndTag(root);// LOGO and TAG

            setButten(root, true, true);
            VivoNativeAdContainer vivoNativeAdContainer = root.findViewById(getIdResourceId("vivo_mili_insert_panel"));
            Log.e("vivo_native", "show native panel is null " + (vivoNativeAdContainer == null));
            Button button = root.findViewById(R.id.btn_install);
            // Hands the panel and install button to the response for the SDK to handle.
            adItem.registerView(vivoNativeAdContainer, button);
            onAdShow();
        } catch (Exception e) {
            Log.e("NativeAds", "showBbsNativeAds exception");
            Close();
        }

        // Creation happens after filling so the dialog shows the prepared view. Outside touches
        // are ignored, so the close icon is the visible way out.
        dialog = mBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        hideBottomUIMenu(dialog.getWindow());
        dialog.show();
    }

    /**
     * On API 12 to 18 it hides only the navigation bar. On API 19 and above it also goes
     * fullscreen with immersive sticky, so a swipe brings the bars back briefly before they hide
     * again. At API 11 or lower it does nothing.
     */
    protected void hideBottomUIMenu(Window window) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = window.getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Builds the default dialog from vivo_activity_native_ad and inflates vivo_native_ad_view into
     * its panel, then fills one sub-view chosen by material mode.
     */
    private void showNativeAd() {

        if (adItem == null) {
            Log.e(Tag, "showNativeAds -no_ads");
            return;
        }

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity,R.style.NativeDialog);

        VivoNativeAdContainer container;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        root = inflater.inflate(getLayoutResourceId("vivo_activity_native_ad"), null);

        mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                root = null;
                onAdClose();
            }
        });
        mBuilder.setView(root);
        // Not cancelable, so the back key cannot dismiss this dialog; the close icon is the way
        // out.
        mBuilder.setCancelable(false);
        root = root.findViewById(getIdResourceId("vivo_mili_insert_root"));
        Log.e("root", root.getId() + " ");
        FrameLayout layout = root.findViewById(getIdResourceId("vivo_mili_insert_panel"));
        View imageView = root.findViewById(getIdResourceId("vivo_mili_insert_close"));
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Close();
            }
        });

        try {
            // Passing layout as parent attaches the inflated view and returns the panel itself, so
            // the setters below search the panel's descendants.
            View view = LayoutInflater.from(mActivity).inflate(getLayoutResourceId("vivo_native_ad_view"), layout);
            boolean showInfo = true; // 是否显示广告相关信息
            // Mode 4 closes, -1 is text only, 1 uses three images and 2 a large image; any other
            // value falls through to the tiny layout.
            if (adItem.getMaterialMode() == 4) {
                Close();
            } else if (adItem.getMaterialMode() == -1){
                // 无图
                setNoImageAdView(view);
                showInfo = false;
            } else if (adItem.getMaterialMode() == 1) {
                // multi
                setMultiAdView(view);
            } else if (adItem.getMaterialMode() == 2) {
                // large
                setLargeAdView(view);
            } else {
                // tiny
                setTinyImageView(view);
                showInfo = false;
            }

            renderAdLogoAndTag(root);// LOGO and TAG

            // Text-only and tiny views never show the app-info row. For the others, AD_WEBSITE
            // hides the row and AD_RPK keeps the row but hides the button.
            boolean showBtnAndPackep = true;
            if (showInfo && adItem.getMaterialMode() != 4) {
                showInfo = (adItem.getAdType() != VAdType.AD_WEBSITE);
                showBtnAndPackep = (adItem.getAdType() != VAdType.AD_RPK);
            }
            setButten(root, showInfo, showBtnAndPackep);
            // The container registered here is rl_native_ad, whereas the alternate builder
            // registers the whole panel.
            container = root.findViewById(getIdResourceId("rl_native_ad"));
            Log.e("vivo_native", "show native panel is null " + (container == null));
            Button button = root.findViewById(R.id.btn_install);
            adItem.registerView(container, button);
            onAdShow();
        } catch (Exception e) {
            Log.e("NativeAds", "showNativeAds exception");
            // Only a dialog from an earlier show can be dismissed here, since this builder has not
            // created its own yet.
            if (dialog != null ) dialog.dismiss();
        }

        dialog = mBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        hideBottomUIMenu(dialog.getWindow());
        dialog.show();
    }

    /**
     * When showInfo is false the whole ll_app_info row is hidden and the title is left unset.
     * Otherwise the button is hidden or labelled from getAPPStatus, with 0 giving install text, 1
     * open text and anything else details text, and the title is written.
     */
    private void setButten(View adView, boolean showInfo, boolean showBtnAndPackep) {
        if (!showInfo) {
            View appInfo = adView.findViewById(getIdResourceId("ll_app_info"));
            appInfo.setVisibility(View.GONE);
            return;
        }
        if (!showBtnAndPackep) {
            View installButton = adView.findViewById(getIdResourceId("btn_install"));
            installButton.setVisibility(View.GONE);
        }else {
            Button btn = adView.findViewById(getIdResourceId("btn_install"));
            switch (adItem.getAPPStatus()) {
                case 0:
                    btn.setText("点击安装");
                    break;
                case 1:
                    btn.setText("点击打开");
                    break;
                default:
                    btn.setText("查看详情");
                    break;
            }
        }
        TextView tv_title = adView.findViewById(getIdResourceId("tv_app_title"));
        tv_title.setText(adItem.getTitle());
    }

    // LOGO
    private void renderAdLogoAndTag(View root) {

        ImageView iv_ad_mark_logo = root.findViewById(getIdResourceId("iv_ad_mark_logo"));
        TextView tv_ad_mark_text = root.findViewById(getIdResourceId("tv_ad_mark_text"));

        if (!TextUtils.isEmpty(adItem.getAdMarkUrl())) {
            iv_ad_mark_logo.setVisibility(View.VISIBLE);
            tv_ad_mark_text.setVisibility(View.GONE);
            Picasso.with(mActivity).load(adItem.getAdMarkUrl()).into(iv_ad_mark_logo);
        } else {
            String text = "广告";
            if (!TextUtils.isEmpty(adItem.getAdMarkText())) {
                text = adItem.getAdMarkText();
            } else if (!TextUtils.isEmpty(adItem.getAdTag())) {
                text = adItem.getAdTag();
            }

            tv_ad_mark_text.setVisibility(View.VISIBLE);
            iv_ad_mark_logo.setVisibility(View.GONE);
            tv_ad_mark_text.setText(text);
        }
    }

    // 小图
    private void setTinyImageView(View adView) {
        adView.findViewById(getIdResourceId("ll_tiny_img")).setVisibility(View.VISIBLE);
        ImageView imageView = adView.findViewById(getIdResourceId("ll_tiny_img"));
        TextView textView = adView.findViewById(getIdResourceId("tv_tiny_title"));
        Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).into(imageView);
        textView.setText(adItem.getTitle());
    }

    // 大图
    private void setLargeAdView(View adView) {
        adView.findViewById(getIdResourceId("rl_large_img")).setVisibility(View.VISIBLE);
        ImageView imageView = adView.findViewById(getIdResourceId("iv_large_image"));
        ImageView imageView1 = adView.findViewById(getIdResourceId("iv_large_icon"));
        Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).noFade().into(imageView);
        if (!TextUtils.isEmpty(adItem.getIconUrl())) {
            Picasso.with(mActivity).load(adItem.getIconUrl()).into(imageView1);
        }else {
            imageView1.setVisibility(View.GONE);
        }
    }

    // 三图
    private void setMultiAdView(View adView) {
        adView.findViewById(getIdResourceId("ll_multi_image")).setVisibility(View.VISIBLE);
        ImageView imageView1 = adView.findViewById(getIdResourceId("iv_image0"));
        ImageView imageView2 = adView.findViewById(getIdResourceId("iv_image1"));
        ImageView imageView3 = adView.findViewById(getIdResourceId("iv_image2"));
        Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).noFade().into(imageView1);
        Picasso.with(mActivity).load(adItem.getImgUrl().get(1)).noFade().into(imageView2);
        Picasso.with(mActivity).load(adItem.getImgUrl().get(2)).noFade().into(imageView3);
    }

    // 文字
    private void setNoImageAdView(View adView) {
        adView.findViewById(getIdResourceId("ll_no_img")).setVisibility(View.VISIBLE);
        ImageView imageView = adView.findViewById(getIdResourceId("iv_no_img_icon"));
        TextView textView1 = adView.findViewById(getIdResourceId("tv_no_title"));
        TextView textView2 = adView.findViewById(getIdResourceId("tv_no_desc"));
        textView1.setText(adItem.getTitle());
        textView2.setText(adItem.getDesc());
        Picasso.with(mActivity).load(adItem.getIconUrl()).into(imageView);
    }

    @Override
    public boolean sameSize(){
        return true;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        if(list!=null&&list.size()>0){
            Log.e(Tag,"onADLoaded");
            isReady=true;
            adItem = list.get(0);
        }else{
            Log.e(Tag,"onADLoaded - no_ads");
            isReady=false;
        }
    }

    @Override
    public void onNoAD(AdError error) {
        Log.e(Tag, "onNoAD - failed");
        afterAdLoadFailed();
    }

    @Override
    public void onClick(NativeResponse nrAd) {
        Log.e(Tag, "onClick");
    }

    @Override
    public void onAdShow(NativeResponse nrAd) {
        Log.e(Tag, "onClick");
    }

    @Override
    public void onAdShow() {
        Log.e(Tag,"onAdShow");
        afterAdShow();
    }

    @Override
    public void onAdClose() {
        Log.e(Tag,"onAdClosed");
        afterAdClosed();
        isShowing=false;
    }

    @Override
    public void onLoadAdsFailed(AdError error) {
        Log.e(Tag,"onLoadAdsFailed - failed");
        afterAdLoadFailed();
    }

    /**
     * Hooks each subclass must supply, along with getAdsCtr from NativeConfig.
     */
    public abstract void afterAdLoadFailed();

    public abstract void afterAdShow();

    public abstract void afterAdClosed();
}
