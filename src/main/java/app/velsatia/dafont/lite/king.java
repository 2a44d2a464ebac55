package app.velsatia.dafont.lite;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

/**
 * Helpers shared by the home, dafont and files screens.
 */
public class king {

    /**
     * Builds a fresh request on every call.
     */
    public static void loadAd(AdView ad) {
        ad.loadAd(new AdRequest.Builder().build());
    }

    /** Elevation 5 and a red background with corners of _n px, truncated, as files.shadow gives. */
    public static void shadow(final View _v, final double _n) {
        // setElevation takes pixels, not dp.
        _v.setElevation(5);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius((int)_n);
        drawable.setColor(Color.RED);
        _v.setBackground(drawable);
    }

    /** A random whole number from _min to _max, both included. */
    public static int getRandom(int _min, int _max) {
        // For getRandom(1, 6), nextInt(6) gives 0 to 5, and adding 1 gives 1 to 6. A new Random is
        // made on every call.
        return new Random().nextInt(_max - _min + 1) + _min;
    }
}
