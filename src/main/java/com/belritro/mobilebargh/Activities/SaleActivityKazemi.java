/*
 * Hosts a sale request flow in one frame. The toolbar title comes from one of three string arrays,
 * chosen by the "sNumber" value in the "bill_id" preferences and indexed by the "position" extra.
 * The first step is FragmentGetBillIdDataKazemi, and later steps are swapped into the same frame
 * through the static showFragment. On the first step, back either warns before leaving, when the
 * preferences hold entered bill data, or wipes those preferences and leaves. ExportDatabase copies
 * an app database file out to external storage.
 */
package com.belritro.mobilebargh.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog;
import com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi.FragmentGetBillIdDataKazemi;
import com.belritro.mobilebargh.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SaleActivityKazemi extends AppCompatActivity {

    Toolbar toolbar;
    FrameLayout frameLayout;
    int statusNumber;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Editor of the same "bill_id" preferences that load reads; onBackPressed clears through it or
     * hands it to the warning dialog.
     */
    SharedPreferences.Editor savee;
    SharedPreferences load;
    int sNum ;
    int fragmentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_kazemi);
        init();
        load = getSharedPreferences("bill_id",Context.MODE_PRIVATE);
        savee = load.edit();
        // Defaults to 0 when never stored, which matches no case in setToollbarTitle and leaves
        // the title from the layout.
        sNum = load.getInt("sNumber",0);
        statusNumber = getIntent().getIntExtra("position",0);
        setToollbarTitle(statusNumber, sNum);
        showFirstFragment(new FragmentGetBillIdDataKazemi());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressLint("NewApi")
    public void init(){

        toolbar = (Toolbar) findViewById(R.id.saleActivity_toolbar);
        frameLayout = (FrameLayout) findViewById(R.id.saleActivity_frame);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

    }

    /**
     * s picks the array: 1 request_sale_list, 2 after_sale_list, 3 billing_list; e.g. s = 3 and
     * position = 2 show the third billing_list entry. position must lie inside the chosen array.
     */
    @SuppressLint("NewApi")
    public void setToollbarTitle(int position , int s){
        switch (s) {
            case 1 : {
                String[] stringArray = getResources().getStringArray(R.array.request_sale_list);
                toolbar.setTitle(stringArray[position]);
                break;
            }
            case 2 : {
                String[] stringArray = getResources().getStringArray(R.array.after_sale_list);
                toolbar.setTitle(stringArray[position]);
                break;
            }
            case 3 : {
                String[] stringArray = getResources().getStringArray(R.array.billing_list);
                toolbar.setTitle(stringArray[position]);
                break;
            }
        }

    }

    /**
     * Stores the manager in the field onBackPressed reads, and adds no back-stack entry for this
     * first step.
     */
    private void showFirstFragment(android.support.v4.app.Fragment nextFragment){

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.saleActivity_frame,nextFragment);
        fragmentTransaction.commit();
    }

    /**
     * Static so a step fragment can pass its own manager; with addToBackStack true, back returns
     * to the step that was replaced.
     */
    public static void showFragment(android.support.v4.app.Fragment nextFragment, android.support.v4.app.FragmentManager fragmentManager, boolean addToBackStack) {

        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.saleActivity_frame, nextFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {

        Log.d("My_Fragment " , "Find Is : " + fragmentManager.getFragments().toString().contains("FragmentGetBillIdDataKazemi"));
        // Detects the first step by searching the string form of the fragment list for that class
        // name.
        if (fragmentManager.getFragments().toString().contains("FragmentGetBillIdDataKazemi")) {
            // Warns only when a bill identifier is stored and at least one of json or Mobile is
            // non-empty; with a bill identifier but both of those empty, the else branch runs.
            if (!load.getString("bill_identifier", "").equals("") && !(load.getString("json", "").equals("") && load.getString("Mobile", "").equals(""))) {
                //fn : showing waring dialog about deleting data
                WaringDialog.exitDialog(this,"اطلاعات وارد شده حذف می شود",savee);
            } else {
                // Wipes every key in the "bill_id" file, sNumber included, and commit writes it
                // synchronously before the activity leaves.
                savee.clear();
                savee.commit();
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    public void ExportDatabase(String dirName ,String databaseName , String outFileName) throws IOException {
        try {
            // Export DB to external storage
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), dirName);
            if (!dir.exists()) {
                if(!dir.mkdirs()) {
                    dir.mkdir();
                }
            }
            File outfile =new File(dir,outFileName);

            File dbFile = getDatabasePath(databaseName);
            // With no database file of that name nothing is copied and no toast shows; any
            // exception in the copy is caught and printed, so a failure shows no toast either.
            if (dbFile.exists()) {
                FileInputStream fis = new FileInputStream(dbFile);
                // Both channels close when the block ends; an existing output file is truncated
                // and overwritten.
                try (FileChannel src = fis.getChannel();
                     FileChannel dst = new FileOutputStream(outfile).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }

                Toast.makeText(getApplicationContext(), "پشتیبان گیری با موفقیت انجام شد.", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

}
