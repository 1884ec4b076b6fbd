/*
 * Robolectric tests that drive the push-message service, the daily reminder alarm and the legacy
 * MainActivity home against StandIn's server, including its pull-to-refresh, photo pick, account
 * switch and payment through a bound billing service. Every test signs in first, then acts through
 * views, intents and services as the device would. It then checks notifications, toasts, stored
 * records and StandIn's request log. The log check reads only what was written after the offset
 * saved in reset. BillCollection is a singleton that outlives each test, so reset clears its
 * current bill. Reset also turns on real draw traversals, and drawAsUsual turns them off again.
 * pullToRefresh, payFromHome and fire are shared steps that several tests reuse.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.belritro.mobilebargh.Activities.FragmentActivity;
import com.belritro.mobilebargh.Activities.MainActivity;
import com.belritro.mobilebargh.Activities.NewMainActivity;
import com.belritro.mobilebargh.Activities.ObservePayBillActivity;
import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.Models.BranchInfoRecord;
import com.belritro.mobilebargh.Models.PaymentRecord;
import com.belritro.mobilebargh.MyFirebaseMessagingService;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Services.MyNotificationService;
import com.belritro.mobilebargh.StandIn;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.BillData;
import com.google.gson.JsonObject;

import ir.tgbs.peccharge.billing.PecChargeBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;

/** Push messages, the payment reminder, the legacy home and its payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real drawing: SwipeRefreshLayout starts the refresh when its spinner's animation ends
public class LegacyHomeTest {
    /**
     * The two bill ids the tests expect for MOBILE's account: BILL comes first (the spinner,
     * branch records and payment use it), SHOP second (the later push and the account switch use
     * it).
     */
    private static final String BILL = "1023456714122", SHOP = "2045678914127";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Length of StandIn's log when this test began; log() drops everything before it, so searches
     * and split counts see only this test's requests.
     */
    private int logStart;

    @Before
    public void reset() {
        // The reset runs before the length is read. If the reset shortens the log, reading first
        // could leave logStart past its end, and substring in log() would throw.
        StandIn.control("reset");
        logStart = StandIn.log().length();
        BillCollection.get(app).setCurrentBill(null);   // the collection outlives a test's database
        // Needed by the class-level native graphics mode: without real draw traversals the refresh
        // spinner's animation never ends, so pullToRefresh would start no refresh.
        ShadowView.setUseRealDrawTraversals(true);
    }

    @After
    public void drawAsUsual() {
        // The setting is static, so it is switched back after each test to keep it out of later
        // test classes in the same run.
        ShadowView.setUseRealDrawTraversals(false);
    }

    private String log() {
        return StandIn.log().substring(logStart);
    }

    /**
     * Both pushes go through the real messaging service; only the second message's title, text and
     * bill id are expected afterwards.
     */
    @Test
    public void aPushMessageIsNotifiedAndItsTapOpensTheBill() {
        signIn(MOBILE);
        // two messages in a row: the notification and its tap are the second one's, for the second bill
        for (String[] message : new String[][]{{"قبض منزل صادر شد", BILL}, {"قبض مغازه صادر شد", SHOP}})
            push(new Intent().putExtra("from", "server").putExtra("gcm.notification.title", "قبض جدید")
                    .putExtra("gcm.notification.body", message[0])
                    .putExtra("gcm.notification.click_action", NewMainActivity.class.getName()).putExtra("billId", message[1]));

        // Entry 0 carries the second message's text, which shows the later push is the one left
        // shown.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("قبض جدید", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("قبض مغازه صادر شد", shown.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is resolved through the package manager first, which proves the
        // click_action extra was turned into a NewMainActivity target before it is opened.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NewMainActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        open(NewMainActivity.class, tap);
        // NewMainActivity forwards the pushed bill id to ObservePayBillActivity under
        // KEY_NOTIFICATION_BILL_ID; after 100 ms idle its spinner must have selected that bill.
        Activity bill = openStarted();
        assertTrue(bill instanceof ObservePayBillActivity);
        assertEquals(SHOP, bill.getIntent().getStringExtra(NewMainActivity.KEY_NOTIFICATION_BILL_ID));
        idleFor(100);
        assertEquals(SHOP, ((BillData) ((Spinner) bill.findViewById(R.id.spinner_bill_identifier)).getSelectedItem()).bill_identifier);

        // a new device token while signed in goes to the server
        push(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-2"));
        // The token upload runs in the background, so the test polls the log for the request body
        // ending with the token and answered 200.
        waitUntil("the device token", () -> log().contains("\"DeviceToken\":\"device-2\"} -> 200"));
    }

    @Test
    public void theDailyReminderNotifiesOfADebtDueWithinTheChosenDaysAndOpensTheLegacyHome() {
        signIn(MOBILE);   // the sign-in sets the reminder to a week ahead; the home fetches the bills' branch data
        // The reminder service reads these branch records, so the test waits until both bills have
        // one before firing the alarm.
        waitUntil("the branches stored", () -> BranchInfoRecord.count(BranchInfoRecord.class) == 2);

        // the stand-in's home bill is due in 2 days, its shop bill in 27: only the first within the week
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // fire returns the service's start intent, so the later checks can rerun the same check
        // with other settings.
        Intent check = fire(alarm.operation);
        Notification reminder = shadowOf(notifications).getNotification(1);
        // With a single branch due the notification number stays 0; the month check below expects
        // 2.
        assertEquals(0, reminder.number);   // one branch: no count shown
        // The settings action carries a back stack of intents; the last one is the screen shown,
        // FragmentActivity with the settings fragment's id as extra_fragment_type.
        Intent[] settings = shadowOf(reminder.actions[0].actionIntent).getSavedIntents();
        assertEquals(FragmentActivity.class.getName(), settings[settings.length - 1].getComponent().getClassName());
        assertEquals(R.id.setting, settings[settings.length - 1].getIntExtra("extra_fragment_type", 0));
        MainActivity home = open(MainActivity.class, shadowOf(reminder.contentIntent).getSavedIntent());
        assertNotNull(findText(root(home), "41203568"));

        // one month ahead: both
        PreferencesHelper.saveInt(PreferencesHelper.KEY_REMIND_ME_BEFORE, 5);
        // Start id 2 marks a second start of the same service with the same intent.
        Robolectric.buildService(MyNotificationService.class, check).create().startCommand(0, 2);
        assertEquals(2, shadowOf(notifications).getNotification(1).number);

        // nothing due within the week: no reminder
        notifications.cancelAll();
        PreferencesHelper.saveInt(PreferencesHelper.KEY_REMIND_ME_BEFORE, 3);
        // With BILL's branch gone only the shop bill remains, due in 27 days, which is outside a
        // week (3), so no reminder is posted.
        BranchInfoRecord.deleteAll(BranchInfoRecord.class, "Bill_id = ?", BILL);
        Robolectric.buildService(MyNotificationService.class, check).create().startCommand(0, 3);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void theLegacyHomeShowsTheServersBranchDataAndSwitchesAccounts() throws Exception {
        signIn(MOBILE);
        waitUntil("the start's fetch", () -> BranchInfoRecord.count(BranchInfoRecord.class) == 2);
        MainActivity home = open(MainActivity.class, new Intent(app, MainActivity.class));
        // Counts earlier fetches of BILL: split with limit -1 yields one more part than matches,
        // so 2 fetches give 3. Any later fetch raises it.
        int fetched = log().split("GetBillData/" + BILL + " -> 200", -1).length;

        pullToRefresh(home);
        // The refresh is done only when a new fetch was answered and the spinner has stopped;
        // checking just one could pass too early.
        waitUntil("the refresh", () -> log().split("GetBillData/" + BILL + " -> 200", -1).length > fetched && !home.mSwipeRefresh.isRefreshing());
        assertNotNull(findText(root(home), "41203568"));
        assertNotNull(findText(root(home), "ساری، خیابان فرهنگ"));
        assertNotNull(findText(root(home), "علی رضایی"));
        // The owner name is both shown and written into BILL's stored branch record.
        assertEquals("علی رضایی", BranchInfoRecord.find(BranchInfoRecord.class, "Bill_id = ?", BILL).get(0).OwnerName);

        // the bill photo, picked through the image chooser
        home.findViewById(R.id.info_image).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        idleFor(100);
        // After the result, BILL's stored record must hold a path to a file that exists.
        String saved = BillRecord.find(BillRecord.class, "m_bill_id = ?", BILL).get(0).mImageUri;
        assertTrue(saved != null && new File(saved).isFile());

        // account switching from the drawer header
        NavigationView drawer = home.findViewById(R.id.nv_drawer);
        // Tapping the header opens the account list in the drawer menu, where the bills appear as
        // items titled by their names.
        drawer.getHeaderView(0).performClick();
        MenuItem shop = null;
        for (int i = 0; i < drawer.getMenu().size(); i++)
            if (drawer.getMenu().getItem(i).getTitle().toString().equals("مغازه"))
                shop = drawer.getMenu().getItem(i);
        ((MenuBuilder) drawer.getMenu()).performItemAction(shop, 0);
        idleFor(100);
        // The switch changes the collection's current bill and the header then shows SHOP's id.
        assertEquals(SHOP, BillCollection.get(app).getCurrentBill().mBillId);
        assertNotNull(findText(drawer.getHeaderView(0), SHOP));
    }

    @Test
    public void theLegacyHomeWithNoBillRefusesWhatNeedsOne() {
        // A number StandIn has no bills for, so the home opens with no current bill.
        signIn("09131112222");   // a new user: no bill
        MainActivity home = open(MainActivity.class, new Intent(app, MainActivity.class));
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Add_Bill")).dismiss();
        pullToRefresh(home);
        waitUntil("the spinner stopped", () -> !home.mSwipeRefresh.isRefreshing());
        NavigationView drawer = home.findViewById(R.id.nv_drawer);
        // Clears the activity the start launched for permissions, so the null checks below see
        // only what the two menu items start.
        shadowOf(home).clearNextStartedActivities();   // the start's permission request
        for (int item : new int[]{R.id.requests, R.id.declare_usage}) {
            ((MenuBuilder) drawer.getMenu()).performItemAction(drawer.getMenu().findItem(item), 0);
            idleFor(100);
            // Neither item may start a screen when there is no bill.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        assertNotNull(findText(root(home), "قبضی جهت نمایش موجود نمی باشد."));
    }

    @Test
    public void payingInTheLegacyHomeIsAnsweredUnpaid() {
        signIn(MOBILE);
        MainActivity home = open(MainActivity.class, new Intent(app, MainActivity.class));
        payFromHome(home);
        // Without a bound billing service the pay attempt reports not paid and stores no payment.
        assertEquals("پرداخت انجام نشد: برنامه پرداخت در دسترس نیست", ShadowToast.getTextOfLatestToast());
        assertTrue(PaymentRecord.listAll(PaymentRecord.class).isEmpty());
    }

    @Test
    public void payingWithoutThePaymentAppSaysSo() {
        signIn(MOBILE);
        // Makes binding to the payment app's action fail, which the home answers with its own
        // toast.
        shadowOf(app).declareActionUnbindable("ir.tgbs.peccharge.billing.PecChargeBillingService.BIND");
        MainActivity home = open(MainActivity.class, new Intent(app, MainActivity.class));
        payFromHome(home);
        assertEquals("برنامه پرداخت در دسترس نیست", ShadowToast.getTextOfLatestToast());
        assertTrue(PaymentRecord.listAll(PaymentRecord.class).isEmpty());
    }

    @Test
    public void aPaidAnswerStoresAndRegistersThePayment() throws Exception {
        signIn(MOBILE);
        Intent bank = new Intent("ir.tgbs.peccharge.billing.PecChargeBillingService.BIND").setPackage("ir.tgbs.peccharge");
        // Binding to the payment app's action now connects to PaidHost instead of failing.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bank, new ComponentName("ir.tgbs.peccharge", "Billing"), new PaidHost());
        MainActivity home = open(MainActivity.class, new Intent(app, MainActivity.class));
        String payId = payFromHome(home);

        // PaidHost's PendingIntent was launched for a result.
        assertNotNull(shadowOf(home).getLastIntentSenderRequest());
        Intent result = new Intent().putExtra("RESULT",
                "{\"Status\":0,\"Message\":\"پرداخت موفق\",\"Data\":{\"InvoiceNumber\":7001,\"TraceNo\":445566,\"Score\":5}}");
        // The payment app's answer is delivered by hand: Status 0 with TraceNo 445566, under the
        // request code the home used.
        home.onActivityResult(MainActivity.REQUEST_PAY_BILLS_TOP, Activity.RESULT_OK, result);

        PaymentRecord paid = PaymentRecord.listAll(PaymentRecord.class).get(0);
        assertEquals(BILL, paid.mBillId);
        assertEquals(payId, paid.mPaymentId);
        assertEquals(445566, paid.mTraceNo);
        // Registration with the server runs in the background and sets isRegistered when answered.
        waitUntil("the payment registered", () -> PaymentRecord.listAll(PaymentRecord.class).get(0).isRegistered);
        // (?s) lets .* cross lines, while [^\n]* keeps TraceNo and the 200 answer on the same log
        // line as RegisterPayment.
        assertTrue(log().matches("(?s).*RegisterPayment \\{[^\\n]*\"TraceNo\":445566[^\\n]*-> 200.*"));
        assertNotNull(findText(root(home), "پرداخت موفق"));
    }

    /** The payment app's billing service as a paying host would answer (test code only). */
    private class PaidHost extends PecChargeBillingService.Stub {
        /**
         * Answers any request with RESPONSE_CODE 0 and an immutable PendingIntent to a pay action,
         * so the home goes on to launch it.
         */
        @Override
        public Bundle getBillPaymentIntent(int apiVersion, String packageName, String billId, String payId, String payload) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("INTENT", PendingIntent.getActivity(app, 0, new Intent("ir.tgbs.peccharge.PAY"), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }
    }

    /** Refreshes the home, then pays the bill's debt through the pay button and the payment dialog; returns the payment id. */
    private String payFromHome(MainActivity home) {
        // The refresh loads BILL's branch data, which the pay button needs; the wait ends when its
        // text is shown.
        pullToRefresh(home);
        waitUntil("the branch data", () -> findText(root(home), "41203568") != null);
        // The payment id is asked from the server directly, using the same request the app sends.
        String payId = paymentIdOf(BILL);
        home.findViewById(R.id.pay_bill).performClick();
        idleFor(100);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The payment dialog comes prefilled with the current bill's id; only the payment id is
        // typed.
        assertEquals(BILL, ((EditText) dialog.findViewById(R.id.payment_bill_id)).getText().toString());
        ((EditText) dialog.findViewById(R.id.payment_pay_id)).setText(payId);
        dialog.findViewById(R.id.payment_pay).performClick();
        idleFor(100);
        return payId;
    }

    /**
     * Builds the bill id and mobile number body, calls doGetBranchData synchronously with the
     * signed-in token header and returns the answer's payment_identifier. An IOException is
     * rethrown unchecked so tests need no throws clause.
     */
    private String paymentIdOf(String billId) {
        JsonObject body = new JsonObject();
        body.addProperty("BILL_IDENTIFIER", billId);
        body.addProperty("MobileNo", MOBILE);
        try {
            return ApplicationController.get(app).getAppComponent().getMobileBarghRetServiceApi()
                    .doGetBranchData(RetrofitUtil.getHeader(SecurityHelper.getToken()), body).execute().body().data.payment_identifier;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void push(Intent intent) {
        // Creates the service and hands it the intent as start id 1, as a delivered message would;
        // 100 ms idle lets its posted work run.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        idleFor(100);
    }

    /** Fires the alarm: its broadcast reaches AlarmReceiver, which starts the check; runs the service it started. */
    private Intent fire(PendingIntent alarm) {
        try {
            // Sending fires the broadcast the alarm holds, as the system would at the alarm time.
            alarm.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        idleFor(100);
        // The receiver must have started MyNotificationService; the test then creates and runs it
        // itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyNotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MyNotificationService.class, started).create().startCommand(0, 1);
        return started;
    }

    /**
     * Simulates a finger drag down the swipe container: down at y 10, twenty moves of 60 px to y
     * 1200, then up at 1300 ms. The times rise with each event, so the drag reads as a real
     * gesture. The 1000 ms idle lets the spinner's animation end, which starts the refresh.
     */
    private static void pullToRefresh(Activity activity) {
        View swipe = activity.findViewById(R.id.swipeContainer);
        long t = SystemClock.uptimeMillis();
        // Touches the horizontal centre; the width is 0 if the view has not been laid out yet.
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 1200; y += 60)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        idleFor(1000);
    }

    /**
     * Writes a blank 400 by 300 PNG into the cache dir, so the chooser result points at a real,
     * decodable file.
     */
    private File photo() throws Exception {
        File file = new File(app.getCacheDir(), "meter.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
