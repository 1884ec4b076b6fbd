/*
 * Implements the blackout-declaration binding. The constructor maps the inflated tree into a
 * 24-slot array, gives twenty-two slots to the base class as named views and keeps the root scroll
 * view and an unnamed text input privately. The bill id is the only variable that reaches a view:
 * setBillId stores it, sets dirty bit 0x1 and requests a rebind, and executeBindings later copies
 * it into that text input. The owner flag and the view model are stored but never read here. Dirty
 * flags are read and written only while holding the instance lock.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.viewmodel_.BlackoutViewModel;

public class FragmentDeclareBlackoutBindingImpl extends FragmentDeclareBlackoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view resource id to its slot in the bindings array. Slots 0 and 1 are not
        // listed because mapBindings fills them from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView_warning_blackout, 2);
        sViewsWithIds.put(R.id.cardView_billId, 3);
        sViewsWithIds.put(R.id.new_report_category_container, 4);
        sViewsWithIds.put(R.id.blackout_fullname, 5);
        sViewsWithIds.put(R.id.et_lastName, 6);
        sViewsWithIds.put(R.id.blackout_fullname2, 7);
        sViewsWithIds.put(R.id.et_firstName, 8);
        sViewsWithIds.put(R.id.new_report_time_container, 9);
        sViewsWithIds.put(R.id.new_report_time_icon, 10);
        sViewsWithIds.put(R.id.new_report_time, 11);
        sViewsWithIds.put(R.id.new_report_date_container, 12);
        sViewsWithIds.put(R.id.new_report_date_icon, 13);
        sViewsWithIds.put(R.id.new_report_date, 14);
        sViewsWithIds.put(R.id.editText_fix_tel, 15);
        sViewsWithIds.put(R.id.new_report_address_container, 16);
        sViewsWithIds.put(R.id.new_report_location, 17);
        sViewsWithIds.put(R.id.new_report_address, 18);
        sViewsWithIds.put(R.id.lighting_place, 19);
        sViewsWithIds.put(R.id.new_report_description, 20);
        sViewsWithIds.put(R.id.isNeighborsBlackout, 21);
        sViewsWithIds.put(R.id.chb_isNeighborsBlcakout, 22);
        sViewsWithIds.put(R.id.new_report_send, 23);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    /**
     * This text input shows the bill id. It has no field in the base class, so only
     * executeBindings writes to it.
     */
    @NonNull
    private final TextInputEditText mboundView1;

    public FragmentDeclareBlackoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the slot count: indexes 0 to 23 cover the root, the text input and the 22 ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentDeclareBlackoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable field is watched. Each cast takes the slot
        // that sViewsWithIds assigned; for example, R.id.blackout_fullname maps to 5, so
        // bindings[5] becomes blackoutFullname.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (CardView) bindings[3]
            , (CardView) bindings[2]
            , (CheckBox) bindings[22]
            , (EditText) bindings[15]
            , (EditText) bindings[8]
            , (EditText) bindings[6]
            , (CardView) bindings[21]
            , (CardView) bindings[19]
            , (EditText) bindings[18]
            , (LinearLayout) bindings[16]
            , (TextInputLayout) bindings[4]
            , (EditText) bindings[14]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[13]
            , (EditText) bindings[20]
            , (ImageView) bindings[17]
            , (TextView) bindings[23]
            , (EditText) bindings[11]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[10]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // The tags were only needed by mapBindings to find these views, so they are cleared once
        // mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first pass writes the bill id even if no setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. The field starts as all ones, and this
                // assignment, not an OR, replaces that value with 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a lone 0x8 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes each variable id to its setter. A value of the wrong type throws
        // ClassCastException, and an unknown id returns false so the caller knows the variable is
        // not part of this layout.
        if (15 == variableId) {
            setBillId((String) variable);
        }
        else if (14 == variableId) {
            setIsOwner((Boolean) variable);
        }
        else if (13 == variableId) {
            setBlackoutViewModel((BlackoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBillId(@Nullable String BillId) {
        this.mBillId = BillId;
        synchronized(this) {
            // Bit 0x1 records that the bill id changed. requestRebind schedules executeBindings
            // instead of running it at once.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding for property id 15, the same id
        // setVariable routes to setBillId.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Only stores the value. It sets no dirty bit, sends no notification and requests no rebind,
     * and executeBindings never reads mIsOwner.
     */
    public void setIsOwner(@Nullable Boolean IsOwner) {
        this.mIsOwner = IsOwner;
    }
    /**
     * Like setIsOwner, this only stores the view model for getBlackoutViewModel and starts no
     * rebind.
     */
    public void setBlackoutViewModel(@Nullable BlackoutViewModel BlackoutViewModel) {
        this.mBlackoutViewModel = BlackoutViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered (localFieldCount is 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during binding then
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String billIdBillId = mBillId;

        // 0x9 combines the bill-id bit and the invalidate-all bit. For example, after
        // setBillId("42") the flags are 0x1, 0x1 & 0x9 is non-zero, and the text input receives
        // "42".
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, billIdBillId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
