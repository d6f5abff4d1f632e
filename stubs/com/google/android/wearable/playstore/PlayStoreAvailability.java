// Stand-in for the Wearable support library's PlayStoreAvailability (the library is not served,
// and no paired phone is here to ask). It answers AVAILABLE unless a test sets another answer.
package com.google.android.wearable.playstore;

import android.content.Context;

public final class PlayStoreAvailability {

    public static final int PLAY_STORE_ON_PHONE_ERROR_UNKNOWN = 0;
    public static final int PLAY_STORE_ON_PHONE_AVAILABLE = 1;
    public static final int PLAY_STORE_ON_PHONE_UNAVAILABLE = 2;

    private static int sAnswer = PLAY_STORE_ON_PHONE_AVAILABLE;

    private PlayStoreAvailability() {
    }

    public static int getPlayStoreAvailabilityOnPhone(Context context) {
        return sAnswer;
    }

    /** For tests: what the phone answers from now on. */
    public static void setPlayStoreAvailabilityOnPhone(int answer) {
        sAnswer = answer;
    }
}
