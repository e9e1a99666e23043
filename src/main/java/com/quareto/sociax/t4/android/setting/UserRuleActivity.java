/*
 * Shows either the user agreement or the privacy agreement, chosen by the intent's "markdown_rule"
 * extra, by reading a matching text file from the app's assets. Text that contains '#' goes to a
 * MarkdownView. Empty text, or text without '#', goes into a plain TextView inside a scroll
 * container. Only the chosen view is made visible. The view fields are filled by the generated
 * binding class.
 */
package com.quareto.sociax.t4.android.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.tiagohm.markdownview.MarkdownView;

import butterknife.BindView;

import com.shenyi.swwbo.R;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 用户协议
 */

public class UserRuleActivity extends QuaretoAbscractActivity {
    @BindView(R.id.mark_user_rule)
    MarkdownView mMarkdownView;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.scroll_view)
    View mScrollContainer;
    @BindView(R.id.weibo_title_name)
    TextView mTvTitleName;
    @BindView(R.id.newsfeed_flip)
    ImageView mIvBack;
    String ruleContent;

    @Override
    public String getTitleText() {
        // No title text or title bar comes from the base class; the layout's own title TextView
        // and back image are used instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_rule;
    }

    @Override
    protected CustomTitle createTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadRuleText();
    }

    public void loadRuleText() {
        // Only "user_agreement" and "privacy_agreement" pick an asset file and a title string.
        ruleContent = getIntent().getStringExtra("markdown_rule");
        String ruleFileName = null;
        if (ruleContent.equals("user_agreement")) {
            ruleFileName = "defaut_user_prot.txt";
            mTvTitleName.setText(getString(R.string.user_rule));
        } else if (ruleContent.equals("privacy_agreement")){
            ruleFileName = "defaut_privacy_prot.txt";
            mTvTitleName.setText(getString(R.string.private_info));
        }
        try {
            InputStream is = getAssets().open(ruleFileName);
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // On success the extra's key is replaced by the file text; if reading fails,
            // ruleContent still holds the key.
            ruleContent = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 是否显示Markdown语法的文章
        if (TextUtils.isEmpty(ruleContent)||!ruleContent.contains("#")) {
            // For example, text "1. Terms" has no '#' and shows as plain text, while "# Terms"
            // goes to the Markdown view.
            mScrollContainer.setVisibility(View.VISIBLE);
            mTvContent.setText(ruleContent);
        } else {
            mMarkdownView.setVisibility(View.VISIBLE);
            mMarkdownView.a(ruleContent);
        }
        // The back image closes the activity.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
