// Stand-in for the mobile ads SDK, which no package registry serves: only the members this app
// calls, and no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner slot that shows a plain grey band where an ad would be. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
    }

    /** Loads nothing: the band stays as it is. */
    public void loadAd(AdRequest request) {
    }
}
