/*
 * Robolectric tests drive the launch activity through each of its paths. On a first run, a consent
 * popup appears; agreeing stores the "sp_protrol" flag and shows the guide pages, and from there
 * login leads to the home screen. A stored flag together with a login skips the popup, a
 * "login_out" extra clears the login cache, and disagreeing twice exits the process. Every test
 * starts StubServer first, and launch then waits until one of the possible outcomes has appeared.
 * Started activities are taken one at a time from the application's shadow queue through next().
 */
package com.quareto.sociax.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoActivity;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.setting.UserRuleActivity;
import com.quareto.sociax.thinksnsbase.utils.SharePreferenceUtils;
import com.shenyi.swwbo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.security.Permission;

/** The launch screen: start animation, consent popup, agreements, guide, login, home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Set by launch for the current test; popupText, the guide-page lookups and the finishing
     * checks all read it.
     */
    private QuaretoActivity activity;

    @Before
    public void startServer() throws Exception {
        // Runs before every test so that the login and the other server calls made by these flows
        // get answers.
        StubServer.start();
    }

    /** Starts the app as the launcher does and lets the start animation end. */
    private void launch(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(QuaretoActivity.class, intent).setup().get();
        // Waits for whichever outcome the launch leads to: the consent popup on a first run, the
        // guide pages, or finishing when it forwards to home. Without this wait the assertions
        // would run while the start animation is still pending.
        StubServer.idleUntil(() -> popup() != null || activity.findViewById(R.id.guidePages) != null || activity.isFinishing());
    }

    private PopupWindow popup() {
        // Robolectric tracks the latest popup per application, so a re-shown popup replaces the
        // earlier one here; the result is null when no popup was shown at all.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private TextView popupText(int id) {
        return (TextView) popup().getContentView().findViewById(id);
    }

    private Intent next() {
        // Each call consumes one entry from the application's started-activity queue, so reading
        // the same start twice gives null the second time.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchConsentAgreeGuideLoginHome() throws Exception {
        launch(new Intent());
        assertTrue(popup().isShowing());
        // The right-hand button is the agree choice: it closes the popup, stores the consent flag
        // and leads to the guide pages checked below.
        popupText(R.id.ppw_center_item_right).performClick();
        StubServer.idleUntil(() -> activity.findViewById(R.id.guidePages) != null);
        assertFalse(popup().isShowing());
        assertTrue(SharePreferenceUtils.getBoolean(activity, "sp_protrol"));

        activity.findViewById(R.id.tv_login).performClick();
        StubServer.idleUntil(() -> true);
        // Robolectric only records the start of the login screen, so the test builds ActivityLogin
        // itself from the recorded intent.
        Activity login = Robolectric.buildActivity(ActivityLogin.class, next()).setup().get();
        ((EditText) login.findViewById(R.id.et_uname)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_submit).performClick();
        // The login screen finishes once the server accepts these credentials, and the next
        // started intent must then be the home screen.
        StubServer.idleUntil(login::isFinishing);
        assertEquals(ActivityHome.class.getName(), next().getComponent().getClassName());
        assertEquals("demo", Quareto.getLoginCache().get("uname"));
    }

    @Test
    public void secondLaunchSkipsPopupAndGoesHomeWithType() throws Exception {
        // Marks consent as already given, so no popup appears; together with the stored login, the
        // launcher forwards straight to home and finishes.
        SharePreferenceUtils.saveBoolean(RuntimeEnvironment.getApplication(), "sp_protrol", true);
        StubServer.login("demo", "123456");
        // The "type" extra, here "2", must reach the home intent unchanged.
        launch(new Intent().putExtra("type", "2"));
        assertNull(popup());
        assertTrue(activity.isFinishing());
        Intent home = next();
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("type"));
    }

    @Test
    public void loginOutExtraLogsOutAndShowsGuide() throws Exception {
        SharePreferenceUtils.saveBoolean(RuntimeEnvironment.getApplication(), "sp_protrol", true);
        StubServer.login("demo", "123456");
        // Even with consent and a login, the "login_out" extra makes the launcher empty the login
        // cache and stay on the guide pages instead of finishing.
        launch(new Intent().putExtra("login_out", true));
        assertNotNull(activity.findViewById(R.id.guidePages));
        assertTrue(Quareto.getLoginCache().isEmpty());
        activity.findViewById(R.id.tv_register).performClick();
        StubServer.idleUntil(() -> true);
        assertEquals("com.quareto.sociax.t4.android.login.ActivityRegister", next().getComponent().getClassName());
    }

    @Test
    public void disagreeTwiceExits() throws Exception {
        launch(new Intent());
        // The first disagree click does not close the popup. It shows the popup again with the
        // protocol tip as its title and a left button that reads as disagree-and-exit.
        popupText(R.id.ppw_center_item_left).performClick();
        assertTrue(popup().isShowing());
        assertEquals(activity.getString(R.string.protrol_title_tip), popupText(R.id.ppw_center_titl).getText().toString());
        assertEquals(activity.getString(R.string.disagree_and_out), popupText(R.id.ppw_center_item_left).getText().toString());
        // A temporary security manager turns the process exit into an exception. checkPermission
        // allows everything so the test keeps running, and checkExit throws with the status, so
        // exit(0) arrives as "exit 0". The previous manager is restored in finally so that later
        // tests can exit and check permissions normally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            popupText(R.id.ppw_center_item_left).performClick();
            // Reached only when the second click returns without the app asking to exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Because the exit call interrupts the click, this shows that the popup was dismissed
        // before the exit was requested.
        assertFalse(popup().isShowing());
    }

    @Test
    public void agreementLinksShowTheirTexts() throws Exception {
        launch(new Intent());
        TextView attention = popupText(R.id.ppw_center_attention);
        // The consent text carries exactly two clickable spans: the first opens the user agreement
        // and the second opens the privacy policy.
        ClickableSpan[] links = ((Spanned) attention.getText()).getSpans(0, attention.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(attention);
        UserRuleActivity user = Robolectric.buildActivity(UserRuleActivity.class, next()).setup().get();
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.weibo_title_name)).getText().toString());
        View markdown = user.findViewById(R.id.mark_user_rule);
        assertEquals(View.VISIBLE, markdown.getVisibility());
        // The user agreement is rendered as HTML in a WebView and read back through ShadowWebView,
        // while the privacy policy below is plain text in a scroll view.
        assertTrue(((ShadowWebView) shadowOf(markdown)).getLastLoadDataWithBaseURL().data.contains("<h1>用户协议</h1>"));

        links[1].onClick(attention);
        UserRuleActivity privacy = Robolectric.buildActivity(UserRuleActivity.class, next()).setup().get();
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.weibo_title_name)).getText().toString());
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.scroll_view).getVisibility());
        assertTrue(((TextView) privacy.findViewById(R.id.tv_content)).getText().toString().startsWith("隐私政策\n"));
        // The title bar's back view finishes the rule screen.
        privacy.findViewById(R.id.newsfeed_flip).performClick();
        assertTrue(privacy.isFinishing());
    }
}
