/*
 * Holds no logic; each field is one view of the row, package-visible so WeatherAdapter can set and
 * read it directly.
 */
package com.welrovan.GTlauncher2.gtweathers.common;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one city row of WeatherAdapter. */
final class ViewHolder {
    FrameLayout container;
    ImageView removeButton;
    ImageView iconImage;
    TextView tempText;
    TextView labelText;
    ImageView extraIcon;
    TextView descText;
}
