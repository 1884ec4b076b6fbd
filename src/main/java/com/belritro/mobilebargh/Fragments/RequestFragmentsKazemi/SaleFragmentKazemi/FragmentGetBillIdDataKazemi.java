/*
 * Shows the service data for one stored bill id and decides which sale screen follows, based on
 * the selected service and whether the branch is the applicant's own or a neighbour's.
 * onCreateView fills a spinner from the stored BillRecord rows and restores any earlier result
 * from the "bill_id" preferences. The receive button posts the chosen id to the server, and
 * getBillIdDataFromServer shows and stores the reply. The rcv flag links these steps: it is set
 * only after data for the current id is shown, cleared when another id is picked, and Next refuses
 * to continue without it. The "bill_id" preferences are shared with the dialogs and the following
 * fragments, which read keys such as "requester" and "Adress" written here.
 */
package com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Activities.SaleActivityKazemi;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog;
import com.belritro.mobilebargh.GsonModels.GetSimpleBranchDataViewModel;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.ViewModel.SpinnerCustomAdapter;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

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

/**
 * Holds view references filled by init, the selected id, and two flags (rcv, status) that the Next
 * handler checks before navigating. The spinner listener, the button handlers and the OkHttp
 * callback all read and write these fields, so they share state across threads and clicks.
 */
public class FragmentGetBillIdDataKazemi extends Fragment {


    TextView areaText;
    View rootView;
    TextView userNameText;
    TextView addresText;
    TextView branchText;
    TextView bodyNumTex;
    TextView phaseText;
    TextView powerText;
    TextView tarefeText;
    TextView ensheabText;
    TextView ensheabDebtText;
    TextView masrafiDebtText;
    TextView otherDebt;
    TextView amperText;
    Button receiveBtn;
    Button next;
    /**
     * Digits-only form of the id chosen in the spinner. It is set on selection, reformatted again
     * before posting, and used to look up or create a BillRecord when the reply arrives.
     */
    String billId;
    String Token;
    TextView title;
    LinearLayout layoutBillIdData;
    Spinner billIdSpinner;
    TextView deadLineDateTxt;
    TextView voltage_type;
    CheckBox checkBox;
    Button back;
    /**
     * Raw bill ids in the same order as arrayList's labels, so a spinner position indexes both
     * arrays.
     */
    String[] billStrings;
    /**
     * Spinner labels. It stays null when no BillRecord exists, which is why the receive handler
     * checks for null before isEmpty.
     */
    ArrayList<String> arrayList;
    /**
     * Result of the last Next click. It is set from rcv, then overridden by some service cases
     * (25, 36) before navigation is decided.
     */
    boolean status;
    /**
     * True only while the shown data belongs to the selected id, either restored from preferences
     * or received from the server. Picking a different id or an error reply clears it.
     */
    boolean rcv;
    TextView title_isneighbor;
    /**
     * Created in init and reused for every request sent by getBillIdDataFromServer.
     */
    OkHttpClient client;
    String url;
    ArrayAdapter<String> adapter;


    /**
     * Builds the screen in this order: bind views, apply per-service checkbox rules, fill the
     * spinner, restore or prompt for data, then attach the listeners. Most listeners capture the
     * local bills and editor objects, so all reads and writes go to the same "bill_id" preferences
     * file.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_get_bill_id_data, null);

        // Must run first: every later step dereferences the view fields it assigns.
        init(rootView);

        rcv = false;

        // The same preferences file that the response handler writes to and that the Next handler
        // stores "requester" and "Adress" in; the editor is also handed to the dialogs.
        final SharedPreferences bills = getActivity().getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = bills.edit();

        title.setText("");
        title.setVisibility(View.GONE);


        // Reads the stored service code. A missing value falls back to "0" and takes the default
        // branch, but a non-numeric value makes parseInt throw.
        switch (Integer.parseInt(bills.getString("service", "0"))) {

            case 10:
                break;

            case 11:
                break;

            // Services 12, 13, 14, 15, 25, 26 and 35 force the checkbox on and lock it, so the
            // Next handler will always store isMaster as true for them. Services 10 and 11 leave
            // it editable.
            case 12:
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                break;

            // Service 13 is the only case that also shows the instruction title hidden just above.
            case 13:
                title.setVisibility(View.VISIBLE);
                title.setText("شناسه اصلی جهت تفکیک انشعاب را انتخاب کنید");
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                break;

            case 14:
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                break;

            case 15:
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                break;

            case 25:
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                break;

            case 26:
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                break;

            case 35:
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                break;

            default:
                break;
        }

        // Loads every saved bill record. With none, no adapter is set and arrayList stays null.
        List<BillRecord> list = BillRecord.listAll(BillRecord.class);

        if (!list.isEmpty()) {

            billStrings = new String[list.size()];
            // billStrings and arrayList are built from the same list in the same order, so their
            // indexes line up.
            for (int i = 0; i < list.size(); i++) {
                billStrings[i] = list.get(i).mBillId;
            }

            arrayList = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                // A record with a title is shown as "id title", for example "1234 Home". A record
                // without one shows just the id.
                if (list.get(i).mBillTitle != null) {
                    arrayList.add(list.get(i).mBillId + " " + list.get(i).mBillTitle);
                } else {
                    arrayList.add(list.get(i).mBillId);
                }

            }

            adapter = SpinnerCustomAdapter.CustomSpinnerList(getActivity(), arrayList);
            billIdSpinner.setAdapter(adapter);
        }

        // A non-empty stored bill_identifier means an earlier fetch succeeded, so the saved fields
        // are shown again without contacting the server.
        if (!bills.getString("bill_identifier", "").equals("")) {
            // The stored isMaster flag decides the checkbox state; isNeighbor instead hides the
            // checkbox and shows the neighbour prompt.
            if (bills.getBoolean("isMaster", false)) {
                checkBox.setChecked(true);
            } else {
                if (bills.getBoolean("isNeighbor", false)) {
                    checkBox.setVisibility(View.GONE);
                    title_isneighbor.setText("شناسه قبض همسایه را انتخاب کنید");
                } else
                    checkBox.setChecked(false);
            }

            // The deadline is expected as "yyyy-MM-ddT…". For example, "2020-03-20T00:00:00"
            // splits into 2020, 3 and 20 and is shown as 1399/1/1.
            if (checkStrValue(bills.getString("payment_dead_line", ""))) {
                int[] date = gregorian_to_jalali(Integer.parseInt(bills.getString("payment_dead_line", "").split("T")[0].split("-")[0]),
                        Integer.parseInt(bills.getString("payment_dead_line", "").split("T")[0].split("-")[1]),
                        Integer.parseInt(bills.getString("payment_dead_line", "").split("T")[0].split("-")[2]));
                deadLineDateTxt.setText(date[0] + "/" + date[1] + "/" + date[2]);

            }

            // The default " " keeps a label visibly blank when a key was never saved.
            ensheabDebtText.setText(bills.getString("total_register_debt", " "));

            masrafiDebtText.setText(bills.getString("total_bill_debt", " "));

            otherDebt.setText(bills.getString("other_account_debt", " "));

            userNameText.setText(bills.getString("customer_name", " "));
            addresText.setText(bills.getString("service_add", " "));
            phaseText.setText(bills.getString("phase", " "));

            amperText.setText(bills.getString("amper", " "));
            powerText.setText(bills.getString("contract_demand", " "));
            bodyNumTex.setText(bills.getString("serial_number", " "));

            // Unlike the other switches, this one has an empty default, so it relies on
            // tariff_type having been saved with bill_identifier. parseInt throws on an empty or
            // non-numeric string.
            switch (Integer.parseInt(bills.getString("tariff_type", ""))) {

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

            // The location and voltage codes map 1, 2 and 3 to fixed labels. A missing key falls
            // back to "0", and any other value leaves the label unchanged.
            switch (Integer.parseInt(bills.getString("location_status", "0"))) {
                case 1:
                    areaText.setText("شهری");
                    break;
                case 2:
                    areaText.setText("روستایی");
                    break;
                case 3:
                    areaText.setText("خارج از محدوده");
                    break;
                default:
                    break;
            }

            switch (Integer.parseInt(bills.getString("voltage_type", "0"))) {
                case 1:
                    voltage_type.setText("اولیه");
                    break;
                case 2:
                    voltage_type.setText("ثانویه");
                    break;
                default:
                    break;
            }

            // The last digit of the tariff code picks the branch type: 30 gives the first label
            // and 31 the second. displayData uses the same rule.
            if (Integer.parseInt(bills.getString("tariff_type", "00")) % 10 == 0) {
                ensheabText.setText("دائم");
            } else {
                ensheabText.setText("آزاد");
            }

            // Restored data counts as received, so Next works without pressing receive again, as
            // long as the same id stays selected.
            rcv = true;

        } else {
            // Applies only when nothing is stored yet and the service is 10. The dialog gets the
            // checkbox, editor and neighbour title so it can set them.
            if( Integer.parseInt(bills.getString("service", "00")) == 10) {
                WaringDialog.BillIdDialog(getActivity(),checkBox,editor,title_isneighbor);
                rcv = false;
            }

        }

        // Spinner entries are "id title" or just "id"; the id is taken from billStrings. Stripping
        // non-digits and formatting as a long drops leading zeros, so "0123" becomes "123". An id
        // needs at least one digit, or Long.parseLong throws.
        billIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // arrayList is non-null here, because the listener only fires once the adapter
                // built from it has been set.
                if (!arrayList.isEmpty()) {
                    billId = billStrings[position];
                    billId = billId.replaceAll("[\\D]", "");
                    DecimalFormat formatter = new DecimalFormat("#############");
                    String billIdFormat = formatter.format(Long.parseLong(billId));
                    billId = billIdFormat;

                    // Choosing an id other than the one whose data is stored clears the labels and
                    // resets rcv, so Next is blocked until receive is pressed again.
                    if (!billId.equals(bills.getString("bill_identifier", ""))) {
                        clearView();
                        rcv = false;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        url = "https://portal.example/adpmobile/api/CustomService/GetSimpleBranchDataView/";

        Token = SecurityHelper.getToken();


        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no bill records exist.
                if (arrayList != null && !arrayList.isEmpty()) {

                    JSONObject postdata = new JSONObject();


                    try {
                        // billId comes from the spinner listener. Reformatting digits-only text
                        // through DecimalFormat leaves it unchanged, for example "123" stays
                        // "123". Long.parseLong throws NumberFormatException on null or empty
                        // input, and that is not caught here.
                        DecimalFormat formatter = new DecimalFormat("#############");
                        String billIdFormat = formatter.format(Long.parseLong(billId));
                        billId = billIdFormat;
                        // The request body carries the digits-only id and the phone number loaded
                        // under "cellphone".
                        postdata.put("BILL_IDENTIFIER", billId.replaceAll("[\\D]", ""));
                        postdata.put("MobileNo", PreferencesHelper.load("cellphone"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String json = postdata.toString();

                    // Reads the token at click time rather than using the Token field set during
                    // view creation.
                    String token = SecurityHelper.getToken();

                    // The call returns at once; the screen only changes when the asynchronous
                    // reply arrives.
                    getBillIdDataFromServer("https://api.example/api/ebills/GetBranchData", token, json);
                }
            }
        });


        // Stores the master flag, works out the requester and address modes for the service, saves
        // them, and opens the next fragment when both status and rcv allow it.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches under an unchecked box store isMaster as false; only a checked box
                // stores true.
                if (rcv) {
                    if (checkBox.isChecked()) {
                        editor.putBoolean("isMaster", true);
                        editor.commit();
                    } else {
                        if (bills.getBoolean("isNeighbor", false)) {
                            editor.putBoolean("isMaster", false);
                            editor.commit();
                        }
                        else{
                            editor.putBoolean("isMaster", false);
                            editor.commit();
                        }

                    }

                    status = true;

                } else {
                    // The toast is shown, but the requester and address values below are still
                    // computed and saved even without data.
                    Toast.makeText(getActivity(), "ابتدا اطلاعات شناسه قبض را دریافت کنید", Toast.LENGTH_LONG).show();
                    status = false;
                }


                // Requester and address modes depend on the selected service and the master/neighbor flags
                String Requester = "I";
                String Address;
                // Read after the commit above, so isMaster reflects the checkbox choice just
                // saved.
                boolean isMaster = bills.getBoolean("isMaster", false);
                boolean isNeighbor = bills.getBoolean("isNeighbor", false);
                // Requester ends up as "0", "I" or "E", and Address as "E" except in the neighbour
                // case of service 10, where it is "I".
                switch (Integer.parseInt(bills.getString("service", "0"))) {

                    // Service 10 is the only one that looks at isNeighbor. For example, isMaster
                    // false and isNeighbor true gives Requester "I" and Address "I".
                    case 10:
                        if (isMaster) {
                            Requester = "0";
                            Address = "E";
                        } else if (isNeighbor) {
                            Requester = "I";
                            Address = "I";
                        } else {
                            Requester = "I";
                            Address = "E";
                        }
                        break;

                    case 11:

                        if (isMaster) {
                            Requester = "0";
                        } else {
                            Requester = "I";
                        }
                        Address = "E";
                        break;

                    // Services 12, 13, 14 and 35 always give "0"/"E", matching the locked checkbox
                    // set for them in onCreateView.
                    case 12:

                        Requester = "0";
                        Address = "E";
                        break;

                    case 13:

                        Requester = "0";
                        Address = "E";
                        break;

                    case 14:

                        Requester = "0";
                        Address = "E";
                        break;

                    case 15:

                        if (isMaster) {
                            Requester = "0";
                        } else {
                            Requester = "I";
                        }
                        Address = "E";
                        break;

                    case 20:

                        if (isMaster) {
                            Requester = "0";
                        } else {
                            Requester = "I";
                        }
                        Address = "E";
                        break;

                    case 21:

                        if (isMaster) {
                            Requester = "0";
                        } else {
                            Requester = "I";
                        }
                        Address = "E";
                        break;


                    case 22:

                        if (isMaster) {
                            Requester = "0";
                        } else {
                            Requester = "I";
                        }
                        Address = "E";
                        break;

                    case 23:

                        if (isMaster) {
                            Requester = "0";
                        } else {
                            Requester = "I";
                        }
                        Address = "E";
                        break;

                    case 24:
                        if (isMaster) {
                            Requester = "0";
                        } else {
                            Requester = "I";
                        }
                        Address = "E";
                        break;

                    case 25:

                        // Service 25 looks for the selected id inside the stored "json" string. On
                        // a match it sets Requester "0", forces status true and shows a toast
                        // naming the id; otherwise Requester is "I".
                        if (billId != null && bills.getString("json", "").contains(billId)) {
                            Requester = "0";
                            status = true;
                            Toast.makeText(getActivity(), "برای این شناسه قبض : "+billId+"درخواست تغییر نام ثبت شده", Toast.LENGTH_LONG).show();
                        } else {
                            Requester = "I";
                        }
                        Address = "E";

                        break;

                    // Service 26 always gives "E"/"E", whatever the flags say.
                    case 26:
                        Requester = "E";
                        Address = "E";
                        break;

                    case 27:

                        if (isMaster) {
                            Requester = "0";
                        } else {
                            Requester = "I";
                        }
                        Address = "E";
                        break;

                    case 35:

                        Requester = "0";
                        Address = "E";
                        break;

                    case 36:

                        if (isMaster) {
                            Requester = "0";
                        } else {
                            Requester = "I";
                        }

                        // Service 36 is only accepted for tariffs 30, 31, 40 and 41 once data is
                        // received. For example, tariff 10 sets status false and shows a toast.
                        // When rcv is false the condition fails and status becomes true, but
                        // navigation below still needs rcv.
                        if (rcv && !(Integer.parseInt(bills.getString("tariff_type", "")) == 30 || Integer.parseInt(bills.getString("tariff_type", "")) == 31
                                || Integer.parseInt(bills.getString("tariff_type", "")) == 40 || Integer.parseInt(bills.getString("tariff_type", "")) == 41)) {
                            status = false;
                            Toast.makeText(getActivity(), "تغییر گزینه فقط برای تعرفه های صنعتی و کشاورزی مقدور میباشد", Toast.LENGTH_LONG).show();

                        } else {
                            status = true;
                        }
                        Address = "E";

                        break;

                    // Service 37 gives "E" when isMaster is set and "0" otherwise.
                    case 37:

                        if (isMaster) {
                            Requester = "E";
                        } else {
                            Requester = "0";
                        }
                        Address = "E";

                        break;

                    // Any other service code gives "0"/"E".
                    default:
                        Requester = "0";
                        Address = "E";

                }

                // Saved before the navigation check, so the next screen can read these modes. Note
                // the stored key is spelled "Adress".
                editor.putString("requester", Requester);
                editor.putString("Adress", Address);
                editor.commit();

                // Both flags are required. status may have been changed by the service 25 or 36
                // cases.
                if (status && rcv) {
                    if (Requester.equals("0") && Address.equals("0")) {
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        Fragment fragment = new FragmentSaleNewBranch();
                        SaleActivityKazemi.showFragment(fragment, manager, true);
                    } else if (Requester.equals("I") || Requester.equals("E")) {
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        Fragment fragment = new FragmentIsPersonalDataKazemi();
                        SaleActivityKazemi.showFragment(fragment, manager, true);
                    } else if (Requester.equals("0") && Address.equals("E")) {

                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        Fragment fragment = new FragmentIsPersonalAddres();
                        SaleActivityKazemi.showFragment(fragment, manager, true);

                    } else if (Requester.equals("E") && Address.equals("E")) {
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        Fragment fragment = new FragmentIsPersonalDataKazemi();
                        SaleActivityKazemi.showFragment(fragment, manager, true);
                    }

                }

            }

        });

        // Delegates to a dialog that receives the editor, so the dialog can act on the stored
        // entries.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WaringDialog.exitDialog(getActivity(),"اطلاعات وارد شده حذف می شود",editor);

            }
        });

        return rootView;

    }

    /**
     * Binds every view field and creates the HTTP client, so it must run before any listener or
     * request uses them.
     */
    private void init(View rootView) {
        // Sets right-to-left layout on the whole activity window, not just this fragment's view.
        getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);


        client = new OkHttpClient();

        title_isneighbor = rootView.findViewById(R.id.isneighbor_title);
        title = rootView.findViewById(R.id.bill_title);
        areaText = rootView.findViewById(R.id.area_get_bill_id);
        userNameText = rootView.findViewById(R.id.user_name_get_bill_id);
        addresText = rootView.findViewById(R.id.addres_get_bill_id);
        branchText = rootView.findViewById(R.id.txt_ramz_get_bill_id);
        bodyNumTex = rootView.findViewById(R.id.txt_fabric_number_get_bill_id);
        phaseText = rootView.findViewById(R.id.phase_get_bill_id);
        amperText = rootView.findViewById(R.id.amper_get_bill_id);
        powerText = rootView.findViewById(R.id.power_get_bill_id);
        tarefeText = rootView.findViewById(R.id.tarefe_get_bill_id);
        ensheabText = rootView.findViewById(R.id.ensheab_get_bill_id);
        ensheabDebtText = rootView.findViewById(R.id.bedehi_ensheab_get_bill_id);
        masrafiDebtText = rootView.findViewById(R.id.bedehi_masraf_get_bill_id);
        otherDebt = rootView.findViewById(R.id.bedehi_orther_get_bill_id);
        voltage_type = rootView.findViewById(R.id.voltage_type);
        layoutBillIdData = rootView.findViewById(R.id.layoutBillIdData);
        receiveBtn = rootView.findViewById(R.id.button_get_bill_id_data);
        billIdSpinner = rootView.findViewById(R.id.spinner_bill_identifier);
        next = rootView.findViewById(R.id.get_bill_id_next);
        back = rootView.findViewById(R.id.get_bill_id_back);
        checkBox = rootView.findViewById(R.id.checkBox4);
        deadLineDateTxt = rootView.findViewById(R.id.textView22);
    }

    /**
     * Blanks the labels that hold per-bill values. It is called when the spinner moves to an id
     * that differs from the stored one.
     */
    public void clearView(){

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

    }

    /**
     * Posts the JSON body with a bearer token and handles the reply on OkHttp's background thread.
     * UI changes and the preference writes are posted to the activity's UI thread.
     */
    public void getBillIdDataFromServer(final String url, final String token, String Json) {
        MediaType JSON
                = MediaType.parse("application/json");

        // The media type is given both in the body and again in an explicit Content-Type header.
        RequestBody body = RequestBody.create(JSON, Json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "bearer " + token)
                .build();
        // enqueue runs the call asynchronously, so the callbacks may arrive after the user has
        // changed the selection or left the screen.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string before parsing.
                String mMessage = response.body().string();
                try {
                    final JSONObject json = new JSONObject(mMessage);
                    // The success test reads a "status" field inside the JSON body, not the HTTP
                    // code. optInt returns 0 when the field is missing, which sends the reply to
                    // the error branch.
                    if (json.optInt("status") == 200 && json.get("data").toString() != null) {
                        String data = json.get("data").toString();
                        final GetSimpleBranchDataViewModel simpleBranchDataViewModel = new Gson().
                                fromJson(data, GetSimpleBranchDataViewModel.class);

                        // A BillRecord is added and made current only if the reply has a
                        // bill_identifier and no record with this billId exists yet, so repeated
                        // fetches do not create duplicates.
                        if (data != null && simpleBranchDataViewModel.bill_identifier != null && BillRecord.find(BillRecord.class, "M_BILL_ID =?",
                                billId).isEmpty()) {
                            BillRecord mBill = new BillRecord(billId);
                            BillCollection.get(getActivity()).add(mBill);
                            BillCollection.get(getActivity()).setCurrentBill(mBill);
                        }

                        // The getActivity() check skips the UI update if the fragment is no longer
                        // attached when the reply arrives.
                        if (getActivity() != null && data != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs before rcv is set and before saving. An exception in
                                    // displayData, such as a non-numeric code, stops both.
                                    displayData(simpleBranchDataViewModel);
                                    rcv = true;

                                    // Inside this block, billId names the preferences object and
                                    // hides the String field of the same name.
                                    SharedPreferences billId = getActivity().getSharedPreferences("bill_id", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = billId.edit();
                                    // These keys are the ones onCreateView reads back to restore
                                    // the screen, so renaming one here needs the same change
                                    // there.
                                    editor.putString("bill_identifier", simpleBranchDataViewModel.bill_identifier);
                                    editor.putString("payment_identifier", simpleBranchDataViewModel.payment_identifier);
                                    editor.putString("company_code", simpleBranchDataViewModel.company_code);
                                    editor.putString("phase", simpleBranchDataViewModel.phase);
                                    editor.putString("voltage_type", simpleBranchDataViewModel.voltage_type);
                                    editor.putString("amper", simpleBranchDataViewModel.amper);
                                    editor.putString("contract_demand", simpleBranchDataViewModel.contract_demand);
                                    editor.putString("tariff_type", simpleBranchDataViewModel.tariff_type);
                                    editor.putString("customer_type", simpleBranchDataViewModel.customer_type);
                                    editor.putString("national_code", simpleBranchDataViewModel.national_code);
                                    editor.putString("customer_name", simpleBranchDataViewModel.customer_name);
                                    editor.putString("tel_number", simpleBranchDataViewModel.tel_number);
                                    editor.putString("mobile_number", simpleBranchDataViewModel.mobile_number);
                                    editor.putString("service_add", simpleBranchDataViewModel.service_add);
                                    editor.putString("service_post_code", simpleBranchDataViewModel.service_post_code);
                                    editor.putString("total_bill_debt", simpleBranchDataViewModel.total_bill_debt);
                                    editor.putString("other_account_debt", simpleBranchDataViewModel.other_account_debt);
                                    editor.putString("total_register_debt", simpleBranchDataViewModel.total_register_debt);
                                    editor.putString("location_status", simpleBranchDataViewModel.location_status);
                                    editor.putString("serial_number", simpleBranchDataViewModel.serial_number);
                                    editor.putString("payment_dead_line", simpleBranchDataViewModel.payment_dead_line);
                                    editor.putString("last_read_date", simpleBranchDataViewModel.last_read_date);
                                    editor.putString("license_expire_date", simpleBranchDataViewModel.license_expire_date);
                                    editor.putString("subscription_id", simpleBranchDataViewModel.subscription_id);
                                    editor.putString("file_serial_number", simpleBranchDataViewModel.file_serial_number);

                                    // commit writes synchronously and runs on the UI thread here.
                                    editor.commit();
                                }
                            });

                        }

                    } else if (getActivity() != null) {
                        // Error replies are expected to carry an "error" array whose first element
                        // has an ErrorMsg. A different shape raises a JSONException, which is only
                        // printed.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    rcv = false;
                                    JSONArray jsonArray = json.getJSONArray("error");
                                    JSONObject jsonError = new JSONObject(String.valueOf(jsonArray.get(0)));
                                    Toast.makeText(getActivity(), jsonError.optString("ErrorMsg"), Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            // A network failure is only logged. rcv, the labels and the preferences are left as
            // they were, and the user sees nothing.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GettBillData", e.toString());

            }


        });

    }


    /**
     * Turns the raw reply into label text. The tariff, location and voltage codes go through
     * parseInt without a null check, so they must be numeric strings. Other fields are set only
     * when checkStrValue passes.
     */
    public void displayData(GetSimpleBranchDataViewModel simpleBranchDataViewModel) {

        // The same rule as the restore path: a code ending in 0 gets the first label. For example,
        // 40 gives the first label and 41 the second.
        if (Integer.parseInt(simpleBranchDataViewModel.tariff_type) % 10 == 0) {
            ensheabText.setText("دائم");
        } else {
            ensheabText.setText("آزاد");
        }

        switch (Integer.parseInt(simpleBranchDataViewModel.location_status)) {
            case 1:
                areaText.setText("شهری");
                break;
            case 2:
                areaText.setText("روستایی");
                break;
            case 3:
                areaText.setText("خارج از محدوده");
                break;
            default:
                break;
        }

        switch (Integer.parseInt(simpleBranchDataViewModel.voltage_type)) {
            case 1:
                voltage_type.setText("اولیه");
                break;
            case 2:
                voltage_type.setText("ثانویه");
                break;
            default:
                break;
        }

        // The date is converted to the Jalali calendar before display; see gregorian_to_jalali.
        if (checkStrValue(simpleBranchDataViewModel.payment_dead_line)) {
            int[] date = gregorian_to_jalali(Integer.parseInt(simpleBranchDataViewModel.payment_dead_line.split("T")[0].split("-")[0]),
                    Integer.parseInt(simpleBranchDataViewModel.payment_dead_line.split("T")[0].split("-")[1]),
                    Integer.parseInt(simpleBranchDataViewModel.payment_dead_line.split("T")[0].split("-")[2]));
            deadLineDateTxt.setText(date[0] + "/" + date[1] + "/" + date[2]);

        }

        // Empty or null fields leave the previous label text in place rather than blanking it.
        if (checkStrValue(simpleBranchDataViewModel.customer_name)) {
            userNameText.setText(simpleBranchDataViewModel.customer_name);
        }

        if (checkStrValue(simpleBranchDataViewModel.service_add)) {
            addresText.setText(simpleBranchDataViewModel.service_add);
        }

        if (checkStrValue(simpleBranchDataViewModel.serial_number)) {
            bodyNumTex.setText(simpleBranchDataViewModel.serial_number + "");
        }

        if (checkStrValue(simpleBranchDataViewModel.phase)) {
            phaseText.setText(simpleBranchDataViewModel.phase + "");
        }

        if (checkStrValue(simpleBranchDataViewModel.contract_demand)) {
            powerText.setText(String.valueOf(simpleBranchDataViewModel.contract_demand));
        }

        // Codes outside the ten listed values leave the tariff label unchanged.
        if (checkStrValue(simpleBranchDataViewModel.tariff_type)) {
            switch (Integer.parseInt(simpleBranchDataViewModel.tariff_type)) {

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

        // Debts must fit in an int for parseInt. A negative amount loses its sign and non-digits
        // and gets a trailing " -", so "-1500" is shown as "1500 -".
        if (checkStrValue(simpleBranchDataViewModel.total_bill_debt)) {
            if (Integer.parseInt(simpleBranchDataViewModel.total_bill_debt) < 0) {
                masrafiDebtText.setText(simpleBranchDataViewModel.total_bill_debt.replaceAll("[\\D]", "") + " -");
            } else {
                masrafiDebtText.setText(simpleBranchDataViewModel.total_bill_debt + "");
            }
        }

        if (checkStrValue(simpleBranchDataViewModel.total_register_debt)) {
            if (Integer.parseInt(simpleBranchDataViewModel.total_register_debt) < 0) {
                ensheabDebtText.setText(simpleBranchDataViewModel.total_register_debt.replaceAll("[\\D]", "") + " -");
            } else {
                ensheabDebtText.setText(simpleBranchDataViewModel.total_register_debt + "");
            }
        }

        if (checkStrValue(simpleBranchDataViewModel.other_account_debt)) {
            if (Integer.parseInt(simpleBranchDataViewModel.other_account_debt) < 0) {
                otherDebt.setText(simpleBranchDataViewModel.other_account_debt.replaceAll("[\\D]", "") + " -");
            } else {
                otherDebt.setText(simpleBranchDataViewModel.other_account_debt);
            }
        }

        if (checkStrValue(simpleBranchDataViewModel.amper)) {
            amperText.setText(simpleBranchDataViewModel.amper + "");
        }

    }

    /**
     * True for any non-null, non-empty string, including whitespace such as " ".
     */
    public boolean checkStrValue(String value) {

        if (value != null && !value.equals("")) {
            return true;
        } else
            return false;

    }


    // Converts a Gregorian date to the Jalali (Persian) calendar as {year, month, day}
    public static int[] gregorian_to_jalali(int gy, int gm, int gd) {
        // Cumulative day counts before each Gregorian month in a non-leap year, for example 59
        // before March (31 + 28).
        int g_d_m[] = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int jy, gy2, days;
        // Moves the year to one of two reference points, so the day count below stays small.
        if (gy > 1600) {
            jy = 979;
            gy = gy - 1600;
        } else {
            jy = 0;
            gy = gy - 621;
        }
        // For March onward, gy2 counts the current year in the leap-day terms, because its
        // February has already passed.
        if (gm > 2) {
            gy2 = gy + 1;
        } else {
            gy2 = gy;
        }
        // Days in the elapsed years plus Gregorian leap days (every 4th year, minus centuries,
        // plus every 400th).
        days = (365 * gy) + ((gy2 + 3) / 4) - ((gy2 + 99) / 100) + ((gy2 + 399) / 400);
        // Adds the day of the year and shifts the start to the Jalali new year. Example for
        // 2020-03-20: gy becomes 420 and gy2 421, so days = 153300 + 106 - 5 + 2 = 153403, then
        // 153403 - 80 + 20 + 59 = 153402.
        days = days - 80 + gd + g_d_m[gm - 1];
        // 12053 = 33·365 + 8 days in a 33-year cycle. In the example, 153402 / 12053 = 12 cycles,
        // so jy = 979 + 396 = 1375, with 8766 days left.
        jy = jy + (33 * (days / 12053));
        days %= 12053;
        // 1461 = 4·365 + 1 days in a 4-year group. In the example, 8766 / 1461 = 6, so jy = 1399,
        // with 0 days left.
        jy = jy + (4 * (days / 1461));
        days %= 1461;
        // The first year of each 4-year group has 366 days (offsets 0–365), so later years are
        // counted from offset 1 in 365-day steps.
        if (days > 365) {
            jy = jy + ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        // The first six months have 31 days (6·31 = 186) and the rest have 30. In the example,
        // days = 0 gives month 1, day 1, so the result is {1399, 1, 1}.
        int jm = (days < 186) ? 1 + (days / 31) : 7 + ((days - 186) / 30);
        int jd = 1 + ((days < 186) ? (days % 31) : ((days - 186) % 30));
        int date[] = {jy, jm, jd};
        return date;
    }

    /**
     * Returns the constant 2 on every call, whatever the fragment's state.
     */
    public static int getPosition() {
        return 2;
    }


}
