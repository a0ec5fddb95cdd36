/*
 * Runs the red book scan flow: pick a child member, pick an immunisation option, take a photo and
 * send it for text extraction. Each screen is a fragment put into R.id.container on the back
 * stack. The screen is chosen by the "EXTRA_FRAGMENT_ID" int inside the "EXTRA_BUNDLE" extra, both
 * at creation and in onNewIntent. Picking an option stores mDataType and mDataTypeName, checks the
 * camera permission and opens the camera picker, whose onImagesChosen callback posts the image. On
 * a success status the reply is kept in mRedbookScanModel and the activity starts itself with the
 * scanned-data id, and that screen reads the result through getScannedDataList.
 */
package com.velnoren.limited.Controllers.RedbookScan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.RedbookScan.RedbookScanModel;
import com.velnoren.limited.Model.RedbookScan.RedbookScannedData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.ImageChooser;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedbookScanControllerActivity extends BaseActivity implements ImagePickerCallback {

    private final String TAG = RedbookScanControllerActivity.class.getSimpleName();
    /**
     * Request code used both by requestCameraPermission and by ConfirmationDialog, so that either
     * request ends up in the matching branch of onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * One tag is shared by the confirmation, error and progress dialogs.
     */
    private static final String FRAGMENT_DIALOG = "dialog";

    /**
     * Member whose book is scanned, sent as "member_id". It is set from the launch bundle or by
     * onFamilyMemberSelected, and kept across recreation.
     */
    private String mMemberId;
    /**
     * Last reply whose status matched IConstants.SUCCESS_CODE; getScannedDataList reads it.
     */
    private RedbookScanModel mRedbookScanModel;
    /**
     * Option type code sent as "sub_type2". The two fields start as empty strings, and the restore
     * reads default to "", so neither field is null unless a null is passed in.
     */
    private String mDataType = "";
    private String mDataTypeName = "";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_scan_redbook_place_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mToolbar.setNavigationIcon(R.drawable.back_icon_pink);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        /*Restore the path of the image being captured*/
        if (savedInstanceState != null) {
            // The camera app may run while this activity is destroyed, so the capture path must
            // come back here for onActivityResult to rebuild the picker around the same file.
            if (savedInstanceState.containsKey("media_path")) {
                mMediaFilePath = savedInstanceState.getString("media_path");
            }
            mMemberId = savedInstanceState.getString("member_id");
            mDataType = savedInstanceState.getString("data_type", "");
            mDataTypeName = savedInstanceState.getString("data_type_name", "");
        }

        // Runs after the restore, so an options launch replaces the restored member id with the
        // one in its own bundle.
        handleIntent(getIntent());
    }
    /**
     * Kept so that onActivityResult can hand the camera result to the same picker. It is null
     * after recreation, which the result handler covers.
     */
    private CameraImagePicker mCameraImagePicker;
    /**
     * First holds the output path returned by pickImage, then the original path of the chosen
     * image that is posted to the server.
     */
    private String mMediaFilePath;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved only when set, which matches the containsKey checks on restore.
        if (mMediaFilePath != null) {
            outState.putString("media_path", mMediaFilePath);
        }
        outState.putString("member_id", mMemberId);
        outState.putString("data_type", mDataType);
        outState.putString("data_type_name", mDataTypeName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate has already restored the same key, so the path is set twice to
        // one value.
        if (savedInstanceState.containsKey("media_path")) {
            mMediaFilePath = savedInstanceState.getString("media_path");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is handled before super. Only a bundle with a known fragment id changes
        // the screen.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Passing false removes the navigation icon, so the toolbar shows no back button; true puts
     * the pink back icon back.
     */
    public void setBackKeyEnabled(boolean isEnabled) {
        Drawable drawable;
        if (isEnabled) {
            drawable = getResources().getDrawable(R.drawable.back_icon_pink);
        } else {
            drawable = null;
        }
        mToolbar.setNavigationIcon(drawable);
    }

    private void startController() {

        // Without a member, the member list is shown first and the option step waits until a
        // member is picked.
        if (StringUtils.isEmpty(mMemberId)) {
            showSelectMemberListFragment();
            return;
        }

        selectDataType();
    }

    private void selectDataType() {
    }

    /**
     * Called by the options fragment. Type and name are stored before the permission check because
     * after a permission grant openImagePicker runs with no arguments and the later post reads
     * these fields.
     */
    public void selectImmunisationOption(String type, String name) {
        mDataType = type;
        mDataTypeName = name;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
            return;
        }

        openImagePicker();
    }

    @Override
    public void onError(String s) {

    }

    private void openImagePicker() {
        // The size is limited to 640 by 480 so that the image later encoded into the JSON body
        // stays small. If pickImage throws, the user sees the generic API error and no path is
        // kept.
        mCameraImagePicker = ImageChooser.getCameraImagePicker(this);
        mCameraImagePicker.setImagePickerCallback(this);
        mCameraImagePicker.ensureMaxSize(640, 480);
        try {
            mMediaFilePath = mCameraImagePicker.pickImage();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed capture is ignored, so the user stays on the options screen.
        if (resultCode == Activity.RESULT_OK) {
            // PICK_IMAGE_CAMERA: camera capture request code of the image picker
            if (requestCode == Picker.PICK_IMAGE_CAMERA) {

                // After recreation the picker is gone. It is rebuilt, pointed at the saved path
                // with reinitialize and given this callback again so that submit can still reach
                // onImagesChosen.
                if (mCameraImagePicker == null) {
                    mCameraImagePicker = ImageChooser.getCameraImagePicker(this);
                    mCameraImagePicker.reinitialize(mMediaFilePath);
                    mCameraImagePicker.setImagePickerCallback(this);
                }
                mCameraImagePicker.submit(data);
            }
        }
    }

    private void handleIntent(Intent intent) {

        // A null intent or one without "EXTRA_BUNDLE" leaves the current screen as it is.
        if (intent == null || intent.getBundleExtra("EXTRA_BUNDLE") == null) {
            return;
        }

        // An absent id reads as -1, and an id that matches no branch shows nothing.
        int mFragmentId = intent.getBundleExtra("EXTRA_BUNDLE")
                .getInt("EXTRA_FRAGMENT_ID", -1);
        if (mFragmentId == RedbookScanConstants.FRAGMENT_ID_SELECT_MEMBER) {
            showSelectMemberListFragment();
        } else if (mFragmentId == RedbookScanConstants.FRAGMENT_ID_IMMUNISATION_OPTIONS) {
            // Only the options launch carries a member id in the bundle; the other branches keep
            // the current mMemberId.
            mMemberId = intent.getBundleExtra("EXTRA_BUNDLE").getString("EXTRA_MEMBER_ID");
            showImmunisationOptionsFragment();
        } else if (mFragmentId == RedbookScanConstants.FRAGMENT_ID_SCANNED_DATA) {
            showScannedDataFragment();
        }
    }

    private void showSelectMemberListFragment() {

        Bundle args = new Bundle();
        // The member list is filtered to children through the "category_type" argument.
        args.putInt("category_type", MemberSelectionFragment.FILTER_TYPE_CHILD);
        Fragment fragment = MemberSelectionFragment.init(args);
        // Every screen slides in from the end and out toward the start, and is added to the back
        // stack so that back can return to it.
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    private void showImmunisationOptionsFragment() {

        Fragment fragment = RedbookScanImmunisationOptionsFragment.init(new Bundle());
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    private void showScannedDataFragment() {

        Bundle args = new Bundle();
        // The scanned-data screen gets the member id and uses the chosen option name as its title.
        args.putString("EXTRA_MEMBER_ID", mMemberId);
        args.putString("EXTRA_TITLE", mDataTypeName);
        Fragment fragment = RedbookScannedDataFragment.init(args);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    /**
     * Callback from the member list: it stores the pick and moves on to the option list.
     */
    public void onFamilyMemberSelected(String memberId) {
        mMemberId = memberId;
        showImmunisationOptionsFragment();
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        // Only the first chosen image is used; a null or empty list does nothing.
        if (list != null && list.size() > 0) {
            ChosenImage chosenImage = list.get(0);
            String imagePath = chosenImage.getOriginalPath();
            File imageFile = new File(imagePath);
            mMediaFilePath = imagePath;

            /*Network API call to get text from the scanned image*/
            getTextractResponseAPI();
        }
    }

    @Override
    public void onBackPressed() {
        // With more than one back-stack entry the fragments handle back (the options screen pops
        // itself). With one or none, the activity ends through finishActivity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            notifyFragmentsOnBackPressed();
        } else {
            finishActivity();
        }
    }

    private void notifyFragmentsOnBackPressed() {
        // Every added BaseFragment is notified, not only the visible one.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            }
        }
    }

    private void requestCameraPermission() {
        // After an earlier denial a rationale dialog is shown first, and its OK asks again with
        // the same request code.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            new ConfirmationDialog().show(getSupportFragmentManager(), FRAGMENT_DIALOG);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Only one permission is requested, so exactly one granted result is expected.
            // Anything else shows ErrorDialog, whose OK triggers back.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();

            } else {
                ErrorDialog.newInstance(getString(R.string.request_permission_camera)).show(getSupportFragmentManager(), FRAGMENT_DIALOG);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Posts the captured image with the member and option to the red book scan endpoint. The file
     * at mMediaFilePath is decoded to a Bitmap and turned into the string that goes in "image".
     */
    private void getTextractResponseAPI() {

        // With no network the user gets an alert and no request is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_SCAN_RED_BOOK;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        Bitmap imageBitmap = BitmapFactory.decodeFile(mMediaFilePath);
        String encodedImage = Utils.getBytes(imageBitmap);

        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("member_id", mMemberId);
            requestObj.put("image", encodedImage);
            requestObj.put("type", "redbook");
            requestObj.put("sub_type1", "vaccines");
            requestObj.put("sub_type2", mDataType);
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException getTextractResponseAPI", e);
        }
        LogUtils.LOGD(TAG, "RequestObject : " + requestObj);

        // Two progress indicators are shown and both callbacks close both.
        // dismissAllowingStateLoss avoids an exception when the reply arrives after the activity
        // state has been saved.
        DialogFragment progressDialog = new ProgressDialog();
        progressDialog.show(getSupportFragmentManager(), FRAGMENT_DIALOG);
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        RestProcessor.INSTANCE.doPost(requestUrl, requestObj, new ResponseListener<RedbookScanModel>() {
            @Override
            public void onRestResponse(RedbookScanModel redbookScanModel) {

                DialogUtils.dismissProgressDialog();
                progressDialog.dismissAllowingStateLoss();
                LogUtils.LOGD(TAG, "Response status: " + redbookScanModel.getStatus());
                // Any status other than SUCCESS_CODE shows the server message, or the generic API
                // error when the message is null.
                if (redbookScanModel.getStatus() == IConstants.SUCCESS_CODE) {
                    mRedbookScanModel = redbookScanModel;
                    // The activity launches itself with the scanned-data fragment id, so
                    // handleIntent shows the result screen.
                    Intent intent = new Intent(RedbookScanControllerActivity.this, RedbookScanControllerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_FRAGMENT_ID", RedbookScanConstants.FRAGMENT_ID_SCANNED_DATA);
                    intent.putExtra("EXTRA_BUNDLE", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    String message = redbookScanModel.getMessage();
                    if (message == null) {
                        message = getString(R.string.api_error);
                    }
                    Utils.makeAlert(RedbookScanControllerActivity.this, message);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                progressDialog.dismissAllowingStateLoss();
                // Only a NoConnectionError shows an alert. Other Volley errors just close the
                // progress dialogs.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(RedbookScanControllerActivity.this, getString(R.string.network_error));
                }
            }
        }, RedbookScanModel.class);
    }

    /**
     * Explains why the camera is needed. OK asks for the permission on the host activity with the
     * same code, so the answer returns to onRequestPermissionsResult; Cancel triggers the
     * activity's back handling.
     */
    public static class ConfirmationDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Activity activity = getActivity();
            return new AlertDialog.Builder(activity)
                    .setMessage(R.string.request_permission_camera)
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) ->
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION))
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != activity) {
                                activity.onBackPressed();
                            }
                        }
                    })
                    .create();
        }
    }

    /**
     * Permission-denied message. newInstance stores the text in the arguments so that it survives
     * the dialog being recreated. OK triggers back on the host.
     */
    public static class ErrorDialog extends DialogFragment {
        private static final String ARG_MESSAGE = "message";

        public static ErrorDialog newInstance(String message) {
            ErrorDialog dialog = new ErrorDialog();
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE, message);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Activity activity = getActivity();
            return new AlertDialog.Builder(activity)
                    .setMessage(getArguments().getString(ARG_MESSAGE))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.onBackPressed();
                        }
                    })
                    .create();
        }

    }

    /**
     * The wait dialog cannot be cancelled by back or by an outside touch and has no buttons, so
     * only the response callbacks close it.
     */
    public static class ProgressDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            setCancelable(false);
            Dialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.thank_you_for_your_patience)
                    .setCancelable(false)
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }

    /**
     * Lets fragments close the whole flow.
     */
    public void finishUI() {
        finish();
    }

    /**
     * Returns null for no reply, a null list or an empty list, so callers only need a null check.
     */
    public List<RedbookScannedData> getScannedDataList() {
        if (mRedbookScanModel == null) return null;
        return ((mRedbookScanModel.getData() != null) && (mRedbookScanModel.getData().size() > 0)) ? mRedbookScanModel.getData() : null;
    }
}
