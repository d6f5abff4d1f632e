package fr.beldelin.wear.watch.morphing;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app's one analytics tracker. initAnalytics makes it on the first call; later calls
 * keep it.
 */
public class Analytics {

    private static final String TRACKING_ID = "UA-XXXXX-Y";

    private static Tracker sTracker;

    public static synchronized void initAnalytics(Context context) {
        if (sTracker == null) {
            sTracker = GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID);
        }
    }

    public static Tracker getTracker() {
        return sTracker;
    }
}
