/*
 * Entry screen for inquiries. It wires three category buttons and a search button to one click
 * listener. Each category button opens InquiryCategoryActivity with its own tab id (4, 5 or 6) and
 * a title. The search button opens SearchActivity with type "qg".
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

public class InquiryActivity extends QuaretoAbscractActivity {
    @Override
    public String getTitleText() {
        // Fixed title text for this screen.
        return "求购";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry;
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(com.zycx.video.R.drawable.img_back, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All four views share categoryClickListener, which tells them apart by view id.
        findViewById(R.id.category_1).setOnClickListener(categoryClickListener);
        findViewById(R.id.category_2).setOnClickListener(categoryClickListener);
        findViewById(R.id.category_3).setOnClickListener(categoryClickListener);
        findViewById(R.id.search).setOnClickListener(categoryClickListener);
    }

    View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case body is braced and then ends with break, so no case falls through. An id
            // with no case does nothing.
            switch (v.getId()){
                case R.id.search:{
                    startActivity(new Intent(v.getContext(), SearchActivity.class)
                            .putExtra("type", "qg"));
                }
                break;
                case R.id.category_1:{
                    startActivity(new Intent(v.getContext(), InquiryCategoryActivity.class)
                            .putExtra("tid", 4)
                            .putExtra("title", "消费品类"));
                }
                break;
                case R.id.category_2:{
                    startActivity(new Intent(v.getContext(), InquiryCategoryActivity.class)
                            .putExtra("tid", 5)
                            .putExtra("title", "工业品类"));
                }
                break;
                case R.id.category_3:{
                    startActivity(new Intent(v.getContext(), InquiryCategoryActivity.class)
                            .putExtra("tid", 6)
                            .putExtra("title", "原材料类"));
                }
                break;
            }
        }
    };
}
