/*
 * Handles a tap on the privacy-agreement link in ProtocolPopup by starting UserRuleActivity from
 * the popup's activity with extra markdown_rule set to privacy_agreement; the clicked text and
 * link metadata are ignored.
 */
package com.quareto.sociax.widgets;

import android.content.Intent;

import com.klinker.android.link_builder.LinkMetadata;
import com.quareto.sociax.t4.android.setting.UserRuleActivity;

final class PrivacyAgreementClickListener implements com.klinker.android.link_builder.a.a_2 {
    private final ProtocolPopup popup;

    private PrivacyAgreementClickListener(ProtocolPopup popup) {
        this.popup = popup;
    }

    public static com.klinker.android.link_builder.a.a_2 create(ProtocolPopup popup) {
        return new PrivacyAgreementClickListener(popup);
    }

    @Override
    public void onClick(String clickedText, LinkMetadata linkMetadata) {
        // Reads the popup's protected activity field, reachable because both classes share a
        // package.
        Intent intent = new Intent(popup.activity, UserRuleActivity.class);
        intent.putExtra("markdown_rule", "privacy_agreement");
        popup.activity.startActivity(intent);
    }
}
