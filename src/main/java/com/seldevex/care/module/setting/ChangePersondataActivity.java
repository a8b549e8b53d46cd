/*
 * Profile edit screen. onCreate shows the account, name and nickname from UserManager and requests
 * the user's details; the reply fills email, phone and avatar and keeps currentInfo. Text edits
 * return from InputActivity with request codes 1 to 4. The avatar comes from the album (101) or
 * the camera (102), each passed through a crop (103/104). Save first uploads a new avatar through
 * UploadManager, whose Handler passes the JSON result to parseUploadResult; on success that sets
 * logoUrl and calls submitProfile. Without a new image, submitProfile runs at once. The modified
 * flag makes confirmExit ask before discarding edits.
 */
package com.seldevex.care.module.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.core.Constants;
import com.seldevex.care.core.UploadManager;
import com.seldevex.care.protocol.EditPersonInfoRequest;
import com.seldevex.care.protocol.EditPersonInfoResponse;
import com.seldevex.care.protocol.GetMineInfoRes;
import com.seldevex.care.protocol.UserDetailInfoReq;
import com.seldevex.care.protocol.UserDetailInfoRes;
import com.seldevex.care.protocol.UserDetailInfo;
import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.utils.Utils;
import com.seldevex.care.common.widget.VerticalMenuDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePersondataActivity extends BaseActivity {
	private ImageView avatarView;
	private UserDetailInfo currentInfo;

	private TextView accountText;
	private TextView unameText;
	private TextView nicknameText;
	private TextView phoneText;
	private TextView emailText;
	private TextView sectionText;
	private TextView birthdayText;
	private TextView relationText;
	private TextView remarkText;

	/**
	 * Set by takePhotoIntent and kept until the camera result (102) comes back, so that photo can
	 * be cropped.
	 */
	File cameraFile = null;
	/**
	 * Output file of the crop intent, read back when result 103 or 104 arrives.
	 */
	private File cropFile = null;
	/**
	 * Set only when the cropped file decodes to a bitmap. A non-null value makes save upload the
	 * image before submitting.
	 */
	private String localImagePath;	//本地图片路径
	/**
	 * Starts as the stored logo and is replaced by the uploaded image's URLs. submitProfile sends
	 * it as the avatar.
	 */
	String logoUrl;

	// 接收头像上传结果
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			parseUploadResult(msg);
		}
	};

	// 处理文件上传的handler
	private UploadManager uploadHandler = new UploadManager(messageHandler);

	// 是否有未提交的修改
	private boolean modified = false;
	
	private void confirmExit() {
		if (modified) {
			UIHelp.showConfirmDialog(this, "您的修改尚未提交，是否放弃修改", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

		} else {
			finish();
		}
	}

	// 解析头像上传结果, 成功后提交资料
	private void parseUploadResult(Message msg) {
		try {
			JSONObject json = new JSONObject(String.valueOf(msg.obj));
			// Succeeds only with status 0 and a non-empty urls array; for example thumbnail_url
			// "a_s.jpg" and url "a.jpg" give logoUrl "a_s.jpg?a.jpg". A parse error, a non-zero
			// status or an empty array all fall through to closing the loading dialog and showing
			// the failure toast.
			if (json.optInt("status") == 0) {
				JSONArray urls = json.optJSONArray("urls");
				if (urls != null && urls.length() > 0) {
					JSONObject first = urls.optJSONObject(0);
					logoUrl = first.optString("thumbnail_url") + "?" + first.optString("url");
					submitProfile();
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UIHelp.closeLoading();
		showToast("修改失败");
	}

	/**
	 * Sends uid, login name and user name from UserManager, logoUrl as the avatar, and the email,
	 * phone and nickname as currently shown. sex and extra are copied only if the detail reply has
	 * set currentInfo; otherwise they keep the request's defaults. The reply is handled in
	 * onReceiveMessage.
	 */
	final void submitProfile() {
		EditPersonInfoRequest req = new EditPersonInfoRequest();
		req.uid = UserManager.getUserInfo().getUid();
		req.loginName = UserManager.getUserInfo().getAccout();
		req.userName = UserManager.getUserInfo().getUname();
		req.avatar = logoUrl;// logo
		req.email = (String) emailText.getText();// 邮箱
		req.contact = (String) phoneText.getText();// 电话
		req.forumName = (String) nicknameText.getText();// 昵称
		if (currentInfo != null) {
			req.sex = currentInfo.sex;
			req.extra = currentInfo.extra;
		}
		app.sendMessage(req, 10756);
	}

	/** 屏蔽手机返回按键 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Unlike the password screen, this consumes the back key on ACTION_UP.
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 记录已修改
		if (resultCode == Activity.RESULT_OK) {
			modified = true;
		}

		String result = null;
		// result stays null when the returned Intent has no extras or no "result" string.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				result = bundle.getString("result");
			}
		}

		switch (requestCode) {
			case 1:
				// Codes 1 to 4 match the last argument given to InputActivity.a in onClick.
				if (data != null) {
					nicknameText.setText(result);
				}
				break;
			case 2:
				if (data != null) {
					phoneText.setText(result);
				}
				break;
			case 3:
				if (data != null) {
					emailText.setText(result);
				}
				break;
			case 4:
				if (data != null) {
					birthdayText.setText(result);
				}
				break;
			case 101:// 图库选择
				if (data != null && data.getData() != null) {
					cropFile = PhotoUtil.cropPhotoIntent4HD(ChangePersondataActivity.this, data.getData(), 103);
				}

				break;
			case 102:// 相机拍照
				// RESULT_CANCELED is 0, so a cancelled camera shot starts no crop.
				if (cameraFile != null && resultCode != 0) {
					cropFile = PhotoUtil.cropPhotoIntent4HD(ChangePersondataActivity.this, Uri.fromFile(cameraFile), 104);
				}
				break;

			case 103:
			case 104:// 剪切
				// If the crop does not decode, the temp file is deleted and the previous avatar
				// and localImagePath stay as they were.
				if (cropFile != null) {
					String path = cropFile.getAbsolutePath();
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					if (bitmap != null) {
						//将图片路径保存
						localImagePath = cropFile.getAbsolutePath();
						avatarView.setImageBitmap(bitmap);
					} else {
						PhotoUtil.deleteTempFile(cropFile);
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_right: // 点击右上角执行保存
				// The loading dialog shown here is closed by parseUploadResult on upload failure,
				// or by the edit reply in onReceiveMessage.
				UIHelp.showLoading(this);
				//先上传头像,上传头像成功后再修改资料
				if (localImagePath != null) {
					Utils.uploadFile(uploadHandler, new File(localImagePath), 1);
				} else {
					submitProfile();
				}
				break;
			case R.id.iv_left:
				confirmExit();
				break;

			case R.id.img_show_avatar:
				// The preview shows the locally cropped file when there is one; otherwise it shows
				// logoUrl after urlReplaceThumb.
				if (localImagePath != null) {
					ArrayList<String> imagePaths = new ArrayList<>();
					imagePaths.add(localImagePath);
					CommonViewPagerActivity.launcher(this, imagePaths, 1);
				} else {
					CommonViewPagerActivity.launcher(this, StringTools.urlReplaceThumb(new String[] { logoUrl }), 1);
				}
				break;
			case R.id.imgbtn_change_logo:// 修改头像
				UIHelp.showVerticalMenuDialog(ChangePersondataActivity.this, "", "拍照", "从手机相册选择", new VerticalMenuDialog.OnVerticalMenuItemClickListener() {
					/**
					 * 从相机或者系统相册获取图片
					 * @param which 0 相机  1 相册
					 */
					@Override
					public void onItemClick(int which) {
						switch (which) {
							case 0:// 相机
								cameraFile = PhotoUtil.takePhotoIntent(ChangePersondataActivity.this, 102);
								break;
							case 1:// 相册
								startActivityForResult(PhotoUtil.openAlbumIntent(), 101);
								break;
						}
					}
				});
				break;

			// 修改昵称
			case R.id.layout_nickname:
				// The last argument is the request code that onActivityResult switches on: 1
				// nickname, 2 phone, 3 email, 4 birthday.
				InputActivity.a(ChangePersondataActivity.this, "论坛昵称", nicknameText.getText().toString(), 16, -1, 1);
				break;

			// 修改手机
			case R.id.layout_phonenumber:
				InputActivity.a(ChangePersondataActivity.this, "手机", phoneText.getText().toString(), 11, 1, 2);
				break;

			// 修改邮箱
			case R.id.layout_email:
				InputActivity.a(ChangePersondataActivity.this, "邮箱", emailText.getText().toString(), 30, 0, 3);
				break;

			// 修改生日
			case R.id.layout_birthday:
				InputActivity.a(ChangePersondataActivity.this, "生日", birthdayText.getText().toString(), 30, -1, 4);
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_edit_profile);
		setHeadView(1, "返回", "编辑资料", 1, "保存");

		avatarView = (ImageView) findViewById(R.id.img_show_avatar);

		accountText = (TextView) findViewById(R.id.account);
		unameText = (TextView) findViewById(R.id.authen_name);
		nicknameText = (TextView) findViewById(R.id.nickname);
		phoneText = (TextView) findViewById(R.id.phone);
		emailText = (TextView) findViewById(R.id.tv_email);
		sectionText = (TextView) findViewById(R.id.role);
		birthdayText = (TextView) findViewById(R.id.birthday);
		relationText = (TextView) findViewById(R.id.relations);
		remarkText = (TextView) findViewById(R.id.desc);

		accountText.setText(UserManager.getUserInfo().getAccout());
		unameText.setText(UserManager.getUserInfo().getUname());
		nicknameText.setText(UserManager.getUserInfo().getForumName());

		// The image loads from HTTP_BASE plus the stored logo, while logoUrl keeps the bare value.
		// submitProfile then resends it unchanged when no new avatar was chosen.
		ImageLoadUtil.loadImage(avatarView, Constants.HTTP_BASE + UserManager.getUserInfo().getLogo(), ImageStyle.USER_MEMBER);
		logoUrl = UserManager.getUserInfo().getLogo();

		// 发送请求获得该人的详细信息
		UserDetailInfoReq req = new UserDetailInfoReq();
		// operatorId and objectId are both the user's own uid, so the request asks for this user's
		// own details.
		req.operatorId = UserManager.getUserInfo().getUid();
		req.objectId = UserManager.getUserInfo().getUid();
		app.sendMessage(req, 8196);

		findViewById(R.id.img_show_avatar).setOnClickListener(this);
		findViewById(R.id.imgbtn_change_logo).setOnClickListener(this);
		findViewById(R.id.layout_nickname).setOnClickListener(this);
		findViewById(R.id.layout_phonenumber).setOnClickListener(this);
		findViewById(R.id.layout_email).setOnClickListener(this);
		findViewById(R.id.layout_birthday).setOnClickListener(this);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);

		int uri = intent.getIntExtra("uri", 0);
		// This reply is only logged.
		if (uri == 25857) {
			GetMineInfoRes rsp = (GetMineInfoRes) intent.getSerializableExtra(String.valueOf(uri));
			Log.v(">>>res kidinfo:", rsp.toString());
		} else if (uri == 20993) {
			EditPersonInfoResponse res = (EditPersonInfoResponse) intent.getSerializableExtra(String.valueOf(uri));
			UIHelp.closeLoading();
			// On success only the nickname and logoUrl are written back to UserManager; email and
			// phone are not cached there.
			if (res.statusCode == 0) {
				showToast("修改成功");
				UserManager.getUserInfo().setForumName(nicknameText.getText().toString());
				UserManager.getUserInfo().setLogo(logoUrl);
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				showToast("修改失败");
			}
		} else if (uri == 18433) {
			UserDetailInfoRes rsp = (UserDetailInfoRes) intent.getSerializableExtra(String.valueOf(uri));
			ArrayList<UserDetailInfo> userInfos = rsp.uinfos;
			// 这个接口只会返回一个人
			if (userInfos.size() > 0) {
				// 取得当前这个人的详细信息
				currentInfo = userInfos.get(0);
				// 填充数据
				emailText.setText(currentInfo.mail);
				phoneText.setText(currentInfo.contact);

				// The avatar is reloaded from the detail reply, but logoUrl is not changed and
				// still holds the UserManager value.
				ImageLoadUtil.loadImage(avatarView, Constants.HTTP_BASE + currentInfo.avatar, ImageStyle.USER_MEMBER);

			}
		}
	}
}
