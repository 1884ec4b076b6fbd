/*
 * NewMainActivity is the home screen, laid out right to left. At creation it binds the service
 * grid, the toolbar and the navigation drawer, then starts an update check and a bill fetch. It
 * asks for storage permission and wires a MainViewModel whose LiveData streams report bill
 * additions, errors, authentication and whether a bill exists. Grid taps and drawer items open
 * other activities and dialogs, and some grid taps first ask the view model whether a bill exists.
 * A first-launch flag and the launch intent's extras decide whether to show a tutorial, open a
 * notified bill directly, or authenticate first. Developer drawer items copy the app database to
 * and from external storage.
 */
package com.belritro.mobilebargh.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Adapter.MainGridAdpater;
import com.belritro.mobilebargh.BillService.ConsumptionHistory;
import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Fragments.DialogFramgments.AddBillDialog;
import com.belritro.mobilebargh.Fragments.DialogFramgments.RequestSubCategoryFragment;
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.Models.UpdateFile;
import com.belritro.mobilebargh.Networking.Tasks.CheckUpdate;
import com.belritro.mobilebargh.Networking.Tasks.GetBills;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.CustomDialog;
import com.belritro.mobilebargh.Utility.ErrorHandlerOLD;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.AuthenticateResultService;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.belritro.mobilebargh.view_.ui.ErrorDialog;
import com.belritro.mobilebargh.view_.ui.ProgressDialog;
import com.belritro.mobilebargh.viewmodel_.MainViewModel;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NewMainActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener, CheckUpdate.OnAsyncRequestComplete {

    /**
     * Extra key under which notificationTargetActivity hands the notified bill id to
     * ObservePayBillActivity.
     */
    public static final String KEY_NOTIFICATION_BILL_ID = "notification_bill_id";

    public static final int REQUEST_PAY_BILLS_MPL = 1;
    public static final int REQUEST_PAY_BILLS_TOP = 2;
    /**
     * Only REQUEST_ADD_BILL gets its own branch in onActivityResult; REQUEST_MANAGE_BILLS is
     * passed to startActivityForResult but its result falls through to super.
     */
    public static final int REQUEST_ADD_BILL = 11;
    public static final int REQUEST_MANAGE_BILLS = 12;
    public static final int REQUEST_SECONDARY_ACTIONS = 22;
    public static final int REQUEST_DRAWER_OPTIONS = 23;
    private static final String ACC_SETTING_VALUE_KEY = "acc_setting";
    private static final String CURRENT_ITEM_VALUE_KEY = "current_item";
    public View mParentView;
    /**
     * Sent as the "type" extra to ConsumptionHistory; onItemClick sets it before each history or
     * payment request (0, 1, 2, or 4 for other services).
     */
    private int typemenuselected = 0;
    ShowcaseView showcaseView;
    private ProgressDialog progressDialog;
    private MainViewModel mainViewModel;
    private MobileBarghRetServiceApi serviceApi;
    /**
     * Records which grid action started the bill-existence check, so onCheckExistBillListener
     * knows where to go; it must be set before checkExistBill is called.
     */
    private TypeService mTypeService;
    /**
     * Armed by the first back press and cleared in onResume, so only a second back press in a row
     * closes the activity.
     */
    private boolean permitCloseApp = false;

    // Drawer
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNVDrawer;
    private TextView txMessageBoxMenu;

    private ImageView mAccSettingIndicator;
    private View mDrawerHeaderContainer;

    // Drawer header
    private ImageView mDrawerBackground;
    private View mDrawerHeader;
    private TextView mDrawerBillId;

    // Home page
    private GridView mMainGrid;
    private TextView mDrawerTutorial;
    private TextView mDrawerBillTitle;

    // Toolbar
    private AppBarLayout mAppBar;
    private ImageView mImgToolbar;
    private RelativeLayout mLayToolbar;
    private TextView mTxToolbar;

    private MainGridAdpater mGridAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout direction is set before super.onCreate and setContentView, so the inflated
        // views inherit right-to-left, with GravityCompat.START on the right edge.
        this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_main);

        // initContent must run before setupToolbar, because setUpViewMetrics reads mParentView's
        // layout params.
        initContent();

        CheckUpdate mUpdateCheck = new CheckUpdate(this);
        mUpdateCheck.execute();
        // Runs in the background from creation for every stored bill id; it is independent of the
        // view model set up below.
        new GetBills(this, BillCollection.get(this).getBillIds()).execute();

        setupToolbar();
        // setupDrawer attaches a listener to mImgToolbar, so it has to follow setupToolbar, which
        // looks that view up.
        setupDrawer();

        if (savedInstanceState == null) {
            Log.d("!Test!", "new main activity is first time run");
        } else {
            Log.d("!Test!", "new main activity is exist");
        }

        grantPermission();
        // The view model must exist before the branch below, because getToken calls
        // mainViewModel.getAuthentication.
        initViewModel();
        // On the first launch the flag is cleared at once, so the tutorial shows only once and the
        // notification extras are not processed on that run.
        if (PreferencesHelper.loadBoolean("isFistEnterApp")) {
            PreferencesHelper.saveBoolean("isFistEnterApp", false);
            showToturial(R.string.toturial_title_first_time, R.string.toturial_content);
        } else if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Log.d("!Test!", "Key: " + key + " Value: " + getIntent().getExtras().get(key));
            }
            // A firstEntry of true, or no firstEntry key at all, goes straight to
            // notificationTargetActivity; false first authenticates through getToken, whose
            // listener then navigates.
            if (getIntent().hasExtra("firstEntry"))
                if (getIntent().getExtras().getBoolean("firstEntry", false)) {
                    notificationTargetActivity();
                } else {
                    getToken();
                }
            else
                notificationTargetActivity();
        } else {
            Log.d("!Test!", "extra is null");
        }
    }

    /**
     * Builds a ShowcaseView pointing at the toolbar image, with p1 and p2 as title and text string
     * resources; it is kept in showcaseView so a toolbar tap can hide it.
     */
    private void showToturial(int p1, int p2) {
        ViewTarget target = new ViewTarget(R.id.img_toolbar, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentTitle(p1)
                .setContentText(p2)
                .setStyle(R.style.CustomShowcaseTheme2)
                .replaceEndButton(R.layout.view_custom_button)
                .build();
    }

    private void initViewModel() {
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        serviceApi = ApplicationController.get(this).getAppComponent().getMobileBarghRetServiceApi();
        // init receives the Retrofit service from the app component before any observer is
        // attached, so later view model calls have an API to use.
        mainViewModel.init(serviceApi);
        setUpViewModelListener();

    }

    /**
     * Shows the progress dialog, then asks the view model to add the bill; onResponseListener or
     * onErrorListener closes the dialog when the result arrives.
     */
    public void addBillId(String billId) {
        showProressDialog();
        mainViewModel.addBill(billId);
    }

    /**
     * Observers are tied to this activity's lifecycle, so they stop delivering once it is
     * destroyed; both error streams share the same handler.
     */
    private void setUpViewModelListener() {
        mainViewModel.getAddBillResponse().observe(this, this::onResponseListener);
        mainViewModel.getErrorHandler().observe(this, this::onErrorListener);
        mainViewModel.getErrorHandlerAuth().observe(this, this::onErrorListener);

    }

    private void onErrorListener(ErrorHandler errorHandler) {
        // progressDialog stays null until showProressDialog runs, so errors that come before any
        // request skip the cancel.
        if (progressDialog != null)
            progressDialog.cancelDialog();
        ErrorDialog.newInstance(errorHandler).show(getSupportFragmentManager(), "dialogErrorHandler");
    }

    private void onResponseListener(StandardResult standardResult) {
        if (progressDialog != null)
            progressDialog.cancelDialog();

        // Status 200 shows a short success message that includes the view model's bill identifier;
        // any other status shows the server message in an ErrorDialog.
        if (standardResult.status == 200) {
            ErrorHandler.showError(mParentView,
                    String.format(getString(R.string.error_add_bill_successful), mainViewModel.getBillIdentifier()));
        } else
            ErrorDialog.newInstance(new ErrorHandler(standardResult.message))
                    .show(getSupportFragmentManager(), "dialogErrorHandler");
    }

    private void showProressDialog() {
        progressDialog = ProgressDialog.newInstance();
        progressDialog.show(getSupportFragmentManager(), "progressDialog");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so inflated text views use its configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Rebuilds the authentication request body from the cellphone and SMS code saved in
     * preferences; the result arrives in onAuthenticationListener.
     */
    private void getToken() {
        String initSmsCode = PreferencesHelper.load("initSmsCode");
        String cellphone = PreferencesHelper.load("cellphone");

        mainViewModel.getAuthentication(RetrofitUtil.authenticationBody(cellphone, initSmsCode))
                .observe(this, this::onAuthenticationListener);
    }

    /**
     * The authentication result itself is not read; its arrival only triggers the notification
     * navigation and closes any progress dialog.
     */
    private void onAuthenticationListener(AuthenticateResultService authenticateResultService) {
        notificationTargetActivity();
        if (progressDialog != null)
            progressDialog.cancelDialog();
    }

    public void notificationTargetActivity() {
        // Acts only when the launch intent carries "billId"; the value is cast to String and
        // passed under KEY_NOTIFICATION_BILL_ID.
        if (getIntent().hasExtra("billId")) {
            Intent intent = new Intent(NewMainActivity.this, ObservePayBillActivity.class);
            intent.putExtra(KEY_NOTIFICATION_BILL_ID, (String) getIntent().getExtras().get("billId"));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        permitCloseApp = false;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first, so closing it never counts toward the
        // double-press exit.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else {
            if (permitCloseApp) {
                finish();
            } else {
                // The first press only shows a toast and arms permitCloseApp; onResume clears it
                // again.
                Toast.makeText(this, "برای خروج از برنامه مجددا بازگشت را بزنید", Toast.LENGTH_SHORT).show();
                permitCloseApp = true;
            }
        }
    }

    /**
     * Requests write permission first and asks for read permission only once write is granted;
     * 1001 and 1003 are matched in onRequestPermissionsResult. Below API 23 nothing is requested.
     */
    private void grantPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1003);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // When the user denied and the rationale flag is false, a warning dialog is shown
            // instead of asking again; when the rationale flag is true, grantPermission asks
            // again.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        WaringDialog.showPermission(this, "برای ارسال مدارک باید به برنامه اجازه دسترسی به پوشه فایل بدهید");
                    } else
                        grantPermission();
                }
            }
        }
        // Same handling for the read request: a denial either asks again through grantPermission
        // or shows the warning dialog.
        if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        WaringDialog.showPermission(this, "برای ارسال مدارک باید به برنامه اجازه دسترسی به پوشه فایل بدهید");
                    } else
                        grantPermission();
                }
            }
        }
    }

    /**
     * The toolbar image acts as the drawer toggle; mDrawerToggle is never assigned here.
     */
    private void setupDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mImgToolbar.setOnClickListener(v -> {
            // A tutorial overlay still on screen is dismissed before the drawer is toggled.
            if (showcaseView != null && showcaseView.isShowing()) {
                showcaseView.hide();
            }
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                // Called while the drawer is still closed, so syncDrawerNavigationMenu takes its
                // else branch and restores the primary menu whenever the drawer opens.
                syncDrawerNavigationMenu(-1);
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Set the navigation view to respond to navigation selection events
        mNVDrawer = (NavigationView) findViewById(R.id.nv_drawer);
        mNVDrawer.setNavigationItemSelectedListener(item -> {
            return selectDrawerItem(item);
        });

        // Unread messages badge view
        txMessageBoxMenu = (TextView) mNVDrawer.getMenu().findItem(R.id.drawer_message_box)
                .getActionView().findViewById(R.id.message_box_number);

        // The header is inflated after the navigation view is found, because it is added to
        // mNVDrawer.
        setupDrawerHeader();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_ADD_BILL:
                // A null result intent gives an empty identifier, so the success message still
                // shows, just without a bill id.
                String billIdentifier = intent != null ? intent.getExtras().getString("added_bill", "") : "";
                ErrorHandlerOLD.showError(mParentView, String.format(getString(R.string.error_add_bill_successful),
                        billIdentifier));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Always returns true so the tapped item is treated as handled; the drawer closes afterwards
     * unless a submenu parent was tapped.
     */
    private boolean selectDrawerItem(MenuItem menuItem) {

        // Set only by the two submenu parents, so the drawer stays open while its menu is swapped
        // for the sub-items.
        boolean keepDrawerOpen = false;
        switch (menuItem.getItemId()) {
            // Drawer action items
            case R.id.add_bill: {
                AddBillDialog addBillDialog = new AddBillDialog();
                addBillDialog.show(getSupportFragmentManager(), "Add_Bill");

                break;
            }
            case R.id.drawer_setting: {
                Intent setting = new Intent(this, FragmentActivity.class);
                setting.putExtra("extra_fragment_type", R.id.setting);
                startActivity(setting);
                break;
            }

            case R.id.drawer_servey: {
                Intent setting = new Intent(this, FragmentActivity.class);
                setting.putExtra("extra_fragment_type", R.id.drawer_servey);
                startActivity(setting);
                break;
            }
            case R.id.drawer_message_box: {
                Intent messageBoxActivity = new Intent(this, FragmentActivity.class);
                messageBoxActivity.putExtra("extra_fragment_type", R.id.drawer_message_box);
                startActivity(messageBoxActivity);
                break;
            }
            case R.id.drawer_about_us: {
                Intent setting = new Intent(this, FragmentActivity.class);
                setting.putExtra("extra_fragment_type", R.id.contact_us);
                startActivity(setting);
                break;
            }
            case R.id.drawer_exit: {
                finish();
                break;
            }

            case R.id.drawer_developer_export:
                try {
                    // Copies the app database named sugar_customer_service.db to Bazrasi/mb.db
                    // under the external storage root; failures are only logged.
                    ExportDatabase("/Bazrasi", "sugar_customer_service.db","/mb.db");
                } catch (Exception e) {
                    Log.d("!Test!", e.getMessage());
                }
                break;

            case R.id.drawer_developer_import:
                try {
                    // The reverse copy: mb.db from the Bazrasi folder overwrites the app database
                    // file.
                    ImportDatabase("/Bazrasi", "sugar_customer_service.db","/mb.db");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            break;

            case R.id.drawer_follow_up_request: {
                Intent followupRequest = new Intent(this, FragmentActivity.class);
                followupRequest.putExtra("extra_fragment_type", R.id.drawer_follow_up_request);
                startActivity(followupRequest);
                break;
            }

            // Drawer latest events sub-items
            case R.id.drawer_latest_news: {
                // The drawer is open at this point, so syncDrawerNavigationMenu replaces the
                // primary menu with the latest-events sub-menu.
                keepDrawerOpen = true;
                syncDrawerNavigationMenu(R.id.drawer_latest_news);
                break;
            }
            case R.id.latest_item_1: {
                selectLatestNewsItem(0);
                break;
            }
            case R.id.latest_item_2: {
                selectLatestNewsItem(1);
                break;
            }
            case R.id.latest_item_3: {
                selectLatestNewsItem(2);
                break;
            }
            case R.id.latest_item_4: {
                selectLatestNewsItem(3);
                break;
            }

            // Drawer manage bill kinds settings items
            case R.id.drawer_manage_consumption: {
                keepDrawerOpen = true;
                syncDrawerNavigationMenu(R.id.drawer_manage_consumption);
                break;
            }
            case R.id.consumption_item_1: {
                selectManageConstumptionItem(0);
                break;
            }
            case R.id.consumption_item_2: {
                selectManageConstumptionItem(1);
                break;
            }
            case R.id.consumption_item_3: {
                selectManageConstumptionItem(2);
                break;
            }
            case R.id.consumption_item_4: {
                selectManageConstumptionItem(3);
                break;
            }

            // Main content top-panel items
            case R.id.remove_bill: {
                // Confirm removal
                if (BillCollection.get(this).getCurrentBill() != null)
                    CustomDialog.show(new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.dialog_remove_bill_title))
                            .setMessage(getResources().getString(R.string.dialog_remove_bill_body))
                            .setNegativeButton(getResources().getString(R.string.dialog_button_return), null)
                            .setPositiveButton(getResources().getString(R.string.dialog_button_confirm),

                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the current bill, then makes the first
                                            // remaining bill current; if the list is now empty,
                                            // this code sets no current bill.
                                            BillCollection.get(NewMainActivity.this).remove(
                                                    BillCollection.get(NewMainActivity.this).getCurrentBill());
                                            if (BillCollection.get(NewMainActivity.this).getBills().size() > 0)
                                                BillCollection.get(NewMainActivity.this).setCurrentBill(
                                                        (BillRecord) BillCollection.get(NewMainActivity.this).getBills().get(0));
                                        }
                                    }).create());
                break;
            }
            case R.id.manage_bills: {
                Intent setting = new Intent(this, FragmentActivity.class);
                // The item id itself is the fragment type, so FragmentActivity gets
                // R.id.manage_bills.
                setting.putExtra("extra_fragment_type", menuItem.getItemId());
                startActivityForResult(setting, REQUEST_MANAGE_BILLS);
                break;
            }
        }

        if (!keepDrawerOpen)
            mDrawerLayout.closeDrawer(mNVDrawer);

        return true;
    }


    /**
     * A drawer open on the right, which is the start side in this right-to-left layout, swaps to
     * the requested sub-menu; any other id, such as -1, leaves the menu unchanged. A closed drawer
     * always gets the primary menu back.
     */
    private void syncDrawerNavigationMenu(@Nullable int menuResId) {
        // While the drawer is open, swap to the requested secondary menu; otherwise restore the primary menu
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            switch (menuResId) {
                case R.id.drawer_latest_news:
                    mNVDrawer.getMenu().clear();
                    mNVDrawer.inflateMenu(R.menu.drawer_item_latest_events);
                    break;
                case R.id.drawer_manage_consumption:
                    mNVDrawer.getMenu().clear();
                    mNVDrawer.inflateMenu(R.menu.drawer_item_consumption_manager);
                    break;
            }

        } else {
            mNVDrawer.getMenu().clear();
            mNVDrawer.inflateMenu(R.menu.drawer_item_new);
        }
    }

    /**
     * Maps sub-item positions 0 to 3 onto drawerShowItem values 5 to 8 for DrawerActivity; for
     * example, position 2 sends 7. Other values start nothing.
     */
    private void selectManageConstumptionItem(int itemId) {
        switch (itemId) {
            case 0: {
                Intent setting = new Intent(this, DrawerActivity.class);
                setting.putExtra("drawerShowItem", 5);
                startActivity(setting);
                break;
            }
            case 1: {
                Intent setting = new Intent(this, DrawerActivity.class);
                setting.putExtra("drawerShowItem", 6);
                startActivity(setting);
                break;
            }
            case 2: {
                Intent setting = new Intent(this, DrawerActivity.class);
                setting.putExtra("drawerShowItem", 7);
                startActivity(setting);
                break;
            }
            case 3: {
                Intent setting = new Intent(this, DrawerActivity.class);
                setting.putExtra("drawerShowItem", 8);
                startActivity(setting);
                break;
            }
        }
    }

    /**
     * Maps latest-news positions 0 to 3 onto drawerShowItem values 1 to 4; for example, position 0
     * sends 1.
     */
    private void selectLatestNewsItem(int itemId) {
        switch (itemId) {

            case 0: {
                Intent setting = new Intent(this, DrawerActivity.class);
                setting.putExtra("drawerShowItem", 1);
                startActivity(setting);
                break;
            }
            case 1: {
                Intent setting = new Intent(this, DrawerActivity.class);
                setting.putExtra("drawerShowItem", 2);
                startActivity(setting);
                break;
            }
            case 2: {
                Intent setting = new Intent(this, DrawerActivity.class);
                setting.putExtra("drawerShowItem", 3);
                startActivity(setting);
                break;
            }
            case 3: {
                Intent setting = new Intent(this, DrawerActivity.class);
                setting.putExtra("drawerShowItem", 4);
                startActivity(setting);
                break;
            }
        }
    }


    public void setupDrawerHeader() {
        // The header layout is added to the navigation view here; the looked-up views below are
        // not used yet.
        mDrawerHeader = mNVDrawer.inflateHeaderView(R.layout.drawer_header_new);

        ImageView images = (ImageView) mDrawerHeader.findViewById(R.id.drawer_header_image);

        TextView message_h1 = (TextView) mDrawerHeader.findViewById(R.id.drawer_header_message_h1);
        TextView message_h2 = (TextView) mDrawerHeader.findViewById(R.id.drawer_header_message_h2);
    }

    private void setupToolbar() {

        mLayToolbar = (RelativeLayout) findViewById(R.id.lay_toolbar);
        mImgToolbar = (ImageView) findViewById(R.id.img_toolbar);
        mTxToolbar = (TextView) findViewById(R.id.txt_toolbar);
        // The toolbar text is a fixed string and is not read from the package info.
        mTxToolbar.setText("1.2.3");

        setUpViewMetrics();
    }

    /**
     * Pushes the main content down by a third of the screen height minus 30dp, and adds a logo
     * centered in the toolbar layout. Any exception is swallowed, so the screen simply keeps its
     * default layout.
     */
    private void setUpViewMetrics() {

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            int width = dm.widthPixels;
            float density = (float) dm.density;
            // height / 3 is integer division before the rounding; for example, 1920px gives 640,
            // and with density 3.0 the top margin becomes 640 - 90 = 550px.
            int margin = (int) Math.round(height / 3);

            if (height > 0) {

                // region Set Margin Layout

                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mParentView.getLayoutParams();
                // The cast assumes main_view sits directly inside a CoordinatorLayout.
                params.setMargins(0, margin - (Math.round((density * 30))), 0, 0);
                mParentView.setLayoutParams(params);


                // endregion

                // region View Logo

                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View mViewLogoLayout = layoutInflater.inflate(R.layout.view_main_logo, null, false);

                RelativeLayout.LayoutParams paramsLogo =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                paramsLogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // This 50 is in raw pixels, while the margin above scales with density.
                paramsLogo.setMargins(0, 50, 0, 0);


                mLayToolbar.addView(mViewLogoLayout, paramsLogo);

                // endregion

            }
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * The activity is the grid's click listener, so taps arrive in onItemClick with the adapter
     * position.
     */
    private void initContent() {
        mParentView = findViewById(R.id.main_view);
        mMainGrid = (GridView) findViewById(R.id.grd);
        mGridAdapter = new MainGridAdpater(this);
        mMainGrid.setAdapter(mGridAdapter);
        mMainGrid.setOnItemClickListener(this);
    }


    public void onHistoryClick(View view) {
        mTypeService = TypeService.branchHistory;
        checkExistBill();
    }

    /**
     * Each call adds a new observer on the LiveData returned by existBill; the answer goes to
     * onCheckExistBillListener, which reads mTypeService.
     */
    private void checkExistBill() {
        mainViewModel.existBill().observe(this, this::onCheckExistBillListener);
    }

    private void onCheckExistBillListener(Boolean fact) {
        Intent intent = new Intent(this, ConsumptionHistory.class);

        // With a bill present, branchHistory opens ConsumptionHistory with typemenuselected, and
        // observePay opens ObservePayBillActivity. With none, the tutorial is shown with a warning
        // title.
        if (fact) {
            if (mTypeService.equals(TypeService.branchHistory)) {

                intent.putExtra("type", typemenuselected);
                startActivity(intent);
            } else if (mTypeService.equals(TypeService.observePay))
                startActivity(new Intent(this, ObservePayBillActivity.class));

        } else {
            showToturial(R.string.toturial_title_warning, R.string.toturial_content);

        }


    }


    public void onObservePayClick(View view) {
        mTypeService = TypeService.observePay;
        checkExistBill();
    }

    /**
     * Only shows an informational message; no screen is opened.
     */
    public void onOtherServices(View view) {
        ErrorHandler.showError(mParentView, "این خدمات شامل اعلام خاموشی و گزارشات و غیره است");
    }

    @Override
    public void asyncResponse(final UpdateFile mUpdateFile) {

        if (mUpdateFile == null)
            return;

        // Acts only when the server version code is higher; for example, 15 against an installed
        // 14 proceeds, while 14 against 14 does nothing.
        if (mUpdateFile.mVersionCode > PreferencesHelper.getCurrentVersion()) {

            // Optional updates are offered only when the auto-update option is active. Any other
            // type gets a dialog that cannot be cancelled: exit finishes the activity, and update
            // opens mUpdateUrl in a viewer.
            if (mUpdateFile.mUpdateType == UpdateFile.UpdateType.Optional) {
                if (PreferencesHelper.isOptionActive("isAutoUpdateActive"))
                    CheckUpdate.promoteUpdate(this, mUpdateFile);
            } else {
                CustomDialog.show(new AlertDialog.Builder(this)
                        .setTitle("بروزرسانی برنامه")
                        .setMessage(mUpdateFile.mUpdateMsg)
                        .setNegativeButton(getResources().getString(R.string.dialog_button_exit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setPositiveButton(getResources().getString(R.string.dialog_button_update),

                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(mUpdateFile.mUpdateUrl));
                                        startActivity(i);
                                    }
                                }).setCancelable(false).create());
            }
        }

    }

    /**
     * The two grid actions that need an existing bill before they navigate.
     */
    public enum TypeService {
        observePay,
        branchHistory
    }

    //=============================================================
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The fragment instance and the findFragmentById result are discarded; only the position
        // switch decides the action.
        new RequestSubCategoryFragment();

        getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Position 0 manages bills, 1 observes payment (type 1), and 2, 3 and 4 open history with
        // types 2, 0 and 1. Position 5 shows the other-services message; positions past 5 do
        // nothing.
        switch (position) {

            case 0: {
                startActivityForResult(new Intent(this, FragmentActivity.class), REQUEST_MANAGE_BILLS);
                break;
            }
            case 1: {
                typemenuselected = 1;
                // The View argument is not read by these handlers, so a throwaway View is passed.
                onObservePayClick(new View(this));
                break;
            }
            case 2: {
                typemenuselected = 2;
                onHistoryClick(new View(this));
                break;
            }
            case 3: {
                typemenuselected = 0;
                onHistoryClick(new View(this));
                break;
            }
            case 4: {
                typemenuselected = 1;
                onHistoryClick(new View(this));
                break;
            }
            case 5: {
                typemenuselected = 4;
                onOtherServices(new View(this));
                break;
            }
        }

    }

    //------------------------Import & Export Database -----------------------
    public  void ExportDatabase(String folderName,String databaseName, String exportFileName) throws IOException {
        // Any failure inside is caught and printed, so callers never actually receive the declared
        // IOException.
        try {
            //External storage
            File exportFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), folderName);

            // Creates the backup folder when it is missing; a failed mkdirs falls back to a single
            // mkdir.
            if (!exportFolder.exists()){
                if (!exportFolder.mkdirs()) {
                    exportFolder.mkdir();
                }
            }

            File exportFile = new File(exportFolder, exportFileName);

            //Internal storage
            File databasePath= this.getDatabasePath(databaseName);

            // Copies only when the database file exists, and the success toast shows only after
            // the copy; a missing database gives no message.
            if (databasePath.exists()) {
                try (FileChannel source=new FileInputStream(databasePath).getChannel();
                     FileChannel destination=new FileOutputStream(exportFile).getChannel()) {
                    // transferFrom copies source.size() bytes starting at position 0; the
                    // try-with-resources closes both channels even if the copy fails.
                    destination.transferFrom(source,0,source.size());
                }
                String msg = String.format("%s %s", "پشتیبان گیری با موفقیت انجام شد.", "folder : bazrasi");
                Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors ExportDatabase in reverse. When the backup file exists, its bytes replace the app
     * database file; with no backup, nothing is changed and no message is shown.
     */
    public void ImportDatabase(String folderName,String databaseName, String importFileName) throws IOException {
        try {
            Log.d("SqlTrigger","ok");
            File exportDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), folderName);
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            File file = new File(exportDir, importFileName);
            File databasePath= this.getDatabasePath(databaseName);

            // The FileOutputStream truncates the database file before the copy, so the result is
            // the backup's bytes alone.
            if (file.exists()) {
                try (FileChannel source = new FileInputStream(file).getChannel();
                     FileChannel destination = new FileOutputStream(databasePath).getChannel()) {
                    destination.transferFrom(source, 0, source.size());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
