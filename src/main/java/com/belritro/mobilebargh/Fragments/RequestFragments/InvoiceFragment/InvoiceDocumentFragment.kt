/*
 * Collects four document photos for an invoice request, keeps each as a JPEG in a folder on
 * external storage, and hands them to InvoiceVm for sending. The type argument picks a request
 * code, and together with the view model's bill id it forms every image file name, so reopening
 * the same bill and type shows the photos already saved. Tapping a slot either previews its
 * existing file with a delete option or offers gallery or camera; results come back through
 * onActivityResult and are passed to DocumentsFile.saveImage. The next button copies the files
 * into personalDocumentInfo, checks that all four exist and sends for codes 17 and 18. The view
 * model's cheCkStatus LiveData then advances the flow through IRequestInvoice or shows a failure
 * dialog.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import android.widget.TextView

import com.belritro.mobilebargh.Activities.IRequestInvoice
import com.belritro.mobilebargh.Fragments.DialogFramgments.ResponseStatusDialog
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.Models.PersonalDocumentInfo
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.Utility.Util.DocumentsFile
import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.ViewModel.InvoiceVm
import com.wang.avi.AVLoadingIndicatorView

import java.io.File

/**
 * The host activity must implement IRequestInvoice, and the arguments must hold a type of 0 to 3.
 */
class InvoiceDocumentFragment : BaseFragment() {

    private lateinit var mListener: IRequestInvoice
    /**
     * Filled from disk by init and prepareInterface; when next is pressed, the field for any slot
     * with no saved image is null.
     */
    private lateinit var personalDocumentInfo: PersonalDocumentInfo
    /**
     * Read once in onCreate from the shared InvoiceVm and built into every image file name.
     */
    private lateinit var mBillId: String
    /**
     * Set by setRequestCode from the type argument; for any other type it stays uninitialised, so
     * the read in setCode would throw.
     */
    private lateinit var mCode: String
    private lateinit var mViewModel: InvoiceVm
    lateinit var mBundle: Bundle
    /**
     * Slot (1 to 4) chosen for a camera capture; all camera results use request code 0, so
     * onActivityResult reads this to know which slot the photo belongs to.
     */
    internal var number: Int = 0
    /**
     * Shared field overwritten by checkImage, checkExistsImage and isExistsFile; each of them
     * reads it right after setting it.
     */
    internal lateinit var filePath: File
    /**
     * Base names of the four slot images; setCode replaces these defaults in onCreate before any
     * file lookup, e.g. bill id 123 with type 1 gives cart_up "1_123_17", stored as 1_123_17.jpg.
     */
    var cart_up = "1"
    var cart_down = "2"
    var sh = "3"
    var comm = "4"
    /**
     * Sub-folder under the external storage root that holds all slot images.
     */
    internal var folder_name = "Andc"

    companion object {
        /**
         * Puts the type both in mBundle and in arguments, so onCreate can still read it after the
         * system re-creates the fragment.
         */
        fun newInstance(type: Int): InvoiceDocumentFragment {
            val fragment = InvoiceDocumentFragment()
            fragment.mBundle = Bundle()
            val args = fragment.arguments
            fragment.mBundle.putInt("type", type)
            fragment.arguments = fragment.mBundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so any other fragment asking that activity for InvoiceVm shares
        // this bill id and send status.
        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(InvoiceVm::class.java)
        mBillId = mViewModel.getBillId
        mListener = activity as IRequestInvoice
        personalDocumentInfo = PersonalDocumentInfo()
        // A fragment re-created by the system is built without newInstance, so mBundle must be
        // restored from arguments before setRequestCode reads it.
        arguments?.let { mBundle = it }
        // Order matters: setCode reads both mBillId and mCode, so it must run after they are set.
        setRequestCode()
        setCode()
        // Observed with the fragment as owner; on SENT or ERROR the spinner started by the next
        // button is hidden, then the flow either advances or shows a failure dialog.
        mViewModel.cheCkStatus.observe(this, Observer {
            if (it == ServerStatus.SENT) {
                view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_send_document).hide()
                mListener.OnNextClick()
            }
            if (it == ServerStatus.ERROR) {
                view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_send_document).hide()
                ResponseStatusDialog(activity as Context).showFail()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_invoice_document, container, false)
        // Runs after onCreate, so the slot names already carry the bill id and code when existing
        // files are matched.
        init(view, folder_name)
        General.FontSize(activity as Context,view, "IRANSans(FaNum)_Medium.ttf")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.back_btn).setOnClickListener {
            WaringDialog.exitDialog(activity as Activity, resources.getString(R.string.dialog_exit_body))
        }
        view.findViewById<Button>(R.id.next_btn).setOnClickListener {
            prepareInterface()
            // prepareInterface runs first so personalDocumentInfo matches the files on disk right
            // now, including nulls for deleted photos.
            if (Validate()) {
                view.findViewById<AVLoadingIndicatorView>(R.id.progress_send_document).show()
                // Code 17 comes from type 1 and code 18 from type 2; each goes to a different view
                // model call.
                if (mCode == "17") {//examine
                    mViewModel.sendExamineInvoice(personalDocumentInfo)
                } else if (mCode == "18") {//settlement
                    mViewModel.sendSettlement(personalDocumentInfo)
                }
            }
        }

        //Cart Up
        view.findViewById<ImageView>(R.id.cart_up_img).setOnClickListener {
            // The last argument is the slot number, used as the gallery request code and by
            // chooseFile.
            checkImage(view, R.id.cart_up_img, cart_up, 1)
        }
        //Cart Down
        view.findViewById<ImageView>(R.id.cart_down_img).setOnClickListener {
            checkImage(view, R.id.cart_down_img, cart_down, 2)
        }
        //SH
        view.findViewById<ImageView>(R.id.sh_img).setOnClickListener {
            checkImage(view, R.id.sh_img, sh, 3)
        }
        //comm
        view.findViewById<ImageView>(R.id.doc_one_img).setOnClickListener {
            checkImage(view, R.id.doc_one_img, comm, 4)
        }

    }

    private fun init(view: View, folder_name: String) {
        // Creates the folder on first use; otherwise shows each slot's saved image, matching files
        // by the exact name <slot name>.jpg, so photos for other bills or codes are ignored.
        val myDir = File(Environment.getExternalStorageDirectory().toString() + "/$folder_name")
        if (!myDir.exists())
            myDir.mkdirs()
        else {
            val files = myDir.listFiles()
            for (i in files!!.indices) {
                Log.d("Files${files[i]}", "FileName:" + files[i].name)
                if (files[i].name == cart_up + ".jpg") {
                    val mImageUri = Uri.fromFile(File(myDir, "$cart_up.jpg"))
                    val mImageView = view.findViewById<ImageView>(R.id.cart_up_img)
                    mImageView.setImageURI(mImageUri)
                    personalDocumentInfo.nationalCartFront = File(myDir, "$cart_up.jpg")
                } else if (files[i].name == cart_down + ".jpg") {
                    val mImageUri = Uri.fromFile(File(myDir, "$cart_down.jpg"))
                    val mImageView = view.findViewById<ImageView>(R.id.cart_down_img)
                    mImageView.setImageURI(mImageUri)
                    personalDocumentInfo.nationalCartFront = File(myDir, "$cart_down.jpg")
                } else if (files[i].name == sh + ".jpg") {
                    val mImageUri = Uri.fromFile(File(myDir, "$sh.jpg"))
                    val mImageView = view.findViewById<ImageView>(R.id.sh_img)
                    mImageView.setImageURI(mImageUri)
                    personalDocumentInfo.nationalCartFront = File(myDir, "$sh.jpg")
                } else if (files[i].name == comm + ".jpg") {
                    val mImageUri = Uri.fromFile(File(myDir, "$comm.jpg"))
                    val mImageView = view.findViewById<ImageView>(R.id.doc_one_img)
                    mImageView.setImageURI(mImageUri)
                    personalDocumentInfo.nationalCartFront = File(myDir, "$comm.jpg")

                }
            }
        }
    }

    private fun setRequestCode() {
        // get returns a boxed value, and == compares it with the Int by value; types 0 and 3 map
        // to codes 13 and 12.
        if (mBundle.get("type") == 0)
            mCode = "13"
        if (mBundle.get("type") == 1)//بررسی فاکتور
            mCode = "17"
        if (mBundle.get("type") == 2)//تسویه
            mCode = "18"
        if (mBundle.get("type") == 3)
            mCode = "12"
    }

    private fun setCode() {
        // Each name is slot number, bill id and code joined by underscores, e.g. slot 2, bill 123
        // and type 2 give 2_123_18.
        cart_up = "1" + "_" + mBillId + "_" + mCode
        cart_down = "2" + "_" + mBillId + "_" + mCode
        sh = "3" + "_" + mBillId + "_" + mCode
        comm = "4" + "_" + mBillId + "_" + mCode
    }

    private fun prepareInterface() {
        // Each slot's field gets its file if present and null if not, so a photo deleted after an
        // earlier press no longer lingers.
        checkExistsImage(cart_up, 1)
        checkExistsImage(cart_down, 2)
        checkExistsImage(sh, 3)
        checkExistsImage(comm, 4)
    }

    private fun checkImage(view: View, resId: Int, imageName: String, data: Int) {
        // An existing file opens the preview dialog; a missing one opens the gallery or camera
        // chooser for this slot.
        filePath =
            File(Environment.getExternalStorageDirectory().toString() + "/$folder_name" + "/$imageName.jpg")
        if (filePath.exists())
            ImageDialog(view, resId, imageName)
        else
            dialog(data)
    }

    private fun chooseFile(index: Int, file: File?) {
        // Maps slot number to a PersonalDocumentInfo field; other numbers change nothing.
        when (index) {
            1 -> personalDocumentInfo.nationalCartFront = file
            2 -> personalDocumentInfo.nationalCartBehind = file
            3 -> personalDocumentInfo.identityCart = file
            4 -> personalDocumentInfo.commitment = file
            else -> {
                //do nothing
            }
        }
    }

    private fun checkExistsImage(imageName: String, index: Int) {
        filePath =
            File(Environment.getExternalStorageDirectory().toString() + "/$folder_name" + "/$imageName.jpg")
        if (filePath.exists())
            chooseFile(index, filePath)
        else
            chooseFile(index, null)
    }

    private fun isExistsFile(imageName: String): Boolean {
        filePath =
            File(Environment.getExternalStorageDirectory().toString() + "/$folder_name" + "/$imageName.jpg")
        return filePath.exists()
    }

    private fun Validate(): Boolean {
        // Checks all four slots without stopping at the first miss, so every missing slot shows
        // its error text and hides its caption at once.
        var result = true
        if (isExistsFile(cart_up)) //card_up
            view!!.findViewById<TextView>(R.id.tv_error_front_card).visibility = View.GONE
        else {
            view!!.findViewById<TextView>(R.id.tv_error_front_card).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.cart_up_txt).visibility = View.GONE
            result = false
        }
        if (isExistsFile(cart_down)) //card back
            view!!.findViewById<TextView>(R.id.tv_error_back_card).visibility = View.GONE
        else {
            view!!.findViewById<TextView>(R.id.tv_error_back_card).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.cart_down_txt).visibility = View.GONE
            result = false
        }
        if (isExistsFile(sh))
            view!!.findViewById<TextView>(R.id.tv_error_invoice_bill).visibility = View.GONE
        else {
            view!!.findViewById<TextView>(R.id.tv_error_invoice_bill).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.sh_txt).visibility = View.GONE
            result = false
        }
        if (isExistsFile(comm))
            view!!.findViewById<TextView>(R.id.tv_error_ownership).visibility = View.GONE
        else {
            view!!.findViewById<TextView>(R.id.tv_error_ownership).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.doc_one_txt).visibility = View.GONE
            result = false
        }
        return result
    }


    /**
     * Shows the saved image; delete removes the file and, picked by id, puts the camera icon back
     * on that slot's thumbnail, while the other button only closes the dialog.
     */
    private fun ImageDialog(v: View, id: Int, imageName: String) {
        val mInflater = LayoutInflater.from(v.context)
        val mView = mInflater.inflate(R.layout.dialog_image, null)
        val mBuilder = AlertDialog.Builder(v.context)
        mBuilder.setView(mView)
        mBuilder.setCancelable(true)
        val delete_img = mView.findViewById<Button>(R.id.delete_img)
        val per_image = mView.findViewById<Button>(R.id.per_image)
        val c_image = mView.findViewById<ImageView>(R.id.c_image)
        val dialog = mBuilder.create()
        val myDir = File(Environment.getExternalStorageDirectory().toString() + "/$folder_name")
        val file = File(myDir, "$imageName.jpg")
        c_image.setImageBitmap(BitmapFactory.decodeFile(file.toString()))
        delete_img.setOnClickListener {
            // Only the file and thumbnail change here; prepareInterface refreshes
            // personalDocumentInfo from disk on the next press.
            file.delete()
            when (id) {
                R.id.cart_up_img -> {
                    view!!.findViewById<ImageView>(R.id.cart_up_img).setImageDrawable(
                        ContextCompat.getDrawable(
                            activity!!, R.drawable.camera_icon
                        )
                    )
                }
                R.id.cart_down_img -> {
                    view!!.findViewById<ImageView>(R.id.cart_down_img).setImageDrawable(
                        ContextCompat.getDrawable(
                            activity!!, R.drawable.camera_icon
                        )
                    )
                }
                R.id.sh_img -> {
                    view!!.findViewById<ImageView>(R.id.sh_img).setImageDrawable(
                        ContextCompat.getDrawable(
                            activity!!, R.drawable.camera_icon
                        )
                    )
                }
                R.id.doc_one_img -> {
                    view!!.findViewById<ImageView>(R.id.doc_one_img).setImageDrawable(
                        ContextCompat.getDrawable(
                            activity!!, R.drawable.camera_icon
                        )
                    )
                }
            }
            dialog.dismiss()
        }
        per_image.setOnClickListener {
            dialog.dismiss()
        }
        // A transparent window background means only the inflated layout is drawn.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Request code 0 is a camera capture for the slot in number; codes 1 to 4 are gallery picks
     * whose request code is the slot itself. Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var mImageUri: Uri? = null
        if (data != null) mImageUri = data.data ?: DocumentsFile.thumbnailUri(context!!, data)
        // The camera branch uses the Uri returned in data.data, or else the thumbnail's. All
        // branches check that it is non-null.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null && mImageUri != null) {
            //when came by camera
            when (number) {
                // number was set in the chooser before the camera was launched, possibly across a
                // permission request.
                1 -> DocumentsFile.saveImage(
                    context!!, cart_up, mImageUri!!,
                    view!!.findViewById(R.id.cart_up_img)
                )
                2 -> DocumentsFile.saveImage(
                    context!!,
                    cart_down,
                    mImageUri!!,
                    view!!.findViewById(R.id.cart_down_img)
                )
                3 -> DocumentsFile.saveImage(
                    context!!,
                    sh,
                    mImageUri!!,
                    view!!.findViewById(R.id.sh_img)
                )
                4 -> DocumentsFile.saveImage(
                    context!!,
                    comm,
                    mImageUri!!,
                    view!!.findViewById(R.id.doc_one_img)
                )
            }

        } else if (requestCode == 1&& resultCode == Activity.RESULT_OK && data != null && null != data.data) {
            //cart up came by gallery
            DocumentsFile.saveImage(
                context!!, cart_up, mImageUri!!, view!!
                    .findViewById(R.id.cart_up_img)
            )

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && null != data.data) {
            //cart down came by gallery
            DocumentsFile.saveImage(
                context!!, cart_down, mImageUri!!, view!!
                    .findViewById(R.id.cart_down_img)
            )

        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null && null != data.data) {
            //sh came by gallery
            DocumentsFile.saveImage(
                context!!, sh, mImageUri!!, view!!.findViewById
                    (R.id.sh_img)
            )

        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null && null != data.data) {
            //comm came by gallery
            DocumentsFile.saveImage(
                context!!, comm, mImageUri!!, view!!.findViewById(R
                    .id.doc_one_img)
            )
        }
    }

    /**
     * The positive button opens the gallery with request code num; the negative one opens the
     * camera with request code 0, or first asks for the camera permission.
     */
    private fun dialog(num: Int) {
        //build the builder for create dialog
        val builder = AlertDialog.Builder(context!!)
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.setMessage("برای ارسال عکس، از گالری یا دوربین استفاده کنید.")
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "گالری") { dialog, which ->
            //open the gallery
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, num)
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "دوربین") { dialog, which ->
            number = num
            // number is set before this check so the slot survives the round trip through
            // onRequestPermissionsResult, which opens the camera itself once access is allowed.
            if (ActivityCompat.checkSelfPermission(
                    activity!!.applicationContext,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                //camera permission is granted
                // open camera and capture photo
                val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(camera, 0)
            } else
                grantPersmission()
        }
        dialog.show()
    }

    /**
     * Requests CAMERA with code 1002 only if it is not already granted; onRequestPermissionsResult
     * matches that code.
     */
    private fun grantPersmission() {
        // this method used if permission is not granted
        if (ActivityCompat.checkSelfPermission(
                activity!!.applicationContext,
                Manifest.permission.CAMERA
            ) !=
            PackageManager.PERMISSION_GRANTED
        )
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                1002
            )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a denial from Android M on, a false rationale flag sends the user to a settings
        // prompt and otherwise the permission is asked for again; on older versions a denial does
        // nothing. Once granted, the camera opens for the slot held in number.
        if (requestCode == 1002) {
            // An empty grantResults array neither opens the camera nor asks again.
            if (grantResults.size > 0 && grantResults[0] !=
                PackageManager.PERMISSION_GRANTED
            ) {
                //this block execute when user denies the permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //shouldShowRequestPermissionRationale return true
                    // when dont clicked the don't ask me again
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!,
                            Manifest.permission.CAMERA
                        )
                    ) {
                        //this block execute when clicked 'Deny and never ask again!'
                        //for open settings to enable permission
                        WaringDialog.showPermission(
                            activity as Activity,
                            "برای استفاده از دوربین باید در تنظیمات این اجازه را بدهید "
                        )
                    } else
                        grantPersmission()
                }
            } else if (grantResults.size > 0) {
                //this block execute when click allow permission
                val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Uses the same request code 0 as the chooser, so onActivityResult treats this as
                // a camera result.
                startActivityForResult(camera, 0)
            }
        }
    }
}
