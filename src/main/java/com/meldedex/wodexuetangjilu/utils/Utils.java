/*
 * Opens a URL in whatever activity handles ACTION_VIEW, and startActivity throws when none can.
 */
package com.meldedex.wodexuetangjilu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
