/*
 * Stand-in for the phone's system side that hosts the app (the activity manager a launcher talks
 * to), run under Robolectric: it starts the activities the app asks for, hands results back to the
 * activity that asked for them, destroys what the app finishes and runs the main looper while the
 * app's own threads talk to the server; its SD card is in and its task list shows the app's top
 * activity in front. It does the host's part and no more.
 */
package stubs.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    private final Application app;
    /** The task's activities, bottom first. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity in stack: who started it for a result (or null), with which intent and code. */
    private final List<Object[]> callers = new ArrayList<>();

    public Host(Application app) {
        this.app = app;
        // The phone has an SD card in (its sound comes from stubs.device.Speaker).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the app as a phone's launcher does: the MAIN/LAUNCHER intent of the package. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(intent);
    }

    /** The activity on top of the task, or null when the task is empty. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts an activity as the system does when the app (or a notification) asks for it. */
    public Activity start(Intent intent) {
        start(intent, null, -1);
        return settle();
    }

    /** Lets the given time of the app's clock pass (timers, animations), then settles. */
    public Activity idle(long millis) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return settle();
    }

    /** Finishes every activity of the task, as leaving the app with the back key does. */
    public void finishAll() {
        for (ActivityController<? extends Activity> controller : stack) {
            controller.get().finish();
        }
        while (!stack.isEmpty()) {
            finish(stack.size() - 1);
        }
    }

    /** Runs the main looper until nothing is left to start or finish. */
    public Activity settle() {
        step();
        return top();
    }

    /** Runs the main looper until the condition gives a value other than null or false. */
    public <T> T waitFor(Supplier<T> condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            step();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMillis + " ms on " + top());
            }
        }
    }

    /** The texts of the visible text views of the top activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private void step() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                Object[] caller = findCaller(next);
                start(next, caller == null ? null : (Activity) caller[0], caller == null ? -1 : (Integer) caller[1]);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    finish(i);
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The phone's task list: this app's top activity is in front.
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top() != null) {
            ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
            front.topActivity = top().getComponentName();
            tasks.add(front);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Object[] findCaller(Intent intent) {
        // One log of started-for-result intents serves all activities: the asker is the top one,
        // or the activity of its current tab (a tab host hands a tab's result to that tab).
        Activity top = top();
        if (top == null) {
            return null;
        }
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            shadow.getNextStartedActivityForResult();
            Activity tab = top instanceof ActivityGroup ? ((ActivityGroup) top).getCurrentActivity() : null;
            return new Object[] {tab != null ? tab : top, forResult.requestCode};
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return; // an intent for another app (camera, gallery, dialer): not this host's part
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + component.getClassName(), e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            finishAll();
        }
        Activity under = top();
        if (under != null && !under.isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        callers.add(requestCode >= 0 ? new Object[] {caller, requestCode} : null);
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        Object[] caller = callers.remove(index);
        Activity activity = controller.get();
        boolean wasTop = index == stack.size();
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (caller != null && !((Activity) caller[0]).isDestroyed()) {
            ShadowActivity child = shadowOf(activity);
            shadowOf((Activity) caller[0]).callOnActivityResult((Integer) caller[1], child.getResultCode(), child.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (!below.get().isFinishing()) {
                below.restart().resume();
            }
        }
    }
}
