/*
 * Collects a customer's branch address, postal code, phone, mobile and email for a sale request.
 * It pre-fills the fields from the "bill_id" SharedPreferences store, which other screens also
 * use. On Next it validates the fields, saves them back to that store, queues a JSON request
 * record under the "json" key and moves on to FragmentSaleNewBranch. onCreateView binds the views
 * through init, chooses which stored keys to show and wires both buttons, with checkEdt and
 * getEdtText giving the emptiness test and the saved text. The stored "service" value decides
 * which request model is built and whether its record is appended to the stored JSON or replaces
 * it.
 */
package com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belritro.mobilebargh.Activities.SaleActivityKazemi;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Models.ChangeDataModel;
import com.belritro.mobilebargh.Models.ChangeNameModel;
import com.belritro.mobilebargh.Models.ChangeServiceModel;
import com.belritro.mobilebargh.R;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public class FragmentIsPersonalAddres extends Fragment {
    View rootView;
    /**
     * Only mobile gets a format check; emailEdt is checked only when it is not empty.
     */
    EditText branchAddresEdt, zipCodeEdt, branchAddresTextEdt, zipCodeTextEdt, pishPhonEdt, phoneEdt, emailEdt, mobile;
    /**
     * Copied from the stored "isMaster" flag once the fields are filled; false until onCreateView
     * runs.
     */
    boolean isMaster = false;

    OkHttpClient client;
    /**
     * Result of the email check for the current Next press; the request JSON and navigation run
     * only when it is true.
     */
    private boolean status;
    Button next, back;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_is_personal_addres, null);
        // init has to come first, because every field used below is null until it runs.
        init(rootView);


        // The form's own keys and the keys written by earlier screens share this one "bill_id"
        // file. The editor is final so the click listener can write through it.
        final SharedPreferences save = getActivity().getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = save.edit();

        // The form's own saved values are restored when the stored bill identifier is empty or an
        // earlier Next press saved "Mobile". A missing bill_identifier defaults to "1", so only an
        // identifier stored as empty counts. Absent keys show here as a single space.
        if (save.getString("bill_identifier", "1").equals("") || !save.getString("Mobile", "").equals("")) {

            mobile.setText(save.getString("Mobile", " "));
            branchAddresEdt.setText(save.getString("BranchAdress", " "));
            zipCodeEdt.setText(save.getString("BranchZipCode", " "));
            branchAddresTextEdt.setText(save.getString("BranchTextAdress", " "));
            zipCodeTextEdt.setText(save.getString("BranchTextZipCode", " "));
            pishPhonEdt.setText(save.getString("PishTelephon", " "));
            phoneEdt.setText(save.getString("TelephonNumber", " "));

        } else {

            // Otherwise the role flags choose the source: isMaster wins over isNeighbor, the
            // neighbor case reuses the form's own keys, and the last case reads service_add,
            // service_post_code, tel_number and mobile_number.
            if (save.getBoolean("isMaster", false)) {
                branchAddresEdt.setText(save.getString("service_add", ""));
                zipCodeEdt.setText(save.getString("service_post_code", ""));
                // a stored mobile number is not shown as the landline number
                if (!save.getString("tel_number", "").matches("(\\+98|0)?9\\d{9}")) {

                    phoneEdt.setText(save.getString("tel_number", ""));
                }
                mobile.setText(save.getString("mobile_number", ""));
                zipCodeTextEdt.setText(save.getString("BranchTextZipCode", ""));
                branchAddresTextEdt.setText(save.getString("BranchTextAdress", ""));
                pishPhonEdt.setText(save.getString("PishTelephon", ""));
                emailEdt.setText(save.getString("Email", ""));
            } else if (save.getBoolean("isNeighbor", false)) {

                branchAddresEdt.setText(save.getString("BranchAdress", ""));
                zipCodeEdt.setText(save.getString("BranchZipCode", ""));
                zipCodeTextEdt.setText(save.getString("BranchTextZipCode", ""));
                branchAddresTextEdt.setText(save.getString("BranchTextAdress", ""));
                pishPhonEdt.setText(save.getString("PishTelephon", ""));
                phoneEdt.setText(save.getString("TelephonNumber", ""));
                emailEdt.setText(save.getString("Email", ""));
                mobile.setText(save.getString("Mobile", ""));


            } else {

                branchAddresEdt.setText(save.getString("service_add", ""));
                zipCodeEdt.setText(save.getString("service_post_code", ""));
                phoneEdt.setText(save.getString("tel_number", ""));
                mobile.setText(save.getString("mobile_number", ""));

                zipCodeTextEdt.setText(save.getString("BranchTextZipCode", ""));
                branchAddresTextEdt.setText(save.getString("BranchTextAdress", ""));
                pishPhonEdt.setText(save.getString("PishTelephon", ""));
                emailEdt.setText(save.getString("Email", ""));
            }

        }


        isMaster = save.getBoolean("isMaster", false);

        // The mobile set above is always replaced here: a saved "Mobile" comes first, else the
        // value PreferencesHelper holds under "cellphone", so mobile_number never stays in the
        // field.
        if (!save.getString("Mobile", "").equals(""))
            mobile.setText(save.getString("Mobile", ""));

        else
            mobile.setText(PreferencesHelper.load("cellphone"));


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Address and postal code must be non-empty, then mobile must match the pattern:
                // "09121234567", "+989121234567" and "9121234567" pass, while "0912123456", one
                // digit short, fails.
                if (checkEdt(branchAddresEdt) && checkEdt(zipCodeEdt)) {
                    if (checkEdt(mobile) && mobile.getText().toString().matches("(\\+98|0)?9\\d{9}")) {
                        // Empty optional fields are saved as a single space by getEdtText, so
                        // these keys read back as non-empty.
                        editor.putString("Mobile", getEdtText(mobile));
                        editor.putString("BranchAdress", getEdtText(branchAddresEdt));
                        editor.putString("BranchZipCode", getEdtText(zipCodeEdt));
                        editor.putString("BranchTextAdress", getEdtText(branchAddresTextEdt));
                        editor.putString("BranchTextZipCode", getEdtText(zipCodeTextEdt));
                        editor.putString("PishTelephon", getEdtText(pishPhonEdt));
                        editor.putString("TelephonNumber", getEdtText(phoneEdt));


                        // An empty email keeps status true and leaves the stored Email as it was.
                        // A non-empty one that fails the pattern sets status false, so nothing
                        // after the commit runs.
                        status = true;
                        if (getEdtText(emailEdt).matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$")) {

                            editor.putString("Email", getEdtText(emailEdt));
                            status = true;
                        } else {

                            if (checkEdt(emailEdt)) {
                                status = false;
                                Toast.makeText(getActivity(), "آدرس ایمیل اشتباه است", Toast.LENGTH_LONG).show();
                            }
                        }
                        // The commit runs whatever status is, so the address fields are saved even
                        // when the email is rejected and the screen stays open.
                        editor.commit();
                        if (status) {

                            // The request type is the "service" string from an earlier screen and
                            // must parse as a decimal integer; the default "0" matches no case, so
                            // only navigation follows.
                            switch (Integer.parseInt(save.getString("service", "0"))) {

                                case 25: {

                                    // RadioButton "1" fills first and last name from the
                                    // real-person keys, while "2" fills only newName from
                                    // LegalCompanyName. Any other value leaves both names unset.
                                    ChangeNameModel cnm = new ChangeNameModel();

                                    cnm.currentName = save.getString("customer_name", "");
                                    if (save.getString("RadioButton", "").equals("1")) {

                                        cnm.newName = save.getString("RealName", "");
                                        cnm.newLastName = save.getString("RealFamily", "");

                                    } else if (save.getString("RadioButton", "").equals("2"))
                                        cnm.newName = save.getString("LegalCompanyName", "");

                                    cnm.bill_id = save.getString("bill_identifier", "");


                                    String json25 = new Gson().toJson(cnm);

                                    // "json" holds records joined by commas: the first is stored
                                    // alone and later ones are appended after a comma. A record is
                                    // dropped with a toast when the stored text already contains
                                    // the bill identifier anywhere as a substring.
                                    if (save.getString("json", "").equals("")) {
                                        editor.putString("json", json25);
                                        editor.commit();
                                    } else {

                                        if (!save.getString("json", "").contains(save.getString("bill_identifier", ""))) {

                                            String json = save.getString("json", "");
                                            String newData = json + "," + json25;
                                            editor.putString("json", newData);
                                            editor.commit();


                                        } else
                                            Toast.makeText(getActivity(), "برای این شناسه قبض : " + save.getString("bill_identifier", "") + "درخواست تغییر نام ثبت شده", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                }

                                // Same steps as case 25 with a different toast text; the record
                                // has the same shape.
                                case 26: {

                                    ChangeNameModel cnm = new ChangeNameModel();

                                    cnm.currentName = save.getString("customer_name", "");
                                    if (save.getString("RadioButton", "").equals("1")) {

                                        cnm.newName = save.getString("RealName", "");
                                        cnm.newLastName = save.getString("RealFamily", "");

                                    } else if (save.getString("RadioButton", "").equals("2"))
                                        cnm.newName = save.getString("LegalCompanyName", "");

                                    cnm.bill_id = save.getString("bill_identifier", "");


                                    String json26 = new Gson().toJson(cnm);

                                    if (save.getString("json", "").equals("")) {
                                        editor.putString("json", json26);
                                        editor.commit();
                                    } else {

                                        if (!save.getString("json", "").contains(save.getString("bill_identifier", ""))) {

                                            String json = save.getString("json", "");
                                            String newData = json + "," + json26;
                                            editor.putString("json", newData);
                                            editor.commit();

                                        } else
                                            Toast.makeText(getActivity(), "برای این شناسه قبض : " + save.getString("bill_identifier", "") + "درخواست اصلاح نام ثبت شده", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                }

                                // The service-change cases differ only in the fixed NewService
                                // text and order_detail_type (16 here, then 11, 12 and 6 below).
                                // Their new record replaces the whole "json" value instead of
                                // being appended, yet the same substring check can still block it.
                                case 27: {

                                    ChangeServiceModel csm = new ChangeServiceModel();

                                    csm.BillId = save.getString("bill_identifier", "");
                                    csm.NewService = "انصراف از تامین برق";
                                    csm.order_detail_type = 16;

                                    String json27 = new Gson().toJson(csm);


                                    if (!save.getString("json", "").contains(save.getString("bill_identifier", ""))) {

                                        editor.putString("json", json27);
                                        editor.commit();
                                    } else
                                        Toast.makeText(getActivity(), "برای این شناسه قبض : " + save.getString("bill_identifier", "") + "درخواست انصراف از تامین برق ثبت شده", Toast.LENGTH_LONG).show();

                                    break;
                                }
                                case 22: {


                                    ChangeServiceModel csm = new ChangeServiceModel();

                                    csm.BillId = save.getString("bill_identifier", "");
                                    csm.NewService = "تغییر مکان داخلی";
                                    csm.order_detail_type = 11;

                                    String json22 = new Gson().toJson(csm);

                                    if (!save.getString("json", "").contains(save.getString("bill_identifier", ""))) {
                                        editor.putString("json", json22);
                                        editor.commit();

                                    } else
                                        Toast.makeText(getActivity(), "برای این شناسه قبض : " + save.getString("bill_identifier", "") + "درخواست تغییر مکان ثبت شده", Toast.LENGTH_LONG).show();
                                    break;
                                }
                                case 23: {

                                    ChangeServiceModel csm = new ChangeServiceModel();

                                    csm.BillId = save.getString("bill_identifier", "");
                                    csm.NewService = "تست انشعاب";
                                    csm.order_detail_type = 12;
                                    String json23 = new Gson().toJson(csm);

                                    if (!save.getString("json", "").contains(save.getString("bill_identifier", ""))) {
                                        editor.putString("json", json23);
                                        editor.commit();
                                    } else
                                        Toast.makeText(getActivity(), "برای این شناسه قبض : " + save.getString("bill_identifier", "") + "درخواست تست انشعاب ثبت شده", Toast.LENGTH_LONG).show();
                                    break;
                                }

                                case 15: {

                                    ChangeServiceModel csm = new ChangeServiceModel();

                                    csm.BillId = save.getString("bill_identifier", "");
                                    csm.NewService = "جمع آوری دائم انشعاب";
                                    csm.order_detail_type = 6;

                                    String json15 = new Gson().toJson(csm);


                                    if (!save.getString("json", "").contains(save.getString("bill_identifier", ""))) {

                                        editor.putString("json", json15);
                                        editor.commit();

                                    } else
                                        Toast.makeText(getActivity(), "برای این شناسه قبض : " + save.getString("bill_identifier", "") + "درخواست جمع آوری دائم انشعاب ثبت شده", Toast.LENGTH_LONG).show();
                                    break;

                                }
                                case 37: {


                                    // Built from the form itself, so empty fields arrive as a
                                    // single space. phone joins prefix and number: "021" and
                                    // "12345678" give "02112345678", while an empty prefix gives "
                                    // 12345678".
                                    ChangeDataModel cdm = new ChangeDataModel();
                                    cdm.billId = save.getString("bill_identifier", "");
                                    cdm.mobile = getEdtText(mobile);
                                    cdm.email = getEdtText(emailEdt);

                                    cdm.addres = getEdtText(branchAddresEdt);

                                    cdm.addresText = getEdtText(branchAddresTextEdt);
                                    cdm.zipCode = getEdtText(zipCodeEdt);
                                    cdm.zipCodeText = getEdtText(zipCodeTextEdt);
                                    cdm.phone = getEdtText(pishPhonEdt) + getEdtText(phoneEdt);

                                    // A non-empty CodeMelli takes priority; national_code is used
                                    // when CodeMelli is empty or absent.
                                    if (save.getString("CodeMelli", "").equals(""))
                                        cdm.nationalCode = save.getString("national_code", "");

                                    else
                                        cdm.nationalCode = save.getString("CodeMelli", "");

                                    String json37 = new Gson().toJson(cdm);
                                    // Both branches leave json37 alone in "json", dropping any
                                    // earlier queued record without a duplicate check.
                                    if (save.getString("json", "").equals("")) {

                                        editor.putString("json", json37);
                                        editor.commit();
                                    } else {
                                        editor.putString("json", "");
                                        editor.commit();
                                        editor.putString("json", json37);
                                        editor.commit();
                                    }

                                    break;
                                }


                            }

                            // The third argument to showFragment is false only when service equals
                            // "10".
                            boolean f = !save.getString("service", "0").equals("10");
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            SaleActivityKazemi.showFragment(new FragmentSaleNewBranch(), fragmentManager, f);
                        }
                    } else {
                        if (mobile.getText().toString().matches("(\\+98|0)?9\\d{9}"))
                            Toast.makeText(getActivity(), "اطلاعات ستاره دار را پر کنید.", Toast.LENGTH_LONG).show();
                        else {
                            Toast.makeText(getActivity(), "شماره موبایل اشتباه است", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Address or postal code is missing, but the toast still depends on the
                    // mobile: a valid one gets the required-fields message, an empty or invalid
                    // one the mobile message.
                    if (mobile.getText().toString().matches("(\\+98|0)?9\\d{9}"))
                        Toast.makeText(getActivity(), "اطلاعات ستاره دار را پر کنید.", Toast.LENGTH_LONG).show();
                    else {
                        Toast.makeText(getActivity(), "شماره موبایل اشتباه است", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defers to the host activity's back handling; nothing is written to the store.
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

    /**
     * Turns off input on all eight form fields at once.
     */
    private void disableEditText() {

        branchAddresEdt.setEnabled(false);
        zipCodeEdt.setEnabled(false);
        zipCodeTextEdt.setEnabled(false);
        branchAddresTextEdt.setEnabled(false);
        pishPhonEdt.setEnabled(false);
        phoneEdt.setEnabled(false);
        mobile.setEnabled(false);
        emailEdt.setEnabled(false);

    }

    /**
     * Binds the eight edit fields and two buttons from the inflated layout and creates the HTTP
     * client.
     */
    private void init(View rootView) {
        client = new OkHttpClient();


        branchAddresEdt = (EditText) rootView.findViewById(R.id.kazemi_branching_address_real);
        zipCodeEdt = (EditText) rootView.findViewById(R.id.kazemi_post_code_real);
        zipCodeTextEdt = (EditText) rootView.findViewById(R.id.kazemi_writter_post_real);
        branchAddresTextEdt = (EditText) rootView.findViewById(R.id.kazemi_writter_address_real);
        pishPhonEdt = (EditText) rootView.findViewById(R.id.kazemi_phone_real_p);
        phoneEdt = (EditText) rootView.findViewById(R.id.kazemi_phone_real);
        mobile = (EditText) rootView.findViewById(R.id.kazemi_mobile_real);
        emailEdt = (EditText) rootView.findViewById(R.id.kazemi_mail_real);
        next = (Button) rootView.findViewById(R.id.adress_next);
        back = (Button) rootView.findViewById(R.id.adress_back);
    }

    /**
     * True for any non-empty text, so a lone space counts as filled.
     */
    public boolean checkEdt(EditText edittext) {
        if (edittext.getText().toString().isEmpty()) {
            return false;
        } else
            return true;
    }

    /**
     * A single space instead of an empty string means values saved empty and shown again later
     * still pass the required-field checks.
     */
    public String getEdtText(EditText edittext) {
        if (checkEdt(edittext)) {
            return edittext.getText().toString();
        }
        return " ";

    }
}
