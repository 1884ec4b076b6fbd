/*
 * Shows one bill's branch details: the bill id from the arguments is used to look up the branch
 * info, the bill and any pending payment in the local database, and those records then drive a
 * header, a pay button and two lists of info rows. fetchData must run before setupView, since
 * every setup method reads mBranchInfo, mBill and mPendingPayment. onCreate fetches, onCreateView
 * inflates and sets up, and onRefreshFragment repeats both on the stored rootView. Tapping the
 * header image starts an image chooser with request code 291. A result with that code is passed to
 * the chooser, which reports back through onImageChosen.
 */
package com.belritro.mobilebargh.Fragments.HomeFragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.Activities.MainActivity;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Fragments.DialogFramgments.PaymentDialog;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.Models.BranchInfoRecord;
import com.belritro.mobilebargh.Models.PaymentRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.BillAPI.Shenase;
import com.belritro.mobilebargh.Utility.Components.RefreshableFragment;
import com.belritro.mobilebargh.Utility.ErrorHandlerOLD;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.exceptions.ChooserException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InfoFragment extends RefreshableFragment implements ImageChooserListener {
    public static final int mTitle = R.string.tabs_branch_info;
    /**
     * Key under which newInstance stores the bill id and onCreate reads it back.
     */
    public static final String TAG_BILL_ID = "bill_id";
    public static final int PICK_PHOTO_CODE = 1046;
    private BranchInfoRecord mBranchInfo;
    private BillRecord mBill;
    private View mPayButton;
    private CircleImageView mInfoImage;
    private View rootView;
    /**
     * Created anew on each image tap; onActivityResult passes results with request code 291 to it.
     */
    private ImageChooserManager imageChooserManager;
    /**
     * First payment row stored for this bill; when non-null it blocks paying and changes the debt
     * row's title and value.
     */
    private PaymentRecord mPendingPayment;

    public InfoFragment() {
    }

    /**
     * The parameter named position carries the bill id that is stored under TAG_BILL_ID.
     */
    public static Fragment newInstance(String position) {
        Bundle args = new Bundle();
        args.putString(TAG_BILL_ID, position);
        Fragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onRefreshFragment(String billNo) {
        fetchData(billNo);
        setupView(rootView);
        return true;
    }

    @Override
    public void onImageChosen(final ChosenImage chosenImage) {
        // Uses BillCollection's current bill rather than mBill, and does nothing when there is
        // none.
        final BillRecord currentBill = BillCollection.get(getActivity()).getCurrentBill();
        if (currentBill == null)
            return;
        // The thumbnail path is saved on the bill, so setupInfoHeader shows it on later setups.
        currentBill.mImageUri = chosenImage.getFileThumbnail();
        currentBill.save();
        // The image view and drawer background are changed through runOnUiThread; the cast
        // requires the host activity to be a MainActivity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInfoImage.setImageURI(Uri.parse(chosenImage.getFileThumbnail()));
                ((MainActivity) getActivity()).setDrawerBackground();
            }
        });
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onImagesChosen(ChosenImages chosenImages) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set, as newInstance does; without them args is null and this
        // throws.
        Bundle args = getArguments();
        String billNo = args.getString(TAG_BILL_ID);
        fetchData(billNo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_information, container, false);
        setupView(rootView);
        return rootView;
    }

    /**
     * Each lookup keeps only the first match. With no match, mBranchInfo and mBill fall back to
     * new empty records, so the setup methods never get null for these two.
     */
    private void fetchData(String billNo) {
        mBranchInfo = new BranchInfoRecord();
        List<BranchInfoRecord> records;
        records = BranchInfoRecord.find(BranchInfoRecord.class, "Bill_id = ?", billNo);
        if (records != null && records.size() > 0)
            mBranchInfo = records.get(0);
        List<BillRecord> billRecords;
        mBill = new BillRecord();
        billRecords = BillRecord.find(BillRecord.class, "m_bill_id = ?", billNo);
        if (billRecords != null && billRecords.size() > 0)
            mBill = billRecords.get(0);


        // Reset before the lookup so that a refresh for a bill with no payment clears the earlier
        // pending state.
        mPendingPayment = null;
        List<PaymentRecord> paymentRecords = PaymentRecord.find(PaymentRecord.class, "m_bill_id = ?", billNo);
        if (paymentRecords != null && paymentRecords.size() > 0)
            mPendingPayment = paymentRecords.get(0);
    }

    private void setupView(View rootView) {
        setupPayButton(rootView);
        setupInfoHeader(rootView);
        setupInfoBody(rootView);
    }

    private void setupPayButton(View rootView) {
        mPayButton = rootView.findViewById(R.id.pay_bill);
        // The colour and the click handler apply the same limit: CrDbTot "850" gives gray and the
        // below-limit message, while "1200" gives the accent colour and opens the payment dialog.
        // Null or empty counts as below the limit, and a non-numeric value makes parseInt throw.
        if (TextUtils.isEmpty(mBranchInfo.CrDbTot) || Integer.parseInt(mBranchInfo.CrDbTot) < 1000)
            mPayButton.setBackgroundColor(getResources().getColor(R.color.darker_gray));
        else
            mPayButton.setBackgroundColor(getResources().getColor(R.color.andc_accent));

        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pending payment is checked before the amount, so even a debt of 1000 or more
                // only shows the waiting message.
                if (mPendingPayment != null) {
                    ErrorHandlerOLD.showError(rootView, "بدهی شما پرداخت گردیده, تا تایید پرداخت خود شکیبا باشید.");
                    return;
                }
                if (mBranchInfo.CrDbTot != null && !mBranchInfo.CrDbTot.equals("") &&
                        Integer.parseInt(mBranchInfo.CrDbTot) >= 1000) {
                    // The dialog is opened for mBill's id through the child fragment manager under
                    // the tag "PayBills".
                    PaymentDialog paymentDialog = PaymentDialog.newInstance(mBill.mBillId, true);
                    paymentDialog.show(getChildFragmentManager(), "PayBills");
                } else {
                    ErrorHandlerOLD.showError(rootView, "بدهی شما از حد مجاز کمتر می باشد.");
                }
            }
        });

    }

    private void setupInfoHeader(View rootView) {
        mInfoImage = (CircleImageView) rootView.findViewById(R.id.info_image);
        TextView infoBillTitle = (TextView) rootView.findViewById(R.id.info_bill_title);
        TextView infoBillId = (TextView) rootView.findViewById(R.id.info_bill_id);
        TextView infoBillOwner = (TextView) rootView.findViewById(R.id.info_bill_owner);
        // Falls back to the bundled drawable when no image path is saved on the bill.
        if (!TextUtils.isEmpty(mBill.mImageUri))
            mInfoImage.setImageURI(Uri.parse(mBill.mImageUri));
        else
            mInfoImage.setImageResource(R.drawable.test_circle_image);

        // mBillTitle must be non-null here; an empty title hides the title view instead of showing
        // blank text.
        if (mBill.mBillTitle.equalsIgnoreCase(""))
            infoBillTitle.setVisibility(View.GONE);
        else {
            infoBillTitle.setVisibility(View.VISIBLE);
            infoBillTitle.setText(mBill.mBillTitle);
        }
        infoBillId.setText(mBill.mBillId);
        infoBillOwner.setText(mBranchInfo.OwnerName);
        mInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BillCollection.get(getActivity()).getCurrentBill() == null)
                    return;
                // The chooser is bound to the parent fragment with request code 291, the code that
                // onActivityResult matches.
                imageChooserManager = new ImageChooserManager(getParentFragment(), 291);
                imageChooserManager.setImageChooserListener(InfoFragment.this);
                try {
                    imageChooserManager.choose();
                } catch (ChooserException e) {
                    e.printStackTrace();
                    // The failure is logged and also shown to the user in the root view.
                    ErrorHandlerOLD.showError(rootView, "خطا در انتخاب تصویر.");
                }
            }
        });
    }

    private void setupInfoBody(View rootView) {
        LinearLayout importantInfoContainer = (LinearLayout) rootView.findViewById(R.id.info_important_container);
        LinearLayout infoBranchContainer = (LinearLayout) rootView.findViewById(R.id.info_branch_container);
        // Clearing both containers first lets this method run again on refresh without stacking
        // duplicate rows.
        importantInfoContainer.removeAllViews();
        infoBranchContainer.removeAllViews();
        Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans(FaNum)_Bold.ttf");
        LinearLayout customLayout;
        TextView title;
        TextView data;

        customLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.info_row_layout, null);
        title = (TextView) customLayout.findViewById(R.id.title);
        data = (TextView) customLayout.findViewById(R.id.data);
        // The provider row is added only for a bill id of exactly 13 characters; substring(8,11)
        // takes the characters at indices 8, 9 and 10, so "1234567890123" gives the code "901",
        // which is looked up in the provider name map.
        if (mBranchInfo != null && mBranchInfo.BillId != null && mBranchInfo.BillId.length() == 13) {
            // Characters 8..10 of the bill id identify the provider
            final String mProviderCode = mBranchInfo.BillId.substring(8,11);
            title.setText(getResources().getString(R.string.TAG_Provider));
            data.setText(mBranchInfo.mProviders.get(mProviderCode));
            data.setTextColor(getResources().getColor(R.color.holo_blue_dark));
            data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A browser is opened only when the website map holds a non-empty URL for this
                    // provider code.
                    if (!TextUtils.isEmpty(mBranchInfo.mProvidersWebsite.get(mProviderCode))) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mBranchInfo.mProvidersWebsite.get(mProviderCode)));
                        startActivity(browserIntent);
                    }
                }
            });
            infoBranchContainer.addView(customLayout);
        }


        // The loop index picks the row. Indexes 0 and 1 go to the important container with bold
        // titles, indexes 2 to 7 go to the branch container, and index 8 falls to default, where
        // the inflated row is hidden and never added.
        for (int i = 0; i < 9; i++) {
            customLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.info_row_layout, null);
            title = (TextView) customLayout.findViewById(R.id.title);
            data = (TextView) customLayout.findViewById(R.id.data);
            switch (i) {
                case 0:
                    if (mPendingPayment ==null)
                        title.setText(getResources().getString(R.string.TAG_CrDbTot));
                    else
                        title.setText(getResources().getString(R.string.TAG_CrDbTot) + " (درحال تایید)");
                    title.setTextColor(Color.BLACK);
                    // With a pending payment, the amount from Shenase.getAmount on the payment id
                    // is shown in parentheses, followed by the remaining debt. CrDbTot "5000" with
                    // 3000 paid shows "(3000) 2000".
                    if (mPendingPayment != null && !TextUtils.isEmpty(mBranchInfo.CrDbTot)) {
                        long paidAmount = Shenase.getAmount(mPendingPayment.mPaymentId);
                        data.setText("(" + paidAmount + ") " + String.valueOf(Integer.parseInt(mBranchInfo.CrDbTot) - paidAmount));
                    } else
                        data.setText(mBranchInfo.CrDbTot);

                    // A debt below 1000 is shown in green. Anything else, including an empty
                    // CrDbTot, is shown in red.
                    if (!TextUtils.isEmpty(mBranchInfo.CrDbTot)
                            && Integer.parseInt(mBranchInfo.CrDbTot) < 1000)
                        data.setTextColor(ContextCompat.getColor(getActivity(), R.color.holo_green_dark));
                    else
                        data.setTextColor(Color.RED);

                    importantInfoContainer.addView(customLayout);
                    // The bold font from the assets is applied only to the two important rows'
                    // titles.
                    title.setTypeface(boldFont);
                    break;
                case 1:
                    title.setText(getResources().getString(R.string.TAG_LstPayLimitDate));
                    title.setTextColor(Color.BLACK);
                    data.setText(mBranchInfo.LstPayLimitDate);
                    data.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_green_dark));
                    importantInfoContainer.addView(customLayout);
                    title.setTypeface(boldFont);
                    break;
                case 2:
                    title.setText(getResources().getString(R.string.TAG_FabrikNumber));
                    data.setText(mBranchInfo.FabrikNumber);
                    infoBranchContainer.addView(customLayout);
                    break;
                case 3:
                    title.setText(getResources().getString(R.string.TAG_Adress));
                    data.setText(mBranchInfo.Adress);
                    infoBranchContainer.addView(customLayout);
                    break;
                case 4:
                    title.setText(getResources().getString(R.string.TAG_TrfHCode));
                    data.setText(mBranchInfo.TrfHCode);
                    infoBranchContainer.addView(customLayout);
                    break;
                case 5:
                    title.setText(getResources().getString(R.string.TAG_Phs));
                    data.setText(mBranchInfo.Phs);
                    infoBranchContainer.addView(customLayout);
                    break;
                case 6:
                    title.setText(getResources().getString(R.string.TAG_Amp));
                    data.setText(mBranchInfo.Amp);
                    infoBranchContainer.addView(customLayout);
                    break;
                case 7:
                    title.setText(getResources().getString(R.string.TAG_PwrCnt));
                    data.setText(mBranchInfo.PwrCnt);
                    infoBranchContainer.addView(customLayout);
                    break;
                default:
                    customLayout.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Non-OK results return before the request code is checked, so super never receives them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 291:
                // Passes the returned intent to the chooser, which then calls this fragment's
                // listener methods.
                imageChooserManager.submit(requestCode, imageReturnedIntent);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
                break;

        }
    }
}
