/*
 * Binds six views of a CoverActivity layout to the activity's fields, looking each one up by id
 * under the source view: the video preview, three toolbar text views, the toolbar layout and the
 * cover container. A missing id or a mismatched type makes the Utils lookup throw an
 * IllegalStateException that names the field. unbind may run once per binding: it nulls all six
 * fields and its own target reference, and a repeated call fails with "Bindings already cleared".
 * Subclasses that override unbind must call super, as @CallSuper marks.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quareto.sociax.t4.android.shortvideo.helper.VideoCoverView;
import com.zycx.shortvideo.view.VideoPreviewView;
import com.zycx.video.R;

public class CoverActivity_ViewBinding<T extends CoverActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CoverActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoPreviewView.class);
    target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mToolbarRight'", TextView.class);
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'mToolbarLeft'", TextView.class);
    target.mToolbarCenter = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_center, "field 'mToolbarCenter'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mToolBar'", RelativeLayout.class);
    target.mVideoCoverView = Utils.findRequiredViewAsType(source, R.id.vc_cover_container, "field 'mVideoCoverView'", VideoCoverView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mToolbarRight = null;
    target.mToolbarLeft = null;
    target.mToolbarCenter = null;
    target.mToolBar = null;
    target.mVideoCoverView = null;

    this.target = null;
  }
}
