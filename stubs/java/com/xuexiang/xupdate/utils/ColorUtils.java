// Stand-in for the XUpdate library (not served by the registry here), with the members the app calls.
package com.xuexiang.xupdate.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
