/*
 * Loads one post and its comments in a single request: the loader parses the reply as a ModelPost,
 * keeps it in post and hands its comment list to the base list, while onLoadData fills the header
 * from post. Header buttons and comment taps open other screens only once a post has loaded. A
 * comment screen that closes with RESULT_OK runs the whole request again through refreshPost.
 */
package com.quareto.sociax.t4.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.listener.OnTouchListListener;
import com.quareto.sociax.t4.android.weiba.ActivityCommentInput;
import com.quareto.sociax.t4.android.weiba.ActivityPostCommon;
import com.quareto.sociax.t4.model.ModelComment;
import com.quareto.sociax.t4.model.ModelPost;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.quareto.sociax.thinksnsbase.base.BaseDataLoader;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.shenyi.swwbo.R;

/**
 * The forum post of the activity's "post_id": a header with title, author, text, the digg count
 * (opens the diggers) and the comment button, then the comments (a tap replies). A sent comment
 * reloads the post.
 */
public class FragmentPostDetail extends BaseListFragment<ModelComment> implements View.OnClickListener {
    /**
     * Replaced only by a reply with a nonzero post_id, so a failed reload keeps the last post.
     */
    private ModelPost post;
    private View header;

    /** The loaded post, or null before it arrives. */
    public ModelPost getPost() {
        return post;
    }

    public void refreshPost() {
        // Reloads through the loader, which asks for the same post_id again.
        loader.loadData(true);
    }

    /** The post list reacts to no screen touches. */
    public OnTouchListListener getTouchListListener() {
        return null;
    }

    @Override
    protected void initListView() {
        super.initListView();
        // The list is passed only for layout params, and addHeaderView does the attaching.
        header = getLayoutInflater().inflate(R.layout.header_post_detail, listView, false);
        header.findViewById(R.id.tv_post_digg).setOnClickListener(this);
        header.findViewById(R.id.tv_post_comment).setOnClickListener(this);
        // Not selectable, so header taps reach only its own buttons, but it still shifts item
        // positions by one, which onItemClick undoes.
        listView.addHeaderView(header, null, false);
    }

    @Override
    protected BaseDataAdapter<ModelComment> createAdapter() {
        return new BaseDataAdapter<ModelComment>(getActivity()) {
            @Override
            protected boolean hasFooterView() {
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are, and only their two texts are reset.
                View row = convertView != null ? convertView : getLayoutInflater(context).inflate(android.R.layout.simple_list_item_2, parent, false);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getDataItem(position).getUname());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getDataItem(position).getContent());
                return row;
            }
        };
    }

    @Override
    protected void initLoader() {
        loader = new BaseDataLoader<ModelComment>(getActivity(), this) {
            @Override
            public ListData<ModelComment> parseList(String json) {
                ModelPost reply = new Gson().fromJson(json, ModelPost.class);
                // Gson leaves a missing post_id at 0, so an empty or error reply yields no list
                // and post is kept.
                if (reply.getPost_id() == 0) {
                    return null;
                }
                post = reply;
                return post.getComments();
            }

            @Override
            public void requestData() {
                // The id comes from the hosting activity's intent and is 0 when the extra is
                // absent.
                new Api.PostApi().getPostDetail(getActivity().getIntent().getIntExtra("post_id", 0), responseHandler);
            }
        };
    }

    @Override
    public void onLoadData(ListData<ModelComment> list, boolean refresh, boolean hasMore) {
        super.onLoadData(list, refresh, hasMore);
        ((TextView) header.findViewById(R.id.tv_post_title)).setText(post.getTitle());
        ((TextView) header.findViewById(R.id.tv_post_info)).setText(post.getUname() + "  " + DateFormat.format("yyyy-MM-dd HH:mm", post.getCtime() * 1000));
        ((TextView) header.findViewById(R.id.tv_post_content)).setText(post.getContent());
        ((TextView) header.findViewById(R.id.tv_post_digg)).setText(getString(R.string.post_diggs, post.getDigg_count()));
    }

    @Override
    public void onClick(View v) {
        // Before the first load there is no post_id to send.
        if (post == null) {
            return;
        }
        if (v.getId() == R.id.tv_post_digg) {
            startActivity(new Intent(getActivity(), ActivityPostCommon.class).putExtra("post_id", post.getPost_id()));
        } else {
            openCommentInput(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the one header, list position 1 is comment 0.
        ModelComment comment = adapter.getDataItem(position - listView.getHeaderViewsCount());
        if (comment != null) {
            openCommentInput(comment);
        }
    }

    /** Comments on the post, or replies to the comment when one is given. */
    private void openCommentInput(ModelComment comment) {
        Intent intent = new Intent(getActivity(), ActivityCommentInput.class).putExtra("type", "post_comment").putExtra("id", post.getPost_id());
        // Request code 1, which onActivityResult does not check.
        startActivityForResult(comment == null ? intent : intent.putExtra("comment", comment), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen started for a result that returns RESULT_OK reloads the post, such as a sent
        // comment or reply.
        if (resultCode == Activity.RESULT_OK) {
            refreshPost();
        }
    }
}
