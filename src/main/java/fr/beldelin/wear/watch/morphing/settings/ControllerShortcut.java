/*
 * Passes a chosen app, given as a package name and an activity class name, to
 * CustomShortcutActivity. Adapters also use getView to reach that activity, for example for its
 * package manager.
 */
package fr.beldelin.wear.watch.morphing.settings;

import fr.beldelin.wear.watch.morphing.CustomShortcutActivity;

public class ControllerShortcut {

    private CustomShortcutActivity mView;

    public ControllerShortcut(CustomShortcutActivity standaloneMainActivity) {
        mView = standaloneMainActivity;
    }

    public CustomShortcutActivity getView() {
        return mView;
    }

    public void itemSelected(String packageName, String name) {
        mView.itemSelected(packageName, name);
    }
}
