/*
 * Shows a two-part message and a button on the watch; the button asks the paired phone to open a
 * store page. A tap first checks whether the phone has the Play Store, and only when it does is a
 * browsable VIEW intent for mStoreUri sent to the phone through RemoteIntent. The outcome of that
 * remote launch comes back to mResultReceiver, which shows a success or failure overlay on this
 * activity. The public constructor fills in the default URI and strings, while a subclass can pass
 * its own through the protected one, and onCreate and openAppInStoreOnPhone read those values.
 */
package fr.beldelin.wear.watch.morphing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.ConfirmationOverlay;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.wearable.intent.RemoteIntent;
import com.google.android.wearable.playstore.PlayStoreAvailability;

public class CompagnionWFActivity extends WearableActivity {

    private static final String PLAY_STORE_APP_URI = "market://search?q=pub:examplepublisher";

    /**
     * Set once by a constructor. The three ints below are string resource IDs read in onCreate.
     */
    private final String mStoreUri;
    private final int mMoreResId;
    private final int mDescResId;
    private final int mButtonResId;

    private TextView mInformationTextView;
    private Button mRemoteOpenButton;

    /**
     * Android creates activities through this no-argument constructor, so these defaults apply
     * unless a subclass calls the protected constructor.
     */
    public CompagnionWFActivity() {
        this(PLAY_STORE_APP_URI, R.string.config_wf_more, R.string.config_wf_desc,
                R.string.config_wf_discover);
    }

    /**
     * For a screen that offers another store page on the phone, with its own title, description
     * and button strings.
     */
    protected CompagnionWFActivity(String storeUri, int moreResId, int descResId, int buttonResId) {
        mStoreUri = storeUri;
        mMoreResId = moreResId;
        mDescResId = descResId;
        mButtonResId = buttonResId;
    }

    /**
     * The Handler is built while the activity is being constructed, so results are delivered on
     * that thread's looper and the overlay is shown from there.
     */
    private final ResultReceiver mResultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == RemoteIntent.RESULT_OK) {
                new ConfirmationOverlay().showOn(CompagnionWFActivity.this);

            } else if (resultCode == RemoteIntent.RESULT_FAILED) {
                new ConfirmationOverlay()
                        .setType(ConfirmationOverlay.FAILURE_ANIMATION)
                        .showOn(CompagnionWFActivity.this);

            } else {
                // Only RESULT_OK and RESULT_FAILED are handled, and any other code crashes here.
                throw new IllegalStateException("Unexpected result " + resultCode);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("onCreate()");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.compagnion_check);

        // Keeps this screen displayed when the watch enters ambient mode.
        setAmbientEnabled();

        // The two strings are joined with no separator, so any space or line break between them
        // has to be inside the string resources themselves.
        String s = getResources().getString(mMoreResId) +
                getResources().getString(mDescResId);

        Logger.d(s);

        mInformationTextView = (TextView) findViewById(R.id.information_text_view);
        mInformationTextView.setText(s);

        mRemoteOpenButton = (Button) findViewById(R.id.remote_open_button);
        // The button is shown explicitly here, whatever visibility the layout gives it.
        mRemoteOpenButton.setVisibility(View.VISIBLE);
        mRemoteOpenButton.setText(getResources().getString(mButtonResId));
        mRemoteOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppInStoreOnPhone();
            }
        });
    }

    private void openAppInStoreOnPhone() {
        Logger.d("openAppInStoreOnPhone()");

        // Only the AVAILABLE case sends anything. The UNKNOWN and UNAVAILABLE cases, and any other
        // value, only log, so the user sees no overlay.
        int result = PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(getApplicationContext());
        switch (result) {
            case PlayStoreAvailability.PLAY_STORE_ON_PHONE_ERROR_UNKNOWN:
                Logger.d("\tPLAY_STORE_ON_PHONE_ERROR_UNKNOWN");
                break;

            case PlayStoreAvailability.PLAY_STORE_ON_PHONE_AVAILABLE:
                Logger.d("\tPLAY_STORE_ON_PHONE_AVAILABLE");

                // BROWSABLE plus the store URI lets the phone resolve the intent to its store app.
                // The launch outcome arrives later in mResultReceiver, not as a return value.
                Intent intentAndroid =
                        new Intent(Intent.ACTION_VIEW)
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setData(Uri.parse(mStoreUri));
                RemoteIntent.startRemoteActivity(getApplicationContext(),
                        intentAndroid,
                        mResultReceiver);
                break;

            case PlayStoreAvailability.PLAY_STORE_ON_PHONE_UNAVAILABLE:
                Logger.d("\tPLAY_STORE_ON_PHONE_UNAVAILABLE");
                break;
        }
    }
}
