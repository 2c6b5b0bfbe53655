package com.bririnix.baselibrary.util;

import android.content.Context;

/**
 * Finds resource ids by name in the context's package.
 */
public class XGInflaterUtils {

    public static int getLayout(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
