/*
 * Base type for the error dialog's binding: it exposes the confirm button, holds the message
 * variable and creates instances from dialog_error_handler. The inflate and bind overloads without
 * a component use the default DataBindingComponent and delegate to the deprecated ones, which call
 * the base class and cast the result. A subclass supplies setMessage, which is what puts the text
 * on screen.
 */
package com.belritro.mobilebargh.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Abstract base for dialog_error_handler: the message shown and the confirm button.
 */
public abstract class DialogErrorHandlerBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button btnCofirm;

    /**
     * Set by the subclass's setMessage; getMessage returns it, null until then.
     */
    @Bindable
    protected java.lang.String mMessage;

    /**
     * Receives the button the subclass found by id; the field count is passed through unchanged.
     */
    protected DialogErrorHandlerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnCofirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCofirm = btnCofirm;
    }
    public abstract void setMessage(@Nullable java.lang.String Message);
    @Nullable
    public java.lang.String getMessage() {
        return mMessage;
    }

    @NonNull
    public static DialogErrorHandlerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogErrorHandlerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogErrorHandlerBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.belritro.mobilebargh.R.layout.dialog_error_handler, root, attachToRoot, component);
    }
    /**
     * Builds a view with no parent that is not attached anywhere.
     */
    @NonNull
    public static DialogErrorHandlerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogErrorHandlerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (DialogErrorHandlerBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.belritro.mobilebargh.R.layout.dialog_error_handler, null, false, component);
    }
    /**
     * For a view already inflated from dialog_error_handler; the result is cast to this type.
     */
    public static DialogErrorHandlerBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogErrorHandlerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (DialogErrorHandlerBinding)bind(component, view, com.belritro.mobilebargh.R.layout.dialog_error_handler);
    }
}
