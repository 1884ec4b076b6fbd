/*
 * Shows the subscriber record for a bill identifier picked from a spinner, and from it opens the
 * bill document, starts a payment or opens a blackout or report form. onCreate sets up data
 * binding and the ObservePayBillVM observers. The bill-id list LiveData fills the spinner and
 * reselects the id saved in the "bill_id" preferences. Each selection saves the id, clears the
 * fields and asks the ViewModel for branch data, and the result is bound to the layout and kept in
 * the ViewModel for getDocument and payClick. Payments go through a browser URL, a bound billing
 * service whose result returns in onActivityResult, or an MPL result handed to registerMPLPayment.
 * mCurrentPayment is shared between payBill, onActivityResult and registerMPLPayment.
 */
package com.belritro.mobilebargh.Activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Fragments.DeclareBlackoutFragment;
import com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi.FragmentGetBillIdDataKazemi;
import com.belritro.mobilebargh.Fragments.SendReportFragment;
import com.belritro.mobilebargh.GsonModels.GetSimpleBranchDataViewModel;
import com.belritro.mobilebargh.Models.CustomError;
import com.belritro.mobilebargh.Models.PaymentRecord;
import com.belritro.mobilebargh.Networking.Tasks.RegisterPayments;
import com.belritro.mobilebargh.Networking.WSHelper;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.ErrorHandlerOLD;
import com.belritro.mobilebargh.Utility.Util.BillUtility;
import com.belritro.mobilebargh.Utility.Util.BitmapHelper;
import com.belritro.mobilebargh.databinding.ActivityObservePayBillsBinding;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.service.model.BillData;
import com.belritro.mobilebargh.service.model.BranchResponse;
import com.belritro.mobilebargh.service.model.ResultService;
import com.belritro.mobilebargh.view.adapter.MyCustomArrayAdapter;
import com.belritro.mobilebargh.view_.ui.ErrorDialog;
import com.belritro.mobilebargh.view_.ui.ProgressDialog;
import com.belritro.mobilebargh.view_.util.MagnifierInvoiceActivity;
import com.belritro.mobilebargh.viewmodel_.ObservePayBillVM;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.garlavia.persindatepicker.util.PersianCalendar;
import ir.tgbs.peccharge.billing.PecChargeBillingService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ObservePayBillActivity extends AppCompatActivity {
    /**
     * Request codes that onActivityResult dispatches on; the TOP code is the one payBill passes to
     * startIntentSenderForResult.
     */
    public static final int REQUEST_PAY_BILLS_MPL = 1;
    public static final int REQUEST_PAY_BILLS_TOP = 2;
    /**
     * Intent extra key holding a Serializable ObserveType; when it is absent the activity stays in
     * the "other" mode.
     */
    public static final String TAG_OBSERV_TYPE = "observeType";
    /**
     * Looked up in init(), filled field by field in displayData and emptied by clearView.
     */
    TextView deadLineDateTxt, userNameText, branchText, addresText, bodyNumTex, areaText,
            amperText,
            masrafiDebtText, powerText, tarefeText, phaseText, ensheabText,
            ensheabDebtText;

    String mToken;
    String url;
    /**
     * Created in init() and used only by getBillIdDataFromServer; the payBill and
     * registerMPLPayment methods build their own clients.
     */
    OkHttpClient client;
    LinearLayout layoutBillIdData;
    Spinner spinnerBillId;


    MyCustomArrayAdapter adapter;
    String[] billStrings;
    /**
     * Written on the OkHttp callback thread in getBillIdDataFromServer and then read on the UI
     * thread by displayData.
     */
    private GetSimpleBranchDataViewModel branchDataViewModel;
    /**
     * Editor over the "bill_id" preferences; key "bill_idspin" holds the last selected bill
     * identifier.
     */
    SharedPreferences.Editor savee;

    /**
     * Assigned in onCreate after initDataBinding; the list observer can still read it, because
     * LiveData delivers only once the activity is started, which is after onCreate returns.
     */
    SharedPreferences load;
    private ProgressDialog progressDialog;
    /**
     * Kept so payBill can pass the same target package to the billing service.
     */
    private Intent bankIntent;
    /**
     * Set when the service connects and reset to null on disconnect; payBill checks it before
     * every use.
     */
    public PecChargeBillingService billingService;
    /**
     * Non-null while a billing-service payment is in flight; payBill refuses to start a second
     * one, and the REQUEST_PAY_BILLS_TOP result clears it.
     */
    private PaymentRecord mCurrentPayment;
    private ObservePayBillVM observePayBillVM;
    private ActivityObservePayBillsBinding binding;
    TextView otherDebt;
    /**
     * Identifier of the currently selected bill, forwarded to the blackout and report forms; empty
     * until a bill is restored or selected.
     */
    String mBillId = "";
    private ObserveType mObserveType = ObserveType.other;

    /**
     * Runs on every resume, not just the first. When the launching Intent carries a hierarchical
     * data URI (a deep link), the record is reloaded. fetchData does nothing while the spinner
     * still has no items.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical()) {
            String uri = getIntent().getDataString();
            Log.d("!Test!", "Deep link clicked " + uri);
            fetchData();

        }
    }

    /**
     * Order matters here. initDataBinding replaces the content view, so init() must run after it
     * to find views in the bound layout. clearView and setListener must run after init() because
     * they touch those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observe_pay_bills);
        // Forces right-to-left layout for the whole window regardless of the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        progressDialog = ProgressDialog.newInstance();
        initDataBinding();
        init();
        url = "https://api.example/adpmobile/api/CustomService/GetSimpleBranchDataView/";
        mToken = SecurityHelper.getToken();
        // Binding is asynchronous, so billingService stays null until onServiceConnected runs.
        bindBankService();
        clearView();
        setListener();
        setupToolbar();

        if (getIntent() != null) {
            if (getIntent().hasExtra(TAG_OBSERV_TYPE)) {

                // The cast expects the extra to be an ObserveType; getExtras() cannot be null here
                // because hasExtra just returned true.
                mObserveType = (ObserveType) getIntent().getExtras().getSerializable(TAG_OBSERV_TYPE);
            }
        }

        // Each mode sets the multi-task button label, the isShow flag and the toolbar title. Only
        // the blackout and sendReport modes make the button open a form; the "other" mode makes it
        // show the bill document.
        if (mObserveType.equals(ObserveType.blackout)) {
            binding.setMultiTaskButtonName("ثبت خاموشی");
            binding.setIsShow(true);
            setToolbarTitle("مشاهده اطلاعات مشترک");
        }else if(mObserveType.equals(ObserveType.sendReport)){
            binding.setMultiTaskButtonName("ارسال گزارش");
            binding.setIsShow(true);
            setToolbarTitle("مشاهده اطلاعات مشترک");
        } else {
            binding.setMultiTaskButtonName("نمایش قبض");
            binding.setIsShow(false);
            setToolbarTitle("مشاهده و پرداخت صورتحساب");
        }

        // A bill id arriving from a notification that is not yet in BillCollection cannot be
        // shown. The dialog only tells the user to add it in the main panel. A held one is saved as
        // the last selected bill, which the list observer selects.
        if (getIntent().getExtras() != null && getIntent().hasExtra("notification_bill_id")) {
            // Defaults to an empty string when the extra holds no value.
            final String billId = getIntent().getExtras().getString("notification_bill_id", "");
            if (!BillCollection.get(this).getBillIds().contains(billId)) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(String.format("%s %s %s", "شماره قبض", billId, "را در پنل اصلی موبایل وارد کنید"));


                final AlertDialog dialog = builder.create();
                dialog.show();
            } else
                getSharedPreferences("bill_id", Context.MODE_PRIVATE).edit().putString("bill_idspin", billId).commit();
        }

        load = getSharedPreferences("bill_id",
                Context.MODE_PRIVATE);
        savee = load.edit();
        // An empty stored value means no bill was chosen yet, so mBillId keeps its empty default.
        if (!load.getString("bill_idspin", "").equalsIgnoreCase("")) {

            mBillId = load.getString("bill_idspin", "");
        }

    }

    private void setToolbarTitle(String title) {
        binding.toolbarTitle.setText(title);
    }

    /**
     * The ViewModel is scoped to this activity and survives configuration changes. init() receives
     * the service API from the application component before observers are attached in
     * observeViewModel.
     */
    private void initDataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_observe_pay_bills);
        observePayBillVM = ViewModelProviders.of(this).get(ObservePayBillVM.class);
        observePayBillVM.init(ApplicationController.get(this).getAppComponent().getMobileBarghRetServiceApi());
        binding.setObservePayBillVM(observePayBillVM);
        observeViewModel(observePayBillVM);
    }

    /**
     * The up indicator is handled in onOptionsItemSelected as a back press.
     */
    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_right_white_24dp);
    }

    /**
     * Called from the layout. In the form modes, FragmentActivity picks the fragment from
     * "extra_fragment_type" and receives the current bill id and the owner checkbox state;
     * otherwise the bill document is requested.
     */
    public void onMultiTaskButtonClick(View view) {
        if (mObserveType.equals(ObserveType.blackout)) {
            Intent myIntent = new Intent(this, FragmentActivity.class);
            myIntent.putExtra("extra_fragment_type", R.id.declare_blackout);
            myIntent.putExtra("typeBlackout", DeclareBlackoutFragment.typeBlackout.consumer.getId());
            myIntent.putExtra("billId", mBillId);
            myIntent.putExtra("isOwner", binding.chbIsOwner.isChecked());
            startActivity(myIntent);

        }else if (mObserveType.equals(ObserveType.sendReport)) {
            Intent myIntent = new Intent(this, FragmentActivity.class);
            myIntent.putExtra("extra_fragment_type", R.id.send_report);
            myIntent.putExtra("typeReport", SendReportFragment.ReportType.problem);
            myIntent.putExtra("billId", mBillId);
            myIntent.putExtra("isOwner", binding.chbIsOwner.isChecked());
            startActivity(myIntent);

        } else {
            getDocument();
        }
    }

    public void onBillDataClick(View view) {
        fetchData();
    }

    /**
     * Guards on a non-empty adapter because it reads the selected item by position. The reply does
     * not come back here: the ViewModel's branch LiveData delivers it to onBranchDataListener, and
     * failures go to onErrorListener. Both of those dismiss the progress dialog shown here.
     */
    private void fetchData() {
        if (binding.spinnerBillIdentifier.getAdapter() != null && !binding.spinnerBillIdentifier.getAdapter().isEmpty()) {
            // Runs only once a bill list that is not empty has been given to the spinner. It reads
            // the currently selected BillData.
            BillData billId = (BillData) binding.spinnerBillIdentifier.getAdapter().getItem(binding.spinnerBillIdentifier.getSelectedItemPosition());
            progressDialog.show(getSupportFragmentManager(), "progressDialog");
            JsonObject hashMap = setUpBranchBody(billId.bill_identifier);
            observePayBillVM.fetchBranchData(hashMap);

        }
    }

    /**
     * Sends the identifier exactly as stored, unlike setUpDocumentBody, which passes it through
     * BillUtility.correctBillIdentifier. The mobile number is read from saved preferences.
     */
    private JsonObject setUpBranchBody(String bill_id) {
        JsonObject object = new JsonObject();
        object.addProperty("BILL_IDENTIFIER", bill_id);
        object.addProperty("MobileNo", PreferencesHelper.load("cellphone"));
        return object;
    }

    /**
     * isShow becomes true only when total_bill_debt is exactly the string "0". For example, "0"
     * gives true, while "1200" or "0.0" gives false. This also overrides the isShow value that
     * onCreate set for the blackout and report modes. Storing the model in the ViewModel is what
     * unlocks getDocument and payClick.
     */
    private void onBranchDataListener(BranchResponse branchResponse) {
        if (progressDialog != null)
            progressDialog.cancelDialog();
        binding.setBranchModel(branchResponse.data);
        if (branchResponse.data.total_bill_debt.equals("0")) {
            binding.setIsShow(true);
        } else {
            binding.setIsShow(false);
        }
        observePayBillVM.setBranchModel(branchResponse.data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void setListener() {

        // A Spinner also reports a selection when it first lays out and after setSelection. So
        // every new adapter from the list observer triggers a save, a clear and a fetch, not just
        // a user tap.
        binding.spinnerBillIdentifier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // spinnerBillId and binding.spinnerBillIdentifier both refer to the view with id
                // spinner_bill_identifier, so the item comes from the same adapter that fired the
                // event.
                BillData bill = (BillData) spinnerBillId.getAdapter()
                        .getItem(i);
                mBillId = bill.bill_identifier;

                // Saving on every selection is what lets onCreate and the list observer restore
                // this bill the next time the screen opens.
                savee.putString("bill_idspin", mBillId).commit();
                clearView();
                fetchData();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Builds the JSON content type and the "bearer"-prefixed Authorization header from the given
     * token.
     */
    public Map<String, String> getHeader(String mToken) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "bearer " + mToken);

        return headers;
    }

    /**
     * The bill identifier is normalised through BillUtility.correctBillIdentifier before being
     * sent with the mobile number.
     */
    public JsonObject setUpDocumentBody(String bill_id, String mobileNo) {
        JsonObject object = new JsonObject();
        object.addProperty("BILL_IDENTIFIER", BillUtility.correctBillIdentifier(bill_id));
        object.addProperty("MobileNo", mobileNo);
        return object;
    }

    private void getDocument() {
        // An empty or missing adapter means no bill identifiers are saved at all, so there is
        // nothing to request.
        if (adapter == null || adapter.isEmpty()) {
            Toast.makeText(this, "شناسه قبض را در منو اصلی برنامه وارد نمایید", Toast.LENGTH_SHORT).show();
            return;
        }

        // The document request needs the identifier from a loaded branch record, so fetchData must
        // have succeeded first.
        if (observePayBillVM.getBranchModel() == null) {
            Toast.makeText(this, "اطلاعات قبض را برروزرسانی کنید", Toast.LENGTH_SHORT).show();
            return;
        }

        // Showing the dialog only when it is not already visible avoids adding the same fragment
        // twice.
        if (!progressDialog.isVisible())
            progressDialog.show((getSupportFragmentManager().beginTransaction()), "progressDialog");
        // Each call registers a fresh observer on the LiveData that getBillDocument returns; the
        // result arrives in onBillDocumentListener.
        observePayBillVM.getBillDocument(setUpDocumentBody(observePayBillVM.getBranchModel().bill_identifier,
                PreferencesHelper.load("cellphone"))).observe(this, this::onBillDocumentListener);

    }

    /**
     * Picks the viewer from the ext field. An ext containing "jpg" is decoded from Base64 into a
     * bitmap and shown in MagnifierInvoiceActivity. An ext containing "pdf" is written to external
     * storage and opened through a chooser. Any other ext only dismisses the progress dialog.
     */
    private void onBillDocumentListener(ResultService resource) {
        if (progressDialog != null)
            progressDialog.cancelDialog();
        if (resource.data.ext.contains("jpg")) {
            final Bitmap bitmap = BitmapHelper.decodeBase64IntoBitmap(resource.data.document);
            if (bitmap == null) {
                Toast.makeText(this, "قبض قابل رویت نیست", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, MagnifierInvoiceActivity.class);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect; the bytes travel
                // as an Intent extra, which keeps the image within Binder transaction limits only
                // if it is small.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                intent.putExtra("magnifierBitmap", byteArray);
                startActivity(intent);
            }
        } else if (resource.data.ext.contains("pdf")) {
            // Documents go into a "StandardResultDocument" folder under external storage, created
            // on first use.
            File myFile = new File(Environment.getExternalStorageDirectory().getPath(), "StandardResultDocument");
            if (!myFile.exists()) {
                myFile.mkdirs();
            }
            // The file name is the corrected bill identifier followed directly by ext, so ext must
            // supply any dot; a second download for the same bill overwrites the same file.
            File file = new File(myFile, BillUtility.correctBillIdentifier(resource.data.billId) + resource.data.ext);
            // try-with-resources closes the stream. A Base64 or I/O failure shows a toast and
            // returns before any viewer is launched.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                byte[] decode = Base64.decode(resource.data.document, Base64.NO_WRAP);
                fos.write(decode);
            } catch (Exception e) {
                Toast.makeText(this, "قبض قابل رویت نیست", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority must match a FileProvider declared as package name plus
                // ".fileprovider", or getUriForFile throws and the generic catch below only logs
                // it.
                Uri mUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", file);
                intent.setDataAndType(mUri, "application/pdf");
                // FLAG_GRANT_READ_URI_PERMISSION lets the chosen PDF app read the content URI;
                // NO_HISTORY keeps that viewer out of the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent intent1 = Intent.createChooser(intent, "Open File");
                startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Install Pdf reader", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e("main", e.getMessage());
            }
        }
    }


    /**
     * Needs a loaded branch record. The URL is built from the corrected bill and payment
     * identifiers plus a fixed suffix and handed to whatever app handles ACTION_VIEW, so the
     * result never comes back to this activity.
     */
    public void payClick(View view) {
        if (observePayBillVM.getBranchModel() == null) {
            Toast.makeText(this, "اطلاعات قبض بارگداری نشده است", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = "https://pay.example/payment/start/" +
                    BillUtility.correctBillIdentifier(observePayBillVM.getBranchModel().bill_identifier) + "/" +
                    BillUtility.correctBillIdentifier(observePayBillVM.getBranchModel().payment_identifier) + "/123?src=mb";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        startActivity(i);
    }

    /**
     * Each list emission replaces the adapter. It then reselects the saved id through
     * adapter.getsetid, and that selection fires the spinner listener, which fetches the record.
     * Both error streams share one handler.
     */
    private void observeViewModel(ObservePayBillVM observePayBillVM) {

        observePayBillVM.getBillIdList().observe(this, billDataList -> {
            adapter = new MyCustomArrayAdapter(ObservePayBillActivity.this, billDataList);
            spinnerBillId.setAdapter(adapter);

            mBillId = load.getString("bill_idspin", "");
            if (mBillId != null && !mBillId.equalsIgnoreCase("")) {

                spinnerBillId.setSelection(adapter.getsetid(mBillId));
            }
        });

        observePayBillVM.responseError().observe(this, this::onErrorListener);
        observePayBillVM.responseBillError().observe(this, this::onErrorListener);

        observePayBillVM.getBranchData().observe(this, this::onBranchDataListener);
    }

    /**
     * Dismisses any progress dialog before showing the error so the two do not stack.
     */
    private void onErrorListener(ErrorHandler errorHandler) {
        if (progressDialog != null)
            progressDialog.cancelDialog();
        ErrorDialog errorDialog = ErrorDialog.newInstance(errorHandler);
        errorDialog.show(getSupportFragmentManager().beginTransaction(), "dialogErrorHandler");
    }

    /**
     * POSTs jsonData with a bearer token on the client from init(). The status checked is the
     * "status" field in the JSON body, not the HTTP code. On 200, "data" is mapped to
     * GetSimpleBranchDataViewModel and shown through displayData on the UI thread. Any other
     * status shows the first entry's ErrorMsg. onFailure only logs.
     */
    public void getBillIdDataFromServer(String url, String tokkent, String jsonData) {
        // Media Type
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, jsonData);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "bearer " + tokkent)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads and closes the body and may be called only once per response.
                final String myResponse = response.body().string();


                try {

                    JSONObject json = new JSONObject(myResponse);
                    // optInt yields 0 when "status" is missing or not numeric, which lands in the
                    // error branch.
                    int status = json.optInt("status");
                    if (status == 200) {
                        String data = json.get("data").toString();

                        Gson gson = new Gson();
                        branchDataViewModel = gson.fromJson(data, GetSimpleBranchDataViewModel.class);
                        if (ObservePayBillActivity.this != null)
                            ObservePayBillActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null)
                                        progressDialog.cancelDialog();
                                    displayData(branchDataViewModel);
                                }
                            });
                    } else {

                        ObservePayBillActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null)
                                    progressDialog.cancelDialog();

                                try {
                                    // Expects "error" to be an array whose first element carries
                                    // ErrorMsg; any mismatch is caught and only printed.
                                    JSONArray ErrorMsg = json.getJSONArray("error");
                                    JSONObject data = (JSONObject) ErrorMsg.get(0);
                                    Toast.makeText(ObservePayBillActivity.this, data.optString("ErrorMsg"), Toast.LENGTH_LONG).show();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on the OkHttp thread after either branch has posted its UI work.
                    if (progressDialog != null)
                        progressDialog.cancelDialog();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GettBillData", e.toString());
            }
        });
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    /**
     * Each field is written only when its value is non-null, so a null leaves whatever clearView
     * or an earlier call left there. For the deadline, the text before "T" is split on "-" into
     * year, month and day. Those are converted by a static Gregorian-to-Jalali helper and shown as
     * year/month/day.
     */
    public void displayData(GetSimpleBranchDataViewModel model) {
        if (checkStrValue(model.payment_dead_line)) {
            int[] shapkiDead = FragmentGetBillIdDataKazemi
                    .gregorian_to_jalali(Integer.parseInt(model.payment_dead_line.split("T")[0].split("-")[0]),
                            Integer.parseInt(model.payment_dead_line.split("T")[0].split("-")[1]),
                            Integer.parseInt(model.payment_dead_line.split("T")[0].split("-")[2]));
            deadLineDateTxt.setText(shapkiDead[0] + "/" + shapkiDead[1] + "/" + shapkiDead[2]);
        }
        if (checkStrValue(model.customer_name)) {
            userNameText.setText(model.customer_name);
        }
        if (checkStrValue(model.service_add)) {
            addresText.setText(model.service_add);
        }
        if (checkStrValue(model.serial_number)) {
            bodyNumTex.setText(model.serial_number + "");
        }
        if (checkStrValue(model.phase)) {
            phaseText.setText(model.phase + "");
        }
        if (checkStrValue(model.contract_demand)) {
            powerText.setText(String.valueOf(model.contract_demand));
        }
        // The tariff code must parse as an int; codes outside the listed pairs leave the label
        // unchanged. Each tens digit selects a category label, and a units digit of 1 gives the
        // same label with the آزاد suffix.
        if (checkStrValue(model.tariff_type)) {
            switch (Integer.parseInt(model.tariff_type)) {
                case 10:
                    tarefeText.setText("خانگی");
                    break;
                case 11:
                    tarefeText.setText("خانگی آزاد");
                    break;
                case 20:
                    tarefeText.setText("عمومی");
                    break;
                case 21:
                    tarefeText.setText("عمومی آزاد");
                    break;
                case 30:
                    tarefeText.setText("کشاورزی");
                    break;
                case 31:
                    tarefeText.setText("کشاورزی آزاد");
                    break;
                case 40:
                    tarefeText.setText("صنعتی");
                    break;
                case 41:
                    tarefeText.setText("صنعتی آزاد");
                    break;
                case 50:
                    tarefeText.setText("تجاری");
                    break;
                case 51:
                    tarefeText.setText("تجاری آزاد");
                    break;
                default:
                    break;
            }
        }
        // The debt strings must be plain integers, because Integer.parseInt throws on decimals or
        // on an empty string, which checkStrValue lets through. For "-1500", parseInt gives -1500;
        // stripping every non-digit leaves "1500", and appending " -" shows "1500 -".
        if (checkStrValue(model.total_bill_debt)) {
            if (Integer.parseInt(model.total_bill_debt) < 0){
                masrafiDebtText.setText(model.total_bill_debt.replaceAll("[\\D]","") + " -");
            } else
                masrafiDebtText.setText(model.total_bill_debt + "");
        }
        if (checkStrValue(model.total_register_debt)) {
            if (Integer.parseInt(model.total_register_debt) < 0) {
                ensheabDebtText.setText(model.total_register_debt.replaceAll("[\\D]","") + " -");
            } else
                ensheabDebtText.setText(model.total_register_debt + "");
        }
        if (checkStrValue(model.other_account_debt)) {
            if (Integer.parseInt(model.other_account_debt) < 0) {
                otherDebt.setText(model.other_account_debt.replaceAll("[\\D]","") + " -");
            } else
                otherDebt.setText(model.other_account_debt);
        }
        if (checkStrValue(model.amper)) {
            amperText.setText(model.amper + "");
        }

    }

    /**
     * areaGetBillId and txtRamzGetBillId are the same views as areaText and branchText, reached
     * through the binding instead.
     */
    public void clearView() {
        deadLineDateTxt.setText("");
        userNameText.setText("");
        addresText.setText("");
        bodyNumTex.setText("");
        phaseText.setText("");
        powerText.setText("");
        tarefeText.setText("");
        masrafiDebtText.setText("");
        ensheabDebtText.setText("");
        otherDebt.setText("");
        amperText.setText("");

        binding.areaGetBillId.setText("");
        binding.txtRamzGetBillId.setText("");

    }

    /**
     * Must run after initDataBinding so findViewById resolves views in the layout the binding
     * installed. It also creates the OkHttp client used by getBillIdDataFromServer.
     */
    private void init() {

        client = new OkHttpClient();
        areaText = (TextView) findViewById(R.id.area_get_bill_id);
        userNameText = (TextView) findViewById(R.id.user_name_get_bill_id);
        addresText = (TextView) findViewById(R.id.addres_get_bill_id);
        branchText = (TextView) findViewById(R.id.txt_ramz_get_bill_id);
        bodyNumTex = (TextView) findViewById(R.id.txt_fabric_number_get_bill_id);
        phaseText = (TextView) findViewById(R.id.phase_get_bill_id);
        amperText = (TextView) findViewById(R.id.amper_get_bill_id);
        powerText = (TextView) findViewById(R.id.power_get_bill_id);
        tarefeText = (TextView) findViewById(R.id.tarefe_get_bill_id);
        ensheabText = (TextView) findViewById(R.id.ensheab_get_bill_id);
        ensheabDebtText = (TextView) findViewById(R.id.bedehi_ensheab_get_bill_id);
        masrafiDebtText = (TextView) findViewById(R.id.bedehi_masraf_get_bill_id);
        otherDebt = (TextView) findViewById(R.id.bedehi_orther_get_bill_id);
        layoutBillIdData = (LinearLayout) findViewById(R.id.layoutBillIdData);
        spinnerBillId = (Spinner) findViewById(R.id.spinner_bill_identifier);
        deadLineDateTxt = (TextView) findViewById(R.id.textView22);


    }

    /**
     * Binds by action and explicit package. If that package is not installed, no connection is
     * made and billingService stays null, so payBill shows its unavailable toast. The connection
     * callbacks run on the main thread.
     */
    public void bindBankService() {
        bankIntent = new Intent("ir.tgbs.peccharge.billing.PecChargeBillingService.BIND");
        bankIntent.setPackage("ir.tgbs.peccharge");
        bindService(bankIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                billingService = PecChargeBillingService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }
        }, Context.BIND_AUTO_CREATE);

    }

    /**
     * Asks the bound service for a payment bundle. The branch is taken when RESPONSE_CODE is 0, or
     * whenever RESPONSE_MESSAGE is null. A PendingIntent under "INTENT" then starts the payment
     * UI. Any other combination only toasts the message. The result returns to onActivityResult
     * under REQUEST_PAY_BILLS_TOP.
     */
    public void payBill(String Billid, String PayId) {
        try {
            if (billingService == null) {
                Toast.makeText(this, "برنامه پرداخت در دسترس نیست", Toast.LENGTH_LONG).show();
                return;
            }
            Bundle intentResponse = billingService.getBillPaymentIntent(1, bankIntent.getPackage(), Billid, PayId, null);
            int responseCode = intentResponse.getInt("RESPONSE_CODE");
            if (responseCode == 0 || intentResponse.getString("RESPONSE_MESSAGE") == null) {
                PendingIntent pIntent = intentResponse.getParcelable("INTENT");

                if (pIntent != null) {
                    // Only one billing-service payment may be in flight, because the single
                    // mCurrentPayment is what onActivityResult completes.
                    if (mCurrentPayment != null) {
                        ErrorHandlerOLD.showError(this, "پرداخت دیگری در حال اجرا می باشد");
                        return;
                    }
                    // The record is created with the bill info before launching, so
                    // onActivityResult can add the payment details to it.
                    mCurrentPayment = new PaymentRecord();
                    mCurrentPayment.setBillInfo(Billid, PayId);
                    startIntentSenderForResult(pIntent.getIntentSender(), REQUEST_PAY_BILLS_TOP, null, 0, 0, 0);
                }
            } else {
                Toast.makeText(this, intentResponse.getString("RESPONSE_MESSAGE"), Toast.LENGTH_LONG).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the bill id, payment id and mobile number to the BillGetToken endpoint with an mToken
     * header. On success it reads data.Data.mToken into a local that shadows the field. A network
     * failure shows a toast on the UI thread.
     */
    public void payBill(long Billid, long PayId, String mobileNo) {
        OkHttpClient client = new OkHttpClient();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BillId", Billid).put("PayId", PayId).put("MobileNo", mobileNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(WSHelper.getBaseUrl() + "/api/CustomService/BillGetToken/")
                .addHeader("mToken", SecurityHelper.getToken())
                .post(RequestBody.create(JSON, jsonObject.toString()))
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ApplicationController.getContext(), R.string.error_async_connection_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {

                    String mToken = null;
                    try {
                        final JSONObject jsonObject = new JSONObject(response.body().string());
                        JSONArray errorJsonArr = jsonObject.getJSONArray("error");
                        // The "error" array is passed to CustomError.parseJSON before "data" is
                        // read; a missing "error" key throws and skips the token lookup.
                        CustomError.parseJSON(errorJsonArr);

                        JSONObject dataJsonObj = jsonObject.getJSONObject("data").getJSONObject("Data");
                        if (dataJsonObj != null) {
                            mToken = dataJsonObj.getString("mToken");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("JSONParser", e.getMessage(), e);
                    }
                    if (!TextUtils.isEmpty(mToken)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });

                    }


                }
                else
                    response.close();

            }
        });

    }

    /**
     * REQUEST_PAY_BILLS_MPL reads data.getExtras() directly, so it expects a result Intent with
     * extras. Result codes 1 and 3 count as success and forward enData to registerMPLPayment.
     * Codes 2/4 and 5/6 only toast, and any other code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PAY_BILLS_MPL:
                for (String key : data.getExtras().keySet()) {
                    Log.d("MPL Result", key);
                }

                switch (resultCode) {
                    case 1:
                    case 3:
                        Toast.makeText(this, "پرداخت با موفقیت انجام شد.", Toast.LENGTH_SHORT).show();
                        int status = data.getIntExtra("status", 0);
                        String message = data.getStringExtra("message");
                        String enData = data.getStringExtra("enData");
                        if (!TextUtils.isEmpty(message))
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

                        registerMPLPayment(enData);
                        break;
                    case 2:
                    case 4:
                        Toast.makeText(this, "مشکل در پرداخت", Toast.LENGTH_SHORT).show();
                        int errType = data.getIntExtra("errorType", 0);
                        break;
                    case 5:
                    case 6:
                        Toast.makeText(this, "مشکل در کتابخانه پرداخت", Toast.LENGTH_SHORT).show();
                        errType = data.getIntExtra("errorType", 0);
                        break;
                }
                break;

            // Only RESULT_OK with a non-empty RESULT string is parsed. A Status of 0 fills the
            // record with the invoice, trace number, Score and today's Persian short date, saves
            // it and queues RegisterPayments. The finally block shows Message even when parsing
            // failed, in which case it may be empty.
            case REQUEST_PAY_BILLS_TOP:
                if (resultCode == Activity.RESULT_OK) {
                    String errorMsg = "";
                    if (data != null && data.getStringExtra("RESULT") != null && !TextUtils.isEmpty(data.getStringExtra("RESULT"))) {
                        String strVal = data.getStringExtra("RESULT");
                        try {
                            JSONObject resultObject = new JSONObject(strVal);

                            // Status is narrowed to a byte because PaymentRecord.setPaymentInfo
                            // takes it in that form.
                            byte status = (byte) resultObject.getInt("Status");

                            errorMsg = resultObject.getString("Message");

                            if (status == 0) {
                                JSONObject dataObject = resultObject.getJSONObject("Data");

                                long invoiceNumber = dataObject.getLong("InvoiceNumber");
                                int traceNumber = dataObject.getInt("TraceNo");
                                int KatNo = dataObject.getInt("Score");
                                PersianCalendar persian = new PersianCalendar();
                                String result = persian.getPersianShortDate();

                                mCurrentPayment.setPaymentInfo(status, invoiceNumber, traceNumber, KatNo, result);
                                mCurrentPayment.save();
                                new RegisterPayments(mCurrentPayment).execute();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            ErrorHandlerOLD.showError(this, errorMsg);
                        }
                    }
                }
                // Cleared for every outcome, including cancellation, so the next payBill call is
                // not blocked; returning here skips the super call.
                mCurrentPayment = null;
                return;
        }

        // Request codes this activity does not own fall through to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the encrypted MPL payload unchanged as the JSON body. On success it reads
     * PayInfo.TrcNo and BillInfo and saves a new PaymentRecord with status 0, zero invoice and
     * score, and today's Persian date. It does not queue RegisterPayments. This runs on the OkHttp
     * thread and replaces mCurrentPayment there.
     */
    public void registerMPLPayment(String encPayData) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(WSHelper.getBaseUrl() + "/api/CustomService/RegisterPaymentMPLFromParsian/")
                .addHeader("mToken", SecurityHelper.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), encPayData))
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The exception is effectively final, so the Runnable can capture it for
                        // the message.
                        ErrorHandlerOLD.showError(getApplication(), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String str = response.body().string();
                        JSONObject jsonObject = new JSONObject(str);
                        int trcNo = jsonObject.getJSONObject("PayInfo").getInt("TrcNo");
                        String BillId = jsonObject.getJSONObject("BillInfo").getString("BillId");
                        String PayId = jsonObject.getJSONObject("BillInfo").getString("PayId");
                        mCurrentPayment = new PaymentRecord();
                        mCurrentPayment.setBillInfo(BillId, PayId);
                        PersianCalendar persian = new PersianCalendar();
                        String result = persian.getPersianShortDate();

                        mCurrentPayment.setPaymentInfo((byte) 0, 0L, trcNo, 0, result);
                        mCurrentPayment.save();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                else
                    response.close();
            }
        });
    }

    /**
     * Serializable as an enum, which is how it travels in the TAG_OBSERV_TYPE extra; each constant
     * carries a fixed id from 0 to 2.
     */
    public enum ObserveType {
        blackout(0),
        sendReport(1),
        other(2);

        private int id;

        public int getId() {
            return id;
        }

        ObserveType(int id) {
            this.id = id;
        }
    }

    public static int getPosition() {
        return 2;
    }

    /**
     * Only a null check, so an empty string counts as present and reaches the parsing in
     * displayData.
     */
    public boolean checkStrValue(String str) {
        return str != null ? true : false;
    }
}
