/*
 * Defines the typed binding for the fragment_declare_blackout layout. It holds twenty-two non-null
 * view references, three bindable variables (a BlackoutViewModel, a bill id string and an owner
 * flag) and static factories. Callers get an instance through inflate or bind, which pass the
 * layout id to ViewDataBinding; the cast is valid because ViewDataBinding returns the concrete
 * subclass for that layout. The setters are abstract, so the subclass decides whether setting a
 * variable refreshes any view. The getters return the stored fields.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.viewmodel_.BlackoutViewModel;

public abstract class FragmentDeclareBlackoutBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and marked non-null, so callers can use it
   * for the life of the binding without null checks.
   */
  @NonNull
  public final LinearLayout blackoutFullname;

  @NonNull
  public final LinearLayout blackoutFullname2;

  @NonNull
  public final CardView cardViewBillId;

  @NonNull
  public final CardView cardViewWarningBlackout;

  @NonNull
  public final CheckBox chbIsNeighborsBlcakout;

  @NonNull
  public final EditText editTextFixTel;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final CardView isNeighborsBlackout;

  @NonNull
  public final CardView lightingPlace;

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
   * These fields back the bindable variables. They are protected so the subclass setters can write
   * them, and any of the three may hold null.
   */
  @Bindable
  protected BlackoutViewModel mBlackoutViewModel;

  @Bindable
  protected String mBillId;

  @Bindable
  protected Boolean mIsOwner;

  /**
   * localFieldCount tells ViewDataBinding how many observable fields the binding can listen to.
   * The subclass passes the views already cast, in the same order as the field list.
   */
  protected FragmentDeclareBlackoutBinding(Object _bindingComponentComponent, View root_,
      int localFieldCount, LinearLayout blackoutFullname, LinearLayout blackoutFullname2,
      CardView cardViewBillId, CardView cardViewWarningBlackout, CheckBox chbIsNeighborsBlcakout,
      EditText editTextFixTel, EditText etFirstName, EditText etLastName,
      CardView isNeighborsBlackout, CardView lightingPlace, EditText newReportAddress,
      LinearLayout newReportAddressContainer, TextInputLayout newReportCategoryContainer,
      EditText newReportDate, LinearLayout newReportDateContainer, ImageView newReportDateIcon,
      EditText newReportDescription, ImageView newReportLocation, TextView newReportSend,
      EditText newReportTime, LinearLayout newReportTimeContainer, ImageView newReportTimeIcon) {
    super(_bindingComponentComponent, root_, localFieldCount);
    this.blackoutFullname = blackoutFullname;
    this.blackoutFullname2 = blackoutFullname2;
    this.cardViewBillId = cardViewBillId;
    this.cardViewWarningBlackout = cardViewWarningBlackout;
    this.chbIsNeighborsBlcakout = chbIsNeighborsBlcakout;
    this.editTextFixTel = editTextFixTel;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.isNeighborsBlackout = isNeighborsBlackout;
    this.lightingPlace = lightingPlace;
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
   * This setter is abstract so the subclass can choose whether a new value marks views dirty and
   * schedules a rebind.
   */
  public abstract void setBlackoutViewModel(@Nullable BlackoutViewModel blackoutViewModel);

  @Nullable
  public BlackoutViewModel getBlackoutViewModel() {
    return mBlackoutViewModel;
  }

  public abstract void setBillId(@Nullable String billId);

  @Nullable
  public String getBillId() {
    return mBillId;
  }

  public abstract void setIsOwner(@Nullable Boolean isOwner);

  @Nullable
  public Boolean getIsOwner() {
    return mIsOwner;
  }

  /**
   * Inflates with the default binding component. With attachToRoot true the inflated tree is added
   * to root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentDeclareBlackoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeclareBlackoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_declare_blackout and builds the binding for it,
    // so the returned object is the subclass registered for that layout.
    return (FragmentDeclareBlackoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_declare_blackout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, by way of the component overload below.
   */
  @NonNull
  public static FragmentDeclareBlackoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeclareBlackoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentDeclareBlackoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_declare_blackout, null, false, component);
  }

  /**
   * Builds a binding over a view that was already inflated from this layout, using the default
   * component.
   */
  public static FragmentDeclareBlackoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeclareBlackoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id to the static bind on ViewDataBinding and casts the result to this
    // type.
    return (FragmentDeclareBlackoutBinding)bind(component, view, R.layout.fragment_declare_blackout);
  }
}
