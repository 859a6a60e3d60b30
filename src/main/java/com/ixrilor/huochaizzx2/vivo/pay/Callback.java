/*
 * Result callback that reports either success or a failure with an integer code.
 */
package com.ixrilor.huochaizzx2.vivo.pay;

public interface Callback {
    void onSuccess();
    void onFailed(int code);
}
