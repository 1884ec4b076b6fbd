/*
 * Collects four document photos for a tariff change request, keeps each as a JPEG in a folder on
 * external storage, and sends them through the shared TariffVm. onCreate builds the four file
 * names from the bill id and code 15, then onCreateView shows any matching photos already on disk.
 * Tapping a slot opens a preview with delete when its file exists, or else offers gallery or
 * camera, and onActivityResult saves the chosen image under that slot's name. The next button
 * re-reads all four files, validates them and sends, and the view model's status then hides the
 * progress and either advances or shows a failure.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts

import android.app.Activity.RESULT_OK
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.belritro.mobilebargh.Activities.IRequestTariff
import com.belritro.mobilebargh.Fragments.DialogFramgments.ResponseStatusDialog
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.Models.PersonalDocumentInfo
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.Utility.Util.DocumentsFile
import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.ViewModel.TariffVm
import com.wang.avi.AVLoadingIndicatorView

import java.io.File

/**
 * Screen for the document step of the tariff change flow; it handles both the next and back button
 * clicks itself and gives each image slot its own listener.
 */
class TariffDocumentFragment : BaseFragment(), View.OnClickListener {
    private lateinit var mListener: IRequestTariff
    /**
     * Slot 1 to 4 picked before opening the camera; the camera always uses request code 0, so
     * onActivityResult reads this field to know which slot the photo belongs to.
     */
    internal var number: Int = 0
    private lateinit var mViewModel: TariffVm
    lateinit var mBundle:Bundle
    /**
     * Scratch path overwritten by checkImage, checkExistsImage and isExistsFile; only the latest
     * lookup's value is meaningful.
     */
    internal lateinit var filePath: File
    private lateinit var mCode: String
    private lateinit var mBillId: String
    private lateinit var personalDocumentInfo: PersonalDocumentInfo
    /**
     * Slot base names; setCode replaces all four with bill-specific names in onCreate, before any
     * file is read or written.
     */
    var cart_up = "1"
    var cart_down = "2"
    var sh = "3"
    var comm = "4"
    internal var folder_name = "Andc"

    companion object {
        fun newInstance(): TariffDocumentFragment {
            val fragment = TariffDocumentFragment()
            fragment.arguments
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mListener = activity as IRequestTariff
        // Taken from the activity rather than the fragment, so the bill id and the send status
        // come from the same instance the hosting activity's other screens share.
        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(TariffVm::class.java)
        mBillId = mViewModel.getBillId
        personalDocumentInfo = PersonalDocumentInfo()
        mCode = "15" // TariffChange Code
        // Must follow the mBillId assignment and precede onCreateView, since init and every later
        // file lookup build paths from these names.
        setCode()

        // Tied to the fragment's lifecycle; only SENT and ERROR react, both hiding the progress
        // shown by the next button, while any other status is ignored.
        mViewModel.checkTariffStat.observe(this, Observer{
            when(it) {
                ServerStatus.SENT -> {
                    view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_send_document).hide()
                    mListener.onNextClick()

                }
                ServerStatus.ERROR -> {
                    view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_send_document).hide()
                    ResponseStatusDialog(activity).showFail()
                }
                else -> {}
            }
        })
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_tariff_document, container, false)

        // Runs after setCode, so the files it looks for already carry the bill-specific names.
        init(view,folder_name)

        General.FontSize(activity, view, "IRANSans(FaNum)_Medium.ttf")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<Button>(R.id.next_btn).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.back_btn).setOnClickListener(this)

        // Each slot passes its ImageView id, file name and slot number; the number later becomes
        // either the gallery request code or the camera slot.
        view!!.findViewById<ImageView>(R.id.cart_up_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkImage(view, R.id.cart_up_img, cart_up, 1)
            }
        })

        view!!.findViewById<ImageView>(R.id.cart_down_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkImage(view, R.id.cart_down_img, cart_down, 2)
            }
        })

        view!!.findViewById<ImageView>(R.id.sh_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkImage(view, R.id.sh_img, sh, 3)
            }
        })

        view!!.findViewById<ImageView>(R.id.doc_one_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkImage(view, R.id.doc_one_img, comm, 4)
            }
        })
    }


    /**
     * Creates the folder on first use; otherwise it walks the folder's files and, for each one
     * named like a slot's JPEG, shows it in that slot's ImageView and records the file in
     * personalDocumentInfo. Files with other names are only logged.
     */
    private fun init(view: View, folder_name: String) {
        val saveFolderPath = File(
                Environment.getExternalStorageDirectory().toString() + "/" + folder_name
        )

        if (!saveFolderPath.exists()) {
            saveFolderPath.mkdirs()
        } else {
            val files = saveFolderPath.listFiles()!!
            for (i in files.indices) {
                Log.d("Files" + files[i], "FileName:" + files[i].name)
                if (files[i].name.toString() == cart_up+".jpg") {
                    val selectedimageUri = Uri.fromFile(File(saveFolderPath, cart_up +".jpg"))
                    view.findViewById<ImageView>(R.id.cart_up_img).setImageURI(selectedimageUri)
                    personalDocumentInfo.setNationalCartFront(File(saveFolderPath, cart_up+".jpg"))
                }else if (files[i].name.toString() == cart_down+".jpg") {
                    val selectedimageUri = Uri.fromFile(File(saveFolderPath, cart_down+".jpg"))
                    view.findViewById<ImageView>(R.id.cart_down_img).setImageURI(selectedimageUri)
                    personalDocumentInfo.setNationalCartFront(File(saveFolderPath, cart_down+".jpg"))
                }else if (files[i].name.toString() == sh+".jpg") {
                    val selectedimageUri = Uri.fromFile(File(saveFolderPath, sh+".jpg"))
                    view.findViewById<ImageView>(R.id.sh_img).setImageURI(selectedimageUri)
                    personalDocumentInfo.setNationalCartFront(File(saveFolderPath, sh+".jpg"))
                }else if (files[i].name.toString() == comm+".jpg") {
                    val selectedimageUri = Uri.fromFile(File(saveFolderPath, comm+".jpg"))
                    view.findViewById<ImageView>(R.id.doc_one_img).setImageURI(selectedimageUri)
                    personalDocumentInfo.setNationalCartFront(File(saveFolderPath, comm+".jpg"))

                }
            }
        }
    }

    /**
     * With a bill id of 123 and mCode 15 the names become 1_123_15, 2_123_15, 3_123_15 and
     * 4_123_15, so photos from different bills kept in the same folder do not overwrite each
     * other.
     */
    private fun setCode() {
        cart_up = "1_${mBillId}_${mCode}"
        cart_down = "2_${mBillId}_${mCode}"
        sh = "3_${mBillId}_${mCode}"
        comm = "4_${mBillId}_${mCode}"
    }

    /**
     * Rebuilds all four document fields from what is on disk at this moment, so photos saved or
     * deleted after init are reflected; a missing file sets its field to null.
     */
    private fun prepareInterface() {
        checkExistsImage(cart_up, 1)
        checkExistsImage(cart_down, 2)
        checkExistsImage(sh, 3)
        checkExistsImage(comm, 4)
    }

    /**
     * Chooses between preview and capture for one slot: an existing JPEG opens ImageDialog,
     * otherwise the gallery/camera dialog opens with the slot number.
     */
    private fun checkImage(view: View, id: Int, imageName: String, data: Int) {
        filePath = File(Environment.getExternalStorageDirectory().toString() + "/" + folder_name+"/"+imageName+".jpg")
        if (filePath.exists()) {
            ImageDialog(view, id, imageName)
        } else {
            dialog(data)
        }
    }

    /**
     * Maps slot 1 to the front card, 2 to the back card, 3 to the identity document and 4 to the
     * commitment; any other index changes nothing.
     */
    private fun chooseFile(index: Int, file: File?) {
        when (index) {
            1 -> personalDocumentInfo.setNationalCartFront(file)
            2 -> personalDocumentInfo.setNationalCartBehind(file)
            3 -> personalDocumentInfo.setIdentityCart(file)
            4 -> personalDocumentInfo.setCommitment(file)
        }
    }

    private fun checkExistsImage(imageName: String, index: Int) {
        filePath = File(Environment.getExternalStorageDirectory().toString() + "/" + folder_name+"/"+imageName+".jpg")
        if (filePath.exists()) {
            chooseFile(index, filePath)
        } else {
            chooseFile(index, null)
        }
    }
    /**
     * Checks only that the slot's JPEG exists at the folder path, not that it is readable.
     */
    private fun isExistsFile(imageName: String):Boolean{
        filePath = File(Environment.getExternalStorageDirectory().toString() + "/" + folder_name+"/"+imageName+".jpg")
        return if (filePath.exists()) {
            true
        } else
            false
    }
    /**
     * Checks all four slots without stopping at the first miss, so every missing photo shows its
     * own error text and has its caption hidden; returns false if any one is missing.
     */
    private fun Validate():Boolean{
        var mBoolean = true
        // Check Card Front
        if (isExistsFile(cart_up).not()){
            view!!.findViewById<TextView>(R.id.tv_error_front_card).visibility= View.VISIBLE
            view!!.findViewById<TextView>(R.id.cart_up_txt).visibility= View.GONE
            mBoolean =false
        }else
            view!!.findViewById<TextView>(R.id.tv_error_front_card).visibility= View.GONE

        // Check Card Back
        if (isExistsFile(cart_down).not()){
            view!!.findViewById<TextView>(R.id.tv_error_back_card).visibility= View.VISIBLE
            view!!.findViewById<TextView>(R.id.cart_down_txt).visibility= View.GONE
            mBoolean =false
        }else
            view!!.findViewById<TextView>(R.id.tv_error_back_card).visibility= View.GONE

        // Check  Shenasname
        if (isExistsFile(sh).not()){
            view!!.findViewById<TextView>(R.id.tv_error_invoice_bill).visibility= View.VISIBLE
            view!!.findViewById<TextView>(R.id.sh_txt).visibility= View.GONE
            mBoolean =false
        }else
            view!!.findViewById<TextView>(R.id.tv_error_invoice_bill).visibility= View.GONE

        // Check comm
        if (isExistsFile(comm).not()){
            view!!.findViewById<TextView>(R.id.tv_error_ownership).visibility= View.VISIBLE
            view!!.findViewById<TextView>(R.id.doc_one_txt).visibility= View.GONE
            mBoolean =false
        }else
            view!!.findViewById<TextView>(R.id.tv_error_ownership).visibility= View.GONE

        return mBoolean
    }
    /**
     * Shows the saved JPEG in a cancelable dialog with a delete button and a dismiss button; the
     * view id picks which slot gets reset on delete.
     */
    private fun ImageDialog(v: View, id: Int, imageName: String) {

        val alertDialog: AlertDialog

        val dialogBuilder = AlertDialog.Builder(v.context)
        val inflater = LayoutInflater.from(v.context)
        val dialogView = inflater.inflate(R.layout.dialog_image, null)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(true)

        val delete = dialogView.findViewById<View>(R.id.delete_img) as Button
        val later = dialogView.findViewById<View>(R.id.per_image) as Button
        val image = dialogView.findViewById<View>(R.id.c_image) as ImageView

        alertDialog = dialogBuilder.create()
        val root = File(
                Environment.getExternalStorageDirectory().toString() + "/" + folder_name
        )
        val imageFile0 = File(root, imageName+".jpg")
        image.setImageBitmap(BitmapFactory.decodeFile(imageFile0.toString()))

        // Deletes the JPEG and puts the camera icon back on the matching slot;
        // personalDocumentInfo is left as is here, and prepareInterface picks up the deletion when
        // next is pressed.
        delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                imageFile0.delete()
                when (id) {
                    R.id.cart_up_img -> view!!.findViewById<ImageView>(R.id.cart_up_img).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.camera_icon))
                    R.id.cart_down_img -> view!!.findViewById<ImageView>(R.id.cart_down_img).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.camera_icon))
                    R.id.sh_img -> view!!.findViewById<ImageView>(R.id.sh_img).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.camera_icon))
                    R.id.doc_one_img -> view!!.findViewById<ImageView>(R.id.doc_one_img).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.camera_icon))
                }

                alertDialog.dismiss()
            }
        })
        later.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                alertDialog.dismiss()
            }
        })
        // Transparent window background so only the inflated dialog layout is visible.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

    /**
     * Two request-code schemes meet here: code 0 is the camera, with the slot taken from number,
     * and codes 1 to 4 are gallery picks where the code itself is the slot.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var selectedimage:Uri? = null
        if (data!= null)
            // Falls back to DocumentsFile.thumbnailUri when the result carries no data URI; if
            // data itself is null, selectedimage stays null.
            selectedimage = data!!.data ?: DocumentsFile.thumbnailUri(context!!, data)
        // Example: choosing camera on the identity slot sets number to 3 and requests code 0, so a
        // successful result is saved under the sh name, 3_<bill>_15, into sh_img.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null && selectedimage != null) {
            when (number) {
                1 -> DocumentsFile.saveImage(context!!, cart_up, selectedimage!!, view!!.findViewById(R.id.cart_up_img))
                2 -> DocumentsFile.saveImage(context!!, cart_down, selectedimage!!, view!!.findViewById(R.id.cart_down_img))
                3 -> DocumentsFile.saveImage(context!!, sh, selectedimage!!, view!!.findViewById(R.id.sh_img))
                4 -> DocumentsFile.saveImage(context!!, comm, selectedimage!!, view!!.findViewById(R.id.doc_one_img))
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.data != null) {
            DocumentsFile.saveImage(context!!, cart_up, selectedimage!!, view!!.findViewById(R.id.cart_up_img))
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.data != null) {
            DocumentsFile.saveImage(context!!, cart_down, selectedimage!!, view!!.findViewById(R.id.cart_down_img))
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null && data.data != null) {
            DocumentsFile.saveImage(context!!, sh, selectedimage!!, view!!.findViewById(R.id.sh_img))
        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null && data.data != null) {
            DocumentsFile.saveImage(context!!, comm, selectedimage!!, view!!.findViewById(R.id.doc_one_img))
        }
    }
    /**
     * Gallery or camera chooser for one slot; num is the slot number from checkImage.
     */
    private fun dialog(num:Int) {
        val builder = AlertDialog.Builder(context!!).create()
        builder.setCancelable(true)
        builder.setMessage("برای ارسال عکس، از گالری یا دوربین استفاده کنید.")
        builder.setButton(AlertDialog.BUTTON_POSITIVE, "گالری",
                DialogInterface.OnClickListener { di, i ->
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    // The slot number doubles as the request code, which is how onActivityResult
                    // routes gallery picks.
                    startActivityForResult(intent, num)
                })
        builder.setButton(AlertDialog.BUTTON_NEGATIVE, "دوربین",
                DialogInterface.OnClickListener { di, i ->
                    number = num
                    if (ActivityCompat.checkSelfPermission(activity!!.applicationContext, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        //Open Camera
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        startActivityForResult(intent, 0)
                    } else {
                        // Without the camera permission nothing is launched; only the permission
                        // request with code 1002 is made, and the user has to choose camera again.
                        grantPersmission()
                    }
                })
        builder.show()
    }
    private fun grantPersmission() {
        if (ActivityCompat.checkSelfPermission(activity!!.applicationContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //Request Permission
            requestPermissions(arrayOf(android.Manifest.permission.CAMERA), 1002)
        }
    }

    /**
     * Compares the clicked view's id against ids looked up from the fragment's own view.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            view!!.findViewById<Button>(R.id.next_btn).id -> {
                // Refreshes personalDocumentInfo from disk before validating, so what is sent
                // matches the files Validate just checked.
                prepareInterface()
                if (Validate()){
                    // The progress indicator stays visible until the checkTariffStat observer sees
                    // SENT or ERROR.
                    view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_send_document).show()
                    mViewModel.sendTariffChange(personalDocumentInfo)
                }
            }
            view!!.findViewById<Button>(R.id.back_btn).id -> {
                // Back does not pop the step directly; it shows the exit confirmation with the
                // shared exit message.
                WaringDialog.exitDialog(activity, resources.getString(R.string.dialog_exit_body))
            }
        }
    }
}
