/*
 * Lets a user compose a post (title, text with emoji codes, up to nine photos, and a grade or
 * class scope) and publish it through ApiRequest, whose kind is chosen by the "pageType" intent
 * extra. Publishing runs doPublish, then checkValid; without photos it sends getPublishInfo() at
 * once. With photos, uploadImages hands them to UploadManager, whose reply comes back through the
 * handler to onResponseFilePost4Pic, which stores the server URLs and then publishes. The server's
 * answer arrives in onReceiveMessage and goes to showMessage. filePaths is shared by the photo
 * grid, the validation and the upload, and currentFile carries the target file from picker launch
 * to onActivityResult.
 */
package com.seldevex.care.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.core.FilePost;
import com.seldevex.care.core.UploadManager;
import com.seldevex.care.common.adapter.CheckBoxListAdapter;
import com.seldevex.care.common.entity.Entity;
import com.seldevex.care.common.entity.PublishInfo;
import com.seldevex.care.common.utils.ExpressionUtil;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.PhotoUtil.PhotoFixCallbackListener;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.utils.UIHelp.OnConfirmDialogClickListener;
import com.seldevex.care.common.utils.UIHelp.OnVerticalMenuClickListener;
import com.seldevex.care.common.utils.Utils;
import com.seldevex.care.common.views.MyGridView;
import com.seldevex.care.protocol.ClassBrief;
import com.seldevex.care.protocol.PublishCookbookRes;
import com.seldevex.care.protocol.PublishCourseRes;
import com.seldevex.care.protocol.PublishHomeworkRes;
import com.seldevex.care.protocol.PublishNewsRes;
import com.seldevex.care.protocol.PublishNoticeRes;
import com.seldevex.care.protocol.PublishParentingRes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonAddActivity extends BaseActivity {
	private MyGridView imageGridView;
	/**
	 * Five emoji pages; stays null until createExpressionDialog runs, so initView builds them only
	 * once.
	 */
	List gridViews; // 表情图片
	private LinearLayout classPanel, gradePanel;
	/**
	 * Full-size and thumbnail server URLs, filled in step from the upload reply and joined into
	 * the publish request.
	 */
	private List serverPictures = new ArrayList();
	private List thumServerPictures = new ArrayList();
	/**
	 * Local image paths with the newest first, since items are inserted at index 0; PhotoAdapter
	 * holds this same list, so changes show after notifyDataSetChanged.
	 */
	ArrayList filePaths = new ArrayList();

	private CheckBoxListAdapter gradeAdapter;
	private MyGridView gradeGridView;
	private MyGridView classGridView;
	/**
	 * Set when the camera or gallery is launched and read back in onActivityResult for request
	 * codes 1 and 2.
	 */
	File currentFile = null;
	private ImageView btnSelectEmotion, icon_select_vedio;
	EditText txtTitle, txtContent;
	/**
	 * Value 6 hides both scope panels and makes getPublishInfo skip the scope fields.
	 */
	private int pageType;
	private CheckBoxListAdapter classAdapter;
	private List classList;
	private ApiRequest api;
	private PhotoAdapter gridViewAdapter;
	/**
	 * Replaced in initView by the emotions string array; entry i becomes the text for key
	 * "smiley_i" in facemap.
	 */
	private static String[] faces = new String[105];
	/**
	 * Drawable ids looked up by name; a slot with no matching drawable stays 0.
	 */
	private int[] imageIds = new int[105];
	static Map facemap = new HashMap();
	/**
	 * Index of the emoji page on screen; a cell's emoji number is page * 23 + position.
	 */
	int defaultGridView = 0;
	private View faceView;

	/**
	 * Parallel to gradeNames; the length 4 also lets getPublishInfo tell when every grade is
	 * selected.
	 */
	private int[] gradeIds = new int[] { 1, 2, 3, 4 };
	private String[] gradeNames = new String[] { "托班", "小班", "中班", "大班" };

	// 图片上传结果
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				onResponseFilePost4Pic(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	/** 表情对话框 */
	private void createExpressionDialog() {
		LayoutInflater inflater;
		ViewPager pager = (ViewPager) findViewById(R.id.vp_contains);
		inflater = LayoutInflater.from(this);
		gridViews = new ArrayList();
		// Each of the five pages has 24 cells: 23 emoji and a delete key in the last cell.
		for (int m = 0; m < 5; m++) {
			GridView view = (GridView) inflater.inflate(
					R.layout.face_grid_view, null);
			List items = new ArrayList();
			int resID;
			// getIdentifier returns 0 for a missing name, so the > 0 check leaves that slot at 0.
			for (int i = 0; i < 105; i++) {
				String id = getPackageName() + ":drawable/smiley_" + i;
				resID = getResources()
						.getIdentifier(id, null, null);
				if (resID > 0) {
					imageIds[i] = resID;
				}
			}

			for (int i = 0; i < 24; i++) {
				Map map = new HashMap();
				if (i == 23) {
					map.put("image", R.drawable.del_btn_normal);
					items.add(map);
				} else if (m >= 4 && i >= (23 - 10) && i <= 22) {
					map.put("image", null);
					items.add(map);
				} else {
					// Example: page 2, cell 5 shows imageIds[51].
					map.put("image", imageIds[(m * 23) + i]);
					items.add(map);
				}

			}
			SimpleAdapter adapter = new SimpleAdapter(this, items,
					R.layout.chat_expression_cell, new String[] { "image" },
					new int[] { R.id.ItemImage });
			view.setAdapter(adapter);
			view.setOnItemClickListener(new OnItemClickListener() {

				private int getEditTextCursorIndex(EditText editText) {
					return editText.getSelectionStart();
				}

				// Counts how many characters a delete removes before the cursor. If the text
				// before the cursor ends in ']' and a '[' sits 3, 4 or 5 characters back, the
				// whole bracketed code goes; otherwise one character. Example: "hi[ab]" with the
				// cursor at 6 finds '[' at index 2 (6-4), so it returns 4 and removes "[ab]". The
				// caller only calls it when the cursor is above 0, so the text is never empty.
				private int getExpressionIndex(EditText editText) {
					int index = 1;
					int tempStart = getEditTextCursorIndex(editText);

					CharSequence text = editText.getText().subSequence(0,
							tempStart);
					if ("]".equals(text.charAt(text.length() - 1) + "")) {
						if (text.length() >= 3
								&& "[".equals(text.charAt(text.length() - 3)
										+ "")) {
							index = 3;
						} else if (text.length() >= 4
								&& "[".equals(text.charAt(text.length() - 4)
										+ "")) {
							index = 4;
						} else if (text.length() >= 5
								&& "[".equals(text.charAt(text.length() - 5)
										+ "")) {
							index = 5;
						}
						return index;
					} else {
						return index;
					}
				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Deletes the range from the cursor minus getExpressionIndex up to the cursor.
					if (position == 23) { // 删除键的位置
						if (txtContent.getText().length() > 0
								&& getEditTextCursorIndex(txtContent) > 0) {

							txtContent.getText().delete(
									getEditTextCursorIndex(txtContent)
											- getExpressionIndex(txtContent),
									getEditTextCursorIndex(txtContent));

						}
					} else {
						String smiley = "smiley_"
								+ ((defaultGridView * 23) + position);
						// Blank cells on the last page give an index above 104 (for example 105)
						// and are ignored here.
						if ((defaultGridView * 23) + position <= 104
								&& facemap.get(smiley) != null) {
							int index = getEditTextCursorIndex(txtContent);
							String key = facemap.get(smiley).toString();
							// The code text is inserted, then the whole content is rebuilt as
							// spans and set again. Because setText moves the cursor, the selection
							// is put back to index + key.length(), just after the new code.
							txtContent.getText().insert(index, key);
							if (!StringTools.isEmpty(txtContent.getText()
									.toString())) {
								Spannable span = ExpressionUtil
										.getExpressionString4TrendsComment(
												CommonAddActivity.this, txtContent
														.getText()
														.toString());
								txtContent.setText(span);
								// 光标移到表情的右侧
								Editable mSpanText = txtContent.getText();
								if (mSpanText instanceof Spannable) {
									Spannable s = mSpanText;
									Selection
											.setSelection(s, index
													+ key.length());
								}
							}
						}
					}

				}
			});
			gridViews.add(view);
		}
		// Pages are the prebuilt grid views themselves, so instantiateItem returns the view and
		// isViewFromObject compares by identity.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public void destroyItem(View container, int position,
					Object object) {
				((ViewPager) container).removeView((View) gridViews
						.get(position));
			}

			@Override
			public int getCount() {
				return gridViews.size();
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView((View) gridViews.get(position));
				return gridViews.get(position);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return (arg0 == arg1);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// 显示或隐藏小圆点
			private void showOrhint(int position) {
				// Five dot ids, one for each emoji page.
				int[] resId = new int[] { R.id.dot1, R.id.dot2, R.id.dot3,
						R.id.dot4, R.id.dot5 }; // 小圆点
				// 通过控制图片的变化控制圆点的变化
				for (int i = 0; i < resId.length; i++) {
					if (position == i) { // 如果选中的位置等于第i个个
						((ImageView) findViewById(resId[i]))
								.setImageDrawable(getResources().getDrawable(
										R.drawable.point_center_face));
					} else {
						((ImageView) findViewById(resId[i]))
								.setImageDrawable(getResources().getDrawable(
										R.drawable.point_normal_face));
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				showOrhint(position); // 圆点大小等状态改变
				// Must follow the page, or tapped cells would insert emoji from the wrong page.
				defaultGridView = position; // 标记当前页面
			}
		});
	}

	/**
	 * Builds the request from the current inputs. For pageType 6 it sets no video, grades, classes
	 * or scope here. User type 5 publishes by grade: scope 0 when all 4 grades are ticked,
	 * otherwise 1, with an empty class array. Other users get scope 2 with the ticked classes and
	 * an empty grade array.
	 */
	private PublishInfo getPublishInfo() {
		int userType = UserManager.getUserInfo().getUserType();
		PublishInfo request = new PublishInfo();
		request.uid = UserManager.getUserInfo().getUid();
		request.strTitle = txtTitle.getText().toString();
		request.strContent = txtContent.getText().toString();
		// Example: two uploaded images give both URLs joined with the "," separator, in
		// upload-reply order.
		request.strBigIcons = Utils.listToString(serverPictures, ",");
		request.strThumbnails = Utils.listToString(thumServerPictures, ",");
		if (pageType != 6) {
			request.video = "";
			if (userType == 5) {
				request.grades = gradeAdapter.getGradeList();
				request.classes = new long[0];
				if (request.grades.length == gradeNames.length) {
					request.scope = 0;
				} else {
					request.scope = 1;
				}
			} else {
				request.scope = 2;
				request.classes = classAdapter.getClassList();
				request.grades = new int[0];
			}
		}
		return request;
	}

	/**
	 * 隐藏表情选择框
	 */
	final void hideFaceDialog() {
		// Called when the content field is touched, so typing closes the emoji panel.
		if (faceView.getVisibility() == View.VISIBLE) {
			faceView.setVisibility(View.GONE);
		}
	}

	/** 显示或者隐藏表情选择框 */
	final void hideOrShowFaceDialog() {
		if (faceView.getVisibility() == View.VISIBLE) {
			faceView.setVisibility(View.GONE);
		} else {
			faceView.setVisibility(View.VISIBLE);
		}
	}

	private void init() {
		// The back button asks for confirmation only when a title, content or photo has been
		// entered; otherwise it finishes at once. The publish button runs doPublish.
		setHeadView(1, "", "新建" + api.getTitle(),
				1, "发布", new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (StringTools.isNotEmpty(txtTitle.getText()
								.toString())
								|| StringTools.isNotEmpty(txtContent.getText()
										.toString())
								|| filePaths.size() > 0) {
							UIHelp.showConfirmDialog(
									CommonAddActivity.this,
									"确认退出当前编辑界面?",
									new OnConfirmDialogClickListener() {

										@Override
										public void onOkClick() {
											finish();
										}

										@Override
										public void onCancelClick() {
										}
									});

						} else {
							finish();
						}
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						doPublish();
					}
				});
		// Which panel is visible decides which selection checkValid demands, so this must run
		// after initView has found the panels.
		if (pageType == 6) {
			gradePanel.setVisibility(View.GONE);
			classPanel.setVisibility(View.GONE);
		} else if (UserManager.getUserInfo().getUserType() == 5) {
			gradePanel.setVisibility(View.VISIBLE);
			classPanel.setVisibility(View.GONE);
		} else {
			gradePanel.setVisibility(View.GONE);
			classPanel.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		gradeGridView = (MyGridView) findViewById(R.id.gridview2);
		classGridView = (MyGridView) findViewById(R.id.myGridView);
		imageGridView = (MyGridView) findViewById(R.id.imageGridview1);
		txtTitle = (EditText) this.findViewById(R.id.txtTitle);
		gradePanel = (LinearLayout) this.findViewById(R.id.gradePanel);
		classPanel = (LinearLayout) this.findViewById(R.id.classPanel);
		txtContent = (EditText) this.findViewById(R.id.txtContent);
		txtContent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideFaceDialog();
				return false;
			}
		});
		icon_select_vedio = (ImageView) this.findViewById(R.id.icon_select_vedio);
		icon_select_vedio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			showVideoPop();
			}
		});
		btnSelectEmotion = (ImageView) this.findViewById(R.id.icon_select_biaoqing);
		btnSelectEmotion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				hideOrShowFaceDialog();
			}
		});
		faceView = findViewById(R.id.faceView);
		faceView.setBackgroundColor(0xffececec);
		faces = getResources().getStringArray(R.array.emotions);
		for (int i = 0; i < faces.length; i++) {
			facemap.put("smiley_" + i, faces[i]);
		}
		if (gridViews == null) {
			createExpressionDialog();
		}
	}

	/**
	 * Closes the loading dialog in both cases. Status 0 sends message 91 at once to the handlers
	 * held statically by CommonAllListActivity and CommonMyListActivity, then finishes; any other
	 * status keeps the screen for a retry.
	 */
	private void showMessage(int statusCode) {
		UIHelp.closeLoading();
		if (statusCode == 0) {
			showToast("发布成功！");
			Handler handler = CommonAllListActivity.handler;
			handler.sendMessageDelayed(handler.obtainMessage(91), 0);
			handler = CommonMyListActivity.handler;
			handler.sendMessageDelayed(handler.obtainMessage(91), 0);
			finish();
		} else {
			showToast("发布失败,请重试！");
		}

	}

	
	final void showVideoPop() {	
	
		// The first choice records a video (request 3); the second picks a local video file
		// (request 4).
		UIHelp.showVerticalMenuDialog(this, "", "录像", "本地视频文件",
				new OnVerticalMenuClickListener() {

					@Override
					public boolean onSecondClick() {
						chooselocalVideo();
						return false;
					}

					@Override
					public boolean onFirstClick() {
						videoMethod();
						return false;
					}

					@Override
					public boolean onCancelClick() {
						return false;
					}
				});

	}

	/**
	 * Clears earlier server URLs so a retried upload does not append duplicates. Each path becomes
	 * a FilePost with thumbnail 2 and file type 1, and the reply returns through handler message
	 * 1.
	 */
	private void uploadImages(ArrayList paths) {
		serverPictures.clear();
		thumServerPictures.clear();
		ArrayList files = new ArrayList();
		for (Object p : paths) {
			FilePost myTest = new FilePost();
			File fileSrc = new File((String) p);
			myTest.setFile(fileSrc);
			myTest.setThumbnail(2);
			myTest.setFileType(1);
			files.add(myTest);
		}
		request.uploadFiles(files, 1);
	}

	final void videoMethod() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// In MediaStore, quality 0 asks the recorder for low quality.
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		startActivityForResult(intent, 3);
	}
	
	private UploadManager request;
	/**
	 * Field initializers run before this body, so handler already exists when UploadManager
	 * receives it.
	 */
	public CommonAddActivity() {
		super();
		request = new UploadManager(handler);
	}

	/**
	 * Turns the user's class list into checkbox entities of class id and name.
	 */
	protected void bindClassGridView() {
		classList = UserManager.getUserInfo().getClassList();
		List<Entity> classEntityList = new ArrayList<Entity>();
		Iterator iterator = classList.iterator();
		while (iterator.hasNext()) {
			ClassBrief object = (ClassBrief) iterator.next();
			classEntityList.add(new Entity(object.classId, object
					.name));
		}
		classAdapter = new CheckBoxListAdapter(this, classEntityList);
		classGridView.setAdapter(classAdapter);
	}

	protected void bindGradeGridView() {
		List<Entity> gradeEntityList = new ArrayList<Entity>();
		for (int j = 0; j < gradeIds.length; j++) {
			gradeEntityList.add(new Entity(gradeIds[j], gradeNames[j]));
		}
		gradeAdapter = new CheckBoxListAdapter(this, gradeEntityList);
		gradeGridView.setAdapter(gradeAdapter);
	}

	/**
	 * Checks in order: a title, then content or at least one photo, then a class choice if the
	 * class panel is visible, then a grade choice (the count from gradeAdapter.getClassList()) if
	 * the grade panel is visible. The first failure shows its own toast.
	 */
	protected boolean checkValid() {
		if (txtTitle.getText().toString().isEmpty()) {
			showToast("请输入标题");
			return false;
		} else if (txtContent.getText().toString().isEmpty()
				&& filePaths.size() <= 0) {
			showToast("请输入内容或选择图片");
			return false;
		} else if (classPanel.getVisibility() == View.VISIBLE
				&& classAdapter.getClassList().length <= 0) {
			showToast("请选择班级");
			return false;
		} else if (gradePanel.getVisibility() == View.VISIBLE
				&& gradeAdapter.getClassList().length <= 0) {
			showToast("请选择年级");
			return false;
		}
		return true;
	}

	public void chooselocalVideo() {
		Intent intent = new Intent(); 
		intent.setType("video/*");//选择视频
		intent.setAction(Intent.ACTION_GET_CONTENT); 
		startActivityForResult(intent, 4);
	}

	// 发布
	protected void doPublish() {
		if (checkValid()) {
			UIHelp.showLoading(this, "正在提交,请稍后...");
			// With photos, publishing waits for the upload reply; the loading dialog stays up
			// until showMessage or an upload failure closes it.
			if (filePaths.size() > 0) {
				uploadImages(filePaths);
			} else {
				PublishInfo request = getPublishInfo();
				api.doPublish(request);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 camera photo, 2 gallery photo, 3 recorded video, 4 local video.
		switch (requestCode) {
		case 1:
			// Files under 100 bytes are skipped and not added to the list.
			if (currentFile.length() >= 100) {
				PhotoUtil.fixPhoto(this, currentFile.getAbsolutePath(),
						new PhotoFixCallbackListener() {
							@Override
							public void onFixed() {
								// Added only after PhotoUtil.fixPhoto reports completion, at index
								// 0 so the newest photo shows first.
								filePaths.add(0, currentFile.getAbsolutePath());
								updateImageGridView();
							}
						});
			}
			break;
		case 2:
			if (data == null) {
				break;
			}
			Uri uri = data.getData();
			if (uri != null) {
				// A new target file is created, and fixPhoto writes the chosen image into it.
				currentFile = PhotoUtil.newPhotoFile(null);
				PhotoUtil.fixPhoto(this, uri, currentFile.getAbsolutePath(),
						new PhotoFixCallbackListener() {
							@Override
							public void onFixed() {
								filePaths.add(0, currentFile.getAbsolutePath());
								updateImageGridView();
							}
						});
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				Uri data_ = data.getData();
				PhotoUtil.getFilePath4Uri(this, data_);
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				Uri data_ = data.getData();
				PhotoUtil.getFilePath4Uri(this, data_);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_add);
		// pageType defaults to 0. initView must come before init and the grid bindings, which use
		// the views it finds.
		pageType = getIntent().getIntExtra("pageType", 0);
		api = new ApiRequest(app, pageType);
		initView();
		init();
		updateImageGridView();
		bindGradeGridView();
		bindClassGridView();
		ExpressionUtil.FaceInit(this);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		// Each code matches one response type, and its payload is read from the extra keyed by the
		// code in decimal, e.g. "27393".
		if (uri == 27393) {
			PublishNewsRes res = (PublishNewsRes) intent
					.getSerializableExtra("" + uri);
			showMessage(res.statusCode);
		} else if (uri == 28929) {
			PublishNoticeRes res = (PublishNoticeRes) intent
					.getSerializableExtra("" + uri);
			showMessage(res.statusCode);
		} else if (uri == 30209) {
			PublishCookbookRes res = (PublishCookbookRes) intent
					.getSerializableExtra("" + uri);
			showMessage(res.statusCode);
		} else if (uri == 32769) {
			PublishCourseRes res = (PublishCourseRes) intent
					.getSerializableExtra("" + uri);
			showMessage(res.statusCode);
		} else if (uri == 31489) {
			PublishHomeworkRes res = (PublishHomeworkRes) intent
					.getSerializableExtra("" + uri);
			showMessage(res.statusCode);
		} else if (uri == 41729) {
			PublishParentingRes res = (PublishParentingRes) intent
					.getSerializableExtra("" + uri);
			showMessage(res.statusCode);
		}

	}

	/**
	 * On status 0 it appends each entry's "url" and "thumbnail_url" in array order, then
	 * publishes. A non-zero status or a JSON parse error closes the loading dialog and asks the
	 * user to retry.
	 */
	protected void onResponseFilePost4Pic(String msgResponse) {
		try {
			JSONObject noti = new JSONObject(msgResponse);
			int status = noti.optInt("status");
			if (status == 0) {
				JSONArray array = noti.optJSONArray("urls");
				JSONObject obj;
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						obj = array.optJSONObject(i);
						serverPictures.add(obj.optString("url"));
						thumServerPictures.add(obj.optString("thumbnail_url"));
					}
				}
				api.doPublish(getPublishInfo());
			} else {
				UIHelp.closeLoading();
				showToast("图片上传失败,请重试！");
			}
		} catch (JSONException e) {
			UIHelp.closeLoading();
			showToast("图片上传失败,请重试！");
			Log.e(e);
		}
	}

	/**
	 * The first call creates the adapter over filePaths; later calls only refresh it.
	 */
	protected void updateImageGridView() {
		if (gridViewAdapter == null) {
			gridViewAdapter = new PhotoAdapter(this, this, filePaths);
			imageGridView.setAdapter(gridViewAdapter);
		} else {
			gridViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Cell 0 is the add-photo button, and cell n shows filePaths[n-1].
	 */
	class PhotoAdapter extends BaseAdapter {
		private ArrayList urls = new ArrayList();
		private Context context;
		final CommonAddActivity activity;

		public PhotoAdapter(CommonAddActivity activity2, Context context,
				ArrayList urls) {
			super();
			this.activity = activity2;
			this.context = context;
			this.urls = urls;
		}

		@Override
		public int getCount() {
			// One extra cell for the add button: 3 photos give 4 cells.
			return urls.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position == 0 ? null : urls.get(position - 1);
		}

		@Override
		public long getItemId(int id) {
			return id + 1;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh view is inflated on every call; convertView is not reused.
			View view = View.inflate(context, R.layout.home_newsphoto, null);
			ImageView imgPhoto = (ImageView) view
					.findViewById(R.id.imgPhoto);
			if (position == 0) {
				imgPhoto.setImageResource(R.drawable.icon_select_add_pic_btn);
				imgPhoto.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							UIHelp.showVerticalMenuDialog(activity, "", "拍照","从手机相册选择",
											new OnVerticalMenuClickListener() {

												@Override
												public boolean onSecondClick() {
													// The limit of 9 photos is checked before the picker
													// opens, and the returned file is kept in
													// currentFile for onActivityResult.
													if (filePaths.size() >= 9) {
														showToast("最多9张图片");
													} else {
														currentFile = PhotoUtil
																.choosePhotoIntent(
																		activity,
																		2);
													}
													return false;
												}

												@Override
												public boolean onFirstClick() {
													if (filePaths.size() >= 9) {
														showToast("最多9张图片");
													} else {
														currentFile = PhotoUtil
																.takePhotoIntent(
																		activity,
																		1);
														
													}
													return false;
												}

												@Override
												public boolean onCancelClick() {
													return false;
												}
											});
						} else {
							showToast("sdcard 未打开");
						}
					}
				});
			} else {
				// Photos are decoded at 100 by 100 for the grid.
				String url = (String) filePaths.get(position - 1);
				imgPhoto.setImageBitmap(PhotoUtil.decodeFile(context, url,
						100, 100));
				imgPhoto.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the full viewer at the photo's list index, position - 1.
						CommonViewPagerActivity.launcher(activity, filePaths,
								position - 1);
					}
				});
				imgPhoto.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View arg0) {
						UIHelp.showConfirmDialog(activity, "删除此图片吗?",
								new OnConfirmDialogClickListener() {
									@Override
									public void onOkClick() {
										// After confirmation, removes the photo at position - 1
										// from the shared list and refreshes the grid.
										if (filePaths.size() >= position) {
											filePaths.remove(position - 1);
											notifyDataSetChanged();
										}
									}

									@Override
									public void onCancelClick() {
									}
								});
						return true;
					}
				});
			}
			return view;
		}
	}
}
