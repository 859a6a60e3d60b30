/*
 * Integer codes for native ad kinds: website, app download and RPK.
 */
package com.ixrilor.huochaizzx2.vivo.nativeads;

public interface VAdType {
    int AD_WEBSITE = 1;
    int AD_APP_DOWNLOADER = 2;
    int AD_RPK = 8;
}
