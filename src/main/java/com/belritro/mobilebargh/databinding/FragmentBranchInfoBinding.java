/*
 * Abstract binding for the fragment_branch_info layout that exposes each view with an id as a
 * public final field and holds one bindable BranchData value. The constructor receives these views
 * already cast by the subclass and stores them, so code holding the binding can reach any of them
 * right after inflation. Every static inflate and bind overload goes through
 * ViewDataBinding.inflateInternal or bind with the fragment_branch_info layout id, and those
 * without a component use DataBindingUtil.getDefaultComponent(). setData is left to the subclass,
 * which must store the value and schedule a rebind.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class FragmentBranchInfoBinding extends android.databinding.ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor and never again. The subclass shown
     * writes BranchData text only into addres, amper, area, bedehiEnsheab, bedehiMasraf,
     * bedehiOrther, ensheab, phase, power, tarefe, txtFabricNumber, txtRamz and userName. It
     * leaves the other fields for the holder to use directly.
     */
    @NonNull
    public final android.widget.TextView a;
    @NonNull
    public final android.widget.TextView addres;
    @NonNull
    public final android.widget.TextView amper;
    @NonNull
    public final android.widget.TextView area;
    @NonNull
    public final com.wang.avi.AVLoadingIndicatorView avi;
    /**
     * No click handling is bound for backBtn, btnPayDebt or nextBtn in this class or its shown
     * subclass, so any listener must be attached by the code that holds the binding.
     */
    @NonNull
    public final android.widget.Button backBtn;
    @NonNull
    public final android.widget.TextView bedehiEnsheab;
    @NonNull
    public final android.widget.TextView bedehiMasraf;
    @NonNull
    public final android.widget.TextView bedehiOrther;
    @NonNull
    public final android.widget.Button btnPayDebt;
    @NonNull
    public final android.widget.LinearLayout cardviewStateWebservice;
    @NonNull
    public final android.widget.TextView ensheab;
    @NonNull
    public final android.widget.ImageView imgStateWeb;
    @NonNull
    public final android.widget.Button nextBtn;
    @NonNull
    public final android.widget.TextView p;
    @NonNull
    public final android.widget.TextView phase;
    @NonNull
    public final android.widget.LinearLayout pl;
    @NonNull
    public final android.widget.TextView power;
    @NonNull
    public final com.wang.avi.AVLoadingIndicatorView progressSendData;
    @NonNull
    public final android.widget.TextView q;
    @NonNull
    public final android.widget.RelativeLayout relativeBranchInf0;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout;
    @NonNull
    public final android.widget.TextView tarefe;
    @NonNull
    public final android.widget.TextView text00;
    @NonNull
    public final android.widget.TextView textV;
    @NonNull
    public final android.widget.TextView textVie0;
    @NonNull
    public final android.widget.TextView textView113;
    @NonNull
    public final android.widget.TextView textView116;
    @NonNull
    public final android.widget.TextView textView124;
    @NonNull
    public final android.widget.TextView textView2000;
    @NonNull
    public final android.widget.TextView textView6;
    @NonNull
    public final android.widget.TextView textView7;
    @NonNull
    public final android.widget.TextView textView8;
    @NonNull
    public final android.widget.TextView textViewt;
    @NonNull
    public final android.widget.TextView txtFabricNumber;
    @NonNull
    public final android.widget.TextView txtRamz;
    @NonNull
    public final android.widget.TextView txtStateWeb;
    @NonNull
    public final android.widget.TextView userName;

    /**
     * This class only reads mData; the subclass's setData assigns it and marks it dirty.
     */
    @Bindable
    protected com.belritro.mobilebargh.repository.model.BranchData mData;

    /**
     * The parameter order must match the order of casts in the subclass constructor. Two arguments
     * of the same view type swapped there would still compile but would wire the wrong view to a
     * field.
     */
    protected FragmentBranchInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView a, android.widget.TextView addres, android.widget.TextView amper, android.widget.TextView area, com.wang.avi.AVLoadingIndicatorView avi, android.widget.Button backBtn, android.widget.TextView bedehiEnsheab, android.widget.TextView bedehiMasraf, android.widget.TextView bedehiOrther, android.widget.Button btnPayDebt, android.widget.LinearLayout cardviewStateWebservice, android.widget.TextView ensheab, android.widget.ImageView imgStateWeb, android.widget.Button nextBtn, android.widget.TextView p, android.widget.TextView phase, android.widget.LinearLayout pl, android.widget.TextView power, com.wang.avi.AVLoadingIndicatorView progressSendData, android.widget.TextView q, android.widget.RelativeLayout relativeBranchInf0, android.widget.RelativeLayout relativeLayout, android.widget.TextView tarefe, android.widget.TextView text00, android.widget.TextView textV, android.widget.TextView textVie0, android.widget.TextView textView113, android.widget.TextView textView116, android.widget.TextView textView124, android.widget.TextView textView2000, android.widget.TextView textView6, android.widget.TextView textView7, android.widget.TextView textView8, android.widget.TextView textViewt, android.widget.TextView txtFabricNumber, android.widget.TextView txtRamz, android.widget.TextView txtStateWeb, android.widget.TextView userName) {
        // _localFieldCount is forwarded unchanged; the subclass passes 0 because BranchData is not
        // observed for field changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.addres = addres;
        this.amper = amper;
        this.area = area;
        this.avi = avi;
        this.backBtn = backBtn;
        this.bedehiEnsheab = bedehiEnsheab;
        this.bedehiMasraf = bedehiMasraf;
        this.bedehiOrther = bedehiOrther;
        this.btnPayDebt = btnPayDebt;
        this.cardviewStateWebservice = cardviewStateWebservice;
        this.ensheab = ensheab;
        this.imgStateWeb = imgStateWeb;
        this.nextBtn = nextBtn;
        this.p = p;
        this.phase = phase;
        this.pl = pl;
        this.power = power;
        this.progressSendData = progressSendData;
        this.q = q;
        this.relativeBranchInf0 = relativeBranchInf0;
        this.relativeLayout = relativeLayout;
        this.tarefe = tarefe;
        this.text00 = text00;
        this.textV = textV;
        this.textVie0 = textVie0;
        this.textView113 = textView113;
        this.textView116 = textView116;
        this.textView124 = textView124;
        this.textView2000 = textView2000;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textViewt = textViewt;
        this.txtFabricNumber = txtFabricNumber;
        this.txtRamz = txtRamz;
        this.txtStateWeb = txtStateWeb;
        this.userName = userName;
    }
    /**
     * Implementations must store the value in mData and request a rebind so the text views pick it
     * up.
     */
    public abstract void setData(@Nullable com.belritro.mobilebargh.repository.model.BranchData Data);
    @Nullable
    public com.belritro.mobilebargh.repository.model.BranchData getData() {
        // Returns null until setData has been called, and after that returns whatever was last
        // set, including null.
        return mData;
    }

    @NonNull
    public static FragmentBranchInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot is forwarded, so passing false with a non-null root keeps the view
        // detached.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBranchInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here decides which layout is inflated; the cast assumes it produces
        // this binding type.
        return (FragmentBranchInfoBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.belritro.mobilebargh.R.layout.fragment_branch_info, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentBranchInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBranchInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the fragment's view detached.
        return (FragmentBranchInfoBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.belritro.mobilebargh.R.layout.fragment_branch_info, null, false, component);
    }
    public static FragmentBranchInfoBinding bind(@NonNull android.view.View view) {
        // Uses the default component, just as the parameterless inflate overloads do.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBranchInfoBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must come from the fragment_branch_info layout for the cast to this type to
        // hold.
        return (FragmentBranchInfoBinding)bind(component, view, com.belritro.mobilebargh.R.layout.fragment_branch_info);
    }
}
