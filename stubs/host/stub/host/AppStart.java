// Stand-in for the Android system that starts this app: under Robolectric (the Android host here)
// it starts the replacement Bangumi server, launches the launcher activity, runs what the app
// starts, and prints what each screen shows. The README's start command runs it.
package stub.host;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.WelcomeActivity;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

public class AppStart {

    public static void main(String[] args) {
        AppHost.useServer();
        org.junit.runner.Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp")
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show(welcome);
            // Robolectric only records the services an app starts, unlike Android, which runs them
            // itself, so the welcome screen's services run only here.
            AppHost.runStartedServices();
            AppHost.pass(WelcomeActivity.START_HOME_DELAY_MILLIS);
            // Likewise the activity started after the delay stays a recorded intent until this
            // call builds and shows it.
            Activity dashboard = AppHost.startNextActivity();
            System.out.println("welcome finished: " + welcome.isFinishing());
            AppHost.waitFor(() -> !AnimationRepo.requestingMainPageAnime(), 20000);
            AppHost.pass(100);
            show(dashboard);
            DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
            drawer.openDrawer(Gravity.START);
            AppHost.pass(500);
            System.out.println("== drawer ==");
            for (String text : AppHost.texts(dashboard.findViewById(R.id.drawerRv))) {
                System.out.println("  " + text);
            }
        }

        private static void show(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            for (String text : AppHost.texts(activity)) {
                System.out.println("  " + text);
            }
        }
    }
}
