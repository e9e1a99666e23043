/*
 * Hosts FragmentInquiryCategory for one inquiry tab and provides a search button. The intent
 * extras, "tid" and "title", become the fragment's arguments. The title bar shows the "title"
 * extra or a fixed fallback.
 */
package com.quareto.sociax.android.weibo.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.shenyi.swwbo.R;
import com.quareto.sociax.android.home.SearchActivity;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

public class InquiryCategoryActivity extends QuaretoAbscractActivity {
    @Override
    public String getTitleText() {
        String title = getIntentData().getString("title");
        // When the intent carries no "title", the fixed default is shown.
        return title == null ? "消费品类" : title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_category;
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(com.zycx.video.R.drawable.img_back, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentInquiryCategory fragment = new FragmentInquiryCategory();
        // The whole intent bundle becomes the arguments, so the fragment reads "tid" from it.
        fragment.setArguments(getIntentData());

        // A recreated activity keeps the restored fragment.
        if (savedInstanceState == null) fragmentManager.beginTransaction()
                .add(R.id.fragment, fragment)
                .show(fragment)
                .commit();
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens with type "qg", the same value InquiryActivity passes.
                startActivity(new Intent(v.getContext(), SearchActivity.class)
                        .putExtra("type", "qg"));
            }
        });
    }
}
