// Stand-in for Google Play services' NodeApi (Play services is not here). This process is the one
// local node, under a fixed id.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class NodeApi {

    public static final String LOCAL_NODE_ID = "local-node";

    public interface GetLocalNodeResult extends Result {
        Node getNode();
    }

    NodeApi() {
    }

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        return new PendingResult<GetLocalNodeResult>(new GetLocalNodeResult() {
            @Override
            public Node getNode() {
                return new Node() {
                    @Override
                    public String getId() {
                        return LOCAL_NODE_ID;
                    }
                };
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }
}
