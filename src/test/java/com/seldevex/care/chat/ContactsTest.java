/*
 * Drives the address book and friend-request screens under Robolectric. The app is signed in as
 * one account, and where a second side is needed a Peer socket signs in as another account on the
 * same server, so requests and answers travel both ways. Each test starts from chatTab and reaches
 * the address book or recent chats through the base helpers. It acts on views and waits with
 * host.waitFor, because replies arrive on the socket thread rather than the main looper. Tests
 * that open a Peer close it with try-with-resources.
 */
package com.seldevex.care.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.module.chat.ApplyAddFriendActivity;
import com.seldevex.care.module.chat.ChatHistoryListActivity;
import com.seldevex.care.module.chat.ChatMainActivity;
import com.seldevex.care.module.chat.ChatSingleActivity;
import com.seldevex.care.module.chat.ContactActivity;
import com.seldevex.care.module.chat.ValidateAddFriendActivity;
import com.seldevex.care.module.chat.ValidateListActivity;
import com.seldevex.care.protocol.PushVerifyMsgReq;
import com.seldevex.care.protocol.PushVerifyResultReq;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book and friend requests (chenming 2001 and liufang 2002 have children in 小一班, zhaoqiang 2003 in 中一班). */
public class ContactsTest extends ChatTestBase {

    /**
     * Reads a row's display name from its user_name TextView, whichever group the row was taken
     * from by contactRow.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.user_name)).getText().toString();
    }

    /**
     * Only VISIBLE counts as offering; an INVISIBLE or GONE add layout both read as not offered.
     */
    private static boolean offersToAdd(View row) {
        return row.findViewById(R.id.id_layout_add_friend).getVisibility() == View.VISIBLE;
    }

    /**
     * Rows are addressed as (group, child). Uid 2003's parent row offers adding, so tapping it
     * must leave the top activity unchanged. Uid 2002's row opens a chat whose peer id is 2002.
     */
    @Test
    public void theAddressBookGroupsStaffParentsAndFriendsAndOpensAChat() throws Exception {
        ContactActivity contacts = contacts(chatTab("chenming"));
        assertEquals("李静", name(contactRow(contacts, 0, 1)));
        View liu = contactRow(contacts, 1, 0);
        View zhao = contactRow(contacts, 1, 1);
        assertEquals("刘芳", name(liu));
        assertFalse(offersToAdd(liu));
        assertEquals("赵强", name(zhao));
        assertTrue(offersToAdd(zhao));
        // a parent outside the user's classes is not a chat partner yet
        tapContact(contacts, 1, 1);
        assertFalse(host.top() instanceof ChatSingleActivity);
        tapContact(contacts, 1, 0);
        ChatSingleActivity chat = (ChatSingleActivity) host.top();
        assertTrue(shows(chat, "刘芳"));
        assertEquals(2002, chat.getPeerId());
    }

    @Test
    public void searchingTheAddressBookListsMatchesWithWhatCanBeDoneWithThem() throws Exception {
        ContactActivity contacts = contacts(chatTab("lijing"));
        ListView results = contacts.findViewById(R.id.searchListView);
        type(contacts, R.id.editInputCode, "孙");
        click(contacts, R.id.imgSearch);
        // The search result arrives asynchronously, so the count line is polled before the result
        // list is read.
        host.waitFor(() -> shows(contacts, "搜索通讯录结果:1条"), WAIT);
        assertEquals(View.GONE, contacts.findViewById(R.id.groupsExpandListView).getVisibility());
        // 孙丽's child is in 中一班, not the teacher's class: she can be asked, not deleted
        assertEquals(View.VISIBLE, results.getChildAt(0).findViewById(R.id.ll_apply).getVisibility());
        assertEquals(View.GONE, results.getChildAt(0).findViewById(R.id.btn_delete).getVisibility());
        type(contacts, R.id.editInputCode, "刘芳");
        click(contacts, R.id.imgSearch);
        // The same ListView is reused, so child 0 may still hold the earlier match until this
        // search completes; the wait polls its text.
        host.waitFor(() -> "刘芳".equals(((TextView) results.getChildAt(0).findViewById(R.id.tv_friend)).getText().toString()), WAIT);
        assertEquals(View.GONE, results.getChildAt(0).findViewById(R.id.ll_apply).getVisibility());
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertEquals(2002, ((ChatSingleActivity) waitFor(ChatSingleActivity.class)).getPeerId());
        // Finishing the chat and settling hands the foreground back to the address book before the
        // search field is cleared.
        host.top().finish();
        host.settle();
        // Clearing the field without tapping search is enough to restore the grouped list and hide
        // the results.
        type(contacts, R.id.editInputCode, "");
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.groupsExpandListView).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    /**
     * The app's account asks uid 2003. The Peer signed in as 2003 must receive the request with
     * sender 2001 and the prefilled greeting. Its answer must then appear in the recent chats and
     * put 2003 into group 2.
     */
    @Test
    public void applyingForAFriendReachesTheOtherAccountAndItsAnswerComesBack() throws Exception {
        ChatMainActivity main = chatTab("chenming");
        try (Peer zhao = new Peer(server.tcpPort(), "zhaoqiang", 2003)) {
            ContactActivity contacts = contacts(main);
            contactRow(contacts, 1, 1).findViewById(R.id.id_layout_add_friend).performClick();
            ApplyAddFriendActivity apply = (ApplyAddFriendActivity) waitFor(ApplyAddFriendActivity.class);
            host.waitFor(() -> shows(apply, "中一班 赵可可"), WAIT);
            assertTrue(shows(apply, "您好！我是陈明。\n请求加您为好友。"));
            click(apply, R.id.sendButton);
            host.waitFor(() -> apply.isDestroyed(), WAIT);
            assertEquals("验证消息发送成功!", toast());

            // receive keeps polling until a uri 18177 packet is queued. poll removes the packet it
            // reads, so a later poll of the same uri gets the next one.
            PushVerifyMsgReq request = receive(() -> zhao.poll(18177, new PushVerifyMsgReq()));
            assertEquals(2001, request.fromUid);
            assertEquals("您好！我是陈明。\n请求加您为好友。", request.msg);

            // The peer answers the request's msgSeq with result 1, the value the app shows as an
            // agreement in the recent chats.
            answer(zhao, 2001, request.msgSeq, 1);
            ChatHistoryListActivity history = history(main);
            host.waitFor(() -> shows(history, "同意了我的好友申请"), WAIT);
            ExpandableListView groups = contacts.findViewById(R.id.groupsExpandListView);
            // Group 2's child count is polled rather than read once, since the address book
            // updates asynchronously after the answer arrives.
            host.waitFor(() -> groups.getExpandableListAdapter().getChildrenCount(2) == 1, WAIT);
            assertEquals("赵强", name(contactRow(contacts, 2, 0)));
        }
    }

    /**
     * The roles swap here: the Peer signed in as 2001 sends the request, and the app, signed in as
     * 2003, accepts from the validation list.
     */
    @Test
    public void acceptingFromTheValidationListMakesFriendsAndTellsTheApplicant() throws Exception {
        ChatMainActivity main = chatTab("zhaoqiang");
        ChatHistoryListActivity history = history(main);
        try (Peer chen = new Peer(server.tcpPort(), "chenming", 2001)) {
            // ask sends a verification request from the peer's uid to 2003 with this message; the
            // app lists it under a system-message row.
            ask(chen, 2003, "我是朵朵爸爸");
            host.waitFor(() -> shows(history, "我是朵朵爸爸"), WAIT);
            assertTrue(shows(history, "系统消息"));
            tapRow(history, R.id.history_list_view, 0);
            ValidateListActivity list = (ValidateListActivity) waitFor(ValidateListActivity.class);
            host.waitFor(() -> shows(list, "陈明"), WAIT);
            assertTrue(shows(list, "请求添加我为好友"));
            View agree = list.findViewById(R.id.validate_item_action);
            agree.performClick();
            host.waitFor(() -> "验证消息处理成功".equals(toast()), WAIT);
            // The agree button's background switching to the agreed drawable shows the row
            // recorded the acceptance.
            assertEquals(R.drawable.btn_contact_agreed, shadowOf(agree.getBackground()).getCreatedFromResId());

            // The applicant gets a uri 18689 result from 2003 carrying 1, the same code the
            // previous test sent as acceptance.
            PushVerifyResultReq answer = receive(() -> chen.poll(18689, new PushVerifyResultReq()));
            assertEquals(2003, answer.fromUid);
            assertEquals(1, answer.result);
            ContactActivity contacts = contacts(main);
            host.waitFor(() -> ((ExpandableListView) contacts.findViewById(R.id.groupsExpandListView))
                    .getExpandableListAdapter().getChildrenCount(2) == 1, WAIT);
            assertEquals("陈明", name(contactRow(contacts, 2, 0)));
        }
        // Once every activity has finished, no receiver may remain for the three refresh actions,
        // so each screen that registered one must have unregistered it.
        host.finishAll();
        for (String page : new String[] { "HistoryChatList", "ContactList", "ValidateList" })
            assertTrue(page, shadowOf(app).getReceiversForIntent(new Intent("com.seldevex.care.action.refresh" + page)).isEmpty());
    }

    /**
     * Rejecting from the detail screen closes it, makes the list row's action INVISIBLE and sends
     * result 2 to the applicant.
     */
    @Test
    public void rejectingFromTheDetailTellsTheApplicant() throws Exception {
        ChatMainActivity main = chatTab("zhaoqiang");
        ChatHistoryListActivity history = history(main);
        try (Peer chen = new Peer(server.tcpPort(), "chenming", 2001)) {
            ask(chen, 2003, "我是朵朵爸爸");
            host.waitFor(() -> shows(history, "我是朵朵爸爸"), WAIT);
            tapRow(history, R.id.history_list_view, 0);
            ValidateListActivity list = (ValidateListActivity) waitFor(ValidateListActivity.class);
            ListView rows = list.findViewById(R.id.validateListView);
            host.waitFor(() -> shows(list, "陈明"), WAIT);
            // Tapping the row itself, not its action button, opens the detail screen for that
            // request.
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            ValidateAddFriendActivity detail = (ValidateAddFriendActivity) waitFor(ValidateAddFriendActivity.class);
            assertTrue(shows(detail, "我是朵朵爸爸"));
            click(detail, R.id.imgRefuse);
            host.waitFor(() -> detail.isDestroyed(), WAIT);
            assertEquals("验证消息处理成功!", toast());
            assertEquals(View.INVISIBLE, list.findViewById(R.id.validate_item_action).getVisibility());

            PushVerifyResultReq answer = receive(() -> chen.poll(18689, new PushVerifyResultReq()));
            assertEquals(2, answer.result);
        }
    }

    @Test
    public void deletingAFriendTakesItOutOfTheAddressBook() throws Exception {
        // befriend makes 2001 and 2003 friends before sign-in, so 2003 starts as the only child of
        // group 2.
        befriend("chenming", 2001, "zhaoqiang", 2003);
        ContactActivity contacts = contacts(chatTab("chenming"));
        try (Peer zhao = new Peer(server.tcpPort(), "zhaoqiang", 2003)) {
            View row = contactRow(contacts, 2, 0);
            assertEquals("赵强", name(row));
            row.findViewById(R.id.id_iv_delete).performClick();
            // The latest AlertDialog is the confirmation, and its message names the friend to be
            // removed.
            assertEquals("是否删除好友赵强?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            confirm();
            host.waitFor(() -> "删除好友成功！".equals(toast()), WAIT);
            ExpandableListView groups = contacts.findViewById(R.id.groupsExpandListView);
            host.waitFor(() -> groups.getExpandableListAdapter().getChildrenCount(2) == 0, WAIT);
            assertTrue(offersToAdd(contactRow(contacts, 1, 1)));
            // The deleted friend is told through the same verify-result packet, with result 3.
            // After the deletion, 2003's parent row offers adding again.
            assertEquals(3, receive(() -> zhao.poll(18689, new PushVerifyResultReq())).result);
        }
    }
}
