/*
 * Shows an item as a TextView with its icon drawn above the text. The label is stored apart from
 * the text, so refreshLabel can show or hide it when the hide-labels setting changes, without the
 * item being applied again.
 */
package com.welrovan.GTlauncher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welrovan.GTlauncher2.database.AppSettings;

/**
 * An item's icon with its label below; the label is left out when the settings hide labels.
 */
public class BubbleTextView extends TextView {
    private String mLabel;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the icon and title of the item, which becomes the view's tag. */
    void applyFromItem(Bitmap icon, CharSequence title, ItemInfo info) {
        setIcon(new BitmapDrawable(getResources(), icon));
        // A null title becomes an empty string, so refreshLabel never shows null.
        setLabel(title == null ? "" : title.toString());
        refreshLabel();
        setTag(info);
    }

    void setIcon(Drawable icon) {
        // Every icon is drawn at the app_icon_size dimension, whatever size the bitmap has.
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void refreshLabel() {
        setText(AppSettings.isUiHideLabels(getContext()) ? "" : mLabel);
    }
}
