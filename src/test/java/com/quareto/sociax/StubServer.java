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
import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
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
        FileLock lock = new RandomAccessFile(new File(System.getProperty("java.io.tmpdir"), "stub-server.lock"), "rw").getChannel().lock();
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        // Another tree's run may still hold the port: try again for up to five minutes.
        for (int attempt = 0; ; attempt++) {
            Process server = new ProcessBuilder("node", "stubs/server/api.js", String.valueOf(port)).redirectErrorStream(true).start();
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            if (line != null && line.contains("listening")) {
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                System.setProperty("stub.server", line);
                return;
            }
            server.destroy();
            if (attempt == 150) {
                lock.release();
                throw new IllegalStateException("server did not start: " + line);
            }
            Thread.sleep(2000);
        }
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
