/*
 * Drives one step of a request flow for a bill identifier: it reads the pending request from the
 * "bill_id" SharedPreferences, shows it in a list, lets the user add, delete or send it, and
 * collects document photos. The "service" preference gives the request type, and that number picks
 * which model class parses the stored JSON, which adapter shows it and which WaringDialog form
 * opens. The "json" preference holds the request objects joined by commas without brackets;
 * onCreateView, deleteItem and the add handler wrap it in brackets to parse it, and deleteItem
 * rewrites it after dropping one entry. Photos are files in the MobileBargh folder of external
 * storage: onActivityResult writes them, refresh lists them in the grid and dialog_image pages
 * through them by index.
 */
package com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Activities.SaleActivityKazemi;
import com.belritro.mobilebargh.Activities.SeperationAdapter;
import com.belritro.mobilebargh.Adapter.ChangGozineAdapter;
import com.belritro.mobilebargh.Adapter.ChangPowerAdapter;
import com.belritro.mobilebargh.Adapter.ChangServiceAdapter;
import com.belritro.mobilebargh.Adapter.ChangTrfAdapter;
import com.belritro.mobilebargh.Adapter.ChangeDataModelAdapter;
import com.belritro.mobilebargh.Adapter.ChangeNameAdapter;
import com.belritro.mobilebargh.Adapter.EditBranchAdapter;
import com.belritro.mobilebargh.Adapter.ImageAdapter;
import com.belritro.mobilebargh.Adapter.NewBranchAdapter;
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog;
import com.belritro.mobilebargh.Models.ChangBranchPowerModel;
import com.belritro.mobilebargh.Models.ChangeDataModel;
import com.belritro.mobilebargh.Models.ChangeGozineModel;
import com.belritro.mobilebargh.Models.ChangeNameModel;
import com.belritro.mobilebargh.Models.ChangeServiceModel;
import com.belritro.mobilebargh.Models.ChangeTrfModel;
import com.belritro.mobilebargh.Models.EditBranchModel;
import com.belritro.mobilebargh.Models.NewBranchDataModel;
import com.belritro.mobilebargh.Models.SeperationModel;
import com.belritro.mobilebargh.R;
import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen's shared state: view references set by init, the preferences pair, the request
 * type read once in onCreateView, and per request family a backing list and adapter that are
 * handed to the WaringDialog forms.
 */
public class FragmentSaleNewBranch extends Fragment {
    /**
     * Set by init from the inflated layout: doc opens the photo chooser, next sends the stored
     * request, back leaves the screen and add opens the form for another request.
     */
    Button doc, next, back, add;
    /**
     * Created in init and handed to WaringDialog.dialogSendData when next is tapped.
     */
    OkHttpClient client;
    View rootView;
    /**
     * Bitmap most recently decoded by dialog_image or its paging buttons; each decode replaces it.
     */
    Bitmap bmp;
    /**
     * Replaced by a new instance on every refresh, so dialog works on whichever adapter the last
     * refresh bound to the grid.
     */
    ImageAdapter imageAdapter;
    /**
     * Index of the photo shown in dialog_image: set to the tapped position, moved with wrap-around
     * by the next and previous buttons, and passed to dialog when deleting.
     */
    int x = 0;
    /**
     * Parsed from the "service" preference in onCreateView and used by every switch in this class.
     * A type with no case, including the default 0, leaves the list empty and opens no dialog.
     */
    int request_type;
    File picFolder;
    CountDownTimer timer;
    boolean enTimer = false;
    int time = 12000;
    ImageChooserManager imageChooserManager;
    /**
     * Used instead of listView for type 13, whose entries SeperationAdapter shows; the add handler
     * for type 13 also passes it to the new-branch form.
     */
    RecyclerView recycler;
    NewBranchAdapter newBranchAdapter;
    ChangPowerAdapter changPowerAdapter;
    ChangTrfAdapter TrfAdapter;
    ChangeDataModelAdapter changeDataModelAdapter;
    ChangGozineAdapter gozineAdapter;
    EditBranchAdapter editBranchAdapter;
    ChangeNameAdapter changeNameAdapter;
    SeperationAdapter seperationAdapter;
    ChangeTrfModel changeTrfModel;
    /**
     * Backing lists per request family, filled from the stored JSON in onCreateView and passed to
     * the WaringDialog forms together with the matching adapter; deleteItem empties several of
     * them before binding a freshly parsed list.
     */
    ArrayList<ChangBranchPowerModel> powerModelArrayList;
    ArrayList<NewBranchDataModel> branchDataList;
    ArrayList<ChangeDataModel> modelArrayList;
    ArrayList<ChangeNameModel> changeNameModels;
    ArrayList<ChangeGozineModel> changeGozineModelArrayList;
    ArrayList<ChangeTrfModel> changeTrfModelArrayList;
    ArrayList<EditBranchModel> editBranchModelArrayList;
    ArrayList<SeperationModel> seperationModels;
    String REGISTER_NEW_SUBSCRIBER_URL = "https://mbapi.example/api/ebills/registernewsubscriber";
    /**
     * Editor over the same "bill_id" file as load; passed to dialogSendData when sending.
     */
    SharedPreferences.Editor savee;
    ListView listView;
    /**
     * The "bill_id" preferences, read for bill_identifier, service, json and Mobile, and for the
     * amper, phase, contract_demand and tariff_type values that prefill the power-change forms.
     */
    SharedPreferences load;
    GridView imageGridView;
    /**
     * Builds the screen in a fixed order: init finds the views first, then the preferences are
     * read and the lists created, and only then is the stored request parsed, because each branch
     * writes into those lists and binds to the views found by init. Listeners are attached after
     * the list content is set, and the photo grid is filled last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against a container.
        rootView = inflater.inflate(R.layout.fragment_sale_new_branch,null);
        init(rootView);
        // load and savee share this file; deleteItem opens it again through the activity, so what
        // it commits is seen here on the next read.
        load = getActivity().getSharedPreferences("bill_id",
                Context.MODE_PRIVATE);
        savee = load.edit();
        // The service type is stored as text; a non-numeric value makes parseInt throw
        // NumberFormatException out of onCreateView.
        request_type=Integer.parseInt(load.getString("service","0"));
        // These lists are created before the parsing below because the switch adds into them.
        changeTrfModelArrayList=new ArrayList<>();
        changeTrfModel=new ChangeTrfModel();
        modelArrayList = new ArrayList<>();
        editBranchModelArrayList = new ArrayList<>();
        seperationModels=new ArrayList<>();
        changeGozineModelArrayList = new ArrayList<>();
        // Captured and picked photos are written into picFolder, the MobileBargh folder of external
        // storage that refresh, the image dialog and SendData read. mkdir creates only the last
        // path component, so the parent must already exist.
        picFolder = new File(Environment.getExternalStorageDirectory(), "MobileBargh");
        if (!picFolder.exists()) {
            picFolder.mkdir();
        }
        getTag();
        branchDataList = new ArrayList<>();
        powerModelArrayList = new ArrayList<>();
        // The stored request is loaded only when a bill identifier is stored. With one, a
        // non-empty json rebuilds the list from what was stored, while an empty json goes straight
        // to the form that creates the first request.
        if (!load.getString("bill_identifier", "").equals("")) {
            if (!load.getString("json", "").equals("")) {
                String j = load.getString("json", "");
                // The stored value is a comma-joined run of objects, so brackets turn it into
                // array text: {"a":1},{"a":2} becomes [{"a":1},{"a":2}], a JSONArray of length 2.
                String js = "[" + j + "]";
                try {
                    JSONArray jsonArray = new JSONArray(js);
                    ArrayList<ChangeServiceModel> serviceModelArrayList = new ArrayList<>();
                    // shared is the same raw text; the checks below use contains, a plain
                    // substring test, to see whether the bill identifier appears anywhere in the
                    // stored requests.
                    String shared = load.getString("json", "");
                    String bill_id = load.getString("bill_identifier", "");
                    // One prefilled model serves cases 11, 12 and 13; each fills it from the
                    // stored bill data before handing it to the form.
                    ChangBranchPowerModel branchPowerModel=new ChangBranchPowerModel();
                    switch (request_type) {
                        // Each stored object becomes a NewBranchDataModel; once the adapter is
                        // bound, the new-branch form opens at once with an empty model and the
                        // same list and adapter.
                        case 10:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NewBranchDataModel dataModel = new Gson().fromJson(jsonArray.get(i).toString(), NewBranchDataModel.class);
                                branchDataList.add(dataModel);
                            }
                            newBranchAdapter=new NewBranchAdapter(getActivity(),branchDataList,listView);
                            listView.setAdapter(newBranchAdapter);
                            WaringDialog.getNewBranchDialog(getActivity(),
                                    new NewBranchDataModel(), listView, newBranchAdapter,
                                    branchDataList);
                            break;
                        case 11:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangBranchPowerModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangBranchPowerModel.class);
                                powerModelArrayList.add(model);
                            }
                            ChangPowerAdapter adapter=new ChangPowerAdapter(getActivity(),powerModelArrayList,
                                    listView);
                            listView.setAdapter(adapter);
                            // The form opens only when the bill identifier is absent from the
                            // stored text; when present, a long toast naming the identifier is
                            // shown instead and only the existing list is displayed.
                            if (!shared.contains(bill_id)){
                                branchPowerModel.CurrentBranchAmper=load.getString("amper","");
                                branchPowerModel.CurrentBranchPhase=load.getString("phase","");
                                branchPowerModel.CurrentBranchPlace="1";
                                branchPowerModel.CurrentBranchPower=load.getString("contract_demand","");
                                branchPowerModel.CurrentBranchTrf=load.getString("tariff_type","");
                                branchPowerModel.CurrentBranchType="1";
                                branchPowerModel.changType="11";
                                // order_detail_type is 2 for type 11 and 3 for type 12 wherever
                                // these models are built in this class.
                                branchPowerModel.order_detail_type=2;
                                branchPowerModel.BillId=load.getString("bill_identifier","");
                                WaringDialog.plusMinusPowerDialog(getActivity(),
                                        branchPowerModel, listView, changPowerAdapter, powerModelArrayList);
                            }
                            else {
                                Toast.makeText(getActivity(),"برای این شناسه قبض : "+
                                        bill_id+"درخواست افزایش ثبت شده",Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 12:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangBranchPowerModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangBranchPowerModel.class);
                                powerModelArrayList.add(model);
                            }
                            // Kept in the changPowerAdapter field, so the form below and
                            // deleteItem refer to this same adapter.
                            changPowerAdapter=new ChangPowerAdapter(getActivity(),powerModelArrayList,listView);
                            listView.setAdapter(changPowerAdapter);
                            if (!shared.contains(bill_id)){
                                branchPowerModel.CurrentBranchAmper=load.getString("amper","");
                                branchPowerModel.CurrentBranchPhase=load.getString("phase","");
                                branchPowerModel.CurrentBranchPlace="1";
                                branchPowerModel.CurrentBranchPower=load.getString("contract_demand","");
                                branchPowerModel.CurrentBranchTrf=load.getString("tariff_type","");
                                branchPowerModel.CurrentBranchType="1";
                                branchPowerModel.changType="12";
                                branchPowerModel.order_detail_type=3;
                                branchPowerModel.BillId=load.getString("bill_identifier","");
                                WaringDialog.plusMinusPowerDialog(getActivity(), branchPowerModel,
                                        listView, changPowerAdapter, powerModelArrayList);
                            }
                            else {
                                Toast.makeText(getActivity(),"برای این شناسه قبض : "+
                                        bill_id+"درخواست کاهش ثبت شده",Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 13:
                            for (int i =0;i<jsonArray.length();i++){
                                // The first stored object is tagged type 1 and each later one type
                                // 2, so three objects give 1, 2, 2; SeperationAdapter gets the raw
                                // JSONObjects with those tags.
                                if (i==0){
                                    SeperationModel model=new SeperationModel();
                                    model.object=new JSONObject(jsonArray.get(i).toString());
                                    model.type=1;
                                    seperationModels.add(model);
                                }else
                                {
                                    SeperationModel model=new SeperationModel();
                                    model.object=new JSONObject(jsonArray.get(i).toString());
                                    model.type=2;
                                    seperationModels.add(model);
                                }
                            }
                            seperationAdapter=new SeperationAdapter(seperationModels,recycler);
                            // setHasFixedSize tells the RecyclerView that adapter changes do not
                            // alter its own size, so it can skip a relayout on content changes.
                            recycler.setHasFixedSize(true);
                            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recycler.setAdapter(seperationAdapter);

                            if (!shared.contains(bill_id)){
                                branchPowerModel.CurrentBranchAmper=load.getString("amper","");
                                branchPowerModel.CurrentBranchPhase=load.getString("phase","");
                                branchPowerModel.CurrentBranchPlace="1";
                                branchPowerModel.CurrentBranchPower=load.getString("contract_demand","");
                                branchPowerModel.CurrentBranchTrf=load.getString("tariff_type","");
                                branchPowerModel.CurrentBranchType="1";
                                branchPowerModel.changType="13";
                                // Type 13 sets no order_detail_type, so the model keeps the value
                                // its class gives by default.
                                branchPowerModel.BillId=load.getString("bill_identifier","");
                                ArrayList<ChangBranchPowerModel> models=new ArrayList<>();
                                models.add(branchPowerModel);
                                WaringDialog.plusMinusPowerDialog(getActivity(), branchPowerModel,
                                        recycler, seperationAdapter, powerModelArrayList);
                            }
                            else {
                                Toast.makeText(getActivity(),"برای این شناسه قبض : "+
                                        bill_id+"درخواست تفکیک ثبت شده",Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 14:


                            break;
                        case 20:
                            // Types 20 to 23, 15 and 27 all parse into ChangeServiceModel and use
                            // a ChangServiceAdapter; none opens a form here, so only the stored
                            // request is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangeServiceModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangeServiceModel.class);
                                serviceModelArrayList.add(model);
                            }
                            ChangServiceAdapter serviceAdapter=new ChangServiceAdapter(getActivity(),serviceModelArrayList);
                            listView.setAdapter(serviceAdapter);
                            break;
                        case 21:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangeServiceModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangeServiceModel.class);
                                serviceModelArrayList.add(model);
                            }
                            ChangServiceAdapter adapter1=new ChangServiceAdapter(getActivity(),serviceModelArrayList);
                            listView.setAdapter(adapter1);
                            break;
                        case 22:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangeServiceModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangeServiceModel.class);
                                serviceModelArrayList.add(model);
                            }
                            ChangServiceAdapter adapter2=new ChangServiceAdapter(getActivity(),serviceModelArrayList);
                            listView.setAdapter(adapter2);
                            break;
                        case 23:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangeServiceModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangeServiceModel.class);
                                serviceModelArrayList.add(model);
                            }
                            ChangServiceAdapter adapter3=new ChangServiceAdapter(getActivity(),serviceModelArrayList);
                            listView.setAdapter(adapter3);
                            break;
                        case 15:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangeServiceModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangeServiceModel.class);
                                serviceModelArrayList.add(model);
                            }
                            ChangServiceAdapter adapter4=new ChangServiceAdapter(getActivity(),serviceModelArrayList);
                            listView.setAdapter(adapter4);
                            break;
                        case 27:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangeServiceModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangeServiceModel.class);
                                serviceModelArrayList.add(model);
                            }
                            ChangServiceAdapter adapter5=new ChangServiceAdapter(getActivity(),serviceModelArrayList);
                            listView.setAdapter(adapter5);
                            break;
                        case 35:
                            for (int i =0;i<jsonArray.length();i++){
                                // Types 35, 36, 37 and 24 follow the same pattern with their own
                                // model, list and adapter fields.
                                ChangeTrfModel model=new Gson().fromJson(jsonArray.get(i).toString(),ChangeTrfModel.class);
                                changeTrfModelArrayList.add(model);
                            }
                            TrfAdapter=new ChangTrfAdapter(getActivity(),changeTrfModelArrayList);
                            listView.setAdapter(TrfAdapter);
                            break;
                        case 36:
                            for (int i =0;i<jsonArray.length();i++){
                                ChangeGozineModel model=new Gson().fromJson(jsonArray.get(i).toString(),ChangeGozineModel.class);
                                changeGozineModelArrayList.add(model);
                            }
                            gozineAdapter = new ChangGozineAdapter(getActivity(),
                                    changeGozineModelArrayList);
                            listView.setAdapter(gozineAdapter);
                            break;
                        case 37:
                            for (int i =0;i<jsonArray.length();i++){
                                ChangeDataModel model=new Gson().fromJson(jsonArray.get(i).toString(),ChangeDataModel.class);
                                modelArrayList.add(model);
                            }
                            changeDataModelAdapter=new ChangeDataModelAdapter(getActivity(),modelArrayList);
                            listView.setAdapter(changeDataModelAdapter);
                            break;
                        case 24:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                EditBranchModel model = new Gson().fromJson(jsonArray.get(i).toString(), EditBranchModel.class);
                                editBranchModelArrayList.add(model);
                            }
                            editBranchAdapter=new EditBranchAdapter(getActivity(),
                                    editBranchModelArrayList);
                            listView.setAdapter(editBranchAdapter);
                            break;
                        case 25:
                            // Either branch parses every stored object into a new changeNameModels
                            // list and binds a new ChangeNameAdapter, so the outcome does not
                            // depend on the contains check.
                            if (!shared.contains(bill_id)) {
                                changeNameModels = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ChangeNameModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangeNameModel.class);
                                    changeNameModels.add(model);
                                }
                                changeNameAdapter = new ChangeNameAdapter(getActivity(), changeNameModels);
                                listView.setAdapter(changeNameAdapter);
                            } else {
                                changeNameModels = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ChangeNameModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangeNameModel.class);
                                    changeNameModels.add(model);
                                }
                                changeNameAdapter = new ChangeNameAdapter(getActivity(), changeNameModels);
                                listView.setAdapter(changeNameAdapter);
                            }
                            break;
                        case 26:
                            if (!shared.contains(bill_id)) {
                                changeNameModels = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ChangeNameModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangeNameModel.class);
                                    changeNameModels.add(model);
                                }
                                changeNameAdapter = new ChangeNameAdapter(getActivity(), changeNameModels);
                                listView.setAdapter(changeNameAdapter);
                            } else {
                                changeNameModels = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ChangeNameModel model = new Gson().fromJson(jsonArray.get(i).toString(), ChangeNameModel.class);
                                    changeNameModels.add(model);
                                }
                                changeNameAdapter = new ChangeNameAdapter(getActivity(), changeNameModels);
                                listView.setAdapter(changeNameAdapter);
                            }
                            break;
                    }

                } catch (JSONException e) {
                    // A malformed json value stops parsing at the bad element; rows added so far
                    // stay, and the listeners below are still attached.
                    e.printStackTrace();
                }
            } else {
                // With nothing stored, each type opens its creation form directly. The adapter
                // fields are still null at this point, so the forms receive null adapters along
                // with the empty lists.
                ChangBranchPowerModel branchPowerModel=new ChangBranchPowerModel();
                switch (request_type) {
                    case 10:
                        WaringDialog.getNewBranchDialog(getActivity(),
                                new NewBranchDataModel(), listView, newBranchAdapter,
                                branchDataList);
                        break;
                    case 11:
                        branchPowerModel.CurrentBranchAmper=load.getString("amper","");
                        branchPowerModel.CurrentBranchPhase=load.getString("phase","");
                        branchPowerModel.CurrentBranchPlace="1";
                        branchPowerModel.CurrentBranchPower=load.getString("contract_demand","");
                        branchPowerModel.CurrentBranchTrf=load.getString("tariff_type","");
                        branchPowerModel.CurrentBranchType="1";
                        branchPowerModel.changType="11";
                        branchPowerModel.order_detail_type=2;
                        branchPowerModel.BillId=load.getString("bill_identifier","");
                        WaringDialog.plusMinusPowerDialog(getActivity(), branchPowerModel,
                                listView, changPowerAdapter, powerModelArrayList);
                        break;
                    case 12:
                        branchPowerModel.CurrentBranchAmper=load.getString("amper","");
                        branchPowerModel.CurrentBranchPhase=load.getString("phase","");
                        branchPowerModel.CurrentBranchPlace="1";
                        branchPowerModel.CurrentBranchPower=load.getString("contract_demand","");
                        branchPowerModel.CurrentBranchTrf=load.getString("tariff_type","");
                        branchPowerModel.CurrentBranchType="1";
                        branchPowerModel.changType="12";
                        branchPowerModel.order_detail_type=3;
                        branchPowerModel.BillId=load.getString("bill_identifier","");
                        WaringDialog.plusMinusPowerDialog(getActivity(), branchPowerModel,
                                listView, changPowerAdapter, powerModelArrayList);
                        break;
                    case 13:
                        branchPowerModel.CurrentBranchAmper=load.getString("amper","");
                        branchPowerModel.CurrentBranchPhase=load.getString("phase","");
                        branchPowerModel.CurrentBranchPlace="1";
                        branchPowerModel.CurrentBranchPower=load.getString("contract_demand","");
                        branchPowerModel.CurrentBranchTrf=load.getString("tariff_type","");
                        branchPowerModel.CurrentBranchType="1";
                        branchPowerModel.changType="13";
                        branchPowerModel.BillId=load.getString("bill_identifier","");
                        ArrayList<ChangBranchPowerModel> models=new ArrayList<>();
                        models.add(branchPowerModel);
                        WaringDialog.plusMinusPowerDialog(getActivity(), branchPowerModel,
                                recycler, seperationAdapter, powerModelArrayList);
                        break;
                    case 14:

                        break;
                    case 20:
                        // Types 20 and 21 get their own dialogs with the list and the bill
                        // identifier; types 22, 23, 15, 27, 25, 26 and 37 open nothing when no
                        // request is stored.
                        WaringDialog.dialogQatOrVasl(getActivity(), listView,
                                load.getString("bill_identifier", ""));
                        break;
                    case 21:
                        WaringDialog.dialogRemoveOrInstall(getActivity(), listView,
                                load.getString("bill_identifier", ""));
                        break;
                    case 35:
                        WaringDialog.changeTRFDialog(getActivity(),
                                listView,TrfAdapter,changeTrfModel,changeTrfModelArrayList);
                        break;
                    case 36:
                        // Type 36 is given a fresh empty list rather than
                        // changeGozineModelArrayList.
                        WaringDialog.changeGozineh(getActivity(), listView,gozineAdapter,
                                new ChangeGozineModel(),new ArrayList<>());
                        break;
                    case 37:
                        break;
                    case 24:
                        WaringDialog.editBranchDialog(
                                getActivity(), listView, editBranchAdapter,
                                editBranchModelArrayList);
                        break;
                }
            }
        }

        // Tapping a list row asks for confirmation and then removes that row's request from
        // storage through deleteItem.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deleteDialog(listView,position);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs at least one stored request. The number passed is the stored
                // Mobile value, or an empty string when none is stored.
                if (!load.getString("json", "").equals("")) {
                    WaringDialog.dialogSendData(load.getString("Mobile", load.getString("Mobile", "")),
                            getActivity(), savee, client);
                } else {
                    Toast.makeText(getActivity(), "درخواستی ثبت نشده", Toast.LENGTH_LONG).show();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 10 goes straight to FragmentGetBillIdDataKazemi with false as
                // showFragment's last argument; other types go back through the activity's normal
                // back handling.
                if (request_type==10){
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    SaleActivityKazemi.showFragment(new FragmentGetBillIdDataKazemi(), manager, false);
                }else {
                    getActivity().onBackPressed();
                }
            }
        });


        // The hardware back key pops the fragment back stack at once and is consumed; other keys
        // fall through. A view receives key events only while it has focus.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                    return true;
                }
                return false;
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // json is read afresh on each tap, so a request stored by an earlier dialog
                // changes what this tap does.
                String shared = load.getString("json", "");
                ChangBranchPowerModel branchPowerModel=new ChangBranchPowerModel();
                switch (request_type){
                    case 10:
                        NewBranchDataModel branchDataModel=new NewBranchDataModel();
                        WaringDialog.getNewBranchDialog(getActivity(), branchDataModel,
                                listView,newBranchAdapter,branchDataList);
                        break;
                    case 11:
                        // For types 11 and 12 a second power change is refused: when anything is
                        // stored, existDialog asks the user to pick another bill identifier.
                        if (shared.isEmpty()){
                            branchPowerModel.CurrentBranchAmper=load.getString("amper","");
                            branchPowerModel.CurrentBranchPhase=load.getString("phase","");
                            branchPowerModel.CurrentBranchPlace="1";
                            branchPowerModel.CurrentBranchPower=load.getString("contract_demand","");
                            branchPowerModel.CurrentBranchTrf=load.getString("tariff_type","");
                            branchPowerModel.CurrentBranchType="1";
                            branchPowerModel.changType="11";
                            branchPowerModel.BillId=load.getString("bill_identifier","");
                            branchPowerModel.order_detail_type=2;
                            WaringDialog.plusMinusPowerDialog(getActivity(), branchPowerModel,
                                    listView, changPowerAdapter, powerModelArrayList);
                        }else
                        {
                            existDialog(11);
                        }
                        break;
                    case 12:
                        if (shared.isEmpty()){
                            branchPowerModel.CurrentBranchAmper=load.getString("amper","");
                            branchPowerModel.CurrentBranchPhase=load.getString("phase","");
                            branchPowerModel.CurrentBranchPlace="1";
                            branchPowerModel.CurrentBranchPower=load.getString("contract_demand","");
                            branchPowerModel.CurrentBranchTrf=load.getString("tariff_type","");
                            branchPowerModel.CurrentBranchType="1";
                            branchPowerModel.changType="12";
                            branchPowerModel.BillId=load.getString("bill_identifier","");
                            branchPowerModel.order_detail_type=3;
                            WaringDialog.plusMinusPowerDialog(getActivity(), branchPowerModel,
                                    listView, changPowerAdapter, powerModelArrayList);
                        }else
                        {
                            existDialog(12);
                        }
                        break;
                    case 13:
                        // Type 13 first shows one long toast per stored object with its power,
                        // phase, amperage and place fields (optString yields an empty string for a
                        // missing one), then opens the new-branch form against the recycler with a
                        // new adapter over branchDataList.
                        String j = load.getString("json", "");
                        String js = "[" + j + "]";
                        try {
                            JSONArray array=new JSONArray(js);
                            for(int i=0;i<array.length();i++){
                                JSONObject object=new JSONObject(array.get(i).toString());
                                Toast.makeText(getActivity(),"Power "+object.optString("BranchPower")+
                                        "\nPhase "+object.optString("BranchPhase")+
                                        "\nAmper "+object.optString("BranchAmper")+
                                        "\nPlace "+object.optString("BranchPlace"),
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        newBranchAdapter=new NewBranchAdapter(getActivity(),branchDataList,listView);
                        NewBranchDataModel branchDataModel1=new NewBranchDataModel();
                        WaringDialog.getNewBranchDialog(getActivity(), branchDataModel1,
                                recycler,newBranchAdapter,branchDataList);
                        break;
                    case 14:

                        break;
                    case 25:
                        // Type 25 never opens a form from this button; it only offers to go back
                        // and pick another bill identifier.
                        existDialog(25);
                        break;
                }
            }
        });


        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos are accepted only after a request is stored; otherwise a toast is shown
                // and no chooser opens.
                if (!load.getString("json", "").equals("")) {
                    selectImageDialog(getActivity(), "عکس مدارک خود را انتخاب کنید.");
                }else {
                    Toast.makeText(getActivity(),"درخواستی ثبت نشده",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Grid taps open the full-size viewer at the tapped index.
        imageGridView.setOnItemClickListener(myOnItemClickListener);
        refresh();
        // The grid is filled now and again 500 ms later on the main looper, since onCreateView
        // runs on the main thread; the second pass rebuilds the adapter from whatever the folder
        // holds by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 500);
        return rootView;
    }



    /**
     * Must run before anything in onCreateView touches the views, since every listener and adapter
     * binding uses the fields set here; it also creates the HTTP client used for sending.
     */
    public void init(View view){
        next = view.findViewById(R.id.new_branch_next);
        back = view.findViewById(R.id.new_branch_back);
        add = view.findViewById(R.id.add_new_branch_btn);
        listView=view.findViewById(R.id.listview_branch);
        doc = view.findViewById(R.id.button3);
        imageGridView = view.findViewById(R.id.image_gridview);
        recycler=view.findViewById(R.id.recycler);
        client = new OkHttpClient();
    }

    /**
     * Removes the stored request at position from the json preference in three stages: the stored
     * text is parsed into the type's model and re-serialized, the chosen entry is dropped and the
     * rest joined back with commas, and the list is rebuilt from what was saved. Entries pass
     * through the model classes, so the rewritten text is Gson's serialization of each model's
     * fields.
     */
    public void deleteItem(int position, Activity activity, ListView listView) {
        ArrayList<String> stri = new ArrayList<>();
        String change = null;
        ArrayList<NewBranchDataModel> modelArrayList=new ArrayList<>();
        ArrayList<ChangBranchPowerModel> modelArrayListP=new ArrayList<>();
        ArrayList<ChangeNameModel> changeNameModels=new ArrayList<>();
        SharedPreferences prefs = activity.getSharedPreferences("bill_id",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        ArrayList<String> listResult = new ArrayList<>();

        Gson gson=new Gson();
        String json = null;
        if (prefs.getString("bill_identifier", "") != null) {
            if (prefs.getString("json", "") != null) {

                String j = prefs.getString("json", "");
                String js = "[" + j + "]";
                try {
                    JSONArray jsonArray = new JSONArray(js);
                    ChangeServiceModel serviceModel=null;
                    switch (request_type) {
                        // For the list-based types 10, 11, 12, 25 and 26 the stored objects become
                        // JSON array text, for example [{...},{...}] for two objects.
                        case 10:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NewBranchDataModel dataModel = new Gson().fromJson(jsonArray.get(i).toString(), NewBranchDataModel.class);
                                modelArrayList.add(dataModel);
                            }
                            json=gson.toJson(modelArrayList);
                            break;
                        case 11:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangBranchPowerModel powerModel = new Gson().fromJson(jsonArray.get(i).toString(),
                                        ChangBranchPowerModel.class);
                                modelArrayListP.add(powerModel);
                            }
                            json=gson.toJson(modelArrayListP);
                            break;
                        case 12:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangBranchPowerModel powerModel = new Gson().fromJson(jsonArray.get(i).toString(),
                                        ChangBranchPowerModel.class);
                                modelArrayListP.add(powerModel);
                            }
                            json=gson.toJson(modelArrayListP);
                            break;
                        case 13:

                            break;
                        case 14:

                            break;
                        case 20:
                            // Types holding one request (20 to 23, 15, 27, 35, 36, 37 and 24) read
                            // only the first stored object and clear json at once with commit, so
                            // deleting any row of these types removes the stored request.
                            serviceModel=new Gson().fromJson(jsonArray.get(0).toString(),
                                    ChangeServiceModel.class);
                            editor.putString("json", "");
                            editor.commit();
                            // json then holds a single object rather than an array, so the
                            // JSONArray parse below throws, is caught, and the cleared value
                            // stays.
                            json=gson.toJson(serviceModel);
                            break;
                        case 21:
                            serviceModel=new Gson().fromJson(jsonArray.get(0).toString(),
                                    ChangeServiceModel.class);
                            editor.putString("json", "");
                            editor.commit();
                            json=gson.toJson(serviceModel);
                            break;
                        case 22:
                            serviceModel=new Gson().fromJson(jsonArray.get(0).toString(),
                                    ChangeServiceModel.class);
                            editor.putString("json", "");
                            editor.commit();
                            json=gson.toJson(serviceModel);
                            break;
                        case 23:
                            serviceModel=new Gson().fromJson(jsonArray.get(0).toString(),
                                    ChangeServiceModel.class);
                            editor.putString("json", "");
                            editor.commit();
                            json=gson.toJson(serviceModel);
                            break;
                        case 15:
                            serviceModel=new Gson().fromJson(jsonArray.get(0).toString(),
                                    ChangeServiceModel.class);
                            editor.putString("json", "");
                            editor.commit();
                            json=gson.toJson(serviceModel);
                            break;
                        case 27:
                            serviceModel=new Gson().fromJson(jsonArray.get(0).toString(),
                                    ChangeServiceModel.class);
                            editor.putString("json", "");
                            editor.commit();
                            json=gson.toJson(serviceModel);
                            break;
                        case 35:
                            ChangeTrfModel changeTrfModel=new Gson().fromJson(jsonArray.get(0).toString(),ChangeTrfModel.class);
                            editor.putString("json", "");
                            editor.commit();
                            json=gson.toJson(changeTrfModel);
                            break;
                        case 36:
                            ChangeGozineModel changeGozineModel=new Gson().fromJson(jsonArray.get(0).toString(),ChangeGozineModel.class);
                            editor.putString("json", "");
                            editor.commit();
                            json=gson.toJson(changeGozineModel);
                            break;
                        case 37:
                            ChangeDataModel changeDataModel=new Gson().fromJson(jsonArray.get(0).toString(),ChangeDataModel.class);
                            editor.putString("json", "");
                            editor.commit();
                            json=gson.toJson(changeDataModel);
                            break;
                        case 24:
                            EditBranchModel editBranchModel=new Gson().fromJson(jsonArray.get(0).toString(),EditBranchModel.class);
                            editor.putString("json", "");
                            editor.commit();
                            json=gson.toJson(editBranchModel);
                            break;
                        case 25:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangeNameModel converModel = new Gson().fromJson(jsonArray.get(i).toString(),
                                        ChangeNameModel.class);
                                changeNameModels.add(converModel);
                            }
                            json=gson.toJson(changeNameModels);
                            break;
                        case 26:
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChangeNameModel converModel = new Gson().fromJson(jsonArray.get(i).toString(),
                                        ChangeNameModel.class);
                                changeNameModels.add(converModel);
                            }
                            json=gson.toJson(changeNameModels);
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Example: stored A,B,C with position 1 gives listResult A, B, C, then A, C, which is
            // saved as "A,C". A position past the end makes remove throw
            // IndexOutOfBoundsException, which is not a JSONException and so leaves this method.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                listResult.add(jsonArray.get(i).toString());
            }
            listResult.remove(position);
            String circo = null;
            for (int i = 0; i < listResult.size(); i++) {
                if (i == 0) {
                    circo = listResult.get(i);
                } else {
                    circo = circo + "," + listResult.get(i);
                }
            }
            // When the last entry is removed circo stays null, and putString with null acts as
            // remove, so json then reads back as empty.
            editor.putString("json", circo);
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The third stage re-reads what was just committed; an empty value becomes [] and yields
        // no rows.
        if (prefs.getString("json", "") != null) {
            String j = prefs.getString("json", "");
            String js = "[" + j + "]";
            try {
                JSONArray jsonArray = new JSONArray(js);
                ArrayList<NewBranchDataModel> arrayList=new ArrayList<>();
                ArrayList<ChangBranchPowerModel> changBranchPowerModels
                        =new ArrayList<>();
                ArrayList<ChangeNameModel> changeNameModels1=new ArrayList<>();
                switch (request_type) {
                    case 10:
                        for (int i = 0; i < jsonArray.length(); i++) {
                            NewBranchDataModel dataModel = new Gson().fromJson(jsonArray.get(i).toString(), NewBranchDataModel.class);
                            arrayList.add(dataModel);
                        }
                        // The fragment's own adapter and list are emptied, then a new adapter over
                        // the freshly parsed list is bound to the passed listView.
                        if (newBranchAdapter != null) {
                            newBranchAdapter.clear();
                        }
                        if (branchDataList != null) {
                            branchDataList.clear();
                        }
                        NewBranchAdapter adapter=new NewBranchAdapter(activity,arrayList,listView);
                        listView.setAdapter(adapter);
                        break;
                    case 11:
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ChangBranchPowerModel branchPowerModel=
                                    new Gson().fromJson(jsonArray.get(i).toString(),ChangBranchPowerModel.class);
                            changBranchPowerModels.add(branchPowerModel);
                        }
                        if (changPowerAdapter != null) {
                            changPowerAdapter.clear();
                        }
                        if (powerModelArrayList != null) {
                            powerModelArrayList.clear();
                        }
                        ChangPowerAdapter adapter2=new ChangPowerAdapter(activity,changBranchPowerModels,
                                listView);
                        listView.setAdapter(adapter2);
                        break;
                    case 12:
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ChangBranchPowerModel branchPowerModel=
                                    new Gson().fromJson(jsonArray.get(i).toString(),ChangBranchPowerModel.class);
                            changBranchPowerModels.add(branchPowerModel);
                        }
                        if (changPowerAdapter != null) {
                            changPowerAdapter.clear();
                        }
                        if (powerModelArrayList != null) {
                            powerModelArrayList.clear();
                        }
                        ChangPowerAdapter adapter3=new ChangPowerAdapter(activity,changBranchPowerModels,
                                listView);
                        listView.setAdapter(adapter3);
                        break;
                    case 13:

                        break;
                    case 14:

                        break;
                    // Single-request types have nothing left to show after a delete, so the list
                    // is hidden.
                    case 20:
                        listView.setVisibility(View.GONE);
                        break;
                    case 21:
                        listView.setVisibility(View.GONE);
                        break;
                    case 22:
                        listView.setVisibility(View.GONE);
                        break;
                    case 23:
                        listView.setVisibility(View.GONE);
                        break;
                    case 15:
                        listView.setVisibility(View.GONE);
                        break;
                    case 27:
                        listView.setVisibility(View.GONE);
                        break;
                    case 35:
                        listView.setVisibility(View.GONE);
                        break;
                    case 36:
                        listView.setVisibility(View.GONE);
                        break;
                    case 37:
                        listView.setVisibility(View.GONE);
                        break;
                    case 24:
                        listView.setVisibility(View.GONE);
                        break;
                    case 25:
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ChangeNameModel nameModel=
                                    new Gson().fromJson(jsonArray.get(i).toString(),ChangeNameModel.class);
                            changeNameModels1.add(nameModel);
                        }
                        // this.changeNameModels names the field, since a local of the same name is
                        // declared at the top of the method.
                        if (this.changeNameModels != null) {
                            this.changeNameModels.clear();
                        }
                        if (changeNameAdapter != null) {
                            changeNameAdapter.clear();
                        }
                        ChangeNameAdapter adapter4=new ChangeNameAdapter(activity,changeNameModels1);
                        listView.setAdapter(adapter4);
                        break;
                    case 26:
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ChangeNameModel nameModel=
                                    new Gson().fromJson(jsonArray.get(i).toString(),ChangeNameModel.class);
                            changeNameModels1.add(nameModel);
                        }
                        if (this.changeNameModels != null) {
                            this.changeNameModels.clear();
                        }
                        if (changeNameAdapter != null) {
                            changeNameAdapter.clear();
                        }
                        ChangeNameAdapter adapter5=new ChangeNameAdapter(activity,changeNameModels1);
                        listView.setAdapter(adapter5);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Confirmation before deleteItem; it cannot be dismissed by back or an outside tap, so the
     * user must choose yes or no. view and position are final so the click handlers can capture
     * them.
     */
    private void deleteDialog(final ListView view, final int position) {
        final AlertDialog alertDialogBuilder =
                new AlertDialog.Builder(getActivity()).create();
        alertDialogBuilder.setTitle("هشدار");
        alertDialogBuilder.setMessage("درخواست حذف شود؟");
        alertDialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE,"بله", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem(position, getActivity(),view);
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


    /**
     * Asks the user to pick another bill identifier. For 11, 12 and 25, the only values the add
     * handler passes, confirming shows FragmentGetBillIdDataKazemi with true as showFragment's
     * last argument; any other state goes back through the activity. A state without a case shows
     * the dialog with no message.
     */
    private void existDialog(final int state) {
        final AlertDialog alertDialogBuilder =
                new AlertDialog.Builder(getActivity()).create();
        switch (state){
            case 11:
                alertDialogBuilder.setMessage("لطفا شناسه قبض بعدی را جهت افزایش قدرت انتخاب کنید");
                break;
            case 12:
                alertDialogBuilder.setMessage("لطفا شناسه قبض بعدی را جهت کاهش قدرت انتخاب کنید");
                break;
            case 25:
                alertDialogBuilder.setMessage(
                        "لطفا شناسه قبض بعدی را جهت تغییر نام انتخاب کنید" +
                                " انتخاب کنید");
                break;
        }
        alertDialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE,
                "تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (state==25||state==11||state==12) {
                            FragmentManager manager = getActivity().getSupportFragmentManager();
                            SaleActivityKazemi.showFragment(new FragmentGetBillIdDataKazemi(), manager, true);
                        }
                        else {
                            getActivity().onBackPressed();
                            alertDialogBuilder.dismiss();
                        }
                    }
                });
        alertDialogBuilder.setButton(AlertDialog.BUTTON_NEGATIVE,
                "انصراف", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogBuilder.dismiss();
                    }
                });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }




    /**
     * Confirms removal of the photo at position in the current imageAdapter, then calls the
     * adapter's delet and remove with that index and notifies the grid. position comes from
     * dialog_image's x, an index in the folder listing that refresh used to fill the grid.
     */
    public void dialog(final int position) {
        final AlertDialog alertDialogBuilder =
                new AlertDialog.Builder(getActivity()).create();
        alertDialogBuilder.setMessage("برای حذف عکس مطئنید؟");
        alertDialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE,
                "بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        imageAdapter.delet(position);
                        imageAdapter.remove(position);
                        imageAdapter.notifyDataSetChanged();
                        alertDialogBuilder.dismiss();
                    }
                });
        alertDialogBuilder.setButton(AlertDialog.BUTTON_NEGATIVE,
                "خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogBuilder.dismiss();
                    }
                });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Opens a viewer over the photo folder starting at position. The grid position indexes a fresh
     * listing, so it relies on the folder's files and their order being unchanged since refresh
     * filled the grid. The file array and its length are captured once, so paging stays within the
     * files present when the viewer opened.
     */
    private void dialog_image(final int position) {
        View newView = LayoutInflater.from(getActivity()).
                inflate(R.layout.dialog_image, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(newView);
        builder.setCancelable(true);

        final ImageView img;
        Button delet_image = newView.findViewById(R.id.delete_img);
        Button next = newView.findViewById(R.id.next_image);
        Button pre = newView.findViewById(R.id.per_image);
        img = newView.findViewById(R.id.c_image);

        final AlertDialog alertDialog = builder.create();
        // Same folder as picFolder and refresh, built from the external storage root.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MobileBargh";
        File[] files;
        File f = new File(path);
        files = f.listFiles();
        //set image
        bmp = BitmapFactory.decodeFile(files[position].toString());
        img.setImageBitmap(bmp);
        this.x = position;

        final File[] finalFiles = files;
        final int ttotal_image = finalFiles.length;

        delet_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion uses the index currently shown, not the one first tapped, and closes
                // the viewer before the confirmation appears.
                dialog(x);
                alertDialog.dismiss();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps forward: with 3 files and x at 2, x becomes 3, which is not below 3, so it
                // returns to 0.
                x++;
                if (x >= ttotal_image) {
                    x = 0;
                }
                bmp = BitmapFactory.decodeFile(finalFiles[x].toString());
                img.setImageBitmap(bmp);
            }
        });

        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps backward: from 0 it goes to -1 and then to the last index, 2 for 3 files.
                x--;
                if (x < 0) {
                    x = ttotal_image - 1;
                }
                bmp = BitmapFactory.decodeFile(finalFiles[x].toString());
                img.setImageBitmap(bmp);
            }
        });


        // A transparent window background leaves the dialog_image layout to supply the visible
        // frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


    }

    public AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Show the selected gridview item.
            String seleted = "remove " + (String) parent.getItemAtPosition(position);
            dialog_image(position);
        }
    };



    /**
     * Rebuilds the photo grid from the MobileBargh folder. It runs from onCreateView, again after
     * a delay, and around each photo written in onActivityResult.
     */
    public void refresh() {

        imageAdapter = new ImageAdapter(getActivity());
        imageGridView.setAdapter(imageAdapter);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MobileBargh";

        File[] files = null;
        File f = new File(path);
        files = f.listFiles();
        // listFiles returns null when the path is not a readable directory, and the grid is then
        // left empty. Each call replaces the grid's adapter with a new one filled in
        // listFiles order.
        if (files == null) {
            return;
        }
        for (File inFile : files) {
            imageAdapter.add(inFile.getAbsolutePath());
        }
    }


    /**
     * Offers two sources for a document photo in the dialog_message layout, with its title hidden
     * and nameimage as the message: the yes button starts the camera and the no button the
     * gallery. Both results come back through onActivityResult under their request codes.
     */
    public void selectImageDialog(final Activity context, String nameimage) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View newView = li.inflate(R.layout.dialog_message, null, false);
        builder.setView(newView);
        final TextView msg = newView.findViewById(R.id.tv_main);
        TextView tv_title = newView.findViewById(R.id.dialog_message_title);
        tv_title.setVisibility(View.GONE);
        final Button yes = newView.findViewById(R.id.btn_yes);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        yes.setText("دوربین");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission the request is made and the chooser stays open, so the
                // user taps again once permission is granted; with it, the capture intent starts
                // and the chooser closes.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_CAMERA);
                } else {
                    // No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap in
                    // the result's data extra, which onActivityResult saves.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA_IMAGE);
                    alertDialog.dismiss();
                }
            }
        });
        Button no = newView.findViewById(R.id.btn_no);
        no.setText("انتخاب از گالری");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent gallery = new Intent(Intent.ACTION_PICK);
                gallery.setType("image/*");
                startActivityForResult(gallery, PICK_IMAGE);
                alertDialog.dismiss();
            }
        });
        msg.setText(nameimage);
    }

    /**
     * Reacts only to the camera request: on refusal it shows a short toast, and on grant it does
     * nothing, leaving the user to start the camera again from the chooser.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.

                } else {
                    // Permission denied, Disable the functionality that depends on this permission.
                    Toast.makeText(getActivity(), "Permission denied to read your Camera", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    /**
     * REQUEST_CAMERA_IMAGE and MY_PERMISSIONS_REQUEST_CAMERA share the value 1, but activity
     * results and permission results arrive in separate callbacks, so the two codes are never
     * compared.
     */
    private static final int REQUEST_CAMERA_IMAGE = 1;
    private static final int PICK_IMAGE = 1001;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    /**
     * Requires API 24 because android.icu.text.SimpleDateFormat, used for the file name, exists
     * only from that level. Camera results are saved at full JPEG quality under a timestamp name;
     * gallery picks are shrunk and saved at lower quality under a random name. Both go into
     * picFolder and end with a grid refresh.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture is saved; the extras bitmap is the thumbnail the camera
        // returns when no output file is given.
        if (requestCode == REQUEST_CAMERA_IMAGE && resultCode == Activity.RESULT_OK) {
            Bitmap image = (Bitmap) data.getExtras().get("data");
            File folder = Environment.getExternalStorageDirectory();
            Date date = new Date();
            // The name is HSM_ followed by the yyyyMMdd_HHmmss pattern, so two captures within the
            // same second write the same file and the later replaces the earlier.
            @SuppressLint("SimpleDateFormat") String timeStampFile = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date.getTime());
            File imageFile = new File(picFolder, "HSM_" + timeStampFile + ".jpg");
            // This refresh lists the folder before the new file exists; the refresh after the
            // write is the one that shows it.
            refresh();
            try {
                OutputStream fout = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG setting, keeping as much as JPEG allows of the
                // small thumbnail.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            refresh();
        } else if (requestCode == PICK_IMAGE && data != null) {
            // A random UUID name gives each picked image its own file, so repeated picks do not
            // overwrite each other.
            String name = UUID.randomUUID().toString();
            File imageFile = new File(picFolder, name + ".jpg");
            try {
                Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                // Each side is cut to a fifth with integer division, so a 4000 by 3000 image
                // becomes 800 by 600, a 25th of the pixels; filtering is on for a smoother
                // downscale.
                Bitmap newResizedBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth() / 5, originalBitmap.getHeight() / 5, true);
                OutputStream fout = new FileOutputStream(imageFile);
                // Quality 50 trades detail for a smaller file.
                newResizedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fout);
                fout.flush();
                fout.close();

            } catch (FileNotFoundException e) {
                // FileNotFoundException is a subclass of IOException, so it has to be caught
                // first; both handlers only print the trace, and the refresh below still runs.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            refresh();
        }

    }


}
