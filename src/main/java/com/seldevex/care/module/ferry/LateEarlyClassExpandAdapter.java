package com.seldevex.care.module.ferry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.Utils;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expandable class list whose group rows and pinned header show a name and a description. The
 * context passed in must be a LateEarlyLeftClassListActivity, because the constructor casts it.
 */
public final class LateEarlyClassExpandAdapter
        extends
            SimpleExpandableListAdapter
        implements
            GroupExpandListView.GroupExpandHeaderAdapter {
    LateEarlyLeftClassListActivity activity;

    private Context context;
    private GroupExpandListView listView;
    private List groups;
    private List children;
    private HashMap groupClickStatuses = new HashMap();

    private int mode;

    /**
     * Constructor
     * 
     * @param context The context where the ExpandableListView associated with this adapter is running; it is also the LateEarlyLeftClassListActivity
     * @param listView The list used to check whether a group is expanded
     * @param groupData A List of Maps. Each entry in the List corresponds to one group in the list.
     * @param groupFrom A list of keys representing the group data that will be mapped over to the views named in "groupTo".
     * @param groupTo An list of views defined in the group layout where the data specified in "groupFrom" references should be placed
     * @param childData A List of List of Maps. Each entry in the outer List corresponds to a group, each entry in the inner Lists corresponds to a child within that group.
     * @param childFrom A list of keys representing the child data that will be mapped over to the views named in "childTo".
     * @param childTo An list of views defined in the child layout where the data specified in "childFrom" references should be placed
     * @param mode 考勤类型(为3时隐藏子项的时间视图)
     */
    public LateEarlyClassExpandAdapter(Context context, GroupExpandListView listView, List groupData, String[] groupFrom, int[] groupTo,
            List childData, String[] childFrom, int[] childTo, int mode) {
        super(context, groupData, R.layout.ferry_class_group, groupFrom, groupTo, childData, R.layout.ferry_class_child, childFrom, childTo);
        this.context = context;
        this.listView = listView;
        this.groups = groupData;
        this.children = childData;
        this.mode = mode;
        // This cast throws ClassCastException for any other kind of context. Icon click listeners
        // reach the activity through this field.
        this.activity = (LateEarlyLeftClassListActivity) context;
    }
    
    /**
     * 更新分组和子项数据
     */
    public final void updateData(List groups, List children) {
        // The base adapter reads the lists given to its constructor, so copy into those in place.
        Utils.replaceContents(this.groups, groups);
        Utils.replaceContents(this.children, children);
        notifyDataSetChanged();
    }
    
    @Override
    public final void configureGroupExpandHeader(View v, int groupPosition,
            int childPosition, int groupExpandState) {
        // Group maps must hold CharSequence values under "groupTo" and "groupDesc", or the casts
        // fail.
        Map group = (Map) this.getGroup(groupPosition);
        ((TextView) v.findViewById(R.id.ferryClassGroup_nameView)).setText((CharSequence) group.get("groupTo"));
        ((TextView) v.findViewById(R.id.ferryClassGroup_descView)).setText((CharSequence) group.get("groupDesc"));
    }

    @Override
    public final int getGroupExpandHeaderState(int groupPosition, int childPosition) {
        // The result is 2 on the group's last child, 0 on the group row itself (child -1) while it
        // is collapsed, and 1 otherwise. For a group with no children the last index is -1, so its
        // group row returns 2 even when collapsed.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } 
        return 1;
    }
    
    @Override
    public final int getGroupClickStatus(int groupPosition) {
        // Groups that were never set report status 0. Keys are autoboxed Integer positions.
        return groupClickStatuses.containsKey(groupPosition) ? ((Integer) groupClickStatuses
                .get(groupPosition)).intValue()
                : 0;
    }

    @Override
    public final void setGroupClickStatus(int groupPosition, int status) {
        groupClickStatuses.put(groupPosition, status);
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The row is inflated here rather than in super so the icon changes below land on the same
        // view. SimpleExpandableListAdapter reuses a non-null convertView and only binds its text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ferry_class_group, null);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.ferryClassGroup_iconView);
        if (isExpanded) {
            iconView.setImageResource(R.drawable.index_icon_expand_up);
            // The padding is in pixels. Both branches set it because recycled rows keep the
            // previous state.
            iconView.setPadding(15, 0, 0, 0);
            
        } else {
            iconView.setImageResource(R.drawable.index_icon_expand_down);
            iconView.setPadding(0, 0, 0, 0);
        }

        return super.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        
        view.findViewById(R.id.ferryClassChild_accountView);
        view.findViewById(R.id.nameView);
        final TextView timeView = (TextView)view.findViewById(R.id.textViewFerryIn);
        view.findViewById(R.id.secondView);
        final ImageView iconView = (ImageView)view.findViewById(R.id.ferryClassChild_editIconView);
        
        // 设置子选项的groupPosition和childPosition
        view.setTag(R.id.ferryClassListAdapter_groupPositionTag, groupPosition);
        view.setTag(R.id.ferryClassListAdapter_childPositionTag, childPosition);
        
        // Both branches set visibility because rows are recycled. Mode 3 hides the time column.
        if (mode == 3) {
        	timeView.setVisibility(View.GONE);
        } else {
        	timeView.setVisibility(View.VISIBLE);
        }
        // Child 0 is not a record and gets no edit icon. INVISIBLE keeps its space so the columns
        // stay aligned.
        if (childPosition > 0) {
            iconView.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind, so a recycled row always edits its current
            // position.
            iconView.setOnClickListener(new LateEarlyClassChildIconClickListener(this, groupPosition, childPosition));
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }
        
        return view;
    }
}
