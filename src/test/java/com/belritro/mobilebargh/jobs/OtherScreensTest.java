/*
 * Robolectric tests for the screens reached from NewMainActivity's drawer, checked through their
 * views, toasts, started intents, preferences and stored records. These screens are settings,
 * update check, contact us, survey, message box, news, consumption, the first-run tutorial and the
 * database export and import. Before every test, StandIn is started and reset, BillCollection's
 * static singleton is cleared, and MOBILE is signed in. The home and drawer that sign-in yields
 * are kept in fields for the test. Screens open through fromDrawer, or through fromSubMenu for
 * items inside a group. row and first search view trees depth first. setStatic resets static state
 * through reflection.
 */
package com.belritro.mobilebargh.jobs;

import static com.belritro.mobilebargh.TestSupport.MOBILE;
import static com.belritro.mobilebargh.TestSupport.findText;
import static com.belritro.mobilebargh.TestSupport.idleFor;
import static com.belritro.mobilebargh.TestSupport.open;
import static com.belritro.mobilebargh.TestSupport.openStarted;
import static com.belritro.mobilebargh.TestSupport.signIn;
import static com.belritro.mobilebargh.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belritro.mobilebargh.Activities.NewMainActivity;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Fragments.ContactUsFragment;
import com.belritro.mobilebargh.Fragments.MessageBoxFragment;
import com.belritro.mobilebargh.ManageConsumption.OtherFragment;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.StandIn;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Settings, contact us, survey, message box, the drawer's news and consumption
 * pages, the first-run tutorial and the database copy, each reached from the home screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * The home screen signIn returns, and its navigation drawer; every screen is opened from
     * these.
     */
    private NewMainActivity home;
    private NavigationView drawer;

    @Before
    public void signInAtHome() throws Exception {
        // StandIn is started before any control call, then reset so earlier tests' settings do not
        // carry over.
        StandIn.start();
        StandIn.control("reset");
        // as in a new process: no bill list read yet (Robolectric keeps static fields between tests)
        setStatic(BillCollection.class, "sBillCollection", null);
        // Signing in after the singleton is cleared makes the home read the bill list fresh.
        home = signIn(MOBILE);
        drawer = home.findViewById(R.id.nv_drawer);
    }

    @Test
    public void settingsKeepBillTogglesReminderAndAutoUpdateAndSyncTheBills() {
        // The settings screen shows the signed-in number and the version line.
        Activity settings = fromDrawer(R.id.drawer_setting);
        View root = settings.findViewById(R.id.setting_container);
        assertNotNull(findText(root, MOBILE));
        assertNotNull(findText(root, "همراه برق نسخه ی آزمایشی 1.0"));

        // Tapping the new-bill row expands one line per bill; the bill line is the parent of its
        // title text.
        row(root, "دریافت قبض جدید").performClick();
        View bill = (View) findText(root, "منزل").getParent();
        ((CheckBox) bill.findViewById(R.id.bill_print)).performClick();
        ((CheckBox) bill.findViewById(R.id.bill_push)).performClick();
        ((CheckBox) bill.findViewById(R.id.bill_sms)).performClick();
        assertTrue(((CheckBox) bill.findViewById(R.id.bill_sms)).isChecked());   // not stored, so still shown as stored
        assertEquals("در حال حاضر امکان فعال سازی این گزینه وجود ندارد.", ShadowToast.getTextOfLatestToast());
        // A second tap collapses the list and marks the bills for syncing; the flag clears once
        // the sync is answered.
        row(root, "دریافت قبض جدید").performClick();
        assertNull(findText(root, "منزل"));
        assertTrue(PreferencesHelper.isOptionActive("shouldSyncData"));
        waitUntil("the bills synced", () -> !PreferencesHelper.isOptionActive("shouldSyncData"));
        BillRecord stored = BillRecord.find(BillRecord.class, "m_bill_id = ?", "1023456714122").get(0);
        assertTrue(stored.mShouldPrint);
        assertFalse(stored.mShouldPush);
        assertTrue(stored.mShouldSMS);
        // The sync body lists the bills in order with their title and three flags; on failure the
        // whole log is printed.
        assertTrue(StandIn.log(), StandIn.log().contains("SyncBills {\"ACUserBillTblList\":[{\"BillID\":\"1023456714122\","
                + "\"BillTitle\":\"منزل\",\"ShouldPrint\":true,\"ShouldPush\":false,\"ShouldSMS\":true},{\"BillID\":\"2045678914127\""));

        // The reminder row opens a number picker dialog; in this dialog the negative button is the
        // one that stores the pick.
        row(root, "اخطار پیش از سررسید مهلت پرداخت").performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        first(picker.getWindow().getDecorView(), NumberPicker.class).setValue(3);
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertEquals(3, PreferencesHelper.loadInt("remindMeBefore"));
        // Value 3 is stored under remindMeBefore and the row then shows its week label.
        assertNotNull(findText(root, "یک هفته"));

        // One tap turns the auto-update option off and unchecks its box.
        View autoUpdate = row(root, "بروزرسانی برنامه به هنگام ورود");
        autoUpdate.performClick();
        assertFalse(PreferencesHelper.isOptionActive("isAutoUpdateActive"));
        assertFalse(first(autoUpdate, CheckBox.class).isChecked());
    }

    @Test
    public void updateCheckSaysUpToDateOrOffersTheNewerVersion() {
        Activity settings = fromDrawer(R.id.drawer_setting);
        View check = row(settings.findViewById(R.id.setting_container), "بروزرسانی برنامه");
        check.performClick();
        // With no newer version, StandIn's answer leads to the up-to-date toast.
        waitUntil("the up-to-date note", () -> "برنامه به روز می باشد!".equals(ShadowToast.getTextOfLatestToast()));

        // Makes StandIn report an optional version 99 with that message.
        StandIn.control("version 99 Optional نسخه ۹۹ آماده است");
        // The earlier dialog is kept so the wait can tell a new dialog by identity.
        Object before = ShadowDialog.getLatestDialog();
        check.performClick();
        waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() != before);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(offer.getWindow().getDecorView(), "نسخه ۹۹ آماده است"));
        // Accepting opens the download address in a viewer and stores 99 as the latest update
        // version.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals("https://service.example/adpmobile/download/MobileBargh.apk", download.getDataString());
        assertEquals(99, PreferencesHelper.loadInt("latestUpdateVersion"));
    }

    @Test
    public void contactUsDialsLinksAndRevealsTheDetailsOnTheEighthLogoTap() throws Exception {
        // count is static and keeps its value between tests; the reveal depends on the tap count,
        // so it is reset first.
        setStatic(ContactUsFragment.class, "count", 0);
        Activity contact = fromDrawer(R.id.drawer_about_us);
        // The phone and website views start a dial intent and a view intent with their addresses.
        contact.findViewById(R.id.pecco_number).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        contact.findViewById(R.id.pecco_website).performClick();
        assertEquals("http://www.company.example", shadowOf(contact).getNextStartedActivity().getDataString());

        View email = contact.findViewById(R.id.andc_email);
        // Seven logo taps leave the email view hidden; the eighth shows it.
        for (int tap = 0; tap < 7; tap++)
            contact.findViewById(R.id.pecco_logo).performClick();
        assertEquals(View.GONE, email.getVisibility());
        contact.findViewById(R.id.pecco_logo).performClick();
        assertEquals(View.VISIBLE, email.getVisibility());
        // The revealed email and website views start a mail intent and a view intent.
        email.performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@company.example", mail.getDataString());
        contact.findViewById(R.id.andc_website).performClick();
        assertEquals("http://portal.example", shadowOf(contact).getNextStartedActivity().getDataString());
    }

    @Test
    public void surveySectionsOpenAndCloseByTheirOwnTitles() {
        Activity survey = fromDrawer(R.id.drawer_servey);
        // Titles and sections are listed in the same order, so title i must show section i alone,
        // and a second tap closes it again.
        int[] titles = {R.id.qulityTitle, R.id.appTitle, R.id.personalTitle, R.id.offTitle, R.id.ststusTitle};
        int[] sections = {R.id.qulityLayout, R.id.appLayout, R.id.personalLayout, R.id.offLayout, R.id.statusLayout};
        for (int i = 0; i < titles.length; i++) {
            survey.findViewById(titles[i]).performClick();
            for (int j = 0; j < sections.length; j++)
                assertEquals(i == j ? View.VISIBLE : View.GONE, survey.findViewById(sections[j]).getVisibility());
            survey.findViewById(titles[i]).performClick();
            assertEquals(View.GONE, survey.findViewById(sections[i]).getVisibility());
        }
    }

    @Test
    public void messageBoxOpensFromTheDrawer() {
        Activity box = fromDrawer(R.id.drawer_message_box);
        // The box screen hosts MessageBoxFragment in fragment_container; the search button shows
        // the search text and the list stays empty.
        assertTrue(shown(box) instanceof MessageBoxFragment);
        box.findViewById(R.id.btn_search_messages).performClick();
        assertNotNull(findText(box.findViewById(R.id.fragment_container), "جستجو"));
        assertEquals(0, ((RecyclerView) box.findViewById(R.id.recyclerView_message_box)).getChildCount());
    }

    @Test
    public void latestNewsShowsTheBlackoutNotices() {
        // The news item lives in a sub-menu, so it is reached through fromSubMenu; after 100 ms
        // idle the list has both notices.
        Activity news = fromSubMenu(R.id.drawer_latest_news, R.id.latest_item_1);
        RecyclerView list = news.findViewById(R.id.recyclerView_blackout_news);
        idleFor(100);
        assertEquals(2, list.getChildCount());
        assertNotNull(findText(list, "به علت سیل"));
    }

    @Test
    public void consumptionItemsShowTheVideoListOrTheBlankPage() {
        Activity videos = fromSubMenu(R.id.drawer_manage_consumption, R.id.consumption_item_1);
        RecyclerView list = videos.findViewById(R.id.video_list);
        // The adapter is set only after the video list request is answered.
        waitUntil("the video list", () -> list.getAdapter() != null);
        idleFor(100);
        // The request for ten videos is logged answered 200, and the adapter holds three items.
        assertTrue(StandIn.log().contains("GET www.aparat.com /etc/api/videoByUser/username/sampleuser/perpage/10 -> 200"));
        assertEquals(3, list.getAdapter().getItemCount());
        // The first row's WebView was loaded with HTML whose poster source is that video's image.
        WebView first = list.getChildAt(0).findViewById(R.id.videoWebView);
        assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains("src=https://www.aparat.com/poster/brq1401a.jpg"));

        Activity other = fromSubMenu(R.id.drawer_manage_consumption, R.id.consumption_item_2);
        // The second consumption item shows OtherFragment in the fragment container.
        assertTrue(shown(other) instanceof OtherFragment);
    }

    @Test
    public void firstHomeShowsTheTutorialOnlyOnce() {
        ShowcaseView tutorial = first(home.getWindow().getDecorView(), ShowcaseView.class);
        assertTrue(tutorial.isShowing());
        // Showing the tutorial stores isFistEnterApp as false, which keeps it from showing again.
        assertFalse(PreferencesHelper.loadBoolean("isFistEnterApp"));
        findText(tutorial, "متوجه شدم").performClick();
        // 1000 ms lets the tutorial's hide animation finish before isShowing is checked.
        idleFor(1000);
        assertFalse(tutorial.isShowing());

        // A second home opens without any ShowcaseView.
        NewMainActivity again = open(NewMainActivity.class, new Intent(home, NewMainActivity.class));
        assertNull(first(again.getWindow().getDecorView(), ShowcaseView.class));
    }

    @Test
    public void drawerBacksUpAndRestoresTheDatabase() throws Exception {
        // Export copies the database file byte for byte into the external storage folder and
        // confirms with a toast.
        drawer.getMenu().performIdentifierAction(R.id.drawer_developer_export, 0);
        File copy = new File(Environment.getExternalStorageDirectory(), "Bazrasi/mb.db");
        assertArrayEquals(Files.readAllBytes(home.getDatabasePath("sugar_customer_service.db").toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("پشتیبان گیری با موفقیت انجام شد. folder : bazrasi", ShadowToast.getTextOfLatestToast());

        // After every bill is deleted, import restores the two bills from that copy.
        BillRecord.deleteAll(BillRecord.class);
        drawer.getMenu().performIdentifierAction(R.id.drawer_developer_import, 0);
        assertEquals(2, BillRecord.listAll(BillRecord.class).size());
    }

    /**
     * performIdentifierAction runs the item's handler as a tap; openStarted returns the activity
     * it started.
     */
    private Activity fromDrawer(int item) {
        drawer.getMenu().performIdentifierAction(item, 0);
        return openStarted();
    }

    /**
     * Opens the drawer by the toolbar image (drawing the frames of its slide), then the group item,
     * which swaps in its sub-menu while the drawer is open, then the sub-item.
     */
    private Activity fromSubMenu(int group, int item) {
        home.findViewById(R.id.img_toolbar).performClick();
        DrawerLayout layout = home.findViewById(R.id.drawer_layout);
        View screen = home.getWindow().getDecorView();
        // The canvas matches the screen's size, so each draw covers the whole window.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil("the drawer open", () -> {
            // Each poll idles about one frame and draws it; the drawer's slide advances only as
            // frames are drawn.
            idleFor(16);
            screen.draw(frame);   // a frame of the drawer's slide
            return layout.isDrawerOpen(GravityCompat.START);
        });
        // While the drawer is open the group item swaps in its sub-menu, whose item is then
        // tapped.
        drawer.getMenu().performIdentifierAction(group, 0);
        return fromDrawer(item);
    }

    private static Fragment shown(Activity activity) {
        // The fragment shown in fragment_container, found by its container id.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The settings row (cell) whose title is exactly this text. */
    private static View row(View root, String title) {
        // Depth-first search: a TextView with exactly this text yields its parent, the whole row.
        // The first match wins, and null means no such title.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(title))
            return (View) root.getParent();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), title);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Depth-first, pre-order search where the root itself counts; it returns the first view of the
     * type, or null.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Sets a possibly private static field: setAccessible lifts the access check and the null
     * receiver marks it static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
