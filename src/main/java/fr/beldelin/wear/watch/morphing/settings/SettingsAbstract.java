package fr.beldelin.wear.watch.morphing.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.WatchFaceUtil;

/**
 * Base of the watch's settings screens: connects to the data layer while started and hands the
 * screen this watch's config once connected.
 */
public abstract class SettingsAbstract extends FragmentActivity
        implements GoogleApiClient.ConnectionCallbacks {

    protected GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Wearable.API)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Logger.d("");
        WatchFaceUtil.fetchConfigDataMap(mGoogleApiClient,
                new WatchFaceUtil.FetchConfigDataMapCallback() {
                    @Override
                    public void onConfigDataMapFetched(DataMap config) {
                        onFetched(config);
                    }
                });
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Logger.d("" + cause);
    }

    /** Sets the screen's views from the config, which is null when none is stored. */
    protected abstract void onFetched(DataMap config);
}
