/*
 * Defines the binding type for the fragment_followup_detail layout. It exposes no named views and
 * one bindable variable, a FollowUpDetailsVM called model. Instances come from the static inflate
 * and bind factories, and the subclass supplies setModel, watches the model's data and refreshes
 * the views.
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
import com.belritro.mobilebargh.viewmodel_.FollowUpDetailsVM;

public abstract class FragmentFollowupDetailBinding extends ViewDataBinding {
  /**
   * May be null; the subclass then passes null text to its views.
   */
  @Bindable
  protected FollowUpDetailsVM mModel;

  /**
   * The subclass sets localFieldCount to the number of observable fields it listens to.
   */
  protected FragmentFollowupDetailBinding(Object _bindingComponentComponent, View root_,
      int localFieldCount) {
    super(_bindingComponentComponent, root_, localFieldCount);
  }

  public abstract void setModel(@Nullable FollowUpDetailsVM model);

  @Nullable
  public FollowUpDetailsVM getModel() {
    return mModel;
  }

  /**
   * Inflates with the default component and the given parent. attachToRoot controls whether the
   * tree is added to root.
   */
  @NonNull
  public static FragmentFollowupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFollowupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding subclass for R.layout.fragment_followup_detail, which
    // makes the cast hold.
    return (FragmentFollowupDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_followup_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFollowupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view comes back unattached.
    return (FragmentFollowupDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_followup_detail, null, false, component);
  }

  /**
   * Builds the binding for a view already inflated from this layout.
   */
  public static FragmentFollowupDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFollowupDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFollowupDetailBinding)bind(component, view, R.layout.fragment_followup_detail);
  }
}
