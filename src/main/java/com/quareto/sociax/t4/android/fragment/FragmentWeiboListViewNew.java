package com.quareto.sociax.t4.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A weibo list. It loads from the server on start when needRefresh(), else shows the cache only
 * until the tab is tapped. A local broadcast matching createReceiverFilter() reloads it, and so
 * does a weibo posted on EventBus once a subclass registers itself there.
 */
public abstract class FragmentWeiboListViewNew extends BaseListFragment<ModelWeibo> implements WeiboListViewClickListener {
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = createReceiverFilter();
        if (filter != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    loader.loadData(true);
                }
            };
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /** Broadcasts that reload the list; null for none. */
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
