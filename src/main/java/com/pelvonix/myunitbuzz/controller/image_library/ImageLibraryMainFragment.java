/*
 * Shows the images of one category, fetched from a web service, as a list or a grid, and lets the
 * user preview, download or share one through a bottom sheet. onCreateView inflates the layout for
 * the chosen view type, binds the views, hides the sheet and starts the request; the result
 * callback fills an adapter or shows the empty text. Tapping an item stores the chosen image's URL
 * and name in fields, loads a preview with Glide and rebinds the sheet's buttons, which download
 * into a MyUnitBuzz folder on external storage. While the fragment is resumed, an "AddImageLib"
 * broadcast reloads the list.
 */
package com.pelvonix.myunitbuzz.controller.image_library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ImageLibraryAdapter;
import com.pelvonix.myunitbuzz.controller.AppController;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetAllMyUnitBuzzImagebyCategory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ImageLibraryMainFragment extends Fragment {

    /*
     * Initialization of the variables
     * */
    Context mContext;
    private View viewToLoad;
    private ListView imageLibraryListView;
    private GridView imageLibraryGridView;
    private MaterialProgress materialProgress;
    private ImageLibraryAdapter imageLibraryAdapter;
    private AnyTextView noDocumentFoundText;
    /**
     * Category sent with the image request; it stays empty when the fragment is built with the
     * no-argument constructor.
     */
    String categoryId = "" ;
    private String documentFileName = "";
    /**
     * The selected image's category id, full download URL and name. Each item click overwrites
     * them, and the sheet's button handlers read them when clicked, so the buttons always act on
     * the last tapped item.
     */
    private String documentCategoryId;
    private String documentFilePath;
    /**
     * count, ids, thumbnailsselection and arrPath are filled together from the device media query
     * in loadBottomSheetBehavior, all sized to the cursor's row count.
     */
    int count ;
    private boolean[] thumbnailsselection;
    private int[] ids;
    LinearLayout bottomSheetHide;
    ImageView download,share;
    AnyTextView bottomSheetHeading;
    private AnyTextView gridDetails;
    ImageView backImg,bootomImageView;
    private BroadcastReceiver receiver;

    BottomSheetBehavior bottomSheetBehavior;

    /**
     * Holds the same list the adapter was given, so a clicked position indexes the matching model
     * here.
     */
    List<GetMyUnitBuzzImagebyCategoryModel> getAllDocumentsByCategoryIdModelVector;

    ArrayList<String> arrPath;

    /**
     * Must be "List" or "Grid" (case ignored); it decides the layout and which of the list or grid
     * view fields gets bound, and every later branch checks it the same way.
     */
    String resourceViewType = "List";

    /*
     * Parameterized constructor
     * */
    public ImageLibraryMainFragment(Context context, String categoryId, String viewType) {
        // Only this constructor sets a category and view type; the no-argument one leaves
        // categoryId empty and resourceViewType as "List".
        this.mContext = context;
        this.categoryId = categoryId;
        this.resourceViewType = viewType;
    }

    /*
     * Main constructor
     * */
    public ImageLibraryMainFragment() {
        // The context is taken from getActivity() when the object is built, not looked up again
        // later.
        this.mContext = getActivity();
    }

    /*-----------------------------------------------
	 THIS METHOD IS EXECUTED WHEN THE FRAGMENT VIEW IS CREATED.

	 Parameter>> inflater:- For inflating the layout of the fragment
	 and container:- The parent view of the layout.
      -----------------------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // for loading the view
        if (resourceViewType.equalsIgnoreCase("List")) {
            // Each layout must contain the bottom sheet and its child views, which initialization
            // looks up without checking for null.
            viewToLoad = inflater.inflate(R.layout.fragment_item_list, container, false);
        } else if (resourceViewType.equalsIgnoreCase("Grid")) {
            viewToLoad = inflater.inflate(R.layout.fragment_grid, container, false);
        }

        //initialize the variables
        initialization();
        //set the onclick listeners
        setOnClickListeners();

        // Order matters: initialization creates bottomSheetBehavior and the view fields, which
        // both setOnClickListeners and this call use, and the request comes last so its callback
        // finds the views bound.
        loadBottomSheetBehavior() ;
        //call the web services
        getImageLibraryList();

        // If the type is neither "List" nor "Grid", viewToLoad is never assigned by this method.
        return viewToLoad;
    }

    /**
     * Hides the sheet, attaches a callback that only logs state changes and slide offsets, and
     * then reads the ids and file paths of the device's images into the fields.
     */
    private void loadBottomSheetBehavior() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        try {
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View view, int i) {
                    switch (i) {
                        case BottomSheetBehavior.STATE_DRAGGING:
                            Log.d("BSB", "dragging");
                            break;

                        case BottomSheetBehavior.STATE_SETTLING:
                            Log.d("BSB", "settling");
                            break;

                        case BottomSheetBehavior.STATE_EXPANDED:
                            Log.d("BSB", "expanded");
                            break;

                        case BottomSheetBehavior.STATE_COLLAPSED:
                            Log.d("BSB", "collapsed");
                            break;

                        case BottomSheetBehavior.STATE_HIDDEN:
                            Log.d("BSB", "hidden");
                            break;
                    }
                }

                @Override
                public void onSlide(View view, float v) {
                    Log.d("BSB", "sliding " + v);
                }
            });

            // Asks only for the file path and id columns, sorted by id.
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

            // An activity-managed query; the returned rows are read once below into arrays and the
            // list.
            Cursor imagecursor = getActivity().managedQuery (
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                    null, MediaStore.Images.Media._ID);

            // The id column index is looked up once before the loop, while the data column index
            // is looked up again on every row.
            int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
            this.count = imagecursor.getCount();

            this.arrPath = new ArrayList<String>();
            // Both arrays take the cursor's row count, so with no images they are empty and the
            // loop does not run.
            this.ids = new int[count];
            this.thumbnailsselection = new boolean[count];

            // Row i fills ids[i] and the i-th entry of arrPath, so the two stay aligned by
            // position; for example, three rows give three ids and three paths in id order.
            for (int i = 0; i < this.count; i++) {
                imagecursor.moveToPosition(i);
                this.ids[i] = imagecursor.getInt(image_column_index);
                int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                arrPath.add(imagecursor.getString(dataColumnIndex));
            }
        } catch (Exception e) {
            // Any exception in the callback setup or the query, such as a null cursor, lands here
            // and leaves the sheet expanded instead of hidden.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }
    /*-------------------------------------
     * METHOD TO SET ON CLICK LISTENERS
	 -------------------------------------
	 */
    private void setOnClickListeners() {

        // Only the view matching the type was bound in initialization, so only that view gets a
        // click listener.
        if (resourceViewType.equalsIgnoreCase("List")) {
            imageLibraryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    bottomSheetHide.setVisibility(View.VISIBLE);
                    // The URL is a fixed base plus the model's relative path; for example a path
                    // of albums/photo.jpg gives a URL ending in /albums/photo.jpg.
                    documentCategoryId = getAllDocumentsByCategoryIdModelVector.get(i).getMyImageCategoryId();
                    documentFilePath = "https://files.example/images/" + getAllDocumentsByCategoryIdModelVector.get(i).getFilePath();
                    documentFileName = getAllDocumentsByCategoryIdModelVector.get(i).getImageFileName();
                    bottomSheetHide.setVisibility(View.VISIBLE);
                    // A File built from the URL is used only for getName(), which returns the last
                    // path segment, photo.jpg in the example above, as the caption.
                    File file = new File(String.valueOf(documentFilePath));
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    gridDetails.setText(file.getName());


                    // Loads the remote image into the sheet's preview as a bitmap, showing a
                    // default drawable if loading fails and caching the source data on disk.
                    Glide.with(mContext).load(documentFilePath)
                            .asBitmap().error(R.drawable.image_default)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(bootomImageView);

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


                    // Handlers are replaced on every item click rather than stacked, since a view
                    // keeps one click listener.
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = documentFilePath;


                            // Target folder is MyUnitBuzz under the external storage root; mkdir
                            // creates it when it is missing, and its result is not checked.
                            String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
                            File folder = new File(PATH, "MyUnitBuzz");
                            folder.mkdir();
                            // The file name comes from the URL's last segment, so photo.jpg is
                            // saved as MyUnitBuzz/photo.jpg.
                            final File file = new File(folder, new File(documentFilePath).getName());
                            // The target is the URL's file name in the app folder; the check runs
                            // on the resolved path before anything is written. If it fails, the
                            // click does nothing, with no toast and no download.
                            if (!isInsideFolder(folder, file)) {
                                return;
                            }


                            // check whether file exists
                            if (file.exists()) {
                                // The toast only informs; the download below still starts and
                                // writes to the same path.
                                Toast.makeText(mContext, R.string.image_already_exists, Toast.LENGTH_SHORT).show();
                            }
                            // Binds the downloader to the application instance before a task is
                            // created from it.
                            FileDownloader.init(AppController.getInstance());
                            // Downloads the URL straight to the target file;
                            // setCallbackProgressTimes(500) caps how many progress callbacks are
                            // sent. The empty overrides only defer to the sample listener.
                            FileDownloader.getImpl().create(url)
                                    .setPath(file.getAbsolutePath())
                                    .setCallbackProgressTimes(500)
                                    .setListener(new FileDownloadSampleListener() {

                                        @Override
                                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                            super.progress(task, soFarBytes, totalBytes);

                                        }

                                        @Override
                                        protected void completed(BaseDownloadTask task) {
                                            super.completed(task);

                                            // The share sheet opens only after the file has fully
                                            // downloaded; a failed download reaches error(), which
                                            // shows nothing.
                                            Toast.makeText(mContext, R.string.success_toast, Toast.LENGTH_SHORT).show();

                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.setType("image/jpg");
                                            // Lets the app chosen in the chooser read the content
                                            // URI without storage permission of its own.
                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            // The authority is the package name plus
                                            // ".fileprovider"; FileProvider's getUriForFile throws
                                            // if no provider with that authority covers the file's
                                            // folder.
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(file.getAbsolutePath())));
                                            mContext.startActivity(Intent.createChooser(shareIntent, "Share image using"));

                                        }

                                        @Override
                                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                            super.paused(task, soFarBytes, totalBytes);

                                        }

                                        @Override
                                        protected void warn(BaseDownloadTask task) {
                                            super.warn(task);

                                        }

                                        @Override
                                        protected void error(BaseDownloadTask task, Throwable e) {
                                            super.error(task, e);

                                        }
                                    }).start();
                        }
                    });

                    // Back only hides the sheet; the selected image fields keep their values until
                    // the next item click.
                    backImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    });

                    // Same download as share but with no share step and no init call before
                    // getImpl(); completion only shows a toast.
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = documentFilePath;

                            String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
                            File folder = new File(PATH, "MyUnitBuzz");
                            folder.mkdir();
                            final File file = new File(folder, new File(documentFilePath).getName());
                            if (!isInsideFolder(folder, file)) {
                                return;
                            }
                            // check whether file exists
                            if (file.exists()) {
                                Toast.makeText(mContext, getString(R.string.image_already_exists), Toast.LENGTH_SHORT).show();
                            }
                            // The existence check above does not stop this download, so an
                            // existing file at that path is the target again.
                            FileDownloader.getImpl().create(url)
                                    .setPath(file.getAbsolutePath())
                                    .setCallbackProgressTimes(500)
                                    .setListener(new FileDownloadSampleListener() {

                                        @Override
                                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                            super.progress(task, soFarBytes, totalBytes);

                                        }

                                        @Override
                                        protected void completed(BaseDownloadTask task) {
                                            super.completed(task);

                                            Toast.makeText(mContext, R.string.success_toast, Toast.LENGTH_SHORT).show();


                                        }

                                        @Override
                                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                            super.paused(task, soFarBytes, totalBytes);

                                        }

                                        @Override
                                        protected void warn(BaseDownloadTask task) {
                                            super.warn(task);

                                        }

                                        @Override
                                        protected void error(BaseDownloadTask task, Throwable e) {
                                            super.error(task, e);

                                        }
                                    }).start();
                        }
                    });

                }
            });
        }
        // In grid mode the sheet container is made visible once at setup, while the list branch
        // does it on each click.
        if (resourceViewType.equalsIgnoreCase("Grid")) {
            bottomSheetHide.setVisibility(View.VISIBLE);
            // Mirrors the list handler: each click stores the selected item, captions and previews
            // it, expands the sheet and rebinds share, back and download.
            imageLibraryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> gridview, View view, int i, long id) {
                    documentCategoryId = getAllDocumentsByCategoryIdModelVector.get(i).getMyImageCategoryId();
                    documentFilePath = "https://files.example/images/" + getAllDocumentsByCategoryIdModelVector.get(i).getFilePath();
                    documentFileName = getAllDocumentsByCategoryIdModelVector.get(i).getImageFileName();
                    bottomSheetHide.setVisibility(View.VISIBLE);
                    // As in the list branch, this File serves only to take the URL's last segment
                    // for the caption.
                    File file = new File(String.valueOf(documentFilePath));
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    gridDetails.setText(file.getName());


                    Glide.with(mContext).load(documentFilePath).asBitmap()
                            .error(R.drawable.image_default)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(bootomImageView);

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    // Share in grid mode follows the same steps as in list mode: folder check,
                    // download, then a chooser with a FileProvider URI.
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = documentFilePath;

                            String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
                            File folder = new File(PATH, "MyUnitBuzz");
                            folder.mkdir();
                            final File file = new File(folder, new File(documentFilePath).getName());
                            if (!isInsideFolder(folder, file)) {
                                return;
                            }

                            // check whether file exists
                            if (file.exists()) {
                                Toast.makeText(mContext, getString(R.string.image_already_exists), Toast.LENGTH_SHORT).show();
                            }

                            // Initializes the downloader with the application instance before the
                            // share task is created.
                            FileDownloader.init(AppController.getInstance());
                            FileDownloader.getImpl().create(url)
                                    .setPath(file.getAbsolutePath())
                                    .setCallbackProgressTimes(500)
                                    .setListener(new FileDownloadSampleListener() {

                                        @Override
                                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                            super.progress(task, soFarBytes, totalBytes);

                                        }

                                        @Override
                                        protected void completed(BaseDownloadTask task) {
                                            super.completed(task);
                                            Toast.makeText(mContext, R.string.success_toast, Toast.LENGTH_SHORT).show();

                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.setType("image/jpg");
                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(file.getAbsolutePath())));
                                            mContext.startActivity(Intent.createChooser(shareIntent, "Share image using"));

                                        }

                                        @Override
                                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                            super.paused(task, soFarBytes, totalBytes);

                                        }

                                        @Override
                                        protected void warn(BaseDownloadTask task) {
                                            super.warn(task);

                                        }

                                        @Override
                                        protected void error(BaseDownloadTask task, Throwable e) {
                                            super.error(task, e);

                                        }
                                    }).start();
                        }
                    });
                    backImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    });

                    // The grid download saves the file and confirms with a toast, with no share
                    // step.
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = documentFilePath;

                            String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
                            File folder = new File(PATH, "MyUnitBuzz");
                            folder.mkdir();
                            final File file = new File(folder, new File(documentFilePath).getName());
                            if (!isInsideFolder(folder, file)) {
                                return;
                            }
                            // check whether file exists
                            if (file.exists()) {
                                Toast.makeText(mContext, getString(R.string.image_already_exists), Toast.LENGTH_SHORT).show();
                            }
                            // The target path is the same checked file inside MyUnitBuzz that the
                            // share handler uses.
                            FileDownloader.getImpl().create(url)
                                    .setPath(file.getAbsolutePath())
                                    .setCallbackProgressTimes(500)
                                    .setListener(new FileDownloadSampleListener() {

                                        @Override
                                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                            super.progress(task, soFarBytes, totalBytes);

                                        }

                                        @Override
                                        protected void completed(BaseDownloadTask task) {
                                            super.completed(task);
                                            Toast.makeText(mContext, R.string.success_toast, Toast.LENGTH_SHORT).show();

                                        }

                                        @Override
                                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                            super.paused(task, soFarBytes, totalBytes);

                                        }

                                        @Override
                                        protected void warn(BaseDownloadTask task) {
                                            super.warn(task);

                                        }

                                        @Override
                                        protected void error(BaseDownloadTask task, Throwable e) {
                                            super.error(task, e);

                                        }
                                    }).start();
                        }
                    });

                }
            });

        }
    }


    /**
     * Returns true only when the file's resolved path lies under the folder. For example, with the
     * folder at /storage/emulated/0/MyUnitBuzz, a name of photo.jpg resolves inside and passes,
     * while ".." resolves to /storage/emulated/0 and fails.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator stops a sibling such as MyUnitBuzzOld from matching by
            // prefix, and makes the folder itself (a name of ".") fail, since its path lacks that
            // separator.
            String base = folder.getCanonicalPath() + File.separator;
            // Canonical paths resolve "." and ".." segments and symbolic links before the
            // comparison.
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If either path cannot be resolved, the file counts as outside, so the click handlers
            // return without downloading.
            return false;
        }
    }

    /*--------------------------------------------
     * METHOD FOR GETTING THE IMAGE LIBRARY LIST
     --------------------------------------------
     */
    private void getImageLibraryList() {
        // show progress
        materialProgress.showProgress();

        // call the service and get all images of the category
        GetAllMyUnitBuzzImagebyCategory myGetAllMyUnitBuzzImagebyCategoryService =  new GetAllMyUnitBuzzImagebyCategory();
        // The result reaches onGetAllMyUnitBuzzImagebyCategory, which is attached on the next
        // line.
        myGetAllMyUnitBuzzImagebyCategoryService.getAllMyUnitBuzzImagebyCategory(mContext, SharedPreferenceValues.mGetUserId(),categoryId);
        myGetAllMyUnitBuzzImagebyCategoryService.setOnResultListener(onGetAllMyUnitBuzzImagebyCategory);

    }

    /* ------------------------------------------
 * METHOD FOR ON RESULT OF IMAGE LIBRARY WEBSERVICE
  * ------------------------------------------
 */
    GetAllMyUnitBuzzImagebyCategory.OnGetAllMyUnitBuzzImagebyCategory onGetAllMyUnitBuzzImagebyCategory = new GetAllMyUnitBuzzImagebyCategory.OnGetAllMyUnitBuzzImagebyCategory() {
        @Override
        public void onResultSuccess(Vector<GetMyUnitBuzzImagebyCategoryModel> images) {
            // hide progress
            materialProgress.hideProgress();
            // The field ends up referring to the returned images, the same collection the adapter
            // receives, so click positions index it directly.
            ImageLibraryMainFragment.this.getAllDocumentsByCategoryIdModelVector = new ArrayList<GetMyUnitBuzzImagebyCategoryModel>();
            ImageLibraryMainFragment.this.getAllDocumentsByCategoryIdModelVector = images;

            // A null or empty result takes the else branch and hides the list or grid in favour of
            // the no-documents text.
            if (images != null && images.size() > 0) {
                if (resourceViewType.equalsIgnoreCase("List")) {
                    // The adapter gets the view type string so it can lay items out to match.
                    imageLibraryAdapter = new ImageLibraryAdapter(mContext, images, "List");
                    imageLibraryListView.setAdapter(imageLibraryAdapter);

                    imageLibraryListView.setVisibility(View.VISIBLE);
                    noDocumentFoundText.setVisibility(View.GONE);
                } else if (resourceViewType.equalsIgnoreCase("Grid")) {
                    imageLibraryAdapter = new ImageLibraryAdapter(mContext, images, "Grid");
                    imageLibraryGridView.setAdapter(imageLibraryAdapter);

                    imageLibraryGridView.setVisibility(View.VISIBLE);
                    noDocumentFoundText.setVisibility(View.GONE);

                }
            } else {
                // Hides whichever view the type selected; the other one was never bound.
                if (resourceViewType.equalsIgnoreCase("List")) {
                    imageLibraryListView.setVisibility(View.GONE);
                    noDocumentFoundText.setVisibility(View.VISIBLE);

                } else if (resourceViewType.equalsIgnoreCase("Grid")) {
                    imageLibraryGridView.setVisibility(View.GONE);
                    noDocumentFoundText.setVisibility(View.VISIBLE);

                }

            }
        }

        // On failure the list is not changed; progress is hidden and the error details are passed
        // to the shared error display.
        @Override
        public void onResultFail(int errorCode, String errorTitle, String errorMessage, String errorDetail) {
            // hide progress and show error message
            materialProgress.hideProgress();

            Utils.responseError(mContext, errorCode, errorTitle, errorMessage, errorDetail);
        }
    };

    /*
       * Initialization of the variables
       * */
    private void initialization() {
        materialProgress = new MaterialProgress(mContext);

        // Sheet buttons and caption are found inside the sheet, while the preview image is looked
        // up from the whole layout.
        View bottomSheet = viewToLoad.findViewById(R.id.bootomSheet);
        gridDetails = (AnyTextView) bottomSheet.findViewById(R.id.gridDetails);
        share = (ImageView) bottomSheet.findViewById(R.id.share);
        backImg = (ImageView) bottomSheet.findViewById(R.id.backImg);
        download = (ImageView) bottomSheet.findViewById(R.id.download);
        bootomImageView = (ImageView) viewToLoad.findViewById(R.id.bootomImageView);

        // BottomSheetBehavior.from throws if the sheet view does not have a bottom sheet behavior
        // in its layout params.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // Hideable with a 10-pixel peek, and started hidden, so nothing shows until an item is
        // tapped.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setPeekHeight(10);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetHide = (LinearLayout) viewToLoad.findViewById(R.id.bottomSheetHide);

        gridDetails  = (AnyTextView)  bottomSheet.findViewById(R.id.gridDetails);
        // The sheet container is looked up twice; the lookup inside the sheet, done last, is the
        // value kept.
        bottomSheetHide = (LinearLayout) bottomSheet.findViewById(R.id.bottomSheetHide);

        // Only the view for the current type is bound; the other field stays null, which is why
        // each use checks the type first.
        if (resourceViewType.equalsIgnoreCase("List")) {
            imageLibraryListView = (ListView) viewToLoad.findViewById(R.id.imageLibraryListView);
        } else if (resourceViewType.equalsIgnoreCase("Grid")) {
            imageLibraryGridView = (GridView) viewToLoad.findViewById(R.id.imageLibraryGridView);
        }

        noDocumentFoundText = (AnyTextView) viewToLoad.findViewById(R.id.noDocumentFoundText);
    }

    /*
     * RESUME METHOD
     * */
    @Override
    public void onResume() {
        // Re-registers the refresh receiver on every resume and hides the sheet, so returning to
        // the fragment never shows a stale preview.
        super.onResume();
        registerReceiver();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void registerReceiver() {
        // The receiver object is created once and reused across later resume and pause cycles.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // call the web services
                    getImageLibraryList();
                }
            };
        }
        // Any "AddImageLib" broadcast reloads the image list; registration happens in each
        // onResume and is undone in onPause.
        mContext.registerReceiver(receiver, new IntentFilter("AddImageLib"));
    }

    /*
    * PAUSE METHOD
    * */
    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver that onResume registered, so each resume and pause pair stays
        // balanced.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }
}
