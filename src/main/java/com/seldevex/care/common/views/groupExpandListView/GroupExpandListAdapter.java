/*
 * Drives an expandable contact list whose pinned group header is managed by GroupExpandListView.
 * The list asks this adapter for a header state and title per position, and stores each group's
 * click status here. The superclass binds child rows from the child maps, and the rows' hidden
 * text fields then supply the logo path, user id, name, role and friend flag. Those values choose
 * which action control a row shows. They also feed click listeners that open the profile or
 * add-friend screen, or ask ContactActivity to delete a friend.
 */
package com.seldevex.care.common.views.groupExpandListView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.activity.ViewPersonInfoActivity;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.utils.Utils;
import com.seldevex.care.module.chat.ApplyAddFriendActivity;
import com.seldevex.care.module.chat.ContactActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupExpandListAdapter extends SimpleExpandableListAdapter implements GroupExpandListView.GroupExpandHeaderAdapter{
	
	Context context;
	private List childData;
	 private List groupData;
	private GroupExpandListView listView;
	/**
	 * Maps a group position to the status last passed to setGroupClickStatus; a position that was
	 * never set reads as 0.
	 */
	private HashMap groupStatusMap = new HashMap();
	
	   public GroupExpandListAdapter(Context context,GroupExpandListView listView, List groupData,
	            int groupLayout, String[] groupFrom, int[] groupTo, List childData,
	            int childLayout, String[] childFrom, int[] childTo){
		super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
		this.context = context;
		this.listView = listView;
		this.groupData = groupData;
		this.childData = childData;
	}

	@Override
	public void configureGroupExpandHeader(View v,  int groupPosition,
			int childPosition,  int alpha) {
		// The header title comes from the group map's "g" entry, so every group map needs that key
		// to hold a CharSequence.
		Map curGroupMap = (Map)this.getGroup(groupPosition);
        TextView groupName = (TextView)v.findViewById(R.id.tv_title);  
        groupName.setText((CharSequence)curGroupMap.get("g"));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The superclass fills the row from the child map first, so the text views read below
		// already hold this child's values.
		View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		
		TextView userLogoPath=(TextView)v.findViewById(R.id.id_logo_path);
		ImageView userLogo = (ImageView)v.findViewById(R.id.id_user_logo);
		// The relative logo path held in the hidden view is appended to Constants.HTTP_BASE to
		// form the image URL.
		String url = com.seldevex.care.core.Constants.HTTP_BASE+userLogoPath.getText();
		ImageLoadUtil.loadImage(userLogo,url,ImageStyle.USER_MEMBER);
		
		TextView userTypeTv=(TextView)v.findViewById(R.id.id_user_type);
		LinearLayout btnLayout = (LinearLayout)v.findViewById(R.id.id_layout_add_friend);
		ImageView deleteBtnIv = (ImageView)v.findViewById(R.id.id_iv_delete);
		TextView userIdTv=(TextView)v.findViewById(R.id.id_user_id);
		TextView userNameTv=(TextView)v.findViewById(R.id.user_name);
		
		// The role and friend flag are parsed from text views, and a non-numeric text makes
		// Integer.valueOf throw NumberFormatException.
		int role = Integer.valueOf((String)userTypeTv.getText());
		
		TextView isFriendTv=(TextView)v.findViewById(R.id.id_is_friend);
		int isFriend = Integer.valueOf((String)isFriendTv.getText());
		// The role and friend flag are captured now, but the id text is read only when the logo is
		// clicked.
		userLogo.setOnClickListener(new UserInfoClickListener(userIdTv,role,isFriend));
		
		//没有不是好友就显示申请好友的按钮
				if(role==2){			
					// For role 2, a friend flag of 1 hides both controls and any other value shows
					// the add button. Every branch sets both visibilities because recycled rows
					// may still show the previous child's control.
					if(isFriend==1){
						btnLayout.setVisibility(View.GONE);
						deleteBtnIv.setVisibility(View.GONE);
					}else{
						deleteBtnIv.setVisibility(View.GONE);
						btnLayout.setVisibility(View.VISIBLE);
						btnLayout.setOnClickListener(new ApplyFriendClickListener(userIdTv,userNameTv));
					}
				}else if(role==3){
					// Role 3 shows the delete icon instead, and any role other than 2 or 3 hides
					// both controls.
					btnLayout.setVisibility(View.GONE);
					deleteBtnIv.setVisibility(View.VISIBLE);
					deleteBtnIv.setOnClickListener(new DeleteFriendClickListener(userNameTv,userIdTv,groupPosition,childPosition));
				}else{
					btnLayout.setVisibility(View.GONE);
					deleteBtnIv.setVisibility(View.GONE);
				}
		return v;
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		if(groupStatusMap.containsKey(groupPosition)){
			return (Integer)groupStatusMap.get(groupPosition);
		}else{
			return 0;
		}
	}

	@Override
	public int getGroupExpandHeaderState(int groupPosition, int childPosition) {
		// Returns 2 for the group's last child, 0 when childPosition is -1 and the group is
		// collapsed, and 1 otherwise. For example, with 3 children, position 2 gives 2 and
		// position 0 gives 1. A group with no children at position -1 matches the first test and
		// gives 2.
		final int childCount = getChildrenCount(groupPosition);
		if(childPosition == childCount -1){
			return 2;
		}else if(childPosition == -1 && !this.listView.isGroupExpanded(groupPosition)){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The header layout is inflated only when no recycled view is offered, and
		// super.getGroupView then binds the group data into this same view.
		if(convertView == null){
			convertView=LayoutInflater.from(context).inflate(R.layout.head_show_group, null);
		}
		ImageView imgView = (ImageView)convertView.findViewById(R.id.id_icon);
		if(isExpanded){
			imgView.setImageResource(R.drawable.icon_widget_arrow_down);
			// The down arrow gets 15 px of left padding, and the right arrow resets the padding to
			// 0 so a recycled view does not keep that offset.
			imgView.setPadding(15, 0, 0, 0);
		}else{
			imgView.setImageResource(R.drawable.icon_widget_arrow_right);
			imgView.setPadding(0, 0, 0, 0);
		}
		
		return super.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	public void refresh(List groupData,List childData){
		// The superclass holds the lists given at construction, so their contents are replaced in place.
		Utils.replaceContents(this.groupData, groupData);
		Utils.replaceContents(this.childData, childData);
		// Makes the list rebind its rows after the in-place replacement.
		notifyDataSetChanged();
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		// Overwrites any earlier status stored for this group.
		groupStatusMap.put(groupPosition,status);
	}
	
	class ApplyFriendClickListener implements android.view.View.OnClickListener{
		private final TextView userIdTv;
		private final TextView userNameTv;

		ApplyFriendClickListener(TextView userIdTv, TextView userNameTv) {
			this.userIdTv = userIdTv;
			this.userNameTv = userNameTv;
		}

		@Override
		public void onClick(View v) {
			//申请加好友
			Intent intent = new Intent();
			// The id text is parsed at click time, so a non-numeric id throws
			// NumberFormatException.
			intent.putExtra("friendId", Integer.parseInt((String)userIdTv.getText()));
			intent.putExtra("friendName", (CharSequence)userNameTv.getText());
			intent.setClass(context,ApplyAddFriendActivity.class);
			context.startActivity(intent);
		}
	}
	class UserInfoClickListener implements View.OnClickListener{
    	private final TextView userIdTv;
    	private final int role;
		private final int isFriend;

    	UserInfoClickListener(TextView userIdTv,int role,int isFriend){
    		this.userIdTv = userIdTv;
    		this.role = role;
			this.isFriend = isFriend;
    	}
		@Override
		public void onClick(View v) {
			//查看用户详细信息
			Intent intent = new Intent();
			intent.putExtra("user_id", Integer.parseInt((String)userIdTv.getText()));
			intent.putExtra("user_type", role);
			intent.putExtra("isFriend", isFriend);
			intent.setClass(context, ViewPersonInfoActivity.class);
			context.startActivity(intent);
		}
    	
    }
	class DeleteFriendClickListener implements View.OnClickListener {
		private final TextView userNameTv;
		private final TextView userIdTv;
		private final int groupPosition;
		private final int childPosition;

		DeleteFriendClickListener(TextView userNameTv,TextView userIdTv,int groupPosition,int childPosition) {
			this.userNameTv = userNameTv;
			this.userIdTv = userIdTv;
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			// The context must be a ContactActivity, whose parent activity is passed to the dialog
			// that names the user and reports OK to DeleteFriendConfirmListener.
			UIHelp.showConfirmDialog(((ContactActivity)context).getParent(),"是否删除好友"+userNameTv.getText()+"?" , new DeleteFriendConfirmListener(userIdTv,groupPosition,childPosition));
		}
	}

	class DeleteFriendConfirmListener implements UIHelp.OnConfirmDialogClickListener {
		private final TextView userIdTv;
		private final int groupPosition;
		private final int childPosition;

		DeleteFriendConfirmListener(TextView userIdTv,int groupPosition,int childPosition) {
			this.userIdTv = userIdTv;
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onCancelClick() {
		}

		/**
		 * On OK, the row's user id and the group and child positions from bind time are handed to
		 * ContactActivity.requestDeleteFriend.
		 */
		@Override
		public void onOkClick() {
			((ContactActivity)context).requestDeleteFriend(Integer.valueOf((String)userIdTv.getText()),groupPosition,childPosition);
		}
	}
}
