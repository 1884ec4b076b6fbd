/*
 * Picks which binding class to build for the root view of one of 13 layouts, and converts between
 * layout tags, resource ids and property ids. getDataBinder first turns the layout resource id
 * into a local number from 1 to 13 through INTERNAL_LAYOUT_ID_LOOKUP. It then requires the view's
 * tag to equal that layout's "layout/<name>_0" string before it builds the matching binding.
 * getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString turns a
 * BR id into its property name. The three tables are filled once in static initializers and only
 * read afterwards, and collectDependencies adds the mappers of two libraries.
 */
package com.belritro.mobilebargh;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.belritro.mobilebargh.databinding.ActivityObservePayBillsBindingImpl;
import com.belritro.mobilebargh.databinding.DialogEditBillBindingImpl;
import com.belritro.mobilebargh.databinding.DialogErrorHandlerBindingImpl;
import com.belritro.mobilebargh.databinding.DialogProgressBindingImpl;
import com.belritro.mobilebargh.databinding.FollowupListItemBindingImpl;
import com.belritro.mobilebargh.databinding.FragmentBranchInfoBindingImpl;
import com.belritro.mobilebargh.databinding.FragmentDeclareBlackoutBindingImpl;
import com.belritro.mobilebargh.databinding.FragmentFollowUpRequestBindingImpl;
import com.belritro.mobilebargh.databinding.FragmentFollowupDetailBindingImpl;
import com.belritro.mobilebargh.databinding.FragmentInvoiceMeterUsageBindingImpl;
import com.belritro.mobilebargh.databinding.FragmentSendReportBindingImpl;
import com.belritro.mobilebargh.databinding.ListRecyclerSimpleBindingImpl;
import com.belritro.mobilebargh.databinding.RowManageBillBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not one of these layouts"; none of these constants may be 0.
   */
  private static final int LAYOUT_ACTIVITYOBSERVEPAYBILLS = 1;

  private static final int LAYOUT_DIALOGEDITBILL = 2;

  private static final int LAYOUT_DIALOGERRORHANDLER = 3;

  private static final int LAYOUT_DIALOGPROGRESS = 4;

  private static final int LAYOUT_FOLLOWUPLISTITEM = 5;

  private static final int LAYOUT_FRAGMENTBRANCHINFO = 6;

  private static final int LAYOUT_FRAGMENTDECLAREBLACKOUT = 7;

  private static final int LAYOUT_FRAGMENTFOLLOWUPREQUEST = 8;

  private static final int LAYOUT_FRAGMENTFOLLOWUPDETAIL = 9;

  private static final int LAYOUT_FRAGMENTINVOICEMETERUSAGE = 10;

  private static final int LAYOUT_FRAGMENTSENDREPORT = 11;

  private static final int LAYOUT_LISTRECYCLERSIMPLE = 12;

  private static final int LAYOUT_ROWMANAGEBILL = 13;

  /**
   * Maps each layout resource id to its local number; the capacity of 13 matches the 13 entries
   * put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Keys are the app's layout resource ids; values are the local numbers that the switch in
    // getDataBinder dispatches on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.activity_observe_pay_bills, LAYOUT_ACTIVITYOBSERVEPAYBILLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.dialog_edit_bill, LAYOUT_DIALOGEDITBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.dialog_error_handler, LAYOUT_DIALOGERRORHANDLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.followup_list_item, LAYOUT_FOLLOWUPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.fragment_branch_info, LAYOUT_FRAGMENTBRANCHINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.fragment_declare_blackout, LAYOUT_FRAGMENTDECLAREBLACKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.fragment_follow_up_request, LAYOUT_FRAGMENTFOLLOWUPREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.fragment_followup_detail, LAYOUT_FRAGMENTFOLLOWUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.fragment_invoice_meter_usage, LAYOUT_FRAGMENTINVOICEMETERUSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.fragment_send_report, LAYOUT_FRAGMENTSENDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.list_recycler_simple, LAYOUT_LISTRECYCLERSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belritro.mobilebargh.R.layout.row_manage_bill, LAYOUT_ROWMANAGEBILL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from outside this table yields 0, which skips the switch and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a binding, so this throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts exactly one tag, the layout name with the suffix _0; any other tag for
        // a known layout throws IllegalArgumentException naming the layout and the received value.
        case  LAYOUT_ACTIVITYOBSERVEPAYBILLS: {
          if("layout/activity_observe_pay_bills_0".equals(tag)) {
            return new ActivityObservePayBillsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_observe_pay_bills is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITBILL: {
          if("layout/dialog_edit_bill_0".equals(tag)) {
            return new DialogEditBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGERRORHANDLER: {
          if("layout/dialog_error_handler_0".equals(tag)) {
            return new DialogErrorHandlerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error_handler is invalid. Received: " + tag);
        }
        // Example: a call with R.layout.dialog_progress looks up local number 4, and with tag
        // "layout/dialog_progress_0" it returns a new DialogProgressBindingImpl; with any other
        // tag it throws.
        case  LAYOUT_DIALOGPROGRESS: {
          if("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLLOWUPLISTITEM: {
          if("layout/followup_list_item_0".equals(tag)) {
            return new FollowupListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for followup_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBRANCHINFO: {
          if("layout/fragment_branch_info_0".equals(tag)) {
            return new FragmentBranchInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_branch_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDECLAREBLACKOUT: {
          if("layout/fragment_declare_blackout_0".equals(tag)) {
            return new FragmentDeclareBlackoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_declare_blackout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWUPREQUEST: {
          if("layout/fragment_follow_up_request_0".equals(tag)) {
            return new FragmentFollowUpRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_up_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWUPDETAIL: {
          if("layout/fragment_followup_detail_0".equals(tag)) {
            return new FragmentFollowupDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_followup_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICEMETERUSAGE: {
          if("layout/fragment_invoice_meter_usage_0".equals(tag)) {
            return new FragmentInvoiceMeterUsageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice_meter_usage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDREPORT: {
          if("layout/fragment_send_report_0".equals(tag)) {
            return new FragmentSendReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_report is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTRECYCLERSIMPLE: {
          if("layout/list_recycler_simple_0".equals(tag)) {
            return new ListRecyclerSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_recycler_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMANAGEBILL: {
          if("layout/row_manage_bill_0".equals(tag)) {
            return new RowManageBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_manage_bill is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP; every known id
    // either returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 for an id this mapper does not know, which ends in
    // null before any tag is examined.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is checked; a missing tag throws, as in the single-view method.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag absent from the table.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested holder class, so its map is built on first use here rather
    // than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer, which is returned as 0 rather than unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id without an entry, so callers receive null for ids
    // outside 0 to 20; for example, 19 gives "observePayBillVM".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 for the two library mappers; the list is rebuilt with new instances on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters' mapper comes first, then the mapper from ir.garlavia.persindatepicker.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ir.garlavia.persindatepicker.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Mirrors the constants in BR one for one, ids 0 to 20; a new BR id needs a matching entry
     * here, or convertBrIdToString returns null for it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "lastName");
      sKeys.put(2, "address");
      sKeys.put(3, "data");
      sKeys.put(4, "branchModel");
      sKeys.put(5, "callBack");
      sKeys.put(6, "billModel");
      sKeys.put(7, "message");
      sKeys.put(8, "multiTaskButtonName");
      sKeys.put(9, "reportViewModel");
      sKeys.put(10, "isShow");
      sKeys.put(11, "isLoading");
      sKeys.put(12, "firstName");
      sKeys.put(13, "blackoutViewModel");
      sKeys.put(14, "isOwner");
      sKeys.put(15, "billId");
      sKeys.put(16, "callback");
      sKeys.put(17, "model");
      sKeys.put(18, "comment");
      sKeys.put(19, "observePayBillVM");
      sKeys.put(20, "meterData");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the inverse of the tag check in getDataBinder: each tag string accepted there is a key
     * here, mapped to the layout's resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_observe_pay_bills_0", com.belritro.mobilebargh.R.layout.activity_observe_pay_bills);
      sKeys.put("layout/dialog_edit_bill_0", com.belritro.mobilebargh.R.layout.dialog_edit_bill);
      sKeys.put("layout/dialog_error_handler_0", com.belritro.mobilebargh.R.layout.dialog_error_handler);
      sKeys.put("layout/dialog_progress_0", com.belritro.mobilebargh.R.layout.dialog_progress);
      sKeys.put("layout/followup_list_item_0", com.belritro.mobilebargh.R.layout.followup_list_item);
      sKeys.put("layout/fragment_branch_info_0", com.belritro.mobilebargh.R.layout.fragment_branch_info);
      sKeys.put("layout/fragment_declare_blackout_0", com.belritro.mobilebargh.R.layout.fragment_declare_blackout);
      sKeys.put("layout/fragment_follow_up_request_0", com.belritro.mobilebargh.R.layout.fragment_follow_up_request);
      sKeys.put("layout/fragment_followup_detail_0", com.belritro.mobilebargh.R.layout.fragment_followup_detail);
      sKeys.put("layout/fragment_invoice_meter_usage_0", com.belritro.mobilebargh.R.layout.fragment_invoice_meter_usage);
      sKeys.put("layout/fragment_send_report_0", com.belritro.mobilebargh.R.layout.fragment_send_report);
      sKeys.put("layout/list_recycler_simple_0", com.belritro.mobilebargh.R.layout.list_recycler_simple);
      sKeys.put("layout/row_manage_bill_0", com.belritro.mobilebargh.R.layout.row_manage_bill);
    }
  }
}
