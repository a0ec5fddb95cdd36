/*
 * Shows a family member's professional health contacts, fetched from a REST endpoint keyed by
 * member id, as cards in a RecyclerView. onCreate reads the member id and name from the arguments
 * and starts the fetch before any view exists. onViewCreated then calls initViews, which either
 * shows the pending animator child and retries a fetch skipped for lack of network, or renders a
 * model that a response has already stored. The response callback stores the model first and
 * renders only once mParentLayout is bound, so the request and view creation can finish in either
 * order. The inner adapter styles each row by its identifier string and routes taps to dialing, a
 * detail screen or the GP-linking flow.
 */
package com.velnoren.limited.Controllers.NEMS.ProfessionalContacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.NEMS.Common.NemsProfessionalDataModel;
import com.velnoren.limited.Model.NEMS.ProfessionalContacts.NemsProfessionalContactsDataModel;
import com.velnoren.limited.Model.NEMS.ProfessionalContacts.NemsProfessionalContactsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Objects;

public class NemsProfessionalContactsFragment extends BaseFragment {


    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.tv_no_content)
    TextViewPlus mTvNoContentView;
    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;
    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;
    @BindView(R.id.rcv_nems_professional_contacts)
    RecyclerView mRcvNemsProfessionalContacts;
    @BindView(R.id.ll_link_nems_parent_layout)
    View mParentLayout;

    /**
     * Header name, taken from the EXTRA_CHILD_NAME argument, or looked up by member id in
     * FamilyManager when that is empty.
     */
    private String mMemberFullName;
    /**
     * Member id from EXTRA_MEMBER_ID; it is appended to the request URL, used for the avatar and
     * the GP-link check, and passed to the controllers on tap.
     */
    private String mMemberId;
    /**
     * Latest response model; it stays null until a response arrives, and initViews reads null as
     * nothing to render yet.
     */
    private NemsProfessionalContactsModel mNemsProfessionalContactsModel;
    /**
     * Read in onViewCreated; it decides the GP row's texts and what its card and action taps do.
     */
    private boolean mIsNhsLinked;
    /**
     * Set when a fetch returned early for lack of network and cleared when a request is sent;
     * initViews retries the fetch while it is set.
     */
    private boolean mFetchSkipped;

    public static Fragment init(Bundle bundle) {
        Fragment fragment = new NemsProfessionalContactsFragment();
        // Arguments are attached only for a non-null bundle; without them onCreate leaves the
        // member id and name null.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberFullName = getArguments().getString("EXTRA_CHILD_NAME");
            if (StringUtils.isEmpty(mMemberFullName)) {
                mMemberFullName = FamilyManager.INSTANCE.getMemberFullNameById(mMemberId);
            }
        }

        // Fetching here, before the view exists, lets the request overlap view creation; the
        // callbacks' null checks on view_animator and mParentLayout cover a response that arrives
        // first.
        fetchProfessionalContacts();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before initViews, because the adapter that initViews may build reads this flag while
        // binding rows.
        mIsNhsLinked = FamilyManager.INSTANCE.isMemberGPLinked(mMemberId);

        initViews();
    }


    /**
     * Setting up the initial UI
     * */
    private void initViews() {
        // initial animator setup -
        if (this.mNemsProfessionalContactsModel == null) {
            // Each switch of animator children fades out over 1000 ms and fades in over 1000 ms,
            // for example when a response moves from child 1 to child 0.
            Animation in = new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(1000L);

            Animation out = new AlphaAnimation(1.0f, 0.0f);
            out.setDuration(1000L);
            view_animator.setInAnimation(in);
            view_animator.setOutAnimation(out);
            // Child 1 is the child that fetchProfessionalContacts shows while a request is
            // pending; every callback then moves to child 0.
            view_animator.setDisplayedChild(1);
            // A fetch that onCreate skipped for lack of network is retried now that the view
            // exists, so this time the animator switches and the alert is shown.
            if (mFetchSkipped) {
                fetchProfessionalContacts();
            }
        } else {
            // The model exists here either because the response came before the view, when
            // mParentLayout was still null, or because the success callback calls back with
            // non-empty data.
            mTvMemberName.setText(mMemberFullName);
            Utils.setProfileIcon(0, mIvMemberDp, mMemberId, getActivity());
            // Missing or empty data hides the list instead of building an adapter, so the adapter
            // is only ever given a non-null, non-empty list.
            if (mNemsProfessionalContactsModel.getData() != null && !mNemsProfessionalContactsModel.getData().isEmpty()) {
                mRcvNemsProfessionalContacts.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                mRcvNemsProfessionalContacts.setLayoutManager(layoutManager);
                // The adapter keeps the model's list itself, and each pass through this branch
                // sets a new layout manager and adapter.
                mRcvNemsProfessionalContacts.setAdapter(new ProfessionalContactsAdapter(mNemsProfessionalContactsModel.getData()));
            } else {
                mRcvNemsProfessionalContacts.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends one GET for the member's contacts and settles the UI in its callbacks: every outcome
     * shows child 0, and success with data renders the list through initViews.
     */
    private void fetchProfessionalContacts() {
        // With no network, the fragment shows child 0 and an alert and makes no request. The model
        // stays null, so later view creation fetches again.
        if (!NetworkUtils.isNetworkAvailable()) {
            mFetchSkipped = true;
            if (view_animator != null)
                view_animator.setDisplayedChild(0);

            // Before the view exists (onCreate) the alert is skipped: the view's creation fetches
            // again and says so then, once.
            if (view_animator != null)
                Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            return;
        }

        // Cleared before sending, so a later initViews does not send a second request.
        mFetchSkipped = false;
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // The id is appended straight to the endpoint path; for example, the id "123" gives
        // ENDPOINT_NEMS_PROFESSIONAL_CONTACTS followed by "123".
        String url = ApiConfig.ENDPOINT_NEMS_PROFESSIONAL_CONTACTS + mMemberId;

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,
                url,
                new ResponseListener<NemsProfessionalContactsModel>() {
                    @Override
                    public void onRestResponse(NemsProfessionalContactsModel model) {
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }

                        // Stored before the view check, so that if the view is not created yet,
                        // the initViews call in onViewCreated renders from this model.
                        mNemsProfessionalContactsModel = model;
                        if (mParentLayout == null) {
                            return;
                        }

                        if (mNemsProfessionalContactsModel != null) {
                            // Only a status of SUCCESS_CODE counts as success. Any other status shows the
                            // server message, or the network-error text when the message is null.
                            if (mNemsProfessionalContactsModel.getStatus() == IConstants.SUCCESS_CODE) {

                                // Non-empty data shows the list layout and calls initViews, which
                                // now takes its model branch; an empty list shows only the
                                // no-content text.
                                if (mNemsProfessionalContactsModel.getData() != null && mNemsProfessionalContactsModel.getData().size() > 0) {
                                    mParentLayout.setVisibility(View.VISIBLE);
                                    mTvNoContentView.setVisibility(View.GONE);
                                    initViews();
                                } else {
                                    mParentLayout.setVisibility(View.GONE);
                                    mTvNoContentView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                String msg = mNemsProfessionalContactsModel.getMessage();
                                // The App context is used, as in the other branches, so this
                                // also works while the fragment is detached.
                                Utils.makeAlert(getActivity(), msg == null ? App.getAppContext().getString(R.string.network_error) : msg);
                            }
                        } else {
                            // A null model gets the api_error text rather than the network_error
                            // text.
                            Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                    }
                },
                NemsProfessionalContactsModel.class);
    }


    @Override
    public void onBackPressed() {
        // Pops the top back-stack entry synchronously before the base class handles the back
        // press.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    protected int getFragmentLayout() {
        // Layout holding the views that NemsProfessionalContactsFragment_ViewBinding binds to the
        // fields above.
        return R.layout.fragment_nems_professional_contacts;
    }


    /**
     * Shows one card per entry of the response's data list. Each entry's identifier string picks
     * the icon, tint, title and texts, and both click listeners are set on every bind, so a
     * recycled holder does not keep the previous row's actions.
     */
    class ProfessionalContactsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ProfessionalContactsAdapter.ProfessionalContactsViewHolder> {

        List<NemsProfessionalContactsDataModel> professionalContactsDataList;

        public ProfessionalContactsAdapter(List<NemsProfessionalContactsDataModel> professionalContactsDataList) {
            this.professionalContactsDataList = professionalContactsDataList;
        }

        @NonNull
        @Override public ProfessionalContactsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nems_professional_contacts_item, parent, false);
            return new ProfessionalContactsViewHolder(view);
        }

        @Override public void onBindViewHolder(@NonNull ProfessionalContactsViewHolder holder, int position) {
            NemsProfessionalContactsDataModel professionalContactsData = professionalContactsDataList.get(position);
            String identifier = professionalContactsData.getIdentifier();

            // When the member is linked, the GP row shows the professional's name and role with a
            // Contact action; otherwise it shows the fixed no-GP text, the link action and no role
            // line.
            if ("online_account_linking".equalsIgnoreCase(identifier)) {
                holder.tvTitle.setText(R.string.gp);
                holder.ivContact.setImageResource(R.drawable.ic_doctor_icon);
                holder.ivContact.setBackgroundTintList(getResources().getColorStateList(R.color.gp_contact_bg));
                if (mIsNhsLinked) {
                    holder.tvAction.setText(R.string.contact);
                    holder.tvRole.setVisibility(View.VISIBLE);
                    setNameAndRole(holder, professionalContactsData.getProfessional());
                } else {
                    holder.tvAction.setText(R.string.link_to_gp);
                    holder.tvName.setText(R.string.no_gp_linked);
                    holder.tvRole.setVisibility(View.GONE);
                }
                // The GP row carries the practice's number, not always a professional, so it stays
                // usable even when setNameAndRole finds no name or role, or the holder was dimmed.
                holder.parent.setEnabled(true);
                holder.parent.setClickable(true);
                holder.parent.setAlpha(1.0f);
                holder.tvAction.setEnabled(true);
                holder.tvAction.setClickable(true);
            }

            else if ("professional_contact".equalsIgnoreCase(identifier)) {
                holder.ivContact.setImageResource(R.drawable.ic_professional_contact);
                holder.ivContact.setBackgroundTintList(getResources().getColorStateList(R.color.professional_contact_bg));
                holder.tvTitle.setText(R.string.professional_contact);
                holder.tvRole.setVisibility(View.VISIBLE);
                holder.tvAction.setText(R.string.contact);
                setNameAndRole(holder, professionalContactsData.getProfessional());
            }

            else if ("health_care_service".equalsIgnoreCase(identifier)) {
                holder.ivContact.setImageResource(R.drawable.ic_hospital);
                holder.ivContact.setBackgroundTintList(getResources().getColorStateList(R.color.ic_health_services_bg));
                holder.tvTitle.setText(R.string.health_visiting_services);
                holder.tvRole.setVisibility(View.VISIBLE);
                holder.tvAction.setText(R.string.contact);
                setNameAndRole(holder, professionalContactsData.getProfessional());
            }

            // A card tap starts the linking flow on an unlinked GP row, does nothing on a linked
            // one, and opens the contact details screen for every other row.
            holder.parent.setOnClickListener(view -> {
                if ("online_account_linking".equalsIgnoreCase(identifier)) {
                    if (!mIsNhsLinked) {
                        GPLinkClinicController.getInstance().handleClinicState(mMemberId, getActivity(), 1);
                    }
                } else {
                    NemsProfessionalContactsController.showContactDetailsScreen(getActivity(), professionalContactsData, mMemberId);
                }
            });

            // The action dials the entry's telecom number when it is non-empty, except on an
            // unlinked GP row, where it starts the linking flow as a card tap does.
            holder.tvAction.setOnClickListener(view -> {
                if ("online_account_linking".equalsIgnoreCase(identifier)) {
                    if (mIsNhsLinked) {
                        if (StringUtils.isNotEmpty(professionalContactsData.getTelecom())) {
                            Utils.doActionDial((BaseActivity) getActivity(), professionalContactsData.getTelecom());
                        }
                    } else {
                        GPLinkClinicController.getInstance().handleClinicState(mMemberId, getActivity(), 1);
                    }
                } else {
                    if (StringUtils.isNotEmpty(professionalContactsData.getTelecom())) {
                        Utils.doActionDial((BaseActivity) getActivity(), professionalContactsData.getTelecom());
                    }
                }
            });
        }

        /**
         * Writes "--" for a missing name or role, and dims and disables the card when isEmpty ends
         * true. For example, name "" with role "Nurse" shows "--" and "Nurse" on a full-alpha
         * card, while a null professional shows "--" twice at alpha 0.5.
         */
        private void setNameAndRole(ProfessionalContactsAdapter.ProfessionalContactsViewHolder holder, NemsProfessionalDataModel professional) {
            boolean isEmpty = false;
            if (professional != null) {
                if (StringUtils.isNotEmpty(professional.getName())) {
                    holder.tvName.setText(professional.getName());
                } else {
                    holder.tvName.setText("--");
                    isEmpty = true;
                }

                // a present role keeps the card enabled even without a name
                if (StringUtils.isNotEmpty(professional.getRole())) {
                    holder.tvRole.setText(professional.getRole());
                    isEmpty = false;
                } else {
                    holder.tvRole.setText("--");
                }
            } else {
                holder.tvName.setText("--");
                holder.tvRole.setText("--");
                isEmpty = true;
            }

            // Both branches set every flag, so a recycled holder that was dimmed for an earlier
            // row is restored.
            if (isEmpty) {
                holder.parent.setEnabled(false);
                holder.parent.setClickable(false);
                holder.parent.setAlpha(0.5f);

                holder.tvAction.setEnabled(false);
                holder.tvAction.setClickable(false);
            } else {
                holder.parent.setEnabled(true);
                holder.parent.setClickable(true);
                holder.parent.setAlpha(1.0f);

                holder.tvAction.setEnabled(true);
                holder.tvAction.setClickable(true);
            }
        }

        @Override public int getItemCount() {
            // Size of the list given to the constructor, which initViews only supplies when it is
            // non-null and non-empty.
            return professionalContactsDataList.size();
        }

        /**
         * Caches the card's six views, looked up once per inflated item; tvName and tvRole come
         * from the tv_contact_title and tv_contact_description ids.
         */
        class ProfessionalContactsViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

            CardView parent;
            TextViewPlus tvTitle;
            ImageView ivContact;
            TextViewPlus tvName;
            TextViewPlus tvRole;
            TextViewPlus tvAction;

            public ProfessionalContactsViewHolder(@NonNull View itemView) {
                super(itemView);
                parent = itemView.findViewById(R.id.parent);
                tvTitle = itemView.findViewById(R.id.tv_title);
                ivContact = itemView.findViewById(R.id.ic_contact);
                tvName = itemView.findViewById(R.id.tv_contact_title);
                tvRole = itemView.findViewById(R.id.tv_contact_description);
                tvAction = itemView.findViewById(R.id.tv_action);
            }
        }
    }
}
