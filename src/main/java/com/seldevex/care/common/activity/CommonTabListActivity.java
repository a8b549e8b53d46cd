/*
 * Hosts a three-tab screen for one content category, chosen by the string extra "type". The tabs
 * are the all, my and search list activities, and each gets the same pageType through its intent.
 * onCreate parses pageType, builds the tabs, and looks up the custom tab bar views in initView. It
 * then sets the title and icons in init and only after that configures the header, because
 * setHeadView reads the headerTitle that init fills. A click on a tab's container, icon or label
 * switches the hosted activity, recolours the bar through resetWholeTabToNormal and
 * setTabBackground, and updates the header title and the visibility of the "新建" button. Opening
 * the screen can also clear an unread counter for the current user.
 */
package com.seldevex.care.common.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.seldevex.care.MyApplication;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.module.chat.dao.UnreadCountDao;

@SuppressWarnings("deprecation")
public class CommonTabListActivity extends TabActivity implements View.OnClickListener {
    private TabHost mHost;
    private String headerTitle;
    /**
     * Parsed from the "type" extra in onCreate. Values 1 to 6 select the title and icons in init,
     * setTabBackground and resetWholeTabToNormal.
     */
    int pageType;       //内容类型

    /**
     * The three child intents are kept so buildTabSpec can attach pageType to each before its tab
     * is added.
     */
    private Intent mAllIntent;
    private Intent mMyIntent;
    private Intent mSearchIntent;

    public final static String TAB_ALL = "ALL";
    public final static String TAB_MY = "My";
    public final static String TAB_SEARCH = "Search";

    private LinearLayout btnAllTab, btnMyTab, btnSearchTab;
    private ImageView img_all, img_my, img_search;
    private TextView all_tab_name, my_tab_name, search_tab_name;
    /**
     * Static, so other classes can reach the bottom bar through getMain_bottom. Each onCreate
     * reassigns it, so it holds the bar of the latest instance.
     */
    public static RelativeLayout main_bottom;

    /**
     * Holds the container id of the shown tab (tab_all, tab_my or tab_search). onClick compares it
     * with the clicked view id to skip a repeat switch.
     */
    private int currentTab = R.id.tab_all;

    /**
     * Filled by initView in the order all, my, search, matching tabTextViews.
     */
    private ImageView[] tabImageViews = new ImageView[3];
    private TextView[] tabTextViews = new TextView[3];


    public static RelativeLayout getMain_bottom() {
        return main_bottom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_main);

        // Integer.valueOf throws if the "type" extra is missing or not a number. pageType must be
        // set here, before buildTabSpec copies it into the child intents.
        pageType = Integer.valueOf(getIntent().getStringExtra("type"));

        mAllIntent = new Intent(this, CommonAllListActivity.class);
        mMyIntent = new Intent(this, CommonMyListActivity.class);
        mSearchIntent = new Intent(this, CommonSearchListActivity.class);

        mHost = getTabHost();
        mHost.addTab(buildTabSpec(TAB_ALL, mAllIntent));
        mHost.addTab(buildTabSpec(TAB_MY, mMyIntent));
        mHost.addTab(buildTabSpec(TAB_SEARCH, mSearchIntent));
        // The all tab starts current, in line with currentTab's initial value of tab_all.
        mHost.setCurrentTabByTag(TAB_ALL);

        main_bottom = (RelativeLayout) findViewById(R.id.main_bottom);

        // initView must run before init, because init sets backgrounds and text on the views that
        // initView looks up.
        initView();
        init();

        // Left button uses the default background and closes the screen. Right button shows "新建"
        // with the default background and starts CommonAddActivity with this pageType. headerTitle
        // is already set by init at this point.
        setHeadView(1, "", headerTitle, 1, "新建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CommonTabListActivity.this, CommonAddActivity.class);
                intent.putExtra("pageType", pageType);
                startActivity(intent);
            }
        });


        String catLog = getIntent().getStringExtra("catalog_type");
        // When a non-empty "catalog_type" string arrives, it is parsed as an int and the unread
        // count for that catalog is cleared for the signed-in user. A non-numeric value throws.
        if (StringTools.isNotEmpty(catLog)) {
            int catLogType = Integer.valueOf(catLog);
            UnreadCountDao.getInstance().clearUnreadCount(UserManager.getUserInfo().getUid(), catLogType);
        }

        // The "新建" button starts hidden for page type 6 and for users whose type is 90. For every
        // other case it stays as setHeadView left it, visible.
        if (pageType == 6) {
            // 育儿资讯只有all
            setRightBtnVisable(false);
        } else if (UserManager.getUserInfo().getUserType() == 90) {
            setRightBtnVisable(false);
        }
    }

    /**
     * The tag doubles as the indicator text. The intent is changed in place, so the pageType extra
     * stays on the stored intent.
     */
    private TabHost.TabSpec buildTabSpec(String tag, Intent intent) {
        intent.putExtra("pageType", pageType);
        return mHost.newTabSpec(tag).setIndicator(tag).setContent(intent);
    }

    private void init() {
        // A pageType outside 1 to 6 matches no case, so headerTitle stays null and the labels
        // become "所有null" and "我的null". For type 6, the my tab is hidden and img_my gets no
        // background here.
        switch (pageType) {
        case 1:
            headerTitle = "动态";
            img_all.setBackgroundResource(R.drawable.moment_all_select);
            img_my.setBackgroundResource(R.drawable.moment_my);
            break;

        case 2:
            headerTitle = "通知";
            img_all.setBackgroundResource(R.drawable.notice_all_select);
            img_my.setBackgroundResource(R.drawable.notice_my);
            break;

        case 3:
            headerTitle = "食谱";
            img_all.setBackgroundResource(R.drawable.recipe_all_select);
            img_my.setBackgroundResource(R.drawable.recipe_my);
            break;

        case 4:
            headerTitle = "课程";
            img_all.setBackgroundResource(R.drawable.lesson_all_select);
            img_my.setBackgroundResource(R.drawable.lesson_my);
            break;

        case 5:
            headerTitle = "亲子功课";
            img_all.setBackgroundResource(R.drawable.homework_all_select);
            img_my.setBackgroundResource(R.drawable.homework_my);
            break;

        case 6:
            headerTitle = "育儿资讯";
            img_all.setBackgroundResource(R.drawable.lesson_all_select);
            btnMyTab.setVisibility(View.GONE);
            break;
        }

        // The my label is set even when type 6 hides its tab.
        all_tab_name.setText("所有" + headerTitle);
        my_tab_name.setText("我的" + headerTitle);
        img_search.setBackgroundResource(R.drawable.search_normal);
    }

    private void initView() {
        img_all = (ImageView) findViewById(R.id.img_all);
        img_my = (ImageView) findViewById(R.id.img_my);
        img_search = (ImageView) findViewById(R.id.img_search);

        tabImageViews[0] = img_all;
        tabImageViews[1] = img_my;
        tabImageViews[2] = img_search;

        all_tab_name = (TextView) findViewById(R.id.all_tab_name);
        my_tab_name = (TextView) findViewById(R.id.my_tab_name);
        search_tab_name = (TextView) findViewById(R.id.search_tab_name);

        tabTextViews[0] = all_tab_name;
        tabTextViews[1] = my_tab_name;
        tabTextViews[2] = search_tab_name;

        btnAllTab = (LinearLayout) findViewById(R.id.tab_all);
        btnMyTab = (LinearLayout) findViewById(R.id.tab_my);
        btnSearchTab = (LinearLayout) findViewById(R.id.tab_search);

        btnAllTab.setOnClickListener(this);
        btnMyTab.setOnClickListener(this);
        btnSearchTab.setOnClickListener(this);

        img_all.setOnClickListener(this);
        img_my.setOnClickListener(this);
        img_search.setOnClickListener(this);

        all_tab_name.setOnClickListener(this);
        my_tab_name.setOnClickListener(this);
        search_tab_name.setOnClickListener(this);
    }

    /**
     * Resets all three tabs first and then highlights only the requested one. So the highlight
     * always moves, and TAB_MY under page type 6 ends with nothing highlighted.
     */
    private void setTabBackground(String tag) {
        resetWholeTabToNormal();
        if (tag.equals(TAB_SEARCH)) {
            // 搜索
            img_search.setBackgroundResource(R.drawable.search_select);
            search_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
        } else {
            // The selected icon depends on the category, while the search icon is the same for all
            // categories.
            switch (pageType) {
            case 1:
                // 动态
                if (tag.equals(TAB_ALL)) {
                    img_all.setBackgroundResource(R.drawable.moment_all_select);
                    all_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                } else if (tag.equals(TAB_MY)) {
                    img_my.setBackgroundResource(R.drawable.moment_my_select);
                    my_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                }
                break;

            case 2:
                // 通知
                if (tag.equals(TAB_ALL)) {
                    img_all.setBackgroundResource(R.drawable.notice_all_select);
                    all_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                } else if (tag.equals(TAB_MY)) {
                    img_my.setBackgroundResource(R.drawable.notice_my_select);
                    my_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                }
                break;

            case 3:
                // 食谱
                if (tag.equals(TAB_ALL)) {
                    img_all.setBackgroundResource(R.drawable.recipe_all_select);
                    all_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                } else if (tag.equals(TAB_MY)) {
                    img_my.setBackgroundResource(R.drawable.recipe_my_select);
                    my_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                }
                break;

            case 4:
                // 课程
                if (tag.equals(TAB_ALL)) {
                    img_all.setBackgroundResource(R.drawable.lesson_all_select);
                    all_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                } else if (tag.equals(TAB_MY)) {
                    img_my.setBackgroundResource(R.drawable.lesson_my_select);
                    my_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                }
                break;

            case 5:
                // 亲子功课
                if (tag.equals(TAB_ALL)) {
                    img_all.setBackgroundResource(R.drawable.homework_all_select);
                    all_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                } else if (tag.equals(TAB_MY)) {
                    img_my.setBackgroundResource(R.drawable.homework_my_select);
                    my_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                }
                break;

            case 6:
                // 育儿资讯
                if (tag.equals(TAB_ALL)) {
                    img_all.setBackgroundResource(R.drawable.lesson_all_select);
                    all_tab_name.setTextColor(getResources().getColor(R.color.main_green_checked));
                }
                break;
            }

        }
    }

    // 将所有tab重置为未被选中状态
    private void resetWholeTabToNormal() {
        all_tab_name.setTextColor(getResources().getColor(R.color.main_green_unchecked));
        my_tab_name.setTextColor(getResources().getColor(R.color.main_green_unchecked));
        search_tab_name.setTextColor(getResources().getColor(R.color.main_green_unchecked));
        img_search.setBackgroundResource(R.drawable.search_normal);
        // The normal icons must mirror the per-category choices in setTabBackground. For type 6,
        // img_my is left as it was, since that tab is hidden.
        switch (pageType) {
        case 1:
            img_all.setBackgroundResource(R.drawable.moment_all_normal);
            img_my.setBackgroundResource(R.drawable.moment_my);
            break;
        case 2:
            img_all.setBackgroundResource(R.drawable.notice_all_normal);
            img_my.setBackgroundResource(R.drawable.notice_my);
            break;

        case 3:
            img_all.setBackgroundResource(R.drawable.recipe_all_normal);
            img_my.setBackgroundResource(R.drawable.recipe_my);
            break;

        case 4:
            img_all.setBackgroundResource(R.drawable.lesson_all_normal);
            img_my.setBackgroundResource(R.drawable.lesson_my);
            break;

        case 5:
            img_all.setBackgroundResource(R.drawable.homework_all_normal);
            img_my.setBackgroundResource(R.drawable.homework_my);
            break;
        case 6:
            img_all.setBackgroundResource(R.drawable.lesson_all_normal);
            break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.tab_all:
        case R.id.img_all:
        case R.id.all_tab_name:
            // currentTab is stored as the container id, so only a click on tab_all itself is
            // skipped when the all tab is already shown. A click on img_all or all_tab_name passes
            // this check and redoes the switch.
            if (currentTab != id) {
                currentTab = R.id.tab_all;
                setTabBackground(TAB_ALL);
                mHost.setCurrentTabByTag(TAB_ALL);
                setCenterText(headerTitle);

                // Switching back to the all tab restores the "新建" button, except for page type 6
                // and for users whose type is 90.
                if (pageType == 6) {
                    // 育儿资讯
                    setRightBtnVisable(false);
                } else {                    
                    if (UserManager.getUserInfo().getUserType() == 90) {
                        setRightBtnVisable(false);
                    } else {
                        setRightBtnVisable(true);
                    }    
                }               
            }
            break;

        case R.id.tab_my:
        case R.id.my_tab_name:
        case R.id.img_my:
            // As with the all tab, a click on the icon or label of the current my tab is not
            // filtered out.
            if (currentTab != id) {
                currentTab = R.id.tab_my;
                setTabBackground(TAB_MY);
                mHost.setCurrentTabByTag(TAB_MY);
                setCenterText(headerTitle);
                // Unlike the all tab, no page type 6 check is made here.
                if (UserManager.getUserInfo().getUserType() == 90) {
                    setRightBtnVisable(false);
                } else {
                    setRightBtnVisable(true);
                }
            }
            break;

        case R.id.tab_search:
        case R.id.img_search:
        case R.id.search_tab_name:
            // The search tab always hides the "新建" button and shows a fixed "搜索" title instead of
            // the category title.
            if (currentTab != id) {
                currentTab = R.id.tab_search;
                setTabBackground(TAB_SEARCH);
                mHost.setCurrentTabByTag(TAB_SEARCH);
                setCenterText("搜索");
                setRightBtnVisable(false);
            }
            break;
        }

    }

    /**
     * 设置中间标题
     *
     * @param centerText
     */
    public void setCenterText(String centerText) {
        // This looks up title_bar without a null check, so the layout must contain it.
        View headView = findViewById(R.id.title_bar);
        TextView textView = (TextView) headView.findViewById(R.id.head_content);
        // The shared app typeface is applied only when it has been loaded. Otherwise the view
        // keeps its default font.
        if (MyApplication.appTypeface != null) {
            textView.setTypeface(MyApplication.appTypeface);
        }

        textView.setText(centerText);
    }


    /**
     * 设置返回正上方布局
     *
     * @param headtype      左侧按钮: 0 隐藏, 1 默认背景, 其他为背景资源id
     * @param btnTitle      未使用
     * @param title         标题
     * @param leftBtnres    右侧按钮: 0 隐藏, 1 默认背景, 其他为背景资源id
     * @param leftBtnTxt    右侧按钮文字
     * @param leftListener  左边按钮点击监听
     * @param rightListener 右边按钮点击监听
     */
    public void setHeadView(int headtype, String btnTitle, String title
            , int leftBtnres, String leftBtnTxt, View.OnClickListener leftListener
            , View.OnClickListener rightListener) {
        // When the layout has no title_bar, only an error is logged and the header stays
        // unchanged.
        View headView = findViewById(R.id.title_bar);

        if (headView != null) {

                if (headtype != 0) {
                    headView.findViewById(R.id.head_btn_left).setVisibility(View.VISIBLE);
                    if (headtype != 1) {
                        headView.findViewById(R.id.head_btn_left).
                                setBackgroundResource(headtype);
                    }
                    // If no left listener is passed, the click goes to this activity's onClick.
                    // That switch has no case for header ids, so such a click does nothing.
                    headView.findViewById(R.id.head_btn_left).
                            setOnClickListener(leftListener == null ? this : leftListener);
                } else {
                    headView.findViewById(R.id.head_btn_left).setVisibility(View.GONE);
                }

                // The leftBtnres and leftBtnTxt parameters configure head_btn_right, and they
                // follow the same rule of 0 hidden, 1 default background, and any other value as a
                // drawable id.
                if (leftBtnres != 0) {
                    headView.findViewById(R.id.head_btn_right).setVisibility(View.VISIBLE);
                    ((TextView) headView.findViewById(R.id.head_btn_right)).setText(leftBtnTxt);
                    if (leftBtnres != 1) {
                        headView.findViewById(R.id.head_btn_right)
                                .setBackgroundResource(leftBtnres);
                    }
                    // If no right listener is passed, the click goes to this activity's onClick
                    // and is ignored there.
                    headView.findViewById(R.id.head_btn_right).
                            setOnClickListener(rightListener != null ? rightListener : this);
                } else {
                    headView.findViewById(R.id.head_btn_right).setVisibility(View.GONE);
                }

                TextView textView = (TextView) headView.findViewById(R.id.head_content);
                if (MyApplication.appTypeface != null) {
                    textView.setTypeface(MyApplication.appTypeface);
                }

                textView.setText(title);
        } else {
            Log.e("headView is null");
        }

    }

    /**
     * 设置headview右侧按钮显示隐藏
     *
     * @param isshow true 显示 ,false隐藏
     */
    public void setRightBtnVisable(boolean isshow) {
        // Does nothing when the layout has no title_bar. Otherwise only visibility changes, and
        // the text and listener set by setHeadView are kept.
        View headView = findViewById(R.id.title_bar);
        if (headView != null) {
            if (isshow) {
                headView.findViewById(R.id.head_btn_right).setVisibility(View.VISIBLE);
            } else {
                headView.findViewById(R.id.head_btn_right).setVisibility(View.GONE);
            }
        }
    }
}
