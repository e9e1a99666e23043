/*
 * Builds the agreement consent popup. builder() returns a ProtocolBuilder whose build fixes the
 * layout and wrap-content sizing; the constructor lets BasePopupWindow inflate and configure that
 * layout, then bindConfig wires both buttons to the ProtocolListener, fills the description with
 * the app name and turns the user and privacy agreement labels in the attention text into links
 * that open UserRuleActivity. The builder is kept in config, and the refresh methods re-apply its
 * title, description and button texts to the inflated views.
 */
package com.quareto.sociax.widgets;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.klinker.android.link_builder.a;
import com.shenyi.swwbo.R;
import com.quareto.sociax.thinksnsbase.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class ProtocolPopup extends BasePopupWindow {
    public static ProtocolBuilder builder() {
        return new ProtocolBuilder();
    }

    /**
     * The builder this popup was built from; the refresh methods read its texts and listener from
     * here.
     */
    private ProtocolBuilder config;

    public ProtocolBuilder getConfig() {
        return config;
    }

    protected ProtocolPopup(ProtocolBuilder builder) {
        super(builder);
        // Must follow super: contentView exists only after BasePopupWindow's setup has inflated
        // the layout.
        bindConfig(builder);
    }

    private void bindConfig(ProtocolBuilder config) {
        //to fill values with config
        this.config = config;
        // Both buttons share protocolListener. Left calls onCancel and right calls onConfirm. A colour of
        // 0 keeps the layout's colour.
        bindItemWithCancel(config.leftText, 0, R.id.ppw_center_item_left, config.protocolListener);
        bindItemWithConfirm(config.rightText, 0, R.id.ppw_center_item_right, config.protocolListener);
        TextView ppw_center_description = (TextView) contentView.findViewById(R.id.ppw_center_description);
        // Sets the description from a format string filled with the app name and ignores
        // config.description, which reaches the view only through refreshDescription; the title
        // likewise appears only through refreshTitle.
        ppw_center_description.setText(activity.getApplicationContext().getString(R.string.protrol_tip_content, activity.getString(cn.sharesdk.R.string.app_name)));
        TextView agreement = (TextView) contentView.findViewById(R.id.ppw_center_attention);
        // The labels are matched against the attention text as it currently stands in the inflated
        // layout.
        final List<a> links = buildLinks(agreement.getText().toString());
        ConvertUtils.stringLinkConvert(agreement, links, false);
    }

    private List<a> buildLinks(String text) {
        final List<a> links = new ArrayList<>();
        // A label becomes a link only if its string occurs in the text, so the list holds zero,
        // one or two entries and an absent label is skipped silently.
        if (text.contains(activity.getApplicationContext().getString(R.string.user_protrol))) {
            links.add(new a(activity.getApplicationContext().getString(R.string.user_protrol))
                .a(ContextCompat.getColor(activity.getApplicationContext(), R.color.textcolor_net_link))
                .a(0.8f)//对按下动作复用背景色
                .a(UserAgreementClickListener.create(this))
                .a(false));
        }
        if (text.contains(activity.getApplicationContext().getString(R.string.privite_protrol))) {
            links.add(new a(activity.getApplicationContext().getString(R.string.privite_protrol))
                .a(ContextCompat.getColor(activity.getApplicationContext(), R.color.textcolor_net_link))
                .a(0.8f)//对按下动作复用背景色
                .a(PrivacyAgreementClickListener.create(this))
                .a(false));
        }
        return links;
    }

    private void bindItemWithConfirm(String textValue, int color, int resId, ProtocolListener listener) {
        TextView tv = (TextView) contentView.findViewById(resId);
        // A null or empty text keeps the layout's text; the click listener is set either way and
        // replaces any earlier one, so calling this again just rebinds.
        if (!TextUtils.isEmpty(textValue)) {
            tv.setText(textValue);
        }
        if (color != 0) {
            tv.setTextColor(ContextCompat.getColor(activity, color));
        }
        tv.setOnClickListener(ConfirmClickListener.create(listener));
    }

    public void refreshLeftItem() {
        // Does nothing when leftText is empty, leaving the current text and listener in place.
        if (config != null && !TextUtils.isEmpty(config.leftText)) {
            bindItemWithCancel(config.leftText, 0, R.id.ppw_center_item_left, config.protocolListener);
        }
    }

    public void refreshRightItem() {
        if (config != null && !TextUtils.isEmpty(config.rightText)) {
            bindItemWithConfirm(config.rightText, 0, R.id.ppw_center_item_right, config.protocolListener);
        }
    }

    public void refreshTitle() {
        TextView tv = (TextView) contentView.findViewById(R.id.ppw_center_titl);
        if (config != null && !TextUtils.isEmpty(config.title)) {
            tv.setText(config.title);
        }
    }

    public void refreshDescription() {
        TextView tv = (TextView) contentView.findViewById(R.id.ppw_center_description);
        if (config != null && !TextUtils.isEmpty(config.description)) {
            tv.setText(config.description);
        }
    }

    /**
     * Same as bindItemWithConfirm except that the click goes to onCancel.
     */
    private void bindItemWithCancel(String textValue, int color, int resId, ProtocolListener listener) {
        TextView tv = (TextView) contentView.findViewById(resId);
        if (!TextUtils.isEmpty(textValue)) {
            tv.setText(textValue);
        }
        if (color != 0) {
            tv.setTextColor(ContextCompat.getColor(activity, color));
        }
        tv.setOnClickListener(CancelClickListener.create(listener));
    }

    /**
     * Adds the popup's texts and listener to the base builder. The overridden set methods delegate
     * to the with methods, and those return ProtocolBuilder, so a chain built with them keeps
     * access to setTitle and the other setters.
     */
    public static final class ProtocolBuilder extends BasePopupBuilder {
        private ProtocolListener protocolListener;
        private String title;
        private String description;
        private String leftText;
        private String rightText;

        @Override
        public BasePopupBuilder setAlpha(float alpha) {
            return withAlpha(alpha);
        }

        @Override
        public BasePopupBuilder setActivity(Activity activity) {
            return withActivity(activity);
        }

        @Override
        public BasePopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            return withOutsideTouchable(outsideTouchable);
        }

        @Override
        public BasePopupBuilder setFocusable(boolean focusable) {
            return withFocusable(focusable);
        }

        public ProtocolBuilder setListener(ProtocolListener listener) {
            this.protocolListener = listener;
            return this;
        }

        public ProtocolBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ProtocolBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ProtocolBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public ProtocolBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public ProtocolBuilder withAlpha(float alpha) {
            // Must call super.setAlpha, not setAlpha: the override above delegates here, so
            // calling it would recurse without end. The other with methods follow the same rule.
            super.setAlpha(alpha);
            return this;
        }

        public ProtocolBuilder withActivity(Activity activity) {
            super.setActivity(activity);
            return this;
        }

        public ProtocolBuilder withOutsideTouchable(boolean outsideTouchable) {
            super.setOutsideTouchable(outsideTouchable);
            return this;
        }

        public ProtocolBuilder withFocusable(boolean focusable) {
            super.setFocusable(focusable);
            return this;
        }

        public ProtocolPopup build() {
            // layoutId and wrapContent are set here, after any caller settings, because setup in
            // the constructor reads them.
            this.layoutId = R.layout.ppw_for_user_protrol;
            this.wrapContent = true;
            return new ProtocolPopup(this);
        }
    }

    /**
     * Receives the two button clicks; the button listeners shown never dismiss the popup, so the
     * implementer decides whether to.
     */
    public interface ProtocolListener {
        void onConfirm();

        void onCancel();
    }
}
