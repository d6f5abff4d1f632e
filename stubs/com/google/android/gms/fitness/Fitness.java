// Stand-in for Google Play services' Fitness entry point (play-services-fitness is not served).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public final class Fitness {

    public static final Api HISTORY_API = new Api();

    private Fitness() {
    }
}
