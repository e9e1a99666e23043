/*
 * Binds nine view fields of RecordActivity, from the aspect layout and shutter button to the
 * toolbar texts and side icons. It looks up each id in the given source view and casts the view to
 * the declared type. Every lookup is required, so a layout that lacks one of these ids, or holds a
 * view of another class there, makes the constructor throw. unbind nulls all nine fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zycx.shortvideo.view.AspectFrameLayout;
import com.zycx.shortvideo.view.AsyncRecyclerview;
import com.zycx.shortvideo.view.ProgressView;
import com.zycx.shortvideo.view.ShutterButton;
import com.zycx.video.R;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field in the error message when the lookup fails.
    target.mLayoutAspect = Utils.findRequiredViewAsType(source, R.id.layout_aspect, "field 'mLayoutAspect'", AspectFrameLayout.class);
    target.mBtnTake = Utils.findRequiredViewAsType(source, R.id.btn_take, "field 'mBtnTake'", ShutterButton.class);
    target.mEffectList = Utils.findRequiredViewAsType(source, R.id.effect_list, "field 'mEffectList'", AsyncRecyclerview.class);
    target.mTymTest = Utils.findRequiredViewAsType(source, R.id.tym_test, "field 'mTymTest'", ProgressView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mToolbarRight'", TextView.class);
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'mToolbarLeft'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutAspect = null;
    target.mBtnTake = null;
    target.mEffectList = null;
    target.mTymTest = null;
    target.mTvCountdown = null;
    target.mToolbarRight = null;
    target.mToolbarLeft = null;
    target.mIvLeft = null;
    target.mIvRight = null;

    this.target = null;
  }
}
