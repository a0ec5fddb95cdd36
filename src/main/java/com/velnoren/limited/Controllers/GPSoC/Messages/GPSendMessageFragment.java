/*
 * Composes and sends a message from a member to their GP clinic. onCreate reads the member id, an
 * optional message id and the clinic organisation type from the arguments. The recipient label is
 * built from the recipient list held by the shared GPMessagesController singleton, and recipients
 * are picked in GPManageMessagesActivity. postMessage checks the inputs, posts a JSON body through
 * RestProcessor and, on success, flags the hosting GPManageMessagesActivity to refresh before
 * going back. Image attachments are chosen by gallery or camera pickers, collected as file paths
 * in mMediaFiles and previewed in a horizontal list. SendMessageThread can send the text and files
 * as a multipart form, handing its result to ResponseHandler.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.GeneralControllers.PermissionsActivity.PermissionsActivity;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.GpSoC.Messages.MessagesDetailModel;
import com.velnoren.limited.Model.GpSoC.Messages.Recipient;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.service.FileUploaderService;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.ImageChooser;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PermissionsChecker;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPSendMessageFragment extends BaseFragment {

    /**
     * Tag passed to every LogUtils call in this fragment.
     */
    private final String TAG = "GPSendMessageFragment";
    @BindView(R.id.et_message)
    AppCompatEditText mEtMessage;
    @BindView(R.id.tv_receipient_names)
    TextViewPlus mTvRecipientName;
    @BindView(R.id.tv_cancel)
    TextViewPlus mTvCancel;
    @BindView(R.id.btn_send)
    ButtonPlus mSendBtn;
    @BindView(R.id.et_subject)
    AppCompatEditText mEtSubject;
    @BindView(R.id.send_message_subject_layout)
    ViewGroup mSendMessageLayout;

    @BindView(R.id.hlv)
    HorizontalListView mUploadFileListView;
    @BindView(R.id.iv_add_photo)
    ImageView addPhoto;
    @BindView(R.id.recepient_layout)
    View mRecipientLayout;

    /**
     * Upper bound used by the gallery callback, which stops adding paths once mMediaFiles reaches
     * this size.
     */
    private final int MAX_ALLOWED_DOCUMENTS = 1;

    /**
     * Appended to the send endpoint URL and passed to the recipient picker. It is null when no
     * arguments were given.
     */
    private String mMemberId;
    /**
     * Optional. It is sent as message_id only when it is non-empty.
     */
    private String mMessageId;

    /**
     * True only when the organisation type argument equals "tpp", ignoring case. It hides the
     * subject row, skips subject checking and sending, and on success makes the response be parsed
     * into a MessagesDetailModel.
     */
    private boolean mIsClinicOrganisationTypeTpp;

    /**
     * Original file paths of the chosen images, in pick order. They are read by the preview
     * adapter, the image viewer launch and SendMessageThread.
     */
    private ArrayList<String> mMediaFiles = new ArrayList<>();
    private ImagePicker mImagePicker;
    private CameraImagePicker mCameraImagePicker;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Output path returned by the camera picker. It is kept in saved state so that a recreated
     * fragment can reinitialize a new CameraImagePicker with it in onActivityResult.
     */
    private String mSelectedFilePath;

    private UploadFileListAdapter mUploadFileListAdapter;

    /**
     * Created with the fragment, so it handles messages on the Looper of the thread that
     * constructed this fragment. SendMessageThread posts its result here.
     */
    private ResponseHandler mHandler = new ResponseHandler();

    /**
     * Local copy of the controller's recipients, refilled on each onResume. Both send paths read
     * the isChecked flags from these entries.
     */
    private ArrayList<Recipient> mRecipientList = new ArrayList<>();

    /**
     * With null args no arguments are set, so onCreate leaves the ids null and the TPP flag false.
     */
    public static Fragment init(Bundle args) {
        GPSendMessageFragment fragment = new GPSendMessageFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            String mClinicOrganisationType = getArguments().getString("EXTRA_CLINIC_ORGANISATION_TYPE");
            // A missing type gives null, and equalsIgnoreCase on the literal then returns false,
            // so the flag stays false.
            if ("tpp".equalsIgnoreCase(mClinicOrganisationType)) {
                mIsClinicOrganisationTypeTpp = true;
            }
            mMessageId = getArguments().getString("EXTRA_MESSAGE_ID");
        }
        // Restores the camera output path after recreation, before any onActivityResult delivery
        // needs it.
        if (savedInstanceState != null) {
            mSelectedFilePath = savedInstanceState.getString("STATE_CHOSEN_FILE_PATH");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("STATE_CHOSEN_FILE_PATH", mSelectedFilePath);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // updateActionBar is empty in this class, so only initViews does work here.
        updateActionBar();
        initViews();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_send_message;
    }

    @Override
    public void updateActionBar() {
    }

    private void initViews() {
        // Runs before onResume. updateRecipientList later replaces this label only if some
        // recipient is ticked.
        setDefaultRecipient();
        if (mIsClinicOrganisationTypeTpp) {
            mSendMessageLayout.setVisibility(View.GONE);
        }
        mRecipientLayout.setOnClickListener(view -> selectRecipient());
        mSendBtn.setOnClickListener(v -> postMessage());
        // Cancel goes through the activity's back handling rather than popping the fragment
        // directly.
        mTvCancel.setOnClickListener(v -> getActivity().onBackPressed());
    }

    /**
     * If the controller has not loaded recipients yet, a single retry is scheduled after 2000 ms.
     * If the list is still null at that time, setDefaultRecipientInternal does nothing and no
     * further retry happens.
     */
    private void setDefaultRecipient() {
        if (GPMessagesController.getInstance().getRecipientList() != null) {
            setDefaultRecipientInternal();
        } else {
            // Retry once after a delay if the view is still there and the recipient name still empty
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (mTvRecipientName != null && mTvRecipientName.getText() != null) {
                    if (StringUtils.isEmpty(mTvRecipientName.getText().toString())) {
                        setDefaultRecipientInternal();
                    }
                }
            }, 2000);

        }
    }

    /**
     * Joins the names of UsualGP recipients with ";" and drops the trailing separator. For
     * example, names A and B give "A;B;" and then "A;B". With no UsualGP recipient the label is
     * left unchanged.
     */
    private void setDefaultRecipientInternal() {
        if (GPMessagesController.getInstance().getRecipientList() != null) {
            List<Recipient> recipientList = GPMessagesController.getInstance().getRecipientList();
            StringBuilder recipientBuilder = new StringBuilder();
            for (Recipient recipient : recipientList) {
                if ("UsualGP".equalsIgnoreCase(recipient.getRecipientType())) {
                    recipientBuilder.append(recipient.getName());
                    recipientBuilder.append(";");
                }
            }
            if (recipientBuilder.length() > 0) {
                // A non-empty builder always ends with an appended ";", so lastIndexOf finds that
                // trailing separator even if a name contains ";".
                int index = recipientBuilder.lastIndexOf(";");
                if (index >= 0) {
                    recipientBuilder.deleteCharAt(index);
                }
                mTvRecipientName.setText(recipientBuilder.toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pops this fragment from the activity's back stack before the base class handles the back
        // press.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the shared "done" menu, retitled to the send string. Selecting it runs the same
        // postMessage as the send button.
        inflater.inflate(R.menu.menu_top_right_done, menu);
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if (menuItem != null) {
            menuItem.setTitle(getString(R.string.send));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            postMessage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, so choices made in GPManageMessagesActivity after
        // selectRecipient appear in the label.
        updateRecipientList();
    }

    private void updateRecipientList() {
        if (GPMessagesController.getInstance().getRecipientList() != null) {
            List<Recipient> recipientList = GPMessagesController.getInstance().getRecipientList();
            if (recipientList != null) {
                // addAll copies references only, so the Recipient objects and their checked state
                // stay shared with the controller's list.
                mRecipientList.clear();
                mRecipientList.addAll(recipientList);
            }
            StringBuilder recipientBuilder = new StringBuilder();
            for (Recipient recipient : mRecipientList) {
                // Only ticked recipients are shown here, and postMessage sends their GUIDs (the
                // default UsualGP ones when none is ticked).
                if (recipient.isChecked()) {
                    recipientBuilder.append(recipient.getName());
                    recipientBuilder.append(";");
                }

            }
            // When nothing is ticked, the label keeps its earlier text, for example the default
            // UsualGP names.
            if (recipientBuilder.length() > 0) {
                int index = recipientBuilder.lastIndexOf(";");
                if (index >= 0) {
                    recipientBuilder.deleteCharAt(index);
                }
                mTvRecipientName.setText(recipientBuilder.toString());
            }
        }
    }

    private void selectRecipient() {
        Intent recipientIntent = new Intent(getActivity(), GPManageMessagesActivity.class);
        recipientIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        recipientIntent.setAction("ACTION_GP_SELECT_RECIPIENT");
        // Started from the activity with request code 1, so the result is delivered to the
        // activity rather than to this fragment's onActivityResult.
        getActivity().startActivityForResult(recipientIntent, 1);
    }

    private void postMessage() {
        Utils.hideKeyboard(mEtMessage.getWindowToken());
        // Checks run in order: recipient label, then subject unless TPP, then message body. The
        // first empty one shows an alert and nothing is sent. The recipient check looks at the
        // label text, not the ticked list.
        if (StringUtils.isEmpty(mTvRecipientName.getText().toString())) {
            Utils.makeAlert(getActivity(), R.string.please_enter_recipient);
        } else if (StringUtils.isEmpty(mEtSubject.getText().toString()) && !mIsClinicOrganisationTypeTpp) {
            Utils.makeAlert(getActivity(), R.string.please_enter_message_subject);
        } else if (StringUtils.isEmpty(mEtMessage.getText().toString())) {
            Utils.makeAlert(getActivity(), R.string.please_enter_message);
        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                String url = ApiConfig.ENDPOINT_GP_CLINIC_SEND_MESSAGE + mMemberId;
                try {
                    // The body carries message, subject except for TPP, an optional message_id,
                    // and a recipients array of GUIDs.
                    JSONObject json = new JSONObject();
                    json.put("message", mEtMessage.getText().toString());
                    if (!mIsClinicOrganisationTypeTpp) {
                        json.put("subject", mEtSubject.getText().toString());
                    }
                    if (StringUtils.isNotEmpty(mMessageId)) {
                        json.put("message_id", mMessageId);
                    }
                    JSONArray recipients = new JSONArray();
                    for (Recipient rec : mRecipientList) {
                        if (rec.isChecked()) {
                            recipients.put(rec.getRecipientGuid());
                        }
                    }
                    // With none ticked, the default UsualGP recipients shown by
                    // setDefaultRecipientInternal are sent.
                    if (recipients.length() == 0 && GPMessagesController.getInstance().getRecipientList() != null) {
                        for (Recipient rec : GPMessagesController.getInstance().getRecipientList()) {
                            if ("UsualGP".equalsIgnoreCase(rec.getRecipientType())) {
                                recipients.put(rec.getRecipientGuid());
                            }
                        }
                    }
                    json.put("recipients", recipients);

                    // Shown only after the JSON is built, so a JSONException leaves no dialog
                    // open. The callbacks below dismiss it.
                    DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);

                    RestProcessor.INSTANCE.doPost(url, json, response -> {
                        LogUtils.LOGD(TAG, "ApiResponse :" + response);
                        // Logged for every response that reaches this callback, including null and
                        // failing ones, before the status is checked.
                        EventLogger.INSTANCE.logGPMessages(mMemberId, 1.0, "Add");

                        if (response != null) {
                            // Success means status equals SUCCESS_CODE. The server's message is
                            // shown in green only when it is non-empty.
                            if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                                String message = response.optString("message");
                                if (StringUtils.isNotEmpty(message)) {
                                    Utils.makeAlertGreen(getActivity(), message);
                                }
                                if (getActivity() != null) {

                                    // The refresh flag lets the hosting activity reload its
                                    // messages. For TPP, the whole response is also parsed by Gson
                                    // into a MessagesDetailModel and handed over.
                                    if (getActivity() instanceof GPManageMessagesActivity) {

                                        ((GPManageMessagesActivity) getActivity()).setShouldRefreshMessages(true);
                                        if (mIsClinicOrganisationTypeTpp) {
                                            MessagesDetailModel messagesDetailModel = new Gson().fromJson(response.toString(), MessagesDetailModel.class);
                                            if (messagesDetailModel != null) {
                                                ((GPManageMessagesActivity) getActivity()).setMessagesDetailModel(messagesDetailModel);
                                            }
                                        }
                                    }
                                    DialogUtils.dismissProgressDialog();
                                    // Leaves the screen once sending has succeeded.
                                    getActivity().onBackPressed();
                                }
                            } else {
                                DialogUtils.dismissProgressDialog();
                                String errorMessage = response.optString("message");
                                // Falls back to the generic api_error text when the server gives
                                // no message.
                                Utils.makeAlert(getActivity(), StringUtils.isEmpty(errorMessage) ? App.getAppContext().getString(R.string.api_error) : errorMessage);
                            }
                        } else {
                            DialogUtils.dismissProgressDialog();
                            Utils.makeAlert(getActivity(), R.string.api_error);
                        }
                    }, error -> {
                        // Network or transport failure: logs the error, closes the dialog and
                        // shows the generic error.
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        DialogUtils.dismissProgressDialog();
                        Utils.makeAlert(getActivity(), R.string.api_error);
                    });
                } catch (JSONException e) {
                    // Only logged; the user sees no alert and no request is sent.
                    LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
                }
            } else {
                // No request is attempted while offline.
                Utils.makeAlert(getActivity(), getString(R.string.network_error));
            }
        }
    }

    /**
     * Shows either the add-photo icon (no files) or the preview list (at least one file), and
     * refreshes the list's adapter when files exist.
     */
    private void updatePreviews() {
        if (mMediaFiles.size() > 0) {
            addPhoto.setVisibility(View.GONE);
            mUploadFileListView.setVisibility(View.VISIBLE);
            mUploadFileListAdapter.notifyDataSetChanged();
            mUploadFileListView.invalidate();
        } else {
            addPhoto.setVisibility(View.VISIBLE);
            mUploadFileListView.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom dialog offering Gallery, Camera or Cancel. If the camera permission is missing,
     * PermissionsActivity is started with request code 0 and the dialog stays open. Otherwise the
     * camera opens and the dialog closes.
     */
    private void captureOption() {

        final View mDialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.facesheet_dailog, null, false);
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setView(mDialogLayout);
        mDialogLayout.findViewById(R.id.Gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
                alertDialog.dismiss();
            }
        });
        mDialogLayout.findViewById(R.id.Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPermissionsChecker.lacksPermissions(IConstants.PERMISSIONS_ACCESS_CAMERA)) {
                    PermissionsActivity.startActivityForResult(getActivity(),
                            0, IConstants.PERMISSIONS_ACCESS_CAMERA);
                } else {
                    takePicture();
                    alertDialog.dismiss();

                }

            }
        });

        mDialogLayout.findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Gravity is set on the window attributes before show so the dialog sits at the bottom
        // centre.
        alertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        alertDialog.show();
    }

    /**
     * A new picker is made on each call and its callback is attached before pickImage. Any
     * exception is only printed.
     */
    private void chooseImage() {
        mImagePicker = ImageChooser.getImagePicker(this);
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
            // pickImage returns the path the camera will write to. It is stored so the result can
            // be reconnected after recreation.
            mSelectedFilePath = mCameraImagePicker.pickImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK is handled. If the fragment was recreated and the picker field is null, a new
     * picker is built. The camera one is reinitialized with the saved path before submit, and
     * submit leads to the matching callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                if (mImagePicker == null) {
                    mImagePicker = ImageChooser.getImagePicker(this);
                    mImagePicker.setImagePickerCallback(mImagePickerCallback);
                }
                mImagePicker.submit(data);
            } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (mCameraImagePicker == null) {
                    mCameraImagePicker = ImageChooser.getCameraImagePicker(this);
                    mCameraImagePicker.reinitialize(mSelectedFilePath);
                    mCameraImagePicker.setImagePickerCallback(mCameraImagePickerCallback);
                }
                mCameraImagePicker.submit(data);
            }
        }
    }

    /**
     * Gallery results: when the total would exceed the limit, an alert is shown, but paths are
     * still added until the list reaches the limit. For example, with limit 1, an empty list and
     * three chosen images, the alert appears and only the first path is kept.
     */
    ImagePickerCallback mImagePickerCallback = new ImagePickerCallback() {
        @Override
        public void onImagesChosen(List<ChosenImage> list) {
            if (list != null && list.size() > 0) {
                if (mMediaFiles.size() + list.size() > MAX_ALLOWED_DOCUMENTS) {
                    Utils.makeAlert(getActivity(), getString(R.string.message_document_upload_limit));
                }
                for (int i = 0; i < list.size(); i++) {
                    mMediaFiles.add(list.get(i).getOriginalPath());
                    if (mMediaFiles.size() == MAX_ALLOWED_DOCUMENTS) {
                        break;
                    }
                }
                updatePreviews();
            }
        }

        @Override
        public void onError(String errorMessage) {
            LogUtils.LOGE(TAG, "OnError: " + errorMessage);
            Utils.makeAlert(getActivity(), errorMessage);
        }
    };

    /**
     * Camera results: only the first returned image's path is added.
     */
    ImagePickerCallback mCameraImagePickerCallback = new ImagePickerCallback() {

        @Override
        public void onImagesChosen(List<ChosenImage> list) {
            if (list != null && list.size() > 0) {
                mMediaFiles.add(list.get(0).getOriginalPath());
                updatePreviews();
            }
        }

        @Override
        public void onError(String errorMessage) {
            LogUtils.LOGE(TAG, "OnError: " + errorMessage);
            Utils.makeAlert(getActivity(), errorMessage);
        }
    };

    /**
     * Receives SendMessageThread's outcome: what 0 for failure and what 1 for a success status.
     * Message.getData creates an empty Bundle when none was set, so for an empty or unparsable
     * response only the dialog is dismissed.
     */
    private class ResponseHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    DialogUtils.dismissProgressDialog();
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // Shows the server's message from the failure body, which is an empty
                        // string if the body has no message field.
                        if (StringUtils.isNotEmpty(bundle.getString("EXTRA_RESPONSE"))) {
                            String response = bundle.getString("EXTRA_RESPONSE");
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String message = jsonObject.optString("message");
                                Utils.makeAlert(getActivity(), message);
                            } catch (JSONException je) {
                                LogUtils.LOGE(TAG, "JSONException while parsing response", je);
                            }
                        }
                    }
                    break;
                case 1:
                    DialogUtils.dismissProgressDialog();
                    Bundle bundleSuccess = msg.getData();
                    if (bundleSuccess != null) {
                        if (StringUtils.isNotEmpty(bundleSuccess.getString("EXTRA_RESPONSE"))) {
                            String response = bundleSuccess.getString("EXTRA_RESPONSE");
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The status is checked again here, so a body with status other
                                // than SUCCESS_CODE still takes the error path.
                                if (jsonObject.optInt("status") == IConstants.SUCCESS_CODE) {
                                    String message = jsonObject.optString("message");
                                    if (StringUtils.isNotEmpty(message)) {
                                        Utils.makeAlertGreen(getActivity(), message);
                                    }
                                    if (getActivity() != null) {
                                        if (getActivity() instanceof GPManageMessagesActivity) {
                                            ((GPManageMessagesActivity) getActivity()).setShouldRefreshMessages(true);
                                        }
                                        // After a success the screen is closed through the
                                        // activity's back handling, as in postMessage.
                                        getActivity().onBackPressed();
                                    }

                                } else {
                                    DialogUtils.dismissProgressDialog();
                                    String errorMessage = jsonObject.optString("message");
                                    Utils.makeAlert(getActivity(), StringUtils.isEmpty(errorMessage) ? App.getAppContext().getString(R.string.api_error) : errorMessage);
                                }
                            } catch (JSONException je) {
                                LogUtils.LOGE(TAG, "JSONException while parsing response", je);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Each item is a file path. A row shows its thumbnail and a delete icon, and rows are recycled
     * through ViewHolder tags.
     */
    private class UploadFileListAdapter extends ArrayAdapter<String> {

        public UploadFileListAdapter(Context context, List<String> files) {
            super(context, R.layout.raw_horizontal, files);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.raw_horizontal, parent, false);
                holder.image = convertView.findViewById(R.id.iv_height);
                holder.deletePreviewImage = convertView.findViewById(R.id.imageView1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The stored path is passed through AESUtil.decryptImageUrl before a file Uri is
            // built. Glide loads it centre-cropped with a placeholder while loading.
            Uri uri = Uri.fromFile(new File(AESUtil.decryptImageUrl(getItem(position))));
            GlideApp.with(App.getAppContext()).load(uri)
                    .centerCrop()
                    .placeholder(R.drawable.default_image_placeholder)
                    .into(holder.image);
            // Tapping a thumbnail opens ImageViewerActivity with every non-empty path in
            // mMediaFiles and the tapped row position as the start index.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (String url : mMediaFiles) {
                        if (url != null && !url.isEmpty()) {
                            imageUrls.add(url);
                        }
                    }
                    if (imageUrls.size() > 0) {
                        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                        intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imageUrls);
                        intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", position);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            });
            holder.deletePreviewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row's item through the adapter, then updatePreviews re-decides
                    // between the add icon and the list.
                    remove(getItem(position));
                    updatePreviews();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's thumbnail and delete views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView image;
        ImageView deletePreviewImage;

    }

    /**
     * Runs off the main thread: it builds a multipart form with member_id, message, an optional
     * message_id, the ticked recipient GUIDs and each existing media file as a JPG part. It sends
     * the form synchronously through FileUploaderService and posts what 1 or 0 to mHandler so the
     * UI work runs there. No subject part is added.
     */
    private class SendMessageThread extends Thread {

        @Override
        public void run() {

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("member_id", mMemberId);
            builder.addFormDataPart("message", mEtMessage.getText().toString());
            if (StringUtils.isNotEmpty(mMessageId)) {
                builder.addFormDataPart("message_id", mMessageId);
            }
            // All ticked GUIDs go into a single recipients[] part, joined by commas.
            StringBuilder recipientIdsBuilder = new StringBuilder();
            for (Recipient rec : mRecipientList) {
                if (rec.isChecked()) {
                    recipientIdsBuilder.append(rec.getRecipientGuid());
                    recipientIdsBuilder.append(",");
                }
            }
            if (recipientIdsBuilder.length() > 0) {
                // Drops the trailing comma, so g1 and g2 give "g1,g2,", which becomes "g1,g2". No
                // part is added when nothing is ticked.
                recipientIdsBuilder.deleteCharAt(recipientIdsBuilder.length() - 1);
                builder.addFormDataPart("recipients[]", recipientIdsBuilder.toString());
            }

            for (String filePath : mMediaFiles) {
                File sourceFile = new File(filePath);
                // Paths whose file no longer exists are skipped without notice.
                if (sourceFile.exists()) {
                    builder.addFormDataPart("media_files[]", filePath, RequestBody.create(IConstants.MEDIA_TYPE_JPG, sourceFile));
                }
            }


            String response = FileUploaderService.sendRequestToServer(IConstants.REQUEST_TYPE_POST, ApiConfig.ENDPOINT_GP_CLINIC_SEND_MESSAGE + mMemberId, builder.build());
            // Message.obtain takes a message from the system pool instead of allocating one.
            Message message = Message.obtain();
            // An empty response or a parse failure gives what 0 with no bundle. A parsed body with
            // any other status gives what 0 with the body attached, so the handler can show its
            // message.
            if (StringUtils.isNotEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == IConstants.SUCCESS_CODE) {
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
            mHandler.sendMessage(message);
        }
    }
}
