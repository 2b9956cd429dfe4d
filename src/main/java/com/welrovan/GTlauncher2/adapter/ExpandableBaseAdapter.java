/*
 * Flattens groups into one ListView sequence in which each group takes 1 + its child count
 * positions, header first. Subclasses supply the counts and the two kinds of row view.
 * getGroupIndex and getChildIndex map a flat position back to its group and child, and getView,
 * getItemViewType and isEnabled all go through them. For example, groups with 2 and 3 children
 * give 7 rows: positions 0–2 belong to group 0 and 3–6 to group 1.
 */
package com.welrovan.GTlauncher2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows groups in one flat list: each group's header row, then its children's rows.
 */
public abstract class ExpandableBaseAdapter extends BaseAdapter
{
	public abstract int getGroupCount();

	public abstract int getChildrenCount(int groupPosition);

	public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

	public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

	public int getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	/** The group of a flat position, or -1 past the end. */
	public int getGroupIndex(int position)
	{
		// Each group's block is subtracted in turn, and the first block that drives position below
		// zero holds it. With the groups above, position 4 gives 4-3=1, then 1-4=-3, so group 1.
		for (int group = 0; group < getGroupCount(); group++)
		{
			position -= 1 + getChildrenCount(group);
			if (position < 0)
				return group;
		}
		return -1;
	}

	/** The child of a flat position within its group, or -1 for a header row or past the end. */
	public int getChildIndex(int position)
	{
		for (int group = 0; group < getGroupCount(); group++)
		{
			// Position 0 of a block is the header (0-1=-1) and 1..count are its children. Position
			// 4 becomes 1 after group 0, which gives child 0 of group 1.
			if (position <= getChildrenCount(group))
				return position - 1;
			position -= 1 + getChildrenCount(group);
		}
		return -1;
	}

	@Override
	public int getCount()
	{
		int count = 0;
		for (int group = 0; group < getGroupCount(); group++)
			count += 1 + getChildrenCount(group);
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Header rows report type 0 and child rows type 1, so the list hands getGroupView only a
		// recycled header row.
		return getChildIndex(position) < 0 ? 0 : 1;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Headers cannot be clicked; because areAllItemsEnabled is false, the list asks here for
		// each row.
		return getChildIndex(position) >= 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int group = getGroupIndex(position);
		int child = getChildIndex(position);
		return child < 0 ? getGroupView(group, convertView, parent) : getChildView(group, child, convertView, parent);
	}
}
