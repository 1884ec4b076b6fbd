package com.belritro.mobilebargh.jobs;

import static com.belritro.mobilebargh.TestSupport.MOBILE;
import static com.belritro.mobilebargh.TestSupport.close;
import static com.belritro.mobilebargh.TestSupport.idleFor;
import static com.belritro.mobilebargh.TestSupport.openStarted;
import static com.belritro.mobilebargh.TestSupport.signIn;
import static com.belritro.mobilebargh.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritro.mobilebargh.Activities.NewMainActivity;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.Models.BillingHistoryRecord;
import com.belritro.mobilebargh.Models.UsageHistoryRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.StandIn;
import com.belritro.mobilebargh.Utility.Components.ObservableHorizontalScrollView;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The home grid's payment history, usage history and usage chart against the server
 * stand-in, and the home screen's warning when no bill is stored. The seed's bill 1023456714122 has
 * three payments and four periods of 1404.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * The seeded bill that all three history screens show after sign-in.
     */
    private static final String BILL = "1023456714122";
    private final List<Activity> screens = new ArrayList<>();
    private int logStart;

    @Before
    public void reset() {
        StandIn.start();
        StandIn.control("reset");
        // The offset is taken after the reset, so log() holds only this test's requests.
        logStart = StandIn.log().length();
    }

    @After
    public void closeScreens() {
        close(screens);
    }

    @Test
    public void paymentHistory() {
        // Tile 3 opens the payment history.
        Activity history = tile(3);
        ListView list = history.findViewById(R.id.list);
        // The count alone is not enough, because rows stored by the sign-in can already fill the
        // list; answered() confirms that this screen's own fetch has returned.
        waitUntil("the payments fetched and listed", () -> answered() && list.getAdapter().getCount() == 3);
        assertTrue(log().contains("getpaymentdata {\"BILL_IDENTIFIER\":\"" + BILL + "\",\"MobileNo\":\"" + MOBILE + "\"} -> 200"));
        // Three payment records stored for this bill, found through the BILLIDENTIFIER column.
        assertEquals(3, BillingHistoryRecord.find(BillingHistoryRecord.class, "BILLIDENTIFIER = ?", BILL).size());

        // newest payment first; Gregorian dates shown in the Persian calendar, banks and channels by name
        String internet = "\u0627\u064a\u0646\u062a\u0631\u0646\u062a";
        // Each row string is the payment, date, bank and channel texts joined by single spaces.
        assertEquals("549,000 1404/07/08 بانک صادرات ATM", payment(list, 0));
        assertEquals("479,000 1404/05/06 بانک ملی " + internet, payment(list, 1));
        assertEquals("341,000 1404/03/09 بانک پارسیان " + internet, payment(list, 2));

        // a header tap sorts the rows on screen: by bank, descending
        history.findViewById(R.id.billing_bank_name).performClick();
        // The looper idles so the list rebinds its laid-out children before child 0 is read.
        idleFor(100);
        assertEquals("341,000", texts(list.getChildAt(0), R.id.payment));
    }

    @Test
    public void usageHistory() {
        // Tile 2 opens the usage history.
        Activity history = tile(2);
        ListView list = history.findViewById(R.id.list);
        waitUntil("the periods fetched and listed", () -> answered() && list.getAdapter().getCount() == 4);
        assertTrue(log().contains("GetEnergySaleData {\"BILL_IDENTIFIER\":\"" + BILL + "\",\"MobileNo\":\"" + MOBILE + "\"} -> 200"));
        assertEquals(4, UsageHistoryRecord.find(UsageHistoryRecord.class, "BILLIDENTIFIER = ?", BILL).size());

        ObservableHorizontalScrollView table = history.findViewById(R.id.usage_table);
        assertEquals(View.VISIBLE, table.getVisibility());
        // latest period first: year, period, readings (Persian dates), bill amount
        View latest = list.getAdapter().getView(0, null, list), first = list.getAdapter().getView(3, null, list);
        // The fields are year, period, previous reading date, current reading date and bill
        // amount, in that order.
        assertEquals("1404 4 1404/06/30 1404/08/29 362000", texts(latest, R.id.saleyear, R.id.saleprd, R.id.FPrevRdgDate, R.id.FCurrRdgDate, R.id.bilamt));
        assertEquals("1404 1 1403/12/29 1404/02/30 341000", texts(first, R.id.saleyear, R.id.saleprd, R.id.FPrevRdgDate, R.id.FCurrRdgDate, R.id.bilamt));

        // the reading date's title, the sort column, tapped: the rows turn to ascending
        history.findViewById(R.id.USAGE_FCurrRdgDate).performClick();
        // The row is read right after the click with no looper idle, so the new order has to be in
        // the adapter straight away.
        assertEquals("1404 1", texts(list.getAdapter().getView(0, null, list), R.id.saleyear, R.id.saleprd));
    }

    @Test
    public void usageChart() {
        // Tile 4 opens the usage chart.
        Activity chart = tile(4);
        BarChart bars = chart.findViewById(R.id.barchart_Consumption);
        // Non-null bar data means the chart has been filled from the fetch.
        waitUntil("the chart", () -> bars.getBarData() != null);
        assertTrue(log().contains("GetEnergySaleData {\"BILL_IDENTIFIER\":\"" + BILL + "\",\"MobileNo\":\"" + MOBILE + "\"} -> 200"));

        // one data set per sale year, one bar per period: normal + peak + low (+ friday, reactive) kWh
        assertEquals(1, bars.getBarData().getDataSets().size());
        IBarDataSet year = bars.getBarData().getDataSets().get(0);
        assertEquals("سال 1404", year.getLabel());
        // Each bar is the sum of the period's seeded normal, peak and low kWh. For example, period
        // 1 gives 180 + 50 + 70 = 300.
        float[] expected = {180 + 50 + 70, 260 + 80 + 95, 300 + 95 + 110, 190 + 55 + 75};
        assertEquals(expected.length, year.getEntryCount());
        for (int i = 0; i < expected.length; i++) {
            // x is the period index starting at 0, compared with zero tolerance.
            assertEquals(i, year.getEntryForIndex(i).getX(), 0f);
            assertEquals(expected[i], year.getEntryForIndex(i).getY(), 0f);
        }
        assertEquals("دوره 1", bars.getXAxis().getValueFormatter().getAxisLabel(0, bars.getXAxis()));
        // Index 4 lies past the four bars, so the formatter returns an empty label.
        assertEquals("no fifth period", "", bars.getXAxis().getValueFormatter().getAxisLabel(4, bars.getXAxis()));
    }

    @Test
    public void noStoredBillShowsTheWarningInstead() {
        NewMainActivity home = keep(signIn(MOBILE));
        // The bills are deleted after sign-in, so the home grid is already built but nothing is
        // stored when a tile is tapped.
        BillRecord.deleteAll(BillRecord.class);
        // The showcases already on screen are counted first, so the check below sees exactly one
        // new one.
        int shown = showcases(home.getWindow().getDecorView());
        GridView grid = home.findViewById(R.id.grd);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // 500 ms of looper time lets the tap's response be added to the window.
        idleFor(500);

        assertEquals(shown + 1, showcases(home.getWindow().getDecorView()));
        // This drains every started intent. Intents without a component are allowed; any intent
        // naming an activity fails, with the intent printed.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertTrue(String.valueOf(started), started.getComponent() == null);
    }

    // ---- helpers ----

    private String log() {
        return StandIn.log().substring(logStart);
    }

    /**
     * The screen's fetch was answered and what it brought stored: its progress dialog has closed (the
     * list shows what the sign-in's fetch stored before that).
     */
    private static boolean answered() {
        // This relies on the latest dialog being the screen's progress dialog; null means no
        // dialog has been created yet.
        return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
    }

    private <T extends Activity> T keep(T screen) {
        screens.add(screen);
        return screen;
    }

    /** Taps a tile of the home grid and opens the screen it starts. */
    private Activity tile(int position) {
        // Each call signs in afresh, and that home screen is kept for closing.
        GridView grid = keep(signIn(MOBILE)).findViewById(R.id.grd);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return keep(openStarted());
    }

    private static String payment(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list), R.id.payment, R.id.date, R.id.bank, R.id.channel);
    }

    private static String texts(View row, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids)
            all.append(all.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        return all.toString();
    }

    private static int showcases(View view) {
        // Only ShowcaseViews that report showing are counted, and the recursion visits children
        // whatever their visibility.
        int n = view instanceof ShowcaseView && ((ShowcaseView) view).isShowing() ? 1 : 0;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                n += showcases(((ViewGroup) view).getChildAt(i));
        return n;
    }
}
