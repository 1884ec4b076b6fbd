/*
 * Collects and checks the personal details of a sale requester, either a real person or a legal
 * entity, and saves them in the "bill_id" shared preferences before moving on to an address
 * screen. onCreateView binds the views through init and fills fields from keys saved earlier.
 * Which keys it reads depends on the service (25), on whether a bill identifier exists, and on the
 * requester and master flags. It also wires the date pickers and radio groups. The status field,
 * set by the type listener from setLegalRealView, picks which check the Next button runs, and
 * gender follows the sex group. A successful Next commits the values and opens one of two
 * fragments chosen by the stored "Adress" key.
 */
package com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi;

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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Activities.SaleActivityKazemi;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.Listeners.DatePicker;
import com.belritro.mobilebargh.Utility.Util.CheckNationalCode;
import com.belritro.mobilebargh.Utility.Util.DateDifferentExample;

import ir.garlavia.persindatepicker.util.PersianCalendar;
import ir.garlavia.persindatepicker.util.PersianDateParser;

import java.util.Date;

/**
 * The listeners created in onCreateView share state through these fields. The preferences editor
 * is a local there, captured by the Next listener, so a new editor is made each time the view is
 * created.
 */
public class FragmentIsPersonalDataKazemi extends Fragment {

    EditText companyNameEdt, companyNumber, companyNPnumber, companyNPDate, companyAgentCodeMeli, companyMailDate, companyMailNumber, companyAgentName, companyMelliCode,
            nameEdt, familyEdt, melliCodeEdt, fatherNameEdt, shenasnameEdt, sodorEdt, birthDayEdt;
    RadioGroup rgOrginal, rgSex;
    Button next, back;
    RelativeLayout real, legal;
    /**
     * 0 until onCreateView sets it to 1. After that the type radio listener sets it to 1 for the
     * real choice and 2 for the legal choice, and Next switches on it.
     */
    int status = 0;
    /**
     * Set by each Next click's checks and read at its end to decide on navigation. Nothing resets
     * it at the start of a click, so a branch that leaves it untouched keeps the previous click's
     * result.
     */
    boolean nextStatus = false;
    TextView title;
    View rootView;
    /**
     * Holds "1" or "2" to mirror the sex radio group and is saved under the "sex" key. It stays
     * "1" until a saved value or a radio change sets it.
     */
    String gender = "1";


    /**
     * The order of steps matters here. init must run before any field is touched. status is set
     * and the type listener registered before the prefill blocks run, so their later check calls
     * update status and the layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null root means layout params on the XML root element are not applied,
        // and the view is not attached here; the framework attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_sale_personal_info, null);
        init(rootView);
        // Mode 0 is Context.MODE_PRIVATE. Every read and write in this fragment goes through this
        // one preferences file.
        final SharedPreferences load = getActivity().getSharedPreferences("bill_id", 0);
        // The editor collects puts until commit. Values put during a Next click whose
        // national-code check fails stay pending in this same editor and are written by the next
        // successful commit.
        final SharedPreferences.Editor savee = load.edit();


        // parseInt throws NumberFormatException if a non-numeric service value is stored. The
        // missing-key default "0" avoids that when nothing is saved. For service 37 these three
        // fields are locked, and the Next checks for 37 don't require company name or family name.
        if (Integer.parseInt(load.getString("service", "0")) == 37){
            companyNameEdt.setEnabled(false);
            nameEdt.setEnabled(false);
            familyEdt.setEnabled(false);
        }



        // No type listener exists yet, so this check fires nothing. That is why status is set to 1
        // by hand on the next line.
        rgOrginal.check(R.id.kazemi_radio_real);
        status = 1;
        // Registered after the initial check, so from now on each check call that changes the
        // selection runs the listener.
        setLegalRealView();
        // Compared as a string with an empty default, unlike the parseInt test above, so a missing
        // key simply skips this block.
        if (load.getString("service","").equals("25")) {

            title.setText("اطلاعات مشترک جدید");

            // "1" marks a saved real person and "2" a saved legal entity, as written by Next. Any
            // other value leaves the fields empty.
            if (load.getString("RadioButton", "").equals("1")) {

                //real
                real.setVisibility(View.GONE);
                legal.setVisibility(View.VISIBLE);

                rgOrginal.check(R.id.kazemi_radio_real);

                nameEdt.setText(load.getString("RealName", ""));
                familyEdt.setText(load.getString("RealFamily", ""));
                birthDayEdt.setText(load.getString("RealBirthDay", ""));
                fatherNameEdt.setText(load.getString("RealFatherName", ""));
                melliCodeEdt.setText(load.getString("CodeMelli", ""));
                shenasnameEdt.setText(load.getString("ShenasnameNumber", ""));
                sodorEdt.setText(load.getString("Sodor", ""));

                // A stored sex other than "1" or "2" leaves gender at its current value and the
                // sex group unchanged.
                if (load.getString("sex","").equals("1")) {
                    gender = "1";
                    rgSex.check(R.id.kazemi_rdb_men_real);
                }else if (load.getString("sex","").equals("2")) {
                    rgSex.check(R.id.kazemi_rdb_women_real);

                    gender = "2";

                }


            } else if (load.getString("RadioButton", "").equals("2")) {

                //legal
                real.setVisibility(View.GONE);
                legal.setVisibility(View.VISIBLE);

                // The selection changes from real to legal here, so the type listener runs. It
                // sets status to 2 and reverses the two visibility calls just above, and the
                // listener's result is what remains.
                rgOrginal.check(R.id.kazemi_radio_legal);
                companyNameEdt.setText(load.getString("LegalCompanyName", ""));
                companyNumber.setText(load.getString("LegalCompanyCode", ""));
                companyMelliCode.setText(load.getString("LegalCompanyMeli", ""));
                companyNPDate.setText(load.getString("NewsPaperDate", ""));
                companyNPnumber.setText(load.getString("NewsPaperNumber", ""));
                companyAgentName.setText(load.getString("CompanyAgentName", ""));
                companyAgentCodeMeli.setText(load.getString("AgentCodeMelli", ""));
                companyMailNumber.setText(load.getString("MailNumber", ""));
                companyMailDate.setText(load.getString("MailDate", ""));

            }

        }




        // The missing-key default "1" counts an absent bill identifier as an old bill. Only an
        // explicitly stored empty string skips this whole block.
        if (!load.getString("bill_identifier", "1").equals("")) {
            //old bill
            if (load.getString("requester", "").equals("E")) {

                // For a master requester, the type and identity come from the bill's
                // customer_type, customer_name and national_code keys rather than from values
                // saved by this screen.
                if (load.getBoolean("isMaster", false)) {//master


                    //read only
                    if (load.getString("requester", "").equals("0")) {
                        disableEditTexts();
                    }


                    // Only "1" is read as a real customer. Any other value, including a missing
                    // key, takes the legal branch.
                    if (load.getString("customer_type", "").equals("1")) {
                        //real
                        real.setVisibility(View.GONE);
                        legal.setVisibility(View.VISIBLE);

                        rgOrginal.check(R.id.kazemi_radio_real);
                        // Disabling a RadioGroup does not disable its child buttons. Here the
                        // group is hidden on the following lines anyway.
                        rgOrginal.setEnabled(false);

                        nameEdt.setText(load.getString("customer_name", ""));
                        melliCodeEdt.setText(load.getString("national_code", ""));
                        // Hiding the group leaves the real selection and status 1 fixed for this
                        // bill.
                        rgOrginal.setVisibility(View.GONE);

                    } else {
                        //legal
                        real.setVisibility(View.VISIBLE);
                        // The check below also runs the type listener, which applies the same
                        // visibility and sets status to 2, unless legal was already selected by
                        // the service 25 prefill.
                        legal.setVisibility(View.GONE);

                        rgOrginal.check(R.id.kazemi_radio_legal);
                        rgOrginal.setEnabled(false);
                        // setEnabled on the group alone leaves its radio buttons clickable, so
                        // each child is disabled one by one.
                        for (int i = 0; i < rgOrginal.getChildCount(); i++) {
                            rgOrginal.getChildAt(i).setEnabled(false);
                        }

                        companyNameEdt.setText(load.getString("customer_name", ""));
                        companyMelliCode.setText(load.getString("national_code", ""));
                    }

                } else {//slave


                    // A slave requester gets back whatever this screen saved last, using the same
                    // keys the Next button writes.
                    if (load.getString("RadioButton", "").equals("1")) {

                        //real
                        real.setVisibility(View.GONE);
                        legal.setVisibility(View.VISIBLE);

                        rgOrginal.check(R.id.kazemi_radio_real);

                        nameEdt.setText(load.getString("RealName", ""));
                        familyEdt.setText(load.getString("RealFamily", ""));
                        birthDayEdt.setText(load.getString("RealBirthDay", ""));
                        fatherNameEdt.setText(load.getString("RealFatherName", ""));
                        melliCodeEdt.setText(load.getString("CodeMelli", ""));
                        shenasnameEdt.setText(load.getString("ShenasnameNumber", ""));
                        // From here on, several defaults are a single space instead of an empty
                        // string. A field filled that way passes checkEdt, so a missing key can
                        // satisfy a required-field check.
                        sodorEdt.setText(load.getString("Sodor", " "));
                        if (load.getString("sex", "").equals("1")) {
                            gender = "1";
                            rgSex.check(R.id.kazemi_rdb_men_real);
                        } else if (load.getString("sex", "").equals("2")) {
                            gender = "2";
                            rgSex.check(R.id.kazemi_rdb_women_real);
                        }


                    } else if (load.getString("RadioButton", "").equals("2")) {

                        //legal
                        real.setVisibility(View.GONE);
                        legal.setVisibility(View.VISIBLE);

                        rgOrginal.check(R.id.kazemi_radio_legal);
                        // Same key set as the legal branch of the service 25 prefill, but with
                        // space defaults, so missing keys leave non-empty fields.
                        companyNameEdt.setText(load.getString("LegalCompanyName", " "));
                        companyNumber.setText(load.getString("LegalCompanyCode", " "));
                        companyMelliCode.setText(load.getString("LegalCompanyMeli", " "));
                        companyNPDate.setText(load.getString("NewsPaperDate", " "));
                        companyNPnumber.setText(load.getString("NewsPaperNumber", " "));
                        companyAgentName.setText(load.getString("CompanyAgentName", " "));
                        companyAgentCodeMeli.setText(load.getString("AgentCodeMelli", " "));
                        companyMailNumber.setText(load.getString("MailNumber", " "));
                        companyMailDate.setText(load.getString("MailDate", " "));

                    }

                }

            } else if (load.getString("requester", "").equals("I")) {


                // An internal ("I") requester restores from the saved keys regardless of the
                // master flag, with the same space defaults as the slave branch.
                if (load.getString("RadioButton", "").equals("1")) {

                    //real
                    real.setVisibility(View.GONE);
                    legal.setVisibility(View.VISIBLE);

                    rgOrginal.check(R.id.kazemi_radio_real);
                    nameEdt.setText(load.getString("RealName", " "));
                    familyEdt.setText(load.getString("RealFamily", " "));
                    birthDayEdt.setText(load.getString("RealBirthDay", " "));
                    fatherNameEdt.setText(load.getString("RealFatherName", " "));
                    melliCodeEdt.setText(load.getString("CodeMelli", " "));
                    shenasnameEdt.setText(load.getString("ShenasnameNumber", " "));
                    sodorEdt.setText(load.getString("Sodor", " "));

                    if (load.getString("sex", "").equals("1")) {
                        gender = "1";
                        rgSex.check(R.id.kazemi_rdb_men_real);
                    } else if (load.getString("sex", "").equals("2")) {
                        gender = "2";
                        rgSex.check(R.id.kazemi_rdb_women_real);
                    }

                } else if (load.getString("RadioButton", "").equals("2")) {

                    //legal
                    real.setVisibility(View.GONE);
                    legal.setVisibility(View.VISIBLE);

                    rgOrginal.check(R.id.kazemi_radio_legal);
                    companyNameEdt.setText(load.getString("LegalCompanyName", " "));
                    companyNumber.setText(load.getString("LegalCompanyCode", " "));
                    companyMelliCode.setText(load.getString("LegalCompanyMeli", " "));
                    companyNPDate.setText(load.getString("NewsPaperDate", " "));
                    companyNPnumber.setText(load.getString("NewsPaperNumber", " "));
                    companyAgentName.setText(load.getString("CompanyAgentName", " "));
                    companyAgentCodeMeli.setText(load.getString("AgentCodeMelli", " "));
                    companyMailNumber.setText(load.getString("MailNumber", " "));
                    companyMailDate.setText(load.getString("MailDate", " "));

                }

            }


        }


        //choose birth day
        birthDayEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // DatePicker is built with the field it serves and used as the click listener. The
        // listener on co_date is replaced by each later setOnClickListener call on it.
        rootView.findViewById(R.id.co_date).setOnClickListener(new DatePicker(companyMailDate));
        companyMailDate.setOnClickListener(new DatePicker(companyMailDate));
        // On Android, the first tap on an unfocused EditText gives it focus instead of firing
        // onClick. This focus listener opens the picker on that tap too.
        companyMailDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new DatePicker(companyMailDate).pickDate(companyMailDate);
                }
            }
        });


        // Replaces the co_date listener set a few lines above. A view holds one click listener at
        // a time.
        rootView.findViewById(R.id.co_date).setOnClickListener(new DatePicker(birthDayEdt));
        birthDayEdt.setOnClickListener(new DatePicker(birthDayEdt));
        birthDayEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new DatePicker(birthDayEdt).pickDate(birthDayEdt);
                }
            }
        });

        // This is the last listener set on co_date, so it is the one in effect, bound to
        // companyMailDate.
        rootView.findViewById(R.id.co_date).setOnClickListener(new DatePicker(companyMailDate));
        companyNPDate.setOnClickListener(new DatePicker(companyNPDate));
        companyNPDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new DatePicker(companyNPDate).pickDate(companyNPDate);
                }
            }
        });


        // Keeps gender in step with the user's choice. Any other checked id, including -1 when the
        // group is cleared, leaves gender as it was.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.kazemi_rdb_men_real:
                        gender = "1";
                        break;
                    case R.id.kazemi_rdb_women_real:
                        gender = "2";
                        break;
                    default:
                        break;
                }
            }
        });


          /*-------------------------------------------> handle prev,next <-------------------------------------------*/
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // age in days, computed from the Persian birth date
                int YearMiladi;
                // checkEdt only tests for non-empty text. The text must still hold at least three
                // slash-separated parts, or the split indexing throws
                // ArrayIndexOutOfBoundsException. For example, "1370/05/12" is rebuilt unchanged,
                // and anything after a third slash is dropped.
                if (checkEdt(birthDayEdt)) {
                    PersianDateParser persianDateParser = new PersianDateParser(birthDayEdt.getText().toString().split("/")[0] + "/" + birthDayEdt.getText().toString().split("/")[1] + "/" + birthDayEdt.getText().toString().split("/")[2]);
                    PersianCalendar persianCalendar = persianDateParser.getPersianDate();
                    // The helper returns a string for the gap between now and the birth instant,
                    // and parseInt turns it into the value compared with 6574 below. A non-numeric
                    // result would throw NumberFormatException.
                    YearMiladi = Integer.parseInt(DateDifferentExample.DateDifferentExample(new Date().getTime(), persianCalendar.getTimeInMillis()));

                } else YearMiladi = 0;


                //check kind of legal | real
                switch (status) {
                    // Real-person check. Service 37 drops the family-name requirement because that
                    // field was locked in onCreateView. The two branches are otherwise the same,
                    // so a change to one usually needs the same change in the other.
                    case 1: {
                        //real

                        if (Integer.parseInt(load.getString("service", "0")) == 37){

                            // All listed fields must be non-empty and the age value must reach
                            // 6574. The place of issue is optional, and the national code is
                            // checked separately below.
                            if (checkEdt(nameEdt) && checkEdt(birthDayEdt) && checkEdt(fatherNameEdt) && checkEdt(melliCodeEdt) && checkEdt(shenasnameEdt) && YearMiladi >= 6574) {
                                savee.putString("RealName", nameEdt.getText().toString());
                                savee.putString("RealFamily", familyEdt.getText().toString());
                                savee.putString("RealBirthDay", birthDayEdt.getText().toString());
                                savee.putString("RealFatherName", fatherNameEdt.getText().toString());

                                savee.putString("ShenasnameNumber", shenasnameEdt.getText().toString());
                                savee.putString("RadioButton", "1");
                                savee.putString("sex", gender);
                                // An empty place of issue is stored as an empty string, so a stale
                                // earlier value is overwritten instead of kept.
                                if (checkEdt(sodorEdt))
                                    savee.putString("Sodor", sodorEdt.getText().toString());
                                else savee.putString("Sodor", "");

                                // Only a valid national code leads to commit and navigation. On
                                // failure, the puts made above stay pending in the editor.
                                if (CheckNationalCode.checkNationalCVode(melliCodeEdt.getText().toString())) {
                                    savee.putString("CodeMelli", melliCodeEdt.getText().toString());
                                    savee.commit();

                                    nextStatus = true;
                                } else {
                                    Toast.makeText(getActivity(), "کد ملی صحیح نمیباشد.", Toast.LENGTH_LONG).show();
                                    nextStatus = false;
                                }
                            } else {
                                // The message depends on the age value only. An empty birth date
                                // gives 0 and shows the second message, even when other fields are
                                // also empty.
                                if (YearMiladi >= 6574) {
                                    Toast.makeText(getActivity(), "اطلاعات ستاره دار را پر کنید.", Toast.LENGTH_LONG).show();
                                }else {
                                    Toast.makeText(getActivity(), "سن کمتر از 18 سال",Toast.LENGTH_LONG).show();
                                }
                                nextStatus = false;
                            }

                        }else{

                            // Same as the service 37 check above, plus the family name.
                            if (checkEdt(nameEdt) && checkEdt(familyEdt) && checkEdt(birthDayEdt) && checkEdt(fatherNameEdt) && checkEdt(melliCodeEdt) && checkEdt(shenasnameEdt) && YearMiladi >= 6574) {
                                savee.putString("RealName", nameEdt.getText().toString());
                                savee.putString("RealFamily", familyEdt.getText().toString());
                                savee.putString("RealBirthDay", birthDayEdt.getText().toString());
                                savee.putString("RealFatherName", fatherNameEdt.getText().toString());

                                savee.putString("ShenasnameNumber", shenasnameEdt.getText().toString());
                                savee.putString("RadioButton", "1");
                                savee.putString("sex", gender);
                                if (checkEdt(sodorEdt))
                                    savee.putString("Sodor", sodorEdt.getText().toString());
                                else savee.putString("Sodor", "");

                                if (CheckNationalCode.checkNationalCVode(melliCodeEdt.getText().toString())) {
                                    savee.putString("CodeMelli", melliCodeEdt.getText().toString());
                                    savee.commit();

                                    nextStatus = true;
                                } else {
                                    Toast.makeText(getActivity(), "کد ملی صحیح نمیباشد.", Toast.LENGTH_LONG).show();
                                    nextStatus = false;
                                }
                            } else {
                                if (YearMiladi >= 6574) {
                                    Toast.makeText(getActivity(), "اطلاعات ستاره دار را پر کنید.", Toast.LENGTH_LONG).show();
                                }else {
                                    Toast.makeText(getActivity(), "سن کمتر از 18 سال",Toast.LENGTH_LONG).show();
                                }
                                nextStatus = false;
                            }

                        }



                        break;
                    }
                    // Legal-entity check. The registration number and mail date are always
                    // required, and company name is required only outside service 37. Every other
                    // company field is optional and saved as an empty string when blank.
                    case 2: {
                        //legal

                        if (Integer.parseInt(load.getString("service", "0")) == 37){

                            // The company name is saved even though not required here, so a blank,
                            // locked field stores an empty string.
                            if (checkEdt(companyNumber) && checkEdt(companyMailDate) ){
                                savee.putString("LegalCompanyName", companyNameEdt.getText().toString());
                                savee.putString("LegalCompanyCode", companyNumber.getText().toString());

                                savee.putString("MailDate", companyMailDate.getText().toString());
                                if (checkEdt(companyMelliCode)) {
                                    savee.putString("LegalCompanyMeli", companyMelliCode.getText().toString());
                                } else savee.putString("LegalCompanyMeli", "");
                                if (checkEdt(companyNPDate)) {
                                    savee.putString("NewsPaperDate", companyNPDate.getText().toString());
                                } else savee.putString("NewsPaperDate", "");
                                if (checkEdt(companyNPnumber)) {
                                    savee.putString("NewsPaperNumber", companyNPnumber.getText().toString());
                                } else savee.putString("NewsPaperNumber", "");

                                if (checkEdt(companyAgentName)) {
                                    savee.putString("CompanyAgentName", companyAgentName.getText().toString());
                                } else savee.putString("CompanyAgentName", "");
                                if (checkEdt(companyAgentCodeMeli)) {
                                    savee.putString("AgentCodeMelli", companyAgentCodeMeli.getText().toString());
                                } else savee.putString("AgentCodeMelli", "");
                                if (checkEdt(companyMailNumber)) {
                                    savee.putString("MailNumber", companyMailNumber.getText().toString());
                                } else savee.putString("MailNumber", "");
                                // "2" is the marker the prefill code reads back to restore the
                                // legal fields.
                                savee.putString("RadioButton", "2");

                                // No further check follows in the legal case, so a passing
                                // required-field test always commits and allows navigation.
                                savee.commit();
                                nextStatus = true;

                            } else {
                                Toast.makeText(getActivity(), "اطلاعات ستاره دار را پر کنید.", Toast.LENGTH_LONG).show();
                                nextStatus = false;
                            }

                        }else{

                            // Outside service 37 the company name joins the required fields; the
                            // saving steps match the branch above.
                            if (checkEdt(companyNameEdt) && checkEdt(companyNumber) && checkEdt(companyMailDate) ){
                                savee.putString("LegalCompanyName", companyNameEdt.getText().toString());
                                savee.putString("LegalCompanyCode", companyNumber.getText().toString());

                                savee.putString("MailDate", companyMailDate.getText().toString());
                                if (checkEdt(companyMelliCode)) {
                                    savee.putString("LegalCompanyMeli", companyMelliCode.getText().toString());
                                } else savee.putString("LegalCompanyMeli", "");
                                if (checkEdt(companyNPDate)) {
                                    savee.putString("NewsPaperDate", companyNPDate.getText().toString());
                                } else savee.putString("NewsPaperDate", "");
                                if (checkEdt(companyNPnumber)) {
                                    savee.putString("NewsPaperNumber", companyNPnumber.getText().toString());
                                } else savee.putString("NewsPaperNumber", "");

                                if (checkEdt(companyAgentName)) {
                                    savee.putString("CompanyAgentName", companyAgentName.getText().toString());
                                } else savee.putString("CompanyAgentName", "");
                                if (checkEdt(companyAgentCodeMeli)) {
                                    savee.putString("AgentCodeMelli", companyAgentCodeMeli.getText().toString());
                                } else savee.putString("AgentCodeMelli", "");
                                if (checkEdt(companyMailNumber)) {
                                    savee.putString("MailNumber", companyMailNumber.getText().toString());
                                } else savee.putString("MailNumber", "");
                                savee.putString("RadioButton", "2");

                                savee.commit();
                                nextStatus = true;

                            } else {
                                Toast.makeText(getActivity(), "اطلاعات ستاره دار را پر کنید.", Toast.LENGTH_LONG).show();
                                nextStatus = false;
                            }

                        }

                        break;
                    }
                    // Only reachable if status is still 0, which cannot happen once onCreateView
                    // has run. nextStatus then keeps its previous value.
                    case 0: {
                        //error

                        break;
                    }
                }


                // The missing-key default "0" sends the user to the new-branch screen. A stored
                // value other than "0", "I" or "E" leads to no navigation at all.
                String address = load.getString("Adress", "0");

                // The flag passed on is false only when the stored service is exactly "10", and
                // true for every other value, including a missing key.
                if (nextStatus) {

                   //---------------------------------------------------> Check service id <---------------------------------------------------//
                    boolean ifInstall = !load.getString("service", "0").equals("10");// service not install

                    //---------------------------------------------------> Call fragment <---------------------------------------------------//
                    if (address.equals("0")) {
                        //new address
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // Uses the hosting activity's support fragment manager, so it depends on
                        // the fragment still being attached when Next is clicked.
                        SaleActivityKazemi.showFragment(new FragmentSaleNewBranch(), fragmentManager, ifInstall);

                    } else if (address.equals("I") || address.equals("E")) {
                        //old address
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // An existing internal or external address goes to the screen for the
                        // saved address.
                        SaleActivityKazemi.showFragment(new FragmentIsPersonalAddres(), fragmentManager, ifInstall);
                    }


                }

            }
        });

        // Back is handed to the activity, so the same back-stack rules apply as for the system
        // back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so this call depends on
                // the fragment being attached.
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    /**
     * Disables all sixteen EditText fields declared above, nine company fields and seven personal
     * ones. The radio groups and buttons are left enabled.
     */
    private void disableEditTexts() {
        companyNameEdt.setEnabled(false);
        companyNumber.setEnabled(false);
        companyMelliCode.setEnabled(false);
        companyNPnumber.setEnabled(false);
        companyNPDate.setEnabled(false);
        companyAgentName.setEnabled(false);
        companyMailNumber.setEnabled(false);
        companyMailDate.setEnabled(false);
        companyAgentCodeMeli.setEnabled(false);
        nameEdt.setEnabled(false);
        familyEdt.setEnabled(false);
        birthDayEdt.setEnabled(false);
        fatherNameEdt.setEnabled(false);
        melliCodeEdt.setEnabled(false);
        shenasnameEdt.setEnabled(false);
        sodorEdt.setEnabled(false);
    }

    /**
     * Must run before any other use of the view fields, since they are all null until it has run.
     * It also sets the starting visibility that matches the real choice.
     */
    public void init(View rootView) {

        // These casts throw ClassCastException if the layout's view with that id is of another
        // type, and a missing id leaves the field null.
        rgOrginal = (RadioGroup) rootView.findViewById(R.id.kazemi_type_persone_rdg);
        rgSex = (RadioGroup) rootView.findViewById(R.id.sex_radiogroup);
        real = (RelativeLayout) rootView.findViewById(R.id.kazemi_real);
        nameEdt = (EditText) rootView.findViewById(R.id.kazemi_firstname_real);
        familyEdt = (EditText) rootView.findViewById(R.id.kazemi_lastname_real);
        birthDayEdt = (EditText) rootView.findViewById(R.id.kazemi_et_birth);
        fatherNameEdt = (EditText) rootView.findViewById(R.id.kazemi_father_name);
        melliCodeEdt = (EditText) rootView.findViewById(R.id.kazemi_national_code_real);
        shenasnameEdt = (EditText) rootView.findViewById(R.id.kazemi_identity_no_real);
        sodorEdt = (EditText) rootView.findViewById(R.id.kazemi_place_issuance_real);
        next = (Button) rootView.findViewById(R.id.person_next);
        back = (Button) rootView.findViewById(R.id.person_back);
        legal = (RelativeLayout) rootView.findViewById(R.id.kazemi_legal);
        companyNameEdt = (EditText) rootView.findViewById(R.id.kazemi_company_legal);
        companyNumber = (EditText) rootView.findViewById(R.id.kazemi_number_save_legal);
        companyMelliCode = (EditText) rootView.findViewById(R.id.kazemi_legal_company_code);
        companyNPnumber = (EditText) rootView.findViewById(R.id.kazemi_news_paper);
        companyNPDate = (EditText) rootView.findViewById(R.id.kazemi_news_paper_date);
        companyAgentName = (EditText) rootView.findViewById(R.id.kazemi_legal_agent_name);
        companyAgentCodeMeli = (EditText) rootView.findViewById(R.id.kazemi_legal_agent_code);
        companyMailNumber = (EditText) rootView.findViewById(R.id.kazemi_mos_legal);
        companyMailDate = (EditText) rootView.findViewById(R.id.kazemi_daye_legal);
        title = (TextView) rootView.findViewById(R.id.kazemi_textView3);

        // Matches the visibility the type listener applies for the real choice, which onCreateView
        // selects next.
        real.setVisibility(View.GONE);
        legal.setVisibility(View.VISIBLE);
    }

    /**
     * Links the type radio group to status and to which of the two layouts is shown. Only the two
     * known ids change anything.
     */
    public void setLegalRealView() {
        rgOrginal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.kazemi_radio_real: {
                        // The real choice hides the layout bound to the field named real and shows
                        // the one bound to legal, and the legal choice does the reverse.
                        real.setVisibility(View.GONE);
                        legal.setVisibility(View.VISIBLE);
                        status = 1;
                        break;
                    }
                    case R.id.kazemi_radio_legal: {
                        real.setVisibility(View.VISIBLE);
                        legal.setVisibility(View.GONE);
                        status = 2;
                        break;
                    }
                }
            }
        });
    }

    /**
     * True for any non-empty text, including whitespace, so " " counts as filled and "" does not.
     * It does not trim or check the format.
     */
    public boolean checkEdt(EditText editText) {
        if (!editText.getText().toString().isEmpty())
            return true;
        else {
            return false;
        }

    }

}
