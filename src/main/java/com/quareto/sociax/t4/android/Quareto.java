package com.quareto.sociax.t4.android;

import android.app.Activity;
import android.content.SharedPreferences;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.thinksnsbase.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: keeps the logged-in account (in memory and in preferences) and the API client.
 */
public class Quareto extends BaseApplication {
    private static final String ACCOUNT = "account";
    private static Quareto instance;
    private static final Map<String, String> loginCache = new HashMap<>();
    private static Activity launchActivity;
    private final Api api = new Api();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Quareto getInstance() {
        return instance;
    }

    public static Map<String, String> getLoginCache() {
        return loginCache;
    }

    public Api getApi() {
        return api;
    }

    /** Loads the saved account into the login cache. */
    public void initAppData() {
        loginCache.clear();
        for (Map.Entry<String, ?> e : getSharedPreferences(ACCOUNT, MODE_PRIVATE).getAll().entrySet()) {
            loginCache.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    public boolean isLoggedIn() {
        return loginCache.get("oauth_token") != null;
    }

    /** Keeps the account that the server answered a login with. */
    public static void login(Map<String, String> account) {
        loginCache.clear();
        loginCache.putAll(account);
        SharedPreferences.Editor editor = instance.getSharedPreferences(ACCOUNT, MODE_PRIVATE).edit().clear();
        for (Map.Entry<String, String> e : account.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    public static void loginOut() {
        instance.getSharedPreferences(ACCOUNT, MODE_PRIVATE).edit().clear().apply();
    }

    public static void setLaunchActivity(Activity activity) {
        launchActivity = activity;
    }

    public static void exitApp() {
        BaseApplication.exitApp();
        if (launchActivity != null) {
            launchActivity.finish();
        }
    }
}
