/*
 * Same expandable-list binding as the child adapter for body-temperature data, except that child
 * rows are shown exactly as SimpleExpandableListAdapter binds them, with no recolouring. Groups
 * and children come from the list objects passed to the constructor, which updateData refills in
 * place. Group rows change icon on expansion, and the interface methods give the
 * GroupExpandListView a per-group click status, a header state and header contents.
 */
package com.seldevex.care.module.bodytemp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.Utils;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView.GroupExpandHeaderAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体温检测子项适配器
 */

public final class BodyTempGroupAdapter extends SimpleExpandableListAdapter
		implements GroupExpandHeaderAdapter {
	private Context context;
	private GroupExpandListView listView;
	/**
	 * These are the same instances the superclass binds from; pointing these fields at new lists
	 * would leave the superclass showing the old ones.
	 */
	private List groups;
	private List children;

	/**
	 * Click status per group position, with boxed Integer keys and values; missing entries mean 0.
	 */
	private HashMap groupClickStatus = new HashMap();

	public BodyTempGroupAdapter(Context context, GroupExpandListView listview,
			List data, String[] groupFrom, int[] groupTo,
			List<List<Map<String, String>>> childData, String[] childFrom,
			int[] childTo) {

		super(context, data, R.layout.item_parent, groupFrom, groupTo,
				childData, R.layout.item_med_child, childFrom, childTo);
		this.context = context;
		this.listView = listview;
		this.groups = data;
		this.children = childData;
	}

	/**
	 * The lists held by the superclass are refilled in place before the list is told to redraw.
	 */
	public void updateData(List data, List<List<Map<String, String>>> childData) {
		Utils.replaceContents(this.groups, data);
		Utils.replaceContents(this.children, childData);
		super.notifyDataSetChanged();
	}

	/**
	 * Creating the view here when convertView is null ensures the icon is set on the same view
	 * that super.getGroupView then binds, since the superclass reuses any non-null view.
	 */
	@Override
	public View getGroupView(int groupPos, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater
					.from(context);
			convertView = inflater.inflate(R.layout.item_parent, null);
		}

		ImageView img = (ImageView) convertView
				.findViewById(R.id.menu_parent_image);
		if (isExpanded) {
			img.setImageResource(R.drawable.b_set_02_pressed);
			img.setPadding(15, 0, 0, 0);
		} else {
			img.setImageResource(R.drawable.b_set_02);
			img.setPadding(0, 0, 0, 0);
		}
		return super.getGroupView(groupPos, isExpanded, convertView, parent);
	}

	@Override
	public View getChildView(int groupPos, int childPos, boolean isLastChild,
			View convertView, ViewGroup parent) {

		// Plain superclass binding of the childFrom keys onto the childTo views inside
		// item_med_child.
		convertView = super.getChildView(groupPos, childPos, isLastChild,
				convertView, parent);

		return convertView;
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {

		this.groupClickStatus.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {

		if (this.groupClickStatus.containsKey(groupPosition)) {

			return (Integer) this.groupClickStatus.get(groupPosition);
		} else {

			return 0;
		}
	}

	/**
	 * For a group of 3 children this gives 2 for child 2, 1 for children 0 and 1, and 0 only for
	 * position -1 while the group is collapsed.
	 */
	@Override
	public int getGroupExpandHeaderState(int groupPosition, int childPosition) {
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return 2;
		} else if (childPosition == AdapterView.INVALID_POSITION
				&& !listView.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void configureGroupExpandHeader(View header, int groupPosition,
			int childPosition, int alpha) {

		// Header text is read from the group's map by the fixed keys "groupTo" and "groupDesc",
		// independent of the groupFrom array used for ordinary group rows.
		final Map data = (Map) getGroup(groupPosition);
		TextView name = ((TextView) header.findViewById(R.id.menu_parent_text));
		name.setText((CharSequence) data.get("groupTo"));
		
		TextView desp = ((TextView) header
				.findViewById(R.id.menu_parent_description));
		desp.setText((CharSequence) data.get("groupDesc"));
	}

}
