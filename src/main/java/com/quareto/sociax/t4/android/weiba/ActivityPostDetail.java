/*
 * Shows a post's detail through a FragmentPostDetail in ll_content and adds a share button to the
 * title. The title's touch-list and refresh callbacks are passed on to the fragment, so they rely
 * on initFragment having set detailFragment during onCreate. The right button opens a share popup
 * at the bottom of the screen once the fragment has a post.
 */
package com.quareto.sociax.t4.android.weiba;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.listener.OnTouchListListener;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.popup.PostSharePopup;
import com.quareto.sociax.t4.android.fragment.FragmentPostDetail;
import com.zycx.video.R;

public class ActivityPostDetail extends QuaretoAbscractActivity {
	FragmentPostDetail detailFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragment();
	}
	
	private void initFragment() {
		// A new fragment is made on each onCreate; replace puts it in ll_content in place of
		// whatever is there.
		detailFragment = new FragmentPostDetail();
		// replace: a recreated activity drops the restored fragment for this one.
		fragmentTransaction.replace(R.id.ll_content, detailFragment);
		fragmentTransaction.commit();
	}
	
	@Override
	protected CustomTitle createTitle() {
		return new LeftAndRightTitle(this, R.drawable.img_back, com.shenyi.swwbo.R.drawable.ic_share_more);
	}
	
	@Override
	public OnTouchListListener getTouchListListener() {
		// Delegates to the fragment, so detailFragment must already be set.
		return detailFragment.getTouchListListener();
	}
	
	@Override
	public void refreshContent() {
		detailFragment.refreshPost();
	}
	@Override
	protected int getLayoutId() {
		return com.shenyi.swwbo.R.layout.activity_common_noloadingview;
	}
	@Override
	public String getTitleText() {
		return "帖子详情";
	}
	@Override
	public OnClickListener getRightClickListener() {
		return new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// While getPost returns null the click does nothing.
				if (null != detailFragment.getPost()) {
					PostSharePopup shareDialog = new PostSharePopup(v.getContext(), detailFragment.getPost());
					PopupWindow popupWindow = shareDialog.getPopupWindow();
					// The background is set along with outside touchability so that a touch
					// outside the popup dismisses it.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setOutsideTouchable(true);
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}else {
						popupWindow.showAtLocation(v, Gravity.BOTTOM, 0,0 );
					}
				}
			}
		};
	}
}
