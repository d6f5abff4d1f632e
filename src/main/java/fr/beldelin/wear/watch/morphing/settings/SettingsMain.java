/*
 * Builds the top-level settings menu and sends each tapped row to its settings screen. onCreate
 * picks one of three menus from the platform level and from whether the paired phone has the Play
 * Store, and keeps that choice in two static flags. It then hands label and icon arrays to a
 * CustomRecyclerAdapter. itemSelected reads the same flags to map a row position to an activity,
 * so for each menu the label resource, the icon array and the switch must list the screens in the
 * same order.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.wearable.view.WearableRecyclerView;

import com.google.android.wearable.playstore.PlayStoreAvailability;

import fr.beldelin.wear.watch.morphing.CompagnionCheckActivity;
import fr.beldelin.wear.watch.morphing.CompagnionWFActivity;
import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

public class SettingsMain extends Activity implements IController {
    private CustomRecyclerAdapter mCustomRecyclerAdapter;
    private WearableRecyclerView mWearableRecyclerView;
    /**
     * Static, so shared by every SettingsMain instance. Both flags are set in onCreate and read by
     * itemSelected, which therefore uses whatever the last onCreate found.
     */
    private static boolean mIsIphone = false;
    private static boolean mIsWear2 = false;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");
        setContentView(R.layout.settings_main);

        mWearableRecyclerView =
                (WearableRecyclerView) findViewById(R.id.recycler_view);

        ScalingOffsettingHelper scalingOffsettingHelper = new ScalingOffsettingHelper();

        // setCenterEdgeItems lets the first and last rows scroll to the vertical centre. Fixed
        // size tells the list that changes to items never alter its own size.
        mWearableRecyclerView.setCenterEdgeItems(true);
        mWearableRecyclerView.setOffsettingHelper(scalingOffsettingHelper);
        mWearableRecyclerView.setHasFixedSize(true);

        // Wear 2 is taken to mean API level N (24) or newer; older devices get the two-row Wear 1
        // menu.
        mIsWear2 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
        // Play Store availability 2 means the phone has no Play Store (iPhone)
        mIsIphone = (PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(getApplicationContext())==2);

        String[] labels = null;
        int[] images = null;
        // Wear 2 with an iPhone gets 3 rows, opening Display, Ambient and General. Wear 2 with an
        // Android phone gets 9 rows, and Wear 1 gets 2. Each images array needs one drawable per
        // label in the matching array, in the same order.
        if (mIsWear2) {
            if (mIsIphone) {
                labels = getResources().getStringArray(R.array.generaliphone_array);
                images = new int[] {
                        R.drawable.config_colors,
                        R.drawable.config_ambient,
                        R.drawable.config_settings
                };
            } else {
                labels = getResources().getStringArray(R.array.general_array);
                images = new int[]{
                        R.drawable.config_colors,
                        R.drawable.config_widgets,
                        R.drawable.config_refresh,
                        R.drawable.config_weather,
                        R.drawable.config_ambient,
                        R.drawable.config_settings,
                        R.drawable.config_interactivity,
                        R.drawable.config_more,
                        R.drawable.config_wf
                };
            }
        } else {
            labels = getResources().getStringArray(R.array.generalwear1_array);
            images = new int[] {
                    R.drawable.config_colors,
                    R.drawable.config_more
            };
        }

        // The adapter receives a Controller built on this activity, which implements IController.
        mCustomRecyclerAdapter = new CustomRecyclerAdapter(labels, images, new Controller(this));
        mWearableRecyclerView.setAdapter(mCustomRecyclerAdapter);
    }

    @Override
    public void itemSelected(int position) {
        // Row positions follow the menu chosen in onCreate. In each switch the last case is
        // default, so the final row and any higher position share its screen. On the 9-row menu
        // position 8 opens CompagnionWFActivity, and on the iPhone menu position 2 opens
        // SettingsGeneral.
        if (mIsWear2) {
            if (mIsIphone) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(this, SettingsDisplay.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(this, SettingsAmbient.class);
                        startActivity(intent);
                        break;
                    default:
                        intent = new Intent(this, SettingsGeneral.class);
                        startActivity(intent);
                        break;
                }
            } else {
                // Positions 0 to 7 follow the order of the nine drawables set in onCreate, from
                // colours through more.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(this, SettingsDisplay.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(this, SettingsWidgets.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(this, SettingsRefresh.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(this, SettingsWeather.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(this, SettingsAmbient.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(this, SettingsGeneral.class);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(this, SettingsInteractivity.class);
                        startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(this, CompagnionCheckActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        intent = new Intent(this, CompagnionWFActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        } else {
            // The Wear 1 menu opens the same colours screen as the Wear 2 menu. Any position after
            // 0 opens the companion check.
            switch (position) {
                case 0:
                    Intent intent = new Intent(this, SettingsDisplay.class);
                    startActivity(intent);
                    break;
                default:
                    intent = new Intent(this, CompagnionCheckActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
