/*
 * start() drives the run: it writes the backend's port and the account preferences before any
 * screen is built, then moves from screen to screen through follow, which reads each activity's
 * queue of started intents, until it holds a HomeActivity that is not finishing. settle pumps the
 * main looper for a span of wall time between steps so answers can land. write measures, lays out
 * and draws a window's decor view into a fixed-size bitmap. The tabs, the drawer and the
 * notification screen are captured in that order, reusing the one home activity.
 */
package com.lantazo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.lantazo.ring.R;
import com.lantazo.ring.SplashScreen;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.model.UserRoleDto;
import com.lantazo.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import backend.BackendStandIn;

/**
 * The program's start under Robolectric, the app's host here: starts the backend stand-in with
 * stubs/server/seed.json, stores what a device that has signed up holds (its session and account),
 * launches SplashScreen as Android's launcher would, follows the activities it starts (HomeActivity,
 * its sign-in PasswordLessSignInActivity, HomeActivity again) to home's content, and writes a PNG
 * of each screen to target/screens/. Run as a JUnit class (mvn -q test -Dtest=StartApp) or through main.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Every screenshot is measured, laid out and drawn at this pixel size, whatever display
     * Robolectric is configured with.
     */
    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1920;
    /**
     * Relative to the working directory; start creates it before the first write.
     */
    private final File screens = new File("target/screens");

    /**
     * Runs the class through JUnitCore, prints each failure's stack trace to stderr and exits with
     * 0 on success or 1 otherwise, so a caller can check the exit status.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // try-with-resources closes the backend when start ends, also when a timeout or assertion
        // throws.
        try (BackendStandIn backend = new BackendStandIn()) {
            backend.seed(Paths.get("stubs/server/seed.json"));
            // Stored before the launch intent below, so the first screen already sees the
            // backend's port.
            PreferenceStore.putInt("comPort", backend.getPort());
            signIn();
            // An existing folder is kept; files with the same names are overwritten on each run.
            screens.mkdirs();

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.lantazo.ring", SplashScreen.class.getName());
            // setup() takes the splash screen through create, start, postCreate, resume and
            // visible, as a real launch would.
            Activity screen = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
            // Each pass moves to the activity the current one started. A HomeActivity that is
            // already finishing (one that left in onCreate, which follow carries no further) is
            // passed over and followed in turn. If a screen starts nothing, follow throws after
            // ten seconds and the run ends.
            while (!(screen instanceof HomeActivity) || screen.isFinishing()) {
                screen = follow(screen);
            }
            HomeActivity home = (HomeActivity) screen;
            // Three seconds of wall time with the looper running, so answers from the backend
            // reach home before the first page is drawn.
            settle(3000);
            ViewPager pager = home.findViewById(R.id.viewpager);
            // The names only label the files, in the pager's page order: page i is written as
            // home-(i+1)-name, so page 2 becomes home-3-infotainment.png.
            String[] tabs = {"feed", "live", "infotainment", "chat", "store"};
            for (int i = 0; i < tabs.length; i++) {
                // false switches pages without the scroll animation, so the page is already in
                // place when drawn.
                pager.setCurrentItem(i, false);
                settle(1500);
                write(home, "home-" + (i + 1) + "-" + tabs[i]);
            }
            // Back to the first page, so the drawer is drawn over it.
            pager.setCurrentItem(0, false);
            DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
            // false opens the drawer without animation, so it is fully out when write draws it.
            drawer.openDrawer(GravityCompat.START, false);
            settle(500);
            write(home, "home-left-menu");
            drawer.closeDrawer(GravityCompat.START, false);

            // Drops intents home started earlier, so that follow picks up only the screen the
            // click starts and not an older one still in the queue.
            shadowOf(home).clearNextStartedActivities();
            home.findViewById(R.id.new_right_notification).performClick();
            Activity notificationScreen = follow(home);
            settle(2000);
            write(notificationScreen, "notifications");
        }
    }

    /**
     * What a device that has signed up and signed in before holds: the session, and the account
     * (ring id, password) that home's sign-in signs in with.
     */
    private static void signIn() {
        PreferenceStore.putString("sessionid", "seed-session");
        PreferenceStore.putBoolean("pref_is_loggedin", true);
        PreferenceStore.putBoolean("autologin", true);
        PreferenceStore.putString("prefRingID", "2110005001");
        PreferenceStore.putString("encrpt_password", "seed-password");
        PacketIdGenerator.cachedFeeds = null;
    }

    /**
     * Launches the screen that this one started, as Android would, once it has started one: a
     * screen that leaves in onCreate goes no further.
     */
    private static Activity follow(Activity from) throws Exception {
        // Ten-second wall-clock deadline. The loop polls every 20 ms with the looper running,
        // because the start may only come after an answer is handled.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(from).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException(from.getClass().getSimpleName() + " started no screen");
            }
            settle(20);
        }
        // Unlike peek above, getNextStartedActivity removes the intent from the queue, so a later
        // follow on the same activity waits for a new one.
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println(from.getClass().getSimpleName() + " started " + next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        // An activity that finished during onCreate is returned after create alone. The loop in
        // start then follows whatever that activity started.
        if (!controller.create().get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    /** Runs the main looper while answers come in. */
    private static void settle(long millis) throws InterruptedException {
        // Idles the looper, then sleeps 20 ms, until the wall-clock span has passed. Answers that
        // arrive after one idle are posted later, so a single idle would miss them.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The decor view is measured at exactly WIDTH by HEIGHT, whatever size it had before, then
     * drawn into an ARGB_8888 bitmap. The NATIVE graphics mode on the class is what makes that
     * drawing produce real pixels.
     */
    private void write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file.getPath());
    }
}
