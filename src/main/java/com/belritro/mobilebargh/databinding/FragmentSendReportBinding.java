/*
 * Declares the typed view holder for the fragment_send_report layout. It has one final field per
 * view with an id in a report form, plus two bound variables: a boolean isShow and a SendReportVM.
 * Instances come from the inflate overloads, which build a new view tree, or from bind, which
 * wraps an existing one; each convenience overload supplies DataBindingUtil's default component.
 * The two setters are abstract so the concrete subclass can record the value and schedule a
 * rebind, while the getters return the stored values directly.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.viewmodel_.SendReportVM;

/**
 * Holds two variables, so a caller that needs both must set both. Until then, isShow reads as
 * false and the view model as null.
 */
public abstract class FragmentSendReportBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout blackoutFullname;

  @NonNull
  public final LinearLayout blackoutFullname2;

  @NonNull
  public final CardView cardViewBillId;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etFixTel;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText newReportAddress;

  @NonNull
  public final LinearLayout newReportAddressContainer;

  @NonNull
  public final TextInputLayout newReportCategoryContainer;

  @NonNull
  public final EditText newReportDate;

  @NonNull
  public final LinearLayout newReportDateContainer;

  @NonNull
  public final ImageView newReportDateIcon;

  @NonNull
  public final EditText newReportDescription;

  @NonNull
  public final ImageView newReportLocation;

  @NonNull
  public final TextView newReportSend;

  @NonNull
  public final EditText newReportTime;

  @NonNull
  public final LinearLayout newReportTimeContainer;

  @NonNull
  public final ImageView newReportTimeIcon;

  /**
   * Java's default leaves this false until setIsShow is called.
   */
  @Bindable
  protected boolean mIsShow;

  /**
   * Null until set; getReportViewModel returns whatever was last stored.
   */
  @Bindable
  protected SendReportVM mReportViewModel;

  /**
   * Views must arrive in this exact order. Several parameters share a type, so a misordered call
   * would still compile.
   */
  protected FragmentSendReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout blackoutFullname, LinearLayout blackoutFullname2, CardView cardViewBillId,
      EditText etFirstName, EditText etFixTel, EditText etLastName, EditText newReportAddress,
      LinearLayout newReportAddressContainer, TextInputLayout newReportCategoryContainer,
      EditText newReportDate, LinearLayout newReportDateContainer, ImageView newReportDateIcon,
      EditText newReportDescription, ImageView newReportLocation, TextView newReportSend,
      EditText newReportTime, LinearLayout newReportTimeContainer, ImageView newReportTimeIcon) {
    // _localFieldCount comes from the subclass and sizes the base class's table of observed
    // objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.blackoutFullname = blackoutFullname;
    this.blackoutFullname2 = blackoutFullname2;
    this.cardViewBillId = cardViewBillId;
    this.etFirstName = etFirstName;
    this.etFixTel = etFixTel;
    this.etLastName = etLastName;
    this.newReportAddress = newReportAddress;
    this.newReportAddressContainer = newReportAddressContainer;
    this.newReportCategoryContainer = newReportCategoryContainer;
    this.newReportDate = newReportDate;
    this.newReportDateContainer = newReportDateContainer;
    this.newReportDateIcon = newReportDateIcon;
    this.newReportDescription = newReportDescription;
    this.newReportLocation = newReportLocation;
    this.newReportSend = newReportSend;
    this.newReportTime = newReportTime;
    this.newReportTimeContainer = newReportTimeContainer;
    this.newReportTimeIcon = newReportTimeIcon;
  }

  /**
   * Takes a primitive, so unlike the view-model setter it cannot be cleared to null.
   */
  public abstract void setIsShow(boolean isShow);

  public boolean getIsShow() {
    return mIsShow;
  }

  /**
   * Null is allowed, and getReportViewModel then returns it.
   */
  public abstract void setReportViewModel(@Nullable SendReportVM reportViewModel);

  @Nullable
  public SendReportVM getReportViewModel() {
    return mReportViewModel;
  }

  @NonNull
  public static FragmentSendReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSendReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentSendReportBinding>inflateInternal(inflater, R.layout.fragment_send_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSendReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSendReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentSendReportBinding>inflateInternal(inflater, R.layout.fragment_send_report, null, false, component);
  }

  public static FragmentSendReportBinding bind(@NonNull View view) {
    // For a view tree already inflated from fragment_send_report.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class choose the binding for this layout. The cast assumes the
    // view matches it.
    return (FragmentSendReportBinding)bind(component, view, R.layout.fragment_send_report);
  }
}
