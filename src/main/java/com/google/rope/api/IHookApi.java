package com.google.rope.api;

/** Optional channel hooks: when the channel implements this, its answers take over from RopeUtil's. */
public interface IHookApi {
    boolean hookapiCanShowAds(AdsType type);

    void triggerFeedback(boolean off);

    void triggerAuth(boolean off);
}
