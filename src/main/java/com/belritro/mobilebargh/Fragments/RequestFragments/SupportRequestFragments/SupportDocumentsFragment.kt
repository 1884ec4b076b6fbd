/*
 * Collects four document photos for a support request, keeps them as JPEG files in a folder on
 * external storage, and sends them through the shared view model. The names of those files come
 * from the view model's bill id and request code, so onCreate must set them before onCreateView
 * scans the folder. Each image slot opens a gallery or camera picker, or a preview with delete if
 * its file already exists. Activity results are written to disk by DocumentsFile.saveImage. On
 * next, the files on disk are copied into personalDocumentInfo, checked, and sent; the view
 * model's send status then moves the flow on or shows an error.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments

import android.Manifest
import android.app.Activity.RESULT_OK
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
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

import com.belritro.mobilebargh.Activities.IRequest
import com.belritro.mobilebargh.Fragments.DialogFramgments.ResponseStatusDialog
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.Models.PersonalDocumentInfo
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.Utility.Util.DocumentsFile
import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.ViewModel.ReceiveBranchVm
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.android.synthetic.main.support_fragment_document.view.*

import java.io.File

/**
 * Screen for one step of the support request flow; the host activity must implement IRequest, and
 * the data lives in a view model scoped to that activity.
 */
class SupportDocumentsFragment : BaseFragment() {

    companion object {

        /**
         * Sets no arguments, because every input this fragment needs is read from the
         * activity-scoped view model in onCreate.
         */
        fun newInstance():SupportDocumentsFragment{
            val fragment=SupportDocumentsFragment()
            fragment.arguments
            return fragment
        }
    }


    /**
     * Host activity callback; OnNextClick moves on once the server confirms the send.
     */
    private lateinit var mListener: IRequest
    private lateinit var mViewModel: ReceiveBranchVm
    /**
     * Holds one File per document slot, or null; prepareInterface rebuilds it from disk before
     * each send.
     */
    private lateinit var personalDocumentInfo: PersonalDocumentInfo

    private lateinit var mCode:String
    private lateinit var mBillId:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the host activity does not implement IRequest.
        mListener=activity as IRequest
        mViewModel=ViewModelProviders.of(activity!!,viewModelFactory).get(ReceiveBranchVm::class.java)
        personalDocumentInfo=PersonalDocumentInfo()

        mCode=mViewModel.getRequestCode
        mBillId=mViewModel.getBillId
        // Must run before onCreateView, because init and every file check use the names that
        // setCode builds.
        setCode()
        // The observer is tied to the fragment lifecycle, so it can outlive the view; requireView
        // throws if a status arrives while no view exists.
        mViewModel.checkSendStatus.observe(this,object :Observer<ServerStatus>{
            override fun onChanged(t: ServerStatus?) {
                if(t==ServerStatus.SENT){
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_send_document).hide()
                    mListener.OnNextClick()
                }
                if(t==ServerStatus.ERROR){
                    ResponseStatusDialog(activity).showFail()
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_send_document).hide()
                }

            }
        })

    }

    /**
     * Builds the file name for each slot as slot index, bill id and request code joined by
     * underscores, e.g. bill id 123 and code 9 give "1_123_9", saved as "1_123_9.jpg"; the prefix
     * keeps the four names of one request apart.
     */
    private fun setCode() {

        cart_up= "1_$mBillId" +"_"+ mCode
        cart_down= "2_$mBillId" +"_"+ mCode
        sh= "3_$mBillId" +"_"+ mCode
        comm= "4_$mBillId" +"_"+ mCode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.support_fragment_document, container, false)
        // The folder scan here needs both the view, to set thumbnails, and the names already set
        // in onCreate.
        init(view,folder_name)
        General.FontSize(activity, view,"IRANSans(FaNum)_Medium.ttf")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().back_btn.setOnClickListener {
            WaringDialog.exitDialog(activity, resources.getString(R.string.dialog_exit_body))
        }

        // prepareInterface runs before Validate so the model matches the files on disk, including
        // photos deleted since the screen opened.
        requireView().next_btn.setOnClickListener {
            prepareInterface()
            // The progress indicator stays visible until the checkSendStatus observer reports SENT
            // or ERROR.
            if(Validate()){
                requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_send_document).show()
                mViewModel.sendData(personalDocumentInfo)
            }
        }

        requireView().cart_up_img.setOnClickListener {
            checkImage(view, R.id.cart_up_img, cart_up, 1)
        }
        requireView().cart_down_img.setOnClickListener {
            checkImage(view, R.id.cart_down_img, cart_down, 2)
        }
        requireView().sh_img.setOnClickListener {
            checkImage(view, R.id.sh_img, sh, 3)
        }
        requireView().doc_one_img.setOnClickListener {
            checkImage(view, R.id.doc_one_img, comm, 4)
        }
    }

    /**
     * Checks all four slots, without stopping at the first missing one, so every missing document
     * shows its error label at once; it returns true only when all four files exist.
     */
    private fun Validate(): Boolean {
        var val_1 = false
        var val_2 = false
        var val_3 = false
        var val_4 = false

        if (isExistsFile(cart_up)) {
            val_1 = true
            requireView().tv_error_front_card.visibility=View.GONE
        }else{
            val_1 = false
            requireView().tv_error_front_card.visibility=View.VISIBLE
            requireView().cart_up_txt.visibility=View.GONE

        }
        if (isExistsFile(cart_down)) {
            val_2 = true
            requireView().tv_error_back_card.visibility=View.GONE
        }else{
            val_2 = false
            requireView().tv_error_back_card.visibility=View.VISIBLE
            requireView().cart_down_txt.visibility=View.GONE

        }
        if (isExistsFile(sh)) {
            val_3 = true
            requireView().tv_error_invoice_bill.visibility=View.GONE
        }else{
            val_3 = false
            requireView().tv_error_invoice_bill.visibility=View.VISIBLE
            requireView().sh_txt.visibility=View.GONE
        }
        if (isExistsFile(comm)) {
            val_4 = true
            requireView().tv_error_ownership.visibility=View.GONE
        }else{
            val_4 = false
            requireView().tv_error_ownership.visibility=View.VISIBLE
            requireView().doc_one_txt.visibility=View.GONE

        }
        return val_1 && val_2 && val_3 && val_4

    }

    private fun grantPersmission() {
        val CAMERA = Manifest.permission.CAMERA
        // Requests the permission only when it is missing; the answer arrives in
        // onRequestPermissionsResult with code 1002.
        if (ActivityCompat.checkSelfPermission(activity!!.applicationContext, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 1002)

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1002) {
            // On denial, when the system no longer shows a rationale, the user is sent to settings
            // through a dialog; otherwise the request is made again. An empty result array, e.g.
            // when the request is interrupted, does nothing.
            if (grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.CAMERA)
                    if (!showRationale) {
                        WaringDialog.showPermission(activity, "برای استفاده از دوربین باید در تنظیمات این اجازه را بدهید ")
                        return
                    }
                    grantPersmission()
                }
            } else if (grantResults.size > 0) {
                // Once the permission is granted, the camera opens directly with request code 0;
                // the target slot is whatever number was set when the camera button was pressed.
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0)

            }
        }


    }

    /**
     * Shared by every path check and overwritten each time, so it only ever refers to the last
     * file checked.
     */
    internal lateinit var filePath: File
    internal var bmpp: Bitmap? = null

    /**
     * Folder under the external storage root that holds all four images.
     */
    internal var folder_name="Andc"

    /**
     * Placeholder names, replaced by setCode in onCreate before any file access.
     */
    var cart_up= "1"
    var cart_down="2"
    var sh = "3"
    var comm = "4"
    internal var x = 0

    /**
     * Passes null for a missing file, so a photo deleted from the preview dialog is cleared from
     * the model before sending.
     */
    private fun prepareInterface() {
            checkExistsImage(cart_up, 1)
            checkExistsImage(cart_down, 2)
            checkExistsImage(sh, 3)
            checkExistsImage(comm, 4)

    }

    /**
     * The path rule, root/folder_name/name.jpg, is the same here as in checkExistsImage,
     * checkImage, init and ImageDialog, so a change to it must be made in all of them.
     */
    private fun isExistsFile(imageName: String):Boolean {
        filePath = File(Environment.getExternalStorageDirectory().toString() + "/" + folder_name + "/" + imageName + ".jpg")
       return filePath.exists()

    }

    private fun checkExistsImage(imageName: String, index: Int) {
        filePath = File(Environment.getExternalStorageDirectory().toString() + "/" + folder_name + "/" + imageName + ".jpg")
        if (filePath.exists()) {
            chooseFile(index,filePath)
        } else {
            chooseFile(index,null)
        }
    }

    /**
     * Slot index to model setter: 1 front of card, 2 back of card, 3 identity card, 4 commitment;
     * any other index is ignored.
     */
    private fun chooseFile(index:Int,file: File?) {
        when (index) {
            1 -> {
                personalDocumentInfo.setNationalCartFront(file)
            }
            2 -> {
                personalDocumentInfo.setNationalCartBehind(file)
            }
            3 -> {
                personalDocumentInfo.setIdentityCart(file)
            }
            4 -> {
                personalDocumentInfo.setCommitment(file)
            }
            else -> {
            }
        }
    }

    /**
     * An existing file opens the preview-and-delete dialog; otherwise data is passed to the
     * gallery/camera chooser as the slot index.
     */
    private fun checkImage(view: View, i: Int, imageName: String, data: Int) {
        filePath = File(Environment.getExternalStorageDirectory().toString() + "/" + folder_name + "/" + imageName + ".jpg")
        if (filePath.exists()) {
            ImageDialog(view, i, imageName)
        } else {
            dialog(data)
        }
    }


    /**
     * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270, or 0 for normal,
     * mirrored or missing tags. On any exception it logs the error and returns 0.
     */
    fun getCameraPhotoOrientation(context: Context, imageUri: Uri, imagePath: String): Int {
        var rotate = 0
        try {
            context.contentResolver.notifyChange(imageUri, null)
            val imageFile = File(imagePath)

            val exif = ExifInterface(imageFile.absolutePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
            }

            Log.i("RotateImage", "Exif orientation: $orientation")
            Log.i("RotateImage", "Rotate value: $rotate")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return rotate
    }

  /**
   * The parameter shadows the folder_name field; onCreateView passes that field, so both refer to
   * the same folder.
   */
  private  fun init(view: View,folder_name:String) {

        val appFolderPath = Environment.getExternalStorageDirectory().toString()+ "/" + folder_name

        val dir = File(appFolderPath)
        // A new folder is empty, so the scan runs only when the folder already exists, restoring
        // thumbnails and model entries for photos saved earlier.
        if (!dir.exists()) {
            dir.mkdirs()
        } else {
            val fList = dir.listFiles()!!
            for (i in fList.indices) {
                Log.d("Files" + fList[i], "FileName:" + fList[i].getName())
                // Only files whose names match this request's four names are used; files left by
                // other bills or codes in the same folder are skipped.
                if (fList[i].getName() == cart_up + ".jpg") {
                    val imgFile = File(appFolderPath, cart_up + ".jpg")
                    val imgUri: Uri = Uri.fromFile(imgFile)
                    view.findViewById<ImageView>(R.id.cart_up_img).setImageURI(imgUri)
                    personalDocumentInfo.setNationalCartFront(File(appFolderPath, cart_up + ".jpg"))

                } else if (fList[i].getName() == cart_down + ".jpg") {
                    val imgFile = File(appFolderPath, cart_down + ".jpg")
                    val imgUri: Uri = Uri.fromFile(imgFile)
                    view.findViewById<ImageView>(R.id.cart_down_img).setImageURI(imgUri)
                    personalDocumentInfo.setNationalCartBehind(File(appFolderPath, cart_down + ".jpg"))


                } else if (fList[i].getName() == sh + ".jpg") {
                    val imgFile = File(appFolderPath, sh + ".jpg")
                    val imgUri: Uri = Uri.fromFile(imgFile)
                    view.findViewById<ImageView>(R.id.sh_img).setImageURI(imgUri)
                    personalDocumentInfo.setIdentityCart(File(appFolderPath, sh + ".jpg"))

                } else if (fList[i].getName() == comm + ".jpg") {
                    val imgFile = File(appFolderPath, comm + ".jpg")
                    val imgUri: Uri = Uri.fromFile(imgFile)
                    view.findViewById<ImageView>(R.id.doc_one_img).setImageURI(imgUri)
                    personalDocumentInfo.setCommitment(File(appFolderPath, comm + ".jpg"))


                }
            }
        }
    }

    /**
     * imageId selects which thumbnail reverts to the camera icon after a delete; imageName selects
     * the file to show and delete.
     */
    private fun ImageDialog(v: View, imageId:Int, imageName:String) {
        val view = LayoutInflater.from(v.context).inflate(R.layout.dialog_image, null)
        val builder = android.support.v7.app.AlertDialog.Builder(v.context)
        builder.setView(view)
        builder.setCancelable(true)
        val delete = view.findViewById<View>(R.id.delete_img) as Button
        val cancel = view.findViewById<View>(R.id.per_image) as Button
        val image = view.findViewById<View>(R.id.c_image) as ImageView
        val dialog = builder.create()
        val appFolderPath = Environment.getExternalStorageDirectory().toString()+ "/" + folder_name

        val imgFile = File(appFolderPath, imageName + ".jpg")
        // Decodes the full-size file into memory for the preview; a file that cannot be decoded
        // gives null and an empty image.
        val myBitmap = BitmapFactory.decodeFile(imgFile.toString())
        image.setImageBitmap(myBitmap)
        delete.setOnClickListener { v ->
            imgFile.delete()
            when (imageId) {
                R.id.cart_up_img ->
                    requireView().findViewById<ImageView>(R.id.cart_up_img).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.camera_icon))

                R.id.cart_down_img ->
                    requireView().findViewById<ImageView>(R.id.cart_down_img).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.camera_icon))

                R.id.sh_img ->
                    requireView().findViewById<ImageView>(R.id.sh_img).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.camera_icon))

                R.id.doc_one_img ->
                    requireView().findViewById<ImageView>(R.id.doc_one_img).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.camera_icon))

                else -> {
                }
            }
            dialog.dismiss()
        }
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.show()

    }


    /**
     * Slot index (1..4) of the pending camera capture; needed because every camera launch uses
     * request code 0, including the one after the permission grant.
     */
    internal var number = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Falls back to a thumbnail URI made from the intent extras when the result has no data
        // URI, e.g. a camera returning only a small bitmap.
        val imageUri = data?.data ?: data?.let { DocumentsFile.thumbnailUri(context!!, it) }

        // request code 0 is the camera; 1..4 are gallery picks for the matching document
        if (requestCode == 0 && resultCode == RESULT_OK && data != null && imageUri != null) {
            when (number) {

                1 ->
                    DocumentsFile.saveImage(context!!, cart_up, imageUri!!,requireView().findViewById(R.id.cart_up_img))
                2 ->
                    DocumentsFile.saveImage(context!!, cart_down, imageUri!!,requireView().findViewById(R.id.cart_down_img))
                3 ->
                    DocumentsFile.saveImage(context!!, sh, imageUri!!,requireView().findViewById(R.id.sh_img))
                4 ->
                    DocumentsFile.saveImage(context!!, comm, imageUri!!,requireView().findViewById(R.id.doc_one_img))
            }

        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.data != null) {
            // The gallery request code equals the slot index set in dialog, so no stored state is
            // needed; a cancelled or empty pick changes nothing.
            DocumentsFile.saveImage(context!!, cart_up, imageUri!!,requireView().findViewById(R.id.cart_up_img))
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.data != null) {
            DocumentsFile.saveImage(context!!, cart_down, imageUri!!,requireView().findViewById(R.id.cart_down_img))
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null && data.data != null) {
            DocumentsFile.saveImage(context!!, sh, imageUri!!,requireView().findViewById(R.id.sh_img))
        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null && data.data != null) {
            DocumentsFile.saveImage(context!!, comm, imageUri!!,requireView().findViewById(R.id.doc_one_img))
        }

    }

    /**
     * num is used as the gallery request code, and it is stored in number before the camera flow,
     * so both result paths can find the right slot.
     */
    private fun dialog(num:Int) {
        val builder = AlertDialog.Builder(context!!).create()
        builder.setCancelable(true)
        builder.setMessage("برای ارسال عکس، از گالری یا دوربین استفاده کنید.")

        builder.setButton(DialogInterface.BUTTON_POSITIVE, "گالری") { dialog, which ->
            val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(pickIntent, num)

        }

        builder.setButton(DialogInterface.BUTTON_NEGATIVE, "دوربین") { dialog, which ->
            number = num
            if (ActivityCompat.checkSelfPermission(activity!!.applicationContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(cameraIntent, 0)
            } else {
                grantPersmission()
            }
        }
        builder.show()
    }

}
