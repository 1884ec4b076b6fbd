/*
 * Shows ChangeNameModel entries as rows of row_change_name with the bill ID, current name and new
 * first and last name. getView inflates a new row, binds its six TextViews through init, fills
 * them from the model, then reads the "service" value from the "bill_id" shared preferences to
 * decide whether to replace the heading and the two name labels.
 */
package com.belritro.mobilebargh.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belritro.mobilebargh.Models.ChangeNameModel;
import com.belritro.mobilebargh.R;

import java.util.ArrayList;

public class ChangeNameAdapter extends ArrayAdapter<ChangeNameModel> {
    Activity activity;
    View rootView;
    TextView currentName,newName,bill_id_txt,changeTitle,currentNameText,newNameText;
    ArrayList<ChangeNameModel> data_name;

    SharedPreferences load;
    SharedPreferences.Editor savee;
    public ChangeNameAdapter(@NonNull Activity activity, ArrayList<ChangeNameModel> model) {
        super(activity, R.layout.row_change_name, model);
        this.activity = activity;
        this.data_name = model;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        rootView = activity.getLayoutInflater().inflate(R.layout.row_change_name,null,true);
        init(rootView);

        // The preferences are reopened on each getView call; an editor is created, but nothing in
        // this class writes through it.
        load = activity.getSharedPreferences("bill_id",Activity.MODE_PRIVATE);
        savee = load.edit();

        if(data_name.get(position).currentName != null){
            currentName.setText(data_name.get(position).currentName);
        }
        if(data_name.get(position).newName != null){
            newName.setText(data_name.get(position).newName);
        }
        // The last name is appended after a space, so a null newName with a non-null last name
        // shows the layout's default text followed by the last name.
        if(data_name.get(position).newLastName != null){
            newName.append(" " + data_name.get(position).newLastName);
        }
        if(data_name.get(position).bill_id != null){
            bill_id_txt.setText(data_name.get(position).bill_id);
        }

        // With no stored "service" value the default "0" is used, so only a stored value of
        // exactly "26" switches the labels; any other value keeps the layout's own texts.
        if(load.getString("service","0").equals("26"))
        {
            changeTitle.setText("اصلاح نام داده میشود به :");
            currentNameText.setText("نام فعلی");
            newNameText.setText("نام جدید");
        }

        return rootView;
    }

    private void init(View rootView) {
        currentName = rootView.findViewById(R.id.current_name);
        newName = rootView.findViewById(R.id.new_name);
        bill_id_txt = rootView.findViewById(R.id.textView27);
        changeTitle = rootView.findViewById(R.id.line);
        currentNameText = rootView.findViewById(R.id.textView34);
        newNameText = rootView.findViewById(R.id.new_name_text);
    }
}
