/*
 * Builds one page of ThemeDetailsActivity's pager from the owner's fields, read when the view is
 * created rather than when the fragment is made. Page 0 inflates the info layout, shows each theme
 * text or image the owner has, and stores its four checkboxes back into the owner. Later pages
 * wrap a single preview image in a centered LinearLayout.
 */
package com.welrovan.GTlauncher2.activities;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.GTlauncher2.R;

/**
 * One pager page. Position 0 is the info page; position n (n >= 1) shows previewDrawables entry n
 * - 1.
 */
public class ThemeInfoFragment extends Fragment {

    private int position;
    /**
     * Shared by every page; page 0 both reads and writes its fields.
     */
    final ThemeDetailsActivity owner;

    /**
     * The owner and position live only in fields, not in fragment arguments.
     */
    public ThemeInfoFragment(ThemeDetailsActivity owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Each optional item is made visible only when the owner's field is non-null.
        if (position == 0) {
            // Inflating with a null parent ignores the layout parameters set on the root in the
            // XML.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.theme_info_fragment, null);
            if (owner.featureDrawable != null) {
                ImageView imageview = (ImageView) view.findViewById(R.id.feature_image);
                imageview.setImageDrawable(owner.featureDrawable);
                imageview.setVisibility(View.VISIBLE);
            }
            if (owner.themeTitle != null) {
                TextView textview = (TextView) view.findViewById(R.id.theme_title);
                textview.setText(owner.themeTitle);
                textview.setVisibility(View.VISIBLE);
            }
            // This page hands its checkboxes to the owner. The apply click reads them, so page 0's
            // view must have been created first.
            owner.checkBox1 = (CheckBox) view.findViewById(R.id.checkBox_icon);
            owner.checkBox3 = (CheckBox) view.findViewById(R.id.checkBox_font);
            // checkBox_boot becomes checkBox2, which apply passes as the wallpaper flag.
            owner.checkBox2 = (CheckBox) view.findViewById(R.id.checkBox_boot);
            // Every new page 0 view overwrites these four fields, so the owner reads the
            // checkboxes of the latest one.
            owner.checkBox4 = (CheckBox) view.findViewById(R.id.checkBox_launcher);
            if (owner.info != null) {
                TextView textview1 = (TextView) view.findViewById(R.id.info);
                textview1.setText(owner.info);
                textview1.setVisibility(View.VISIBLE);
            }
            if (owner.description != null) {
                TextView textview2 = (TextView) view.findViewById(R.id.description);
                textview2.setText(owner.description);
                textview2.setVisibility(View.VISIBLE);
            }
            // The developer link is set as plain text; nothing here makes it clickable.
            if (owner.developerLink != null) {
                TextView textview3 = (TextView) view.findViewById(R.id.developer_url);
                textview3.setText(owner.developerLink);
                textview3.setVisibility(View.VISIBLE);
            }
        } else {
            // Needs position - 1 < previewDrawables.size(), so there can be at most one page per
            // preview beyond page 0.
            LinearLayout linearlayout = new LinearLayout(getActivity());
            // -1 is LayoutParams.MATCH_PARENT for both width and height.
            linearlayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            ImageView imageview1 = new ImageView(getActivity());
            // Page 1 shows preview index 0, so the position is shifted down by one.
            imageview1.setImageDrawable((Drawable) owner.previewDrawables.get(position - 1));
            // Padding is in raw pixels, not dp.
            imageview1.setPadding(20, 20, 20, 20);
            // Centering puts the image in the middle of the full-size page, whatever the image's
            // size.
            linearlayout.setGravity(Gravity.CENTER);
            linearlayout.addView(imageview1);
            view = linearlayout;
        }
        return view;
    }
}
