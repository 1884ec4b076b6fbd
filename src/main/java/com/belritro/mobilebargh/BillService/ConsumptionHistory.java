/*
 * Hosts one of three history screens in a single frame, chosen by the integer type extra of the
 * launching intent. It lays the window out right to left, installs the toolbar with an up arrow,
 * then replaces the frame with the matching fragment and sets the toolbar title.
 */
package com.belritro.mobilebargh.BillService;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.BillService.BillServiceFragments.ChartFragments;
import com.belritro.mobilebargh.Fragments.HomeFragments.BillingHistoryFragment;
import com.belritro.mobilebargh.Fragments.HomeFragments.UsageHistoryFragment;
import com.belritro.mobilebargh.R;

public class ConsumptionHistory extends AppCompatActivity {

    FrameLayout consumption_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout direction exists from API 17, the first level above JELLY_BEAN.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        setContentView(R.layout.activity_consumption_history);
        setToolbar();

        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.ConstraintLayout);

        // A missing extra gives 0, which opens billing history.
        int consumptionType = getIntent().getIntExtra("type", 0);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        TextView title = findViewById(R.id.toolbar_title);

        // Values other than 0, 1 and 2 leave the frame empty and the title unchanged.
        switch (consumptionType) {
            case 0:
                fragmentTransaction.replace(R.id.consumption_frame, new BillingHistoryFragment());
                fragmentTransaction.commit();
                title.setText("سوابق پرداخت");
                break;
            case 1:
                fragmentTransaction.replace(R.id.consumption_frame, new ChartFragments());
                fragmentTransaction.commit();
                title.setText("نمودار مصرف");
                break;
            case 2:
                fragmentTransaction.replace(R.id.consumption_frame,  new UsageHistoryFragment());
                fragmentTransaction.commit();
                title.setText("سوابق مصرف");
                break;
        }
    }

    /**
     * Must run after setContentView, since the toolbar is looked up in that layout and
     * getSupportActionBar is non-null only after setSupportActionBar.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_right_white_24dp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow is handled like the system back button.
        if (id == android.R.id.home) { //back button
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //all defined views in xml on this activity
    private void init(){
        consumption_frame = findViewById(R.id.consumption_frame);
    }

}
