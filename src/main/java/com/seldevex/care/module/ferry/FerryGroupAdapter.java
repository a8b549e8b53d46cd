/*
 * Expandable-list adapter for the ferry screens that binds group and child maps through
 * SimpleExpandableListAdapter and also answers GroupExpandListView's header callbacks. Group rows
 * use ferry_group_item with an arrow icon that changes with the expand state, and child rows use
 * ferry_group_child_item. The header view is filled from the same group maps under the keys
 * groupTo and groupDesc. Per-group click statuses live in a map and default to 0.
 */
package com.seldevex.care.module.ferry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FerryGroupAdapter extends SimpleExpandableListAdapter
    implements GroupExpandListView.GroupExpandHeaderAdapter 
{

	public FerryGroupAdapter(Context context, GroupExpandListView expandListView, List groupData, String groupFrom[], int groupTo[], List childData,
			String childFrom[], int childTo[]) {
		super(context, groupData, R.layout.ferry_group_item, groupFrom, groupTo, childData, R.layout.ferry_group_child_item, childFrom, childTo);
		this.context = context;
		this.listView = expandListView;
		this.groupData = groupData;
    this.childData = childData;
	}

	/**
	 * The superclass keeps the lists given to its constructor and draws only those, so the callers
	 * in this document change those same lists in place and pass them back here;
	 * notifyDataSetChanged then redraws.
	 */
	public final void updateData(List groupData, List childData) {
    this.groupData = groupData;
    this.childData = childData;
		notifyDataSetChanged();
	}

  @Override
  public final void configureGroupExpandHeader(View view, int groupPosition, int childPosition, int alpha) {
		// The casts assume each group entry is a map holding CharSequence values, as the
		// activities' buildGroupItem produces.
		Map data = (Map)getGroup(groupPosition);
    
		TextView tv = (TextView)view.findViewById(R.id.ferry_group_title);
		tv.setText( (CharSequence)data.get("groupTo"));

    tv = (TextView)view.findViewById(R.id.ferry_group_desc);
    tv.setText( (CharSequence)data.get("groupDesc"));
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

  @Override
  public final int getGroupClickStatus(int groupPosition) {
    return groupClickStatus.containsKey(Integer.valueOf(groupPosition)) ? ((Integer) groupClickStatus.get(Integer.valueOf(groupPosition))).intValue() : 0;
  }

  @Override
  public final int getGroupExpandHeaderState(int groupPosition, int childPosition) 
  {
    // Returns 2 when childPosition is the group's last child, otherwise 1 when childPosition is
    // not -1 or the group is expanded, else 0; with three children, position 2 gives 2, position 0
    // gives 1, and -1 on a collapsed group gives 0.
    return childPosition != getChildrenCount(groupPosition) - 1 ? -1 != childPosition || listView.isGroupExpanded(groupPosition) ? 1 : 0 : 2;
  }
	
  @Override
  public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
  	// Inflating here lets the arrow be set before the superclass runs; the superclass then reuses
  	// this non-null view and only binds the text fields.
  	if(convertView == null){
  		convertView = LayoutInflater.from(this.context).inflate(R.layout.ferry_group_item, null);
  	}
    
  	ImageView iv = (ImageView)convertView.findViewById(R.id.ferry_group_arrow);
    if (isExpanded) {
	  	iv.setImageResource(R.drawable.img_expand);
	  	iv.setPadding(15, 0, 0, 0);
    } else {
      iv.setImageResource(R.drawable.img_collapse);
      iv.setPadding(0, 0, 0, 0);
    }

    return super.getGroupView(groupPosition, isExpanded, convertView, parent);
  }

  @Override
  public final void setGroupClickStatus(int groupPosition, int status) {
    groupClickStatus.put(groupPosition, status);
  }
  
  private Context context;
  private GroupExpandListView listView;
  private List groupData;
  private List childData;
  private HashMap groupClickStatus = new HashMap();
}
