// Stand-in for the Wearable support library's RemoteIntent (the library is not served, and no
// paired phone is here). It hands a VIEW intent to the "phone", which keeps it, and reports
// RESULT_OK; an intent that the real call refuses is reported as RESULT_FAILED.
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

public final class RemoteIntent {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    /** The intents the paired phone was given, oldest first. */
    public static final List<Intent> SENT = new ArrayList<>();

    private RemoteIntent() {
    }

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver receiver) {
        boolean accepted = Intent.ACTION_VIEW.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_BROWSABLE)
                && intent.getData() != null;
        if (accepted) {
            SENT.add(intent);
        }
        receiver.send(accepted ? RESULT_OK : RESULT_FAILED, null);
    }
}
