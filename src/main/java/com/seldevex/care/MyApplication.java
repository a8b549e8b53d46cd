/*
 * Process-wide application object. onCreate records the singleton, starts and binds
 * MessageService, configures image loading and shared preference constants, and installs the crash
 * handler. Both send methods forward to messageService and do nothing while it is null. Static
 * fields hold state shared across activities: the tab host and tab views that
 * BaseActivity.changeTab reads, the app typeface, and a sequence counter with a map from request
 * sequence to ChatIndexRange. BaseActivity.onErroMessage consumes that map.
 */
package com.seldevex.care;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.widget.TabHost;

import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.SharedPreferenceConstants;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.core.MessageService;
import com.seldevex.care.module.chat.ChatIndexRange;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MyApplication extends Application {

    public static int launchCount = 0;
    public static int resumeCount = 0;
    /**
     * Static and shared by every activity. BaseActivity.changeTab reads both and tolerates null.
     */
    public static TabHost tabHost = null;
    public static List tabViews = null;
    public String versionName;
    MessageService messageService;

    /**
     * Set in onCreate. getInstance and isAppInBackground rely on it, so they must not run before
     * that.
     */
    private static MyApplication instance;
    public static Typeface appTypeface = null;

    private ServiceConnection serviceConnection = new CoreServiceConnection(this);

    public static MyApplication getInstance() {
        return instance;
    }

    // Pending request order mark
    private static AtomicInteger sequenceNumber = new AtomicInteger(1);
    /**
     * Maps an Integer sequence to a ChatIndexRange and is safe to use from any thread without
     * extra locking. ConcurrentHashMap rejects null keys and values, so putPendingRequest with a
     * null range throws NullPointerException.
     */
    private static ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

    public static ChatIndexRange removePendingRequest(int seq) {
        // Returns null when nothing is pending for seq. Because the entry is removed, each range
        // is handed out at most once.
        return (ChatIndexRange) pendingRequests.remove(Integer.valueOf(seq));
    }

    public static void putPendingRequest(int seq, ChatIndexRange range) {
        pendingRequests.put(Integer.valueOf(seq), range);
    }

    public static int nextSequence() {
        // The counter starts at 1 and addAndGet increments first, so the first call returns 2.
        // Concurrent callers get distinct values until the int overflows to negative numbers.
        return sequenceNumber.addAndGet(1);
    }

    public static boolean isAppInBackground() {
        // Reads only the most recent task. An empty list, or a top activity from another package,
        // counts as background.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        // 检查当前Top Activity的包名是否与应用主包名相同。
        return runningTaskInfos.isEmpty() || !runningTaskInfos.get(0).topActivity.getPackageName().equals(instance.getPackageName());
    }


    /**
     * Synchronized on the application object and ignores the send result. sendMessage below is not
     * synchronized and returns false while no service is set.
     */
    public final synchronized void sendRequest(Object req, int uri) {
        if (messageService != null) {
            messageService.sendMessage(req, uri);
        }
    }

    public final boolean sendMessage(Object data, int code) {
        if (messageService != null) {
            return messageService.sendMessage(data, code);
        }
        return false;
    }

    public final String getVersionName() {
        // The result is cached once it is non-empty; an empty name is looked up again on the next
        // call.
        if (StringTools.isEmpty(versionName)) {
            versionName = StringTools.getVersionName(this);
        }
        return versionName;
    }

    public final PackageInfo getAppPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = this.getPackageManager();
            pi = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // Never returns null: a lookup failure yields an empty PackageInfo whose fields keep their
        // defaults.
        return (pi == null) ? new PackageInfo() : pi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.i("开机启动之后。。。。。。");
        // 注册core service
        Intent intent = new Intent(this, MessageService.class);
        // Starting the service before binding keeps it running after the binding is later
        // released.
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        ImageLoadUtil.configuration(getApplicationContext());
        SharedPreferenceConstants.buildSharedPreferenceConstants(this);

        // Installed last, so exceptions thrown earlier in onCreate still reach the previous
        // default handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.create());
    }

    @Override
    public void onTerminate() {
        // Android only calls onTerminate in emulated process environments, so this unbind does not
        // run on ordinary devices.
        unbindService(serviceConnection);
        messageService = null;
        android.util.Log.d("APP", "***onTerminate()***");
        super.onTerminate();
    }
}
