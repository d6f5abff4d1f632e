// Stand-in for Google Play services' PutDataRequest (Play services is not here): the path and
// bytes of a DataItem to be stored on the local node.
package com.google.android.gms.wearable;

public final class PutDataRequest {

    final String mPath;
    final byte[] mData;

    PutDataRequest(String path, byte[] data) {
        mPath = path;
        mData = data;
    }
}
