/* Stand-in for Google Analytics: nothing is recorded or sent anywhere. */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCIA = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCIA;
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }

    /**
     * Ignores trackingId; Google's Tracker sends hits, this sends none.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
