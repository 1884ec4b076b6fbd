/*
 * Lets the user pick a tariff type from a spinner filled from the tariff_list string array, and
 * turns the chosen position into a tariff code. When the next button is pressed and a
 * non-placeholder entry is selected, the code is stored in the activity-scoped TariffVm and the
 * host activity, as IRequestTariff, is asked to advance. The back button opens an exit warning
 * dialog instead. The host activity must implement IRequestTariff, or the cast in onCreateView
 * throws.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import com.belritro.mobilebargh.Activities.IRequestTariff
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.ViewModel.TariffVm

class TariffChangeInfoFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView by casting the host activity, so it is ready before any click can
     * reach onClick.
     */
    private lateinit var mListenr: IRequestTariff

    /**
     * Obtained from the activity rather than the fragment, so other fragments of the same activity
     * that ask for TariffVm get this same instance and the code set here.
     */
    private lateinit var mViewModel:TariffVm
    lateinit var mTariffList: ArrayList<String>
    lateinit var mAdapter:ArrayAdapter<String>
    /**
     * Stays "0" until a mapped position is chosen; a later selection of an unmapped position keeps
     * the last mapped code.
     */
    private var mTariffCode = "0"

    companion object {
        fun newInstance(): TariffChangeInfoFragment {
            val fragment = TariffChangeInfoFragment()
            val args = fragment.arguments

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the fragment to be attached, because activity!! throws otherwise.
        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(TariffVm::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter(view)
        view.findViewById<Button>(R.id.next_btn).setOnClickListener(this)
        view.findViewById<Button>(R.id.back_btn).setOnClickListener(this)
        view.findViewById<Spinner>(R.id.spn_tariff_change).onItemSelectedListener =
                object: AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                        selectItem(position)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_tariff_change_info, container, false)

        mListenr = activity as IRequestTariff
        return view
    }

    // Maps the selected spinner position to its tariff code; position 0 is the placeholder entry
    private fun selectItem(position: Int) {
        // For example, position 3 stores "20" and position 7 stores "50"; any position with no
        // branch here leaves mTariffCode unchanged.
        when (position){
            1 -> mTariffCode = "10"
            2 -> mTariffCode = "100"
            3 -> mTariffCode = "20"
            4 -> mTariffCode = "200"
            5 -> mTariffCode = "30"
            6 -> mTariffCode = "40"
            7 -> mTariffCode = "50"
        }
    }

    private fun initAdapter(v: View) {
        mTariffList = ArrayList<String>()
        // The order of entries in this resource must match the position-to-code mapping in
        // selectItem.
        mTariffList.addAll(this.resources.getStringArray(R.array.tariff_list))
        mAdapter = ArrayAdapter(activity as Context, android.R.layout.simple_list_item_1,
                mTariffList)
        v.findViewById<Spinner>(R.id.spn_tariff_change).adapter = mAdapter

        v.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE

    }

    override fun onClick(v: View?) {
        // Next and back share this listener, which tells them apart by comparing the clicked
        // view's id with each button's id.
        if(v?.id == view!!.findViewById<Button>(R.id.next_btn).id){
            if (isValidate()){
                // The code is stored before the host is asked to advance, so the shared view model
                // already holds it when the next step runs.
                mViewModel.setTariffCode(mTariffCode)
                mListenr.onNextClick()
            }
        }
        if (v?.id == view!!.findViewById<Button>(R.id.back_btn).id)
            WaringDialog.exitDialog(activity as Activity,resources.getString(R.string.dialog_exit_body))

    }

    private fun isValidate(): Boolean {
        var valid = false
       // Only the selected position decides validity. The error label is shown or hidden as a side
       // effect, so each failed press also leaves the message visible.
       if(view!!.findViewById<Spinner>(R.id.spn_tariff_change).selectedItemPosition == 0){
           valid = false
           view!!.findViewById<TextView>(R.id.tv_error_tariff_type).visibility = View.VISIBLE
       }
        else{
           valid = true
           view!!.findViewById<TextView>(R.id.tv_error_tariff_type).visibility = View.GONE
       }

        return valid

    }
}
