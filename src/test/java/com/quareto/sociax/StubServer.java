package com.quareto.sociax;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.shenyi.swwbo.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test helper: runs the API server stand-in, logs a seeded user in, waits for the UI. */
public final class StubServer {
    /** Starts stubs/server/api.js on the port server_url names, once per test run. */
    public static synchronized void start() throws Exception {
        // A system property, as Robolectric may load this class again in another sandbox.
        if (System.getProperty("stub.server") != null) {
            return;
        }
        // One test run at a time holds the port; the lock goes with the JVM.
        new java.io.RandomAccessFile(new java.io.File(System.getProperty("java.io.tmpdir"), "stub-server.lock"), "rw").getChannel().lock();
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        Process server = new ProcessBuilder("node", "stubs/server/api.js", String.valueOf(port)).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        if (line == null || !line.contains("listening")) {
            throw new IllegalStateException("server did not start: " + line);
        }
        System.setProperty("stub.server", line);
    }

    /** Logs in through the server and keeps the account as the login screen does. */
    public static void login(String uname, String password) throws Exception {
        JSONObject reply = new Api.UserApi().login(uname, password);
        Map<String, String> account = new HashMap<>();
        for (Iterator<String> keys = reply.keys(); keys.hasNext(); ) {
            String key = keys.next();
            account.put(key, reply.getString(key));
        }
        Quareto.login(account);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
