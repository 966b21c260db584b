/*
 * Lets a user edit unit goals in a rich-text editor page hosted in a WebView, attach images to it
 * and save the result. onCreateView binds the views and loads the bundled editor page, seeding it
 * with the goals text from the model the constructor received, then wires the click handlers.
 * Saving is a round trip through the page: a javascript: URL reads the editor contents and calls
 * makeToast on the "app" bridge, which fills unitBuzzGoalsModel and passes it to
 * saveUnitBuzzGoals. An attachment goes from the chooser or camera to onActivityResult, is encoded
 * as a Base64 JPEG and sent through documentUpload, whose success adds an img element to the page.
 * mContext must be the hosting DashboardActivity, because it is cast both to Activity and to
 * DashboardActivity.
 */
package com.pelvonix.myunitbuzz.controller.unit_goals;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.UnitBuzzGoalsModel;
import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.utils.Logs;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.DocumentUpload;
import com.pelvonix.myunitbuzz.webservices.service_classes.SaveMyUnitBuzzGoals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UnitGoalsFragment extends Fragment {

    View viewToLoad;
    ImageView drawerMenuBtn;
    WebView ckEditorWebView;
    AnyTextView editGoals, attachment;
    RelativeLayout bottomSaveLayout;
    AnyTextView saveData;
    Context mContext;
    UnitBuzzGoalsModel unitBuzzGoalsModel;
    mub_LoginDetails mubLoginDetails;
    MaterialProgress materialProgress;
    /**
     * Request code 2, used for all three attachment sources and for the camera permission request;
     * onActivityResult handles only results that carry this code.
     */
    private final int ATTACHMENT = 2;
    private UnitBuzzGoalsModel saveMyUnitBuzzGoalsModel = new UnitBuzzGoalsModel();
    private ImageView showCaseView;

    public UnitGoalsFragment() {

    }

    /**
     * Keeps references to the caller's objects. unitBuzzGoalsModel is null when no goals have been
     * saved yet, and then makeToast builds a new model. editGoals is a view from the calling
     * UnitGoalsViewFragment's layout, and it is made visible again after a successful save.
     */
    public UnitGoalsFragment(Context context, UnitBuzzGoalsModel unitBuzzGoalsModel, mub_LoginDetails mubLoginDetails,
                             AnyTextView editGoals) {
        this.mContext = context;
        this.unitBuzzGoalsModel = new UnitBuzzGoalsModel();
        this.unitBuzzGoalsModel = unitBuzzGoalsModel;
        this.mubLoginDetails = new mub_LoginDetails();
        this.mubLoginDetails = mubLoginDetails;
        this.editGoals = editGoals;
    }

    /**
     * initialization must run first, because the WebView setup and the click wiring both use the
     * fields it assigns.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewToLoad = inflater.inflate(R.layout.unit_goals, container, false);
        initialization();
        getMyUnitBuzzGoalsbyUserId();
        setOnClickListeners();
        return viewToLoad;
    }

    /**
     * Fetches nothing itself; it only configures the editor WebView. Both branches apply the same
     * settings and bridges, and they differ only in the text pushed into the editor once the page
     * has loaded.
     */
    @SuppressLint("AddJavascriptInterface")
    private void getMyUnitBuzzGoalsbyUserId() {
        if (unitBuzzGoalsModel != null && unitBuzzGoalsModel.getMyUnitBuzzGoals() != null) {
            ckEditorWebView.getSettings().setJavaScriptEnabled(true);
            ckEditorWebView.getSettings().setDisplayZoomControls(false);
            ckEditorWebView.getSettings().setBuiltInZoomControls(true);
            ckEditorWebView.setInitialScale(100);
            ckEditorWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            ckEditorWebView.getSettings().setUseWideViewPort(true);
            ckEditorWebView.getSettings().setSupportMultipleWindows(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // showProgress runs on every progress tick and hideProgress only at 100, so the
            // spinner stays up until the page has fully loaded.
            ckEditorWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    materialProgress.showProgress();
                    if (progress == 100) {
                        materialProgress.hideProgress();
                    }
                }
            });
            // Two bridges are exposed: "Android" reaches WebAppInterface.sendData, and "app"
            // reaches makeToast and upload on WebViewJavaScriptInterface.
            ckEditorWebView.addJavascriptInterface(new WebAppInterface(), "Android");
            ckEditorWebView.setWebViewClient(new WebViewClient() {
                // Runs once the page has finished loading, so the editor1 instance that the page
                // defines can be addressed. Example: the goals text Win's plus a newline becomes
                // setData(' Win\'s ') after the newline is dropped, the quote is escaped and one
                // space is padded on each side.
                @Override
                public void onPageFinished(WebView view, String url) {
                    // escape the goals text so it stays inside the single-quoted JS string
                    ckEditorWebView.loadUrl("javascript:(function(){CKEDITOR.instances.editor1.setData(' " + unitBuzzGoalsModel.getMyUnitBuzzGoals().replace("\n", "").replace("\\", "\\\\").replace("'", "\\'") + " ');})()");
                }
            });
            ckEditorWebView.loadUrl("file:///android_asset/ckeditor.html");
            ckEditorWebView.addJavascriptInterface(new WebViewJavaScriptInterface(mContext), "app");
            Logs.i("unitBuzzGoalsModel", "unitBuzzGoalsModel" + unitBuzzGoalsModel.getMyUnitBuzzGoals());
        } else {
            ckEditorWebView.getSettings().setJavaScriptEnabled(true);
            ckEditorWebView.getSettings().setDisplayZoomControls(false);
            ckEditorWebView.getSettings().setBuiltInZoomControls(true);
            ckEditorWebView.setInitialScale(100);
            ckEditorWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            ckEditorWebView.getSettings().setUseWideViewPort(true);
            ckEditorWebView.getSettings().setSupportMultipleWindows(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            ckEditorWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    materialProgress.showProgress();
                    if (progress == 100) {
                        materialProgress.hideProgress();
                    }
                }
            });
            ckEditorWebView.addJavascriptInterface(new WebAppInterface(), "Android");
            ckEditorWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // With no saved goals, the editor is seeded with two spaces instead of goal
                    // text.
                    ckEditorWebView.loadUrl("javascript:(function(){CKEDITOR.instances.editor1.setData('  ');})()");
                }
            });
            ckEditorWebView.loadUrl("file:///android_asset/ckeditor.html");
            ckEditorWebView.addJavascriptInterface(new WebViewJavaScriptInterface(mContext), "app");
        }
    }

    private void setOnClickListeners() {
        // Tapping the hint overlay hides it and stores false in the editor first-open preference.
        showCaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCaseView.setVisibility(View.GONE);
                SharedPreferenceValues.mSaveCkEditorEditFirstOpen(false);
            }
        });

        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This spinner is hidden in makeToast, once the page has handed back the editor
                // contents.
                materialProgress.showProgress();
                if (ckEditorWebView != null) {
                    // Reads the editor's HTML and passes it to app.makeToast, which performs the
                    // actual save.
                    ckEditorWebView.loadUrl("javascript:(function(){var ckvalue = CKEDITOR.instances.editor1.getData(); app.makeToast(ckvalue);})()");
                }
            }
        });

        attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on every tap. Each option closes it before launching its
                // intent with ATTACHMENT, so the result comes back to onActivityResult.
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.new_event_attachment_dialog);
                AnyButton fromIntStorageBtn, fromGalleryBtn, takePhotoBtn, cancelBtn;
                fromIntStorageBtn = dialog.findViewById(R.id.select_from_int_storageBtn);
                fromGalleryBtn = dialog.findViewById(R.id.fromGalleryBtn);
                takePhotoBtn = dialog.findViewById(R.id.take_pphotoBtn);
                cancelBtn = dialog.findViewById(R.id.cancelBtn);
                TextView dialogTitle = dialog.findViewById(R.id.tv_title);
                dialogTitle.setText(getString(R.string.unit_goals));

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                fromIntStorageBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        openImageChooserFromInternalStorage(ATTACHMENT);
                    }
                });

                fromGalleryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        openImageChooserFromGallery(ATTACHMENT);
                    }
                });

                takePhotoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        openTakePicture(ATTACHMENT);
                    }
                });
                dialog.show();
            }
        });

        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });
    }

    void openImageChooserFromInternalStorage(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), requestCode);
    }

    void openImageChooserFromGallery(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), requestCode);
    }

    private void openTakePicture(int requestCode) {
        // With CAMERA in the manifest, the camera may be asked for only once the user has granted it.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Returns without launching the camera. The capture intent starts only on a call where
            // the permission check passes.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            return;
        }
        // No EXTRA_OUTPUT is given, so the camera app returns a small bitmap in the "data" extra
        // and no Uri; onActivityResult reads that extra in its else branch.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Runs after the layout is inflated. The hint overlay starts hidden and appears in this screen
     * only if the layout itself shows it.
     */
    private void initialization() {
        drawerMenuBtn = viewToLoad.findViewById(R.id.drawerMenuBtn);
        showCaseView = viewToLoad.findViewById(R.id.showCaseView);
        ckEditorWebView = viewToLoad.findViewById(R.id.ckEditorWebView);
        attachment = viewToLoad.findViewById(R.id.attachment);
        bottomSaveLayout = viewToLoad.findViewById(R.id.bottomSaveLayout);
        saveData = viewToLoad.findViewById(R.id.saveData);
        materialProgress = new MaterialProgress(mContext);
        showCaseView.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner and posts the model. On success it shows an alert, and its Yes handler
     * hides the save bar, shows the passed-in editGoals view and returns to the view screen. On
     * failure it hides the spinner and reports the error. The No handler does nothing.
     */
    private void saveUnitBuzzGoals(UnitBuzzGoalsModel unitBuzzGoalsModel) {
        materialProgress.showProgress();
        saveMyUnitBuzzGoalsModel = unitBuzzGoalsModel;
        SaveMyUnitBuzzGoals saveMyUnitBuzzGoals = new SaveMyUnitBuzzGoals();
        saveMyUnitBuzzGoals.saveMyUnitBuzzGoals(mContext, unitBuzzGoalsModel);
        saveMyUnitBuzzGoals.setOnResultListener(new SaveMyUnitBuzzGoals.OnSaveMyUnitBuzzGoals() {
            @Override
            public void onResultSuccess(UnitBuzzGoalsModel unitBuzzGoalsModel) {
                materialProgress.hideProgress();
                UtilsClass.commonAlertDialog(true, mContext, mContext.getString(R.string.goal_message), mContext.getString(R.string.goal_title), false, new CommonDialogClickListener() {
                    @Override
                    public void onYesBtnClickListener() {
                        bottomSaveLayout.setVisibility(View.GONE);
                        editGoals.setVisibility(View.VISIBLE);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        // Passes false for isFirstOpen, so the view screen keeps its hint overlay
                        // hidden. That screen fetches the goals from the server again instead of
                        // reusing this model.
                        fragmentTransaction.replace(R.id.dashboardContainer, new UnitGoalsViewFragment(mContext, mubLoginDetails, false));
                        fragmentTransaction.commit();
                    }

                    @Override
                    public void onNoBtnClickListener() {

                    }
                });
            }

            @Override
            public void onResultFail(int errorCode, String title, String message, String error_description) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, errorCode, title, message, error_description);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ATTACHMENT) {
                Bitmap bitmap = null;
                try {
                    // A picked image arrives as a Uri and is decoded at full size; a camera result
                    // has no Uri, so its thumbnail is taken from the extras.
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        bitmap = (Bitmap) data.getExtras().get("data");
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Encoded as JPEG at quality 90, then as Base64 with DEFAULT flags, which wrap
                    // the output with line breaks every 76 characters.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    String base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                    DocumentUploadModel documentUploadModel = new DocumentUploadModel();
                    documentUploadModel.setFileName("eventAttach.png");
                    documentUploadModel.setFileType(getString(R.string.mub));
                    documentUploadModel.setIsOverwrite("false");
                    // The user id comes from the stored preferences, not from mubLoginDetails.
                    documentUploadModel.setUserId(SharedPreferenceValues.mGetUserId());
                    documentUploadModel.setFile(base64);
                    documentUpload(documentUploadModel);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /* DOCUMENT UPLOAD RESPONSE */
    private void documentUpload(DocumentUploadModel documentUploadModel) {
        // Sends the Base64 image. The spinner is hidden on both outcomes, and on success the image
        // is placed into the editor page.
        materialProgress.showProgress();
        DocumentUpload documentUpload = new DocumentUpload();
        documentUpload.documentUpload(mContext, documentUploadModel);
        documentUpload.setOnResultListener(new DocumentUpload.OnDocumentUpload() {
            @Override
            public void onResultSuccess(DocumentUploadModel documentUploadModel) {
                if (documentUploadModel != null && ckEditorWebView != null) {
                    // The server's returned path is prefixed with a fixed base address to form an
                    // absolute image source. The img element is then appended through the DOM to
                    // the element with id editor1.
                    documentUploadModel.setAbspath("https://s3.amazonaws.com/example-bucket/" + documentUploadModel.getAbspath());
                    ckEditorWebView.loadUrl("javascript:(function(){" +
                            "var elem = document.createElement(\"img\");" +
                            " elem.setAttribute(\"src\", \"" + documentUploadModel.getAbspath() + "\");" +
                            " elem.setAttribute(\"alt\", \"Flower\");" +
                            " document.getElementById(\"editor1\").appendChild(elem);})()");
                }
                materialProgress.hideProgress();
            }

            @Override
            public void onResultFail(int errorCode, String errorTitle, String reason, String errorDescription) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, errorCode, errorTitle, reason, errorDescription);
            }
        });
    }

    /**
     * Bound as "app". It reads the outer fragment's fields, so it relies on the fragment's
     * progress dialog, model and login details.
     */
    public class WebViewJavaScriptInterface {

        private Context mContext;

        public WebViewJavaScriptInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void makeToast(final String string) {
            // The page calls this on its own thread; the screen is changed on the main thread.
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    materialProgress.hideProgress();
                    // The model is null when the editor was opened without saved goals, so a new
                    // one is created with goals id 0. Otherwise the existing model keeps its id
                    // and only its user id and text are replaced.
                    if (unitBuzzGoalsModel == null) {
                        unitBuzzGoalsModel = new UnitBuzzGoalsModel();
                        unitBuzzGoalsModel.setUserId(mubLoginDetails.getUserId());
                        unitBuzzGoalsModel.setMyUnitBuzzGoals(string);
                        unitBuzzGoalsModel.setMyUnitBuzzGoalsId(0);
                    } else {
                        unitBuzzGoalsModel.setUserId(mubLoginDetails.getUserId());
                        unitBuzzGoalsModel.setMyUnitBuzzGoals(string);
                    }
                    saveUnitBuzzGoals(unitBuzzGoalsModel);
                }
            });
        }

        /**
         * Only writes the received string to the log.
         */
        @JavascriptInterface
        public void upload(String string) {
            Logs.i("JavascriptInterface", "JavascriptInterface" + string);
        }
    }

    /**
     * Bound as "Android"; shows any string the page passes as a short toast.
     */
    public class WebAppInterface {
        @android.webkit.JavascriptInterface
        public void sendData(String data) {
            Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
        }
    }
}
