/*
 * Converts the display width from pixels to dp, for example 1080 px at density 3.0 gives 360 dp.
 */
package com.meldedex.wodexuetangjilu.ad;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
