/*
 * Base type for the progress dialog's binding: it has no variables and exposes no views, so all it
 * does is create instances from dialog_progress. The overloads without a component pass the
 * default DataBindingComponent on to the deprecated ones, which inflate or bind through the base
 * class and cast the result.
 */
package com.belritro.mobilebargh.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Abstract base for dialog_progress: no variables and no views with ids.
 */
public abstract class DialogProgressBinding extends android.databinding.ViewDataBinding {

    /**
     * Only passes its arguments to the base; there are no view fields to store.
     */
    protected DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogProgressBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.belritro.mobilebargh.R.layout.dialog_progress, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach.
     */
    @NonNull
    public static DialogProgressBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (DialogProgressBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.belritro.mobilebargh.R.layout.dialog_progress, null, false, component);
    }
    /**
     * Wraps a view already inflated from dialog_progress.
     */
    public static DialogProgressBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogProgressBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (DialogProgressBinding)bind(component, view, com.belritro.mobilebargh.R.layout.dialog_progress);
    }
}
