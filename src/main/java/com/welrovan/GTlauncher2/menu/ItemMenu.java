/*
 * A PopupWindow wrapping a LinearLayout. Buttons are added one by one as text views, and show then
 * measures the layout and places the popup so that its bottom edge meets the anchor's top.
 */
package com.welrovan.GTlauncher2.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The menu of a desktop or dock item: its buttons in a row or a column, shown above the item.
 */
public class ItemMenu extends PopupWindow {
    private final LinearLayout buttons;

    public ItemMenu(Context context, int orientation) {
        super(context);
        buttons = new LinearLayout(context);
        buttons.setOrientation(orientation);
        setContentView(buttons);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xEE303840));
        setOutsideTouchable(true);
    }

    public void addButton(int textId, View.OnClickListener listener) {
        TextView button = new TextView(buttons.getContext());
        // 12 dp turned into pixels; at a density of 2.0 that is 24 px on each side.
        int padding = (int) (12 * button.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(0xFFFFFFFF);
        button.setText(textId);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    /** Shows the menu over the item's view. */
    public void show(View anchor) {
        // The popup has not been laid out yet, so measuring with unspecified specs gives its
        // height before it is placed.
        buttons.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: an anchor 96 px high and a menu 120 px high give an offset of -216, moving the
        // menu from below the anchor to sit wholly above it.
        showAsDropDown(anchor, 0, -anchor.getHeight() - buttons.getMeasuredHeight());
    }
}
