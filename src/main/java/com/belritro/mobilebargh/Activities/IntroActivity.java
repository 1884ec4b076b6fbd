package com.belritro.mobilebargh.Activities;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.MyFirebaseMessagingService;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.AuthenticateResultService;
import com.belritro.mobilebargh.service.model.ResultService;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.belritro.mobilebargh.view_.ui.ErrorDialog;
import com.belritro.mobilebargh.view_.ui.ProgressDialog;
import com.belritro.mobilebargh.viewmodel_.AuthenticationVM;
import com.belritro.mobilebargh.viewmodel_.LoginVM;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sign-in by mobile number and one-time code. LoginVM asks the server to send the code (LoginUser,
 * or RegisterUser when the server does not know the number); AuthenticationVM checks the code and
 * stores the token, then the user's bills are synced into BillRecords, the device's push token is
 * registered and the home screen opens.
 */
public class IntroActivity extends AppCompatActivity {

    /**
     * How many bills the signed-in user has, as synced at sign-in.
     */
    public static int mBillIdCount;

    private LoginVM loginVM;
    private AuthenticationVM authenticationVM;
    private ProgressDialog progressDialog;

    private View mParentView;
    private EditText mMobile;
    private EditText mCode;
    private View mCodeContainer;
    private TextView mCodeMessage;

    // the number the code was sent to, and whether it is being registered
    private String mCellphone;
    private boolean isSigningUp;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        mParentView = findViewById(R.id.intro_root);
        mMobile = (EditText) findViewById(R.id.intro_mobile);
        mCode = (EditText) findViewById(R.id.intro_code);
        mCodeContainer = findViewById(R.id.intro_code_container);
        mCodeMessage = (TextView) findViewById(R.id.intro_code_message);
        findViewById(R.id.intro_send_code).setOnClickListener(this::onSendCodeClick);
        findViewById(R.id.intro_login).setOnClickListener(this::onLoginClick);

        initViewModels();
    }

    private void initViewModels() {
        MobileBarghRetServiceApi serviceApi = ApplicationController.get(this).getAppComponent().getMobileBarghRetServiceApi();

        loginVM = ViewModelProviders.of(this).get(LoginVM.class);
        loginVM.init(serviceApi);
        loginVM.getErrorFromServer().observe(this, this::onLoginError);

        authenticationVM = ViewModelProviders.of(this).get(AuthenticationVM.class);
        authenticationVM.init(serviceApi);
        authenticationVM.getErrorFromServer().observe(this, this::onAuthenticationError);
        authenticationVM.getInsertTblResponse().observe(this, this::onBillsSynced);
        authenticationVM.getError().observe(this, this::onErrorListener);
    }

    //region one-time code
    private void onSendCodeClick(View view) {
        String cellphone = mMobile.getText().toString().trim();
        if (TextUtils.isEmpty(cellphone)) {
            ErrorHandler.showError(mParentView, "شماره همراه را وارد کنید");
            return;
        }
        mCellphone = cellphone;
        isSigningUp = false;
        showProgressDialog();
        loginVM.signIn(mCellphone).observe(this, this::onCodeSent);
    }

    private void onCodeSent(StandardResult standardResult) {
        cancelProgressDialog();
        mCodeMessage.setText(standardResult.message);
        mCodeContainer.setVisibility(View.VISIBLE);
        mCode.requestFocus();
    }

    /**
     * A number the server does not know (LoginUser answers 404) is registered, which sends the
     * code too; any other failure is shown.
     */
    private void onLoginError(ErrorHandler errorHandler) {
        if (!isSigningUp && isUnknownNumber(errorHandler)) {
            isSigningUp = true;
            JsonObject body = new JsonObject();
            body.addProperty("MobileNo", mCellphone);
            loginVM.signUp(body).observe(this, this::onCodeSent);
            return;
        }
        onErrorListener(errorHandler);
    }

    private boolean isUnknownNumber(ErrorHandler errorHandler) {
        try {
            StandardResult result = new Gson().fromJson(errorHandler.getMessage(), StandardResult.class);
            return result != null && result.status == HttpURLConnection.HTTP_NOT_FOUND;
        } catch (Exception e) {
            return false;
        }
    }
    //endregion

    //region authentication
    private void onLoginClick(View view) {
        String code = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ErrorHandler.showError(mParentView, "کد تایید را وارد کنید");
            return;
        }
        showProgressDialog();
        authenticationVM.authentication(RetrofitUtil.authenticationBody(mCellphone, code))
                .observe(this, result -> onAuthenticated(result, code));
    }

    /**
     * The repository has stored the token; the number and code are kept for re-authentication at
     * home start, the options get their defaults (payment reminder 3: a week ahead), then the
     * user's bills are fetched.
     */
    private void onAuthenticated(AuthenticateResultService authenticateResultService, String code) {
        PreferencesHelper.save(PreferencesHelper.KEY_CELLPHONE, mCellphone);
        PreferencesHelper.save(PreferencesHelper.KEY_INITSMSCODE, code);
        PreferencesHelper.initiate();
        authenticationVM.getBillsService();
    }

    /**
     * The synced BillRecords replace the bills the app holds.
     */
    private void onBillsSynced(String message) {
        BillCollection.get(this).notifyDataSetChanged();
        mBillIdCount = BillCollection.get(this).getBills().size();
        registerDeviceToken();
    }

    /**
     * Sends the push token MyFirebaseMessagingService received; without one (none received yet)
     * the service sends it when it arrives.
     */
    private void registerDeviceToken() {
        String deviceToken = PreferencesHelper.load(MyFirebaseMessagingService.KEY_DEVICE_TOKEN);
        if (TextUtils.isEmpty(deviceToken)) {
            enterApplication();
            return;
        }
        authenticationVM.sendRegisterDataToFCM(RetrofitUtil.getHeader(SecurityHelper.getToken()),
                RetrofitUtil.deviceTokenBody(mCellphone, deviceToken))
                .observe(this, this::onDeviceTokenRegistered);
    }

    private void onDeviceTokenRegistered(ResultService resultService) {
        enterApplication();
    }

    /**
     * A failed device-token registration comes tagged normal: the user is signed in all the same.
     */
    private void onAuthenticationError(ErrorHandler errorHandler) {
        if (errorHandler.getErrorType() == ErrorHandler.ErrorType.normal) {
            ErrorHandler.showError(this, errorHandler.showError());
            enterApplication();
            return;
        }
        onErrorListener(errorHandler);
    }
    //endregion

    private void onErrorListener(ErrorHandler errorHandler) {
        cancelProgressDialog();
        ErrorDialog.newInstance(errorHandler).show(getSupportFragmentManager(), ErrorDialog.TAG_DIALOG_ERROR_HANDLER);
    }

    private void enterApplication() {
        cancelProgressDialog();
        Intent intent = new Intent(IntroActivity.this, NewMainActivity.class);
        // just authenticated: home needs no re-authentication
        intent.putExtra("firstEntry", true);
        startActivity(intent);
        finish();
    }

    private void showProgressDialog() {
        progressDialog = ProgressDialog.newInstance();
        progressDialog.show(getSupportFragmentManager(), ProgressDialog.TAG_PRGRESS_DOALOG);
    }

    private void cancelProgressDialog() {
        if (progressDialog != null)
            progressDialog.cancelDialog();
    }
}
