/*
 * Turns the bill image from the shared view model into files and a zoomable picture. When the bill
 * response arrives, the observer decodes its Base64 TIFF, writes it to external storage, decodes
 * it at half size, saves a JPEG copy and shows the bitmap. The store button then asks the media
 * scanner to index that JPEG. The bill id names both files, and the observer uses the rootView
 * assigned in onCreateView.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.design.widget.Snackbar
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.ViewModel.InvoiceVm
import com.belritro.mobilebargh.repository.model.BillResponse
import com.ortiz.touchview.TouchImageView

import java.io.File
import java.io.FileOutputStream

import org.beyka.tiffbitmapfactory.TiffBitmapFactory

/**
 * A simple [Fragment] subclass.
 *
 */
class InvoiceIssueBillFragment : BaseFragment(), View.OnClickListener {
    /**
     * Scoped to the hosting activity, so this fragment reads the same bill id and response as
     * other fragments of that activity.
     */
    private lateinit var mViewModel: InvoiceVm
    /**
     * Read once at creation; every file this fragment writes or scans is named from it, so
     * repeated loads of one bill overwrite the same files.
     */
    private lateinit var mBillId: String
    private lateinit var rootView: View
    var bitmap: Bitmap? = null
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(InvoiceVm::class.java)
        mBillId = mViewModel.getBillId

        // mkdir creates only one level, so this parent folder must exist before the StandardResult
        // and Bill_Images subfolders can be made.
        val file = File(Environment.getExternalStorageDirectory().toString() + "/Andc")
        if (!file.exists()) {
            file.mkdir()
        }

        // Bound to the fragment's lifecycle, so changes arrive only while it is started, after
        // onCreateView has set rootView.
        mViewModel.getBillResponse.observe(this, object : Observer<BillResponse> {
            override fun onChanged(t: BillResponse?) {
                var newTiffLocation:File?=null
                // A null response throws here; flag 0 is Base64.DEFAULT.
                val imageData = Base64.decode(t!!.IMAGE_Format, 0)
                try {
                    val newDir = File(Environment.getExternalStorageDirectory().toString() + "/Andc/StandardResult")
                    if (!newDir.exists()) {
                        newDir.mkdir()
                    }
                    // For bill id "123" this is Andc/StandardResult/123.tiff.
                    newTiffLocation = File(newDir, "$mBillId.tiff")
                    FileOutputStream(newTiffLocation).use { fileOutputStream ->
                        fileOutputStream.write(imageData)
                        fileOutputStream.flush()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On any write failure, nothing is decoded or displayed, and the image view
                    // keeps what it showed before.
                    return
                }


                val tiffOptions = TiffBitmapFactory.Options()
                tiffOptions.inJustDecodeBounds = false
                // A sample size of 2 halves each side, so a 2000x3000 page decodes to 1000x1500, a
                // quarter of the pixels.
                tiffOptions.inSampleSize = 2

                val bitmap = TiffBitmapFactory.decodeFile(newTiffLocation, tiffOptions)
                // The JPEG is written only when decoding succeeded, but the view below is set
                // either way, so a null result clears the picture.
                if (bitmap!=null){
                    saveAsImage(bitmap)
                }

                rootView.findViewById<TouchImageView>(R.id.img_issue_bill).setImageBitmap(bitmap)
            }
        })
    }

    /**
     * Writes Andc/Bill_Images/<bill id>.jpg at full JPEG quality; errors are only printed, so
     * callers cannot tell whether the file exists.
     */
    private fun saveAsImage(bitmap: Bitmap?) {
        try {
            val newDir = File(Environment.getExternalStorageDirectory().toString() + "/Andc/Bill_Images")
            if (!newDir.exists()) {
                newDir.mkdir()
            }
            val newFile = File(newDir, "$mBillId.jpg")
            FileOutputStream(newFile).use { fileOutputStream ->
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Needs outWidth and outHeight already filled in. With a 2000x1600 image and a 500x500
     * request, the halves are 1000x800, and the loop doubles 1 to 2, then stops because 800/2 is
     * below 500, returning 2.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }


    companion object {
        fun newInstance(): InvoiceIssueBillFragment {
            return InvoiceIssueBillFragment().apply { arguments }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_invoice_issue_bill, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment itself is the listener, and onClick does not check which view was clicked.
        view.findViewById<Button>(R.id.btn_store_gallery).setOnClickListener(this)
    }

    /**
     * Does not write the JPEG itself. It rebuilds the path saveAsImage used and only broadcasts
     * when that file already exists.
     */
    override fun onClick(v: View?) {
        var newFile:File? = null
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)

        try {
            val newDir = File(Environment.getExternalStorageDirectory().toString() + "/Andc/Bill_Images")
            if (!newDir.exists()) {
                newDir.mkdir()
            }
            newFile = File(newDir, "$mBillId.jpg")

            bitmap?.recycle()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // newFile stays null only if an exception happened before it was assigned. The scan
        // broadcast and the success message are skipped in that case, and also when no JPEG exists.
        newFile?.takeIf { it.exists() }?.apply { mediaScanIntent.data=Uri.fromFile(this) }?.run {
            // Throws if the fragment is no longer attached to an activity.
            activity!!.sendBroadcast(mediaScanIntent)
            Snackbar.make(rootView, R.string.dialog_save_gallery_success, Snackbar.LENGTH_SHORT).show()
        }

    }

}
