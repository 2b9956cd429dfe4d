/*
 * Handles a tap in the page list shown while editing screens: it jumps the workspace to the tapped
 * page, leaves edit mode and releases the icons held by every list item.
 */
package com.welrovan.GTlauncher2;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.GTlauncher2.adapter.PageListAdapter;
import com.welrovan.GTlauncher2.entity.WorkspaceItem;

import java.util.ArrayList;

final class AppListItemClickListener implements AdapterView.OnItemClickListener {
    final Launcher launcher;
    private final PageListAdapter adapter;
    private final ArrayList items;

    AppListItemClickListener(Launcher launcher, PageListAdapter adapter, ArrayList items) {
        this.launcher = launcher;
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions at or past the adapter's count are ignored, so nothing changes for them.
        if (position < this.adapter.getCount()) {
            this.launcher.mWorkspace.snapToPage(position);
            this.launcher.stopScreenEdit();
            // Icons are recycled only after edit mode has been stopped.
            for (int i = 0; i < this.items.size(); i++) {
                ((WorkspaceItem) this.items.get(i)).recycleIcon();
            }
        }
    }
}
