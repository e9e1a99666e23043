/*
 * Connects a UserRuleActivity's annotated fields to views found under a source view, and clears
 * them again. The constructor looks up each of the five ids and assigns the view to the matching
 * field. ButterKnife's findRequired helpers throw IllegalStateException when an id is missing or
 * the view has the wrong type, and they name the quoted field in the message. unbind nulls those
 * fields and the target, so a second call throws.
 */
package com.quareto.sociax.t4.android.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.tiagohm.markdownview.MarkdownView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shenyi.swwbo.R;

public class UserRuleActivity_ViewBinding<T extends UserRuleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserRuleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMarkdownView = Utils.findRequiredViewAsType(source, R.id.mark_user_rule, "field 'mMarkdownView'", MarkdownView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mScrollContainer = Utils.findRequiredView(source, R.id.scroll_view, "field 'mScrollContainer'");
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.weibo_title_name, "field 'mTvTitleName'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.newsfeed_flip, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMarkdownView = null;
    target.mTvContent = null;
    target.mScrollContainer = null;
    target.mTvTitleName = null;
    target.mIvBack = null;

    this.target = null;
  }
}
