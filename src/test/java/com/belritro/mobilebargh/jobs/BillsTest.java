package com.belritro.mobilebargh.jobs;

import static com.belritro.mobilebargh.TestSupport.MOBILE;
import static com.belritro.mobilebargh.TestSupport.close;
import static com.belritro.mobilebargh.TestSupport.findText;
import static com.belritro.mobilebargh.TestSupport.idleFor;
import static com.belritro.mobilebargh.TestSupport.openStarted;
import static com.belritro.mobilebargh.TestSupport.recreate;
import static com.belritro.mobilebargh.TestSupport.signIn;
import static com.belritro.mobilebargh.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belritro.mobilebargh.Activities.NewMainActivity;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.StandIn;
import com.belritro.mobilebargh.service.model.BillData;
import com.belritro.mobilebargh.view_.util.MagnifierInvoiceActivity;
import com.synevo.dragandscale.CustomImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Add, manage, view and pay a bill, from the home screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillsTest {
    /**
     * These are the seeded customer's two bills. The tests expect HOME_BILL to be the bill that
     * screens open on by default.
     */
    private static final String HOME_BILL = "1023456714122", SHOP_BILL = "2045678914127";
    /**
     * Every screen a test opens is added here through keep, so closeScreens can close it. A screen
     * left open would keep observing shared LiveData into later tests.
     */
    private final List<Activity> screens = new ArrayList<>();
    private int logStart;

    @Before
    public void reset() {
        StandIn.start();
        // The reset restores the seed, so bills added, renamed or removed by earlier tests are
        // back in their seeded state.
        StandIn.control("reset");
        // The offset is taken after the reset, so the reset's own log lines are never counted.
        logStart = StandIn.log().length();
        // a fresh start has no current bill yet (Robolectric keeps the app's statics between tests)
        BillCollection.get(RuntimeEnvironment.getApplication()).setCurrentBill(null);
    }

    @After
    public void closeScreens() {
        close(screens);
    }

    @Test
    public void addBillFromDrawer() {
        NewMainActivity home = home();
        // The dialog is not shown directly; the drawer action adds it as a fragment, and the
        // helper fetches it by tag.
        AlertDialog dialog = addBillDialog(home);
        ((EditText) dialog.findViewById(R.id.add_bill_id)).setText("4067891214326");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitUntil("the added bill", () -> stored("4067891214326") != null);
        // The expected JSON is matched as a prefix of the logged body. It pins MobileNo, a
        // NationalCode of "0" and the first bill id's leading field; anything after that may vary.
        assertTrue(log().contains("addbill {\"MobileNo\":\"" + MOBILE + "\",\"NationalCode\":\"0\",\"billids\":[{\"BILL_IDENTIFIER\":\"4067891214326\""));
        // The looper runs 100 ms of posts so the confirmation text is in the view tree before it
        // is searched for.
        idleFor(100);
        assertNotNull(findText(home.getWindow().getDecorView(), "قبض با شناسه 4067891214326 با موفقیت اضافه شد"));
    }

    @Test
    public void addBillRefusesEmptyAndUnknownIds() {
        NewMainActivity home = home();
        AlertDialog dialog = addBillDialog(home);
        // Confirming with the field empty sets an error on the field, and the dialog stays open
        // instead of dismissing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EditText id = dialog.findViewById(R.id.add_bill_id);
        assertEquals("شناسه قبض را وارد کنید", id.getError().toString());
        assertTrue(dialog.isShowing());

        // Because this id passes the local checks, the click below does reach the server.
        id.setText("5050505050504");   // check digits fit, but the company has no such bill
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refusal arrives asynchronously in an error dialog fragment tagged
        // "dialogErrorHandler". The wait searches that dialog's own window for the server's
        // message.
        waitUntil("the server's refusal shown", () -> {
            DialogFragment error = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialogErrorHandler");
            return error != null && findText(error.getDialog().getWindow().getDecorView(), "شناسه قبض یافت نشد") != null;
        });
        assertNull(stored("5050505050504"));
        // Exactly one addbill request means the earlier empty attempt never left the app.
        assertEquals(1, count(log(), "/api/ebills/addbill"));
    }

    @Test
    public void manageBillsRenameAndRemove() {
        // Tile 0 opens the manage-bills list.
        Activity manage = tile(0);
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        // The list only creates child rows once it is measured and laid out; without this,
        // getChildCount stays at zero and row() finds nothing.
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        View homeRow = row(list, HOME_BILL);
        assertNotNull(findText(homeRow, "منزل"));

        // The edit and delete buttons are found by content description, not by view id.
        withDescription(homeRow, "ویرایش").performClick();
        idleFor(100);
        // The old instance is taken out of screens because recreate destroys it, and closing it
        // again after the test must not happen.
        screens.remove(manage);
        manage = keep(recreate(manage));   // the device turned: the dialog keeps its bill
        list = manage.findViewById(R.id.recycler_view);
        idleFor(100);
        // The dialog is looked up by its tag on the new instance, because the reference held
        // before the turn belongs to the destroyed screen.
        Dialog edit = ((DialogFragment) ((FragmentActivity) manage).getSupportFragmentManager().findFragmentByTag("editBill")).getDialog();
        ((EditText) edit.findViewById(R.id.et_bill_title)).setText("خانه پدری");
        edit.findViewById(R.id.btn_send_update_bill).performClick();
        // The stored title only changes after the server answers, so this wait also covers the
        // round trip.
        waitUntil("the new title stored", () -> "خانه پدری".equals(stored(HOME_BILL).mBillTitle));
        // line returns the last matching line, so if several updates were sent the checks apply to
        // the latest one.
        String update = line(log(), "/api/ebills/updatebill");
        assertTrue(update, update.contains("\"bill_identifier\":\"" + HOME_BILL + "\"") && update.contains("\"billtitle\":\"خانه پدری\"")
                && update.contains("\"viaapp\":\"true\"") && !update.contains("viaemail") && update.endsWith("-> 200"));
        // The list is laid out again so the rebound row shows the new title.
        layOut(list);
        assertNotNull(findText(row(list, HOME_BILL), "خانه پدری"));

        // The delete confirmation is a framework AlertDialog, not the support one used for adding,
        // which is why it is reached through ShadowDialog.
        withDescription(row(list, SHOP_BILL), "حذف").performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the removed bill deleted", () -> stored(SHOP_BILL) == null);
        // Here the body must match in full, including its closing brace and the 200 answer, and it
        // carries the seeded national code rather than "0".
        assertTrue(log().contains("removebill {\"MobileNo\":\"" + MOBILE + "\",\"NationalCode\":\"1234567890\",\"BILL_IDENTIFIER\":\"" + SHOP_BILL + "\"} -> 200"));
        layOut(list);
        // After the new layout the adapter holds one bill and no row carries the shop bill's id.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(row(list, SHOP_BILL));
    }

    @Test
    public void removeCurrentBillFromDrawerSyncs() {
        NewMainActivity home = home();
        // The drawer's remove action acts on the current bill, which the assertions below expect
        // to be HOME_BILL.
        drawer(home, R.id.remove_bill);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Both signals are required: the log shows the sync request went out, and the cleared flag
        // shows the app has handled the answer.
        waitUntil("the sync done", () -> log().contains("/SyncBills") && !PreferencesHelper.isOptionActive(PreferencesHelper.KEY_SYNC_NECESSARY));
        assertNull(stored(HOME_BILL));
        String sync = line(log(), "/SyncBills");
        // The sync lists the bills that remain, so the shop bill must appear and the removed bill
        // must appear nowhere on the line.
        assertTrue(sync, sync.contains("\"BillID\":\"" + SHOP_BILL + "\"") && !sync.contains(HOME_BILL) && sync.endsWith("-> 200"));
    }

    @Test
    public void viewBillAndItsImage() {
        // Tile 1 opens the bill view, which fetches branch data for the current bill.
        Activity bill = tile(1);
        // The branch data arrives asynchronously; a non-empty customer name means it has been
        // shown.
        waitUntil("the branch data", () -> text(bill, R.id.user_name_get_bill_id).length() > 0);
        assertTrue(log().contains("GetBranchData {\"BILL_IDENTIFIER\":\"" + HOME_BILL + "\",\"MobileNo\":\"" + MOBILE + "\"} -> 200"));
        assertEquals("علی رضایی", text(bill, R.id.user_name_get_bill_id));
        assertEquals("ساری، خیابان فرهنگ، کوچه ۱۲، پلاک ۸", text(bill, R.id.addres_get_bill_id));
        assertEquals("توزیع برق مازندران", text(bill, R.id.area_get_bill_id));
        assertEquals("41203568", text(bill, R.id.txt_fabric_number_get_bill_id));
        assertEquals("خانگی", text(bill, R.id.tarefe_get_bill_id));

        // The show-bill button is found by its visible label.
        findText(bill.getWindow().getDecorView(), "نمایش قبض").performClick();
        // startedIs only peeks, so the intent stays queued for openStarted to take.
        waitUntil("the bill image screen", () -> startedIs(MagnifierInvoiceActivity.class));
        Activity image = keep(openStarted());
        // The bill image travels inside the intent as encoded bytes. Decoding them checks both
        // that the bytes are valid and the image size.
        byte[] sent = image.getIntent().getByteArrayExtra(MagnifierInvoiceActivity.TAG_MAGNIFIERBITMP);
        Bitmap bitmap = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(600, bitmap.getWidth());   // the stand-in's bill image is 600 x 600
        assertEquals(600, bitmap.getHeight());
        // The image screen shows the bitmap through a CustomImageView added as the first child of
        // mainLayout.
        assertTrue(((ViewGroup) image.findViewById(R.id.mainLayout)).getChildAt(0) instanceof CustomImageView);
        assertTrue(log().contains("GetLastBillDocument {\"BILL_IDENTIFIER\":\"" + HOME_BILL + "\""));
    }

    @Test
    public void viewPdfBillHandsItToAViewer() throws Exception {
        Activity bill = tile("09351112233", 1);   // the stand-in gives this customer's bill as a PDF
        waitUntil("the branch data", () -> text(bill, R.id.user_name_get_bill_id).length() > 0);
        findText(bill.getWindow().getDecorView(), "نمایش قبض").performClick();
        // A PDF is not shown in-app. The app starts a chooser, and the view intent sits inside it
        // as EXTRA_INTENT.
        waitUntil("the viewer chooser", () -> started() != null && Intent.ACTION_CHOOSER.equals(started().getAction()));
        Intent view = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.belritro.mobilebargh.fileprovider/bill_documents/3056789114222.pdf", view.getDataString());
        // The read-grant flag lets whichever viewer is chosen open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] head = new byte[5];   // what a viewer reads through the provider
        // Opening the stream through the app's own resolver proves the provider serves the file,
        // and the first five bytes must be the PDF header.
        try (InputStream in = bill.getContentResolver().openInputStream(view.getData())) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
    }

    @Test
    public void viewBillKeepsTheLastChosenBill() {
        Activity first = tile(1);
        Spinner bills = first.findViewById(R.id.spinner_bill_identifier);
        waitUntil("the bill list", () -> bills.getAdapter() != null && text(first, R.id.user_name_get_bill_id).length() > 0);
        // Position 1 selects the shop bill, and the screen then fetches and shows that bill's
        // branch data.
        bills.setSelection(1);
        waitUntil("the shop's branch data", () -> text(first, R.id.addres_get_bill_id).equals("ساری، بازار روز، واحد ۴۲"));

        ((GridView) screens.get(0).findViewById(R.id.grd)).performItemClick(null, 1, 1);
        Activity again = keep(openStarted());
        Spinner kept = again.findViewById(R.id.spinner_bill_identifier);
        waitUntil("the shop's branch data again", () -> text(again, R.id.addres_get_bill_id).equals("ساری، بازار روز، واحد ۴۲"));
        // The new screen opens on the shop bill, so the choice carries over between screens. That
        // carry-over is why reset clears the current bill before each test.
        assertEquals(SHOP_BILL, ((BillData) kept.getSelectedItem()).bill_identifier);
    }

    @Test
    public void payBillOpensThePaymentPage() {
        Activity bill = tile(1);
        // The payment id field is filled once the branch data arrives.
        waitUntil("the branch data", () -> text(bill, R.id.ensheab_get_bill_id).length() > 0);
        String paymentId = text(bill, R.id.ensheab_get_bill_id);

        findText(bill.getWindow().getDecorView(), "پرداخت قبض").performClick();
        // Pay starts its intent straight from the bill screen, so it is read from that activity's
        // shadow without waiting.
        Intent pay = shadowOf(bill).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The expected address is built from the bill id and from the payment id read off the
        // screen, around a fixed path and query.
        assertEquals("https://pay.example/payment/start/" + HOME_BILL + "/" + paymentId + "/123?src=mb", pay.getDataString());
    }

    // ---- helpers ----

    /** What the stand-in logged during this test. */
    private String log() {
        return StandIn.log().substring(logStart);
    }

    /**
     * It returns its argument so it can wrap the call that creates a screen.
     */
    private <T extends Activity> T keep(T screen) {
        screens.add(screen);
        return screen;
    }

    private NewMainActivity home() {
        return keep(signIn(MOBILE));
    }

    private Activity tile(int position) {
        return tile(MOBILE, position);
    }

    /** Taps a tile of the home grid and opens the screen it starts. */
    private Activity tile(String mobile, int position) {
        // Each call signs in again, so every tile test starts from a fresh home screen. That home
        // screen is kept first, which puts it at index 0 of screens.
        GridView grid = keep(signIn(mobile)).findViewById(R.id.grd);
        // Passing the real child view at that position gives the click listener the actual tile.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return keep(openStarted());
    }

    private static void drawer(NewMainActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nv_drawer)).getMenu().performIdentifierAction(item, 0);
        idleFor(100);
    }

    private static AlertDialog addBillDialog(NewMainActivity home) {
        drawer(home, R.id.add_bill);
        return (AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Add_Bill")).getDialog();
    }

    private static BillRecord stored(String billId) {
        // The query matches the M_BILL_ID column. Only the first match is returned, and null when
        // there is none.
        List<BillRecord> found = BillRecord.find(BillRecord.class, "M_BILL_ID = ?", billId);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent started() {
        // Peeking leaves the intent in the queue, unlike getNextStartedActivity, which removes it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Whether the latest started activity is of the given class (the app also asks for permissions). */
    private static boolean startedIs(Class<?> type) {
        Intent next = started();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
    }

    private static void layOut(View view) {
        idleFor(100);
        // A fixed exact size of 1080 by 1920 gives the list definite bounds, so it binds the rows
        // that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView list, String billId) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (findText(list.getChildAt(i), billId) != null)
                return list.getChildAt(i);
        return null;
    }

    private static View withDescription(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // found.get(0) throws IndexOutOfBoundsException when no view under root has that
        // description.
        return found.get(0);
    }

    /** The last stand-in log line that contains the given text. */
    private static String line(String log, String part) {
        String found = null;
        for (String l : log.split("\n"))
            if (l.contains(part))
                found = l;
        return found;
    }

    private static int count(String log, String part) {
        int n = 0;
        for (String l : log.split("\n"))
            if (l.contains(part))
                n++;
        return n;
    }
}
