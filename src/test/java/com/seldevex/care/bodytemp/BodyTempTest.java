/*
 * Drives the body temperature screens through the app's own UI: openHub signs in and opens the
 * two-tab hub, pickDate answers the date picker, clickRow taps expandable rows, and checks either
 * wait for a text with waitForText or read the visible texts in order with assertShown. Two tests
 * first send a reading to the server's TCP port with a Thermometer, one checking the teacher's
 * alarm and one the day's summary.
 */
package com.seldevex.care.bodytemp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.module.bodytemp.BodyTempAbsenceStatActivity;
import com.seldevex.care.module.bodytemp.BodyTempClassStatListActivity;
import com.seldevex.care.module.bodytemp.BodyTempMainActivity;
import com.seldevex.care.module.bodytemp.BodyTempSearchListActivity;
import com.seldevex.care.module.bodytemp.BodyTempStatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.device.Thermometer;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Body temperature against the data file's readings of 2026-12-14: 小一班 陈朵朵 36.5, 刘小宇 37.8 (低热),
 * 周天天 none; 中一班 赵可可 36.8, 孙浩 36.6, 吴悦 none; 刘小宇 also 36.6 on 2026-12-11.
 */
public class BodyTempTest extends AppTestBase {

    /**
     * Each footer click is followed by host.settle() before the hub's current activity is checked;
     * the absence title must also end up selected, with its text in the tips_sel color.
     */
    @Test
    public void hubSwitchesBetweenTheTwoTabs() {
        TabActivity hub = openHub("yuanzhang");
        assertTrue(hub.getCurrentActivity() instanceof BodyTempStatActivity);
        click(hub, R.id.main_footer_absence_title);
        host.settle();
        assertTrue(hub.getCurrentActivity() instanceof BodyTempAbsenceStatActivity);
        assertTrue(hub.findViewById(R.id.main_footer_absence_title).isSelected());
        assertEquals(hub.getResources().getColor(R.color.tips_sel),
                ((TextView) hub.findViewById(R.id.main_footer_absence_text)).getCurrentTextColor());
        click(hub, R.id.main_footer_stat_title);
        host.settle();
        assertTrue(hub.getCurrentActivity() instanceof BodyTempStatActivity);
    }

    /**
     * Of the six children, four have a reading on the data day and one of those is low, so the
     * summary says 4 and 1 while each class still counts its full 3.
     */
    @Test
    public void daySummaryPerClass() {
        TabActivity hub = openHub("yuanzhang");
        pickDate(hub.getCurrentActivity(), R.id.date_layout, 2026, 12, 14);
        waitForText(hub, "2026年12月14日,全园小朋友体温测试共4人;\n其中体温低热1人。");
        // assertShown needs these texts consecutive and in this order, which ties each count to
        // the class name before it.
        assertShown(hub, "小一班", "(全班3人,异常1人)", "中一班", "(全班3人,无异常)");
    }

    @Test
    public void expandingAClassShowsItsFeverRowsOfTheDay() {
        TabActivity hub = openHub("yuanzhang");
        Activity stat = hub.getCurrentActivity();
        ExpandableListView list = feverRowsOfTheDataDay(hub);
        assertShown(hub, "刘小宇", "37.8℃", "低热");
        // find walks the window's views for the exact label, and that label must be drawn in red.
        assertEquals(Color.RED, find(hub.getWindow().getDecorView(), "低热").getCurrentTextColor());
        // a new day collapses the classes and fetches that day's rows again (刘小宇 was 36.6 on the 11th)
        pickDate(stat, R.id.date_layout, 2026, 12, 11);
        // Waiting for the first class to report no abnormality shows the new day's data arrived;
        // the row is then expanded again and the wait ends once the child's name is gone.
        waitForText(hub, "(全班3人,无异常)");
        clickRow(list, 0);
        host.waitFor(() -> !shows(hub, "刘小宇"), WAIT);
    }

    @Test
    public void childrenWithoutAReadingPerClass() {
        TabActivity hub = openHub("yuanzhang");
        click(hub, R.id.main_footer_absence_title);
        // Polls until the hub's current activity is the absence one, then uses that activity for
        // the date picker.
        Activity absence = host.waitFor(() -> hub.getCurrentActivity() instanceof BodyTempAbsenceStatActivity
                ? hub.getCurrentActivity() : null, WAIT);
        pickDate(absence, R.id.ui_head_date_layout, 2026, 12, 14);
        // Each class has one child without a reading, so each class header shows (1人).
        waitForText(hub, "(1人)");
        assertShown(hub, "小一班", "(1人)", "中一班", "(1人)");
        // Expanding the first class lists its child without a reading.
        clickRow((ExpandableListView) absence.findViewById(R.id.body_temp_absence_stat_list), 0);
        waitForText(hub, "周天天");
    }

    @Test
    public void searchFindsAChildsReadingsAndAnEmptyKeyClears() {
        TabActivity hub = openHub("yuanzhang");
        click(hub.getCurrentActivity(), R.id.iv_right);
        Activity search = waitFor(BodyTempSearchListActivity.class);
        // The key is only part of the child's name and still has to match.
        type(search, R.id.search_input, "小宇");
        click(search, R.id.search_find_btn);
        List<String> texts = waitForText(search, "37.8℃");
        assertTrue(texts.containsAll(Arrays.asList("小一班", "刘小宇", "37.8℃", "低热", "36.6℃", "正常")));
        // Both days' readings of the child come back, the later day's 37.8 row listed above the
        // earlier day's 36.6 one.
        assertTrue(texts.indexOf("37.8℃") < texts.indexOf("36.6℃"));
        type(search, R.id.search_input, "");
        click(search, R.id.search_find_btn);
        host.settle();
        // An empty key leaves the result list with zero rows once the app has settled.
        assertEquals(0, ((ListView) search.findViewById(R.id.class_detail_ui_list)).getCount());
    }

    @Test
    public void aClassFeverListForAChosenDay() {
        TabActivity hub = openHub("yuanzhang");
        ExpandableListView list = feverRowsOfTheDataDay(hub);
        // Flat position 1 is the first child under the expanded first class, position 0 being the
        // group header itself.
        clickRow(list, 1);
        Activity classList = waitFor(BodyTempClassStatListActivity.class);
        assertTrue(waitForText(classList, "37.8℃").containsAll(Arrays.asList("小一班班级体温记录", "2026-12-14", "刘小宇", "低热")));
        // After the earlier day is chosen the fever row goes away, since the child's reading was
        // normal then.
        pickDate(classList, R.id.ui_date_pop, 2026, 12, 11);
        host.waitFor(() -> !shows(classList, "刘小宇"), WAIT);
        // the other day's reply is the class list's own: the statistics screen keeps the 14th's row
        click(classList, R.id.iv_left);
        waitFor(BodyTempMainActivity.class);
        assertTrue(shows(hub, "37.8℃"));
    }

    @Test
    public void feverReadingAlarmsTheClassTeacher() throws Exception {
        // Signs in first so the app is running and connected when the reading reaches the server.
        signIn("lijing", "123456");
        new Thermometer("127.0.0.1", server.tcpPort()).measure(5001, 3860, 2001);
        // Polls the shadow notification manager until a notification with this id has been posted.
        Notification notification = host.waitFor(() -> notifications().getNotification(342576), WAIT);
        // Starting the notification's saved content intent acts as the tap and opens the main
        // screen, which shows the alarm dialog.
        Activity boss = host.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(boss instanceof BossActivity);
        String alarm = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Only the start and the end of the message are fixed; the text between them is left
        // unchecked.
        assertTrue(alarm, alarm.startsWith("小孩:陈朵朵, 于"));
        assertTrue(alarm, alarm.endsWith("由[陈明]送入幼儿园, 体温:38.6℃异常."));
    }

    @Test
    public void aHighFeverAloneHasASentenceOfItsOwn() throws Exception {
        // No one is signed in while this reading is sent.
        new Thermometer("127.0.0.1", server.tcpPort()).measure(5005, 3850, 2004);
        // Reads the server state under the server's lock and waits for six stored readings, the
        // five listed above plus this one, so the hub loads only after the server holds it.
        host.waitFor(() -> { synchronized (server) { return server.state().temperatures.length() == 6; } }, WAIT);
        TabActivity hub = openHub("yuanzhang");
        waitForText(hub, "(全班3人,异常1人)");
        String summary = text(hub.getCurrentActivity(), R.id.summary_text);
        // Only the ending is checked; the summary now counts just the new reading, one child with
        // a high fever.
        assertTrue(summary, summary.endsWith(",全园小朋友体温测试共1人;\n其中体温高烧1人。"));
        // The abnormal child is now in the second class, while the first shows none.
        assertShown(hub, "小一班", "(全班3人,无异常)", "中一班", "(全班3人,异常1人)");
    }

    private TabActivity openHub(String account) {
        BossActivity boss = signIn(account, "123456");
        click(boss, R.id.entry_bodytemp);
        TabActivity hub = (TabActivity) waitFor(BodyTempMainActivity.class);
        // The hub's inner tab activity can appear after the hub itself, so it is awaited before
        // returning.
        host.waitFor(() -> hub.getCurrentActivity() != null, WAIT);
        return hub;
    }

    /** On the stat tab, picks the data file's day (2026-12-14) and expands 小一班 until its fever row shows. */
    private ExpandableListView feverRowsOfTheDataDay(TabActivity hub) {
        Activity stat = hub.getCurrentActivity();
        pickDate(stat, R.id.date_layout, 2026, 12, 14);
        // Waits for the class row with one abnormal child before expanding it, so the click lands
        // on a loaded row.
        waitForText(hub, "(全班3人,异常1人)");
        ExpandableListView list = (ExpandableListView) stat.findViewById(R.id.class_list);
        clickRow(list, 0);
        waitForText(hub, "37.8℃");
        return list;
    }

    private void pickDate(Activity screen, int viewId, int year, int month, int day) {
        click(screen, viewId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so December, passed as 12, goes in as 11.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void clickRow(ExpandableListView list, int position) {
        // Settles first so the rows exist as child views; getChildAt counts from the first visible
        // row, which matches the position while the list is not scrolled.
        host.settle();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** The shown text view whose text is exactly text. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The loop condition repeats the ViewGroup check, so a leaf runs it zero times; the search
        // is depth-first, returns the first match in child order and gives null when none matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void assertShown(Activity screen, String... inOrder) {
        List<String> texts = Host.texts(screen);
        // indexOfSubList is 0 or more only if the texts appear together in the given order; the
        // failure message lists every text shown.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList(inOrder)) >= 0);
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        // Wraps the app's NotificationManager in its Robolectric shadow so posted notifications
        // can be looked up by id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
