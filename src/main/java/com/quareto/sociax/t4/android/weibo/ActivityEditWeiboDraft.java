/*
 * Loads a serialized ModelDraft from the draft extra back into the create screen. It restores
 * text, channel, video or images, location and the job, supply or inquiry JSON. The stored type is
 * kept in draftType. weiboType becomes 25 when the draft has a video and 26 when it has images.
 * isDraftChanged compares the current input against the draft, case by case on weiboType.
 */
package com.quareto.sociax.t4.android.weibo;

import android.content.Intent;

import com.quareto.sociax.t4.android.img.ImageSelection;
import com.quareto.sociax.t4.model.ModelDraft;
import com.quareto.sociax.t4.model.ModelWeibo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 重新编辑草稿
 *
 */
public class ActivityEditWeiboDraft extends ActivityCreateBase
{
	/**
	 * Holds the type as stored in the draft, while weiboType may be replaced by 25 or 26 below.
	 */
	protected int draftType = 23;
	private ArrayList<String> imageList;
	private int channelId=0;
	@Override
	protected void initIntentData() {
		draft = (ModelDraft) getIntent().getSerializableExtra("draft");
		weiboType = draft.getType();
		draftType = weiboType;
		content = draft.getContent();
		channelId = draft.getChannel_id();
		if (draft.isHasVideo()) {
			videoPath = draft.getVideoPath();
			weiboType = 25; // video
		} else if (draft.isHasImage()) {
			ImageSelection.selectedPaths = draft.getImageList();
			// A copy of the shared static selection, taken so later edits to the selection can be
			// compared against the draft's images.
			imageList = new ArrayList<String>(ImageSelection.selectedPaths);
			weiboType = 26; // image
		}
		if(weiboType==26||weiboType==23||weiboType==25){
			isEditableType = true;
		}
		if (draft.getAddress() != null) {
			// The coordinates are parsed only when an address exists. A non-numeric value throws
			// NumberFormatException.
			latitude = Double.parseDouble(draft.getLatitude());
			longitude = Double.parseDouble(draft.getLongitude());
			address = draft.getAddress();
		}
	}

	@Override
	protected void initContent() {
		super.initContent();
		try {
			if (sendModel instanceof ModelWeibo) {
				ModelWeibo weibo = (ModelWeibo) sendModel;
				// A channel id of 0 means none was saved, so the model's type is left unchanged.
				if(channelId!=0) {
					weibo.setType(channelId+"");
				}
				//设置招聘相关数据
				if(draft!=null&&draft.getExtra_str()!=null){
					// The first key found among job, supply and inquiry wins. Each supplies both
					// the detail object and the location. Inquiry data is stored through
					// setSupply.
					JSONObject json=new JSONObject(draft.getExtra_str());
					if(json.has("job")){
						weibo.setJob(new ModelWeibo.Job(json.getJSONObject("job")));
						weibo.setLocation(new ModelWeibo.Location(json.getJSONObject("job")));
					}else if(json.has("supply")){
						weibo.setSupply(new ModelWeibo.Supply(json.getJSONObject("supply")));
						weibo.setLocation(new ModelWeibo.Location(json.getJSONObject("supply")));
					}else if(json.has("inquiry")){
						weibo.setSupply(new ModelWeibo.Supply(json.getJSONObject("inquiry")));
						weibo.setLocation(new ModelWeibo.Location(json.getJSONObject("inquiry")));
					}
					displayView.setText(weibo.getDisplay());
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void prepareDraft() {
		super.prepareDraft();
	}

	@Override
	protected boolean isDraftChanged() {
		boolean isSave = false;
		// A draft stored as type 23 but holding images gets weiboType 26 above, so it is reported
		// as changed before any content check.
		if (draft.getType() != weiboType) {
			isSave = true;
		} else {
			content = getInputContent();
			if (weiboType == 23) {
				// Empty text in a plain-text draft counts as unchanged, even when the draft had
				// text.
				if (content.length() == 0) {
					return isSave;
				} else if (!draft.getContent().equals(content)) {
					return true;
				}
			}else if (weiboType == 26) {
				if (!draft.getContent().equals(content)) {
					return true;
				} else if (imageList == null
						|| imageList.size() != ImageSelection.selectedPaths.size()) {
					return true;
				} else {
					for (int i = 0;i < imageList.size();i++) {
						if (!ImageSelection.selectedPaths.contains(imageList.get(i))) {
							return true;
						}
					}
				}
			}else if (weiboType == 25) {
				if (!videoPath.equals(draft.getVideoPath())) {
					return true;
				} else if (!draft.getContent().equals(content)) {
					return true;
				}
			}else if (weiboType == 28) {
				if (content.length() == 0) {
					return isSave;
				} else if (!draft.getContent().equals(content)) {
					return true;
				}
			}
			// Location counts only when both coordinates are positive, and only when both differ
			// from the stored strings.
			if (latitude > 0 && longitude > 0) {
				String latitudeText = String.valueOf(latitude);
				String longitudeText = String.valueOf(longitude);
				if (!latitudeText.equals(draft.getLatitude()) && !longitudeText.equals(draft.getLongitude())) {
					return true;
				}
			}
		}
		return isSave;
	}

	@Override
	protected void prepareSendIntent(Intent data) {
		super.prepareSendIntent(data);
	}
}
