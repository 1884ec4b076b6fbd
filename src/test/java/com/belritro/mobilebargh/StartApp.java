package com.belritro.mobilebargh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.AuthenticateResultService;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README), not a test: starts the server stand-in, launches the app through its
 * manifest's launcher under Robolectric, lets the start path run (each screen it opens is created in
 * turn), then prints the visible texts of the screen reached and saves it as target/start/screen.png.
 * With -Dstart.mobile=NUMBER the customer's sign-in is stored first (one-time code from the
 * stand-in, authenticated through the app's own service), so the run lands on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // With no property the default is empty, so the sign-in is skipped and the app starts as a
        // signed-out user.
        String mobile = System.getProperty("start.mobile", "");
        if (!mobile.isEmpty())
            storeSignIn(mobile);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(intent);
        // The loop always runs the full 12 s of wall time, whenever the app settles. Each pass
        // advances the looper clock by 250 ms and then sleeps 50 ms of real time, so results
        // posted from background threads can arrive between passes.
        for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // getNextStartedActivity removes the intent from the queue. Only intents naming a
            // component in this app's own package are opened. Component-less intents, or intents
            // for other packages, are dropped, and screen keeps the previous activity.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName()))
                screen = open(next);
            Thread.sleep(50);
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("[start] screen: " + screen.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's size as laid out by setup(). For PNG the quality
        // argument of 100 has no effect, because the format is lossless.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        // mkdirs creates target/start when it is missing. Its result is not checked, so a
        // directory problem shows up at the FileOutputStream.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name by reflection. asSubclass throws
        // ClassCastException if that class is not an Activity. setup() drives create, start,
        // resume and visible, as a system launch would.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void storeSignIn(String mobile) throws Exception {
        // The API comes from the app's own component graph, so these requests go through the same
        // service object the screens use.
        MobileBarghRetServiceApi api = ApplicationController.get(RuntimeEnvironment.getApplication()).getAppComponent().getMobileBarghRetServiceApi();
        api.doSignIn(mobile).execute();
        String code = StandIn.codeFor(mobile);
        // body() holds the parsed authentication result, and its token and timeStamp are handed to
        // SecurityHelper.
        AuthenticateResultService auth = api.doAuthenticate(RetrofitUtil.authenticationBody(mobile, code)).execute().body();
        // The number, the code and the token are stored in the same preferences the app's sign-in
        // keeps, and the launch path reads them.
        PreferencesHelper.save(PreferencesHelper.KEY_CELLPHONE, mobile);
        PreferencesHelper.save(PreferencesHelper.KEY_INITSMSCODE, code);
        SecurityHelper.saveAthenticationData(auth.data.token, auth.timeStamp);
    }

    private static void printTexts(View view) {
        // An invisible view cuts off its whole subtree, so no text under a GONE or INVISIBLE
        // parent is printed. The walk is depth-first pre-order, so lines follow view-tree order,
        // and empty TextViews are skipped.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("[start] " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
