/*
 * Feeds the add chooser's list with three fixed rows, built once from string resources. Each row
 * is the platform's select_dialog_item view, showing that row's label.
 */
package com.welrovan.GTlauncher2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of the add chooser: widgets, apps, wallpaper.
 */
final class DialogChoiceAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final ArrayList<DialogChoice> mItems = new ArrayList<DialogChoice>();

    DialogChoiceAdapter(Launcher launcher) {
        mInflater = LayoutInflater.from(launcher);
        // The action numbers 1, 2 and 3 follow the row order, so each action is its position plus
        // one.
        mItems.add(new DialogChoice(launcher.getString(R.string.group_widgets), 1));
        mItems.add(new DialogChoice(launcher.getString(R.string.group_applications), 2));
        mItems.add(new DialogChoice(launcher.getString(R.string.group_wallpapers), 3));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its text is reset. The cast relies on the layout's
        // root being a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : mInflater.inflate(android.R.layout.select_dialog_item, parent, false));
        view.setText(mItems.get(position).label);
        return view;
    }
}
