/*
 * Robolectric tests that walk the service-request screens. openRequest() reaches a request screen
 * from the legacy home's drawer, the category grid and the sub-category dialog. Each test then
 * fills steps, attaches photos with addPhoto(), and checks error views and the lines sent() shows,
 * which are only those StandIn logged since reset(). Native graphics mode gives real bitmaps, so
 * photos compress to JPEG and bill images can be compared with Bitmap.sameAs. signedIn lets a test
 * open several request screens while signing in only once.
 */
package com.belritro.mobilebargh.jobs;

import static com.belritro.mobilebargh.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belritro.mobilebargh.Activities.MainActivity;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Service requests: legacy home drawer "requests" -> category grid -> sub-category -> request screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestsTest {
    /**
     * The bill identifier typed on every bill-id step and expected in every request sent.
     */
    private static final String BILL = "1023456714122";
    /**
     * The length of the log right after reset(); sent() cuts off everything before it.
     */
    private int mark;
    /**
     * JUnit creates a new test instance for each test, so this flag only spans the calls within
     * one test.
     */
    private boolean signedIn;

    @Before
    public void reset() {
        StandIn.start();
        StandIn.control("reset");
        mark = StandIn.log().length();
    }

    /** What the stand-in handled since the test began. */
    private String sent() {
        return StandIn.log().substring(mark);
    }

    /** Legacy home -> drawer "requests" -> grid tile -> entry of the sub-category dialog: the request screen. */
    private Activity openRequest(int tile, int entry) {
        // Signs in only on the first call, so that a second openRequest in the same test does not
        // repeat the sign-in.
        if (!signedIn) signIn(MOBILE);
        signedIn = true;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((NavigationView) main.findViewById(R.id.nv_drawer)).getMenu().performIdentifierAction(R.id.requests, 0);
        FragmentActivity host = (FragmentActivity) openStarted();
        GridView grid = host.findViewById(R.id.request_grid_view);
        // The tile index is passed as the child, the position and the id.
        grid.performItemClick(grid.getChildAt(tile), tile, tile);
        idleFor(100);
        // The sub-category dialog is taken to be the second fragment in the host's manager.
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().getFragments().get(1);
        ListView list = dialog.getDialog().findViewById(R.id.sub_category_list);
        list.performItemClick(list.getChildAt(entry), entry, entry);
        Activity request = openStarted();
        idleFor(100);
        // Closes every dialog still showing on the new screen, so later lookups of the latest
        // dialog find the dialogs the steps open.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();   // the help text
        return request;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(100);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The bill id step: the branch of the bill is fetched and its step shown. */
    private static void receiveBranch(Activity a) {
        type(a, R.id.edt_auto_bill_ids, BILL);
        click(a, R.id.btn_request_receive_info);
        // The step counts as changed once the bill-id field is gone and the back button exists.
        waitUntil("the branch step", () -> a.findViewById(R.id.back_btn) != null && a.findViewById(R.id.edt_auto_bill_ids) == null);
        idleFor(100);
        assertNotNull("the branch address shown", findText(a.getWindow().getDecorView(), "خیابان فرهنگ"));
    }

    /**
     * A document slot tapped, then "gallery" chosen and a photo picked there, or "camera" chosen and
     * a photo taken: a camera started without an output file returns only its thumbnail.
     */
    private static void addPhoto(Activity a, int slot, boolean camera) throws Exception {
        click(a, slot);
        Dialog d = ShadowDialog.getLatestDialog();
        // The negative button chooses the camera and the positive button chooses the gallery.
        int button = camera ? Dialog.BUTTON_NEGATIVE : Dialog.BUTTON_POSITIVE;
        // Handles both the support AlertDialog and the framework one.
        Button choice = d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(button)
                : ((android.app.AlertDialog) d).getButton(button);
        choice.performClick();
        idleFor(100);
        String action = camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK;
        IntentForResult started = null;
        // Drains every started-for-result intent and keeps the first with the wanted action, so
        // none is left over for the next photo.
        for (IntentForResult n; (n = shadowOf(a).getNextStartedActivityForResult()) != null; )
            if (started == null && action.equals(n.intent.getAction())) started = n;
        // The camera path returns a 160x120 bitmap in the "data" extra. The gallery path writes a
        // 640x480 JPEG at quality 90 to the cache folder and returns its file URI.
        Bitmap b = Bitmap.createBitmap(camera ? 160 : 640, camera ? 120 : 480, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Intent result = new Intent().putExtra("data", b);
        if (!camera) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result = new Intent().setData(Uri.fromFile(f));
        }
        // Robolectric does not return results by itself, so the result is delivered to the request
        // screen here.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        idleFor(100);
    }

    private static void pickPhotos(Activity a, int... slots) throws Exception {
        for (int slot : slots) addPhoto(a, slot, false);
    }

    /**
     * The four document slots: the form needs all of them before it sends.
     */
    private static final int[] ALL = {R.id.cart_up_img, R.id.cart_down_img, R.id.sh_img, R.id.doc_one_img};

    /** The documents sent: the tracking step shows the reference code the server gave. */
    private static String trackingCode(Activity a) {
        // Next sends the documents, and the code view is filled only when the reply arrives.
        click(a, R.id.next_btn);
        waitUntil("the reference code", () -> a.findViewById(R.id.number_follow_up) != null
                && ((TextView) a.findViewById(R.id.number_follow_up)).getText().length() > 0);
        return ((TextView) a.findViewById(R.id.number_follow_up)).getText().toString();
    }

    @Test
    public void afterSaleServiceOrderRefusesMissingBillIdTypeAndPhoto() throws Exception {
        Activity a = openRequest(1, 0);   // after-sale: temporary disconnection / reconnection
        // Pressed with no bill id and no type chosen: both errors must show.
        click(a, R.id.btn_request_receive_info);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_error_bill_id).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_error_request_type).getVisibility());
        ((Spinner) a.findViewById(R.id.spn_type_after_sale_request)).setSelection(2);   // reconnection
        idleFor(100);
        // Choosing the type alone must not fetch the branch.
        assertFalse(sent().contains("GetSimpleBranchDataView"));
        receiveBranch(a);
        click(a, R.id.next_btn);
        pickPhotos(a, R.id.cart_up_img, R.id.cart_down_img, R.id.sh_img);
        // With three photos the ownership document is missing, so the form shows its error and
        // sends nothing.
        click(a, R.id.next_btn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_error_ownership).getVisibility());
        assertFalse(sent().contains("AddServiceOrder"));
        pickPhotos(a, R.id.doc_one_img);
        String ref = trackingCode(a);
        // "(?s)" lets ".*" match across the newlines of the log. The four items must each appear
        // with some byte count.
        assertTrue(sent(), sent().matches("(?s).*AddServiceOrder ORDER_TYPE=16 BILL_IDENTIFIER=" + BILL
                + " item1=<\\d+ bytes> item2=<\\d+ bytes> item3=<\\d+ bytes> item4=<\\d+ bytes> -> 200.*"));
        assertTrue(ref.matches("\\d+"));
    }

    @Test
    public void billCopyShownAndStored() throws Exception {
        Activity a = openRequest(2, 0);
        receiveBranch(a);
        click(a, R.id.next_btn);
        assertNotNull(billShown(a));
        assertTrue(sent().contains("IssueCopyBill BILL_IDENTIFIER=" + BILL + " -> 200"));
        // The copy must also be written under external storage, named after the bill id.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Andc/Bill_Images/" + BILL + ".jpg").length() > 0);
        click(a, R.id.btn_store_gallery);
        // The store button is expected to broadcast a media scan of that file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().endsWith("Bill_Images/" + BILL + ".jpg"));
    }

    @Test
    public void examineBill() throws Exception {
        // Recreated at the first step; the bill-id step must still work.
        Activity a = recreate(openRequest(2, 1));   // the device turned at the first step
        receiveBranch(a);
        click(a, R.id.next_btn);
        click(a, R.id.next_btn);
        // Next with no date must show the date error.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_error_date).getVisibility());
        type(a, R.id.edt_request_date, "1404/8/20");
        click(a, R.id.next_btn);
        // Recreated at the documents step, where the photos must still land.
        a = recreate(a);   // and at the documents: that step stays
        pickPhotos(a, R.id.cart_up_img, R.id.cart_down_img, R.id.sh_img);
        // Camera permission is granted before the camera is chosen for the last slot.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addPhoto(a, R.id.doc_one_img, true);
        trackingCode(a);
        assertTrue(sent(), sent().contains("AddAdjustPaymentRequest READ_DATE=1404/8/20 BILL_IDENTIFIER=" + BILL + " item1=<"));
    }

    /** Meter step of settlement (2) and calculation (3): the readings typed, the middle-load one as given. */
    private Activity meterReadings(int entry, String avg) {
        // Entry 2 leads to settlement and entry 3 to calculation; both share this meter step.
        Activity a = openRequest(2, entry);
        receiveBranch(a);
        click(a, R.id.next_btn);
        type(a, R.id.declare_usage_date, "1404/10/20");
        type(a, R.id.declare_usage_avg, avg);
        type(a, R.id.declare_usage_low, "800");
        type(a, R.id.declare_usage_high, "400");
        type(a, R.id.declare_usage_dimand, "15");
        click(a, R.id.next_btn);
        return a;
    }

    @Test
    public void settlementWithMeterReadings() throws Exception {
        Activity a = meterReadings(2, "1200");
        pickPhotos(a, ALL);
        trackingCode(a);
        // The weekend and reactive readings go out as 0, because nothing was typed for them.
        assertTrue(sent(), sent().contains("AddSettlementOrder READ_DATE=1404/10/20 BILL_IDENTIFIER=" + BILL
                + " ACTIVE_NORMAL_READ=1200 ACTIVE_PEAK_READ=400 ACTIVE_LOW_READ=800 ACTIVE_WEEKEND_READ=0 READ_DEMAND=15 REACTIVE_NORMAL_READ=0 item1=<"));
    }

    /** The bill the last step shows, once it has come. */
    private static Bitmap billShown(Activity a) {
        // Waits for the drawable to be a bitmap, not just for the view to exist.
        waitUntil("the bill image", () -> a.findViewById(R.id.img_issue_bill) != null
                && ((ImageView) a.findViewById(R.id.img_issue_bill)).getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_issue_bill)).getDrawable()).getBitmap();
    }

    @Test
    public void billCalculationSendsTheReadingsAndShowsTheBillDrawnFromThem() {
        // An empty middle-load reading must show its error and send no request.
        Activity a = meterReadings(3, "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_error_usage_avr).getVisibility());
        assertFalse(sent().contains("GetPaymentReqByCustomerInfo"));
        type(a, R.id.declare_usage_avg, "1200");
        click(a, R.id.next_btn);
        Bitmap bill = billShown(a);
        assertTrue(sent(), sent().contains("GetPaymentReqByCustomerInfo READ_DATE=1404/10/20 BILL_IDENTIFIER=" + BILL
                + " ACTIVE_NORMAL_READ=1200 ACTIVE_PEAK_READ=400 ACTIVE_LOW_READ=800 ACTIVE_WEEKEND_READ=0 READ_DEMAND=15 REACTIVE_NORMAL_READ=0 -> 200"));
        // A second screen with reading 120 must draw a different bitmap, so the image follows the
        // readings. signedIn keeps this second openRequest from signing in again.
        assertFalse("other readings, another bill", bill.sameAs(billShown(meterReadings(3, "120"))));
    }

    @Test
    public void tariffChangeThenStatusEnquiry() throws Exception {
        // Entry 4 opens the tariff change and entry 5 opens the status enquiry.
        Activity a = openRequest(2, 4);
        receiveBranch(a);
        click(a, R.id.next_btn);
        click(a, R.id.next_btn);
        // Next with no tariff chosen must show the tariff error.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_error_tariff_type).getVisibility());
        ((Spinner) a.findViewById(R.id.spn_tariff_change)).setSelection(3);   // عمومی
        idleFor(100);
        click(a, R.id.next_btn);
        pickPhotos(a, ALL);
        String ref = trackingCode(a);
        // Selection 3 must go out as TARIFF_CODE=20.
        assertTrue(sent(), sent().contains("TariffChange BILL_IDENTIFIER=" + BILL + " TARIFF_CODE=20 item1=<"));

        // Sets the status StandIn gives for the reference code just received.
        StandIn.control("status " + ref + " STATUS_3");
        Activity e = openRequest(2, 5);
        type(e, R.id.edt_auto_bill_ids, BILL);
        type(e, R.id.edt_ref_code, "999");   // no such request: the failure dialog, the button usable again
        click(e, R.id.btn_send_enquiry);
        // The send button being enabled again marks that the reply was handled.
        waitUntil("the failure", () -> e.findViewById(R.id.btn_send_enquiry).isEnabled());
        TextView failure = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(e.getString(R.string.response_status_fail_body), failure.getText().toString());
        // The status card stays hidden after a failure.
        assertEquals(View.GONE, e.findViewById(R.id.cardview_ref_code_status).getVisibility());
        type(e, R.id.edt_ref_code, ref);
        click(e, R.id.btn_send_enquiry);
        waitUntil("the status", () -> ((TextView) e.findViewById(R.id.edt_ref_code_status)).getText().length() > 0);
        // For the known reference code, the status text must be the app's Status_3 string.
        assertEquals(e.getString(R.string.Status_3), ((TextView) e.findViewById(R.id.edt_ref_code_status)).getText().toString());
        assertTrue(sent().contains("EnquiryOrderInfo"));
    }

    @Test
    public void newBranchSaleDistributionThenPersonalInfo() {
        // Tile 0, entry 0 opens a new branch sale.
        Activity a = openRequest(0, 0);
        click(a, R.id.next_btn);
        // Next with no distribution chosen must show its error.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_error_distribution_type).getVisibility());
        ((Spinner) a.findViewById(R.id.spn_select_distribution)).setSelection(1);
        idleFor(100);
        click(a, R.id.next_btn);
        // Once a distribution is chosen, next replaces that step: the spinner is gone and the
        // personal-info radio is shown.
        assertNull(a.findViewById(R.id.spn_select_distribution));
        assertNotNull(a.findViewById(R.id.kazemi_radio_real));
    }
}
