package com.seldevex.care.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;

/**
 * 输入单个值(昵称, 手机, 邮箱, 生日). 确定后以 "result" 返回输入的内容, 返回键不返回数据
 */
public class InputActivity extends BaseActivity {
	TextView textCountView;
	private EditText inputView;

	/**
	 * @param maxLength 最多字数, -1 不限
	 * @param mode 输入方式: -1 文字, 0 邮箱, 1 电话
	 */
	public static void a(Activity activity, String title, String value, int maxLength, int mode, int requestCode) {
		Intent intent = new Intent(activity, InputActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("value", value);
		intent.putExtra("maxLength", maxLength);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_input);
		setHeadView(1, "返回", getIntent().getStringExtra("title"), 1, "确定");

		inputView = (EditText) findViewById(R.id.et_input);
		textCountView = (TextView) findViewById(R.id.tv_text_count);
		int mode = getIntent().getIntExtra("mode", -1);
		if (mode == 1) {
			inputView.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (mode == 0) {
			inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		inputView.addTextChangedListener(new TextLengthWatcher(this, getIntent().getIntExtra("maxLength", -1)));
		inputView.setText(getIntent().getStringExtra("value"));
		inputView.setSelection(inputView.length());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_right) {
			Intent data = new Intent();
			data.putExtra("result", inputView.getText().toString());
			setResult(RESULT_OK, data);
			finish();
		} else {
			super.onClick(v);
		}
	}
}
