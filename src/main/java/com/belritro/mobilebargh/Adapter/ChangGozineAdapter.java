/*
 * Fills a list with one row per tariff-option change, showing the bill id, the current option, the
 * new option and a usage label. Each getView call inflates a new row, binds its TextViews into
 * adapter fields through init, and then writes into them. The usage label is not taken from the
 * row's model: it is read from the "tariff_type" string in the "bill_id" shared preferences and
 * mapped from a numeric code, so every row shows the same label.
 */
package com.belritro.mobilebargh.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belritro.mobilebargh.Models.ChangeGozineModel;
import com.belritro.mobilebargh.R;

import java.util.ArrayList;

public class ChangGozineAdapter extends ArrayAdapter<ChangeGozineModel> {

    /**
     * These fields point at the children of the row that was built most recently; init overwrites
     * them on each getView call, so they are only meaningful during that call.
     */
    TextView title, currentTrf, newTrf, billId, currentTitle, newTitle, karbari;
    View rootView;
    Activity activity;
    ArrayList<ChangeGozineModel> changeGozineModelArrayList;

    public ChangGozineAdapter(@NonNull Activity activity, ArrayList<ChangeGozineModel> changeGozineModels) {
        super(activity, R.layout.row_chang_trf, changeGozineModels);
        this.activity = activity;
        this.changeGozineModelArrayList = changeGozineModels;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored, so each call inflates a row and looks up its views again.
        rootView = activity.getLayoutInflater().inflate(R.layout.row_chang_trf, null, true);
        init(rootView);
        SharedPreferences preferences = activity.getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // getString defaults to an empty string, and Integer.parseInt throws NumberFormatException
        // on that, so the preference must hold a number before any row is drawn. A number not
        // listed below leaves karbari with the layout's own text.
        switch (Integer.parseInt(preferences.getString("tariff_type", ""))) {
            case 0:
                karbari.setText("نامشخص");
                break;
            case 10:
                karbari.setText("خانگی");
                break;
            case 11:
                karbari.setText("خانگی آزاد");
                break;
            case 20:
                karbari.setText("عمومی");
                break;
            case 21:
                karbari.setText("عمومی آزاد");
                break;
            case 30:
                karbari.setText("کشاورزی");
                break;
            case 31:
                karbari.setText("کشاورزی آزاد");
                break;
            case 40:
                karbari.setText("صنعتی");
                break;
            case 41:
                karbari.setText("صنعتی آزاد");
                break;
            case 50:
                karbari.setText("تجاری");
                break;
            case 51:
                karbari.setText("تجاری آزاد");
                break;
        }
        currentTitle.setText("گزینه موجود : ");
        newTitle.setText("گزینه جدید : ");
        title.setText("تغییر گزینه داده میشود به ");

        // append adds the bill id after any text the layout already puts in that view. For this
        // field and the two below, a null value keeps the layout's default text.
        if (changeGozineModelArrayList.get(position).BillId != null) {
            billId.append(changeGozineModelArrayList.get(position).BillId);
        }
        if (changeGozineModelArrayList.get(position).CurrentGozine != null) {
            currentTrf.setText(changeGozineModelArrayList.get(position).CurrentGozine);
        }
        if (changeGozineModelArrayList.get(position).NewGozine != null) {
            newTrf.setText(changeGozineModelArrayList.get(position).NewGozine);
        }
        return rootView;
    }

    /**
     * Binds the adapter's view fields to the children of the given row; getView must call it
     * before setting any text.
     */
    private void init(View rootView) {
        billId = rootView.findViewById(R.id.ch_textView32);
        currentTrf = rootView.findViewById(R.id.ch_textView35);
        newTrf = rootView.findViewById(R.id.ch_textView370);
        currentTitle = rootView.findViewById(R.id.ch_textView33);
        newTitle = rootView.findViewById(R.id.ch_textView37);
        karbari = rootView.findViewById(R.id.textView40);
        title = rootView.findViewById(R.id.ch_textView36);
    }
}
