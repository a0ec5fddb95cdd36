/*
 * Shows one GP clinic message and its replies for a family member, and lets the user open
 * attachments, delete the message and, for TPP clinics, start a new one. The detail model comes
 * either from a MessageDetail passed in the arguments or from a GET request. Either way,
 * renderMessagesDetailData fills the bound views from mMessagesDetailModel. The first successful
 * fetch of an unread message is followed by one PUT that marks it and its replies read. The host
 * GPManageMessagesActivity is shared state: this fragment sets its refresh flag after a delete or
 * read update, and onResume reads the detail model it caches, while attachments are Base64-decoded
 * into the external cache directory and the last path is kept for reuse.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GpSoC.Messages.MessageDetail;
import com.velnoren.limited.Model.GpSoC.Messages.MessageReply;
import com.velnoren.limited.Model.GpSoC.Messages.MessagesDetailModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single message thread; the layout comes from getFragmentLayout and the annotated
 * fields are filled by GPMessageDetailsFragment_ViewBinding.
 */
public class GPMessageDetailsFragment extends BaseFragment {

    private final String TAG = GPMessageDetailsFragment.class.getSimpleName();
    @BindView(R.id.cl_parent_layout)
    View mParentLayout;
    @BindView(R.id.cl_message_parent_layout)
    CardView mSentMessageLayout;
    @BindView(R.id.tv_subject)
    TextViewPlus mTvSubject;
    @BindView(R.id.iv_sender_dp)
    ImageView mIvSenderDp;
    @BindView(R.id.tv_sender_name)
    TextViewPlus mTvSenderName;
    @BindView(R.id.tv_message_sent_date)
    TextViewPlus mTvMessageSentDate;
    @BindView(R.id.tv_message_content)
    TextViewPlus mTvMessageSentContent;
    @BindView(R.id.iv_attachment)
    ImageView mAttachment;
    @BindView(R.id.rcv_replied_messages)
    RecyclerView mRcvRepliedMessages;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    /**
     * Member id the message belongs to; it is appended to every request URL and used for the
     * family member lookup.
     */
    private String mMemberId;
    private String mMessageId;
    /**
     * Null until the arguments or a fetch supply it; renderMessagesDetailData shows content only
     * when it is non-null, has status 200 and carries a detail.
     */
    private MessagesDetailModel mMessagesDetailModel;
    /**
     * Cleared before the read-status call, so a later refetch from onResume does not send a second
     * update.
     */
    private boolean mIsUnreadMessage;
    private String mClinicOrganisationType;
    /**
     * True only when the organisation type equals "tpp" ignoring case; it hides sender pictures
     * and adds the New message menu item.
     */
    private boolean mIsClinicOrganisationTypeTpp;
    /**
     * Absolute path of the most recently downloaded attachment; only one path is kept, so opening
     * a different attachment downloads again.
     */
    private String mAttachmentFilePath;


    public GPMessageDetailsFragment() {
    }

    /**
     * Arguments are attached only for a non-null bundle; without them onCreate reads nothing and
     * every id field stays null.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new GPMessageDetailsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMessageId = getArguments().getString("EXTRA_MESSAGE_ID");
            mIsUnreadMessage = getArguments().getBoolean("EXTRA_UNREAD_MESSAGE", false);
            mClinicOrganisationType = getArguments().getString("EXTRA_CLINIC_ORGANISATION_TYPE");
            MessageDetail messageDetail = getArguments().getParcelable("EXTRA_MESSAGE_DETAIL");
            if (messageDetail != null) {
                mMessagesDetailModel = new MessagesDetailModel();
                mMessagesDetailModel.setMessageDetail(messageDetail);
                mMessagesDetailModel.setStatus(HttpURLConnection.HTTP_OK);
            }
            // Calling equalsIgnoreCase on the literal keeps a null organisation type false instead
            // of throwing.
            if ("tpp".equalsIgnoreCase(mClinicOrganisationType)) {
                mIsClinicOrganisationTypeTpp = true;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        // The content stays hidden until a valid model is rendered; on any failure the user sees
        // only an alert.
        mParentLayout.setVisibility(View.GONE);
        // A model from the arguments is rendered directly; otherwise it is loaded from the server
        // first.
        if (mMessagesDetailModel == null) {
            fetchMessageDetails();
        } else {
            renderMessagesDetailData();
        }
    }

    /**
     * Loads the message detail with a GET and renders it. The member id is appended straight to
     * the endpoint constant, followed by the message_id parameter, so the constant must end where
     * the member id value belongs. With no network it shows an alert and sends nothing.
     */
    private void fetchMessageDetails() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_MESSAGE_DETAILS + mMemberId + "&message_id=" + mMessageId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<MessagesDetailModel>() {
            @Override
            public void onRestResponse(MessagesDetailModel messagesDetailModel) {
                DialogUtils.dismissProgressDialog();
                EventLogger.INSTANCE.logGPMessages(mMemberId, 0.0, "View");
                // The model is stored before rendering because render reads the field, not the
                // callback argument.
                mMessagesDetailModel = messagesDetailModel;
                renderMessagesDetailData();
                // The read status is sent after rendering so the reply ids it collects come from
                // this response.
                if (mIsUnreadMessage) {
                    mIsUnreadMessage = false;
                    markMessageReadApi();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgressDialog();
                // A missing connection shows the network alert; other Volley errors show the
                // generic API error and leave the content hidden.
                if (volleyError instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), GPMessageDetailsFragment.this.getString(R.string.network_error));
                } else {
                    Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                }
            }
        }, MessagesDetailModel.class);
    }

    /**
     * Fills the views from mMessagesDetailModel and wires the attachment and delete icons; an
     * invalid model shows the API error alert and leaves the content hidden. The sender name falls
     * back in order: the detail's sender, then the signed-in user's first name plus the last name
     * when that is non-empty (first "Ann", empty last gives "Ann"), then the family member's full
     * name; if none apply the text is left unchanged.
     */
    private void renderMessagesDetailData() {
        if (mMessagesDetailModel != null && mMessagesDetailModel.getStatus() == HttpURLConnection.HTTP_OK && mMessagesDetailModel.getMessageDetail() != null) {
            FamilyMemberModel familyMember = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            // Render
            mParentLayout.setVisibility(View.VISIBLE);
            // Sender Layout
            mSentMessageLayout.findViewById(R.id.iv_message_reply_dp).setVisibility(View.GONE);
            mSentMessageLayout.setCardBackgroundColor(getResources().getColor(R.color.gp_box_color));
            if (StringUtils.isNotEmpty(mMessagesDetailModel.getMessageDetail().getSubject())) {
                mTvSubject.setText(mMessagesDetailModel.getMessageDetail().getSubject());
            } else {
                mTvSubject.setVisibility(View.GONE);
            }
            // For TPP clinics no sender picture is shown; otherwise the family member's profile
            // image is drawn into it.
            if (mIsClinicOrganisationTypeTpp) {
                mIvSenderDp.setVisibility(View.GONE);
            } else {
                Utils.renderToolbarProfileImage(FamilyManager.INSTANCE.getFamilyMemberById(mMemberId), mIvSenderDp, 0);
            }
            if (StringUtils.isNotEmpty(mMessagesDetailModel.getMessageDetail().getSender())) {
                mTvSenderName.setText(mMessagesDetailModel.getMessageDetail().getSender());
            } else {
                if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getUser() != null) {
                    String senderName = UserInfoManager.INSTANCE.getUserInfo().getUser().getFirstName();
                    if (StringUtils.isNotEmpty(UserInfoManager.INSTANCE.getUserInfo().getUser().getLastName())) {
                        senderName = senderName + " " + UserInfoManager.INSTANCE.getUserInfo().getUser().getLastName();
                    }
                    mTvSenderName.setText(senderName);
                } else if (familyMember != null) {
                    mTvSenderName.setText(familyMember.getFullName());
                }
            }
            mTvMessageSentDate.setText(DateTimeUtils.getDateAsFormattedString(mMessagesDetailModel.getMessageDetail().getSentDateTime(), "dd MMM yyyy"));
            mTvMessageSentContent.setText(mMessagesDetailModel.getMessageDetail().getContent());
            // The icon appears only for a non-empty attachment id; the listener reads the id from
            // the model at click time.
            if (StringUtils.isNotEmpty(mMessagesDetailModel.getMessageDetail().getAttachmentId())) {
                mAttachment.setVisibility(View.VISIBLE);
                mAttachment.setOnClickListener(v -> showMessageAttachment(mMessagesDetailModel.getMessageDetail().getAttachmentId()));
            }

            // Messages Replies Layout
            if (mMessagesDetailModel.getMessageDetail().getMessageReplies() != null && mMessagesDetailModel.getMessageDetail().getMessageReplies().size() > 0) {
                mRcvRepliedMessages.setLayoutManager(new LinearLayoutManager(getContext()));
                MessageRepliesAdapter messageRepliesAdapter = new MessageRepliesAdapter(mMessagesDetailModel.getMessageDetail().getMessageReplies());
                mRcvRepliedMessages.setAdapter(messageRepliesAdapter);
                mRcvRepliedMessages.setVisibility(View.VISIBLE);
            } else {
                mRcvRepliedMessages.setVisibility(View.GONE);
            }

            mIvDelete.setOnClickListener(v -> confirmDeletion());
        } else {
            Utils.makeAlert(getActivity(), getString(R.string.api_error));
        }
    }

    /**
     * Sends the DELETE for this message and, on status 200 in the JSON body, shows any server
     * message in green, flags the host list for refresh and leaves the screen. Any other status
     * shows the server message or, when that is empty, the network error text. It is reached only
     * from the Yes button of confirmDeletion and makes no network check of its own.
     */
    private void deleteMessage() {
        String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_DELETE_MESSAGE + mMemberId + "&message_id=" + mMessageId;
        LogUtils.LOGD(TAG, "deleteMessage requestUrl: " + requestUrl);
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl, response -> {
            LogUtils.LOGD(TAG, "deleteMessage response: " + response);
            // The delete event is logged for every response, before the status is checked.
            EventLogger.INSTANCE.logGPMessages(mMemberId, -1.0, "Delete");
            int status = response.optInt("status");
            if (status == HttpURLConnection.HTTP_OK) {
                String message = response.optString("message");
                if (StringUtils.isNotEmpty(message)) {
                    Utils.makeAlertGreen(getActivity(), message);
                }
                // The refresh flag is set before going back so the host reloads its message list
                // without this message.
                if (getActivity() != null) {
                    if (getActivity() instanceof GPManageMessagesActivity)
                        ((GPManageMessagesActivity) getActivity()).setShouldRefreshMessages(true);
                    getActivity().onBackPressed();
                }
            } else {
                String message = response.optString("message");
                Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? getString(R.string.network_error) : message);
            }
        }, error -> {
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(getActivity(), App.getAppContext().getString(error instanceof NoConnectionError ? R.string.network_error : R.string.api_error));
        });
    }

    /**
     * Asks for confirmation; only Yes calls deleteMessage, while No just closes the dialog.
     */
    private void confirmDeletion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.delete_message_confirmation)
                .setPositiveButton(R.string.yes, (dialog, id) -> deleteMessage())
                .setNegativeButton(R.string.no, null);
        AlertDialog addFamilyMember = builder.create();
        addFamilyMember.show();
        Utils.changeTypefaceInDialog(addFamilyMember);
    }

    /**
     * Marks the message and all its replies read with one PUT. The body lists the message id first
     * and then each reply id, e.g. message "m1" with replies "r1" and "r2" gives message_ids
     * ["m1","r1","r2"], together with the member id. Only a status 200 in the response sets the
     * host's refresh flag; request errors are logged and not shown.
     */
    private void markMessageReadApi() {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_UPDATE_MESSAGE_STATUS + mMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        try {
            JSONObject requestObject = new JSONObject();
            JSONArray messageIdsArray = new JSONArray();
            messageIdsArray.put(mMessageId);
            if (mMessagesDetailModel != null && mMessagesDetailModel.getMessageDetail() != null && mMessagesDetailModel.getMessageDetail().getMessageReplies() != null && mMessagesDetailModel.getMessageDetail().getMessageReplies().size() > 0) {
                for (MessageReply individualRep : mMessagesDetailModel.getMessageDetail().getMessageReplies()) {
                    messageIdsArray.put(individualRep.getMessageId());
                }
            }
            requestObject.put("message_ids", messageIdsArray);
            requestObject.put("EXTRA_MEMBER_ID", mMemberId);
            LogUtils.LOGD(TAG, "RequestObject : " + requestObject.toString());
            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, requestObject, response -> {
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                if (response != null) {
                    int status = response.optInt("status");
                    if (status == HttpURLConnection.HTTP_OK) {
                        if (getActivity() instanceof GPManageMessagesActivity)
                            ((GPManageMessagesActivity) getActivity()).setShouldRefreshMessages(true);
                    }
                }
            }, error -> {
                LogUtils.LOGE(TAG, "VolleyError", error);
            });
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while posting user feedback.", e);
        }
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_message_details;
    }

    /**
     * Pops this fragment off the activity's back stack before the base handling; requireNonNull
     * throws if the fragment is no longer attached.
     */
    @Override
    public void onBackPressed() {
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    /**
     * When the host's refresh flag is set, a detail model cached on the host is rendered once and
     * then cleared from the host; without a cached model the detail is fetched again. The flag
     * itself is not reset here.
     */
    @Override
    public void onResume() {
        // Handle data refresh if already set from Send message
        if (getActivity() != null && getActivity() instanceof GPManageMessagesActivity && ((GPManageMessagesActivity) getActivity()).shouldRefreshMessages()) {
            MessagesDetailModel messagesDetailModel = ((GPManageMessagesActivity) getActivity()).getMessagesDetailModel();
            if (messagesDetailModel != null) {
                mMessagesDetailModel = messagesDetailModel;
                renderMessagesDetailData();
                ((GPManageMessagesActivity) getActivity()).setMessagesDetailModel(null);
            } else {
                fetchMessageDetails();
            }
        }
        super.onResume();
    }

    /**
     * Only TPP clinics get the menu; its done item is relabelled New message, so action_done
     * stands for starting a new message here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // New message button for TPP
        if (mIsClinicOrganisationTypeTpp) {
            inflater.inflate(R.menu.menu_top_right_done, menu);
            MenuItem mDone_Menu_Item = menu.findItem(R.id.action_done);
            if (mDone_Menu_Item != null)
                mDone_Menu_Item.setTitle(getString(R.string.new_message));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_done:
                sendNewMessage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the send-message screen on the host with this member, organisation type and message
     * id. It then clears the host's cached detail so onResume only uses a model stored after this
     * call.
     */
    private void sendNewMessage() {
        if (getActivity() != null && getActivity() instanceof GPManageMessagesActivity) {
            ((GPManageMessagesActivity) getActivity()).showSendMessageFragment(mMemberId, mClinicOrganisationType, mMessageId);
            ((GPManageMessagesActivity) getActivity()).setMessagesDetailModel(null);
        }
    }

    /**
     * Opens an attachment, reusing the last downloaded file when its name is the id plus a dot and the
     * file still exists with an extension; otherwise it downloads again.
     */
    private void showMessageAttachment(String attachmentId) {
        // Check already downloaded file
        if (StringUtils.isNotEmpty(mAttachmentFilePath) && new File(mAttachmentFilePath).getName().startsWith(attachmentId + ".")) {
            File existingFile = new File(mAttachmentFilePath);
            if (existingFile.exists()) {
                // The extension keeps its leading dot (".../42.pdf" gives ".pdf"), which openFile
                // expects and strips.
                int extentionLastIndex = mAttachmentFilePath.lastIndexOf(".");
                String fileExtension;
                if (extentionLastIndex != -1) {
                    fileExtension = mAttachmentFilePath.substring(extentionLastIndex);
                    openFile(existingFile, fileExtension);
                    return;
                }
            }
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.ENDPOINT_GP_CLINIC_GET_MESSAGE_ATTACHMENT + mMemberId + "&attachement_id=" + attachmentId;
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,
                url,
                response -> {
                    LogUtils.LOGD(TAG, "onResponse: " + response);
                    if (response != null) {
                        int status = response.optInt("status");
                        if (status == HttpURLConnection.HTTP_OK) {
                            LogUtils.LOGD(TAG, "Response : " + response);
                            try {
                                JSONArray binaryDataArray = null;
                                String fileBinaryData = null;
                                JSONObject binaryDataObject;
                                // The content is read from file_data.BinaryDataPage[0].content as
                                // Base64, and fileType (default "html") gives the extension, e.g.
                                // attachment "42" with fileType "pdf" is saved as "42.pdf" in the
                                // external cache directory.
                                String fileExtension = ".";
                                JSONObject fileDataJSONObject = response.optJSONObject("file_data");
                                if (fileDataJSONObject != null) {
                                    binaryDataArray = fileDataJSONObject.optJSONArray("BinaryDataPage");
                                    String fileType = fileDataJSONObject.optString("fileType", "html");
                                    fileExtension = "." + fileType;
                                }
                                if (binaryDataArray != null && binaryDataArray.length() > 0) {
                                    binaryDataObject = binaryDataArray.getJSONObject(0);
                                    if (binaryDataObject != null) {
                                        fileBinaryData = binaryDataObject.optString("content", null);
                                    }
                                }
                                // Without content the dialog is closed silently, with no alert.
                                if (fileBinaryData != null) {
                                    String fileName = attachmentId + fileExtension;
                                    File file = new File(getContext().getExternalCacheDir(), fileName);
                                    // An existing file with the same name is reused as it is; only
                                    // a new file gets the decoded bytes written.
                                    if (!file.exists()) {
                                        file.createNewFile();
                                        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                                            bos.write(Base64.decode(fileBinaryData, Base64.DEFAULT));
                                            bos.flush();
                                        }
                                    }
                                    // The path is remembered so the next tap on the same
                                    // attachment opens the file without a request.
                                    mAttachmentFilePath = file.getAbsolutePath();
                                    DialogUtils.dismissProgressDialog();
                                    openFile(file, fileExtension);

                                } else {
                                    DialogUtils.dismissProgressDialog();
                                }
                            } catch (Exception e) {
                                DialogUtils.dismissProgressDialog();
                                LogUtils.LOGE(TAG, "requestDocument exception: " + e);
                            }
                        } else {
                            // A non-200 status shows the server's message, or the generic API
                            // error when it has none.
                            DialogUtils.dismissProgressDialog();
                            String message = response.optString("message");
                            Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? App.getAppContext().getString(R.string.api_error) : message);
                        }
                    }
                },
                error -> {
                    DialogUtils.dismissProgressDialog();
                    if (error instanceof NoConnectionError) {
                        Utils.makeAlert(getActivity(), getString(R.string.network_error));
                    } else {
                        Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                    }
                });
    }

    /**
     * Opens the file with an ACTION_VIEW intent. The MIME type comes from the extension without
     * its dot (".pdf" looks up "pdf"), and an unknown extension yields a null type. When no app
     * can handle the intent, the user gets an alert naming the extension.
     */
    private void openFile(File file, String fileExtension) {
        Uri fileUri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.substring(1));
        intent.setDataAndType(fileUri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Utils.makeAlert(getActivity(), "No application available to open '" + fileExtension + "' file type");
        }
    }

    /**
     * Lists the replies under the original message; the list is the model's reply list, which
     * renderMessagesDetailData passes in only when it is non-null and non-empty.
     */
    class MessageRepliesAdapter extends RecyclerView.Adapter<MessageRepliesAdapter.MessageRepliesViewHolder> {
        private List<MessageReply> messageReplyList;

        public MessageRepliesAdapter(List<MessageReply> messageReplyList) {
            this.messageReplyList = messageReplyList;
        }

        @NonNull
        @Override
        public MessageRepliesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_details_item_layout, parent, false);
            return new MessageRepliesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageRepliesViewHolder holder, int position) {
            // Each row shows the reply's sender, date and content; an attachment tap goes to the
            // fragment's showMessageAttachment and shares its cached file path.
            MessageReply messageReply = messageReplyList.get(position);
            holder.tvSenderName.setText(messageReply.getSender());
            holder.tvMessageSentDate.setText(DateTimeUtils.getDateAsFormattedString(messageReply.getSentDateTime(), "dd MMM yyyy"));
            holder.tvMessageContent.setText(messageReply.getReplyContent());
            if (StringUtils.isNotEmpty(messageReply.getAttachmentId())) {
                // Rows without an attachment hide the icon and drop the listener, so a recycled
                // row never keeps a previous reply's icon.
                holder.attachment.setVisibility(View.VISIBLE);
                holder.attachment.setOnClickListener(v -> showMessageAttachment(messageReply.getAttachmentId()));
            } else {
                holder.attachment.setVisibility(View.GONE);
                holder.attachment.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return messageReplyList.size();
        }

        /**
         * Holds the row views; picture visibility is set once here because it depends only on the
         * clinic type.
         */
        class MessageRepliesViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus tvSenderName;
            TextViewPlus tvMessageSentDate;
            TextViewPlus tvMessageContent;
            ImageView attachment;

            public MessageRepliesViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSenderName = itemView.findViewById(R.id.tv_sender_name);
                tvMessageSentDate = itemView.findViewById(R.id.tv_message_sent_date);
                tvMessageContent = itemView.findViewById(R.id.tv_message_content);
                // For TPP both pictures are removed; otherwise the sender picture is INVISIBLE, so
                // it keeps its space, and the reply picture is left as the layout defines it.
                itemView.findViewById(R.id.iv_sender_dp).setVisibility(mIsClinicOrganisationTypeTpp ? View.GONE : View.INVISIBLE);
                if (mIsClinicOrganisationTypeTpp) {
                    itemView.findViewById(R.id.iv_message_reply_dp).setVisibility(View.GONE);
                }
                attachment = itemView.findViewById(R.id.iv_attachment);
            }
        }
    }
}
