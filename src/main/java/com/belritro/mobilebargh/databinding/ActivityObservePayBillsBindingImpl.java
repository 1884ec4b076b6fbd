/*
 * Connects the observe-pay-bills layout to its four variables and keeps its views in step with
 * them. Each setter stores its value, ORs a bit into mDirtyFlags under the object's lock, reports
 * the property change and asks for a rebind. executeBindings later takes and clears those bits in
 * one locked step. It then rewrites only the view groups whose own bit, or the first-pass bit
 * 0x10, is set. The constructor sorts the 36 mapped views into the base fields and its own, clears
 * their tags and calls invalidateAll, so the first pass fills every bound view. The view model is
 * kept without a bit and drives no view.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.service.model.BranchData;
import com.belritro.mobilebargh.view_.adapter.CustomBindingAdapter;
import com.belritro.mobilebargh.viewmodel_.ObservePayBillVM;

/**
 * Writes the branch data into the text views of slots 1 to 14, shows the pay button (slot 15)
 * only while isShow is false, and puts multiTaskButtonName on the button of slot 16.
 */
public class ActivityObservePayBillsBindingImpl extends ActivityObservePayBillsBinding {

    /**
     * Stays null, so mapBindings is given no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-only view's resource id to its slot in the bindings array; mapBindings uses it
     * to place the views it finds by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id and no binding expression take the slots after the bound ones, 17 to 35.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 17);
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.toolbar_title, 19);
        sViewsWithIds.put(R.id.bill_id_cardview, 20);
        sViewsWithIds.put(R.id.spinner_bill_identifier, 21);
        sViewsWithIds.put(R.id.chb_is_owner, 22);
        sViewsWithIds.put(R.id.layoutBillIdData, 23);
        // Ids a, p and q are used as they stand; they take slots 24 to 26 and reach the base class
        // as plain TextViews.
        sViewsWithIds.put(R.id.a, 24);
        sViewsWithIds.put(R.id.p, 25);
        sViewsWithIds.put(R.id.q, 26);
        sViewsWithIds.put(R.id.textV, 27);
        sViewsWithIds.put(R.id.textVie0, 28);
        sViewsWithIds.put(R.id.text00, 29);
        sViewsWithIds.put(R.id.textView113, 30);
        sViewsWithIds.put(R.id.textView116, 31);
        sViewsWithIds.put(R.id.textView124, 32);
        sViewsWithIds.put(R.id.textView20, 33);
        sViewsWithIds.put(R.id.textView2000, 34);
        sViewsWithIds.put(R.id.textViewt, 35);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot 15, the button whose visibility follows !isShow; it is kept here rather than in the
     * base class.
     */
    @NonNull
    private final Button mboundView15;
    /**
     * Slot 16, the button whose text is multiTaskButtonName.
     */
    @NonNull
    private final Button mboundView16;

    /**
     * mapBindings walks root and fills an array of 36 slots, one per view, which the private
     * constructor unpacks; a slot holding a view of another type throws ClassCastException at its
     * cast.
     */
    public ActivityObservePayBillsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 slots: the root, 16 bound views and 19 id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * The base gets 33 views, with 0 local observable fields, and this class keeps the root and
     * both buttons; setRootTag and invalidateAll come last, once every field is assigned.
     */
    private ActivityObservePayBillsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[24]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (AppBarLayout) bindings[17]
            , (TextView) bindings[3]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[20]
            , (CheckBox) bindings[22]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[23]
            , (TextView) bindings[25]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[26]
            , (Spinner) bindings[21]
            , (TextView) bindings[7]
            , (TextView) bindings[29]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[11]
            , (TextView) bindings[35]
            , (Toolbar) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // Tags are cleared only on the bound views; the id-only views keep theirs.
        this.addresGetBillId.setTag(null);
        this.amperGetBillId.setTag(null);
        this.areaGetBillId.setTag(null);
        this.bedehiEnsheabGetBillId.setTag(null);
        this.bedehiMasrafGetBillId.setTag(null);
        this.bedehiOrtherGetBillId.setTag(null);
        this.ensheabGetBillId.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView15 = (Button) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (Button) bindings[16];
        this.mboundView16.setTag(null);
        this.phaseGetBillId.setTag(null);
        this.powerGetBillId.setTag(null);
        this.tarefeGetBillId.setTag(null);
        this.textView22.setTag(null);
        this.txtFabricNumberGetBillId.setTag(null);
        this.txtRamzGetBillId.setTag(null);
        this.userNameGetBillId.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to just the first-pass bit and drops any pending setter bits, which that
     * pass covers anyway because every check in executeBindings includes 0x10.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the first-pass bit. The setters add 0x1 to 0x8.
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    /**
     * True from construction until the first pass, and after any setter other than
     * setObservePayBillVM until its change is bound.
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
     * Routes a variable id to its typed setter and returns false for any other id, leaving state
     * untouched. A value of the wrong type throws ClassCastException, and a null for isShow throws
     * NullPointerException when the Boolean is unboxed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8, 10, 4 and 19 are BR.multiTaskButtonName, isShow, branchModel and observePayBillVM.
        if (8 == variableId) {
            setMultiTaskButtonName((String) variable);
        }
        else if (10 == variableId) {
            setIsShow((Boolean) variable);
        }
        else if (4 == variableId) {
            setBranchModel((BranchData) variable);
        }
        else if (19 == variableId) {
            setObservePayBillVM((ObservePayBillVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter that sets a bit follows one pattern: store the field, set the bit inside the
     * lock so it cannot interleave with executeBindings clearing the flags, then notify and
     * request a rebind outside the lock. Bit 0x4 is picked up only by the 0x14 check, so it
     * touches this button alone.
     */
    public void setMultiTaskButtonName(@Nullable String MultiTaskButtonName) {
        this.mMultiTaskButtonName = MultiTaskButtonName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x2 reaches only the visibility check (mask 0x12).
     */
    public void setIsShow(boolean IsShow) {
        this.mIsShow = IsShow;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x1 makes the next pass rewrite all 14 texts, even if only one field of the model
     * changed, since the model's own fields are not observed.
     */
    public void setBranchModel(@Nullable BranchData BranchModel) {
        this.mBranchModel = BranchModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * No view reads the view model, so it is only stored.
     */
    public void setObservePayBillVM(@Nullable ObservePayBillVM ObservePayBillVM) {
        this.mObservePayBillVM = ObservePayBillVM;
    }

    /**
     * The base was given 0 local observable fields, so there is no field change to react to and
     * the answer is false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a setter that runs during the
        // rest of this pass sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals after the lock is released; all 14 texts below come from
        // this one model reference.
        BranchData branchModel = mBranchModel;
        boolean isShow = mIsShow;
        java.lang.String multiTaskButtonName = mMultiTaskButtonName;
        java.lang.String branchModelCustomerName = null;
        java.lang.String branchModelServiceAdd = null;
        java.lang.String branchModelCompanyName = null;
        java.lang.String branchModelFileSerialNumber = null;
        java.lang.String branchModelSerialNumber = null;
        java.lang.String branchModelPaymentIdentifier = null;
        java.lang.String branchModelTariffText = null;
        java.lang.String branchModelPhase = null;
        java.lang.String branchModelAmper = null;
        java.lang.String branchModelContractDemand = null;
        java.lang.String branchModelPaymenDeadLineShamsi = null;
        java.lang.String branchModelTotalBillDebt = null;
        java.lang.String branchModelTotalRegisterDebt = null;
        java.lang.String branchModelOtherAccountDebt = null;
        // Stays false when its bit is clear, but then the visibility step below is skipped, so
        // this default is never applied.
        boolean notIsShow = false;

        // 0x11 covers a branchModel change (0x1) and the first pass (0x10).
        if ((dirtyFlags & 0x11L) != 0) {

                // A null model leaves every string null, which clears the texts.
                if (branchModel != null) {
                    // read branchModel.customer_name + ' ' + branchModel.customer_family
                    branchModelCustomerName = branchModel.customer_name + " " + branchModel.customer_family;
                    branchModelServiceAdd = branchModel.service_add;
                    branchModelCompanyName = branchModel.company_name;
                    branchModelFileSerialNumber = branchModel.file_serial_number;
                    branchModelSerialNumber = branchModel.serial_number;
                    branchModelPaymentIdentifier = branchModel.payment_identifier;
                    // read branchModel.tariffText
                    branchModelTariffText = branchModel.getTariffText();
                    // phase and amper go through an int cast and the register and other-account
                    // debts through a long cast, so their texts show the cast value;
                    // contract_demand and the string fields are shown as they are.
                    branchModelPhase = java.lang.String.valueOf((int) branchModel.phase);
                    branchModelAmper = java.lang.String.valueOf((int) branchModel.amper);
                    branchModelContractDemand = java.lang.String.valueOf(branchModel.contract_demand);
                    // read branchModel.paymenDeadLineShamsi
                    branchModelPaymenDeadLineShamsi = branchModel.getPaymenDeadLineShamsi();
                    branchModelTotalBillDebt = branchModel.total_bill_debt;
                    branchModelTotalRegisterDebt = java.lang.String.valueOf((long) branchModel.total_register_debt);
                    branchModelOtherAccountDebt = java.lang.String.valueOf((long) branchModel.other_account_debt);
                }
        }
        // 0x12 covers an isShow change (0x2) and the first pass.
        if ((dirtyFlags & 0x12L) != 0) {

                // !isShow
                notIsShow = !isShow;
        }
        // Uses the same mask as the computing step, so a model change or the first pass rewrites
        // every text, while a change to isShow or the button name alone leaves them as they are.
        // Example: setIsShow then setMultiTaskButtonName before a pass leave flags at 0x6; 0x6 &
        // 0x11 is 0, so no text here is touched, while the 0x12 and 0x14 steps run.
        if ((dirtyFlags & 0x11L) != 0) {

            // The name text joins customer_name and customer_family with one space; a null part
            // shows as the word null rather than clearing the view.
            TextViewBindingAdapter.setText(this.userNameGetBillId, branchModelCustomerName);
            TextViewBindingAdapter.setText(this.addresGetBillId, branchModelServiceAdd);
            TextViewBindingAdapter.setText(this.areaGetBillId, branchModelCompanyName);
            TextViewBindingAdapter.setText(this.txtRamzGetBillId, branchModelFileSerialNumber);
            TextViewBindingAdapter.setText(this.txtFabricNumberGetBillId, branchModelSerialNumber);
            TextViewBindingAdapter.setText(this.ensheabGetBillId, branchModelPaymentIdentifier);
            TextViewBindingAdapter.setText(this.tarefeGetBillId, branchModelTariffText);
            TextViewBindingAdapter.setText(this.phaseGetBillId, branchModelPhase);
            TextViewBindingAdapter.setText(this.amperGetBillId, branchModelAmper);
            TextViewBindingAdapter.setText(this.powerGetBillId, branchModelContractDemand);
            // textView22 gets the payment deadline from getPaymenDeadLineShamsi, not from a field.
            TextViewBindingAdapter.setText(this.textView22, branchModelPaymenDeadLineShamsi);
            TextViewBindingAdapter.setText(this.bedehiMasrafGetBillId, branchModelTotalBillDebt);
            TextViewBindingAdapter.setText(this.bedehiEnsheabGetBillId, branchModelTotalRegisterDebt);
            TextViewBindingAdapter.setText(this.bedehiOrtherGetBillId, branchModelOtherAccountDebt);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The pay button is shown only while isShow is false.
            CustomBindingAdapter.showHide(this.mboundView15, notIsShow);
        }
        // 0x14 covers a multiTaskButtonName change (0x4) and the first pass.
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView16, multiTaskButtonName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): branchModel
        flag 1 (0x2L): isShow
        flag 2 (0x4L): multiTaskButtonName
        flag 3 (0x8L): observePayBillVM
        flag 4 (0x10L): null
    flag mapping end*/
}
