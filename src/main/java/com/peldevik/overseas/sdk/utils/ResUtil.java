package com.peldevik.overseas.sdk.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name, so the SDK does not depend on the host's R class.
 */
public class ResUtil {
    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getResId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app's package.
     * Callers pass the result on unchecked, so a wrong name fails where the id is used.
     */
    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
