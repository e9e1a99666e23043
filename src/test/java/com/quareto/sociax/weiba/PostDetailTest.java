/*
 * Opens post details from the stub server as demo and checks what they show and where their
 * buttons lead. The tests cover the title, text, comments and digg count, the diggers screen
 * opened from the count, and the repost composer reached through the share popup with the post's
 * id and text as extras.
 */
package com.quareto.sociax.weiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.t4.android.weiba.ActivityPostCommon;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.shenyi.swwbo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.login("demo", "123456");
    }

    @Test
    public void detailShowsTitleTextAndComments() throws Exception {
        ActivityPostDetail detail = PostScreens.openDetail(1);
        // Waits on one expected string, then checks the rest without waiting.
        StubServer.idleUntil(() -> PostScreens.shows(detail, "不错的地方"));
        assertTrue(PostScreens.shows(detail, "欢迎来到交流区"));
        assertTrue(PostScreens.shows(detail, "有什么供求经验都可以在这里分享。"));
        assertTrue(PostScreens.shows(detail, "支持一下"));
        // The digg count shows as the number followed by "人赞过".
        assertTrue(PostScreens.shows(detail, "2人赞过"));
    }

    @Test
    public void diggCountOpensTheDiggers() throws Exception {
        ActivityPostDetail detail = PostScreens.openDetail(1);
        detail.findViewById(R.id.tv_post_digg).performClick();
        // The diggers screen is started as a plain activity, not for a result.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityPostCommon.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so it gets the same extras the detail sent.
        ActivityPostCommon diggers = Robolectric.buildActivity(ActivityPostCommon.class, started).setup().get();
        // Both users come from the stub server's diggs of post 1.
        StubServer.idleUntil(() -> PostScreens.shows(diggers, "demo") && PostScreens.shows(diggers, "bob"));
    }

    @Test
    public void shareRepostOpensTheRepostComposer() throws Exception {
        ActivityPostDetail detail = PostScreens.openDetail(2);
        detail.findViewById(R.id.title_right).performClick();
        // The share popup is found through the application's shadow, as it is not a view in the
        // detail's window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_share_repost).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        // The composer is checked by class name string, so this test does not need to import that
        // class.
        assertEquals("com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo", started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("post_id", 0));
        // The repost carries post 2's id and text as the "post_id" and "content" extras.
        assertEquals("想买一台二手冰箱，哪里靠谱？", started.getStringExtra("content"));
    }
}
