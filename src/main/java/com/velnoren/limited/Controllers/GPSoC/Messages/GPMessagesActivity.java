/*
 * Shows a family member's GP messages as separate unread and read lists, and lets the user open a
 * message or start a new one. onCreate reads an optional member id from the intent bundle and sets
 * up the views. renderMemberListView then picks the selected member, updates the toolbar image and
 * calls fetchListMessages. fetchListMessages sends a GET through RestProcessor and ignores any
 * reply for a member who is no longer selected. A successful reply is stored in mMessagesModel and
 * drawn by renderMessagesData, which picks one of three layouts by status code. Picking another
 * member, or returning from GPManageMessagesActivity with RESULT_OK, runs the fetch again for the
 * current member.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.Messages.MessageDetail;
import com.velnoren.limited.Model.GpSoC.Messages.MessageModel;
import com.velnoren.limited.Model.GpSoC.Messages.MessagesModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class GPMessagesActivity extends BaseActivity implements IOnChildMemberSelection {

    private static final String TAG = "GPMessagesActivity";
    /**
     * Both launches of GPManageMessagesActivity use this request code, so onActivityResult can
     * spot their results and reload the list.
     */
    private final int REQUEST_CODE_MANAGE_MESSAGES_ACTIVITY = 1;

    /**
     * Id of the member whose messages are shown. It starts as the intent extra (possibly null) and
     * is then replaced with the selected model's id. The network callbacks compare against it to
     * drop stale replies.
     */
    public String mSelectedMemberId;
    /**
     * Index into the list returned by getFullAccessMemberList. It selects
     * mSelectedFamilyMemberModel and is passed on to the toolbar image renderer.
     */
    private int mSelectedMemberIdPosition = 0;
    /**
     * Latest successful reply for the current member; renderMessagesData draws from this field
     * rather than taking a parameter.
     */
    private MessagesModel mMessagesModel;

    private ChildMemberListAdapter mChildMemberListAdapter;
    /**
     * Source of the clinic organisation type that is sent to GPManageMessagesActivity on every
     * launch.
     */
    private FamilyMemberModel mSelectedFamilyMemberModel;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Child 1 is shown while a request is pending, and child 0 once it succeeds or fails, or when
     * the device is offline.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.fabbutton)
    FloatingActionButton mAddMessageButton;

    @BindView(R.id.gp_message_no_content_layout)
    View mNoMessagesContentLayout;

    @BindView(R.id.tv_unread_messages)
    TextViewPlus mTvUnreadMessages;

    @BindView(R.id.rcv_unread_messages)
    RecyclerView mRcvUnreadMessages;

    @BindView(R.id.tv_earlier_messages)
    TextViewPlus mTvEarlierMessages;

    @BindView(R.id.rcv_read_messages)
    RecyclerView mRcvReadMessages;

    /**
     * Made visible only when the reply status is STATUS_GP_ACCESS_DENIED; the success branch and
     * the other-status branch hide it.
     */
    @BindView(R.id.layout_no_gp_access_for_appointments)
    ViewGroup mLayoutNoGpAccessForMessages;

    @BindView(R.id.tv_contact_gp_access_for_manage_appointments)
    TextViewPlus mTvContactGpAccessForManageAppointments;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_gp_messages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bundle is optional. Without it, mSelectedMemberId stays null and the selection comes
        // entirely from the position getFullAccessMemberList reports.
        Bundle bundle = this.getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (bundle != null) {
            mSelectedMemberId = bundle.getString("EXTRA_MEMBER_ID");
        }

        // initViews must run first: the fetch started by renderMemberListView switches
        // view_animator children and expects the animations already set.
        initViews();
        renderMemberListView();

    }

    private void initViews() {
        // Fade in and fade out, each lasting 1000 ms, used whenever view_animator changes child.
        Animation anim_in = new AlphaAnimation(0.0f, 1.0f);
        anim_in.setDuration(1000);
        Animation anim_out = new AlphaAnimation(1.0f, 0.0f);
        anim_out.setDuration(1000);

        view_animator.setInAnimation(anim_in);
        view_animator.setOutAnimation(anim_out);

        // Starts on child 1, the same state fetchListMessages sets while a request is pending.
        view_animator.setDisplayedChild(1);

        setupToolBar();
    }

    private void setupToolBar() {
        if (mToolbar != null) {
            TextView titleTextView = mToolbar.findViewById(R.id.tool_bar_title);

            if (titleTextView != null) {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(R.string.messages);
            }

            ImageButton navIconButton = mToolbar.findViewById(R.id.tool_bar_nav_icon);
            if (navIconButton != null) {
                navIconButton.setVisibility(View.VISIBLE);
                // The back arrow goes through onBackPressed, which calls finishActivity instead of
                // the default back handling.
                navIconButton.setOnClickListener((View view) -> onBackPressed());
            }
        }

    }

    public void renderMemberListView() {
        // receives the position of the selected member in the returned list
        int[] selectedMemberIndexPos = {0};
        // The one-element array lets this call return a second value besides the list.
        List<FamilyMemberModel> memberModelList = FamilyManager.INSTANCE.getFullAccessMemberList(selectedMemberIndexPos, mSelectedMemberId);
        mSelectedMemberIdPosition = selectedMemberIndexPos[0];

        ViewGroup memberListLayout = findViewById(R.id.member_list_layout);
        // With an empty list or no member_list_layout, nothing more happens: no member is chosen,
        // no fetch starts, and view_animator stays on child 1.
        if ((memberListLayout != null) && (memberModelList.size() > 0)) {
            // With a single member the selector is hidden and no adapter is built, but that
            // member's messages are still fetched below.
            if (memberModelList.size() == 1) {
                memberListLayout.setVisibility(View.GONE);
            } else {
                memberListLayout.setVisibility(View.VISIBLE);
                // The adapter is built only on the first pass; a later call to this public method
                // reuses it together with the list it was first given.
                if (mChildMemberListAdapter == null) {
                    mChildMemberListAdapter = new ChildMemberListAdapter(memberModelList, this, this);
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                RecyclerView mRecyclerView = (RecyclerView)memberListLayout.findViewById(R.id.members_scroll_view);
                if (mRecyclerView != null) {
                    mRecyclerView.setLayoutManager(linearLayoutManager);
                    mRecyclerView.setAdapter(mChildMemberListAdapter);
                    // The adapter and the scroll both get the same position, so the highlighted
                    // member matches the one whose messages are fetched.
                    mChildMemberListAdapter.moveToGivenPosition(mSelectedMemberIdPosition);
                    mRecyclerView.smoothScrollToPosition(mSelectedMemberIdPosition);
                }
            }

            // The id from the chosen model replaces the intent id, so later requests and the
            // stale-reply checks use the list's own id.
            mSelectedFamilyMemberModel = memberModelList.get(mSelectedMemberIdPosition);
            mSelectedMemberId = mSelectedFamilyMemberModel.getId();

            if (memberModelList.size() > mSelectedMemberIdPosition) {
                updateToolbarProfileImage(mSelectedFamilyMemberModel, mSelectedMemberIdPosition);
                fetchListMessages(mSelectedMemberId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the manage screen reports RESULT_OK for this request code; all other
        // results go straight to super.
        if (requestCode == REQUEST_CODE_MANAGE_MESSAGES_ACTIVITY && resultCode == RESULT_OK) {
            fetchListMessages(mSelectedMemberId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int i) {
        mSelectedMemberIdPosition = i;
        mSelectedFamilyMemberModel = familyMemberModel;
        mSelectedMemberId = mSelectedFamilyMemberModel.getId();
        fetchListMessages(mSelectedMemberId);
        updateToolbarProfileImage(mSelectedFamilyMemberModel, i);
    }

    /**
     * Reloads the message lists for memberId. If the device is offline it does not send a request,
     * and its callbacks only act while memberId is still the selected member.
     */
    private void fetchListMessages(final String memberId) {
        // Hides the no-content panel and the add button so the previous member's state does not
        // show during loading; renderMessagesData shows them again when they apply.
        mNoMessagesContentLayout.setVisibility(View.GONE);
        mAddMessageButton.setVisibility(View.GONE);
        // When offline, no request is sent: the animator switches to child 0, an alert appears,
        // and the lists keep their previous content.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }

            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        // The member id is appended directly to the endpoint path.
        String requestURL = ApiConfig.ENDPOINT_GP_CLINIC_LIST_MESSAGES + memberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestURL);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doGet(requestURL, new ResponseListener<MessagesModel>() {
            @Override
            public void onRestResponse(MessagesModel response) {
                // TextUtils.equals treats two nulls as equal and null against a value as
                // different, so a null id does not throw here.
                if (!TextUtils.equals(memberId, mSelectedMemberId)) {
                    return;
                }
                EventLogger.INSTANCE.logGPMessages(memberId, 0.0, "View");
                view_animator.setDisplayedChild(0);
                mMessagesModel = response;
                renderMessagesData();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!TextUtils.equals(memberId, mSelectedMemberId)) {
                    return;
                }
                view_animator.setDisplayedChild(0);

                // A NoConnectionError shows the network message; any other Volley error shows the
                // generic API error.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(GPMessagesActivity.this, getString(R.string.network_error));
                } else {
                    Utils.makeAlert(GPMessagesActivity.this, getString(R.string.api_error));
                }
            }
        }, MessagesModel.class);
    }

    /**
     * Chooses one of three layouts by the reply status: success shows the lists, access denied
     * shows the access panel, and any other status hides everything and alerts.
     */
    private void renderMessagesData() {
        if (mMessagesModel != null) {
            // Stays true unless at least one list has entries. Example: 0 unread and 3 read sets
            // it to false, so the no-content panel stays hidden.
            boolean showNoMessageAlert = true;

            if (mMessagesModel.getStatus() == IConstants.SUCCESS_CODE) {
                mLayoutNoGpAccessForMessages.setVisibility(View.GONE);
                mNoMessagesContentLayout.setVisibility(View.GONE);
                mAddMessageButton.setVisibility(View.VISIBLE);
                mAddMessageButton.setOnClickListener(v -> showSendMessageFragment());

                // If getMessages is null, the list views keep whatever visibility they had and the
                // no-content panel is shown.
                if (mMessagesModel.getMessages() != null) {

                    if ((mMessagesModel.getMessages().getUnreadMessage() != null) && (mMessagesModel.getMessages().getUnreadMessage().size() > 0)) {
                        showNoMessageAlert = false;
                        int unreadMessagesCount = mMessagesModel.getMessages().getUnreadMessage().size();
                        mTvUnreadMessages.setVisibility(View.VISIBLE);
                        // Picks the singular or plural string. A count of 1 uses unread_message; a
                        // count of 2 or more uses unread_messages. Both get the count formatted
                        // in.
                        if (unreadMessagesCount > 1) {
                            mTvUnreadMessages.setText(String.format(getString(R.string.unread_messages), unreadMessagesCount));
                        } else {
                            mTvUnreadMessages.setText(String.format(getString(R.string.unread_message), unreadMessagesCount));
                        }
                        mRcvUnreadMessages.setVisibility(View.VISIBLE);

                        // Each render creates a new layout manager and adapter that wrap the
                        // reply's unread list.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                        UnreadMessagesAdapter unreadMessagesAdapter = new UnreadMessagesAdapter(mMessagesModel.getMessages().getUnreadMessage());

                        mRcvUnreadMessages.setLayoutManager(layoutManager);
                        mRcvUnreadMessages.setAdapter(unreadMessagesAdapter);
                    } else {
                        mTvUnreadMessages.setVisibility(View.GONE);
                        mRcvUnreadMessages.setVisibility(View.GONE);
                    }

                    if ((mMessagesModel.getMessages().getReadMessage() != null) && (mMessagesModel.getMessages().getReadMessage().size() > 0)) {
                        showNoMessageAlert = false;
                        mRcvReadMessages.setVisibility(View.VISIBLE);
                        mTvEarlierMessages.setVisibility(View.VISIBLE);

                        // Same approach for read messages; the earlier-messages header is shown
                        // only when this list has entries.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                        ReadMessagesAdapter readMessagesAdapter = new ReadMessagesAdapter(mMessagesModel.getMessages().getReadMessage());

                        mRcvReadMessages.setLayoutManager(layoutManager);
                        mRcvReadMessages.setAdapter(readMessagesAdapter);
                    } else {
                        mRcvReadMessages.setVisibility(View.GONE);
                        mTvEarlierMessages.setVisibility(View.GONE);
                    }
                }

                if (showNoMessageAlert) {
                    mNoMessagesContentLayout.setVisibility(View.VISIBLE);
                }

            } else if (mMessagesModel.getStatus() == GPConstants.STATUS_GP_ACCESS_DENIED) {
                // Utils.shouldShowContactGPForAccess decides whether the contact link is shown at
                // all.
                mTvContactGpAccessForManageAppointments.setVisibility(Utils.shouldShowContactGPForAccess() ? View.VISIBLE : View.GONE);
                mTvContactGpAccessForManageAppointments.setOnClickListener(v-> Utils.doContactGPForAccess(this));
                mTvUnreadMessages.setVisibility(View.GONE);
                mRcvReadMessages.setVisibility(View.GONE);
                mRcvUnreadMessages.setVisibility(View.GONE);
                mTvEarlierMessages.setVisibility(View.GONE);
                mNoMessagesContentLayout.setVisibility(View.GONE);
                mAddMessageButton.setVisibility(View.GONE);

                mLayoutNoGpAccessForMessages.setVisibility(View.VISIBLE);
                // The header comes from inserting the localized messages title into the
                // gp_access_denied format string.
                TextViewPlus tvGpAccessDeniedHeader = mLayoutNoGpAccessForMessages.findViewById(R.id.tv_gp_access_denied_header);
                tvGpAccessDeniedHeader.setText(String.format(getString(R.string.gp_access_denied), getString(R.string.messages)));
            } else {
                // Any other status clears every content view and the add button, then shows the
                // generic API error.
                mTvUnreadMessages.setVisibility(View.GONE);
                mRcvReadMessages.setVisibility(View.GONE);
                mRcvUnreadMessages.setVisibility(View.GONE);
                mTvEarlierMessages.setVisibility(View.GONE);
                mNoMessagesContentLayout.setVisibility(View.GONE);
                mLayoutNoGpAccessForMessages.setVisibility(View.GONE);
                mAddMessageButton.setVisibility(View.GONE);

                Utils.makeAlert(this, getString(R.string.api_error));
            }
        }
    }

    /**
     * The toolbar icon is looked up on each call; the member and its list position are passed
     * unchanged to Utils.renderToolbarProfileImage.
     */
    private void updateToolbarProfileImage(FamilyMemberModel memberModel, int position) {
        if (mToolbar != null) {
            ImageView iconView = mToolbar.findViewById(R.id.tool_bar_icon);
            Utils.renderToolbarProfileImage(memberModel, iconView, position);
        }
    }

    /**
     * Opens GPManageMessagesActivity with the details action. The message detail is attached only
     * when present, and the result comes back to onActivityResult.
     */
    private void showMessageDetails(final String messageId, final boolean isUnreadMessage, final MessageDetail messageDetail) {
        Intent intent = new Intent(this, GPManageMessagesActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        intent.putExtra("EXTRA_MESSAGE_ID", messageId);
        intent.putExtra("EXTRA_UNREAD_MESSAGE", isUnreadMessage);
        intent.putExtra("EXTRA_CLINIC_ORGANISATION_TYPE", getClinicOrganisationType());

        if (messageDetail != null) {
            intent.putExtra("EXTRA_MESSAGE_DETAIL", messageDetail);
        }

        intent.setAction("ACTION_GP_MESSAGE_DETAILS");
        startActivityForResult(intent, REQUEST_CODE_MANAGE_MESSAGES_ACTIVITY);
    }

    /**
     * Opens the same manage screen with the send action and no message id, using the same request
     * code so a successful send reloads the list.
     */
    private void showSendMessageFragment() {
        Intent intent = new Intent(this, GPManageMessagesActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        intent.putExtra("EXTRA_CLINIC_ORGANISATION_TYPE", getClinicOrganisationType());

        intent.setAction("ACTION_GP_SEND_MESSAGE");
        startActivityForResult(intent, REQUEST_CODE_MANAGE_MESSAGES_ACTIVITY);
    }

    /**
     * Returns an empty string when no member is selected or the member has no clinic details.
     */
    private String getClinicOrganisationType() {
        if ((mSelectedFamilyMemberModel != null) && (mSelectedFamilyMemberModel.getClinicDetailsModel() != null)) {
            return mSelectedFamilyMemberModel.getClinicDetailsModel().getOrganizationType();
        }
        return "";
    }

    /**
     * Binds the unread list. A row click opens details flagged as unread, and a reply-count badge
     * is shown when there are replies.
     */
    private class UnreadMessagesAdapter extends RecyclerView.Adapter<UnreadMessagesAdapter.UnreadMessagesViewHolder> {
        private List<MessageModel> messageModelList;

        public UnreadMessagesAdapter(List<MessageModel> messageModelList) {
            this.messageModelList = messageModelList;
        }

        @NonNull
        @Override
        public UnreadMessagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_item_layout, parent, false);
            return new UnreadMessagesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull UnreadMessagesViewHolder holder, int position) {
            MessageModel messageModel = messageModelList.get(position);
            // Title falls back from subject to content, and then to an empty string when both are
            // empty.
            String messageTitle = messageModel.getSubject();

            if (StringUtils.isEmpty(messageTitle)) {
                messageTitle = messageModel.getContent();
            }

            if (StringUtils.isEmpty(messageTitle)) {
                messageTitle = "";
            }

            holder.tvTitle.setText(messageTitle);

            // The sent time is formatted with the pattern dd MMM yyyy.
            String creationDate = DateTimeUtils.getDateAsFormattedString(messageModel.getSentDateTime(), "dd MMM yyyy");
            holder.tvDate.setText(creationDate);

            // The "replied" line appears only when a last reply author name is present; otherwise
            // the row hides it.
            if (StringUtils.isNotEmpty(messageModel.getLastReplyFromDisplayName())) {
                holder.tvDescription.setVisibility(View.VISIBLE);
                holder.tvDescription.setText(String.format(getString(R.string.message_display_name_replied), messageModel.getLastReplyFromDisplayName()));
            } else {
                holder.tvDescription.setVisibility(View.GONE);
            }

            // The lambda captures this row's model, so a recycled holder gets a new listener for
            // its new item on every bind.
            holder.parentLayout.setOnClickListener(v -> showMessageDetails(messageModel.getMessageId(), true, messageModel.getMessageDetail()));

            // Visibility is set in both branches because holders are recycled; a zero-count row
            // would otherwise keep a badge from an earlier row.
            if (messageModel.getReplyCount() > 0) {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText(String.valueOf(messageModel.getReplyCount()));
            } else {
                holder.tvCount.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return messageModelList.size();
        }

        class UnreadMessagesViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout parentLayout;
            TextViewPlus tvTitle, tvDescription, tvDate, tvCount;

            public UnreadMessagesViewHolder(@NonNull View itemView) {
                super(itemView);

                parentLayout = itemView.findViewById(R.id.cl_messages_parent_layout);
                tvTitle = itemView.findViewById(R.id.tv_message_title);
                tvDescription = itemView.findViewById(R.id.tv_message_description);
                tvDate = itemView.findViewById(R.id.tv_message_date);
                tvCount = itemView.findViewById(R.id.counter);
            }
        }
    }

    /**
     * Same binding as the unread adapter, except that rows open details flagged as read and never
     * show the reply counter.
     */
    private class ReadMessagesAdapter extends RecyclerView.Adapter<ReadMessagesAdapter.ReadMessagesViewHolder> {
        private List<MessageModel> messageModelList;

        public ReadMessagesAdapter(List<MessageModel> messageModelList) {
            this.messageModelList = messageModelList;
        }

        @NonNull
        @Override
        public ReadMessagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_item_layout, parent, false);
            return new ReadMessagesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ReadMessagesViewHolder holder, int position) {
            MessageModel messageModel = messageModelList.get(position);
            String messageTitle = messageModel.getSubject();

            if (StringUtils.isEmpty(messageTitle)) {
                messageTitle = messageModel.getContent();
            }

            if (StringUtils.isEmpty(messageTitle)) {
                messageTitle = "";
            }

            holder.tvTitle.setText(messageTitle);

            String creationDate = DateTimeUtils.getDateAsFormattedString(messageModel.getSentDateTime(), "dd MMM yyyy");
            holder.tvDate.setText(creationDate);

            if (StringUtils.isNotEmpty(messageModel.getLastReplyFromDisplayName())) {
                holder.tvDescription.setVisibility(View.VISIBLE);
                holder.tvDescription.setText(String.format(getString(R.string.message_display_name_replied), messageModel.getLastReplyFromDisplayName()));
            } else {
                holder.tvDescription.setVisibility(View.GONE);
            }

            holder.parentLayout.setOnClickListener(v -> showMessageDetails(messageModel.getMessageId(), false, messageModel.getMessageDetail()));
        }

        @Override
        public int getItemCount() {
            return messageModelList.size();
        }

        class ReadMessagesViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout parentLayout;
            TextViewPlus tvTitle, tvDescription, tvDate, tvCount;

            public ReadMessagesViewHolder(@NonNull View itemView) {
                super(itemView);

                parentLayout = itemView.findViewById(R.id.cl_messages_parent_layout);
                tvTitle = itemView.findViewById(R.id.tv_message_title);
                tvDescription = itemView.findViewById(R.id.tv_message_description);
                tvDate = itemView.findViewById(R.id.tv_message_date);
                tvCount = itemView.findViewById(R.id.counter);
                // The counter is hidden once when the holder is built; onBindViewHolder never
                // shows it, so it stays hidden through recycling.
                tvCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Calls reset on the shared GPMessagesController instance before normal destruction
        // proceeds.
        GPMessagesController.getInstance().reset();
        super.onDestroy();
    }
}
