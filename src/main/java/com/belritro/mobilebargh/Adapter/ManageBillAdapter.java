/*
 * Shows the saved bills from BillCollection as editable rows, each with a picture, a title, an id
 * and a remove button, and writes every change straight back to the stored BillRecord. Typing in a
 * title saves the record on each change. Remove asks for confirmation before deleting. Tapping the
 * picture opens an image chooser from the fragment, and its callback stores the thumbnail path on
 * the bill whose id was remembered in mFocusedBillId. The host fragment must pass its
 * onActivityResult calls to this adapter so the chooser gets the picked image.
 */
package com.belritro.mobilebargh.Adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.R;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.exceptions.ChooserException;

import de.hdodenhof.circleimageview.CircleImageView;

public class ManageBillAdapter extends RecyclerView.Adapter<ManageBillAdapter.ViewHolder>
        implements ImageChooserListener {

    public static final int PICK_PHOTO_CODE = 1046;
    /**
     * A new chooser is created on every picture tap; onActivityResult uses it, so a result is only
     * handled after at least one tap has created it.
     */
    private ImageChooserManager imageChooserManager;

    private Context mContext;
    private Fragment mFragment;

    private LayoutInflater mLayoutInflater;

    /**
     * Set by title edits, removals and image changes. Only the title path also writes the
     * shouldSyncData preference, so that preference is written only when a title edit is the first
     * change; if a removal comes first, later title edits leave it untouched.
     */
    private boolean mIsEdited;

    /**
     * Links a picture tap to the later chooser callback, which receives only the image;
     * onImageChosen compares it to bill ids ignoring case.
     */
    private String mFocusedBillId;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mBillImage;
        private EditText mBillTitle;
        private EditText mBillId;
        private ImageView mRemoveBill;
        /**
         * Kept on the holder so a rebind can detach the previous watcher; otherwise a recycled row
         * would keep saving edits into the bill it showed before.
         */
        private TextWatcher mTitleWatcher;

        public ViewHolder(View itemView) {
            super(itemView);

            mBillImage = (CircleImageView) itemView.findViewById(R.id.bill_image);
            mBillTitle = (EditText) itemView.findViewById(R.id.bill_title);
            mBillId = (EditText) itemView.findViewById(R.id.bill_id);
            mRemoveBill = (ImageView) itemView.findViewById(R.id.remove_bill);

        }

    }

    /**
     * The context is read once from the fragment, so the fragment should be attached when the
     * adapter is built, or getContext returns null.
     */
    public ManageBillAdapter(Fragment fragment) {
        this.mFragment = fragment;
        this.mContext = fragment.getContext();
    }

    @Override
    public int getItemCount() {
        // The count is read live from BillCollection and no copy is kept, so any change to the
        // collection made elsewhere needs a matching notify call.
        return BillCollection.get(mContext).getBills().size();
    }

    @Override
    public ManageBillAdapter.ViewHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {

        // Created once from the first parent's context and reused for every later row.
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(parent.getContext());

        View mView = mLayoutInflater.inflate
                (R.layout.list_item_manage_bill, parent,false);

        return new ViewHolder(mView);

    }

    @Override
    public void onBindViewHolder(final ManageBillAdapter.ViewHolder holder, final int position) {

        // The bill is captured as final so every listener below acts on this row's record, not on
        // whatever position the holder shows later.
        final BillRecord bill = BillCollection.get(mContext).getBills().get(position);

        // A null or empty stored URI falls back to the placeholder drawable.
        if (!TextUtils.isEmpty(bill.mImageUri)) {
            holder.mBillImage.setImageURI(Uri.parse(bill.mImageUri));
        } else {
            holder.mBillImage.setImageResource(R.drawable.test_circle_image);
        }

        holder.mBillImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFocusedBillId = bill.mBillId;
                // 291 is the request code checked in onActivityResult
                imageChooserManager = new ImageChooserManager(mFragment, 291);
                imageChooserManager.setImageChooserListener(ManageBillAdapter.this);
                // A ChooserException is only printed, so the tap does nothing visible and no
                // callback follows.
                try {
                    imageChooserManager.choose();
                } catch (ChooserException e) {
                    e.printStackTrace();
                }

            }
        });

        // set bill id
        holder.mBillId.setText(bill.mBillId);

        // set new holder bill title and update database value
        if (holder.mTitleWatcher != null)
            holder.mBillTitle.removeTextChangedListener(holder.mTitleWatcher);
        // Runs after the old watcher is removed and before the new one is added, so filling in the
        // text fires neither watcher and saves nothing.
        holder.mBillTitle.setText(bill.mBillTitle);
        holder.mTitleWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // update database value
                bill.mBillTitle = s.toString();
                // The whole record is saved on every keystroke, not once when editing ends.
                bill.save();

                if (!mIsEdited) {
                    mIsEdited = true;
                    PreferencesHelper.setOption("shouldSyncData", true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Attached after setText, so only text the user changes reaches the database.
        holder.mBillTitle.addTextChangedListener(holder.mTitleWatcher);

        // remove bill on button click
        holder.mRemoveBill.setOnClickListener(new View.OnClickListener() {
            @Override @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onClick(View v) {

                // show confirmation dialog before removing
                AlertDialog mDialog = new AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.dialog_remove_bill_title))
                        .setMessage(mContext.getString(R.string.dialog_remove_bill_body))
                        .setNegativeButton(mContext.getString(R.string.dialog_button_return), null)
                        .setPositiveButton(mContext.getString(R.string.dialog_button_confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The bill is removed from the collection first, so
                                        // getItemCount is already one lower when the removal is
                                        // announced.
                                        BillCollection.get(mContext).remove(bill);
                                        // getAdapterPosition gives the row's current place, which
                                        // can differ from the position captured at bind time after
                                        // earlier removals.
                                        notifyItemRemoved(holder.getAdapterPosition());

                                        if (!mIsEdited)
                                            mIsEdited = true;

                                    }
                                }).create();

                // The dialog must be shown before its title view exists for the lookup below.
                mDialog.show();

                // The framework's own title view id is looked up by name, and the title is set
                // right to left; setLayoutDirection needs API 17, which the annotation on onClick
                // marks.
                int titleId = mContext.getResources().getIdentifier("alertTitle", "id", "android");
                TextView title = (TextView) mDialog.findViewById(titleId);
                title.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }
        });

        // set listener for item click and focus on edit text
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row turns the title red, focuses it and asks for the soft keyboard
                // as an implicit request, which the system may decline.
                holder.mBillTitle.setTextColor(mContext.getResources().getColor(R.color.holo_red_dark));
                holder.mBillTitle.requestFocus();

                InputMethodManager imm =
                        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(holder.mBillTitle, InputMethodManager.SHOW_IMPLICIT);

            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // imageChooserManager
    @Override
    public void onImageChosen(ChosenImage chosenImage) {

        // Scans the live list for the remembered id and stops at the first match; for example,
        // with ids "A" and "b" and "B" remembered, the second bill gets the image.
        for (int i = 0; i < BillCollection.get(mContext).getBills().size(); i++) {
            BillRecord bill = BillCollection.get(mContext).getBills().get(i);
            if (bill.mBillId.equalsIgnoreCase(mFocusedBillId)) {
                bill.mImageUri = chosenImage.getFileThumbnail();
                bill.save();

                if (!mIsEdited)
                    mIsEdited = true;

                final int position = i;
                // The refresh is posted to the main thread whichever thread delivers the callback;
                // the index is copied into a final local so the Runnable can use it.
                mFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(position);
                    }
                });

                break;
            }
        }

    }

    /**
     * Multiple-image results and chooser errors are ignored.
     */
    @Override
    public void onImagesChosen(ChosenImages chosenImages) {

    }

    @Override
    public void onError(String s) {
    }

    // passes picked image results to the chooser
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Cancelled or failed results are dropped before the chooser sees them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only the request code given to the chooser is passed on; submit makes the chooser
        // process the data and call onImageChosen.
        if (requestCode == 291) {
            imageChooserManager.submit(requestCode, data);
        }

    }

}
