/*
 * Builds a settings screen in code: onCreateView inflates an empty layout, setupView finds its
 * container, and addSettings appends header, detail, check and info cells in a fixed order. Each
 * toggle or picker writes straight to PreferencesHelper under a string key and then redraws its
 * cell from the stored value. Per-bill print, SMS and push flags are edited in an inline panel
 * that showBillContainer inserts and removes; closing the panel saves the BillCollection, sets the
 * shouldSyncData option and starts SyncBills. The manual update row runs CheckUpdate with this
 * fragment as its listener, and asyncResponse compares the result against the installed version.
 */
package com.belritro.mobilebargh.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.Models.UpdateFile;
import com.belritro.mobilebargh.Networking.Tasks.CheckUpdate;
import com.belritro.mobilebargh.Networking.Tasks.SyncBills;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.Cell.HeaderCell;
import com.belritro.mobilebargh.Utility.Cell.ShadowSectionCell;
import com.belritro.mobilebargh.Utility.Cell.TextCheckCell;
import com.belritro.mobilebargh.Utility.Cell.TextDetailSettingsCell;
import com.belritro.mobilebargh.Utility.Cell.TextInfoCell;
import com.belritro.mobilebargh.Utility.Cell.TextSettingsCell;
import com.belritro.mobilebargh.Utility.Components.BottomSheet;
import com.belritro.mobilebargh.Utility.Components.LayoutHelper;

/**
 * Implements the CheckUpdate callback so that a check started from the update row reports back
 * here.
 */
public class SettingFragment extends Fragment implements CheckUpdate.OnAsyncRequestComplete {

    private View mRootView;

    /**
     * Must run on the inflated root because it looks up setting_container there; showBillContainer
     * later relies on mSettingContainer being set.
     */
    private void setupView(View view) {

        mSettingContainer = (LinearLayout) view.findViewById(R.id.setting_container);

        addSettings(mSettingContainer);
    }

    /**
     * Child order matters: showBillContainer inserts at index 5, which relies on the header, phone
     * detail, shadow, second header and bill-options row being added first (indexes 0 to 4), so
     * the panel lands right under the row that opens it.
     */
    private void addSettings(LinearLayout settingContainer) {

        PreferenceManager.getDefaultSharedPreferences(getActivity());

        HeaderCell headerCell = new HeaderCell(getActivity());
        headerCell.setText(getString(R.string.setting_info));
        settingContainer.addView(headerCell);

        TextDetailSettingsCell newDetailSettingsCell = new TextDetailSettingsCell(getActivity());

        // Shows whatever PreferencesHelper has stored under the cellphone key.
        newDetailSettingsCell.setTextAndValue(PreferencesHelper.load("cellphone"), getString(R.string.setting_info_cellphone), true);
        settingContainer.addView(newDetailSettingsCell);
        settingContainer.addView(new ShadowSectionCell(getActivity()));

        HeaderCell headerCellx = new HeaderCell(getActivity());
        headerCellx.setText("ارسال و دریافت اطلاعات");
        settingContainer.addView(headerCellx);

        TextDetailSettingsCell newDetailSettingsCell3 = new TextDetailSettingsCell(getActivity());

        newDetailSettingsCell3.setTextAndValue("دریافت قبض جدید", "پیامک, نوتیفیکیشن", true);
        // Tapping this row toggles the inline per-bill panel; the second tap closes it and
        // triggers a save and sync.
        newDetailSettingsCell3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBillContainer();
            }
        });
        settingContainer.addView(newDetailSettingsCell3);

        TextCheckCell newTextCheckBox4 = new TextCheckCell(getActivity());
        newTextCheckBox4.setTextAndCheck("بروزرسانی قبض ها به هنگام ورود به برنامه", PreferencesHelper.isOptionActive("isSplashActive"), false);
        newTextCheckBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag first and then reads it back, so the check mark always
                // shows the persisted value rather than a local guess.
                PreferencesHelper.toggleOption("isSplashActive");
                ((TextCheckCell) v).setChecked(PreferencesHelper.isOptionActive("isSplashActive"));
            }
        });
        settingContainer.addView(newTextCheckBox4);

        settingContainer.addView(new ShadowSectionCell(getActivity()));
        HeaderCell headerCellx3 = new HeaderCell(getActivity());
        headerCellx3.setText("اعلان ها");
        settingContainer.addView(headerCellx3);

        mDeadLineAlert = new TextSettingsCell(getActivity());
        // The stored int is an index into deadlineValues, not a day count, so it must stay in 0..5
        // or the lookup throws. Example: a stored 3 shows deadlineValues[3], which deadlineDays
        // maps to 7 days.
        mDeadLineAlert.setTextAndValue("اخطار پیش از سررسید مهلت پرداخت", "" + deadlineValues[PreferencesHelper.loadInt("remindMeBefore")], false);
        mDeadLineAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("از چه مدت قبل");
                final NumberPicker numberPicker = new NumberPicker(getActivity());
                // Blocking descendant focus keeps the picker's text field from taking focus, so
                // values are chosen by scrolling rather than typing.
                numberPicker.setDescendantFocusability(
                        NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // The range 0..5 matches the six labels of deadlineValues; setDisplayedValues
                // needs at least max - min + 1 entries.
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(5);
                numberPicker.setDisplayedValues(deadlineValues);
                numberPicker.setValue(PreferencesHelper.loadInt("remindMeBefore"));

                builder.setView(numberPicker);

                // The picked value is saved only from this button; closing the dialog any other
                // way leaves the stored index unchanged.
                builder.setNegativeButton(R.string.dialog_button_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                PreferencesHelper.saveInt("remindMeBefore", numberPicker.getValue());
                                setDeadlineAlert();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        settingContainer.addView(mDeadLineAlert);

        settingContainer.addView(new ShadowSectionCell(getActivity()));

        HeaderCell headerCellx2 = new HeaderCell(getActivity());
        headerCellx2.setText("بروزرسانی");
        settingContainer.addView(headerCellx2);

        TextCheckCell newTextCheckBox1 = new TextCheckCell(getActivity());
        newTextCheckBox1.setTextAndCheck("بروزرسانی برنامه به هنگام ورود", PreferencesHelper.isOptionActive("isAutoUpdateActive"), true);
        newTextCheckBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same read-back pattern as the splash option, applied to the startup update flag.
                PreferencesHelper.toggleOption("isAutoUpdateActive");
                ((TextCheckCell) v).setChecked(PreferencesHelper.isOptionActive("isAutoUpdateActive"));
            }
        });
        settingContainer.addView(newTextCheckBox1);

        TextDetailSettingsCell newDetailSettingsCell2 = new TextDetailSettingsCell(getActivity());
        // Shows the stored time of the last check as plain text next to the label.
        newDetailSettingsCell2.setTextAndValue("بروزرسانی برنامه", "آخرین بررسی: " + PreferencesHelper.load("lastUpdateCheck"), true);
        newDetailSettingsCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the check asynchronously; the result arrives later through asyncResponse.
                new CheckUpdate(SettingFragment.this).execute();
            }
        });

        settingContainer.addView(newDetailSettingsCell2);


        settingContainer.addView(new ShadowSectionCell(getActivity()));
        // Default label kept if the package lookup fails, in which case the toast tells the user.
        String versionName = "1.x.x";
        try {
            // Flag 0 requests no extra package data; only versionName is read.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception ex) {
            Toast.makeText(getActivity(), "مشکل در بازیابی نام نسخه", Toast.LENGTH_SHORT).show();
        }

        TextInfoCell newrowText = new TextInfoCell(getActivity());

        newrowText.setText("همراه برق" + " نسخه ی آزمایشی " + versionName);
        settingContainer.addView(newrowText);
    }

    /**
     * Holds the open bottom sheet so its back button can dismiss it; the dismiss listener resets
     * it to null.
     */
    protected Dialog visibleDialog = null;

    /**
     * Builds the same per-bill rows as setupBillContainer but inside a bottom sheet; closing the
     * sheet by any route runs the save-and-sync in the dismiss listener.
     */
    private void showBillSheet() {
        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
        builder.setApplyTopPaddings(false);

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // getBills and getFace are read with the same index, so the face list must line up one to
        // one with the bills.
        for (int a = 0; a < BillCollection.get(getActivity()).getBills().size(); a++) {
            final BillRecord bill = BillCollection.get(getActivity()).getBills().get(a);
            LinearLayout billCell = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_setting_bill, null);
            TextView billTitle = (TextView) billCell.findViewById(R.id.bill_title);
            billTitle.setText(BillCollection.get(getActivity()).getFace().get(a));
            CheckBox priceSender = (CheckBox) billCell.findViewById(R.id.bill_print);
            // The row index is stored as the tag so the listener can find the bill by position
            // when it is clicked.
            priceSender.setTag(a);
            priceSender.setChecked(bill.mShouldPrint);
            priceSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = ((CheckBox) v).isChecked();
                    int position = (Integer) v.getTag();
                    BillCollection.get(getActivity()).getBills().get(position).mShouldPrint = checked;
                }
            });

            CheckBox smsReceiver = (CheckBox) billCell.findViewById(R.id.bill_sms);
            smsReceiver.setTag(a);
            smsReceiver.setChecked(bill.mShouldSMS);
            // The SMS box cannot be changed here: each click restores the stored mShouldSMS value
            // and shows a notice.
            smsReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CheckBox) v).setChecked(bill.mShouldSMS);
                    Toast.makeText(getActivity(), "در حال حاضر امکان فعال سازی این گزینه وجود ندارد.", Toast.LENGTH_SHORT).show();

                }
            });

            CheckBox notificationReceiver = (CheckBox) billCell.findViewById(R.id.bill_push);
            notificationReceiver.setTag(a);
            notificationReceiver.setChecked(bill.mShouldPush);
            notificationReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = ((CheckBox) v).isChecked();
                    int position = (Integer) v.getTag();
                    BillCollection.get(getActivity()).getBills().get(position).mShouldPush = checked;
                }
            });

            linearLayout.addView(billCell, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, 48));
        }

        BottomSheet.BottomSheetCell button = new BottomSheet.BottomSheetCell(getActivity(), 2);
        button.setBackgroundResource(R.drawable.list_selector);
        button.setTextAndIcon("بازگشت", 0);
        // ARGB color with full opacity in the top byte.
        button.setTextColor(0xffcd5a5a);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibleDialog.dismiss();
            }
        });
        linearLayout.addView(button, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, 48));

        builder.setCustomView(linearLayout);
        BottomSheet bottomSheet = builder.create();
        bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                visibleDialog = null;
                // Check box edits only touched the in-memory BillCollection, so they are persisted
                // here before the sync task starts.
                BillCollection.get(getActivity()).saveChanges();
                PreferencesHelper.setOption("shouldSyncData", true);
                new SyncBills().execute();
            }
        });
        bottomSheet.show();
        // Set right after show, so it is non-null by the time the user can tap the back button.
        visibleDialog = bottomSheet;
    }

    /**
     * Built lazily on the first open and then reused, so its check boxes keep their own state
     * between openings.
     */
    private LinearLayout mBillContainer;
    private TextSettingsCell mDeadLineAlert;
    private LinearLayout mSettingContainer;
    /**
     * Tracks whether mBillContainer is currently a child of mSettingContainer.
     */
    private boolean isBillContainerShown;

    /**
     * Parallel arrays: deadlineValues[i] is the label for deadlineDays[i] days, and the stored
     * remindMeBefore preference holds the index i.
     */
    public static final String[] deadlineValues = {"هیچوقت", "یک روز", "سه روز", "یک هفته", "دو هفته", "یک ماه"};
    public static final int[] deadlineDays = {0, 1, 3, 7, 14, 30};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_setting_empty, container, false);
        setupView(mRootView);
        return mRootView;
    }

    public void showBillContainer() {

        // The first call builds the panel once and inserts it; the next call removes it and
        // persists the edits.
        if (!isBillContainerShown) {
            if (mBillContainer == null)
                setupBillContainer();
            isBillContainerShown = true;
            // Index 5 places the panel right after the bill-options row; see the order of views in
            // addSettings.
            mSettingContainer.addView(mBillContainer, 5);
        } else {
            mSettingContainer.removeView(mBillContainer);
            isBillContainerShown = false;
            // Changes from the check boxes only reach the in-memory BillCollection, so closing the
            // panel is where they are saved and a sync is requested.
            BillCollection.get(getActivity()).saveChanges();
            PreferencesHelper.setOption("shouldSyncData", true);
            new SyncBills().execute();
        }
    }

    /**
     * Adds one row per bill; listeners write the print and push flags directly into the
     * BillCollection entries.
     */
    public void setupBillContainer() {
        mBillContainer = new LinearLayout(getActivity());
        mBillContainer.setOrientation(LinearLayout.VERTICAL);
        mBillContainer.setBackground(getResources().getDrawable(R.drawable.greydivider));
        for (int a = 0; a < BillCollection.get(getActivity()).getBills().size(); a++) {
            final BillRecord bill = BillCollection.get(getActivity()).getBills().get(a);

            LinearLayout billCell = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_setting_bill, null);
            TextView billTitle = (TextView) billCell.findViewById(R.id.bill_title);
            billTitle.setText(BillCollection.get(getActivity()).getFace().get(a));

            CheckBox priceSender = (CheckBox) billCell.findViewById(R.id.bill_print);
            priceSender.setTag(a);
            priceSender.setChecked(bill.mShouldPrint);
            priceSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = ((CheckBox) v).isChecked();
                    int position = (Integer) v.getTag();
                    BillCollection.get(getActivity()).getBills().get(position).mShouldPrint = checked;
                }
            });

            CheckBox smsReceiver = (CheckBox) billCell.findViewById(R.id.bill_sms);
            smsReceiver.setTag(a);
            smsReceiver.setChecked(bill.mShouldSMS);
            smsReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CheckBox) v).setChecked(bill.mShouldSMS);
                    Toast.makeText(getActivity(), "در حال حاضر امکان فعال سازی این گزینه وجود ندارد.", Toast.LENGTH_SHORT).show();

                }
            });

            CheckBox notificationReceiver = (CheckBox) billCell.findViewById(R.id.bill_push);
            notificationReceiver.setTag(a);
            notificationReceiver.setChecked(bill.mShouldPush);
            notificationReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = ((CheckBox) v).isChecked();
                    int position = (Integer) v.getTag();
                    BillCollection.get(getActivity()).getBills().get(position).mShouldPush = checked;
                }
            });

            mBillContainer.addView(billCell, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, 48));
        }
    }

    /**
     * Refreshes the deadline row after the picker saves; the stored index must still fall within
     * deadlineValues.
     */
    public void setDeadlineAlert() {
        mDeadLineAlert.setTextAndValue("اخطار سر رسید مهلت پرداخت", "" + deadlineValues[PreferencesHelper.loadInt("remindMeBefore")], false);
    }


    @Override
    public void asyncResponse(UpdateFile mUpdate) {
        // A null result ends quietly with no message.
        if (mUpdate == null)
            return;

        // Only a strictly higher version code triggers the update prompt; an equal or lower one
        // shows the up-to-date toast.
        if (mUpdate.mVersionCode > PreferencesHelper.getCurrentVersion()) {
            CheckUpdate.promoteUpdate(getActivity(), mUpdate);
        } else {
            Toast.makeText(getActivity(), "برنامه به روز می باشد!", Toast.LENGTH_SHORT).show();
        }
    }
}
