package kr.co.evvavel.fanlive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import kr.co.evvavel.fanlive.concert.ConcertItemListActivity;
import kr.co.evvavel.fanlive.global.GlobalApp;

/**
 * The app's start here, Robolectric being its host: `mvn -q test -Dtest=AppHost -Ddata=DATA_DIR` starts the
 * stand-in server from stubs/ on DATA_DIR, points the app at it, opens the launcher screen, lets the list
 * load and prints what the screen shows. The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private static String server;

    /** Starts the stand-in server on a free port of 127.0.0.1 once, and gives its address. */
    public static synchronized String server(String dataDir) throws IOException {
        if (server == null) {
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/AppServer.java", "0", dataDir).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String listening = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            server = "http://" + listening.substring(listening.lastIndexOf(' ') + 1);
        }
        return server;
    }

    /** What the host does before the start: the app's server URLs go to the given address. */
    public static void pointAt(String address) {
        GlobalApp globalApp = GlobalApp.getInstance();
        globalApp.setUrl_appconcertlist(address + "/appinfo/concertlist/kr/app_concert_list.json");
        globalApp.setUrl_seatdata_datareturn(address + "/appinfo/concertlist/concert_data_return.php?");
        globalApp.setUrl_seatdata_datareturn_manual(address + "/appinfo/concertlist/concert_data_return_manual.php?");
    }

    /** Opens the screen that the manifest's launcher intent names and waits for its list to load. */
    public static ConcertItemListActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ConcertItemListActivity activity = (ConcertItemListActivity) Robolectric.buildActivity(screen, launcher).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.locationViewPager);
        waitFor(() -> pager.getAdapter() != null);
        return activity;
    }

    /** Runs the main looper until the condition holds, as the app's own thread would. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the screen's dialog and gives its message. */
    public static String latestDialogMessage() throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        pointAt(server(System.getProperty("data", "stubs/data")));
        ConcertItemListActivity activity = launch();
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.locationViewPager)).getChildAt(0);
        for (int i = 0; i < pages.getAdapter().getItemCount(); i++) {
            View page = pages.findViewHolderForAdapterPosition(i).itemView;
            System.out.println("page " + (i + 1) + ": " + text(page, R.id.tv_concert_info_city) + " | "
                    + text(page, R.id.tv_concert_info_location) + " | " + text(page, R.id.tv_concert_info_time));
        }
        System.out.println("selected: " + text(activity, R.id.tv_concertitem_location1) + " | "
                + text(activity, R.id.tv_concertitem_location2) + " | " + text(activity, R.id.tv_concertitem_day) + " "
                + text(activity, R.id.tv_concertitem_time) + " | " + text(activity, R.id.tv_concert_dday));
    }
}
