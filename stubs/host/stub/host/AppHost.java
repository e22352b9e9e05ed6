// Stand-in for the Android system around this app under Robolectric (the Android host here): it
// points the app at the replacement server, runs the services and activities the app starts, lets
// time pass on the main looper, and reads back what a screen shows.
package stub.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.BangLogInAct;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.bangumi.BangumiServer;

import static org.robolectric.Shadows.shadowOf;

public final class AppHost {

    private AppHost() {
    }

    /** Points the app's three base URLs at the replacement server; call before the app loads. */
    public static BangumiServer useServer() {
        BangumiServer server = BangumiServer.shared();
        System.setProperty("nendaiki.api_url", server.apiUrl());
        System.setProperty("nendaiki.auth_url", server.authUrl());
        System.setProperty("nendaiki.data_url", server.dataUrl());
        return server;
    }

    private static ShadowApplication app() {
        Application application = RuntimeEnvironment.getApplication();
        return shadowOf(application);
    }

    /** Creates every service the app has started since the last call. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = app().getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** Shows the activity the app started last, as the system would; null when none was started. */
    @SuppressWarnings("unchecked")
    public static Activity startNextActivity() throws ClassNotFoundException {
        Intent intent = app().getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the given time pass on the main looper's clock. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, waiting for background work; false on time-out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Logs the user in as a browser would: opens BangLogInAct, follows the authorize page's link for
     * the user, and hands the server's redirect to the page's WebViewClient. Returns the login screen.
     */
    public static Activity logIn(String userId) throws Exception {
        Activity login = Robolectric.buildActivity(BangLogInAct.class).setup().get();
        WebView web = login.findViewById(R.id.web_view);
        URL page = new URL(shadowOf(web).getLastLoadedUrl());
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"([^\"]*user_id=" + userId + "&[^\"]*)\"").matcher(html);
        if (!link.find()) {
            throw new IllegalStateException("no grant link for user " + userId + " in " + html);
        }
        URL grant = new URL(page, link.group(1));
        HttpURLConnection c = (HttpURLConnection) grant.openConnection();
        c.setInstanceFollowRedirects(false);
        String redirect = new URL(grant, c.getHeaderField("Location")).toString();
        c.disconnect();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        waitFor(login::isFinishing, 10000);
        return login;
    }

    /** The first fragment of the given type on the screen, nested ones included; null when none. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Destroys a fragment's view and makes it again, the fragment itself staying. */
    public static void remakeView(Fragment f) {
        f.getFragmentManager().beginTransaction().detach(f).commitNow();
        f.getFragmentManager().beginTransaction().attach(f).commitNow();
        pass(100);
    }

    /** The texts a screen shows (toolbar titles included), in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
