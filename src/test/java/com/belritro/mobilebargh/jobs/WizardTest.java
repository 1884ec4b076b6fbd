/*
 * Walks the request wizards under Robolectric, with native graphics so real bitmaps can be encoded
 * as JPEG. Before each test it starts and resets StandIn, remembers the log length, signs in, and
 * opens the requests screen through the legacy home's drawer. Each test taps a category and an
 * entry with request(), then goes through the wizard's steps using the helpers: billStep fetches
 * the bill's data, typePerson fills in the applicant, askCode and send handle the one-time code,
 * rating and tracking dialogs, and pick feeds in a gallery photo. The checks read the request body
 * StandIn received, the toasts, the "bill_id" preferences and the saved document files.
 */
package com.belritro.mobilebargh.jobs;

import static com.belritro.mobilebargh.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belritro.mobilebargh.Activities.MainActivity;
import com.belritro.mobilebargh.Activities.RequestActivityKazemi;
import com.belritro.mobilebargh.Activities.SaleActivityKazemi;
import com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi.FragmentGetBillIdDataKazemi;
import com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi.FragmentIsPersonalAddres;
import com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi.FragmentIsPersonalDataKazemi;
import com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi.FragmentSaleNewBranch;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The new-branch / after-sale wizard (SaleActivityKazemi) and the name-change documents
 * (RequestActivityKazemi), opened from the request categories of the legacy home's drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WizardTest {

    /**
     * The screen the drawer opened; request() taps its grid and reads its fragment manager in
     * every test.
     */
    private FragmentActivity requests;
    /**
     * Log length taken after the reset; served() and sentRequest() read only what comes after it.
     */
    private int logFrom;

    @Before
    public void signInAndOpenRequests() {
        // StandIn is started explicitly here, then reset, before the log length is taken.
        StandIn.start();
        StandIn.control("reset");
        logFrom = StandIn.log().length();
        signIn(MOBILE);
        // the payment reminder's notification opens the legacy home; its drawer holds the requests
        MainActivity legacy = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((NavigationView) legacy.findViewById(R.id.nv_drawer)).getMenu().performIdentifierAction(R.id.requests, 0);
        // Cast to FragmentActivity because request() looks up the category dialog in its support
        // fragment manager.
        requests = (FragmentActivity) openStarted();
    }

    /** Taps a category tile (grid position, its dialog's tag) and an entry of its list. */
    private Activity request(int tile, String tag, int item) {
        ((AdapterView<?>) requests.findViewById(R.id.request_grid_view)).performItemClick(null, tile, tile);
        // Lets the category's dialog fragment be committed, since findFragmentByTag sees it only
        // after that.
        idleFor(100);
        DialogFragment list = (DialogFragment) requests.getSupportFragmentManager().findFragmentByTag(tag);
        ((AdapterView<?>) list.getView().findViewById(R.id.sub_category_list)).performItemClick(null, item, item);
        // The list entry starts a new activity, and that activity is what the tests cast to the
        // wizard's class.
        return openStarted();
    }

    /** The first step: the first stored bill's branch data fetched from the server, then next. */
    private void billStep(SaleActivityKazemi sale) {
        sale.findViewById(R.id.button_get_bill_id_data).performClick();
        // Waits until the user name field has text, which shows the server's branch data has
        // arrived; pressing next any earlier is refused (see the option-change test).
        waitUntil("the branch data", () -> ((TextView) sale.findViewById(R.id.user_name_get_bill_id)).getText().length() > 0);
        sale.findViewById(R.id.get_bill_id_next).performClick();
        idleFor(100);
    }

    /**
     * Name, father's name and identity number are always the same; only the national code and the
     * birth date change between calls, because those are what the checks look at. The last step
     * presses next.
     */
    private void typePerson(SaleActivityKazemi sale, String nationalCode, String birth) {
        ((EditText) sale.findViewById(R.id.kazemi_firstname_real)).setText("رضا");
        ((EditText) sale.findViewById(R.id.kazemi_lastname_real)).setText("کریمی");
        ((EditText) sale.findViewById(R.id.kazemi_father_name)).setText("حسین");
        ((EditText) sale.findViewById(R.id.kazemi_national_code_real)).setText(nationalCode);
        ((EditText) sale.findViewById(R.id.kazemi_identity_no_real)).setText("1234");
        ((EditText) sale.findViewById(R.id.kazemi_et_birth)).setText(birth);
        sale.findViewById(R.id.person_next).performClick();
        idleFor(100);
    }

    /**
     * The fragment in the wizard's frame tells which step is showing.
     */
    private Fragment step(SaleActivityKazemi sale) {
        return sale.getSupportFragmentManager().findFragmentById(R.id.saleActivity_frame);
    }

    /**
     * The newest AlertDialog; the helpers compare it by identity to see that a new dialog has
     * replaced the one before.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Next on the requests step, confirm sending: the one-time code dialog for the applicant. */
    private AlertDialog askCode(SaleActivityKazemi sale) {
        sale.findViewById(R.id.new_branch_next).performClick();
        idleFor(100);
        // Keeps the code issued before (the one from signing in), so the wait below ends only once
        // a fresh code has been issued for this request.
        String before = StandIn.codeFor(MOBILE);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait ends only when the issued code has changed.
        waitUntil("the one-time code", () -> StandIn.codeFor(MOBILE) != null && !StandIn.codeFor(MOBILE).equals(before));
        return dialog();
    }

    /** The right code, the rating dialog's OK: the request is sent and its tracking code shown. */
    private TextView send(AlertDialog code) {
        ((EditText) code.findViewById(R.id.code_edt)).setText(StandIn.codeFor(MOBILE));
        // Types the code StandIn actually issued, then waits twice for the newest dialog to
        // change: first from the code dialog to the rating dialog, then to the dialog holding the
        // tracking code.
        code.findViewById(R.id.button5).performClick();
        waitUntil("the rating dialog", () -> dialog() != code);
        AlertDialog rating = dialog();
        rating.findViewById(R.id.ok_button_rate).performClick();
        waitUntil("the tracking code", () -> dialog() != rating);
        return dialog().findViewById(R.id.textView41);
    }

    /** What the stand-in handled in this test. */
    private String served() {
        return StandIn.log().substring(logFrom);
    }

    private String sentRequest() {
        // Group 1 is the JSON body of the first registernewsubscriber POST that got a 200 in this
        // test; without DOTALL the match stays on one log line.
        Matcher m = Pattern.compile("POST ebills.example /api/ebills/registernewsubscriber (.*) -> 200").matcher(served());
        assertTrue("the server got the request", m.find());
        return m.group(1);
    }

    @Test
    public void newBranchRequestIsRegisteredAndItsTrackingCodeShown() throws Exception {
        // sale category, "new branch with a bill id"
        SaleActivityKazemi sale = (SaleActivityKazemi) request(0, "4", 1);
        assertEquals("فروش انشعاب جدید با شناسه قبض", sale.<android.support.v7.widget.Toolbar>findViewById(R.id.saleActivity_toolbar).getTitle());
        dialog().findViewById(R.id.btn_yes).performClick(); // not a neighbour's bill
        billStep(sale);
        typePerson(sale, "0012345679", "1360/01/15");
        sale.findViewById(R.id.adress_next).performClick();
        // A longer idle gives the next step time to appear and open its dialog.
        idleFor(600);
        assertTrue(step(sale) instanceof FragmentSaleNewBranch);
        // the new-branch dialog opens by itself: two branches of its default kind
        AlertDialog branch = dialog();
        ((EditText) branch.findViewById(R.id.editText)).setText("2");
        branch.findViewById(R.id.new_branch_ok).performClick();
        // a photo of the documents from the gallery
        sale.findViewById(R.id.button3).performClick();
        // This choice in the source dialog leads to the ACTION_PICK intent that pick() checks for.
        dialog().findViewById(R.id.btn_no).performClick();
        pick(sale, photo(1000, 800));

        TextView code = send(askCode(sale));
        String sent = sentRequest();
        // The bill comes from the first stored bill, one of the two ids signing in stores.
        assertTrue(sent, sent.contains("\"from_bill_identifier\":\"1023456714122\",\"action_type\":\"1\""));
        // The quantity is the "2" typed into the branch dialog, sent as a string next to the
        // numeric detail type 1.
        assertTrue(sent, sent.contains("\"order_detail_type\":1,\"qty_no\":\"2\""));
        assertTrue("the phase shown checked", sent.contains("\"phase\":\"1\""));
        // The extension comes from the JPEG that photo() wrote.
        assertTrue(sent, sent.contains("\"ext\":\"JPEG\""));
        Matcher ref = Pattern.compile("کد رهگیری شما : (\\d+)").matcher(code.getText());
        assertTrue(code.getText().toString(), ref.find());
        // StandIn accepts a status change for the tracking number, which shows the number is a
        // request it registered.
        assertTrue(StandIn.control("status " + ref.group(1) + " STATUS_3").startsWith("ok"));

        code.getRootView().findViewById(R.id.button14).performClick();
        assertTrue(sale.isFinishing());
        // Closing with the final button empties the wizard's "bill_id" preferences, so the next
        // wizard starts with no leftover state.
        assertTrue(sale.getSharedPreferences("bill_id", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void powerIncreaseWantsAValidAdultApplicantAndStoresItsRequestType() {
        // sale category, "power increase"; the applicant is not the bill's owner
        SaleActivityKazemi sale = (SaleActivityKazemi) request(0, "4", 2);
        billStep(sale);
        // Unlike the new-branch entry, no neighbour's-bill question is asked, and the step after
        // the bill is the applicant form.
        assertTrue(step(sale) instanceof FragmentIsPersonalDataKazemi);

        typePerson(sale, "0012345678", "1360/01/15");
        // 0012345678 fails the national code check digit (see RulesTest).
        assertEquals("کد ملی صحیح نمیباشد.", ShadowToast.getTextOfLatestToast());
        typePerson(sale, "0012345679", "1395/01/15");
        // A birth year of 1395 makes the applicant younger than 18, which is refused as well;
        // after both refusals the form is still showing.
        assertEquals("سن کمتر از 18 سال", ShadowToast.getTextOfLatestToast());
        assertTrue(step(sale) instanceof FragmentIsPersonalDataKazemi);

        typePerson(sale, "0012345679", "1360/01/15");
        assertTrue(step(sale) instanceof FragmentIsPersonalAddres);
        SharedPreferences wizard = sale.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        // Only a valid applicant moves on, and its national code is stored under CodeMelli.
        assertEquals("0012345679", wizard.getString("CodeMelli", ""));

        // the power dialog opens by itself: three-phase 15 A (9 kW, more than the branch's 5 kW)
        sale.findViewById(R.id.adress_next).performClick();
        idleFor(600);
        AlertDialog power = dialog();
        ((RadioButton) power.findViewById(R.id.pradioButton_2)).setChecked(true);
        power.findViewById(R.id.pnew_branch_ok).performClick();
        // Confirming the power dialog writes the request as JSON into the same preferences: detail
        // type 2 for this entry and phase 3 from the chosen radio button.
        String stored = wizard.getString("json", "");
        assertTrue(stored, stored.contains("\"BillId\":\"1023456714122\",\"order_detail_type\":2,"));
        assertTrue(stored, stored.contains("\"NewBranchPhase\":\"3\""));
    }

    @Test
    public void wrongOneTimeCodeSendsNothingAndTheRightOneSendsTheContactChange() {
        // billing category, "change the customer's contact details": straight to the address step
        SaleActivityKazemi sale = (SaleActivityKazemi) request(2, "3", 7);
        billStep(sale);
        assertTrue(step(sale) instanceof FragmentIsPersonalAddres);
        sale.findViewById(R.id.adress_next).performClick();
        idleFor(600);

        AlertDialog code = askCode(sale);
        EditText typed = code.findViewById(R.id.code_edt);
        typed.setText("00000");
        code.findViewById(R.id.button5).performClick();
        // A wrong code is answered by replacing the field's text with the refusal, and the same
        // dialog stays open.
        waitUntil("the refusal", () -> typed.getText().toString().equals("کد اشتباه است"));
        assertSame(code, dialog());
        // Nothing was registered, so sentRequest() below can only find the request made with the
        // right code.
        assertFalse(served().contains("registernewsubscriber"));

        // The same dialog takes the right code on a second try, so a refusal does not end the
        // request.
        assertTrue(send(code).getText().toString().contains("کد رهگیری شما : "));
        String sent = sentRequest();
        assertTrue(sent, sent.contains("\"from_bill_identifier\":\"1023456714122\""));
        assertTrue(sent, sent.contains("\"order_detail_type\":21"));
    }

    @Test
    public void anOptionChangeAsksForTheBillsDataBeforeGoingOn() {
        // billing category, "option change": next before the bill's data was fetched
        SaleActivityKazemi sale = (SaleActivityKazemi) request(2, "3", 6);
        sale.findViewById(R.id.get_bill_id_next).performClick();
        idleFor(100);
        assertEquals("ابتدا اطلاعات شناسه قبض را دریافت کنید", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the wizard on its first step.
        assertTrue(step(sale) instanceof FragmentGetBillIdDataKazemi);
    }

    @Test
    public void nameChangeDocumentsReachTheRequestScreen() throws Exception {
        // after-sale category, "send the name-change documents"
        RequestActivityKazemi docs = (RequestActivityKazemi) request(1, "1", 9);
        assertEquals("ارسال مدارک تغییر نام", docs.<android.support.v7.widget.Toolbar>findViewById(R.id.toolbar_kazemi).getTitle());
        ImageView front = docs.findViewById(R.id.cart_up_img);
        front.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // gallery
        pick(docs, photo(600, 400));
        assertNotNull(front.getDrawable());

        docs.findViewById(R.id.btn_next).performClick();
        // Next copies the picked picture to cart_up.jpg and keeps it in the screen's document
        // info; the back side was never picked, so it stays null.
        File saved = docs.getPersonalDocumentInfo().getNationalCartFront();
        assertNotNull(saved);
        assertEquals("cart_up.jpg", saved.getName());
        assertTrue(saved.length() > 0);
        assertNull(docs.getPersonalDocumentInfo().getNationalCartBehind());
        assertTrue(docs.isFinishing());
        // The screen closes itself and returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(docs).getResultCode());
    }

    /** The gallery the screen just opened hands back the picked picture. */
    private static void pick(Activity screen, Uri picture) {
        // Lets the screen's gallery request be recorded before it is read.
        idleFor(100);
        // Takes the latest recorded start-for-result and fails the test if it is not a pick.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent; // the latest
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Hands the picture's Uri back to the screen as a successful pick, the way a gallery
        // returns its choice.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** A picture in the gallery, as the file the picker hands back. */
    private static Uri photo(int width, int height) throws Exception {
        // A bitmap of one solid colour, in the requested size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        File file = File.createTempFile("gallery", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 JPEG; under GraphicsMode NATIVE the bitmap and its compression run on the
            // native graphics code instead of Robolectric's legacy shadows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A file: Uri of the picture in the app's cache directory.
        return Uri.fromFile(file);
    }
}
