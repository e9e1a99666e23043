/*
 * Hosts the list of users who liked a post: it reads "post_id" from the intent, 0 when missing,
 * and places a FragmentPostDigg for that post into ll_content.
 */
package com.quareto.sociax.t4.android.weiba;

import android.os.Bundle;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentPostDigg;
import com.zycx.video.R;

public class ActivityPostCommon extends QuaretoAbscractActivity {
    private FragmentPostDigg diggFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int postId = getIntent().getIntExtra("post_id", 0);
        // A fresh fragment is built on every onCreate, but only the first creation adds it.
        diggFragment = FragmentPostDigg.newInstance(postId);
        // A recreated activity keeps the restored fragment.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.ll_content, diggFragment).commit();
    }



    @Override
    protected int getLayoutId() {
        return com.shenyi.swwbo.R.layout.activity_common;
    }

    @Override
    public String getTitleText() {
        return "点赞人列表";
    }

    @Override
    protected CustomTitle createTitle() {
        // The title carries only a back icon, with no right-side action.
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

}
