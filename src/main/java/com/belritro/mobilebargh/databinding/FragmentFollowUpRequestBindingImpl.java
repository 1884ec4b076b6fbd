/*
 * Implements a binding that switches between a loading container and the request list.
 * setIsLoading stores the flag, sets dirty bit 0x1 and schedules a rebind. executeBindings then
 * passes the flag to CustomBindingAdapter.showHide for the RelativeLayout and its negation for the
 * RecyclerView, so on each pass the two views get opposite values. No observable fields are
 * watched.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belritro.mobilebargh.view_.adapter.CustomBindingAdapter;

public class FragmentFollowUpRequestBindingImpl extends FragmentFollowUpRequestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map: mapBindings finds all three bound views from their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public FragmentFollowUpRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the RelativeLayout and 2 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFollowUpRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The list's tag is cleared as well, because it was also found by tag rather than by id.
        this.recyclerViewFollowUp.setTag(null);
        setRootTag(root);
        // Forces a first pass, so showHide runs once with the default false even if setIsLoading
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the isLoading bit is 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 matches the notifyPropertyChanged id in setIsLoading. The value is unboxed, so it
        // must be a non-null Boolean, and any other id returns false.
        if (11 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setIsLoading during binding sets a
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoading = false;
        boolean notIsLoading = false;

        isLoading = mIsLoading;
        // Mask 0x3 is the isLoading bit plus the invalidate-all bit. For example,
        // setIsLoading(true) leaves the flags at 0x1, so the container gets true and the list gets
        // false.
        if ((dirtyFlags & 0x3L) != 0) {
            notIsLoading = !isLoading;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CustomBindingAdapter.showHide(this.mboundView1, isLoading);
            CustomBindingAdapter.showHide(this.recyclerViewFollowUp, notIsLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
