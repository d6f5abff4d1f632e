/*
 * Receives either a tapped row's position or a color value, both forwarded through Controller.
 */
package fr.beldelin.wear.watch.morphing.settings;

public interface IController {
    void itemSelected(int position);
}
