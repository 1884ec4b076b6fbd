/*
 * Robolectric tests that drive the report screens from start to finish and check three things:
 * what StandIn's log records as sent, which FollowUpRecord rows are stored, and which dialogs
 * show. Each test starts from reset(), then signs in through TestSupport and opens a screen,
 * either directly or through the legacy home's drawer. It then waits on asynchronous work with
 * waitUntil or idleFor. Geocoder is shadowed by AnsweringGeocoder, so the location picker always
 * resolves to one known address. fileReport() is the shared last step of both report forms, and
 * the dialog(), type() and text() helpers read and fill views by id or fragment tag.
 */
package com.belritro.mobilebargh.jobs;

import static com.belritro.mobilebargh.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belritro.mobilebargh.Activities.MainActivity;
import com.belritro.mobilebargh.Activities.NewMainActivity;
import com.belritro.mobilebargh.Activities.ObservePayBillActivity;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Fragments.FollowUpContentFragment;
import com.belritro.mobilebargh.Models.FollowUpRecord;
import com.belritro.mobilebargh.Models.UsageHistoryRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.StandIn;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Declaring a blackout, sending a report, picking its location, declaring a meter
 * reading and following a filed request up, each from the screen the app opens it from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReportsTest.AnsweringGeocoder.class)
public class ReportsTest {
    /**
     * Bill identifiers that the logged requests must carry: BILL goes out with the blackout
     * declaration, and SHOP goes out with the meter reading declared after the home switches to
     * its second account.
     */
    private static final String BILL = "1023456714122", SHOP = "2045678914127";

    /** The geocoding host for the location picker's address (Robolectric's Geocoder finds nothing). */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Ignores the coordinates and maxResults and returns one address every time, so the picker
         * test can expect locality, sub-locality and thoroughfare joined by ", " in that order.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The address fields are set from literal strings, and the picker test compares its
            // address field against those same three strings.
            Address a = new Address(new Locale("fa", "IR"));
            a.setLocality("تهران");
            a.setSubLocality("ونک");
            a.setThoroughfare("ملاصدرا");
            return Collections.singletonList(a);
        }
    }

    /**
     * Runs before every test, because Robolectric keeps static state from one test to the next.
     */
    @Before
    public void reset() throws Exception {
        // StandIn is started before it is told to reset, so that the control call has something to
        // reach.
        StandIn.start();
        StandIn.control("reset");
        // as in a new process: no bill list read yet (Robolectric keeps static fields between tests)
        Field f = BillCollection.class.getDeclaredField("sBillCollection");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static MainActivity legacyHome() {
        // The legacy home is opened through an explicit intent, without going through sign-in
        // navigation.
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * performIdentifierAction runs the item's handler as a tap would. openStarted() then opens the
     * activity that handler started, so the item passed in must start one.
     */
    private static Activity drawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nv_drawer)).getMenu().performIdentifierAction(item, 0);
        return openStarted();
    }

    private static Dialog dialog(Activity a, String tag) {
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null in three cases: the fragment is absent, it has no dialog yet, or its dialog
        // is not showing. Callers treat null as "not shown", so a dismissed fragment that is still
        // attached counts as gone.
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d.getDialog();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Sends the report form and returns the trace number the server gave and the app stored. */
    private static String fileReport(Activity form) {
        // The stored record is read only after the dialog appears, so the app has saved it by
        // then.
        form.findViewById(R.id.new_report_send).performClick();
        waitUntil("the follow-up dialog", () -> dialog(form, "follow_up_code") != null);
        FollowUpRecord stored = FollowUpRecord.last(FollowUpRecord.class);
        Dialog shown = dialog(form, "follow_up_code");
        assertTrue(((TextView) shown.findViewById(R.id.tx_followup_message)).getText().toString().contains("شماره پیگیری " + stored.traceNo + " ثبت شد"));
        // The code view shows "9" followed by the stored trace number, so a trace number of 12345
        // is shown as 912345.
        assertEquals("9" + stored.traceNo, ((TextView) shown.findViewById(R.id.tx_followup_code)).getText().toString());
        return stored.traceNo;
    }

    @Test
    public void ownerDeclaresABlackoutFromTheBillWithTheNamesOfTheBill() {
        // Signing in is what lets the bill screen fetch the branch data whose names later fill the
        // form.
        signIn(MOBILE);
        ObservePayBillActivity bill = open(ObservePayBillActivity.class, new Intent(RuntimeEnvironment.getApplication(), ObservePayBillActivity.class)
                .putExtra(ObservePayBillActivity.TAG_OBSERV_TYPE, ObservePayBillActivity.ObserveType.blackout));
        // Waits until the branch data has been requested, so that the owner's names can reach the
        // form.
        waitUntil("the branch data", () -> StandIn.log().contains("GetBranchData"));
        ((CheckBox) bill.findViewById(R.id.chb_is_owner)).setChecked(true);
        findText(bill.getWindow().getDecorView(), "ثبت خاموشی").performClick();
        Activity form = openStarted();
        assertEquals("علی", text(form, R.id.et_firstName));
        assertEquals("رضایی", text(form, R.id.et_lastName));
        type(form, R.id.new_report_address, "خیابان آزادی");

        fileReport(form);
        // The whole log is passed as the failure message, so a mismatch shows everything StandIn
        // received.
        assertTrue(StandIn.log(), StandIn.log().contains("AddRequestBlackOut {\"bill_identifier\":\"" + BILL + "\""));
        assertTrue(StandIn.log().contains("\"informerFirstname\":\"علی\",\"informerLastName\":\"رضایی\",\"informerMobileno\":\"" + MOBILE + "\",\"eventAddress\":\"خیابان آزادی\""));
        assertEquals(1, FollowUpRecord.count(FollowUpRecord.class));
        // A blackout is stored with request type 1, while a sent report is stored with type 2.
        assertEquals(1, FollowUpRecord.last(FollowUpRecord.class).requestType);
        // The dialog fragment is looked up again in the recreated activity, because the old one is
        // gone.
        Activity turned = recreate(form);   // the device turned: the dialog keeps its trace number
        idleFor(100);
        assertEquals("9" + FollowUpRecord.last(FollowUpRecord.class).traceNo, ((TextView) dialog(turned, "follow_up_code").findViewById(R.id.tx_followup_code)).getText().toString());
        // The exit button must finish the form activity itself, not only close the dialog.
        dialog(turned, "follow_up_code").findViewById(R.id.btn_exit).performClick();
        assertTrue(turned.isFinishing());
    }

    @Test
    public void anEmptyReportIsRefusedWithTheServersMessageThenTheReportIsFiled() {
        signIn(MOBILE);
        Activity form = drawer(legacyHome(), R.id.send_report);
        // Sends the form with every field empty; the refusal message asserted below must come back
        // in the error dialog.
        form.findViewById(R.id.new_report_send).performClick();
        waitUntil("the error dialog", () -> dialog(form, "dialogErrorHandler") != null);
        assertNotNull(findText(dialog(form, "dialogErrorHandler").getWindow().getDecorView(), "نشانی یا شرح گزارش را وارد کنید"));
        // Checks that the progress dialog was dismissed on the error path as well as on success.
        assertNull("the progress dialog is gone", dialog(form, "progressDialog"));
        // A refused report stores no follow-up record.
        assertEquals(0, FollowUpRecord.count(FollowUpRecord.class));
        Activity turned = recreate(form);   // the device turned: the dialog keeps its message
        idleFor(100);
        assertNotNull(findText(dialog(turned, "dialogErrorHandler").getWindow().getDecorView(), "نشانی یا شرح گزارش را وارد کنید"));
        dialog(turned, "dialogErrorHandler").findViewById(R.id.btn_cofirm).performClick();
        assertNull(dialog(turned, "dialogErrorHandler"));

        // The form is filled in the recreated activity, which must still send.
        type(turned, R.id.new_report_address, "خیابان آزادی");
        type(turned, R.id.new_report_description, "سیم برق افتاده است");
        fileReport(turned);
        assertTrue(StandIn.log().contains("sendreport {\"Address\":\"خیابان آزادی\""));
        assertTrue(StandIn.log().contains("\"Comment\":\"سیم برق افتاده است\""));
        assertEquals(2, FollowUpRecord.last(FollowUpRecord.class).requestType);
    }

    /**
     * The point the picker test long-presses, and which the picker must return unchanged.
     */
    private static final LatLng VANAK = new LatLng(35.757, 51.41);

    /** The form's location picker opened, a long press on Vanak, confirm: the picker, done. */
    private static Activity pickVanak(Activity form) {
        // The map fragment sits inside the fragment in fragment_container, so it is found through
        // that fragment's child manager.
        form.findViewById(R.id.new_report_location).performClick();
        Activity picker = openStarted();
        SupportMapFragment map = (SupportMapFragment) ((FragmentActivity) picker).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getChildFragmentManager().findFragmentById(R.id.map);
        // Calls the long-click listener that the picker registered on the map, as a real long
        // press would.
        map.getMapAsync(m -> m.getOnMapLongClickListener().onMapLongClick(VANAK));
        // Gives the map callback and the geocoding time to finish before confirming.
        idleFor(2000);
        picker.findViewById(R.id.confirm_location).performClick();
        return picker;
    }

    @Test
    public void aPickedPointFillsTheAddressAndIsWhereThePickerOpensNext() {
        // Grants fine location here; the next test runs the same pick without this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(MOBILE);
        Activity form = drawer(legacyHome(), R.id.declare_blackout);
        Activity picker = pickVanak(form);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results between activities by itself, so the picker's
        // result code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The address comes from AnsweringGeocoder's three fields, joined in order.
        assertEquals("تهران, ونک, ملاصدرا", text(form, R.id.new_report_address));

        // opened again, the picker starts at that point: confirming at once returns it
        form.findViewById(R.id.new_report_location).performClick();
        // No long press this time: confirming at once can only return VANAK if the form passed the
        // last point to the picker.
        Activity again = openStarted();
        again.findViewById(R.id.confirm_location).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(VANAK, shadowOf(again).getResultIntent().getParcelableExtra("extra_selected_location"));
    }

    @Test
    public void aPointIsPickedWithoutTheLocationPermissionToo() {
        signIn(MOBILE);
        Activity picker = pickVanak(drawer(legacyHome(), R.id.declare_blackout));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(VANAK, shadowOf(picker).getResultIntent().getParcelableExtra("extra_selected_location"));
    }

    /**
     * Texts the form must show: EMPTY_READING after sending with no reading typed, and
     * NO_EARLIER_READING when a reading is typed but no earlier reading is stored.
     */
    private static final String EMPTY_READING = "\u0645\u0634\u062a\u0631\u06a9 \u06af\u0631\u0627\u0645\u06cc \u0645\u0635\u0631\u0641 \u0645\u06cc\u0627\u0646 \u0628\u0627\u0631\u06cc \u0634\u0645\u0627 \u0646\u0645\u06cc \u062a\u0648\u0627\u0646\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f.";
    private static final String NO_EARLIER_READING = "\u062a\u0627\u0631\u06cc\u062e \u0642\u0631\u0627\u0626\u062a \u0642\u0628\u0644\u06cc \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0627\u0646\u0634\u0639\u0627\u0628 \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u06cc \u0628\u0627\u0634\u062f.";

    /**
     * The user's pull on the legacy home: Robolectric never ends the spinner's view animation that
     * hands the pull to the listener, so the listener the home set is called as the pull would.
     */
    private static void pullToRefresh(MainActivity home) throws Exception {
        // Reaches the layout's private listener field through reflection, and fails with
        // NoSuchFieldException if that field is named otherwise.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Marks the layout as refreshing before calling the listener, so that isRefreshing()
        // turning false later shows the refresh has ended.
        home.mSwipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.mSwipeRefresh)).onRefresh();
    }

    @Test
    public void aMeterReadingNeedsTheReadingAndAnEarlierReadingThenIsDeclaredInItsFields() throws Exception {
        signIn(MOBILE);
        // Waits for the sign-in fetch to finish first, so that its readings are not written back
        // after they are deleted.
        waitUntil("the start's fetch", () -> UsageHistoryRecord.count(UsageHistoryRecord.class) == 7);   // 4 periods of the home bill, 3 of the shop
        UsageHistoryRecord.deleteAll(UsageHistoryRecord.class);   // no earlier reading stored
        Activity form = drawer(legacyHome(), R.id.declare_usage);
        // The first send has no reading at all; the second has a reading but no stored history.
        // The form must stay open after both.
        form.findViewById(R.id.declare_usage_send).performClick();
        idleFor(1000);
        assertNotNull(findText(form.getWindow().getDecorView(), EMPTY_READING));
        type(form, R.id.declare_usage_to_input, "120");
        form.findViewById(R.id.declare_usage_send).performClick();
        idleFor(1000);
        assertNotNull(findText(form.getWindow().getDecorView(), NO_EARLIER_READING));
        assertFalse(form.isFinishing());

        MainActivity home = legacyHome();
        // the home switched to the shop, the second of the drawer's accounts: its reading goes for the shop
        NavigationView accounts = home.findViewById(R.id.nv_drawer);
        // The header is tapped before the second account is picked and again after it. This leaves
        // the drawer ready for the declare_usage lookup below.
        accounts.getHeaderView(0).performClick();
        ((MenuBuilder) accounts.getMenu()).performItemAction(accounts.getMenu().getItem(1), 0);
        accounts.getHeaderView(0).performClick();
        // The refresh fetches the readings of the now selected shop account, and they become the
        // earlier reading the form needs.
        pullToRefresh(home);
        // Waits until readings are stored and the refresh has stopped.
        waitUntil("the stored readings", () -> UsageHistoryRecord.count(UsageHistoryRecord.class) > 0 && !home.mSwipeRefresh.isRefreshing());
        form = drawer(home, R.id.declare_usage);
        type(form, R.id.declare_usage_to_input, "120");
        type(form, R.id.declare_usage_high_input, "30");
        type(form, R.id.declare_usage_low_input, "40");
        type(form, R.id.declare_usage_friday_input, "5");
        form.findViewById(R.id.declare_usage_send).performClick();
        waitUntil("the form closing", form::isFinishing);
        // DeclareDate's value is not compared, because it follows the day the test runs.
        assertTrue(StandIn.log(), StandIn.log().contains("DeclareUsage/ BillId=" + SHOP + " AvgAct=120 HighAct=30 LowAct=40 DeclareDate="));
        assertTrue(StandIn.log().contains(" FridayAct=5 -> 200"));
    }

    @Test
    public void storedRequestsAreFollowedUpWithTheStatusTheServerGivesOrItsError() {
        // The NewMainActivity returned by signIn hosts the follow-up list, while the report itself
        // is filed from the legacy home.
        NewMainActivity home = signIn(MOBILE);
        Activity report = drawer(legacyHome(), R.id.send_report);
        type(report, R.id.new_report_address, "خیابان آزادی");
        String trace = fileReport(report);
        // Sets the status that StandIn gives for the filed trace number.
        StandIn.control("status " + trace + " 1");
        // A second record is saved only on the device, under a trace number the server does not
        // know, so following it up returns an error.
        new FollowUpRecord("4444444", "94444444", "گزارش", 2).save();

        Activity list = drawer(home, R.id.drawer_follow_up_request);
        RecyclerView rows = list.findViewById(R.id.recyclerView_followUp);
        // Expects two rows, with the filed report in the first row.
        waitUntil("the stored requests listed", () -> rows.getChildCount() == 2);
        assertNotNull(findText(rows.getChildAt(0), trace));
        // The unknown request is tapped first: the error dialog must show and the progress dialog
        // must be gone.
        rows.getChildAt(1).performClick();
        waitUntil("the error dialog", () -> dialog(list, "dialogErrorHandler") != null);
        assertNotNull(findText(dialog(list, "dialogErrorHandler").getWindow().getDecorView(), "درخواستی با این شماره پیگیری یافت نشد"));
        assertNull("the progress dialog is gone", dialog(list, "progressDialog"));
        dialog(list, "dialogErrorHandler").findViewById(R.id.btn_cofirm).performClick();

        rows.getChildAt(0).performClick();
        waitUntil("the follow-up content", () -> ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof FollowUpContentFragment);
        idleFor(100);
        // The follow-up request must carry type 2, which is a sent report, and the filed trace
        // number.
        assertTrue(StandIn.log().contains("TraceRequest {\"RequestType\":2,\"TrackingCoode\":\"" + trace + "\""));
        assertNotNull(findText(list.getWindow().getDecorView(), "خاموشی اعلام شده، هم اکنون رفع شده ا ست"));
        assertNull("the progress dialog is gone", dialog(list, "progressDialog"));
    }
}
