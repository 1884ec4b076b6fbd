/*
 * Binds a follow-up row made of a CardView root and two TextViews. setModel and setCallback each
 * OR a bit into mDirtyFlags and request a rebind. executeBindings takes a snapshot of the flags,
 * clears them, and then does two things. When the model bit or the initial bit is set, it copies
 * the model's remote trace number and request type title into the text views. Only on the initial
 * pass does it attach the click listener. A click on the card returns through
 * _internalCallbackOnClick, which passes the current model to the callback if one is set.
 */
package com.belritro.mobilebargh.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FollowupListItemBindingImpl extends FollowupListItemBinding implements com.belritro.mobilebargh.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FollowupListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: index 0 is the card root and indexes 1 and 2 are the two text
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FollowupListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.belritro.mobilebargh.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the initial-pass bit. The 0x5 mask includes it, so the first pass sets
                // both texts and the listener even when no model has been supplied.
                mDirtyFlags = 0x4L;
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
        // 17 routes to setModel and 16 to setCallback. Any other id returns false, which tells the
        // caller the variable was not taken.
        if (17 == variableId) {
            setModel((com.belritro.mobilebargh.model_.FollowUp) variable);
        }
        else if (16 == variableId) {
            setCallback((com.belritro.mobilebargh.view_.callBack.FollowUpClickCallBack) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.belritro.mobilebargh.model_.FollowUp Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is ORed in, so bits still pending from the other setter survive until the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.belritro.mobilebargh.view_.callBack.FollowUpClickCallBack Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No mask in executeBindings checks 0x2 alone, because the click path reads mCallback
            // when the click happens. A new callback therefore takes effect without rewriting the
            // texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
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
            mDirtyFlags = 0;
        }
        com.belritro.mobilebargh.model_.FollowUp model = mModel;
        com.belritro.mobilebargh.view_.callBack.FollowUpClickCallBack callback = mCallback;
        java.lang.String modelRemoteTraceNo = null;
        java.lang.String modelRequestTypeTitle = null;

        // 0x5 is the model bit 0x1 plus the initial bit 0x4. For example, after only setCallback
        // the flags are 0x2, 0x2 & 0x5 is 0, and both text views are left untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model both strings stay null, and they are still passed to setText
                // below.
                if (model != null) {
                    // read model.requestTypeTitle
                    modelRequestTypeTitle = model.getRequestTypeTitle();
                    // read model.remoteTraceNo
                    modelRemoteTraceNo = model.getRemoteTraceNo();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object never changes, so later passes without the 0x4 bit skip this
            // step.
            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelRemoteTraceNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelRequestTypeTitle);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.belritro.mobilebargh.model_.FollowUp model = mModel;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.belritro.mobilebargh.view_.callBack.FollowUpClickCallBack callback = mCallback;



        // sourceId is ignored because only one listener exists. A null callback makes the click do
        // nothing, and the model is passed as is, which may be null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onClick(model);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
