/*
 * Wraps a bitmap as a Drawable that stretches it over its bounds, with bitmap filtering and
 * anti-aliasing on.
 */
package com.welrovan.GTlauncher2.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws an app icon bitmap scaled into the bounds the caller sets.
 */
public class IconDrawable extends Drawable {

	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	public IconDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		// A null source rectangle draws the whole bitmap into the bounds; a recycled bitmap is
		// skipped, since drawing one throws.
		if (bitmap != null && !bitmap.isRecycled())
			canvas.drawBitmap(bitmap, null, getBounds(), paint);
	}

	@Override
	public int getIntrinsicWidth() {
		// -1 tells layouts that there is no intrinsic size.
		return bitmap == null ? -1 : bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap == null ? -1 : bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Always reported as translucent, whatever the bitmap holds, so nothing behind it is
		// assumed to be covered.
		return PixelFormat.TRANSLUCENT;
	}
}
