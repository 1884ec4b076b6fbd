/*
 * Drives the app's first screens under Robolectric and checks what they show, what they store and
 * what StandIn logs as handled. reset() clears StandIn before every test and records how long its
 * log already is, so log() returns only this test's entries. The tests cover the splash leading to
 * sign-in, signing in by SMS code and storing the bills, registering an unknown number, rejecting
 * a bad number or code, re-authenticating on a relaunch, and the update dialogs. They reach
 * screens through TestSupport's open/openStarted/signIn and wait for results with idleFor and
 * waitUntil. The helpers at the end launch the package's own launcher activity, find a showing
 * dialog by its text and count log entries.
 */
package com.belritro.mobilebargh.jobs;

import static com.belritro.mobilebargh.TestSupport.MOBILE;
import static com.belritro.mobilebargh.TestSupport.findText;
import static com.belritro.mobilebargh.TestSupport.idleFor;
import static com.belritro.mobilebargh.TestSupport.open;
import static com.belritro.mobilebargh.TestSupport.openStarted;
import static com.belritro.mobilebargh.TestSupport.signIn;
import static com.belritro.mobilebargh.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.belritro.mobilebargh.Activities.IntroActivity;
import com.belritro.mobilebargh.Activities.NewMainActivity;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.MyFirebaseMessagingService;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.StandIn;
import com.belritro.mobilebargh.view_.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start, sign-in by SMS code, re-authentication at home, the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The test application; launch() reads its launcher intent, and shadowOf(app) shows which
     * activity it was last asked to start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Length of StandIn's log right after the reset, so entries from earlier tests and from the
     * reset itself are left out of log().
     */
    private int logStart;

    @Before
    public void reset() {
        // The reset has to come before the length is taken, or its own entries would count as this
        // test's.
        StandIn.control("reset");
        logStart = StandIn.log().length();
    }

    /** What the stand-in handled in this test. */
    private String log() {
        return StandIn.log().substring(logStart);
    }

    @Test
    public void withoutASignInTheSplashOpensTheSignInScreen() {
        // The launcher activity comes from the manifest, so this assertion is what ties the
        // launcher to SplashActivity.
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        // Two seconds of idle time let the splash take its next step before the started activity
        // is read.
        idleFor(2000);
        Activity intro = openStarted();
        assertTrue(intro instanceof IntroActivity);
        assertNotNull(findText(root(intro), "دریافت کد تایید"));
        // The splash finishes itself, so Back from the sign-in screen does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signingInWithTheSmsCodeStoresTheBillsAndOpensHome() {
        // the push service hands the device its token before anyone signs in
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-1")).create().startCommand(0, 1);

        NewMainActivity home = signIn(MOBILE);

        // Signing in saves the number and the code StandIn issued for it, and the code is later
        // reused as the password on a relaunch (see the re-authentication test).
        assertEquals(MOBILE, PreferencesHelper.load("cellphone"));
        assertEquals(StandIn.codeFor(MOBILE), PreferencesHelper.load("initSmsCode"));
        assertFalse(SecurityHelper.getToken().isEmpty());
        assertFalse(SecurityHelper.getStampDate().isEmpty());
        // Exactly these two ids, as a set, so their order and any repeated rows make no
        // difference.
        assertEquals(billIds(), setOf("1023456714122", "2045678914127"));
        assertTrue(log().contains("/api/ebills/getbills"));
        // (?s) lets .* run across log lines, while [^\n]* keeps the DeviceToken field on the same
        // line as the SaveDeviceToken entry; the token is the one the service received above.
        assertTrue(log().matches("(?s).*SaveDeviceToken \\{[^\\n]*\"DeviceToken\":\"device-1\".*-> 200.*"));
        // home: toolbar, six tiles, drawer
        assertEquals(6, ((GridView) home.findViewById(R.id.grd)).getAdapter().getCount());
        assertNotNull(findText(root(home), "مشاهده صورتحساب"));
        assertNotNull(((NavigationView) home.findViewById(R.id.nv_drawer)).getMenu().findItem(R.id.add_bill));
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_toolbar).getVisibility());
    }

    @Test
    public void aNewNumberIsRegisteredThenSignsIn() {
        // The number differs from MOBILE, so the sign-in goes down the registration path before
        // logging in.
        signIn("09131112222");
        assertTrue(log().contains("LoginUser/09131112222 -> 404"));
        // The /? accepts the path with or without a trailing slash; the body must carry exactly
        // the typed number.
        assertTrue(log().matches("(?s).*RegisterUser/? \\{\"MobileNo\":\"09131112222\"\\} -> 200.*"));
        // StandIn holds no bills for this number, so none are stored.
        assertTrue(billIds().isEmpty());
    }

    @Test
    public void aWrongNumberOrCodeIsToldAndKeepsTheUserOnSignIn() {
        IntroActivity intro = open(IntroActivity.class, new Intent());
        intro.findViewById(R.id.intro_send_code).performClick();
        // An empty field shows a snackbar before any request is made.
        waitUntil("the snackbar", () -> findText(root(intro), "شماره همراه را وارد کنید") != null);

        type(intro, R.id.intro_mobile, "0912");
        intro.findViewById(R.id.intro_send_code).performClick();
        // Four digits are refused with a dialog rather than a snackbar.
        waitForDialogWith("شماره همراه نامعتبر است");

        type(intro, R.id.intro_mobile, MOBILE);
        intro.findViewById(R.id.intro_send_code).performClick();
        // Waits until StandIn has issued a code for the number, because the wrong code below is
        // chosen from it.
        waitUntil("the code", () -> StandIn.codeFor(MOBILE) != null);
        // Picks a code that surely differs from the issued one: if StandIn issued 11111 this types
        // 22222, otherwise it types 11111.
        String wrong = StandIn.codeFor(MOBILE).equals("11111") ? "22222" : "11111";
        type(intro, R.id.intro_code, wrong);
        intro.findViewById(R.id.intro_login).performClick();
        waitForDialogWith("کد تایید اشتباه است");

        // After both refusals no token has been stored and no next screen has been started.
        assertEquals("", SecurityHelper.getToken());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withAStoredSignInTheAppOpensHomeAndAuthenticatesAgain() {
        signIn(MOBILE);
        // Signing in already authenticated at least once; the relaunch must add exactly one more
        // call on top of that count.
        int before = count(log(), "/api/AuthService/Authenticate");

        launch();
        idleFor(2000);
        // With a stored sign-in the splash goes straight to home and skips the sign-in screen.
        assertTrue(openStarted() instanceof NewMainActivity);
        waitUntil("the second authentication", () -> count(log(), "/api/AuthService/Authenticate") == before + 1);
        // The second authentication sends the stored SMS code as its password and gets a 200.
        assertTrue(log().contains("\"password\":\"" + PreferencesHelper.load("initSmsCode") + "\"} -> 200"));
    }

    @Test
    public void aNewerVersionOnTheServerAsksForTheUpdate() {
        signIn(MOBILE);
        // The first check after signing in gets StandIn's default version, which raises no dialog.
        waitUntil("the version check", () -> log().contains("GetCurrentVersion -> 200"));
        // A short idle gives a dialog time to appear before its absence is asserted.
        idleFor(100);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // From now on the version check answers version 99 as mandatory, with this text as its
        // message.
        StandIn.control("version 99 Mandatory نسخه ضروری");
        NewMainActivity home = open(NewMainActivity.class, new Intent().putExtra("firstEntry", true));
        AlertDialog mandatory = (AlertDialog) waitForDialogWith("نسخه ضروری");
        // Refusing a mandatory update closes home.
        mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertTrue(home.isFinishing());

        // The optional case: accepting it starts a view intent for the download link asserted
        // below.
        StandIn.control("version 99 Optional نسخه جدید");
        open(NewMainActivity.class, new Intent().putExtra("firstEntry", true));
        AlertDialog optional = (AlertDialog) waitForDialogWith("نسخه جدید");
        optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals("https://service.example/adpmobile/download/MobileBargh.apk",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Takes the activity class from the package's launcher intent and loads it by name, so the
     * launch follows the manifest; a class that cannot be loaded ends the test with
     * IllegalStateException.
     */
    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls the dialogs Robolectric has shown and picks the first one still showing whose window
     * contains the text. The one-element array carries the match out of the lambda, and (found[0]
     * = d) != null stores it and returns true in one expression.
     */
    private static Dialog waitForDialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog with " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null)
                    return (found[0] = d) != null;
            return false;
        });
        return found[0];
    }

    /**
     * Ids of every stored BillRecord row, collected into a set so tests compare them without
     * regard to order.
     */
    private static java.util.Set<String> billIds() {
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (BillRecord bill : BillRecord.listAll(BillRecord.class))
            ids.add(bill.mBillId);
        return ids;
    }

    private static java.util.Set<String> setOf(String... ids) {
        return new java.util.HashSet<>(java.util.Arrays.asList(ids));
    }

    /**
     * Counts overlapping matches as well, because the search resumes one character after each hit:
     * count("aaa", "aa") is 2.
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1))
            n++;
        return n;
    }
}
