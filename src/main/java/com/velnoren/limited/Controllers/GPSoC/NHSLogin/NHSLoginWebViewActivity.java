/*
 * Runs the NHS login web flow in a WebView. onCreate builds the start URL from the intent's login
 * type and the stored user email. NHSLoginWebViewClient then sends every navigation back through
 * loadUrl, which checks the network first. When a page navigates to one of the four
 * success-callback prefixes, handleLoginResponse returns that URL to the caller, tagged with the
 * login type and paired with the member id; for non-auth types, user and family data are refreshed
 * first. Load failures show an alert plus a retry snackbar, while NHSLoginWebChromeClient serves
 * file inputs through a system chooser whose result onActivityResult passes back through the
 * stored file_path callback.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.ApiUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.CircularProgress;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class NHSLoginWebViewActivity extends BaseActivity implements IConstants {
    private final String TAG = NHSLoginWebViewActivity.class.getSimpleName();

    /**
     * Both clients are created once per activity, so state inside them, such as the resource
     * counter, lasts for the whole activity and not just one page.
     */
    private final NHSLoginWebChromeClient mWebChromeClient = new NHSLoginWebChromeClient();
    private final NHSLoginWebViewClient mWebViewClient = new NHSLoginWebViewClient();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.web_view)
    WebView mNHSWebView;

    @BindView(R.id.circular_progress_view)
    CircularProgress mCircularProgress;

    /**
     * Value of the "category_type" extra. It goes into the start URL's query, decides whether
     * local data is refreshed before returning ("auth" skips it), and is appended to the returned
     * URL.
     */
    private String mLoginType;

    /**
     * Full start URL built in onCreate. Retry always reloads this URL rather than the page that
     * failed.
     */
    private String mLoginUrl;

    private boolean mIsAccountSwitch;

    /**
     * Passed back unchanged as EXTRA_MEMBER_ID so the caller can match the response to the member
     * it asked about.
     */
    private String mMemberId;

    /**
     * Matched with startsWith, so any query string after the path still counts as a success. Both
     * the bare and the www form of each host are listed.
     */
    private final String LOGIN_SUCCESS_RESPONSE_URL_QA1 = "https://qa-host.example/nhs_authentication_completed";
    private final String LOGIN_SUCCESS_RESPONSE_URL_QA2 = "https://www.qa-host.example/nhs_authentication_completed";
    private final String LOGIN_SUCCESS_RESPONSE_URL_PROD1 = "https://app-host.example/nhs_authentication_completed";
    private final String LOGIN_SUCCESS_RESPONSE_URL_PROD2 = "https://www.app-host.example/nhs_authentication_completed";

    private static final boolean ALLOW_MULTIPLE_FILES_SELECTION = true;
    /**
     * A "file:" URI string for the photo capture file created in onShowFileChooser.
     * onActivityResult uses it when the result carries no data. It is null when no file could be
     * created.
     */
    private String cam_file_data = null;
    /**
     * A "file:" URI string for the video capture file created in onShowFileChooser, or null.
     */
    private String cam_video_data = null;
    private ValueCallback<Uri> file_data;
    /**
     * Callback from the pending file chooser. It must receive exactly one value per chooser and is
     * cleared once the value is delivered.
     */
    private ValueCallback<Uri[]> file_path;

    private String DEBUG_RESPONSE = "https://qa-host.example/api/v5/nhs/nhs_authentication_completed?sub=00000000-0000-0000-0000-000000000000&iss=https://auth.sandpit.signin.nhs.uk&aud=CLIENT_ID&nhs_number=0000000000&birthdate=1970-01-01&family_name=DOE&email=test.user@mail.example&email_verified=true&phone_number_verified=true&phone_number=+440000000000&gp_user_id=0000000000&gp_ods_code=ODS_CODE&gp_linkage_key=LINKAGE_KEY&access_token=ACCESS_TOKEN";

    @Override
    protected int getActivityLayout() {
        return R.layout.nhs_login_web_view_layout;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resize mode shrinks the page when the keyboard opens, so focused login fields stay in
        // view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Extras are read before the URL is built. A missing type extra is concatenated into the
        // URL as the text "null".
        if (getIntent() != null) {
            mLoginType = getIntent().getStringExtra("category_type");
            mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
            mIsAccountSwitch = getIntent().getBooleanExtra("EXTRA_IS_ACCOUNT_SWITCH", false);
        }
        // initViews must run before loadUrl because it attaches the clients that intercept
        // navigation and show progress.
        initViews();

        mLoginUrl = ApiConfig.getNhsLoginBaseUrl() + "/nhs/initiate_user_authentication?type=" + mLoginType;

        //load login url with email if added
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getUser() != null) {
            String email = UserInfoManager.INSTANCE.getUserInfo().getUser().getEmail();

            // Uri.encode percent-encodes characters such as '@' and '+', so the email cannot break
            // the query string.
            if (StringUtils.isNotEmpty(email))
                mLoginUrl = mLoginUrl + "&email=" + Uri.encode(email);
        }

        loadUrl(mLoginUrl);
    }

    /**
     * Initialise views
     */
    private void initViews() {
        // The toolbar's done button closes the screen without calling setResult here, unlike the
        // success path.
        mToolbar.findViewById(R.id.tv_done).setOnClickListener(v -> finishActivity());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mNHSWebView.setWebChromeClient(mWebChromeClient);
        mNHSWebView.setWebViewClient(mWebViewClient);

        // Clearing the cache and history means every launch starts from freshly fetched pages.
        mNHSWebView.clearCache(true);
        mNHSWebView.clearHistory();
        mNHSWebView.setHorizontalScrollBarEnabled(false);
        // The login pages run with JavaScript, DOM storage, databases and script-opened windows
        // enabled. Pinch zoom works, but the on-screen zoom buttons are hidden.
        mNHSWebView.getSettings().setDomStorageEnabled(true);
        mNHSWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mNHSWebView.getSettings().setDatabaseEnabled(true);
        mNHSWebView.getSettings().setJavaScriptEnabled(true);
        mNHSWebView.getSettings().setSupportZoom(true);
        mNHSWebView.getSettings().setBuiltInZoomControls(true);
        mNHSWebView.getSettings().setDisplayZoomControls(false);
        mNHSWebView.getSettings().setAllowContentAccess(true);
        mNHSWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * load url in web view
     *
     * @param url - selected url
     */
    private void loadUrl(String url) {
        // When offline, the WebView is not asked to load, so the current page stays. The spinner
        // is hidden and the failure alert, with its retry snackbar, is shown instead.
        if (!NetworkUtils.isNetworkAvailable()) {
            mCircularProgress.setVisibility(View.GONE);
            showFailedToLoadAlert(getString(R.string.failed_to_load_url));
        } else
            mNHSWebView.loadUrl(url);
    }

    /**
     * Show snackbar with option to retry loading
     */
    private void showRetryLoading() {
        View parentLayout = findViewById(android.R.id.content);
        // LENGTH_INDEFINITE keeps the snackbar up until its reload action is used or it is
        // dismissed.
        Snackbar retrySnackBar = Snackbar.make(
                parentLayout,
                getString(R.string.failed_to_load_url),
                Snackbar.LENGTH_INDEFINITE);
        retrySnackBar.setAction(R.string.reload, new RetryActionListener());
        retrySnackBar.show();
    }

    /**
     * Inflate in-app browser menu
     *
     * @param menu - menu
     * @return - boolean
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_in_app_browser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Do action on back press
     */
    @Override
    public void onBackPressed() {
        // Back steps through the WebView's own history first and closes the screen only from the
        // first page.
        if (mNHSWebView.canGoBack()) {
            mNHSWebView.goBack();
        } else {
            finishActivity();
        }
    }

    /**
     * Web view client to handle NHS login response
     */
    private class NHSLoginWebViewClient extends WebViewClient {
        /**
         * Counts every resource load across all pages and is never reset. The error alert
         * therefore appears only while at most one resource has loaded; later errors just hide the
         * spinner.
         */
        private AtomicInteger mResourceCount = new AtomicInteger(0);

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the part before the first '?' is logged, so query values in callback URLs stay
            // out of the log.
            LogUtils.LOGD(TAG, "shouldOverrideUrlLoading url: " + url.split("\\?")[0]);

            // A success URL is never loaded into the WebView; it is intercepted here and handed to
            // the caller.
            if (isLoginSuccessResponseUrl(url)) {

                // Check if response is for auth then return result directly
                if ("auth".equals(mLoginType)) {
                    handleLoginResponse(url);
                } else {
                    // Update nhs related data locally before returning response
                    GPManageClinicController.getInstance().updateUserInfo(isSuccess -> {
                        GPManageClinicController.getInstance().updateFamilyModels(isUpdated ->
                                handleLoginResponse(url));
                    });
                }
            } else {
                // Every other navigation is reloaded through loadUrl so the network check applies.
                // Returning true stops the WebView from also loading the same URL itself.
                loadUrl(url);
            }
            return true;
        }

        private boolean isLoginSuccessResponseUrl(String url) {
            return url.startsWith(LOGIN_SUCCESS_RESPONSE_URL_QA1) ||
                    url.startsWith(LOGIN_SUCCESS_RESPONSE_URL_QA2) ||
                    url.startsWith(LOGIN_SUCCESS_RESPONSE_URL_PROD1) ||
                    url.startsWith(LOGIN_SUCCESS_RESPONSE_URL_PROD2);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner shows for the length of each page load, and invalidateOptionsMenu lets
            // the menu refresh at each start and finish.
            mCircularProgress.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mCircularProgress.setVisibility(View.GONE);
            invalidateOptionsMenu();
        }

        /**
         * Resource-level error callback. The code and description are read only on API M and
         * above.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            LogUtils.LOGD(TAG, "WebResourceError - " + error.toString());

            if (ApiUtils.hasM()) {
                LogUtils.LOGD(TAG, "WebResourceError - ErrorCode " + error.getErrorCode()
                        + " Description - " + error.getDescription());
            }

            mCircularProgress.setVisibility(View.GONE);
            invalidateOptionsMenu();
            // A count of 0 or 1 means the failure came before any further resources loaded, so the
            // alert shows. It says network error when offline and load failure otherwise.
            if (mResourceCount.get() <= 1) {
                showFailedToLoadAlert(NetworkUtils.isNetworkAvailable() ? getString(R.string.failed_to_load_url) : getString(R.string.network_error));
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.LOGE(TAG, "WebResourceError - ErrorCode " + errorCode + " Description - " + description);
            mCircularProgress.setVisibility(View.GONE);
            invalidateOptionsMenu();
            if (mResourceCount.get() <= 1) {
                showFailedToLoadAlert(NetworkUtils.isNetworkAvailable() ? getString(R.string.failed_to_load_url) : getString(R.string.network_error));
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Incremented for every resource of every page, including subresources such as scripts
            // and images.
            mResourceCount.incrementAndGet();
        }
    }

    /**
     * Alert to display message when failed to load url
     *
     * @param message - message
     */
    private void showFailedToLoadAlert(String message) {
        // The dialog and snackbar appear only when the app is in the foreground and this activity
        // is not finishing, so nothing is shown on a closing window.
        if (isAppInForeground() && !isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            Utils.changeTypefaceInDialog(alertDialog);
            // The retry snackbar stays after the dialog is dismissed, so a reload is still on
            // offer.
            showRetryLoading();
        }
    }

    /**
     * Action for Retry option
     */
    private class RetryActionListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Restarts from the start URL, so the user goes through login again from the
            // beginning.
            loadUrl(mLoginUrl);
        }
    }

    /**
     * Handle login response by adding login type in url and passing to calling activity
     * @param url - url
     */
    private void handleLoginResponse(String url) {
        // Any shared progress dialog is dismissed before the screen closes.
        DialogUtils.dismissProgressDialog();

        // The type is appended with '&', so the success URL is taken to already carry a query. For
        // example, "…completed?sub=x" becomes "…completed?sub=x&type=auth".
        url += "&type=" + mLoginType;

        LogUtils.LOGD(TAG, "nhs login successful");

        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        // The full callback URL, query included, is returned for the caller to parse.
        returnIntent.putExtra("EXTRA_RESPONSE", url);
        setResult(Activity.RESULT_OK, returnIntent);
        finishActivity();
    }

    /***
     * Chrome client to handle file chooser
     */
    private class NHSLoginWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Without camera permission, a request is raised and false is returned, so no chooser
            // opens on this attempt and file_path is left as it was.
            if (hasEnoughPermissions()) {
                // Stored before the chooser launches so that onActivityResult can deliver the
                // selection.
                file_path = filePathCallback;
                cam_file_data = null;
                cam_video_data = null;
                Intent videoSelectionIntent = null, imageSelectionIntent = null;

                boolean acceptImages = false, acceptVideos = false;

                for (String acceptType : fileChooserParams.getAcceptTypes()) {
                    for (String type : acceptType.split(", ?+")) {
                        switch (type) {
                            case "image/*":
                                acceptImages = true;
                                break;
                            case "video/*":
                                acceptVideos = true;
                                break;
                            case "*/*":
                                acceptImages = true;
                                acceptVideos = true;
                                break;
                        }
                    }
                }

                // if no types are defined, just accept all
                if (fileChooserParams.getAcceptTypes().length == 0) {
                    acceptImages = true;
                    acceptVideos = true;
                }

                if (acceptImages) {
                    // Photo capture is offered only if some app handles the intent. If the capture
                    // file cannot be created, the intent is dropped and cam_file_data is cleared.
                    imageSelectionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (imageSelectionIntent.resolveActivity(NHSLoginWebViewActivity.this.getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = create_image();
                            imageSelectionIntent.putExtra("PhotoPath", cam_file_data);
                        } catch (IOException ex) {
                            Log.e(TAG, "Image file creation failed", ex);
                        }
                        if (photoFile != null) {
                            // The file's URI is recorded so the camera's output can be returned
                            // when the result intent has no data.
                            cam_file_data = "file:" + photoFile.getAbsolutePath();
                            imageSelectionIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        } else {
                            imageSelectionIntent = null;
                            cam_file_data = null;
                        }
                    }
                }
                // Video capture follows the same steps, recording its file in cam_video_data.
                if (acceptVideos) {
                    videoSelectionIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (videoSelectionIntent.resolveActivity(NHSLoginWebViewActivity.this.getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            photoFile = create_video();

                        } catch (IOException ex) {
                            Log.e(TAG, "Video file creation failed", ex);
                        }
                        if (photoFile == null) {
                            cam_video_data = null;
                            videoSelectionIntent = null;
                        } else {
                            cam_video_data = "file:" + photoFile.getAbsolutePath();
                            videoSelectionIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        }
                    }
                }
                // The base picker always requests images from storage with multiple selection,
                // whatever the accept flags say.
                Intent fileSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileSelectionIntent.setType("image/*");
                if (ALLOW_MULTIPLE_FILES_SELECTION) {
                    fileSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }

                // Capture intents that survived are offered as extra entries beside the picker;
                // with none, the chooser shows only the picker.
                Intent[] intentArray;
                if (imageSelectionIntent != null && videoSelectionIntent != null)
                    intentArray = new Intent[]{imageSelectionIntent, videoSelectionIntent};
                else if (imageSelectionIntent != null)
                    intentArray = new Intent[]{imageSelectionIntent};
                else if (videoSelectionIntent != null)
                    intentArray = new Intent[]{videoSelectionIntent};
                else intentArray = new Intent[0];

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, fileSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Choose a file to upload");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // Request code REQUEST_CODE_FILE_CHOOSER is the one onActivityResult checks for.
                startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
                return true;
            }
            return false;
        }
    }

    /**
     * Check if device has enough permission to access camera
     * @return - boolean
     */
    public boolean hasEnoughPermissions() {
        boolean permissionsAllowed = true;

        // The runtime check runs only on API M and above; below that, permissions are granted at
        // install.
        if (ApiUtils.hasM()) {
            int writePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            if (writePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                permissionsAllowed = false;
            }
        }
        return permissionsAllowed;
    }

    /**
     * Create image file from camera
     * @return - file
     * @throws IOException - exception
     */
    private File create_image() throws IOException {
        // A timestamp prefix plus the unique suffix that createTempFile adds keep names distinct.
        // Files go in the app's external Pictures directory.
        @SuppressLint("SimpleDateFormat") String file_name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String new_name = "nhs_img_" + file_name + "_";
        File sd_directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(new_name, ".jpg", sd_directory);
    }

    /**
     * Create video file from camera
     * @return - file
     * @throws IOException - exception
     */
    private File create_video() throws IOException {
        // Video files go in the same Pictures directory, with a ".mp4" suffix.
        @SuppressLint("SimpleDateFormat") String file_name = new SimpleDateFormat("yyyy_mm_ss").format(new Date());
        String new_name = "nhs_file_" + file_name + "_";
        File sd_directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(new_name, ".mp4", sd_directory);
    }

    private String pickCapturedFile() {
        if (StringUtils.isEmpty(cam_file_data) || (StringUtils.isNotEmpty(cam_video_data)
                && new File(Uri.parse(cam_video_data).getPath()).length() > 0))
            return cam_video_data;
        return cam_file_data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the file chooser's result is handled here; other request codes pass through
        // untouched.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {

            if (ApiUtils.hasLollipop()) {
                // On cancel, the callback receives null, which releases the page's pending file
                // input.
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (file_path != null)
                        file_path.onReceiveValue(null);
                    return;
                }

                Uri[] results = null;

                if (resultCode == Activity.RESULT_OK) {
                    // With no pending callback, there is nothing to deliver.
                    if (file_path == null) {
                        return;
                    }
                    ClipData clipData = null;
                    String stringData;
                    // A null intent throws here and is caught, leaving clipData and stringData
                    // null, so the camera-file branch is used.
                    try {
                        clipData = intent.getClipData();
                        stringData = intent.getDataString();
                    } catch (Exception e) {
                        stringData = null;
                    }
                    // No clip data and no data string mean a capture. The file path recorded for
                    // the camera is returned, or null if none was recorded.
                    if (clipData == null && StringUtils.isEmpty(stringData)) {
                        String capturedFile = pickCapturedFile();
                        if (StringUtils.isNotEmpty(capturedFile)) {
                            results = new Uri[]{Uri.parse(capturedFile)};
                        }
                    } else {
                        // Clip data takes priority because it carries multi-selection; for
                        // example, three picked images give a three-element array.
                        if (clipData != null) {
                            // checking if multiple files selected or not
                            final int numSelectedFiles = clipData.getItemCount();
                            results = new Uri[numSelectedFiles];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                results[i] = clipData.getItemAt(i).getUri();
                            }
                        } else if (StringUtils.isNotEmpty(stringData)) {
                            results = new Uri[]{Uri.parse(stringData)};
                        }
                    }
                }

                // Any result code other than cancel is delivered, with null for codes other than
                // OK. The callback is then cleared so it is used only once.
                if (file_path != null) {
                    file_path.onReceiveValue(results);
                    file_path = null;
                }
            } else {
                // The older platform branch delivers one URI through file_data, or null when the
                // result is not OK or the intent is missing.
                if (file_data == null)
                    return;
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                file_data.onReceiveValue(result);
                file_data = null;
            }
        }
    }

}
