/*
 * Runs one handhold onboarding step that lets the user give a family member a profile photo from
 * the gallery or the camera, shows it as a circle and uploads it. onCreate reads the member JSON
 * from the "data" extra, fills in the prompt and a placeholder based on role, and records a skip
 * detail. Tapping the image opens a bottom dialog that starts a picker, whose result comes back
 * through onActivityResult and onImagesChosen into mMediaFiles. Save either starts
 * FileUploaderService or moves straight to the next handhold screen, and the upload result comes
 * back as a local broadcast. HandHoldController.controllerPosition is shared state: it goes up on
 * a first create and down on back or toolbar navigation.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.HHBaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.PermissionsActivity.PermissionsActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.SkipDetails.SkipDetailsHelper;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Network.ApiEndPointUtils;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.Network.service.FileUploaderService;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.ImageChooser;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PermissionsChecker;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImagePickerCallback so that both the gallery and camera pickers deliver their results
 * to onImagesChosen and onError.
 */
public class HHAddPhotoActivity extends HHBaseActivity implements ImagePickerCallback {

    private static final String TAG = "ICA";

    @BindView(R.id.txt_save_proceed)
    TextViewPlus txt_save_proceed;
    @BindView(R.id.text)
    TextViewPlus text;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.profile_image)
    ImageView profileImage;
    private BroadcastReceiver mLocalBroadcastReceiver;
    /**
     * Taken from the "id" key of the intent JSON with optString, so a missing key gives an empty
     * string rather than an exception; it is used both for the skip detail and as the upload's
     * member_id.
     */
    String memberID;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the path of the chosen image; a non-empty list is what makes Save upload instead of
     * just moving on.
     */
    private final ArrayList<String> mMediaFiles = new ArrayList<>();
    private AlertDialog mImageActionsDialog;

    private ImagePicker mImagePicker;
    private CameraImagePicker mCameraImagePicker;
    /**
     * The file path the camera writes to, saved under "picker_path" so that a recreated activity
     * can rebuild the camera picker in onActivityResult.
     */
    private String mImageFilePath;
    private int mChooserType;
    private PermissionsChecker checker; // For runtime permissions

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        // Passes this activity to the event's own callback, which runs on the main thread because
        // of the subscription's ThreadMode.
        event.finishCallBack(this);
    }

    // Field 'fromLogin' is from the base class

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        checker = new PermissionsChecker(this);
        if (savedInstanceState != null) {
            mImageFilePath = savedInstanceState.getString("picker_path");
        }
        // Only a first creation advances the step position; a recreation after rotation or process
        // restore brings a saved bundle and must not count twice.
        if (savedInstanceState == null) {
            HandHoldController.getInstance().controllerPosition++;
        }
        ButterKnife.bind(this);
        // ActionBar
        setTitle(null); // Removing default title
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes the increment from onCreate, so the controller's position matches the
                // screen the user goes back to.
                HandHoldController.getInstance().controllerPosition--;
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String data = extras.getString("data");
            try {
                JSONObject jsonObject = new JSONObject(data);
                memberID = jsonObject.optString("id");
                // Records "0" (not skipped) as soon as the screen is set up; the Skip menu item
                // later sends "1" for the same member.
                addSkipDetails("0");
                // name and role use getString, so if either key is missing a JSONException jumps
                // to the catch, and the rest of this block, including the Save listener, is not
                // run.
                String name = jsonObject.getString("name");
                LogUtils.LOGD("From Login Medical id", memberID);
                text.setText("Let us add a profile photo for " + name);
                String role = jsonObject.getString("role");
                // Only "Daughter" (any case) gets the girl drawable; every other role, including
                // an empty one, gets the boy drawable.
                if (role.equalsIgnoreCase("Daughter")) {
                    profileImage.setImageResource(R.drawable.ic_girl_large);
                } else {
                    profileImage.setImageResource(R.drawable.ic_boy_large);
                }

                Drawable d = getResources().getDrawable(R.drawable.round_pointers_member);
                // The 30-pixel padding keeps the placeholder inside the tinted circle;
                // onImagesChosen sets it back to 0 so a real photo fills the view.
                profileImage.setPadding(30, 30, 30, 30);
                // Roles are matched exactly apart from case, so "Grand Father" needs its space;
                // for example "son" gets the male tint, while "Mother", "Daughter" or any unlisted
                // role gets the female tint.
                if ("Son".equalsIgnoreCase(role) || "Brother".equalsIgnoreCase(role)
                        || "Uncle".equalsIgnoreCase(role) || "Father".equalsIgnoreCase(role)
                        || "Grand Father".equalsIgnoreCase(role)) {

                    // MULTIPLY scales each channel of the background shape by the tint color, so
                    // its white areas take that color.
                    d.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                } else {

                    d.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.female_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                }
                profileImage.setBackground(d);

                txt_save_proceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With an image chosen, the upload starts and the flow moves on only once
                        // the broadcast reports success; with none, it goes straight to the next
                        // handhold screen.
                        if (mMediaFiles.size() > 0) {

                            requestUploadUserImage();
                        } else {

                            HandHoldController.getInstance().setIntentHandHold(HHAddPhotoActivity.this, UserInfoManager.INSTANCE.getResponse());
                            finish();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set outside the try block, so the image stays tappable even if the JSON parsing
            // above failed.
            img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showActionsDialog();
                }
            });
        }


    }

    private void hideActionsDialog() {
        if (mImageActionsDialog != null && mImageActionsDialog.isShowing()) {
            mImageActionsDialog.dismiss();
            // Cleared so the next showActionsDialog call builds a fresh dialog rather than reusing
            // a dismissed one.
            mImageActionsDialog = null;
        }
    }

    private void showActionsDialog() {
        // Dismisses any dialog that is already open so that two sheets never stack.
        hideActionsDialog();
        View bottomSheetView = LayoutInflater.from(HHAddPhotoActivity.this).inflate(R.layout.facesheet_dailog, null, false);

        bottomSheetView.findViewById(R.id.Gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePictureFromGallery();
                hideActionsDialog();
            }
        });
        bottomSheetView.findViewById(R.id.Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When camera permission is missing, PermissionsActivity is started with request
                // code 0 and the dialog stays open; onActivityResult has no branch for code 0, so
                // after granting the user taps Camera again.
                if (checker.lacksPermissions(IConstants.PERMISSIONS_ACCESS_CAMERA)) {
                    PermissionsActivity.startActivityForResult(HHAddPhotoActivity.this, 0, IConstants.PERMISSIONS_ACCESS_CAMERA);
                } else {
                    choosePictureFromCamera();
                    hideActionsDialog();
                }

            }
        });
        bottomSheetView.findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideActionsDialog();
            }
        });
        mImageActionsDialog = new AlertDialog.Builder(HHAddPhotoActivity.this).create();
        mImageActionsDialog.setView(bottomSheetView);
        // Gravity is set on the window's attributes before show(), which anchors the dialog at the
        // bottom like a bottom sheet.
        mImageActionsDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mImageActionsDialog.show();
    }

    private void choosePictureFromCamera() {
        // A new picker is built on every request, and the callback is attached before pickImage so
        // the result reaches onImagesChosen.
        mCameraImagePicker = ImageChooser.getCameraImagePicker(HHAddPhotoActivity.this);
        mCameraImagePicker.setImagePickerCallback(HHAddPhotoActivity.this);
        try {
            // pickImage returns the path the camera will write to; if it throws, the error is only
            // printed and the previous path stays.
            mImageFilePath = mCameraImagePicker.pickImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void choosePictureFromGallery() {
        mImagePicker = ImageChooser.getImagePicker(HHAddPhotoActivity.this);
        mImagePicker.setImagePickerCallback(HHAddPhotoActivity.this);
        try {
            mImagePicker.pickImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the pending camera path so a recreated activity can hand it to reinitialize.
        outState.putString("picker_path", mImageFilePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, which leaves the current preview and mMediaFiles
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            // PICK_IMAGE_DEVICE: gallery picker, PICK_IMAGE_CAMERA: camera picker
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                // The picker is null when the activity was recreated while the gallery was open,
                // so a new one with the callback is built before submit.
                if (mImagePicker == null) {
                    mImagePicker = ImageChooser.getImagePicker(HHAddPhotoActivity.this);
                    mImagePicker.setImagePickerCallback(HHAddPhotoActivity.this);
                }
                mImagePicker.submit(data);
            } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (mCameraImagePicker == null) {
                    mCameraImagePicker = ImageChooser.getCameraImagePicker(HHAddPhotoActivity.this);
                    // reinitialize gives the rebuilt camera picker the saved output path, since
                    // the returned intent data alone may not say where the photo was written.
                    mCameraImagePicker.reinitialize(mImageFilePath);
                    mCameraImagePicker.setImagePickerCallback(HHAddPhotoActivity.this);
                }
                mCameraImagePicker.submit(data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listening for responses
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        // The receiver is created and registered on each resume and removed in onPause, so an
        // upload that finishes while this screen is paused is not handled here.
        IntentFilter intentFilter = new IntentFilter(IConstants.LOCAL_BROADCAST_ACTION_IMAGE_UPLOAD);
        mLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // The -1 default for a missing status fails the 2xx check below.
                    int statusCode = intent.getIntExtra("EXTRA_STATUS_CODE", -1);
                    String response = intent.getStringExtra("EXTRA_RESPONSE");
                    handleImageUploadResponse(statusCode, response);
                }
            }
        };
        lbm.registerReceiver(mLocalBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver);
    }

    private void handleImageUploadResponse(int statusCode, String response) {
        // The progress dialog shown by requestUploadUserImage is dismissed for every outcome; on
        // failure the user stays on this screen with no message.
        DialogUtils.dismissProgressDialog();
        // For example, status 201 with body "{}" moves on, while 500, or 200 with an empty body,
        // does not.
        if (statusCode >= 200 && statusCode < 300 && StringUtils.isNotEmpty(response)) {
            try {
                // The family data refresh is requested before the JSON check, so it still runs
                // when the body then fails to parse.
                FamilyManager.INSTANCE.requestUpdateFamiliesData();
                // Only proceed if the response is valid JSON
                new JSONObject(response);
                LogUtils.LOGD(TAG, "Response : " + response);

                HandHoldController.getInstance().setIntentHandHold(HHAddPhotoActivity.this, UserInfoManager.INSTANCE.getResponse());
                finish();
            } catch (JSONException e) {
                LogUtils.LOGE(TAG, "Exception while parsing response", e);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        {
            getMenuInflater().inflate(R.menu.menu_top_right_skip, menu);
            // When not arriving from login, the Skip item is removed; from login, at position 1 or
            // below, the back arrow is hidden.
            if (!fromLogin) {
                toolbar.getMenu().clear();
            } else if (HandHoldController.getInstance().controllerPosition <= 1) {
                toolbar.setNavigationIcon(null);
            }
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_skip) {
            // Overwrites the "0" recorded in onCreate with "1", then opens the next handhold
            // screen; unlike the Save path, no finish() call follows here.
            addSkipDetails("1");
            HandHoldController.getInstance().setIntentHandHold(this, UserInfoManager.INSTANCE.getResponse());
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void addSkipDetails(String isSkipped) {
        String modelType = "hh_add_photo";
        String section = "handhold";

        // memberID is passed in both id positions.
        SkipDetailsHelper.INSTANCE.updateSkipDetailInfo(
                modelType,
                this.memberID,
                this.memberID,
                section,
                isSkipped);
    }
    @Override
    public void onError(final String s) {
        // Picker callbacks may arrive off the main thread, and a Toast must be shown on it, so the
        // work is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.LOGW(TAG, "OnError: " + s);
                Toast.makeText(HHAddPhotoActivity.this, s, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void requestUploadUserImage() {
        DialogUtils.showProgressDialog(HHAddPhotoActivity.this, R.string.please_wait);
        HashMap<String, String> params = new HashMap<>();
        params.put("member_id",memberID);

        // The service uploads in the background and reports back through the
        // LOCAL_BROADCAST_ACTION_IMAGE_UPLOAD broadcast handled by the receiver registered in
        // onResume.
        FileUploaderService.startActionUploadImage(HHAddPhotoActivity.this, ApiEndPointUtils.getUploadImageUrl(), params, mMediaFiles);
    }

    @Override
    public void onBackPressed() {
        // Same decrement as the toolbar navigation, so the hardware back button keeps the
        // controller's position in step.
        HandHoldController.getInstance().controllerPosition--;
        finish();
    }

    @Override
    protected void onDestroy() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        // The isFinishing check skips loading into an activity that is closing; only the first
        // chosen image is used.
        if (list != null && list.size() > 0 && !isFinishing()) {
            String imagePath = list.get(0).getOriginalPath();
            LogUtils.LOGD(TAG, "Chosen Image: T - " + imagePath);
            profileImage.setPadding(0,0,0,0);
            // Glide is given the application context rather than this activity.
            GlideApp.with(App.getAppContext())
                    .load(imagePath)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.ic_user_generic_small)
                    .into(profileImage);
            // Clearing before adding keeps only the latest choice, so a second pick replaces the
            // first in the upload.
            mMediaFiles.clear();
            mMediaFiles.add(imagePath);
        }
    }
}
