/*
 * Hosts one drawer page in a single fragment container. onCreate reads the int extra
 * "drawerShowItem", createFragment turns it into a fragment, and the action bar's up arrow closes
 * the activity.
 */
package com.belritro.mobilebargh.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.belritro.mobilebargh.Fragments.VideoFragment;
import com.belritro.mobilebargh.ManageConsumption.BlackoutNewsFragment;
import com.belritro.mobilebargh.ManageConsumption.OtherFragment;
import com.belritro.mobilebargh.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the drawer's news items (drawerShowItem 1-4: blackout news first) and consumption tips
 * (5-8: the video list first); the other items show the general page.
 */
public class DrawerActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the default font configured in
        // ApplicationController to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces a right-to-left layout for the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setContentView(R.layout.activity_fragment);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment is added on first creation only. After recreation, the fragment manager
        // restores the one already in the container, and replacing it again would throw away its
        // state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, createFragment(getIntent().getIntExtra("drawerShowItem", 1)))
                    .commit();
    }

    /**
     * Only 1 and 5 have their own fragment, so 3 or 0, for example, fall to OtherFragment. An
     * absent extra reads as 1, which gives blackout news.
     */
    private Fragment createFragment(int item) {
        switch (item) {
            case 1:
                return BlackoutNewsFragment.newInstance();
            case 5:
                return new VideoFragment();
            default:
                return OtherFragment.newInstance();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this activity outright instead of navigating to a parent. Returning true
            // marks the event as handled.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
