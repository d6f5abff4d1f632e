/*
 * Passes a selected int from an adapter to the IController view it was built with, and exposes
 * that view.
 */
package fr.beldelin.wear.watch.morphing.settings;

public class Controller {

    private IController mView;

    public Controller(IController standaloneMainActivity) {
        mView = standaloneMainActivity;
    }

    public IController getView() {
        return mView;
    }

    public void itemSelected(int position) {
        mView.itemSelected(position);
    }
}
