/*
 * Shows the reference code from the latest invoice response and lets the user close the request
 * flow. It reads that response from the activity-scoped InvoiceVm, so it sees data stored by the
 * fragment that sent the request, as long as both run in the same activity.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.ViewModel.InvoiceVm
import com.belritro.mobilebargh.repository.model.ResponseData

class InvoiceTrackingFragment : BaseFragment() {

    private lateinit var mViewModel: InvoiceVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory)
            .get(InvoiceVm::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_track_ign, null, false)
    }

    companion object {
        fun newInstance(): InvoiceTrackingFragment {
            return InvoiceTrackingFragment().apply {
                arguments
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btn_tracking_finish).setOnClickListener {
            // Finishing the activity ends the whole request flow, not just this fragment.
            activity!!.finish()
        }

        mViewModel.getResponseData.observe(this, Observer<ResponseData> {
            // A null value leaves the field unchanged; otherwise each new response replaces the
            // shown code with its refCode.
            if (it != null) {
                requireView().findViewById<TextView>(R.id.number_follow_up).text = it.refCode
            }
        })
    }
}
