package com.belritro.mobilebargh.Activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belritro.mobilebargh.R;

public class RequestActivityKazemi extends AppCompatActivity {

    Toolbar toolbar;
    Button nextBtn, backBtn;
    FrameLayout frameLayout;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_kazemi);
        init();
        // RTL is forced on the decor view after the views are looked up, so the whole layout,
        // toolbar included, mirrors for right-to-left text.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // A missing "position" extra falls back to 0. The value indexes after_sale_list directly,
        // so it must lie within that array's length.
        setToollbarTitle(getIntent().getIntExtra("position",0));

    }

    @SuppressLint("NewApi")
    public void init(){

        toolbar = (Toolbar) findViewById(R.id.toolbar_kazemi);
        nextBtn = (Button) findViewById(R.id.next_request_kazemi);
        backBtn = (Button) findViewById(R.id.back_request_kazemi);
        frameLayout = (FrameLayout) findViewById(R.id.request_content_kazemi);
    }

    @SuppressLint("NewApi")
    public void setToollbarTitle(int position){

        String[] stringArray = getResources().getStringArray(R.array.after_sale_list);
        toolbar.setTitle(stringArray[position]);
    }
}
