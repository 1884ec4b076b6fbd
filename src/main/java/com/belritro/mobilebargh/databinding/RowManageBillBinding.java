/*
 * Declares the binding for the row_manage_bill layout, with two bound variables: a BillData model
 * and a ManageBillCallBack. Each is exposed through a getter over a protected field. The setters
 * are abstract and are implemented in RowManageBillBindingImpl. The static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or bind with R.layout.row_manage_bill. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.service.model.BillData;
import com.belritro.mobilebargh.view_.callBack.ManageBillCallBack;

/**
 * Abstract base for row_manage_bill. Subclasses store the bill in mModel and the row actions in
 * mCallBack and schedule a rebind when either is set.
 */
public abstract class RowManageBillBinding extends ViewDataBinding {
  /**
   * Null until setModel is called. With a null model, the next pass passes null text to both text
   * views.
   */
  @Bindable
  protected BillData mModel;

  /**
   * No view displays this value. Only the edit and remove icon clicks use it.
   */
  @Bindable
  protected ManageBillCallBack mCallBack;

  /**
   * No views are passed up, because this layout exposes none by id. The subclass keeps its own
   * private references to them.
   */
  protected RowManageBillBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable BillData model);

  @Nullable
  public BillData getModel() {
    return mModel;
  }

  public abstract void setCallBack(@Nullable ManageBillCallBack callBack);

  @Nullable
  public ManageBillCallBack getCallBack() {
    return mCallBack;
  }

  @NonNull
  public static RowManageBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowManageBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes that the binding built for this layout id is a RowManageBillBinding
    // subtype.
    return (RowManageBillBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_manage_bill, root, attachToRoot, component);
  }

  @NonNull
  public static RowManageBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowManageBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null root and attachToRoot false, so the
    // caller attaches the row itself.
    return (RowManageBillBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_manage_bill, null, false, component);
  }

  public static RowManageBillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowManageBillBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout without inflating a new one.
    return (RowManageBillBinding)bind(component, view, R.layout.row_manage_bill);
  }
}
