package com.quareto.sociax.t4.android.interfaces;

/**
 * What a weibo list hands its loader and adapter: the screen that shows the list.
 */
public interface WeiboListViewClickListener {
}
