/*
 * Shows one MeterData's seven string readings in seven EditTexts and writes user edits back to the
 * same object. The constructor collects the layout's views into a 21-slot array and hands them to
 * the parent constructor. It then calls invalidateAll, so the first pass both fills the texts and
 * attaches the watchers. Later work is driven by mDirtyFlags: setMeterData and invalidateAll set
 * bits and request a rebind. executeBindings then reads and clears those bits under a lock and
 * updates only the parts they select. Each InverseBindingListener is the reverse path, copying an
 * EditText's text into the matching MeterData setter.
 */
package com.belritro.mobilebargh.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belritro.mobilebargh.R;

/**
 * Declares no observable fields, so the views refresh only after setMeterData or invalidateAll,
 * not when a MeterData setter is called elsewhere on the bound object.
 */
public class FragmentInvoiceMeterUsageBindingImpl extends FragmentInvoiceMeterUsageBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have ids but no binding
     * expressions. Slots 1 to 7, the EditTexts with expressions, are not listed here; mapBindings
     * finds them through their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // This entry and the one for slot 11 use numeric id literals rather than R.id constants.
        // The constructor casts these two slots, 8 and 11, to tvErrorDate and tvErrorUsageAvr.
        sViewsWithIds.put(2131362922, 8);
        sViewsWithIds.put(R.id.declare_usage_date_container, 9);
        sViewsWithIds.put(R.id.declare_usage_date_icon, 10);
        sViewsWithIds.put(2131362930, 11);
        sViewsWithIds.put(R.id.declare_usage_friday_container, 12);
        sViewsWithIds.put(R.id.imageView, 13);
        sViewsWithIds.put(R.id.declare_usage_reactive_container, 14);
        sViewsWithIds.put(R.id.imageView2, 15);
        sViewsWithIds.put(R.id.declare_usage_dimand_container, 16);
        sViewsWithIds.put(R.id.imageView3, 17);
        sViewsWithIds.put(R.id.pl, 18);
        sViewsWithIds.put(R.id.back_btn, 19);
        sViewsWithIds.put(R.id.next_btn, 20);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * 21 is the slot count, indices 0 to 20, matching the highest index used: 20 for next_btn.
     */
    public FragmentInvoiceMeterUsageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order must match the parent constructor. For example, bindings[2] goes to
     * declareUsageAvg and bindings[1] to declareUsageDate, so slot numbers do not follow field
     * order.
     */
    private FragmentInvoiceMeterUsageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 19 and 20 are the back and next buttons, and 8 and 11 are the two error TextViews,
        // matching the sViewsWithIds entries.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the binding tag that mapBindings used to locate each bound EditText, so the
        // view's tag no longer carries that marker.
        this.declareUsageAvg.setTag(null);
        this.declareUsageDate.setTag(null);
        this.declareUsageDimand.setTag(null);
        this.declareUsageFriday.setTag(null);
        this.declareUsageHigh.setTag(null);
        this.declareUsageLow.setTag(null);
        this.declareUsageReactive.setTag(null);
        // Slot 0 is the layout's root ConstraintLayout. In this class it is used only to clear its
        // tag.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be found from that view, as
        // DataBindingUtil.getBinding does.
        setRootTag(root);
        // Must come last. It sets flag 0x2 and requests a rebind, so the first executeBindings
        // fills the texts and attaches the seven watchers. The listener fields are already
        // non-null here, because field initializers run right after super returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setMeterData is dropped. That is
                // harmless because 0x2 alone also passes the 0x3 test that refreshes the texts.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones field initializer before
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the id this binding also passes to notifyPropertyChanged for meterData. Any other
        // id returns false, telling the caller the variable does not belong to this layout. An id
        // of 20 with a non-MeterData object fails the cast with ClassCastException.
        if (20 == variableId) {
            setMeterData((com.belritro.mobilebargh.repository.model.MeterData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMeterData(@Nullable com.belritro.mobilebargh.repository.model.MeterData MeterData) {
        this.mMeterData = MeterData;
        synchronized(this) {
            // Sets only bit 0x1, so the next pass refreshes the seven texts but does not re-attach
            // the watchers, which need 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about property 20 before the views are actually updated.
        notifyPropertyChanged(20);
        // Rebind requests are coalesced, so several setter calls before the next frame lead to one
        // executeBindings with their bits ORed together.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, because no local fields were registered (count 0) and there is
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setMeterData that races with this pass
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String meterDataReactiveNormal = null;
        java.lang.String meterDataActiveNormal = null;
        // The model is read once, so all seven texts come from this snapshot even if mMeterData is
        // replaced during the pass.
        com.belritro.mobilebargh.repository.model.MeterData meterData = mMeterData;
        java.lang.String meterDataActiveWeekend = null;
        java.lang.String meterDataDemandVal = null;
        java.lang.String meterDataActivePeak = null;
        java.lang.String meterDataDateVal = null;
        java.lang.String meterDataActiveLow = null;

        // 0x3 matches either bit, so the strings are re-read after invalidateAll (0x2) or
        // setMeterData (0x1). With a null model they stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (meterData != null) {
                    // read meterData.reactiveNormal
                    meterDataReactiveNormal = meterData.getReactiveNormal();
                    // read meterData.activeNormal
                    meterDataActiveNormal = meterData.getActiveNormal();
                    // read meterData.activeWeekend
                    meterDataActiveWeekend = meterData.getActiveWeekend();
                    // read meterData.demandVal
                    meterDataDemandVal = meterData.getDemandVal();
                    // read meterData.activePeak
                    meterDataActivePeak = meterData.getActivePeak();
                    // read meterData.dateVal
                    meterDataDateVal = meterData.getDateVal();
                    // read meterData.activeLow
                    meterDataActiveLow = meterData.getActiveLow();
                }
        }
        // Texts are written whenever either bit is set. For example, setMeterData(null) gives
        // flags 0x1 and seven setText calls with null, emptying the form.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.declareUsageAvg, meterDataActiveNormal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.declareUsageDate, meterDataDateVal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.declareUsageDimand, meterDataDemandVal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.declareUsageFriday, meterDataActiveWeekend);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.declareUsageHigh, meterDataActivePeak);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.declareUsageLow, meterDataActiveLow);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.declareUsageReactive, meterDataReactiveNormal);
        }
        // Only bit 0x2 attaches watchers, so they are added on the first pass and after
        // invalidateAll, not on every setMeterData. Each watcher has just an after-change
        // listener, through which typing flows back to the matching InverseBindingListener below.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.declareUsageAvg, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, declareUsageAvgandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.declareUsageDate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, declareUsageDateandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.declareUsageDimand, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, declareUsageDimandandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.declareUsageFriday, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, declareUsageFridayandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.declareUsageHigh, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, declareUsageHighandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.declareUsageLow, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, declareUsageLowandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.declareUsageReactive, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, declareUsageReactiveandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    private android.databinding.InverseBindingListener declareUsageAvgandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs after each edit to declareUsageAvg. Because mMeterData is read at call time, the
        // edit goes to whichever model is bound now.
        @Override
        public void onChange() {
            // Inverse of meterData.activeNormal
            //         is meterData.setActiveNormal((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(declareUsageAvg);
            // localize variables for thread safety
            // meterData
            com.belritro.mobilebargh.repository.model.MeterData meterData = mMeterData;
            // meterData != null
            boolean meterDataJavaLangObjectNull = false;
            // With no model bound, the typed text lives only in the view and is overwritten the
            // next time the texts are refreshed.
            meterDataJavaLangObjectNull = (meterData) != (null);
            if (meterDataJavaLangObjectNull) {
                // Receives the full current text, so clearing the field stores an empty string
                // rather than null.
                meterData.setActiveNormal(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener declareUsageDateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Fires on edits to declareUsageDate. The typed date is stored as the raw string, with no
        // parsing or format check.
        @Override
        public void onChange() {
            // Inverse of meterData.dateVal
            //         is meterData.setDateVal((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(declareUsageDate);
            // localize variables for thread safety
            // meterData
            com.belritro.mobilebargh.repository.model.MeterData meterData = mMeterData;
            // meterData != null
            boolean meterDataJavaLangObjectNull = false;
            // A null model makes this edit a no-op for the data.
            meterDataJavaLangObjectNull = (meterData) != (null);
            if (meterDataJavaLangObjectNull) {
                meterData.setDateVal(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Pairs declareUsageDimand with the demandVal property, as the setText call in executeBindings
     * does.
     */
    private android.databinding.InverseBindingListener declareUsageDimandandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of meterData.demandVal
            //         is meterData.setDemandVal((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(declareUsageDimand);
            // localize variables for thread safety
            // meterData
            com.belritro.mobilebargh.repository.model.MeterData meterData = mMeterData;
            // meterData != null
            boolean meterDataJavaLangObjectNull = false;
            meterDataJavaLangObjectNull = (meterData) != (null);
            // Skips the write when no MeterData is bound.
            if (meterDataJavaLangObjectNull) {
                meterData.setDemandVal(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * declareUsageFriday is paired with activeWeekend here and in executeBindings. Both directions
     * must name the same property, or values would drift between view and model.
     */
    private android.databinding.InverseBindingListener declareUsageFridayandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of meterData.activeWeekend
            //         is meterData.setActiveWeekend((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(declareUsageFriday);
            // localize variables for thread safety
            // meterData
            com.belritro.mobilebargh.repository.model.MeterData meterData = mMeterData;
            // meterData != null
            boolean meterDataJavaLangObjectNull = false;
            meterDataJavaLangObjectNull = (meterData) != (null);
            // Without a model, the user's text is not kept anywhere but the view.
            if (meterDataJavaLangObjectNull) {
                meterData.setActiveWeekend(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * declareUsageHigh feeds activePeak, mirroring the setText call that reads activePeak into it.
     */
    private android.databinding.InverseBindingListener declareUsageHighandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of meterData.activePeak
            //         is meterData.setActivePeak((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(declareUsageHigh);
            // localize variables for thread safety
            // meterData
            com.belritro.mobilebargh.repository.model.MeterData meterData = mMeterData;
            // meterData != null
            boolean meterDataJavaLangObjectNull = false;
            meterDataJavaLangObjectNull = (meterData) != (null);
            // Same null guard as the other listeners.
            if (meterDataJavaLangObjectNull) {
                meterData.setActivePeak(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Edits to declareUsageLow reach the model through setActiveLow.
     */
    private android.databinding.InverseBindingListener declareUsageLowandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of meterData.activeLow
            //         is meterData.setActiveLow((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(declareUsageLow);
            // localize variables for thread safety
            // meterData
            com.belritro.mobilebargh.repository.model.MeterData meterData = mMeterData;
            // meterData != null
            boolean meterDataJavaLangObjectNull = false;
            meterDataJavaLangObjectNull = (meterData) != (null);
            // An unbound model leaves the typed value unsaved.
            if (meterDataJavaLangObjectNull) {
                meterData.setActiveLow(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * declareUsageReactive writes back to reactiveNormal, completing the seventh two-way pair.
     */
    private android.databinding.InverseBindingListener declareUsageReactiveandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of meterData.reactiveNormal
            //         is meterData.setReactiveNormal((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(declareUsageReactive);
            // localize variables for thread safety
            // meterData
            com.belritro.mobilebargh.repository.model.MeterData meterData = mMeterData;
            // meterData != null
            boolean meterDataJavaLangObjectNull = false;
            meterDataJavaLangObjectNull = (meterData) != (null);
            // No rebind is requested after the write, so only a later setMeterData or
            // invalidateAll re-reads the model into the views.
            if (meterDataJavaLangObjectNull) {
                meterData.setReactiveNormal(((java.lang.String) callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): meterData
        flag 1 (0x2L): null
        flag 2 (0x3L): null
    flag mapping end*/
}
