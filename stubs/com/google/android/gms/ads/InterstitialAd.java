// Stand-in for the mobile ads SDK, which no package registry serves: only the members this app
// calls, and no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

/** The older interstitial: it never loads an ad, so show() has nothing to show. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
