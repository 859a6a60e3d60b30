/*
 * Contract for the channel layer, covering setup (realInit, channelApiInitAd, channelApiInitKg),
 * ad calls keyed by AdsType, reward-video and reward-button queries, login, payment, exit and
 * order handling. The interface has no default methods, so an implementing class must supply every
 * one.
 */
package com.google.rope.api;

/** What RopeUtil asks of the store channel (ads, login, pay, exit). */
public interface IChannelApi {
    void realInit();

    boolean checkBrandFailed();

    void channelApiInitAd(boolean to_init);

    void channelApiLoadAds(AdsType type);

    void channelApiShowAds(AdsType type);

    boolean rateShowCenter(int ratio);

    void channelApiDestroyAds(AdsType type);

    boolean channelApiShowReward();

    boolean channelApiCanShowRewardButton();

    void channelApiOnShowRewardButtonAds();

    boolean channelApiIsLoginSuccess();

    void channelApiOnGameExit();

    int channelApiInitKg();

    int channelApiCode();

    void channelApiGoLogin();

    boolean channelApiCanShowAds(AdsType type);

    void channelApiHandleOrderDrop();

    void channelPostShowInterAdsInterval();

    void vivoApiShowTqResult();

    void channelApiDoPay(String productName, int type);
}
