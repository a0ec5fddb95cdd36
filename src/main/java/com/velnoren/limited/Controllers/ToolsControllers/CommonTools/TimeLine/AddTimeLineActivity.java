/*
 * Lets the user create a timeline entry for a family member, with a title, a description, a date
 * and up to eight photos, and posts it to the server as a multipart form. Photos come from the
 * gallery or the camera pickers, whose callbacks append file paths to mMediaFiles. updatePreviews
 * then rebuilds the horizontal strip from mUploadedFilesList, then mMediaFiles, then a trailing
 * "add photo" tile. Saving checks the network and the title, then runs AddTimelineThread off the
 * main thread. That thread hands a Message to ResponseHandler, which either shows the server's
 * error or logs an analytics event and opens the feedback screen. When that screen comes back with
 * RESULT_OK, onActivityResult finishes this activity with RESULT_OK.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureParentModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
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
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTimeLineActivity extends BaseActivity {

    /**
     * Also used as the request tag that onDestroy cancels on the app's request queue.
     */
    private static final String TAG = AddTimeLineActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Bound as an edit text but used only as a click target that calls requestAddTimeline.
     */
    @BindView(R.id.btn_add_event)
    AppCompatEditText btnSave;

    @BindView(R.id.editText1)
    AppCompatEditText etTitle;

    @BindView(R.id.editText2)
    AppCompatEditText etDesc;

    /**
     * Date row whose menu_link child shows the chosen date; that text seeds the picker and is also
     * the value posted as timeline[timeline_at].
     */
    @BindView(R.id.vg_date)
    ViewGroup vg_date;

    @BindView(R.id.hlv)
    HorizontalListView hlv;

    /**
     * Read from the COMBINED_TIMELINE extra (default false); on success it selects which analytics
     * event is logged.
     */
    boolean isCombinedTimeline;

    private HorizontalListAdapter adapter;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Both pickers are kept in fields so onActivityResult can hand them the returned intent; they
     * are rebuilt there if the activity was recreated meanwhile.
     */
    private ImagePicker mImagePicker;
    private CameraImagePicker mCameraImagePicker;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Output path the camera picker reserves before capture; it is saved in instance state so the
     * camera picker can be reinitialized after recreation.
     */
    private String mChosenFilePath;
    private String mMemberId;
    /**
     * Optional prompt text; onCreate lowercases its first character and appends it to the member
     * name to form the default title.
     */
    private String mTimelineText;
    private String mRole;
    private String mName;

    /**
     * Cap on uploaded pictures plus pending local files, enforced both when choosing images and
     * when tapping the add tile.
     */
    private final int MAX_ALLOWED_IMAGES = 8;
    private String mUrl;
    /**
     * Holds PictureParentModel items for pictures already on the server; they come first in the
     * strip, and deleting one records its id in mDeletedImageIds.
     */
    private ArrayList<Object> mUploadedFilesList = new ArrayList<>();
    /**
     * Local file paths from the pickers; each one that still exists is attached as a media_files[]
     * part on save.
     */
    private ArrayList<String> mMediaFiles = new ArrayList<>();

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_time_line;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        mTimelineText = getIntent().getStringExtra("timeline_text");
        mUrl = getIntent().getStringExtra("EXTRA_URL");
        mRole = getIntent().getStringExtra("ROLE");
        mName = getIntent().getStringExtra("EXTRA_MEMBER_NAME");
        // Restores the camera output path before any picker result can be delivered to
        // onActivityResult.
        if (savedInstanceState != null) {
            mChosenFilePath = savedInstanceState.getString("STATE_CHOSEN_FILE_PATH");
        }

        isCombinedTimeline = getIntent().getBooleanExtra("COMBINED_TIMELINE", false);

        mPermissionsChecker = new PermissionsChecker(AddTimeLineActivity.this);
        // Locale.US keeps month abbreviations in English whatever the device language; the format
        // is day, three-letter month, four-digit year.
        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        TextViewPlus etDate = (TextViewPlus) vg_date.findViewById(R.id.menu_link);
        // The date starts as today. setDateTimeField reads this text to seed the picker, so the
        // text must be set before that call.
        etDate.setText(DateTimeUtils.getDateForToday());

        if (StringUtils.isNotEmpty(mTimelineText)) {
            // For example, prompt text "First Steps" becomes "first Steps", giving a title of the
            // member name followed by "'s first Steps".
            mTimelineText = mTimelineText.substring(0, 1).toLowerCase() + mTimelineText.substring(1);
            etTitle.setText(mName + "'s " + mTimelineText);
            etTitle.setText(mName + "'s " + mTimelineText);
        }

        // With an avatar URL, the title set above is replaced asynchronously once the bitmap
        // loads.
        if (mUrl != null) {
            addProfilePice(this, mUrl);
        }

        // Starts empty; the updatePreviews call at the end of onCreate fills it with at least the
        // add tile.
        adapter = new HorizontalListAdapter(AddTimeLineActivity.this, new ArrayList<>());
        hlv.setAdapter(adapter);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
            setResult(Activity.RESULT_CANCELED, new Intent());
            overridePendingTransition(R.anim.slide_in_left, R
                    .anim
                    .slide_out_right);
        });

        // Must run after the date text is set, because it parses that text to choose the picker's
        // initial day.
        setDateTimeField();
        TextViewPlus tvTitle = (TextViewPlus) vg_date.findViewById(R.id.menu_title);
        tvTitle.setText(R.string.date);

        // Hides the soft keyboard first so it does not stay over the date dialog.
        vg_date.setOnClickListener(view -> {
            Utils.hideKeyboard(AddTimeLineActivity.this);
            fromDatePickerDialog.show();
        });

        btnSave.setOnClickListener(view -> requestAddTimeline());
        btnSave.setTypeface(FontUtil.getSFUIDisplay_Medium());


        // With no images yet, this shows only the add tile.
        updatePreviews();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a camera capture that outlives the activity could not be matched to its
        // file after recreation.
        outState.putString("STATE_CHOSEN_FILE_PATH", mChosenFilePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_right_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done) {
            // The toolbar "done" action runs the same validation and upload as the save control.
            requestAddTimeline();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Loads the decrypted avatar URL as a 30dp circular bitmap, falling back to a placeholder
     * chosen by mRole, and puts it at the start of the title as an inline image.
     */
    private void addProfilePice(Context context, final String url) {
        int placeHolder = Utils.getPlaceholderImageForRole(mRole);

        GlideApp.with(App.getAppContext())
                .asBitmap()
                .load(AESUtil.decryptImageUrl(url))
                .transform(new CircleCrop())
                .error(placeHolder)
                .into(new SimpleTarget<Bitmap>(Utils.dpToPx(30), Utils.dpToPx(30)) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        Drawable d2 = new BitmapDrawable(resource);
                        // Leading spaces leave room for the profile picture span
                        String dummy = "";
                        // The four leading spaces give the image span something to cover. The span
                        // replaces the first three, and the fourth stays as a gap before the name.
                        if (mTimelineText != null && !mTimelineText.equals(""))
                            dummy = "    " + mName + "'s " + mTimelineText;
                        else
                            dummy = "    ";
                        SpannableString ss = new SpannableString(dummy);
                        // Sizing the drawable to the edit text's line height keeps the avatar the
                        // same height as one line of title text.
                        d2.setBounds(0, 0, etTitle.getLineHeight(), etTitle.getLineHeight());
                        ImageSpan span2 = new ImageSpan(d2, ImageSpan.ALIGN_BASELINE);
                        // INCLUSIVE_EXCLUSIVE means text typed at the start joins the span and is
                        // hidden under the image, while text typed after index 3 stays visible.
                        ss.setSpan(span2, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        etTitle.setText(ss);

                        if (StringUtils.isNotEmpty(ss.toString())) {
                            // Places the cursor at the end so further typing goes after the image
                            // and the generated title.
                            etTitle.setSelection(ss.length());
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity; the cancelled result and the slide-out
        // animation are then applied to that finish.
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED, new Intent());

        overridePendingTransition(R.anim.slide_in_left, R
                .anim
                .slide_out_right);
    }

    /**
     * Builds the non-cancelable date dialog, seeded from the displayed date and capped at the
     * current time so future dates cannot be picked.
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();

        TextViewPlus etDate = (TextViewPlus) vg_date.findViewById(R.id.menu_link);
        String date = etDate.getText().toString();

        if (StringUtils.isNotEmpty(date)) {
            // Only a non-empty date string is parsed into the calendar; otherwise the picker opens
            // on the current day.
            DateTimeUtils.setCalendarDate(date, newCalendar);
        }

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based, like Calendar's, so the month is passed
                // through without adjustment.
                newDate.set(year, monthOfYear, dayOfMonth);

                TextViewPlus tvDate = (TextViewPlus) vg_date.findViewById(R.id.menu_link);
                tvDate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog.setCancelable(false);

        // Both branches set the maximum selectable date to the current time.
        if (ApiUtils.hasLollipop()) {
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else {
            Calendar minDate = Calendar.getInstance();
            fromDatePickerDialog.getDatePicker().setMaxDate(minDate.getTimeInMillis());
        }
    }

    /**
     * Refuses to save when offline or when the trimmed title is empty, then shows a progress
     * dialog and starts the background upload. The description is optional.
     */
    private void requestAddTimeline() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(AddTimeLineActivity.this, getString(R.string.network_error));
            return;
        }

        String strName = etTitle.getText().toString().trim();
        // Because of the trim above, a title made only of spaces is rejected the same as an empty
        // one.
        if (!StringUtils.isNotEmpty(strName)) {
            Utils.makeAlert(AddTimeLineActivity.this, getString(R.string.message_no_timeline_title));
            return;
        }

        // ResponseHandler dismisses this dialog in both the success and the failure case.
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        new AddTimelineThread().start();
    }

    /**
     * Shows a dialog pinned to the bottom of the screen with Gallery, Camera and Cancel choices.
     */
    private void captureOptions() {
        View view = LayoutInflater.from(this).inflate(R.layout.facesheet_dailog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        view.findViewById(R.id.Gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission the permission screen is opened and the dialog is left
                // open; the camera is started only when the permission is already held.
                if (mPermissionsChecker.lacksPermissions(IConstants.PERMISSIONS_ACCESS_CAMERA)) {
                    PermissionsActivity.startActivityForResult(AddTimeLineActivity.this, 0, IConstants.PERMISSIONS_ACCESS_CAMERA);
                } else {
                    takePicture();
                    alertDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The gravity is changed through the window attributes before show(), which places the
        // dialog at the bottom edge.
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        alertDialog.show();
    }

    /**
     * Opens the gallery with multi-select allowed; mImagePickerCallback enforces the image cap on
     * what comes back.
     */
    private void chooseImage() {
        mImagePicker = ImageChooser.getImagePicker(this);
        mImagePicker.allowMultiple();
        mImagePicker.setImagePickerCallback(mImagePickerCallback);
        try {
            mImagePicker.pickImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        mCameraImagePicker = ImageChooser.getCameraImagePicker(this);
        mCameraImagePicker.setImagePickerCallback(mCameraImagePickerCallback);
        try {
            // pickImage returns the file the camera will write to; it is kept so the picker can be
            // reinitialized if the activity is recreated.
            mChosenFilePath = mCameraImagePicker.pickImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles three request codes and reacts only to RESULT_OK, so a cancelled picker or feedback
     * screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // REQUEST_CODE_EMOTIONAL_FEEDBACK: returned from the emotional feedback screen
            if (requestCode == IConstants.REQUEST_CODE_EMOTIONAL_FEEDBACK) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                overridePendingTransition(R.anim.slide_in_left, R
                        .anim
                        .slide_out_right);
            } else if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                // The picker is null if the activity was recreated while the gallery was open, so
                // a new one with the same callback is built before submit.
                if (mImagePicker == null) {
                    mImagePicker = ImageChooser.getImagePicker(this);
                    mImagePicker.setImagePickerCallback(mImagePickerCallback);
                }
                mImagePicker.submit(intent);
            } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                // After recreation the camera picker needs the saved output path through
                // reinitialize, or it cannot locate the captured file.
                if (mCameraImagePicker == null) {
                    mCameraImagePicker = ImageChooser.getCameraImagePicker(this);
                    mCameraImagePicker.reinitialize(mChosenFilePath);
                    mCameraImagePicker.setImagePickerCallback(mCameraImagePickerCallback);
                }
                mCameraImagePicker.submit(intent);
            }
        }
    }

    /**
     * Adds only the first returned image and does no count check of its own; the add tile refuses
     * to open the chooser once the cap is reached.
     */
    ImagePickerCallback mCameraImagePickerCallback = new ImagePickerCallback() {

        @Override
        public void onError(String arg0) {
            LogUtils.LOGE(TAG, "OnError: " + arg0);
            Utils.makeAlert(AddTimeLineActivity.this, arg0);
        }

        @Override
        public void onImagesChosen(List<ChosenImage> paramList) {
            if (paramList != null && paramList.size() > 0) {
                mMediaFiles.add(paramList.get(0).getOriginalPath());
                updatePreviews();
            }
        }

    };

    ImagePickerCallback mImagePickerCallback = new ImagePickerCallback() {

        @Override
        public void onError(String arg0) {
            LogUtils.LOGE(TAG, "OnError: " + arg0);
            Utils.makeAlert(AddTimeLineActivity.this, arg0);
        }

        @Override
        public void onImagesChosen(List<ChosenImage> paramList) {
            if (paramList != null && paramList.size() > 0) {
                // The alert only warns. The loop still adds images until the list holds eight; for
                // example, with 6 present and 4 chosen it adds 2 and breaks.
                if (mMediaFiles.size() + paramList.size() > MAX_ALLOWED_IMAGES) {
                    Utils.makeAlert(AddTimeLineActivity.this, getString(R.string.image_max_count_limit_message));
                }
                for (int index = 0; index < paramList.size(); index++) {
                    mMediaFiles.add(paramList.get(index).getOriginalPath());
                    if (mMediaFiles.size() == MAX_ALLOWED_IMAGES) {
                        break;
                    }
                }
                updatePreviews();
            }
        }

    };

    /**
     * Both branches leave an empty Object as the last adapter item. The add tile is recognised by
     * position == getCount() - 1, so it must stay last.
     */
    private void updatePreviews() {
        // The trailing empty Object is the "add photo" tile
        if (mUploadedFilesList.size() + mMediaFiles.size() > 0) {
            adapter.clear();
            hlv.setVisibility(View.VISIBLE);
            adapter.addAll(mUploadedFilesList);
            adapter.addAll(mMediaFiles);
            adapter.add(new Object());
            adapter.notifyDataSetChanged();
            hlv.invalidate();
        } else {
            adapter.clear();
            adapter.add(new Object());
            adapter.notifyDataSetChanged();
            hlv.invalidate();
            hlv.setVisibility(View.VISIBLE);
            hlv.invalidate();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Caches the two image views of a recycled row so getView skips repeated findViewById calls.
     */
    class ViewHolder {
        ImageView image;
        ImageView deletePreviewImage;
    }

    /**
     * Adapter for the strip. Its items are PictureParentModel objects, String file paths and the
     * final placeholder Object, and getView branches on type and position.
     */
    public class HorizontalListAdapter extends ArrayAdapter<Object> {
        public HorizontalListAdapter(Context context, List<Object> objects) {
            super(context, R.layout.raw_horizontal, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = null;

            // Inflates a new row only when there is no recycled view to reuse; the holder travels
            // in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.raw_horizontal, parent, false);
                holder.image = (ImageView) view.findViewById(R.id.iv_height);
                holder.deletePreviewImage = view.findViewById(R.id.imageView1);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            final Object previewItem = getItem(position);
            // String items go through decryptImageUrl and load as strings. Other items that are
            // not the last tile are turned into a file Uri from their toString value.
            if (previewItem instanceof String) {
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(previewItem.toString()))
                        .placeholder(R.drawable.default_image_placeholder)
                        .centerCrop()
                        .into(holder.image);
            } else if (position == getCount() - 1) {
                // The add tile shows the add-photo drawable by way of Glide's error image.
                GlideApp.with(App.getAppContext())
                        .load("")
                        .error(AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_add_new_photo))
                        .centerCrop()
                        .into(holder.image);
            } else {
                File mediaFile = new File(AESUtil.decryptImageUrl(getItem(position).toString()));
                Uri mediaUri = Uri.fromFile(mediaFile);
                GlideApp.with(App.getAppContext())
                        .load(mediaUri)
                        .placeholder(R.drawable.default_image_placeholder)
                        .centerCrop()
                        .into(holder.image);
            }
            // The delete badge is hidden on the add tile, so only real images can be removed.
            if (position == getCount() - 1) {
                holder.deletePreviewImage.setVisibility(View.GONE);
            } else {
                holder.deletePreviewImage.setVisibility(View.VISIBLE);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the last tile opens the chooser only while fewer than
                    // MAX_ALLOWED_IMAGES images are present.
                    if (getCount() == position + 1) {
                        Utils.hideKeyboard(AddTimeLineActivity.this);
                        if (mUploadedFilesList.size() + mMediaFiles.size() >= MAX_ALLOWED_IMAGES)
                            Utils.makeAlert(AddTimeLineActivity.this, getString(R.string.image_max_count_limit_message));
                        else
                            captureOptions();
                    } else {
                        // Only non-empty local paths are passed to the viewer, and the tapped
                        // adapter position is sent as the starting index.
                        ArrayList<String> images = new ArrayList<>();
                        for (String file : mMediaFiles) {
                            if (file != null && !file.isEmpty()) {
                                images.add(file);
                            }
                        }
                        if (images.size() > 0) {
                            Intent intent = new Intent(AddTimeLineActivity.this, ImageViewerActivity.class);
                            intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", images);
                            intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", position);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                }
            });

            holder.deletePreviewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Ids of removed server pictures build up comma-separated, for example "12"
                    // and then "12,34", and the model is removed from mUploadedFilesList by its
                    // adapter position.
                    if (previewItem instanceof PictureParentModel) {
                        String imageId = ((PictureParentModel) previewItem).getPicture().getId();

                        if (StringUtils.isNotEmpty(mDeletedImageIds)) {
                            mDeletedImageIds = mDeletedImageIds + "," + imageId;
                        } else {
                            mDeletedImageIds = imageId;
                        }
                        mUploadedFilesList.remove(position);
                    } else
                        if (mMediaFiles.size() > position)
                            mMediaFiles.remove(position);

                    // The strip is then rebuilt from the two lists, which also moves the add tile
                    // back to the end.
                    adapter.remove(previewItem);
                    updatePreviews();
                }
            });
            return view;
        }
    }

    /**
     * Builds the form parts from the current field values, sends a blocking POST, and maps the
     * outcome to what 1 (success) or what 0 (failure) on a Message for ResponseHandler.
     */
    private class AddTimelineThread extends Thread {
        @Override
        public void run() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("member_id", mMemberId);
            builder.addFormDataPart("timeline[name]", etTitle.getText().toString().trim());
            builder.addFormDataPart("timeline[desc]", etDesc.getText().toString().trim());
            builder.addFormDataPart("timeline[member_id]", mMemberId);
            builder.addFormDataPart("timeline[entry_from]", "timeline");
            // Sends the date exactly as displayed, in the dd MMM yyyy format.
            builder.addFormDataPart("timeline[timeline_at]", ((TextViewPlus) vg_date.findViewById(R.id.menu_link)).getText().toString().trim());

            for (String file : mMediaFiles) {
                File mediaFile = new File(file);
                // Paths whose files no longer exist are skipped silently. For the others, the full
                // path is used as the part's file name.
                if (mediaFile.exists()) {
                    builder.addFormDataPart("media_files[]", file, RequestBody.create(IConstants.MEDIA_TYPE_JPG, mediaFile));
                }
            }

            // This call blocks until the server answers, which is why it runs on this thread
            // rather than the main thread.
            String response = FileUploaderService.sendRequestToServer(IConstants.REQUEST_TYPE_POST, ApiConfig.ENDPOINT_CREATE_TIMELINE,
                    builder.build());
            Message message = Message.obtain();
            if (StringUtils.isNotEmpty(response)) {
                try {
                    JSONObject data = new JSONObject(response);
                    // Success is judged by the JSON "status" field, not the HTTP code. A missing
                    // field gives 0, which counts as failure.
                    int statusCode = data.optInt("status");

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_RESPONSE", response);
                        message.setData(bundle);
                    } else {
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_RESPONSE", response);
                        message.setData(bundle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = 0;
                }
            } else {
                message.what = 0;
            }
            // Sends the result to the handler on the main thread, where the dialog and alerts can
            // be touched.
            mHandler.sendMessage(message);
        }
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity.
     */
    private ResponseHandler mHandler = new ResponseHandler();
    /**
     * Comma-separated ids of server pictures the user removed from the strip.
     */
    private String mDeletedImageIds = "";

    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Failure: shows the server's "message" text when a response body came back,
                // otherwise just closes the progress dialog.
                case 0:

                    DialogUtils.dismissProgressDialog();
                    Bundle dataBundleFailure = msg.getData();
                    if (dataBundleFailure != null && StringUtils.isNotEmpty(dataBundleFailure.getString("EXTRA_RESPONSE"))) {
                        String response = dataBundleFailure.getString("EXTRA_RESPONSE");
                        try {
                            JSONObject data = new JSONObject(response);
                            String serverMessage = data.optString("message");
                            Utils.makeAlert(AddTimeLineActivity.this, serverMessage);
                        } catch (JSONException e) {
                            LogUtils.LOGE(TAG, "JSONException while parsing response", e);
                        }
                    }
                    break;
                // Success: a combined timeline logs its own event. Otherwise the member's expected
                // flag picks the pregnancy or child event, and an unknown member logs nothing.
                case 1:
                    if (isCombinedTimeline) {
                        EventLogger.INSTANCE.logCombinedTimelineEvent(mMemberId, 0.0, "Add");
                    } else {
                        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                        if (familyMemberModel != null) {
                            if (familyMemberModel.getIsExpected()) {
                                EventLogger.INSTANCE.logPregnancyTimelineEvent(mMemberId, 0.0, "Add");
                            } else {
                                EventLogger.INSTANCE.logChildTimelineEvent(mMemberId, 0.0, "Add");
                            }
                        }
                    }

                    // Flags the dashboard for reloading so the new entry appears there.
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    DialogUtils.dismissProgressDialog();

                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_TITLE", getString(R.string.feedback_title_got_it));
                    bundle.putString("EXTRA_DESCRIPTION", getString(R.string
                            .feedback_we_have_updated_the_timeline));
                    // When this screen returns RESULT_OK under REQUEST_CODE_EMOTIONAL_FEEDBACK,
                    // onActivityResult finishes the activity.
                    Controllers.startEmotionalFeedbackActivity(AddTimeLineActivity.this, bundle, true);
                    break;
            }
        }
    }
}
