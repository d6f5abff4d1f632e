// Stand-in for Google Play services' Node (Play services is not here): a device of the Wear network.
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
