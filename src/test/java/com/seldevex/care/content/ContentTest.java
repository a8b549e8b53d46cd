/*
 * Drives the content sections through their screens against the server object's content store.
 * Each test seeds items through seed, signs in, opens a section from the main screen, then works
 * through its tabs, add screen and detail screen, and checks both the shown rows and the stored
 * Item records. The two-argument openSection sets the boss field that the one-argument overload
 * then reuses, so a test must sign in before it calls the short form. titles reads row titles from
 * the adapter wrapped inside the list's header adapter, and rows counts them.
 */
package com.seldevex.care.content;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.activity.CommonAddActivity;
import com.seldevex.care.common.activity.CommonDetailActivity;
import com.seldevex.care.common.activity.CommonTabListActivity;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.module.homework.HomeworkDetailActivity;
import com.seldevex.care.module.trends.TrendsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.device.Camera;
import stubs.host.Host;
import stubs.server.ContentHandlers;
import stubs.server.ContentHandlers.Item;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentTest extends AppTestBase {

    /**
     * Visibility targets for seeded items, paired as the seeds below pair them: scope 2 items name
     * classes and no grade, scope 1 items name grades and no class, and scope 0 items name
     * neither.
     */
    private static final long[] CLASS_101 = { 101 }, CLASS_102 = { 102 }, NO_CLASS = {};
    private static final int[] NO_GRADE = {};

    /**
     * Main screen of the current sign-in. It is set by the two-argument openSection and by the
     * six-section test, and read by the one-argument overload.
     */
    private BossActivity boss;

    /** Signs in and opens a section from its entry on the main screen. */
    private CommonTabListActivity openSection(String account, int entry) {
        boss = signIn(account, "123456");
        return openSection(entry);
    }

    private CommonTabListActivity openSection(int entry) {
        click(boss, entry);
        // waitFor yields a plain Activity, hence the cast to the section screen.
        return (CommonTabListActivity) waitFor(CommonTabListActivity.class);
    }

    /** Switches the section to a tab (R.id.tab_all / tab_my / tab_search) and returns its screen. */
    private Activity tab(CommonTabListActivity section, int tab) {
        click(section, tab);
        // Settling lets the tab switch finish, so the screen read next belongs to the new tab.
        host.settle();
        return section.getCurrentActivity();
    }

    private Item seed(int type, int author, String title, String content, int scope, int[] grades, long[] classes) {
        // Adds under the server's monitor, the same lock gate in FerryTest takes, so any code
        // synchronizing on server sees the insert whole.
        synchronized (server) {
            return ContentHandlers.of(server).add(type, author, title, content, "", "", scope, grades, classes);
        }
    }

    private List<Item> items() {
        return ContentHandlers.of(server).items;
    }

    private static PullToRefreshListView list(Activity screen, int id) {
        return (PullToRefreshListView) screen.findViewById(id);
    }

    private static int rows(PullToRefreshListView list) {
        return titles(list).size();
    }

    /** The titles of the list's rows, in order. */
    private static List<String> titles(PullToRefreshListView list) {
        List<String> titles = new ArrayList<String>();
        // The inner ListView's adapter is a HeaderViewListAdapter around the data adapter;
        // counting on the wrapped one leaves header rows out.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getRefreshableView().getAdapter();
        // A null adapter, as before the first load, gives an empty list, so rows() returns 0 and
        // the waits keep polling.
        for (int i = 0; adapter != null && i < adapter.getWrappedAdapter().getCount(); i++) {
            titles.add(((ContentItemExt) adapter.getWrappedAdapter().getItem(i)).title);
        }
        return titles;
    }

    @Test
    public void teacherPublishesANoticeWithAFaceAndAPhotoToHisClass() throws Exception {
        CommonTabListActivity section = openSection("lijing", R.id.entry_notice);
        click(section, R.id.head_btn_right);
        final CommonAddActivity add = (CommonAddActivity) waitFor(CommonAddActivity.class);
        type(add, R.id.txtTitle, "春游通知");
        type(add, R.id.txtContent, "周五去公园\n带上水壶");
        click(add, R.id.icon_select_biaoqing);
        host.settle();
        // The emoticon panel is a ViewPager whose first page is a grid of faces. Clicking position
        // 0 inserts the first face, which the stored content later holds as [微笑].
        GridView faces = (GridView) ((ViewPager) add.findViewById(R.id.vp_contains)).getChildAt(0);
        faces.performItemClick(null, 0, 0);
        ((GridView) add.findViewById(R.id.imageGridview1)).getChildAt(0).findViewById(R.id.imgPhoto).performClick();
        // Tapping the first photo slot opens a choice dialog; item 0 is chosen, and Camera then
        // answers the add screen's pending request with the given file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        new Camera(new File("stubs/data/files/avatar_teacher.png")).answer(add);
        host.settle();
        ((GridView) add.findViewById(R.id.myGridView)).getChildAt(0).findViewById(R.id.checkbox).performClick();
        // The class checkbox is ticked just before sending; without a class the add screen
        // refuses, as the next test shows.
        click(add, R.id.iv_right);
        // The add screen closes only after a successful reply, so its destruction marks the
        // publish as done.
        host.waitFor(() -> add.isDestroyed(), WAIT);
        assertEquals("发布成功！", toast());

        Item notice = items().get(0);
        assertEquals(ContentHandlers.NOTICE, notice.type);
        assertEquals(1002, notice.authorId);
        // The face is kept as its text code inside the content, and the typed line break survives.
        assertTrue(notice.content, notice.content.contains("[微笑]") && notice.content.contains("周五去公园\n带上水壶"));
        // The upload stores the photo under a numbered name with a matching _th thumbnail.
        assertTrue(notice.bigIcons, notice.bigIcons.matches("/uploads/\\d+\\.jpg"));
        assertTrue(notice.thumbnails, notice.thumbnails.matches("/uploads/\\d+_th\\.jpg"));
        // Scope 2 marks a publish to classes, and the classes hold only the one ticked, 101.
        assertEquals(2, notice.scope);
        assertArrayEquals(CLASS_101, notice.classes);
        // After the add screen closes, the section's list reloads and shows the new title.
        waitForText(section, "春游通知");
    }

    @Test
    public void publishingIsRefusedWithoutTitleTextOrClass() {
        CommonTabListActivity section = openSection("lijing", R.id.entry_course);
        click(section, R.id.head_btn_right);
        CommonAddActivity add = (CommonAddActivity) waitFor(CommonAddActivity.class);
        type(add, R.id.txtContent, "认识颜色");
        // The checks run in this order: title, then content or picture, then class. Each failure
        // shows a toast, sends nothing and keeps the screen open.
        click(add, R.id.iv_right);
        assertEquals("请输入标题", toast());
        type(add, R.id.txtTitle, "美术课");
        // Clearing the content while a title is present moves the failure on to the second check.
        type(add, R.id.txtContent, "");
        click(add, R.id.iv_right);
        assertEquals("请输入内容或选择图片", toast());
        type(add, R.id.txtContent, "认识颜色");
        click(add, R.id.iv_right);
        assertEquals("请选择班级", toast());
        // The idle gives a request, had one been sent, time to reach the store before the store is
        // checked empty.
        host.idle(500);
        assertTrue(items().isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void headTeacherPublishesToTheGradesSheChooses() {
        CommonTabListActivity section = openSection("yuanzhang", R.id.entry_cookbook);
        click(section, R.id.head_btn_right);
        final CommonAddActivity add = (CommonAddActivity) waitFor(CommonAddActivity.class);
        // For this account the class panel is hidden and the publish goes by grade through
        // gridview2.
        assertEquals(View.GONE, add.findViewById(R.id.classPanel).getVisibility());
        type(add, R.id.txtTitle, "小班食谱");
        type(add, R.id.txtContent, "南瓜粥");
        ((GridView) add.findViewById(R.id.gridview2)).getChildAt(1).findViewById(R.id.checkbox).performClick();
        // The checkbox at grid position 1 picks grade 2, so the record carries scope 1 and grades
        // {2}.
        click(add, R.id.iv_right);
        host.waitFor(() -> add.isDestroyed(), WAIT);
        Item recipe = items().get(0);
        assertEquals(1, recipe.scope);
        assertArrayEquals(new int[] { 2 }, recipe.grades);
    }

    @Test
    public void allListShowsWhatTheClassSeesAndPullingUpAppendsOlderItems() {
        // Seeds twelve class-101 notices, then four more: one for class 102, one for grade 3, one
        // with scope 0, and one for grade 2.
        for (int i = 1; i <= 12; i++) {
            seed(ContentHandlers.NOTICE, 1002, "通知" + i, "内容" + i, 2, NO_GRADE, CLASS_101);
        }
        seed(ContentHandlers.NOTICE, 1003, "中一班通知", "", 2, NO_GRADE, CLASS_102);
        seed(ContentHandlers.NOTICE, 1001, "中班通知", "", 1, new int[] { 3 }, NO_CLASS);
        seed(ContentHandlers.NOTICE, 1001, "全园通知", "", 0, NO_GRADE, NO_CLASS);
        seed(ContentHandlers.NOTICE, 1001, "小班通知", "", 1, new int[] { 2 }, NO_CLASS);
        // This account sees class 101, grade 2 and scope 0 items, but not class 102 or grade 3.
        // That makes 14 of the 16 seeds visible.
        Activity all = openSection("chenming", R.id.entry_notice).getCurrentActivity();
        final PullToRefreshListView list = list(all, R.id.common_common_listview);
        host.waitFor(() -> rows(list) > 0, WAIT);
        // The first page holds ten rows, newest first: the two visible items seeded last, then
        // 通知12 down to 通知5.
        assertEquals(Arrays.asList("小班通知", "全园通知", "通知12", "通知11", "通知10", "通知9", "通知8", "通知7", "通知6",
                "通知5"), titles(list));

        // pull(list, true) is a pull-up that appends the next page; the four remaining class
        // notices bring the total to 14.
        pull(list, true);
        host.waitFor(() -> rows(list) == 14, WAIT);
        assertEquals(Arrays.asList("通知4", "通知3", "通知2", "通知1"), titles(list).subList(10, 14));
        // Idling between pulls lets the previous refresh end before the next one starts.
        host.idle(500);
        pull(list, true);
        // With nothing older left, a further pull-up only shows the no-more toast and adds no
        // rows.
        host.waitFor(() -> "没有更多记录哦".equals(toast()), WAIT);
        host.idle(500);
        // A pull-down reloads from the top, which drops the list back to one page of ten rows.
        pull(list, false);
        host.waitFor(() -> rows(list) == 10, WAIT);
    }

    @Test
    public void searchFindsTheKeywordInTitleOrTextAndAnEmptyKeywordClears() {
        // The keyword 春游 is in the first title and in the second item's text, and appears nowhere
        // in the third.
        seed(ContentHandlers.NOTICE, 1002, "春游通知", "去公园", 2, NO_GRADE, CLASS_101);
        seed(ContentHandlers.NOTICE, 1002, "家长会", "春游之后开", 2, NO_GRADE, CLASS_101);
        seed(ContentHandlers.NOTICE, 1002, "体检", "周三", 2, NO_GRADE, CLASS_101);
        CommonTabListActivity section = openSection("chenming", R.id.entry_notice);
        Activity search = tab(section, R.id.tab_search);
        // The search tab hides the section's new button.
        assertFalse(shows(section, "新建"));
        type(search, R.id.search_et_input, "春游");
        click(search, R.id.btn_search);
        waitForText(search, "搜索结果:2条");
        // Results run newest first, so the later-seeded match comes first.
        assertEquals(Arrays.asList("家长会", "春游通知"), titles(list(search, R.id.newsPullToRefreshListView)));
        type(search, R.id.search_et_input, "");
        click(search, R.id.btn_search);
        // An empty keyword clears the rows and the result count instead of searching.
        assertEquals(0, rows(list(search, R.id.newsPullToRefreshListView)));
        assertFalse(shows(search, "搜索结果:2条"));

        // a found item opens its detail; a parent gets no delete button
        type(search, R.id.search_et_input, "体检");
        click(search, R.id.btn_search);
        waitForText(search, "搜索结果:1条");
        // Position 1, because position 0 of the inner ListView is the refresh header.
        list(search, R.id.newsPullToRefreshListView).getRefreshableView().performItemClick(null, 1, 0);
        Activity detail = waitFor(CommonDetailActivity.class);
        waitForText(detail, "体检");
        assertFalse(shows(detail, "删除"));
    }

    /** The detail screen of each page type (1 news, 5 homework: their modules' own). */
    private static final Class<?>[] DETAILS = { null, TrendsDetailActivity.class, CommonDetailActivity.class,
            CommonDetailActivity.class, CommonDetailActivity.class, HomeworkDetailActivity.class, CommonDetailActivity.class };

    @Test
    public void eachSectionListsFindsAndOpensOnlyItsType() {
        // The arrays are indexed by page type 1 to 6, and index 0 is a filler so type can index
        // them directly.
        String[] titles = { "", "动态标题", "通知标题", "食谱标题", "课程标题", "功课标题", "资讯标题" };
        int[] entries = { 0, R.id.entry_news, R.id.entry_notice, R.id.entry_cookbook, R.id.entry_course,
                R.id.entry_homework, R.id.entry_parenting };
        for (int type = 1; type <= 6; type++) {
            seed(type, 1002, titles[type], "正文" + type, 2, NO_GRADE, CLASS_101);
        }
        // One sign-in serves all six sections, so the one-argument openSection reuses boss.
        boss = signIn("lijing", "123456");
        for (int type = 1; type <= 6; type++) {
            CommonTabListActivity section = openSection(entries[type]);
            final PullToRefreshListView all = list(section.getCurrentActivity(), R.id.common_common_listview);
            host.waitFor(() -> rows(all) > 0, WAIT);
            assertEquals(Arrays.asList(titles[type]), titles(all));
            // Type 6 has no My tab; every other type shows it together with the new button.
            assertEquals(type == 6 ? View.GONE : View.VISIBLE, section.findViewById(R.id.tab_my).getVisibility());
            if (type != 6) {
                final PullToRefreshListView mine = list(tab(section, R.id.tab_my), R.id.nearby_listView);
                host.waitFor(() -> rows(mine) > 0, WAIT);
                assertEquals(Arrays.asList(titles[type]), titles(mine));
                assertTrue(shows(section, "新建"));
            }
            Activity search = tab(section, R.id.tab_search);
            type(search, R.id.search_et_input, "标题");
            click(search, R.id.btn_search);
            waitForText(search, "搜索结果:1条");
            assertEquals(Arrays.asList(titles[type]), titles(list(search, R.id.newsPullToRefreshListView)));
            list(search, R.id.newsPullToRefreshListView).getRefreshableView().performItemClick(null, 1, 0);
            // DETAILS is a Class<?>[], hence the unchecked cast to an Activity class for waitFor.
            @SuppressWarnings("unchecked")
            Activity detail = waitFor((Class<? extends Activity>) DETAILS[type]);
            // The body text and the teacher layout are checked only on the common detail screen,
            // and type 6 hides that layout.
            if (DETAILS[type] == CommonDetailActivity.class) {
                waitForText(detail, "正文" + type);
                assertEquals(type == 6 ? View.GONE : View.VISIBLE,
                        detail.findViewById(R.id.common_detail_teacher_layout).getVisibility());
            }
            // Closing both screens returns to the main screen, so the next loop step starts from
            // boss again.
            detail.finish();
            waitFor(CommonTabListActivity.class);
            section.finish();
            waitFor(BossActivity.class);
        }
    }

    @Test
    public void authorOpensTheDetailAndDeletesIt() {
        // A thumbnail path on the first item makes its detail show the single-photo view checked
        // below.
        seed(ContentHandlers.NOTICE, 1002, "体检通知", "周三体检", 2, NO_GRADE, CLASS_101).thumbnails = "/files/avatar_head.png";
        seed(ContentHandlers.NOTICE, 1002, "家长会", "", 2, NO_GRADE, CLASS_101);
        Activity all = openSection("lijing", R.id.entry_notice).getCurrentActivity();
        waitForText(all, "体检通知");
        ListView rows = list(all, R.id.common_common_listview).getRefreshableView();
        // Position 2 because the header sits at 0 and the later-seeded 家长会 at 1, which puts 体检通知
        // at 2.
        rows.performItemClick(null, 2, 0);
        Activity detail = waitFor(CommonDetailActivity.class);
        waitForText(detail, "周三体检");
        // Besides the title, the detail shows the author's name and class, which belong to author
        // 1002 and class 101.
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("体检通知", "李静", "小一班")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.common_detail_one_photo).getVisibility());
        click(detail, R.id.iv_right);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("确认删除该通知?"));
        // Confirming sends the delete; the reply closes the detail, toasts, and the list reloads
        // without the item.
        confirm();
        waitFor(CommonTabListActivity.class);
        assertEquals("删除成功!", toast());
        host.waitFor(() -> titles(list(all, R.id.common_common_listview)).equals(Arrays.asList("家长会")), WAIT);
        assertEquals(1, items().size());
    }
}
