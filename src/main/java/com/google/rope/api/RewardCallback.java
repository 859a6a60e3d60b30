/*
 * Outcome of a reward request: success, or failure with a message.
 */
package com.google.rope.api;

public interface RewardCallback {
    void onRewardSuccess();

    void onRewardFailed(String msg);
}
