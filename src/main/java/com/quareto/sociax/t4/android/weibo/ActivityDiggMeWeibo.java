/*
 * Hosts the list of posts that others liked, titled 赞我的 with a back-arrow title bar, inside the
 * common layout. The activity adds no behaviour of its own: it supplies layout, title and title
 * bar to the base activity.
 */
package com.quareto.sociax.t4.android.weibo;

import android.os.Bundle;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.listener.OnTouchListListener;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentDiggMeWeibo;
import com.zycx.video.R;

/** 
 * @see FragmentDiggMeWeibo 
 */
public class ActivityDiggMeWeibo extends QuaretoAbscractActivity {
	
	FragmentDiggMeWeibo diggFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment fills R.id.ll_content of activity_common; a recreated activity keeps the
		// restored one.
		if (savedInstanceState == null) {
			diggFragment = new FragmentDiggMeWeibo();
			fragmentTransaction.add(R.id.ll_content, diggFragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	protected int getLayoutId() {
		return com.shenyi.swwbo.R.layout.activity_common;
	}

	@Override
	public String getTitleText() {
		return "赞我的";
	}

	@Override
	protected CustomTitle createTitle() {
		return new LeftAndRightTitle(R.drawable.img_back, ActivityDiggMeWeibo.this);
	}

	@Override
	public OnTouchListListener getTouchListListener() {
		// No list touch handling is wired here; returning null leaves the fragment to manage its
		// own list.
		return null;
	}

	@Override
	public void refreshContent() {

	}

}
