/*
 * Adapts a two-level list of map-backed groups and children for a GroupExpandListView, using fixed
 * group and student row layouts. The base SimpleExpandableListAdapter binds the text fields, while
 * this class adds the expand arrow, fills the pinned header from a group's "groupTo" and
 * "groupDesc" entries, reports which header state to show, and keeps a click status per group.
 * updateData refills the same lists that the base adapter holds and then notifies the list.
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
import com.seldevex.care.common.utils.Utils;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView.GroupExpandHeaderAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级接送信息展示adapter
 */
public final class FerryClassListAdapter extends SimpleExpandableListAdapter implements GroupExpandHeaderAdapter {
	/**
	 * Used only to inflate a group row when no recycled view is given.
	 */
	private Context context;
	/**
	 * Asked in getGroupExpandHeaderState whether a group is currently open.
	 */
	private GroupExpandListView expandListView;
	/**
	 * The same list objects handed to the base adapter, so new data must change their contents
	 * rather than replace these references.
	 */
	private List groups;
	private List children;
	
	/**
	 * Click status per group position; a group that was never set reads as 0.
	 */
	private HashMap<Integer, Integer> groupClickStatus=new HashMap<Integer, Integer>();
	
    public FerryClassListAdapter(
    		Context context, 
    		GroupExpandListView expandListView,
    		List groups,
    		String groupFmt[],
    		int groupViews[],
    		List children,
    		String childFmt[],
    		int  childViews[]
    		) 
    {
        super(context,
        		groups,
        		R.layout.item_ferry_class_group,
        		groupFmt,
        		groupViews,
        		children,
        		R.layout.item_ferry_class_student,
        		childFmt,
        		childViews);
    
        this.context = context;
		this.expandListView = expandListView;
		this.groups = groups;
		this.children = children;

    }
    
    
    
    //更新数据
    public void updateData(List groups, List children)
    {
    	// The lists held by the base adapter are refilled with the contents of the caller's lists.
    	Utils.replaceContents(this.groups, groups);
    	Utils.replaceContents(this.children, children);
    	
    	// The contents are replaced in place, so this call is what makes the list redraw with
    	// them.
    	notifyDataSetChanged();
    }
    
    
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}



	@Override
	public View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
	{
		// A recycled row is kept as it is, and only a missing one is inflated.
		if(paramView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			paramView = inflater.inflate(R.layout.item_ferry_class_group, null);
		}
		ImageView localImageView=(ImageView)paramView.findViewById(R.id.item_ferry_clas_group_image);
		// paramBoolean is the group's expanded flag: a down arrow with 15 px of left padding when
		// open, a right arrow with none when closed.
		if(paramBoolean)
		{
			localImageView.setImageResource(R.drawable.ic_arrow_down_2);
			localImageView.setPadding(15, 0, 0, 0); //四个参数按顺序分别是左上右下
		}
		else
		{
			localImageView.setImageResource(R.drawable.ic_arrow_right_2);
			localImageView.setPadding(0, 0, 0, 0); //四个参数按顺序分别是左上右下
		}
		// Because paramView is non-null here, the base class binds the group's fields into this
		// same view, so the arrow settings above remain.
		return super.getGroupView(paramInt, paramBoolean, paramView, paramViewGroup);
	}



	//设置组视图的显示文字
	@Override
	public void configureGroupExpandHeader(View view, int childPosition, int status, int curStatus) {
		
		// Both map values must be CharSequence or null, since any other type fails at the casts
		// below.
		Map group=(Map) getGroup(childPosition);
		TextView txtName = (TextView)view.findViewById(R.id.item_ferry_clas_group_text);
		txtName.setText((CharSequence) group.get("groupTo"));
		TextView txtDesc = (TextView)view.findViewById(R.id.ferry_class_list_item_label);
		txtDesc.setText((CharSequence) group.get("groupDesc"));
	}
	
	
	//对应组的状态：0是显示header，1是显示active，2是显示child
	@Override
	public int getGroupExpandHeaderState(int childPosition, int curStatus) {
		// Worked cases with 4 children: curStatus 3 gives 2, curStatus -1 on a collapsed group
		// gives 0, and anything else gives 1. With 0 children, curStatus -1 already passes the
		// first test and gives 2.
		int childCount = getChildrenCount(childPosition);
		int status=0;
		if(curStatus==childCount-1) //当前组内的第最后一个元素
		{
			status= 2;
		}
		else if(curStatus==-1 && !expandListView.isGroupExpanded(childPosition)) //当前组没在展开,所以要显示header
		{
			status= 0;
		}
		else
		{
			status= 1;
		}
		
		return status;
	}

	//获取组的点击状态
	@Override
	public int getGroupClickStatus(int groupPosition) {
		if(groupClickStatus.containsKey(groupPosition))
		{
			return groupClickStatus.get(groupPosition);
		}
		else
		{
			return 0;
		}
	}

	//设置组的点击状态
	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupClickStatus.put(groupPosition, status);
	}
}
