package com.caldador.nigerianmusicvideos;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldador.nigerianmusicvideos.Activities.VideoListLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app's screens in Robolectric as Android would, against the stand-in server of stubs/ApiServer.java. */
public final class Host {
    public static final String ADS = "stubs/data/ads.tsv";
    public static final File SERVER_LOG = new File("target/api-server.log");
    // the server process, kept where every Robolectric sandbox of this JVM sees it
    private static final String SERVER = "nigerianmusicvideos.api-server";

    /** Starts the stand-in server on 127.0.0.1:443 with these ads, unless it already runs with them. */
    public static synchronized void server(String ads) throws Exception {
        // System properties are shared by every Robolectric sandbox of the JVM, so the server
        // survives across test classes. Only JDK types are stored, which every sandbox sees as the
        // same classes.
        Object[] running = (Object[]) System.getProperties().get(SERVER);
        // The running server is reused only while it is alive and was started with the same ads
        // file. Any other ads file restarts it.
        if (running != null && ((Process) running[0]).isAlive() && running[1].equals(ads)) {
            return;
        }
        stopServer();
        // Runs ApiServer.java in the java launcher's single-file source mode. It takes the
        // keystore and its password, the video data and the ads file. Output goes to SERVER_LOG
        // for failures.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiServer.java",
                "target/stub/server.p12", "changeit", "stubs/data/videos.tsv", ads)
                .redirectErrorStream(true).redirectOutput(SERVER_LOG).start();
        System.getProperties().put(SERVER, new Object[] {server, ads});
        // Kills the server with the JVM if no test stops it.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Ready once port 443 accepts a connection. Polls every 100 ms for up to 30 s, and fails
        // early if the process exits.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException e) {
                if (!server.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the stand-in server did not start; see " + SERVER_LOG, e);
                }
            }
        }
    }

    public static synchronized void stopServer() throws InterruptedException {
        // Removed first, so a second call finds nothing and does nothing.
        Object[] running = (Object[]) System.getProperties().remove(SERVER);
        if (running != null) {
            ((Process) running[0]).destroy();
            ((Process) running[0]).waitFor();
        }
    }

    /** Idles the main looper, where Volley answers, until done holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // done is checked before the first idle. Between checks the looper is idled and 20 ms
        // slept, for at most 20 s.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the manifest's launcher activity, as Android's launcher does. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, launcher.activityInfo.name);
        return start(main);
    }

    /** Launches the app, opens its home and taps the picture of the category in this row. */
    public static VideoListLoader openCategory(int row) throws Exception {
        launch();
        // The activity started by the launcher is taken as the home.
        RecyclerView rows = ((Activity) next()).findViewById(R.id.recycler_view);
        rows.getChildAt(row).findViewById(R.id.img_container_img).performClick();
        return next();
    }

    /** The titles of a video list's rows. */
    public static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < rows.getChildCount(); row++) {
            TextView title = rows.getChildAt(row).findViewById(R.id.txtTitle);
            // Rows without a txtTitle view are skipped, so only rows that have one are counted.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The page a web screen (MyWebView and the players built on it) loaded. */
    public static String loadedUrl(Activity screen) {
        // The web view must be the first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Starts the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the views are attached on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the activity the app started last. */
    public static Intent nextIntent() {
        // Robolectric drops the intent it returns, so the same intent is never returned twice.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** Starts the activity the app started last. */
    public static <T extends Activity> T next() throws Exception {
        return start(nextIntent());
    }
}
