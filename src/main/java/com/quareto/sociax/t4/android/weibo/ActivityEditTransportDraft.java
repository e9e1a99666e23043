/*
 * Reopens a forwarded-post draft. It reads type, content and feed id from the draft extra without
 * calling the parent's intent setup, prefills the text, and counts only a change in content as an
 * edit.
 */
package com.quareto.sociax.t4.android.weibo;

import android.content.Intent;

import com.quareto.sociax.t4.model.ModelDraft;

public class ActivityEditTransportDraft extends ActivityCreateTransportWeibo {

	@Override
	protected void initIntentData() {
		draft = (ModelDraft) getIntent().getSerializableExtra("draft");
		weiboType = draft.getType();
		content = draft.getContent();
		feedId = draft.getFeed_id();
	}

	@Override
	protected void initContent() {
		super.initContent();
		setInputContent(content);
	}

	@Override
	protected boolean isDraftChanged() {
		return !draft.getContent().equals(getInputContent());
	}

	@Override
	protected void prepareSendIntent(Intent data) {
		super.prepareSendIntent(data);
	}

}
