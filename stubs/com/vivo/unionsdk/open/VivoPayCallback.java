// Stand-in for the vivo union SDK's pay callback (not served by any registry).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    /** code 0 paid, -1 cancelled, other failed. */
    void onVivoPayResult(int code, String orderNumber);
}
