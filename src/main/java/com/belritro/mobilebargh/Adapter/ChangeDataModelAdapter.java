/*
 * Fills row_eslah_etelaat rows from ChangeDataModel entries, each row showing nine text fields
 * such as bill ID, national code, zip code, address, email, phone and mobile. getView inflates a
 * new row, init resolves the nine TextViews into fields, and each model field is copied to its
 * view only when it is not an empty string.
 */
package com.belritro.mobilebargh.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belritro.mobilebargh.Models.ChangeDataModel;
import com.belritro.mobilebargh.R;

import java.util.ArrayList;

public class ChangeDataModelAdapter extends ArrayAdapter<ChangeDataModel> {

    Activity activity;
    View rootView;
    ArrayList<ChangeDataModel> modelArrayList;
    /**
     * Hold the views of the row most recently built by getView; every call overwrites them, so
     * they refer to the current row only within that call.
     */
    TextView billIdTxt,nationalTxt,zipCodeTxt,addresTxt,addresTextTxt,zipCodeText,emaiTxt,phoneTxt,mobileTxt;
    public ChangeDataModelAdapter(@NonNull Activity activity, ArrayList<ChangeDataModel> objects) {
        super(activity, R.layout.row_eslah_etelaat, objects);
        this.activity = activity;
        this.modelArrayList = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        rootView = activity.getLayoutInflater().inflate(R.layout.row_eslah_etelaat,null,true);
        init(rootView);

        // equals is called on each model field, so every field must be non-null: a null one throws
        // NullPointerException before the row is returned. An empty string leaves the layout's
        // default text in that view.
        if(!modelArrayList.get(position).billId.equals(""))
        {
            billIdTxt.setText(modelArrayList.get(position).billId);
        }
        if(!modelArrayList.get(position).nationalCode.equals(""))
        {
            nationalTxt.setText(modelArrayList.get(position).nationalCode);
        }
        if(!modelArrayList.get(position).zipCode.equals(""))
        {
            zipCodeTxt.setText(modelArrayList.get(position).zipCode);
        }
        if(!modelArrayList.get(position).addres.equals(""))
        {
            addresTxt.setText(modelArrayList.get(position).addres);
        }
        if(!modelArrayList.get(position).addresText.equals(""))
        {
            addresTextTxt.setText(modelArrayList.get(position).addresText);
        }
        if(!modelArrayList.get(position).zipCodeText.equals(""))
        {
            zipCodeText.setText(modelArrayList.get(position).zipCodeText);
        }
        if(!modelArrayList.get(position).email.equals(""))
        {
            emaiTxt.setText(modelArrayList.get(position).email);
        }
        if(!modelArrayList.get(position).phone.equals(""))
        {
            phoneTxt.setText(modelArrayList.get(position).phone);
        }
        if(!modelArrayList.get(position).mobile.equals(""))
        {
            mobileTxt.setText(modelArrayList.get(position).mobile);
        }

        return rootView;
    }

    /**
     * Each ID must exist in row_eslah_etelaat, or its field stays null and the matching setText in
     * getView fails once that model field is non-empty.
     */
    private void init(View rootView) {

        billIdTxt = rootView.findViewById(R.id.billIdTxt);
        nationalTxt = rootView.findViewById(R.id.nationalTxt);
        zipCodeTxt = rootView.findViewById(R.id.zipCodeTxt);
        addresTxt = rootView.findViewById(R.id.addresTxt);
        addresTextTxt = rootView.findViewById(R.id.addresTextTxt);
        zipCodeText = rootView.findViewById(R.id.zipCodeText);
        emaiTxt = rootView.findViewById(R.id.emaiTxt);
        phoneTxt = rootView.findViewById(R.id.phoneTxt);
        mobileTxt = rootView.findViewById(R.id.mobileTxt);
    }
}
