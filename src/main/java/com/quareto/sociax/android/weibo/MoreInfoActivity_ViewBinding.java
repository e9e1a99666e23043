/*
 * Connects MoreInfoActivity's annotated view fields to the inflated layout and clears them again.
 * The constructor looks up each of the 17 ids in source and casts the view to the field's type.
 * ButterKnife's findRequiredViewAsType throws when a view is missing or has another type, so the
 * layout must contain all of them. unbind nulls the same fields and drops the target, and a second
 * call throws.
 */
package com.quareto.sociax.android.weibo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shenyi.swwbo.R;
import com.quareto.sociax.widgets.spinner.NiceSpinner;

public class MoreInfoActivity_ViewBinding<T extends MoreInfoActivity> implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public MoreInfoActivity_ViewBinding(T target, View source) {
    // Assigning from this class needs the activity's bound fields to be non-private, so they keep
    // package access.
    this.target = target;

    target.priceTypeSpinner = Utils.findRequiredViewAsType(source, R.id.price_type_spinner, "field 'priceTypeSpinner'", NiceSpinner.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
    target.price1Layout = Utils.findRequiredViewAsType(source, R.id.price1_layout, "field 'price1Layout'", FrameLayout.class);
    target.minPrice = Utils.findRequiredViewAsType(source, R.id.min_price, "field 'minPrice'", EditText.class);
    target.maxPrice = Utils.findRequiredViewAsType(source, R.id.max_price, "field 'maxPrice'", EditText.class);
    target.price2Layout = Utils.findRequiredViewAsType(source, R.id.price2_layout, "field 'price2Layout'", LinearLayout.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location, "field 'locationTv'", TextView.class);
    target.industryTv = Utils.findRequiredViewAsType(source, R.id.industry, "field 'industryTv'", TextView.class);
    target.workYear = Utils.findRequiredViewAsType(source, R.id.work_year, "field 'workYear'", NiceSpinner.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", NiceSpinner.class);
    target.salary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'salary'", NiceSpinner.class);
    target.wordTime = Utils.findRequiredViewAsType(source, R.id.word_time, "field 'wordTime'", NiceSpinner.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", RadioButton.class);
    target.used = Utils.findRequiredViewAsType(source, R.id.used, "field 'used'", RadioButton.class);
    target.gridGroup = Utils.findRequiredViewAsType(source, R.id.grid_group, "field 'gridGroup'", RadioGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same 17 fields set in the constructor, so the activity holds no views after
    // unbind.
    target.priceTypeSpinner = null;
    target.price = null;
    target.price1Layout = null;
    target.minPrice = null;
    target.maxPrice = null;
    target.price2Layout = null;
    target.priceLayout = null;
    target.category = null;
    target.locationTv = null;
    target.industryTv = null;
    target.workYear = null;
    target.education = null;
    target.salary = null;
    target.wordTime = null;
    target.news = null;
    target.used = null;
    target.gridGroup = null;

    this.target = null;
  }
}
