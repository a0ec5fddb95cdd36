/*
 * Shows one article for a subtopic chosen from a list passed in the intent, with the other
 * subtopics listed below it as tappable rows. onCreate takes the first list entry's id, and
 * fetchSubTopicListFromServer builds the request URL; on a status 200 response it parses the
 * article into mNhsSyndicateArticleModel and installs a fresh SyndicateContentAdapter. Row 0 is a
 * detail holder that reads the shared article model and the isLoading flag when it is constructed.
 * Every later row is a header: tapping one moves that entry to the front, shows a progress row and
 * fetches again. A guidance_actions array in the response fills a separate panel that opens a
 * product screen.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.Nook.NookConstants;
import com.velnoren.limited.Controllers.Nook.NookControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateSubtopicsActivity;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.Nook.GuidanceActionModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateArticleModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.SyndicatedContent;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.TextViewClickMovement;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The only click handled by the activity itself is icon_close; list rows, links and the guidance
 * panel get their own listeners.
 */
public class SyndicatedContentActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SyndicatedContentActivity.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.icon_close)
    View icon_close;

    @BindView(R.id.nook_guidance_layout)
    View mNookGuidanceLayout;

    /**
     * Index 0 is the subtopic whose article is shown, and header taps reorder this list in place.
     * Each adapter is given this same list reference.
     */
    List<SyndicatedContent> mSyndicatedContentList;

    /**
     * Appended to the article endpoint when a fetch has no API link. Set from the first list entry
     * in onCreate and from the tapped entry on a header click.
     */
    String mSubtopicId;

    /**
     * Read by SyndicateContentDetial only in its constructor: true shows the progress row instead
     * of the article. Set true by a header tap and false once a status 200 response is being
     * parsed.
     */
    private boolean isLoading;

    /**
     * The last parsed article. It supplies the detail holder's text and the icon's URL, and its
     * genre is added to the next request.
     */
    private NHSSyndicateArticleModel mNhsSyndicateArticleModel;

    @Override
    protected int getActivityLayout() {
        return R.layout.layout_syndicated_content;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSyndicatedContentList = getIntent().getParcelableArrayListExtra("SyndicatedContent");

        mSubtopicId = getIntent().getStringExtra("SyndicatedContentId");

        // When a list is present, the "SyndicatedContentId" extra read above is overwritten by the
        // first entry's id. Without a list nothing is fetched.
        if (mSyndicatedContentList != null) {
            mSubtopicId = mSyndicatedContentList.get(0).getId();
            fetchSubTopicListFromServer(null);
        }

        icon_close.setOnClickListener(this);
    }

    public void fetchSubTopicListFromServer(String apiLink) {

        // With no network only an alert is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        String REQUEST_URL;
        if (apiLink == null) {
            REQUEST_URL = ApiConfig.ENDPOINT_NHS_SYNDICATED_ARTICLE + mSubtopicId;
        } else {
            REQUEST_URL = ApiConfig.ENDPOINT_NHS_SYNDICATED_ARTICLE_API_LINK + apiLink;
        }

        // The genre comes from the article loaded by the previous request, so the first fetch
        // never carries it. It is joined with "&", not "?".
        if (mNhsSyndicateArticleModel != null && mNhsSyndicateArticleModel.getGenre() != null
                && StringUtils.isNotEmpty(mNhsSyndicateArticleModel.getGenre().toString())) {
            REQUEST_URL += "&genre=" + mNhsSyndicateArticleModel.getGenre();
        }

        LogUtils.LOGD(TAG, "RequestUrl : " + REQUEST_URL);
        Response.Listener<JSONObject> responseListener = response -> {

            LogUtils.LOGD(TAG, "API Response: " + response);
            // Logged for every non-null response, before its status is checked.
            EventLogger.INSTANCE.logNHSSyndicatedContent(null, 1.0);
            if (response != null) {
                // Success is read from the body's status field, not the HTTP code. A missing field
                // gives 0 and takes the failure branch.
                if (response.optInt("status") == HttpURLConnection.HTTP_OK) {
                    try {
                        // Cleared before the new adapter exists, so its detail holder shows the
                        // article rather than the progress row.
                        isLoading = false;
                        // Must be assigned before setAdapter below, because SyndicateContentDetial
                        // reads this model in its constructor.
                        mNhsSyndicateArticleModel = new Gson().fromJson(response.getJSONObject("content").toString(),
                                NHSSyndicateArticleModel.class);
                        // Every successful response installs a new adapter and layout manager,
                        // rebuilding all rows from the current list order.
                        SyndicateContentAdapter mSyndicateContentAdapter = new SyndicateContentAdapter(mSyndicatedContentList);
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(mLinearLayoutManager);
                        recyclerView.setAdapter(mSyndicateContentAdapter);

                        // Only the last entry of guidance_actions is shown. A missing array leaves
                        // the panel as it was.
                        JSONArray guidanceAction = response.optJSONArray("guidance_actions");
                        if (guidanceAction != null) {

                            GuidanceActionModel[] parsedguidanceActions =
                                    new Gson().fromJson(guidanceAction.toString(), GuidanceActionModel[].class);
                            List<GuidanceActionModel> guidanceActionList = Arrays.asList(parsedguidanceActions);
                            populateGuidanceAction(guidanceActionList);

                        }

                    } catch (Exception e) {
                        LogUtils.LOGE(TAG, "parse exception");
                        // Any parse or binding failure in the block above closes the screen.
                        onBackPressed();
                    }
                } else { // for failure
                    // Shows the server's message when present, otherwise the generic API error
                    // text.
                    String error_message = response.optString("message");
                    if (StringUtils.isEmpty(error_message)) {
                        error_message = getString(R.string.api_error);
                    }
                    Utils.makeAlert(this, error_message);
                }
            } else {
                Utils.makeAlert(this, getString(R.string.api_error));
            }
        };
        // The error callback only shows the generic error and changes no state.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, REQUEST_URL, responseListener,
                error -> Utils.makeAlert(this, getString(R.string.api_error)));
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();
        switch (id) {

            // Closes with a slide-down animation. Other view ids do nothing.
            case R.id.icon_close:
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                break;
        }
    }

    /**
     * Picks the view type by position: row 0 is the article detail and every later row is a header
     * for another subtopic. For a list [A, B, C], row 0 shows A's article and rows 1 and 2 show
     * the titles of B and C.
     */
    class SyndicateContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<SyndicatedContent> syndicatedContentList;

        SyndicateContentAdapter(List<SyndicatedContent> syndicatedContentList) {
            this.syndicatedContentList = syndicatedContentList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_syndicate_content, parent, false);
                return new SyndicateContentHeader(view);

            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_syndicate_detail, parent, false);
                return new SyndicateContentDetial(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            int viewType = getItemViewType(position);
            switch (viewType) {

                // The detail text is set in the holder's constructor, not here. tvFurther is
                // visible only when a header row follows: a list of size 2 shows it, size 1 hides
                // it.
                case 0:
                    final SyndicateContentDetial syndicateContentDetial = (SyndicateContentDetial) holder;
                    if (syndicatedContentList.size() > 1) {
                        syndicateContentDetial.tvFurther.setVisibility(View.VISIBLE);

                    } else {
                        syndicateContentDetial.tvFurther.setVisibility(View.GONE);
                    }
                    break;

                case 1:
                    final SyndicateContentHeader syndicateContentHeader = (SyndicateContentHeader) holder;
                    // Header rows show the title of the list entry at the same index.
                    syndicateContentHeader.tvSyndicate.setText(syndicatedContentList.get(position).getTitle());
                    syndicateContentHeader.rlSyndicate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // move the tapped subtopic to the top and load its article
                            SyndicatedContent content = mSyndicatedContentList.get(position);
                            // Tapping row 2 of [A, B, C] gives [C, A, B], so the tapped entry
                            // becomes the detail row.
                            mSyndicatedContentList.remove(position);
                            mSyndicatedContentList.add(0, content);
                            // Set before the adapter is replaced so the holder built for row 0 shows
                            // the progress view until the response arrives.
                            isLoading = true;
                            // Brings the detail row, which will show its progress view, into
                            // sight.
                            recyclerView.scrollToPosition(0);
                            // A new adapter is needed because holders read isLoading and the
                            // article only when they are constructed.
                            recyclerView.setAdapter(new SyndicateContentAdapter(mSyndicatedContentList));
                            // Must be set before the fetch, since a null apiLink builds the URL
                            // from mSubtopicId.
                            mSubtopicId = content.getId();
                            fetchSubTopicListFromServer(null);
                        }
                    });
                    break;

            }
        }

        @Override
        public int getItemCount() {
            // A null list gives no rows.
            return syndicatedContentList != null ? syndicatedContentList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {

            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Holds the title and the tappable container for one non-selected subtopic row.
     */
    class SyndicateContentHeader extends RecyclerView.ViewHolder {

        TextViewPlus tvSyndicate;
        RelativeLayout rlSyndicate;

        public SyndicateContentHeader(@NonNull View itemView) {
            super(itemView);
            tvSyndicate = itemView.findViewById(R.id.tvSyndicate);
            rlSyndicate = itemView.findViewById(R.id.rlSyndicate);
        }
    }

    /**
     * Binds everything at construction from the activity's shared fields, so its content changes
     * only when a new holder is built, as happens whenever a new adapter is set.
     */
    class SyndicateContentDetial extends RecyclerView.ViewHolder {

        TextViewPlus tvFurther;
        LinearLayout llDetail, llProgress;
        TextViewPlus tv_title, tv_description;
        TextViewPlus tv_content;
        ImageView ivNhsIcon;

        public SyndicateContentDetial(@NonNull View itemView) {
            super(itemView);
            ivNhsIcon = itemView.findViewById(R.id.iv_nhs_icon);
            tvFurther = itemView.findViewById(R.id.tvFurther);
            llDetail = itemView.findViewById(R.id.llDetail);
            llProgress = itemView.findViewById(R.id.llProgress);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_content = itemView.findViewById(R.id.tv_content);

            // Shows either the progress row or the article, never both, according to isLoading at
            // construction time.
            if (isLoading) {
                llProgress.setVisibility(View.VISIBLE);
                llDetail.setVisibility(View.GONE);
            } else {
                llProgress.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
            }

            // Reads the article field at tap time, so it opens the URL of the most recently loaded
            // article, and only when that URL is non-empty.
            ivNhsIcon.setOnClickListener(view -> {
                if (mNhsSyndicateArticleModel != null && StringUtils.isNotEmpty(mNhsSyndicateArticleModel.getUrl())) {
                    Controllers.startInAppBrowserActivity(SyndicatedContentActivity.this, mNhsSyndicateArticleModel.getUrl());
                }
            });

            tv_title.setText(mNhsSyndicateArticleModel.getTitle());
            tv_description.setText(mNhsSyndicateArticleModel.getDescription());
            // The article body is HTML turned into spans, so the links inside it can be tapped.
            tv_content.setText(Html.fromHtml(mNhsSyndicateArticleModel.getHtmlStr()));

            // Links containing api.nhs.uk open the subtopics screen with the link as
            // EXTRA_API_LINK, and any other non-empty link opens the in-app browser. Returning
            // true marks every tap as handled, including empty links.
            tv_content.setMovementMethod(new TextViewClickMovement(link -> {
                if (StringUtils.isNotEmpty(link)) {
                    if (link.contains("api.nhs.uk")) {
                        Intent filterIntent = new Intent(SyndicatedContentActivity.this, NHSSyndicateSubtopicsActivity.class);
                        filterIntent.putExtra("EXTRA_API_LINK", link); // pass API link
                        startActivity(filterIntent);
                    } else {
                        Controllers.startInAppBrowserActivity(SyndicatedContentActivity.this, link);
                    }
                }
                return true;
            }));

        }
    }

    /**
     * Shows the panel for the last item in the list. It returns on null or empty input and never
     * hides a panel shown earlier.
     */
    private void populateGuidanceAction(List<GuidanceActionModel> guidanceActionList) {

        if (guidanceActionList == null || guidanceActionList.size() == 0) {
            return;
        }

        mNookGuidanceLayout.setVisibility(View.VISIBLE);
        final GuidanceActionModel item = guidanceActionList.get(guidanceActionList.size() - 1);
        TextViewPlus productName = mNookGuidanceLayout.findViewById(R.id.tv_product_name);
        productName.setText(item.getTitle());

        TextViewPlus productDescription = mNookGuidanceLayout.findViewById(R.id.tv_product_description);
        productDescription.setText(item.getDescription());

        ImageView productImage = mNookGuidanceLayout.findViewById(R.id.iv_product_image);
        String pictureUrl;
        // A null picture URL is replaced by an empty string before being passed to
        // decryptImageUrl. The placeholder shows until the image loads.
        if (item.getPictureUrl() != null) {
            pictureUrl = item.getPictureUrl();
        } else {
            pictureUrl = "";
        }

        GlideApp.with(App.getAppContext())
                .load(AESUtil.decryptImageUrl(pictureUrl))
                .placeholder(R.drawable.product_place_holder_image)
                .centerCrop()
                .into(productImage);

        // A tap records the action through both the event logger and the guidance-action API call,
        // then opens the product details fragment for the item's feed id.
        mNookGuidanceLayout.setOnClickListener(v -> {

            EventLogger.INSTANCE.logNookGuidanceAction(item.getDestinationName(),
                    item.getFeedId(), item.getTitle(),
                    "NHS Library");
            Utils.logGuidanceActionEventAPI(item.getFeedId());
            Intent intent = new Intent(SyndicatedContentActivity.this, NookControllerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_PRODUCT_DETAILS);
            intent.putExtra("extra_product_id", item.getFeedId());
            intent.putExtra("EXTRA_DEEP_LINK", true); // deep linking case
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }
}
