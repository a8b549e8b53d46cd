/*
 * Binds body-temperature groups and their child rows into an expandable list and supplies the
 * pinned group header for a GroupExpandListView. SimpleExpandableListAdapter binds the group and
 * child maps through the from/to arrays, and updateData refills the same list objects the
 * superclass holds before notifying. Group rows swap their icon on expansion and child rows are
 * coloured by their status text. A per-position click status map is kept for the list view to read
 * and write.
 */
package com.seldevex.care.module.bodytemp;

import android.content.Context;
import android.graphics.Color;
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

public final class BodyTempChildAdapter extends SimpleExpandableListAdapter
		implements GroupExpandHeaderAdapter {
	private Context context;
	private GroupExpandListView listView;
	/**
	 * These are the exact list objects given to super, which lets updateData change what is shown
	 * without building a new adapter.
	 */
	private List groups;
	private List children;

	/**
	 * Raw map from boxed group position to its click status; positions never set read back as 0.
	 */
	private HashMap groupClickStatus = new HashMap();

	public BodyTempChildAdapter(Context context, GroupExpandListView listview,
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

	public void updateData(List data, List<List<Map<String, String>>> childData) {
		// The superclass binds from the lists given to its constructor, so copy into those.
		Utils.replaceContents(this.groups, data);
		Utils.replaceContents(this.children, childData);
		super.notifyDataSetChanged();
	}

	/**
	 * Inflates item_parent itself when nothing is recycled so the icon can be set first;
	 * super.getGroupView then reuses this non-null view and only binds the group text. Expanded
	 * groups get the pressed icon with 15 px left padding, collapsed ones the plain icon with
	 * padding reset to 0, so a recycled view never keeps the other state.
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

		convertView = super.getChildView(groupPos, childPos, isLastChild,
				convertView, parent);

		// This must run after super.getChildView, since it reads back the status text just
		// bound to ferry_out.
		TextView tvData = ((TextView) convertView
				.findViewById(R.id.ferry_out));
		TextView tvTime = ((TextView) convertView
				.findViewById(R.id.ferry_in));
		String temperature = tvData.getText().toString();
		// An empty value or "正常" is drawn black, anything else red, on both the status and its
		// temperature. Both branches set colours so a recycled red row turns black again.
		if (temperature.isEmpty() || temperature.equals("正常")) {
			tvData.setTextColor(Color.BLACK);
			tvTime.setTextColor(Color.BLACK);
		} else {
			tvData.setTextColor(Color.RED);
			tvTime.setTextColor(Color.RED);
		}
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

	@Override
	public int getGroupExpandHeaderState(int groupPosition, int childPosition) {
		// Returns 2 on the group's last child, 0 when no child is given and the group is
		// collapsed, else 1. AdapterView.INVALID_POSITION is -1, so for a group with no children
		// and childPosition -1 the first test already matches and the result is 2, even when
		// collapsed.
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

		// The floating header is filled from the group's map: its "groupTo" value becomes the
		// title and its "groupDesc" value the description.
		final Map data = (Map) getGroup(groupPosition);
		TextView name = ((TextView) header.findViewById(R.id.menu_parent_text));
		name.setText((CharSequence) data.get("groupTo"));

		TextView desp = ((TextView) header
				.findViewById(R.id.menu_parent_description));
		desp.setText((CharSequence) data.get("groupDesc"));
	}

}
