/*
 * Redraws any drawable into a square bitmap of the system's app icon size, so icons from different
 * sources come out the same size.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Icons in the size of the system's app icons.
 */
public final class IconUtils {
    private IconUtils() {
    }

    /** The icon drawn square in the system's app icon size. */
    public static Drawable createIcon(Drawable icon, Context context) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // This changes the bounds of the caller's drawable itself. A drawable that is not square
        // is stretched to fill the square.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
