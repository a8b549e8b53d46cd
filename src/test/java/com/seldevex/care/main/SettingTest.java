/*
 * Exercises the settings section for user 1002: password change, profile edits, the input screen's
 * length limit and logout. Every test starts with openSettings, which signs in and taps the
 * settings entry. lijing() reads the server's own user record under the server lock, so results on
 * screen can be checked against what the server stored. Several tests finish all activities and
 * sign in or launch again to see which values survive.
 */
package com.seldevex.care.main;

import android.app.AlertDialog;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.activity.LoginAgainActivity;
import com.seldevex.care.common.utils.SharedPreferenceConstants;
import com.seldevex.care.module.setting.ChangePasswordActivity;
import com.seldevex.care.module.setting.ChangePersondataActivity;
import com.seldevex.care.module.setting.InputActivity;
import com.seldevex.care.module.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubs.device.Camera;
import stubs.server.Kindergarten.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestBase {

    private SettingActivity openSettings() {
        BossActivity boss = signIn("lijing", "123456");
        click(boss, R.id.entry_setting);
        return (SettingActivity) waitFor(SettingActivity.class);
    }

    private ChangePasswordActivity changePassword(String old, String password, String again) {
        // Works on whatever activity is on top, so it must only be called while
        // ChangePasswordActivity is showing.
        ChangePasswordActivity screen = (ChangePasswordActivity) host.top();
        type(screen, R.id.old_password, old);
        type(screen, R.id.new_password, password);
        type(screen, R.id.Repeat_new_password, again);
        click(screen, R.id.btn_change_password);
        return screen;
    }

    private User lijing() {
        synchronized (server) {
            // 1002 is the uid the signed-in account gets, as SignInTest also asserts.
            return server.state().users.get(1002);
        }
    }

    @Test
    public void changingThePasswordRefusesAWrongOldOneAndTheNewOneSignsIn() {
        click(openSettings(), R.id.layout_password);
        waitFor(ChangePasswordActivity.class);
        changePassword("111111", "abcdef", "abcdef");
        // The refusal is awaited, whereas the rule checks in
        // thePasswordRulesAreCheckedBeforeSending are asserted straight after the click.
        host.waitFor(() -> "修改失败, 旧密码无效!".equals(toast()), WAIT);
        changePassword("123456", "abcdef", "abcdef");
        host.waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Success is reported in a dialog, and confirm dismisses it before SettingActivity
            // returns.
            return dialog != null && "密码修改成功!".equals(shadowOf(dialog).getMessage());
        }, WAIT);
        confirm();
        waitFor(SettingActivity.class);
        // The new password is kept in the stored user info, and a fresh sign-in with it must
        // succeed.
        assertEquals("abcdef", UserManager.getUserInfo().getPassword());
        host.finishAll();
        signIn("lijing", "abcdef");
    }

    @Test
    public void thePasswordRulesAreCheckedBeforeSending() {
        click(openSettings(), R.id.layout_password);
        waitFor(ChangePasswordActivity.class);
        // Three local checks in order. A 3-character password is under the 6 minimum and shows a
        // toast. Reusing the old password shows a dialog. A mismatched repeat shows a toast.
        changePassword("123456", "abc", "abc");
        assertEquals("新密码长度不低于6位", toast());
        changePassword("123456", "123456", "123456");
        assertEquals("新旧密码不能相同", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        changePassword("123456", "abcdef", "abcdeg");
        assertEquals("两次密码不一致", toast());
    }

    @Test
    public void editingTheProfileSavesPhoneAndAvatarAndShowsThemAfterSigningInAgain() throws Exception {
        click(openSettings(), R.id.layout_profile);
        ChangePersondataActivity profile = (ChangePersondataActivity) waitFor(ChangePersondataActivity.class);
        // 13800000002 is the phone number the server holds at the start, so waiting for it ensures
        // the profile has loaded.
        host.waitFor(() -> "13800000002".equals(text(profile, R.id.phone)), WAIT);

        click(profile, R.id.layout_phonenumber);
        InputActivity input = (InputActivity) waitFor(InputActivity.class);
        assertEquals("手机", text(input, R.id.tv_center));
        type(input, R.id.et_input, "13912345678");
        // iv_right saves the input and returns to the profile screen.
        click(input, R.id.iv_right);
        waitFor(ChangePersondataActivity.class);
        assertEquals("13912345678", text(profile, R.id.phone));

        click(profile, R.id.imgbtn_change_logo);
        // Picks the first item of the photo dialog. Camera then answers the profile screen with
        // the given image file, and the two answers must come in the order 102 then 104.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Camera camera = new Camera(new File("stubs/data/files/avatar_parent.png"));
        assertEquals(102, camera.answer(profile));
        assertEquals(104, camera.answer(profile));
        // Saving sends the phone and logo together. The server record and the local user info must
        // then agree.
        click(profile, R.id.iv_right);
        waitFor(SettingActivity.class);
        assertEquals("修改成功", toast());
        assertEquals("13912345678", lijing().phone);
        // The uploaded logo's file name is assigned by the server, so only its prefix is checked.
        assertTrue(lijing().logo.startsWith("/uploads/"));
        assertEquals(lijing().logo, UserManager.getUserInfo().getLogo());

        // Reopening from scratch shows that the saved phone is loaded again rather than kept over
        // from the earlier screen.
        host.finishAll();
        click(openSettings(), R.id.layout_profile);
        ChangePersondataActivity again = (ChangePersondataActivity) waitFor(ChangePersondataActivity.class);
        host.waitFor(() -> "13912345678".equals(text(again, R.id.phone)), WAIT);
        assertEquals(lijing().logo, UserManager.getUserInfo().getLogo());
    }

    @Test
    public void theInputCutsTextPastItsLimitAndBackKeepsTheValue() {
        click(openSettings(), R.id.layout_profile);
        ChangePersondataActivity profile = (ChangePersondataActivity) waitFor(ChangePersondataActivity.class);
        host.waitFor(() -> "13800000002".equals(text(profile, R.id.phone)), WAIT);
        click(profile, R.id.layout_phonenumber);
        InputActivity input = (InputActivity) waitFor(InputActivity.class);
        // The counter shows current length over limit, and the 11-digit phone fills all 11.
        assertEquals("11 / 11", text(input, R.id.tv_text_count));
        type(input, R.id.et_input, "1391234567899");
        // Of the 13 digits typed, only the first 11 are kept.
        assertEquals("13912345678", text(input, R.id.et_input));
        // iv_left goes back without saving, so the profile keeps the old number.
        click(input, R.id.iv_left);
        waitFor(ChangePersondataActivity.class);
        assertEquals("13800000002", text(profile, R.id.phone));
    }

    @Test
    public void loggingOutEndsTheSessionAndShowsTheSignInScreen() {
        click(openSettings(), R.id.btn_logout);
        confirm();
        waitFor(LoginAgainActivity.class);
        // Logout blanks the stored password, and the server drops the session cookie.
        assertEquals("", UserManager.getUserInfo().getPassword());
        host.waitFor(() -> lijing().cookie == null, WAIT);
        assertNull(lijing().cookie);
        // the next launch asks the stored account for its password
        host.finishAll();
        SharedPreferenceConstants.setFristUse(false);
        host.launch();
        assertTrue(host.idle(3500) instanceof LoginAgainActivity);
    }
}
