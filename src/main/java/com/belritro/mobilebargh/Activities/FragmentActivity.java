/*
 * Hosts many screens in a single fragment container. onCreate passes an R.id type code to
 * createFragment, which picks the fragment and feeds it bill id, owner flag and other intent
 * extras. showFollowUpContent later swaps in a detail screen on the back stack, and the up arrow
 * acts as back, so it pops that detail screen before leaving the activity.
 */
package com.belritro.mobilebargh.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.belritro.mobilebargh.Fragments.ContactUsFragment;
import com.belritro.mobilebargh.Fragments.DeclareBlackoutFragment;
import com.belritro.mobilebargh.Fragments.DeclareUsageFragment;
import com.belritro.mobilebargh.Fragments.FollowUpContentFragment;
import com.belritro.mobilebargh.Fragments.ManageBillsFragment;
import com.belritro.mobilebargh.Fragments.MessageBoxFragment;
import com.belritro.mobilebargh.Fragments.PickLocationFragment;
import com.belritro.mobilebargh.Fragments.RatingFragment;
import com.belritro.mobilebargh.Fragments.RequestFragments.ListCategoryFragment;
import com.belritro.mobilebargh.Fragments.SendReportFragment;
import com.belritro.mobilebargh.Fragments.SettingFragment;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.service.model.FollowupDetails;
import com.belritro.mobilebargh.view_.ui.FollowUpRequestFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the screen chosen by the int extra "extra_fragment_type" (the R.id of the menu item or
 * action that asked for it; the bill manager when absent) and hands it the extras it reads.
 */
public class FragmentActivity extends AppCompatActivity {
    /**
     * RequestSubCategoryFragment writes this key as a literal string, so renaming it means
     * changing that caller too.
     */
    public static final String EXTRA_FRAGMENT_TYPE = "extra_fragment_type";

    /**
     * Set in onCreate to the fragment container view, and null before then.
     */
    public View rootView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setContentView(R.layout.activity_fragment);
        rootView = findViewById(R.id.fragment_container);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment is created only on first creation, because the fragment manager restores
        // the current fragment after recreation.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, createFragment(getIntent().getIntExtra(EXTRA_FRAGMENT_TYPE, R.id.manage_bills)))
                    .commit();
    }

    private Fragment createFragment(int type) {
        // If "billId" is present it wins, even when its value is null. With neither key set,
        // billId is null and is passed on as such to the fragments that take it.
        String billId = getIntent().hasExtra("billId") ? getIntent().getStringExtra("billId") : getIntent().getStringExtra("extra_bill_id");
        // A missing extra means not the owner.
        boolean isOwner = getIntent().getBooleanExtra("isOwner", false);
        // Types are checked one by one. Any id that matches none of them, including an unknown
        // one, falls through to ManageBillsFragment.
        if (type == R.id.setting)
            return new SettingFragment();
        if (type == R.id.contact_us)
            return new ContactUsFragment();
        if (type == R.id.requests)
            return new ListCategoryFragment();
        if (type == R.id.declare_usage)
            return DeclareUsageFragment.newInstance(billId);
        if (type == R.id.declare_blackout)
            return DeclareBlackoutFragment.newInstance(getIntent().getIntExtra("typeBlackout", 0), billId, isOwner);
        if (type == R.id.send_report) {
            // The cast yields null when "typeReport" is absent, and the next line then falls back
            // to ReportType.problem.
            SendReportFragment.ReportType reportType = (SendReportFragment.ReportType) getIntent().getSerializableExtra("typeReport");
            return SendReportFragment.newInstance(billId, reportType == null ? SendReportFragment.ReportType.problem : reportType, isOwner);
        }
        if (type == R.id.drawer_servey)
            return new RatingFragment();
        if (type == R.id.drawer_message_box)
            return MessageBoxFragment.newInstance();
        if (type == R.id.drawer_follow_up_request)
            return FollowUpRequestFragment.newInstance();
        if (type == R.id.fragment_pick_location)
            return PickLocationFragment.newInstance(getIntent().getParcelableExtra("extra_location"));
        return new ManageBillsFragment();
    }

    /**
     * Shows the status of a followed-up request over the list; back returns to the list.
     */
    public void showFollowUpContent(FollowupDetails.Data followupDetails) {
        // addToBackStack lets back restore the fragment this detail screen replaced, instead of
        // finishing the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, FollowUpContentFragment.newInstance(followupDetails))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike DrawerActivity, up goes through onBackPressed. That pops a pushed detail
            // fragment first and finishes only when the back stack is empty.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
