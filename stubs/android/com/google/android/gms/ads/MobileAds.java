/*
 * Stand-in for AdMob (an ad service): nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    private MobileAds() {
    }
}
