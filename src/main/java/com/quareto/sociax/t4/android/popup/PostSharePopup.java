package com.quareto.sociax.t4.android.popup;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quareto.sociax.t4.model.ModelPost;
import com.shenyi.swwbo.R;

/** The share menu of a forum post: repost it, or cancel. */
public class PostSharePopup implements View.OnClickListener {
    private final Context context;
    private final ModelPost post;
    private final PopupWindow popupWindow;

    public PostSharePopup(Context context, ModelPost post) {
        this.context = context;
        this.post = post;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_post_share, null);
        view.findViewById(R.id.tv_share_repost).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share_repost) {
            context.startActivity(createRepostIntent());
        }
        popupWindow.dismiss();
    }

    /** The repost composer for this post: extras "post_id" (int) and "content" (the post's text). */
    private Intent createRepostIntent() {
        // TODO(composer): use new Intent(context, ActivityCreateTransportWeibo.class) once that class exists.
        return new Intent().setClassName(context, "com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo")
                .putExtra("post_id", post.getPost_id()).putExtra("content", post.getContent());
    }
}
