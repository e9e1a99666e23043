/*
 * Binds TrimmerActivity's five annotated view fields, the trimmer view and the toolbar parts, to
 * views found by id in the source view. Every lookup is required, so a missing id or a view of the
 * wrong class makes the constructor throw. unbind nulls the fields and the stored target, and a
 * second unbind throws IllegalStateException.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quareto.sociax.t4.android.shortvideo.helper.VideoTrimmerView;
import com.zycx.video.R;

public class TrimmerActivity_ViewBinding<T extends TrimmerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrimmerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoTrimmerView = Utils.findRequiredViewAsType(source, R.id.trimmer_view, "field 'mVideoTrimmerView'", VideoTrimmerView.class);
    target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mToolbarRight'", TextView.class);
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'mToolbarLeft'", TextView.class);
    target.mToolbarCenter = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_center, "field 'mToolbarCenter'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mToolBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoTrimmerView = null;
    target.mToolbarRight = null;
    target.mToolbarLeft = null;
    target.mToolbarCenter = null;
    target.mToolBar = null;

    this.target = null;
  }
}
