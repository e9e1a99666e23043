/*
 * Reopens a saved post draft that carries a title and a category id, reusing the
 * ActivityEditWeiboDraft flow. Channel and location choices are turned off and a title field is
 * shown. While preparing and sending, the type is switched to 27. Filling the model and saving set
 * it back to the draft's original type. The input is accepted only when title, content and a
 * non-zero category id are all present.
 */
package com.quareto.sociax.t4.android.weibo;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.quareto.sociax.t4.model.ModelPost;

public class ActivityEditPostDraft extends ActivityEditWeiboDraft {

    private String title;
    private int feedId;

    @Override
    protected void initIntentData() {
        super.initIntentData();
        title = draft.getTitle();
        // The category id is read once here and is reused by checkInput, fillSendModel and the
        // sent model.
        feedId = draft.getFeed_id();
        draft.setType(weiboType);
    }

    @Override
    protected boolean isChannelSelectable() {
        return false;
    }

    @Override
    protected void initContent() {
        // Assigned before super.initContent runs, so the inherited setup works on this ModelPost.
        sendModel = new ModelPost();
        super.initContent();
        if (!TextUtils.isEmpty(title))
            setInputTitle(title);
    }

    @Override
    protected boolean isLocationEnabled() {
        return false;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void prepareDraft() {
        super.prepareDraft();
        draft.setType(27);
    }

    @Override
    protected void prepareSendIntent(Intent data) {
        // Set before the parent builds the send intent, so the intent carries type 27.
        weiboType = 27;
        super.prepareSendIntent(data);
    }

    @Override
    protected void fillSendModel() {
        ((ModelPost) sendModel).setTitle(getInputTitle());
        ((ModelPost) sendModel).setContent(getInputContent());
        ((ModelPost) sendModel).setWeiba_id(feedId);

        // Restores the draft's original type after the fields are copied, and writes the category
        // and type back into the draft.
        weiboType = draftType;
        draft.setFeed_id(feedId);
        draft.setType(weiboType);
    }

    @Override
    protected boolean checkInput() {
        boolean valid = false;
        if (TextUtils.isEmpty(getInputTitle())) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(getInputContent())) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else if (feedId == 0) {
            Toast.makeText(this, "未知微吧分类", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected boolean isDraftChanged() {
        // A changed title alone marks the draft as changed. Otherwise the inherited content,
        // image, video and location checks decide.
        return !draft.getTitle().equals(getInputTitle()) ? true : super.isDraftChanged();
    }

    @Override
    protected void saveDraft() {
        // Stores the original type rather than the 27 set in prepareDraft.
        draft.setType(draftType);
        super.saveDraft();
    }
}
