package com.welrovan.GTlauncher2.gtweathers.common;

import android.content.Context;

final class ResourceHelper {
    static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
