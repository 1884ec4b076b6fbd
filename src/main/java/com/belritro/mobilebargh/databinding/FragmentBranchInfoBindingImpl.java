/*
 * Binds fragment_branch_info by copying thirteen String properties of a BranchData into their text
 * views. mapBindings fills 39 slots: slot 0 is the root, slots 1 to 13 are the text views that
 * receive data, and slots 14 to 38 come from the static id map. The private constructor casts each
 * slot into the matching superclass field. setData sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes a snapshot of the flags and clears them. When the data bit or the initial
 * bit is set, it reads every getter once and pushes the results to the text views.
 */
package com.belritro.mobilebargh.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belritro.mobilebargh.R;

public class FragmentBranchInfoBindingImpl extends FragmentBranchInfoBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes in the bindings array; slots 14 to 38 are
        // views that are only exposed as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 14);
        sViewsWithIds.put(2131362637, 15);
        sViewsWithIds.put(R.id.textView124, 16);
        sViewsWithIds.put(R.id.textView113, 17);
        sViewsWithIds.put(R.id.textView116, 18);
        sViewsWithIds.put(R.id.textView6, 19);
        sViewsWithIds.put(R.id.relative_branch_inf0, 20);
        sViewsWithIds.put(R.id.p, 21);
        sViewsWithIds.put(R.id.a, 22);
        sViewsWithIds.put(R.id.textViewt, 23);
        sViewsWithIds.put(R.id.q, 24);
        sViewsWithIds.put(R.id.textView2000, 25);
        sViewsWithIds.put(R.id.textView7, 26);
        sViewsWithIds.put(R.id.text00, 27);
        sViewsWithIds.put(R.id.textV, 28);
        sViewsWithIds.put(R.id.textVie0, 29);
        sViewsWithIds.put(R.id.textView8, 30);
        sViewsWithIds.put(R.id.btn_pay_debt, 31);
        sViewsWithIds.put(R.id.pl, 32);
        sViewsWithIds.put(2131361878, 33);
        sViewsWithIds.put(2131362481, 34);
        sViewsWithIds.put(R.id.avi, 35);
        sViewsWithIds.put(R.id.cardview_state_webservice, 36);
        sViewsWithIds.put(R.id.img_state_web, 37);
        sViewsWithIds.put(R.id.txt_state_web, 38);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBranchInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is one more than the highest slot index in sViewsWithIds, 38, so every mapped view
        // has a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentBranchInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order. For example, slot 22 becomes a,
        // slot 3 becomes addres and slot 1 becomes area.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[35]
            , (android.widget.Button) bindings[33]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[31]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.Button) bindings[34]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[9]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared only on the root and on the thirteen views that executeBindings writes
        // to.
        this.addres.setTag(null);
        this.amper.setTag(null);
        this.area.setTag(null);
        this.bedehiEnsheab.setTag(null);
        this.bedehiMasraf.setTag(null);
        this.bedehiOrther.setTag(null);
        this.ensheab.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phase.setTag(null);
        this.power.setTag(null);
        this.tarefe.setTag(null);
        this.txtFabricNumber.setTag(null);
        this.txtRamz.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first pass finds its text views ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the initial-pass bit. The 0x3 mask includes it, so the first pass writes
                // all thirteen text views even before setData is called.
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
        // Id 3 routes to setData; any other id returns false, which tells the caller the variable
        // was not taken.
        if (3 == variableId) {
            setData((com.belritro.mobilebargh.repository.model.BranchData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable com.belritro.mobilebargh.repository.model.BranchData Data) {
        this.mData = Data;
        synchronized(this) {
            // The bit is ORed in, so a pending initial bit is kept until executeBindings clears
            // both.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for property id 3 are told that the data changed.
        notifyPropertyChanged(3);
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
            // The snapshot and clear happen under the lock, so a setData during this pass leaves
            // its bit for the next pass.
            mDirtyFlags = 0;
        }
        com.belritro.mobilebargh.repository.model.BranchData data = mData;
        java.lang.String dataCompanyName = null;
        java.lang.String dataCrDbOtherService = null;
        java.lang.String dataBranchKindCodeName = null;
        java.lang.String dataCrDBBranchSale = null;
        java.lang.String dataTrfHCodeName = null;
        java.lang.String dataRegionName = null;
        java.lang.String dataAmp = null;
        java.lang.String dataFabrikNumber = null;
        java.lang.String dataCrDbTot = null;
        java.lang.String dataPwrCnt = null;
        java.lang.String dataHomeAdderss = null;
        java.lang.String dataPhs = null;
        java.lang.String dataBranchCode = null;

        // 0x3 is the data bit 0x1 plus the initial bit 0x2. These are the only bits ever set, so
        // any pass with pending flags reads the data.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null BranchData leaves all thirteen strings null, and each is still passed to
                // setText below.
                if (data != null) {
                    // read data.companyName
                    dataCompanyName = data.getCompanyName();
                    // read data.crDbOtherService
                    dataCrDbOtherService = data.getCrDbOtherService();
                    // read data.branchKindCodeName
                    dataBranchKindCodeName = data.getBranchKindCodeName();
                    // read data.crDBBranchSale
                    dataCrDBBranchSale = data.getCrDBBranchSale();
                    // read data.branchCode
                    dataBranchCode = data.getBranchCode();
                    // read data.regionName
                    dataRegionName = data.getRegionName();
                    // read data.amp
                    dataAmp = data.getAmp();
                    // read data.fabrikNumber
                    dataFabrikNumber = data.getFabrikNumber();
                    // read data.crDbTot
                    dataCrDbTot = data.getCrDbTot();
                    // read data.pwrCnt
                    dataPwrCnt = data.getPwrCnt();
                    // read data.homeAdderss
                    dataHomeAdderss = data.getHomeAdderss();
                    // read data.trfHCodeName
                    dataTrfHCodeName = data.getTrfHCodeName();
                    // read data.phs
                    dataPhs = data.getPhs();
                }
        }
        // The pairing of getters to views does not follow their names, so check it here when
        // changing the layout. For example, homeAdderss goes to addres, crDbTot to bedehiMasraf,
        // branchCode to txtRamz and companyName to userName.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addres, dataHomeAdderss);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amper, dataAmp);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.area, dataRegionName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bedehiEnsheab, dataCrDBBranchSale);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bedehiMasraf, dataCrDbTot);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bedehiOrther, dataCrDbOtherService);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ensheab, dataBranchKindCodeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phase, dataPhs);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.power, dataPwrCnt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tarefe, dataTrfHCodeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtFabricNumber, dataFabrikNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtRamz, dataBranchCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, dataCompanyName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
