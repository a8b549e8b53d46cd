/*
 * Screen for changing the logged-in user's password. onClick checks the three inputs in a fixed
 * order and sends an EditPasswordRequest carrying double-MD5 hashes. onReceiveMessage handles the
 * reply: it either clears the stored login data and quits the account, or shows success and
 * empties the inputs. The back key and the left header button both go through confirmExit, which
 * asks before discarding typed text.
 */
package com.seldevex.care.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.MyApplication;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.protocol.EditPasswordRequest;
import com.seldevex.care.protocol.EditPasswordResponse;
import com.seldevex.care.protocol.PingReq;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.SharedPreferenceConstants;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.UIHelp;

public class ChangePasswordActivity extends BaseActivity {
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private MyApplication app;
	/**
	 * Decides the success branch in onReceiveMessage: when it is non-empty, the account is logged
	 * out after the change.
	 */
	private String registCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		setContentView(R.layout.p_change_password);
		setHeadView(1, "返回", "密码设置", 0, "");
		
		oldPasswordInput = (EditText) findViewById(R.id.old_password);
		newPasswordInput = (EditText) findViewById(R.id.new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.Repeat_new_password);
		
		// One shared filter array caps typing in all three inputs at 16 characters, the same upper
		// bound onClick checks.
		InputFilter[] filters = { new InputFilter.LengthFilter(16) };
		oldPasswordInput.setFilters(filters);
		newPasswordInput.setFilters(filters);
		confirmPasswordInput.setFilters(filters);
		
		findViewById(R.id.btn_change_password).setOnClickListener(this);
		app = (MyApplication) getApplication();
	}
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the ACTION_DOWN of the back key is consumed, and returning true stops the default
		// finish, so confirmExit alone decides whether to leave.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	private void confirmExit() {
		String oldPassword = oldPasswordInput.getText().toString().trim();
    	String newPassword = newPasswordInput.getText().toString().trim();
    	String newPasswordAgain = confirmPasswordInput.getText().toString().trim();
    	
    	// The screen closes without asking only when all three fields are empty after trimming.
    	// Text in any one of them brings up the confirm dialog.
    	if (StringTools.isEmpty(oldPassword) && StringTools.isEmpty(newPassword) && StringTools.isEmpty(newPasswordAgain)) {
    		finish();
    	} else {
    		UIHelp.showConfirmDialog(this, "您的修改尚未提交，是否放弃修改", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
    	}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				confirmExit();
				break;
				
			case R.id.btn_change_password:{
				String oldPassword = oldPasswordInput.getText().toString().trim();
		    	String newPassword = newPasswordInput.getText().toString().trim();
		    	String newPasswordAgain = confirmPasswordInput.getText().toString().trim();
		    	
		    	// The checks run in this order and the first failure shows its message and stops.
		    	// For example, old "abc123" and new "abc12" stop at the length check (5 < 6)
		    	// before the two are compared.
		    	if (StringTools.isEmpty(oldPassword)) {
		    		showToast("请输入旧密码");
		    		return;
		    	}
		    	if (StringTools.isEmpty(newPassword)) {
		    		showToast("请输入新密码");
		    		return;
		    	}
		    	if (newPassword.length() < 6) {
		    		showToast("新密码长度不低于6位");
		    		return;
		    	}
		    	if (newPassword.length() > 16) {
		    		showToast("新密码长度超过16位");
		    		return;
		    	}
		    	
		    	// Old and new are compared as trimmed plain text before any hashing.
		    	if (oldPassword.equals(newPassword)) {
		    		showDialog("新旧密码不能相同");
		    		return;
		    	}
		    	
		    	if (StringTools.isEmpty(newPasswordAgain)) {
		    		showToast("请重复输入新密码");
		    		return;
		    	}
		    	if (!newPassword.equals(newPasswordAgain)) {
		    		showToast("两次密码不一致");
		    		return;
		    	}
		    	EditPasswordRequest req = new EditPasswordRequest();
		    	//md5
		    	req.operatorId = UserManager.getUserInfo().getUid();
		    	// Each password is hashed with md5 twice, so the request carries no plain text.
		    	// The reply arrives later through onReceiveMessage.
		    	req.oldPassword = StringTools.md5(StringTools.md5(oldPassword));
				req.newPassword = StringTools.md5(StringTools.md5(newPassword));
				app.sendMessage(req, 11012);
			}	
			
			break;	
		}
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		
		int uri = intent.getIntExtra("uri", 0);
		// Only this uri is handled here; every other message gets just the base class handling.
		if (uri == 5121) {// 重置密码接口
			EditPasswordResponse rsp = (EditPasswordResponse) intent.getSerializableExtra(String.valueOf(uri));
			Log.i("修改密码. rsp:" + rsp);
			// statusCode 0 means success, 3 an invalid user id and 4 a wrong old password; any
			// other code gets the generic failure toast.
			if (rsp.statusCode == 0) {
				// The confirm field equals the new password, because onClick refused to send
				// unless the two matched.
				UserManager.getUserInfo().setPassword(confirmPasswordInput.getText().toString().trim());
				if (!StringTools.isEmpty(registCode)) {
					// 设置密码成功后，清除密码码自动登录标示
					SharedPreferenceConstants.setRegistCode(UserManager.getUserInfo().getUid(), "");
					UserManager.getUserInfo().setPassword("");
					showToast("恭喜您, 密码修改成功!");
					
					PingReq req = new PingReq();
					req.uid = UserManager.getUserInfo().getUid();
					app.sendMessage(req, 4610);
					
					//发退出广播
					Intent mIntent = new Intent("android.intent.action.t.QUITCURRENTACCOUNT");
					finish();
					sendBroadcast(mIntent);
					
				} else {
					UIHelp.showAlertDialog(this, "恭喜您！", "密码修改成功!", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					
					//清除输入框的内容
					oldPasswordInput.setText("");
					newPasswordInput.setText("");
					confirmPasswordInput.setText("");
				}
			} else if (rsp.statusCode == 3) {
				showToast("修改失败, 用户ID无效!");
			} else if (rsp.statusCode == 4) {
				showToast("修改失败, 旧密码无效!");
			} else {
				showToast("修改失败, 请稍候再试!");
			}
		}
	}
}
