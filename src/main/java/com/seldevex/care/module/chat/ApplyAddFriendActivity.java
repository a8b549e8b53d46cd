/*
 * Screen for sending a friend request. It prefills a greeting with the current user's name,
 * requests the target user's details by friendId, and shows them when the reply arrives. Replies
 * come back through onReceiveMessage, which dispatches on the intent's "uri" value: one reply ends
 * the request flow, and the other fills the profile views.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.protocol.AddFriendRes;
import com.seldevex.care.protocol.UserDetailInfo;
import com.seldevex.care.protocol.UserDetailInfoReq;
import com.seldevex.care.protocol.UserDetailInfoRes;

/**
 * 填写申请信息界面
 * 
 */
public class ApplyAddFriendActivity extends BaseActivity {

	EditText messageInput;
	ImageView sendButton;
	private ImageView cancelButton, avatarView;
	private TextView nameView, descView;
	int friendId;
	private String friendName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyaddfriend);
		setHeadView(1, "", "申请验证", 0, "");
		// Defaults to 0 when the launching intent carries no friendId, and that 0 is then sent as
		// the request's objectId.
		friendId = getIntent().getIntExtra("friendId", 0);
		friendName = getIntent().getStringExtra("friendName");
		sendButton = (ImageView) this.findViewById(R.id.sendButton);
		cancelButton = (ImageView) this.findViewById(R.id.cancelButton);
		avatarView = (ImageView) this.findViewById(R.id.avatarView);
		nameView = (TextView) this.findViewById(R.id.nameView);
		descView = (TextView) this.findViewById(R.id.descView);
		messageInput = (EditText) this.findViewById(R.id.messageInput);

		messageInput.setText("您好！我是" + UserManager.getUserInfo().getUname()
				+ "。\n请求加您为好友。");
		sendButton.setOnClickListener(new ApplyAddFriendClickListener(this));
		cancelButton.setOnClickListener(new FinishClickListener(this));

		// 数据获取
		UserDetailInfoReq req = new UserDetailInfoReq();
		req.operatorId = UserManager.getUserInfo().getUid();
		req.objectId = friendId;
		// Nothing on screen is filled in until the reply to this request reaches onReceiveMessage.
		app.sendMessage(req, 8196);
	}

	@Override
	public void onReceiveMessage(Intent data) {
		super.onReceiveMessage(data);
		int uri = data.getIntExtra("uri", 0);
		// Each reply object is stored as a serializable extra whose key is the uri number written
		// in decimal.
		if (uri == 15617) {
			UIHelp.closeLoading();
			AddFriendRes res = (AddFriendRes) data
					.getSerializableExtra(String.valueOf(uri));
			if (res.statusCode == 0) {
				showToast("验证消息发送成功!");
				finish();
			} else {
				// On failure the send button becomes clickable again so another attempt can be
				// made; on success the screen closes.
				sendButton.setClickable(true);
				showToast("验证消息发送失败!");
			}
		} else if (uri == 18433) {
			UserDetailInfoRes res = (UserDetailInfoRes) data
					.getSerializableExtra(String.valueOf(uri));
			if (res.statusCode == 0) {
				// Only the first entry of uinfos is shown, and an empty list leaves the views as
				// laid out. The avatar URL is HTTP_BASE followed by the returned path.
				if (res.uinfos.size() > 0) {
					UserDetailInfo detailInfo = (UserDetailInfo) res.uinfos.get(0);
					ImageLoadUtil.loadImage(avatarView,
							com.seldevex.care.core.Constants.HTTP_BASE + detailInfo.avatar,
							ImageStyle.USER_MEMBER);
					nameView.setText(detailInfo.uname);
					descView.setText(detailInfo.classInfo);
				}
			} else {
				showToast("获取好友信息失败!");
			}
		}
	}
}
