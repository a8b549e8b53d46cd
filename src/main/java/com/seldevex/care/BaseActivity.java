/*
 * Base class for the app's screens. onCreate pushes the activity onto ActivityStack unless the
 * intent extra opts out, removes the title bar, lazily builds three DAOs, registers a local
 * receiver for the message service action, reads the current uid and loads a font that it also
 * publishes through MyApplication.appTypeface. bResumed follows the lifecycle callbacks. Helpers
 * build the shared title bar, start activities with extras, switch BossActivity tabs, and show
 * toasts, popups and the progress bar. onDestroy undoes the receiver registration and stack entry
 * made in onCreate.
 */
package com.seldevex.care;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.callback.BroadcastCallBack;
import com.seldevex.care.common.dao.BaseUserInfoDao;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.views.MyspinnerAdapter;
import com.seldevex.care.core.Constants;
import com.seldevex.care.module.chat.ChatIndexRange;
import com.seldevex.care.module.chat.dao.RecentContactDao;
import com.seldevex.care.module.chat.dao.SingleMessageDao;
import com.seldevex.care.module.chat.dao.ValidateMessageDao;
import com.seldevex.care.protocol.ClassBrief;
import com.seldevex.care.protocol.UserBaseInfoReq;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class BaseActivity extends Activity implements OnClickListener, BroadcastCallBack {
    // 添加到下面常量字段可以防止本页面被入栈
    public static final String _DONOT_ADD_TO_APPMANAGER_ = "DONOT_ADD_TO_APPMANAGER";

    /**
     * Fetched lazily in clearNotify.
     */
    NotificationManager notificationManager;
    /**
     * True only between onResume and the next onPause, onStop or onDestroy.
     */
    private boolean bResumed = false;
    public MyApplication app;

    private BaseUserInfoDao baseUserInfoDao;
    private RecentContactDao recentContactDao;
    private ValidateMessageDao validateMessageDao;

    /**
     * Sends what=76 to BossActivity.handler carrying the sum of the unread single and validation
     * message counts. Both the handler and validateMessageDao (set in onCreate) must be non-null.
     * A zero delay still queues the message rather than running it inline.
     */
    public void updateUnreadMsgNum(){

        Handler handler = BossActivity.handler;
        Message msg = handler.obtainMessage(76);
        msg.obj = SingleMessageDao.getInstance().getUnreadCount() + validateMessageDao.countUnread();
        handler.sendMessageDelayed(msg, 0);
    }

    public boolean getResumed() {
        return bResumed;
    }

    protected void setResumed(boolean bResumed) {
        this.bResumed = bResumed;
    }

    public void showToast(String str) {
        // 1 is Toast.LENGTH_LONG.
        showToast(str, 1);
    }

    /**
     * Reused across calls, so a new message replaces the text of the visible toast instead of
     * stacking another. Only the first call's duration takes effect, because later calls only
     * change the text.
     */
    private Toast toast = null;

    protected void showToast(String str, int duration) {
        if (null == toast) {
            toast = Toast.makeText(this, str, duration);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    /**
     * When the call does not come from BossActivity, that activity is started first. The static
     * tabHost and tabViews are then updated if present. A tabId beyond the tab list leaves every
     * tab unselected.
     */
    protected void changeTab(int tabId, boolean isFromBoss) {
        if (!isFromBoss) {
            Intent intent = new Intent();
            intent.setClass(BaseActivity.this, BossActivity.class);
            startActivity(intent);
        }
        if (MyApplication.tabHost != null) {
            MyApplication.tabHost.setCurrentTab(tabId);
        }
        List<ImageView> tabViews = MyApplication.tabViews;
        if (tabViews != null) {
            for (ImageView tab : tabViews) {
                tab.setSelected(false);
            }
            if (tabId < tabViews.size()) {
                tabViews.get(tabId).setSelected(true);
            }
        }
    }

    public InputMethodManager manager;

    public BaseUserInfoDao getBaseUserInfoDao() {
        // Built with the Application rather than this activity, so the DAO does not hold the
        // activity; the other two getters follow the same pattern.
        if (baseUserInfoDao == null) {
            baseUserInfoDao = new BaseUserInfoDao(getApplication());
        }
        return baseUserInfoDao;
    }

    public RecentContactDao getRecentContactDao() {
        if (recentContactDao == null) {
            recentContactDao = new RecentContactDao(getApplication());
        }
        return recentContactDao;
    }

    public ValidateMessageDao getValidateMessageDao() {
        if (validateMessageDao == null) {
            validateMessageDao = new ValidateMessageDao(getApplication());
        }
        return validateMessageDao;
    }

    @Override
    public void onReceiveMessage(Intent intent) {
    }

    @Override
    public void onErroMessage(int seq, long errCode) {
        // ActivityStack.init() runs before each ActivityStack use in this class. Only the activity
        // on top handles the error, so one response is processed once even when several
        // BaseActivity instances are alive.
        ActivityStack.init();
        if (ActivityStack.currentActivity() == this) {
            // 这里只处理related to markSendFailed的seq
            switch (seq) {
                case 2053:
                    // 检查一下是否有这个seq的pending request
                    // 有的话把对应的消息标记为发送失败
                    ChatIndexRange range = MyApplication.removePendingRequest((int) errCode);
                    if (range != null)
                        SingleMessageDao.getInstance().markSendFailed(range.end);
                    else
                        Log.w("ChatBaseActivity", "can not find a pending request for this PCS_SendMsgRes error response");
            }
        }
    }

    //设置head显示的界面。
    public void setHeadView(String userIcon, Boolean isShowRightImage) {
        RelativeLayout headView = (RelativeLayout) findViewById(R.id.title_layout);
        // Passing true hides iv_right. A null Boolean throws on unboxing.
        if (isShowRightImage) {
            headView.findViewById(R.id.iv_right).setVisibility(View.GONE);
        }
        ImageView imageview = (ImageView) headView.findViewById(R.id.header_image);
        imageview.setVisibility(View.VISIBLE);
        // The avatar URL is Constants.HTTP_BASE followed by userIcon.
        ImageLoadUtil.loadRoundImage(imageview, Constants.HTTP_BASE + userIcon, R.drawable.default_user_avatar);
    }

    public void setOnClickListener(OnClickListener listener, int... ids) {
        findViewOnClick(this, listener, ids);
    }

    /**
     * Uses this activity as the listener, so clicks reach onClick below.
     */
    public void setOnClickListener(int... ids) {
        findViewOnClick(this, this, ids);
    }

    public void findViewOnClick(Activity activity, OnClickListener listener, int... ids) {
        for (int id : ids) {
            // Every id must exist in the activity's current layout, otherwise findViewById returns
            // null and this call throws.
            activity.findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * Scans up to 128 running tasks, which getRunningTasks lists most recent first. It finds this
     * activity's task and returns the top activity class name of the entry right after it, the
     * task used just before. It returns null when this task is missing or is the last entry.
     */
    public String getTopActivity() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List localList = manager.getRunningTasks(128);
        int myTaskId = getTaskId();
        ActivityManager.RunningTaskInfo prevTaskInfo = null;
        ListIterator iter = localList.listIterator();
        while (iter.hasNext() && prevTaskInfo == null) {
            ActivityManager.RunningTaskInfo curent = (ActivityManager.RunningTaskInfo) iter.next();
            if (curent.id == myTaskId && iter.hasNext()) {
                prevTaskInfo = (ActivityManager.RunningTaskInfo) iter.next();
            }
        }
        if (null == prevTaskInfo) {
            return null;
        }
        Log.e("***TEST***", "current top activiey is: " + prevTaskInfo.topActivity.getClassName());
        return prevTaskInfo.topActivity.getClassName();
    }

    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature in setFullScreen only works before content is added, so subclasses
        // must call setContentView after this super call.
        super.onCreate(savedInstanceState);
        // 所有的Activity实例都保留在ActivityStack中统一管理
        if (!getIntent().getBooleanExtra(_DONOT_ADD_TO_APPMANAGER_, false)) {
            ActivityStack.init();
            ActivityStack.push(this);
        }
        setFullScreen();

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        app = (MyApplication) BaseActivity.this.getApplication();
        initBroadcastReceive();
        baseUserInfoDao = getBaseUserInfoDao();
        recentContactDao = getRecentContactDao();
        validateMessageDao = getValidateMessageDao();
        // UserManager.getUserInfo() must already hold the logged-in user here, otherwise this
        // throws.
        uid = UserManager.getUserInfo().getUid();
        // The font asset is loaded on every onCreate, and the latest instance replaces the shared
        // MyApplication.appTypeface.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/FZMWFont.ttf");
        MyApplication.appTypeface = typeFace;
    }

    protected int uid;
    protected Typeface typeFace = null;

    protected void getBaseUserInfo(int contactUid) {
        // The request carries the current uid and a single-entry array holding contactUid widened
        // to long. It is sent with code 4868, and the false result from an unbound service is
        // dropped.
        UserBaseInfoReq req = new UserBaseInfoReq();
        req.uid = UserManager.getUserInfo().getUid();
        req.uids = new long[1];
        req.uids[0] = contactUid;
        app.sendMessage(req, 4868);
    }

    //用于启动新的activity。
    public void startActivity(Class activityClass) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, activityClass);
        startActivity(intent);
    }

    protected void startActivity(Class activityClass, String key, int value) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, activityClass);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    protected void startActivity(Class activityClass, String key, String value) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, activityClass);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    //活动间传递参数
    public void startActivity(Class class1, Map<String, String> params) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, class1);
        // Each map entry becomes a String extra. params must be non-null, and an empty map starts
        // the activity with no extras.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        startActivity(intent);
    }

    protected void setFullScreen() {
        // Android throws if a window feature is requested after content is set, so this must run
        // before setContentView. Subclasses may override it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示程序的标题栏
    }

    public void setHeadView(String titleText) {
        // Left and right resources of 0 hide both header buttons and leave only the title.
        setHeadView(findViewById(R.id.title_layout), 0, "", titleText,
                0, "", BaseActivity.this, BaseActivity.this);
    }

    public void setHeadView(int titleId, String titleText) {
        // titleId is used as the header's background resource, not as the title text.
        setHeadView(findViewById(R.id.title_layout), 0, "", titleText,
                0, "", BaseActivity.this, BaseActivity.this);
        RelativeLayout headView = (RelativeLayout) findViewById(R.id.title_layout);
        headView.setBackgroundResource(titleId);
    }

    public void setHeadView(int titleResId) {
        // The title is set to an empty string, and titleResId becomes the header background.
        setHeadView(findViewById(R.id.title_layout), 0, "", "",
                0, "", BaseActivity.this, BaseActivity.this);
        RelativeLayout headView = (RelativeLayout) findViewById(R.id.title_layout);
        headView.setBackgroundResource(titleResId);
    }

    public void setHeadView(int leftDrawableResId, String leftText, String titleText,
                            int rightDrawableResId, String rightText) {
        // Null listeners make both buttons fall back to this activity.
        setHeadView(findViewById(R.id.title_layout), leftDrawableResId, leftText, titleText,
                rightDrawableResId, rightText, null, null);
    }

    public void setHeadView(int leftDrawableResId, String leftText, String titleText,
                            int rightDrawableResId, String rightText, OnClickListener leftBtClickListener, OnClickListener rightBtClickListener) {
        setHeadView(findViewById(R.id.title_layout), leftDrawableResId, leftText, titleText,
                rightDrawableResId, rightText, leftBtClickListener, rightBtClickListener);
    }

    public void setHeadView(View headView, int leftDrawableResId, String leftText,
                            String titleText, int rightDrawableResId, String rightText,
                            OnClickListener leftBtClickListener, OnClickListener rightBtClickListener) {
        // 按钮资源为0时隐藏按钮，为1时显示但不替换背景，其他值作为背景资源
        if (headView != null) {
            if (leftDrawableResId != 0) {
                headView.findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
                if (leftDrawableResId != 1) {
                    headView.findViewById(R.id.iv_left).setBackgroundResource(leftDrawableResId);
                }
                // A null listener falls back to this activity, whose onClick finishes it when
                // iv_left is tapped.
                headView.findViewById(R.id.iv_left).setOnClickListener(
                        leftBtClickListener == null ? this : leftBtClickListener);
            } else {
                headView.findViewById(R.id.iv_left).setVisibility(View.GONE);
            }
            if (rightDrawableResId != 0) {
                headView.findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
                // iv_right must be a TextView, because rightText is set on it whenever it is
                // shown.
                TextView tvRight = (TextView) headView.findViewById(R.id.iv_right);
                tvRight.setText(rightText);
                if (rightDrawableResId != 1) {
                    headView.findViewById(R.id.iv_right).setBackgroundResource(rightDrawableResId);
                }
                headView.findViewById(R.id.iv_right).setOnClickListener(
                        rightBtClickListener == null ? this : rightBtClickListener);
            } else {
                headView.findViewById(R.id.iv_right).setVisibility(View.GONE);
            }
            TextView tvTitle = (TextView) headView.findViewById(R.id.tv_center);
            // typeFace is only set once onCreate has run, so earlier calls keep the default font.
            if (null != typeFace)
                tvTitle.setTypeface(typeFace);
            tvTitle.setText(titleText);
        } else {
            com.seldevex.care.common.utils.Log.e("headView is null");
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_left is handled here. Subclasses that override onClick should call super to keep
        // the back behaviour.
        int id = v.getId();
        switch (id) {
            case R.id.iv_left://返回键，直接关闭
                finish();
                break;
            default:
                break;
        }
    }

    // 对于当前页面，【注册】广播 对应【反注册】
    private UiBroadcastReceiver broadcastReceiver;

    private void initBroadcastReceive() {
        broadcastReceiver = new UiBroadcastReceiver(this, (byte) 0);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.seldevex.care.messageservice");
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册广播
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(broadcastReceiver);

        bResumed = false;
        ActivityStack.init();
        // Removal runs even for activities that skipped the push in onCreate.
        ActivityStack.remove(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches no view consumed, so tapping empty space hides
        // the keyboard. HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED visible.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        return super.onTouchEvent(event);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            // Passes no flags, so it is not limited the way HIDE_NOT_ALWAYS is in onTouchEvent.
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    //检测是否是默认的朋友。
    public boolean isDefaultFriend(int contactId) {
        // Users of type 5 treat every contact as a default friend. Otherwise contactId must match
        // the classId of one of the user's classes.
        if (UserManager.getUserInfo().getUserType() == 5) {
            return true;
        } else {
            List<ClassBrief> classBriefs = UserManager.getUserInfo().getClassList();
            for (ClassBrief classBrief : classBriefs) {
                if (classBrief.classId == contactId) {
                    return true;
                }
            }
            return false;
        }
    }

    public void showProgressBar(boolean show) {
        // Looks in this activity's layout first, then in its parent activity's layout, so screens
        // hosted inside a parent can still reach the bar. If neither has it, nothing happens.
        View progressbar = (findViewById(R.id.myprogressbar) == null)
                ? (getParent() != null ? getParent().findViewById(R.id.myprogressbar) : null)
                : findViewById(R.id.myprogressbar);
        if (progressbar != null) {
            // INVISIBLE keeps the bar's layout space, so hiding it does not shift other views.
            progressbar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showDialog(String msg) {
        UIHelp.showAlertDialog(this, msg);
    }

    protected boolean hasDeleteAuth(ContentItemExt item) {
        boolean hasAuth = false;
        // Deletion is allowed for the item's author or for a user of type 5.
        if ((item.authorId == UserManager.getUserInfo().getUid()) || UserManager.getUserInfo().getUserType() == 5) {
            hasAuth = true;
        }
        return hasAuth;
    }

    /**
     * 清除通知栏的消息
     */
    protected void clearNotify() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app posted. It runs from onRestart, so
        // returning to a screen clears them.
        notificationManager.cancelAll();
    }

    protected void showMyPopWindow(Context context, View view, TextView tv, ArrayList<String> list) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.complaint_bottom_dialog, null);
        ListView lv = (ListView) ll.findViewById(R.id.lv);
        MyspinnerAdapter myspinnerAdapter = new MyspinnerAdapter(context, list);
        lv.setAdapter(myspinnerAdapter);
        // The view passed here is replaced as content by ll below and serves only as the anchor.
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and back can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(ll);
        // The popup opens below the anchor, shifted left by the TextView's width.
        popupWindow.showAsDropDown(view, -tv.getWidth(), 0);
        lv.setOnItemClickListener(new DropdownItemClickListener(this, tv, list, popupWindow));
    }

    protected void startActivityToBossActivity() {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, BossActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task, each one leaving
        // ActivityStack through onDestroy, so BossActivity becomes the only root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    protected int getScreenMode() {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // Returns Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2), or 0 when
        // undefined.
        return config.orientation;
    }

    @Override
    protected void onResume() {
        super.onResume();
        bResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        bResumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        bResumed = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when a stopped activity comes back to the foreground.
        clearNotify();
    }

}
