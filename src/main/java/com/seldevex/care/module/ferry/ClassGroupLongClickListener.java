package com.seldevex.care.module.ferry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.seldevex.care.common.entity.Entity;

import java.util.List;

/**
 * A long press on a class group opens that class alone in the given flat list screen, with the
 * class id under "classId" (FerryClassListActivity, AbsenceListActivity,
 * LateEarlyClassDetailListActivity read it).
 */
final class ClassGroupLongClickListener implements AdapterView.OnItemLongClickListener {
	final Activity activity;
	private final List entities;
	private final Intent intent;

	ClassGroupLongClickListener(Activity activity, List entities, Intent intent) {
		this.activity = activity;
		this.entities = entities;
		this.intent = intent;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		long packed = ((ExpandableListView) parent).getExpandableListPosition(position);
		if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			return false;
		}
		Entity entity = (Entity) entities.get(ExpandableListView.getPackedPositionGroup(packed));
		activity.startActivity(new Intent(intent).putExtra("classId", entity.getId()));
		return true;
	}
}
