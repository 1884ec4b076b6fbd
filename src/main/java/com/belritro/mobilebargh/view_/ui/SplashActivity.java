/*
 * Shows a full-screen splash for two seconds, then routes the user. When
 * SecurityHelper.isTokenValid() is false, it starts bill syncing if that option is on, registers
 * each stored payment not yet registered, and opens IntroActivity. Otherwise it opens
 * NewMainActivity, passing on the firstEntry flag from its own intent. The delayed task is removed
 * in onDestroy, so it never runs for a destroyed activity.
 */
package com.belritro.mobilebargh.view_.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.belritro.mobilebargh.Activities.IntroActivity;
import com.belritro.mobilebargh.Activities.NewMainActivity;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.PaymentRecord;
import com.belritro.mobilebargh.Networking.Tasks.RegisterPayments;
import com.belritro.mobilebargh.Networking.Tasks.SyncBills;
import com.belritro.mobilebargh.R;

import java.util.List;

/**
 * SplashActivity
 * This class is the first page in the application to guess the status of user
 */

public class SplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler();
    private Runnable launchRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash2);
        // check if it's user's first entry to application
        boolean firstEntry = false;
        // firstEntry stays false when the intent lacks the extra.
        if (getIntent() != null && getIntent().hasExtra("firstEntry"))
            firstEntry = getIntent().getExtras().getBoolean("firstEntry", false);

        // The lambda can capture only an effectively final local, hence this copy.
        boolean finalFirstEntry = firstEntry;

        //delay to see appearence
        launchRunnable = () -> {
            if (!SecurityHelper.isTokenValid()) {
                // check if any data is available offline of user
                if (PreferencesHelper.isOptionActive("shouldSyncData"))
                    new SyncBills().execute();

                List<PaymentRecord> records = PaymentRecord.listAll(PaymentRecord.class);
                // One task runs per unregistered record; registered records are skipped.
                for (PaymentRecord record : records) {
                    if (!record.isRegistered) {
                        RegisterPayments task = new RegisterPayments(record);
                        task.execute();
                    }

                }
                // IntroActivity always gets firstEntry false here, whatever this activity
                // received.
                enterApplication();

            }else{
                Intent i = new Intent(SplashActivity.this, NewMainActivity.class);
                i.putExtra("firstEntry", finalFirstEntry);
                startActivity(i);
            }
            finish();
        };
        handler.postDelayed(launchRunnable, 2000);

    }

    @Override
    protected void onDestroy() {
        // Without this, leaving within the two seconds would still start the next screen from an
        // activity that is already gone.
        handler.removeCallbacks(launchRunnable);
        super.onDestroy();
    }

    public void enterApplication() {
        Intent intent = new Intent(SplashActivity.this, IntroActivity.class);
        intent.putExtra("firstEntry", false);
        startActivity(intent);
        finish();
    }
}
