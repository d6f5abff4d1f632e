// Stand-in for Google Play services' Wearable entry point (Play services and the paired device are
// not here): the data layer's APIs, one instance each for the whole process.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {

    public static final Api API = new Api();
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();

    private Wearable() {
    }

    /** For tests: forgets every stored DataItem and sent message. */
    public static void reset() {
        DataApi.mItems.clear();
        MessageApi.sent.clear();
    }
}
