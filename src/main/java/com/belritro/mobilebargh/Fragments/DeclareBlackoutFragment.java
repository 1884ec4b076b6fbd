/*
 * Builds and sends a power-outage report form. The sections it shows depend on the outage type in
 * the fragment arguments. It prefills the current time and Persian date and, for bill owners, the
 * holder's name. Send packs the fields into a JSON object for BlackoutViewModel; its LiveData
 * observers close the progress dialog and show either an ErrorDialog or a FollowupDialog, and
 * confirming that dialog finishes the activity. A GoogleApiClient, connected from onStart to
 * onStop, supplies the last known location to seed a location-picker activity, and the picked
 * point is reverse-geocoded into the address field when that field is empty. newInstance builds
 * the arguments onCreate reads.
 */
package com.belritro.mobilebargh.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.belritro.mobilebargh.Activities.FragmentActivity;
import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.Listeners.DatePicker;
import com.belritro.mobilebargh.databinding.FragmentDeclareBlackoutBinding;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.service.model.BlackoutResult;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.belritro.mobilebargh.view_.ui.ErrorDialog;
import com.belritro.mobilebargh.view_.ui.FollowupDialog;
import com.belritro.mobilebargh.view_.ui.ProgressDialog;
import com.belritro.mobilebargh.viewmodel_.BlackoutViewModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import ir.garlavia.persindatepicker.util.PersianCalendar;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeclareBlackoutFragment extends Fragment implements TimePickerDialog.OnTimeSetListener, GoogleApiClient.ConnectionCallbacks{

    private final static String KEY_TYPEBLACKOUT = "typeBlackout";
    private final static String EXTRA_BILL_ID = "extra_bill_id";
    private final static String TAG_DIALOG_FOLLOWUPCODE = "follow_up_code";

    /**
     * Request code that pairs the location-picker launch with its result in onActivityResult.
     */
    private final static int REQUEST_PICK_LOCATION = 342;

    private CardView txWarningBlackout;
    private CardView cvLightingPlace;
    private CardView cvBillId;
    private CardView cvIsNeighborsBlackout;
    private TextView mSendBtn;
    private EditText mDate;
    private EditText mTime;
    private EditText mDescription;
    private EditText mAddress;
    private EditText mFixTel;
    private EditText etInformerFirstname;
    private EditText etInformerLastName;
    private boolean isOwner;
    private String mBillId;
    private typeBlackout mTypeBlackout;
    private View rootView;
    private FragmentDeclareBlackoutBinding binding;
    private ProgressDialog progressDialog;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last known fix set in onConnected. It stays null until the client connects with a location
     * permission granted and a fix is known.
     */
    private Location mCurrentLocation;
    /**
     * Point returned by the picker. When the picker opens again, it takes precedence over
     * mCurrentLocation as the starting point.
     */
    private LatLng mSelectedLocation;
    /**
     * Maps the argument int to the enum: 0 consumer, 1 streetLighting, 2 placeLighting. Any other
     * value, such as 5, falls back to consumer.
     */
    private typeBlackout getType(int i) {
        switch (i) {
            case 0:
                return typeBlackout.consumer;
            case 1:
                return typeBlackout.streetLighting;
            case 2:
                return typeBlackout.placeLighting;
            default:
                return typeBlackout.consumer;
        }
    }

    private MobileBarghRetServiceApi serviceApi;
    private BlackoutViewModel blackoutViewModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTypeBlackout stays null, so none of setupView's visibility branches
        // run, and isOwner stays false. A missing type key reads as 0, which means consumer.
        if (getArguments() != null) {
            mTypeBlackout = getType(getArguments().getInt(KEY_TYPEBLACKOUT,0));
            mBillId = getArguments().getString("billId");
            isOwner = getArguments().getBoolean("isOwner");
        }

        // The client is built once per fragment instance and routes connection callbacks to
        // onConnected.
        if(mGoogleApiClient==null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addApi(LocationServices.API).build();
        }

    }

    /**
     * Gets the service API from the application component and a fragment-scoped ViewModel, then
     * initialises it and registers observers. This must run before the binding receives the
     * ViewModel in onCreateView.
     */
    private void initVM() {
        serviceApi = ApplicationController.get(getActivity()).getAppComponent().getMobileBarghRetServiceApi();
        blackoutViewModel = ViewModelProviders.of(this).get(BlackoutViewModel.class);
        blackoutViewModel.init(serviceApi);
        setUpViewModelListener();
    }

    private void setUpViewModelListener() {
        // The observers are tied to this fragment's lifecycle. Each callback first cancels the
        // progress dialog that send opened.
        blackoutViewModel.getReportResult().observe(this,blackoutResult->onResultCallBack(blackoutResult));
        blackoutViewModel.getErrorFromServer().observe(this,errorHandler -> onErrorCallBack(errorHandler));
    }

    private void onErrorCallBack(ErrorHandler errorHandler) {
        progressDialog.cancelDialog();
        ErrorDialog.newInstance(errorHandler).show(getFragmentManager(), "dialogErrorHandler");
    }

    private void onResultCallBack(BlackoutResult blackoutResult) {
        progressDialog.cancelDialog();
        // Shows the server's message together with data.remoteTraceNo as the follow-up code.
        FollowupDialog.newInstance(confirmCallback, blackoutResult.message,blackoutResult.data.remoteTraceNo).show(getFragmentManager(), TAG_DIALOG_FOLLOWUPCODE);
    }

    /**
     * Confirming the follow-up dialog closes the host activity, which ends the report flow.
     */
    private FollowupDialog.followUpCallback confirmCallback=()->{
        getActivity().finish();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_declare_blackout,container,false);
        initVM();
        binding.setBlackoutViewModel(blackoutViewModel);
        binding.setIsOwner(isOwner);
        binding.setBillId(mBillId);
        // For an owner, queries BillRecord rows whose M_BILL_ID equals the bill id and copies the
        // first row's names. At least one match is expected; otherwise get(0) throws
        // IndexOutOfBoundsException.
        if(isOwner){
            List<BillRecord> records=BillRecord.find(BillRecord.class,"M_BILL_ID =?",mBillId);
            binding.etFirstName.setText(records.get(0).mFirstName);
            binding.etLastName.setText(records.get(0).mLastName);

        }
        rootView=binding.getRoot();
        // setupView must run first because it looks up mTime and mDate, which setupData then
        // fills.
        setupView(rootView);
        setupData();
        setUpListener();
        return rootView;
    }

    @Override
    public void onStart() {
        // Connecting in onStart and disconnecting in onStop keeps the client active only while the
        // fragment is started. onConnected runs after each connect, so the last location is
        // re-read on every start.
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    private void setupView(View rootView) {
        // One progress dialog per view. The send button shows it, and either observer callback
        // cancels it.
        progressDialog =ProgressDialog.newInstance();
        mFixTel = (EditText) rootView.findViewById(R.id.editText_fix_tel);
        txWarningBlackout = (CardView) rootView.findViewById(R.id.cardView_warning_blackout);
        cvLightingPlace = (CardView)rootView.findViewById(R.id.lighting_place);
        cvBillId = (CardView)rootView.findViewById(R.id.cardView_billId);
        cvIsNeighborsBlackout = (CardView)rootView.findViewById(R.id.isNeighborsBlackout);
        // Consumer shows the bill-id and neighbours cards. Street lighting hides all four cards.
        // Place lighting shows the warning and lighting-place cards.
        if(mTypeBlackout==typeBlackout.consumer){
            cvBillId.setVisibility(View.VISIBLE);
            txWarningBlackout.setVisibility(View.GONE);
            cvLightingPlace.setVisibility(View.GONE);
            cvIsNeighborsBlackout.setVisibility(View.VISIBLE);

        }
        else if(mTypeBlackout==typeBlackout.streetLighting){
            cvBillId.setVisibility(View.GONE);
            txWarningBlackout.setVisibility(View.GONE);
            cvLightingPlace.setVisibility(View.GONE);
            cvIsNeighborsBlackout.setVisibility(View.GONE);
        }
        else if(mTypeBlackout==typeBlackout.placeLighting){
            cvBillId.setVisibility(View.GONE);
            txWarningBlackout.setVisibility(View.VISIBLE);
            cvLightingPlace.setVisibility(View.VISIBLE);
            cvIsNeighborsBlackout.setVisibility(View.GONE);
        }
        mDescription = (EditText) rootView.findViewById(R.id.new_report_description);
        mTime = (EditText) rootView.findViewById(R.id.new_report_time);
        // The time picker opens from three places: a container click, a field click, or the field
        // gaining focus. It starts at the current hour and minute in 12-hour view and delivers the
        // result to onTimeSet, because this fragment is the listener.
        rootView.findViewById(R.id.new_report_time_container).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                new TimePickerDialog(getActivity(), DeclareBlackoutFragment.this, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), false).show();
            }
        });
        mTime.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                new TimePickerDialog(getActivity(), DeclareBlackoutFragment.this, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), false).show();
            }
        });
        mTime.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    new TimePickerDialog(getActivity(), DeclareBlackoutFragment.this, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), false).show();
                }
            }
        });
        mDate = (EditText) rootView.findViewById(R.id.new_report_date);
        // The date container and the date field both use a DatePicker bound to mDate. Gaining
        // focus calls pickDate directly.
        rootView.findViewById(R.id.new_report_date_container).setOnClickListener(new DatePicker(mDate));

        mDate.setOnClickListener(new DatePicker(mDate));
        mDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    new DatePicker(mDate).pickDate(mDate);
                }
            }
        });
        mAddress = (EditText) rootView.findViewById(R.id.new_report_address);
        rootView.findViewById(R.id.new_report_location).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Launches FragmentActivity with extra_fragment_type naming the pick-location
                // fragment. The starting point is the previously picked location, else the last
                // known fix, else no extra.
                Intent intent = new Intent(getActivity(), FragmentActivity.class);
                intent.putExtra("extra_fragment_type", R.id.fragment_pick_location);
                if (mSelectedLocation != null) {
                    intent.putExtra("extra_location", mSelectedLocation);
                }else{
                    if(mCurrentLocation!=null) {
                        intent.putExtra("extra_location", new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
                    }
                }
                startActivityForResult(intent, REQUEST_PICK_LOCATION);

            }
        });
        etInformerFirstname=(EditText) rootView.findViewById(R.id.et_firstName);
        etInformerLastName=(EditText)rootView.findViewById(R.id.et_lastName);
        mSendBtn = (TextView) rootView.findViewById(R.id.new_report_send);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject jsonObject=new JsonObject();
                jsonObject.addProperty("bill_identifier",mBillId);
                // Turns the date's slashes into hyphens, then appends "T", the time and ":00Z".
                // For example, "Y/M/D" and "09:05" give "Y-M-DT09:05:00Z".
                jsonObject.addProperty("eventDate",mDate.getText().toString().replaceAll("[/]","-")+"T"+mTime.getText().toString()+":00Z");
                jsonObject.addProperty("informerFirstname",binding.etFirstName.getText().toString());
                jsonObject.addProperty("informerLastName",binding.etLastName.getText().toString());
                // The mobile number comes from the "cellphone" preference, not from a form field.
                jsonObject.addProperty("informerMobileno", PreferencesHelper.load("cellphone"));
                jsonObject.addProperty("eventAddress",mAddress.getText().toString());
                // The position fields are sent as the fixed strings "0.0", and eventType is always
                // 1.
                jsonObject.addProperty("eventPosx","0.0");
                jsonObject.addProperty("eventPosY","0.0");
                jsonObject.addProperty("eventDesc",mDescription.getText().toString());
                jsonObject.addProperty("eventType",1);
                blackoutViewModel.onClickSendReport(jsonObject);
                // The progress dialog is shown after the request is handed off. It is dismissed by
                // whichever observer callback fires.
                progressDialog.show(getFragmentManager().beginTransaction(),"progressDialog");
            }
        });
    }

    private void setupData() {
        Date date = Calendar.getInstance().getTime();
        // "HH:mm" is 24-hour, which matches the format onTimeSet writes. The date comes from
        // PersianCalendar's short date.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        mTime.setText(dateFormat.format(date));
        mDate.setText(new PersianCalendar().getPersianShortDate());
    }

    private void setUpListener(){

    }
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String h="";
        String m="";
        if(hourOfDay<10){
            h+="0";
        }
        h+=hourOfDay;
        if(minute<10){
            m="0"+minute;
        }
        else{
            m=minute+"";
        }
        mTime.setText(h+":"+m);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Returns without reading a location unless either the fine or the coarse permission is
        // granted. In that case mCurrentLocation keeps its previous value.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the picker's request code with RESULT_OK and non-null data. It copies the
        // picked point into a new LatLng.
        if (requestCode == REQUEST_PICK_LOCATION) {
            if(resultCode==Activity.RESULT_OK){
                if(data!=null){
                    LatLng latLng = data.getExtras().getParcelable("extra_selected_location");
                    mSelectedLocation = new LatLng(latLng.latitude, latLng.longitude);
                    // Geocodes only when the address is empty, so a typed address is never
                    // overwritten. It uses a fa-IR Geocoder and asks for one result. On
                    // IOException it logs, shows a toast, and leaves the field unchanged.
                    if (TextUtils.isEmpty(mAddress.getText().toString())) {
                        List<Address> addressList = null;
                        Locale locale = new Locale("fa", "IR");
                        Geocoder g = new Geocoder(getActivity(), locale);
                        try {
                            addressList = g.getFromLocation(mSelectedLocation.latitude, mSelectedLocation.longitude, 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("GeoCoder", e.getMessage(), e);
                            String toastMsg = "نام مکان مورد نظر یافت نشد, لطف آدرس را به صورت دستی وارد نمایید.";
                            Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
                        }
                        if (addressList != null && addressList.size() > 0) {
                            String add = "";
                            String city = addressList.get(0).getLocality();
                            String region = addressList.get(0).getSubLocality();
                            String street = addressList.get(0).getThoroughfare();
                            String road = addressList.get(0).getFeatureName();

                            // Joins city, region, and then street, falling back to feature name,
                            // with ", " between them. For example, a city and a street with no
                            // region give "city, street".
                            if (!TextUtils.isEmpty(city))
                                add += city;
                            if (!TextUtils.isEmpty(region))
                                add += ", " + region;
                            if (!TextUtils.isEmpty(street))
                                add += ", " + street;
                            else if (!TextUtils.isEmpty(road))
                                add += ", " + road;
                            mAddress.setText(add);

                        }

                    }
                }
            }
        }
    }

    /**
     * Packs the type int, bill id and owner flag under the keys onCreate reads. The type int
     * follows the enum's getId values.
     */
    public static DeclareBlackoutFragment newInstance(int typeBlackout, String billId,boolean isOwner) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPEBLACKOUT,typeBlackout);
        args.putString("billId",billId);
        args.putBoolean("isOwner",isOwner);
        DeclareBlackoutFragment fragment = new DeclareBlackoutFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The ids mirror getType's mapping, so getId yields the int newInstance expects.
     */
    public enum typeBlackout{
        consumer(0),
        streetLighting(1),
        placeLighting(2);
        private int id;
        typeBlackout(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
    }

}
