// Stand-in for Google Play services' Scope (Play services is not here): an OAuth scope by its URI,
// which the stand-in client needs no grant for.
package com.google.android.gms.common.api;

public final class Scope {

    public Scope(String scopeUri) {
    }
}
