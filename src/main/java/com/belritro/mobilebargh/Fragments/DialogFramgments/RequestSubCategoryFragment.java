package com.belritro.mobilebargh.Fragments.DialogFramgments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belritro.mobilebargh.Activities.EnquiryActivity;
import com.belritro.mobilebargh.Activities.FragmentActivity;
import com.belritro.mobilebargh.Activities.InvoiceActivity;
import com.belritro.mobilebargh.Activities.RequestActivity;
import com.belritro.mobilebargh.Activities.RequestActivityKazemi;
import com.belritro.mobilebargh.Activities.SaleActivity;
import com.belritro.mobilebargh.Activities.SaleActivityKazemi;
import com.belritro.mobilebargh.Activities.TarrifActivity;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Fragments.RequestFragments.ListCategoryFragment;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.General;
import com.belritro.mobilebargh.Utility.Util.Constants;

/**
 * Lists the requests of one category and opens the screen of the chosen request. The category is
 * the tag the dialog is shown with (ListCategoryFragment's *_CATEGORY_TAG values). The request
 * screens get the chosen entry as the int extra "position"; the sale wizard (SaleActivityKazemi)
 * also reads "service", "sNumber" and "position" from the "bill_id" preferences.
 */
public class RequestSubCategoryFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Wizard service codes of the sale list by position; null entries open SaleActivity.
     */
    private static final String[] SALE_SERVICES = {null, "10", "11", "12", "13"};
    /**
     * Positions 0-5 open RequestActivity with the same position, 6-8 the wizard, 9 the name-change
     * documents (RequestActivityKazemi).
     */
    private static final String[] AFTER_SALE_SERVICES = {null, null, null, null, null, null, "25", "26", "27", null};
    /**
     * Positions 0-3 open InvoiceActivity, 4 TarrifActivity, 5 EnquiryActivity; the others the
     * wizard.
     */
    private static final String[] BILLING_SERVICES = {null, null, null, null, null, null, "36", "37"};

    /**
     * sNumber values: which title list SaleActivityKazemi reads.
     */
    private static final int WIZARD_SALE_LIST = 1;
    private static final int WIZARD_AFTER_SALE_LIST = 2;
    private static final int WIZARD_BILLING_LIST = 3;

    private String mCategory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategory = getTag();
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_request_sub_category, container, false);
        TextView title = rootView.findViewById(R.id.sub_category_title);
        ListView list = rootView.findViewById(R.id.sub_category_list);

        int titleRes;
        int itemsRes;
        if (ListCategoryFragment.SALE_CATEGORY_TAG.equals(mCategory)) {
            titleRes = R.string.request_category_sale;
            itemsRes = R.array.request_sale_list;
        } else if (ListCategoryFragment.SALE_SERVICE_CATEGORY_TAG.equals(mCategory)) {
            titleRes = R.string.request_category_after_sale;
            itemsRes = R.array.after_sale_list;
        } else if (ListCategoryFragment.BIILING_CATEGORY_TAG.equals(mCategory)) {
            titleRes = R.string.request_category_billing;
            itemsRes = R.array.billing_list;
        } else if (ListCategoryFragment.SILENCE_CATEGORY_TAG.equals(mCategory)) {
            titleRes = R.string.request_category_blackout;
            itemsRes = R.array.blackout_list;
        } else if (ListCategoryFragment.REPORT_CATEGORY_TAG.equals(mCategory)) {
            titleRes = R.string.request_category_report;
            itemsRes = R.array.report_list;
        } else {
            // a category without requests: nothing to choose
            dismiss();
            return rootView;
        }
        title.setText(titleRes);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(itemsRes)));
        list.setOnItemClickListener(this);

        General.FontSize(getActivity(), rootView, "IRANSans(FaNum)_Medium.ttf");
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ListCategoryFragment.SALE_CATEGORY_TAG.equals(mCategory)) {
            if (SALE_SERVICES[position] == null) {
                // SaleActivity knows the new-branch request only, its position 0
                startRequest(SaleActivity.class, 0);
            } else {
                startWizard(SALE_SERVICES[position], WIZARD_SALE_LIST, position);
            }
        } else if (ListCategoryFragment.SALE_SERVICE_CATEGORY_TAG.equals(mCategory)) {
            if (position == 9) {
                startRequest(RequestActivityKazemi.class, position);
            } else if (AFTER_SALE_SERVICES[position] == null) {
                startRequest(RequestActivity.class, position);
            } else {
                startWizard(AFTER_SALE_SERVICES[position], WIZARD_AFTER_SALE_LIST, position);
            }
        } else if (ListCategoryFragment.BIILING_CATEGORY_TAG.equals(mCategory)) {
            if (BILLING_SERVICES[position] != null) {
                startWizard(BILLING_SERVICES[position], WIZARD_BILLING_LIST, position);
            } else if (position == 4) {
                startRequest(TarrifActivity.class, position);
            } else if (position == 5) {
                startRequest(EnquiryActivity.class, position);
            } else {
                startRequest(InvoiceActivity.class, position);
            }
        } else if (ListCategoryFragment.SILENCE_CATEGORY_TAG.equals(mCategory)) {
            startFragmentActivity(R.id.declare_blackout);
        } else if (ListCategoryFragment.REPORT_CATEGORY_TAG.equals(mCategory)) {
            startFragmentActivity(position == 0 ? R.id.send_report : R.id.declare_usage);
        }
        dismiss();
    }

    private void startRequest(Class<?> activityClass, int position) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra(Constants.INTENT_DATA_POSITION, position);
        startActivity(intent);
    }

    /**
     * The wizard's fragments read the request type from "service"; its toolbar takes the title
     * at "position" of the list chosen by "sNumber".
     */
    private void startWizard(String service, int sNumber, int position) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("bill_id", Context.MODE_PRIVATE).edit();
        editor.putString("service", service);
        editor.putInt("sNumber", sNumber);
        editor.putInt(Constants.INTENT_DATA_POSITION, position);
        editor.commit();
        startRequest(SaleActivityKazemi.class, position);
    }

    /**
     * The blackout and report screens live in FragmentActivity, chosen like the drawer items of
     * MainActivity, for the current bill.
     */
    private void startFragmentActivity(int fragmentType) {
        Intent intent = new Intent(getActivity(), FragmentActivity.class);
        intent.putExtra("extra_fragment_type", fragmentType);
        BillRecord currentBill = BillCollection.get(getActivity()).getCurrentBill();
        if (currentBill != null) {
            intent.putExtra("extra_bill_id", currentBill.mBillId);
        }
        startActivity(intent);
    }
}
