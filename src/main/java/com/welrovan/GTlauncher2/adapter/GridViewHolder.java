/*
 * Holds a grid cell's label and icon, so a recycled cell does not have to look its views up again.
 */
package com.welrovan.GTlauncher2.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one grid cell, kept in the cell's tag. The label's tag carries the cell's item.
 */
public final class GridViewHolder {
	public TextView label;
	public ImageView icon;
}
