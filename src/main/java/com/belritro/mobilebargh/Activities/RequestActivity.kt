/*
 * Runs the support request flow chosen by the "position" intent extra (0 to 5). That index selects
 * the toolbar title and is passed to the first step's fragment. prepareFrg swaps one of four step
 * fragments into request_content and records the step in selectFragement. OnNextClick, reached
 * through IRequest, advances one step. On recreation the saved step is read back without replacing
 * the fragment, so next clicks continue from where the user was.
 */
package com.belritro.mobilebargh.Activities

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments.RequestReceiveInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments.SupportBranchInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments.SupportDocumentsFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments.SupportTrackingFragment
import com.belritro.mobilebargh.R
import dagger.android.support.DaggerAppCompatActivity

class RequestActivity : DaggerAppCompatActivity(),IRequest {

    /**
     * Flow index, 0 when the extra is missing. Only the title and the first fragment use it.
     */
    private var mPposition = 0
    /**
     * Current step, 1 to 4. prepareFrg sets it and onCreate restores it from the saved state.
     */
    private var selectFragement  = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request)
        //set layout direction
        val decorView = window.decorView
        decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        //get position
        mPposition = intent.getIntExtra("position",0)
        //prepare fragment; a restored step keeps the fragment the system restored
        if (savedInstanceState == null) prepareFrg(1)
        else selectFragement = savedInstanceState.getInt("selectFragement", 1)

        setUpToolbar()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This must use the same key that onCreate reads back.
        outState.putInt("selectFragement", selectFragement)
    }

    fun setUpToolbar(){
        val toolbar : Toolbar =findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitle()
    }

    private  fun setToolbarTitle(){
        // Flow indexes 0 to 5 each map to a title resource.
        setTitle(when(mPposition){
            0->R.string.disconnect_reconnect_temporary
            1->R.string.collect_install_branch
            2->R.string.collect_branch_permanent
            3->R.string.move_meter_branch
            4->R.string.meter_test_branch
            5->R.string.correction_service_branch
            else->0
        })
    }

    override fun onBackPressed() {
        //custom alert dialog
        WaringDialog.exitDialog(this,resources.getString(R.string.dialog_exit_body))
    }

    private fun setFragment(frm:Fragment?) {
        val fr = supportFragmentManager.beginTransaction()
        if (frm != null) {
            // The new fragment replaces whatever is in the container, so only one step fragment is
            // shown at a time.
            fr.replace(R.id.request_content, frm)
            fr.commit()
        }
    }

    /**
     * Moves one step forward from selectFragement. At step 4 it requests step 5, which prepareFrg
     * has no branch for, so nothing changes.
     */
    override fun OnNextClick() {

        when(selectFragement){
            1->{
                prepareFrg(2)
            }
            2->{
                prepareFrg(3)
            }
            3->{
                prepareFrg(4)
            }
            4->{
                prepareFrg(5)
            }
            5->{
                prepareFrg(6)
            }
        }
    }
    /**
     * Steps 2 to 4 take no flow index, so every flow shares the same later fragments.
     */
    private fun prepareFrg(pos:Int){
        when(pos){
            //load first request support fragment
            1->{
                setFragment(RequestReceiveInfoFragment.newInstance(mPposition))

                selectFragement=1
            }
            //load second request support fragment
            2->{
                    setFragment(SupportBranchInfoFragment.newInstance())
                    selectFragement=2
            }
            //load third request support fragment
            3->{
                setFragment(SupportDocumentsFragment.newInstance())
                selectFragement=3
            }
            //load four request support fragment
            4->{
                setFragment(SupportTrackingFragment.newInstance())
                selectFragement =4
            }
        }
    }

}
