/*
 * Tracks two variables and a first-pass marker in one dirty-flag word. setModel and setCallBack,
 * or setVariable with ids 17 and 5, store their value, set bit 0x1 or 0x2 and request a rebind.
 * invalidateAll sets 0x4. executeBindings snapshots and clears the flags under the lock. It
 * attaches the two click listeners only on a 0x4 pass and rewrites both texts when 0x1 or 0x4 is
 * set. The listeners route back into _internalCallbackOnClick with their source ids.
 */
package com.belritro.mobilebargh.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds a CardView row: text views 1 and 2 show the bill title and identifier. A click on the edit
 * icon (3) or the remove icon (4) hands the current model to the callback.
 */
public class RowManageBillBindingImpl extends RowManageBillBinding implements com.belritro.mobilebargh.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no ids and no includes, mapBindings finds all five views by their binding tags, at
        // indexes 0 to 4.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Listener for the remove icon; mCallback1 serves the edit icon. Each one carries its source
     * id, 2 or 1, back to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RowManageBillBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of views that mapBindings collects: the card, two text views and two
        // icons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowManageBillBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.belritro.mobilebargh.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.belritro.mobilebargh.generated.callback.OnClickListener(this, 2);
        // The listeners are created before invalidateAll, so they exist before any pass that
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks the first pass only. setModel adds 0x1 and setCallBack adds 0x2.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending. executeBindings clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is BR.model and 5 is BR.callBack.
        if (17 == variableId) {
            // Null passes the cast and clears the model. An object of another type throws
            // ClassCastException rather than returning false.
            setModel((com.belritro.mobilebargh.service.model.BillData) variable);
        }
        else if (5 == variableId) {
            setCallBack((com.belritro.mobilebargh.view_.callBack.ManageBillCallBack) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.belritro.mobilebargh.service.model.BillData Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR-ing keeps a pending 0x4, so setting the model right after construction still lets
            // the first pass attach the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setCallBack(@Nullable com.belritro.mobilebargh.view_.callBack.ManageBillCallBack CallBack) {
        this.mCallBack = CallBack;
        synchronized(this) {
            // This bit is outside both masks in executeBindings. It only makes hasPendingBindings
            // report true until the next pass clears it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
            // Bits that a setter sets while this pass runs are not lost; they are picked up by the
            // next pass.
            mDirtyFlags = 0;
        }
        // The field is read once, so both texts come from the same model even if setModel runs
        // during the pass.
        com.belritro.mobilebargh.service.model.BillData model = mModel;
        java.lang.String modelBilltitle = null;
        java.lang.String modelBillIdentifier = null;

        // 0x5 is the model bit plus the first-pass bit. A callback change rewrites no view,
        // because the clicks read mCallBack when they fire.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model both strings stay null, so both text views receive null text.
                if (model != null) {
                    // read model.billtitle
                    modelBilltitle = model.billtitle;
                    // read model.bill_identifier
                    modelBillIdentifier = model.bill_identifier;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only passes that follow invalidateAll attach the listeners. Passes caused only by
            // the model leave them as they are.
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Example: after setModel, dirtyFlags is 0x1, and 0x1 & 0x5 is nonzero, so the texts
            // are rewritten and the listeners are left alone. After only setCallBack, dirtyFlags
            // is 0x2, both masks miss, and no view is touched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelBilltitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelBillIdentifier);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A source id other than 1 or 2 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.belritro.mobilebargh.service.model.BillData model = mModel;
                com.belritro.mobilebargh.view_.callBack.ManageBillCallBack callBack = mCallBack;

                // A null callback makes the click do nothing.
                if ((callBack) != (null)) {
                    // The model is passed exactly as read, null included, because only the
                    // callback is checked.
                    callBack.onEditClick(model);
                }
                break;
            }
            case 2: {
                // Same steps as case 1, but the model goes to onRemoveClick.
                com.belritro.mobilebargh.service.model.BillData model = mModel;
                com.belritro.mobilebargh.view_.callBack.ManageBillCallBack callBack = mCallBack;

                if ((callBack) != (null)) {
                    callBack.onRemoveClick(model);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): callBack
        flag 2 (0x4L): null
    flag mapping end*/
}
