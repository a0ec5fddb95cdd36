/*
 * Shows one syndicated health article. On view creation it fetches the article JSON and fills in
 * the title, the description, the HTML body and, when present, a guidance card. The first request
 * URL is built from either a subtopic id or an API link taken from the arguments. A link in the
 * body that contains api.nhs.uk is fetched into this same fragment, replacing what is shown, while
 * any other link opens the in-app browser. The last parsed article is kept in
 * mNhsSyndicateArticleModel, which feeds the icon tap and the genre parameter of later fetches.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.Nook.NookConstants;
import com.velnoren.limited.Controllers.Nook.NookControllerActivity;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.Nook.GuidanceActionModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateArticleModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.TextViewClickMovement;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NHSSyndicateArticleFragment extends BaseFragment {

    public static final String TAG = "NHSSyndicateArticleFragment";

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.tv_title)
    TextViewPlus tvTitle;

    @BindView(R.id.iv_nhs_icon)
    ImageView ivNhsIcon;

    @BindView(R.id.tv_description)
    TextViewPlus tvDescription;

    @BindView(R.id.tv_content)
    TextViewPlus tvContent;

    @BindView(R.id.article_nested_scroll_view)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.nook_guidance_layout)
    View mNookGuidanceLayout;

    private NHSSyndicateArticleModel mNhsSyndicateArticleModel;

    private String mSubtopicId;
    private String mApiLink;

    /**
     * The given bundle becomes the fragment's arguments, so callers put EXTRA_SUB_TOPIC_ID or
     * EXTRA_API_LINK in it. With a null bundle both stay null and the first fetch uses the
     * subtopic endpoint with a null id.
     */
    public static Fragment init(Bundle savedInstanceState) {
        Fragment fragment = new NHSSyndicateArticleFragment();
        if (savedInstanceState != null) {
            fragment.setArguments(savedInstanceState);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_article;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mSubtopicId = getArguments().getString("EXTRA_SUB_TOPIC_ID");
            mApiLink = getArguments().getString("EXTRA_API_LINK");
        }

        // The host must be an NHSSyndicateSubtopicsActivity; any other host makes this cast throw
        // ClassCastException.
        if (getActivity()!=null){
            ((NHSSyndicateSubtopicsActivity)getActivity()).updateActionBar(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();

        // The tap does nothing until an article has loaded and its URL is non-empty.
        ivNhsIcon.setOnClickListener(v -> {
            if (mNhsSyndicateArticleModel!=null && StringUtils.isNotEmpty(mNhsSyndicateArticleModel.getUrl()))
                Controllers.startInAppBrowserActivity(getActivity(), mNhsSyndicateArticleModel.getUrl());
        });

        fetchSubTopicListFromServer(mApiLink);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears every menu item, so this screen shows no options.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public void updateActionBar() {
    }

    public void fetchSubTopicListFromServer(String mApiLink) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl;
        if (mApiLink == null) {
            requestUrl = ApiConfig.ENDPOINT_NHS_SYNDICATED_ARTICLE + mSubtopicId;
        } else {
            requestUrl = ApiConfig.ENDPOINT_NHS_SYNDICATED_ARTICLE_API_LINK + mApiLink;
        }

        // Only fetches made after an article has loaded carry its genre, so the first request from
        // onViewCreated never has it.
        if (mNhsSyndicateArticleModel != null && StringUtils.isNotEmpty(mNhsSyndicateArticleModel.getGenre().toString())) {
            requestUrl = requestUrl + "&genre=" + mNhsSyndicateArticleModel.getGenre();
        }

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Child 1 is shown while the request runs, and child 0 is restored when either callback
        // arrives.
        if (view_animator != null) view_animator.setDisplayedChild(1);

        RestProcessor restProcessor = RestProcessor.INSTANCE;

        restProcessor.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, (JSONObject response) ->
        {
            LogUtils.LOGD(TAG, "ApiResponse : " + response);

            EventLogger.INSTANCE.logNHSSyndicatedContent(null,1.0);

            if (view_animator != null) view_animator.setDisplayedChild(0);

            // The response can arrive after the fragment has left its activity, so it returns
            // before getString or the views are touched.
            if (getActivity() == null || !isAdded()) {
                return;
            }

            if (view_animator != null) view_animator.setDisplayedChild(0);

            if (response != null) {
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    try {
                        // Scrolls to the top so that an article opened from a link starts at its
                        // beginning.
                        mNestedScrollView.scrollTo(0,0);
                        mNhsSyndicateArticleModel = new Gson().fromJson(response.getJSONObject("content").toString(), NHSSyndicateArticleModel.class);
                        tvTitle.setText(mNhsSyndicateArticleModel.getTitle());
                        tvDescription.setText(mNhsSyndicateArticleModel.getDescription());
                        tvContent.setText(Html.fromHtml(mNhsSyndicateArticleModel.getHtmlStr()));
                        // Empty URLs are ignored; api.nhs.uk links reload this screen in place,
                        // and all others open the in-app browser.
                        tvContent.setMovementMethod(new TextViewClickMovement(url -> {
                            if (StringUtils.isNotEmpty(url)) {
                                if (url.contains("api.nhs.uk")) {
                                    fetchSubTopicListFromServer(url);
                                } else {
                                    Controllers.startInAppBrowserActivity(getActivity(), url);
                                }
                            }
                            return true;
                        }));

                        // Guidance actions are read from the top level of the response, not from
                        // "content".
                        JSONArray mGuidanceActions = response.optJSONArray("guidance_actions");

                        // With no actions the guidance card keeps whatever state it already had.
                        if (mGuidanceActions != null && mGuidanceActions.length() > 0) {
                            List<GuidanceActionModel> guidanceActionModelList = Arrays.asList(new Gson().fromJson(mGuidanceActions.toString(), GuidanceActionModel[].class));
                            populateGuidanceAction(guidanceActionModelList);
                        }

                    } catch (Exception e) {
                        // Any parse or binding error is logged and the screen is left through
                        // onBackPressed.
                        LogUtils.LOGE(TAG, "parse exception", e);
                        onBackPressed();
                    }
                } else {
                    // A non-success status shows the server's own message.
                    Utils.makeAlert(getActivity(), response.optString("message"));
                }

            } else {
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        }, error -> {

            if (view_animator != null) view_animator.setDisplayedChild(0);

            if (getActivity() == null || !isAdded()) {
                return;
            }

            Utils.makeAlert(getActivity(), getString(R.string.api_error));
        });
    }

    /**
     * Only the last element of the list is shown, and this is the only place in the fragment that
     * makes the card visible.
     */
    private void populateGuidanceAction(List<GuidanceActionModel> mSocialGuidanceModels) {

        if (mSocialGuidanceModels == null || mSocialGuidanceModels.size() == 0) {
            return;
        }

        mNookGuidanceLayout.setVisibility(View.VISIBLE);

        GuidanceActionModel model = mSocialGuidanceModels.get(mSocialGuidanceModels.size() - 1);

        ((TextViewPlus)mNookGuidanceLayout.findViewById(R.id.tv_product_name)).setText(model.getTitle());
        ((TextViewPlus)mNookGuidanceLayout.findViewById(R.id.tv_product_description)).setText(model.getDescription());

        // A null picture URL is passed on as an empty string, and the placeholder shows until the
        // image loads.
        GlideApp.with(App.getAppContext())
                .load(AESUtil.decryptImageUrl(model.getPictureUrl()!=null?model.getPictureUrl():""))
                .placeholder(R.drawable.product_place_holder_image)
                .centerCrop()
                .into((ImageView) mNookGuidanceLayout.findViewById(R.id.iv_product_image));

        // A tap logs an analytics event, reports the action by feed id, and then opens the product
        // screen.
        mNookGuidanceLayout.setOnClickListener(view -> {

            EventLogger.INSTANCE.logNookGuidanceAction(model.getDestinationName(),model.getFeedId(),model.getTitle(),"NHS Library");

            Utils.logGuidanceActionEventAPI(model.getFeedId());

            Intent nookActivityIntent = new Intent(getActivity(), NookControllerActivity.class);
            // Fragment id FRAGMENT_ID_PRODUCT_DETAILS and the deep-link flag tell NookControllerActivity to open the product
            // screen for this feed id.
            nookActivityIntent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_PRODUCT_DETAILS);
            nookActivityIntent.putExtra("extra_product_id", model.getFeedId());
            nookActivityIntent.putExtra("EXTRA_DEEP_LINK", true);
            startActivity(nookActivityIntent);
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }

    /**
     * Pops this fragment off the activity's back stack before running the base behaviour.
     */
    @Override
    public void onBackPressed() {
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
