package fr.beldelin.wear.watch.morphing;

/**
 * Watch-side screen that offers to open this app's own store page on the paired phone, where the
 * companion app that the widgets need is installed.
 */
public class CompagnionCheckActivity extends CompagnionWFActivity {

    private static final String PLAY_STORE_APP_URI =
            "market://details?id=fr.beldelin.wear.watch.morphing";

    public CompagnionCheckActivity() {
        super(PLAY_STORE_APP_URI, R.string.config_check_more, R.string.config_check_desc,
                R.string.config_check_install);
    }
}
