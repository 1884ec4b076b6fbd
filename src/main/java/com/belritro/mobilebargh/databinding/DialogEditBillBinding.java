/*
 * Holds the three views of the edit-bill dialog that carry ids, together with the bill model, and
 * offers static ways to get an instance: inflate a new dialog_edit_bill view or bind one already
 * inflated. The overloads without a component pass the default DataBindingComponent to the
 * deprecated ones, which call the base class and cast its result to this type.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.service.model.BillData;

/**
 * Typed holder for the views of dialog_edit_bill: the title field, its warning text and the send
 * button. A concrete subclass writes the bill model into the layout.
 */
public abstract class DialogEditBillBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSendUpdateBill;

  @NonNull
  public final EditText etBillTitle;

  @NonNull
  public final TextView txAlarmTitle;

  /**
   * Last model given to setBillModel; getBillModel returns it, null until one is set.
   */
  @Bindable
  protected BillData mBillModel;

  /**
   * Stores the views the subclass maps from the layout; the local field count goes straight to the
   * base.
   */
  protected DialogEditBillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSendUpdateBill, EditText etBillTitle, TextView txAlarmTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSendUpdateBill = btnSendUpdateBill;
    this.etBillTitle = etBillTitle;
    this.txAlarmTitle = txAlarmTitle;
  }

  public abstract void setBillModel(@Nullable BillData billModel);

  @Nullable
  public BillData getBillModel() {
    return mBillModel;
  }

  @NonNull
  public static DialogEditBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEditBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogEditBillBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_bill, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the new root view is not added to any
   * container.
   */
  @NonNull
  public static DialogEditBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEditBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogEditBillBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_bill, null, false, component);
  }

  /**
   * For a view already inflated from dialog_edit_bill; the result is cast to this type.
   */
  public static DialogEditBillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditBillBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEditBillBinding)bind(component, view, R.layout.dialog_edit_bill);
  }
}
