/*
 * Runs a keyword search over one content category, chosen by the int "pageType" extra, and shows
 * the hits in a list. A click on the search button calls doSearch, which checks the network and
 * hands a non-empty keyword to ApiRequest. Search responses are read in onReceiveMessage, where
 * the int "uri" extra selects which of six response types to unpack. A successful response goes to
 * updateListView, which rebuilds searchList as ContentItemExt rows and refreshes the adapter. A
 * row click looks up its item in searchList and asks ApiRequest to open the detail screen.
 */
package com.seldevex.care.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.common.adapter.CommonListAdapter;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.Mode;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.protocol.NewsListItem;
import com.seldevex.care.protocol.SearchCookbookRes;
import com.seldevex.care.protocol.SearchCourseRes;
import com.seldevex.care.protocol.SearchHomeworkRes;
import com.seldevex.care.protocol.SearchNewsRes;
import com.seldevex.care.protocol.SearchNoticeRes;
import com.seldevex.care.protocol.SearchParentingRes;

import java.util.ArrayList;

public class CommonSearchListActivity extends BaseActivity {

    /**
     * Built once in onCreate from the app and pageType, then used both to start searches and to
     * open the detail of a clicked result.
     */
    ApiRequest api;

    /**
     * Raw list of ContentItemExt that is shared by three paths: updateListView refills it, the row
     * click reads from it, and the adapter is built on it.
     */
    ArrayList searchList = new ArrayList();
    private CommonListAdapter searchAdapter;
    private ImageView btnSearch;
    private EditText searchInput;
    private TextView resultCnt;
    private ListView searchActualListView;
    PullToRefreshListView searchPullToRefreshListView;

    /**
     * This default of 1 does not survive onCreate, which overwrites it with the intent extra; if
     * that extra is absent, pageType becomes 0.
     */
    private int pageType = 1;       //内容类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_search);

        pageType = getIntent().getIntExtra("pageType", 0);
        // ApiRequest needs pageType, so the extra has to be read before this line.
        api = new ApiRequest(app, pageType);

        searchPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.newsPullToRefreshListView);
        // Pull gestures are switched off, so the list never enters the refreshing state on its
        // own.
        searchPullToRefreshListView.setMode(Mode.DISABLED);
        searchActualListView = searchPullToRefreshListView.getRefreshableView();
        registerForContextMenu(searchActualListView);
        searchActualListView.setDividerHeight(1);
        btnSearch = (ImageView) findViewById(R.id.btn_search);
        searchInput = (EditText) findViewById(R.id.search_et_input);
        resultCnt = (TextView) findViewById(R.id.search_result_count);

        btnSearch.setOnClickListener(this);

        searchActualListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                if (!NetworkUtil.isNetworkAvailable(CommonSearchListActivity.this)) {
                    showToast("无网络，请稍后重试");
                } else {
                    // The row position is taken to be one ahead of the searchList index, so
                    // position 1 maps to index 0, the first result.
                    ContentItemExt item = (ContentItemExt) searchList.get(position - 1);
                    api.goDetail(CommonSearchListActivity.this, item);
                }
            }
        });

        searchPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });

    }

    @Override
    public void onReceiveMessage(Intent data) {
        super.onReceiveMessage(data);
        int uri = data.getIntExtra("uri", 0);
        // The uri value picks the response class. The extra key is the same number written in
        // decimal, so 0x6A01 is looked up under "27137". Any uri not listed falls through with no
        // effect beyond the super call.
        if (uri == 0x6A01) {
            SearchNoticeRes searchNoticeRes = (SearchNoticeRes) data.getSerializableExtra(uri + "");
            // status_code 0 means success. On any other code the previous results stay on screen
            // and only a toast is shown.
            if (searchNoticeRes.status_code == 0) {
                updateListView(searchNoticeRes.uinfos);
            } else {
                showToast("搜索失败，请稍后重试");
            }
        } else if (uri == 0x7001) {
            SearchNewsRes searchNewsRes = (SearchNewsRes) data.getSerializableExtra(uri + "");
            if (searchNewsRes.status_code == 0) {
                updateListView(searchNewsRes.uinfos);
            } else {
                showToast("搜索失败，请稍后重试");
            }
        } else if (uri == 0x7501) {
            SearchCookbookRes searchCookbookRes = (SearchCookbookRes) data.getSerializableExtra(uri + "");
            if (searchCookbookRes.status_code == 0) {
                updateListView(searchCookbookRes.uinfos);
            } else {
                showToast("搜索失败，请稍后重试");
            }
        } else if (uri == 0x7F01) {
            SearchParentingRes searchParentingRes = (SearchParentingRes) data.getSerializableExtra(uri + "");
            if (searchParentingRes.status_code == 0) {
                updateListView(searchParentingRes.uinfos);
            } else {
                showToast("搜索失败，请稍后重试");
            }
        } else if (uri == 0x7A01) {
            SearchCourseRes searchCourseRes = (SearchCourseRes) data.getSerializableExtra(uri + "");
            if (searchCourseRes.status_code == 0) {
                updateListView(searchCourseRes.uinfos);
            } else {
                showToast("搜索失败，请稍后重试");
            }
        } else if (uri == 0xA201) {
            SearchHomeworkRes searchHomeworkRes = (SearchHomeworkRes) data.getSerializableExtra(uri + "");
            if (searchHomeworkRes.status_code == 0) {
                updateListView(searchHomeworkRes.uinfos);
            } else {
                showToast("搜索失败，请稍后重试");
            }
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_search:
                doSearch();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索
     */
    private void doSearch() {
        // The result count stays hidden until a later updateListView shows it again.
        resultCnt.setVisibility(View.GONE);
        UIHelp.hideSoftInputFromWindow(searchInput);

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("无网络，请稍后重试");
        } else {
            String keyword = searchInput.getText().toString();
            // Only length is checked, so a keyword made of a single space still sends a request.
            // An empty keyword sends nothing and just empties the list on screen.
            if (keyword.length() > 0) {
                api.doSearch(keyword);
            } else {
                searchList.clear();
                updateAllListViewAdapter();
            }

        }
    }


    /**
     * 更新listView
     *
     * @param newsItemList 搜索结果
     */
    private void updateListView(ArrayList newsItemList) {
        // With 3 hits the label reads "搜索结果:3条". An empty hit list shows 0 and clears the rows.
        resultCnt.setVisibility(View.VISIBLE);
        resultCnt.setText("搜索结果:" + newsItemList.size() + "条");
        searchList.clear();

        for (int i = 0; i < newsItemList.size(); i++) {
            // Each of the six response types is expected to carry NewsListItem elements in uinfos.
            // Any other element type makes this cast throw.
            NewsListItem newsItem = (NewsListItem) newsItemList.get(i);
            ContentItemExt contentItem = new ContentItemExt();
            contentItem.setContentId(newsItem.contentId);
            contentItem.setAuthorId(newsItem.authorId);
            contentItem.setAuthorName(newsItem.authorName);
            contentItem.setCreationTime(newsItem.creationTime);
            contentItem.setTitle(newsItem.title);
            // Every search row is marked read, whatever its state elsewhere.
            contentItem.setIsRead(1);

            searchList.add(contentItem);
        }
        updateAllListViewAdapter();
    }


    public void updateAllListViewAdapter() {

        // The adapter is created on the first update and attached to the list. Later updates only
        // notify it, relying on searchList having been changed in place.
        if (searchAdapter == null) {
            searchAdapter = new CommonListAdapter(this, searchList, 1);
            searchActualListView.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }


    public void searchOnRefreshComplete() {
        // This only acts while a refresh is in progress. Completion is posted 300 ms later through
        // a Handler bound to the calling thread's looper.
        if (searchPullToRefreshListView != null && searchPullToRefreshListView.isRefreshing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchPullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
    }
}
