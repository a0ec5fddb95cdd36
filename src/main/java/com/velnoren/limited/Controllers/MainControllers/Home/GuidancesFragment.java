/*
 * Shows a guidance screen for one family member: a horizontal member picker above three horizontal
 * carousels (NHS library articles, pointers and FAQs), all filled from a single GET response.
 * onCreate reads the member id and type from the arguments. onViewCreated then registers for
 * family-update events, builds the picker and starts the fetch, and onResume repeats both when a
 * stored preference flag asks for it. The response is kept in mGuidanceResponseModel, which the
 * three inner adapters read directly for their counts and rows, so it must be set before any
 * adapter is attached. Choosing a member refetches for that member, taps open the matching detail
 * screen, and each section's "more" action opens a full list.
 */
package com.velnoren.limited.Controllers.MainControllers.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq.FAQControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateCategoriesFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateSubtopicsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers.PointersParentFragment;
import com.velnoren.limited.Model.GeneralModels.Home.GuidanceResponseModel;
import com.velnoren.limited.Model.GeneralModels.Home.PointersWidgetModel;
import com.velnoren.limited.Model.ToolsModels.Faq.QuestionDetailResponseModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.SyndicatedContent;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IRecyclerViewOnItemClickListener;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IOnChildMemberSelection so the picker adapter can report taps back through
 * onMemberSelected.
 */
public class GuidancesFragment extends BaseFragment implements IOnChildMemberSelection {
    private static final String TAG = "GuidancesFragment";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcv_guidance_pointers)
    RecyclerView rcv_guidance_pointers;
    @BindView(R.id.rcv_guidance_faqs)
    RecyclerView rcv_guidance_faqs;
    @BindView(R.id.rcv_guidance_nhs)
    RecyclerView rcv_guidance_nhs;
    @BindView(R.id.rootview_guidance_nhs)
    ViewGroup rootview_guidance_nhs;
    @BindView(R.id.rootview_guidance_pointers)
    ViewGroup rootview_guidance_pointers;
    @BindView(R.id.rootview_guidance_faqs)
    ViewGroup rootview_guidance_faqs;
    @BindView(R.id.members_scroll_view)
    RecyclerView memberListRecyclerView;
    @BindView(R.id.no_content_view)
    ViewGroup no_content_view;
    /**
     * Index of the selected member in the picker list, counting the "all" entry when one is
     * inserted; renderMembersList recomputes it from the manager's index on every run.
     */
    private int mSelectedMemberIdPosition;
    /**
     * Only the value "parent" is checked; it decides whether an "all" entry heads the picker.
     */
    private String mMemberType;
    /**
     * Null or the account's own member id means requests go out without a member_id parameter.
     */
    private String mSelectedMemberId;
    /**
     * Null until the first successful response; the adapters and click handlers dereference it
     * without a check.
     */
    private GuidanceResponseModel mGuidanceResponseModel;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_layout_guidances;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both values stay null, so no "all" entry is added and the default
        // endpoint is requested.
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again each time the view is recreated while the fragment instance
        // survives, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateActionBar();
        toolbar.setTitle(R.string.guidance);
        renderMembersList();
        fetchGuidancesData(mSelectedMemberId);
    }

    public void renderMembersList() {
        // One-element array used as an out-parameter; the manager call writes the selected
        // member's index into slot 0.
        int[] startIndexes = new int[1];
        List<FamilyMemberModel> familyMemberList = FamilyManager.INSTANCE.getAllChildAndPregnancy(startIndexes, mSelectedMemberId);
        // The list is hidden when it holds only the selected member (plus the "all" entry for parents)
        int additionalItemCount = 1;
        // Example: a parent with children c1 and c2 gets [all, c1, c2], size 3, and
        // additionalItemCount 2; an empty list gets no "all" entry.
        if ("parent".equals(mMemberType) && familyMemberList.size() > 0) {
            FamilyMemberModel model = new FamilyMemberModel();
            model.setAllUser(true);
            familyMemberList.add(0, model);
            additionalItemCount = 2;
        }

        // The field is null once the view bindings are cleared, for example when a family event
        // arrives while the view is gone; the method then only reads the list.
        if (memberListRecyclerView != null) {
            // The manager's index is shifted by one when the "all" entry was inserted. That index
            // is the one used for scrolling below.
            mSelectedMemberIdPosition = startIndexes[0] + (additionalItemCount - 1);

            // Example: a parent with one child gives [all, child], size 2, which is hidden; a
            // non-parent with one child gives size 1, also hidden. An empty list matches neither
            // count, so the picker is shown with no items.
            if (familyMemberList.size() == additionalItemCount) {
                memberListRecyclerView.setVisibility(View.GONE);
            } else {
                memberListRecyclerView.setVisibility(View.VISIBLE);
                ChildMemberListAdapter memberListAdapter = new ChildMemberListAdapter(familyMemberList, getActivity(), this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                memberListRecyclerView.setLayoutManager(linearLayoutManager);
                memberListRecyclerView.setAdapter(memberListAdapter);

                // The account's own member id is not in the list, so it selects the first entry.
                if (StringUtils.isNotEmpty(mSelectedMemberId) && !PreferenceUtils.getMemberId().equalsIgnoreCase(mSelectedMemberId)) {
                    // The adapter is given the computed index and the picker scrolls to bring that
                    // entry into view.
                    memberListAdapter.moveToGivenPosition(mSelectedMemberIdPosition);
                    memberListRecyclerView.smoothScrollToPosition(mSelectedMemberIdPosition);
                } else {
                    memberListAdapter.moveToGivenPosition(0);
                }
            }
        }
    }

    /**
     * Sticky delivery means the last posted family event also arrives at once on registration, so
     * the picker can be built twice during onViewCreated; MAIN keeps view access on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyUpdatedEvent event) {
        renderMembersList();
    }

    @Override
    public void onResume() {
        // Runs on the first display too, but the refresh only happens when the flag is set.
        super.onResume();
        updateActionBar();
        updateGuidancesIfRequired();
    }

    private void updateGuidancesIfRequired() {
        // The flag is cleared as soon as the request is sent, not when it succeeds, so a failed
        // fetch is not retried on the next resume.
        if (PreferenceUtils.shouldRefreshGuidances()) {
            renderMembersList();
            fetchGuidancesData(mSelectedMemberId);
            PreferenceUtils.saveShouldRefreshGuidances(false);
        }
    }

    /**
     * The parameter shares the field's name and shadows it; every caller passes the field.
     */
    private void fetchGuidancesData(String mSelectedMemberId) {
        String requestUrl = ApiConfig.ENDPOINT_GUIDANCES;
        // Example: with a selected id 42 that differs from the account's id, the URL becomes the
        // endpoint plus "?member_id=42"; an empty id or the account's own id leaves the bare
        // endpoint.
        if (StringUtils.isNotEmpty(mSelectedMemberId) && !PreferenceUtils.getMemberId().equalsIgnoreCase(mSelectedMemberId)) {
            requestUrl = ApiConfig.ENDPOINT_GUIDANCES + "?" + "member_id" + "=" + mSelectedMemberId;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        // One progress dialog per request; both callbacks dismiss it before doing anything else.
        DialogUtils.showProgressDialog(getActivity(), "Please Wait..");
        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<GuidanceResponseModel>() {
            @Override
            public void onRestResponse(GuidanceResponseModel response) {
                DialogUtils.dismissProgressDialog();
                // Replaces the model the adapters read, then renderDataFromResponse builds new
                // adapters over it.
                mGuidanceResponseModel = response;
                renderDataFromResponse();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                // Only a missing connection gets an alert; other errors just close the dialog and
                // leave the previous content. The activity check covers a callback that arrives
                // after the fragment is detached.
                if (error instanceof NoConnectionError && getActivity() != null) {
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                }
            }
        }, GuidanceResponseModel.class);
    }

    @Override
    public void updateActionBar() {
        TextView titleTv = toolbar.findViewById(R.id.tool_bar_title);
        if (titleTv != null) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(R.string.guidance);
        }
    }

    private void renderDataFromResponse() {
        // All three lists must be non-null. The empty view shows only when all three are empty,
        // and each section below is toggled on its own. Example: 0 articles, 3 pointers and 0 FAQs
        // hide the empty view and show only the pointers section.
        if (mGuidanceResponseModel.getNhsLibArticles().size() == 0 && mGuidanceResponseModel.getPointers().size() == 0
                && mGuidanceResponseModel.getFaqs().size() == 0) {
            no_content_view.setVisibility(View.VISIBLE);
        } else {
            no_content_view.setVisibility(View.GONE);
        }
        if (mGuidanceResponseModel.getNhsLibArticles().size() > 0) {
            rootview_guidance_nhs.setVisibility(View.VISIBLE);
            renderNhsArticles();
        } else {
            rootview_guidance_nhs.setVisibility(View.GONE);
        }

        if (mGuidanceResponseModel.getPointers().size() > 0) {
            rootview_guidance_pointers.setVisibility(View.VISIBLE);
            renderPointers();
        } else {
            rootview_guidance_pointers.setVisibility(View.GONE);
        }

        if (mGuidanceResponseModel.getFaqs().size() > 0) {
            rootview_guidance_faqs.setVisibility(View.VISIBLE);
            renderFAQs();
        } else {
            rootview_guidance_faqs.setVisibility(View.GONE);
        }

    }

    private void renderNhsArticles() {
        TextViewPlus tv_header_title = rootview_guidance_nhs.findViewById(R.id.tv_header_title);
        // The header string and the substring "NHS" are passed with a colour to
        // Utils.getHighlightedText, which produces the header text.
        tv_header_title.setText(Utils.getHighlightedText(getActivity().getResources().getColor(R.color.nhs_widget_title_color), getString(R.string.nhs_library), "NHS"));

        // A new adapter is built on every render; it takes no data because it reads
        // mGuidanceResponseModel directly.
        NHSArticlesAdapter nhsArticlesAdapter = new NHSArticlesAdapter(getActivity());
        nhsArticlesAdapter.setOnItemClickListener((view, position) -> {
            // A tapped holder reports NO_POSITION while its item is being removed or the layout is
            // pending, so the tap is ignored rather than indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SyndicatedContent widgetModel = mGuidanceResponseModel.getNhsLibArticles().get(position);
            handleNHSArticleClickAction(widgetModel);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // A 15dp side padding with clipToPadding off lines the first and last cards up with the
        // page margin, while the cards still scroll across the full width.
        int padding = Utils.dpToPx(15);
        rcv_guidance_nhs.setPadding(padding, 0, padding, 0);
        rcv_guidance_nhs.setClipToPadding(false);
        rcv_guidance_nhs.setLayoutManager(linearLayoutManager);
        rcv_guidance_nhs.setAdapter(nhsArticlesAdapter);
        rootview_guidance_nhs.findViewById(R.id.tv_action_more).setOnClickListener(view -> {
            // "More" opens the NHS category list in the activity's container.
            Controllers.startFragment(getActivity(), R.id.container, NHSSyndicateCategoriesFragment.init(null), true);
        });
    }

    private void renderFAQs() {
        // Same setup as the NHS section, except that no header text is set here.
        FAQsAdapter faqsAdapter = new FAQsAdapter(getActivity());
        faqsAdapter.setOnItemClickListener((view, position) -> {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            QuestionDetailResponseModel widgetModel = mGuidanceResponseModel.getFaqs().get(position);
            handleFAQsClickAction(widgetModel);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        int padding = Utils.dpToPx(15);
        rcv_guidance_faqs.setPadding(padding, 0, padding, 0);
        rcv_guidance_faqs.setClipToPadding(false);
        rcv_guidance_faqs.setLayoutManager(linearLayoutManager);
        rcv_guidance_faqs.setAdapter(faqsAdapter);
        // Passing null opens the FAQ screen with no question preselected.
        rootview_guidance_faqs.findViewById(R.id.tv_action_more).setOnClickListener(view -> showFAQs(null));
    }

    private void showFAQs(QuestionDetailResponseModel questionDetailResponseModel) {
        Intent intent = new Intent(getActivity(), FAQControllerActivity.class);
        // Extras are added only for a specific question: the "faq_open_qa" key with an empty
        // value, plus the question as a parcelable under "EXTRA_PARCELABLE".
        if (questionDetailResponseModel != null) {
            intent.putExtra("faq_open_qa", "");
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_PARCELABLE", questionDetailResponseModel);
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The slide transition must follow startActivity to apply to that launch.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void renderPointers() {
        // Pointer cards use their own adapter and holder because they show an image and a source
        // line as well as a title.
        PointersAdapter  pointersAdapter = new PointersAdapter (getActivity());
        pointersAdapter.setOnItemClickListener((view, position) -> {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PointersWidgetModel widgetModel = mGuidanceResponseModel.getPointers().get(position);
            handlePointersClickAction(widgetModel);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        int padding = Utils.dpToPx(15);
        rcv_guidance_pointers.setPadding(padding, 0, padding, 0);
        rcv_guidance_pointers.setClipToPadding(false);
        rcv_guidance_pointers.setLayoutManager(linearLayoutManager);
        rcv_guidance_pointers.setAdapter(pointersAdapter );
        rootview_guidance_pointers.findViewById(R.id.tv_action_more)
                .setOnClickListener(view -> Controllers.startFragment(getActivity(), R.id.container, PointersParentFragment.init(null), true));
    }

    private void handleNHSArticleClickAction(SyndicatedContent widgetModel) {
        Intent intent = new Intent(getActivity(), NHSSyndicateSubtopicsActivity.class);
        // Only the article's API link is handed on; the subtopics screen receives nothing else
        // from this model.
        intent.putExtra("EXTRA_API_LINK", widgetModel.getApiLink());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void handleFAQsClickAction(QuestionDetailResponseModel widgetModel) {
        // Builds the same intent as showFAQs with a non-null question, opening the FAQ screen on
        // the tapped question.
        Intent intent = new Intent(getActivity(), FAQControllerActivity.class);
        if (widgetModel != null) {
            intent.putExtra("faq_open_qa", "");
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_PARCELABLE", widgetModel);
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void handlePointersClickAction(PointersWidgetModel widgetModel) {
        // Opens the pointer's URL in the in-app browser rather than a separate screen.
        Controllers.startInAppBrowserActivity(getActivity(),widgetModel.getUrl());
    }

    @Override
    public void onMemberSelected(FamilyMemberModel memberModel, int selectedPosition) {
        mSelectedMemberId = memberModel.getId();
        mSelectedMemberIdPosition = selectedPosition;
        fetchGuidancesData(mSelectedMemberId);
    }

    /**
     * Uses FAQItemHolder because an article row shows only a title.
     */
    private class NHSArticlesAdapter extends RecyclerView.Adapter<FAQItemHolder> {
        private Context mContext;
        public IRecyclerViewOnItemClickListener mListener;

        public NHSArticlesAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setOnItemClickListener(IRecyclerViewOnItemClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public FAQItemHolder onCreateViewHolder(ViewGroup parent, final int index) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.guidance_nhs_article_item, parent, false);
            return new FAQItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final FAQItemHolder holder, final int index) {
            // Rows and getItemCount read the same list of the current model, so every index bound
            // here is in range for that model.
            SyndicatedContent article = mGuidanceResponseModel.getNhsLibArticles().get(index);
            holder.tv_guidance_title.setText(article.getTitle());
            holder.itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    // The position is read when the tap happens, not the index from bind time, so
                    // it stays correct after items shift; the listener handles NO_POSITION.
                    mListener.onItemClick(view, holder.getAdapterPosition());
                }
            });

        }


        @Override
        public int getItemCount() {
            return mGuidanceResponseModel.getNhsLibArticles().size();
        }
    }

    private class FAQsAdapter extends RecyclerView.Adapter<FAQItemHolder> {
        private Context mContext;
        public IRecyclerViewOnItemClickListener mListener;

        public FAQsAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setOnItemClickListener(IRecyclerViewOnItemClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public FAQItemHolder onCreateViewHolder(ViewGroup parent, final int index) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.guidance_faq_item, parent, false);
            return new FAQItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final FAQItemHolder holder, final int index) {
            QuestionDetailResponseModel article = mGuidanceResponseModel.getFaqs().get(index);
            // The FAQ row title comes from the nested question detail, not from the response item
            // itself.
            holder.tv_guidance_title.setText(article.getQuestionDetail().getQuestion());
            holder.itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(view, holder.getAdapterPosition());
                }
            });
        }


        @Override
        public int getItemCount() {
            return mGuidanceResponseModel.getFaqs().size();
        }
    }

    private class PointersAdapter extends RecyclerView.Adapter<PointersItemHolder> {
        private final Context mContext;
        public IRecyclerViewOnItemClickListener mListener;

        public PointersAdapter(Context context) {
            mContext = context;
        }

        public void setOnItemClickListener(IRecyclerViewOnItemClickListener listener) {
            mListener = listener;
        }

        @Override
        public PointersItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each card shows a source line, an image and a title from one pointer entry.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_guidance_fragment_card, parent, false);
            return new PointersItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PointersItemHolder holder, int position) {
            PointersWidgetModel articleResponse = mGuidanceResponseModel.getPointers().get(position);
            holder.tv_guidance_type.setText(articleResponse.getArticleProvide());
            // Set on every bind because holders are recycled and the same view may have been
            // hidden by other code.
            holder.iv_guidance_image.setVisibility(View.VISIBLE);
            // Glide loads the link image with the activity context, showing the article icon until
            // it loads or when it fails, and centre-crops it into the card.
            Glide.with(mContext)
                    .load(articleResponse.getLinkimageurl())
                    .placeholder(R.drawable.ic_article_icon_big)
                    .transform(new CenterCrop())
                    .into(holder.iv_guidance_image);
            holder.tv_guidance_title.setText(articleResponse.getLinktitle());
            holder.itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(view, holder.getAdapterPosition());
                }
            });
        }


        @Override
        public int getItemCount() {
            return mGuidanceResponseModel.getPointers().size();
        }
    }


    /**
     * Caches each card's views once so binding does no lookups.
     */
    private static class PointersItemHolder extends RecyclerView.ViewHolder {
        TextViewPlus tv_guidance_title,tv_guidance_type;
        ImageView iv_guidance_image;
        ViewGroup rootView;

        public PointersItemHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tv_guidance_title = itemView.findViewById(R.id.tv_guidance_title);
            iv_guidance_image = itemView.findViewById(R.id.iv_guidance_image);
            tv_guidance_type = itemView.findViewById(R.id.tv_guidance_type);
        }
    }


    /**
     * Shared by the NHS and FAQ adapters, so both item layouts must contain tv_guidance_title.
     */
    private static class FAQItemHolder extends RecyclerView.ViewHolder {
        TextViewPlus tv_guidance_title;

        public FAQItemHolder(View itemView) {
            super(itemView);
            tv_guidance_title = itemView.findViewById(R.id.tv_guidance_title);
        }
    }

}
