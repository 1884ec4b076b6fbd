/*
 * Runs a step-by-step invoice flow chosen by the "position" intent extra (0 to 3). Each step's
 * fragment is shown in invoice_content under a row of header icons. setIcon first reveals the
 * headers that the flow uses. prepareFrg then swaps in the step's fragment, tints the icons of
 * finished steps green, colours the current header white and records the step in selectFragement.
 * OnNextClick, reached through IRequestInvoice, moves one step forward. The step is saved with the
 * instance state; on recreation it is replayed from step 1 with restoringStep set.
 */
package com.belritro.mobilebargh.Activities

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceBranchInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceDateFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceDocumentFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceIssueBillFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceMeterFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceReceiveInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceTrackingFragment
import com.belritro.mobilebargh.R
import dagger.android.support.DaggerAppCompatActivity

class InvoiceActivity : DaggerAppCompatActivity(),IRequestInvoice {

    /**
     * Flow index from the launching intent. It picks the title, the visible headers and the
     * fragments of steps 3 to 5.
     */
    private var mPosition = 0

    /**
     * Current step, 1 to 5. prepareFrg writes it, OnNextClick reads it, and it is the value saved
     * under "selectFragement".
     */
    private var selectFragement  = 1

    // True while the headers are being recoloured for a restored step; the fragment is kept.
    private var restoringStep = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        //set layout direction
        val decorView = window.decorView
        decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL

        // This is read before setIcon and the step replay because both branch on it; a missing
        // extra gives flow 0.
        mPosition = intent.getIntExtra("position",0)
        setIcon(mPosition)
        //prepare fragment
        if (savedInstanceState == null) {
            prepareFrg(1)
        } else {
            restoringStep = true
            // Example: a saved step of 3 runs prepareFrg(1), (2) and (3). Headers 1 and 2 end up
            // holo_primary, icons 1 and 2 green and header 3 white, exactly as if each step had
            // been taken, and selectFragement ends at 3.
            for (step in 1..savedInstanceState.getInt("selectFragement", 1)) prepareFrg(step)
            // The flag is cleared before any later next click, so normal navigation commits
            // fragments again.
            restoringStep = false
        }

        setUpToolbar()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one onCreate reads back, otherwise recreation restarts at step
        // 1.
        outState.putInt("selectFragement", selectFragement)
    }

    fun setUpToolbar(){
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitle()
    }

    private fun setToolbarTitle(){
        // Maps flow indexes 0 to 3 to their title resources.
        setTitle(when(mPosition){
            0->R.string.title_issue_bill
            1->R.string.title_exmaine_bill
            2->R.string.title_settlement_bill
            3->R.string.title_calculation_bill
            else->0
        })
    }

    override fun onBackPressed() {
        //custom alert dialog
        WaringDialog.exitDialog(this,resources.getString(R.string.dialog_exit_body))
    }

    /**
     * Reveals the header slots of a flow and sets the third header's icon and label; flow 3 also
     * sets the fourth. Flow 0 shows headers 1 to 3, flows 1 and 2 show 1 to 5, and flow 3 shows 1
     * to 4. Any other value changes no header.
     */
    private fun setIcon(position: Int){
        when(position){
            //issue bill icon
            0->{
                val ll1 =findViewById<LinearLayout>(R.id.icon_header_1)
                ll1.visibility=View.VISIBLE
                val ll2 =findViewById<LinearLayout>(R.id.icon_header_2)
                ll2.visibility=View.VISIBLE
                val ll3 = findViewById<LinearLayout>(R.id.icon_header_3)
                ll3.visibility=View.VISIBLE

                //set images.
                val img1 = findViewById<ImageView>(R.id.img_icon_3)

                img1.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_invoice_header))
                //set texts

                val txt2 = findViewById<TextView>(R.id.txt_img_icon_3)
                txt2.text = resources.getString(R.string.ivoice_header_text)
            }
            1-> {
                val ll1 =findViewById<LinearLayout>(R.id.icon_header_1)
                ll1.visibility=View.VISIBLE
                val ll2 =findViewById<LinearLayout>(R.id.icon_header_2)
                ll2.visibility=View.VISIBLE
                val ll3 = findViewById<LinearLayout>(R.id.icon_header_3)
                ll3.visibility=View.VISIBLE

                //set images.
                val img1 = findViewById<ImageView>(R.id.img_icon_3)

                img1.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_calendar_grey600_24dp))

                //set texts

                val txt1 = findViewById<TextView>(R.id.txt_img_icon_3)
                txt1.text = resources.getString(R.string.declare_usage_declare_date)

                // set extra layout

                val ll4  = findViewById<LinearLayout>(R.id.icon_header_4)
                // Only flows 1 and 2 reveal headers 4 and 5. These are the flows whose steps 4 and
                // 5 load the document and tracking fragments.
                ll4.visibility = View.VISIBLE
                val ll5  = findViewById<LinearLayout>(R.id.icon_header_5)
                ll5.visibility = View.VISIBLE

            }
            2->{
                val ll1 =findViewById<LinearLayout>(R.id.icon_header_1)
                ll1.visibility=View.VISIBLE
                val ll2 =findViewById<LinearLayout>(R.id.icon_header_2)
                ll2.visibility=View.VISIBLE
                val ll3 = findViewById<LinearLayout>(R.id.icon_header_3)
                ll3.visibility=View.VISIBLE

                //set images.
                val img1 = findViewById<ImageView>(R.id.img_icon_3)

                img1.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_meter_reading))

                //set texts

                val txt1 = findViewById<TextView>(R.id.txt_img_icon_3)
                txt1.text = resources.getString(R.string.declare_usage)

                //set extra layout
                val  ll4 = findViewById<LinearLayout>(R.id.icon_header_4)
                ll4.visibility=View.VISIBLE
                val  ll5 = findViewById<LinearLayout>(R.id.icon_header_5)
                ll5.visibility=View.VISIBLE
            }
            3->{
                val ll1 =findViewById<LinearLayout>(R.id.icon_header_1)
                ll1.visibility=View.VISIBLE
                val ll2 =findViewById<LinearLayout>(R.id.icon_header_2)
                ll2.visibility=View.VISIBLE
                val ll3 = findViewById<LinearLayout>(R.id.icon_header_3)
                ll3.visibility=View.VISIBLE
                val ll4 = findViewById<LinearLayout>(R.id.icon_header_4)
                // Flow 3 stops at four headers, and its fourth step loads the issue-bill fragment.
                ll4.visibility=View.VISIBLE

                //set images.
                val img1 = findViewById<ImageView>(R.id.img_icon_3)

                img1.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_meter_reading))
                val img2 = findViewById<ImageView>(R.id.img_icon_4)
                img2.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_invoice_header))
                //set texts

                val txt1 = findViewById<TextView>(R.id.txt_img_icon_3)
                txt1.text = resources.getString(R.string.meter_reading_text)
                val txt2 = findViewById<TextView>(R.id.txt_img_icon_4)
                txt2.text = resources.getString(R.string.invoice_header_text)
            }
        }
    }

    /**
     * Loads step pos and updates the header strip. The previous header turns holo_primary, the new
     * header turns white, and the icons of all earlier steps are tinted green_3; then
     * selectFragement is set. Example: going from step 2 to step 3 turns header 2 holo_primary,
     * header 3 white, and icons 1 and 2 green. A pos outside 1 to 5 matches no branch and changes
     * nothing.
     */
    private fun prepareFrg(pos:Int){
        when(pos){
            //first fragment for (issue,examine,settlement and calculation)
            1->{
                // Only steps 1, 2, 4 and the meter step pass the flow position to their fragment.
                setFragment(InvoiceReceiveInfoFragment.newInstance(mPosition))
                val ll = findViewById<LinearLayout>(R.id.icon_header_1)
                // Step 1 only whitens header 1; no icon is tinted yet.
                ll.setBackgroundColor(Color.WHITE)

                //sign which fragment loaded for next button
                selectFragement=1

            }
            //second fragment for (issue,examine,settlement,calculation)
            2->{
                setFragment(InvoiceBranchInfoFragment.newInstance(mPosition))

                // The !! makes a missing icon view throw here rather than at the colour-filter
                // call.
                val img1  = findViewById<ImageView>(R.id.img_icon_1)!!
                img1.setColorFilter(resources.getColor(R.color.green_3))
                val ll = findViewById<LinearLayout>(R.id.icon_header_1)
                ll.setBackgroundColor(resources.getColor(R.color.holo_primary))
                val ll2 = findViewById<LinearLayout>(R.id.icon_header_2)
                ll2.setBackgroundColor(Color.WHITE)
                selectFragement=2
            }
            3->{
                //third fragment for(issue bill)
                if (mPosition==0){
                    setFragment(InvoiceIssueBillFragment.newInstance())
                }
                //third fragment for (examine bill)
                else if (mPosition==1){
                    setFragment(InvoiceDateFragment.newInstance())
                }
                //third fragment for settlement and calculation bill.
                else if (mPosition==2||mPosition==3){
                    setFragment(InvoiceMeterFragment.newInstance(mPosition))
                }
                val img1 = findViewById<ImageView>(R.id.img_icon_1)!!
                img1.setColorFilter(resources.getColor(R.color.green_3))
                val img2 = findViewById<ImageView>(R.id.img_icon_2)!!
                img2.setColorFilter(resources.getColor(R.color.green_3))
                val ll = findViewById<LinearLayout>(R.id.icon_header_2)
                ll.setBackgroundColor(resources.getColor(R.color.holo_primary))
                val ll1 = findViewById<LinearLayout>(R.id.icon_header_3)
                ll1.setBackgroundColor(Color.WHITE)
                selectFragement=3
            }

            //four fragment for(examine and settlement bill)
            4->{
                // Flows 1 and 2 load the same document fragment, each passing its own index; flow
                // 3 loads the issue-bill fragment.
                if (mPosition==1) {
                    setFragment(InvoiceDocumentFragment.newInstance(mPosition))
                }
                else if (mPosition==2){
                    setFragment(InvoiceDocumentFragment.newInstance(mPosition))
                }
                //four fragment for(calculation bill)
                else if (mPosition==3){
                    setFragment(InvoiceIssueBillFragment.newInstance())
                }
                val img1 = findViewById<ImageView>(R.id.img_icon_1)!!
                img1.setColorFilter(resources.getColor(R.color.green_3))
                val img2 = findViewById<ImageView>(R.id.img_icon_2)!!
                img2.setColorFilter(resources.getColor(R.color.green_3))
                val img3 = findViewById<ImageView>(R.id.img_icon_3)!!
                img3.setColorFilter(resources.getColor(R.color.green_3))
                val ll = findViewById<LinearLayout>(R.id.icon_header_3)
                ll.setBackgroundColor(resources.getColor(R.color.holo_primary))
                val ll1 = findViewById<LinearLayout>(R.id.icon_header_4)
                ll1.setBackgroundColor(Color.WHITE)
                selectFragement=4
            }
            // five fragment for(examine and settlement)
            5->{
                // Only flows 1 and 2 load the tracking fragment at this step. Headers 1 to 4 still
                // get green icons and header 5 turns white.
                if (mPosition==1){
                    //load tracking faragment
                    setFragment(InvoiceTrackingFragment.newInstance())
                }
                else if (mPosition==2){
                    setFragment(InvoiceTrackingFragment.newInstance())
                }
                val img1 = findViewById<ImageView>(R.id.img_icon_1)!!
                img1.setColorFilter(resources.getColor(R.color.green_3))
                val img2 = findViewById<ImageView>(R.id.img_icon_2)!!
                img2.setColorFilter(resources.getColor(R.color.green_3))
                val img3 = findViewById<ImageView>(R.id.img_icon_3)!!
                img3.setColorFilter(resources.getColor(R.color.green_3))
                val img4 = findViewById<ImageView>(R.id.img_icon_4)!!
                img4.setColorFilter(resources.getColor(R.color.green_3))
                val ll = findViewById<LinearLayout>(R.id.icon_header_4)
                ll.setBackgroundColor(resources.getColor(R.color.holo_primary))
                val ll1 = findViewById<LinearLayout>(R.id.icon_header_5)
                ll1.setBackgroundColor(Color.WHITE)
                selectFragement=5
            }
        }
    }

    /**
     * Advances exactly one step from selectFragement. At step 5 it requests step 6, which
     * prepareFrg has no branch for, so the screen and selectFragement stay as they are.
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

    private fun setFragment(frm:Fragment?) {
        val fr = supportFragmentManager.beginTransaction()
        // Nothing is committed while restoringStep is set, which keeps the fragment the system
        // restored during the replay; a null fragment also commits nothing.
        if (frm != null && !restoringStep) {
            fr.replace(R.id.invoice_content, frm)
            fr.commit()
        }
    }
}
