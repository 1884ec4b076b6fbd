/*
 * Shows a form for sending a report (date, time, location and address, description, name and
 * phone) and submits it through SendReportVM. A progress dialog covers the request until an
 * observer shows either a follow-up dialog with the server message and trace number or an error
 * dialog. A Google API client connects while the fragment is started and reads the last known
 * device location, which seeds the location picker. The picker's result is reverse-geocoded into
 * the address field when that field is empty. onCreate reads the arguments and builds the client,
 * onCreateView wires the views and fills defaults, and onActivityCreated attaches the view model
 * observers.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.belritro.mobilebargh.Activities.FragmentActivity;
import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.Listeners.DatePicker;
import com.belritro.mobilebargh.databinding.FragmentSendReportBinding;
import com.belritro.mobilebargh.service.model.BlackoutResult;
import com.belritro.mobilebargh.service.model.SendReportBody;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.belritro.mobilebargh.view_.ui.ErrorDialog;
import com.belritro.mobilebargh.view_.ui.FollowupDialog;
import com.belritro.mobilebargh.view_.ui.ProgressDialog;
import com.belritro.mobilebargh.viewmodel_.SendReportVM;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import ir.garlavia.persindatepicker.util.PersianCalendar;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is itself the time picker callback and the API client's connection callback, so
 * `this` is passed to both.
 */
public class SendReportFragment extends Fragment implements TimePickerDialog.OnTimeSetListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * Argument key shared by newInstance and onCreate; the report type and owner flag use the
     * literal keys "typeReport" and "isOwner".
     */
    private static final String EXTRA_BILL_ID = "extra_bill_id";
    private Spinner mBillIdSpinner;
    private TextView mSendBtn;

    /**
     * Stays null when no arguments were given; it decides the form's visibility flag and the
     * problem id sent to the server.
     */
    private ReportType reportType;

    private EditText mDate;
    private EditText mTime;
    private EditText mAddress;
    private EditText mTitle;
    private EditText mDescription;

    private String mBillId;

    /**
     * Request code for the location picker, matched again in onActivityResult.
     */
    private static final int REQUEST_PICK_LOCATION = 342;
    /**
     * The location the user last picked; when the picker is reopened it takes precedence over
     * mCurrentLocation.
     */
    private LatLng mSelectedLocation;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Null until onConnected runs with a location permission granted, and still null if the
     * provider has no last location.
     */
    private Location mCurrentLocation;
    private SendReportVM sendReportViewModel;
    private ProgressDialog progressDialog;
    /**
     * Finishes the host activity once the user confirms the follow-up dialog.
     */
    private FollowupDialog.followUpCallback confirmCallback = () -> getActivity().finish();
    private FragmentSendReportBinding binding;
    private View rootView;

    /**
     * Enums are Serializable, which lets newInstance put the chosen type in the argument bundle.
     */
    public enum ReportType {
        danger(0),
        notPermit(1),
        problem(2);

        private int Id;

        ReportType(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, and init must give it the service API before
        // the observers are attached.
        sendReportViewModel = ViewModelProviders.of(this).get(SendReportVM.class);
        MobileBarghRetServiceApi mobileBarghRetServiceApi = ApplicationController.get(getActivity()).getAppComponent().getMobileBarghRetServiceApi();
        sendReportViewModel.init(mobileBarghRetServiceApi);
        setUpViewModelListener();
    }

    private void setUpViewModelListener() {
        // Both observers cancel progressDialog. setupView creates it in onCreateView, which runs
        // before onActivityCreated, so it exists by then.
        sendReportViewModel.getSendReportResponse().observe(this, this::onSendReportListener);
        sendReportViewModel.getErrorFromServer().observe(this, errorHandler -> {
            progressDialog.cancelDialog();
            ErrorDialog.newInstance(errorHandler).show(getFragmentManager(), ErrorDialog.TAG_DIALOG_ERROR_HANDLER);
        });
    }

    private void onSendReportListener(BlackoutResult blackoutResult) {
        progressDialog.cancelDialog();
        // Shows the server message and remoteTraceNo; confirming the dialog runs confirmCallback
        // and closes the activity.
        FollowupDialog.newInstance(confirmCallback, blackoutResult.message, blackoutResult.data.remoteTraceNo).show(getFragmentManager(), "follow_up_code");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mBillId = getArguments().getString(EXTRA_BILL_ID);
            reportType = (ReportType) getArguments().getSerializable("typeReport");
        }

        // Built once per fragment instance; the connection itself is opened in onStart.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addApi(LocationServices.API)
                    .build();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: setVisibleView needs the binding and reportType, and setupData fills
        // mTime and mDate, which setupView looks up.
        binding = (FragmentSendReportBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_send_report, container, false);
        setVisibleView();
        setupView(binding.getRoot());
        setupData();
        return binding.getRoot();
    }

    private void setVisibleView() {
        // Only the problem type sets isShow to true; danger, notPermit and a null type all hide
        // the bound section.
        if (reportType == ReportType.danger)
            binding.setIsShow(false);
        else if (reportType == ReportType.notPermit)
            binding.setIsShow(false);
        else if (reportType == ReportType.problem)
            binding.setIsShow(true);
        else
            binding.setIsShow(false);
    }

    @Override
    public void onStart() {
        // connect and disconnect are paired with start and stop, so onConnected can run again each
        // time the fragment becomes visible.
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    private void setupView(View rootView) {
        mDescription = rootView.findViewById(R.id.new_report_description);

        progressDialog = ProgressDialog.newInstance();

        mDate = rootView.findViewById(R.id.new_report_date);
        // The container, a tap on the field and the field gaining focus all open the same date
        // picker, which writes into mDate.
        rootView.findViewById(R.id.new_report_date_container).setOnClickListener(new DatePicker(mDate));

        mDate.setOnClickListener(new DatePicker(mDate));
        mDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    new DatePicker(mDate).pickDate(mDate);
                }
            }
        });
        mTime = rootView.findViewById(R.id.new_report_time);
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at the current hour and minute with a 12-hour picker; the chosen value
                // arrives in onTimeSet.
                new TimePickerDialog(getActivity(), SendReportFragment.this, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), false).show();
            }
        });
        mTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    new TimePickerDialog(getActivity(), SendReportFragment.this, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), false).show();
                }
            }
        });
        mAddress = rootView.findViewById(R.id.new_report_address);
        rootView.findViewById(R.id.new_report_location).setOnClickListener(v -> {
            // The picker screen is hosted by FragmentActivity and chosen through the fragment id
            // extra. Its start point is the previous pick, otherwise the device location,
            // otherwise no location extra is sent.
            Intent intent = new Intent(getActivity(), FragmentActivity.class);
            intent.putExtra("extra_fragment_type", R.id.fragment_pick_location);

            if (mSelectedLocation != null) {
                intent.putExtra("extra_location", mSelectedLocation);
            } else if (mCurrentLocation != null) {
                intent.putExtra("extra_location", new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
            }

            startActivityForResult(intent, REQUEST_PICK_LOCATION);
        });

        mSendBtn = rootView.findViewById(R.id.new_report_send);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Map the report type to the server's problem id
                int problemId = reportType.equals(ReportType.danger) ? 990530531 : reportType.equals(ReportType.notPermit) ? 1000 : reportType.equals(ReportType.problem) ? 3 : 0;
                // EventTypeId is fixed at 2. The date and time are sent as the text shown. The
                // name is first and last joined by a space, so two empty fields give " ".
                SendReportBody sendReportBody = new SendReportBody();
                sendReportBody.EventTypeId = 2;
                sendReportBody.EventDate = mDate.getText().toString();
                sendReportBody.EventTime = mTime.getText().toString();
                sendReportBody.ProblemId = problemId;
                sendReportBody.SubscriberName = binding.etFirstName.getText().toString() + " " + binding.etLastName.getText().toString();
                sendReportBody.TelNo = binding.etFixTel.getText().toString();
                sendReportBody.Comment = mDescription.getText().toString();
                sendReportBody.Address = mAddress.getText().toString();
                sendReportViewModel.onClickSendReport(sendReportBody);
                // The request is dispatched before the dialog is shown; one of the two observers
                // in setUpViewModelListener dismisses it.
                progressDialog.show(getFragmentManager().beginTransaction(),"progressDialog");
            }
        });

    }

    private void setupData() {
        Date date = Calendar.getInstance().getTime();
        // 24-hour format, e.g. 09:05, the same shape that onTimeSet writes.
        DateFormat df = new SimpleDateFormat("HH:mm");
        String reportDate = df.format(date);

        mTime.setText(reportDate);
        PersianCalendar persianCalendar = new PersianCalendar();
        // The date field defaults to today's date in the Persian calendar, in the short form from
        // PersianCalendar.
        mDate.setText(persianCalendar.getPersianShortDate());


    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Pads to two digits: hour 9, minute 5 gives "09:05".
        String hour = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String min = minute < 10 ? "0" + minute : "" + minute;
        mTime.setText(hour + ":" + min);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // If neither fine nor coarse permission is granted, it returns without a location and does
        // not ask for one.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The cached fix from the fused provider; it can be null when none is known.
        mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request, a cancelled picker or a missing intent is ignored.
        if (requestCode == REQUEST_PICK_LOCATION && resultCode == Activity.RESULT_OK && data != null) {

            LatLng location = data.getExtras().getParcelable("extra_selected_location");
            // Stored so the next picker launch starts from this point.
            mSelectedLocation = new LatLng(location.latitude, location.longitude);

            // Reverse geocoding runs only when the address is empty, so text typed by the user is
            // never overwritten.
            if (TextUtils.isEmpty(mAddress.getText().toString())) {

                List<Address> addresses = null;
                // Persian language and Iran country codes, so place names come back in Persian
                // where available.
                Locale locale = new Locale("fa", "IR");
                Geocoder geocoder = new Geocoder(getActivity(), locale);

                try {
                    // A blocking lookup on the calling thread that asks for at most one match.
                    addresses = geocoder.getFromLocation(mSelectedLocation.latitude, mSelectedLocation.longitude, 1); // 1 is the max number of results
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("GeoCoder", e.getMessage(), e);
                    Toast.makeText(getActivity(), "نام مکان مورد نظر یافت نشد, لطف آدرس را به صورت دستی وارد نمایید.", Toast.LENGTH_SHORT).show();
                }

                if (addresses != null && addresses.size() > 0) {
                    String locality = addresses.get(0).getLocality();
                    String sublocality = addresses.get(0).getSubLocality();
                    String address = addresses.get(0).getThoroughfare();
                    String featureName = addresses.get(0).getFeatureName();

                    // Joins locality, then sublocality, then the thoroughfare or, failing that,
                    // the feature name. Locality "Tehran" with no sublocality and thoroughfare
                    // "Valiasr" gives "Tehran, Valiasr". An empty locality with sublocality "X"
                    // gives ", X".
                    locality = TextUtils.isEmpty(locality) ? "" : locality;
                    locality = TextUtils.isEmpty(sublocality) ? locality : locality + ", " + sublocality;

                    if (!TextUtils.isEmpty(address)) {
                        locality = locality + ", " + address;
                    } else if (!TextUtils.isEmpty(featureName)) {
                        locality = locality + ", " + featureName;
                    }

                    mAddress.setText(locality);
                }
            }
        }
    }

    /**
     * Factory that packs the bill id, the report type and the owner flag into the arguments that
     * onCreate reads.
     */
    public static SendReportFragment newInstance(String billId, @NonNull ReportType type, boolean isOwner) {
        Bundle args = new Bundle();
        args.putString(EXTRA_BILL_ID, billId);
        args.putSerializable("typeReport", type);
        args.putBoolean("isOwner", isOwner);

        SendReportFragment fragment = new SendReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
