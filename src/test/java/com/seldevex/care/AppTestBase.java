package com.seldevex.care;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.activity.LoginActivity;
import com.seldevex.care.common.db.SQLiteHelper;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import stubs.host.Host;
import stubs.host.LocalServer;
import stubs.server.StubServer;

/**
 * Base of the tests: the app runs as a phone runs it (Robolectric with the Host stand-in starting
 * its activities) against the stand-in server on this machine's loopback. Every test gets a fresh
 * server loaded from stubs/data/kindergarten.json on the same ports, which the app reads through
 * the care.server.* settings before its classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** How long a test waits for the app and the server, whose socket threads run in real time. */
    protected static final long WAIT = 30000;

    protected static StubServer server;

    protected MyApplication app;
    protected Host host;

    @BeforeClass
    public static void startServer() throws IOException {
        server = LocalServer.get();
    }

    @Before
    public void startApp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        host = new Host(app);
    }

    @After
    public void stopApp() throws IOException {
        host.finishAll();
        app.onTerminate();
        host.settle();
        // A phone would start the next run in a new process: no cached user, an empty database.
        UserManager.clearUserInfo();
        SQLiteHelper helper = SQLiteHelper.newInstance(app);
        File database = new File(helper.getWritableDatabase().getPath());
        helper.close();
        SQLiteDatabase.deleteDatabase(database);
        server = LocalServer.restart();
    }

    /** Signs in on the login screen as a user does; returns the main screen it leads to. */
    protected BossActivity signIn(String account, String password) {
        login(account, password);
        return (BossActivity) waitFor(BossActivity.class);
    }

    /** Fills in the login screen and presses its button once the app can send. */
    protected void login(String account, String password) {
        Activity login = host.start(new android.content.Intent(app, LoginActivity.class));
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        host.waitFor(() -> app.messageService != null, WAIT); // the app drops requests until then
        click(login, R.id.btn_login);
    }

    /** Waits until an activity of the given class is on top. */
    protected Activity waitFor(final Class<? extends Activity> type) {
        return host.waitFor(() -> type.isInstance(host.top()) ? host.top() : null, WAIT);
    }

    /** Waits until the activity shows the text; returns the texts it shows then. */
    protected List<String> waitForText(Activity activity, String text) {
        return host.waitFor(() -> shows(activity, text) ? Host.texts(activity) : null, WAIT);
    }

    protected static boolean shows(Activity activity, String text) {
        return Host.texts(activity).contains(text);
    }

    /** Holds a talk button for the given real time, the app's clock kept up with it (the app times a
     * recording by the wall clock, the microphone by the app's clock). */
    protected void talk(View button, long millis) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        long start = System.currentTimeMillis(); // the app starts timing once its recording dialog shows
        for (long held = 0; held < millis; ) {
            Thread.sleep(50);
            held = System.currentTimeMillis() - start;
            host.idle(Math.max(0, down + held - SystemClock.uptimeMillis()));
        }
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** A finger drag over the list: down from its top (newer) or up at its end (older). */
    protected void pull(PullToRefreshListView list, boolean up) {
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < 20; i++) {
            rows.scrollListBy(up ? 300 : -300);
        }
        host.settle();
        float from = up ? 250 : 20, to = up ? 0 : 270;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + (up ? -20 : 20), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Presses OK on the dialog shown last. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
