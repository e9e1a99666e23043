/*
 * Fixes the channel of MyWeiboListLoader at -1, which getMyWeibo receives as its type.
 */
package com.quareto.sociax.t4.android.loader;

import android.content.Context;

import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;

/**
 * The user's own weibos of every channel (type -1).
 */
public class MeWeiboListLoader extends MyWeiboListLoader {

    public MeWeiboListLoader(Context context, BaseDataHolder<ModelWeibo> dataHolder, WeiboListViewClickListener listener) {
        // Passed on unchanged to every request.
        super(context, dataHolder, listener, -1);
    }
}
