/*
 * Shows a splash while a bill fetch runs: GetBills starts in onCreate and reports back through
 * asyncResponse. That method turns the result into a status, shows its message and after one
 * second opens NewMainActivity with the status; the skip link opens it at once. Tapping the image
 * runs a separate loop: after three image swaps the image slides out and in repeatedly, each round
 * shorter and fainter, until it is invisible. After 1.5 seconds it is then restored and the tap
 * counter reset. The in/out animations and the counters are shared between onClick, onAnimationEnd
 * and the delayed runnables.
 */
package com.belritro.mobilebargh.Activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Models.CustomError;
import com.belritro.mobilebargh.Networking.Tasks.GetBills;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.ErrorHandlerOLD;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener, GetBills.OnAsyncRequestComplete {

    /**
     * Extra key under which moveToMain passes the status enum.
     */
    public static final String EXTRA_RESULT = "extra_result";
    public View mParentView;
    private TextSwitcher mSplashTextWatcher;
    private ImageSwitcher mSplashImage;
    private TextView mSkipSplash;
    /**
     * Taps so far: at 0 to 2 a tap only swaps the image, at 3 it starts the fade loop; reset to 0
     * when the loop ends.
     */
    private int mSplashCount;
    private Animation mInAnimation;
    private Animation mOutAnimation;
    /**
     * Per-round steps for shortening the animation and lowering alpha; both start at 0.01 and grow
     * each round.
     */
    private float mSplashNegativeDurationRatio;
    private float mSplashNegativeAlpha;
    private ErrorHandlerOLD.ErrorState mSplashState;

    {
        // The status text shown before any fetch result is ConnectingToServer.
        mSplashState = ErrorHandlerOLD.ErrorState.ConnectingToServer;
        mSplashNegativeDurationRatio = 0.01f;
        mSplashNegativeAlpha = 0.01f;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // The fetch for the stored bill ids starts first; its result arrives later through
        // asyncResponse.
        new GetBills(this, BillCollection.get(this).getBillIds()).execute();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setupView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // mInAnimation's end starts mOutAnimation, and mOutAnimation's end reaches this activity's
        // onAnimationEnd, which may start mInAnimation again, forming the loop that onClick sets
        // off.
        mInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        mInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSplashImage.startAnimation(mOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        mOutAnimation.setAnimationListener(this);
    }

    private void setupView() {
        mParentView = findViewById(android.R.id.content);
        mSplashImage = (ImageSwitcher) findViewById(R.id.splash_image);
        mSplashImage.setOnClickListener(this);
        mSplashTextWatcher = (TextSwitcher) findViewById(R.id.splash_description);
        mSplashTextWatcher.setInAnimation(this, android.R.anim.slide_in_left);
        mSplashTextWatcher.setOutAnimation(this, android.R.anim.slide_out_right);
        mSplashTextWatcher.setText(mSplashState.getMessage());
        mSkipSplash = (TextView) findViewById(R.id.splash_skip);
        mSkipSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToMain(ErrorHandlerOLD.ErrorState.UpdateProgressing);
            }
        });
    }

    public void updateSplashScreen(ErrorHandlerOLD.ErrorState status) {
        mSplashState = status;
        // With no switcher bound yet only the state is kept, and setupView shows that state's
        // message later.
        if (mSplashTextWatcher != null)
            mSplashTextWatcher.setText(status.getMessage());
    }

    @Override
    public void asyncResponse(ArrayList<CustomError> response) {
        // Starts at success and downgrades: a null or empty list means ConnectionFailed, and any
        // entry whose code is not 200 means UpdateFailed; e.g. codes [200, 500] give UpdateFailed,
        // [200, 200] give UpdateSuccessful.
        mSplashState = ErrorHandlerOLD.ErrorState.UpdateSuccessful;
        if (response == null || response.size() == 0)
            mSplashState = ErrorHandlerOLD.ErrorState.ConnectionFailed;
        else
            for (CustomError e : response)
                if (e.mCode != 200) {
                    mSplashState = ErrorHandlerOLD.ErrorState.UpdateFailed;
                }
        updateSplashScreen(mSplashState);
        // The Handler binds to the calling thread's looper; the one-second delay leaves the final
        // message on screen before leaving.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads mSplashState when the delay ends, not when the runnable was posted.
                moveToMain(mSplashState);
            }
        }, 1000);
    }

    public void moveToMain(ErrorHandlerOLD.ErrorState status) {
        // finish() keeps the splash out of the back stack. The skip link also arrives here, with
        // UpdateProgressing; a splash already finished or destroyed opens nothing more.
        if (isFinishing() || isDestroyed())
            return;
        finish();
        // The enum status goes in as a Serializable extra.
        Intent intent = new Intent(SplashActivity.this, NewMainActivity.class);
        intent.putExtra(EXTRA_RESULT, status);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        // First tap only: installs the switcher's animations, where in-start removes the tap
        // listener and out-end restores it, so taps during a swap are ignored.
        if (mSplashCount == 0) {
            mSplashImage.setInAnimation(this, android.R.anim.slide_in_left);
            mSplashImage.setOutAnimation(this, android.R.anim.slide_out_right);
            mSplashImage.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mSplashImage.setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Toast.makeText(SplashActivity.this, "Whoos!! Seems Something broke..", Toast.LENGTH_LONG).show();
                }
            });

            mSplashImage.getOutAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSplashImage.setOnClickListener(SplashActivity.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                    Toast.makeText(SplashActivity.this, "Whoos!! Seems Something broke..", Toast.LENGTH_LONG).show();
                }
            });

        }

        // Taps with count 0, 1 and 2 set the same image again, playing the switcher animations.
        if (mSplashCount < 3)
            mSplashImage.setImageResource(R.drawable.ic_power);


        else {
            // Fourth tap: taps stop, both durations reset to 400 ms and the slide-out/slide-in
            // loop begins.
            mSplashImage.setOnClickListener(null);
            mInAnimation.setDuration(400);
            mOutAnimation.setDuration(400);
            mSplashImage.startAnimation(mOutAnimation);

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(SplashActivity.this, "Whoops!! Something seems broken..", Toast.LENGTH_SHORT).show();
                }
            }, 1000);

        }
        mSplashCount += 1;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Shortens each round: AccelerateInterpolator(0.5) returns its input, so the ratio doubles
        // from 0.01 to 0.02, 0.04 and so on; the duration goes 400, 392, 376, 344, 280, 152, then
        // clamps at 40 and stops changing.
        long duration = animation.getDuration();
        if (duration > 40) {
            mSplashNegativeDurationRatio += new AccelerateInterpolator(0.5f).getInterpolation(mSplashNegativeDurationRatio);
            duration -= (400.f * mSplashNegativeDurationRatio);
            if (duration < 40) duration = 40;
            mInAnimation.setDuration(duration);
            mOutAnimation.setDuration(duration);
        }

        float alpha = mSplashImage.getAlpha();
        // Fades faster each round: with factor 0.8 the step grows by step^1.6, about 0.0006 on the
        // first round, so alpha goes from 1 to about 0.989 and the drop then speeds up.
        mSplashNegativeAlpha += new AccelerateInterpolator(0.8f).getInterpolation(mSplashNegativeAlpha);
        alpha -= mSplashNegativeAlpha;
        if (alpha < 0) alpha = 0;

        mSplashImage.setAlpha(alpha);

        // Above zero the loop continues with the slide-in; at zero it waits 1.5 s and resets.
        if (alpha > 0)
            mSplashImage.startAnimation(mInAnimation);
        else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Back to the start values, so the next tap runs the sequence again from the
                    // first-tap setup.
                    mSplashCount = 0;
                    mSplashNegativeAlpha = 0.01f;
                    mSplashNegativeDurationRatio = 0.01f;
                    mSplashImage.startAnimation(AnimationUtils.loadAnimation(SplashActivity.this,
                            android.R.anim.fade_in));
                    mSplashImage.setAlpha(1.0f);
                    mSplashImage.setOnClickListener(SplashActivity.this);
                    Toast.makeText(SplashActivity.this, "Just Kidding!", Toast.LENGTH_SHORT).show();
                }
            }, 1500);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
