package com.quareto.sociax.t4.android.fragment;

import android.content.IntentFilter;

import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A weibo list. It loads from the server on start when needRefresh(), else shows the cache only
 * until the tab is tapped. A weibo posted on EventBus reloads it once a subclass registers itself
 * there.
 */
public abstract class FragmentWeiboListViewNew extends BaseListFragment<ModelWeibo> implements WeiboListViewClickListener {
    /** The lists' receiver filter hook; every list answers null, so none registers a receiver. */
    protected IntentFilter createReceiverFilter() {
        return null;
    }

    /** Whether the list loads from the server on start. */
    protected boolean needRefresh() {
        return true;
    }

    protected String getCacheKey() {
        return null;
    }

    @Override
    protected void startLoading() {
        if (needRefresh()) {
            loader.loadData(true);
        } else {
            loader.loadCache();
        }
    }

    /** The shown tab was tapped again. */
    public abstract void onTabClickListener();

    /** A new or changed weibo: reload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiboChanged(ModelWeibo weibo) {
        loader.loadData(true);
    }
}
