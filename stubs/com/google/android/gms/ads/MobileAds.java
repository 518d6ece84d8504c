// Stand-in for Google Mobile Ads, which no registry here serves: a plain ad service that needs no
// network. Only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize " + context.getPackageName());
    }
}
