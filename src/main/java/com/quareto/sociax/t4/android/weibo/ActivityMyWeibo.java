/*
 * Shows the user's own shared posts under the title 我的分享, with a back-arrow title bar. The
 * activity only supplies its layout, title and title bar to the base activity. The posts
 * themselves come from FragmentMyWeiboList, which is added into the layout on first creation.
 */
package com.quareto.sociax.t4.android.weibo;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.listener.OnTouchListListener;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentMyWeiboList;
import com.zycx.video.R;

/**
 * @see FragmentMyWeiboList
 */
public class ActivityMyWeibo extends QuaretoAbscractActivity {

    Fragment weiboFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FragmentMyWeiboList fills R.id.ll_content of activity_my_weibo; this activity holds no
        // list itself. A recreated activity keeps the restored fragment.
        if (savedInstanceState == null) {
            weiboFragment = new FragmentMyWeiboList();
            fragmentTransaction.add(R.id.ll_content, weiboFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.shenyi.swwbo.R.layout.activity_my_weibo;
    }

    @Override
    public String getTitleText() {
        return "我的分享";
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityMyWeibo.this);
    }

    @Override
    public OnTouchListListener getTouchListListener() {
        // No touch listener is given to the base; list interaction stays inside the fragment.
        return null;
    }

    @Override
    public void refreshContent() {

    }

}
