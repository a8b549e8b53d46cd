/*
 * Shows the user's contacts as an expandable list with three groups: staff, parents and friends.
 * It also has a keyword search list, and both lists are filled from server replies.
 * requestContactList and searchContacts send requests through app.sendRequest when a network is
 * available. The replies come back as intents to onReceiveMessage, which dispatches on the "uri"
 * extra to rebuild the groups, refetch after a delete or a verify push, or fill the search
 * results. The friend-list reply also stores the teacher, parent and friend lists that the search
 * path reads to classify each hit. A receiver registered in onCreate and removed in onDestroy
 * refetches the list on broadcast.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListAdapter;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.protocol.BasicUserInfoWithClass;
import com.seldevex.care.protocol.DeleteFriendReq;
import com.seldevex.care.protocol.DeleteFriendRes;
import com.seldevex.care.protocol.GetFriendListReq;
import com.seldevex.care.protocol.GetFriendListRes;
import com.seldevex.care.protocol.PushVerifyResultReq;
import com.seldevex.care.protocol.SearchFriendReq;
import com.seldevex.care.protocol.SearchFriendRes;
import com.seldevex.care.protocol.SearchUserInfo;
import com.seldevex.care.protocol.UserBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录页面
 *
 */
public class ContactActivity extends BaseActivity {

    /**
     * Its adapter is replaced by setupExpandList each time new contact data arrives.
     */
    GroupExpandListView groupListView;
    private GroupExpandListAdapter groupAdapter;
    /**
     * Holds one list of contact maps per group, in the same order as friendGroupTitles: index 0
     * staff, 1 parents, 2 friends.
     */
    private List childItems;
    /**
     * Group header maps, each holding its title under the key "g", which the adapter binds to the
     * title view.
     */
    private List friendGroupTitles;

    private ImageView searchIcon;
    EditText searchInput;
    ListView searchListView;
    private ContactListAdapter searchAdapter;
    /**
     * Backing list shared with searchAdapter. showSearchResults clears and refills this same
     * instance.
     */
    ArrayList<ContactItem> searchResults = new ArrayList<ContactItem>();
    TextView searchResultText;

    /**
     * Holds the teacher entries of the last friend-list reply. isTeacherFriend scans it.
     */
    ArrayList<UserBaseInfo> friendList;
    /**
     * Holds the infoFriends entries of the last friend-list reply. isClassmate scans it.
     */
    ArrayList<UserBaseInfo> classmateList;
    /**
     * Holds the parent entries of the last friend-list reply. isFriend scans it, and toFriendMaps
     * converts it for group 1.
     */
    ArrayList<BasicUserInfoWithClass> friendInfoList;

    private ContactActivity$ContactReceiver contactReceiver;

    final void requestContactList() {
        // Without a network only a toast is shown and the current list stays as it is. With one,
        // the reply is handled later in onReceiveMessage.
        if (NetworkUtil.isNetworkAvailable(this)) {
            GetFriendListReq friendListReq = new GetFriendListReq();
            friendListReq.uid = UserManager.getUserInfo().getUid();
            app.sendRequest(friendListReq, 2055);
        } else {
            showToast("无网络，请稍后重试");
        }
    }

    /**
     * 发起搜索通讯录的请求
     */
    void searchContacts(String keyword) {
        // Uses the same network guard as requestContactList.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("无网络，请稍后重试");
        } else {
            // The request carries the user's uid and kg_id along with the raw keyword. Results
            // arrive in onReceiveMessage.
            SearchFriendReq searchReq = new SearchFriendReq();
            searchReq.uid = UserManager.getUserInfo().getUid();
            searchReq.kg_id = UserManager.getUserInfo().getKgId();
            searchReq.key = keyword;
            app.sendRequest(searchReq, 20231);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        searchIcon = (ImageView) findViewById(R.id.imgSearch);
        searchInput = (EditText) findViewById(R.id.editInputCode);
        searchResultText = (TextView) findViewById(R.id.txtSearchTitle);

        groupListView = (GroupExpandListView) findViewById(R.id.groupsExpandListView);
        // The request goes out before the list is built. The empty groups set up below are what
        // show until the reply arrives.
        requestContactList();
        friendGroupTitles = new ArrayList<Map>();
        friendGroupTitles.add(buildGroupMap("教职工"));
        friendGroupTitles.add(buildGroupMap("家长"));
        friendGroupTitles.add(buildGroupMap("好友"));

        // Three empty child lists give the adapter one child list per header, so group and child
        // counts match on the first draw.
        childItems = new ArrayList<List>();
        ArrayList teacher_item=new ArrayList();
        ArrayList parent_item=new ArrayList();
        ArrayList friend_item=new ArrayList();
        childItems.add(teacher_item);
        childItems.add(parent_item);
        childItems.add(friend_item);
        setupExpandList(childItems);

        // 搜索列表数据
        searchListView = (ListView) findViewById(R.id.searchListView);
        // The adapter is built on searchResults, which starts empty.
        searchAdapter = new ContactListAdapter(this, searchResults);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new ContactItemClickListener(this));

        // 给搜索框添加响应事件
        searchIcon.setOnClickListener(new SearchClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // 添加广播
        contactReceiver = new ContactActivity$ContactReceiver(this);
        // Any broadcast with this action makes the receiver refetch the list.
        // ValidateAddFriendActivity and ValidateListActivity send it after an accept.
        registerReceiver(contactReceiver, new IntentFilter("com.seldevex.care.action.refreshContactList"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate.
        unregisterReceiver(contactReceiver);
    }

    /**
     * 根据friendGroupTitles中的个数来初始化
     */
    private void setupExpandList(List childItems) {
        // A new adapter is created on every call. The five child keys line up one-to-one with the
        // five child view ids, so the two arrays must change together.
        groupAdapter = new GroupExpandListAdapter(
                // 上下文
                this,
                // groupExpandListView
                groupListView,
                // maps
                friendGroupTitles,
                // groupId
                R.layout.item_contact_group_title,
                // groupFrom
                new String[]{"g"},
                // groupTo
                new int[]{R.id.tv_title},
                // childItems
                childItems,
                // childLayoutId
                R.layout.item_contact,
                // 联系人信息的键
                new String[]{"userId", "userIconUrl", "userName", "userType", "isFriend"},
                // childTo
                new int[]{R.id.id_user_id, R.id.id_logo_path, R.id.user_name, R.id.id_user_type, R.id.id_is_friend}
        );
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnChildClickListener(new ContactChildClickListener(this));
    }

    /**
     * 从List<UserBaseInfo>导出List<Map>
     */
    private static List toContactMaps(ArrayList originList, int userType) {
        // Converts each entry into a map of strings keyed the way the adapter expects. Every entry
        // gets the given userType and isFriend "1". An empty input gives an empty list, and each
        // element must be a UserBaseInfo.
        List resultMaps = new ArrayList();
        for (Object o : originList) {
            UserBaseInfo userBaseInfo = (UserBaseInfo) o;
            Map map = new HashMap();
            map.put("userId", String.valueOf(userBaseInfo.uid));
            map.put("userIconUrl", userBaseInfo.avatar);
            map.put("userName", userBaseInfo.uname);
            map.put("userType", String.valueOf(userType));
            map.put("isFriend", String.valueOf(1));
            resultMaps.add(map);
        }
        return resultMaps;
    }

    /**
     * Wraps a title in a map under "g", the key that setupExpandList binds to the group title
     * view.
     */
    private static Map buildGroupMap(String groupName) {
        Map map = new HashMap();
        map.put("g", groupName);
        return map;
    }

    /**
     * 从List<BasicUserInfoWithClass>导出List<Map>
     */
    private List toFriendMaps(ArrayList originList) {
        // Works like toContactMaps, but for parent entries. userType is always "2", and isFriend
        // is "1" only when isDefaultFriend accepts the entry's classId; otherwise it is "0".
        List resultMaps = new ArrayList();
        for (Object o : originList) {
            BasicUserInfoWithClass userBaseInfo = (BasicUserInfoWithClass) o;
            Map map = new HashMap();
            map.put("userId", String.valueOf(userBaseInfo.uid));
            map.put("userIconUrl", userBaseInfo.avatar);
            map.put("userName", userBaseInfo.uname);
            map.put("userType", String.valueOf(2));
            if (isDefaultFriend(userBaseInfo.classId)) {
                map.put("isFriend", String.valueOf(1));
            } else {
                map.put("isFriend", String.valueOf(0));
            }
            resultMaps.add(map);
        }
        return resultMaps;
    }

    UserBaseInfo currentContact;

    /**
     * 发起删除好友的请求
     */
    public final void requestDeleteFriend(int friendId, int groupIndex, int childIndex) {
        // The tapped position is stored on the activity. The reply branch below refetches the
        // whole list rather than removing that row.
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        DeleteFriendReq req = new DeleteFriendReq();
        // The current user is sent as the operator. The reply is dispatched in onReceiveMessage.
        req.operatorId = UserManager.getUserInfo().getUid();
        req.friendId = friendId;
        app.sendRequest(req, 8708);
    }

    private int groupIndex;
    private int childIndex;

    @Override
    public void onReceiveMessage(Intent intent) {
        super.onReceiveMessage(intent);

        // Replies are told apart by the integer "uri" extra, and each payload is stored under that
        // same number as a string key. A missing extra reads as 0 and matches no branch, so
        // nothing happens.
        int currentUri = intent.getIntExtra("uri", 0);
        if (currentUri == 27649) {
            GetFriendListRes friendListRes = (GetFriendListRes) intent.getSerializableExtra(String.valueOf(currentUri));
            // Children are rebuilt in header order: teachers with userType 1, parents through
            // toFriendMaps, then friends with userType 3.
            childItems = new ArrayList<List>();
            childItems.add(toContactMaps(friendListRes.infoTeachers, 1));
            friendInfoList = friendListRes.infoParents;
            childItems.add(toFriendMaps(friendInfoList));
            childItems.add(toContactMaps(friendListRes.infoFriends, 3));
            setupExpandList(childItems);
            // The lookup lists are saved only after the view is rebuilt. Before the first list
            // reply they are null, and the classmate and teacher lookups then return false.
            friendList = friendListRes.infoTeachers;
            classmateList = friendListRes.infoFriends;
        } else if (currentUri == 18945) {
            DeleteFriendRes deleteFriendRes = (DeleteFriendRes) intent.getSerializableExtra(String.valueOf(currentUri));
            // Status 0 counts as success and triggers a full refetch instead of a local removal.
            // Any other code only shows a toast.
            if (deleteFriendRes.statusCode == 0) {
                showToast("删除好友成功！");
                requestContactList();
            } else {
                showToast("删除好友失败！");
            }
        } else if (currentUri == 18689) {
            PushVerifyResultReq verifyResultReq = (PushVerifyResultReq) intent.getSerializableExtra(String.valueOf(currentUri));
            // Only a verify push whose result is 3 triggers a refetch. Other results are ignored.
            if (verifyResultReq.result == 3) {
                requestContactList();
            }
        } else if (currentUri == 45825) {
            SearchFriendRes searchRes = (SearchFriendRes) intent.getSerializableExtra(String.valueOf(currentUri));
            // On status_code 0 the hits are shown. A null uinfos then leaves the previous results
            // untouched.
            if (searchRes.status_code == 0) {
                showSearchResults(searchRes.uinfos);
            } else {
                showToast("搜索通讯录失败！");
            }
        }
    }

    private void showSearchResults(ArrayList uInfos) {
        if (uInfos != null) {
            // Clearing in place keeps searchResults the same object the adapter was built with.
            searchResults.clear();
            for (int i = 0; i < uInfos.size(); i++) {
                SearchUserInfo searchUserInfo = (SearchUserInfo) uInfos.get(i);
                ContactItem item = new ContactItem(this);
                UserBaseInfo userBaseInfo = new UserBaseInfo();
                userBaseInfo.uid = searchUserInfo.uid;
                userBaseInfo.uname = searchUserInfo.uname;
                userBaseInfo.avatar = searchUserInfo.avatar;
                item.friend = userBaseInfo;
                // Type 1 hits check classmate first, then isFriend. For example, a uid found only
                // in friendInfoList with an accepted classId gives rowType 1, groupType 2 and
                // count 1. A uid found nowhere gives 2, 1 and 0.
                if (searchUserInfo.type == 1) {
                    if (isClassmate(searchUserInfo.uid)) {
                        item.rowType = 3;
                        item.groupType = 2;
                        item.count = 1;
                    } else if (isFriend(searchUserInfo.uid)) {
                        item.rowType = 1;
                        item.groupType = 2;
                        item.count = 1;
                    } else {
                        item.rowType = 2;
                        item.groupType = 1;
                        item.count = 0;
                    }
                } else {
                    // Type 5 hits always get the values 1, 2, 1 without any lookup.
                    if (searchUserInfo.type == 5) {
                        item.rowType = 1;
                        item.groupType = 2;
                        item.count = 1;
                    } else {
                        // Other types check classmate first, then isTeacherFriend against the
                        // teacher list.
                        if (isClassmate(searchUserInfo.uid)) {
                            item.rowType = 3;
                            item.groupType = 2;
                            item.count = 1;
                        } else if (isTeacherFriend(searchUserInfo.uid)) {
                            item.rowType = 1;
                            item.groupType = 2;
                            item.count = 1;
                        } else {
                            item.rowType = 2;
                            item.groupType = 1;
                            item.count = 0;
                        }
                    }
                }
                // userType receives the hit's index in the reply, not the hit's type field.
                item.userType = i;

                searchResults.add(item);
            }
            searchResultText.setVisibility(View.VISIBLE);
            // The count covers this reply only, since the list was cleared above.
            searchResultText.setText("搜索通讯录结果:" + searchResults.size() + "条");
            searchListView.setVisibility(View.VISIBLE);
            searchAdapter.updateItems(searchResults);
        }
    }

    private boolean isClassmate(int uid) {
        // This is a linear scan by uid. A null list or no match returns false.
        if (classmateList != null) {
            for (int i = 0; i < classmateList.size(); i++) {
                if (((UserBaseInfo) classmateList.get(i)).uid == uid) return true;
            }
        }
        return false;
    }

    // 校方人员的情况下任何人都是好友，无需申请
    private boolean isFriend(int uid) {
        if (UserManager.getUserInfo().getUserType() == 5) {
            return true;
        } else {
            // Returns at the first uid match, giving isDefaultFriend's verdict on that entry's
            // classId. So a known parent whose classId fails that check still yields false.
            if (friendInfoList != null) {
                for (int i = 0; i < friendInfoList.size(); i++) {
                    if (((BasicUserInfoWithClass) friendInfoList.get(i)).uid == uid) return isDefaultFriend(friendInfoList.get(i).classId);
                }
            }
            return false;
        }
    }

    // 校方人员的情况下任何人都是好友，无需申请
    private boolean isTeacherFriend(int uid) {
        if (UserManager.getUserInfo().getUserType() == 5) {
            return true;
        } else {
            // Matches against the teacher entries from the last list reply. The list is null
            // before that reply arrives.
            if (friendList != null) {
                for (int i = 0; i < friendList.size(); i++) {
                    if (((UserBaseInfo) friendList.get(i)).uid == uid) return true;
                }
            }
            return false;
        }
    }
}
