/*
 * Robolectric tests open the weibo, post and repost composers on a ModelDraft against StubServer,
 * logged in as demo. A draft reaches the composer through the "draft" extra of open. send presses
 * the title's right button and waits for finishing with RESULT_OK, while back presses back and
 * reads what DraftStore then holds. What was sent is checked on the server: myFeed reads demo's
 * weibos newest first, and posts are read through post/detail. The "type" extra of the result
 * reports what was sent; a type 23 draft comes back as 23, while a post draft of type 26 comes
 * back as 27.
 */
package com.quareto.sociax.t4.android.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.android.weibo.MoreInfoActivity;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.shortvideo.RecordActivity;
import com.quareto.sociax.t4.android.storage.DraftStore;
import com.quareto.sociax.t4.model.ModelDraft;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.shenyi.swwbo.R;
import com.zycx.shortvideo.recordcore.RecordManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** The composer opened on a weibo, post or repost draft: what it shows, what it sends, what back keeps. */
@RunWith(RobolectricTestRunner.class)
public class ComposerTest {

    @Before
    public void logIn() throws Exception {
        // Every test is logged in, which gives myFeed its token, and the sent items belong to
        // demo.
        StubServer.start();
        StubServer.login("demo", "123456");
    }

    /**
     * Only the type and the content are set; every other draft field keeps its default.
     */
    static ModelDraft draft(int type, String content) {
        ModelDraft draft = new ModelDraft();
        draft.setType(type);
        draft.setContent(content);
        return draft;
    }

    static <T extends ActivityCreateBase> ActivityController<T> open(Class<T> screen, ModelDraft draft) {
        // setup takes the composer through create, start and resume, so it has read the draft and
        // filled its views before any check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("draft", draft);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Sends from the title's right button and waits until the composer closes with RESULT_OK. */
    static Intent send(Activity composer) throws Exception {
        // Pressing send is not enough to finish, because the server call completes later; waiting
        // on isFinishing covers that.
        composer.findViewById(R.id.title_right).performClick();
        StubServer.idleUntil(composer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(composer).getResultCode());
        return shadowOf(composer).getResultIntent();
    }

    /** Presses back; the drafts the store then holds. */
    static List<ModelDraft> back(Activity composer) {
        // Back decides whether the composer saves the draft; the tests below show when it does.
        composer.onBackPressed();
        return DraftStore.list(composer);
    }

    /** My weibos, newest first, as the server keeps them. */
    static JSONArray myFeed() throws Exception {
        // The URL is built from the server_url resource plus the login token, and the "\\A"
        // delimiter makes Scanner return the whole response body as one token.
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "api/weibo/mine?oauth_token=" + Quareto.getLoginCache().get("oauth_token");
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONArray(in.next());
        }
    }

    @Test
    public void displayLineOpensTheChannelsDetailsAndTakesTheResult() throws Exception {
        ModelDraft draft = draft(23, "求购苹果");
        draft.setChannel_id(2);
        ActivityEditWeiboDraft composer = open(ActivityEditWeiboDraft.class, draft).get();
        // The display line opens MoreInfoActivity with the draft's channel id 2 as the int "type"
        // and the weibo as "weibo".
        composer.findViewById(R.id.tv_create_display).performClick();
        Intent opened = shadowOf(composer).getNextStartedActivity();
        assertEquals(MoreInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("type", 0));
        ModelWeibo edited = (ModelWeibo) opened.getSerializableExtra("weibo");
        edited.setLocation(new ModelWeibo.Location(new JSONObject("{\"zone\":\"浙江省\",\"city\":\"杭州市\"}")));
        // The weibo returned in the result replaces the display text, so the new location's city
        // now appears there.
        shadowOf(composer).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("weibo", edited));
        assertEquals(edited.getDisplay(), text(composer, R.id.tv_create_display));
        assertTrue(text(composer, R.id.tv_create_display).contains("杭州市"));
    }

    @Test
    public void weiboDraftShowsItsJobAndSendsToMyFeed() throws Exception {
        ModelDraft draft = draft(23, "招聘仓库管理员");
        draft.setChannel_id(3);
        // The job fields in extra_str make up the display line: position, salary, then zone and
        // city joined, for example "仓库管理员 · 5000-8000 · 广东省深圳市".
        draft.setExtra_str("{\"job\":{\"position\":\"仓库管理员\",\"salary\":\"5000-8000\",\"zone\":\"广东省\",\"city\":\"深圳市\"}}");
        draft.setAddress("深圳市南山区");
        draft.setLatitude("22.53");
        draft.setLongitude("113.93");
        ActivityEditWeiboDraft composer = open(ActivityEditWeiboDraft.class, draft).get();
        assertEquals("深圳市南山区", text(composer, R.id.tv_create_location));
        assertEquals("招聘仓库管理员", text(composer, R.id.et_create_content));
        assertEquals("仓库管理员 · 5000-8000 · 广东省深圳市", text(composer, R.id.tv_create_display));
        assertTrue(composer.findViewById(R.id.tv_create_display).isShown());
        RadioGroup channels = composer.findViewById(R.id.rg_create_channel);
        // Channel id 3 checks the radio button at index 3, so the index in the group equals the
        // channel id.
        assertEquals(3, channels.indexOfChild(channels.findViewById(channels.getCheckedRadioButtonId())));
        type(composer, R.id.et_create_content, "招聘仓库管理员两名");
        assertEquals(23, send(composer).getIntExtra("type", 0));
        JSONObject sent = myFeed().getJSONObject(0);
        assertEquals("招聘仓库管理员两名", sent.getString("content"));
        // On the server, the channel is stored as "type", the job and location come from the
        // draft's extra, and the latitude and longitude strings arrive as numbers.
        assertEquals(3, sent.getInt("type"));
        assertEquals("仓库管理员", sent.getJSONObject("job").getString("position"));
        assertEquals("深圳市", sent.getJSONObject("location").getString("city"));
        assertEquals("深圳市南山区", sent.getString("address"));
        assertEquals(22.53, sent.getDouble("latitude"), 1e-9);
        assertEquals(113.93, sent.getDouble("longitude"), 1e-9);
    }

    @Test
    public void postDraftWithoutTitleIsNotSentAndWithOneIsSentWithItsPictures() throws Exception {
        ModelDraft draft = draft(26, "有没有靠谱的物流推荐");
        draft.setTitle("");
        draft.setFeed_id(2);
        draft.setHasImage(true);
        draft.setImageList(new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        ActivityEditPostDraft composer = open(ActivityEditPostDraft.class, draft).get();
        // An empty title blocks sending: a toast appears and the composer stays open.
        composer.findViewById(R.id.title_right).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(composer.isFinishing());
        type(composer, R.id.et_create_title, "求推荐物流");
        assertEquals(27, send(composer).getIntExtra("type", 0));
        // The newest post: the last id post/detail answers without an error status.
        JSONObject post = null;
        // Post ids are scanned upward from 1 until post/detail answers with a "status", so the
        // last answer without one is the newest post; this relies on ids having no gaps.
        for (int id = 1; ; id++) {
            JSONObject next = Api.request(false, "post/detail", "post_id", id);
            if (next.has("status")) break;
            post = next;
        }
        assertEquals("求推荐物流", post.getString("title"));
        // The server keeps only the file names of the attached pictures, without the /sdcard/
        // directory.
        assertEquals("[\"a.jpg\",\"b.jpg\"]", post.getJSONArray("attach").toString());
    }

    @Test
    public void repostDraftRepostsItsFeedAndPostShareRepostsThePost() throws Exception {
        ModelDraft draft = draft(28, "转发看看");
        draft.setFeed_id(1);
        ActivityEditTransportDraft composer = open(ActivityEditTransportDraft.class, draft).get();
        assertEquals("转发看看", text(composer, R.id.et_create_content));
        send(composer);
        JSONObject sent = myFeed().getJSONObject(0);
        assertEquals("转发看看", sent.getString("content"));
        // A repost draft reposts the weibo whose feed_id the draft holds.
        assertEquals(1, sent.getJSONObject("repost").getInt("feed_id"));

        // Sharing a post passes its id as "post_id" and its text as "content", which is shown as
        // the quote.
        Intent share = new Intent(composer, ActivityCreateTransportWeibo.class).putExtra("post_id", 2).putExtra("content", "想买一台二手冰箱");
        ActivityCreateTransportWeibo repost = Robolectric.buildActivity(ActivityCreateTransportWeibo.class, share).setup().get();
        assertEquals("想买一台二手冰箱", text(repost, R.id.tv_create_quote));
        type(repost, R.id.et_create_content, "帮顶");
        send(repost);
        assertEquals(2, myFeed().getJSONObject(0).getJSONObject("repost").getInt("post_id"));

        // Kept as a draft, reopened and sent, it reposts the same post.
        repost = Robolectric.buildActivity(ActivityCreateTransportWeibo.class, share).setup().get();
        type(repost, R.id.et_create_content, "晚点再转");
        // Back on the changed repost keeps a draft. Reopened in the repost-draft composer and
        // sent, it still points at post 2.
        send(open(ActivityEditTransportDraft.class, back(repost).get(0)).get());
        assertEquals("晚点再转", myFeed().getJSONObject(0).getString("content"));
        assertEquals(2, myFeed().getJSONObject(0).getJSONObject("repost").getInt("post_id"));
    }

    @Test
    public void refusedCameraPermissionToasts() {
        // No camera permission is granted in this test, so the camera tap only toasts and starts
        // nothing.
        ActivityEditWeiboDraft composer = open(ActivityEditWeiboDraft.class, draft(23, "")).get();
        composer.findViewById(R.id.tv_create_camera).performClick();
        assertEquals("没有使用相机的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(composer).getNextStartedActivity());
    }

    @Test
    public void backKeepsOnlyChangedTextDrafts() {
        // An unchanged text is not kept, and neither is one cleared to empty; only a changed text
        // is stored.
        assertTrue(back(open(ActivityEditWeiboDraft.class, draft(23, "早上好")).get()).isEmpty());
        ActivityEditWeiboDraft cleared = open(ActivityEditWeiboDraft.class, draft(23, "早上好")).get();
        type(cleared, R.id.et_create_content, "");
        assertTrue(back(cleared).isEmpty());
        ActivityEditWeiboDraft edited = open(ActivityEditWeiboDraft.class, draft(23, "早上好")).get();
        type(edited, R.id.et_create_content, "晚上好");
        assertEquals("晚上好", back(edited).get(0).getContent());

    }

    @Test
    public void backKeepsChangedPostTitleAndRepostText() {
        ModelDraft post = draft(23, "正文");
        post.setTitle("旧标题");
        ActivityEditPostDraft retitled = open(ActivityEditPostDraft.class, post).get();
        type(retitled, R.id.et_create_title, "新标题");
        ModelDraft kept = back(retitled).get(0);
        assertEquals("新标题", kept.getTitle());
        // The kept post draft keeps type 23 from the draft it was opened with.
        assertEquals(23, kept.getType());
        assertEquals(1, back(open(ActivityEditTransportDraft.class, draft(28, "转发")).get()).size());
        ActivityEditTransportDraft repost = open(ActivityEditTransportDraft.class, draft(28, "转发")).get();
        type(repost, R.id.et_create_content, "转发一下");
        assertEquals("转发一下", back(repost).get(0).getContent());
    }

    @Test
    public void backKeepsChangedImagesAndVideos() {
        ModelDraft images = draft(26, "两张图");
        images.setHasImage(true);
        images.setImageList(new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        ActivityEditWeiboDraft composer = open(ActivityEditWeiboDraft.class, images).get();
        // Each image becomes one child of the media row; tapping the second opens the photo pager
        // with every path and current_item 1.
        ViewGroup media = composer.findViewById(R.id.ll_create_media);
        assertEquals(2, media.getChildCount());
        media.getChildAt(1).performClick();
        Intent pager = shadowOf(composer).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), pager.getStringArrayListExtra("photos"));
        assertEquals(1, pager.getIntExtra("current_item", -1));
        // The pager's "default_list" replaces the composer's images, so dropping b.jpg there
        // leaves only a.jpg in the kept draft.
        shadowOf(composer).receiveResult(pager, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("default_list", new ArrayList<>(Arrays.asList("/sdcard/a.jpg"))));
        assertEquals(Arrays.asList("/sdcard/a.jpg"), back(composer).get(0).getImageList());

        // Recording a video is only offered once both permissions are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ModelDraft video = draft(25, "视频");
        video.setHasVideo(true);
        video.setVideoPath("/sdcard/old.mp4");
        // A video draft is kept on back even when nothing in it changed.
        assertEquals(1, back(open(ActivityEditWeiboDraft.class, video).get()).size());
        // Both an existing video draft and a plain text draft must end up as type 25 with the
        // newly recorded path.
        ModelDraft[] recorded = {video, draft(23, "文字")};
        for (ModelDraft draft : recorded) {
            ActivityController<ActivityEditWeiboDraft> controller = open(ActivityEditWeiboDraft.class, draft);
            controller.get().findViewById(R.id.tv_create_video).performClick();
            // The first item of the video dialog opens the recorder.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            assertEquals(RecordActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
            String path = "/sdcard/" + draft.getContent() + ".mp4";
            // The recorded path is built from the draft's content, which keeps the two loop rounds
            // apart, for example "/sdcard/视频.mp4".
            RecordManager.getInstance().setVideoInfo(path, 3000);
            // The composer reads RecordManager's video only when it resumes, so pause() and
            // resume() must come before back, or the new path would be missed.
            ModelDraft kept = back(controller.pause().resume().get()).get(0);
            assertEquals(path, kept.getVideoPath());
            assertEquals(25, kept.getType());
        }
    }
}
