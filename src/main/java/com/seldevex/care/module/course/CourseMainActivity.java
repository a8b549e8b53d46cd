/*
 * Lists the signed-in user's courses, first from the local CourseDao cache and then from the
 * server. onCreate shows up to pageSize cached rows and requests the first page. RefreshListener
 * later requests either the first page again or rows starting from the smallest loaded id. The
 * page field records which kind of request it was: 1 makes the reply replace the list and 0 makes
 * it append. Replies fill courses in onReceiveMessage, and updateList pushes the change to the
 * adapter and ends the refresh animation.
 */
package com.seldevex.care.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.course.dao.CourseDao;
import com.seldevex.care.module.course.entity.CourseEntity;
import com.seldevex.care.protocol.GetCoursesReq;
import com.seldevex.care.protocol.GetCoursesRes;
import com.seldevex.care.protocol.NewsListItem;

import java.util.ArrayList;

/**
 * 课程界面
 * 功能：显示课程列表
 */
public class CourseMainActivity extends BaseActivity {

    private ListView listView;
    PullToRefreshListView refreshListView;
    private CourseAdapter adapter;

    /**
     * 1 for a first-page load that replaces courses, 0 for a pull-up load that appends.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * The smallest course id in the list when the last pull-up began. It is sent as startSeq.
     */
    int lastId = 0;
    CourseDao dao;
    /**
     * The adapter holds this exact list once updateList first runs. Later changes must therefore
     * be made in place, because assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<CourseEntity> courses = new ArrayList<CourseEntity>();
    ArrayList<CourseEntity> moreCourses = new ArrayList<CourseEntity>();

    /**
     * 请求课程信息
     *
     * @param start 开始位置
     * @param limit 请求的数量
     */
    final void requestCourses(final int start, final int limit) {
        // When offline, no request is sent and only the refresh animation is stopped.
        if (!NetworkUtil.isNetworkAvailable(CourseMainActivity.this)) {
            showToast("无网络，请稍后重试");
            finishRefresh();
        } else {
            GetCoursesReq req = new GetCoursesReq();
            req.startSeq = start;
            req.limit = limit;
            req.uid = UserManager.getUserInfo().getUid();
            // page 0 (a pull-up) gives queryType 1; any other page value gives 0.
            req.queryType = this.page == 0 ? 1 : 0;
            app.sendRequest(req, 6151);
        }
    }


    /**
     * 下拉刷新完成
     */
    private void finishRefresh() {
        if (refreshListView != null) {
            // Only a refresh that is running is completed, after the 300 ms delay.
            if (refreshListView.isRefreshing()) {
                new Handler().postDelayed(new CompleteRefreshRunnable(this), 300);
            }
        }
    }

    /**
     * 更新数据
     */
    public final void updateList() {
        // The first call creates the adapter on the current courses list. Later calls only notify
        // it.
        if (adapter == null) {
            adapter = new CourseAdapter(CourseMainActivity.this, courses);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        finishRefresh();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_main);

        setHeadView(1, "", "课程", 0, "");

        setHeadView(UserManager.getUserInfo().getLogo(), true);

        dao = new CourseDao(app);

        refreshListView = (PullToRefreshListView) findViewById(R.id.coursercm);

        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        listView = refreshListView.getRefreshableView();

        registerForContextMenu(listView);

        listView.setDividerHeight(1);
        // A row tap opens its detail.
        listView.setOnItemClickListener(new EmptyItemClickListener(this));
        refreshListView.setOnRefreshListener(new RefreshListener(this));

        // 显示本地数据
        courses = (ArrayList<CourseEntity>) dao.queryPage(0, pageSize);
        updateList();

        // 发起请求，刷新数据
        page = 1;
        requestCourses(0, pageSize);
    }

    @Override
    public void onReceiveMessage(final Intent intent) {
        super.onReceiveMessage(intent);

        switch (intent.getIntExtra("uri", 0)) {
            case 31745:
                GetCoursesRes res = (GetCoursesRes) intent.getSerializableExtra("31745");
                // A page 1 reply clears the list first, replacing the cached rows. A pull-up reply
                // (page 0) is appended after them.
                if (page == 1) {
                    courses.clear();
                }
                for (Object news : res.uinfos) {
                    courses.add(CourseEntity.of((NewsListItem) news));
                }
                updateList();
                break;
            default:
                break;
        }
    }

}
