/*
 * Shows a member's timeline as a paged RecyclerView list loaded from a JSON endpoint, with a
 * header row, typed entry rows, month section headers and a footer. getTimeline builds the request
 * from currentPage, the member id and any pending deep-link feed id. Its response handler appends
 * rows to itemData, which CustomAdapter reads directly, then rebuilds the section decoration and
 * notifies the adapter. Edit and delete actions go through a bottom sheet to edit activities or a
 * delete request, and a REFRESH_CODE result clears the list and reloads from page 1.
 * mTimelineRequestGeneration lets responses for an earlier member selection be dropped, and
 * sharing downloads the first picture in an AsyncTask before opening a share chooser.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.EditJabActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.EditMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.EditMileStoneActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document.EditDocumentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.EditPrenatalTestsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureModel;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureParentModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.Timeline.NYTimelineModel;
import com.velnoren.limited.Model.ToolsModels.Timeline.NYTimelineParentModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EndlessRecyclerViewScrollListener;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineFragment extends Fragment {
    /**
     * Log tag used when the timeline response is logged.
     */
    private static final String TAG = "CumulativeTimelineFragment";
    /**
     * Request code for every add and edit activity started here; onActivityResult reloads the
     * whole list when one of them returns RESULT_OK with it.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Row type for the single header row. It differs from CustomAdapter's entry types 1 to 5, so
     * getItemViewType can return a row's Type unchanged.
     */
    public static final int TYPE_HEADER = 6;
    /**
     * Row type for the footer row, appended once the last page has been loaded.
     */
    public static final int TYPE_FOOTER = 7;
    @BindView(R.id.view_animator)
    ViewAnimator viewAnimator;
    /**
     * Shares the itemData list with this fragment, so every change to itemData must be followed by
     * a notify call before the RecyclerView sees it.
     */
    private CustomAdapter adapter;
    @BindView(R.id.lv_timeline)
    RecyclerView lvTimeline;
    @BindView(R.id.nocontent)
    RelativeLayout noContentContainer;
    /**
     * Draws the month headers. It is replaced by a new instance after each successful page load.
     */
    TimelineItemDecorator sectionItemDecoration;
    /**
     * Taken from the parent fragment in onCreateView and hidden when there is no family.
     */
    FloatingActionButton addTimelineBtn;
    /**
     * Single backing list for the adapter and the section callback. Once page 1 has loaded, row 0
     * is the header. Reloads clear it first, so a fresh load starts again with one header.
     */
    private final ArrayList<EntryItemTimeline> itemData = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only when a response carries at least one
     * month group, and it is reset to 1 before each full reload.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest successful response. It stays 0 until then, which keeps the
     * scroll listener's load-more check from passing.
     */
    private int total_pages;
    /**
     * Read once in onCreateView. These units pick the suffix for measurement values; any value
     * other than "kgs" or "cms" gets "lbs" or "inches".
     */
    private String wightUnit;
    private String lengthUnit;
    /**
     * Member whose timeline is shown. It is sent as member_id only when it differs from the
     * logged-in member id, and onMemberSelected replaces it.
     */
    private String mMemberId;
    /**
     * Chooses which view event is logged and is passed on to the add and edit activities.
     */
    boolean isCombinedTimeline;

    /**
     * Request code that onActivityResult answers with a share success alert.
     */
    private static final int SHARING_CODE = 900;

    /**
     * Member list inside the header row, returned by the parent fragment when the header holder is
     * created. onMemberSelected uses it to scroll and move the selection.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * At most one share task is tracked. A new share tap cancels the previous task before starting
     * a new one.
     */
    private ShareTimelineTask mShareTimelineTask;
    /**
     * Bumped on each member change. Every request captures the value it started with, and its
     * response is ignored if the value has moved on since.
     */
    private int mTimelineRequestGeneration;

    /**
     * With null args no arguments are set, so mMemberId stays null and isCombinedTimeline stays
     * false.
     */
    public static TimelineFragment init(Bundle args) {
        TimelineFragment fragment = new TimelineFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            isCombinedTimeline = getArguments().getBoolean("COMBINED_TIMELINE");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline, container, false);
        ButterKnife.bind(this, view);
        Animation in = new AlphaAnimation(0f, 1f);
        in.setDuration(1000);
        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(1000);
        viewAnimator.setInAnimation(in);
        viewAnimator.setOutAnimation(out);
        viewAnimator.setDisplayedChild(1);
        // Requires the parent to be a TimelineParentFragment. Any other parent, or none, fails
        // here before anything else is set up.
        addTimelineBtn = ((TimelineParentFragment)getParentFragment()).addTimelineBtn;
        // Read here as well as in onViewCreated because onViewCreated runs after this method, and
        // getTimeline below needs the id now.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        wightUnit = PreferenceUtils.getWeightUnit();
        lengthUnit = PreferenceUtils.getLengthUnit();
        // The context argument is not kept. The adapter stores this very itemData list.
        adapter = new CustomAdapter(getActivity(), itemData);

        setHasOptionsMenu(true);
        // With a null or empty family list there is no member to add to, so the add button is
        // hidden.
        List<FamilyModel> familyList = FamilyManager.INSTANCE.getFamilyList();
        if (familyList == null || familyList.size()==0){
            addTimelineBtn.hide();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvTimeline.setLayoutManager(linearLayoutManager);
        lvTimeline.setAdapter(adapter);
        // The first page is requested before the scroll listener exists. Later pages come only
        // from onLoadMore.
        getTimeline(mMemberId);

        // onLoadMore ignores the listener's own page argument; currentPage and total_pages decide
        // whether another request is sent.
        lvTimeline.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Load the next page while there are pages left
                if (currentPage <= total_pages) {
                    getTimeline(mMemberId);
                }
            }
        });

        return view;
    }

    /**
     * Scrolls to the entry named by a pending deep-link feed id, then clears the pending id. It
     * targets the row after the match unless that row would be one past the end. Example: with 10
     * rows, a match at index 4 scrolls to 5, and a match at index 9 scrolls to 9. With no match,
     * getPositionForFeedId gives 0 and the list scrolls to 1.
     */
    private void deepLinkActionForFeedId() {
        if (DeeplinkDataSource.getInstance().feedId != null) {
            int pos = getPositionForFeedId(DeeplinkDataSource.getInstance().feedId, itemData);
            int nextPosition = pos + 1;

            lvTimeline.scrollToPosition((nextPosition != itemData.size() ? nextPosition : pos));
            // Once cleared, getTimeline stops adding feed_id, so only the first successful page
            // after the deep link carries it.
            DeeplinkDataSource.getInstance().clean();
        }
    }

    /**
     * Opens the predefined-entry screen, as the header row does. A RESULT_OK return with
     * REFRESH_CODE reloads the list from page 1.
     */
    public void onFabButtonClick(String memberId) {
        Intent intent = new Intent(getActivity(), PredefinedTimelineActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.putExtra("COMBINED_TIMELINE", isCombinedTimeline);
        startActivityForResult(intent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        sectionItemDecoration = new TimelineItemDecorator(Utils.dpToPx(50), true, getSectionCallback(itemData), false);
    }

    /**
     * The callback reads the live list it is given (itemData), so rows appended later are seen
     * without building a new callback.
     */
    private TimelineItemDecorator.SectionCallback getSectionCallback(final List<EntryItemTimeline> timelineList) {
        return new TimelineItemDecorator.SectionCallback() {

            @Override
            public boolean isSection(int position) {
                // A row starts a section when its month differs, ignoring case, from the row
                // before. Position 0 never starts one. Example: months "", "X", "X", "Y", "-"
                // start sections at 1, 3 and 4, the last being the footer.
                return position > 0 && timelineList != null && position <= timelineList.size() - 1 && !timelineList.get(position).month.equalsIgnoreCase(timelineList.get(position - 1).month);
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                String day = null;

                if (position > 0 && position <= timelineList.size() - 1) {
                    if (timelineList.get(position).month != null && !timelineList.get(position).month.equalsIgnoreCase("-")) {
                        LogUtils.LOGD("Month", timelineList.get(position).month);
                        day = timelineList.get(position).month;
                    } else {
                        day = "";
                    }
                } else {
                    day = "";
                }
                return day;
            }

            @Override
            public boolean isSectionContainsDesc(int position) {
                return false;
            }
        };
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_done).setVisible(false).setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Linear scan for the first row whose timeline id contains feedId. It is a substring match, so
     * feed id "12" also matches id "112". Header and footer rows have no model and are skipped.
     * With no match the result is 0, the header row.
     */
    private int getPositionForFeedId(String feedId, ArrayList<EntryItemTimeline> list) {
        for (int i = 0; i < list.size(); i++) {
            NYTimelineParentModel model = list.get(i).mTimelineModel;
            if (model != null) {
                NYTimelineModel timeline = model.getTimeline();
                if (timeline != null) {
                    if (timeline.getId().contains(feedId)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }


    /**
     * With no network only an alert is shown and nothing changes. Otherwise the URL is built from
     * currentPage. Example: page 2 for member "m5", who is not the logged-in member, with no deep
     * link, gives the base URL plus "/timeline.json?page=2&decimalroundoff=2&member_id=m5".
     */
    private void getTimeline(String MemberId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
            }
            return;
        }
        String url = ApiConfig.getApiBaseUrl() + "/timeline.json?page=" + currentPage+"&decimalroundoff=2";
        // An empty id, or one equal to the logged-in member id ignoring case, leaves member_id out
        // of the URL.
        if (StringUtils.isNotEmpty(MemberId) && !PreferenceUtils.getMemberId().equalsIgnoreCase(MemberId)) {
            url = url + "&member_id=" + MemberId;
        }

        if (DeeplinkDataSource.getInstance().feedId != null) {
            url = url + "&feed_id=" + DeeplinkDataSource.getInstance().feedId;
        }


        LogUtils.LOGV("URL ACtivate:", url);

        // The loading child is shown only for the first page, so later pages load while the list
        // stays visible.
        if (currentPage == 1)
            viewAnimator.setDisplayedChild(1);

        // Captured now so the response can tell whether onMemberSelected ran while the request was
        // in flight.
        final int requestGeneration = mTimelineRequestGeneration;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                // The view event is logged before the attached and generation check, so it is
                // logged even for a response that is then dropped. For a member not found by id,
                // nothing is logged.
                if(isCombinedTimeline){
                    EventLogger.INSTANCE.logCombinedTimelineEvent(mMemberId,0.0,"View");
                }else {
                    FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                    if (member != null) {
                        if (member.getIsExpected()) {
                            EventLogger.INSTANCE.logPregnancyTimelineEvent(mMemberId, 0.0, "View");
                        } else {
                            EventLogger.INSTANCE.logChildTimelineEvent(mMemberId, 0.0, "View");
                        }
                    }
                }
                // The fragment may have been detached while the request ran. Any UI access after
                // that would fail. A response for an earlier member selection is dropped as well.
                if (getActivity() == null || !isAdded() || requestGeneration != mTimelineRequestGeneration) {
                    return;
                }
                if (null != response) {
                    // optInt gives 0 when status is missing or not a number, which takes the
                    // non-success branch.
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        try {
                            // A missing total_pages or timelines key throws JSONException, and the
                            // catch below then leaves itemData and the displayed child as they
                            // were.
                            total_pages = response.getInt("total_pages");
                            JSONArray jsonObjectArray = response.getJSONArray("timelines");
                            // The header is added only with page 1. Every path that resets
                            // currentPage to 1 also clears itemData, so the list holds one header.
                            if (currentPage == 1) {
                                EntryItemTimeline entryItemTimeline = new EntryItemTimeline(null, TYPE_HEADER, "");
                                itemData.add(entryItemTimeline);
                            }

                            // An empty timelines array leaves currentPage unchanged, so the next
                            // load-more asks for the same page again.
                            if (jsonObjectArray.length() > 0) {
                                currentPage++;
                                for (int i = 0; i < jsonObjectArray.length(); i++) {
                                    JSONObject newJSONObject = jsonObjectArray.getJSONObject(i);
                                    // Each element is a month group: a "month" label and a "data"
                                    // array of entries that all get that label.
                                    JSONArray jsonArray = newJSONObject.getJSONArray("data");
                                    String month = newJSONObject.getString("month");
                                    if (jsonArray.length() > 0) {
                                        for (int pos = 0; pos < jsonArray.length(); pos++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(pos);
                                            // Each entry is mapped with Gson and its row type is
                                            // chosen by its timelined type, ignoring case.
                                            // Example: "Health" becomes TYPE_MEASUREMENT, while
                                            // "milestone", "timeline" or any other value becomes
                                            // TYPE_TIMELINE.
                                            NYTimelineParentModel model = new Gson().fromJson(jsonObject.toString(), NYTimelineParentModel.class);
                                            String timelineType = model.getTimeline().getTimelinedType();
                                            if(timelineType.equalsIgnoreCase("jab"))
                                                itemData.add(new EntryItemTimeline(model, CustomAdapter.TYPE_JAB, month));
                                            else if(timelineType.equalsIgnoreCase("health"))
                                                itemData.add(new EntryItemTimeline(model,CustomAdapter.TYPE_MEASUREMENT,month));
                                            else if(timelineType.equalsIgnoreCase("document"))
                                                itemData.add(new EntryItemTimeline(model,CustomAdapter.TYPE_DOCUMENT,month));
                                            else if(timelineType.equalsIgnoreCase("medicalevent"))
                                                itemData.add(new EntryItemTimeline(model,CustomAdapter.TYPE_PRENATALTEST,month));
                                            else
                                                     itemData.add(new EntryItemTimeline(model, CustomAdapter.TYPE_TIMELINE, month));
                                        }

                                    }
                                }
                            }

                            // Switches to the content child whether or not the page had entries.
                            if (viewAnimator.getDisplayedChild() != 0)
                                viewAnimator.setDisplayedChild(0);
                            if (adapter != null && lvTimeline != null) {
                                // The footer has not been added yet at this point, so a size of 1
                                // means the list holds the header and no entries.
                                if (adapter.mTimeLineList.size() == 1) {
                                    noContentContainer.setVisibility(View.VISIBLE);
                                } else {
                                    noContentContainer.setVisibility(View.GONE);
                                }
                                // The footer is added once currentPage passes total_pages after
                                // the increment. For example, with total_pages 3, page 3 raises
                                // currentPage to 4 and meets this test. A total_pages of 0 never
                                // adds a footer.
                                if(total_pages!=0 && total_pages<currentPage) {
                                    EntryItemTimeline entryItemTimeline = new EntryItemTimeline(null, TYPE_FOOTER, "-");
                                    itemData.add(entryItemTimeline);
                                }
                                // The old decoration is removed before the new one is added, so
                                // exactly one is attached. The new one gets a fresh callback over
                                // itemData.
                                if(sectionItemDecoration!=null){
                                    lvTimeline.removeItemDecoration(sectionItemDecoration);
                                    sectionItemDecoration = new TimelineItemDecorator(Utils.dpToPx(50), true, getSectionCallback(itemData), false);
                                    lvTimeline.addItemDecoration(sectionItemDecoration);
                                }
                                // Rows were only appended, but the whole set is refreshed so the
                                // header, the footer and the new decoration redraw together.
                                adapter.notifyDataSetChanged();
                                // Runs after the notify call so the scroll target is a position
                                // the adapter already reports.
                                deepLinkActionForFeedId();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-success status keeps itemData as it was and shows the server's
                        // message.
                        if (viewAnimator.getDisplayedChild() != 0)
                            viewAnimator.setDisplayedChild(0);
                        noContentContainer.setVisibility(View.VISIBLE);
                        String message = response.optString("message");
                        Utils.makeAlert(getActivity(), message);
                    }
                } else {
                    // A null response is handled like a failed request and gets the generic API
                    // error alert.
                    if (viewAnimator.getDisplayedChild() != 0)
                        viewAnimator.setDisplayedChild(0);
                    noContentContainer.setVisibility(View.VISIBLE);
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This path does not touch currentPage, so a later scroll asks for the same page
                // again. The generation value is not checked here.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (viewAnimator.getDisplayedChild() != 0)
                    viewAnimator.setDisplayedChild(0);
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        });

    }

    /**
     * Position is the row index captured when the row was bound, and the model is read from
     * itemData at that index. Delete asks for confirmation and then deletes by the timeline id.
     * Edit switches on the lowercased timelined type and passes the timelined id, except the
     * default case, which passes the timeline id and the whole model. The member id falls back to
     * the entry's own member id when mMemberId is null.
     */
    private void handleUpdateDeleteAction(int position, boolean isDelete, String timelineType, String id) {
        NYTimelineParentModel timelineModel = itemData.get(position).mTimelineModel;
        final NYTimelineModel model = timelineModel.getTimeline();

        if (isDelete) {
            // requireActivity throws if the fragment is no longer attached to an activity.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
            alertDialogBuilder.setTitle(R.string.app_name)
                    .setMessage(R.string.delete_confirm_message)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> deleteTimeline(model.getId()));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            Utils.changeTypefaceInDialog(alertDialog);
        } else {
            switch (timelineType) {
                case "jab":
                // The plain "jab" type and this namespaced vaccination type open the same editor.
                case "rbblockvaccination::membervaccination": {
                    Intent jabIntent = new Intent(getActivity(), EditJabActivity.class);
                    jabIntent.putExtra("jab_id", id);
                    jabIntent.putExtra("vaccination_name", model.getName());
                    jabIntent.putExtra("EXTRA_MEMBER_ID", mMemberId!=null? mMemberId:model.getMemberId());
                    startActivityForResult(jabIntent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
                case "health": {
                    Intent intent = new Intent(getActivity(), EditMeasurementActivity.class);
                    intent.putExtra("measurement_id", id);
                    // Passes the three labels from addExpandedView as the expandIndex list.
                    intent.putExtra("expandIndex", addExpandedView());
                    intent.putExtra("EXTRA_MEMBER_ID", mMemberId!=null? mMemberId:model.getMemberId());
                    startActivityForResult(intent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
                case "document":
                    //go to document edit view
                    Intent docIntent = new Intent(getActivity(), EditDocumentActivity.class);
                    docIntent.putExtra("document_id", id);
                    docIntent.putExtra("EXTRA_MEMBER_ID", mMemberId!=null? mMemberId:model.getMemberId());
                    startActivityForResult(docIntent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;

                case "medicalevent":
                    //go to prenatal test edit view
                    Intent medicalEventIntent = new Intent(getActivity(), EditPrenatalTestsActivity.class);
                    medicalEventIntent.putExtra("prenatal_test_id", id);
                    medicalEventIntent.putExtra("EXTRA_MEMBER_ID", mMemberId!=null? mMemberId:model.getMemberId());
                    startActivityForResult(medicalEventIntent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;

                case "milestone":
                    //go to milestone edit view
                    Intent milestoneIntent = new Intent(getActivity(), EditMileStoneActivity.class);
                    milestoneIntent.putExtra("EXTRA_MEMBER_ID", mMemberId!=null? mMemberId:model.getMemberId());
                    milestoneIntent.putExtra("milestone_id", id);
                    startActivityForResult(milestoneIntent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                // Covers "timeline", "pregnancy" and any type not listed above. The parent model
                // itself is sent as an extra, so its class must be Serializable or Parcelable for
                // this putExtra call.
                default:
                    //go to timeline edit view
                    Intent timelineIntent = new Intent(getActivity(), EditTimeLineActivity.class);
                    timelineIntent.putExtra("timeline_id", model.getId());
                    timelineIntent.putExtra("timeline", timelineModel);
                    timelineIntent.putExtra("COMBINED_TIMELINE", isCombinedTimeline);
                    timelineIntent.putExtra("EXTRA_MEMBER_ID", mMemberId!=null? mMemberId:model.getMemberId());
                    startActivityForResult(timelineIntent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
            }
        }
    }

    /**
     * Shows a progress dialog and sends a delete request for the timeline id. Both callbacks
     * dismiss the dialog before the attached check, so it is closed even when the fragment has
     * gone. Without a network only an alert is shown.
     */
    private void deleteTimeline(String dataId) {
        if (NetworkUtils.isNetworkAvailable()) {
            String url = ApiConfig.getApiBaseUrl() + "/timeline/delete_timeline.json?id=" + dataId;

            DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
            RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DialogUtils.dismissProgressDialog();
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }

                    if (viewAnimator != null) {
                        viewAnimator.setDisplayedChild(0);
                    }
                    // The dashboard refresh flag is set for every non-null callback here, whether
                    // or not the delete succeeded.
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    try {
                        if (response != null) {
                            // The status is read with getString and compared to the text "200". A
                            // missing status throws, and the catch below swallows it with no
                            // alert.
                            if (response.getString("status").equals("200")) {
                                Utils.makeAlertGreen(getActivity(), response.getString("message"));
                                // On success the list is cleared and reloaded from page 1. The
                                // generation value is left unchanged.
                                itemData.clear();
                                currentPage = 1;
                                getTimeline(mMemberId);
                            } else {
                                String error = response.optString("message");
                                Utils.makeAlert(getActivity(), StringUtils.isNotEmpty(error) ? error : getString(R.string.api_error));
                            }
                        } else {
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGE("Error Code:", "" + error);
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    if (viewAnimator != null) {
                        viewAnimator.setDisplayedChild(0);
                    }
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            });

        } else {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
        }
    }

    /**
     * Declared as an inner class so it can reach the fragment's fields and call
     * startActivityForResult. Row types 1 to 5 come from the entry types, and 6 and 7 come from
     * the fragment's header and footer.
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final  int TYPE_JAB=3;
        public static final int TYPE_MEASUREMENT=2;
        public static final int TYPE_TIMELINE = 1;
        public static final int TYPE_DOCUMENT = 5;
        public static final int TYPE_PRENATALTEST =4;

        private final ArrayList<EntryItemTimeline> mTimeLineList;

        /**
         * Keeps a reference to the list it is given, not a copy, so rows the fragment adds show up
         * after a notify call.
         */
        public CustomAdapter(Context activity, ArrayList<EntryItemTimeline> timeLineList) {
            this.mTimeLineList = timeLineList;
        }



        /**
         * Builds a bottom sheet with edit, delete and cancel actions. Each action dismisses the
         * sheet before it acts, and edit and delete pass on the position, type and id captured
         * when the row was bound.
         */
        private void showEditDeleteDialog(int position, String timelineType, String id) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.ThemePopupTransparent);
            View v = LayoutInflater.from(requireActivity()).inflate(R.layout.confirm_2_actions_dialog, null, false);
            //edit
            TextView edit_action = v.findViewById(R.id.dialog_action_1);
            edit_action.setText(R.string.edit);
            v.findViewById(R.id.dialog_action_1).setOnClickListener(v1 -> {
                bottomSheetDialog.dismiss();
                handleUpdateDeleteAction(position, false, timelineType, id);
            });
            //delete
            TextView delete_action = v.findViewById(R.id.dialog_action_2);
            delete_action.setText(R.string.delete);
            v.findViewById(R.id.dialog_action_2).setOnClickListener(v12 -> {
                bottomSheetDialog.dismiss();
                handleUpdateDeleteAction(position, true, timelineType, id);
            });
            //close dialog
            TextView cancel_action = v.findViewById(R.id.dialog_action_cancel);
            cancel_action.setText(R.string.cancel);
            v.findViewById(R.id.dialog_action_cancel).setOnClickListener(v13 -> bottomSheetDialog.dismiss());
            bottomSheetDialog.setContentView(v);
            // Gives the sheet a transparent window background. This assumes getWindow is non-null
            // for a dialog that has just been built.
            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            bottomSheetDialog.show();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType){
                case TYPE_JAB:
                    View view2 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_timeline_immunisation, parent, false);
                    return new JabViewHolder(view2);

                case TYPE_MEASUREMENT:
                    View view1 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_timeline_measurment, parent, false);

                    return new MeasurementViewHolder(view1);
                case TYPE_PRENATALTEST:
                    View view3 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_timeline_prentaltest, parent, false);
                    return new PrenatalTestViewHolder(view3);
                case TYPE_DOCUMENT:
                    View view4 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_timeline_documents, parent, false);
                    return new DocumentViewHolder(view4);

                case TYPE_HEADER:
                    View view5 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_timeline_header, parent, false);
                    // The parent fragment renders the member list into the header view when the
                    // holder is created, not on each bind, and the returned list is kept for
                    // onMemberSelected.
                    renderMemberListView(view5);
                    return new HeaderViewHolder(view5);

                case TYPE_FOOTER:
                    View view6 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_timeline_bottom, parent, false);
                    return new FooterViewHolder(view6);

                case TYPE_TIMELINE:
                default:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_timeline_image, parent, false);
                    return new TimelineImageViewHolder(view);

            }


        }

        @Override
        public int getItemViewType(int pos) {
            // A row's stored Type is its view type, so header and footer use 6 and 7.
            return mTimeLineList.get(pos).Type;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int Type=getItemViewType(position);


            if(Type==TYPE_HEADER){
                HeaderViewHolder headerViewHolder=(HeaderViewHolder)holder;
                // The header image is hidden on every bind.
                headerViewHolder.img.setVisibility(View.GONE);
                headerViewHolder.header_ll.setOnClickListener(view -> {
                    Intent intent = new Intent(getActivity(), PredefinedTimelineActivity.class);
                    intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                    intent.putExtra("COMBINED_TIMELINE", isCombinedTimeline);
                    startActivityForResult(intent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                });
            }
            else if (Type!=TYPE_FOOTER){
                // Only header and footer rows have a null model, so every row reaching this point
                // has one.
                NYTimelineParentModel model = mTimeLineList.get(position).mTimelineModel;
                NYTimelineModel data = model.getTimeline();
                final String timelinedType = data.getTimelinedType();

                if(Type==TYPE_MEASUREMENT){
                    MeasurementViewHolder measurementViewHolder = (MeasurementViewHolder)holder;
                    if (data.getPostTitle() != null) {
                        measurementViewHolder.titleTV.setText(data.getPostTitle());
                    }
                    measurementViewHolder.dueDateTV.setText(DateTimeUtils.getDateInFormatUsingInstant(data.getTimelineAt(), "dd MMM yyyy"));
                    try {
                        // The description holds a map with "=>" between keys and values. Replacing
                        // that with ":" lets it parse as JSON. Example: {"height"=>"52.5"} becomes
                        // {"height":"52.5"}.
                        String jsonStr = data.getDesc().replace("=>", ":");
                        JSONObject jroot = new JSONObject(jsonStr);

                        // Any of the four keys missing makes getString throw, and the catch below
                        // then leaves the four values and dates from this point on unset for this
                        // bind.
                        String heightVal = jroot.getString("height");
                        String weightVal = jroot.getString("weight");
                        String bmiVal = jroot.getString("bmi");
                        String heasCircumVal = jroot.getString("head_circum");
                        LogUtils.LOGD("DATA FO RMEASURE", bmiVal + heightVal + weightVal);
                        String height = null, headCircum = null, weight = null;

                        // Only the exact strings "0", "0.0" and "0.00" show as "--". Example:
                        // "52.5" with cms gives "52.5 cms", while "0.00" gives "--".
                        if (lengthUnit.equals("cms")) {
                            height = heightVal.equals("0.0") || heightVal.equals("0.00") || heightVal.equals("0") ? ("--") : (heightVal + " cms");
                            headCircum = heasCircumVal.equals("0.0") || heasCircumVal.equals("0.00") || heasCircumVal.equals("0") ? ("--") : (heasCircumVal + " cms");
                        } else {
                            height = heightVal.equals("0.0") || heightVal.equals("0.00") || heightVal.equals("0") ? ("--") : (heightVal + " inches");
                            headCircum = heasCircumVal.equals("0.0") || heasCircumVal.equals("0.00") || heasCircumVal.equals("0") ? ("--") : (heasCircumVal + " inches");
                        }

                        // Weight follows the same zero rule, with "kgs" or otherwise "lbs".
                        if (wightUnit.equals("kgs")) {
                            weight = weightVal.equals("0.0") || weightVal.equals("0.00") || weightVal.equals("0") ? ("--") : (weightVal + " kgs");
                        } else {
                            weight = weightVal.equals("0.0") || weightVal.equals("0.00") || weightVal.equals("0") ? ("--") : (weightVal + " lbs");
                        }
                        // BMI follows the zero rule and gets no unit.
                        String bmi = bmiVal.equals("0.0") || bmiVal.equals("0.00") || bmiVal.equals("0") ? ("--") : (bmiVal);


                        measurementViewHolder.mBmiTV.setText(bmi);
                        measurementViewHolder.mWeightTV.setText(weight);
                        measurementViewHolder.mHeightTV.setText(height);
                        measurementViewHolder.mHeadTV.setText(headCircum);
                        // "today" and "yesterday" are shown as they are. Any other non-empty
                        // relative time is put through the relative_time_ago format string. All
                        // four date views then show the same text.
                        String dateRelation = DateTimeUtils.getRelativeTime(data.getTimelineAt());
                        if (StringUtils.isNotEmpty(dateRelation)){
                            dateRelation = String.format(dateRelation.equalsIgnoreCase("today") || dateRelation.equalsIgnoreCase("yesterday") ? dateRelation : getString(R.string.relative_time_ago), dateRelation);
                        }
                        measurementViewHolder.mBmiDate.setText(dateRelation);
                        measurementViewHolder.mHeadDate.setText(dateRelation);
                        measurementViewHolder.mHeightDate.setText(dateRelation);
                        measurementViewHolder.mWeightDate.setText(dateRelation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Passes the lowercased type, which handleUpdateDeleteAction switches on, and
                    // the timelined id, which most editors receive as their id.
                    measurementViewHolder.menuIV.setOnClickListener((v) -> showEditDeleteDialog(position, data.getTimelinedType().toLowerCase(), data.getTimelinedId()));
                }
                else if(Type==TYPE_JAB) {
                       JabViewHolder jabViewHolder = (JabViewHolder)holder;

                    if (data.getPostTitle() != null) {
                        jabViewHolder.titleTV.setText(data.getPostTitle());
                    }
                    jabViewHolder.dueDateTV.setText(DateTimeUtils.getDateInFormatUsingInstant(data.getTimelineAt(), "dd MMM yyyy"));
                    // The entry name fills the jab title line, and the description fills the date
                    // line.
                    jabViewHolder.jabTitle.setText(data.getName());
                    jabViewHolder.txtDate.setText(data.getDesc());
                    jabViewHolder.menuIV.setOnClickListener((v) -> showEditDeleteDialog(position, data.getTimelinedType().toLowerCase(), data.getTimelinedId()));
                }
                else if(Type==TYPE_DOCUMENT){
                    DocumentViewHolder documentHolder = (DocumentViewHolder)holder;
                    if (data.getPostTitle() != null) {
                        documentHolder.titleTV.setText(data.getPostTitle());
                    }
                    documentHolder.dueDateTV.setText(DateTimeUtils.getDateInFormatUsingInstant(data.getTimelineAt(), "dd MMM yyyy"));
                    // The document name and description fill the name and date lines.
                    documentHolder.docName.setText(data.getName());
                    documentHolder.docDate.setText(data.getDesc());
                    documentHolder.menuIV.setOnClickListener((v) -> showEditDeleteDialog(position, data.getTimelinedType().toLowerCase(), data.getTimelinedId()));

                }
                else if(Type==TYPE_PRENATALTEST){
                    PrenatalTestViewHolder prenatalTestViewHolder = (PrenatalTestViewHolder)holder;
                    // Prenatal rows show the category, name and description. Their title, due date
                    // and picture views are not set here.
                    prenatalTestViewHolder.parentalTestCategory.setText(data.getCategory());
                    prenatalTestViewHolder.jabTitle.setText(data.getName());
                    prenatalTestViewHolder.txtDate.setText(data.getDesc());
                    prenatalTestViewHolder.menuIV.setOnClickListener((v) -> showEditDeleteDialog(position, data.getTimelinedType().toLowerCase(), data.getTimelinedId()));

                }
                else {

                    TimelineImageViewHolder timlineImageViewHolder = (TimelineImageViewHolder)holder;
                  // Each picture area is hidden first because holders are recycled. Only the
                  // branch that matches this entry's picture count shows its area again.
                  timlineImageViewHolder.preImgLL.setVisibility(View.GONE);
                  timlineImageViewHolder.imgLl.setVisibility(View.GONE);
                    timlineImageViewHolder.txtImgCount.setVisibility(View.GONE);

                    if (data.getPostTitle() != null) {
                        timlineImageViewHolder.titleTV.setText(data.getPostTitle());
                    }
                    timlineImageViewHolder.menuIV.setOnClickListener((v) -> showEditDeleteDialog(position, data.getTimelinedType().toLowerCase(), data.getTimelinedId()));
                    // Three or more pictures fill the three-image row, with a count label when
                    // there are more than three. One or two pictures use the single image, with a
                    // "1 more photo" label for two. Example: 5 pictures show three thumbnails and
                    // "2 more photos".
                    if (model.getPictures() != null && model.getPictures().size() > 0) {
                        if (model.getPictures().size() >= 3) {
                           timlineImageViewHolder.preImgLL.setVisibility(View.VISIBLE);
                            PictureParentModel pictureParentModel = model.getPictures().get(0);
                            PictureParentModel pictureParentModel1 = model.getPictures().get(1);
                            PictureParentModel pictureParentModel2 = model.getPictures().get(2);

                            Utils.loadImageWithGlide(App.getAppContext(), pictureParentModel.getPicture().getUrlLarge(),
                                    pictureParentModel.getPicture().getAwsOriginalUrl(), R.drawable.default_image_placeholder, timlineImageViewHolder.preImg1);
                            Utils.loadImageWithGlide(App.getAppContext(), pictureParentModel1.getPicture().getUrlLarge(),
                                    pictureParentModel1.getPicture().getAwsOriginalUrl(), R.drawable.default_image_placeholder, timlineImageViewHolder.preImg2);
                            Utils.loadImageWithGlide(App.getAppContext(), pictureParentModel2.getPicture().getUrlLarge(),
                                    pictureParentModel2.getPicture().getAwsOriginalUrl(), R.drawable.default_image_placeholder, timlineImageViewHolder.preImg3);

                            if (model.getPictures().size() > 3) {
                                timlineImageViewHolder.txtImgCount.setVisibility(View.VISIBLE);
                                timlineImageViewHolder.txtImgCount.setText(model.getPictures().size() - 3 + " more photos");
                            }
                        } else if (model.getPictures().size() > 0) {
                            // This is the one-or-two picture case: the first picture goes in the
                            // single image view.
                            timlineImageViewHolder.imgLl.setVisibility(View.VISIBLE);
                            PictureParentModel pictureParentModel = model.getPictures().get(0);
                            Utils.loadImageWithGlide(App.getAppContext(), pictureParentModel.getPicture().getUrlLarge(),
                                    pictureParentModel.getPicture().getAwsOriginalUrl(), R.drawable.default_image_placeholder, timlineImageViewHolder.singleImg1);
                            if (model.getPictures().size() == 2) {
                                timlineImageViewHolder.txtImgCount.setVisibility(View.VISIBLE);
                                timlineImageViewHolder.txtImgCount.setText("1 more photo");
                            }
                        }
                    }
                    // Each picture listener builds the URL list in picture order, using the large
                    // URL or the original when large is empty. Pictures with no picture object are
                    // skipped.
                    timlineImageViewHolder.txtImgCount.setOnClickListener((View v) -> {
                        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                        ArrayList<String> imgUrls = new ArrayList<>();
                        for (PictureParentModel pictureParentModel : model.getPictures()) {
                            PictureModel urls = pictureParentModel.getPicture();
                            if (urls != null) {
                                imgUrls.add(StringUtils.isEmpty(urls.getUrlLarge()) ? urls.getUrlOriginal() : urls.getUrlLarge());
                            }
                        }
                        intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imgUrls);
                        // The "more" label opens the viewer at the first picture not shown in the
                        // row: index 1 for two pictures, otherwise index 3.
                        intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", model.getPictures().size() == 2 ? 1 : 3);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    });

                    // The single image opens the viewer at the first picture.
                    timlineImageViewHolder.singleImg1.setOnClickListener((View v) -> {
                        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                        ArrayList<String> imgUrls = new ArrayList<>();
                        for (PictureParentModel pictureParentModel : model.getPictures()) {
                            PictureModel urls = pictureParentModel.getPicture();
                            if (urls != null) {
                                imgUrls.add(StringUtils.isEmpty(urls.getUrlLarge()) ? urls.getUrlOriginal() : urls.getUrlLarge());
                            }
                        }
                        intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imgUrls);
                        intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", 0);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    });


                    // The three row thumbnails open the viewer at indexes 0, 1 and 2 in order.
                    timlineImageViewHolder.preImg1.setOnClickListener((View v) -> {
                        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                        ArrayList<String> imgUrls = new ArrayList<>();
                        for (PictureParentModel pictureParentModel : model.getPictures()) {
                            PictureModel urls = pictureParentModel.getPicture();
                            if (urls != null) {
                                imgUrls.add(StringUtils.isEmpty(urls.getUrlLarge()) ? urls.getUrlOriginal() : urls.getUrlLarge());
                            }
                        }
                        intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imgUrls);
                        intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", 0);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    });

                    timlineImageViewHolder.preImg2.setOnClickListener((View v) -> {
                        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                        ArrayList<String> imgUrls = new ArrayList<>();
                        for (PictureParentModel pictureParentModel : model.getPictures()) {
                            PictureModel urls = pictureParentModel.getPicture();
                            if (urls != null) {
                                imgUrls.add(StringUtils.isEmpty(urls.getUrlLarge()) ? urls.getUrlOriginal() : urls.getUrlLarge());
                            }
                        }
                        intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imgUrls);
                        intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", 1);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    });
                    timlineImageViewHolder.preImg3.setOnClickListener((View v) -> {
                        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                        ArrayList<String> imgUrls = new ArrayList<>();
                        for (PictureParentModel pictureParentModel : model.getPictures()) {
                            PictureModel urls = pictureParentModel.getPicture();
                            if (urls != null) {
                                imgUrls.add(StringUtils.isEmpty(urls.getUrlLarge()) ? urls.getUrlOriginal() : urls.getUrlLarge());
                            }
                        }
                        intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imgUrls);
                        intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", 2);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    });

                    // The due date is set only when a timestamp is present, so a recycled holder
                    // can keep an earlier row's date.
                    if (data.getTimelineAt() != null)
                        timlineImageViewHolder.dueDateTV.setText(DateTimeUtils.getDateInFormatUsingInstant(data.getTimelineAt(), "dd MMM yyyy"));

                    // For "timeline" and "pregnancy" the name replaces the title and the separate
                    // name line is hidden. Other types, such as milestones, keep the post title,
                    // show the name on its own line and use the milestone icon.
                    if (timelinedType.equalsIgnoreCase("timeline") || timelinedType.equalsIgnoreCase("pregnancy")) {
                        if (data.getName() != null) {
                            timlineImageViewHolder.titleTV.setText(data.getName());
                        }
                        timlineImageViewHolder.txtName.setVisibility(View.GONE);
                        timlineImageViewHolder.preTestIV.setImageResource(R.drawable.ic_hh_timeline_icon);

                    } else {
                        if (StringUtils.isNotEmpty(data.getName())) {
                            timlineImageViewHolder.txtName.setText(data.getName());
                        }
                        timlineImageViewHolder.txtName.setVisibility(View.VISIBLE);
                        timlineImageViewHolder.preTestIV.setImageResource(R.drawable.ic_hh_milestone_icon);

                    }
                    // The description line is shown only when the description is non-empty.
                    if(StringUtils.isNotEmpty(data.getDesc())) {
                        timlineImageViewHolder.secondTxt.setText(data.getDesc());
                        timlineImageViewHolder.secondTxt.setVisibility(View.VISIBLE);
                    }else{
                        timlineImageViewHolder.secondTxt.setVisibility(View.GONE);

                    }
                    // Shares the first picture's large URL, or text alone when there are no
                    // pictures. A running share task is cancelled and replaced, so only the latest
                    // tap produces a share.
                    timlineImageViewHolder.mShareBtn.setOnClickListener((View v) -> {
                                String imageUrlToShare = model.getPictures() != null && !model.getPictures().isEmpty() ? model.getPictures().get(0).getPicture().getUrlLarge() : null;
                                if (mShareTimelineTask != null) {
                                    mShareTimelineTask.cancel(true);
                                    mShareTimelineTask = null;
                                }
                                mShareTimelineTask = new ShareTimelineTask(data.getName(), data.getDesc(), imageUrlToShare);
                                mShareTimelineTask.execute();
                            }
                    );

                    timlineImageViewHolder.menuIV.setOnClickListener((v) -> showEditDeleteDialog(position, data.getTimelinedType().toLowerCase(), data.getTimelinedId()));

                }
            }
        }



        @Override
        public int getItemCount() {
            return mTimeLineList.size();
        }

        /**
         * Holds the measurement row views. The weight, head and BMI date views use the ids
         * txt_height_date1, txt_height_date3 and txt_height_date4, and all four date views get the
         * same relative date.
         */
        class MeasurementViewHolder extends RecyclerView.ViewHolder{
            TextViewPlus dueDateTV;
            TextViewPlus mHeightTV;
            TextViewPlus titleTV;
            TextViewPlus mHeightDate;
            TextViewPlus mWeightDate;
            TextViewPlus mHeadDate;
            TextViewPlus mBmiDate;
            TextViewPlus mWeightTV;
            TextViewPlus mHeadTV;
            TextViewPlus mBmiTV;

            ImageView menuIV;

            public MeasurementViewHolder(View itemView) {
                super(itemView);

                dueDateTV = (TextViewPlus) itemView.findViewById(R.id.duedate);
                mHeightTV = (TextViewPlus) itemView.findViewById(R.id.txt_height);
                titleTV = (TextViewPlus) itemView.findViewById(R.id.title_tv);
                mHeightDate = (TextViewPlus) itemView.findViewById(R.id.txt_height_date);
                mWeightDate = (TextViewPlus) itemView.findViewById(R.id.txt_height_date1);
                mHeadDate = (TextViewPlus) itemView.findViewById(R.id.txt_height_date3);
                mBmiDate = (TextViewPlus) itemView.findViewById(R.id.txt_height_date4);
                mWeightTV = (TextViewPlus) itemView.findViewById(R.id.txt_weight);
                mHeadTV = (TextViewPlus) itemView.findViewById(R.id.txt_head);
                mBmiTV = (TextViewPlus) itemView.findViewById(R.id.txt_bmi);
                menuIV = (ImageView) itemView.findViewById(R.id.iv_menu);
            }
        }

        /**
         * Holds the jab row views: title, due date, name line, date line and menu.
         */
        class JabViewHolder extends RecyclerView.ViewHolder{
            TextViewPlus titleTV;
            TextViewPlus dueDateTV;
            TextViewPlus jabTitle;
            TextViewPlus txtDate;
            ImageView menuIV;
            public JabViewHolder(View itemView) {
                super(itemView);

                titleTV = (TextViewPlus) itemView.findViewById(R.id.title_tv);
                dueDateTV = (TextViewPlus) itemView.findViewById(R.id.duedate);
                jabTitle = (TextViewPlus) itemView.findViewById(R.id.jabTitle);
                txtDate = (TextViewPlus) itemView.findViewById(R.id.txt_date);

                menuIV = (ImageView)itemView.findViewById(R.id.iv_menu);
            }
        }
        /**
         * Holds the document row views. The name and date views receive the entry name and
         * description.
         */
        class DocumentViewHolder extends RecyclerView.ViewHolder{

            TextViewPlus titleTV;
            TextViewPlus docName;
            TextViewPlus dueDateTV;
            TextViewPlus docDate;
            ImageView menuIV;
            public DocumentViewHolder(View itemView) {
                super(itemView);

                titleTV = (TextViewPlus) itemView.findViewById(R.id.title_tv);
                docName = (TextViewPlus) itemView.findViewById(R.id.name);
                dueDateTV = (TextViewPlus) itemView.findViewById(R.id.duedate);
                docDate = (TextViewPlus) itemView.findViewById(R.id.date);
                menuIV = (ImageView)itemView.findViewById(R.id.iv_menu);
            }
        }
        /**
         * Looks up the prenatal row views, including a picture area laid out like the image row's.
         * onBindViewHolder sets only the category, name, description and menu of these.
         */
        class PrenatalTestViewHolder extends RecyclerView.ViewHolder{
            TextViewPlus titleTV;
            TextViewPlus dueDateTV;
            TextViewPlus jabTitle;
            TextViewPlus txtDate;
            TextViewPlus parentalTestCategory;
            ImageView menuIV;
            LinearLayout imgLl;
            ImageView singleImg1;
            LinearLayout preImgLL;
            ImageView preImg1;
            ImageView preImg2;
            ImageView preImg3;
            TextViewPlus txtImgCount;
            public PrenatalTestViewHolder(View itemView) {
                super(itemView);
                titleTV = (TextViewPlus) itemView.findViewById(R.id.title_tv);
                dueDateTV = (TextViewPlus) itemView.findViewById(R.id.duedate);
                jabTitle = (TextViewPlus) itemView.findViewById(R.id.jabTitle);
                txtDate = (TextViewPlus) itemView.findViewById(R.id.txt_date);
                parentalTestCategory = (TextViewPlus) itemView.findViewById(R.id.jabCategory);

                menuIV = (ImageView)itemView.findViewById(R.id.iv_menu);

                imgLl = (LinearLayout) itemView.findViewById(R.id.img_single);
                singleImg1 = (ImageView) itemView.findViewById(R.id.single_img);
                preImgLL = (LinearLayout) itemView.findViewById(R.id.prenental_img_ll);
                preImg1 = (ImageView) itemView.findViewById(R.id.prenental_img1);
                preImg2 = (ImageView) itemView.findViewById(R.id.prenental_img2);
                preImg3 = (ImageView) itemView.findViewById(R.id.prenental_img3);
                txtImgCount = (TextViewPlus) itemView.findViewById(R.id.txt_img_count);
            }
        }
        /**
         * The header's card is the tap target that opens the predefined-entry screen.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder{
            ImageView img;
            CardView header_ll;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                img  = (ImageView) itemView.findViewById(R.id.iv_height);
                header_ll = (CardView)itemView.findViewById(R.id.timeline_header);
            }
        }
        /**
         * The footer binds no data, so only its layout is shown.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder{

            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
        /**
         * Holds the general entry row views. The share button is found by the id
         * btn_join_existing.
         */
        class TimelineImageViewHolder extends RecyclerView.ViewHolder{

            ImageView preTestIV;
            ImageView menuIV;
            TextViewPlus titleTV;
            TextViewPlus mShareBtn;
            TextViewPlus txtName;
            TextViewPlus secondTxt;
            TextViewPlus dueDateTV;

            LinearLayout imgLl;
            ImageView singleImg1;
            LinearLayout preImgLL;
            ImageView preImg1;
            ImageView preImg2;
            ImageView preImg3;
            TextViewPlus txtImgCount;
            public TimelineImageViewHolder(View itemView) {
                super(itemView);
                preTestIV = (ImageView) itemView.findViewById(R.id.iv_prenental_test);
                menuIV = (ImageView)itemView.findViewById(R.id.iv_menu);
                titleTV = (TextViewPlus) itemView.findViewById(R.id.title_tv);
                mShareBtn = (TextViewPlus) itemView.findViewById(R.id.btn_join_existing);
                txtName = (TextViewPlus) itemView.findViewById(R.id.name);
                secondTxt = (TextViewPlus) itemView.findViewById(R.id.scnt_txt);
                dueDateTV = (TextViewPlus) itemView.findViewById(R.id.duedate);
                imgLl = (LinearLayout) itemView.findViewById(R.id.img_single);
                singleImg1 = (ImageView) itemView.findViewById(R.id.single_img);
                preImgLL = (LinearLayout) itemView.findViewById(R.id.prenental_img_ll);
                preImg1 = (ImageView) itemView.findViewById(R.id.prenental_img1);
                preImg2 = (ImageView) itemView.findViewById(R.id.prenental_img2);
                preImg3 = (ImageView) itemView.findViewById(R.id.prenental_img3);
                txtImgCount = (TextViewPlus) itemView.findViewById(R.id.txt_img_count);

            }
        }

    }

    private void shareIntent(String title, String text, Uri uri) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_SUBJECT, "Share Timeline");
        i.putExtra(Intent.EXTRA_TEXT, StringUtils.isNotEmpty(text) ? title + "\n" + text : title);

        if (uri != null) {
            i.putExtra(Intent.EXTRA_STREAM, uri);
            i.setType("image/*");
        } else {
            i.setType("text/plain");
        }
        startActivity(Intent.createChooser(i, "Share Timeline"));
    }

    /**
     * One list row. The model is null for the header and the footer, whose months are "" and "-".
     * Type is fixed when the row is made and is returned as the view type.
     */
    public class EntryItemTimeline {
        public final int Type;
        public String title;
        public NYTimelineParentModel mTimelineModel;
        public String month;

        public EntryItemTimeline(NYTimelineParentModel model, int type,String month) {
            this.mTimelineModel = model;
            this.Type = type;
            this.month = month;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        LogUtils.LOGV("sharing code", requestCode + "");
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            itemData.clear();
            currentPage = 1;
            getTimeline(mMemberId);
            if (result != null) {
                String msg = result.getStringExtra("myData");
                Utils.makeAlertGreen(getActivity(), msg);
            }
        } else if (requestCode == SHARING_CODE) {
            Utils.makeAlertGreen(getActivity(), "Your Post share successfully");
        }
    }

    /**
     * Labels passed to the measurement editor as expandIndex, in this order.
     */
    private ArrayList<String> addExpandedView() {
        ArrayList<String> expandedView = new ArrayList<>();
        expandedView.add("Height");
        expandedView.add("Weight");
        expandedView.add("Head_CF");
        return expandedView;
    }

    /**
     * Without a parent fragment the stored member list is left as it was.
     */
    private void renderMemberListView(View rootView) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((TimelineParentFragment) getParentFragment()).renderMemberListView(rootView);
        }
    }

    /**
     * Switches the timeline to another member. It scrolls and updates the header's member list,
     * then bumps the generation so that responses still in flight for the previous member are
     * dropped. It clears the rows and requests page 1 for the new member. The adapter is not
     * notified until that response arrives.
     */
    public void onMemberSelected(FamilyMemberModel model, int position) {
        mMemberId = model.getId();
        currentPage = 1;
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }

        currentPage = 1;
        mTimelineRequestGeneration++;
        itemData.clear();
        getTimeline(mMemberId);
    }

    /**
     * Shows a progress dialog, downloads the image on a background thread with Glide, then shares
     * it. An empty URL or a failed download gives a null file, so the share carries text alone.
     */
    class ShareTimelineTask extends AsyncTask<Void, Void, File> {
        private final String mName;
        private final String mDescription;
        private final String mUrl;

        public ShareTimelineTask(String name, String description, String url) {
            mName = name;
            mDescription = description;
            mUrl = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(getActivity(), "Please wait...");
        }

        @Override
        protected File doInBackground(Void... params) {
            if (StringUtils.isEmpty(mUrl)) return null;
            try {
                // The blocking get waits for the download to finish. That is allowed here only
                // because doInBackground runs off the main thread.
                return Glide.with(getActivity())
                        .load(mUrl)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
            } catch (Exception e) {
                LogUtils.LOGE("SHARE", "Sharing " + mUrl + " failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(File result) {
            // The dialog is dismissed before the attached check, so it closes even if the fragment
            // has gone.
            DialogUtils.dismissProgressDialog();
            if (getActivity() == null || !isAdded()) {
                return;
            }
            Uri localImagePath = null;
            if (result != null) {
                // The authority must match a FileProvider declared for the app. getUriForFile
                // throws IllegalArgumentException for a file outside that provider's configured
                // paths.
                localImagePath = FileProvider.getUriForFile(getActivity(), "com.velnoren.limited.fileprovider.share", result);
            }
            shareIntent(mName, mDescription, localImagePath);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mShareTimelineTask == this) {
                mShareTimelineTask = null;
            }
        }
    }
}
