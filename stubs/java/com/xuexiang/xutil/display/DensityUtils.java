// Stand-in for the XUtil library (no registry here serves it): density conversion.
package com.xuexiang.xutil.display;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
