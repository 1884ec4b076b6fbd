/*
 * Shows a full-screen image decoded from bytes that the launching intent carries under
 * TAG_MAGNIFIERBITMP. onCreate removes the title and status bar, inflates the layout, decodes the
 * bitmap, wraps it in a CustomImageView sized to fill its parent, and appends that view to the
 * RelativeLayout with id mainLayout.
 */
package com.belritro.mobilebargh.view_.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.synevo.dragandscale.CustomImageView;
import com.belritro.mobilebargh.R;

public class MagnifierInvoiceActivity extends Activity {
    /**
     * Intent extra key; callers must put the encoded image bytes under this name for onCreate to
     * find them.
     */
    public static final String TAG_MAGNIFIERBITMP = "magnifierBitmap";
    private Bitmap mBitmap;
    byte[] byteArray;
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_magnifier_invoice);
        if (getIntent() != null) {
            byteArray = getIntent().getByteArrayExtra(TAG_MAGNIFIERBITMP);
            mBitmap  = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        CustomImageView customImageView = new CustomImageView(this,mBitmap,0.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        customImageView.setLayoutParams(params);
        RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
        mainLayout.addView(customImageView);
    }
}
