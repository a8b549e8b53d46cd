/*
 * Shows a full-screen, zoomable preview of one image file before it is sent; launcher starts it
 * for a result. onCreate decodes the file named by the "filePath" extra into an ImageView that
 * initView wraps in a PhotoViewAttacher, shows the file size, and wires up the send and cancel
 * buttons. Send removes this activity from ActivityStack's list, sets result code 4 and finishes.
 * Cancel finishes without setting a result. The "photo" flag only has to be present; its value is
 * never read.
 */
package com.seldevex.care.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.ActivityStack;
import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPreActivity extends BaseActivity {
	
	private static final String PHOTO = "photo";
	
	private static final String FILE_PATH = "filePath";
	
	private Button bt_send, bt_cancel, bt_action;
	
	private ImageView imageView;
	
	/**
	 * 预览响应的图片路径
	 */
	private String filePath;
	
	private Bitmap bitmap = null;
	
	// 设置控制缩放的参数
	private PhotoViewAttacher mAttacher;
	
	private TextView textView;
	
	private void initView() {
		textView = (TextView) findViewById(R.id.txt_filesize);
		bt_send = (Button) findViewById(R.id.bt_send);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		
		bt_action = (Button) findViewById(R.id.bt_action);
		// This screen offers only send and cancel, so the third button is hidden.
		bt_action.setVisibility(View.GONE);
		
		imageView = (ImageView) findViewById(R.id.imagePreView);
		
		// Adds pinch-zoom to imageView. onDestroy calls cleanup on it, so initView must run before
		// the activity can be destroyed.
		mAttacher = new PhotoViewAttacher(imageView);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAttacher.cleanup();
	}
	
	/**
	 * 作为预览界面跳转
	 * 
	 * @param activity 启动的activity
	 * @param isFromAlbum 是否选择了图片
	 * @param filePath 图片的路径
	 * @param requestCode 请求代码
	 */
	public static void launcher(Activity activity, boolean isFromAlbum, String filePath, int requestCode) {
		Intent i = new Intent();
		i.setClass(activity, PhotoPreActivity.class);
		// These keys match PHOTO and FILE_PATH, and onCreate requires both of them.
		i.putExtra("photo", isFromAlbum);
		i.putExtra("filePath", filePath);
		activity.startActivityForResult(i, requestCode);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_send:
				ActivityStack.getInstance();
				// The activity is taken out of the shared list before setResult and finish, so
				// that list no longer tracks it.
				ActivityStack.getActivityList().remove(this);
				setResult(4);
				finish();
				break;
			case R.id.bt_cancel:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		setContentView(R.layout.mine_edauthen_photopre);
		initView();
		// 将传过来的值设置到全局变量里面
		if (getIntent().hasExtra(PHOTO) && getIntent().hasExtra(FILE_PATH)) {
			// 设置引用到的图片路径
			filePath = getIntent().getStringExtra(FILE_PATH);
			// 加载图片
			bitmap = BitmapFactory.decodeFile(filePath);
			//设置图片的资源
			imageView.setImageBitmap(bitmap);
			// Integer division rounds down, so a 1500-byte file shows "1K" and any file under 1024
			// bytes shows "0K".
			textView.setText("图片大小：" + new File(filePath).length() / 1024 + "K");
			bt_cancel.setOnClickListener(this);
			bt_send.setOnClickListener(this);
		} else {
			// No click listeners are attached on this path, so neither button does anything, and
			// send is also made non-clickable.
			showToast("加载图片失败");
			bt_send.setClickable(false);
			bt_send.setFocusable(false);
		}
	}
}
