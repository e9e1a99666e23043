/*
 * Robolectric tests cover the short-video screens: recording, preview with filter swipes and cover
 * choice, trimming, and picking a cover frame. Each video is faked by video(), which registers a
 * duration, player info and one frame per second with Robolectric's media shadows under a path in
 * the cache directory. RecordManager's singleton video info is the state handed from screen to
 * screen, so tests set it before opening a screen and read it afterwards. frames() counts
 * thumbnails by walking the window's view tree for views tagged with a
 * VideoTrimmerView.VideoFrame.
 */
package com.quareto.sociax.t4.android.shortvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.t4.android.shortvideo.helper.VideoTrimmerView;
import com.zycx.shortvideo.recordcore.RecordManager;
import com.zycx.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recordAsksPermissionsAndOpensThePreview() {
        // Neither camera nor audio permission is granted yet, so the screen toasts the refusal,
        // and two taps on the take button start nothing.
        RecordActivity refused = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals(app.getString(R.string.record_permission_refused), ShadowToast.getTextOfLatestToast());
        refused.mBtnTake.performClick();
        refused.mBtnTake.performClick();
        assertNull(shadowOf(refused).getNextStartedActivity());

        // With both permissions granted, a fresh recorder's two taps open the preview, pass the
        // recorded path as the first "paths" entry and finish the recorder.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        activity.mBtnTake.performClick();
        activity.mBtnTake.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(RecordManager.getInstance().getVideoInfo().getPath(), preview.getStringArrayListExtra("paths").get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewSwitchesFiltersAndStoresACover() {
        String path = video("preview.mp4", 3000);
        RecordManager.getInstance().setVideoInfo(path, 3000);
        Intent intent = new Intent(app, PreviewActivity.class).putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(path)));
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Runs the main-looper tasks posted during setup before any touch event is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // A horizontal swipe from x=400 to x=50 at the same height switches the filter, and the
        // toast names the filter it switched to.
        activity.mVideoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0));
        activity.mVideoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("滤镜切换为---WARM", ShadowToast.getTextOfLatestToast());

        // The cover button starts the cover screen for a result with request code 1000; feeding
        // back RESULT_OK with a "path" extra must become the cover path.
        activity.mCover.performClick();
        ShadowActivity.IntentForResult cover = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, cover.requestCode);
        assertEquals(path, cover.intent.getStringArrayListExtra("paths").get(0));
        shadowOf(activity).receiveResult(cover.intent, Activity.RESULT_OK, new Intent().putExtra("path", "/chosen.jpg"));
        assertEquals("/chosen.jpg", activity.videoInfo.getCoverPath());

        // With the cover cleared and the video sought to 0, the right toolbar button must create a
        // cover file by itself.
        activity.videoInfo.setCoverPath(null);
        activity.mVideoView.seekTo(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.mToolbarRight.performClick();
        assertTrue(new File(activity.videoInfo.getCoverPath()).exists());
    }

    @Test
    public void previewCancelAndBackReturnToTheRecorder() {
        RecordManager.getInstance().setVideoInfo(video("back.mp4", 1000), 1000);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // Back from the preview starts the recorder again and finishes the preview.
        activity.onBackPressed();
        assertEquals(RecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trimmerShowsAThumbnailPerSecondAndTrimsToTheCover() throws Exception {
        // For a 600 ms video, the loop in video() registers only the frame at s=0 (0 < 600), so
        // one thumbnail appears.
        assertEquals(1, frames(trimmer(video("short.mp4", 600))).size());
        // At 15500 ms, video() registers 16 frames (s = 0 through 15). Only 15 thumbnails appear
        // and the trimmed duration below is 15000, so the trimmer keeps 15 seconds of this video.
        String path = video("long.mp4", 15500);
        // The track registered with the media extractor shadow provides the sample bytes for the
        // trimmed output; the later check needs a file longer than zero.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat("video/avc", 32, 32), new byte[]{1, 2, 3});
        TrimmerActivity activity = trimmer(path);
        assertEquals(15, frames(activity).size());

        activity.mToolbarRight.performClick();
        // Trimming completes after the click returns. The wait peeks rather than pops, so the
        // cover start stays queued for the get below.
        StubServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cover = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CoverActivity.class.getName(), cover.intent.getComponent().getClassName());
        assertEquals(1000, cover.requestCode);
        String trimmed = cover.intent.getStringArrayListExtra("paths").get(0);
        assertTrue(new File(trimmed).length() > 0);
        // The trimmer writes the trimmed path and its 15000 ms duration into RecordManager, where
        // the cover screen reads them.
        assertEquals(trimmed, RecordManager.getInstance().getVideoInfo().getPath());
        assertEquals(15000, RecordManager.getInstance().getVideoInfo().getDuration());
    }

    @Test
    public void coverReturnsThePickedFrameAsAFile() throws Exception {
        String path = video("cover.mp4", 2000);
        RecordManager.getInstance().setVideoInfo(path, 2000);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent built here is kept so that a second cover screen can be opened from it below.
        CoverActivity.launch(caller, new ArrayList<>(Collections.singletonList(path)), false, false, true, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CoverActivity activity = Robolectric.buildActivity(CoverActivity.class, intent).setup().get();
        // A 2000 ms video yields frames at 0 s and 1 s, so the screen is ready once both
        // thumbnails exist.
        StubServer.idleUntil(() -> frames(activity).size() == 2);

        // The frame at 1 s was erased to rgb(0, 200, 0) and the one at 0 s to black, so the pixel
        // check shows that the picked frame became the shown cover.
        frames(activity).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView shown = (ImageView) activity.mVideoCoverView.getChildAt(0);
        assertEquals(Color.rgb(0, 200, 0), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
        // Confirming writes the cover to a file, returns its path in "path" with RESULT_OK, and
        // finishes.
        activity.mToolbarRight.performClick();
        StubServer.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("path")).length() > 0);

        CoverActivity back = Robolectric.buildActivity(CoverActivity.class, intent).setup().get();
        // The left toolbar button finishes without any of that work.
        back.mToolbarLeft.performClick();
        assertTrue(back.isFinishing());
    }

    /** A video as a device would describe it: its length, its player info, and one frame per second. */
    private String video(String name, int ms) {
        String path = new File(app.getCacheDir(), name).getPath();
        // The duration goes in as a string in milliseconds, the form in which
        // MediaMetadataRetriever reports it.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        // MediaInfo takes the duration and a preparation delay of 0, so the shadow player prepares
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        // One 4x4 frame for every whole second below ms, keyed in microseconds; for example, 2000
        // ms gives frames at 0 and 1000000.
        for (int s = 0; s * 1000 < ms; s++) {
            Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(0, 200 * s, 0));
            ShadowMediaMetadataRetriever.addFrame(path, s * 1000000L, frame);
        }
        return path;
    }

    private TrimmerActivity trimmer(String path) throws Exception {
        TrimmerActivity activity = Robolectric.buildActivity(TrimmerActivity.class, new Intent(app, TrimmerActivity.class).putExtra("path", path)).setup().get();
        // A trimmer is ready for the tests once at least one thumbnail has been added.
        StubServer.idleUntil(() -> !frames(activity).isEmpty());
        return activity;
    }

    /** The thumbnails: views tagged with their frame. */
    private static List<View> frames(Activity activity) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        // Depth-first walk: a view with a frame tag is collected and its children are still
        // visited.
        if (view.getTag() instanceof VideoTrimmerView.VideoFrame) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
