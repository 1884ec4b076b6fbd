/*
 * Ties the send-report fragment's layout to two variables, and only isShow reaches a view: it sets
 * the visibility of the bill id card through CustomBindingAdapter.showHide. setIsShow stores the
 * value, sets bit 0x1 under the lock, notifies and requests a rebind. executeBindings takes and
 * clears the flags and applies the visibility when that bit or the first-pass bit 0x4 is set.
 * setReportViewModel only stores the model, with no bit, notification or rebind. The constructor
 * maps 19 slots and calls invalidateAll, so the first pass sets the card's visibility from
 * mIsShow's current value.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.view_.adapter.CustomBindingAdapter;
import com.belritro.mobilebargh.viewmodel_.SendReportVM;

/**
 * Shows the bill id card (slot 1) only while isShow is true. Every other view is only exposed, not
 * bound.
 */
public class FragmentSendReportBindingImpl extends FragmentSendReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 2 to 18, after the root (0) and the card (1).
        sViewsWithIds.put(R.id.new_report_category_container, 2);
        sViewsWithIds.put(R.id.blackout_fullname, 3);
        sViewsWithIds.put(R.id.et_lastName, 4);
        sViewsWithIds.put(R.id.blackout_fullname2, 5);
        sViewsWithIds.put(R.id.et_firstName, 6);
        sViewsWithIds.put(R.id.new_report_time_container, 7);
        sViewsWithIds.put(R.id.new_report_time_icon, 8);
        sViewsWithIds.put(R.id.new_report_time, 9);
        sViewsWithIds.put(R.id.new_report_date_container, 10);
        sViewsWithIds.put(R.id.new_report_date_icon, 11);
        sViewsWithIds.put(R.id.new_report_date, 12);
        sViewsWithIds.put(R.id.et_fixTel, 13);
        sViewsWithIds.put(R.id.new_report_address_container, 14);
        sViewsWithIds.put(R.id.new_report_location, 15);
        sViewsWithIds.put(R.id.new_report_address, 16);
        sViewsWithIds.put(R.id.new_report_description, 17);
        sViewsWithIds.put(R.id.new_report_send, 18);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    /**
     * mapBindings fills 19 slots: the root, one bound card and 17 views found by id.
     */
    public FragmentSendReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The base receives the 18 non-root views in its own parameter order; only the root stays
     * here.
     */
    private FragmentSendReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (CardView) bindings[1]
            , (EditText) bindings[6]
            , (EditText) bindings[13]
            , (EditText) bindings[4]
            , (EditText) bindings[16]
            , (LinearLayout) bindings[14]
            , (TextInputLayout) bindings[2]
            , (EditText) bindings[12]
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[11]
            , (EditText) bindings[17]
            , (ImageView) bindings[15]
            , (TextView) bindings[18]
            , (EditText) bindings[9]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[8]
            );
        // Only the card and the root have their tags cleared, as the only views the layout binds.
        this.cardViewBillId.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Keeps just the first-pass bit 0x4, which the 0x5 check in executeBindings includes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * setReportViewModel never makes this true, since it sets no bit.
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
     * Ids 10 and 9 go to setIsShow and setReportViewModel, and any other id returns false. A null
     * isShow throws NullPointerException on unboxing, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setIsShow((Boolean) variable);
        }
        else if (9 == variableId) {
            setReportViewModel((SendReportVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsShow(boolean IsShow) {
        this.mIsShow = IsShow;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Stores the report model and nothing else; executeBindings never reads it, so setting it
     * schedules no pass.
     */
    public void setReportViewModel(@Nullable SendReportVM ReportViewModel) {
        this.mReportViewModel = ReportViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags in one locked step, then reads mIsShow; mask 0x5 covers a
        // setIsShow change and the first pass. Example: after setIsShow(true) the flags are 0x1,
        // 0x1 & 0x5 = 0x1, so showHide gets true for the card.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isShow = mIsShow;

        if ((dirtyFlags & 0x5L) != 0) {
            CustomBindingAdapter.showHide(this.cardViewBillId, isShow);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShow
        flag 1 (0x2L): reportViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
