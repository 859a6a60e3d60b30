// Stand-in for the vivo union SDK's real-name callback (not served by any registry).
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int code);
}
