/*
 * Reads the owning BodyTempStatActivity's fields directly, so it is only usable on that activity's
 * expandable list.
 */
package com.seldevex.care.module.bodytemp;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.seldevex.care.common.entity.Entity;

/**
 * A row of an expanded class opens that class's fever list for the day shown.
 */
final class StatChildClickListener implements
		ExpandableListView.OnChildClickListener {

	final BodyTempStatActivity activity;

	StatChildClickListener(BodyTempStatActivity act) {
		activity = act;
	}

	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// Only groupPosition is used, so every row of a class opens the same list; classEntities
		// must be in the same order as the list's groups.
		Entity entity = (Entity) activity.classEntities.get(groupPosition);
		Intent intent = new Intent(activity, BodyTempClassStatListActivity.class);
		intent.putExtra("classId", entity.getId());
		intent.putExtra("className", entity.getTitle());
		// The date is the activity's current year, month and day fields at click time.
		intent.putExtra("year", activity.year);
		intent.putExtra("month", activity.month);
		intent.putExtra("day", activity.day);
		activity.startActivity(intent);
		return true;
	}
}
