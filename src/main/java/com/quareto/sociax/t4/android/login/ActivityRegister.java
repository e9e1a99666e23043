package com.quareto.sociax.t4.android.login;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.shenyi.swwbo.R;

import org.json.JSONObject;

/**
 * 注册: the login screen, but the server makes the account (and logs it in).
 */
public class ActivityRegister extends ActivityLogin {

    @Override
    public String getTitleText() {
        return getString(R.string.register);
    }

    @Override
    protected JSONObject submit(String uname, String password) throws ApiException {
        return new Api.UserApi().register(uname, password);
    }
}
