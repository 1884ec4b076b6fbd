/*
 * Hosts the enquiry screen. On creation it inflates the layout, forces right-to-left layout,
 * places one EnquiryReceiveInfoFagment in the enquiry container and installs the toolbar with the
 * enquiry title. A back press does not finish the activity directly; it opens WaringDialog's exit
 * dialog instead.
 */
package com.belritro.mobilebargh.Activities

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.RequestFragments.EnquiryRequestFragment.EnquiryReceiveInfoFagment
import com.belritro.mobilebargh.R
import dagger.android.support.DaggerAppCompatActivity

class EnquiryActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enquiry)
        //set layout direction
        val decorView = window.decorView
        decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        //prepare fragment
        setFragment(EnquiryReceiveInfoFagment.newInstance())
        //set up toolbar
        setUptoolbar()
    }

    override fun onBackPressed() {
        //custom alert dialog
        WaringDialog.exitDialog(this,resources.getString(R.string.dialog_exit_body))
    }

    private fun setUptoolbar(){
        val toolbar : Toolbar =findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setTitle(R.string.enquiry_header_text)

    }

    private fun setFragment(frm:Fragment?) {
        val fr = supportFragmentManager.beginTransaction()
        if (frm != null) {
            fr.replace(R.id.enquiry_container, frm)
            fr.commit()
        }
    }
}
