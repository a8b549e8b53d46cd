/*
 * Drives the pick-up screens against the server's gate records. It covers the four-tab screen
 * reached from the main screen, class records of a day, the record detail, search, the midday,
 * late-early and today statistics, the long-press lists and the parent's week strip. The helper
 * tab signs in, opens the pick-up screen, switches footer tabs and waits until the current screen
 * is of the wanted class. pickDate selects the data file's day, expand opens a group once the
 * adapter has it, and gate adds a record stamped with today's date for the today-only screens.
 */
package com.seldevex.care.ferry;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.MyApplication;
import com.seldevex.care.R;
import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.db.SQLiteHelper;
import com.seldevex.care.core.Constants;
import com.seldevex.care.module.ferry.AbsenceListActivity;
import com.seldevex.care.module.ferry.FerryClassActivity;
import com.seldevex.care.module.ferry.FerryClassListActivity;
import com.seldevex.care.module.ferry.FerryDetailActivity;
import com.seldevex.care.module.ferry.FerryListActivity;
import com.seldevex.care.module.ferry.FerryMainActivity;
import com.seldevex.care.module.ferry.FerryMainNewActivity;
import com.seldevex.care.module.ferry.FerrySearchListActivity;
import com.seldevex.care.module.ferry.LateEarlyClassDetailListActivity;
import com.seldevex.care.module.ferry.LateEarlyLeftActivity;
import com.seldevex.care.module.ferry.LateEarlyLeftClassListActivity;
import com.seldevex.care.module.ferry.MiddayStatActivity;
import com.seldevex.care.module.ferry.TodayStatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pick-up screens against the stand-in server's gate records (stubs/data/kindergarten.json: a
 * day, 2026-12-14, of two classes; opening 08:30, closing 16:30). Class 101 小一班: 陈朵朵 08:05-17:10,
 * 刘小宇 late 08:50 and gone 11:30, 周天天 absent; 102 中一班: 赵可可 gone early 16:00, 孙浩 late
 * 09:15, 吴悦 exactly 08:30-16:30 (neither late nor early).
 */
public class FerryTest extends AppTestBase {

    /**
     * Computed once in the local zone. gate uses it so added records fall on the current day, and
     * the search test finds that day's row by this text.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void mainScreenEntryOpensTheFourTabsAndTheMainScreenTakesItsTabHostBack() {
        BossActivity boss = signIn("lijing", "123456");
        click(boss, R.id.entry_ferry);
        FerryMainNewActivity ferry = (FerryMainNewActivity) waitFor(FerryMainNewActivity.class);
        // The pick-up screen opens on its ferry tab.
        assertEquals("ferry", ferry.getTabHost().getCurrentTabTag());
        click(ferry, R.id.late_early_tab_img);
        assertEquals("late", ferry.getTabHost().getCurrentTabTag());
        assertTrue(ferry.findViewById(R.id.late_early_tab_img).isSelected());
        assertFalse(ferry.findViewById(R.id.ferry_tab_img).isSelected());
        assertEquals(app.getResources().getColor(R.color.footer_tab_selected),
                ((TextView) ferry.findViewById(R.id.late_early_tab_text)).getCurrentTextColor());
        // While the pick-up screen is in front, the shared MyApplication.tabHost points at its
        // TabHost; finishing the screen hands the field back to the main screen's TabHost.
        assertSame(ferry.getTabHost(), MyApplication.tabHost);
        ferry.finish();
        waitFor(BossActivity.class);
        assertSame(boss.getTabHost(), MyApplication.tabHost);
    }

    @Test
    public void classRecordsOfAChosenDay() {
        FerryClassActivity screen = tab("lijing", R.id.ferry_tab_img, FerryClassActivity.class);
        // The data file's records belong to one day, so that day is picked before the class is
        // expanded.
        pickDate(screen, R.id.dateinput_layout);
        expand(screen, R.id.classListView, 0);
        // Each record cell joins the time and the adult with two spaces; the absent child's row
        // has no times.
        List<String> texts = waitForText(screen, "08:05  陈明");
        assertTrue(texts.containsAll(Arrays.asList("姓名", "入园", "离园", "陈朵朵", "17:10  陈明",
                "刘小宇", "08:50  刘芳", "11:30  刘芳", "周天天")));
    }

    @Test
    public void recordDetailShowsBothSidesAndThePhotoFullScreen() {
        FerryClassActivity screen = tab("lijing", R.id.ferry_tab_img, FerryClassActivity.class);
        pickDate(screen, R.id.dateinput_layout);
        ExpandableListView list = expand(screen, R.id.classListView, 0);
        waitForText(screen, "08:05  陈明");
        list.performItemClick(null, 2, 0); // header row is child 0, 陈朵朵 child 1
        Activity detail = waitFor(FerryDetailActivity.class);
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("08:05", "陈明", "17:10")));
        click(detail, R.id.rh_result);
        Activity viewer = waitFor(CommonViewPagerActivity.class);
        // The record's photo path reaches the viewer prefixed with HTTP_BASE.
        assertEquals(Constants.HTTP_BASE + "/files/gate_dropoff.png",
                viewer.getIntent().getStringArrayListExtra("netImageUrls").get(0));
    }

    @Test
    public void searchShowsAChildsLastSevenDaysAndAnEmptyKeyHidesThem() throws Exception {
        // Today's drop-off (type 1) and pick-up (type 2) for child 5001, so the newest of the
        // seven days has records.
        gate(5001, "07:55", 1, "陈明");
        gate(5001, "16:50", 2, "陈明");
        FerryClassActivity screen = tab("lijing", R.id.ferry_tab_img, FerryClassActivity.class);
        click(screen, R.id.iv_right);
        Activity search = waitFor(FerrySearchListActivity.class);
        type(search, R.id.ferry_search_input, "朵朵");
        click(search, R.id.ferry_search_button);
        // Seven rows, one per day; days without records show 无记录.
        assertTrue(waitForText(search, "搜索结果:7条").containsAll(Arrays.asList("小一班", "陈朵朵", "无记录")));
        ListView list = (ListView) search.findViewById(R.id.ferry_main_list);
        list.setSelection(list.getCount() - 1); // the days run oldest first
        assertTrue(waitForText(search, TODAY).containsAll(Arrays.asList("07:55  陈明", "16:50  陈明")));
        type(search, R.id.ferry_search_input, "");
        click(search, R.id.ferry_search_button);
        // An empty keyword clears the results instead of searching.
        assertFalse(shows(search, "搜索结果:7条"));
    }

    @Test
    public void middayStatisticsPerClass() {
        MiddayStatActivity screen = tab("yuanzhang", R.id.leaveschool_tab_img, MiddayStatActivity.class);
        pickDate(screen, R.id.stat_date_layout);
        // Six children in two classes; five came in the morning, all but the absent one, and one
        // left at 11:30. Class 101 counts two not in, the 11:30 leaver and the absent child. Class
        // 102 counts none, since its early leaver went at 16:00.
        List<String> texts = waitForText(screen, "本幼儿园有日托班2个，共人数6人，\n早上入园人数5人；中午离园人数1人。");
        assertTrue(texts.containsAll(Arrays.asList("(全班3人,不在园2人)", "(全班3人,不在园0人)")));
    }

    @Test
    public void childrenNotInAtNoonOfAClass() {
        MiddayStatActivity screen = tab("yuanzhang", R.id.leaveschool_tab_img, MiddayStatActivity.class);
        pickDate(screen, R.id.stat_date_layout);
        waitForText(screen, "(全班3人,不在园2人)");
        expand(screen, R.id.midday_stat_list, 0);
        // Class 101 lists its noon leaver with time and adult, and the absent child with no
        // record; the child present all day is left out.
        List<String> texts = waitForText(screen, "11:30离园");
        assertTrue(texts.containsAll(Arrays.asList("刘小宇", "刘芳", "周天天", "无打卡记录")));
        assertFalse(texts.contains("陈朵朵"));
    }

    @Test
    public void lateEarlyAndAbsentTotalsOfADay() {
        LateEarlyLeftActivity screen = tab("yuanzhang", R.id.late_early_tab_img, LateEarlyLeftActivity.class);
        pickDate(screen, R.id.layoutDate);
        // One absent; two late, at 08:50 and 09:15, after the 08:30 opening; two early, at 11:30
        // and 16:00, before the 16:30 closing. The child at exactly 08:30-16:30 counts as neither,
        // so both limits are strict.
        host.waitFor(() -> "(1人)".equals(text(screen, R.id.absence)), WAIT);
        assertEquals("(2人)", text(screen, R.id.lated));
        assertEquals("(2人)", text(screen, R.id.early));
    }

    @Test
    public void perClassLateRecords() {
        LateEarlyLeftClassListActivity list = lateList("yuanzhang");
        // Each class row counts one late child: class 101's at 08:50 and class 102's at 09:15.
        List<String> texts = waitForText(list, "(全班3人，迟到1人)");
        assertTrue(texts.containsAll(Arrays.asList("小一班", "中一班")));
        expand(list, R.id.listView_calendar, 0);
        texts = waitForText(list, "08:50  刘芳");
        assertTrue(texts.containsAll(Arrays.asList("原因说明", "刘小宇")));
    }

    @Test
    public void aClassTeacherEditsTheReasonOfALateRecord() {
        LateEarlyLeftClassListActivity list = lateList("lijing");
        ExpandableListView groups = expand(list, R.id.listView_calendar, 0);
        // The late child's row has flat position 2, after the group row and the header. getChildAt
        // takes it relative to the first visible row.
        waitForText(list, "08:50  刘芳");
        groups.getChildAt(2 - groups.getFirstVisiblePosition()).findViewById(R.id.ferryClassChild_editIconView).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("路上堵车");
        // Confirming sends the typed reason, and success shows both in the row and as a toast.
        confirm();
        waitForText(list, "路上堵车");
        assertEquals("修改原因成功!", toast());
    }

    @Test
    public void todaysPresencePerClass() throws Exception {
        // Child 5001 in at 08:00, child 5002 in at 08:10 and out at 10:00, so two arrived and one
        // of them left.
        gate(5001, "08:00", 1, "陈明");
        gate(5002, "08:10", 1, "刘芳");
        gate(5002, "10:00", 2, "刘芳");
        TodayStatActivity screen = tab("yuanzhang", R.id.today_tab_img, TodayStatActivity.class);
        // Six expected and two arrived; five count as not in, the four without records today plus
        // the one who left.
        List<String> texts = waitForText(screen, "本幼儿园有日托班2个，共6人，\n应到6人,实到2人,不在园5人。");
        assertTrue(texts.containsAll(Arrays.asList("(全班3人,不在园2人)", "(全班3人,不在园3人)")));
    }

    @Test
    public void todaysRecordsOfAClass() throws Exception {
        gate(5001, "09:00", 1, "陈明"); // dropped off again after a pick-up: in, with the latest drop-off
        gate(5001, "09:40", 2, "陈明");
        gate(5001, "10:30", 1, "陈明");
        gate(5002, "08:10", 1, "刘芳");
        gate(5002, "10:00", 2, "刘芳");
        TodayStatActivity screen = tab("yuanzhang", R.id.today_tab_img, TodayStatActivity.class);
        waitForText(screen, "(全班3人,不在园2人)");
        expand(screen, R.id.today_stat_list, 0);
        // Child 5001's latest record is the 10:30 drop-off, so it shows 10:30 in and not the 09:40
        // pick-up. Child 5002 shows its 10:00 pick-up.
        List<String> texts = waitForText(screen, "10:30入园");
        assertTrue(texts.containsAll(Arrays.asList("陈明", "10:00离园", "刘芳", "周天天", "无打卡记录")));
        assertFalse(texts.contains("09:40离园"));
    }

    @Test
    public void flatClassListOfAnotherDayReplacesTheRows() {
        FerryClassActivity screen = tab("lijing", R.id.ferry_tab_img, FerryClassActivity.class);
        // A long press on the first group opens that class as a flat list.
        longPressGroup(screen, R.id.classListView);
        FerryClassListActivity flat = (FerryClassListActivity) waitFor(FerryClassListActivity.class);
        ListView list = (ListView) flat.findViewById(R.id.ferry_list_listview);
        // Waiting for the first load's four rows makes the later count check the rows as reloaded
        // for the picked day.
        host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, WAIT);
        pickDate(flat, R.id.calendar_button);
        List<String> texts = waitForText(flat, "08:05  陈明");
        assertTrue(texts.contains("11:30  刘芳"));
        assertEquals(4, list.getAdapter().getCount()); // the header and the class's 3 children
    }

    @Test
    public void noonAbsenceListOfOneClass() {
        MiddayStatActivity screen = tab("yuanzhang", R.id.leaveschool_tab_img, MiddayStatActivity.class);
        pickDate(screen, R.id.stat_date_layout);
        // A long press on the first group opens class 101's noon absence list.
        longPressGroup(screen, R.id.midday_stat_list);
        Activity absence = waitFor(AbsenceListActivity.class);
        // The new screen has its own date, so the data day is picked again.
        pickDate(absence, R.id.calendar_button);
        List<String> texts = waitForText(absence, "刘芳");
        assertTrue(texts.containsAll(Arrays.asList("刘小宇", "周天天")));
        assertFalse(texts.contains("陈朵朵"));
    }

    @Test
    public void lateDetailListOfOneClass() {
        LateEarlyLeftClassListActivity list = lateList("yuanzhang");
        waitForText(list, "小一班");
        longPressGroup(list, R.id.listView_calendar);
        Activity detail = waitFor(LateEarlyClassDetailListActivity.class);
        List<String> texts = waitForText(detail, "08:50  刘芳");
        assertTrue(texts.containsAll(Arrays.asList("迟到记录", "刘小宇")));
    }

    @Test
    public void parentsWeekStripWithYearChoiceAndTappedDay() {
        Activity week = parentsWeekStrip();
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs 1 for Sunday to 7, so minus 1 gives today's cell and the modulo gives
        // tomorrow's. On a Tuesday (3) that is cell 2 and cell 3; on a Saturday (7) tomorrow wraps
        // to cell 0.
        TextView today = (TextView) week.findViewById(DAY_CELLS[now.get(Calendar.DAY_OF_WEEK) - 1]);
        TextView other = (TextView) week.findViewById(DAY_CELLS[now.get(Calendar.DAY_OF_WEEK) % 7]);
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), today.getText().toString());
        // Only the selected day cell has a background, and the tap moves it to the tapped cell.
        assertTrue(today.getBackground() != null && other.getBackground() == null);
        other.performClick();
        assertTrue(today.getBackground() == null && other.getBackground() != null);
        click(week, R.id.ferry_main_year);
        ListView years = (ListView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dropdown_layout_list);
        // Row 1 of the year dropdown is the previous year.
        years.performItemClick(null, 1, 1);
        assertEquals(String.valueOf(now.get(Calendar.YEAR) - 1), text(week, R.id.ferry_main_year));
        click(week, R.id.ferry_main_search);
        Intent list = waitFor(FerryListActivity.class).getIntent();
        assertEquals(now.get(Calendar.YEAR) - 1, list.getIntExtra("year", 0));
        // The monthly list receives the chosen year and the month the strip shows.
        assertEquals(text(week, R.id.ferry_main_month), String.valueOf(list.getIntExtra("month", 0)));
    }

    @Test
    public void monthlyBrowserOpensOnTheCurrentMonth() {
        click(parentsWeekStrip(), R.id.ferry_main_search);
        Activity month = waitFor(FerryListActivity.class);
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(month, R.id.year));
        // Calendar.MONTH is zero-based, hence the +1.
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), text(month, R.id.month));
        assertTrue(shows(month, "月接送记录"));
    }

    @Test
    public void theFerryTableIsCreated() {
        signIn("lijing", "123456");
        // sqlite_master has one row per table, so a count of 1 shows kid_ferry exists after
        // sign-in.
        Cursor cursor = SQLiteHelper.newInstance(app).getWritableDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] {"kid_ferry"});
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    // ---- rules and branches the jobs rest on

    @Test
    public void onlyAClassTeacherOfTheClassMayEditAReason() {
        LateEarlyLeftClassListActivity list = lateList("yuanzhang");
        ExpandableListView groups = expand(list, R.id.listView_calendar, 0);
        waitForText(list, "08:50  刘芳");
        groups.getChildAt(2 - groups.getFirstVisiblePosition()).findViewById(R.id.ferryClassChild_editIconView).performClick();
        // For this account the edit icon only shows a refusal toast and opens no dialog.
        assertEquals("您没有编辑的权限！", toast());
    }

    @Test
    public void aChildWithoutRecordsHasNoDetail() {
        FerryClassActivity screen = tab("lijing", R.id.ferry_tab_img, FerryClassActivity.class);
        pickDate(screen, R.id.dateinput_layout);
        ExpandableListView list = expand(screen, R.id.classListView, 0);
        waitForText(screen, "周天天");
        // Flat position 4: group 0, header 1, then the class's three children at 2 to 4, with the
        // absent child last.
        list.performItemClick(null, 4, 0); // 周天天
        Activity detail = waitFor(FerryDetailActivity.class);
        assertTrue(shows(detail, "无接送记录"));
    }

    // ---- helpers

    /** Signs in, opens the pick-up screen from the main screen and switches to the tab of the footer icon. */
    private <T extends Activity> T tab(String account, int footer, Class<T> screen) {
        click(signIn(account, "123456"), R.id.entry_ferry);
        FerryMainNewActivity ferry = (FerryMainNewActivity) waitFor(FerryMainNewActivity.class);
        click(ferry, footer);
        // The lambda yields null until the footer switch has put a screen of the wanted class in
        // front, which keeps the wait going.
        return screen.cast(host.waitFor(() -> screen.isInstance(ferry.getCurrentActivity()) ? ferry.getCurrentActivity() : null, WAIT));
    }

    /**
     * Indexed by DAY_OF_WEEK minus one, Sunday first.
     */
    private static final int[] DAY_CELLS = {R.id.ferry_main_calendar_grid_0, R.id.ferry_main_calendar_grid_1,
            R.id.ferry_main_calendar_grid_2, R.id.ferry_main_calendar_grid_3, R.id.ferry_main_calendar_grid_4,
            R.id.ferry_main_calendar_grid_5, R.id.ferry_main_calendar_grid_6};

    /** A parent's pick-up screen, from the main screen. */
    private Activity parentsWeekStrip() {
        click(signIn("chenming", "123456"), R.id.entry_ferry);
        return waitFor(FerryMainActivity.class);
    }

    /** The late records per class of the data day, as the late tab opens them. */
    private LateEarlyLeftClassListActivity lateList(String account) {
        LateEarlyLeftActivity screen = tab(account, R.id.late_early_tab_img, LateEarlyLeftActivity.class);
        pickDate(screen, R.id.layoutDate);
        // The late total reads (0人) until the picked day's data arrives, so opening the late row
        // before that would show no records.
        host.waitFor(() -> !"(0人)".equals(text(screen, R.id.lated)), WAIT);
        click(screen, R.id.layoutLated);
        return (LateEarlyLeftClassListActivity) waitFor(LateEarlyLeftClassListActivity.class);
    }

    /** Picks the data file's day (2026-12-14) in the date picker the view opens. */
    private void pickDate(Activity screen, int view) {
        click(screen, view);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 11 is December.
        dialog.updateDate(2026, 11, 14);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    private ExpandableListView expand(Activity screen, int list, int group) {
        ExpandableListView view = (ExpandableListView) screen.findViewById(list);
        // The wait ends once the adapter has more groups than the index, so the group exists
        // before its flat position is computed.
        host.waitFor(() -> view.getExpandableListAdapter().getGroupCount() > group, WAIT);
        // The packed group position is turned into the row's flat index, and clicking that row
        // expands the group.
        view.performItemClick(null, view.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        return view;
    }

    private void longPressGroup(Activity screen, int list) {
        ExpandableListView view = (ExpandableListView) screen.findViewById(list);
        host.waitFor(() -> view.getChildCount() > 0, WAIT);
        // Calls the long-click listener directly with the first visible row, as a long press on
        // group 0 would.
        view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(0), 0, 0);
    }

    /** What the gate device records today for a child. */
    private void gate(int kid, String clock, int type, String adult) throws Exception {
        synchronized (server) {
            // Each record joins today's date with the clock and carries the same photo the detail
            // test opens full screen.
            server.state().gateRecords.put(new JSONObject().put("kid", kid).put("time", TODAY + " " + clock)
                    .put("type", type).put("adult", adult).put("photo", "/files/gate_dropoff.png"));
        }
    }
}
