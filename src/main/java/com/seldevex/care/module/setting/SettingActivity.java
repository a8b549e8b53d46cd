package com.seldevex.care.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.core.Constants;

/**
 * 设置: 编辑资料, 修改密码, 退出登录
 */
public class SettingActivity extends BaseActivity {
	private ImageView avatarView;
	private TextView nicknameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_setting);
		setHeadView(1, "返回", "设置", 0, "");
		avatarView = (ImageView) findViewById(R.id.setting_avatar);
		nicknameText = (TextView) findViewById(R.id.setting_nickname);
		setOnClickListener(R.id.layout_profile, R.id.layout_password, R.id.btn_logout);
		showProfile();
	}

	private void showProfile() {
		ImageLoadUtil.loadImage(avatarView, Constants.HTTP_BASE + UserManager.getUserInfo().getLogo(), ImageStyle.USER_MEMBER);
		nicknameText.setText(UserManager.getUserInfo().getForumName());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.layout_profile:
				startActivityForResult(new Intent(this, ChangePersondataActivity.class), 1);
				break;
			case R.id.layout_password:
				startActivity(ChangePasswordActivity.class);
				break;
			case R.id.btn_logout:
				UIHelp.showConfirmDialog(this, "确定退出当前账号吗?", new LogoutConfirmListener(this));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 资料已保存, 显示新的头像和昵称
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showProfile();
		}
	}
}
