/*
 * Finds this device's node id, builds a wear URI from it and the fixed path, and reads the
 * DataItem stored there, handing the caller a DataMap or null. Writing goes through the same read:
 * overwriteKeysInConfigDataMap fetches the current map, lays the new keys over it and puts the
 * merged map back under the same path. Both operations are chains of asynchronous result
 * callbacks, so the caller's callback runs only after getLocalNode and then getDataItem have both
 * answered.
 */
package fr.beldelin.wear.watch.morphing;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes this watch's config DataItem. The phone reads the same item as
 * wear://<watch node id>/watch_face_config/themamorphing.
 */
public final class WatchFaceUtil {

    /**
     * Path relative to a node; reads add this device's node id as the URI authority, and
     * PutDataMapRequest.create writes on the local node at this path, so reads and writes meet on
     * one item.
     */
    public static final String PATH_WITH_FEATURE = "/watch_face_config/themamorphing";

    /**
     * Receives what fetchConfigDataMap read; overwriteKeysInConfigDataMap also uses it to get the
     * current map before merging.
     */
    public interface FetchConfigDataMapCallback {
        /** Called with the stored config, or null when none is stored. */
        void onConfigDataMapFetched(DataMap config);
    }

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private WatchFaceUtil() {
    }

    /**
     * Works in two asynchronous steps, looking up the local node and then reading the item, and
     * returns before either step has finished.
     */
    public static void fetchConfigDataMap(final GoogleApiClient client,
                                          final FetchConfigDataMapCallback callback) {
        // The item's URI needs this device's own node id as its authority, so the read can only be
        // built inside this callback.
        Wearable.NodeApi.getLocalNode(client).setResultCallback(
                new ResultCallback<NodeApi.GetLocalNodeResult>() {
                    @Override
                    public void onResult(NodeApi.GetLocalNodeResult result) {
                        Uri uri = new Uri.Builder().scheme("wear").path(PATH_WITH_FEATURE)
                                .authority(result.getNode().getId()).build();
                        Wearable.DataApi.getDataItem(client, uri).setResultCallback(
                                new ResultCallback<DataApi.DataItemResult>() {
                                    @Override
                                    public void onResult(DataApi.DataItemResult dataItemResult) {
                                        DataMap config = null;
                                        // A failed status and a missing item both leave config
                                        // null, so nothing stored yet and a failed read look the
                                        // same to the callback.
                                        if (dataItemResult.getStatus().isSuccess()
                                                && dataItemResult.getDataItem() != null) {
                                            config = DataMapItem.fromDataItem(
                                                    dataItemResult.getDataItem()).getDataMap();
                                        }
                                        // Reached on success and on failure alike, so the callback
                                        // runs once for each completed read.
                                        callback.onConfigDataMapFetched(config);
                                    }
                                });
                    }
                });
    }

    /**
     * Puts the given keys over the stored config, keeping the keys it does not name, and stores
     * the result.
     */
    public static void overwriteKeysInConfigDataMap(final GoogleApiClient client,
                                                    final DataMap configKeysToOverwrite) {
        // Reads first so that stored keys absent from configKeysToOverwrite survive; putting only
        // the new keys would replace the whole item.
        fetchConfigDataMap(client, new FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap currentConfig) {
                // Same path as the read and written on the local node, so this put replaces the
                // item that was just read.
                PutDataMapRequest request = PutDataMapRequest.create(PATH_WITH_FEATURE);
                if (currentConfig != null) {
                    // Skipped when nothing is stored, and then the item holds only the new keys.
                    request.getDataMap().putAll(currentConfig);
                }
                // The later putAll wins, so a stored MAIN_COLOR red plus a new MAIN_COLOR blue
                // stores blue, while a stored WIDGET_LEFT 5 stays 5.
                request.getDataMap().putAll(configKeysToOverwrite);
                // The returned PendingResult is not kept, so no caller learns whether the put
                // succeeded.
                Wearable.DataApi.putDataItem(client, request.asPutDataRequest());
            }
        });
    }
}
