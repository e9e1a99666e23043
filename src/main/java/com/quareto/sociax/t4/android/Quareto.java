/*
 * Holds process-wide state in static fields. instance, set in onCreate, lets code without a
 * Context reach the application. loginCache holds the account that Api.params reads oauth_token
 * from. initAppData fills the cache from the "account" preferences, login replaces both the cache
 * and the preferences, and isLoggedIn checks the cache for a token. exitApp calls
 * BaseApplication.exitApp and then finishes the launch activity, if one was registered.
 */
package com.quareto.sociax.t4.android;

import android.app.Activity;
import android.content.SharedPreferences;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.thinksnsbase.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.a.a;

/**
 * The application: keeps the logged-in account (in memory and in preferences) and the API client.
 */
public class Quareto extends BaseApplication {
    private static final String ACCOUNT = "account";
    /**
     * Null until onCreate runs; getInstance and login depend on it.
     */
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

    /** Loads the saved account into the login cache; puts the shipped option files in place when absent. */
    public void initAppData() {
        loginCache.clear();
        // Every saved value becomes text through String.valueOf, so a stored int 5 is cached as
        // "5".
        for (Map.Entry<String, ?> e : getSharedPreferences(ACCOUNT, MODE_PRIVATE).getAll().entrySet()) {
            loginCache.put(e.getKey(), String.valueOf(e.getValue()));
        }
        for (String name : new String[]{"salaryJson", "educationJson", "yearJson"}) {
            File file = new File(a.b(this), name);
            // An existing file is kept, so an asset is copied only while its file is missing.
            if (file.exists()) continue;
            try (InputStream in = getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the asset, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLoggedIn() {
        return loginCache.get("oauth_token") != null;
    }

    /** Keeps the account that the server answered a login with. */
    public static void login(Map<String, String> account) {
        loginCache.clear();
        loginCache.putAll(account);
        // Cleared first so that keys from an earlier account don't stay saved next to the new
        // ones.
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
