/*
 * Abstract binding for the followup_list_item layout that holds a FollowUp model and a
 * FollowUpClickCallBack as bindable values, with setters left to a subclass. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind, using the followup_list_item
 * layout id. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 * Callers get back the concrete subclass, cast to this type.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class FollowupListItemBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected com.belritro.mobilebargh.model_.FollowUp mModel;
    @Bindable
    protected com.belritro.mobilebargh.view_.callBack.FollowUpClickCallBack mCallback;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the subclass shown
     * passes 0.
     */
    protected FollowupListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(@Nullable com.belritro.mobilebargh.model_.FollowUp Model);
    @Nullable
    public com.belritro.mobilebargh.model_.FollowUp getModel() {
        return mModel;
    }
    public abstract void setCallback(@Nullable com.belritro.mobilebargh.view_.callBack.FollowUpClickCallBack Callback);
    @Nullable
    public com.belritro.mobilebargh.view_.callBack.FollowUpClickCallBack getCallback() {
        return mCallback;
    }

    @NonNull
    public static FollowupListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed through unchanged, so the caller chooses whether the row is added
        // to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FollowupListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FollowupListItemBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.belritro.mobilebargh.R.layout.followup_list_item, root, attachToRoot, component);
    }
    @NonNull
    public static FollowupListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FollowupListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot set to false return the inflated view detached.
        return (FollowupListItemBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.belritro.mobilebargh.R.layout.followup_list_item, null, false, component);
    }
    public static FollowupListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FollowupListItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from the followup_list_item
        // layout.
        return (FollowupListItemBinding)bind(component, view, com.belritro.mobilebargh.R.layout.followup_list_item);
    }
}
