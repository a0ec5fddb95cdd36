/*
 * Lets the user pick a predefined or custom timeline entry for a child or pregnancy, then opens
 * the add-timeline screen with that choice. Startup first resolves the family members and builds
 * the heading and member rows into finalSetupList. It then fetches the predefined entries from the
 * server and appends them in batches of five. All rows live in that one list of typed
 * PredefineSetupModel items. The selected member's id, name, role and image URL are kept in fields
 * that each path into addTimelineIntent reads, and the add screen's result is passed back to this
 * screen's caller before it finishes.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.PredefinedTimelineAdapter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Timeline.PredefinedTimelineResponse;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PredefinedTimelineActivity extends BaseActivity implements PredefinedTimelineAdapter.ItemSelectionListener, PredefinedTimelineAdapter.ShowMoreListener {


    private static final String TAG = PredefinedTimelineActivity.class.getName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Row types for finalSetupList entries. These instance fields can serve as case labels in
     * onItemSelected only because they are final with constant initializers; without final, that
     * switch would not compile.
     */
    public final int TITLE_VIEW = 11;
    public final int CHILD_PREGNENCY_VIEW = 12;
    public final int CUSTOM_TIMELINE = 14;
    public final int TIMELINE_VIEW = 13;
    public final int LOAD_MORE_VIEW = 15;

    /**
     * Members offered for selection: either the single member named by the intent or every child
     * and pregnancy. Its size decides whether member rows appear and how results and errors are
     * handled.
     */
    List<FamilyMemberModel> mFamilyMember = new ArrayList<>();
    /**
     * Rows shown by the adapter, in order. With more than one member: a heading, one row per
     * member, a second heading, the custom row, timeline rows and an optional load-more row.
     * Otherwise the list starts at the second heading.
     */
    ArrayList<PredefineSetupModel> finalSetupList = new ArrayList();
    private String mMemberId;
    private String mSelectedMemberId;
    RecyclerView recyclerView;
    private String mSelectedMemberName;
    private String mSelectedMemberRole;
    private String mSelectedMemberUrl;
    /**
     * Entries not yet shown; each batch removes the entries it turns into rows.
     */
    List<String> mPredefineTimelineList = new ArrayList<>();
    /**
     * Index in finalSetupList of the flagged member row. It starts at 1, the first row after the
     * heading.
     */
    private int selectedChildOrPregPos;
    private boolean isCombinedTimeline;
    PredefinedTimelineAdapter adapter;

    /**
     * Request code for the add screen, matched in onActivityResult.
     */
    private static final int FINISH_ACTIVITY = 100;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);

        // A member id limits the screen to that member. COMBINED_TIMELINE defaults to false and is
        // only forwarded to the add screen.
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        isCombinedTimeline = getIntent().getBooleanExtra("COMBINED_TIMELINE", false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_cumulative_timeline);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Members must be loaded first because setupChildPregnancy reads mFamilyMember. Those rows
        // must be in finalSetupList before the request so the timeline rows land after them.
        getFamilyMember();
        finalSetupList.addAll(setupChildPregnancy(mFamilyMember));
        getPredefinedTimeline();


    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * With an id from the intent, the list holds only that member, even when the lookup returns
     * null. Without one, it holds every child and pregnancy, and the first is taken as both
     * mMemberId and the selection. An empty result leaves the selection fields null.
     */
    private void getFamilyMember() {

        if (mMemberId != null) {
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            mFamilyMember = new ArrayList<>();
            mFamilyMember.add(familyMemberModel);
            if (familyMemberModel != null) {
                mSelectedMemberId = familyMemberModel.getId();
                mSelectedMemberRole = familyMemberModel.getRole();
                mSelectedMemberUrl = familyMemberModel.getProfileImage();
                mSelectedMemberName = familyMemberModel.getFirstName();
            }
        } else {
            mFamilyMember = FamilyManager.INSTANCE.getAllChildAndPregnancy();
            if (mFamilyMember != null && mFamilyMember.size() > 0) {
                mMemberId = mFamilyMember.get(0).getId();
                mSelectedMemberId = mFamilyMember.get(0).getId();
                mSelectedMemberRole = mFamilyMember.get(0).getRole();
                mSelectedMemberUrl = mFamilyMember.get(0).getProfileImage();
                mSelectedMemberName = mFamilyMember.get(0).getFirstName();
            }
        }
    }

    /**
     * Member rows are added only for two or more members, since a single member needs no choice.
     * The first member is flagged and becomes the selection; the rest are unflagged. Three members
     * give heading, three member rows, heading and custom row: six rows.
     */
    private ArrayList<PredefineSetupModel> setupChildPregnancy(List<FamilyMemberModel> familyList) {
        ArrayList<PredefineSetupModel> familySetupList = new ArrayList<>();
        if (familyList != null && familyList.size() > 1) {
            PredefineSetupModel predefineSetupModel = new PredefineSetupModel();
            predefineSetupModel.type = TITLE_VIEW;
            predefineSetupModel.response = "Select a child or pregnancy to associate this timeline";
            familySetupList.add(predefineSetupModel);
            selectedChildOrPregPos = 1;
            for (int i = 0; i < familyList.size(); i++) {
                PredefineSetupModel familySetupModel = new PredefineSetupModel();
                familySetupModel.type = CHILD_PREGNENCY_VIEW;
                FamilyMemberModel familyMemberModel = familyList.get(i);
                if (i == 0) {
                    familyMemberModel.setFlag(true);
                    mSelectedMemberId = familyMemberModel.getId();
                    mSelectedMemberName = familyMemberModel.getFirstName();
                    mSelectedMemberUrl = familyMemberModel.getProfileImage();
                    mSelectedMemberRole = familyMemberModel.getRole();
                } else {
                    familyMemberModel.setFlag(false);
                }
                familySetupModel.response = familyMemberModel;
                familySetupList.add(familySetupModel);
            }
        }
        PredefineSetupModel predefinvalue = new PredefineSetupModel();
        predefinvalue.type = TITLE_VIEW;
        predefinvalue.response = "Select a timeline event";
        familySetupList.add(predefinvalue);
        PredefineSetupModel predefinvalueSetup = new PredefineSetupModel();
        predefinvalueSetup.type = CUSTOM_TIMELINE;
        predefinvalueSetup.response = "Add a custom timeline text…";
        familySetupList.add(predefinvalueSetup);
        return familySetupList;
    }

    // Moves up to five pending entries into rows, adding a "load more" row while entries remain
    private ArrayList<PredefineSetupModel> setupPredefineTimeline() {
        ArrayList<PredefineSetupModel> predefineSetupList = new ArrayList<>();
        int max_size = mPredefineTimelineList.size() <= 5 ? mPredefineTimelineList.size() : 5;
        // Walks the batch from its last index down, so rows come out in reverse order and each
        // remove(i) leaves the lower indices valid. For entries A to G, the rows are E, D, C, B,
        // A, then a load-more row because F and G remain.
        for (int i = max_size - 1; i >= 0; i--) {
            PredefineSetupModel timelineSetup = new PredefineSetupModel();
            timelineSetup.type = TIMELINE_VIEW;
            String timeLineString = mPredefineTimelineList.get(i);
            timelineSetup.response = timeLineString;
            predefineSetupList.add(timelineSetup);
            mPredefineTimelineList.remove(i);
        }
        if (mPredefineTimelineList.size() > 0) {
            PredefineSetupModel showModel = new PredefineSetupModel();
            showModel.type = LOAD_MORE_VIEW;
            showModel.response = true;
            predefineSetupList.add(showModel);

        }
        return predefineSetupList;
    }

    @Override
    public void onShowMoreListener() {
        if (mPredefineTimelineList.size() > 0) {
            finalSetupList.remove(finalSetupList.size() - 1);
            finalSetupList.addAll(setupPredefineTimeline());
            adapter.notifyDataSetChanged();
        } else {
            finalSetupList.remove(finalSetupList.size() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(int pos, int type) {
        if (finalSetupList != null) {
            switch (type) {
                case CHILD_PREGNENCY_VIEW:
                    FamilyMemberModel familySetupmodel = (FamilyMemberModel) finalSetupList.get(pos).response;
                    // Flipping the tapped row and then the previously selected row moves the flag
                    // from one member to the other. Tapping the row already selected flips it
                    // twice, so it stays flagged. selectedChildOrPregPos is updated afterwards so
                    // the next tap flips the right row.
                    if (familySetupmodel.isFlag()) {
                        familySetupmodel.setFlag(false);
                    } else {
                        familySetupmodel.setFlag(true);
                    }
                    finalSetupList.get(pos).response = familySetupmodel;
                    FamilyMemberModel previousSetupmodel = (FamilyMemberModel) finalSetupList.get(selectedChildOrPregPos).response;
                    if (previousSetupmodel.isFlag()) {
                        previousSetupmodel.setFlag(false);
                    } else {
                        previousSetupmodel.setFlag(true);
                    }
                    finalSetupList.get(selectedChildOrPregPos).response = previousSetupmodel;
                    selectedChildOrPregPos = pos;
                    mSelectedMemberId = familySetupmodel.getId();
                    mSelectedMemberName = familySetupmodel.getFirstName();
                    mSelectedMemberUrl = familySetupmodel.getProfileImage();
                    mSelectedMemberRole = familySetupmodel.getRole();
                    // A new adapter is built over the same list so the changed flags are redrawn.
                    adapter = new PredefinedTimelineAdapter(this, finalSetupList, this, this);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case TIMELINE_VIEW:
                    String timeLine = (String) finalSetupList.get(pos).response;
                    if (timeLine != null) {
                        addTimelineIntent(timeLine, mSelectedMemberUrl);
                    }
                    break;

                case CUSTOM_TIMELINE:
                    // The custom row opens the add screen with empty text.
                    addTimelineIntent("",mSelectedMemberUrl);
                    break;
            }
        }


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FINISH_ACTIVITY && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        } else {
            if (mFamilyMember != null && mFamilyMember.size() == 1 && resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            } else {
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
            }
        }
    }


    /**
     * The url parameter shadows the field of the same name. All other extras come from the
     * selection fields, so these must be set before the call. The add screen's result returns
     * under FINISH_ACTIVITY.
     */
    private void addTimelineIntent(String timeline, String mSelectedMemberUrl) {
        Intent intent = new Intent(this, AddTimeLineActivity.class);
        intent.putExtra("timeline_text", timeline);
        intent.putExtra("ROLE", mSelectedMemberRole);
        intent.putExtra("EXTRA_URL", mSelectedMemberUrl);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        intent.putExtra("COMBINED_TIMELINE", isCombinedTimeline);
        intent.putExtra("EXTRA_MEMBER_NAME", mSelectedMemberName);
        startActivityForResult(intent, FINISH_ACTIVITY);
    }


    private void getPredefinedTimeline() {
        // Without a network, only the alert is shown and no adapter is set, so the list stays
        // empty.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.getApiBaseUrl() + "/timeline/get_pre_defined_timeline.json" + "?";
        LogUtils.LOGI("URL Activate:", url);
        DialogUtils.showProgressDialog(this, "Please wait...");

        // The progress dialog shown above is dismissed on each response path.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<PredefinedTimelineResponse>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                setAdapterOnError();
            }

            @Override
            public void onRestResponse(PredefinedTimelineResponse predefinedTimelineResponse) {
                if (predefinedTimelineResponse != null && predefinedTimelineResponse.getStatus() == IConstants.SUCCESS_CODE) {
                    DialogUtils.dismissProgressDialog();
                    PredefinedTimelineResponse.PreDefinedTimelineTitle preDefinedTimelineTitle = predefinedTimelineResponse.getPreDefinedTimelineTitle();
                    if (preDefinedTimelineTitle != null) {
                        List<String> childTimelineList = preDefinedTimelineTitle.getChild();
                        List<String> pregnacyTimelineList = preDefinedTimelineTitle.getPregnancy();
                        // Pregnancy entries are used when the first member is expected and the
                        // server sent some; otherwise child entries are used, if any. If neither
                        // applies, the earlier empty list stays. When no member was loaded, no
                        // adapter is set.
                        if (mFamilyMember != null && mFamilyMember.size() >= 1) {
                            FamilyMemberModel familyMemberModel = mFamilyMember.get(0);
                            if (familyMemberModel != null && familyMemberModel.getIsExpected() && pregnacyTimelineList != null && pregnacyTimelineList.size() > 0) {
                                mPredefineTimelineList = pregnacyTimelineList;
                            } else if (childTimelineList != null && childTimelineList.size() > 0) {
                                mPredefineTimelineList = childTimelineList;
                            }
                            // Taken before setupPredefineTimeline, which removes entries from the
                            // list and leaves it empty after any batch of five or fewer.
                            boolean hasNoEntries = mPredefineTimelineList.size() == 0;
                            finalSetupList.addAll(setupPredefineTimeline());
                            // With a single member and no entries to list, the list screen is
                            // skipped and the add screen opens straight away with empty text.
                            if (mFamilyMember != null && mFamilyMember.size() == 1 && hasNoEntries) {
                                // Re-reads the selection from the sole member before the add
                                // screen opens.
                                if (familyMemberModel != null) {
                                    mSelectedMemberId = familyMemberModel.getId();
                                    mSelectedMemberRole = familyMemberModel.getRole();
                                    mSelectedMemberUrl = familyMemberModel.getProfileImage();
                                    mSelectedMemberName = familyMemberModel.getFirstName();
                                }
                                addTimelineIntent("", mSelectedMemberUrl);

                            } else {
                                // The activity serves as the context and as both listeners.
                                adapter = new PredefinedTimelineAdapter(PredefinedTimelineActivity.this, finalSetupList, PredefinedTimelineActivity.this, PredefinedTimelineActivity.this);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        setAdapterOnError();
                    }


                } else {
                    DialogUtils.dismissProgressDialog();
                    setAdapterOnError();
                }
            }
        }, PredefinedTimelineResponse.class);

    }

    /**
     * Used when the entries cannot be loaded. With several members, the rows built so far are
     * still shown for choosing. Otherwise the add screen opens with empty text for the current
     * selection.
     */
    private void setAdapterOnError() {
        if (mFamilyMember != null && mFamilyMember.size() > 1) {
            adapter = new PredefinedTimelineAdapter(this, finalSetupList, this, this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            addTimelineIntent("", mSelectedMemberUrl);
        }
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_associate_cumulative_timeline;
    }

    /**
     * One row of finalSetupList. type is a row-type constant. response holds a String for
     * headings, the custom row and timeline entries, a FamilyMemberModel for member rows, and
     * Boolean true for the load-more row.
     */
    public class PredefineSetupModel {
        public int type;
        public Object response;
    }
}
