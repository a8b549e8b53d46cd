/*
 * Exercises the notice, course and cookbook modules' own list and detail screens, the older tab
 * group and the pick-up group list, each opened from its own entry on the main screen. seed stores
 * one item for class 101. openFirst signs in, waits for the title in the module's list and taps
 * the first row. delete presses the author's delete button, with no confirmation dialog, and
 * expects the store to be empty once the detail closes.
 */
package com.seldevex.care.content;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.common.activity.CommonGroupListActivity;
import com.seldevex.care.common.activity.CommonListActivity;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.module.cookbook.CookbookDetailActivity;
import com.seldevex.care.module.cookbook.CookbookMainActivity;
import com.seldevex.care.module.course.CourseDetailActivity;
import com.seldevex.care.module.course.CourseMainActivity;
import com.seldevex.care.module.notice.NoticeDetailActivity;
import com.seldevex.care.module.notice.NoticeMainActivity;

import org.junit.Test;

import java.util.List;

import stubs.server.ContentHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice, course and cookbook modules' own list and detail screens. */
public class ModuleScreensTest extends AppTestBase {

    private void seed(int type, int author, String title, String content) {
        synchronized (server) {
            // Scope 2 with class 101, the class whose items the signed-in account reads.
            ContentHandlers.of(server).add(type, author, title, content, "", "", 2, new int[0], new long[] { 101 });
        }
    }

    /** Opens the module's list from its entry on the main screen, taps its first row and returns the detail screen. */
    private Activity openFirst(int entry, Class<? extends Activity> main, int list, String title, Class<? extends Activity> detail) {
        click(signIn("lijing", "123456"), entry);
        Activity screen = waitFor(main);
        waitForText(screen, title);
        ListView rows = ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView();
        // Position 1 skips the refresh header row.
        rows.performItemClick(null, 1, 0);
        return waitFor(detail);
    }

    /** The author's delete button sends the delete; the reply closes the screen. */
    private void delete(Activity detail) {
        click(detail, R.id.iv_right);
        host.waitFor(() -> detail.isDestroyed(), WAIT);
        // Each test seeds exactly one item, so an empty store shows that very item was deleted.
        assertTrue(ContentHandlers.of(server).items.isEmpty());
    }

    @Test
    public void noticeListOpensTheNoticeWhichItsAuthorDeletes() {
        seed(ContentHandlers.NOTICE, 1002, "放假通知", "周一放假");
        Activity detail = openFirst(R.id.entry_notice_main, NoticeMainActivity.class, R.id.lv_notice_main, "放假通知", NoticeDetailActivity.class);
        List<String> texts = waitForText(detail, "周一放假");
        // In the screen's text order, the title sits directly before the body text.
        assertEquals("放假通知", texts.get(texts.indexOf("周一放假") - 1));
        delete(detail);
    }

    @Test
    public void offlineAPullUpWithNothingMoreStoredEndsTheNoticeListsRefresh() {
        signIn("lijing", "123456");
        // With no active network, the pull-up can find nothing more. It must still show the
        // notice-specific toast and end the refresh, which the last assertion checks.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final PullToRefreshListView list = (PullToRefreshListView) host.start(new Intent(app, NoticeMainActivity.class)).findViewById(R.id.lv_notice_main);
        pull(list, true);
        host.waitFor(() -> "没有更多通知哦".equals(toast()), WAIT);
        host.idle(500);
        assertFalse(list.isRefreshing());
    }

    @Test
    public void cookbookListOpensTheRecipeWhichItsAuthorDeletes() {
        seed(ContentHandlers.COOKBOOK, 1002, "周一食谱", "米饭 青菜");
        Activity detail = openFirst(R.id.entry_cookbook_main, CookbookMainActivity.class, R.id.refreshListView, "周一食谱", CookbookDetailActivity.class);
        waitForText(detail, "米饭 青菜");
        delete(detail);
    }

    @Test
    public void oldContentTabGroupShowsTheSectionsAllList() {
        seed(ContentHandlers.COURSE, 1002, "音乐课", "唱歌");
        click(signIn("lijing", "123456"), R.id.entry_course_list);
        ActivityGroup group = (ActivityGroup) waitFor(CommonListActivity.class);
        // The group's local activity manager keeps its tab screens under the ids all, my and
        // search.
        final Activity all = group.getLocalActivityManager().getActivity("all");
        waitForText(all, "音乐课");
        assertTrue(shows(group, "所有课程"));
        click(group, R.id.btn_tab_my);
        waitForText(group.getLocalActivityManager().getActivity("my"), "音乐课");
        click(group, R.id.btn_tab_search);
        Activity search = group.getLocalActivityManager().getActivity("search");
        type(search, R.id.search_et_input, "音乐");
        click(search, R.id.btn_search);
        waitForText(search, "搜索结果:1条");
    }

    @Test
    public void pickUpGroupListOpensWithItsTitle() {
        click(signIn("lijing", "123456"), R.id.entry_pickup_list);
        // The group list screen shows the pick-up title.
        assertTrue(shows(waitFor(CommonGroupListActivity.class), "接送"));
    }

    @Test
    public void courseListOpensTheCourseWhichItsAuthorDeletes() {
        seed(ContentHandlers.COURSE, 1002, "音乐课", "唱歌");
        Activity detail = openFirst(R.id.entry_course_main, CourseMainActivity.class, R.id.coursercm, "音乐课", CourseDetailActivity.class);
        assertTrue(shows(detail, "课程详情"));
        delete(detail);
    }
}
