/*
 * Composes a new post from text and photos and hands it back as the activity result. Photo and
 * video choices go through vertical menu dialogs whose listeners call back into this activity.
 * Each picker or camera result comes back to onActivityResult, switched on request code. Photos
 * are added to photoPaths and shown as thumbnails; video paths are only stored in filePath and
 * shown in a toast. publish packs the text and photoPaths into a Trends object and finishes.
 */
package com.seldevex.care.module.trends;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.utils.Utils;
import com.seldevex.care.module.trends.model.Trends;

import java.io.File;
import java.util.ArrayList;

public class AddTrendsActivity extends BaseActivity {
	/**
	 * Only read in this class: the request-102 branch takes its absolute path as the captured
	 * photo, so it must point at the camera output before that result arrives.
	 */
	File tempFile = null;
	private ImageView photoView;
	private ImageView videoView;
	private String videoPath = "";
	private String filePath = "";
	private ArrayList photoPaths = new ArrayList();

	// 添加一张图片，显示在添加按钮前
	private void addPhoto(String path) {
		if (path != null) {
			photoPaths.add(path);
			// After the add, size() - 1 is the number of earlier photos, so the third photo goes
			// to index 2. The thumbnail is decoded at 100x100 and copies photoView's layout
			// params, so it matches the add button's size.
			ImageView image = new ImageView(this);
			image.setImageBitmap(PhotoUtil.decodeFile(this, path, 100, 100));
			((LinearLayout) findViewById(R.id.ll_photos)).addView(image, photoPaths.size() - 1, new LinearLayout.LayoutParams(photoView.getLayoutParams()));
		}
	}

	// 发布: 新动态交给动态列表上传和发送
	final void publish() {
		Trends trend = new Trends();
		// Seconds, not milliseconds: integer division turns 1700000000123 into 1700000000.
		trend.setTime(System.currentTimeMillis() / 1000);
		trend.setUserId(UserManager.getUserInfo().getUid());
		trend.setUid(UserManager.getUserInfo().getUid());
		trend.setName(UserManager.getUserInfo().getUname());
		trend.setAvatar(UserManager.getUserInfo().getLogo());
		trend.setTitle(UserManager.getUserInfo().getUname());
		trend.setContent(((EditText) findViewById(R.id.et_content)).getText().toString());
		trend.setPics("");
		trend.setPraises("");
		// Local photo paths travel as one comma-joined string in filePaths, while pics and praises
		// start empty.
		trend.setFilePaths(Utils.listToString(photoPaths, ","));
		trend.setComments(new ArrayList());
		// The caller gets the post as the "newTrends" extra; nothing is sent to the server here.
		setResult(RESULT_OK, new Intent().putExtra("newTrends", trend));
		finish();
	}

	void showPhotoMenu() {
		UIHelp.showVerticalMenuDialog(this, "", "拍照", "从手机相册选择", new AddTrendsPhotoMenuListener(this));
	}

	void showVideoMenu() {
		UIHelp.showVerticalMenuDialog(this, "", "录像", "本地视频文件", new AddTrendsMenuListener(this));
	}

	void captureVideo() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// Quality 0 asks the camera app for low-quality video; the result returns under request
		// code 2.
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		startActivityForResult(intent, 2);
	}

	public final void pickVideoFile() {
		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Toast.makeText(this, videoPath, Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:// 录像返回
			if (resultCode == RESULT_OK) {
				// The returned content URI is queried for its DATA column to get a file-system
				// path; only the first row is read, and the cursor is closed either way.
				Uri uri = data.getData();
				ContentResolver cr = getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor.moveToNext()) {
					filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
					Toast.makeText(this, filePath, Toast.LENGTH_SHORT).show();
				}
				cursor.close();
			}

			break;
		case 3:// 本地视频返回
			if (resultCode == RESULT_OK) {
				// A picked local video is resolved to a path the same way a gallery photo is in
				// case 101.
				filePath = PhotoUtil.getFilePath4Uri(this, data.getData());
				Toast.makeText(this, filePath, Toast.LENGTH_SHORT).show();
			}
			break;
		case 101:// 相册返回
			if (resultCode == RESULT_OK) {
				addPhoto(PhotoUtil.getFilePath4Uri(this, data.getData()));
			}
			break;
		case 102:// 拍照返回
			if (resultCode == RESULT_OK) {
				addPhoto(tempFile.getAbsolutePath());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addtrends);
		// The header's right button reads "发布"; its click listener gets this activity.
		setHeadView(1, "", "新建动态", 1, "发布",
				null, new AddTrendsNoopClickListener(this));
		photoView = (ImageView) this.findViewById(R.id.img_addpic);
		photoView.setOnClickListener(new AddTrendsSendClickListener(this));
		videoView = (ImageView) this.findViewById(R.id.img_addvideo);
		videoView.setOnClickListener(new AddTrendsAttachClickListener(this));

	}

}
