/*
 * Shows one article reference record: a header with its name, the family member's avatar, a
 * shortlist toggle and an action menu, above a list of that record's reference links. Arguments
 * are read in onViewCreated, and the header is first drawn from the parcelable model. When a feed
 * id is present, getPointerData fetches the record, replaces mArticleRefModel, rebuilds the header
 * and swaps in a new adapter. The adapter reads the shared mArticleRefModel field live rather than
 * holding a copy. The shortlist, remind-later and delete actions each send a request; the last two
 * close the activity on success and post a ZScrorePointerFinishClass event.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragmentActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.RefInfoModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.SinglePointerResponse;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.callback.ZScrorePointerFinishClass;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ZScorePointersFragment extends Fragment {

    private final String TAG = "ZScorePointersFragment";

    private static final int MIN_REFERENCE_TO_SHOW = 2;
    /**
     * ButterKnife binds this and the next two fields in onCreateView, so they are null before that
     * call.
     */
    @BindView(R.id.lv_reference_all)
    RecyclerView mReferencesListView;
    /**
     * getPointerData switches between child 0 and child 1, using the one-second fades that
     * onViewCreated sets up.
     */
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.nocontent)
    RelativeLayout noContentLayout;
    /**
     * Created in onActivityCreated, then replaced by a new instance after each successful fetch.
     */
    private PointerDetailAdapter mAdapter;
    /**
     * Set from arguments in both onViewCreated and setUserVisibleHint, and passed to every pointer
     * event logged here.
     */
    private String mMemberId;
    private String mMemberType;
    /**
     * State shared by the header, the shortlist toggle, the dialogs and the adapter. It starts as
     * the parcelable argument and is overwritten by the server copy after a successful fetch. When
     * it is null, setupHeader does nothing and the list shows no rows.
     */
    private ArticleRefModel mArticleRefModel;
    /**
     * Used as the path segment of the fetch URL. When it is null, no fetch runs and only the
     * parcelable data is shown.
     */
    private String mFeedId;
    private boolean isAnyUpdateDone;
    /**
     * Every assignment in this class sets it to 1. getPointerData uses it to decide whether to
     * switch the progress and content children.
     */
    private int mCurrentPage = 1;
    /**
     * This field and the next four are looked up by id in onCreateView rather than bound by
     * ButterKnife.
     */
    public ImageView btn_shortlist;
    public ImageView btn_dropdown;
    public TextViewPlus main_title;
    public ImageView profile_image;
    public CardView topLinearLayout;
    String lastUpdatedOn;

    /**
     * Returns a new fragment. With null args no arguments are attached, so onViewCreated reads
     * nothing and never fetches.
     */
    public static Fragment init(Bundle args) {
        ZScorePointersFragment fragment = new ZScorePointersFragment();
        if (args != null)
            fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All four values come from the same string keys that setUserVisibleHint partly re-reads.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mArticleRefModel = getArguments().getParcelable("EXTRA_PARCELABLE");
            mFeedId = getArguments().getString("EXTRA_FEED_ID");
        }
        // Both fades last 1000 ms, so each progress or content switch cross-fades over one second.
        AlphaAnimation inAnimation = new AlphaAnimation(0f, 1f);
        inAnimation.setDuration(1000);
        AlphaAnimation outAnimation = new AlphaAnimation(1f, 0f);
        outAnimation.setDuration(1000);
        mViewAnimator.setInAnimation(inAnimation);
        mViewAnimator.setOutAnimation(outAnimation);

        // A plain vertical list, one card per reference link.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mReferencesListView.setLayoutManager(layoutManager);

        // Runs before the fetch so the header can show the parcelable data at once. The response
        // handler calls it again with the server copy.
        setupHeader();

        // The request has to know which record to load, so without a feed id the screen stays on
        // the parcelable data.
        if (mFeedId != null) {
            mCurrentPage = 1;
            getPointerData();
        }
    }

    /**
     * Does nothing when no model is held. Otherwise it sets the title, looks up the family member
     * by the model's member id for the avatar, and installs the dropdown and shortlist listeners.
     * Calling it again replaces those listeners and refreshes the shortlist icon.
     */
    private void setupHeader() {
        if (mArticleRefModel != null) {
            main_title.setText(mArticleRefModel.getName());
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mArticleRefModel.getMemberId());
            if (familyMemberModel != null) {
                // An expected member is passed as the role "isExpected", so the placeholder lookup
                // can pick an image separate from the real role.
                String role = familyMemberModel.getIsExpected() ? "isExpected"
                        : familyMemberModel.getRole();
                int dashboardImageResource = Utils.getDashboardPlaceholderImageForRole(role);

                Drawable shape = getResources().getDrawable(R.drawable.round_pointers_member);
                // The round background is tinted with MULTIPLY, so the shape keeps its form and
                // takes on the thumbnail colour.
                shape.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                profile_image.setBackground(shape);
                if (StringUtils.isEmpty(familyMemberModel.getProfileImage())) {
                    // Role Based profile image
                    profile_image.setPadding(10, 10, 10, 10);
                } else {
                    // A real photo gets no padding so it fills the circle, while the placeholder
                    // drawn above keeps a 10-pixel inset.
                    profile_image.setPadding(0, 0, 0, 0);
                }
                // The role placeholder shows while the decrypted URL loads. The result is
                // circle-cropped and cross-faded in, and the load is keyed to the application
                // context rather than to this fragment.
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage()))
                        .placeholder(AppCompatResources.getDrawable(App.getAppContext(),
                                dashboardImageResource))
                        .transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(profile_image);
            }
            // The id is read from mArticleRefModel when tapped, so after a fetch it belongs to the
            // server copy.
            btn_dropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPointerDialog(mArticleRefModel.getId());
                }
            });
            // Filled icon when the record is shortlisted, outline icon otherwise.
            int resID = mArticleRefModel.isShortlisted() ?
                    R.drawable.shortlist_selected : R.drawable.shortlist_notselected;
            btn_shortlist.setImageResource(resID);
            btn_shortlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the model held at tap time; the icon changes only once the server
                    // confirms.
                    requestAddToFavorite(mArticleRefModel);
                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before onViewCreated, which uses every view set here.
        View view = inflater.inflate(R.layout.fragment_zscore_pointer, container, false);
        ButterKnife.bind(this, view);
        profile_image = view.findViewById(R.id.profile_image);
        main_title = view.findViewById(R.id.main_title);
        topLinearLayout = view.findViewById(R.id.top_ll);
        btn_shortlist = view.findViewById(R.id.btn_shortlist);
        btn_dropdown = view.findViewById(R.id.btn_dropdown);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after onViewCreated, so the list has an adapter by the time a fetch response
        // arrives. The response handler later replaces it.
        mAdapter = new PointerDetailAdapter();
        mReferencesListView.setAdapter(mAdapter);
        // The host must be a BaseFragmentActivity; any other host throws ClassCastException at
        // this cast.
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        activity.setHomeAsUpIndicator(getResources().getDrawable(
                R.drawable.back_icon));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
    }

    /**
     * Fetches the full record for mFeedId. When offline it shows an alert and returns without
     * touching the animator. A response updates the model, header, adapter and empty state; an
     * error only leaves the progress view.
     */
    private void getPointerData() {

        if (!NetworkUtils.isNetworkAvailable()) {
            if (getActivity() != null) {
                Utils.makeAlert(getActivity(), R.string.network_error);
            }
            return;
        }
        // The progress child is shown only for page 1, and only once the animator has been bound.
        if (mCurrentPage == 1 && mViewAnimator != null) {
            // progress page
            mViewAnimator.setDisplayedChild(1);
        }
        // With feed id 42 this gives base + "/article_ref/42.json?".
        String requestUrl = ApiConfig.getApiBaseUrl() + "/article_ref/" + mFeedId + ".json?";
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);


        // The JSON body is parsed into SinglePointerResponse before onRestResponse runs.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<SinglePointerResponse>() {

            @Override
            public void onRestResponse(SinglePointerResponse response) {

                // The callback can arrive after the fragment has left its activity. Returning here
                // stops the getString and alert calls below from running on a detached fragment.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // The view event is logged with value 0.0 for any response that reaches this
                // point, including non-success statuses.
                EventLogger.INSTANCE.logPointersEvent(mMemberId,0.0,"View");

                if (mCurrentPage == 1) {
                    if (mViewAnimator != null) {
                        // content page
                        mViewAnimator.setDisplayedChild(0);
                    }
                }
                if (response != null) {

                    // Only a success status replaces the model. The new adapter is created after
                    // the model changes, so it counts the new refInfo list.
                    if (response.getStatus() == IConstants.SUCCESS_CODE) {
                        mArticleRefModel = response.getArticleRef();
                        setupHeader();
                        mAdapter = new PointerDetailAdapter();
                        mReferencesListView.setAdapter(mAdapter);

                    } else {
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        // A non-success status shows the alert and then closes the activity one
                        // second later.
                        finishOnApiError();
                    }
                } else {
                    // A null response only shows an alert and leaves the screen open.
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                }
                if (mReferencesListView != null) {
                    // A refInfo list of at least one entry shows the list and hides the empty
                    // layout. For a null or zero-size list the empty layout is shown, but the
                    // list's own visibility is left as it was.
                    if (mArticleRefModel != null && mArticleRefModel.getRefInfo() != null && mArticleRefModel.getRefInfo().size() > 0) {
                        mReferencesListView.setVisibility(View.VISIBLE);
                        noContentLayout.setVisibility(View.GONE);
                    } else {
                        noContentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // The same attached check as the success path. Any error only logs and returns to
                // the content child, whatever the page, with no alert.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                LogUtils.LOGE(TAG, "VolleyError", error);
                if(mViewAnimator != null){
                    mViewAnimator.setDisplayedChild(0);
                }
            }
        }, SinglePointerResponse.class);
    }

    /**
     * Sends the state the user wants, the opposite of the current flag as a string. A shortlisted
     * record sends "false" and an unshortlisted one sends "true". The local flag flips only on a
     * success status.
     */
    private void requestAddToFavorite(final ArticleRefModel model) {
        String url = ApiConfig.getApiBaseUrl() + "/article_ref/add_to_favorite.json?";
        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            request.put("article_ref_id", model.getId());
            data.put("shortlisted", model.isShortlisted() ? "false" : "true");
            request.put("data", data);

            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, request, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject objResponse) {

                            // This check runs before any local state is touched, so a response to
                            // a fragment that has left its activity changes nothing here.
                            if (getActivity() == null || !isAdded()) {
                                return;
                            }

                            LogUtils.LOGD(TAG, "Response :" + objResponse);
                            if (objResponse.optInt("status") == IConstants.SUCCESS_CODE) {

                                // The flag flips after the server confirms, so the icon set next
                                // matches the server state.
                                mArticleRefModel.setShortlisted(!mArticleRefModel.isShortlisted());

                                int resID = mArticleRefModel.isShortlisted() ?
                                        R.drawable.shortlist_selected : R.drawable.shortlist_notselected;
                                btn_shortlist.setImageResource(resID);
                                if (mAdapter != null) {
                                    // The rows read the same model, so they are redrawn after the
                                    // flag changes.
                                    mAdapter.notifyDataSetChanged();
                                }
                                // The event is posted to any EventBus subscribers of
                                // ZScrorePointerFinishClass while this screen stays open.
                                EventBus.getDefault().post(new ZScrorePointerFinishClass());


                            } else {

                                // The server's message is shown when present. An empty or missing
                                // message falls back to the network_error string.
                                String errorMessage = objResponse.optString("message");
                                if (StringUtils.isEmpty(errorMessage)) {
                                    errorMessage = getString(R.string.network_error);
                                }
                                Utils.makeAlert(getActivity(), errorMessage);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Transport errors are only logged, so the icon and flag stay as they
                        // were.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils.LOGE("Error Code:", "" + error);
                        }
                    }
            );
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while creating JSON Request", e);
        }
    }

    /**
     * The dialog passes days as "15" or "30", sent as after_days inside data. On a success status
     * the activity closes and a finish event is posted.
     */
    private void requestRemindMeLater(final String articleRefId, String days) {
        String url = ApiConfig.getApiBaseUrl() + "/article_ref/remind_me_later.json?";
        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            request.put("article_ref_id", articleRefId);
            data.put("after_days", days);
            request.put("data", data);

            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, request, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject objResponse) {
                            // This event is logged before the attached check, so it is recorded
                            // even when the fragment has already left.
                            EventLogger.INSTANCE.logPointersEvent(mMemberId,1.0,"RemindLater");

                            if (getActivity() == null || !isAdded()) {
                                return;
                            }

                            LogUtils.LOGD(TAG, "Response :" + objResponse);
                            // The dashboard refresh flag is saved for any response body, including
                            // non-success statuses.
                            PreferenceUtils.saveShouldRefreshDashboard(true);
                            if (objResponse.optInt("status") == IConstants.SUCCESS_CODE) {
                                mCurrentPage = 1;
                                // The activity is closed before the event is posted; both happen
                                // in the same callback.
                                getActivity().finish();
                                EventBus.getDefault().post(new ZScrorePointerFinishClass());

                            } else {

                                String errorMessage = objResponse.optString("message");
                                if (StringUtils.isEmpty(errorMessage)) {
                                    errorMessage = getString(R.string.network_error);
                                }
                                Utils.makeAlert(getActivity(), errorMessage);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils.LOGE("Error Code:", "" + error);
                        }
                    }
            );
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while creating JSON Request", e);
        }
    }

    /**
     * The id goes in the query string, so id 42 gives
     * ".../delete_article_ref.json?&article_ref_id=42". It follows the same response steps as the
     * remind request.
     */
    private void requestDeleteReferenceById(final String articleRefId) {

        String url = ApiConfig.getApiBaseUrl() + "/article_ref/delete_article_ref.json?&article_ref_id=" + articleRefId;
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject objResponse) {
                        // Logged before the attached check, like the remind event.
                        EventLogger.INSTANCE.logPointersEvent(mMemberId,1.0,"Remove");

                        if (getActivity() == null || !isAdded()) {
                            return;
                        }

                        LogUtils.LOGD(TAG, "Response :" + objResponse);
                        PreferenceUtils.saveShouldRefreshDashboard(true);

                        if (objResponse.optInt("status") == IConstants.SUCCESS_CODE) {
                            mCurrentPage = 1;
                            getActivity().finish();
                            EventBus.getDefault().post(new ZScrorePointerFinishClass());
                            // The shared deeplink holder is cleaned only when it currently carries
                            // a feed id.
                            if (DeeplinkDataSource.getInstance().feedId != null) {
                                DeeplinkDataSource.getInstance().clean();
                            }
                        } else {

                            String errorMessage = objResponse.optString("message");
                            if (StringUtils.isEmpty(errorMessage)) {
                                errorMessage = getString(R.string.network_error);
                            }
                            Utils.makeAlert(getActivity(), errorMessage);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.LOGE(TAG, "VolleyError", error);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Opens a bottom sheet with three actions. Remind opens a second sheet, Remove sends the
     * delete request at once with no further prompt, and Cancel only dismisses.
     */
    private void showPointerDialog(final String articleRefId) {
        //show dialog
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pointer_action, null, false);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(dialogView);

        TextViewPlus btnRemindMeLater = (TextViewPlus) dialogView.findViewById(R.id.btnRemindMeLater);
        TextViewPlus btnRemove = (TextViewPlus) dialogView.findViewById(R.id.btnRemove);
        TextViewPlus btnCancel = (TextViewPlus) dialogView.findViewById(R.id.btn_cancle);
        btnRemindMeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second sheet is built and shown before this one is dismissed, and it keeps
                // the same article reference id.
                showRemindLaterDialog(articleRefId);
                dialog.dismiss();
            }
        });
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDeleteReferenceById(articleRefId);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * A second bottom sheet whose two buttons send the reminder request with "15" or "30" days.
     * Cancel sends nothing.
     */
    private void showRemindLaterDialog(String articleRefId) {

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_remind_me_later, null, false);
        final BottomSheetDialog alertDialog = new BottomSheetDialog(getActivity());
        alertDialog.setContentView(dialogView);

        TextViewPlus btnFifteenDay = (TextViewPlus) dialogView.findViewById(R.id.btn_15);
        TextViewPlus btnThirtyDay = (TextViewPlus) dialogView.findViewById(R.id.btn_30);
        TextViewPlus btnCancel = (TextViewPlus) dialogView.findViewById(R.id.btn_cancle);

        btnFifteenDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRemindMeLater(articleRefId, "15");
                alertDialog.dismiss();
            }
        });

        btnThirtyDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRemindMeLater(articleRefId, "30");
                alertDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * Closes the activity after a 1000 ms delay, giving the API error alert shown just before a
     * second to stay on screen.
     */
    private void finishOnApiError() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // This runs on the main looper one second later; a fragment detached by then, as
                // when the user has already left, has no activity left to close.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 1000);
    }

    /**
     * One row per RefInfoModel in mArticleRefModel, read directly from the field at bind time. A
     * changed model needs a new adapter or a notify call before the rows update.
     */
    class PointerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pointer_detail, parent, false);
            return new PointerDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            final PointerDetailViewHolder viewHolder = (PointerDetailViewHolder) holder;

            // The position indexes refInfo directly, and getItemCount keeps it in range as long as
            // the model is not changed without notifying.
            final RefInfoModel refInfoModel = mArticleRefModel.getRefInfo().get(position);
            viewHolder.txt_title.setText(refInfoModel.getLinktitle());
            viewHolder.adv_publisher.setText(refInfoModel.getArticleProvide());

            // The match ignores case. Any other value, including null, takes the article branch.
            if ("Video".equalsIgnoreCase(refInfoModel.getLinktype())) {
                viewHolder.artImage.setBackgroundColor(getResources().getColor(R.color.pointer_video_background));
                viewHolder.videoIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_white));
                viewHolder.ivArtcleType.setImageDrawable(getResources().getDrawable(R.drawable.ic_article_small));
                viewHolder.adv_type.setText("Video");
            } else {
                viewHolder.artImage.setBackgroundColor(getResources().getColor(R.color.pointer_article_background));
                viewHolder.videoIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_article_big));
                viewHolder.ivArtcleType.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_card));
                viewHolder.adv_type.setText("Article");
            }

            // A picture is loaded only for a non-empty URL. Without one, the indicator icon stays
            // visible so the tile still shows something.
            if (StringUtils.isNotEmpty(refInfoModel.getLinkimageurl())) {
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(refInfoModel.getLinkimageurl()))
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                viewHolder.videoIndicator.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if ("Video".equalsIgnoreCase(refInfoModel.getLinktype())) {
                                    viewHolder.videoIndicator.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.videoIndicator.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(viewHolder.artImage);
            } else {
                viewHolder.videoIndicator.setVisibility(View.VISIBLE);
            }

            // A tap first reports the record id and link id to the server, then opens the link's
            // URL in the in-app browser.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.sendPointerRefClickedEventToServer(mArticleRefModel.getId(), refInfoModel.getPointerReferenceLinkId());

                    Controllers.startInAppBrowserActivity(getActivity(), refInfoModel.getUrl());
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count is zero until a model with a reference list exists. After that it follows
            // the size of that list.
            return mArticleRefModel == null || mArticleRefModel.getRefInfo() == null ? 0 : mArticleRefModel.getRefInfo().size();
        }
    }

    /**
     * Caches the row's views, looked up once per inflated layout, so binding can set them
     * directly.
     */
    class PointerDetailViewHolder extends RecyclerView.ViewHolder {

        ImageView artImage, videoIndicator, ivArtcleType;
        public TextViewPlus txt_title, adv_publisher, adv_type;
        CardView cardView;


        public PointerDetailViewHolder(View itemView) {
            super(itemView);

            artImage = itemView.findViewById(R.id.art_img);
            cardView = itemView.findViewById(R.id.cardView);
            videoIndicator = itemView.findViewById(R.id.videoIndicator);
            ivArtcleType = itemView.findViewById(R.id.ivArtcleType);
            txt_title = itemView.findViewById(R.id.adv_title);
            adv_publisher = itemView.findViewById(R.id.adv_publisher);
            adv_type = itemView.findViewById(R.id.adv_type);
        }
    }
}
