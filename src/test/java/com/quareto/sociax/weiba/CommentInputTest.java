/*
 * Drives the forum comment screen against a stub server, with each test logged in as demo. The
 * helpers build the screen's intent, type text and tap send; sendFromDetail also waits for the
 * screen to finish, hands RESULT_OK back to the post detail that started it and waits for the text
 * to show there. Further tests check that empty and overlong text is refused, that a failed or
 * unreachable send keeps the screen open, and how the face panel behaves.
 */
package com.quareto.sociax.weiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.t4.android.weiba.ActivityCommentInput;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.shenyi.swwbo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentInputTest {

    @Before
    public void setUp() throws Exception {
        // The stub server has to be running and the session logged in before any screen is opened
        // in a test.
        StubServer.start();
        StubServer.login("demo", "123456");
    }

    /** The comment screen's intent for a comment on that post. */
    private static Intent commentOn(int postId) {
        // The screen reads the kind of comment from "type" and the target post from "id".
        return new Intent(RuntimeEnvironment.getApplication(), ActivityCommentInput.class).putExtra("type", "post_comment").putExtra("id", postId);
    }

    /** Types the text into the comment screen and taps 发布. */
    private static ActivityCommentInput send(Intent intent, String text) {
        // setup takes the activity through its lifecycle, so its views exist before the text is
        // set.
        ActivityCommentInput input = Robolectric.buildActivity(ActivityCommentInput.class, intent).setup().get();
        ((EditText) input.findViewById(R.id.et_send_content)).setText(text);
        input.findViewById(R.id.title_right).performClick();
        return input;
    }

    /** Sends from the comment screen the detail started, hands its result back, waits for the text on the detail. */
    private static void sendFromDetail(ActivityPostDetail detail, String text, String shown) throws Exception {
        // The detail's own started-for-result intent is reused, so receiveResult below is matched
        // to that same request.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        ActivityCommentInput input = send(intent, text);
        // The comment screen finishes only after a send succeeds, which is checked through the
        // result code on the next line.
        StubServer.idleUntil(input::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // The result carries no data (null), so the detail's refresh depends on RESULT_OK alone.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
        // shown can differ from the typed text: a reply shows with a "回复@demo:" prefix.
        StubServer.idleUntil(() -> PostScreens.shows(detail, shown));
    }

    @Test
    public void sentCommentAppearsInTheDetail() throws Exception {
        ActivityPostDetail detail = PostScreens.openDetail(2);
        detail.findViewById(R.id.tv_post_comment).performClick();
        sendFromDetail(detail, "楼下二手市场不错", "楼下二手市场不错");
    }

    @Test
    public void tapOnCommentRepliesToItsAuthor() throws Exception {
        ActivityPostDetail detail = PostScreens.openDetail(1);
        ListView list = detail.findViewById(R.id.list_view);
        // Comments load after the title, so this waits until the list holds at least one row past
        // its headers; the first comment row's position equals the header count.
        StubServer.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        int first = list.getHeaderViewsCount();
        // Tapping the first comment turns the send into a reply to its author, which the expected
        // "回复@demo:谢谢" shows to be demo.
        list.performItemClick(null, first, first);
        sendFromDetail(detail, "谢谢", "回复@demo:谢谢");
    }

    @Test
    public void emptyAndOverlongTextAreRefused() {
        // Text made only of spaces counts as empty.
        ActivityCommentInput input = send(commentOn(1), "   ");
        assertEquals(input.getString(R.string.alert_no_content), ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_send_content)).setText(new String(new char[141]).replace('\0', '长'));
        input.findViewById(R.id.title_right).performClick();
        assertEquals(input.getString(R.string.out_of_content_length), ShadowToast.getTextOfLatestToast());
        // Neither refusal finishes the screen.
        assertFalse(input.isFinishing());
    }

    @Test
    public void commentOnUnknownPostFailsAndStays() throws Exception {
        // The stub server knows no post 999, so the send fails with the "评论失败" toast and the
        // screen stays open.
        ActivityCommentInput input = send(commentOn(999), "有人吗");
        StubServer.idleUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(input.isFinishing());
    }

    /** The server can't be reached: the sending dialog closes and the failure shows. */
    @Test
    public void unreachableServerClosesTheDialogAndTells() throws Exception {
        // The default selector is process-wide, so it is saved here and restored in the finally
        // block for later tests.
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI goes through an HTTP proxy at localhost port 1, which makes the server
                // unreachable without stopping the stub.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            ActivityCommentInput input = send(commentOn(1), "有人吗");
            // The sending dialog is showing straight after the tap, before the failure comes in.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            StubServer.idleUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure toast the same latest dialog has been closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(input.isFinishing());
        } finally {
            ProxySelector.setDefault(before);
        }
    }

    @Test
    public void facePanelTogglesAndInsertsAFace() {
        ActivityCommentInput input = Robolectric.buildActivity(ActivityCommentInput.class, commentOn(1)).setup().get();
        ViewGroup faces = input.findViewById(R.id.face_view);
        input.findViewById(R.id.img_face).performClick();
        assertEquals(View.VISIBLE, faces.getVisibility());
        // The first face in the panel inserts "[微笑]" at the caret of the empty field.
        faces.getChildAt(0).performClick();
        assertEquals("[微笑]", ((TextView) input.findViewById(R.id.et_send_content)).getText().toString());
        // "[微笑]" is 4 characters and 140 - 4 = 136 remain.
        assertEquals("136", ((TextView) input.findViewById(R.id.overWordCount)).getText().toString());
        // A second tap on the face button hides the panel again.
        input.findViewById(R.id.img_face).performClick();
        assertEquals(View.GONE, faces.getVisibility());
    }
}
