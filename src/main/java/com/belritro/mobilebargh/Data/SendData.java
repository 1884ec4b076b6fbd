/*
 * Builds and sends one service request: it reads saved customer fields and a stored list of
 * per-bill items from the private "bill_id" preferences, and reads every decodable image in a
 * folder on external storage. These are packed into one BranchSaleInput, and the request type
 * picks which model the stored items are parsed with. The object is serialized with Gson and
 * posted with OkHttp on a background thread. The JSON reply is judged by its own "status" field:
 * 200 opens a dialog showing the message and ref_code, and anything else gives an error toast. The
 * preferences and the folder must be filled before the call, since they are read once while the
 * body is built.
 */
package com.belritro.mobilebargh.Data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog;
import com.belritro.mobilebargh.Models.BranchSaleInput;
import com.belritro.mobilebargh.Models.ChangBranchPowerModel;
import com.belritro.mobilebargh.Models.ChangeNameModel;
import com.belritro.mobilebargh.Models.ChangeServiceModel;
import com.belritro.mobilebargh.Models.Documents;
import com.belritro.mobilebargh.Models.EditBranchModel;
import com.belritro.mobilebargh.Models.NewBranchDataModel;
import com.belritro.mobilebargh.Models.RequestList;
import com.google.gson.Gson;

import ir.huri.jcal.JalaliCalendar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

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
 * Holds only the static sendData method and has no fields, so each call gets everything it needs
 * from its arguments, the preferences and the file system.
 */
public class SendData {
    /**
     * Builds one request body from the "bill_id" preferences and posts it to url without blocking.
     * It returns as soon as the call is queued, and the outcome is shown later on the UI thread.
     * Only reqType 10, 11, 12, 20 to 27, 36 and 37 get a request list; any other value leaves
     * requestList unset here. JSONException is declared but is not thrown by the code below.
     */
    public static void sendData(final String url, String accessToken, int reqType, final Activity activity, OkHttpClient client) throws JSONException {
        // Every input comes from this one private preferences file; a key that was never written
        // reads as "" and then becomes a null field or an empty request list below.
        SharedPreferences preferences = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferences_editor = preferences.edit();
        // When isMaster is false the whole customer block is skipped, so those fields are never
        // assigned here and only requestList and documents are set on b2uApi.
        boolean isMaster = preferences.getBoolean("isMaster",false);
        JSONObject reqObject = new JSONObject();
        JSONObject apiResponse = new JSONObject();
        JSONArray requestList_json_array = new JSONArray();
        BranchSaleInput b2uApi = new BranchSaleInput();
        ArrayList<Documents> docs_array_list = new ArrayList<>();


        //Common data shared between request types
        if (isMaster) {
            // Each field below follows the same rule: a value counts as missing only if it is
            // exactly "" or exactly one space, so "  " or a tab is sent as it is. A missing value
            // is stored as null, which Gson leaves out of the JSON entirely.
            if (!preferences.getString("RadioButton", "").equals("") && !preferences.getString("RadioButton", "").equals(" ")) {
                b2uApi.customer_type = preferences.getString("RadioButton", "");
            } else {
                b2uApi.customer_type = null;
            }

            if (!preferences.getString("customer_name", "").equals("") && !preferences.getString("customer_name", "").equals(" ")) {
                b2uApi.first_name = preferences.getString("customer_name", "");

            } else {
                b2uApi.first_name = null;
            }

            if (!preferences.getString("customer_name", "").equals("") && !preferences.getString("customer_name", "").equals(" ")) {
                b2uApi.last_name = preferences.getString("customer_name", "");

            } else {
                b2uApi.last_name = null;
            }

            if (!preferences.getString("customer_name", "").equals("") && !preferences.getString("customer_name", "").equals(" ")) {
                b2uApi.father_name = preferences.getString("customer_name", "");

            } else {
                b2uApi.father_name = null;
            }

            // These two are set to null unconditionally, so with Gson's default settings neither
            // key ever appears in the body.
            b2uApi.birth_certificate_id = null;
            b2uApi.national_card_id = null;

            // RealBirthDay is read as a Jalali date in the form year/month/day, for example
            // "1370/5/3", which splits into 1370, 5 and 3.
            if (!preferences.getString("RealBirthDay", "").equals("") && !preferences.getString("RealBirthDay", "").equals(" ")) {

                // A value with fewer than three slash-separated parts, or a part that is not an
                // integer, throws an unchecked exception here; it is not caught, so sendData ends
                // before any request is built.
                String bt = preferences.getString("RealBirthDay", "");
                int year = Integer.parseInt(bt.split("/")[0]);
                int month = Integer.parseInt(bt.split("/")[1]);
                int day = Integer.parseInt(bt.split("/")[2]);
                // The Jalali date is converted to a GregorianCalendar and its fields are read back
                // unpadded: a Gregorian result in month index 6 (July) on day 5 of 1991 is written
                // as "1991-7-5T00:00:00".
                GregorianCalendar date = (new JalaliCalendar(year, month, day)).toGregorian();
                date.getTimeZone();
                // Calendar.MONTH is zero-based
                b2uApi.birth_date = "" + date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DATE) + "T" + "00:00:00";

            } else {
                b2uApi.birth_date = null;
            }

            if (!preferences.getString("Sodor", "").equals("") && !preferences.getString("Sodor", "").equals(" ")) {
                b2uApi.issue_place = preferences.getString("Sodor", "");

            } else {
                b2uApi.issue_place = null;
            }

            if (!preferences.getString("sex", "").equals("") && !preferences.getString("sex", "").equals(" ")) {
                b2uApi.gender = preferences.getString("sex", "");

            } else {
                b2uApi.gender = null;
            }

            if (!preferences.getString("LegalCompanyName", "").equals("") && !preferences.getString("LegalCompanyName", "").equals(" ")) {
                b2uApi.company_name = preferences.getString("LegalCompanyName", "");
            } else {
                b2uApi.company_name = null;
            }

            if (!preferences.getString("LegalCompanyCode", "").equals("") && !preferences.getString("LegalCompanyCode", "").equals(" ")) {
                b2uApi.company_registration_id = preferences.getString("LegalCompanyCode", "");
            } else {
                b2uApi.company_registration_id = null;
            }

            if (!preferences.getString("LegalCompanyCode", "").equals("") && !preferences.getString("LegalCompanyCode", "").equals(" ")) {
                b2uApi.business_code = preferences.getString("LegalCompanyCode", "");
            } else {
                b2uApi.business_code = null;
            }

            if (!preferences.getString("LegalCompanyCode", "").equals("") && !preferences.getString("LegalCompanyCode", "").equals(" ")) {
                b2uApi.company_code = preferences.getString("LegalCompanyCode", "");

            } else {
                b2uApi.company_code = null;
            }

            if (!preferences.getString("CompanyAgentName", "").equals("") && !preferences.getString("CompanyAgentName", "").equals(" ")) {
                b2uApi.representative_name = preferences.getString("CompanyAgentName", "");

            } else {
                b2uApi.representative_name = null;
            }

            if (!preferences.getString("customer_name", "").equals("") && !preferences.getString("customer_name", "").equals(" ")) {
                b2uApi.representative_letter_no = preferences.getString("customer_name", "");

            } else {
                b2uApi.representative_letter_no = null;
            }

            // Unlike the birth date, MailDate is passed on as stored text with no calendar
            // conversion.
            if (!preferences.getString("MailDate", "").equals("") && !preferences.getString("MailDate", "").equals(" ")) {
                b2uApi.representative_date = preferences.getString("MailDate", "");

            } else {
                b2uApi.representative_date = null;
            }

            if (!preferences.getString("AgentCodeMelli", "").equals("") && !preferences.getString("AgentCodeMelli", "").equals(" ")) {
                b2uApi.representative_national_id = preferences.getString("AgentCodeMelli", "");

            } else {
                b2uApi.representative_national_id = null;
            }

            // Always null, so this key is never sent.
            b2uApi.representative_father_name = null;

            if (!preferences.getString("NewsPaperNumber", "").equals("") && !preferences.getString("NewsPaperNumber", "").equals(" ")) {
                b2uApi.newspaper_no = preferences.getString("NewsPaperNumber", "");
            } else {
                b2uApi.newspaper_no = null;
            }

            // NewsPaperDate is also sent as stored text with no Jalali-to-Gregorian conversion.
            if (!preferences.getString("NewsPaperDate", "").equals("") && !preferences.getString("NewsPaperDate", "").equals(" ")) {
                b2uApi.newspaper_date = preferences.getString("NewsPaperDate", "");

            } else {
                b2uApi.newspaper_date = null;
            }

            // Always null, so the economic code key is never sent.
            b2uApi.economic_code = null;

            if (!preferences.getString("TelephonNumber", "").equals("") && !preferences.getString("TelephonNumber", "").equals(" ")) {
                b2uApi.tel_number = preferences.getString("TelephonNumber", "");
            } else {
                b2uApi.tel_number = null;
            }

            if (!preferences.getString("mobile_number", "").equals("") && !preferences.getString("mobile_number", "").equals(" ")) {
                b2uApi.mobile_number = preferences.getString("mobile_number", "");
            } else {
                b2uApi.mobile_number = null;
            }

            if (!preferences.getString("BranchAdress", "").equals("") && !preferences.getString("BranchAdress", "").equals(" ")) {
                b2uApi.service_add = preferences.getString("BranchAdress", "");
            } else {
                b2uApi.service_add = null;
            }

            if (!preferences.getString("BranchZipCode", "").equals("") && !preferences.getString("BranchZipCode", "").equals(" ")) {
                b2uApi.service_post_code = preferences.getString("BranchZipCode", "");
            } else {
                b2uApi.service_post_code = null;
            }

            if (!preferences.getString("BranchTextAdress", "").equals("") && !preferences.getString("BranchTextAdress", "").equals(" ")) {
                b2uApi.contact_add = preferences.getString("BranchTextAdress", "");
            } else {
                b2uApi.contact_add = null;
            }

            if (!preferences.getString("BranchTextZipCode", "").equals("") && !preferences.getString("BranchTextZipCode", "").equals(" ")) {
                b2uApi.contact_post_codd = preferences.getString("BranchTextZipCode", "");
            } else {
                b2uApi.contact_post_codd = null;
            }

            if (!preferences.getString("Email", "").equals("") && !preferences.getString("Email", "").equals(" ")) {
                b2uApi.email_add = preferences.getString("Email", "");

            } else {
                b2uApi.email_add = null;
            }


            if (!preferences.getString("customer_name", "").equals("") && !preferences.getString("customer_name", "").equals(" ")) {
                b2uApi.NEIGHBOR_BILL_ID = preferences.getString("customer_name", "");
            } else {
                b2uApi.NEIGHBOR_BILL_ID = null;
            }


            // REF_CODE is cleared here and never set, so it is always omitted from the body. The
            // server's reply carries its own ref_code, which is read later.
            b2uApi.REF_CODE = null;
            if (!preferences.getString("location_status", "").equals("") && !preferences.getString("location_status", "").equals(" ")) {
                b2uApi.LOCATION_STATUS = preferences.getString("location_status", "");
            } else {
                b2uApi.LOCATION_STATUS = null;
            }
        }


        //Request list built for each type of request
        switch (reqType) {


            //BranchSale
            case 10:

                // Each case builds a fresh list and assigns it to requestList only after its loop,
                // so one request type never sees another type's entries.
                ArrayList<RequestList> reqByTypeApiList = new ArrayList<>();
                //Adding a new array and create a valid json array to make gson proper should work
                String dynamic_ob_str = "[" + preferences.getString("json", "") + "]";
                try {
                    Gson gson = new Gson();
                    // The stored "json" text holds JSON objects separated by commas. For example,
                    // {"BillId":"1"},{"BillId":"2"} becomes an array of two, which yields two
                    // RequestList entries. A missing key gives "[]" and an empty list.
                    JSONArray dynamic_json_array = new JSONArray(dynamic_ob_str);
                    for (int i = 0; i < dynamic_json_array.length(); i++) {
                        NewBranchDataModel request = gson.fromJson(dynamic_json_array.get(i).toString(), NewBranchDataModel.class);
                        RequestList reqByTypeApi = new RequestList();
                        reqByTypeApi.action_type = request.BranchType;
                        reqByTypeApi.amper = request.BranchAmper;
                        reqByTypeApi.phase = request.BranchPhase;
                        reqByTypeApi.contract_demand = request.BranchPower;
                        reqByTypeApi.from_bill_identifier = request.BillId;
                        reqByTypeApi.order_detail_type = request.order_detail_type;
                        // Only this case takes the quantity from the stored item (BranchPlace);
                        // every other case sends a fixed "1".
                        reqByTypeApi.qty_no = request.BranchPlace;
                        reqByTypeApiList.add(reqByTypeApi);
                    }
                } catch (
                        JSONException e) {
                    // If the stored text is not valid JSON, the JSONArray constructor throws
                    // before the loop runs, so requestList is set to an empty list and the request
                    // is still sent.
                    e.printStackTrace();
                }
                b2uApi.requestList = reqByTypeApiList;
                break;


            //change branch power
            case 11:
                // Cases 11 and 12 both parse ChangBranchPowerModel and copy its new type, amper,
                // phase and power values into the entry, with the quantity fixed at "1".
                ArrayList<RequestList> stringArrayList_3 = new ArrayList<>();
                //Adding a new array and create a valid json array to make gson proper should work
                dynamic_ob_str = "[" + preferences.getString("json", "") + "]";
                try {
                    JSONArray dynamic_json_array = new JSONArray(dynamic_ob_str);
                    for (int i = 0; i < dynamic_json_array.length(); i++) {
                        ChangBranchPowerModel request = new Gson().fromJson(dynamic_json_array.get(i).toString(), ChangBranchPowerModel.class);
                        RequestList reqByTypeApi = new RequestList();
                        // The entry describes the requested state of the branch, so it is built
                        // from the New* fields of the stored item.
                        reqByTypeApi.action_type = request.NewBranchType;
                        reqByTypeApi.amper = request.NewBranchAmper;
                        reqByTypeApi.phase = request.NewBranchPhase;
                        reqByTypeApi.contract_demand = request.NewBranchPower;
                        reqByTypeApi.from_bill_identifier = request.BillId;
                        reqByTypeApi.order_detail_type = request.order_detail_type;
                        reqByTypeApi.qty_no = "1";
                        stringArrayList_3.add(reqByTypeApi);
                    }
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
                b2uApi.requestList = stringArrayList_3;

                break;


            //change branch power
            case 12:
                ArrayList<RequestList> stringArrayList_4 = new ArrayList<>();
                //Adding a new array and create a valid json array to make gson proper should work
                dynamic_ob_str = "[" + preferences.getString("json", "") + "]";
                try {
                    // This case mirrors case 11 step by step; a change to one should normally be
                    // made to the other too, or the two request types will send different shapes.
                    JSONArray dynamic_json_array = new JSONArray(dynamic_ob_str);
                    for (int i = 0; i < dynamic_json_array.length(); i++) {
                        ChangBranchPowerModel request = new Gson().fromJson(dynamic_json_array.get(i).toString(), ChangBranchPowerModel.class);
                        RequestList reqByTypeApi = new RequestList();
                        reqByTypeApi.action_type = request.NewBranchType;
                        reqByTypeApi.amper = request.NewBranchAmper;
                        reqByTypeApi.phase = request.NewBranchPhase;
                        reqByTypeApi.contract_demand = request.NewBranchPower;
                        reqByTypeApi.from_bill_identifier = request.BillId;
                        reqByTypeApi.order_detail_type = request.order_detail_type;
                        reqByTypeApi.qty_no = "1";
                        stringArrayList_4.add(reqByTypeApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                b2uApi.requestList = stringArrayList_4;
                break;

            case 27:
            case 36:
            case 20:
                // Cases 20 to 23, 27 and 36 read ChangeServiceModel (the cancellation and option
                // models carry the same BillId and order_detail_type) and cases 24 and 37
                // EditBranchModel (ChangeDataModel names its bill id billId too). They send "0"
                // for action type, amper, phase and demand. Only the bill id and order_detail_type
                // come from the stored object.
                ArrayList<RequestList> stringArrayList_15 = new ArrayList<>();
//Adding a new array and create a valid json array to make gson proper should work
                dynamic_ob_str = "[" + preferences.getString("json", "") + "]";
                try {
                    JSONArray dynamic_json_array = new JSONArray(dynamic_ob_str);
                    for (int i = 0; i < dynamic_json_array.length(); i++) {
                        // Each stored item is parsed with ChangeServiceModel, even when it was
                        // saved by another screen. Gson ignores keys the model does not declare,
                        // so only matching field names carry over.
                        ChangeServiceModel request = new Gson().fromJson(dynamic_json_array.get(i).toString(), ChangeServiceModel.class);
                        RequestList reqByTypeApi = new RequestList();
                        reqByTypeApi.action_type = "0";
                        reqByTypeApi.amper = "0";
                        reqByTypeApi.phase = "0";
                        reqByTypeApi.contract_demand = "0";
                        // The bill identifier and order_detail_type are the only values that
                        // depend on the stored item; the other fields are fixed strings.
                        reqByTypeApi.from_bill_identifier = request.BillId;
                        reqByTypeApi.order_detail_type = request.order_detail_type;
                        reqByTypeApi.qty_no = "1";
                        stringArrayList_15.add(reqByTypeApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                b2uApi.requestList = stringArrayList_15;
                break;
            case 21:
                ArrayList<RequestList> stringArrayList_16 = new ArrayList<>();
//Adding a new array and create a valid json array to make gson proper should work
                dynamic_ob_str = "[" + preferences.getString("json", "") + "]";
                try {
                    JSONArray dynamic_json_array = new JSONArray(dynamic_ob_str);
                    for (int i = 0; i < dynamic_json_array.length(); i++) {
                        // Same construction as case 20; a stored item without BillId leaves
                        // from_bill_identifier null, and Gson then omits that key from the entry.
                        ChangeServiceModel request = new Gson().fromJson(dynamic_json_array.get(i).toString(), ChangeServiceModel.class);
                        RequestList reqByTypeApi = new RequestList();
                        reqByTypeApi.action_type = "0";
                        reqByTypeApi.amper = "0";
                        reqByTypeApi.phase = "0";
                        reqByTypeApi.contract_demand = "0";
                        reqByTypeApi.from_bill_identifier = request.BillId;
                        reqByTypeApi.order_detail_type = request.order_detail_type;
                        reqByTypeApi.qty_no = "1";
                        stringArrayList_16.add(reqByTypeApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                b2uApi.requestList = stringArrayList_16;
                break;
            case 22:
                ArrayList<RequestList> stringArrayList_17 = new ArrayList<>();
//Adding a new array and create a valid json array to make gson proper should work
                dynamic_ob_str = "[" + preferences.getString("json", "") + "]";
                try {
                    JSONArray dynamic_json_array = new JSONArray(dynamic_ob_str);
                    for (int i = 0; i < dynamic_json_array.length(); i++) {
                        // Same construction as case 20, reading the same two fields from each
                        // stored item.
                        ChangeServiceModel request = new Gson().fromJson(dynamic_json_array.get(i).toString(), ChangeServiceModel.class);
                        RequestList reqByTypeApi = new RequestList();
                        reqByTypeApi.action_type = "0";
                        reqByTypeApi.amper = "0";
                        reqByTypeApi.phase = "0";
                        reqByTypeApi.contract_demand = "0";
                        reqByTypeApi.from_bill_identifier = request.BillId;
                        reqByTypeApi.order_detail_type = request.order_detail_type;
                        reqByTypeApi.qty_no = "1";
                        stringArrayList_17.add(reqByTypeApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                b2uApi.requestList = stringArrayList_17;
                break;
            case 23:
                ArrayList<RequestList> stringArrayList_18 = new ArrayList<>();
//Adding a new array and create a valid json array to make gson proper should work
                dynamic_ob_str = "[" + preferences.getString("json", "") + "]";
                try {
                    JSONArray dynamic_json_array = new JSONArray(dynamic_ob_str);
                    for (int i = 0; i < dynamic_json_array.length(); i++) {
                        // Same construction as case 20, with a fixed quantity of "1".
                        ChangeServiceModel request = new Gson().fromJson(dynamic_json_array.get(i).toString(), ChangeServiceModel.class);
                        RequestList reqByTypeApi = new RequestList();
                        reqByTypeApi.action_type = "0";
                        reqByTypeApi.amper = "0";
                        reqByTypeApi.phase = "0";
                        reqByTypeApi.contract_demand = "0";
                        reqByTypeApi.from_bill_identifier = request.BillId;
                        reqByTypeApi.order_detail_type = request.order_detail_type;
                        reqByTypeApi.qty_no = "1";
                        stringArrayList_18.add(reqByTypeApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                b2uApi.requestList = stringArrayList_18;
                break;
            case 37:
            case 24:
                ArrayList<RequestList> stringArrayList_19 = new ArrayList<>();
//Adding a new array and create a valid json array to make gson proper should work
                dynamic_ob_str = "[" + preferences.getString("json", "") + "]";
                try {
                    JSONArray dynamic_json_array = new JSONArray(dynamic_ob_str);
                    for (int i = 0; i < dynamic_json_array.length(); i++) {
                        // Cases 24 and 37 share one branch and differ from cases 20 to 23 only in
                        // the model and its bill id field name.
                        EditBranchModel request = new Gson().fromJson(dynamic_json_array.get(i).toString(), EditBranchModel.class);
                        RequestList reqByTypeApi = new RequestList();
                        reqByTypeApi.action_type = "0";
                        reqByTypeApi.amper = "0";
                        reqByTypeApi.phase = "0";
                        reqByTypeApi.contract_demand = "0";
                        reqByTypeApi.from_bill_identifier = request.billId;
                        reqByTypeApi.order_detail_type = request.order_detail_type;
                        reqByTypeApi.qty_no = "1";
                        stringArrayList_19.add(reqByTypeApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                b2uApi.requestList = stringArrayList_19;
                break;
            case 25:
                ArrayList<RequestList> stringArrayList_20 = new ArrayList<>();
//Adding a new array and create a valid json array to make gson proper should work
                dynamic_ob_str = "[" + preferences.getString("json", "") + "]";
                try {
                    JSONArray dynamic_json_array = new JSONArray(dynamic_ob_str);
                    for (int i = 0; i < dynamic_json_array.length(); i++) {
                        // Cases 25 and 26 read ChangeNameModel, whose bill id field is bill_id
                        // rather than BillId.
                        ChangeNameModel request = new Gson().fromJson(dynamic_json_array.get(i).toString(), ChangeNameModel.class);
                        RequestList reqByTypeApi = new RequestList();
                        reqByTypeApi.action_type = "0";
                        reqByTypeApi.amper = "0";
                        reqByTypeApi.phase = "0";
                        reqByTypeApi.contract_demand = "0";
                        // Like the other cases, an item whose bill_id key is absent yields a null
                        // identifier rather than an error.
                        reqByTypeApi.from_bill_identifier = request.bill_id;
                        reqByTypeApi.order_detail_type = request.order_detail_type;
                        reqByTypeApi.qty_no = "1";
                        stringArrayList_20.add(reqByTypeApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                b2uApi.requestList = stringArrayList_20;
                break;
            case 26:
                ArrayList<RequestList> stringArrayList_21 = new ArrayList<>();
//Adding a new array and create a valid json array to make gson proper should work
                dynamic_ob_str = "[" + preferences.getString("json", "") + "]";
                try {
                    JSONArray dynamic_json_array = new JSONArray(dynamic_ob_str);
                    for (int i = 0; i < dynamic_json_array.length(); i++) {
                        // Same construction as case 25, reading bill_id and order_detail_type from
                        // each stored item.
                        ChangeNameModel request = new Gson().fromJson(dynamic_json_array.get(i).toString(), ChangeNameModel.class);
                        RequestList reqByTypeApi = new RequestList();
                        reqByTypeApi.action_type = "0";
                        reqByTypeApi.amper = "0";
                        reqByTypeApi.phase = "0";
                        reqByTypeApi.contract_demand = "0";
                        reqByTypeApi.from_bill_identifier = request.bill_id;
                        reqByTypeApi.order_detail_type = request.order_detail_type;
                        reqByTypeApi.qty_no = "1";
                        stringArrayList_21.add(reqByTypeApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any reqType not listed above falls out of the switch without assigning
                // requestList; the body is still built and sent.
                b2uApi.requestList = stringArrayList_21;

                break;
        }

        //Dynamic files that should be converted to Base64

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MobileBargh";
        // Attachments come from the MobileBargh folder at the root of external storage, whatever
        // the request type. Reading it depends on the app having storage access.
        File directory = new File(path);
        // File.listFiles gives no ordering guarantee, so documents may be sent in any order
        // between runs.
        File[] files = directory.listFiles();
        // listFiles returns null when the directory is missing or is not a directory, and then
        // no file is attached. Every file in it is attached, whatever request
        // type is being sent.
        if (files == null) files = new File[0];
        for (File file : files) {
            // decodeFile returns null for a file it cannot decode as an image, and such a file is
            // skipped.
            Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bm == null) continue;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The image is always re-encoded as JPEG at quality 100, even if the source was
            // another format, which is why ext is fixed to "JPEG" below.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream); //bm is the bitmap object
            byte[] byteArrayImage = byteArrayOutputStream.toByteArray();

            // Base64.DEFAULT inserts a line break every 76 output characters. Those newlines
            // become part of the string and are escaped by Gson in the JSON.
            String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            Documents doc = new Documents();
            doc.ext = "JPEG";
            doc.document = encodedImage;
            docs_array_list.add(doc);
        }


        // documents is always set, to an empty list when no image was found, so the key is always
        // present in the body.
        b2uApi.documents = docs_array_list;
        //Convert pojo to json string
        Gson newgson = new Gson();
        // Gson skips null fields by default, so every field left null above is simply absent from
        // this JSON rather than sent as null.
        String json = newgson.toJson(b2uApi);

        //Final construction of request api for okhttp
        final MediaType MEDIA_TYPE = MediaType.parse("application/json");
        // OkHttp encodes the string as UTF-8 when the media type names no charset.
        RequestBody body = RequestBody.create(MEDIA_TYPE, json);
        // The token is sent as given after a lowercase "bearer " prefix. A null token would
        // produce the text "bearer null".
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "bearer " + accessToken)
                .build();
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so every
        // Toast and dialog below is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // Reached only when no HTTP response arrives, for example on a refused connection
                // or a timeout. The exception is logged and a long toast reading "error sending
                // data" is shown.
                Log.d("send_data", e.toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "خطا در ارسال دیتا", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs for any HTTP reply, including 4xx and 5xx, so the HTTP status
                // code is never checked; success is decided from the body alone.
                Log.d("send_data", "successful \n" + request.body().toString());

                // string() reads the whole body once and closes it, so the text is kept in this
                // final variable for both the success and the error branches.
                final String responseRAW = response.body().string();
                try {

                    // optInt returns 0 when "status" is missing or not a number, which sends the
                    // reply to the error toast. A body that is not JSON at all throws here and is
                    // handled by the catch at the end.
                    JSONObject json = new JSONObject(responseRAW);
                    if (json.optInt("status") == 200) {
                        // json.get throws JSONException when the reply has no "data" key, which
                        // jumps to the outer catch, so no dialog or toast is shown in that case.
                        if (json.get("data").toString() != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject data_ob = null;
                                    try {
                                        // "data" must hold a JSON object; if it does not, parsing
                                        // throws and no dialog appears. A missing ref_code becomes
                                        // "" through optString, so the dialog still opens with an
                                        // empty tracking code after the server message and the
                                        // "your tracking code" label.
                                        data_ob = new JSONObject(json.opt("data").toString());
                                        WaringDialog.followCodeDialog(activity, json.optString("message") + "\n" + "کد رهگیری شما : " + data_ob.optString("ref_code"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    } else {
                        // Any status other than 200 shows the raw reply text under the "error
                        // sending data" heading, so the server's own error message reaches the
                        // user unchanged.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "خطا در ارسال دیتا\n" + responseRAW, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } catch (
                        JSONException e) {
                    // Parse errors in the reply are only printed to the stack trace; the user sees
                    // no message for them.
                    e.printStackTrace();
                }

            }
        });


    }
}
