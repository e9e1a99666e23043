/*
 * A repost composer of type 28 that hides the channel and place controls; its draft counts as
 * changed once the text is not empty. initIntentData reads the post id and the quote, and a draft
 * already present when initContent runs replaces that post id. Drafts carry feedId and postId, and
 * sending calls repost with both ids and the typed text instead of the base request, without
 * attachments.
 */
package com.quareto.sociax.t4.android.weibo;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quareto.sociax.api.Api;
import com.shenyi.swwbo.R;

/** The repost composer: the forum post ("post_id") to repost and its text ("content") under the input; a repost draft sets feedId, the weibo, or keeps the post id. */
public class ActivityCreateTransportWeibo extends ActivityCreateBase {
    /**
     * Not assigned in this class, so it is 0 unless a subclass sets it.
     */
    protected int feedId;
    private int postId;
    private String quote;

    @Override
    protected void initIntentData() {
        weiboType = 28;
        postId = getIntent().getIntExtra("post_id", 0);
        quote = getIntent().getStringExtra("content");
    }

    @Override
    public String getTitleText() {
        return getString(R.string.composer_repost_title);
    }

    @Override
    protected void initContent() {
        super.initContent();
        // When a draft is present, its post id wins over the one from the intent.
        if (draft != null) postId = draft.getPost_id();
        TextView quoteView = (TextView) findViewById(R.id.tv_create_quote);
        quoteView.setText(quote);
        // The quote line is hidden when no content was passed.
        quoteView.setVisibility(quote == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean isChannelSelectable() {
        return false;
    }

    @Override
    protected boolean isLocationEnabled() {
        return false;
    }

    @Override
    protected boolean isDraftChanged() {
        // Any typed text makes back save a draft; an empty input leaves the store untouched.
        return getInputContent().length() > 0;
    }

    @Override
    protected void prepareDraft() {
        super.prepareDraft();
        draft.setFeed_id(feedId);
        // Both ids are stored so a reopened draft can repost the same target.
        draft.setPost_id(postId);
    }

    @Override
    protected void sendRequest(AsyncHttpResponseHandler handler) {
        // Sends only the ids and the typed text; sendModel and any media are not used.
        new Api.BroadcastApi().repost(feedId, postId, getInputContent(), handler);
    }
}
