/*
 * Covers signing in: the data fetched after a successful sign-in, a wrong password, automatic
 * sign-in on the next launch, being displaced by a sign-in from another connection, resuming after
 * a dropped socket, signing in again when the server no longer knows the cookie, and the boot
 * broadcast. cookieOf reads, under the server lock, the session cookie the server keeps for a uid.
 * Tests compare that cookie with the key in UserManager's stored user info to see that the app and
 * the server agree on the session.
 */
package com.seldevex.care.main;

import android.app.AlertDialog;
import android.content.Intent;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.activity.LoginActivity;
import com.seldevex.care.common.activity.LoginAgainActivity;
import com.seldevex.care.common.cbo.UserInfo;
import com.seldevex.care.common.utils.SharedPreferenceConstants;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.core.MessageService;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.protocol.LoginReq;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    private String cookieOf(int uid) {
        synchronized (server) {
            return server.state().users.get(uid).cookie;
        }
    }

    @Test
    public void signInFetchesTheOwnDataAndOpensTheMainScreen() {
        signIn("lijing", "123456");
        UserInfo user = UserManager.getUserInfo();
        assertEquals(1002, user.getUid());
        assertEquals("李静", user.getUname());
        assertEquals("李老师", user.getForumName());
        assertEquals(101, user.getClassList().get(0).classId);
        // The app's key must equal the server's current cookie for 1002.
        assertEquals(cookieOf(1002), user.getKey());
    }

    @Test
    public void aWrongPasswordShowsTheMessageAndStays() {
        login("lijing", "654321");
        host.waitFor(() -> "登录失败,账号或密码错误".equals(toast()), WAIT);
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void theNextLaunchSignsInByItselfWithTheStoredAccount() {
        signIn("lijing", "123456");
        host.finishAll();
        // onTerminate, then settle, then onCreate recreate the application object while the stored
        // account stays.
        app.onTerminate();
        host.settle();
        app.onCreate();
        SharedPreferenceConstants.setFristUse(false);
        host.launch();
        assertTrue(host.idle(3500) instanceof BossActivity);
        // the launch clears the key; the service's own sign-in stores the new cookie
        host.waitFor(() -> UserManager.getUserInfo().getKey().length() > 0, WAIT);
        assertEquals(cookieOf(1002), UserManager.getUserInfo().getKey());
    }

    @Test
    public void signingInElsewhereAsksForThePasswordAgainAndOnlyTheTypedOneSignsIn() throws Exception {
        signIn("lijing", "123456");
        LoginReq req = new LoginReq();
        req.account = "lijing";
        // The password is md5-hashed twice and written with the same LoginReq and PacketWriter the
        // app uses. Sent over a raw socket to the server's TCP port, it makes the server see a
        // second device sign in as 1002.
        req.password = StringTools.md5(StringTools.md5("123456"));
        PacketWriter packet = new PacketWriter();
        req.write(packet);
        try (Socket otherPhone = new Socket("127.0.0.1", server.tcpPort())) {
            otherPhone.getOutputStream().write(packet.getBytes(), 0, packet.getLength());
            LoginAgainActivity again = (LoginAgainActivity) waitFor(LoginAgainActivity.class);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您已在别处登录", shadowOf(dialog).getMessage());
            assertEquals("lijing", text(again, R.id.et_account));
            // From here on, the server's cookie for 1002 belongs to the other connection, and the
            // failed retry below must leave it unchanged.
            String otherPhonesCookie = cookieOf(1002);
            type(again, R.id.et_password, "654321");
            click(again, R.id.btn_login);
            host.waitFor(() -> "登录失败,账号或密码错误".equals(toast()), WAIT);
            assertTrue(host.top() instanceof LoginAgainActivity);
            assertEquals("", UserManager.getUserInfo().getPassword()); // no automatic sign-in with the old one
            assertEquals(otherPhonesCookie, cookieOf(1002)); // the other phone stays signed in
            type(again, R.id.et_password, "123456");
            click(again, R.id.btn_login);
            waitFor(BossActivity.class);
        }
    }

    @Test
    public void aLostConnectionIsResumedWithTheCookie() throws Exception {
        signIn("lijing", "123456");
        String cookie = cookieOf(1002);
        // the phone's network drops: the app's own socket closes under it
        java.lang.reflect.Field field = app.getClass().getDeclaredField("messageService");
        field.setAccessible(true);
        MessageService service = (MessageService) field.get(app);
        field = MessageService.class.getDeclaredField("socket");
        field.setAccessible(true);
        ((Socket) field.get(service)).close();
        // after the reconnect (3842, same cookie) the server's pushes reach the app again
        host.waitFor(() -> {
            synchronized (server) {
                // The push is inside the polled lambda, so it is repeated until one push arrives
                // and the app counts exactly one unread single message.
                server.push(1002, new stubs.server.Reply(17153).i(2001).i(1002).i(77).i(1).b(0).s("在吗"));
            }
            return com.seldevex.care.module.chat.dao.SingleMessageDao.getInstance().getUnreadCount() == 1;
        }, WAIT);
        // An unchanged cookie shows that the old session was resumed rather than replaced.
        assertEquals(cookie, cookieOf(1002));
    }

    @Test
    public void aReconnectTheServerRefusesSignsInAgainWithTheStoredAccount() throws Exception {
        signIn("lijing", "123456");
        // the server restarts: the connection drops and the old cookie is unknown to it (1025 with status 1)
        server = stubs.host.LocalServer.restart();
        // Waits first for the app to sign in on the new server, then for the app's stored key to
        // match the new cookie.
        host.waitFor(() -> cookieOf(1002) != null, WAIT);
        host.waitFor(() -> cookieOf(1002).equals(UserManager.getUserInfo().getKey()), WAIT);
    }

    @Test
    public void theBootBroadcastStartsTheMessageService() {
        // Clearing the list first makes getNextStartedService return the service that the
        // broadcast starts.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.settle();
        assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
