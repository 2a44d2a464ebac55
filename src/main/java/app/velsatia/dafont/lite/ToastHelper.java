/*
 * Shows a short toast of the text; callers here pass the application context, not an activity.
 */
package app.velsatia.dafont.lite;

import android.content.Context;
import android.widget.Toast;

final class ToastHelper {

    static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
