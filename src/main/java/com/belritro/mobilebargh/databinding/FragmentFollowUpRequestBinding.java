/*
 * Defines the binding type for the fragment_follow_up_request layout. It has one RecyclerView, one
 * bindable boolean isLoading, and factories that inflate or bind the layout and cast the result to
 * this type. The setter is abstract, so the subclass decides how the flag reaches the views.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.R;

public abstract class FragmentFollowUpRequestBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewFollowUp;

  /**
   * A primitive boolean, so it defaults to false and getIsLoading cannot return null.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * The subclass passes the list view taken from its own slot array.
   */
  protected FragmentFollowUpRequestBinding(Object _bindingComponentComponent, View root_,
      int localFieldCount, RecyclerView recyclerViewFollowUp) {
    super(_bindingComponentComponent, root_, localFieldCount);
    this.recyclerViewFollowUp = recyclerViewFollowUp;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the inflated tree is added to
   * root.
   */
  @NonNull
  public static FragmentFollowUpRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFollowUpRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_follow_up_request through ViewDataBinding, which returns the
    // binding subclass for that layout, so the cast holds.
    return (FragmentFollowUpRequestBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_follow_up_request, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowUpRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFollowUpRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the caller must add the returned root view itself.
    return (FragmentFollowUpRequestBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_follow_up_request, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentFollowUpRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFollowUpRequestBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFollowUpRequestBinding)bind(component, view, R.layout.fragment_follow_up_request);
  }
}
