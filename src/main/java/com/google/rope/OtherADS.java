package com.google.rope;

import android.app.Activity;
import android.app.Application;

public class OtherADS {
    // This build carries no ad network besides vivo's, so there is nothing to start here.
    public static void init_other_ads(Application app) {
    }

    public static void init_activity(Activity activity) {
    }

    public static void initCcavjmdiejrsa(Activity activity) {
    }
}
