/*
 * A chat input bar that switches between typing text and hold-to-talk voice recording, with a
 * five-page emoji panel that inserts bracketed tokens into the text field. Sent text and finished
 * recordings go out through OnSendListener, and OnActionListener is asked to scroll to the bottom
 * after typing or sending. A press on the voice button starts a MediaRecorder writing an AMR file,
 * and the release stops it. The file is kept only if the finger is still over the button and at
 * least one whole second has passed. buttonClickRecord alternates start and stop through
 * mStartRecording, so each press-down must be matched by exactly one release or cancel.
 */
package com.seldevex.care.common.views;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.FileUtil;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.StringTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor inflates the layout before initView and initListener, and initView runs first
 * because it sets the voice button's tag and finds expressionBt, both of which initListener needs.
 */
public class MySendLayoutSimple extends LinearLayout {
	ImageView voiceBt;
	TextView sendTextBt;
	TextView sendVoiceBt;

	OnSendListener onSendListener;

	EditText mTextEdit;

	View faceView;

	/**
	 * Holds the five prebuilt emoji GridViews, indexed by page, which the pager adapter adds and
	 * removes.
	 */
	List gridViews;

	/**
	 * Slot j holds the drawable id for smiley_j; a slot stays 0 if no such drawable exists.
	 */
	private int[] imageIds = new int[105];
	private Dialog dialogRecorder;
	private ImageView expressionBt;
	/**
	 * The page currently shown in the pager, updated by onPageSelected; emoji clicks use it to
	 * compute the emoji index, not the grid that was tapped.
	 */
	int defaultGridView = 0;

	protected Dialog dialogRecording;
	protected ImageView ivRecordingImage;
	protected ImageView ivCancelRecordIcon;
	protected TextView tvCancelRecordHint;
	ImageView ivVolume;

	/**
	 * True while the finger is down on the voice button and has not slid above its top edge; it
	 * decides on release whether the recording is sent or discarded.
	 */
	boolean longClicked = false;

	public MySendLayoutSimple(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_my_send_simple, this, true);
		initView();
		initListener();

	}

	/**
	 * Replaced in initView by the qq_face string array; entry i becomes the text inserted for
	 * smiley_i.
	 */
	private static String[] faces = new String[105];

	@SuppressWarnings("unchecked")
	private void createExpressionDialog() {
		ViewPager expressionViewpager = (ViewPager) findViewById(R.id.vp_contains_simple);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// 生成5页表情的gridview,动态生成其布局
		gridViews = new ArrayList();
		// Each page shows 23 emojis plus a delete cell, so 5 pages cover indices 0 to 114, of
		// which only 0 to 104 exist.
		for (int i = 0; i < 5; i++) {
			final GridView view = (GridView) inflater.inflate(R.layout.layout_expression_gridview_simple, null);

			List list = new ArrayList();
			for (int j = 0; j < 105; j++) {
				String drawable = getContext().getPackageName() + ":drawable/smiley_" + j;

				int drawableId = getResources().getIdentifier(drawable, null, null);
				if (drawableId > 0) {

					imageIds[j] = drawableId;
				}

			}
			// Cell 23 is delete; on the last page (i = 4) cells 13 to 22 would map to indices 105
			// to 114, so they get no image. For example, page 2 cell 5 shows imageIds[2*23+5] =
			// imageIds[51].
			for (int j = 0; j < 24; j++) {
				if (j == 23) {
					Map map = new HashMap();
					map.put("image", R.drawable.chat_btn_delete);
					list.add(map);
				} else if (i >= 4 && (j >= 13 && j <= 22)) {
					Map map = new HashMap();
					map.put("image", null);
					list.add(map);
				} else {
					Map map = new HashMap();
					map.put("image", imageIds[i * 23 + j]);
					list.add(map);
				}
			}

			SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), list, R.layout.layout_expression_gridview_item_simple,
					new String[] { "image" }, new int[] { R.id.iv_item_simple });
			view.setAdapter(simpleAdapter);
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					// Delete removes either one character or a whole "[..]" token ending at the
					// cursor. The cursor > 0 check keeps getExpressionIndex from reading before
					// the start of the text.
					if (position == 23) {
						if (mTextEdit.getText().length() > 0) {

							if (getEditTextCursorIndex(mTextEdit) > 0) {
								mTextEdit.getText().delete(
										getEditTextCursorIndex(mTextEdit) - getExpressionIndex(mTextEdit),
										getEditTextCursorIndex(mTextEdit));

							}

						}
					} else {
						// Example: page 3, cell 4 gives key smiley_73, and the mapped string is
						// appended at the end of the text, not at the cursor.
						String key = "smiley_" + (defaultGridView * 23 + position);
						// 查看某个key是否存在

						if ((defaultGridView * 23 + position) <= 104) {

							if (facemap.get(key) != null)
								mTextEdit.append(facemap.get(key).toString());
						}
					}

				}

				// 光标前若是"[..]"形式的表情则整体删除，否则删除一个字符
				private int getExpressionIndex(EditText editText) {
					int editTextCursorIndex = getEditTextCursorIndex(editText);
					CharSequence text = editText.getText();
					CharSequence charSequence = text.subSequence(0, editTextCursorIndex);

					// Looks for '[' exactly 3, 4 or 5 characters back, trying the shortest first.
					// With text "ab[xy]" and the cursor at 6, position 3 is 'x' and position 2 is
					// '[', so 4 is returned and "[xy]" is deleted.
					int lastIndexOf = charSequence.length();
					if ("]".equals(charSequence.charAt(lastIndexOf - 1) + "")) {
						if (charSequence.length() >= 3 && "[".equals(charSequence.charAt(lastIndexOf - 3) + "")) {
							lastIndexOf = 3;
						} else if (charSequence.length() >= 4 && "[".equals(charSequence.charAt(lastIndexOf - 4) + "")) {
							lastIndexOf = 4;
						} else if (charSequence.length() >= 5 && "[".equals(charSequence.charAt(lastIndexOf - 5) + "")) {
							lastIndexOf = 5;
						} else {
							lastIndexOf = 1;
						}
					} else {
						lastIndexOf = 1;
					}
					return lastIndexOf;
				}

				private int getEditTextCursorIndex(EditText mEditText) {
					return mEditText.getSelectionStart();
				}
			});

			gridViews.add(view);

		}
		// 填充ViewPager的数据适配器
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public int getCount() {
				return gridViews.size();
			}

			public void destroyItem(View container, int position, Object object) {

				((ViewPager) container).removeView((View) gridViews.get(position));
			}

			// Pages are the prebuilt grids themselves, so the returned key is the view, which
			// isViewFromObject matches by identity.
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView((View) gridViews.get(position));
				return gridViews.get(position);

			}

		};
		expressionViewpager.setAdapter(mPagerAdapter);
		expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// The five indicator images match the five pages one to one; the selected page gets
			// the focused drawable and all others the unfocused one.
			private void showOrhint(int currInd) {
				int[] ints = { R.id.iv_hint1_simple, R.id.iv_hint2_simple, R.id.iv_hint3_simple, R.id.iv_hint4_simple, R.id.iv_hint5_simple };
				for (int i = 0; i < ints.length; i++) {
					if (currInd == i) {
						ImageView childView = (ImageView) findViewById(ints[i]);
						childView.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
					} else {
						ImageView childView = (ImageView) findViewById(ints[i]);
						childView.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
					}
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int index) {
				showOrhint(index);
				defaultGridView = index;
			}
		});
	}

	final void hideFaceDialog() {
		if (faceView.getVisibility() == View.VISIBLE) {
			faceView.setVisibility(View.GONE);
		}
	}

	final void hideOrShowFaceDialog() {
		if (faceView.getVisibility() == View.VISIBLE) {
			faceView.setVisibility(View.GONE);
		} else {

			faceView.setVisibility(View.VISIBLE);
		}
	}

	final void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mTextEdit.getWindowToken(), 0); // 隐藏键盘
	}

	boolean isTextMode = true;

	OnActionListener onActionListener;

	/**
	 * Wires the voice/text toggle, the text field, the send button, the hold-to-talk button and
	 * the emoji button.
	 */
	private void initListener() {
		this.voiceBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tag holds the current mode as a Boolean: true means text mode, so this click
				// switches to voice. Without the tag set in initView, this unboxing would fail.
				if ((Boolean) v.getTag()) {
					v.setBackgroundResource(R.drawable.chat_btn_keyboard);
					isTextMode = false;
					sendVoiceBt.setVisibility(View.VISIBLE);
					mTextEdit.setVisibility(View.INVISIBLE);
					sendTextBt.setVisibility(View.INVISIBLE);
					hideSoftInput();
				} else {
					v.setBackgroundResource(R.drawable.chat_btn_voice);
					isTextMode = true;
					sendVoiceBt.setVisibility(View.INVISIBLE);
					mTextEdit.setVisibility(View.VISIBLE);
					sendTextBt.setVisibility(View.VISIBLE);
				}
				v.setTag(isTextMode);
				if (faceView.getVisibility() == View.VISIBLE)
					faceView.setVisibility(View.GONE);
			}
		});
		this.mTextEdit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				hideFaceDialog();
				if (onActionListener != null) {
					onActionListener.scrollToBottom();
				}
				// Returning false lets the EditText still handle the touch for focus, cursor
				// placement and the keyboard.
				return false;
			}
		});
		sendTextBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = mTextEdit.getText().toString().trim();
				if (StringTools.isEmpty(text)) {
					Toast.makeText(getContext(), "不能发送空消息", Toast.LENGTH_SHORT).show();
				} else {
					// The field is cleared before the listener runs, and the listener receives the
					// trimmed text.
					mTextEdit.setText("");
					if (onSendListener != null) {
						onSendListener.sendText(text);
						if (onActionListener != null) {
							onActionListener.scrollToBottom();
						}
					} else {
						Log.d("记得setOnSendListener");
					}
				}
			}
		});
		this.sendVoiceBt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each press gets a new file in the external cache directory, named by the
					// current millisecond time.
					mFileName = getContext().getExternalCacheDir().getAbsolutePath() + "/"
							+ System.currentTimeMillis() + ".amr";
					buttonClickRecord(mFileName);
					longClicked = true;
					break;

				// Cancel clears longClicked and falls through into the UP case, so a cancelled
				// gesture stops the recording and deletes the file.
				case MotionEvent.ACTION_CANCEL:
					longClicked = false;
				case MotionEvent.ACTION_UP:
					if (longClicked) {
						longClicked = false;
						buttonClickRecord(mFileName);

						// Integer seconds: 999 ms gives 0 and is rejected, while 1000 ms gives 1
						// and is sent. After a failed start both times are 0, so the difference is
						// 0 and the file is deleted here.
						if (((recordStopTime - recordStartTime) / 1000) < 1) {
							Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
							FileUtil.deleteFile(new File(mFileName));
						} else {
							if (onSendListener != null) {
								onSendListener.sendVoice(mFileName);
							} else {
								Log.d("记得setOnSendListener");
							}
						}
					} else {
						longClicked = false;
						buttonClickRecord(mFileName);
						FileUtil.deleteFile(new File(mFileName));
					}

					break;
				// Moving above the button's top edge switches the dialog to the release-to-cancel
				// hint. The update is skipped when no recorder is running, since the dialog views
				// may not exist.
				case MotionEvent.ACTION_MOVE:
					longClicked = eventFocusIsButton(v, event);
					if (mRecorder == null)
						break;
					if (!longClicked) {
						tvCancelRecordHint.setText("松开手指，取消发送");
						ivVolume.setVisibility(View.INVISIBLE);
						ivRecordingImage.setVisibility(View.VISIBLE);
					} else {
						tvCancelRecordHint.setText("手指上滑，取消发送");
						ivVolume.setVisibility(View.VISIBLE);
						ivRecordingImage.setVisibility(View.INVISIBLE);
					}
					break;
				}

				return false;
			}

			// The finger counts as on the button unless the event's Y is above the button's top edge.
			private boolean eventFocusIsButton(View v, MotionEvent event) {
				return !(event.getY() < 0);
			}
		});
		expressionBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInput();
				hideOrShowFaceDialog();
				// Opening the emoji panel from voice mode restores text mode and keeps the voice
				// button's tag in step with isTextMode.
				if (!isTextMode) {
					voiceBt.setBackgroundResource(R.drawable.chat_btn_voice);
					isTextMode = true;
					voiceBt.setTag(isTextMode);
					mTextEdit.setVisibility(View.VISIBLE);
					sendTextBt.setVisibility(View.VISIBLE);
					sendVoiceBt.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	private void initView() {
		voiceBt = (ImageView) findViewById(R.id.bt_voice_simple);
		voiceBt.setTag(isTextMode);
		sendVoiceBt = (TextView) findViewById(R.id.bt_voiceSend_simple);
		sendTextBt = (TextView) findViewById(R.id.bt_send_simple);
		mTextEdit = (EditText) findViewById(R.id.et_text_simple);
		faceView = findViewById(R.id.ll_face_simple);
		faceView.setBackgroundColor(0xffececec);

		// The face strings fill the static facemap, which every instance shares; a later instance
		// overwrites the same smiley_i keys.
		faces = getResources().getStringArray(R.array.qq_face);
		for (int i = 0; i < faces.length; i++) {
			facemap.put("smiley_" + i, faces[i]);
		}
		// The emoji pages are built only once per instance.
		if (gridViews == null) {
			createExpressionDialog();
		}
		expressionBt = (ImageView) findViewById(R.id.send_face_button);
	}

	static Map facemap = new HashMap();

	public interface OnSendListener {
		void sendText(String str);

		void sendVoice(String fileName);
	}

	public void setOnSendListener(OnSendListener onSendListener) {
		this.onSendListener = onSendListener;
	}

	public interface OnActionListener {
		void scrollToBottom();
	}

	public void setOnActionListener(OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	private MediaRecorder mRecorder = null;
	/**
	 * true means the next buttonClickRecord call starts recording; each call flips it.
	 */
	private boolean mStartRecording = true;

	/**
	 * Static, so these times and mFileName are shared by every instance of this view.
	 */
	static long recordStartTime, recordStopTime;

	static String mFileName = null;

	private void onRecord(boolean start, String path) {
		if (start) {
			startRecording(path);
		} else {
			stopRecording();
		}
	}

	private void startRecording(String path) {
		// The audio source is set before the output format, and the format before the encoder and
		// prepare(), as MediaRecorder requires.
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setOutputFile(path);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			mRecorder.prepare();
			mRecorder.start();

			dialogRecorder = new Dialog(getContext(), R.style.MyRecorderDialogTheme);

			dialogRecorder.setContentView(R.layout.sharecenter_record_voice_simple);
			dialogRecorder.show();

			WindowManager.LayoutParams lp = dialogRecorder.getWindow().getAttributes();
			// A zero dim amount leaves the screen behind the recording dialog undimmed.
			lp.dimAmount = 0.0f; // Dim
			dialogRecorder.getWindow().setAttributes(lp);

			ivVolume = (ImageView) dialogRecorder.findViewById(R.id.iv_record_voice_volume_simple);

			ivRecordingImage = (ImageView) dialogRecorder.findViewById(R.id.iv_recording_image_simple);
			tvCancelRecordHint = (TextView) dialogRecorder.findViewById(R.id.tv_cancel_record_hint_simple);
			// These dialog views are found for use by ACTION_MOVE and updateMicStatus, and the
			// first volume poll runs 300 ms later.
			mHandler.postDelayed(mUpdateMicStatusTimer, 300);
			// The start time is set only after recording has started and the dialog is shown.
			// After a failed start, both times are reset to zero.
			recordStartTime = System.currentTimeMillis();
		} catch (Exception e) {
			Log.e(e);
			mRecorder.release();
			mRecorder = null;
			recordStartTime = recordStopTime = 0;
		}
	}

	private final Handler mHandler = new Handler();
	private Runnable mUpdateMicStatusTimer = new Runnable() {
		public void run() {
			updateMicStatus();
		}

	};

	private void stopRecording() {
		if (mRecorder != null) {
			try {
				// The stop time is taken before stop(), and the recorder is released even if
				// stop() throws, so the next start gets a fresh recorder.
				recordStopTime = System.currentTimeMillis();
				mRecorder.stop();
			} catch (Exception e) {
				Log.e(e);
			}
			mRecorder.release();
			mRecorder = null;

			if (dialogRecorder != null && dialogRecorder.isShowing()) {
				dialogRecorder.dismiss();
			}
			// This removes any poll still pending, and updateMicStatus also stops rescheduling
			// once mRecorder is null.
			mHandler.removeCallbacks(mUpdateMicStatusTimer);
		}
	}

	/**
	 * 更新话筒状态
	 */
	final void updateMicStatus() {
		if (mRecorder != null) {
			int BASE = 32768;

			// getMaxAmplitude gives the peak since the last call, 0 to 32767, so the ratio is 0 to
			// 9. For example, 16384 * 10 / 32768 = 5, which selects amp5.
			int ratio = mRecorder.getMaxAmplitude() * 10 / BASE;
			if (ivVolume != null) {
				int level;
				// Ratios 0 and 1 both show amp1.
				if (ratio < 2) {
					level = R.drawable.amp1;
				} else if (ratio < 3) {
					level = R.drawable.amp2;
				} else if (ratio < 4) {
					level = R.drawable.amp3;
				} else if (ratio < 5) {
					level = R.drawable.amp4;
				} else if (ratio < 6) {
					level = R.drawable.amp5;
				} else if (ratio < 7) {
					level = R.drawable.amp6;
				} else if (ratio < 8) {
					level = R.drawable.amp7;
				} else if (ratio < 9) {
					level = R.drawable.amp8;
				} else {
					level = R.drawable.amp9;
				}

				ivVolume.setImageResource(level);
			}

			// The poll reschedules itself every 300 ms for as long as a recorder exists.
			mHandler.postDelayed(mUpdateMicStatusTimer, 300);
		}
	}

	/**
	 * The caller must alternate start and stop calls; this method does not know which one it
	 * performs beyond the mStartRecording toggle.
	 */
	public void buttonClickRecord(String path) {

		onRecord(mStartRecording, path);
		mStartRecording = !mStartRecording;
	}

	public EditText getmTextEdit() {
		return mTextEdit;
	}

	public void hideInputAndMenu() {
		hideSoftInput();
		faceView.setVisibility(View.GONE);
	}

	public boolean isExtendLayout() {
		return faceView.getVisibility() == View.VISIBLE;
	}

	/**
	 * True from a successful start until stopRecording releases the recorder.
	 */
	public boolean isVoiceing() {
		return mRecorder != null;
	}
}
