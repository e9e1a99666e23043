/*
 * Runs the account and information screens through Robolectric against StubServer, which is
 * started before each test. It fills and submits the login and register forms, loads the about-us
 * and web page screens, and checks the home screen's start-up toasts and back handling. Screen
 * changes are read from the intents Robolectric records. Server replies are awaited through
 * StubServer.idleUntil.
 */
package com.quareto.sociax.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.login.ActivityRegister;
import com.quareto.sociax.t4.android.setting.ActivitySettingAboutUs;
import com.quareto.sociax.t4.android.weibo.NetActivity;
import com.shenyi.swwbo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, register, home, about us and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /** Fills the form and submits it; returns the screen. */
    private Activity submit(Class<? extends ActivityLogin> screen, String uname, String password) {
        // ActivityRegister is accepted too, since it extends ActivityLogin and uses the same form
        // ids here.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.et_uname)).setText(uname);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    private String nextScreen() {
        // Takes the application's next started intent; Robolectric gives out each one only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsServerMessage() throws Exception {
        Activity login = submit(ActivityLogin.class, "demo", "");
        // The empty-password toast is checked straight after the click, with no wait.
        assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        submit(ActivityLogin.class, "demo", "wrong");
        // A wrong password's message comes from the server reply, so it is awaited. No screen is
        // started after it.
        StubServer.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void registerMakesAnAccountThatCanLogIn() throws Exception {
        // nanoTime makes the name differ from earlier runs, so registration does not meet an
        // account made before.
        String uname = "u" + System.nanoTime();
        Activity register = submit(ActivityRegister.class, uname, "pw1234");
        assertEquals("注册", ((TextView) register.findViewById(R.id.title_center)).getText().toString());
        StubServer.idleUntil(register::isFinishing);
        assertEquals(ActivityHome.class.getName(), nextScreen());
        // Logging out and clearing the login cache makes the later login start empty. The uname
        // and oauth_token read afterwards were therefore written by that login.
        Quareto.loginOut();
        Quareto.getLoginCache().clear();

        Activity login = submit(ActivityLogin.class, uname, "pw1234");
        StubServer.idleUntil(login::isFinishing);
        assertEquals(ActivityHome.class.getName(), nextScreen());
        assertEquals(uname, Quareto.getLoginCache().get("uname"));
        assertNotNull(Quareto.getLoginCache().get("oauth_token"));
    }

    @Test
    public void aboutUsShowsServerText() throws Exception {
        Activity about = Robolectric.buildActivity(ActivitySettingAboutUs.class).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_center)).getText().toString());
        WebView webView = (WebView) about.findViewById(R.id.wv_about_us);
        // The page text is loaded as data once the server replies, so the test waits for
        // loadDataWithBaseURL.
        StubServer.idleUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("客服邮箱：service@example.com"));
    }

    @Test
    public void netActivityLoadsItsUrl() {
        String url = "http://127.0.0.1:8088/api/public/about";
        Activity net = Robolectric.buildActivity(NetActivity.class, new Intent().putExtra("url", url)).setup().get();
        // The url extra is loaded during setup, so no server wait is needed.
        assertEquals(url, shadowOf((WebView) net.findViewById(R.id.wv_net)).getLastLoadedUrl());
        net.findViewById(R.id.iv_back).performClick();
        assertTrue(net.isFinishing());
    }

    @Test
    public void homeAsksPermissionsAndDoubleBackExits() throws Exception {
        // A logged-in user is set up before home is built.
        StubServer.login("demo", "123456");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.tab_broadcast)).getCurrentTextColor());
        // Three toasts are shown during setup, and the last one is the camera permission refusal.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(home.getString(R.string.permission_camera_refused), ShadowToast.getTextOfLatestToast());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the double-click tip; the second press
        // finishes the screen.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(home.getString(R.string.tip_double_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
