/*
 * Told when a player's video controls are shown or hidden.
 */
package com.renrevan.worldtv.Libs;

public interface VideoControlsVisibilityListener {

    void onControlsShown();

    void onControlsHidden();
}
