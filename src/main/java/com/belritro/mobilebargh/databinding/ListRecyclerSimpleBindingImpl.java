/*
 * Implements the list_recycler_simple binding, whose one bound variable, isLoading, is tracked
 * through a dirty-flag word. setIsLoading, or setVariable with id 11, stores the value, sets bit
 * 0x1 and requests a rebind. invalidateAll sets 0x2 instead. executeBindings takes and clears the
 * flags under the instance lock. If either bit is set, it passes isLoading to the loading panel
 * and its negation to the RecyclerView through CustomBindingAdapter.showHide. The constructor maps
 * four views, clears their tags and calls invalidateAll so that a first pass runs.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.view_.adapter.CustomBindingAdapter;

/**
 * Shows either the loading panel (slot 1) or the list (slot 2), depending on isLoading.
 */
public class ListRecyclerSimpleBindingImpl extends ListRecyclerSimpleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the button is looked up by id, and mapBindings stores it at index 3, which the
        // constructor casts to FloatingActionButton. Indexes 0 to 2 are found through their
        // binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.fab, 3);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ListRecyclerSimpleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the view array that mapBindings fills: the root, the panel, the list
        // and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListRecyclerSimpleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[3]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings pass applies isLoading even if
        // setIsLoading is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-everything bit and 0x1 marks an isLoading change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is BR.isLoading.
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
            // OR-ing keeps a pending 0x2, so a full rebind requested earlier is not lost.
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
            dirtyFlags = mDirtyFlags;
            // Because the snapshot and the clear happen under the lock, bits that a setter sets
            // during this pass survive, and that setter requests its own rebind.
            mDirtyFlags = 0;
        }
        boolean isLoading = false;
        boolean notIsLoading = false;

        // The field is read on every pass, but it is applied only under the 0x3 mask, which covers
        // both the isLoading bit and the full-rebind bit.
        isLoading = mIsLoading;
        if ((dirtyFlags & 0x3L) != 0) {
            notIsLoading = !isLoading;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Exactly one of the panel and the list is shown.
            CustomBindingAdapter.showHide(this.mboundView1, isLoading);
            CustomBindingAdapter.showHide(this.recyclerView, notIsLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLoading
        flag 1 (0x2L): null
    flag mapping end*/
}
