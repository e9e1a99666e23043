/*
 * Reads the name and password, sends them through submit on a background thread and, on success,
 * stores uid, uname and oauth_token with Quareto.login before replacing itself with the home
 * screen. Subclasses change only the title text and the submit call, and the register screen
 * reuses everything else.
 */
package com.quareto.sociax.t4.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastHelper;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.shenyi.swwbo.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: name and password go to the server; the account it answers is kept and home opens.
 */
public class ActivityLogin extends QuaretoAbscractActivity implements View.OnClickListener {
    private EditText unameView;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unameView = (EditText) findViewById(R.id.et_uname);
        passwordView = (EditText) findViewById(R.id.et_password);
        Button submitButton = (Button) findViewById(R.id.btn_submit);
        // The button reuses the title text, so a subclass that overrides getTitleText relabels the
        // button too.
        submitButton.setText(getTitleText());
        submitButton.setOnClickListener(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.login);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    /** The server call of this screen; runs off the main thread. */
    protected JSONObject submit(String uname, String password) throws ApiException {
        return new Api.UserApi().login(uname, password);
    }

    @Override
    public void onClick(View v) {
        // Only the name is trimmed, so spaces in a password are kept.
        final String uname = unameView.getText().toString().trim();
        final String password = passwordView.getText().toString();
        // A name of only spaces counts as empty after the trim.
        if (uname.isEmpty() || password.isEmpty()) {
            ToastHelper.showToast(R.string.login_empty);
            return;
        }
        // The request blocks, so it runs here and only the UI work is posted back.
        new Thread(() -> {
            try {
                JSONObject reply = submit(uname, password);
                Map<String, String> account = new HashMap<>();
                for (String key : new String[]{"uid", "uname", "oauth_token"}) {
                    // optString gives an empty string for a missing key, so the map always holds
                    // all three keys.
                    account.put(key, reply.optString(key));
                }
                runOnUiThread(() -> {
                    // The account is stored before home opens, and finish removes the login screen
                    // so back does not return to it.
                    Quareto.login(account);
                    startActivity(new Intent(this, ActivityHome.class));
                    finish();
                });
            } catch (ApiException e) {
                // The server's error message is shown, and the fields keep their input for another
                // try.
                runOnUiThread(() -> ToastHelper.showToast(e.getMessage()));
            }
        }).start();
    }
}
