// Stand-in for Google Play services' MessageApi (Play services and the paired device are not
// here): a sent message is kept with its node, path and bytes instead of crossing to the device.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class MessageApi {

    public static final class SentMessage {
        public final String nodeId;
        public final String path;
        public final byte[] data;

        SentMessage(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }
    }

    /** Every message sent in this process, oldest first. */
    public final List<SentMessage> sent = new ArrayList<>();

    MessageApi() {
    }

    public void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        sent.add(new SentMessage(nodeId, path, data));
    }
}
