/*
 * Declares the binding for the list_recycler_simple layout: it holds the floating button and the
 * RecyclerView, keeps the isLoading flag, and offers static factories. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.list_recycler_simple. Each bind overload ends
 * in ViewDataBinding.bind with the same layout id. The overloads without a component argument fill
 * in DataBindingUtil.getDefaultComponent(). ListRecyclerSimpleBindingImpl implements setIsLoading,
 * which stores the flag here and requests a rebind.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.R;

/**
 * Binding for list_recycler_simple: a list with an add button, and an isLoading flag that switches
 * between the list and a loading panel.
 */
public abstract class ListRecyclerSimpleBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Read by getIsLoading and written by the subclass's setIsLoading. It starts at the Java default
   * of false, which the first binding pass applies unless setIsLoading runs before it.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * The subclass picks the two views out of its mapped view array and passes them in.
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ListRecyclerSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.recyclerView = recyclerView;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ListRecyclerSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRecyclerSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes that the binding built for this layout id is a ListRecyclerSimpleBinding
    // subtype. attachToRoot decides whether the inflated views are added to root.
    return (ListRecyclerSimpleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_recycler_simple, root, attachToRoot, component);
  }

  @NonNull
  public static ListRecyclerSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRecyclerSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return (ListRecyclerSimpleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_recycler_simple, null, false, component);
  }

  public static ListRecyclerSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRecyclerSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout instead of inflating a new one. The layout id
    // tells ViewDataBinding which binding to build.
    return (ListRecyclerSimpleBinding)bind(component, view, R.layout.list_recycler_simple);
  }
}
