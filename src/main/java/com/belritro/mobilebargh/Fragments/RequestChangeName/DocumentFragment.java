/*
 * Collects up to eight document photos for the request, each kept as a JPEG named "<slot key>.jpg"
 * in the "Andc" folder under external storage. onCreateView calls init, which binds the views and
 * creates the folder or shows the images already in it. Tapping a slot opens a preview-with-delete
 * dialog when its file exists; otherwise it offers the gallery, which uses the slot number as the
 * request code, or the camera, which uses code 0 with the slot kept in number and type.
 * onActivityResult passes the returned Uri to DocumentsFile.saveImage, and Next rebuilds
 * personalDocumentInfo from the files on disk before handing it to the listener.
 */
package com.belritro.mobilebargh.Fragments.RequestChangeName;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.belritro.mobilebargh.Models.PersonalDocumentInfo;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.General;
import com.belritro.mobilebargh.Utility.Util.DocumentsFile;

import java.io.File;

public class DocumentFragment extends Fragment {

    private Button btnNext, btnBack;
    private ImageView cart_up_img, cart_down_img, sh_img;
    private ImageView doc_one_img, doc_tow_img, doc_three_img, comitment_one_img, other_img;
    private IRequestChangeListener mListener;
    private PersonalDocumentInfo personalDocumentInfo;

    /**
     * Slot keys used as file base names, for example cart_up maps to "<external
     * storage>/Andc/cart_up.jpg"; imageViewFor, init and every save call rely on these exact
     * strings.
     */
    private String cart_up = "cart_up";
    private String cart_down = "cart_down";
    private String sh = "sh";
    private String one = "doc_one";
    private String tow = "doc_tow";
    private String three = "doc_three";
    private String comm = "commitment";
    private String other = "other";

    /**
     * Shared scratch path, overwritten by each checkExistsImage and checkImage call; it holds only
     * the last path checked.
     */
    File filePath;
    String folder_name = "Andc";
    Bitmap bmpp;
    /**
     * Key of the most recently tapped slot; the camera branch of onActivityResult reads it as the
     * file name, so it must still name the slot that started the camera.
     */
    String type;
    int x;
    /**
     * Slot number chosen when the camera was launched; it is set only by the camera button because
     * the camera result always arrives with request code 0.
     */
    int number;

    private int PICK_IMAGE_REQUEST = 1;


    public DocumentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DocumentFragment.
     */
    public static DocumentFragment newInstance() {
        DocumentFragment fragment = new DocumentFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it exists before onCreateView runs init, which already writes into
        // it.
        personalDocumentInfo = new PersonalDocumentInfo();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IRequestChangeListener or this cast throws
        // ClassCastException; it also replaces anything set earlier through setListener.
        mListener = (IRequestChangeListener) getActivity();
    }

    public void setListener(IRequestChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_document, container, false);
        // Must run before the listeners below are attached, because the view fields stay null
        // until init binds them.
        init(view, folder_name);
        General.FontSize(getActivity().getApplicationContext(), view, "IRANSans(FaNum)_Medium.ttf");

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the document info from the files currently on disk, so that images
                // deleted in the preview dialog are sent as null.
                prepareInterface();
                mListener.setPersonalDocumentInfo(personalDocumentInfo);
                mListener.ListenerButtonNextClicked();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity; the listener's back callback is not used
                // here.
                getActivity().finish();
            }
        });
        // The number passed to checkImage becomes the gallery request code and the camera slot
        // number, so it must match the onActivityResult branches: cart_up is 1 and reaches the
        // requestCode == 1 branch. The root view is passed rather than view1 and is used only for
        // its context.
        cart_up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                type = cart_up;
                checkImage(view, type, 1);
            }
        });
        cart_down_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                type = cart_down;
                checkImage(view, type, 2);

            }
        });
        sh_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                type = sh;

                checkImage(view, type, 3);
            }
        });
        doc_one_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                type = one;
                checkImage(view, type, 4);

            }
        });
        doc_tow_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                type = tow;
                checkImage(view, type, 5);

            }
        });
        doc_three_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                type = three;
                checkImage(view, type, 6);

            }
        });
        comitment_one_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                type = comm;
                checkImage(view, type, 7);

            }
        });
        other_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                type = other;
                checkImage(view, type, 8);

            }
        });

        return view;
    }

    /**
     * Numbers here are chooseFile's setter indexes, not the tap request codes: comm is 4 here but
     * 7 when tapped.
     */
    private void prepareInterface() {

        checkExistsImage(cart_up, 1);
        checkExistsImage(cart_down, 2);
        checkExistsImage(sh, 3);
        checkExistsImage(comm, 4);
        checkExistsImage(one, 5);
        checkExistsImage(tow, 6);
        checkExistsImage(three, 7);
        checkExistsImage(other, 8);
    }

    /**
     * A missing file passes null, which clears any path stored for that document earlier.
     */
    private void checkExistsImage(String tt, int x) {

        filePath = new File(Environment.getExternalStorageDirectory() + "/" + folder_name + "/" + tt + ".jpg");

        if (filePath.exists()) {

            chooseFile(x, filePath);

        } else {

            chooseFile(x, null);

        }
    }

    /**
     * Maps a setter index to the document field; values outside 1 to 8 leave personalDocumentInfo
     * unchanged.
     */
    private void chooseFile(int x, File filePath) {


        switch (x) {

            case 1:
                personalDocumentInfo.setNationalCartFront(filePath);
                break;
            case 2:
                personalDocumentInfo.setNationalCartBehind(filePath);
                break;
            case 3:
                personalDocumentInfo.setIdentityCart(filePath);
                break;
            case 4:
                personalDocumentInfo.setCommitment(filePath);
                break;
            case 5:
                personalDocumentInfo.setOwnershipDoc1(filePath);
                break;
            case 6:
                personalDocumentInfo.setOwnershipDoc2(filePath);
                break;
            case 7:
                personalDocumentInfo.setOwnershipDoc3(filePath);
                break;
            case 8:
                personalDocumentInfo.setOther(filePath);
                break;

        }


    }

    /**
     * An existing file opens the preview dialog. Otherwise the picker dialog opens with q, which
     * then serves as the gallery request code or the camera slot number.
     */
    private void checkImage(View view, String s, int q) {

        filePath = new File(Environment.getExternalStorageDirectory() + "/" + folder_name + "/" + s + ".jpg");

        if (filePath.exists()) {

            ImageDialog(view, s);

        } else {

            dialog(q);

        }
    }

    /**
     * On first run this creates the folder. On later runs it shows each file whose name exactly
     * matches a slot key plus ".jpg" in its ImageView. Any other file is only logged.
     */
    private void init(View view, String folder_name) { btnNext = view.findViewById(R.id.btn_next);
        btnBack = view.findViewById(R.id.btn_back);
        cart_up_img = view.findViewById(R.id.cart_up_img);
        cart_down_img = view.findViewById(R.id.cart_down_img);
        sh_img = view.findViewById(R.id.sh_img);
        doc_one_img = view.findViewById(R.id.doc_one_img);
        doc_tow_img = view.findViewById(R.id.doc_tow_img);
        doc_three_img = view.findViewById(R.id.doc_three_img);
        comitment_one_img = view.findViewById(R.id.comitment_one_img);
        other_img = view.findViewById(R.id.other_img);

        File folder = new File(Environment.getExternalStorageDirectory() + "/" + folder_name);

        if (!folder.exists()) {

            folder.mkdirs();

        } else {
            File[] listFile = folder.listFiles();
            for (int i = 0; i < listFile.length; i++) {

                Log.d("Files" + listFile[i], "FileName:" + listFile[i].getName());

                // Files are matched by exact name, so "cart_up.JPG" or "cart_up.png" would not be
                // shown.
                if (listFile[i].getName().toString().equals(cart_up + ".jpg")) {

                    Uri uri = Uri.fromFile(new File(folder, cart_up + ".jpg"));
                    cart_up_img.setImageURI(uri);
                    personalDocumentInfo.setNationalCartFront(new File(folder, cart_up + ".jpg"));
                } else if (listFile[i].getName().toString().equals(cart_down + ".jpg")) {

                    Uri uri = Uri.fromFile(new File(folder, cart_down + ".jpg"));
                    cart_down_img.setImageURI(uri);
                    personalDocumentInfo.setNationalCartFront(new File(folder, cart_down + ".jpg"));

                } else if (listFile[i].getName().toString().equals(sh + ".jpg")) {

                    Uri uri = Uri.fromFile(new File(folder, sh + ".jpg"));
                    sh_img.setImageURI(uri);
                    personalDocumentInfo.setNationalCartFront(new File(folder, sh + ".jpg"));

                } else if (listFile[i].getName().toString().equals(comm + ".jpg")) {

                    Uri uri = Uri.fromFile(new File(folder, comm + ".jpg"));
                    comitment_one_img.setImageURI(uri);
                    personalDocumentInfo.setNationalCartFront(new File(folder, comm + ".jpg"));

                } else if (listFile[i].getName().toString().equals(one + ".jpg")) {

                    Uri uri = Uri.fromFile(new File(folder, one + ".jpg"));
                    doc_one_img.setImageURI(uri);
                    personalDocumentInfo.setNationalCartFront(new File(folder, one + ".jpg"));

                } else if (listFile[i].getName().toString().equals(tow + ".jpg")) {

                    Uri uri = Uri.fromFile(new File(folder, tow + ".jpg"));
                    doc_tow_img.setImageURI(uri);
                    personalDocumentInfo.setNationalCartFront(new File(folder, tow + ".jpg"));

                } else if (listFile[i].getName().toString().equals(three + ".jpg")) {

                    Uri uri = Uri.fromFile(new File(folder, three + ".jpg"));
                    doc_three_img.setImageURI(uri);
                    personalDocumentInfo.setNationalCartFront(new File(folder, three + ".jpg"));

                } else if (listFile[i].getName().toString().equals(other + ".jpg")) {

                    Uri uri = Uri.fromFile(new File(folder, other + ".jpg"));
                    other_img.setImageURI(uri);
                    personalDocumentInfo.setNationalCartFront(new File(folder, other + ".jpg"));
                }
            }
        }


    }

    private void ImageDialog(View view, String s) {
        // Preview dialog: the delete button removes the slot's file and resets its icon, and the
        // other button only closes the dialog.
        final View viewDialog = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_image, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setView(viewDialog);
        builder.setCancelable(true);
        final Button Delete = viewDialog.findViewById(R.id.delete_img);
        final Button Per_image = viewDialog.findViewById(R.id.per_image);
        final ImageView imagee = viewDialog.findViewById(R.id.c_image);
        final AlertDialog alertDialog = builder.create();


        File folder = new File(Environment.getExternalStorageDirectory() + "/" + folder_name);

        final File file = new File(folder, s + ".jpg");
        // Resolved now so the delete handler can reset the matching slot image after the file is
        // removed.
        final ImageView slot = imageViewFor(s);
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves the
        // preview empty instead of failing.
        Bitmap bmp = BitmapFactory.decodeFile(file.toString());
        imagee.setImageBitmap(bmp);

        Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the file is gone, the next tap on this slot opens the picker again, and the
                // next Next press stores null for it through prepareInterface.
                file.delete();
                slot.setImageResource(R.drawable.camera_icon);
                alertDialog.dismiss();
            }
        });
        Per_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Returns the ImageView bound to a slot key, or null for a key that is not one of the eight.
     */
    private ImageView imageViewFor(String s) {
        if (s.equals(cart_up)) return cart_up_img;
        if (s.equals(cart_down)) return cart_down_img;
        if (s.equals(sh)) return sh_img;
        if (s.equals(one)) return doc_one_img;
        if (s.equals(tow)) return doc_tow_img;
        if (s.equals(three)) return doc_three_img;
        if (s.equals(comm)) return comitment_one_img;
        if (s.equals(other)) return other_img;
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imageUri = null;
        if (data != null) {
            // Uses the intent's data Uri when present and otherwise asks
            // DocumentsFile.thumbnailUri for one, so camera results without a data Uri can still
            // be saved.
            imageUri = data.getData() != null ? data.getData() : DocumentsFile.thumbnailUri(getContext(), data);
        }
        // request code 0 is the camera; the target image comes from "number"
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null && imageUri != null) {
            // Uses the tap numbering, not prepareInterface's numbering. Example: tapping doc_tow
            // with no file gives q = 5; choosing the camera sets number = 5 and type = "doc_tow",
            // so the photo goes to doc_tow_img.
            switch (number) {

                case 1:
                    DocumentsFile.saveImage(getContext(), type, imageUri, cart_up_img);
                    break;
                case 2:
                    DocumentsFile.saveImage(getContext(), type, imageUri, cart_down_img);
                    break;
                case 3:
                    DocumentsFile.saveImage(getContext(), type, imageUri, sh_img);
                    break;
                case 4:
                    DocumentsFile.saveImage(getContext(), type, imageUri, doc_one_img);
                    break;
                case 5:
                    DocumentsFile.saveImage(getContext(), type, imageUri, doc_tow_img);
                    break;
                case 6:
                    DocumentsFile.saveImage(getContext(), type, imageUri, doc_three_img);
                    break;
                case 7:
                    DocumentsFile.saveImage(getContext(), type, imageUri, comitment_one_img);
                    break;
                case 8:
                    DocumentsFile.saveImage(getContext(), type, imageUri, other_img);
                    break;
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

            DocumentsFile.saveImage(getContext(), cart_up, imageUri, cart_up_img);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

            DocumentsFile.saveImage(getContext(), cart_down, imageUri, cart_down_img);

        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

            DocumentsFile.saveImage(getContext(), sh, imageUri, sh_img);

        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

            DocumentsFile.saveImage(getContext(), one, imageUri, doc_one_img);

        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

            DocumentsFile.saveImage(getContext(), tow, imageUri, doc_tow_img);

        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

            DocumentsFile.saveImage(getContext(), three, imageUri, doc_three_img);

        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

            DocumentsFile.saveImage(getContext(), comm, imageUri, comitment_one_img);

        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

            DocumentsFile.saveImage(getContext(), other, imageUri, other_img);

        }
    }

    /**
     * Lets the user choose the gallery or the camera for slot q; the two buttons differ only in
     * which request code carries the slot.
     */
    private void dialog(final int q) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setCancelable(true);
        alertDialog.setMessage("\u0628\u0631\u0627\u06cc \u0627\u0631\u0633\u0627\u0644 \u0639\u06a9\u0633\u060c \u0627\u0632 \u06af\u0627\u0644\u0631\u06cc \u06cc\u0627 \u062f\u0648\u0631\u0628\u06cc\u0646 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u06af\u0627\u0644\u0631\u06cc", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                Intent intentGallery = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery result comes back with request code q, which selects the matching
                // branch in onActivityResult.
                startActivityForResult(intentGallery, q);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "\u062f\u0648\u0631\u0628\u06cc\u0646", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Recorded before launching because the camera result reports only request code 0
                // and cannot identify the slot on its own.
                number = q;
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentCamera, 0);
            }
        });
        alertDialog.show();
    }

    @Override
    public void onDetach() {
        // Drops the reference to the host activity so that it is not held after detach.
        mListener = null;
        super.onDetach();
    }
}
