package com.vellelin.snail.aflower.push;

import android.content.Context;
import android.os.Build;

import com.vellelin.snail.adp.module.LocalSpUtil;

/**
 * Picks the vendor push channel from Build.MANUFACTURER or Build.BRAND (case-insensitive).
 */
public class PushUtils {

    public static boolean isMiui() {
        return isVendor("xiaomi", "redmi");
    }

    public static boolean isEmui() {
        return isVendor("huawei", "honor");
    }

    public static boolean isVivo() {
        return isVendor("vivo");
    }

    public static boolean isOppo() {
        return isVendor("oppo", "realme", "oneplus");
    }

    /**
     * The push token saved by the vendor push manager, or whatever LocalSpUtil holds before that.
     */
    public static String getRegId(Context context) {
        return LocalSpUtil.getMsgPushId();
    }

    public static String getMediaBrand() {
        return Build.BRAND;
    }

    private static boolean isVendor(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }
}
