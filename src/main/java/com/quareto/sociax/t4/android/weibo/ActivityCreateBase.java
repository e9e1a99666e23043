/*
 * onCreate reads the intent through the subclass's initIntentData, then initContent wires the
 * views; onResume picks up a finished recording and redraws the media strip. Images live in the
 * static ImageSelection.selectedPaths, which is reset on each onCreate. A video and images exclude
 * each other: picking an image clears videoPath, and a new recording clears the images. send
 * always runs prepareDraft, back only when isDraftChanged, and a successful send removes the draft
 * from DraftStore. Subclasses shape the screen through hasTitle, isChannelSelectable and
 * isLocationEnabled, and may replace checkInput, fillSendModel and sendRequest.
 */
package com.quareto.sociax.t4.android.weibo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.quareto.sociax.android.weibo.MoreInfoActivity;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.img.ImageSelection;
import com.quareto.sociax.t4.android.shortvideo.RecordActivity;
import com.quareto.sociax.t4.android.storage.DraftStore;
import com.quareto.sociax.t4.android.video.ToastHelper;
import com.quareto.sociax.t4.model.ModelDraft;
import com.quareto.sociax.t4.model.ModelPost;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.unit.TopicHelper;
import com.shenyi.swwbo.R;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zycx.shortvideo.media.VideoInfo;
import com.zycx.shortvideo.recordcore.RecordManager;
import com.zycx.shortvideo.utils.BitmapFileUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.PhotoPagerActivity;

/**
 * The composer: the text (and a title for posts), the channel with its details line, the place, images or a
 * video, a topic. The title's right button checks the input and sends; back saves a changed draft to DraftStore.
 * weiboType: 23 text, 25 video, 26 images, 27 post (in the send result), 28 repost.
 */
public abstract class ActivityCreateBase extends QuaretoAbscractActivity {
    /**
     * Request codes let onActivityResult tell the picker, camera, photo pager and details screen
     * apart.
     */
    private static final int REQUEST_IMAGE = 1, REQUEST_CAMERA = 2, REQUEST_PHOTOS = 3, REQUEST_MORE_INFO = 4;
    /**
     * Indexed by channel. Broadcast (0) has no details, and details is only called for channels 1
     * to 3.
     */
    private static final String[] DETAIL_KEYS = {null, "supply", "inquiry", "job"};

    protected ModelDraft draft;
    /**
     * Stays as set unless isEditableType is true, in which case showMedia recomputes it from the
     * media.
     */
    protected int weiboType = 23;
    protected String content;
    protected String videoPath;
    protected String address;
    protected double latitude;
    protected double longitude;
    /**
     * When false, the media and topic tools are hidden and weiboType is never recomputed.
     */
    protected boolean isEditableType;
    /** A ModelWeibo (its type is the channel, 0 broadcast, 1 supply, 2 inquiry, 3 job) or a ModelPost. */
    protected Object sendModel;
    protected TextView displayView;
    private EditText titleInput;
    private EditText contentInput;
    private RadioGroup channelGroup;
    private LinearLayout mediaView;
    private String videoCover;
    private boolean isOriginal;
    /**
     * Set by startRecord and cleared on the next onResume, so only the return from the recorder
     * takes a video.
     */
    private boolean recording;
    /**
     * The recording already held before the recorder opened; onResume compares by identity to spot
     * a new one.
     */
    private VideoInfo videoBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before anything reads it, so images from an earlier composer do not carry over.
        ImageSelection.selectedPaths = new ArrayList<String>();
        // Runs before super.onCreate, so the fields it sets are ready before any setup and before
        // initContent reads content, address and sendModel.
        initIntentData();
        super.onCreate(savedInstanceState);
        initContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_weibo;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.composer_title);
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(this, getString(R.string.cancel), getString(R.string.composer_send));
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return v -> onBackPressed();
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return v -> send();
    }

    protected abstract void initIntentData();

    protected abstract boolean isDraftChanged();

    protected void initContent() {
        titleInput = (EditText) findViewById(R.id.et_create_title);
        contentInput = (EditText) findViewById(R.id.et_create_content);
        displayView = (TextView) findViewById(R.id.tv_create_display);
        channelGroup = (RadioGroup) findViewById(R.id.rg_create_channel);
        mediaView = (LinearLayout) findViewById(R.id.ll_create_media);
        titleInput.setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
        if (content != null) setInputContent(content);
        // Stays a ModelWeibo unless initIntentData supplied another model such as a ModelPost.
        if (sendModel == null) sendModel = new ModelWeibo();
        displayView.setOnClickListener(v -> openMoreInfo());
        channelGroup.setVisibility(isChannelSelectable() ? View.VISIBLE : View.GONE);
        channelGroup.setOnCheckedChangeListener((group, id) -> {
            // The channel is the checked button's position in the group, so button order must
            // match 0 broadcast to 3 job; e.g. the third button gives 2.
            int channel = group.indexOfChild(group.findViewById(id));
            ((ModelWeibo) sendModel).setType(String.valueOf(channel));
            // The details line is only offered for channels with details, 1 to 3.
            displayView.setVisibility(channel > 0 ? View.VISIBLE : View.GONE);
        });
        TextView location = (TextView) findViewById(R.id.tv_create_location);
        location.setText(address);
        // The place is shown only when the subclass enables it and an address is known.
        location.setVisibility(isLocationEnabled() && address != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_create_tools).setVisibility(isEditableType ? View.VISIBLE : View.GONE);
        // requestEach emits one Permission per requested permission to the listener.
        findViewById(R.id.tv_create_image).setOnClickListener(v -> new RxPermissions(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(PermissionResultListener.create(this)));
        findViewById(R.id.tv_create_camera).setOnClickListener(v -> new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA).subscribe(PermissionRequestListener.create(this)));
        // The dialog has a single record item, handled by RecordVideoClickListener.
        findViewById(R.id.tv_create_video).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.composer_record)}, new RecordVideoClickListener(this)).show());
        findViewById(R.id.tv_create_topic).setOnClickListener(v -> new TopicHelper(this, contentInput).insertTopicTips());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // RecordManager holds the last recorded video across screens.
        VideoInfo video = RecordManager.getInstance().getVideoInfo();
        // Only a recording that differs from the one held at startRecord is taken; a cancelled
        // recording or any other screen changes nothing.
        if (recording && video != null && video != videoBefore) {
            videoPath = video.getPath();
            videoCover = video.getCoverPath();
            // A new video replaces any chosen images.
            ImageSelection.selectedPaths.clear();
        }
        // Cleared on every resume, so later resumes cannot take the same video again.
        recording = false;
        // Re-checking the radio button fires the change listener, which reapplies the channel from
        // sendModel (possibly replaced in onActivityResult) and the details line's visibility;
        // e.g. type "2" checks the third child.
        if (sendModel instanceof ModelWeibo) channelGroup.check(channelGroup.getChildAt(channel()).getId());
        showMedia();
    }

    /** Thumbnails of the chosen images (a tap opens them in PhotoPagerActivity) or of the video. */
    private void showMedia() {
        // For example, a video gives 25, otherwise any images give 26, and nothing gives 23.
        if (isEditableType) weiboType = videoPath != null ? 25 : ImageSelection.selectedPaths.isEmpty() ? 23 : 26;
        mediaView.removeAllViews();
        List<String> paths = ImageSelection.selectedPaths;
        // A video shows one thumbnail: its cover, or the video file itself when there is no cover.
        if (videoPath != null) paths = Collections.singletonList(videoCover != null ? videoCover : videoPath);
        // The thumbnails are square, with the title height as their side.
        int size = getResources().getDimensionPixelSize(R.dimen.title_height);
        for (int i = 0; i < paths.size(); i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.addView(image, size, size);
            Glide.with(this).load(paths.get(i)).into(image);
            // A final copy of i for the click lambda.
            int item = i;
            // Only image thumbnails open the pager, which gets a copy of the list, the tapped
            // position and the original-quality flag, and returns the edited list as
            // REQUEST_PHOTOS.
            if (videoPath == null) image.setOnClickListener(v -> startActivityForResult(new Intent(this, PhotoPagerActivity.class)
                    .putExtra("photos", new ArrayList<String>(ImageSelection.selectedPaths))
                    .putExtra("current_item", item).putExtra("origin", isOriginal), REQUEST_PHOTOS));
        }
    }

    /** The display line opens the post details of the weibo's channel: 1 supply, 2 inquiry, 3 job. */
    private void openMoreInfo() {
        ModelWeibo weibo = (ModelWeibo) sendModel;
        // Channel 1 opens supply and 2 inquiry; anything else opens the position form. The line is
        // only visible for channels above 0.
        Intent intent = channel() == 1 ? MoreInfoActivity.createSupplyIntent(this, weibo)
                : channel() == 2 ? MoreInfoActivity.createInquiryIntent(this, weibo) : MoreInfoActivity.createPositionIntent(this, weibo);
        startActivityForResult(intent, REQUEST_MORE_INFO);
    }

    /** Opens the recorder; onResume takes the video it leaves in RecordManager. */
    void startRecord() {
        recording = true;
        // Remembers the current recording so onResume can tell whether the recorder left a new
        // one.
        videoBefore = RecordManager.getInstance().getVideoInfo();
        startActivity(new Intent(this, RecordActivity.class));
    }

    /** The answer to the image button's storage permission. */
    void onImagePermission(Permission permission) {
        if (permission.granted) {
            // Picks one image from the shared image store; its path is resolved in
            // onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_IMAGE);
        } else {
            ToastHelper.showToast(R.string.composer_storage_refused);
        }
    }

    /** The answer to the camera button's permission. */
    void onCameraPermission(Permission permission) {
        if (permission.granted) {
            // Without an output URI, the camera returns a small bitmap in the "data" extra.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            ToastHelper.showToast(R.string.composer_camera_refused);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) return;
        String path = null;
        if (requestCode == REQUEST_PHOTOS) {
            // The pager's list under "default_list" replaces the whole selection, including
            // removals.
            ImageSelection.selectedPaths = data.getStringArrayListExtra("default_list");
            isOriginal = data.getBooleanExtra("select_original", false);
        } else if (requestCode == REQUEST_IMAGE) {
            path = imagePath(data.getData());
        } else if (requestCode == REQUEST_MORE_INFO) {
            // The details screen returns the updated weibo, which replaces sendModel; onResume
            // then re-checks its channel.
            sendModel = data.getSerializableExtra("weibo");
            displayView.setText(((ModelWeibo) sendModel).getDisplay());
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera bitmap is saved to a time-stamped jpg, and that file becomes the image
            // path.
            path = BitmapFileUtils.saveBitmap(this, (Bitmap) data.getExtras().get("data"), "camera_" + System.currentTimeMillis() + ".jpg");
        }
        // A new image from the picker or camera drops any video.
        if (path != null) {
            videoPath = null;
            ImageSelection.selectedPaths.add(path);
        }
    }

    private String imagePath(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The file path comes from the DATA column; when there is no row, the URI's own path
            // is used instead.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        }
    }

    private int channel() {
        String type = ((ModelWeibo) sendModel).getType();
        // A null or empty type counts as broadcast, 0.
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    protected boolean hasTitle() {
        return false;
    }

    protected boolean isChannelSelectable() {
        return true;
    }

    protected boolean isLocationEnabled() {
        return true;
    }

    public String getInputTitle() {
        return titleInput.getText().toString();
    }

    public void setInputTitle(String title) {
        titleInput.setText(title);
    }

    public String getInputContent() {
        return contentInput.getText().toString();
    }

    public void setInputContent(String content) {
        contentInput.setText(content);
    }

    @Override
    public void onBackPressed() {
        if (isDraftChanged()) {
            prepareDraft();
            saveDraft();
        }
        // The draft is stored before the activity closes.
        super.onBackPressed();
    }

    /** Copies the composer into the draft (a new one when none was opened). */
    protected void prepareDraft() {
        // Editing an opened draft keeps its id, so DraftStore.save replaces the stored copy rather
        // than adding one.
        if (draft == null) draft = new ModelDraft();
        draft.setType(weiboType);
        draft.setContent(getInputContent());
        if (hasTitle()) draft.setTitle(getInputTitle());
        draft.setHasVideo(videoPath != null);
        draft.setVideoPath(videoPath);
        draft.setHasImage(!ImageSelection.selectedPaths.isEmpty());
        draft.setImageList(new ArrayList<String>(ImageSelection.selectedPaths));
        // The place is saved only with an address, with the coordinates as strings.
        if (address != null) {
            draft.setAddress(address);
            draft.setLatitude(String.valueOf(latitude));
            draft.setLongitude(String.valueOf(longitude));
        }
        if (sendModel instanceof ModelWeibo) {
            int channel = channel();
            draft.setChannel_id(channel);
            // For example, channel 3 stores {"job": {the job fields merged with the location
            // fields}}; broadcast stores null.
            draft.setExtra_str(channel > 0 ? details((ModelWeibo) sendModel, channel) : null);
        }
    }

    /** {"supply"|"inquiry"|"job": the channel's details with the place's fields}. */
    private static String details(ModelWeibo weibo, int channel) {
        Gson gson = new Gson();
        // Supply and inquiry (1 and 2) share the supply object.
        Object details = channel == 3 ? weibo.getJob() : weibo.getSupply();
        JsonObject json = details == null ? new JsonObject() : gson.toJsonTree(details).getAsJsonObject();
        if (weibo.getLocation() != null) {
            // The location fields are merged flat into the same object; JsonObject.add overwrites
            // a details field with the same key.
            for (Map.Entry<String, JsonElement> field : gson.toJsonTree(weibo.getLocation()).getAsJsonObject().entrySet())
                json.add(field.getKey(), field.getValue());
        }
        JsonObject extra = new JsonObject();
        // channel must be 1 to 3 here, because DETAIL_KEYS[0] is null.
        extra.add(DETAIL_KEYS[channel], json);
        return extra.toString();
    }

    protected void saveDraft() {
        DraftStore.save(this, draft);
    }

    protected boolean checkInput() {
        return true;
    }

    protected void fillSendModel() {
    }

    /** The send result: the composer type under "type". */
    protected void prepareSendIntent(Intent data) {
        data.putExtra("type", weiboType);
    }

    private void send() {
        // A subclass can veto sending.
        if (!checkInput()) return;
        // Brings the draft up to date, so the stored copy with its id can be removed after a
        // successful send.
        prepareDraft();
        Intent data = new Intent();
        prepareSendIntent(data);
        // Runs after the result intent is prepared and before the request, so sendRequest sees the
        // filled model.
        fillSendModel();
        sendRequest(new SendHandler(data));
    }

    /** Creates the post, or the weibo of the chosen channel with its details and the address shown; either with its images or video. */
    protected void sendRequest(AsyncHttpResponseHandler handler) {
        // A video goes alone; otherwise the images are comma-joined (e.g. "a.jpg,b.jpg"), and
        // nothing gives null.
        String attach = videoPath != null ? videoPath : ImageSelection.selectedPaths.isEmpty() ? null : TextUtils.join(",", ImageSelection.selectedPaths);
        if (sendModel instanceof ModelPost) {
            ModelPost post = (ModelPost) sendModel;
            // A post takes its title and content from the ModelPost itself, not from the inputs.
            new Api.PostApi().createPost(post.getWeiba_id(), post.getTitle(), post.getContent(), attach, handler);
            return;
        }
        ModelWeibo weibo = (ModelWeibo) sendModel;
        int channel = channel();
        Gson gson = new Gson();
        boolean located = isLocationEnabled() && address != null;
        // Supply JSON goes for channels 1 and 2, job JSON for 3, and location JSON for any channel
        // above 0. Address and coordinates are sent only when the place is enabled and known.
        new Api.BroadcastApi().createWeibo(channel, getInputContent(), attach, channel == 1 || channel == 2 ? gson.toJson(weibo.getSupply()) : null,
                channel == 3 ? gson.toJson(weibo.getJob()) : null, channel > 0 ? gson.toJson(weibo.getLocation()) : null,
                located ? address : null, located ? String.valueOf(latitude) : null, located ? String.valueOf(longitude) : null, handler);
    }

    /** Toasts the server's answer; a sent draft leaves the store and the composer closes. */
    private class SendHandler extends JsonHttpResponseHandler {
        private final Intent data;

        SendHandler(Intent data) {
            this.data = data;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            ToastHelper.showToast(response.optString("msg"));
            // Only status 1 counts as sent; any other status just shows the server's message and
            // keeps the composer open.
            if (response.optInt("status") != 1) return;
            // Removes the stored draft with the same id, if any.
            DraftStore.remove(ActivityCreateBase.this, draft);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // On failure the composer and the draft stay as they are.
            ToastHelper.showToast(R.string.composer_send_failed);
        }
    }
}
