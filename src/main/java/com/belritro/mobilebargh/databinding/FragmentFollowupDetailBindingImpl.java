/*
 * Implements a binding that shows two values from the follow-up record held by the view model, its
 * begin date and its status message, in two TextViews. setModel replaces the view model and sets
 * dirty bit 0x2. executeBindings also registers a listener on model.followupModel, an
 * ObservableField, so replacing the record inside it sets bit 0x1 through onFieldChange and starts
 * another pass. Any of these bits, or 0x4 from invalidateAll, makes executeBindings walk the
 * null-checked chain model, followupModel, get() and copy both strings to the views.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.service.model.FollowupDetails;
import com.belritro.mobilebargh.viewmodel_.FollowUpDetailsVM;

public class FragmentFollowupDetailBindingImpl extends FragmentFollowupDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public FragmentFollowupDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the RelativeLayout root and the two text views. All are found by tag
        // because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFollowupDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves registration slot 0, which holds model.followupModel.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; 0x2 marks the model and 0x1 the observed field.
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
        // Id 17 is the same id setModel passes to notifyPropertyChanged; any other id returns
        // false.
        if (17 == variableId) {
            setModel((FollowUpDetailsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable FollowUpDetailsVM Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field. Returning true tells ViewDataBinding to schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelFollowupModel((ObservableField<FollowupDetails.Data>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelFollowupModel(ObservableField<FollowupDetails.Data> ModelFollowupModel, int fieldId) {
        // Only a fieldId of 0 marks the field dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelFollowupModelGetBeginDate = null;
        ObservableField<FollowupDetails.Data> modelFollowupModel1 = null;
        com.belritro.mobilebargh.viewmodel_.FollowUpDetailsVM modelFollowupModel = mModel;
        java.lang.String modelFollowupModelGetFollowupStatusMessage = null;
        com.belritro.mobilebargh.service.model.FollowupDetails.Data modelFollowupModelGet = null;

        // Mask 0x7 covers all three bits, so a new model, a changed record or invalidateAll each
        // recompute both texts.
        if ((dirtyFlags & 0x7L) != 0) {


                if (modelFollowupModel != null) {
                    // read model.followupModel
                    modelFollowupModel1 = modelFollowupModel.followupModel;
                }
            // Runs even when the field is null, which drops any listener left on an earlier
            // model's field, so slot 0 follows the current model's field.
            updateRegistration(0, modelFollowupModel1);


                if (modelFollowupModel1 != null) {
                    // read model.followupModel.get()
                    modelFollowupModelGet = modelFollowupModel1.get();
                }


                // If the model, its field or the record is null, both strings stay null and the
                // views receive null.
                if (modelFollowupModelGet != null) {
                    // read model.followupModel.get().beginDate
                    modelFollowupModelGetBeginDate = modelFollowupModelGet.beginDate;
                    // read model.followupModel.get().followupStatusMessage
                    modelFollowupModelGetFollowupStatusMessage = modelFollowupModelGet.getFollowupStatusMessage();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // beginDate is read directly from the record and the status message through its
            // getter. Both views are written together on every pass.
            TextViewBindingAdapter.setText(this.mboundView1, modelFollowupModelGetBeginDate);
            TextViewBindingAdapter.setText(this.mboundView2, modelFollowupModelGetFollowupStatusMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
