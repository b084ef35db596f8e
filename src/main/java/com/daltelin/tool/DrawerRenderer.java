/*
 * Feeds an expandable list from DrawerItem objects: each item is a group row, and its children
 * strings are the child rows. A view handed back by the framework is reused rather than rebuilt.
 * Each row takes its text, icon, divider and per-child enabled and visibility state from the item
 * at the given positions.
 */
package com.daltelin.tool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public class DrawerRenderer extends BaseExpandableListAdapter {

    private final List<DrawerItem> drawerItems;

    public DrawerRenderer(List<DrawerItem> drawerItems) {
        this.drawerItems = drawerItems;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChild, View view, ViewGroup parent) {
        // A recycled view is cast back to DrawerChildView, so it must be one this adapter created.
        DrawerChildView childView = view == null ? new DrawerChildView(parent.getContext()) : (DrawerChildView) view;
        String child = (String) getChild(groupPosition, childPosition);
        // Reads the flag lists by child position, so they must be at least as long as the children
        // list or this throws.
        childView.text.setEnabled(drawerItems.get(groupPosition).enabled.get(childPosition));
        childView.text.setText(child);
        // Uses GONE rather than INVISIBLE, so a hidden child takes no space in the list.
        childView.text.setVisibility(drawerItems.get(groupPosition).visible.get(childPosition) ? View.VISIBLE : View.GONE);
        return childView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean expanded, View view, ViewGroup parent) {
        DrawerGroupView groupView = view == null ? new DrawerGroupView(parent.getContext()) : (DrawerGroupView) view;
        DrawerItem groupItem = (DrawerItem) getGroup(groupPosition);
        groupView.divider.setVisibility(groupItem.dividerEnabled ? View.VISIBLE : View.GONE);
        // The icon goes on the left of the text. A null drawable shows no icon.
        groupView.text.setCompoundDrawablesWithIntrinsicBounds(groupItem.drawable, null, null, null);
        groupView.text.setText(groupItem.name);
        return groupView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return drawerItems.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position within its group, so the same position always yields the
        // same id.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return drawerItems.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return drawerItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return drawerItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
