/*
 * A chat input bar that switches between typing and press-and-hold voice recording, and can open
 * an emoji pager or a photo/gallery panel below the text field. The constructor inflates the
 * layout; initView then looks up the child views, loads the emoji strings and builds the five
 * emoji pages; initListener then wires the buttons. Output leaves only through the OnSendListener,
 * OnMenuIntentListener and OnActionListener callbacks that the host sets; when a callback is
 * missing, a log line is written instead. A recording runs from ACTION_DOWN to ACTION_UP on the
 * voice button, or until recordingTimeOver ends it. The file name and the start and stop times are
 * static, so every instance of the bar shares them.
 */
package com.seldevex.care.common.views;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageButton;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * Its only constructor takes an AttributeSet, so the bar is created from an XML layout; the
 * inflated layout is attached as this LinearLayout's child.
 */
public class MySendLayout extends LinearLayout {

    // 表情相关
    private static String[] faces = new String[105];
    /**
     * Drawable ids for smiley_0 to smiley_104, filled by createExpressionDialog; an entry stays 0
     * when no drawable has that name.
     */
    private int[] imageIds = new int[105];
    /**
     * Static and shared by all instances: maps "smiley_N" to the N-th string of the scs array,
     * which is the text appended to the edit box when that face is tapped.
     */
    static Map facemap = new HashMap();
    /**
     * Holds the five GridView pages of the emoji pager; initView treats null as "not built yet"
     * and builds the pages once.
     */
    List gridViews;
    /**
     * Index (0..4) of the pager page on screen, set in onPageSelected; the grid click handler uses
     * it to turn a cell position into a face number.
     */
    int defaultGridView = 0;

    // 语音相关
    static String mFileName = null;
    /**
     * True while the finger has not slid above the top edge of the voice button; on release, the
     * voice is sent only if it is still true.
     */
    boolean longClicked = false;
    /**
     * Non-null only between a successful startRecording and stopRecording; updateMicStatus stops
     * rescheduling itself once this is null.
     */
    private MediaRecorder mRecorder = null;
    private final Handler mHandler = new Handler();
    /**
     * Volume-meter tick; each run of updateMicStatus posts the next one 300 ms later.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };
    protected Dialog dialogRecording;
    protected ImageView ivCancelRecordIcon, // 右下角退出录音图标
            ivRecordingImage; // 录音图片
    protected TextView tvCancelRecordHint; // 录音提示
    ImageView ivVolume; // 声音大小
    /**
     * A new dialog is built for each recording in startRecording and dismissed in stopRecording.
     */
    private Dialog dialogRecorder;

    // 控件
    ImageView voiceBt, extendViewToggleBt; // 切换语音模式
    TextView sendVoiceBt, sendTextBt; // 发送语音,发送文字
    ImageButton expressionBt; // 表情按钮
    EditText mTextEdit; // 消息输入框
    View extendView; // 底部发送扩展栏
    View faceView; // 表情框

    // 其他工具
    boolean isTextMode = true; // 初始是文本模式, 否则是语音模式

    // 判断底部发送表情是否显示
    private boolean isExtendViewShow = false;
    /**
     * These flags, not the views' visibility, decide which way the two toggle methods go, so any
     * code that shows or hides these panels must also update the flags.
     */
    private boolean isFaceDlgShow = false;

    // 回调接口,发事送消息给父类
    OnSendListener onSendListener;
    /**
     * All three callbacks are optional; every call site checks for null first.
     */
    OnMenuIntentListener onMenuIntentListener;
    OnActionListener onActionListener;
    // 底部布局弹出菜单的两个按钮

    private ImageButton photoBt;
    private ImageButton pictureBt;

    // 定时启用
    Timer timer;
    TimerTask task;
    /**
     * Created on the thread that builds the view, so Toast texts sent from the Timer's background
     * thread are shown on that thread; msg.obj must be non-null.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Toast.makeText(getContext(), msg.obj.toString(),
                    Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The inflate must run before initView, because findViewById only searches the inflated
     * children; initListener must run after initView, because it uses the fields that initView
     * sets.
     */
    public MySendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_my_send, this,
                true);
        // 初始控件
        initView();
        // 初始化监听
        initListener();
    }

    /**
     * Builds five grid pages of 24 cells each: 23 faces followed by a delete key. Cell j on page i
     * shows face i*23+j, so page 2, cell 5 is face 51. On the fifth page, cells 13 to 22 would be
     * faces 105 to 114, past the 105 faces that exist, so they stay blank; the last face shown is
     * 4*23+12 = 104.
     */
    private void createExpressionDialog() {
        ViewPager pager = (ViewPager) findViewById(R.id.vp_contains);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // 生成分页
        gridViews = new ArrayList();
        for (int i = 0; i < 5; i++) {
            // 表情界面的gridview
            GridView gv = (GridView) inflater.inflate(
                    R.layout.layout_expression_gridview, null);
            List listItems = new ArrayList();
            // Looks up each smiley_j drawable by name. The loop runs again for every page and
            // fills the same array.
            for (int j = 0; j < 105; j++) {
                String pkName = getContext().getPackageName();
                int resId = getResources().getIdentifier(
                        pkName + ":drawable/smiley_" + j, null, null);
                // getIdentifier returns 0 when no resource matches, so missing drawables leave
                // their entry at 0.
                if (resId > 0) {
                    imageIds[j] = resId;
                }
            }
            for (int j = 0; j < 24; j++) {
                // 末尾添加删除按钮
                if (j == 23) {
                    Map<String, Object> listItem = new HashMap();
                    listItem.put("image", R.drawable.seg_button_des);
                    listItems.add(listItem);
                    // 将末尾几个表情设置为null
                } else if (i >= 4 && j >= 13 && j <= 22) {
                    Map<String, Object> listItem = new HashMap();
                    listItem.put("image", null);
                    listItems.add(listItem);
                    // 表情部分
                } else {

                    Map<String, Object> listItem = new HashMap();
                    // Example: page 1, cell 4 reads imageIds[27].
                    listItem.put("image", imageIds[i * 23 + j]);

                    listItems.add(listItem);
                }
            }
            // 生成SimpleAdapter
            SimpleAdapter mSimpleAdapter = new SimpleAdapter(getContext(),
                    listItems, R.layout.layout_expresion_gridview_item,
                    new String[]{"image"}, new int[]{R.id.iv_item});
            gv.setAdapter(mSimpleAdapter);
            // All five grids share this logic; the face number comes from defaultGridView, the
            // page on screen, not from the grid that was built in this loop pass.
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                private int getEditTextCursorIndex(EditText ed) {
                    return ed.getSelectionStart();
                }

                // Returns how many characters before the cursor make up the last token. If the
                // character just before the cursor is ']' and a '[' stands 3, 4 or 5 characters
                // back (counting the ']'), it returns that length; otherwise it returns 1.
                // Example: in "hi[ab]" with the cursor at 6, position 3 is 'a' and position 2 is
                // '[', so it returns 4 and "[ab]" is deleted as one unit.
                private int getExpressionIndex(EditText ed) {
                    int i = 3;
                    int index = getEditTextCursorIndex(ed);
                    CharSequence curStr = ed.getText().subSequence(0, index);
                    // The caller only calls this when the cursor is past 0, so length-1 is a valid
                    // index.
                    String temp = curStr.charAt(curStr.length() - 1) + "";
                    if ("]".equals(temp)) {
                        if (curStr.length() >= 3
                                && "[".equals(curStr.charAt(curStr.length() - 3) + "")) {
                            return i;
                        }
                        if (curStr.length() >= 4
                                && "[".equals(curStr.charAt(curStr.length() - 4) + "")) {
                            return 4;
                        }
                        if (curStr.length() >= 5
                                && "[".equals(curStr.charAt(curStr.length() - 5) + "")) {
                            return 5;
                        }
                    }
                    return 1;
                }

                // Position 23 is the delete key and removes the token just before the cursor. Any
                // other position appends the face's text to the end of the field, not at the
                // cursor. Example: page 1, position 4 looks up "smiley_27".
                @Override
                public void onItemClick(AdapterView parent, View view,
                                        int position, long id) {
                    // 点击末尾一个为删除表情，其他为增加表情
                    if (position == 23) {
                        // 如果不是第一个有文本的表情，直接长度减3减2都有可能
                        if (mTextEdit.getText().length() > 0) {
                            // At cursor 0 there is nothing before the cursor to delete, and
                            // getExpressionIndex would index -1.
                            if (getEditTextCursorIndex(mTextEdit) > 0) {
                                // Deletes from (cursor minus token length) up to the cursor, so a
                                // bracketed face goes as a whole and anything else goes one
                                // character at a time.
                                mTextEdit.getText().delete(
                                        getEditTextCursorIndex(mTextEdit)
                                                - getExpressionIndex(mTextEdit),
                                        getEditTextCursorIndex(mTextEdit));
                            }
                        }
                    } else {
                        String key = "smiley_" + (defaultGridView * 23 + position);
                        // Blank cells on the last page give numbers above 104 and do nothing.
                        if (defaultGridView * 23 + position <= 104) {
                            // Faces with no matching string in the scs array are skipped.
                            if (facemap.get(key) != null) {
                                mTextEdit.append(facemap.get(key).toString());
                            }
                        }
                    }

                }
            });
            gridViews.add(gv);
        }
        // 填装数据之后的操作
        pager.setAdapter(new PagerAdapter() {

            // The pager asks to drop a page that has scrolled out of range, so its grid is
            // detached.
            public void destroyItem(View v, int position, Object arg2) {
                // 滑动条目销毁
                ((ViewPager) v).removeView((View) gridViews.get(position));

            }

            @Override
            public int getCount() {
                return gridViews.size();
            }

            // Reattaches the prebuilt grid and returns it as the page key, so pages are reused
            // instead of inflated again.
            public Object instantiateItem(View v, int arg1) {
                // 滑动切换的时候，加载新条目
                ((ViewPager) v).addView((View) gridViews.get(arg1));
                return gridViews.get(arg1);
            }

            // The key is the grid view itself, so identity comparison is enough.
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Lights the indicator dot whose index matches the page and dims the other four; there
            // are five ids, one per page.
            private void showOrhint(int pos) {
                int[] ids = {R.id.iv_hint1, R.id.iv_hint2, R.id.iv_hint3,
                        R.id.iv_hint4, R.id.iv_hint5,};
                for (int i = 0; i < ids.length; i++) {
                    if (pos == i) {
                        ((ImageView) findViewById(ids[i]))
                                .setImageDrawable(getResources().getDrawable(R.drawable.hint_yes));
                    } else {
                        ((ImageView) findViewById(ids[i]))
                                .setImageDrawable(getResources().getDrawable(R.drawable.hint_no));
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
            public void onPageSelected(int arg0) {
                showOrhint(arg0);
                // Must be kept in step with the pager, or face taps map to the wrong page's faces.
                defaultGridView = arg0;//arg0表示页码,分别为0,1,2,3,4
            }

        });
    }

    /**
     * 隐藏底部扩展栏
     */
    final void hideActionMenu() {
        // The flag is cleared only when the panel was actually visible.
        if (extendView.getVisibility() == View.VISIBLE) {
            extendView.setVisibility(View.GONE);
            isExtendViewShow = false;
        }
    }

    /**
     * 隐藏表情框
     */
    final void hideFaceDialog() {
        if (faceView.getVisibility() == View.VISIBLE) {
            faceView.setVisibility(View.GONE);
            isFaceDlgShow = false;
        }
    }

    /**
     * 显示或隐藏底部扩展栏
     */
    final void hideOrShowActionMenu() {
        // Chooses show or hide from the flag, so a flag that is out of step with the panel makes
        // the first click do nothing visible.
        if (!isExtendViewShow) {
            extendView.setVisibility(View.VISIBLE);
            isExtendViewShow = true;
        } else {
            extendView.setVisibility(View.GONE);
            isExtendViewShow = false;
        }
    }

    /**
     * 显示或隐藏表情框
     */
    final void hideOrShowFaceDialog() {
        if (!isFaceDlgShow) {
            faceView.setVisibility(View.VISIBLE);
            isFaceDlgShow = true;
        } else {
            faceView.setVisibility(View.GONE);
            isFaceDlgShow = false;
        }
    }

    /**
     * 隐藏键盘
     */
    final void hideSoftInput() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit box's window token, so it works whichever child has focus.
        imm.hideSoftInputFromWindow(mTextEdit.getWindowToken(), 0);
    }

    /**
     * 初始化监听,包括点击以及别的事件
     */
    private void initListener() {
        // 语音文本切换模式
        voiceBt.setOnClickListener(new OnClickListener() {

            // The tag holds isTextMode as it was before the click: true means the bar is in text
            // mode and now switches to voice. Afterwards, the tag is set to the new mode so the
            // next click switches back. Both panels are closed and their flags cleared on every
            // switch.
            @Override
            public void onClick(View v) {
                // Cast to Boolean; initView sets the first tag, so it is never null here.
                boolean tag = (Boolean) v.getTag();
                if (tag) {// 该切换语音了
                    v.setBackgroundResource(R.drawable.btnvoice_hl);
                    isTextMode = false;
                    sendVoiceBt.setVisibility(View.VISIBLE);
                    mTextEdit.setVisibility(View.INVISIBLE);
                    expressionBt.setVisibility(View.INVISIBLE);
                    extendViewToggleBt.setVisibility(View.INVISIBLE);
                    // 隐藏键盘
                    hideSoftInput();
                } else {// 该文本了
                    v.setBackgroundResource(R.drawable.keyboard);
                    isTextMode = true;
                    sendVoiceBt.setVisibility(View.INVISIBLE);
                    mTextEdit.setVisibility(View.VISIBLE);
                    expressionBt.setVisibility(View.VISIBLE);
                    extendViewToggleBt.setVisibility(View.VISIBLE);
                }
                // 切换状态保留
                v.setTag(isTextMode);
                if (extendView.getVisibility() != View.GONE) {
                    extendView.setVisibility(View.GONE);
                }
                if (faceView.getVisibility() == View.VISIBLE) {
                    faceView.setVisibility(View.GONE);
                }
                isExtendViewShow = false;
                isFaceDlgShow = false;
            }
        });
        // 展开底部扩展栏
        extendViewToggleBt.setOnClickListener(new OnClickListener() {

            // Closes the keyboard and the emoji panel before toggling, so only one bottom area
            // shows at a time.
            @Override
            public void onClick(View v) {
                // 隐藏键盘
                hideSoftInput();
                // 隐藏表情框
                hideFaceDialog();
                // 隐藏扩展工具栏
                hideOrShowActionMenu();
            }
        });
        // 编辑框被触摸
        mTextEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideActionMenu();
                hideFaceDialog();
                if (onActionListener != null) {
                    onActionListener.scrollToBottom();
                }
                // Returning false leaves the touch to the EditText itself, so focus and cursor
                // placement still work.
                return false;
            }
        });
        // 发送文本
        sendTextBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text of only spaces becomes empty before the check.
                String msg = mTextEdit.getText().toString().trim();
                if (StringTools.isEmpty(msg)) {
                    Toast.makeText(getContext(), "不能发送空消息",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The field is cleared before the callback, even when no listener is set.
                    mTextEdit.setText("");
                    if (onSendListener != null) {
                        onSendListener.sendText(msg);
                    } else {
                        com.seldevex.care.common.utils.Log.d("记得setOnSendListener");
                    }
                }
            }
        });
        // 发送语音
        sendVoiceBt.setOnTouchListener(new OnTouchListener() {

            // Only a point above the button's top edge (y below 0) counts as leaving; sliding
            // sideways or downward still counts as on the button.
            private boolean eventFocusIsButton(View v, MotionEvent e) {
                float y = e.getY();
                if (y < 0) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press records to a new file named by the current millisecond in the
                        // app's external cache directory.
                        mFileName = getContext().getExternalCacheDir()
                                .getAbsolutePath()
                                + "/"
                                + System.currentTimeMillis() + ".amr";
                        // 开始录音
                        startRecording(mFileName);
                        longClicked = true;
                        // Reset on every press, so a timeout from an earlier recording does not
                        // block this release.
                        isRecordingTimeOver = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled touch ends like a release away from the button.
                        longClicked = false;
                    case MotionEvent.ACTION_UP:
                        // After a timeout, recordingTimeOver has already stopped and sent the
                        // file, so the release does nothing more.
                        if (isRecordingTimeOver) {
                            return false;
                        }
                        if (longClicked) {
                            longClicked = false;
                            // 停止录音
                            stopRecording();
                            // 判断录音时长
                            long time = (recordStopTime - recordStartTime) / 1000;
                            if (time < 1) {
                                Toast.makeText(getContext(), "录音时间太短",
                                        Toast.LENGTH_SHORT).show();
                                FileUtil.deleteFile(new File(mFileName));
                            } else if (time > 60) {
                                Toast.makeText(getContext(), "录音时间不能大于60s",
                                        Toast.LENGTH_SHORT).show();
                                FileUtil.deleteFile(new File(mFileName));
                            } else {
                                if (onSendListener != null) {
                                    onSendListener.sendVoice(mFileName);
                                } else {
                                    com.seldevex.care.common.utils.Log
                                            .d("记得setOnSendListener");
                                }
                            }
                        } else {
                            // Released above the button: the recording is thrown away.
                            longClicked = false;
                            // 停止录音
                            stopRecording();
                            // 删除录音文件
                            FileUtil.deleteFile(new File(mFileName));
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Rechecked on every move, so sliding back onto the button restores the
                        // volume icon and the send hint.
                        longClicked = eventFocusIsButton(v, event);
                        if (!longClicked) {
                            tvCancelRecordHint.setText("松开手指，取消发送");
                            ivVolume.setVisibility(View.INVISIBLE);
                            ivRecordingImage.setVisibility(View.VISIBLE);
                        } else {
                            tvCancelRecordHint.setText("手指上滑，取消发送");
                            ivVolume.setVisibility(View.VISIBLE);
                            ivRecordingImage.setVisibility(View.INVISIBLE);
                        }
                    // ACTION_MOVE falls through here, and default only breaks.
                    default:
                        break;
                }
                return false;
            }
        });
        // 表情按钮
        expressionBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击表情,隐藏下面的菜单
                hideSoftInput();
                // 隐藏底部扩展栏
                hideActionMenu();
                // 显示表情界面
                hideOrShowFaceDialog();
                // 还不是文本模式
                if (!isTextMode) {
                    // 点击表情自动转换为文本模式
                    voiceBt.setBackgroundResource(R.drawable.keyboard);
                    isTextMode = true;
                    mTextEdit.setVisibility(View.VISIBLE);
                    sendTextBt.setVisibility(View.VISIBLE);
                    sendVoiceBt.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 照相按钮
        photoBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and gallery requests are handed to the host.
                if (onMenuIntentListener != null) {
                    onMenuIntentListener.toTakePhoto();
                } else {
                    com.seldevex.care.common.utils.Log.d("记得setOnMenuIntentListener");
                }
            }
        });
        // 打开图库按钮
        pictureBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuIntentListener != null) {
                    onMenuIntentListener.toChoicePicture();
                } else {
                    com.seldevex.care.common.utils.Log.d("记得setOnMenuIntentListener");
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        voiceBt = (ImageView) findViewById(R.id.bt_voice);
        // Starts as true, so the first click on voiceBt switches to voice mode.
        voiceBt.setTag(isTextMode);
        extendViewToggleBt = (ImageView) findViewById(R.id.bt_extend);
        sendVoiceBt = (TextView) findViewById(R.id.bt_voiceSend);
        sendTextBt = (TextView) findViewById(R.id.bt_send);
        mTextEdit = (EditText) findViewById(R.id.et_text);
        extendView = findViewById(R.id.ll_more_options);
        faceView = findViewById(R.id.ll);
		faceView.setBackgroundColor(0xffececec);

        // 获取表情
        faces = getResources().getStringArray(R.array.scs);
        // Array position i becomes key "smiley_i", the same numbering the grid cells use.
        for (int i = 0; i < faces.length; i++) {
            facemap.put("smiley_" + i, faces[i]);
        }
        // createExpressionDialog needs the face views inflated, so it runs after the constructor's
        // inflate.
        if (gridViews == null) {// 如果没有就生成表情框否则就不管
            createExpressionDialog();
        }
        expressionBt = (ImageButton) findViewById(R.id.bt_expression);

        pictureBt = (ImageButton) findViewById(R.id.ig_take_picture);
        photoBt = (ImageButton) findViewById(R.id.ig_take_camera);
    }


    /**
     * MediaRecorder needs this order: audio source, then output format, then file and encoder,
     * then prepare and start. The dialog is shown only after start succeeds.
     */
    final void startRecording(String fileName) {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(fileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
            mRecorder.start();
            dialogRecorder = new Dialog(getContext(),
                    R.style.MyRecorderDialogTheme);
            dialogRecorder.setContentView(R.layout.sharecenter_record_voice);
            dialogRecorder.show();
            WindowManager.LayoutParams params = dialogRecorder.getWindow()
                    .getAttributes();
            // A dim amount of 0 keeps the screen behind the recording dialog at full brightness.
            params.dimAmount = 0f;
            dialogRecorder.getWindow().setAttributes(params);
            // The views are looked up again for each recording, because each recording has a new
            // dialog; the ACTION_MOVE handler updates them.
            ivVolume = (ImageView) dialogRecorder
                    .findViewById(R.id.iv_record_voice_volume);
            ivRecordingImage = (ImageView) dialogRecorder
                    .findViewById(R.id.iv_recording_image);
            tvCancelRecordHint = (TextView) dialogRecorder
                    .findViewById(R.id.tv_cancel_record_hint);
            // First volume refresh in 300 ms; updateMicStatus schedules the ones after it.
            mHandler.postDelayed(mUpdateMicStatusTimer, 300); // 每300毫秒刷新
            // The start time is taken only after the recorder and dialog are up. When prepare or
            // start throws, both times are reset to 0.
            recordStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            // On failure the recorder is released and then set to null, so stopRecording later
            // skips it; the zeroed times make the release report "too short".
            Log.e(e);
            mRecorder.release();
            if (dialogRecorder != null && dialogRecorder.isShowing()) {
                dialogRecorder.dismiss();
            }
            recordStartTime = 0;
            recordStopTime = 0;
            mRecorder = null;
        }
    }

    /**
     * The stop time is taken before stop() is called. An error from stop() is only logged, so
     * release, dialog dismissal and callback removal still run. stopTimer runs even when no
     * recording was active.
     */
    final void stopRecording() {
        if (mRecorder != null) {
            try {
                recordStopTime = System.currentTimeMillis();
                try {
                    mRecorder.stop();
                } catch (Exception e) {
                    Log.e(e);
                }
                mRecorder.release();
                mRecorder = null;
                if (dialogRecorder != null && dialogRecorder.isShowing()) {
                    dialogRecorder.dismiss();
                    sendVoiceBt
                            .setBackgroundResource(R.drawable.button_pushtotalk);
                }
                // Removes the pending volume tick so it does not fire after the recorder is gone.
                mHandler.removeCallbacks(mUpdateMicStatusTimer);
            } catch (Exception e) {
                Log.e(e);
            }
        }
        stopTimer();
    }

    /**
     * getMaxAmplitude gives the peak since the last call, 0 to 32767, and the scaling maps that to
     * 0..9. Example: 16384*10/32768 = 5, which passes ratio < 6 and picks the fifth icon. Ratios 0
     * and 1 share the first icon, and 9 uses the ninth.
     */
    final void updateMicStatus() {
        if (mRecorder != null) {
            int ratio = mRecorder.getMaxAmplitude() * 10 / 32768;
            int db = 0;// 音量图标

            int[] mVoiceIcon = new int[]{R.drawable.ic_voice_bg_1,
                    R.drawable.ic_voice_bg_2, R.drawable.ic_voice_bg_3,
                    R.drawable.ic_voice_bg_4, R.drawable.ic_voice_bg_5,
                    R.drawable.ic_voice_bg_6, R.drawable.ic_voice_bg_7,
                    R.drawable.ic_voice_bg_8, R.drawable.ic_voice_bg_9};

            if (ratio < 2) {
                db = mVoiceIcon[0];
            } else if (ratio < 3) {
                db = mVoiceIcon[1];
            } else if (ratio < 4) {
                db = mVoiceIcon[2];
            } else if (ratio < 5) {
                db = mVoiceIcon[3];
            } else if (ratio < 6) {
                db = mVoiceIcon[4];
            } else if (ratio < 7) {
                db = mVoiceIcon[5];
            } else if (ratio < 8) {
                db = mVoiceIcon[6];
            } else if (ratio < 9) {
                db = mVoiceIcon[7];
            } else {
                db = mVoiceIcon[8];
            }

            if (ivVolume != null) {
                ivVolume.setImageResource(db);
            }

            // Reschedules only while the recorder is still non-null, so the loop ends after
            // stopRecording.
            mHandler.postDelayed(mUpdateMicStatusTimer, 300);
        }
    }

    /**
     * 隐藏软键盘以及底部扩展栏
     */
    public void hideInputAndMenu() {
        // Leaves the emoji panel as it is; only the keyboard and the extension panel are closed.
        hideSoftInput();
        hideActionMenu();
    }

    /**
     * Only passes the layout on to LinearLayout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Set when the timer ends a recording, so the later finger release does not send a second
     * time.
     */
    boolean isRecordingTimeOver = false;

    /**
     * When the timer task calls this, it runs on the Timer's thread. It stops recording, which
     * also cancels the timer, and sends the file without the length check that ACTION_UP applies.
     */
    void recordingTimeOver() {
        isRecordingTimeOver = true;
        // 停止录音
        stopRecording();
        // 直接发送语音
        if (onSendListener != null) {
            onSendListener.sendVoice(mFileName);
        } else {
            com.seldevex.care.common.utils.Log.e("诶呀我擦! setOnSendListener 没调用吧你 ? ");
        }
    }

    public static interface OnSendListener {
        void sendVoice(String path);

        void sendText(String text);
    }

    /**
     * Implemented by the host; the photo and gallery buttons in the extension panel call it.
     */
    public static interface OnMenuIntentListener {
        void toChoicePicture();

        void toLocation();

        void toTakePhoto();
    }

    /**
     * Called each time the edit box is touched.
     */
    public static interface OnActionListener {
        void scrollToBottom();
    }

    // 开始时间, 结束时间
    static long recordStartTime;
    /**
     * Static, so shared across instances; a recording's length is stop minus start.
     */
    static long recordStopTime;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setOnMenuIntentListener(
            OnMenuIntentListener onMenuIntentListener) {
        this.onMenuIntentListener = onMenuIntentListener;
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    /**
     * The first tick comes 50 s after scheduling, then one every second, each measured from
     * recordStartTime. A tick in the 50–51 s window posts a 10-second warning. A tick at 60 s or
     * later posts a timeout toast and calls recordingTimeOver, which cancels this timer through
     * stopRecording.
     */
    void startTimer() {
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - recordStartTime >= 50 * 1000
                        && currentTimeMillis - recordStartTime < 51 * 1000) {
                    // 录音还有10秒结束
                    Message message = new Message();
                    message.obj = "录音还有10秒结束";
                    handler.sendMessage(message);
                } else if (currentTimeMillis - recordStartTime >= 60 * 1000) {
                    Message message = new Message();
                    message.obj = "录音超时";
                    handler.sendMessage(message);
                    recordingTimeOver();
                }
            }
        };
        timer.schedule(task, 50 * 1000, 1000);
    }

    /**
     * Cancels and clears the task and the timer, so repeated calls and calls with no timer running
     * do no harm.
     */
    void stopTimer() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
