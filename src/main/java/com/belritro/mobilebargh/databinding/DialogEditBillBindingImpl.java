/*
 * Keeps the edit-bill dialog's identifier text and title field in step with one BillData variable.
 * setBillModel stores the model, sets bit 0x1 under the lock and asks for a rebind.
 * executeBindings takes and clears the bits and, when the model bit or the first-pass bit 0x2 is
 * set, writes both texts from the model. The constructor maps 5 slots: the root, the two bound
 * views, and the alarm text and send button found by id. It then calls invalidateAll so the first
 * pass runs.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.service.model.BillData;

/**
 * Writes the bill identifier into slot 1 and the bill title into the title field (slot 2).
 */
public class DialogEditBillBindingImpl extends DialogEditBillBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 hold the views found only by id; they follow the bound slots 0 to 2.
        sViewsWithIds.put(R.id.tx_alarm_title, 3);
        sViewsWithIds.put(R.id.btn_send_update_bill, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot 1, the text that shows bill_identifier; only this binding holds it.
     */
    @NonNull
    private final TextView mboundView1;

    public DialogEditBillBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slots go to the base in its parameter order: 4, then 2, then 3.
     */
    private DialogEditBillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (EditText) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the tags of slots 0 to 2 alone.
        this.etBillTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the first-pass bit. setBillModel adds 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while the first pass or a setBillModel change waits to be bound.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 6 goes to setBillModel and any other id returns false; a value that is not a BillData
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is BR.billModel.
        if (6 == variableId) {
            setBillModel((BillData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBillModel(@Nullable BillData BillModel) {
        this.mBillModel = BillModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and zeroed together under the lock, so a setBillModel during the pass
        // schedules a pass of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BillData billModel = mBillModel;
        java.lang.String billModelBillIdentifier = null;
        java.lang.String billModelBilltitle = null;

        // Both bits fall in mask 0x3, so any model change or the first pass rewrites both views.
        // Example: flags 0x1 & 0x3 = 0x1, nonzero, so both texts are set; with no model both
        // values stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (billModel != null) {
                    // read billModel.bill_identifier
                    billModelBillIdentifier = billModel.bill_identifier;
                    // read billModel.billtitle
                    billModelBilltitle = billModel.billtitle;
                }
        }
        // The title field is written from the model on each such pass, so text typed into it is
        // replaced whenever the model is set again.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, billModelBillIdentifier);
            TextViewBindingAdapter.setText(this.etBillTitle, billModelBilltitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): billModel
        flag 1 (0x2L): null
    flag mapping end*/
}
