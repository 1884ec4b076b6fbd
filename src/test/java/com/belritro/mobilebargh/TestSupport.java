package com.belritro.mobilebargh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belritro.mobilebargh.Activities.IntroActivity;
import com.belritro.mobilebargh.Activities.NewMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share: the seeded customer, waiting for the app's network callbacks (they
 * reach the main looper from OkHttp's threads and AsyncTasks), opening the screens the app starts,
 * and signing in through the app's own sign-in screen.
 */
public final class TestSupport {
    /** A seeded customer of the server stand-in with two bills, 1023456714122 and 2045678914127. */
    public static final String MOBILE = "09121234567";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        poll(what, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    /** Checks the condition every 20 ms until it holds; fails after 20 s. */
    private static void poll(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main looper's clock run on by the given time (delayed posts, animations). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Creates the screen as the system does, then waits until the AsyncTasks it started (the home
     * screen's GetBills) have stored what they fetched: no database write of theirs runs beside the
     * test's next steps or outlives the test.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        poll("the background tasks of " + type.getSimpleName(), () -> tasks.getCompletedTaskCount() == tasks.getTaskCount());
        return screen;
    }

    /** The screen as the system recreates it when the device turns: a new instance, given the state the old one saved. */
    public static <T extends Activity> T recreate(T screen) {
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(screen), "controller");
        return controller.recreate().get();
    }

    /** Closes screens a test opened (Robolectric keeps them alive, observing shared LiveData). */
    public static void close(List<Activity> screens) {
        Instrumentation system = new Instrumentation();
        for (Activity screen : screens) {
            system.callActivityOnPause(screen);
            system.callActivityOnDestroy(screen);
        }
    }

    /** The next activity the app started (waiting for it), created as the system would. */
    public static Activity openStarted() {
        Intent[] next = new Intent[1];
        waitUntil("a started activity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            return open(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in as the user does on the sign-in screen: the number, the code the stand-in sent, then
     * the home screen the app opens (with the user's bills stored).
     */
    public static NewMainActivity signIn(String mobile) {
        StandIn.start();
        IntroActivity intro = open(IntroActivity.class, new Intent());
        ((EditText) intro.findViewById(R.id.intro_mobile)).setText(mobile);
        String before = StandIn.codeFor(mobile);
        intro.findViewById(R.id.intro_send_code).performClick();
        waitUntil("the one-time code", () -> StandIn.codeFor(mobile) != null && !StandIn.codeFor(mobile).equals(before));
        ((EditText) intro.findViewById(R.id.intro_code)).setText(StandIn.codeFor(mobile));
        intro.findViewById(R.id.intro_login).performClick();
        Activity home = openStarted();
        assertNotNull(home);
        return (NewMainActivity) home;
    }

    /** The first visible TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
