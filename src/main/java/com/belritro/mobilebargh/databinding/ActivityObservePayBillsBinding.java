/*
 * Binds the activity_observe_pay_bills layout through Android data binding. It keeps the layout's
 * four bindable variables: a BranchData, a show flag, a button name string and an
 * ObservePayBillVM. It also holds final references to the layout's views, filled once in the
 * constructor. The four setters are abstract, so a subclass does the writing, while the getters
 * here only read the protected fields. The static inflate and bind methods all pass the same
 * layout id to ViewDataBinding, and the overloads without a component use DataBindingUtil's
 * default component.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.service.model.BranchData;
import com.belritro.mobilebargh.viewmodel_.ObservePayBillVM;

public abstract class ActivityObservePayBillsBinding extends ViewDataBinding {
  @Bindable
  protected BranchData mBranchModel;

  /**
   * A primitive flag, so it reads as false before anything is set, not null.
   */
  @Bindable
  protected boolean mIsShow;

  @Bindable
  protected String mMultiTaskButtonName;

  @Bindable
  protected ObservePayBillVM mObservePayBillVM;

  @NonNull
  public final TextView a;

  /**
   * Each public final view field is set once in the constructor and marked non-null, so callers
   * can use it without checks for the binding's lifetime.
   */
  @NonNull
  public final TextView addresGetBillId;

  @NonNull
  public final TextView amperGetBillId;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView areaGetBillId;

  @NonNull
  public final TextView bedehiEnsheabGetBillId;

  @NonNull
  public final TextView bedehiMasrafGetBillId;

  @NonNull
  public final TextView bedehiOrtherGetBillId;

  @NonNull
  public final LinearLayout billIdCardview;

  @NonNull
  public final CheckBox chbIsOwner;

  @NonNull
  public final TextView ensheabGetBillId;

  @NonNull
  public final LinearLayout layoutBillIdData;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView phaseGetBillId;

  @NonNull
  public final TextView powerGetBillId;

  @NonNull
  public final TextView q;

  @NonNull
  public final Spinner spinnerBillIdentifier;

  @NonNull
  public final TextView tarefeGetBillId;

  @NonNull
  public final TextView text00;

  @NonNull
  public final TextView textV;

  @NonNull
  public final TextView textVie0;

  @NonNull
  public final TextView textView113;

  @NonNull
  public final TextView textView116;

  @NonNull
  public final TextView textView124;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView2000;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textViewt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtFabricNumberGetBillId;

  @NonNull
  public final TextView txtRamzGetBillId;

  @NonNull
  public final TextView userNameGetBillId;

  /**
   * The view arguments are taken in a fixed order that the assignments below follow one by one, so
   * a subclass must pass them in exactly this order. _localFieldCount goes to the superclass
   * unchanged.
   */
  protected ActivityObservePayBillsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView a, TextView addresGetBillId, TextView amperGetBillId,
      AppBarLayout appbar, TextView areaGetBillId, TextView bedehiEnsheabGetBillId,
      TextView bedehiMasrafGetBillId, TextView bedehiOrtherGetBillId, LinearLayout billIdCardview,
      CheckBox chbIsOwner, TextView ensheabGetBillId, LinearLayout layoutBillIdData, TextView p,
      TextView phaseGetBillId, TextView powerGetBillId, TextView q, Spinner spinnerBillIdentifier,
      TextView tarefeGetBillId, TextView text00, TextView textV, TextView textVie0,
      TextView textView113, TextView textView116, TextView textView124, TextView textView20,
      TextView textView2000, TextView textView22, TextView textViewt, Toolbar toolbar,
      TextView toolbarTitle, TextView txtFabricNumberGetBillId, TextView txtRamzGetBillId,
      TextView userNameGetBillId) {
    // The superclass constructor has to run first, as Java requires, before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.addresGetBillId = addresGetBillId;
    this.amperGetBillId = amperGetBillId;
    this.appbar = appbar;
    this.areaGetBillId = areaGetBillId;
    this.bedehiEnsheabGetBillId = bedehiEnsheabGetBillId;
    this.bedehiMasrafGetBillId = bedehiMasrafGetBillId;
    this.bedehiOrtherGetBillId = bedehiOrtherGetBillId;
    this.billIdCardview = billIdCardview;
    this.chbIsOwner = chbIsOwner;
    this.ensheabGetBillId = ensheabGetBillId;
    this.layoutBillIdData = layoutBillIdData;
    this.p = p;
    this.phaseGetBillId = phaseGetBillId;
    this.powerGetBillId = powerGetBillId;
    this.q = q;
    this.spinnerBillIdentifier = spinnerBillIdentifier;
    this.tarefeGetBillId = tarefeGetBillId;
    this.text00 = text00;
    this.textV = textV;
    this.textVie0 = textVie0;
    this.textView113 = textView113;
    this.textView116 = textView116;
    this.textView124 = textView124;
    this.textView20 = textView20;
    this.textView2000 = textView2000;
    this.textView22 = textView22;
    this.textViewt = textViewt;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.txtFabricNumberGetBillId = txtFabricNumberGetBillId;
    this.txtRamzGetBillId = txtRamzGetBillId;
    this.userNameGetBillId = userNameGetBillId;
  }

  /**
   * Returns the last value stored in the field, or null if no setter has assigned it.
   */
  @Nullable
  public String getMultiTaskButtonName() {
    return mMultiTaskButtonName;
  }

  public boolean getIsShow() {
    return mIsShow;
  }

  @Nullable
  public BranchData getBranchModel() {
    return mBranchModel;
  }

  @Nullable
  public ObservePayBillVM getObservePayBillVM() {
    return mObservePayBillVM;
  }

  /**
   * Abstract here: nothing in this class writes the four protected fields, so the getters return
   * their defaults unless a subclass setter assigns them.
   */
  public abstract void setMultiTaskButtonName(@Nullable String MultiTaskButtonName);

  public abstract void setIsShow(boolean IsShow);

  public abstract void setBranchModel(@Nullable BranchData BranchModel);

  public abstract void setObservePayBillVM(@Nullable ObservePayBillVM ObservePayBillVM);

  /**
   * Convenience overload that fills in DataBindingUtil's default component and otherwise behaves
   * like the four-argument form.
   */
  @NonNull
  public static ActivityObservePayBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityObservePayBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed activity_observe_pay_bills layout with the given parent
    // and attach flag. The result is cast to this type.
    return (ActivityObservePayBillsBinding)ViewDataBinding.<ActivityObservePayBillsBinding>inflateInternal(inflater, R.layout.activity_observe_pay_bills, root, attachToRoot, component);
  }

  /**
   * For inflating with no parent: it forwards with the default component.
   */
  @NonNull
  public static ActivityObservePayBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityObservePayBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is not attached to any parent and the
    // caller must add it.
    return (ActivityObservePayBillsBinding)ViewDataBinding.<ActivityObservePayBillsBinding>inflateInternal(inflater, R.layout.activity_observe_pay_bills, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component.
   */
  public static ActivityObservePayBillsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityObservePayBillsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id sent to the superclass bind is activity_observe_pay_bills, so the view passed
    // in must come from that layout for the cast to this type to hold.
    return (ActivityObservePayBillsBinding)bind(component, view, R.layout.activity_observe_pay_bills);
  }
}
