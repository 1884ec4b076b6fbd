/*
 * Declares the typed view holder for the fragment_invoice_meter_usage layout. It has one final
 * field per view with an id, plus a MeterData variable that the concrete subclass binds into the
 * form. Callers get an instance through an inflate overload, which builds a new view tree, or
 * through bind, which wraps an existing one. Each convenience overload fills in DataBindingUtil's
 * default component and forwards to the overload that takes one. Setting the MeterData goes
 * through the abstract setter so the subclass can schedule a rebind, while the getter just returns
 * the stored reference.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.repository.model.MeterData;

/**
 * Every view field is final and set once in the constructor, so each field stays tied to the
 * layout instance that created this binding.
 */
public abstract class FragmentInvoiceMeterUsageBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final EditText declareUsageAvg;

  @NonNull
  public final EditText declareUsageDate;

  @NonNull
  public final LinearLayout declareUsageDateContainer;

  @NonNull
  public final ImageView declareUsageDateIcon;

  @NonNull
  public final EditText declareUsageDimand;

  @NonNull
  public final LinearLayout declareUsageDimandContainer;

  @NonNull
  public final EditText declareUsageFriday;

  @NonNull
  public final LinearLayout declareUsageFridayContainer;

  @NonNull
  public final EditText declareUsageHigh;

  @NonNull
  public final EditText declareUsageLow;

  @NonNull
  public final EditText declareUsageReactive;

  @NonNull
  public final LinearLayout declareUsageReactiveContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final LinearLayout pl;

  @NonNull
  public final TextView tvErrorDate;

  @NonNull
  public final TextView tvErrorUsageAvr;

  /**
   * Written by the subclass's setMeterData. Reading it through getMeterData triggers no binding
   * work.
   */
  @Bindable
  protected MeterData mMeterData;

  /**
   * Views must arrive in exactly this order. Several parameters share a type, so swapping two of
   * them would still compile but wire a field to the wrong view.
   */
  protected FragmentInvoiceMeterUsageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backBtn, EditText declareUsageAvg, EditText declareUsageDate,
      LinearLayout declareUsageDateContainer, ImageView declareUsageDateIcon,
      EditText declareUsageDimand, LinearLayout declareUsageDimandContainer,
      EditText declareUsageFriday, LinearLayout declareUsageFridayContainer,
      EditText declareUsageHigh, EditText declareUsageLow, EditText declareUsageReactive,
      LinearLayout declareUsageReactiveContainer, ImageView imageView, ImageView imageView2,
      ImageView imageView3, Button nextBtn, LinearLayout pl, TextView tvErrorDate,
      TextView tvErrorUsageAvr) {
    // _localFieldCount sizes the base class's table of observed child objects; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.declareUsageAvg = declareUsageAvg;
    this.declareUsageDate = declareUsageDate;
    this.declareUsageDateContainer = declareUsageDateContainer;
    this.declareUsageDateIcon = declareUsageDateIcon;
    this.declareUsageDimand = declareUsageDimand;
    this.declareUsageDimandContainer = declareUsageDimandContainer;
    this.declareUsageFriday = declareUsageFriday;
    this.declareUsageFridayContainer = declareUsageFridayContainer;
    this.declareUsageHigh = declareUsageHigh;
    this.declareUsageLow = declareUsageLow;
    this.declareUsageReactive = declareUsageReactive;
    this.declareUsageReactiveContainer = declareUsageReactiveContainer;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.nextBtn = nextBtn;
    this.pl = pl;
    this.tvErrorDate = tvErrorDate;
    this.tvErrorUsageAvr = tvErrorUsageAvr;
  }

  /**
   * Abstract so the subclass can store the value and mark its bindings dirty. Null is accepted,
   * and the seven bound strings are then null on the next bind.
   */
  public abstract void setMeterData(@Nullable MeterData meterData);

  @Nullable
  public MeterData getMeterData() {
    return mMeterData;
  }

  /**
   * Uses DataBindingUtil's default component, so a component installed there also applies to
   * bindings made this way.
   */
  @NonNull
  public static FragmentInvoiceMeterUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvoiceMeterUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params, as with
    // LayoutInflater.inflate.
    return ViewDataBinding.<FragmentInvoiceMeterUsageBinding>inflateInternal(inflater, R.layout.fragment_invoice_meter_usage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInvoiceMeterUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvoiceMeterUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<FragmentInvoiceMeterUsageBinding>inflateInternal(inflater, R.layout.fragment_invoice_meter_usage, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static FragmentInvoiceMeterUsageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInvoiceMeterUsageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base class choose the binding for this layout. The cast assumes the
    // view really came from fragment_invoice_meter_usage.
    return (FragmentInvoiceMeterUsageBinding)bind(component, view, R.layout.fragment_invoice_meter_usage);
  }
}
