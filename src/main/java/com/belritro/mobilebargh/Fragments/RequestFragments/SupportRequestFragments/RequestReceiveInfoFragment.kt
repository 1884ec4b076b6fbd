/*
 * Collects a bill id and, for some request types, a sub-type, then asks an activity-scoped view
 * model for branch details under a numeric request code. newInstance stores the type in the
 * arguments, and onCreateView builds the form, picks or prepares the code and shows a help dialog
 * for that type. A click validates the form, shows progress, disables the button and calls
 * getBranchDetail with the typed id and mCode. The status observer registered in onCreate ends the
 * flow: RECEIVE hands control to the activity through IRequest, and ERROR re-enables the button
 * and shows a failure dialog.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import com.belritro.mobilebargh.Activities.IRequest
import com.belritro.mobilebargh.Controllers.BillCollection
import com.belritro.mobilebargh.Fragments.DialogFramgments.ResponseStatusDialog
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.ViewModel.ReceiveBranchVm
import com.wang.avi.AVLoadingIndicatorView

/**
 * Every branch in this class keys off the integer "type" in mBundle: 0 and 1 need a spinner
 * choice, and 2 to 5 get a fixed code.
 */
class RequestReceiveInfoFragment : BaseFragment(), View.OnClickListener {

    lateinit var mBundle: Bundle
    lateinit var mServiceList: ArrayList<String>
    lateinit var mAdapter: ArrayAdapter<String>
    lateinit var mListener: IRequest
    var mBills = ArrayList<String>()
    /**
     * Code sent with the bill id at click time. setRequestCode writes it once for types 2 to 5,
     * and the spinner listener writes it for types 0 and 1.
     */
    var mCode = "0"

    lateinit var mViewModel: ReceiveBranchVm
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { mBundle = it }
        // Scoping to the activity means any caller asking with the same activity gets this same
        // instance and its status.
        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(ReceiveBranchVm::class.java)

        // Registered before any view exists but reads view!! and mListener, so a status is
        // expected to arrive only after onCreateView has run.
        mViewModel.cheCkStatus.observe(this, Observer {
            if (it == ServerStatus.RECEIVE) {
                view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_receive_info).hide()
                // The activity decides what comes next; this fragment only reports success.
                mListener.OnNextClick()
            }

            if (it == ServerStatus.ERROR) {
                // Undoes the disabling done in onClick so the user can submit again after a
                // failure.
                view!!.findViewById<Button>(R.id.btn_request_receive_info).isEnabled = true
                ResponseStatusDialog(activity).showFail()
                view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_receive_info).hide()

            }

        })
    }


    companion object {
        fun newInstance(type: Int): RequestReceiveInfoFragment {
            val mainFragment = RequestReceiveInfoFragment()
            // The type is kept in mBundle, which also serves as the fragment arguments, and every
            // other method reads "type" from mBundle.
            mainFragment.mBundle = Bundle()
            val arguments = mainFragment.getArguments()
            mainFragment.mBundle.putInt("type", type)
            mainFragment.arguments = mainFragment.mBundle
            return mainFragment
        }
    }

    /**
     * For types 0 and 1 the list holds a placeholder at position 0 and two choices, for example
     * type 1 gives [select, collect temporary, reinstall]. Any other type has no choices, so the
     * title and spinner are hidden and the code is fixed instead.
     */
    private fun initAdapter(v: View) {
        mServiceList = ArrayList()
        if (mBundle.get("type") == 0) {
            mServiceList.add(resources.getString(R.string.spinner_select_item))
            mServiceList.add(resources.getString(R.string.disconnect_branch_temporary))
            mServiceList.add(resources.getString(R.string.reconnect_branch))

        }
        if (mBundle.get("type") == 1) {
            mServiceList.add(resources.getString(R.string.spinner_select_item))
            mServiceList.add(resources.getString(R.string.collect_branch_temporary))
            mServiceList.add(resources.getString(R.string.reinstall_branch))

        }
        if (mBundle.get("type") == 0 || mBundle.get("type") == 1) {
            mAdapter = ArrayAdapter<String>(
                activity,
                android.R.layout.simple_list_item_1,
                mServiceList
            )
            v.findViewById<Spinner>(R.id.spn_type_after_sale_request).adapter = mAdapter
            v.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
        } else {
            v.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            v.findViewById<Spinner>(R.id.spn_type_after_sale_request).visibility = View.GONE
            setRequestCode()

        }


    }

    /**
     * Maps the type to a code: 2 gives "7", 3 gives "21", 4 gives "8" and 5 gives "20". Any other
     * type leaves mCode unchanged.
     */
    private fun setRequestCode() {
        if (mBundle.get("type") == 2) {
            mCode = "7"
        }
        if (mBundle.get("type") == 3) {
            mCode = "21"
        }

        if (mBundle.get("type") == 4) {
            mCode = "8"
        }

        if (mBundle.get("type") == 5) {
            mCode = "20"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_request_receive_info, container, false)
        // The hosting activity must implement IRequest, or this cast throws.
        mListener = activity as IRequest
        General.FontSize(
            activity, v,
            "IRANSans(FaNum)_Medium.ttf"
        )
        // Order matters only in that the adapter must be set before the selection listener below
        // can receive positions from it.
        initAdapter(v)
        initBillIds(v)
        displayHelp()

        // Only types 0 and 1 change the code here. Position 0 is the placeholder and keeps the
        // previous value, which validate rejects before sending.
        v.findViewById<Spinner>(R.id.spn_type_after_sale_request).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    TODO("not implemented")
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Type 0, position 1 gives "9" and position 2 gives "16"; type 1, position 1
                    // gives "6" and position 2 gives "10".
                    if (mBundle.get("type") == 0) {
                        if (position == 1) {
                            mCode = "9"
                        }

                        if (position == 2) {
                            mCode = "16"
                        }
                    }


                    if (mBundle.get("type") == 1) {
                        if (position == 1) {
                            mCode = "6"
                        }

                        if (position == 2) {
                            mCode = "10"
                        }
                    }

                }


            }
        return v
    }

    /**
     * Shows one help dialog chosen by type each time the view is built, and shows none for types
     * outside 0 to 5.
     */
    private fun displayHelp() {
        if (mBundle.get("type") == 0) {
            WaringDialog.displayHelpMsg(
                activity,
                resources.getString(R.string.disconnect_reconnect_temporary),
                resources.getString(R.string.disconnect_reconnect_branch_content_info), true
            )
        }
        if (mBundle.get("type") == 1) {
            WaringDialog.displayHelpMsg(
                activity,
                resources.getString(R.string.collect_install_branch),
                resources.getString(R.string.collect_install_branch_content_info), true
            )
        }

        if (mBundle.get("type") == 2) {
            WaringDialog.displayHelpMsg(
                activity,
                resources.getString(R.string.collect_branch_permanent),
                resources.getString(R.string.collect_branch_permanent_content_info), true
            )
        }

        if (mBundle.get("type") == 3) {
            WaringDialog.displayHelpMsg(
                activity,
                resources.getString(R.string.move_meter_branch),
                resources.getString(R.string.move_location_branch_content_info), true
            )
        }
        if (mBundle.get("type") == 4) {
            WaringDialog.displayHelpMsg(
                activity,
                resources.getString(R.string.meter_test_branch),
                resources.getString(R.string.meter_test_branch_content_info), true
            )
        }
        if (mBundle.get("type") == 5) {
            WaringDialog.displayHelpMsg(
                activity,
                resources.getString(R.string.correction_service_branch),
                resources.getString(R.string.correction_service_branch_content_info), true
            )
        }
    }

    /**
     * Fills the bill id suggestions from BillCollection. addAll appends to mBills rather than
     * replacing its contents.
     */
    private fun initBillIds(v: View) {
        mBills.addAll(BillCollection.get(activity).billIds)
        val adapter =
            ArrayAdapter<String>(
                activity,
                android.R.layout.simple_spinner_item,
                mBills
            )
        // A threshold of 1 makes suggestions appear after the first typed character.
        v.findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).threshold = 1
        v.findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).setAdapter(adapter)

    }

    /**
     * The clicked view argument is ignored, since only the one button uses this listener.
     */
    override fun onClick(v: View?) {
        if (validate()) {
            view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_receive_info).show()
            // Disabling blocks repeat taps while the request is in flight. Only the ERROR status
            // turns the button back on.
            view!!.findViewById<Button>(R.id.btn_request_receive_info).isEnabled = false
            // The id is sent as typed. It is not checked against the suggestion list.
            val id = view!!.findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).text.toString()
            mViewModel.getBranchDetail(id, mCode)
        }
    }

    /**
     * Both checks always run so both error labels are updated in one pass. For types other than 0
     * and 1, only a non-empty bill id is required.
     */
    fun validate(): Boolean {
        var item1 = true
        var item2 = true

        if (view!!.findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).text.toString().length == 0) {
            view!!.findViewById<TextView>(R.id.tv_error_bill_id).visibility = View.VISIBLE
            item1 = false

        } else {
            view!!.findViewById<TextView>(R.id.tv_error_bill_id).visibility = View.GONE
            item1 = true
        }

        // Only the disconnect/reconnect and collect/reinstall types need a sub-type from the spinner
        if (mBundle.get("type") == 0 || mBundle.get("type") == 1) {

            // The title is hidden while the request-type error is shown and restored once a real
            // choice is made.
            if (view!!.findViewById<Spinner>(R.id.spn_type_after_sale_request).selectedItemPosition == 0) {
                view!!.findViewById<TextView>(R.id.tv_error_request_type).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                item2 = false

            } else {
                view!!.findViewById<TextView>(R.id.tv_error_request_type).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                item2 = true
            }
            return item1 && item2
        }
        return item1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached here because the button exists only once the view is inflated. onClick and
        // validate also rely on the fragment's view through view!!.
        view.findViewById<Button>(R.id.btn_request_receive_info).setOnClickListener(this)
    }

}
