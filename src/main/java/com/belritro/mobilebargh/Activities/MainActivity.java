/*
 * Runs the app's main screen: a navigation drawer, a toolbar whose app bar can host a fragment's
 * header, a swipe-to-refresh container and a fragment area for the current bill. Most screens and
 * requests read the current bill from the shared BillCollection, so changing it means resyncing
 * the drawer header and refreshing the fragment. It starts an update check and binds an external
 * billing service on creation, then launches payments and secondary screens. Their results come
 * back through onActivityResult and the async callbacks. mCurrentPayment carries one in-flight
 * payment from payBill to its result.
 */
package com.belritro.mobilebargh.Activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Controllers.TutorialHelper;
import com.belritro.mobilebargh.Fragments.DialogFramgments.AddBillDialog;
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog;
import com.belritro.mobilebargh.Fragments.HomeFragments.HomeFragment;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.Models.CustomError;
import com.belritro.mobilebargh.Models.PaymentRecord;
import com.belritro.mobilebargh.Models.UpdateFile;
import com.belritro.mobilebargh.Networking.Tasks.CheckUpdate;
import com.belritro.mobilebargh.Networking.Tasks.GetBills;
import com.belritro.mobilebargh.Networking.Tasks.RegisterPayments;
import com.belritro.mobilebargh.Networking.Tasks.SyncBills;
import com.belritro.mobilebargh.Networking.WSHelper;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.Components.HeaderFragment;
import com.belritro.mobilebargh.Utility.Components.RefreshableFragment;
import com.belritro.mobilebargh.Utility.CustomDialog;
import com.belritro.mobilebargh.Utility.ErrorHandlerOLD;

import ir.garlavia.persindatepicker.util.PersianCalendar;
import ir.tgbs.peccharge.billing.PecChargeBillingService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The two asyncResponse overloads receive results from the GetBills and CheckUpdate tasks.
 * moveHeaderToActivity and clearActionBar let fragments place their own header view under the
 * toolbar.
 */
public class MainActivity extends AppCompatActivity implements
        CheckUpdate.OnAsyncRequestComplete,
        GetBills.OnAsyncRequestComplete, HeaderFragment.ActionBarHandlerInterface {
    //region private Static Fields
    private static final String CURRENT_ITEM_VALUE_KEY = "current_item";
    /**
     * Bundle keys written in onSaveInstanceState and read back in handleSavedInstance, so the
     * drawer's list mode and checked item survive recreation.
     */
    private static final String ACC_SETTING_VALUE_KEY = "acc_setting";
    //endregion

    //region public Static Fields
    public static final int REQUEST_SECONDARY_ACTIONS = 22;
    /**
     * Used when opening settings or contact from the drawer. onActivityResult has no case for it,
     * so those results go to super.onActivityResult.
     */
    public static final int REQUEST_DRAWER_OPTIONS = 23;
    /**
     * onActivityResult handles this code by announcing the new bill, selecting home and reloading
     * the current bill's data.
     */
    public static final int REQUEST_ADD_BILL = 11;
    /**
     * Its result resyncs the header when RESULT_OK with data, then refreshes the fragment and runs
     * SyncBills.
     */
    public static final int REQUEST_MANAGE_BILLS = 12;
    /**
     * Its result branches on resultCodes 1 to 6, and successful codes forward the returned enData
     * to registerMPLPayment.
     */
    public static final int REQUEST_PAY_BILLS_MPL = 1;
    /**
     * Used by payBill(String, String) for the billing service's checkout intent. The result is
     * parsed from a "RESULT" JSON extra.
     */
    public static final int REQUEST_PAY_BILLS_TOP = 2;
    //endregion

    //region private Fields
    private DrawerLayout mDrawerLayout;
    /**
     * Bound to mDrawerLayout and mToolbar in setupDrawer; onPostCreate and onConfigurationChanged
     * keep its indicator in step.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNVDrawer;
    private Toolbar mToolbar;
    private View mDrawerHeader;
    private View mDrawerHeaderContainer;
    /**
     * mAccSettingIndicator shows a down chevron for the main menu and an up chevron for the
     * account list. mDrawerBackground shows the current bill's image.
     */
    private ImageView mAccSettingIndicator, mDrawerBackground;
    private TextView mDrawerBillTitle, mDrawerBillId, mDrawerTutorial;
    private AppBarLayout mAppBar;
    /**
     * Taken as item 0 of the drawer menu in setupDrawer. It is used to open the home screen and to
     * restore the title after a back press.
     */
    private MenuItem mHomeInfo;

    /**
     * True while the drawer lists the saved bills instead of the main actions. The header click
     * toggles it and a settled closed drawer resets it. syncDrawerState reads it to choose the
     * menu.
     */
    private boolean isAccSettingOpen;
    /**
     * The item re-checked after syncDrawerState re-inflates the main menu. It starts as home_info,
     * and selectDrawerItem only ever sets it to home_info.
     */
    private int mCurrentItemId;

    /**
     * Non-null from the moment payBill launches a checkout until the REQUEST_PAY_BILLS_TOP result
     * arrives. While it is set, payBill refuses a second payment. onActivityResult fills in the
     * result and saves it.
     */
    private PaymentRecord mCurrentPayment;
    /**
     * Kept after binding because its package name is also passed to getBillPaymentIntent.
     */
    private Intent bankIntent;
    //endregion

    //region Public Fields
    public View mParentView;
    /**
     * Null until onServiceConnected runs, and null again after a disconnect. payBill checks it
     * before every use.
     */
    public PecChargeBillingService billingService;
    /**
     * Shared progress spinner: the pull gesture, payBill(long, long, String) and the add-bill
     * result turn it on, and the matching callbacks turn it off.
     */
    public SwipeRefreshLayout mSwipeRefresh;
    //endregion

    //region ActionBarHandlerInterface Implementation
    @Override
    public boolean moveHeaderToActivity(View headerView) {
        // Starting at index 1 means child 0 of the app bar is never removed by this loop.
        for (int i = 1; i < mAppBar.getChildCount(); i++) {
            mAppBar.removeViewAt(i);
        }
        // A view can have only one parent, so addView would throw if the header were still
        // attached. It is detached first, and its parent is expected to be a LinearLayout. Returns
        // true when a header was attached and false for null.
        if (headerView != null) {
            if (headerView.getParent() != null) {
                ((LinearLayout) headerView.getParent()).removeView(headerView);
            }
            mAppBar.addView(headerView);
            if (headerView.getVisibility() != View.VISIBLE) {
                headerView.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    @Override
    public void clearActionBar() {
        // Same loop as in moveHeaderToActivity; child 0 is left in place.
        for (int i = 1; i < mAppBar.getChildCount(); i++) {
            mAppBar.removeViewAt(i);
        }
    }
    //endregion

    //region Asynchronous Result Implementations
    @Override
    public void asyncResponse(ArrayList<CustomError> errors) {
        // The spinner is stopped before the result is checked, so it ends on success and on
        // failure alike.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        boolean isAllowedToAddBill = true;
        // A null or empty list means no reply was parsed, so it is shown as a connection failure.
        // Otherwise every entry whose code is not 200 is shown, and any one of them suppresses the
        // success message. Example: codes 200 and 404 show the 404 error and skip refreshFragment.
        if (errors == null || errors.size() == 0) {
            ErrorHandlerOLD.showError(mParentView, ErrorHandlerOLD.ErrorState.ConnectionFailed);
            isAllowedToAddBill = false;
        } else {
            for (CustomError error : errors) {
                if (error.mCode != HttpsURLConnection.HTTP_OK) {
                    ErrorHandlerOLD.showError(mParentView, error);
                    isAllowedToAddBill = false;
                }
            }
        }
        if (isAllowedToAddBill) {
            ErrorHandlerOLD.showError(mParentView, ErrorHandlerOLD.ErrorState.UpdateSuccessful);
            refreshFragment();
        }
    }

    @Override
    public void asyncResponse(final UpdateFile update) {
        // A null result from the update check is ignored.
        if (update == null) {
            return;
        }
        // Only a newer version code triggers anything. Optional updates are offered only when the
        // auto-update option is on. Any other update type gets a dialog whose exit button finishes
        // this activity. That dialog is not cancelable.
        if (update.mVersionCode > PreferencesHelper.getCurrentVersion()) {
            if (update.mUpdateType == UpdateFile.UpdateType.Optional) {
                if (PreferencesHelper.isOptionActive("isAutoUpdateActive")) {
                    CheckUpdate.promoteUpdate(MainActivity.this, update);
                }
            } else {
                CustomDialog.show(new AlertDialog.Builder(MainActivity.this)
                        .setTitle("بروزرسانی برنامه")
                        .setMessage(update.mUpdateMsg)
                        .setNegativeButton(getResources().getString(R.string.dialog_button_exit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.dialog_button_update), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.mUpdateUrl));
                                startActivity(downloadIntent);
                            }
                        }).setCancelable(false).create());
            }
        }
    }
    //endregion

    //region override State
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the whole window lays out right-to-left.
        // setLayoutDirection needs API 17, hence the TargetApi annotation.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs in the background; its result arrives in asyncResponse(UpdateFile).
        CheckUpdate check = new CheckUpdate(MainActivity.this);
        check.execute();
        //Initialize views
        setupView();
        // setupToolbar must run before setupDrawer because the drawer toggle is built with
        // mToolbar. Both must run before handleSavedInstance, whose syncDrawerState uses the
        // navigation view and header views they create.
        setupToolbar();
        setupDrawer();
        handleSavedInstance(savedInstanceState);

        // Binding this early gives the service time to connect before the user starts a payment.
        bindBankService();

        // On recreation the fragment manager restores the shown fragment, so the first screen is
        // chosen and a launch message is shown only on a fresh start.
        if (savedInstanceState == null) {
            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    // A launching activity can pass an ErrorHandlerOLD.ErrorState under
                    // "extra_result" to have it shown here as a message.
                    ErrorHandlerOLD.ErrorState errorState = (ErrorHandlerOLD.ErrorState) getIntent().getExtras().getSerializable("extra_result");
                    if (errorState != null) {
                        ErrorHandlerOLD.showError(mParentView, errorState);
                    }
                }
            }
            // With a current bill the home screen opens. Without one the add-bill dialog is shown
            // instead.
            if (BillCollection.get(MainActivity.this).getCurrentBill() != null) {
                selectDrawerItem(mHomeInfo);
            } else {
                new AddBillDialog().show(getSupportFragmentManager(), "Add_Bill");
            }
        }

        // Called on every creation, so a denied permission is asked for again each time the screen
        // is built.
        grantPermission();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void grantPermission() {
        // The two permissions are requested separately with codes 1001 and 1003, which
        // onRequestPermissionsResult matches; the second only when the first is not pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
                this.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
                this.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1003);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Example: write access denied while shouldShowRequestPermissionRationale returns false,
        // which happens once the user has asked not to be prompted again, shows a dialog
        // explaining why storage access is needed. If it returns true, grantPermission asks again.
        // Results with no entries, such as a cancelled request, do nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        WaringDialog.showPermission(this,
                                "برای ارسال مدارک باید به برنامه اجازه دسترسی به پوشه فایل بدهید");
                    else grantPermission();
                }
            }
        }
        // Same handling for the read permission requested with code 1003.
        if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!this.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                        WaringDialog.showPermission(this,
                            "برای ارسال مدارک باید به برنامه اجازه دسترسی به پوشه فایل بدهید");
                    else grantPermission();
                }
            }
        }
    }

    private void handleSavedInstance(Bundle savedInstanceState) {
        // A fresh start shows the main actions with home checked. A restore takes both values from
        // the bundle that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            isAccSettingOpen = false;
            mCurrentItemId = R.id.home_info;
        } else {
            isAccSettingOpen = savedInstanceState.getBoolean(ACC_SETTING_VALUE_KEY);
            mCurrentItemId = savedInstanceState.getInt(CURRENT_ITEM_VALUE_KEY);
        }
        // Rebuilds the drawer menu so it matches the restored state.
        syncDrawerState();
    }

    private void setupView() {
        // mParentView is the anchor for the snackbars that ErrorHandlerOLD shows throughout this
        // class.
        mParentView = findViewById(R.id.main_content);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // update it
                if (BillCollection.get(MainActivity.this).getCurrentBill() == null) {
                    // No task is started here, so the spinner that the gesture turned on must be
                    // stopped right away.
                    ErrorHandlerOLD.showError(mParentView, "قبضی جهت نمایش موجود نمی باشد.");
                    mSwipeRefresh.setRefreshing(false);
                    return;
                }
                // GetBills reports back through asyncResponse(ArrayList), which stops the spinner
                // and refreshes the fragment on success.
                GetBills task = new GetBills(MainActivity.this, BillCollection.get(MainActivity.this).getCurrentBill().mBillId);
                task.execute();
            }
        });
    }

    private void setupToolbar() {
        mAppBar = (AppBarLayout) findViewById(R.id.appbar);
        mToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        // The navigation icon toggles the start drawer directly instead of going through the
        // toggle.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        setSupportActionBar(mToolbar);
    }

    private void setupDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both accessibility descriptions reuse the app name string.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                mToolbar,
                R.string.app_name,  /* "open drawer" description */
                R.string.app_name  /* "close drawer" description */
        ) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                // Closing the drawer always returns it to the main actions, so the next opening
                // never starts in the account list.
                isAccSettingOpen = false;
                syncDrawerState();
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {

                // The contact_me item gets an ACTION_SENDTO mail intent and is made visible only
                // when IntroActivity.mBillIdCount is above 7. Because NavigationView starts an
                // item's intent when it is tapped, that item opens a mail app.
                if (IntroActivity.mBillIdCount > 7) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:support@bargh.example")); // only email apps should handle this
                    intent.putExtra(intent.EXTRA_SUBJECT, "خدمات مشترکین - گزارش خرابی");
                    mNVDrawer.getMenu().findItem(R.id.contact_me).setIntent(intent);
                    mNVDrawer.getMenu().findItem(R.id.contact_me).setVisible(true);
                }
            }
        };
        // Registering the toggle as the listener makes the overridden onDrawerClosed and
        // onDrawerOpened run and animates the navigation icon.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mNVDrawer = (NavigationView) findViewById(R.id.nv_drawer);
        mNVDrawer.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                return selectDrawerItem(menuItem);
            }
        });
        // Assumes the first item of the inflated drawer menu is the home entry.
        mHomeInfo = mNVDrawer.getMenu().getItem(0);

        setupDrawerHeader();
    }

    public void setupDrawerHeader() {
        mDrawerHeader = mNVDrawer.inflateHeaderView(R.layout.drawer_header);
        mDrawerHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the header hides the one-time tutorial hint and switches between the
                // main actions and the account list.
                if (mDrawerTutorial.getVisibility() != View.GONE) {
                    mDrawerTutorial.setVisibility(View.GONE);
                }
                isAccSettingOpen = !isAccSettingOpen;
                syncDrawerState();
            }
        });
        mDrawerHeaderContainer = mDrawerHeader.findViewById(R.id.drawer_header_container);
        mDrawerBillTitle = (TextView) mDrawerHeader.findViewById(R.id.drawer_header_bill_title);
        mDrawerBillId = (TextView) mDrawerHeader.findViewById(R.id.drawer_header_bill_id);
        mAccSettingIndicator = (ImageView) mDrawerHeader.findViewById(R.id.drawer_header_indicator);
        mDrawerTutorial = (TextView) mDrawerHeader.findViewById(R.id.drawer_header_tutorial);
        // The hint is marked completed as soon as it is shown, so it appears only on the first
        // creation after install or reset.
        if (TutorialHelper.shouldTutorialShown("tutorial_drawer")) {
            mDrawerTutorial.setVisibility(View.VISIBLE);
            TutorialHelper.tutorialCompleted("tutorial_drawer");
        } else {
            mDrawerTutorial.setVisibility(View.GONE);
        }

        mDrawerBackground = (ImageView) mDrawerHeader.findViewById(R.id.drawer_header_background);
        // Deferred until the header's first layout pass so the background image view exists at its
        // laid-out size. The listener then removes itself so syncDrawerHeader runs only once from
        // here.
        mDrawerBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                syncDrawerHeader();
                mDrawerBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * handle drawer selection tapped by user
     *
     * @param item       item selected
     * @return always true, the selection is handled
     */
    private boolean selectDrawerItem(MenuItem item) {
        // Only the home case builds a fragment. The other cases open another activity or a dialog,
        // or change the current bill, and leave fragment null.
        Fragment fragment = null;

        switch (item.getItemId()) {
            // Without a current bill, an indefinite snackbar offers the add-bill dialog instead of
            // a screen.
            case R.id.home_info:
                if (BillCollection.get(MainActivity.this).getCurrentBill() != null) {
                    fragment = HomeFragment.newInstance(BillCollection.get(MainActivity.this).getCurrentBill().mBillId);
                } else {
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AddBillDialog().show(getSupportFragmentManager(), "Add_Bill");
                        }
                    };
                    Snackbar.make(mParentView, "قبضی جهت نمایش موجود نمی باشد."
                            , Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.holo_blue_light))
                            .setAction("افزودن قبض", listener).show();
                }
                break;
            // FragmentActivity picks the screen from the menu item id passed as
            // "extra_fragment_type".
            case R.id.setting:
            case R.id.contact_us:
                Intent intent = new Intent(MainActivity.this, FragmentActivity.class);
                intent.putExtra("extra_fragment_type", item.getItemId());
                startActivityForResult(intent, REQUEST_DRAWER_OPTIONS);
                break;
            // Opened without asking for a result, so nothing here runs when that screen closes.
            case R.id.requests:
                if (BillCollection.get(MainActivity.this).getCurrentBill() == null) {
                    ErrorHandlerOLD.showError(mParentView, "قبضی جهت نمایش موجود نمی باشد.");
                    break;
                }
                Intent intent2 = new Intent(MainActivity.this, FragmentActivity.class);
                intent2.putExtra("extra_fragment_type", item.getItemId());
                // These items read the current bill's id.
                intent2.putExtra("extra_bill_id", BillCollection.get(MainActivity.this).getCurrentBill().mBillId);
                startActivity(intent2);
                break;
            case R.id.declare_usage:
            case R.id.declare_blackout:
            case R.id.send_report:
                // No bill means no id to pass, so a message is shown and no screen opens.
                if (BillCollection.get(MainActivity.this).getCurrentBill() == null) {
                    ErrorHandlerOLD.showError(mParentView, "قبضی جهت نمایش موجود نمی باشد.");
                    break;
                }
                Intent intent3 = new Intent(MainActivity.this, FragmentActivity.class);
                intent3.putExtra("extra_fragment_type", item.getItemId());
                intent3.putExtra("extra_bill_id", BillCollection.get(MainActivity.this).getCurrentBill().mBillId);
                startActivityForResult(intent3, REQUEST_SECONDARY_ACTIONS);
                break;
            case R.id.add_bill:
                new AddBillDialog().show(getSupportFragmentManager(), "Add_Bill");
                break;
            case R.id.remove_bill:
                // After confirmation the current bill is removed. If any bills remain, the first
                // becomes current and the header and fragment are refreshed. When the last bill is
                // removed, nothing further is updated here.
                if (BillCollection.get(MainActivity.this).getCurrentBill() != null) {
                    CustomDialog.show(new AlertDialog.Builder(MainActivity.this)
                            .setTitle(getResources().getString(R.string.dialog_remove_bill_title))
                            .setMessage(getResources().getString(R.string.dialog_remove_bill_body))
                            .setNegativeButton(getResources().getString(R.string.dialog_button_return), null)
                            .setPositiveButton(getResources().getString(R.string.dialog_button_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    BillCollection.get(MainActivity.this).remove(BillCollection.get(MainActivity.this).getCurrentBill());
                                    if (BillCollection.get(MainActivity.this).getBills().size() > 0) {
                                        BillCollection.get(MainActivity.this).setCurrentBill(BillCollection.get(MainActivity.this).getBills().get(0));
                                        syncDrawerHeader();
                                        refreshFragment();
                                    }
                                }
                            }).create());
                }
                break;
            // Its result runs the REQUEST_MANAGE_BILLS case in onActivityResult.
            case R.id.manage_bills:
                Intent intent4 = new Intent(MainActivity.this, FragmentActivity.class);
                intent4.putExtra("extra_fragment_type", item.getItemId());
                startActivityForResult(intent4, REQUEST_MANAGE_BILLS);
                break;
            // Items in the account list are added by syncDrawerState with id 0, which matches no
            // case above. They land here, and the bill is found by the item's title.
            default:
                BillRecord record = BillCollection.get(MainActivity.this).find(item.getTitle().toString());
                BillCollection.get(MainActivity.this).setCurrentBill(record);
                syncDrawerHeader();
                refreshFragment();
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // One back-stack entry is popped before replacing. HomeFragment is committed without a
            // back-stack entry, so a back press from home reaches the exit dialog in
            // onBackPressed.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
            if (fragment instanceof HomeFragment) {
                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
                        .commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
                        .addToBackStack("SecondLayer")
                        .commit();
            }
        }
        // Only items in the main actions group are checked. Only home updates mCurrentItemId and
        // the title, so other items leave the home entry recorded for restore.
        if (item.getGroupId() == R.id.drawer_main_actions) {
            //Mark the selected main action as checked
            item.setChecked(true);
            if (item.getItemId() == R.id.home_info) {
                mCurrentItemId = item.getItemId();
                setTitle(item.getTitle());
            }
        }
        // Close the navigation drawer
        mDrawerLayout.closeDrawer(mNVDrawer);
        // The selection always counts as handled, so the navigation view highlights it.
        return true;
    }

    public void refreshFragment() {
        // Only a fragment implementing RefreshableFragment is refreshed, and it gets the current
        // bill's id. Nothing happens when there is no current bill or no fragment in the
        // container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (BillCollection.get(this).getCurrentBill() != null && fragment != null) {
            if (fragment instanceof RefreshableFragment) {
                ((RefreshableFragment) fragment).onRefreshFragment(BillCollection.get(this).getCurrentBill().mBillId);
            }
        }
    }

    public void setDrawerBackground() {
        if (BillCollection.get(MainActivity.this).getCurrentBill() == null)
            return;
        // A bill with an image URI shows that image over a gradient container. A bill without one
        // shows the default drawable with a transparent container.
        String uri = BillCollection.get(MainActivity.this).getCurrentBill().mImageUri;
        if (uri != null) {
            mDrawerBackground.setImageURI(Uri.parse(uri));
            mDrawerHeaderContainer.setBackgroundResource(R.drawable.bg_gradiant_footer);
        } else {
            mDrawerBackground.setImageResource(R.drawable.bg_drawer_default);
            mDrawerHeaderContainer.setBackgroundResource(android.R.color.transparent);
        }

    }

    private void syncDrawerHeader() {
        // An empty bill title falls back to a fixed label. With no current bill only the title
        // text changes, and the id and background keep whatever they showed before.
        if (BillCollection.get(MainActivity.this).getCurrentBill() != null) {
            if (TextUtils.isEmpty(BillCollection.get(MainActivity.this).getCurrentBill().mBillTitle)) {
                mDrawerBillTitle.setText("شناسه قبض:");
            } else {
                mDrawerBillTitle.setText(BillCollection.get(MainActivity.this).getCurrentBill().mBillTitle);
            }
            mDrawerBillId.setText(BillCollection.get(MainActivity.this).getCurrentBill().mBillId);
            setDrawerBackground();
        } else {
            mDrawerBillTitle.setText("جهت افزودن قبض بر روی اینجا کلیک نمایید.");
        }
    }

    public void syncDrawerState() {
        // The menu is cleared and re-inflated on every call, so item states must be reapplied. In
        // main mode that is the check on mCurrentItemId.
        if (!isAccSettingOpen) {
            mAccSettingIndicator.setImageResource(R.drawable.ic_chevron_down_white_48dp);
            mNVDrawer.getMenu().clear();
            mNVDrawer.inflateMenu(R.menu.drawer_items);
            mNVDrawer.setCheckedItem(mCurrentItemId);

        } else {
            mAccSettingIndicator.setImageResource(R.drawable.ic_chevron_up_white_48dp);
            mNVDrawer.getMenu().clear();
            mNVDrawer.inflateMenu(R.menu.drawer_account_setting);
            // One item per saved bill, titled from getFace() at the same index, so that list must
            // line up with getBills(). The item whose bill equals the current bill is checked.
            // Example: with three bills and the second current, three items are added and only the
            // middle one is checked.
            for (int i = 0; i < BillCollection.get(MainActivity.this).getBills().size(); i++) {
                boolean itemChecked = BillCollection.get(MainActivity.this).getBills().get(i).equals(BillCollection.get(MainActivity.this).getCurrentBill());
                if (itemChecked) {
                    mNVDrawer.getMenu().add(R.id.drawer_accounts, 0, 0,
                            BillCollection.get(this).getFace().get(i))
                            .setIcon(R.drawable.ic_comment_account_outline_grey600_48dp)
                            .setChecked(true);
                } else {
                    mNVDrawer.getMenu().add(R.id.drawer_accounts, 0, 0,
                            BillCollection.get(this).getFace().get(i))
                            .setIcon(R.drawable.ic_comment_account_outline_grey600_48dp)
                            .setChecked(false);
                }
            }
        }
    }

    public void bindBankService() {
        // Setting the package makes the intent explicit. Since Android 5.0, bindService rejects
        // implicit service intents.
        bankIntent = new Intent("ir.tgbs.peccharge.billing.PecChargeBillingService.BIND");
        bankIntent.setPackage("ir.tgbs.peccharge");

        bindService(bankIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Turns the raw binder into the service's AIDL interface.
                billingService = PecChargeBillingService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public void payBill(String billIdForPayment, String payId) {
        try {
            // The bank service is bound asynchronously in bindBankService and stays null until
            // onServiceConnected runs, or for good when the payment app is not installed.
            if (billingService == null) {
                Toast.makeText(this, "برنامه پرداخت در دسترس نیست", Toast.LENGTH_LONG).show();
                return;
            }
            // The service is asked for a checkout bundle with API version 1, this intent's package
            // name, the bill id and the payment id.
            Bundle bundle = billingService.getBillPaymentIntent(1, bankIntent.getPackage(), billIdForPayment, payId, null);

            // A failure is shown only when a non-zero code comes with a message. A non-zero code
            // without a message falls through to the "INTENT" lookup, and if that is absent
            // nothing happens.
            if (bundle.getInt("RESPONSE_CODE") != 0 && bundle.getString("RESPONSE_MESSAGE") != null) {
                Toast.makeText(this, bundle.getString("RESPONSE_MESSAGE"), Toast.LENGTH_LONG).show();
                return;
            }

            PendingIntent mCheckoutIntent = bundle.getParcelable("INTENT");

            if (mCheckoutIntent != null) {
                if (mCurrentPayment != null) {
                    ErrorHandlerOLD.showError(mParentView, "پرداخت دیگری در حال اجرا می باشد");
                    return;
                }
                // The record is created before launching so the REQUEST_PAY_BILLS_TOP result has a
                // record to fill in.
                mCurrentPayment = new PaymentRecord();
                mCurrentPayment.setBillInfo(billIdForPayment, payId);
                startIntentSenderForResult(mCheckoutIntent.getIntentSender(), REQUEST_PAY_BILLS_TOP, null, 0, 0, 0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public void payBill(long billId, long payId, String phoneNo) {
        // Requests a payment token from the web service and shows the spinner until the reply is
        // handled.
        if (!mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(true);
        }
        OkHttpClient client = new OkHttpClient();
        String baseUrl = WSHelper.getBaseUrl();

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String url = baseUrl + "/api/CustomService/BillGetToken/";
        JSONObject postData = new JSONObject();
        try {
            // Body fields are BillId, PayId and MobileNo. The session token goes in the mToken
            // header.
            postData.put("BillId", billId).put("PayId", payId).put("MobileNo", phoneNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, postData.toString());
        Request request = new Request.Builder()
                .url(url)
                .addHeader("mToken", SecurityHelper.getToken())
                .post(body)
                .build();

        // OkHttp calls these callbacks on a background thread, so every view change goes through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Something went wrong
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mSwipeRefresh.isRefreshing()) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        Toast.makeText(ApplicationController.getContext(), R.string.error_async_connection_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String token = null;
                    try {
                        JSONObject rootObject = new JSONObject(response.body().string());
                        CustomError.parseJSON(rootObject.getJSONArray("error"));
                        JSONObject data = rootObject.getJSONObject("data");
                        // The token is read from data.Data.mToken. Any parse error leaves it null,
                        // and the failure is shown as onFailure shows it.
                        JSONObject Data = data.getJSONObject("Data");
                        if (Data != null) {
                            token = Data.getString("mToken");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("JSONParser", e.getMessage(), e);
                    }
                    // A non-empty token only stops the spinner. An empty token is reported through
                    // onFailure, which shows the connection-failed toast.
                    if (!TextUtils.isEmpty(token)) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeRefresh.isRefreshing()) {
                                    mSwipeRefresh.setRefreshing(false);
                                }
                            }
                        });
                    } else
                        onFailure(call, null);
                }
                else {
                    // Closing the unread response releases its connection. On the success path
                    // body().string() reads and closes the body.
                    response.close();
                    onFailure(call, null);
                }
            }
        });
    }
    //endregion

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so inflated views get the app's custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after the restored state is applied, so the drawer indicator matches whether the
        // drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Next it pops a fragment off the back stack and resets
        // the title and check to home. Only at the root does it ask to confirm, and the confirmed
        // action calls the superclass back handler, which finishes the activity.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            setTitle(mHomeInfo.getTitle());
            mNVDrawer.setCheckedItem(mHomeInfo.getItemId());
        } else {
            CustomDialog.show(new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.dialog_exit_title))
                    .setMessage(getResources().getString(R.string.dialog_exit_body))
                    .setNegativeButton(getResources().getString(R.string.dialog_button_return), null)
                    .setPositiveButton(getResources().getString(R.string.dialog_button_exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.super.onBackPressed();
                        }
                    }).create());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the drawer mode and checked item for handleSavedInstance.
        super.onSaveInstanceState(outState);
        outState.putBoolean(ACC_SETTING_VALUE_KEY, isAccSettingOpen);
        outState.putInt(CURRENT_ITEM_VALUE_KEY, mCurrentItemId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The payment app returns a "RESULT" JSON string. Status 0 means paid: the record gets
            // the invoice number, trace number, score and today's Persian short date, is saved and
            // sent to the server by RegisterPayments, and the fragment refreshes.
            case REQUEST_PAY_BILLS_TOP:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (data.getStringExtra("RESULT") != null && !TextUtils.isEmpty(data.getStringExtra("RESULT"))) {
                            String result = data.getStringExtra("RESULT");
                            // Status starts at 1 and message starts empty, so if parsing fails
                            // before "Message" is read, the finally block shows an empty message
                            // and nothing is saved.
                            byte status = 1;
                            String message = "";
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                status = (byte) jsonObject.getInt("Status");
                                message = jsonObject.getString("Message");
                                if (status == 0) {
                                    JSONObject jsonData = jsonObject.getJSONObject("Data");
                                    long invoiceNumber = jsonData.getLong("InvoiceNumber");
                                    int trcNo = jsonData.getInt("TraceNo");
                                    int score = jsonData.getInt("Score");

                                    PersianCalendar today = new PersianCalendar();
                                    String date = today.getPersianShortDate();

                                    mCurrentPayment.setPaymentInfo(status, invoiceNumber, trcNo, score, date);
                                    mCurrentPayment.save();
                                    RegisterPayments task = new RegisterPayments(mCurrentPayment);
                                    task.execute();
                                    refreshFragment();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                ErrorHandlerOLD.showError(mParentView, message);
                            }
                        }
                    }
                }
                // Cleared for every result under this code, paid or not and whatever the
                // resultCode, so the next payBill call can start a new payment.
                mCurrentPayment = null;
                return;
            case REQUEST_PAY_BILLS_MPL:
                // Every extra key is logged for debugging before the result code is examined.
                Set<String> ExtrasKeys = data.getExtras().keySet();
                for (String s : ExtrasKeys) {
                    Log.d("MPL Result", s);
                }

                switch (resultCode) {
                    // Result codes 1 and 3 count as success. The returned enData is forwarded to
                    // the server by registerMPLPayment. Codes 2 and 4 are payment failures, 5 and
                    // 6 are library failures, and any other code shows nothing.
                    case 1:
                    case 3:
                        Toast.makeText(this, "پرداخت با موفقیت انجام شد.", Toast.LENGTH_SHORT).show();
                        int status = data.getIntExtra("status", 0);
                        String message = data.getStringExtra("message");
                        String enData = data.getStringExtra("enData");
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        }
                        // send data to server
                        registerMPLPayment(enData);
                        break;
                    case 2:
                    case 4:
                        Toast.makeText(this, "مشکل در پرداخت", Toast.LENGTH_SHORT).show();
                        int errorType = data.getIntExtra("errorType", 0);
                        break;
                    case 5:
                    case 6:
                        Toast.makeText(this, "مشکل در کتابخانه پرداخت", Toast.LENGTH_SHORT).show();
                        errorType = data.getIntExtra("errorType", 0);
                        break;
                }
                break;
            case REQUEST_ADD_BILL:
                // Reads the id of whichever bill is now current, then opens home and reloads that
                // bill's data. The spinner turned on here is stopped by asyncResponse(ArrayList).
                ErrorHandlerOLD.showError(mParentView, String.format(getString(R.string.error_add_bill_successful),
                        BillCollection.get(MainActivity.this).getCurrentBill().mBillId));
                syncDrawerHeader();
                selectDrawerItem(mHomeInfo);
                mSwipeRefresh.setRefreshing(true);
                GetBills task = new GetBills(MainActivity.this, BillCollection.get(MainActivity.this).getCurrentBill().mBillId);
                task.execute();
                return;
            case REQUEST_MANAGE_BILLS:
                // The header is resynced only on RESULT_OK with data. The fragment refresh and
                // SyncBills run whatever the result.
                if (resultCode == RESULT_OK && data != null) {
                    syncDrawerHeader();
                }
                refreshFragment();
                SyncBills syncBills = new SyncBills();
                syncBills.execute();
                return;
        }
        // Codes without a case here, such as the drawer options and secondary actions, go to
        // super.onActivityResult.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts enData as the request body unchanged. From the reply it reads PayInfo.TrcNo and
     * BillInfo.BillId and PayId, then saves a PaymentRecord with status 0, invoice number 0, score
     * 0 and today's Persian short date. The fragment is refreshed on the UI thread afterwards.
     */
    public void registerMPLPayment(String enData) {

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(WSHelper.getBaseUrl() + "/api/CustomService/RegisterPaymentMPLFromParsian/")
                .addHeader("mToken", SecurityHelper.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), enData))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure shows the exception's message in a snackbar on the UI
                        // thread.
                        ErrorHandlerOLD.showError(mParentView, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String Jobject = response.body().string();
                        JSONObject rootObject = new JSONObject(Jobject);
                        int mTrcNo = rootObject.getJSONObject("PayInfo").getInt("TrcNo");
                        String BillId = rootObject.getJSONObject("BillInfo").getString("BillId");
                        String PayId = rootObject.getJSONObject("BillInfo").getString("PayId");
                        byte mStatus = 0;
                        long mInvoiceNumber = 0;
                        int mScore = 0;
                        PersianCalendar today = new PersianCalendar();
                        String date = today.getPersianShortDate();

                        mCurrentPayment = new PaymentRecord();
                        mCurrentPayment.setBillInfo(BillId, PayId);
                        mCurrentPayment.setPaymentInfo(mStatus, mInvoiceNumber, mTrcNo, mScore, date);
                        mCurrentPayment.save();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after a successful HTTP reply even if the JSON could not be parsed, so
                    // the fragment reloads in both cases.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshFragment();
                        }
                    });
                }
                else
                    response.close();
            }
        });
    }
}
