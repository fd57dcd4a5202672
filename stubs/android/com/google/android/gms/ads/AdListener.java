/*
 * Stand-in for AdMob (an ad service): told when an ad closes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
