/*
 * Lets a phone user configure a watch face on a paired watch and shows the choices on a local
 * preview. On start the activity connects a wearable client and reads the stored config data item
 * for the watch named in the launch intent. It then fills every color picker, spinner and switch
 * from that item, or from defaults when the item is missing. Each later change updates the preview
 * and is sent to the watch as a one-key message. Choosing the runner widget first needs a separate
 * fitness client to connect, which may start an authorization screen whose pending state survives
 * activity recreation.
 */
package fr.beldelin.wear.watch.morphing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import fr.beldelin.wear.watch.morphing.color.ColorPanelView;
import fr.beldelin.wear.watch.morphing.color.ColorPickerDialog;
import fr.beldelin.wear.watch.morphing.color.ColorPickerSwatch;
import fr.beldelin.wear.watch.morphing.settings.OnItemSelectedListenerWrapper;

public class WatchFaceCompanionConfigActivity extends FragmentActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<DataApi.DataItemResult> {

    /**
     * Shared by the data item read in onConnected and the message path used in
     * sendConfigUpdateMessage, so the watch side must use the same path for both.
     */
    private static final String PATH_WITH_FEATURE = "/watch_face_config/themamorphing";
    /**
     * Each KEY_ constant is both the DataMap key and the identity used in the if chains below.
     * Those chains compare by reference, so callers must pass these constants themselves, not
     * equal strings built elsewhere.
     */
    public static final String KEY_MAIN_COLOR = "MAIN_COLOR";
    public static final String KEY_SECONDARY_COLOR = "SECONDARY_COLOR";
    public static final String KEY_HEART_REFRESH = "HEART_REFRESH";
    public static final String KEY_WEATHER_REFRESH = "WEATHER_REFRESH";
    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";
    public static final String KEY_WIDGET_LEFT = "WIDGET_LEFT";
    public static final String KEY_WIDGET_CENTER = "WIDGET_CENTER";
    public static final String KEY_WIDGET_RIGHT = "WIDGET_RIGHT";
    public static final String KEY_INTERACTIV_MODE = "INTERACTIV_MODE";
    public static final String KEY_BIG_CARD = "BIG_CARD";
    public static final String KEY_SCREEN_ANIMATION = "SCREEN_ANIMATION";
    public static final String KEY_SCREEN_ON_DURATION = "SCREEN_ON_DURATION";
    public static final String KEY_THIRD_COLOR = "THIRD_COLOR";
    public static final String KEY_EUROPEAN_DATE = "EUROPEAN_DATE";
    public static final String KEY_AMBIENT_FULL = "AMBIENT_FULL";
    public static final String KEY_TWELVE_MODE = "TWELVE_MODE";

    /**
     * Latest colors chosen or loaded, kept by updateColor so that a reopened picker preselects the
     * current value rather than the one first loaded.
     */
    private int mMainColor;
    private int mSecondaryColor;
    private int mThirdColor;

    private ColorPanelView mPreviewMainColorPanel;
    private ColorPanelView mPreviewSecondaryColorPanel;
    private ColorPanelView mPreviewThirdColorPanel;
    /**
     * Formats an ARGB int as uppercase hex padded to at least six digits. Opaque colors keep their
     * alpha byte, so Color.WHITE gives "#FFFFFFFF" while 0x00123456 gives "#123456". Used only in
     * log lines.
     */
    private String colorToHexString(int color) {
        return String.format("#%06X", (0xFFFFFFFF & color));
    }
    private GoogleApiClient mGoogleApiClient;
    /**
     * Values double as spinner positions, so a widget spinner's entries must follow this
     * numbering; the runner check in setUpSpinner compares the raw position with
     * WIDGET_TYPE_RUNNER.
     */
    private static final int WIDGET_TYPE_WEATHER = 0;
    private static final int WIDGET_TYPE_MOBILE = 1;
    private static final int WIDGET_TYPE_RUNNER = 2;
    private static final int WIDGET_TYPE_NONE = 7;
    private static final int WIDGET_TYPE_UNREAD_SMS = 3;
    private static final int WIDGET_TYPE_GMAIL = 4;
    private static final int WIDGET_TYPE_MISSED_CALLS = 5;
    private static final int WIDGET_TYPE_HEART = 6;

    /**
     * Watch node id from the launch intent; when null, nothing is read from or sent to the watch.
     */
    private String mPeerId;
    /**
     * Non-cancelable loading dialog, dismissed once onResult, onConnectionSuspended,
     * onConnectionFailed or onConnected's no-peer branch runs.
     */
    private AlertDialog mDialog;
    private PreviewView mPreviewView;
    /**
     * Config key of the widget slot waiting for the fitness client to connect; empty when none.
     * Only one slot is held, so if two slots pick the runner before the connection succeeds, only
     * the last one is sent.
     */
    private String mWidgetRunnerPending = "";
    private static final String AUTH_PENDING = "auth_state_pending";
    private static final String RUNNER_PENDING = "widget_runner_pending";
    /**
     * Guards against starting a second authorization screen while one is already showing; it is
     * saved and restored across recreation.
     */
    private boolean authInProgress = false;
    private static final int REQUEST_OAUTH = 1;

    /**
     * Built lazily by buildFitnessClient, only when the runner widget is chosen or authorization
     * returns, so onStop must check it for null.
     */
    private GoogleApiClient mGoogleApiFitClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_face_config);

        AlertDialog.Builder monDialogue = new AlertDialog.Builder(this);
        monDialogue.setTitle(getResources().getString(R.string.app_name));
        monDialogue.setMessage(getResources().getString(R.string.loadingData));
        monDialogue.setCancelable(false);
        // Shown before any connection starts so the controls are hidden until the stored config
        // has been applied.
        mDialog = monDialogue.show();

        Analytics.initAnalytics(this);
        // Restores the auth flag and the pending runner slot saved by onSaveInstanceState, so
        // authorization that recreated the activity can finish in onActivityResult.
        if(savedInstanceState!= null) {
            authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);
            mWidgetRunnerPending = savedInstanceState.getString(RUNNER_PENDING, "");
        }

        mPeerId = this.getIntent().getStringExtra("android.support.wearable.watchface.extra.PEER_ID");

        // Only built here; the connection starts in onStart and replies arrive in onConnected,
        // onConnectionSuspended or onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        mPreviewView = (PreviewView) findViewById(R.id.previewView);

        PackageInfo pinfo = null;
        PackageManager manager = this.getPackageManager();
        try {
            pinfo = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }finally {
            TextView version = (TextView) findViewById(R.id.version);
            Logger.d("version = "+pinfo.versionName);
            version.setText("v"+pinfo.versionName);
        }

        mPreviewThirdColorPanel = (ColorPanelView) findViewById(R.id.preview_third_color_panel);
        mPreviewSecondaryColorPanel = (ColorPanelView) findViewById(R.id.preview_secondary_color_panel);
        mPreviewMainColorPanel = (ColorPanelView) findViewById(R.id.preview_main_color_panel);

        addFaceLink(R.id.buttonRate, "market://details?id=fr.beldelin.wear.watch.morphing");
        addFaceLink(R.id.buttonOther, "market://search?q=pub:thema");
        addFaceLink(R.id.imageButtonSpeed, "market://details?id=fr.beldelin.wear.watch.speed");
        addFaceLink(R.id.imageButtonCritical, "market://details?id=fr.beldelin.wear.watch.criticalgui");
        addFaceLink(R.id.imageButtonBatman, "market://details?id=fr.beldelin.wear.watch.batman");
        addFaceLink(R.id.imageButtonBattery, "market://details?id=fr.beldelin.wear.watch.eyeonbattery");
        addFaceLink(R.id.imageButtonSkull, "market://details?id=fr.beldelin.wear.watch.skull");
        addFaceLink(R.id.imageButtonSharp, "market://details?id=fr.beldelin.wear.watch.sharp");
        addFaceLink(R.id.imageButtonVector, "market://details?id=fr.beldelin.wear.watch.vectorgui");
        addFaceLink(R.id.imageButtonClassic, "market://details?id=fr.beldelin.wear.watch.classicone");
        addFaceLink(R.id.imageButtonDriver, "market://details?id=fr.beldelin.wear.watch.drive");
        addFaceLink(R.id.imageButtonDigital, "market://details?id=fr.beldelin.wear.watch.digital");
        addFaceLink(R.id.imageButtonTron, "market://details?id=fr.beldelin.wear.watch.glowingtron");
        addFaceLink(R.id.imageButtonMaterial, "market://details?id=fr.beldelin.wear.watch.materialanalogic");
        addFaceLink(R.id.imageButtonRunning, "market://details?id=fr.beldelin.wear.watch.running");
        addFaceLink(R.id.imageButtonMorphing, "market://details?id=fr.beldelin.wear.watch.morphing");
        addFaceLink(R.id.imageButtonFuturistic, "market://details?id=fr.beldelin.wear.watch.futuristic");
        addFaceLink(R.id.imageButtonCore, "market://details?id=fr.beldelin.wear.watch.core");
    }

    /**
     * Opens the given store URI when the view is clicked, after logging an analytics click event
     * labelled with the URI.
     */
    private void addFaceLink(int id, final String uri) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Analytics.getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("UX")
                        .setAction("click")
                        .setLabel("link " + uri)
                        .build());
                // The referrer is appended with '&', which relies on every URI passed in already
                // having a query part, as all the ones in onCreate do.
                Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(uri+"&referrer=utm_source%3Dmorphing%26utm_medium%3Dapp"));
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reconnects each time the activity becomes visible. Because onConnected runs again, the
        // data item is read again and every control is set up again.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // The fitness client is disconnected here but never reconnected by onStart; it connects
        // again only through a runner choice or a returning authorization.
        if ((null != mGoogleApiClient) && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        if ((null != mGoogleApiFitClient) && mGoogleApiFitClient.isConnected()) {
            mGoogleApiFitClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Logger.d(connectionHint + "");
        if (null != mPeerId) {
            Uri.Builder builder = new Uri.Builder();
            Uri uri = builder.scheme("wear").path(PATH_WITH_FEATURE).authority(mPeerId).build();
            Wearable.DataApi.getDataItem(mGoogleApiClient, uri).setResultCallback(this);
        }else{
            // Without a peer id there is no watch to configure, so the loading dialog is swapped
            // for an explanatory one.
            mDialog.dismiss();
            displayNoConnectedDeviceDialog();
        }

    }

    @Override
    public void onResult(DataApi.DataItemResult dataItemResult) {
        // A failed read and a missing item, such as a watch that has never stored a config, are
        // handled the same way: null makes each picker use its own default.
        if (dataItemResult.getStatus().isSuccess() && dataItemResult.getDataItem() != null) {
            DataItem configDataItem = dataItemResult.getDataItem();
            DataMapItem dataMapItem = DataMapItem.fromDataItem(configDataItem);
            DataMap config = dataMapItem.getDataMap();
            setUpAllPickers(config);
        } else {
            setUpAllPickers(null);
        }
        // Dismissed only after the pickers are set up, so the user cannot touch a control before
        // its initial value and listener are in place.
        mDialog.dismiss();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Logger.d(cause+"");
        // Dismisses the dialog without setting up the pickers, so the controls keep their layout
        // values and have no listeners.
        mDialog.dismiss();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.d(result + "");
        mDialog.dismiss();
    }

    /**
     * The OK button does nothing beyond closing the dialog; the activity stays open.
     */
    private void displayNoConnectedDeviceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String messageText = getResources().getString(R.string.title_no_device_connected);
        String okText = getResources().getString(R.string.ok_no_device_connected);
        builder.setMessage(messageText)
                .setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }



    /**
     * Defaults apply per key, both when config is null and when a key is absent from a stored
     * config. The widget slots default to unread SMS, weather and mobile, from left to right.
     */
    private void setUpAllPickers(DataMap config)
    {
        setUpColorPicker(KEY_MAIN_COLOR, config,
                getResources().getColor(R.color.batt1_color),
                R.array.color_main_array,
                R.string.mainColor, R.id.colormainlayout);

        setUpColorPicker(KEY_SECONDARY_COLOR, config,
                getResources().getColor(R.color.batt2_color),
                R.array.color_main_array,
                R.string.secondaryColor, R.id.colorsecondarylayout);

        setUpColorPicker(KEY_THIRD_COLOR, config,
                Color.WHITE,
                R.array.color_main_array,
                R.string.thirdColor, R.id.colorthirdlayout);

        setUpSpinner(KEY_WIDGET_LEFT, config, WIDGET_TYPE_UNREAD_SMS, R.id.mySwitchWidgetLeft);
        setUpSpinner(KEY_WIDGET_CENTER, config, WIDGET_TYPE_WEATHER, R.id.mySwitchWidgetCenter);
        setUpSpinner(KEY_WIDGET_RIGHT, config, WIDGET_TYPE_MOBILE, R.id.mySwitchWidgetRight);
        // Spinner defaults are plain positions in each spinner's entry list, for example position
        // 2 for the heart refresh rate.
        setUpSpinner(KEY_HEART_REFRESH, config, 2, R.id.mySwitchRefreshHeart);
        setUpSpinner(KEY_WEATHER_REFRESH, config, 1, R.id.mySwitchRefreshWeather);
        setUpSpinner(KEY_WEATHER_UNIT, config, 0, R.id.mySwitchWeatherUnit);
        setUpSpinner(KEY_AMBIENT_FULL, config, 0, R.id.mySwitchAmbient);

        setUpSwitchPicker(KEY_TWELVE_MODE, config, 0, R.id.mySwitchTwelve);
        setUpSwitchPicker(KEY_BIG_CARD, config, 0, R.id.mySwitchCard);
        setUpSwitchPicker(KEY_EUROPEAN_DATE, config, 0, R.id.mySwitchDate);
        setUpSpinner(KEY_SCREEN_ANIMATION, config, 0, R.id.mySwitchAnim);
        setUpSpinner(KEY_SCREEN_ON_DURATION, config, 0, R.id.mySwitchScreenOn);
        setUpSpinner(KEY_INTERACTIV_MODE, config, 0, R.id.mySwitchInteractive);

    }


    /**
     * Stored value 1 means checked and any other value means unchecked; a toggle sends 1 or 0
     * back. For example, a stored 2 shows the switch off, and turning it on sends 1. Only the
     * twelve-hour and date switches change the preview.
     */
    private void setUpSwitchPicker(final String configKey, DataMap config, int defaultValue, int idSwitch) {

        int value;
        if(config!=null) {
            value = config.getInt(configKey, defaultValue);
        }else{
            value = defaultValue;
        }
        Logger.d("defaultValue=" + defaultValue);
        Logger.d("value=" + value);

        final boolean bVal = value == 1;

        final Switch aSwitch = (Switch) findViewById(idSwitch);
        // Set before the listener is attached, so loading the stored value does not send a message
        // back to the watch.
        aSwitch.setChecked(bVal);

        if(configKey == KEY_TWELVE_MODE) {
            mPreviewView.setTwelveMode(bVal);
        }else if(configKey == KEY_EUROPEAN_DATE) {
            mPreviewView.setEuropeanDate(bVal);
        }

        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the switch itself rather than the isChecked argument; both hold the new
                // state when the callback fires.
                boolean bVal = aSwitch.isChecked();
                if(configKey == KEY_TWELVE_MODE) {
                    mPreviewView.setTwelveMode(bVal);
                }else if(configKey == KEY_EUROPEAN_DATE) {
                    mPreviewView.setEuropeanDate(bVal);
                }
                if(bVal){
                    sendConfigUpdateMessage(configKey,1);
                }else{
                    sendConfigUpdateMessage(configKey,0);
                }
            }
        });


    }

    /**
     * Applies the main color to each settings section background and title, so the screen follows
     * the face's main color.
     */
    private void updateScrollView(int nextColor){
        View scrollView =  findViewById(R.id.viewWidgets);
        scrollView.setBackgroundColor(nextColor);
        scrollView =  findViewById(R.id.viewRefresh);
        scrollView.setBackgroundColor(nextColor);
        scrollView =  findViewById(R.id.viewGeneral);
        scrollView.setBackgroundColor(nextColor);
        scrollView =  findViewById(R.id.viewFaces);
        scrollView.setBackgroundColor(nextColor);
        scrollView =  findViewById(R.id.viewInteractiv);
        scrollView.setBackgroundColor(nextColor);
        TextView title =  (TextView)findViewById(R.id.titleWidgets);
        title.setTextColor(nextColor);
        title =  (TextView)findViewById(R.id.titleRefresh);
        title.setTextColor(nextColor);
        title =  (TextView)findViewById(R.id.titleGeneral);
        title.setTextColor(nextColor);
        title =  (TextView)findViewById(R.id.titleFaces);
        title.setTextColor(nextColor);
        title =  (TextView)findViewById(R.id.titleInteractiv);
        title.setTextColor(nextColor);
    }

    /**
     * The stored int is used directly as the selected position and sent back as the position, so
     * values and entries must stay in the same order. The preview is updated once at load time,
     * before the listener exists.
     */
    private void setUpSpinner(final String configKey, DataMap config, int defaultValue, int idSwitch) {

        int value;
        if(config!=null) {
            value = config.getInt(configKey, defaultValue);
        }else{
            value = defaultValue;
        }
        Logger.d("defaultValue=" + defaultValue);
        Logger.d("value=" + value);

        final Spinner aSpinner = (Spinner) findViewById(idSwitch);
        aSpinner.setSelection(value);

        updatePreviewWidget(configKey, value);

        // The starting value is handed to the wrapper together with the inner listener.
        aSpinner.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(value,
                new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Logger.d("position = "+position +" "+parent.getItemAtPosition(position).toString());

                if(configKey == KEY_WIDGET_LEFT || configKey == KEY_WIDGET_CENTER || configKey == KEY_WIDGET_RIGHT){

                    // Choosing the runner widget in any slot needs the fitness client. When it is
                    // not yet connected, sending is deferred to that client's onConnected, which
                    // sends WIDGET_TYPE_RUNNER for the stored slot. When it is already connected,
                    // the selection falls through and is sent at once.
                    if(position == WIDGET_TYPE_RUNNER){
                        Logger.d("will request");
                        mWidgetRunnerPending = configKey;
                        buildFitnessClient();
                        if(!mGoogleApiFitClient.isConnected()) {
                            // The runner widget is applied once the Fit client connects
                            mGoogleApiFitClient.connect();
                            // Returning here means that, until the connection succeeds, neither
                            // the preview nor the watch shows the runner; a failed or cancelled
                            // authorization leaves the previous widget in place.
                            return;
                        }
                    }
                }

                updatePreviewWidget(configKey, position);
                sendConfigUpdateMessage(configKey, position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        }));
    }

    /**
     * Only the three widget slots and the weather unit appear on the preview; any other key is
     * ignored.
     */
    private void updatePreviewWidget(String configKey, int value){
        if(configKey == KEY_WIDGET_LEFT){
            mPreviewView.setLeftWidget(value);
        }else if(configKey == KEY_WIDGET_CENTER){
            mPreviewView.setCenterWidget(value);
        }else if(configKey == KEY_WIDGET_RIGHT){
            mPreviewView.setRightWidget(value);
        }else if(configKey == KEY_WEATHER_UNIT){
            mPreviewView.setWeatherUnit(value);
        }
    }

    /**
     * Applies the loaded or default color at once, and on tap opens a swatch dialog built from the
     * colorArray resource. Every array entry that cannot be read as a color falls back to
     * defaultColor.
     */
    private void setUpColorPicker(final String configKey, DataMap config,
                                  final int defaultColor, final int colorArray, final int stringColor,
                                  int colorLayout) {

        int color;
        if(config!=null) {
            color = config.getInt(configKey, defaultColor);
        }
        else {
            color = defaultColor;
        }
        Logger.d("defaultColorIdx=" + defaultColor + " " + colorToHexString(defaultColor));
        Logger.d("color=" + color + " " + colorToHexString(color));


        updateColor(configKey, color);
        LinearLayout colorLayoutValue = (LinearLayout) findViewById(colorLayout);
        colorLayoutValue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Logger.d("");
                ColorPickerDialog colorPickerDialog= new ColorPickerDialog();
                TypedArray colorWidgetsBorderArray = getResources().obtainTypedArray(colorArray);
                int[] colors = new int[colorWidgetsBorderArray.length()];
                for(int i = 0;i<colorWidgetsBorderArray.length(); i++){
                    colors[i] = colorWidgetsBorderArray.getColor(i, defaultColor);
                }
                // The TypedArray must be recycled after its values are copied out; the loop above
                // finishes with it first.
                colorWidgetsBorderArray.recycle();
                // The dialog preselects the color held in the fields, which reflects choices made
                // since loading.
                colorPickerDialog.initialize(stringColor, colors, getCurrentColor(configKey) , 4, 2);
                colorPickerDialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
                    public void onColorSelected(int color) {
                        Logger.d("final value:" + color + " " + colorToHexString(color));
                        // Updates the local state before sending, so getCurrentColor returns this
                        // color the next time the dialog opens, even when no watch is connected.
                        updateColor(configKey, color);
                        sendConfigUpdateMessage(configKey, color);
                    }
                });
                colorPickerDialog.show(getSupportFragmentManager(), "colorpicker");
            }
        });
    }

    /**
     * Unlike the if chains, the switch matches strings by equality; any key other than the three
     * color keys returns 0.
     */
    private int getCurrentColor(String configKey)
    {
        int value = 0;
        switch (configKey)
        {
            case KEY_MAIN_COLOR:
                value =  mMainColor;
                break;
            case KEY_SECONDARY_COLOR:
                value =  mSecondaryColor;
                break;
            case KEY_THIRD_COLOR:
                value =  mThirdColor;
                break;

        }
        return value;
    }

    /**
     * Sets the panel, the preview and the field for one color. Only the main color also recolors
     * the section views through updateScrollView.
     */
    private void updateColor(final String configKey, int color)
    {
        if(configKey == KEY_THIRD_COLOR) {
            mPreviewThirdColorPanel.setColor(color);
            mPreviewView.setInteractiveThirdColor(color);
            mThirdColor = color;
        }else if(configKey == KEY_SECONDARY_COLOR) {
            mPreviewSecondaryColorPanel.setColor(color);
            mPreviewView.setInteractiveSecondaryColor(color);
            mSecondaryColor = color;
        }else if(configKey == KEY_MAIN_COLOR) {
            mPreviewMainColorPanel.setColor(color);
            mPreviewView.setInteractiveMainColor(color);
            updateScrollView(color);
            mMainColor = color;
        }
    }

    /**
     * Sends a DataMap holding only this key, so each change produces its own message and its own
     * toast. Despite the parameter name, spinner positions and switch flags pass through here too.
     * Nothing is sent, and no toast is shown, when there is no peer.
     */
    private void sendConfigUpdateMessage(String configKey, int color) {
        if (null != mPeerId) {
            DataMap config = new DataMap();
            config.putInt(configKey, color);
            byte[] rawData = config.toByteArray();
            // The message goes through the wearable client; the returned pending result is not
            // checked, so the toast is shown whether delivery succeeds or not.
            Wearable.MessageApi.sendMessage(mGoogleApiClient, mPeerId, PATH_WITH_FEATURE, rawData);
            Toast.makeText(getBaseContext(), getResources().getString(R.string.configsent), Toast.LENGTH_SHORT).show();
            Logger.d("Sent watch face config message: " + configKey + " -> " + Integer.toHexString(color));
        }
    }

    /**
     * Creates the client once and then reuses it. Its callbacks send the pending runner slot on
     * every successful connection and start authorization when the failure can be resolved.
     */
    private void buildFitnessClient() {
        Logger.d("");
        // Create the Google API Client
        if(mGoogleApiFitClient==null) {
            mGoogleApiFitClient = new GoogleApiClient.Builder(this)
                    .addApi(Fitness.HISTORY_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                    .addConnectionCallbacks(
                            new GoogleApiClient.ConnectionCallbacks() {

                                @Override
                                public void onConnected(Bundle bundle) {
                                    Logger.d("Fit Connected");
                                    // Uses whatever slot is pending at connect time. When
                                    // authorization runs first, that slot comes from the field
                                    // restored in onCreate.
                                    updatePreviewWidget(mWidgetRunnerPending, WIDGET_TYPE_RUNNER);
                                    sendConfigUpdateMessage(mWidgetRunnerPending, WIDGET_TYPE_RUNNER);
                                }

                                @Override
                                public void onConnectionSuspended(int i) {
                                    Logger.d("Fit Connection suspended");
                                    // If your connection to the sensor gets lost at some point,
                                    // you'll be able to determine the reason and react to it here.
                                    if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                        Logger.d("Fit Connection lost. Cause: Network Lost.");
                                    } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                        Logger.d("Fit Connection lost. Reason: Service Disconnected");
                                    }
                                }
                            }
                    )
                    .addOnConnectionFailedListener(
                            new GoogleApiClient.OnConnectionFailedListener() {
                                // Called whenever the API client fails to connect.
                                @Override
                                public void onConnectionFailed(ConnectionResult result) {
                                    Logger.d("Fit Connection failed. Cause: " + result.toString());
                                    // A failure that cannot be resolved shows the standard Play
                                    // services error dialog, and the runner choice stays unsent.
                                    if (!result.hasResolution()) {
                                        // Show the localized error dialog
                                        GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                                                WatchFaceCompanionConfigActivity.this, 0).show();
                                        return;
                                    }
                                    // The failure has a resolution. Resolve it.
                                    // Called typically when the app is not yet authorized, and an
                                    // authorization dialog is displayed to the user.
                                    if (!authInProgress) {
                                        try {
                                            Logger.d( "Fit Attempting to resolve failed connection");
                                            // Set before starting the resolution, so another
                                            // failure callback that arrives while the screen is
                                            // open does not start a second one; onActivityResult
                                            // clears it.
                                            authInProgress = true;
                                            // The screen's result returns to onActivityResult with
                                            // REQUEST_OAUTH.
                                            result.startResolutionForResult(WatchFaceCompanionConfigActivity.this,
                                                    REQUEST_OAUTH);
                                        } catch (IntentSender.SendIntentException e) {
                                            Logger.d( "Fit Exception while starting resolution activity: " + e.getMessage());
                                        }
                                    }
                                }
                            }
                    )
                    .build();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OAUTH) {
            authInProgress = false;
            if (resultCode == RESULT_OK) {
                // After a recreation the Fit client is built again for the restored runner choice.
                buildFitnessClient();
                // Skips connect() when a connection is already in progress or established, so
                // onConnected is not triggered twice for the same choice.
                if (!mGoogleApiFitClient.isConnecting() && !mGoogleApiFitClient.isConnected()) {
                    mGoogleApiFitClient.connect();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the flag and the pending runner slot so that onCreate can restore them after the
        // activity is recreated during authorization.
        outState.putBoolean(AUTH_PENDING, authInProgress);
        outState.putString(RUNNER_PENDING, mWidgetRunnerPending);
    }
}
