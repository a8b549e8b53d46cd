package com.seldevex.care.chat;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.module.chat.ChatHistoryListActivity;
import com.seldevex.care.module.chat.ChatMainActivity;
import com.seldevex.care.module.chat.ContactActivity;
import com.seldevex.care.protocol.AddFriendRequest;
import com.seldevex.care.protocol.ProcessVerifyReq;
import com.seldevex.care.protocol.PushVerifyMsgReq;
import com.seldevex.care.protocol.PushVerifyResultReq;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Chat screens as the user reaches them: the main screen's 沟通 tab with its two pages. */
abstract class ChatTestBase extends AppTestBase {

    /** Signs in and opens the 沟通 tab of the main screen. */
    ChatMainActivity chatTab(String account) {
        BossActivity boss = signIn(account, "123456");
        click(boss, R.id.main_footer_chat);
        return host.waitFor(() -> (ChatMainActivity) boss.getCurrentActivity(), WAIT);
    }

    /** The recent-chats page of the tab (page 0). */
    ChatHistoryListActivity history(ChatMainActivity main) throws Exception {
        return (ChatHistoryListActivity) page(main, 0);
    }

    /** The address book of the tab (page 1), after its list came from the server. */
    ContactActivity contacts(ChatMainActivity main) throws Exception {
        click(main, R.id.contacts_tab);
        ContactActivity contacts = (ContactActivity) page(main, 1);
        ExpandableListView groups = contacts.findViewById(R.id.groupsExpandListView);
        host.waitFor(() -> groups.getExpandableListAdapter().getChildrenCount(0) > 0, WAIT);
        return contacts;
    }

    private Activity page(ChatMainActivity main, int index) throws Exception {
        Field field = ChatMainActivity.class.getDeclaredField("localActivityManager");
        field.setAccessible(true);
        LocalActivityManager pages = (LocalActivityManager) field.get(main);
        return host.waitFor(() -> pages.getActivity(String.valueOf(index)), WAIT);
    }

    /** A contact's row as the address book shows it (group 0 staff, 1 parents, 2 friends). */
    View contactRow(ContactActivity contacts, int group, int child) {
        ExpandableListView groups = contacts.findViewById(R.id.groupsExpandListView);
        return groups.getExpandableListAdapter().getChildView(group, child, false, null, groups);
    }

    /** Taps a contact's row. */
    void tapContact(ContactActivity contacts, int group, int child) {
        ExpandableListView groups = contacts.findViewById(R.id.groupsExpandListView);
        groups.expandGroup(group);
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        groups.performItemClick(contactRow(contacts, group, child), flat, 0);
        host.settle();
    }

    /** Taps row i (0 = first item) of a pull-to-refresh list. */
    static void tapRow(Activity activity, int listId, int i) {
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        list.performItemClick(list.getChildAt(i + 1 - list.getFirstVisiblePosition()), i + 1, 0);
    }

    /** Waits, running the app, for a packet the peer receives. */
    <T> T receive(Callable<T> poll) {
        return host.waitFor(() -> {
            try {
                return poll.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, WAIT);
    }

    /** The peer asks another user for friendship. */
    static void ask(Peer from, int to, String message) throws IOException {
        AddFriendRequest ask = new AddFriendRequest();
        ask.uid = from.uid;
        ask.toUid = to;
        ask.attachMessage = message;
        from.send(ask, 773);
    }

    /** The peer answers a friend request (result 1 accepts). */
    static void answer(Peer to, int applicant, int verifyId, int result) throws IOException {
        ProcessVerifyReq answer = new ProcessVerifyReq();
        answer.uid = to.uid;
        answer.fromUid = applicant;
        answer.verifyId = verifyId;
        answer.result = result;
        to.send(answer, 1285);
    }

    /** Two users become friends from their own phones: one asks, the other accepts. */
    void befriend(String applicant, int applicantUid, String asked, int askedUid) throws Exception {
        try (Peer from = new Peer(server.tcpPort(), applicant, applicantUid);
             Peer to = new Peer(server.tcpPort(), asked, askedUid)) {
            ask(from, askedUid, "");
            answer(to, applicantUid, receive(() -> to.poll(18177, new PushVerifyMsgReq())).msgSeq, 1);
            receive(() -> from.poll(18689, new PushVerifyResultReq()));
        }
    }
}
