/*
 * Shows a screen for editing one saved timeline entry: its title, description, date and a strip of
 * up to eight photos. Data comes either from a parcelable passed in the intent or from a GET
 * request, and renderScreen then fills the fields, the date picker and the photo strip.
 * Already-uploaded pictures (mUploadedFilesList) and newly picked local files (mMediaFiles) are
 * kept apart, and deleted picture ids are collected in mDeletedImageIds. Saving runs a multipart
 * POST on a worker thread, which posts a Message to a main-thread Handler. Deleting sends a Volley
 * DELETE and finishes with RESULT_OK on success.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.GeneralControllers.PermissionsActivity.PermissionsActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureModel;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureParentModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Timeline.NYTimelineModel;
import com.velnoren.limited.Model.ToolsModels.Timeline.NYTimelineParentModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.service.FileUploaderService;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.ApiUtils;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.ImageChooser;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PermissionsChecker;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists in the photo strip follow a fixed order: uploaded pictures first, then new local paths,
 * then one trailing placeholder object for the add-photo tile. Position arithmetic in the adapter
 * relies on that order.
 */
public class EditTimeLineActivity extends BaseActivity {
    private static final String TAG = "EditTimeLineActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editText1)
    AppCompatEditText etTitle;
    @BindView(R.id.editText2)
    AppCompatEditText etDesc;
    @BindView(R.id.hlv)
    HorizontalListView hlv;
    @BindView(R.id.skip)
    AppCompatEditText txtDelete;
    @BindView(R.id.btn_add_event)
    AppCompatEditText btnSave;
    @BindView(R.id.vg_date)
    ViewGroup vg_date;
    private CameraImagePicker mCameraImagePicker;
    private ImagePicker mImagePicker;
    /**
     * Path the camera picker returns for the photo it is about to take. It is saved across
     * recreation so the picker can be rebuilt in onActivityResult.
     */
    private String mChosenFilePath;
    private PermissionsChecker mPermissionsChecker;
    private HorizontalListAdapter adapter;
    private String mTimelineId;
    /**
     * Cap on uploaded plus newly picked photos together, not on either list alone.
     */
    private final int MAX_ALLOWED_IMAGES = 8;
    private NYTimelineParentModel mTimelineParentModel;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Pictures already on the server, as PictureParentModel items taken from the loaded timeline.
     * An entry is removed here when its cross is tapped.
     */
    private ArrayList<Object> mUploadedFilesList = new ArrayList<Object>();
    /**
     * Local file paths picked from the gallery or camera that are not uploaded yet. Each one whose
     * file exists is sent as media_files[] on save.
     */
    private ArrayList<String> mMediaFiles = new ArrayList<String>();
    /**
     * Comma-joined ids of uploaded pictures the user removed, sent as deleted_image. For example,
     * removing pictures with ids 12 then 15 gives "12,15".
     */
    private String mDeletedImageIds = "";
    private String mMemberId;
    /**
     * Selects which analytics event is logged after an edit or delete: the combined-timeline
     * event, or a per-member pregnancy or child event.
     */
    private boolean isCombinedTimeline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and list are used right after super.onCreate, so the base class must already
        // have inflated the layout and bound the views by then.
        mPermissionsChecker = new PermissionsChecker(this);
        adapter = new HorizontalListAdapter(EditTimeLineActivity.this, new ArrayList<Object>());
        hlv.setAdapter(adapter);
        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // timeline_id and EXTRA_MEMBER_ID are used in every request URL. The parcelable timeline
        // is optional and decides whether a network fetch is needed.
        mTimelineId = getIntent().getStringExtra("timeline_id");
        mTimelineParentModel = getIntent().getParcelableExtra("timeline");
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        isCombinedTimeline = getIntent().getBooleanExtra("COMBINED_TIMELINE", false);
        // Only the pending camera path is restored; the photo lists and deleted ids start empty
        // after recreation.
        if (savedInstanceState != null) {
            mChosenFilePath = savedInstanceState.getString("STATE_CHOSEN_FILE_PATH");
        }
        // With a passed model the screen renders at once. Otherwise it stays empty until the GET
        // response arrives and calls renderScreen.
        if (mTimelineParentModel != null) {
            renderScreen();
        } else {
            try {
                getTimelineDetails(mTimelineId,mMemberId);
            } catch (JSONException e) {
                LogUtils.LOGE(TAG, "JSONException while fetching timeline details",e);
            }
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setTitle(Utils.OneTypface(this, ""));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        btnSave.setTypeface(FontUtil.getSFUIDisplay_Medium());
        // The Save button and the toolbar Done item both go through requestUpdateTimeline, so they
        // apply the same checks.
        btnSave.setOnClickListener(view -> requestUpdateTimeline());
        ((TextViewPlus) vg_date.findViewById(R.id.menu_title)).setText(R.string.date);
        // fromDatePickerDialog is only created in setDateTimeField, which runs from renderScreen.
        // Until the timeline is loaded, tapping the date row does nothing.
        vg_date.setOnClickListener(view -> {
            Utils.hideKeyboard(this);
            if (fromDatePickerDialog != null) {
                fromDatePickerDialog.show();
            }
        });
        // Delete asks for confirmation first; only the positive button sends the request, and No
        // simply closes the dialog.
        txtDelete.setOnClickListener(view -> {
            Utils.hideKeyboard(this);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.delete_confirm_message)
                    .setPositiveButton(android.R.string.yes,
                            (dialog, which) -> deleteTimeline(mTimelineId)).setNegativeButton(android.R.string.no, null).show();
        });
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path so that a result arriving after the activity was recreated
        // can still be matched to its file.
        outState.putString("STATE_CHOSEN_FILE_PATH", mChosenFilePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels Volley requests in the app queue that carry this TAG, so their callbacks do not
        // run against a destroyed screen.
        App.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the thumbnails when the screen comes back from the picker, the permission screen
        // or the image viewer.
        adapter.notifyDataSetChanged();
        hlv.invalidate();
    }

    /**
     * Copies the model into the views. Empty name or description fields are cleared instead of
     * set, and the cursor is put after any text that is set. The server date is reformatted to dd
     * MMM yyyy.
     */
    private void renderScreen() {
        NYTimelineModel timelineModel = mTimelineParentModel.getTimeline();
        if (timelineModel != null) {
            if (StringUtils.isNotEmpty(timelineModel.getName())) {
                etTitle.setText(timelineModel.getName());
                etTitle.setSelection(timelineModel.getName().length());
            } else {
                etTitle.setText("");
            }
            if (StringUtils.isNotEmpty(timelineModel.getDesc())) {
                etDesc.setText(timelineModel.getDesc());
                etDesc.setSelection(timelineModel.getDesc().length());
            } else {
                etDesc.setText("");
            }
            if (StringUtils.isNotEmpty(timelineModel.getTimelineAt())) {
                ((TextViewPlus) vg_date.findViewById(R.id.menu_link)).setText(DateTimeUtils.getDateInFormat(timelineModel.getTimelineAt(), "dd MMM yyyy"));
            } else {
                ((TextViewPlus) vg_date.findViewById(R.id.menu_link)).setText("");
            }
        }
        // This must run after the date text is set, because the picker reads its start date back
        // from that label.
        setDateTimeField();
        // Uses addAll, so each call adds the server pictures again on top of the current contents
        // of mUploadedFilesList.
        if (mTimelineParentModel.getPictures() != null) {
            mUploadedFilesList.addAll(mTimelineParentModel.getPictures());
        }
        updatePreviews();
    }

    /**
     * Builds the date dialog starting from the date in the label, or from today if the label is
     * empty. A chosen date is written back to the label in the same dd MMM yyyy format that the
     * update request later sends.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        String mDate = ((TextViewPlus) vg_date.findViewById(R.id.menu_link)).getText().toString();
        if (StringUtils.isNotEmpty(mDate)) {
            DateTimeUtils.setCalendarDate(mDate, newCalendar);
        }
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                ((TextViewPlus) vg_date.findViewById(R.id.menu_link)).setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Not cancelable, so the dialog closes only through its own buttons.
        fromDatePickerDialog.setCancelable(false);
        // Both branches cap the picker at the current moment, so dates after today cannot be
        // picked.
        if (ApiUtils.hasLollipop()) {
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else {
            fromDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
    }

    /**
     * Sends a DELETE for the timeline behind a progress dialog. Without network it only alerts,
     * and nothing is sent.
     */
    private void deleteTimeline(String timelineId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        final String url = ApiConfig.getApiBaseUrl() + "/timeline/delete_timeline.json?&id=" + timelineId;
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // These run for any response that reaches this listener, before status is checked:
                // the analytics event is logged and the dashboard refresh flag is set. A member
                // with no FamilyMemberModel logs no event.
                if (isCombinedTimeline) {
                    EventLogger.INSTANCE.logCombinedTimelineEvent(mMemberId, 0.0, "Delete");
                } else {
                    FamilyMemberModel mFamilyModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                    if (mFamilyModel != null) {
                        if (mFamilyModel.getIsExpected()) {
                            EventLogger.INSTANCE.logPregnancyTimelineEvent(mMemberId, 0.0, "Delete");
                        } else {
                            EventLogger.INSTANCE.logChildTimelineEvent(mMemberId, 0.0, "Delete");
                        }
                    }
                }
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                PreferenceUtils.saveShouldRefreshDashboard(true);
                DialogUtils.dismissProgressDialog();
                if (response != null) {
                    // Only the success code closes the screen, returning the server message to the
                    // caller under myData. Any other status shows that message and keeps the
                    // screen open.
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        Intent intent = new Intent();
                        intent.putExtra("myData", response.optString("message"));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    } else {
                        Utils.makeAlert(EditTimeLineActivity.this, response.optString("message"));
                    }
                } else {
                    Utils.makeAlert(EditTimeLineActivity.this, getString(R.string.api_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError",error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(EditTimeLineActivity.this, getString(R.string.api_error));
            }
        });
    }

    /**
     * Loads the timeline when none was passed in. The JSON body is parsed with Gson straight into
     * NYTimelineParentModel, so the response fields must match that model. On failure an alert is
     * shown and the fields stay empty.
     */
    private void getTimelineDetails(String timelineId,String memberId) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        // Both ids are concatenated into the URL without encoding, so they are expected to be
        // plain id strings.
        final String url = ApiConfig.getApiBaseUrl() + "/timeline/" + timelineId + ".json?&member_id=" + memberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                // Dismissed on every outcome; this method itself shows no progress dialog.
                DialogUtils.dismissProgressDialog();
                if (response != null) {
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        mTimelineParentModel = new Gson().fromJson(response.toString(), NYTimelineParentModel.class);
                        renderScreen();
                    } else {
                        Utils.makeAlert(EditTimeLineActivity.this, getString(R.string.api_error));
                    }
                } else {
                    Utils.makeAlert(EditTimeLineActivity.this, getString(R.string.api_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(EditTimeLineActivity.this, getString(R.string.api_error));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done submits the update and consumes the event. Other items, such as home, go to the
        // base class.
        if (item.getItemId() == R.id.action_done) {
            requestUpdateTimeline();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks come before the progress dialog: no network or a title that is blank after trimming
     * shows an alert, and nothing is sent. The description and date may be empty.
     */
    private void requestUpdateTimeline() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        if (!StringUtils.isNotEmpty(etTitle.getText().toString().trim())) {
            Utils.makeAlert(this, getString(R.string.message_no_timeline_title));
            return;
        }
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        // The upload blocks, so it runs on its own thread. The progress dialog stays up until
        // ResponseHandler dismisses it.
        new UpdateTimelineThread().start();
    }

    /**
     * Renders each strip entry by its runtime type. String items are file paths,
     * PictureParentModel items are server pictures, and the last position is the add-photo tile.
     */
    public class HorizontalListAdapter extends ArrayAdapter<Object> {

        public HorizontalListAdapter(Context context, List<Object> images) {
            super(context, R.layout.raw_horizontal, images);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled views through the ViewHolder tag and only inflates raw_horizontal
            // when no view is offered.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.raw_horizontal, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_height);
                holder.imageCross = (ImageView) convertView.findViewById(R.id.imageView1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Object previewItem = getItem(position);
            // New local paths land here because they are Strings. The path goes through
            // AESUtil.decryptImageUrl before Glide loads it.
            if (previewItem instanceof String) {
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(previewItem.toString()))
                        .placeholder(R.drawable.default_image_placeholder)
                        .centerCrop()
                        .into(holder.image);
            } else if (previewItem instanceof PictureParentModel) {
                // Server pictures are loaded from two URL fields of the picture; choosing between
                // them is left to Utils.loadImageWithGlide.
                PictureModel previewModel = ((PictureParentModel) previewItem).getPicture();
                Utils.loadImageWithGlide(App.getAppContext(), previewModel.getAwsOriginalUrl(), previewModel.getUrlOriginal(), R.drawable.default_image_placeholder, holder.image);
            } else {
                if (position == getCount() - 1) {
                    GlideApp.with(App.getAppContext())
                            .load("")
                            .error(AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_add_new_photo))
                            .centerCrop()
                            .into(holder.image);
                } else {
                    File file = new File(AESUtil.decryptImageUrl(getItem(position).toString()));
                    Uri imageUri = Uri.fromFile(file);
                    GlideApp.with(App.getAppContext())
                            .load(imageUri)
                            .placeholder(R.drawable.default_image_placeholder)
                            .centerCrop()
                            .into(holder.image);
                }
            }

            // The add tile has no remove cross. Every other thumbnail shows one, so every real
            // item can be removed.
            if (position == getCount() - 1) {
                holder.imageCross.setVisibility(View.GONE);
            } else {
                holder.imageCross.setVisibility(View.VISIBLE);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the last position opens the source chooser, unless the combined
                    // count has already reached MAX_ALLOWED_IMAGES. For example, 3 uploaded and 5
                    // new gives 8, which blocks it.
                    if (getCount() == position + 1) {
                        Utils.hideKeyboard(EditTimeLineActivity.this);
                        if ((mUploadedFilesList.size() + mMediaFiles.size()) >= MAX_ALLOWED_IMAGES) {
                            Utils.makeAlert(EditTimeLineActivity.this, getString(R.string.image_max_count_limit_message));
                            return;
                        }
                        captureOptions();
                    } else {
                        // The viewer only gets the non-empty local paths in mMediaFiles. The start
                        // index offsets the position past the uploaded pictures and is clamped at
                        // 0, so a tap on an uploaded picture opens at the first local image.
                        ArrayList<String> previewImages = new ArrayList<String>();
                        for (String image : mMediaFiles) {
                            if (image != null && !image.isEmpty()) {
                                previewImages.add(image);
                            }
                        }
                        if (previewImages.size() > 0) {
                            Intent intent = new Intent(EditTimeLineActivity.this, ImageViewerActivity.class);
                            intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", previewImages);
                            intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", Math.max(0, position - mUploadedFilesList.size()));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                }
            });
            holder.imageCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uploaded pictures occupy positions 0 to n-1, so the adapter position is also
                    // their index in mUploadedFilesList. Their id is queued for server-side
                    // deletion.
                    if (previewItem instanceof PictureParentModel) {
                        String img = ((PictureParentModel) previewItem).getPicture().getId();
                        if (StringUtils.isNotEmpty(mDeletedImageIds)) {
                            mDeletedImageIds += "," + img;
                        } else {
                            mDeletedImageIds = img;
                        }
                        mUploadedFilesList.remove(position);
                    } else {
                        // new files are listed after the already uploaded pictures
                        int mediaIndex = position - mUploadedFilesList.size();
                        // Bounds-checks the computed index so an out-of-range position removes
                        // nothing from mMediaFiles.
                        if (mediaIndex >= 0 && mMediaFiles.size() > mediaIndex) {
                            mMediaFiles.remove(mediaIndex);
                        }
                    }
                    // Removes the item from the adapter right away; updatePreviews then rebuilds
                    // the whole strip from the two lists anyway.
                    remove(previewItem);
                    updatePreviews();
                }
            });
            return convertView;
        }
    }

    /**
     * Shows the bottom-anchored chooser: Gallery starts the multi-select picker and Camera starts
     * a capture. If the camera permission is missing, the permissions screen opens with request
     * code 0 instead of the camera.
     */
    private void captureOptions() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.facesheet_dailog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(layout);
        layout.findViewById(R.id.Gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
                alertDialog.dismiss();
            }
        });
        layout.findViewById(R.id.Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPermissionsChecker.lacksPermissions(IConstants.PERMISSIONS_ACCESS_CAMERA)) {
                    PermissionsActivity.startActivityForResult(EditTimeLineActivity.this, 0, IConstants.PERMISSIONS_ACCESS_CAMERA);
                } else {
                    takePicture();
                    alertDialog.dismiss();
                }
            }
        });
        layout.findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // The gravity is set before show(), so the dialog window opens at the bottom, centred
        // horizontally.
        alertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        alertDialog.show();
    }

    private void chooseImage() {
        mImagePicker = ImageChooser.getImagePicker(this);
        // Multiple selection is allowed; the cap is applied later in mImagePickerCallback, not by
        // the picker.
        mImagePicker.allowMultiple();
        mImagePicker.setImagePickerCallback(mImagePickerCallback);
        try {
            mImagePicker.pickImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new camera picker is created on each use. Its returned output path is kept for the state
     * bundle and for rebuilding the picker later.
     */
    private void takePicture() {
        mCameraImagePicker = ImageChooser.getCameraImagePicker(this);
        mCameraImagePicker.setImagePickerCallback(mCameraImagePickerCallback);
        try {
            // If pickImage throws, the stack trace is printed, and mChosenFilePath keeps its
            // earlier value.
            mChosenFilePath = mCameraImagePicker.pickImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the photo from the camera. Only the first chosen image is added, and no count check
     * is made here, because the tile tap already checked the limit.
     */
    ImagePickerCallback mCameraImagePickerCallback = new ImagePickerCallback() {
        @Override
        public void onImagesChosen(List<ChosenImage> images) {
            if (images != null && images.size() > 0) {
                mMediaFiles.add(images.get(0).getOriginalPath());
                updatePreviews();
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.LOGE(TAG, "OnError: " + message);
            Utils.makeAlert(EditTimeLineActivity.this, message);
        }
    };

    /**
     * Receives gallery selections and adds paths only until the combined count reaches
     * MAX_ALLOWED_IMAGES. For example, with 5 photos already and 4 chosen, 5 + 4 = 9 > 8 shows the
     * alert. The loop then adds three paths and breaks at 8.
     */
    ImagePickerCallback mImagePickerCallback = new ImagePickerCallback() {
        @Override
        public void onImagesChosen(List<ChosenImage> images) {
            if (images != null && images.size() > 0) {
                if ((mUploadedFilesList.size() + mMediaFiles.size()) + images.size() > MAX_ALLOWED_IMAGES) {
                    Utils.makeAlert(EditTimeLineActivity.this, getString(R.string.image_max_count_limit_message));
                }
                for (int counter = 0; counter < images.size(); counter++) {
                    mMediaFiles.add(images.get(counter).getOriginalPath());
                    // The check comes after each add, so the image that brings the total to
                    // exactly the cap is still kept.
                    if (mUploadedFilesList.size() + mMediaFiles.size() == MAX_ALLOWED_IMAGES) {
                        break;
                    }
                }
                updatePreviews();
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.LOGE(TAG, "OnError: " + message);
            Utils.makeAlert(EditTimeLineActivity.this, message);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled; cancelled picks and other request codes fall
        // through unhandled.
        if (resultCode == Activity.RESULT_OK) {
            // A successful return from the feedback screen finishes this screen too, passing
            // RESULT_OK to the caller.
            if (requestCode == IConstants.REQUEST_CODE_EMOTIONAL_FEEDBACK) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                // Null means the activity was recreated while the picker was open, so a fresh
                // picker is built and given the same callback before the result is submitted.
                if (mImagePicker == null) {
                    mImagePicker = ImageChooser.getImagePicker(this);
                    mImagePicker.setImagePickerCallback(mImagePickerCallback);
                }
                mImagePicker.submit(intent);
            } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (mCameraImagePicker == null) {
                    mCameraImagePicker = ImageChooser.getCameraImagePicker(this);
                    // The rebuilt camera picker is pointed back at the path saved before
                    // recreation, so it can find the photo that was taken.
                    mCameraImagePicker.reinitialize(mChosenFilePath);
                    mCameraImagePicker.setImagePickerCallback(mCameraImagePickerCallback);
                }
                mCameraImagePicker.submit(intent);
            }
        }
    }

    /**
     * Builds and sends the update request off the main thread and reports through mHandler. It
     * reads the title, description and date views from this thread.
     */
    private class UpdateTimelineThread extends Thread {
        public void run() {
            MultipartBody.Builder reqEntity = new MultipartBody.Builder().setType(MultipartBody.FORM);
            reqEntity.addFormDataPart("member_id",mMemberId);
            reqEntity.addFormDataPart("id", mTimelineId);
            // Always sent, even when empty, so the server receives the current list of removed
            // picture ids with every update.
            reqEntity.addFormDataPart("deleted_image", mDeletedImageIds);
            reqEntity.addFormDataPart("timeline[name]", etTitle.getText().toString());
            reqEntity.addFormDataPart("timeline[desc]", etDesc.getText().toString());
            reqEntity.addFormDataPart("timeline[member_id]",mMemberId);
            reqEntity.addFormDataPart("timeline[timeline_at]", ((TextViewPlus) vg_date.findViewById(R.id.menu_link)).getText().toString().trim());
            // Only paths whose file still exists are attached; missing files are skipped and no
            // error is reported.
            for (String image : mMediaFiles) {
                File file = new File(image);
                if (file.exists()) {
                    reqEntity.addFormDataPart("media_files[]", image, RequestBody.create(IConstants.MEDIA_TYPE_JPG, file));
                }
            }
            final String requestUrl = ApiConfig.getApiBaseUrl() + "/timeline/update_timeline.json?&id=" + mTimelineId;
            // Returns the raw response body; this call blocks until the upload finishes.
            String response = FileUploaderService.sendRequestToServer(Request.Method.POST, requestUrl, reqEntity.build());
            Message message = Message.obtain();
            // A non-empty body with status 200 counts as success (what = 1); any other body, or an
            // empty or null one, becomes what = 0.
            if (StringUtils.isNotEmpty(response)) {
                message.what = isSuccessResponse(response) ? 1 : 0;
                Bundle data = new Bundle();
                data.putString("EXTRA_RESPONSE", response);
                message.setData(data);
            } else {
                message.what = 0;
            }
            // Handing the Message to mHandler moves the result back to the thread that owns the
            // handler.
            mHandler.sendMessage(message);
        }

        /**
         * A body that is not valid JSON counts as failure instead of throwing.
         */
        private boolean isSuccessResponse(String response) {
            try {
                return new JSONObject(response).optInt("status") == IConstants.SUCCESS_CODE;
            } catch (JSONException e) {
                return false;
            }
        }
    }

    private class ViewHolder {
        ImageView image;
        ImageView imageCross;
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being built, which
     * binds it to that thread's looper, the main thread. handleMessage can therefore touch views
     * and dialogs.
     */
    private ResponseHandler mHandler = new ResponseHandler();

    // what: 0 = failure, 1 = success
    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0: {
                    DialogUtils.dismissProgressDialog();
                    Bundle bundle = message.getData();
                    // Failure always dismisses the dialog, but a message is shown only when a body
                    // arrived and parses as JSON. A null or unparsable body fails with no alert.
                    if (bundle != null && StringUtils.isNotEmpty(bundle.getString("EXTRA_RESPONSE"))) {
                        String response = bundle.getString("EXTRA_RESPONSE");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errorMessage = jsonObject.optString("message");
                            Utils.makeAlert(EditTimeLineActivity.this, errorMessage);
                        } catch (JSONException e) {
                            LogUtils.LOGE(TAG, "JSONException while parsing response",e);
                        }
                    }
                    break;
                }
                case 1: {
                    // Same event choice as delete, here with the Edit action. A member that
                    // FamilyManager cannot find logs nothing.
                    if(isCombinedTimeline){
                        EventLogger.INSTANCE.logCombinedTimelineEvent(mMemberId,0.0, "Edit");
                    }else{
                        FamilyMemberModel mFamilyModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                        if (mFamilyModel != null) {
                            if (mFamilyModel.getIsExpected()) {
                                EventLogger.INSTANCE.logPregnancyTimelineEvent(mMemberId,0.0, "Edit");
                            } else {
                                EventLogger.INSTANCE.logChildTimelineEvent(mMemberId,0.0, "Edit");
                            }
                        }
                    }
                    // Marks the dashboard for refresh before leaving, so the change shows when it
                    // is next displayed.
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    DialogUtils.dismissProgressDialog();
                    Bundle args = new Bundle();
                    args.putString("EXTRA_TITLE", getString(R.string.feedback_title_got_it));
                    args.putString("EXTRA_DESCRIPTION", getString(R.string.feedback_we_have_updated_the_timeline));
                    // The screen stays open here; it finishes when onActivityResult receives
                    // REQUEST_CODE_EMOTIONAL_FEEDBACK with RESULT_OK.
                    Controllers.startEmotionalFeedbackActivity(EditTimeLineActivity.this, args, true);
                    break;
                }
            }
        }
    }

    // The trailing empty item is the "add photo" tile.
    private void updatePreviews() {
        // Rebuilds the adapter from scratch in strip order. For example, 2 uploaded and 3 new give
        // 6 items: positions 0 to 1 uploaded, 2 to 4 new, and 5 the tile.
        if (mUploadedFilesList.size() + mMediaFiles.size() > 0) {
            adapter.clear();
            hlv.setVisibility(View.VISIBLE);
            adapter.addAll(mUploadedFilesList);
            adapter.addAll(mMediaFiles);
            // A plain Object matches neither the String nor the PictureParentModel branch in
            // getView, so only the last-position checks apply to it.
            adapter.add(new Object());
            adapter.notifyDataSetChanged();
            hlv.invalidate();
        } else {
            // With no photos the strip still shows, holding just the add tile.
            adapter.clear();
            adapter.add(new Object());
            adapter.notifyDataSetChanged();
            hlv.invalidate();
            hlv.setVisibility(View.VISIBLE);
            hlv.invalidate();
        }
    }

    /**
     * Layout resource for this screen, returned to the base class when it requests one.
     */
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_time_line_edit;
    }

    @Override
    public void onTrimMemory(int level) {
        // Only forwards to the superclass; nothing held here is released on memory pressure.
        super.onTrimMemory(level);
    }
}
