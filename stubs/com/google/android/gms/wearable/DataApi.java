// Stand-in for Google Play services' DataApi (Play services and the paired device are not here):
// one store of DataItems by their wear:// URI, shared by every client in the process.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class DataApi {

    /** The item at a URI, or null where none is stored; the read itself always succeeds. */
    public static final class DataItemResult implements Result {

        private final DataItem mDataItem;

        DataItemResult(DataItem dataItem) {
            mDataItem = dataItem;
        }

        public DataItem getDataItem() {
            return mDataItem;
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }
    }

    final Map<String, DataItem> mItems = new HashMap<>();

    DataApi() {
    }

    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        return new PendingResult<>(new DataItemResult(mItems.get(uri.toString())));
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        Uri uri = new Uri.Builder().scheme("wear").authority(NodeApi.LOCAL_NODE_ID)
                .path(request.mPath).build();
        DataItem item = new DataItem(uri, request.mData);
        mItems.put(uri.toString(), item);
        return new PendingResult<>(new DataItemResult(item));
    }
}
