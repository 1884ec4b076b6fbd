/*
 * Builds the app's modal dialogs as static helpers that take the calling Activity, plus any views
 * or model lists the dialog must refresh. Most request-entry dialogs read the "bill_id"
 * preferences and fill a model from spinners, radio groups and text fields. They then serialize
 * the model with Gson, append it to the "json" key and rebind the caller's ListView or
 * RecyclerView. The "json" key holds a comma-joined list of JSON objects without brackets. The SMS
 * path runs dialogSendData, then sendSMS together with dialogCounter, and on an accepted code
 * opens raitingDialog, which hands off to SendData. deleteDialog and buildSeperationModels read
 * the stored list back by wrapping it in brackets and parsing it as a JSONArray.
 */
package com.belritro.mobilebargh.Fragments.DialogFramgments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Activities.SeperationAdapter;
import com.belritro.mobilebargh.Adapter.ChangGozineAdapter;
import com.belritro.mobilebargh.Adapter.ChangPowerAdapter;
import com.belritro.mobilebargh.Adapter.ChangServiceAdapter;
import com.belritro.mobilebargh.Adapter.ChangTrfAdapter;
import com.belritro.mobilebargh.Adapter.EditBranchAdapter;
import com.belritro.mobilebargh.Adapter.NewBranchAdapter;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Data.SendData;
import com.belritro.mobilebargh.Models.ChangBranchPowerModel;
import com.belritro.mobilebargh.Models.ChangeGozineModel;
import com.belritro.mobilebargh.Models.ChangeServiceModel;
import com.belritro.mobilebargh.Models.ChangeTrfModel;
import com.belritro.mobilebargh.Models.EditBranchModel;
import com.belritro.mobilebargh.Models.NewBranchDataModel;
import com.belritro.mobilebargh.Models.SeperationModel;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.General;
import com.belritro.mobilebargh.ViewModel.SpinnerCustomAdapter;
import com.google.gson.Gson;
import com.hsalf.smilerating.BaseRating;
import com.hsalf.smilerating.SmileRating;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every method is static. Shared state lives only in the "bill_id"
 * SharedPreferences of the given context, so dialogs shown one after another see each other's
 * results only through that file. Keys read or written here include "json", "bill_identifier",
 * "tariff_type", "contract_demand", "amper", "phase", "Mobile", "service" and "isNeighbor". Every
 * method inflates views and shows an AlertDialog, so callers must be on the UI thread.
 */
public class WaringDialog {
    /**
     * Asks the user to confirm the mobile number before an SMS code is requested. The dialog is
     * made non-cancelable below, so only its two buttons close it. The positive button starts the
     * request and the code-entry dialog together. The negative button only closes the dialog. The
     * client is passed on to sendSMS and the editor to dialogCounter.
     */
    public static void dialogSendData(String mobile, final Activity activity,
                                      final SharedPreferences.Editor savee, OkHttpClient client) {
        // The dialog is created before the listeners are set because both anonymous listeners
        // capture this exact instance to dismiss it.
        final AlertDialog alertDialogBuilder = new AlertDialog.Builder(activity).create();
        alertDialogBuilder.setMessage("چنانچه از صحت اطلاعات ثبت شده اطمینان دارید  احراز هویت را جهت دریافت پیامک انتخاب نمایید.\n" +
                "شماره موبایل : " + mobile);
        alertDialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE, "احراز هویت ", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                // The mobile number is appended as-is as the last path segment of the login
                // request.
                String url = "https://auth.example/adpmobile/api/AuthService/LoginUser/" + mobile;
                // The token is read at click time, not when the dialog is built, and goes out in
                // the "Token" header that sendSMS adds.
                String Token = SecurityHelper.getToken();
                alertDialogBuilder.dismiss();
                // sendSMS only enqueues the call and returns, so dialogCounter opens at once
                // without waiting for the server. The countdown starts even if the request later
                // fails; in that case sendSMS shows a toast with the error. The dialog handed to
                // sendSMS is already dismissed, so its later dismiss calls have no visible effect.
                sendSMS(url, Token, alertDialogBuilder, activity, client);
                dialogCounter(activity, savee);
            }
        });
        alertDialogBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, "انصراف", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialogBuilder.dismiss();
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Shows the code-entry dialog with a two-minute countdown label. Pressing OK sends the typed
     * code together with the number stored under "Mobile". When the server accepts the code, this
     * dialog closes and raitingDialog opens. A rejected code keeps the dialog open. The exit
     * button closes it without any request.
     */
    public static void dialogCounter(Activity activity, SharedPreferences.Editor editor) {

        View dialogerosLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_get_sms_code, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogerosLayout);
        builder.setCancelable(false);
        // The dialog is non-cancelable, so only the two buttons of the inflated layout can close
        // it. The listeners below capture this instance.
        AlertDialog alertDialog = builder.create();
        TextView textView = dialogerosLayout.findViewById(R.id.count_down);
        EditText editText = dialogerosLayout.findViewById(R.id.code_edt);
        Button btnok = dialogerosLayout.findViewById(R.id.button5);
        Button btnExit = dialogerosLayout.findViewById(R.id.button6);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Preferences are read on each press, so the number and the "service" value used
                // later are whatever is stored at that moment.
                SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
                // The field's current text is appended unchanged as the final path segment. After
                // a rejected code the field holds the rejection message until the user types over
                // it.
                String url = "https://auth.example/adpmobile/api/AuthService/Authenticate/" + load.getString("Mobile", "") + "/" + editText.getText().toString();
                // A new OkHttpClient is built for each press. This same client is the one later
                // passed to raitingDialog and on to SendData.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                // enqueue runs the call on OkHttp's worker threads. That is why every callback
                // below reaches views and toasts only through runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("sms", e.toString());
                                Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        // body().string() reads the whole body on the callback thread. An
                        // IOException from it leaves onResponse through its throws clause, because
                        // the catch below takes only JSONException.
                        final String responseData = response.body().string();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(responseData);
                            // The reply must carry an "error" array whose first object holds
                            // ErrorCode, and 200 means the code was accepted. A missing or empty
                            // array, or a body that is not JSON, throws JSONException. That
                            // exception is printed and its text is shown as a toast; the dialog stays open.
                            JSONArray jSon = json.getJSONArray("error");

                            final JSONObject jsonObject = jSon.getJSONObject(0);

                            // optInt returns 0 for a missing or non-numeric ErrorCode and converts
                            // a numeric string such as "200" to 200. So only an accepted code
                            // takes this branch, and every other reply shows the wrong-code text.
                            if (jsonObject.optInt("ErrorCode") == 200) {

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        String Token = SecurityHelper.getToken();
                                        // "service" defaults to "0". A stored value that is not a
                                        // decimal integer makes parseInt throw
                                        // NumberFormatException inside this UI runnable.
                                        int request_type = Integer.parseInt(load.getString("service", "0"));
                                        String url11 = "https://ebills.example/api/ebills/registernewsubscriber";
                                        // The rating dialog opens before this one is dismissed. It
                                        // carries the registration URL, token, request type and
                                        // this call's client until its OK button sends them
                                        // through SendData.
                                        raitingDialog(activity, url11, Token, request_type, client);
                                        alertDialog.dismiss();
                                    }
                                });


                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The wrong-code message is written into the code field
                                        // itself instead of a toast, so it replaces what the user
                                        // typed.
                                        editText.setText("کد اشتباه است");
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    }

                });


            }
        });
        // Ticks about once a second for 120000 ms. The label shows whole minutes, a colon and
        // zero-padded seconds. For example, 95000 ms left gives 95000/60000 = 1 and
        // 95000%60000/1000 = 35, so "1:35". 65000 ms gives 1 and 5, padded to "1:05". The minute
        // part is never padded.
        new CountDownTimer(120000, 1000) {

            public void onTick(long millisUntilFinished) {
                long second = (millisUntilFinished / 60000);
                long thirdy = (millisUntilFinished % 60000 / 1000);
                String temp = second + ":";
                if (thirdy < 10) temp += "0";
                temp += thirdy;
                textView.setText(temp);
            }

            public void onFinish() {
                // CountDownTimer does not call onTick with zero time left, so onFinish writes the
                // final "00:00" label itself.
                textView.setText("00:00");
            }
        }.start();
        // show() is called last, after the countdown has started. Both run on the UI thread within
        // this call, so the first visible label is already the timer's first tick.
        alertDialog.show();
    }

    /**
     * Shows a follow-up code returned by the server in a non-cancelable dialog. Its only button
     * ends the current request flow. It removes every stored preference in "bill_id", deletes a
     * fixed folder under external storage, and finishes the calling activity.
     */
    public static void followCodeDialog(final Activity activity, String code) {

        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_followupcode_result, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = load.edit();
        TextView tvAnswer = dialogLayout.findViewById(R.id.textView41);
        tvAnswer.setText(code);
        Button btnOk = dialogLayout.findViewById(R.id.button14);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // clear() then commit() removes every key in "bill_id" synchronously. That
                // includes the stored request list and bill identifier, and it happens before the
                // folder is touched.
                editor.clear();
                editor.commit();
                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/MobileBargh/");
                if (dir.exists()) {
                    Log.d("delete file", "exist file");
                    // A false result from deleteDirectory is only logged. finish() below still
                    // runs, so the user leaves the screen either way.
                    boolean delete_file = deleteDirectory(dir);
                    if (delete_file) {
                        Log.d("delete file", "delete file");
                    } else {

                        Log.d("delete file", "can't delete file");
                    }

                } else
                    Log.d("delete file", "not exist file");

                activity.finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Requests an SMS code with a GET, which is Request.Builder's default method, and sends the
     * token in a "Token" header. Any reply closes the given dialog. A reply whose first error
     * object is not 200 shows its ErrorMsg in a toast. A network failure shows the exception text.
     * Parse failures are only printed.
     */
    public static void sendSMS(String url, final String Token, final AlertDialog dialog, final Activity activity, OkHttpClient client) {

        Request request = new Request.Builder()
                .url(url).addHeader("Token", Token)
                .build();

        // Runs asynchronously, so the caller continues at once. Both callbacks post their UI work
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("sms", e.toString());
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read here on the callback thread. Only the dismissal and the toasts
                // are posted to the UI thread.
                final String responseData = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal is posted before parsing, so an error reply or an unparseable
                        // body also closes the dialog. dismiss() on a dialog that is already
                        // closed has no effect.
                        dialog.dismiss();
                    }
                });

                try {
                    JSONObject json = new JSONObject(responseData);
                    // getJSONArray and getJSONObject(0) throw JSONException when "error" is
                    // missing, is not an array or is empty. The outer catch only prints the
                    // exception, so the user gets no message in that case.
                    JSONArray jSon = json.getJSONArray("error");

                    final JSONObject jsonObject = jSon.getJSONObject(0);
                    // A 200 reply posts the same dismissal again. Success has no other visible
                    // effect here.
                    if (jsonObject.optInt("ErrorCode") == 200) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // getString("ErrorMsg") throws when the key is absent. That
                                    // exception is caught inside the UI runnable and printed, so
                                    // no toast appears.
                                    Toast.makeText(activity, jsonObject.getString("ErrorMsg"), Toast.LENGTH_LONG).show();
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

        });


    }

    /**
     * Shows the text in about, using the shared dialog_message layout with its two extra text
     * views hidden. The yes button opens this app's system settings page; the no button leaves the
     * activity. The dialog keeps the builder's default cancelable setting, so back or an outside
     * touch closes it without finishing the activity.
     */
    public static void showPermission(final Activity context, String about) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_message, null, false);
        dialogBuilder.setView(dialogView);
        final Button btnStop = dialogView.findViewById(R.id.btn_yes);
        final TextView textView = dialogView.findViewById(R.id.tv_main);
        TextView hidden = dialogView.findViewById(R.id.textView29);
        TextView hidden1 = dialogView.findViewById(R.id.textView30);
        hidden.setVisibility(View.GONE);
        hidden1.setVisibility(View.GONE);

        final AlertDialog alertDialog = dialogBuilder.create();
        // The dialog is shown before the listeners and text are attached. This works because the
        // views are updated in place, and clicks can only arrive after this method returns.
        alertDialog.show();
        btnStop.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // The intent uses ACTION_APPLICATION_DETAILS_SETTINGS with a "package" URI built
                // from getPackageName, which targets this app's details screen. Below API 23 the
                // click does nothing, and the dialog stays open.
                if (Build.VERSION.SDK_INT >= 23) {
                    Intent goToSettings = new Intent();
                    goToSettings.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    goToSettings.setData(uri);
                    context.startActivity(goToSettings);
                    alertDialog.dismiss();
                }
            }
        });
        Button btnCancel = dialogView.findViewById(R.id.btn_no);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Cancel closes the dialog and also finishes the activity, so the user leaves the
                // screen that asked for the permission.
                context.finish();


            }
        });
        textView.setText(about);
    }

    /**
     * Shows two smiley rating bars, each with five labelled levels and each preset to level 4. The
     * dialog cannot be cancelled, so the OK button is its only exit. OK dismisses the dialog and
     * calls SendData.sendData with the URL, token, request type and client received from
     * dialogCounter. A JSONException thrown there is only printed.
     */
    public static void raitingDialog(final Activity activity, final String url, final String token,
                                     final int request_type, final OkHttpClient client) {
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_rating, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        final SmileRating service_rate = dialogLayout.findViewById(R.id.service_rate);
        final SmileRating app_rate = dialogLayout.findViewById(R.id.app_rating);
        app_rate.setNameForSmile(BaseRating.TERRIBLE, "کاملا ناراضی");
        app_rate.setNameForSmile(BaseRating.BAD, "ناراضی");
        app_rate.setNameForSmile(BaseRating.OKAY, "متوسط");
        app_rate.setNameForSmile(BaseRating.GOOD, "راضی");
        app_rate.setNameForSmile(BaseRating.GREAT, "کاملا راضی");
        app_rate.setSelectedSmile(4);
        service_rate.setNameForSmile(BaseRating.TERRIBLE, "کاملا ناراضی");
        service_rate.setNameForSmile(BaseRating.BAD, "ناراضی");
        service_rate.setNameForSmile(BaseRating.OKAY, "متوسط");
        service_rate.setNameForSmile(BaseRating.GOOD, "راضی");
        service_rate.setNameForSmile(BaseRating.GREAT, "کاملا راضی");
        service_rate.setSelectedSmile(4);
        Button btnOk = dialogLayout.findViewById(R.id.ok_button_rate);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                try {
                    SendData.sendData(url, token, request_type, activity, client);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The transparent window background lets the inflated layout's own background show in
        // place of the default dialog frame. The same setup closes each form dialog below.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Asks for confirmation before leaving. Yes dismisses the dialog and finishes the activity; no
     * only dismisses it. Unlike the overload that takes an editor, this one leaves stored
     * preferences and files as they are. The dialog keeps the default cancelable setting.
     */
    public static void exitDialog(final Activity activity, String about) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_message, null, false);
        dialogBuilder.setView(dialogView);
        final TextView textView = dialogView.findViewById(R.id.tv_main);
        TextView hidden = dialogView.findViewById(R.id.textView29);
        TextView hidden1 = dialogView.findViewById(R.id.textView30);
        hidden.setVisibility(View.GONE);
        hidden1.setVisibility(View.GONE);
        final Button btnStop = dialogView.findViewById(R.id.btn_yes);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                activity.finish();

            }
        });
        Button btnCancel = dialogView.findViewById(R.id.btn_no);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
        textView.setText(about);
    }

    /**
     * Tells the user that no bill identifier is available and offers a single button, which
     * finishes the activity. Because the dialog is non-cancelable, the activity cannot stay open
     * behind it once the dialog is shown.
     */
    public static void emptyDialog(final Activity activity) {
        final AlertDialog alertDialogBuilder = new AlertDialog.Builder(activity).create();
        alertDialogBuilder.setTitle("هشدار");
        alertDialogBuilder.setMessage("شناسه قبضی موجود نیست");

        alertDialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE, "تایید", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialogBuilder.dismiss();
                activity.finish();
            }
        });

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Lets the user pick one of seven repair kinds from a spinner and records it as an
     * EditBranchModel for the stored bill identifier. On each save, a new EditBranchAdapter is
     * built from model and set on listView, and the dialog closes. Cancel closes the dialog
     * without changes.
     */
    public static void editBranchDialog(final Activity activity, final ListView listView,
                                        final EditBranchAdapter adapter, final ArrayList<EditBranchModel> model) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_branch_edit, null, false);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        final SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();
        // A one-element array lets the spinner listener write the selection while the confirm
        // handler reads it. It starts at 0, the spinner's first entry, so confirming without
        // touching the spinner records the first kind.
        final int[] pos = new int[1];
        final Button cancell_eslah = dialogView.findViewById(R.id.button17);
        Button confirm_eslah = dialogView.findViewById(R.id.button15);
        final Spinner eslah_spinner = dialogView.findViewById(R.id.spinner3);
        final ArrayList<String> eslah = new ArrayList<>();
        eslah.add("اصلاح کنتور");
        eslah.add("کابل سرویس");
        eslah.add("اصلاح فیوز");
        eslah.add("اصلاح سوکت");
        eslah.add("اصلاح تخته کنتور");
        eslah.add("اصلاح پریز");
        eslah.add("سایر");
        ArrayAdapter<String> adapter_esah = SpinnerCustomAdapter.CustomSpinnerList(activity, eslah);
        eslah_spinner.setAdapter(adapter_esah);
        eslah_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pos[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        confirm_eslah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditBranchModel data = new EditBranchModel();
                data.billId = load.getString("bill_identifier", "");
                // changeName is the chosen label and changeType its 1-based position; the third
                // entry, for example, gives 3.
                data.changeName = eslah.get(pos[0]);
                data.changeType = pos[0] + 1;

                Gson gson = new Gson();
                String json = gson.toJson(data);
                // The entry is written to "json" only when nothing is stored yet. When a list
                // already exists, the entry is added to model and shown on screen, but the stored
                // list is left unchanged.
                if (load.getString("json", "").equals("")) {
                    savee.putString("json", json);
                    savee.commit();
                }
                model.add(data);
                EditBranchAdapter adapter = new EditBranchAdapter(activity, model);
                listView.setAdapter(adapter);
                alertDialog.dismiss();
            }
        });

        cancell_eslah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }


    /**
     * Requests a tariff change. It shows the bill identifier and the label decoded from the stored
     * two-digit tariff_type, and offers five target tariffs. On OK, the request is appended to
     * "json" unless the target falls in the current tariff's group. Each OK fills the same
     * changeTrfModel instance and adds it to the list.
     */
    public static void changeTRFDialog(final Activity activity, final ListView listView, final ChangTrfAdapter adapter, final ChangeTrfModel changeTrfModel, final ArrayList<ChangeTrfModel> changeTrfModelArrayList) {


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_change_trf, null, false);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        ArrayList<String> trf = new ArrayList<>();
        trf.add("خانگی");
        trf.add("عمومی");
        trf.add("کشاورزی");
        trf.add("صنعتی");
        trf.add("تجاری");
        SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();
        TextView billId = dialogView.findViewById(R.id.textView32);
        final TextView kar = dialogView.findViewById(R.id.textView35);
        Spinner spinnerTrf = dialogView.findViewById(R.id.spinner2);
        final int[] select = new int[1];
        Button okTrf = dialogView.findViewById(R.id.button9);
        Button cancell = dialogView.findViewById(R.id.button12);
        ArrayAdapter<String> adapter_trf = SpinnerCustomAdapter.CustomSpinnerList(activity, trf);
        spinnerTrf.setAdapter(adapter_trf);
        billId.append(load.getString("bill_identifier", ""));
        // tariff_type must hold a decimal integer, or parseInt throws NumberFormatException before
        // the dialog appears. Codes are group*10 plus 0 or 1. For example, 31 falls in group 3 and
        // gets that group's second label. A code outside the listed cases leaves the label as laid
        // out.
        int tariff = Integer.parseInt(load.getString("tariff_type", ""));
        switch (tariff) {
            case 10:
                kar.setText("خانگی");
                break;
            case 11:
                kar.setText("خانگی آزاد");
                break;
            case 20:
                kar.setText("عمومی");
                break;
            case 21:
                kar.setText("عمومی آزاد");
                break;
            case 30:
                kar.setText("کشاورزی");
                break;
            case 31:
                kar.setText("کشاورزی آزاد");
                break;
            case 40:
                kar.setText("صنعتی");
                break;
            case 41:
                kar.setText("صنعتی آزاد");
                break;
            case 50:
                kar.setText("تجاری");
                break;
            case 51:
                kar.setText("تجاری آزاد");
                break;
            case 0:
                kar.setText("نامشخص");
                break;
        }
        spinnerTrf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                select[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        okTrf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CurrentTrf stores the label text shown in the dialog, not the numeric tariff
                // code.
                changeTrfModel.CurrentTrf = kar.getText().toString();
                // Spinner positions 0..4 map to the same label texts the spinner shows, so NewTrf
                // also stores text.
                switch (select[0]) {
                    case 0:
                        changeTrfModel.NewTrf = "خانگی";
                        break;
                    case 1:
                        changeTrfModel.NewTrf = "عمومی";
                        break;
                    case 2:
                        changeTrfModel.NewTrf = "کشاورزی";
                        break;
                    case 3:
                        changeTrfModel.NewTrf = "صنعتی";
                        break;
                    case 4:
                        changeTrfModel.NewTrf = "تجاری";
                        break;
                }
                changeTrfModel.BillId = load.getString("bill_identifier", "");
                String json = new Gson().toJson(changeTrfModel);
                // The current group index is tariff_type/10 - 1, which lines up with the spinner
                // positions. Example: "21" gives 21/10 = 2, minus 1 = 1, so choosing position 1 is
                // refused with a toast and the dialog stays open. "0" gives -1, which no position
                // matches, so any choice is accepted. The code is parsed again here, so it must
                // still be valid at click time.
                if (!((Integer.parseInt(load.getString("tariff_type", "")) / 10) - 1 == select[0])) {
                    if (load.getString("json", "").equals("")) {
                        savee.putString("json", json);
                        savee.commit();
                    } else {
                        // The leading comma keeps the stored value a bracket-less list. For
                        // example, "{A}" becomes "{A},{B}", which readers wrap as "[{A},{B}]".
                        String main_json = load.getString("json", "") + "," + json;
                        savee.putString("json", main_json);
                        savee.commit();
                    }
                    changeTrfModelArrayList.add(changeTrfModel);
                    // A new ChangTrfAdapter over the whole request list replaces the ListView's
                    // adapter on each successful save.
                    ChangTrfAdapter adapter = new ChangTrfAdapter(activity, changeTrfModelArrayList);
                    listView.setAdapter(adapter);
                    alertDialog.dismiss();

                } else {
                    Toast.makeText(activity, "تعرفه جدید نباید برابر تعرفه موجود باشد", Toast.LENGTH_LONG).show();
                }

            }
        });

        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


    }

    /**
     * Reuses the tariff dialog layout, relabelled for choosing an option. Two options are offered,
     * plus a third only when tariff_type is exactly "40" or "41". The current option always shows
     * the first label. OK appends the request to "json" without comparing the new option with the
     * current one.
     */
    public static void changeGozineh(final Activity activity, final ListView listView, final ChangGozineAdapter adapter, final ChangeGozineModel changeGozineModel, final ArrayList<ChangeGozineModel> changeGozineModelArrayList) {

        SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_change_trf, null, false);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        ArrayList<String> gozi = new ArrayList<>();
        gozi.add("گزینه یک");
        gozi.add("گزینه دو");
        // Compares the stored text exactly and never parses it. A missing or non-numeric
        // tariff_type therefore just leaves two options.
        if (load.getString("tariff_type", "").equals("40") || load.getString("tariff_type", "").equals("41")) {
            gozi.add("گزینه سه");
        }

        TextView billId = dialogView.findViewById(R.id.textView32);
        TextView karbari = dialogView.findViewById(R.id.textView35);
        TextView karbari_title = dialogView.findViewById(R.id.textView36);
        TextView b_title = dialogView.findViewById(R.id.textView33);
        TextView g_title = dialogView.findViewById(R.id.textView37);
        karbari_title.setText("تغییر گزینه داده میشود به ");
        b_title.setText("گزینه موجود : ");
        g_title.setText("گزینه جدید : ");
        Spinner spinnerTrf = dialogView.findViewById(R.id.spinner2);
        final int[] select = new int[1];
        Button okTrf = dialogView.findViewById(R.id.button9);
        Button cancell = dialogView.findViewById(R.id.button12);
        ArrayAdapter<String> adapter_trf = SpinnerCustomAdapter.CustomSpinnerList(activity, gozi);
        spinnerTrf.setAdapter(adapter_trf);
        karbari.setText("گزینه یک");
        billId.append(load.getString("bill_identifier", ""));

        spinnerTrf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                select[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        okTrf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeGozineModel.CurrentGozine = karbari.getText().toString();
                // The position maps to the option word stored in NewGozine. Position 2 can only be
                // chosen when the third option was added above.
                switch (select[0]) {
                    case 0:
                        changeGozineModel.NewGozine = "یک";
                        break;
                    case 1:
                        changeGozineModel.NewGozine = "دو";
                        break;
                    case 2:
                        changeGozineModel.NewGozine = "سه";
                        break;
                }
                changeGozineModel.BillId = load.getString("bill_identifier", "");
                String json = new Gson().toJson(changeGozineModel);
                if (load.getString("json", "").equals("")) {
                    savee.putString("json", json);
                    savee.commit();
                } else {
                    String main_json = load.getString("json", "") + "," + json;
                    savee.putString("json", main_json);
                    savee.commit();
                }

                changeGozineModelArrayList.add(changeGozineModel);
                ChangGozineAdapter adapter2 = new ChangGozineAdapter(activity, changeGozineModelArrayList);
                listView.setAdapter(adapter2);
                alertDialog.dismiss();

            }
        });

        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


    }

    /**
     * Asks for confirmation before leaving, with the button labels set here. Yes clears every key
     * of the editor's preferences with a synchronous commit, then deletes a fixed folder under
     * external storage. It then dismisses the dialog and finishes the activity. Which preference
     * file is wiped depends on where the caller obtained the editor. No only dismisses the dialog.
     */
    public static void exitDialog(final Activity activity, String about, final SharedPreferences.Editor editor) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_message, null, false);
        dialogBuilder.setView(dialogView);
        final TextView textView = dialogView.findViewById(R.id.tv_main);
        final Button btnStop = dialogView.findViewById(R.id.btn_yes);
        final TextView hidden = dialogView.findViewById(R.id.textView29);
        final TextView hidden1 = dialogView.findViewById(R.id.textView30);
        hidden.setVisibility(View.GONE);
        hidden1.setVisibility(View.GONE);
        btnStop.setText("تایید");
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.clear();
                editor.commit();

                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/MobileBargh/");
                if (dir.exists()) {
                    Log.d("delete file", "exist file");
                    boolean delete_file = deleteDirectory(dir);
                    if (delete_file) {
                        Log.d("delete file", "delete file");
                    } else {

                        Log.d("delete file", "can't delete file");
                    }

                } else
                    Log.d("delete file", "not exist file");
                alertDialog.dismiss();
                activity.finish();

            }
        });
        Button btnCancel = dialogView.findViewById(R.id.btn_no);
        btnCancel.setText("انصراف");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
        textView.setText(about);
    }

    /**
     * Deletes a directory tree depth-first: plain files are deleted directly and subdirectories
     * through recursion. The results of those inner deletes are not checked. When listFiles
     * returns null, because the path is not a directory or cannot be read, the method returns true
     * without deleting it. Otherwise it returns path.delete(), which is false when the path never
     * existed or still holds an entry that could not be removed.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    /**
     * Shows the bill-id question from string resources and stores the answer as "isNeighbor" with
     * a synchronous commit. Yes stores false and shows the checkbox. No stores true, hides the
     * checkbox and reveals the title view with a prompt. The dialog is non-cancelable, so one of
     * the two answers is always stored before it closes.
     */
    public static void BillIdDialog(final Activity activity, final CheckBox isNeighbor,
                                    final SharedPreferences.Editor editor, final TextView title_isneighbor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_message, null, false);
        builder.setView(dialogLayout);
        final TextView name = dialogLayout.findViewById(R.id.tv_main);
        final TextView Title = dialogLayout.findViewById(R.id.dialog_message_title);
        final Button yesButton = dialogLayout.findViewById(R.id.btn_yes);
        final AlertDialog dialog = builder.create();
        final TextView hidden = dialogLayout.findViewById(R.id.textView29);
        final TextView hidden1 = dialogLayout.findViewById(R.id.textView30);
        hidden.setVisibility(View.GONE);
        hidden1.setVisibility(View.GONE);
        Title.setText("توجه");
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor.putBoolean("isNeighbor", false);
                editor.commit();
                dialog.dismiss();
                isNeighbor.setVisibility(View.VISIBLE);

            }
        });
        final Button noButton = dialogLayout.findViewById(R.id.btn_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor.putBoolean("isNeighbor", true);
                editor.commit();
                dialog.dismiss();
                isNeighbor.setVisibility(View.GONE);
                title_isneighbor.setVisibility(View.VISIBLE);
                title_isneighbor.setText("شناسه قبض همسایه را انتخاب کنید");

            }
        });
        name.setText(activity.getResources().getString(R.string.bill_id_question));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Collects a new branch request. A radio group switches between the standard kind, which uses
     * phase and amperage, and a kind defined by an entered estimated power; selected[0] is true
     * for the standard kind. Each initial check is made before its listener is attached, so the
     * matching model field is set by hand right after. On OK, the fields for the current kind are
     * validated, the model is appended to "json", and listView is rebound.
     */
    public static void getNewBranchDialog(final Activity activity, final NewBranchDataModel newBranchDataModel,
                                          final ListView listView, final NewBranchAdapter adapter, final ArrayList<NewBranchDataModel> newBranchDataModelArrayList) {

        SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();
        int po = load.getInt("position", 0);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_new_branch, null, false);
        dialogBuilder.setView(dialogView);

        final ArrayList<String> phase_data = new ArrayList<>();
        final ArrayList<String> amp_data = new ArrayList<>();
        final ArrayList<String> time_data = new ArrayList<>();
        final ArrayList<String> tariff_data = new ArrayList<>();
        phase_data.add("تک فاز");
        phase_data.add("سه فاز");
        amp_data.add("15 آمپر");
        amp_data.add("25 آمپر");
        amp_data.add("32 آمپر");
        time_data.add("دائم");
        time_data.add("موقت");
        tariff_data.add("خانگی");
        tariff_data.add("عمومی");
        tariff_data.add("کشاورزی");
        tariff_data.add("صنعتی");
        tariff_data.add("سایر مصارف");
        // A one-element array gives the radio listener and the confirm handler one shared mutable
        // flag. It is set true a few lines below to match the initially checked standard button.
        final boolean[] selected = {false};

        RadioGroup adi_dim = dialogView.findViewById(R.id.radio_adi_dim);
        final RadioGroup phase = dialogView.findViewById(R.id.radio_phs);
        final RadioGroup time = dialogView.findViewById(R.id.radio_time);
        final Spinner amper = dialogView.findViewById(R.id.amp_SpinnerAdi);
        final Spinner tariff = dialogView.findViewById(R.id.trfSpinnerAdi);
        TextView click = dialogView.findViewById(R.id.button4);
        TextView title = dialogView.findViewById(R.id.new_branch_title);
        Button conf = dialogView.findViewById(R.id.new_branch_ok);
        Button cancel = dialogView.findViewById(R.id.new_branch_cancell);
        final LinearLayout power_layout = dialogView.findViewById(R.id.power_layout);
        final EditText power_txt = dialogView.findViewById(R.id.editText);
        final EditText est_power = dialogView.findViewById(R.id.editText3);
        ArrayAdapter<String> adapterAmper =
                SpinnerCustomAdapter.CustomSpinnerList(activity, amp_data);

        ArrayAdapter<String> adapterTariff =
                SpinnerCustomAdapter.CustomSpinnerList(activity, tariff_data);
        amper.setAdapter(adapterAmper);
        tariff.setAdapter(adapterTariff);
        power_layout.setVisibility(View.GONE);
        // check() runs before setOnCheckedChangeListener, so the listener does not fire for this
        // initial state. BranchType is set again at save time for that reason.
        adi_dim.check(R.id.radioButton);
        selected[0] = true;
        adi_dim.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton:
                        newBranchDataModel.BranchType = "1";
                        selected[0] = true;
                        power_layout.setVisibility(View.GONE);
                        phase.setVisibility(View.VISIBLE);
                        amper.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radioButton2:
                        selected[0] = false;
                        newBranchDataModel.BranchType = "2";
                        power_layout.setVisibility(View.VISIBLE);
                        phase.setVisibility(View.GONE);
                        amper.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        phase.check(R.id.radioButton_1);
        // Set by hand because phase.check above runs before the listener exists. The two buttons
        // store phase counts "1" and "3".
        newBranchDataModel.BranchPhase = "1";
        phase.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_1:
                        newBranchDataModel.BranchPhase = "1";
                        break;
                    case R.id.radioButton_2:
                        newBranchDataModel.BranchPhase = "3";
                        break;
                }
            }
        });
        time.check(R.id.radioButton_11);
        // The first time button stores "2" and the second stores "1". The default follows the
        // first button, which is checked here.
        newBranchDataModel.BranchTime = "2";
        time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_11:
                        newBranchDataModel.BranchTime = "2";
                        break;
                    case R.id.radioButton_22:
                        newBranchDataModel.BranchTime = "1";
                        break;
                }
            }
        });
        amper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                String am = amp_data.get(position);
                // Strips every non-digit character, so a label made of "25" followed by a unit
                // word becomes "25". Until the spinner reports a selection, BranchAmper keeps the
                // model's previous value.
                newBranchDataModel.BranchAmper = am.replaceAll("[\\D]", "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tariff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // BranchTrf stores the label text itself, not a numeric code.
                newBranchDataModel.BranchTrf = tariff_data.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The dialog is created only after every view listener is attached. The OK and cancel
        // handlers capture this instance to close it.
        final AlertDialog alertDialog = dialogBuilder.create();
        conf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // selected[0] picks the validation. The standard kind needs only the count field,
                // while the estimated kind also needs est_power. A failed check shows a toast and
                // leaves the dialog open, so the user can correct the fields.
                if (selected[0]) {
                    if (!power_txt.getText().toString().isEmpty() && load.getString("bill_identifier", "") != null) {
                        newBranchDataModel.BranchPlace = power_txt.getText().toString();
                        newBranchDataModel.BillId = load.getString("bill_identifier", "");
                        newBranchDataModel.BranchType = "1";
                        String json = new Gson().toJson(newBranchDataModel);
                        if (load.getString("json", "").equals("")) {
                            savee.putString("json", json);
                            savee.commit();
                        } else {
                            String main_json = load.getString("json", "") + "," + json;
                            savee.putString("json", main_json);
                            savee.commit();
                        }
                        // The same model instance is appended to the list on each save. A new
                        // NewBranchAdapter, built from the whole list and the ListView, replaces
                        // the current one.
                        newBranchDataModelArrayList.add(newBranchDataModel);
                        NewBranchAdapter adapter = new NewBranchAdapter(activity, newBranchDataModelArrayList, listView);
                        listView.setAdapter(adapter);

                        alertDialog.dismiss();
                    } else {
                        Toast.makeText(activity, "لطفا تعداد را وارد کنید", Toast.LENGTH_LONG).show();
                    }

                } else {
                    if (!power_txt.getText().toString().isEmpty() && load.getString("bill_identifier", "") != null &&
                            !est_power.getText().toString().isEmpty()) {
                        newBranchDataModel.BranchPlace = power_txt.getText().toString();
                        newBranchDataModel.BranchPower = est_power.getText().toString();
                        newBranchDataModel.BillId = load.getString("bill_identifier", "");
                        newBranchDataModel.BranchType = "2";
                        String json = new Gson().toJson(newBranchDataModel);
                        if (load.getString("json", "").equals("")) {
                            savee.putString("json", json);
                            savee.commit();
                        } else {
                            String main_json = load.getString("json", "") + "," + json;
                            savee.putString("json", main_json);
                            savee.commit();
                        }
                        newBranchDataModelArrayList.add(newBranchDataModel);
                        NewBranchAdapter adapter = new NewBranchAdapter(activity, newBranchDataModelArrayList, listView);
                        listView.setAdapter(adapter);
                        alertDialog.dismiss();

                    } else {
                        Toast.makeText(activity, "لطفا تعداد را انتخاب کنید", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


    }

    /**
     * Same form as the ListView overload, except that power_txt is prefilled with "1" and the
     * standard kind also requires a non-empty stored bill identifier. On save, the recycler shows
     * every stored request rather than the model list. The model list is appended only for the
     * caller's use.
     */
    public static void getNewBranchDialog(final Activity activity, final NewBranchDataModel newBranchDataModel,
                                          final RecyclerView listView, final NewBranchAdapter adapter,
                                          final ArrayList<NewBranchDataModel> newBranchDataModelArrayList) {

        SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();
        int po = load.getInt("position", 0);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_new_branch, null, false);
        dialogBuilder.setView(dialogView);

        final ArrayList<String> phase_data = new ArrayList<>();
        final ArrayList<String> amp_data = new ArrayList<>();
        final ArrayList<String> time_data = new ArrayList<>();
        final ArrayList<String> tariff_data = new ArrayList<>();
        phase_data.add("تک فاز");
        phase_data.add("سه فاز");
        amp_data.add("15 آمپر");
        amp_data.add("25 آمپر");
        amp_data.add("32 آمپر");
        time_data.add("دائم");
        time_data.add("موقت");
        tariff_data.add("خانگی");
        tariff_data.add("عمومی");
        tariff_data.add("کشاورزی");
        tariff_data.add("صنعتی");
        tariff_data.add("سایر مصارف");
        final boolean[] selected = {false};

        RadioGroup adi_dim = dialogView.findViewById(R.id.radio_adi_dim);
        final RadioGroup phase = dialogView.findViewById(R.id.radio_phs);
        final RadioGroup time = dialogView.findViewById(R.id.radio_time);
        final Spinner amper = dialogView.findViewById(R.id.amp_SpinnerAdi);
        final Spinner tariff = dialogView.findViewById(R.id.trfSpinnerAdi);
        TextView click = dialogView.findViewById(R.id.button4);
        TextView title = dialogView.findViewById(R.id.new_branch_title);
        Button conf = dialogView.findViewById(R.id.new_branch_ok);
        Button cancel = dialogView.findViewById(R.id.new_branch_cancell);
        final LinearLayout power_layout = dialogView.findViewById(R.id.power_layout);
        final EditText power_txt = dialogView.findViewById(R.id.editText);
        final EditText est_power = dialogView.findViewById(R.id.editText3);
        // Because the count field is prefilled, the standard kind passes the count check unless
        // the user clears the field.
        power_txt.setText("1");
        ArrayAdapter<String> adapterAmper =
                SpinnerCustomAdapter.CustomSpinnerList(activity, amp_data);

        ArrayAdapter<String> adapterTariff =
                SpinnerCustomAdapter.CustomSpinnerList(activity, tariff_data);
        amper.setAdapter(adapterAmper);
        tariff.setAdapter(adapterTariff);
        power_layout.setVisibility(View.GONE);
        adi_dim.check(R.id.radioButton);
        selected[0] = true;
        adi_dim.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton:
                        newBranchDataModel.BranchType = "1";
                        selected[0] = true;
                        power_layout.setVisibility(View.GONE);
                        phase.setVisibility(View.VISIBLE);
                        amper.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radioButton2:
                        selected[0] = false;
                        newBranchDataModel.BranchType = "2";
                        power_layout.setVisibility(View.VISIBLE);
                        phase.setVisibility(View.GONE);
                        amper.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        phase.check(R.id.radioButton_1);
        newBranchDataModel.BranchPhase = "1";
        phase.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_1:
                        newBranchDataModel.BranchPhase = "1";
                        break;
                    case R.id.radioButton_2:
                        newBranchDataModel.BranchPhase = "3";
                        break;
                }
            }
        });
        time.check(R.id.radioButton_11);
        newBranchDataModel.BranchTime = "2";
        time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_11:
                        newBranchDataModel.BranchTime = "2";
                        break;
                    case R.id.radioButton_22:
                        newBranchDataModel.BranchTime = "1";
                        break;
                }
            }
        });
        amper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                String am = amp_data.get(position);
                newBranchDataModel.BranchAmper = am.replaceAll("[\\D]", "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tariff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                newBranchDataModel.BranchTrf = tariff_data.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        final AlertDialog alertDialog = dialogBuilder.create();
        conf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selected[0]) {
                    // Unlike the estimated branch below, this branch also refuses an empty stored
                    // bill identifier, using the same count prompt.
                    if (!power_txt.getText().toString().isEmpty() && !load.getString("bill_identifier", "").equals("")) {
                        newBranchDataModel.BranchPlace = power_txt.getText().toString();
                        newBranchDataModel.BillId = load.getString("bill_identifier", "");
                        newBranchDataModel.BranchType = "1";
                        String json = new Gson().toJson(newBranchDataModel);
                        if (load.getString("json", "").equals("")) {
                            savee.putString("json", json);
                            savee.commit();
                        } else {
                            // json is reassigned to the combined list, so the adapter below is
                            // built from every stored entry and not just this one.
                            json = load.getString("json", "") + "," + json;
                            savee.putString("json", json);
                            savee.commit();
                        }

                        try {
                            // the whole stored list is shown; the first entry is the header row.
                            // A stored value that is not valid JSON throws here. The entry is
                            // still stored and the dialog still closes, but the list is not
                            // refreshed.
                            SeperationAdapter seperationAdapter = new SeperationAdapter(buildSeperationModels(json), listView);
                            // The layout manager and adapter are replaced on every save.
                            // notifyDataSetChanged after setAdapter requests a full redraw of the
                            // new rows.
                            listView.setHasFixedSize(true);
                            listView.setLayoutManager(new LinearLayoutManager(activity));
                            listView.setAdapter(seperationAdapter);
                            seperationAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        newBranchDataModelArrayList.add(newBranchDataModel);
                        alertDialog.dismiss();
                    } else {
                        Toast.makeText(activity, "لطفا تعداد را وارد کنید", Toast.LENGTH_LONG).show();
                    }

                } else {
                    if (!power_txt.getText().toString().isEmpty() && load.getString("bill_identifier", "") != null &&
                            !est_power.getText().toString().isEmpty()) {
                        newBranchDataModel.BranchPlace = power_txt.getText().toString();
                        newBranchDataModel.BranchPower = est_power.getText().toString();
                        newBranchDataModel.BillId = load.getString("bill_identifier", "");
                        newBranchDataModel.BranchType = "2";
                        String json = new Gson().toJson(newBranchDataModel);
                        if (load.getString("json", "").equals("")) {
                            savee.putString("json", json);
                            savee.commit();
                        } else {
                            json = load.getString("json", "") + "," + json;
                            savee.putString("json", json);
                            savee.commit();
                        }

                        try {
                            SeperationAdapter seperationAdapter = new SeperationAdapter(buildSeperationModels(json), listView);
                            listView.setHasFixedSize(true);
                            listView.setLayoutManager(new LinearLayoutManager(activity));
                            listView.setAdapter(seperationAdapter);
                            seperationAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        newBranchDataModelArrayList.add(newBranchDataModel);
                        alertDialog.dismiss();

                    } else {
                        Toast.makeText(activity, "لطفا تعداد را انتخاب کنید", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


    }

    /**
     * Requests a power increase or decrease for an existing branch. changType "11" requires a
     * higher new power, and "12" or "13" a lower one. The reference is contract_demand when it is
     * positive; otherwise it is the stored amper times phase over 5. The new power is amperage
     * times phases over 5 for the standard kind, or the entered estimate for the other kind.
     * selected[1] records whether the last check passed and decides whether OK saves.
     */
    public static void plusMinusPowerDialog(final Activity activity, final ChangBranchPowerModel changBranchPowerModel,
                                            final ListView listView, final ChangPowerAdapter adapter,
                                            final ArrayList<ChangBranchPowerModel> changBranchPowerModels) {

        SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_plus_minus, null, false);
        dialogBuilder.setView(dialogView);


        final ArrayList<String> phase_data = new ArrayList<>();
        final ArrayList<String> amp_data = new ArrayList<>();
        final ArrayList<String> time_data = new ArrayList<>();
        final ArrayList<String> tariff_data = new ArrayList<>();
        phase_data.add("تک فاز");
        phase_data.add("سه فاز");
        amp_data.add("15 آمپر");
        amp_data.add("25 آمپر");
        amp_data.add("32 آمپر");
        time_data.add("دائم");
        time_data.add("موقت");
        tariff_data.add("خانگی");
        tariff_data.add("عمومی");
        tariff_data.add("کشاورزی");
        tariff_data.add("صنعتی");
        tariff_data.add("سایر مصارف");
        // selected[0] tracks the branch kind, as in the new-branch dialogs. selected[1] holds the
        // result of the last power check. It starts false and survives between OK presses.
        final boolean[] selected = {false, false};
        RadioGroup adi_dim = dialogView.findViewById(R.id.pradio_adi_dim);
        final RadioGroup phase = dialogView.findViewById(R.id.pradio_phs);
        final RadioGroup time = dialogView.findViewById(R.id.pradio_time);
        final Spinner amper = dialogView.findViewById(R.id.pamp_SpinnerAdi);
        final Spinner tariff = dialogView.findViewById(R.id.ptrfSpinnerAdi);
        TextView title = dialogView.findViewById(R.id.pnew_branch_title);
        Button conf = dialogView.findViewById(R.id.pnew_branch_ok);
        Button cancel = dialogView.findViewById(R.id.pnew_branch_cancell);
        final LinearLayout power_layout = dialogView.findViewById(R.id.ppower_layout);

        final EditText est_power = dialogView.findViewById(R.id.peditText3);
        TextView bill_id = dialogView.findViewById(R.id.pbranch_time_text);
        TextView phase_text = dialogView.findViewById(R.id.pbranch_phs_text);
        TextView amp_text = dialogView.findViewById(R.id.pbranch_amp_text);
        TextView place_text = dialogView.findViewById(R.id.pbranch_place_text);
        TextView tariff_text = dialogView.findViewById(R.id.pbranch_trf_text);
        // The summary views show the model's current values. CurrentBranchPhase "1" selects the
        // first phase label and any other value the second. CurrentBranchPower is written into the
        // place view.
        bill_id.setText(changBranchPowerModel.BillId);
        if (changBranchPowerModel.CurrentBranchPhase.equals("1")) {
            phase_text.setText("تک فاز");
        } else {
            phase_text.setText("سه فاز");
        }
        place_text.setText(changBranchPowerModel.CurrentBranchPower);
        amp_text.setText(changBranchPowerModel.CurrentBranchAmper);
        // CurrentBranchTrf must be a decimal integer string, or parseInt throws before the dialog
        // appears. Codes outside the listed cases leave the tariff view as laid out.
        int tariff_id = Integer.parseInt(changBranchPowerModel.CurrentBranchTrf);

        switch (tariff_id) {
            case 10:
                tariff_text.setText("خانگی");
                break;
            case 11:
                tariff_text.setText("خانگی آزاد");
                break;
            case 20:
                tariff_text.setText("عمومی");
                break;
            case 21:
                tariff_text.setText("عمومی آزاد");
                break;
            case 30:
                tariff_text.setText("کشاورزی");
                break;
            case 31:
                tariff_text.setText("کشاورزی آزاد");
                break;
            case 40:
                tariff_text.setText("صنعتی");
                break;
            case 41:
                tariff_text.setText("صنعتی آزاد");
                break;
            case 50:
                tariff_text.setText("تجاری");
                break;
            case 51:
                tariff_text.setText("تجاری آزاد");
                break;
            case 0:
                tariff_text.setText("نامشخص");
                break;
        }


        ArrayAdapter<String> adapterAmper =
                SpinnerCustomAdapter.CustomSpinnerList(activity, amp_data);

        ArrayAdapter<String> adapterTariff =
                SpinnerCustomAdapter.CustomSpinnerList(activity, tariff_data);
        amper.setAdapter(adapterAmper);
        tariff.setAdapter(adapterTariff);

        // One-element arrays hold values the listeners write and the OK handler reads. phasnew is
        // set to 1 below, while ampnew stays 0 until the amperage spinner reports a selection.
        final double[] power = {0};
        final int[] phasnew = new int[1];
        final int[] ampnew = new int[1];
        // Only the title depends on changType here. Any other value leaves the title as laid out,
        // skips both checks at OK and leaves selected[1] false, so nothing is saved.
        if (changBranchPowerModel.changType.equals("11")) {
            title.setText("افزایش داده میشود به");
        } else if (changBranchPowerModel.changType.equals("12")) {
            title.setText("کاهش داده میشود به");
        } else if (changBranchPowerModel.changType.equals("13")) {
            title.setText("کاهش ناشی از تفکیک");
        }
        adi_dim.check(R.id.pradioButton);

        // NewBranchType and selected[0] are set by hand because adi_dim.check runs before its
        // listener is attached.
        changBranchPowerModel.NewBranchType = "1";
        selected[0] = true;
        power_layout.setVisibility(View.GONE);
        phase.setVisibility(View.VISIBLE);
        amper.setVisibility(View.VISIBLE);


        adi_dim.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pradioButton:
                        changBranchPowerModel.NewBranchType = "1";
                        selected[0] = true;
                        power_layout.setVisibility(View.GONE);
                        phase.setVisibility(View.VISIBLE);
                        amper.setVisibility(View.VISIBLE);
                        break;
                    case R.id.pradioButton2:
                        selected[0] = false;
                        changBranchPowerModel.NewBranchType = "2";
                        power_layout.setVisibility(View.VISIBLE);
                        power_layout.setVisibility(View.VISIBLE);
                        phase.setVisibility(View.GONE);
                        amper.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        changBranchPowerModel.NewBranchPhase = "1";
        phasnew[0] = 1;
        phase.check(R.id.pradioButton_1);
        phase.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pradioButton_1:
                        changBranchPowerModel.NewBranchPhase = "1";
                        phasnew[0] = 1;
                        break;
                    case R.id.pradioButton_2:
                        changBranchPowerModel.NewBranchPhase = "3";
                        phasnew[0] = 3;
                        break;
                }
            }
        });
        // The default time is "1", with the second time button checked. That is the reverse of the
        // new-branch dialogs' default, and it is again set by hand because check() runs before the
        // listener.
        changBranchPowerModel.NewBranchTime = "1";
        time.check(R.id.pradioButton_22);
        time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pradioButton_11:
                        changBranchPowerModel.NewBranchTime = "2";
                        break;
                    case R.id.pradioButton_22:
                        changBranchPowerModel.NewBranchTime = "1";
                        break;
                }
            }
        });
        amper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                String am = amp_data.get(position);
                changBranchPowerModel.NewBranchAmper = am.replaceAll("[\\D]", "");

                // ampnew keeps the amperage as an int for the power formula; the same digit
                // stripping turns a "32" label into 32.
                ampnew[0] = Integer.parseInt(am.replaceAll("[\\D]", ""));


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tariff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changBranchPowerModel.NewBranchTrf = tariff_data.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final AlertDialog alertDialog = dialogBuilder.create();
        conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (changBranchPowerModel.changType.equals("11")) {
                    // contract_demand must parse as an integer, and a positive value makes it the
                    // reference. For an increase the new power must be strictly greater. Example:
                    // contract_demand 20 with 25 A three-phase gives 25*3/5 = 15, and 20 >= 15 is
                    // refused with a toast.
                    if (Integer.parseInt(load.getString("contract_demand", "0")) > 0) {
                        if (selected[0]) {

                            // The division happens in int arithmetic before the result is stored
                            // in the double. So 32 A single-phase gives 32*1/5 = 6, stored as 6.0,
                            // and String.valueOf saves "6.0".
                            power[0] = ampnew[0] * phasnew[0] / 5;
                            if (Integer.parseInt(load.getString("contract_demand", "0")) >= power[0]) {
                                Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                selected[1] = false;
                            } else {
                                changBranchPowerModel.NewBranchPower = String.valueOf(power[0]);

                                selected[1] = true;
                            }

                        } else {
                            // When est_power is empty no check runs here, so selected[1] keeps its
                            // value from the previous OK press.
                            if (!est_power.getText().toString().isEmpty()) {
                                if (Integer.parseInt(load.getString("contract_demand", "0")) >= Integer.parseInt(est_power.getText().toString())) {
                                    Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                    selected[1] = false;
                                } else {
                                    changBranchPowerModel.NewBranchPower = est_power.getText().toString();

                                    selected[1] = true;
                                }
                            }

                        }
                    } else {
                        // Without a positive contract demand, the reference is the stored amperage
                        // times phase count over 5 in int arithmetic. Example: "25" and "1" give
                        // 25*1/5 = 5. A single-phase 32 A choice (power 6) then passes as an
                        // increase, while 25 A (power 5) is refused.
                        int user_power = Integer.parseInt(load.getString("amper", "0")) * Integer.parseInt(load.getString("phase", "0")) / 5;
                        if (selected[0]) {
                            power[0] = ampnew[0] * phasnew[0] / 5;

                            if (user_power >= power[0]) {
                                Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                selected[1] = false;
                            } else {
                                changBranchPowerModel.NewBranchPower = String.valueOf(power[0]);

                                selected[1] = true;
                            }
                        } else {
                            if (!est_power.getText().toString().isEmpty()) {
                                if (user_power >= Integer.parseInt(est_power.getText().toString())) {
                                    Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                    selected[1] = false;
                                } else {
                                    changBranchPowerModel.NewBranchPower = est_power.getText().toString();

                                    selected[1] = true;
                                }
                            }

                        }
                    }
                } else if (changBranchPowerModel.changType.equals("12") || changBranchPowerModel.changType.equals("13")) {
                    // For "12" and "13" the comparisons are reversed: the new power must be
                    // strictly below the reference, and equal values are refused too. Example:
                    // contract_demand 10 accepts an estimate of 8 and refuses 10.
                    if (Integer.parseInt(load.getString("contract_demand", "0")) > 0) {
                        if (selected[0]) {
                            power[0] = ampnew[0] * phasnew[0] / 5;
                            if (Integer.parseInt(load.getString("contract_demand", "0")) <= power[0]) {
                                Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                selected[1] = false;
                            } else {
                                changBranchPowerModel.NewBranchPower = String.valueOf(power[0]);

                                selected[1] = true;
                            }

                        } else {
                            if (!est_power.getText().toString().isEmpty()) {
                                if (Integer.parseInt(load.getString("contract_demand", "0")) <= Integer.parseInt(est_power.getText().toString())) {
                                    Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                    selected[1] = false;
                                } else {
                                    changBranchPowerModel.NewBranchPower = est_power.getText().toString();

                                    selected[1] = true;
                                }
                            }


                        }
                    } else {
                        // Example for a decrease without contract demand: stored "32" and "3" give
                        // 96/5 = 19. A new 25 A three-phase branch gives 15, and 19 <= 15 is
                        // false, so it passes.
                        int user_power = Integer.parseInt(load.getString("amper", "0")) * Integer.parseInt(load.getString("phase", "0")) / 5;
                        if (selected[0]) {
                            power[0] = ampnew[0] * phasnew[0] / 5;
                            if (user_power <= power[0]) {
                                Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                selected[1] = false;
                            } else {
                                changBranchPowerModel.NewBranchPower = String.valueOf(power[0]);

                                selected[1] = true;
                            }

                        } else {
                            if (!est_power.getText().toString().isEmpty()) {
                                if (user_power <= Integer.parseInt(est_power.getText().toString())) {
                                    Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                    selected[1] = false;
                                } else {
                                    changBranchPowerModel.NewBranchPower = est_power.getText().toString();

                                    selected[1] = true;
                                }
                            }


                        }
                    }
                }

                // The standard kind saves here once its check has passed. With no stored bill
                // identifier it shows a plain toast and the dialog stays open. A failed check has
                // already shown its toast and saves nothing.
                if (selected[0] && selected[1]) {
                    if (!load.getString("bill_identifier", "").equals("")) {

                        String json = new Gson().toJson(changBranchPowerModel);
                        if (load.getString("json", "").equals("")) {
                            savee.putString("json", json);
                            savee.commit();
                        } else {
                            String main_json = load.getString("json", "") + "," + json;
                            savee.putString("json", main_json);
                            savee.commit();
                        }

                        changBranchPowerModels.add(changBranchPowerModel);
                        // ChangPowerAdapter receives the whole model list and the ListView. The
                        // same model instance is appended again on each save.
                        ChangPowerAdapter adapterPow = new ChangPowerAdapter(activity, changBranchPowerModels, listView);
                        listView.setAdapter(adapterPow);
                        alertDialog.dismiss();
                    } else {

                        Toast.makeText(activity, "test", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Reached for the estimated kind when its check passed. est_power is read
                    // again into NewBranchPower, and an empty field shows a toast instead of
                    // saving.
                    if (!selected[0] && selected[1]) {
                        if (load.getString("bill_identifier", "") != null &&
                                !est_power.getText().toString().isEmpty()) {

                            changBranchPowerModel.NewBranchPower = est_power.getText().toString();

                            String json = new Gson().toJson(changBranchPowerModel);
                            if (load.getString("json", "").equals("")) {
                                savee.putString("json", json);
                                savee.commit();
                            } else {
                                String main_json = load.getString("json", "") + "," + json;
                                savee.putString("json", main_json);
                                savee.commit();
                            }


                            changBranchPowerModels.add(changBranchPowerModel);
                            ChangPowerAdapter adapterPow = new ChangPowerAdapter(activity, changBranchPowerModels, listView);
                            listView.setAdapter(adapterPow);

                            alertDialog.dismiss();

                        } else {
                            Toast.makeText(activity, "قدرت خالی است", Toast.LENGTH_LONG).show();
                        }
                    }
                }

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Same form and the same checks as the ListView overload. On save, the recycler is rebuilt
     * from the whole stored list, and the request is added to the model list.
     */
    public static void plusMinusPowerDialog(final Activity activity, final ChangBranchPowerModel changBranchPowerModel,
                                            final RecyclerView recyclerView, final SeperationAdapter seperationAdapter,
                                            final ArrayList<ChangBranchPowerModel> changBranchPowerModels) {

        SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_plus_minus, null, false);
        dialogBuilder.setView(dialogView);

        final ArrayList<String> phase_data = new ArrayList<>();
        final ArrayList<String> amp_data = new ArrayList<>();
        final ArrayList<String> time_data = new ArrayList<>();
        final ArrayList<String> tariff_data = new ArrayList<>();
        phase_data.add("تک فاز");
        phase_data.add("سه فاز");
        amp_data.add("15 آمپر");
        amp_data.add("25 آمپر");
        amp_data.add("32 آمپر");
        time_data.add("دائم");
        time_data.add("موقت");
        tariff_data.add("خانگی");
        tariff_data.add("عمومی");
        tariff_data.add("کشاورزی");
        tariff_data.add("صنعتی");
        tariff_data.add("سایر مصارف");
        final boolean[] selected = {false, false};
        RadioGroup adi_dim = dialogView.findViewById(R.id.pradio_adi_dim);
        final RadioGroup phase = dialogView.findViewById(R.id.pradio_phs);
        final RadioGroup time = dialogView.findViewById(R.id.pradio_time);
        final Spinner amper = dialogView.findViewById(R.id.pamp_SpinnerAdi);
        final Spinner tariff = dialogView.findViewById(R.id.ptrfSpinnerAdi);
        TextView title = dialogView.findViewById(R.id.pnew_branch_title);
        Button conf = dialogView.findViewById(R.id.pnew_branch_ok);
        Button cancel = dialogView.findViewById(R.id.pnew_branch_cancell);
        final LinearLayout power_layout = dialogView.findViewById(R.id.ppower_layout);
        final EditText est_power = dialogView.findViewById(R.id.peditText3);
        TextView bill_id = dialogView.findViewById(R.id.pbranch_time_text);
        TextView phase_text = dialogView.findViewById(R.id.pbranch_phs_text);
        TextView amp_text = dialogView.findViewById(R.id.pbranch_amp_text);
        TextView place_text = dialogView.findViewById(R.id.pbranch_place_text);
        TextView tariff_text = dialogView.findViewById(R.id.pbranch_trf_text);
        bill_id.setText(changBranchPowerModel.BillId);
        if (changBranchPowerModel.CurrentBranchPhase.equals("1")) {
            phase_text.setText("تک فاز");
        } else {
            phase_text.setText("سه فاز");
        }
        place_text.setText(changBranchPowerModel.CurrentBranchPower);
        amp_text.setText(changBranchPowerModel.CurrentBranchAmper);
        int tariff_id = Integer.parseInt(changBranchPowerModel.CurrentBranchTrf);

        switch (tariff_id) {
            case 10:
                tariff_text.setText("خانگی");
                break;
            case 11:
                tariff_text.setText("خانگی آزاد");
                break;
            case 20:
                tariff_text.setText("عمومی");
                break;
            case 21:
                tariff_text.setText("عمومی آزاد");
                break;
            case 30:
                tariff_text.setText("کشاورزی");
                break;
            case 31:
                tariff_text.setText("کشاورزی آزاد");
                break;
            case 40:
                tariff_text.setText("صنعتی");
                break;
            case 41:
                tariff_text.setText("صنعتی آزاد");
                break;
            case 50:
                tariff_text.setText("تجاری");
                break;
            case 51:
                tariff_text.setText("تجاری آزاد");
                break;
            case 0:
                tariff_text.setText("نامشخص");
                break;
        }


        ArrayAdapter<String> adapterAmper =
                SpinnerCustomAdapter.CustomSpinnerList(activity, amp_data);

        ArrayAdapter<String> adapterTariff =
                SpinnerCustomAdapter.CustomSpinnerList(activity, tariff_data);
        amper.setAdapter(adapterAmper);
        tariff.setAdapter(adapterTariff);

        final double[] power = {0};
        final int[] phasnew = new int[1];
        final int[] ampnew = new int[1];
        if (changBranchPowerModel.changType.equals("11")) {
            title.setText("افزایش داده میشود به");
        } else if (changBranchPowerModel.changType.equals("12")) {
            title.setText("کاهش داده میشود به");
        } else if (changBranchPowerModel.changType.equals("13")) {
            title.setText("کاهش ناشی از تفکیک");
        }
        adi_dim.check(R.id.pradioButton);
        changBranchPowerModel.NewBranchType = "1";
        selected[0] = true;
        power_layout.setVisibility(View.GONE);
        phase.setVisibility(View.VISIBLE);
        amper.setVisibility(View.VISIBLE);


        adi_dim.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pradioButton:
                        changBranchPowerModel.NewBranchType = "1";
                        selected[0] = true;
                        power_layout.setVisibility(View.GONE);
                        phase.setVisibility(View.VISIBLE);
                        amper.setVisibility(View.VISIBLE);
                        break;
                    case R.id.pradioButton2:
                        selected[0] = false;
                        changBranchPowerModel.NewBranchType = "2";
                        power_layout.setVisibility(View.VISIBLE);
                        power_layout.setVisibility(View.VISIBLE);
                        phase.setVisibility(View.GONE);
                        amper.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        changBranchPowerModel.NewBranchPhase = "1";
        phasnew[0] = 1;
        phase.check(R.id.pradioButton_1);
        phase.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pradioButton_1:
                        changBranchPowerModel.NewBranchPhase = "1";
                        phasnew[0] = 1;
                        break;
                    case R.id.pradioButton_2:
                        changBranchPowerModel.NewBranchPhase = "3";
                        phasnew[0] = 3;
                        break;
                }
            }
        });
        changBranchPowerModel.NewBranchTime = "1";
        time.check(R.id.pradioButton_22);
        time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pradioButton_11:
                        changBranchPowerModel.NewBranchTime = "2";
                        break;
                    case R.id.pradioButton_22:
                        changBranchPowerModel.NewBranchTime = "1";
                        break;
                }
            }
        });
        amper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                String am = amp_data.get(position);
                changBranchPowerModel.NewBranchAmper = am.replaceAll("[\\D]", "");

                ampnew[0] = Integer.parseInt(am.replaceAll("[\\D]", ""));


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tariff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changBranchPowerModel.NewBranchTrf = tariff_data.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final AlertDialog alertDialog = dialogBuilder.create();
        conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (changBranchPowerModel.changType.equals("11")) {
                    if (Integer.parseInt(load.getString("contract_demand", "0")) > 0) {
                        if (selected[0]) {

                            power[0] = ampnew[0] * phasnew[0] / 5;
                            if (Integer.parseInt(load.getString("contract_demand", "0")) >= power[0]) {
                                Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                selected[1] = false;
                            } else {
                                changBranchPowerModel.NewBranchPower = String.valueOf(power[0]);

                                selected[1] = true;
                            }

                        } else {
                            if (!est_power.getText().toString().isEmpty()) {
                                if (Integer.parseInt(load.getString("contract_demand", "0")) >= Integer.parseInt(est_power.getText().toString())) {
                                    Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                    selected[1] = false;
                                } else {
                                    changBranchPowerModel.NewBranchPower = est_power.getText().toString();

                                    selected[1] = true;
                                }
                            }

                        }
                    } else {
                        int user_power = Integer.parseInt(load.getString("amper", "0")) * Integer.parseInt(load.getString("phase", "0")) / 5;
                        if (selected[0]) {
                            power[0] = ampnew[0] * phasnew[0] / 5;

                            if (user_power >= power[0]) {
                                Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                selected[1] = false;
                            } else {
                                changBranchPowerModel.NewBranchPower = String.valueOf(power[0]);

                                selected[1] = true;
                            }
                        } else {
                            if (!est_power.getText().toString().isEmpty()) {
                                if (user_power >= Integer.parseInt(est_power.getText().toString())) {
                                    Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                    selected[1] = false;
                                } else {
                                    changBranchPowerModel.NewBranchPower = est_power.getText().toString();

                                    selected[1] = true;
                                }
                            }

                        }
                    }
                } else if (changBranchPowerModel.changType.equals("12") || changBranchPowerModel.changType.equals("13")) {
                    if (Integer.parseInt(load.getString("contract_demand", "0")) > 0) {
                        if (selected[0]) {
                            power[0] = ampnew[0] * phasnew[0] / 5;
                            if (Integer.parseInt(load.getString("contract_demand", "0")) <= power[0]) {
                                Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                selected[1] = false;
                            } else {
                                changBranchPowerModel.NewBranchPower = String.valueOf(power[0]);

                                selected[1] = true;
                            }

                        } else {
                            if (!est_power.getText().toString().isEmpty()) {
                                if (Integer.parseInt(load.getString("contract_demand", "0")) <= Integer.parseInt(est_power.getText().toString())) {
                                    Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                    selected[1] = false;
                                } else {
                                    changBranchPowerModel.NewBranchPower = est_power.getText().toString();

                                    selected[1] = true;
                                }
                            }


                        }
                    } else {
                        int user_power = Integer.parseInt(load.getString("amper", "0")) * Integer.parseInt(load.getString("phase", "0")) / 5;
                        if (selected[0]) {
                            power[0] = ampnew[0] * phasnew[0] / 5;
                            if (user_power <= power[0]) {
                                Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                selected[1] = false;
                            } else {
                                changBranchPowerModel.NewBranchPower = String.valueOf(power[0]);

                                selected[1] = true;
                            }

                        } else {
                            if (!est_power.getText().toString().isEmpty()) {
                                if (user_power <= Integer.parseInt(est_power.getText().toString())) {
                                    Toast.makeText(activity, "درخواست نا معتبر", Toast.LENGTH_LONG).show();
                                    selected[1] = false;
                                } else {
                                    changBranchPowerModel.NewBranchPower = est_power.getText().toString();

                                    selected[1] = true;
                                }
                            }


                        }
                    }
                }

                if (selected[0] && selected[1]) {
                    if (!load.getString("bill_identifier", "").equals("")) {

                        String json = new Gson().toJson(changBranchPowerModel);
                        if (load.getString("json", "").equals("")) {
                            savee.putString("json", json);
                            savee.commit();
                        } else {
                            // json becomes the combined stored list, so the recycler below is
                            // rebuilt from every stored entry via buildSeperationModels. A parse
                            // failure is printed and leaves the recycler unchanged, while the
                            // entry stays stored.
                            json = load.getString("json", "") + "," + json;
                            savee.putString("json", json);
                            savee.commit();
                        }
                        try {
                            SeperationAdapter adapterSep = new SeperationAdapter(buildSeperationModels(json), recyclerView);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            recyclerView.setAdapter(adapterSep);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The model list is appended only after the recycler refresh, and the
                        // dialog closes whether or not the refresh succeeded.
                        changBranchPowerModels.add(changBranchPowerModel);
                        alertDialog.dismiss();
                    } else {

                        Toast.makeText(activity, "test", Toast.LENGTH_LONG).show();
                    }

                } else {
                    if (!selected[0] && selected[1]) {
                        if (load.getString("bill_identifier", "") != null &&
                                !est_power.getText().toString().isEmpty()) {

                            changBranchPowerModel.NewBranchPower = est_power.getText().toString();

                            String json = new Gson().toJson(changBranchPowerModel);
                            if (load.getString("json", "").equals("")) {
                                savee.putString("json", json);
                                savee.commit();
                            } else {
                                // Same combined-list rebuild as the standard branch, here for an
                                // estimated-power entry.
                                json = load.getString("json", "") + "," + json;
                                savee.putString("json", json);
                                savee.commit();
                            }


                            try {
                                SeperationAdapter adapterSep = new SeperationAdapter(buildSeperationModels(json), recyclerView);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                recyclerView.setAdapter(adapterSep);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            changBranchPowerModels.add(changBranchPowerModel);

                            alertDialog.dismiss();

                        } else {
                            Toast.makeText(activity, "قدرت خالی است", Toast.LENGTH_LONG).show();
                        }
                    }
                }

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


    }

    /**
     * Offers two service requests for the given bill id: the positive button stores
     * order_detail_type 9 and the negative button 10. Each choice gives the ListView a new adapter
     * over a one-entry list holding only the new request. The stored "json" list gains the entry
     * at its end. The dialog is non-cancelable, so one of the two is always saved before it
     * closes.
     */
    public static void dialogRemoveOrInstall(final Activity activity, final ListView listView, final String id) {

        final SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();

        // The local is effectively final, which lets both anonymous listeners capture it and
        // dismiss it.
        AlertDialog alertDialogBuilder = new AlertDialog.Builder(activity).create();
        alertDialogBuilder.setMessage("نوع درخواست را انتخاب کنید");

        alertDialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE, "جمع آوری موقت", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                ChangeServiceModel odr = new ChangeServiceModel();
                ArrayList<ChangeServiceModel> datastata = new ArrayList<>();
                odr.BillId = id;
                odr.NewService = "جمع آوری موقت";
                odr.order_detail_type = 9;
                datastata.add(odr);
                ChangServiceAdapter adapter = new ChangServiceAdapter(activity, datastata);
                listView.setAdapter(adapter);

                // The request is serialized with Gson and appended in the same bracket-less comma
                // form that the other request dialogs use.
                String json = new Gson().toJson(odr);
                if (load.getString("json", "").equals("")) {
                    savee.putString("json", json);
                    savee.commit();
                } else {
                    String main_json = load.getString("json", "") + "," + json;
                    savee.putString("json", main_json);
                    savee.commit();
                }
                alertDialogBuilder.dismiss();
            }
        });
        alertDialogBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, "نصب مجدد", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChangeServiceModel odr = new ChangeServiceModel();
                ArrayList<ChangeServiceModel> datastata = new ArrayList<>();
                odr.BillId = id;
                odr.NewService = "نصب مجدد";
                odr.order_detail_type = 10;
                datastata.add(odr);
                ChangServiceAdapter adapter = new ChangServiceAdapter(activity, datastata);
                listView.setAdapter(adapter);

                String json = new Gson().toJson(odr);
                if (load.getString("json", "").equals("")) {
                    savee.putString("json", json);
                    savee.commit();
                } else {
                    String main_json = load.getString("json", "") + "," + json;
                    savee.putString("json", main_json);
                    savee.commit();
                }
                alertDialogBuilder.dismiss();
            }
        });

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Same flow as dialogRemoveOrInstall, with order_detail_type 7 on the positive button and 8 on
     * the negative one.
     */
    public static void dialogQatOrVasl(final Activity activity, final ListView listView, final String id) {

        final SharedPreferences load = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();

        AlertDialog alertDialogBuilder = new AlertDialog.Builder(activity).create();
        alertDialogBuilder.setMessage("نوع درخواست را انتخاب کنید");

        alertDialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE, "قطع موقت", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                ChangeServiceModel odr = new ChangeServiceModel();
                ArrayList<ChangeServiceModel> datastata = new ArrayList<>();
                odr.BillId = id;
                odr.NewService = "قطع موقت";
                odr.order_detail_type = 7;
                datastata.add(odr);
                ChangServiceAdapter adapter = new ChangServiceAdapter(activity, datastata);
                listView.setAdapter(adapter);

                String json = new Gson().toJson(odr);
                if (load.getString("json", "").equals("")) {
                    savee.putString("json", json);
                    savee.commit();
                } else {
                    String main_json = load.getString("json", "") + "," + json;
                    savee.putString("json", main_json);
                    savee.commit();
                }
                alertDialogBuilder.dismiss();
            }
        });
        alertDialogBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, "وصل مجدد", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChangeServiceModel odr = new ChangeServiceModel();
                ArrayList<ChangeServiceModel> datastata = new ArrayList<>();
                odr.BillId = id;
                odr.NewService = "وصل مجدد";
                odr.order_detail_type = 8;
                datastata.add(odr);
                ChangServiceAdapter adapter = new ChangServiceAdapter(activity, datastata);
                listView.setAdapter(adapter);

                String json = new Gson().toJson(odr);
                if (load.getString("json", "").equals("")) {
                    savee.putString("json", json);
                    savee.commit();
                } else {
                    String main_json = load.getString("json", "") + "," + json;
                    savee.putString("json", main_json);
                    savee.commit();
                }
                alertDialogBuilder.dismiss();
            }
        });

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }


    /**
     * Shows a title and body in the help layout, forced right-to-left, with the layout view and a
     * font file name passed to General.FontSize. The document guidance section stays visible only
     * when document is true. The dialog keeps the default cancelable setting, and its button only
     * dismisses it.
     */
    public static void displayHelpMsg(Context context, String title, String content, boolean document) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_help_info, null, false);
        dialogView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        General.FontSize(context, dialogView, "IRANSans(FaNum)_Medium.ttf");
        dialogBuilder.setView(dialogView);
        Button btnStop = dialogView.findViewById(R.id.btn_yes);

        final AlertDialog alertDialog = dialogBuilder.create();
        // The dialog is shown before the texts are set; the views are updated in place, so they
        // appear filled once this call returns.
        alertDialog.show();
        TextView helpTitle = dialogView.findViewById(R.id.tv_help_title);
        TextView helpContent = dialogView.findViewById(R.id.tv_help_content);

        LinearLayout linearLayout = dialogView.findViewById(R.id.lay_guide_document);


        helpTitle.setText(title);
        helpContent.setText(content);

        if (!document) {
            linearLayout.setVisibility(View.GONE);
        }

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
    }

    /**
     * Same as displayHelpMsg, without forcing right-to-left. The three document guidance texts
     * are filled from string resources.
     */
    public static void displayHelpMsgDoc(Context context, String title, String content, boolean document) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_help_info, null, false);
        // No setLayoutDirection call here, so the dialog's direction follows the layout and the
        // device locale.
        General.FontSize(context, dialogView, "IRANSans(FaNum)_Medium.ttf");
        dialogBuilder.setView(dialogView);
        Button btnStop = dialogView.findViewById(R.id.btn_yes);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        TextView helpTitle = dialogView.findViewById(R.id.tv_help_title);
        TextView helpContent = dialogView.findViewById(R.id.tv_help_content);

        LinearLayout linearLayout = dialogView.findViewById(R.id.lay_guide_document);


        TextView textView2 = dialogView.findViewById(R.id.tv_guide_documnet_1);
        TextView textView3 = dialogView.findViewById(R.id.tv_guide_documnet_2);
        TextView textView4 = dialogView.findViewById(R.id.tv_guide_documnet_3);

        // The three guidance texts are filled even when document is false; in that case the
        // section holding them is hidden below.
        textView2.setText(context.getResources().getString(R.string.help_document_activity_license_content));
        textView3.setText(context.getResources().getString(R.string.help_documnet_business_license_content));
        textView4.setText(context.getResources().getString(R.string.help_document_invoice_content));

        helpTitle.setText(title);
        helpContent.setText(content);

        if (!document) {
            linearLayout.setVisibility(View.GONE);
        }

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
    }

    /**
     * Confirms removing a stored request. Type 1 removes the entry at position from the stored
     * "json" list, stores the rest again and rebuilds recyclerView from it. Type 2 empties the
     * whole list and hides the view. Any other type only closes the dialog. The context comes from
     * the recycler itself, so callers need no Activity.
     */
    public static void deleteDialog(final int type, final int position, final RecyclerView recyclerView) {

        final AlertDialog alertDialogBuilder = new AlertDialog.Builder(recyclerView.getContext()).create();
        alertDialogBuilder.setTitle("هشدار");
        alertDialogBuilder.setMessage("درخواست حذف شود؟");

        alertDialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE, "بله", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 1:
                        SharedPreferences load = recyclerView.getContext().getSharedPreferences("bill_id", Context.MODE_PRIVATE);
                        SharedPreferences.Editor savee = load.edit();
                        // Wrapping the bracket-less stored list in brackets turns it into a
                        // JSONArray. Each element is kept as its string form so it can be removed
                        // by index and joined again.
                        String strrr = "[" + load.getString("json", "") + "]";
                        try {
                            JSONArray jr = new JSONArray(strrr);
                            ArrayList<String> items = new ArrayList<>();
                            for (int i = 0; i < jr.length(); i++) {
                                items.add(jr.get(i).toString());
                            }
                            // position indexes the whole stored list, header row included, so it
                            // must be within 0..size-1. An out-of-range value throws
                            // IndexOutOfBoundsException, which the JSONException catch does not
                            // handle. Removing index 0 makes the next entry the new header row.
                            items.remove(position);

                            SeperationModel model = new SeperationModel();
                            List<SeperationModel> m = new ArrayList<>();
                            // Row types follow buildSeperationModels: index 0 is type 1 and the
                            // rest are type 2. Removing the last remaining entry leaves an empty
                            // list, and the recycler shows no rows.
                            for (int i = 0; i < items.size(); i++) {
                                if (i == 0) {
                                    SeperationModel model1 = new SeperationModel();
                                    model1.object = new JSONObject(items.get(i));
                                    model1.type = 1;
                                    m.add(model1);
                                } else {
                                    SeperationModel model1 = new SeperationModel();
                                    model1.object = new JSONObject(items.get(i));
                                    model1.type = 2;
                                    m.add(model1);
                                }
                            }
                            savee.putString("json", "");
                            savee.apply();

                            // store the remaining entries again as a comma separated list
                            String json = "";
                            for (int i = 0; i < items.size(); i++) {
                                // Example: remaining items {A} and {C} give "{A}" and then
                                // "{A},{C}". With no items nothing is joined, and the stored list
                                // is emptied.
                                json = i == 0 ? items.get(i) : json + "," + items.get(i);
                            }
                            // apply() writes to disk asynchronously but updates the in-memory
                            // value at once, so later reads in this process see the new list.
                            savee.putString("json", json);
                            savee.apply();
                            Log.d("jsonOut", json);

                            SeperationAdapter seperationAdapter = new SeperationAdapter(m, recyclerView);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                            recyclerView.setAdapter(seperationAdapter);
                            seperationAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        SharedPreferences.Editor editor = recyclerView.getContext().getSharedPreferences("bill_id", Context.MODE_PRIVATE).edit();
                        editor.putString("json", "");
                        editor.apply();
                        // Type 2 hides the recycler instead of rebuilding it, and its current
                        // adapter is left in place.
                        recyclerView.setVisibility(View.GONE);
                        break;
                }
                alertDialogBuilder.dismiss();
            }
        });
        alertDialogBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, "خیر", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialogBuilder.dismiss();
            }
        });

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void checkSmsCode(String code) {
    }

    /**
     * The rows of a comma-joined stored list: the first entry is the header row (type 1), the
     * others type 2.
     */
    private static List<SeperationModel> buildSeperationModels(String json) throws JSONException {
        // Example: "{A},{B}" is wrapped as "[{A},{B}]" and yields two rows. Each element is turned
        // back into a JSONObject from its string form, so an element that is not an object throws
        // JSONException to the caller. Every caller in this class catches that exception and
        // prints it.
        JSONArray jr = new JSONArray("[" + json + "]");
        List<SeperationModel> m = new ArrayList<>();
        for (int i = 0; i < jr.length(); i++) {
            SeperationModel model1 = new SeperationModel();
            model1.object = new JSONObject(jr.get(i).toString());
            model1.type = i == 0 ? 1 : 2;
            m.add(model1);
        }
        return m;
    }


}
