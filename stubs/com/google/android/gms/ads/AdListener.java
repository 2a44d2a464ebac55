// Stand-in for the mobile ads SDK, which no package registry serves: only the members this app
// calls, and no ad is ever served.
package com.google.android.gms.ads;

/** Events of the older interstitial; the stand-in never raises one, as no ad is loaded. */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
