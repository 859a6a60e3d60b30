/*
 * Holds the Application that DailyCounterUtil.isTimeAvailable reads; init must run first.
 */
package util;

import android.app.Application;

public class HolidayCheck {
    static Application mApp;

    public static void init(Application app) {
        mApp = app;
    }
}
