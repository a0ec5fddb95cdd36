/*
 * Shows a family member's full history of health measurements as a list, loaded from the server,
 * with a summary header and an add-entry footer, and starts the add, edit, delete and z-score
 * screens from it. fetchAllMeasurements stores a successful reply in mMeasurementsModel.
 * renderContent then derives headerLastUpdateRecord from that model before it creates or refreshes
 * MeasurementAllAdapter, which binds the header, one row per record and the footer. mMemberId is
 * the shared selection: it is set from the arguments, from EventBus events, from the parent
 * fragment's selection and from onMemberSelected, and each request or intent reads its current
 * value. Finished screens and z-score pointer events lead back to fetchAllMeasurements, so the
 * list is rebuilt from the server after a change.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.HealthRecordModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.LastRecordModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.LastUpdatedRecord;
import com.velnoren.limited.Model.ToolsModels.Measurements.MeasurementModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.UpdateMeasurementMemberIdEvent;
import com.velnoren.limited.Network.callback.ZScrorePointerFinishClass;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.Menu_Selection;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PopupWindowDogs;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

/**
 * Lives as a child of MeasurementParentFragment: several methods cast getParentFragment() to that
 * class, and launches started through the parent deliver their results to the parent, not to this
 * fragment.
 */
public class MeasurementAllFragment extends Fragment {


    /**
     * Also used as the tag for cancelAll in onDestroy, so requests queued under this tag are
     * dropped when the fragment is destroyed.
     */
    private static final String TAG = MeasurementAllFragment.class.getSimpleName();
    /**
     * Request code for every screen started here; onActivityResult refetches only for this code.
     */
    private static final int REFRESH_CODE = 100;
    private View view;
    private RecyclerView mRecyclerView;
    private MeasurementAllAdapter adapter;
    private SimpleDateFormat format;
    private MeasurementModel mMeasurementsModel;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    /**
     * Source of the header's summary cards. renderContent sets it before the adapter exists, so a
     * header bind never finds it null.
     */
    private LastUpdatedRecord headerLastUpdateRecord;
    /**
     * Member whose records are loaded, edited and deleted. It is overwritten by arguments, events,
     * the parent's selection and onMemberSelected, and it is read when each URL or intent is
     * built.
     */
    private String mMemberId;
    /**
     * Member list that the parent fragment renders into the list header; onMemberSelected scrolls
     * it.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * Suggested-pointer view inside the list header, assigned when a header holder is created.
     */
    private View mSuggestedPointer;
    /**
     * Pointer data from the latest successful response, passed on when the header pointer is
     * tapped.
     */
    private ArticleRefModel mSuggestedPointerModel;

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZScrorePointerFinishClass object) {
        // The event can arrive while the fragment is detached; these checks stop the fetch path
        // from reaching getString or the parent activity. When attached, the dashboard is flagged
        // for refresh and the list is reloaded.
        if (getParentFragment() == null || getParentFragment().getActivity() == null || !this.isAdded()) {
            return;
        }

        PreferenceUtils.saveShouldRefreshDashboard(true);
        try {
            fetchAllMeasurements();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so both subscriber methods receive events for the
        // fragment's whole lifetime, including while its view is gone.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // Initial member. setUserVisibleHint reads the same argument again in case it runs
            // first.
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this);

    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMeasurementMemberIdEvent event) {
        // Only stores the id and starts no request; the new member is loaded by the next fetch,
        // for example when the page becomes visible.
        if (event != null && event.memberId != null) {
            mMemberId = event.memberId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_measurment_all, container, false);
        ButterKnife.bind(this, view);
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Animation anim_in = new AlphaAnimation(0.0f, 1.0f);
        anim_in.setDuration(1000L);
        Animation anim_out = new AlphaAnimation(1.0f, 0.0f);
        anim_out.setDuration(1000L);
        view_animator.setInAnimation(anim_in);
        view_animator.setOutAnimation(anim_out);
        // Child 1 is shown while loading, and the fetch callbacks switch to child 0 once the list
        // is ready.
        view_animator.setDisplayedChild(1);
        // The adapter is not attached here. renderContent attaches it after the first fetch
        // result, and the offline path uses getAdapter() == null to mean that no list is shown
        // yet.
        mRecyclerView = view.findViewById(R.id.lv);
        // Runs any pending deeplink action each time the view is created; the action is cleared
        // afterwards, so it fires once.
        addMeasurementDeeplinkAction();
        return view;
    }

    /**
     * Fixed layout: position 0 is the header, positions 1 to n map to measuArraylist index
     * position - 1, and position n + 1 is the footer. With 3 records getItemCount is 5, position 2
     * binds record 1 and position 4 is the footer. The adapter also receives the Edit/Delete popup
     * choice through PositionMenu.
     */
    class MeasurementAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Menu_Selection {
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;
        /**
         * renderContent replaces this list as a whole and then calls notifyDataSetChanged; the
         * adapter never changes it in place.
         */
        ArrayList<HealthRecordModel> measuArraylist;
        /**
         * One popup helper per adapter, built with the options Edit and Delete; PositionMenu
         * receives the chosen option's index, 0 or 1, in that order.
         */
        private final PopupWindowDogs popupwindow;
        private PopupWindow popupWindowDogs;


        public MeasurementAllAdapter(ArrayList<HealthRecordModel> measuArraylist) {
            this.measuArraylist = measuArraylist;
            List<String> list = new ArrayList<String>();
            list.add("Edit");
            list.add("Delete");
            popupwindow = new PopupWindowDogs(getActivity(), MeasurementAllAdapter.this, list);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ITEM:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measurement_all, parent, false);
                    return new MeasurementViewHolder(view);
                case TYPE_FOOTER:
                    View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_measurement_bottom, parent, false);
                    return new FooterViewHolder(footerView);
                case TYPE_HEADER:
                    View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_measurement_header, parent, false);
                    // This setup runs once per header holder, not on each bind: the member list,
                    // the update and info links and the suggested pointer are wired here. A later
                    // change to mSuggestedPointerModel therefore shows only when a new header
                    // holder is created.
                    renderMemberListView(headerView);
                    TextViewPlus tvUpdateMeasurement = (TextViewPlus) headerView.findViewById(R.id.tvUpdateMeasurement);
                    tvUpdateMeasurement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getParentFragment().getActivity(), EditMeasurementActivity.class);
                            i.putExtra("EXTRA_MEMBER_ID", mMemberId);
                            // Sends the id of the last updated record together with the last entry
                            // of the health record list; the sections to expand come from the last
                            // updated record's values.
                            i.putExtra("measurement_id", headerLastUpdateRecord.getId());
                            i.putExtra("measurement", (mMeasurementsModel.getHealthRecord().get(mMeasurementsModel.getHealthRecord().size() - 1)));
                            // A static field on the activity class, so it is set before each
                            // launch; every path in this file sets "all".
                            EditMeasurementActivity.Type = "all";
                            i.putExtra("expandIndex", addExpandedView(headerLastUpdateRecord.getHeight(), headerLastUpdateRecord.getWeight(), headerLastUpdateRecord.getHeadCircum()));
                            // Started from this fragment itself, so the result comes back to this
                            // fragment's onActivityResult.
                            startActivityForResult(i, REFRESH_CODE);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    mSuggestedPointer = headerView.findViewById(R.id.suggested_pointer_header);
                    mSuggestedPointer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("EXTRA_MEMBER_ID", mMemberId);
                                bundle.putParcelable("EXTRA_PARCELABLE", mSuggestedPointerModel);

                                // Opens ZScorePointersFragment by name through Controllers,
                                // passing the member id and the current pointer model.
                                Controllers.startActivityForFragment(getActivity(), bundle, "ZScorePointersFragment");
                            }
                        }
                    });
                    headerView.findViewById(R.id.tv_mm_info_header).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Controllers.startFragment(getActivity(), MeasurementInfoFragment.init(null), R.anim.slide_up_dialog, R.anim.slide_out_down, true);
                        }
                    });

                    renderSuggestedPointerHeaderData();

                    return new HeaderViewHolder(headerView);
            }

            return null;
        }



        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding branches on the view type that getItemViewType derives from the position.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_ITEM:

                    MeasurementViewHolder grow_holder = ((MeasurementViewHolder) holder);

                    // The header occupies position 0, so the record index is one less than the
                    // adapter position.
                    final HealthRecordModel healthRecordModel = measuArraylist.get(position - 1);
                    // The first row gets no top margin and later rows get 20dp. Both branches set
                    // the margin because holders are recycled between positions.
                    if (position == 1) {
                        ((RecyclerView.LayoutParams) grow_holder.topLinearLayout.getLayoutParams()).topMargin = Utils.dpToPx(0);
                        grow_holder.topLinearLayout.requestLayout();

                    } else {
                        ((RecyclerView.LayoutParams) grow_holder.topLinearLayout.getLayoutParams()).topMargin = Utils.dpToPx(20);
                        grow_holder.topLinearLayout.requestLayout();
                    }

                    if (healthRecordModel != null) {


                        String bmi = healthRecordModel.getBmi();
                        String headCircum = healthRecordModel.getHeadCircum();
                        String height = healthRecordModel.getHeight();
                        String weight = healthRecordModel.getWeight();
                        String zScoreAnalysis = healthRecordModel.getZScoreAnalysis();
                        // The z-score analysis line is shown only when the record carries text for
                        // it.
                        if (StringUtils.isNotEmpty(zScoreAnalysis)) {
                            grow_holder.zScoreAnalysisLayout.setVisibility(View.VISIBLE);
                            grow_holder.zScoreAnalysis.setText(zScoreAnalysis);
                        } else {
                            grow_holder.zScoreAnalysisLayout.setVisibility(View.GONE);
                        }
                        String heightunit;
                        // The record's own unit comes first, with the saved preference as
                        // fallback; height and head circumference share this unit.
                        if (StringUtils.isNotEmpty(healthRecordModel.getHeightUnit())) {
                            heightunit = healthRecordModel.getHeightUnit();
                        } else {
                            heightunit = PreferenceUtils.getLengthUnit();
                        }


                        // "inches" in any case is shortened to "in"; other units are shown as
                        // given.
                        if (heightunit.equalsIgnoreCase("inches")) {
                            heightunit = "in";
                        }

                        // Empty, "0" and "0.0" show a dash. Any other value is printed with the
                        // unit, so "82.5" with a unit of "cm" becomes "82.5 cm", and "0.00" is
                        // printed as is.
                        if (StringUtils.isEmpty(height) || height.equalsIgnoreCase("0") || height.equalsIgnoreCase("0.0")) {
                            grow_holder.height.setText("-");
                        } else {
                            grow_holder.height.setText(height + " " + heightunit);
                        }
                        if (StringUtils.isEmpty(headCircum) || headCircum.equalsIgnoreCase("0") || headCircum.equalsIgnoreCase("0.0")) {
                            grow_holder.head.setText("-");
                        } else {
                            grow_holder.head.setText(headCircum + " " + heightunit);
                        }

                        // BMI is printed without a unit.
                        if (StringUtils.isEmpty(bmi) || bmi.equalsIgnoreCase("0") || bmi.equalsIgnoreCase("0.0")) {
                            grow_holder.bmi.setText("-");
                        } else {
                            grow_holder.bmi.setText(bmi);
                        }
                        if (StringUtils.isEmpty(weight) || weight.equalsIgnoreCase("0") || weight.equalsIgnoreCase("0.0")) {
                            grow_holder.weight.setText("-");
                        } else {
                            String weight_unit;
                            // Weight uses the same record-first, preference-fallback rule as
                            // length.
                            if (StringUtils.isNotEmpty(healthRecordModel.getWeightUnit())) {
                                weight_unit = healthRecordModel.getWeightUnit();
                            } else {
                                weight_unit = PreferenceUtils.getWeightUnit();
                            }
                            grow_holder.weight.setText(weight + " " + weight_unit);
                        }

                        grow_holder.age.setText(healthRecordModel.getChildAge());
                        // Updated-at is shown as day, abbreviated month and four-digit year.
                        grow_holder.date.setText(DateTimeUtils.getDateInFormat(healthRecordModel.getUpdatedAt(), "dd MMM yyyy"));
                        // records synced from another source are read-only
                        if (StringUtils.isNotEmpty(healthRecordModel.getDataSource()) && !"Velnoren".equalsIgnoreCase(healthRecordModel.getDataSource())) {
                            // The row is read-only when the data source is non-empty and differs,
                            // ignoring case, from the literal above; an empty source counts as
                            // editable. Each state sets visibility, listeners and enabled flags
                            // explicitly because a recycled holder may still carry the other
                            // state.
                            grow_holder.tvNhsSynced.setVisibility(View.VISIBLE);
                            grow_holder.linear_header.setOnClickListener(null);
                            grow_holder.imgDownArrow.setVisibility(View.GONE);

                            grow_holder.mm_height_layout.setEnabled(false);
                            grow_holder.mm_height_layout.setOnClickListener(null);
                            grow_holder.mm_weight_layout.setEnabled(false);
                            grow_holder.mm_weight_layout.setOnClickListener(null);
                            grow_holder.mm_hcf_layout.setEnabled(false);
                            grow_holder.mm_hcf_layout.setOnClickListener(null);
                            grow_holder.mm_bmi_layout.setEnabled(false);
                            grow_holder.mm_bmi_layout.setOnClickListener(null);
                        } else {
                            grow_holder.tvNhsSynced.setVisibility(View.GONE);
                            grow_holder.imgDownArrow.setVisibility(View.VISIBLE);
                            // A tap on the row header opens the Edit/Delete popup for this
                            // record's list index, anchored under the arrow with a small left
                            // offset.
                            grow_holder.linear_header.setOnClickListener((v) -> {

                                popupWindowDogs = popupwindow.popupWindowDogs(position - 1);
                                popupWindowDogs.showAsDropDown(grow_holder.imgDownArrow, -5, 0);
                            });

                            // Re-enables cards that an earlier read-only binding may have disabled
                            // on this recycled holder.
                            grow_holder.mm_height_layout.setEnabled(true);
                            grow_holder.mm_weight_layout.setEnabled(true);
                            grow_holder.mm_hcf_layout.setEnabled(true);
                            grow_holder.mm_bmi_layout.setEnabled(true);

                            // The height, weight and head-circumference cards open the same edit
                            // screen for this record, expanding the sections that have values. The
                            // launch goes through the parent fragment, so the parent receives the
                            // result.
                            grow_holder.mm_height_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getParentFragment().getActivity(), EditMeasurementActivity.class);
                                    i.putExtra("EXTRA_MEMBER_ID", mMemberId);
                                    i.putExtra("measurement_id", healthRecordModel.getId());
                                    i.putExtra("measurement", healthRecordModel);
                                    EditMeasurementActivity.Type = "all";
                                    i.putExtra("expandIndex", addExpandedView(healthRecordModel.getHeight(), healthRecordModel.getWeight(), healthRecordModel.getHeadCircum()));
                                    getParentFragment().startActivityForResult(i, REFRESH_CODE);
                                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                }
                            });
                            grow_holder.mm_weight_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getParentFragment().getActivity(), EditMeasurementActivity.class);
                                    i.putExtra("EXTRA_MEMBER_ID", mMemberId);
                                    i.putExtra("measurement_id", healthRecordModel.getId());
                                    i.putExtra("measurement", healthRecordModel);
                                    EditMeasurementActivity.Type = "all";
                                    i.putExtra("expandIndex", addExpandedView(healthRecordModel.getHeight(), healthRecordModel.getWeight(), healthRecordModel.getHeadCircum()));
                                    getParentFragment().startActivityForResult(i, REFRESH_CODE);
                                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                }
                            });
                            grow_holder.mm_hcf_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getParentFragment().getActivity(), EditMeasurementActivity.class);
                                    i.putExtra("EXTRA_MEMBER_ID", mMemberId);
                                    i.putExtra("measurement_id", healthRecordModel.getId());
                                    i.putExtra("measurement", healthRecordModel);
                                    EditMeasurementActivity.Type = "all";
                                    i.putExtra("expandIndex", addExpandedView(healthRecordModel.getHeight(), healthRecordModel.getWeight(), healthRecordModel.getHeadCircum()));
                                    getParentFragment().startActivityForResult(i, REFRESH_CODE);
                                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                }
                            });

                        }

                    }
                    break;
                case TYPE_FOOTER:
                    FooterViewHolder footerHolder = ((FooterViewHolder) holder);
                    // The add-new link is shown only when at least one record exists; with none,
                    // the header shows its no-content layout instead.
                    if (measuArraylist.size() > 0) {
                        footerHolder.addNewEntryLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        footerHolder.addNewEntryLinearLayout.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_HEADER:
                    HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                    // The clinical message and summary cards are rebound on every header bind, so
                    // they follow the current model after notifyDataSetChanged.
                    handleNhsHeader(headerHolder.nhsHeaderLayout);
                    renderTopHeader(headerLastUpdateRecord, headerHolder);
                    if (measuArraylist.size() > 0) {
                        headerHolder.headerListLinearLayout.setVisibility(View.VISIBLE);
                        headerHolder.noContentRelativeLayout.setVisibility(View.GONE);
                        headerHolder.tvMeasurementTitle.setVisibility(View.VISIBLE);
                        headerHolder.tvUpdateMeasurement.setVisibility(View.GONE);

                    } else {
                        headerHolder.headerListLinearLayout.setVisibility(View.GONE);
                        headerHolder.noContentRelativeLayout.setVisibility(View.VISIBLE);
                        headerHolder.tvMeasurementTitle.setVisibility(View.GONE);
                        headerHolder.tvUpdateMeasurement.setVisibility(View.GONE);
                    }
                    // The z-score entry needs a model, its flag set and at least one record. The
                    // title is set only when FamilyManager finds the member; otherwise it keeps
                    // its previous text.
                    if ((mMeasurementsModel != null) && mMeasurementsModel.getShowZScoreFlag() && measuArraylist.size() > 0) {
                        final FamilyMemberModel mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                        if (mFamilyMemberModel != null) {
                            final String title = String.format(getString(R.string.z_score_classification_title), mFamilyMemberModel.getFirstName());
                            headerHolder.zScoreClassificationTitle.setText(title);
                        }
                        headerHolder.zScoreClassificationLayout.setVisibility(View.VISIBLE);
                        headerHolder.zScoreClassificationLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getActivity() != null) {
                                    Intent intent = new Intent(getActivity(), ZScoreClassificationActivity.class);
                                    intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                                    intent.putExtra("EXTRA_TOOL_ID", mMeasurementsModel.getzScoreToolId());
                                    intent.putExtra("EXTRA_FEATURE_TYPE", mMeasurementsModel.getzScoreFeatureType());
                                    // Started from this fragment, so the result returns to this
                                    // fragment's onActivityResult.
                                    startActivityForResult(intent, REFRESH_CODE);
                                }
                            }
                        });
                    } else {
                        headerHolder.zScoreClassificationLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows for the header and the footer; an empty list still yields 2 rows.
            return measuArraylist.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // With an empty list the footer is at position 1 and the header at 0, so the two
            // checks never overlap.
            if (position == measuArraylist.size() + 1)
                return TYPE_FOOTER;
            if (position == 0)
                return TYPE_HEADER;
            return TYPE_ITEM;
        }


        @Override
        public void PositionMenu(final int positionMenu, int item) {
            // positionMenu is a list index, the adapter position minus one, as passed to
            // popupWindowDogs.
            final HealthRecordModel record = measuArraylist.get(positionMenu);
            // Option 0 opens the edit screen through the parent fragment; option 1 asks for
            // confirmation before deleting.
            if (item == 0) {
                if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                    Intent i = new Intent(getParentFragment().getActivity(), EditMeasurementActivity.class);
                    i.putExtra("EXTRA_MEMBER_ID", mMemberId);
                    i.putExtra("measurement_id", record.getId());
                    i.putExtra("measurement", record);
                    EditMeasurementActivity.Type = "all";
                    i.putExtra("expandIndex", addExpandedView(record.getHeight(), record.getWeight(), record.getHeadCircum()));
                    getParentFragment().startActivityForResult(i, REFRESH_CODE);
                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            } else if (item == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.app_name)
                        .setMessage(R.string.delete_confirm_message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                try {
                                    // Passing "all" builds the delete URL with only the record id.
                                    deleteRecordAPI(record.getId(), "all");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton(android.R.string.no, null);
                AlertDialog alert = builder.create();
                alert.show();
                // The typeface is changed after show, once the dialog's views exist.
                Utils.changeTypefaceInDialog(alert);
            }
        }

        class MeasurementViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus height;

            TextViewPlus head;

            TextViewPlus weight;

            ImageView imgDownArrow;

            LinearLayout linear_header;

            TextViewPlus bmi;

            TextViewPlus date;

            TextViewPlus age;
            TextViewPlus zScoreAnalysis;
            View topLinearLayout;
            HorizontalScrollView horizontalScrollView;
            CardView mm_height_layout;
            CardView mm_weight_layout;
            CardView mm_hcf_layout;
            CardView mm_bmi_layout;
            LinearLayout zScoreAnalysisLayout;
            private TextViewPlus tvNhsSynced;

            public MeasurementViewHolder(View itemView) {
                super(itemView);
                this.height = itemView.findViewById(R.id.tv_mm_height);
                this.head = itemView.findViewById(R.id.tv_mm_headcf);
                this.weight = itemView.findViewById(R.id.tv_mm_weight);
                this.imgDownArrow = itemView.findViewById(R.id.img_down_arrow);
                this.linear_header = itemView.findViewById(R.id.linear_header);
                this.bmi = itemView.findViewById(R.id.tv_mm_bmi);
                this.date = itemView.findViewById(R.id.tv_mm_date);
                this.age = itemView.findViewById(R.id.tv_mm_age);
                this.zScoreAnalysis = itemView.findViewById(R.id.tv_z_score_analysis);
                this.topLinearLayout = itemView.findViewById(R.id.top_ll);
                horizontalScrollView = itemView.findViewById(R.id.horizontalScrollView);
                mm_height_layout = itemView.findViewById(R.id.mm_height_layout);
                mm_weight_layout = itemView.findViewById(R.id.mm_weight_layout);
                mm_hcf_layout = itemView.findViewById(R.id.mm_hcf_layout);
                mm_bmi_layout = itemView.findViewById(R.id.mm_bmi_layout);
                zScoreAnalysisLayout = itemView.findViewById(R.id.ll_z_score_analysis_layout);
                tvNhsSynced = itemView.findViewById(R.id.tv_nhs_synced);
                // Label text is parsed from an HTML string resource, once per holder.
                tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus addNewEntryLinearLayout;

            public FooterViewHolder(View itemView) {
                super(itemView);
                this.addNewEntryLinearLayout = itemView.findViewById(R.id.txt_addnew);
                // The footer link opens the add screen with the last known record's values.
                this.addNewEntryLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addMeasurementEvent();
                    }
                });
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private TextView txt_recent;
            private TextViewPlus txt_height;
            private TextViewPlus txt_height_measure;
            private TextViewPlus txt_weight;
            private TextViewPlus txt_weight_measure;
            private TextViewPlus tvMeasurementTitle;
            private TextViewPlus tvUpdateMeasurement;
            private View view_line;
            private TextViewPlus txt_head_measure;
            private TextViewPlus txt_head;
            private TextViewPlus txt_bmi;
            private TextViewPlus txt_height_date;
            private TextViewPlus txt_weight_date;
            private TextViewPlus txt_head_date;
            private TextViewPlus txt_bmi_date;
            private CardView ll_height;
            private CardView ll_weight;
            private CardView ll_head;
            private CardView ll_bmi;
            private RelativeLayout noContentRelativeLayout;
            private LinearLayout headerListLinearLayout;
            private View zScoreClassificationLayout;
            private TextViewPlus zScoreClassificationTitle;
            private View nhsHeaderLayout;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                this.txt_height = itemView.findViewById(R.id.txt_height);
                this.txt_height_measure = itemView.findViewById(R.id.txt_height_measure);
                this.txt_weight = itemView.findViewById(R.id.txt_weight);
                this.txt_weight_measure = itemView.findViewById(R.id.txt_weight_measure);
                this.tvMeasurementTitle = itemView.findViewById(R.id.tvMeasurementTitle);
                this.tvUpdateMeasurement = itemView.findViewById(R.id.tvUpdateMeasurement);
                this.view_line = itemView.findViewById(R.id.view);
                this.txt_head_measure = itemView.findViewById(R.id.txt_head_measure);
                this.txt_head = itemView.findViewById(R.id.txt_head);
                this.txt_bmi = itemView.findViewById(R.id.txt_bmi);
                this.txt_height_date = itemView.findViewById(R.id.txt_height_date);
                this.txt_weight_date = itemView.findViewById(R.id.txt_weight_date);
                this.txt_head_date = itemView.findViewById(R.id.txt_head_date);
                this.txt_bmi_date = itemView.findViewById(R.id.txt_bmi_date);
                this.ll_height = itemView.findViewById(R.id.ll_height);
                this.ll_weight = itemView.findViewById(R.id.ll_weight);
                this.ll_head = itemView.findViewById(R.id.ll_head);
                this.ll_bmi = itemView.findViewById(R.id.ll_bmi);
                this.noContentRelativeLayout = itemView.findViewById(R.id.nocontent);
                this.headerListLinearLayout = itemView.findViewById(R.id.header_list);
                this.zScoreClassificationLayout = itemView.findViewById(R.id.z_score_classification);
                this.zScoreClassificationTitle = itemView.findViewById(R.id.z_score_classification_title);
                this.nhsHeaderLayout = itemView.findViewById(R.id.nhs_header_layout);

            }
        }


    }

    /**
     * Lists the edit or add screen sections to expand for the values present. A section is skipped
     * when its value is empty or exactly "0.0". For example, height "82.5", weight "0.0" and head
     * "" give ["Height"], while a value of "0" is still included.
     */
    private ArrayList<String> addExpandedView(String height, String weight, String head) {
        ArrayList<String> expandIndex = new ArrayList<>();
        if (StringUtils.isNotEmpty(height) && !height.equalsIgnoreCase("0.0")) {
            expandIndex.add("Height");
        }
        if (StringUtils.isNotEmpty(weight) && !weight.equalsIgnoreCase("0.0")) {
            expandIndex.add("Weight");
        }
        if (StringUtils.isNotEmpty(head) && !head.equalsIgnoreCase("0.0")) {
            expandIndex.add("Head_CF");
        }
        return expandIndex;
    }

    /**
     * The same launch as addMeasurementEvent, but it also returns when the fragment is not added.
     * When a last record is known, it is sent along with the sections to expand, and the
     * is_true_all flag is always set.
     */
    public void onFabButtonClick() {
        if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
            return;
        }
        Intent i = new Intent(getParentFragment().getActivity(), AddMeasurementActivity.class);
        i.putExtra("EXTRA_MEMBER_ID", mMemberId);
        if (mMeasurementsModel != null && mMeasurementsModel.getLastRecord() != null) {
            i.putExtra("haemoglobin", mMeasurementsModel.getLastRecord());
            LastRecordModel lastRecordModel = mMeasurementsModel.getLastRecord();
            i.putExtra("expandIndex", addExpandedView(lastRecordModel.getHeight(), lastRecordModel.getWeight(), lastRecordModel.getHeadCircum()));
        }
        i.putExtra("is_true_all", true);
        getParentFragment().startActivityForResult(i, REFRESH_CODE);
        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Fills the four summary cards using the saved preference units, not per-record units. A
     * missing or zero value shows "- -" with an empty unit. The placeholder record from
     * renderContent holds "- -" strings, which are neither empty nor zero, so it prints as "- -"
     * followed by the preference unit.
     */
    private void renderTopHeader(LastUpdatedRecord lastUpdatedRecord, MeasurementAllAdapter.HeaderViewHolder headerVie) {

        String bmi = lastUpdatedRecord.getBmi();
        String headCircum = lastUpdatedRecord.getHeadCircum();
        String height = lastUpdatedRecord.getHeight();
        String weight = lastUpdatedRecord.getWeight();

        if (StringUtils.isEmpty(height) || height.equalsIgnoreCase("0") || height.equalsIgnoreCase("0.0")) {
            headerVie.txt_height.setText("- -");
            headerVie.txt_height_date.setText("Not updated yet");
            headerVie.txt_height_measure.setText("");
        } else {
            headerVie.txt_height.setText("" + height);
            headerVie.txt_height_measure.setText(PreferenceUtils.getLengthUnit().equalsIgnoreCase("inches") ? "in" : PreferenceUtils.getLengthUnit());

        }

        if (StringUtils.isEmpty(headCircum) || headCircum.equalsIgnoreCase("0") || headCircum.equalsIgnoreCase("0.0")) {
            headerVie.txt_head.setText("- -");
            headerVie.txt_head_date.setText("Not updated yet");
            headerVie.txt_head_measure.setText("");

        } else {
            headerVie.txt_head.setText("" + headCircum);
            headerVie.txt_head_measure.setText(PreferenceUtils.getLengthUnit().equalsIgnoreCase("inches") ? "in" : PreferenceUtils.getLengthUnit());
        }

        if (StringUtils.isEmpty(bmi) || bmi.equalsIgnoreCase("0") || bmi.equalsIgnoreCase("0.0")) {
            headerVie.txt_bmi.setText("- -");
            headerVie.txt_bmi_date.setText("Not updated yet");

        } else {
            headerVie.txt_bmi.setText("" + bmi);
        }
        if (StringUtils.isEmpty(weight) || weight.equalsIgnoreCase("0") || weight.equalsIgnoreCase("0.0")) {
            headerVie.txt_weight.setText("- -");
            headerVie.txt_weight_date.setText("Not updated yet");
            headerVie.txt_weight_measure.setText("");

        } else {
            headerVie.txt_weight.setText("" + weight);
            headerVie.txt_weight_measure.setText(PreferenceUtils.getWeightUnit());
        }
        // All four date labels get one shared relative time from the recently updated record,
        // which replaces any per-card text set above; without that date, all four read "Not
        // updated yet".
        if (mMeasurementsModel != null && mMeasurementsModel.getRecentlyUpdatedRecord() != null && StringUtils.isNotEmpty(mMeasurementsModel.getRecentlyUpdatedRecord().getUpdatedAt())) {
            String date = DateTimeUtils.getRelativeTime(mMeasurementsModel.getRecentlyUpdatedRecord().getUpdatedAt());
            if (StringUtils.isNotEmpty(date)) {
                // "today" and "yesterday" are kept as returned; other relative times are wrapped
                // in the relative_time_ago string.
                if (date.equalsIgnoreCase("today") || date.equalsIgnoreCase("yesterday")) {
                    date = String.format(date, date);
                } else {
                    date = String.format(getString(R.string.relative_time_ago), date);
                }
            }
            headerVie.txt_bmi_date.setText(date);
            headerVie.txt_head_date.setText(date);
            headerVie.txt_height_date.setText(date);
            headerVie.txt_weight_date.setText(date);
        } else {
            headerVie.txt_bmi_date.setText("Not updated yet");
            headerVie.txt_head_date.setText("Not updated yet");
            headerVie.txt_height_date.setText("Not updated yet");
            headerVie.txt_weight_date.setText("Not updated yet");
        }

        // Each card switches the parent's pager: height to 1, weight to 2, head to 3 and BMI to 4.
        // When there is no parent, the tap does nothing.
        headerVie.ll_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeasurementParentFragment fragment = (MeasurementParentFragment) getParentFragment();
                if (fragment != null) {
                    fragment.viewPager.setCurrentItem(4);
                }
            }
        });
        headerVie.ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeasurementParentFragment fragment = (MeasurementParentFragment) getParentFragment();
                if (fragment != null) {
                    fragment.viewPager.setCurrentItem(3);

                }
            }
        });
        headerVie.ll_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeasurementParentFragment fragment = (MeasurementParentFragment) getParentFragment();
                if (fragment != null) {
                    fragment.viewPager.setCurrentItem(1);

                }
            }
        });
        headerVie.ll_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeasurementParentFragment fragment = (MeasurementParentFragment) getParentFragment();
                if (fragment != null) {
                    fragment.viewPager.setCurrentItem(2);

                }
            }
        });

    }

    /**
     * Loads every health record for mMemberId and redraws the list. When offline it alerts and,
     * if no list is shown yet, replaces the loader with an empty list.
     */
    private void fetchAllMeasurements() throws JSONException {
        // Online, the member's health URL is built with decimalroundoff=2 and the loading child is
        // shown. Offline, an alert is raised, and an empty list is shown only if no adapter is
        // attached yet, so a list already on screen is kept. view_animator is checked first, so
        // mRecyclerView is not read before onCreateView has bound the views.
        String url;
        if (NetworkUtils.isNetworkAvailable()) {
            url = ApiConfig.getApiBaseUrl() + "/families/firstf/members/" + mMemberId + "/health.json?decimalroundoff=2";
            LogUtils.LOGD(TAG, "RequestUrl :" + url);
            if (view_animator != null) {
                view_animator.setDisplayedChild(1);
            }
        } else {
            if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
            }
            if (view_animator != null && mRecyclerView.getAdapter() == null && isAdded()) {
                view_animator.setDisplayedChild(0);
                renderContent(new ArrayList<HealthRecordModel>());
            }
            return;
        }
        // The request is asynchronous; both callbacks check that the fragment is still attached
        // before touching views or strings.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<MeasurementModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    // Connection errors alert with network_error and other errors with api_error.
                    // Either way the content child is shown with an empty list, while the header
                    // keeps the values of the previous model.
                    Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
                }
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                renderContent(new ArrayList<HealthRecordModel>());
                if (!(error instanceof NoConnectionError)) {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }

            @Override
            public void onRestResponse(MeasurementModel response) {
                // Logged before the attach check, so the view event is recorded even when the
                // result is then discarded.
                EventLogger.INSTANCE.logMeasurementsEvent(mMemberId,0.0D, "View");

                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }

                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }

                if (response != null) {
                    // Only a status of SUCCESS_CODE inside the body replaces the model. Any other status
                    // keeps the old model, empties the list and shows the server message.
                    if (response.getStatus() == IConstants.SUCCESS_CODE) {
                        mMeasurementsModel = response;
                        FamilyManager.INSTANCE.getAllChildAndPregnancy();
                        ArrayList<HealthRecordModel> arrayList = new ArrayList<>();
                        // The records are copied into a new list, so the adapter holds a list
                        // object separate from the model's. The pointer model is updated only
                        // after rendering.
                        arrayList.addAll(mMeasurementsModel.getHealthRecord());
                        renderContent(arrayList);
                        mSuggestedPointerModel = mMeasurementsModel.getRecommendedPointers();
                    } else {
                        renderContent(new ArrayList<HealthRecordModel>());
                        String error = response.getMessage();
                        Utils.makeAlert(getParentFragment().getActivity(), error == null ? getString(R.string.network_error) : error);
                    }
                } else {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
                }

            }
        }, MeasurementModel.class);
    }

    /**
     * Reads the shared deeplink singleton. "add" opens the add flow; "edit" or "update" with a
     * feed id opens the edit screen for that id, with all three sections expanded and the
     * deeplink's own member id. clean() runs on every path, so the action is used once.
     */
    private void addMeasurementDeeplinkAction() {
        if (DeeplinkDataSource.getInstance().actionName != null && DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add")) {
            addMeasurementEvent();
        } else if (DeeplinkDataSource.getInstance().actionName != null && (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit") || DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update")) && DeeplinkDataSource.getInstance().feedId != null) {
            if (getActivity() != null) {
                Intent i = new Intent(getActivity(), EditMeasurementActivity.class);
                i.putExtra("measurement_id", DeeplinkDataSource.getInstance().feedId);
                i.putExtra("expandIndex", addExpandedView());
                i.putExtra("EXTRA_MEMBER_ID", DeeplinkDataSource.getInstance().memberId);
                startActivityForResult(i, REFRESH_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
        (DeeplinkDataSource.getInstance()).clean();
    }

    /**
     * Expands every section; used when the record's values are not known, as for a deeplinked
     * edit.
     */
    private ArrayList<String> addExpandedView() {
        ArrayList<String> expandIndex = new ArrayList<>();
        expandIndex.add("Height");
        expandIndex.add("Weight");
        expandIndex.add("Head_CF");
        return expandIndex;
    }

    /**
     * Sets the header record first, because the adapter's header bind reads
     * headerLastUpdateRecord; without a model it falls back to a placeholder whose four values are
     * "- -". The first call creates the adapter and a vertical layout manager, and later calls
     * swap in the new list and redraw every row.
     */
    private void renderContent(final ArrayList<HealthRecordModel> measurementList) {
        if ((mMeasurementsModel != null) && mMeasurementsModel.getLastUpdatedRecord() != null) {
            headerLastUpdateRecord = mMeasurementsModel.getLastUpdatedRecord();
        } else {
            headerLastUpdateRecord = new LastUpdatedRecord();
            headerLastUpdateRecord.setBmi("- -");
            headerLastUpdateRecord.setHeight("- -");
            headerLastUpdateRecord.setHeadCircum("- -");
            headerLastUpdateRecord.setWeight("- -");
        }
        if (mRecyclerView.getAdapter() == null) {
            adapter = new MeasurementAllAdapter(measurementList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
        } else {
            this.adapter.measuArraylist = measurementList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adds and edits that end with RESULT_OK trigger a refetch. A cancelled result refetches
        // only when isUnitChanged is true, because shown units can fall back to saved preferences.
        // Only launches made with this fragment's own startActivityForResult arrive here.
        if (requestCode == REFRESH_CODE && resultCode == RESULT_OK) {
            try {
                fetchAllMeasurements();
            } catch (JSONException e) {
                // ignored
            }
        } else if (requestCode == REFRESH_CODE && resultCode == RESULT_CANCELED && data != null) {
            boolean isUnitChanged = data.getBooleanExtra("isUnitChanged", false);
            if (isUnitChanged) {
                try {
                    fetchAllMeasurements();
                } catch (JSONException e) {
                    // ignored
                }
            }

        }
    }

    /**
     * Like onFabButtonClick but without the isAdded check; used by the footer link and the "add"
     * deeplink.
     */
    private void addMeasurementEvent() {
        if (getParentFragment() == null || getParentFragment().getActivity() == null) {
            return;
        }
        Intent i = new Intent(getParentFragment().getActivity(), AddMeasurementActivity.class);
        i.putExtra("EXTRA_MEMBER_ID", mMemberId);
        if (mMeasurementsModel != null && mMeasurementsModel.getLastRecord() != null) {
            i.putExtra("haemoglobin", mMeasurementsModel.getLastRecord());
            LastRecordModel lastRecordModel = mMeasurementsModel.getLastRecord();
            i.putExtra("expandIndex", addExpandedView(lastRecordModel.getHeight(), lastRecordModel.getWeight(), lastRecordModel.getHeadCircum()));
        }
        i.putExtra("is_true_all", true);
        getParentFragment().startActivityForResult(i, REFRESH_CODE);
        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Called while a header holder is created; the member's image is loaded into the pointer view
     * only when a pointer model is present.
     */
    private void renderSuggestedPointerHeaderData() {
        if (mSuggestedPointerModel != null) {
            mSuggestedPointer.setVisibility(View.GONE);
            renderSuggestedPointerImageView();
        } else {
            mSuggestedPointer.setVisibility(View.GONE);
        }
    }

    /**
     * Glide loads with the application context and uses a placeholder chosen by role, where
     * "isExpected" stands in for the role of an expected member; the image is circle-cropped with
     * a cross-fade. If the member is not found, the image view is left visible with nothing
     * loaded.
     */
    private void renderSuggestedPointerImageView() {
        ImageView imageView = mSuggestedPointer.findViewById(R.id.image_view);

        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            if (familyMemberModel != null) {
                final String role = familyMemberModel.getIsExpected() ? "isExpected" : familyMemberModel.getRole();
                int placeholderImageResId = Utils.getPlaceholderImageForRole(role);
                GlideApp
                        .with(App.getAppContext())
                        .load(familyMemberModel.getProfileImage())
                        .placeholder(AppCompatResources.getDrawable(App.getAppContext(), placeholderImageResId))
                        .transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        // The arguments are read again while mMemberId is still null, because this hint can be
        // delivered before onCreate. Each time the page becomes visible, the parent's selection
        // replaces the member whenever its position is not -1, and the list is reloaded.
        if (getArguments() != null && mMemberId == null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");

        }
        if (isVisibleToUser) {
            try {
                if (getParentFragment() != null && ((MeasurementParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                    mMemberId = ((MeasurementParentFragment) getParentFragment()).getSelectedMemberId();
                }
                fetchAllMeasurements();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parent renders its member list into the header view and returns the RecyclerView, which
     * is kept for onMemberSelected.
     */
    private void renderMemberListView(View view) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((MeasurementParentFragment) getParentFragment()).renderMemberListView(view);
        }
    }

    /**
     * Stores the new member, scrolls the header's member list, calls moveToGivenPosition on its
     * adapter and reloads. Before any header exists, the list is null and only the reload runs.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        mMemberId = familyMemberModel.getId();
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ChildMemberListAdapter adapter = (ChildMemberListAdapter) mMemberListRecyclerView.getAdapter();
            adapter.moveToGivenPosition(position);

        }

        try {
            fetchAllMeasurements();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**********
     * Deletes a measurement entry, or only the given parameter when type isn't "all"
     *****************/
    private void deleteRecordAPI(final String id, final String type) throws JSONException {
        // Only "all" is passed in this file, so the URL carries just the id. Offline, an alert is
        // shown and no request is made; online, a progress dialog opens before the request and
        // both callbacks dismiss it.
        String url;
        if (NetworkUtils.isNetworkAvailable()) {
            if (type.equals("all")) {
                url = ApiConfig.getApiBaseUrl() + "/health/delete_parameter.json?id=" + id;

            } else {
                url = ApiConfig.getApiBaseUrl() + "/health/delete_parameter.json?id=" + id + "&type=" + type;
            }
            LogUtils.LOGD(TAG, "RequestUrl : " + url);
            DialogUtils.showProgressDialog(getActivity(), R.string.loading);
        } else {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;

        }
        RestProcessor.INSTANCE.doGet(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The delete is logged and the dashboard flagged for refresh on any response,
                // before the status check. A success status reloads the list, and any other status
                // alerts with the server message.
                EventLogger.INSTANCE.logMeasurementsEvent(mMemberId, -1D, "Delete");
                PreferenceUtils.saveShouldRefreshDashboard(true);
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                if (response != null) {
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        String msg = response.optString("message");
                        try {
                            fetchAllMeasurements();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        String error = response.optString("message");
                        // optString returns "" for a missing key, which falls back to the
                        // api_error text.
                        Utils.makeAlert(getActivity(), StringUtils.isEmpty(error) ? getString(R.string.api_error) : error);
                    }
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGE(TAG, "VolleyError", error);
                // The dialog is dismissed before the attach check, so it does not stay open after
                // the fragment detaches.
                if (!isAdded()) {
                    return;
                }
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        });


    }

    /**
     * Shows the header's clinical message when it is non-empty and hides the layout otherwise. If
     * the message contains "Link Now", the text from the first "Link" through the last "Now"
     * becomes an un-underlined clickable span that calls GPLinkClinicController.handleClinicState
     * for the member with mode 1. For "Tap Link Now", startPos is 4 and endPos is 9, giving a span
     * over [4, 12). The close button hides the layout only until the next header bind.
     */
    private void handleNhsHeader(View view) {
        if (mMeasurementsModel != null && StringUtils.isNotEmpty(mMeasurementsModel.getClinicalSafetyMessage())) {
            view.findViewById(R.id.nhs_header_layout).setVisibility(View.VISIBLE);
            String message = mMeasurementsModel.getClinicalSafetyMessage();
            if (StringUtils.isNotEmpty(message) && message.contains("Link Now")) {
                TextViewPlus textViewPlus = view.findViewById(R.id.nhs_header_layout).findViewById(R.id.tv_nhs_header);
                final int startPos = message.indexOf("Link");
                final int endPos = message.lastIndexOf("Now");
                // LinkMovementMethod is needed for the span to receive clicks. The text is set as
                // SPANNABLE so that getText can be cast to Spannable and given the span.
                textViewPlus.setMovementMethod(LinkMovementMethod.getInstance());
                textViewPlus.setText(message, TextView.BufferType.SPANNABLE);
                Spannable str = (Spannable) textViewPlus.getText();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        GPLinkClinicController.getInstance().handleClinicState(mMemberId, getActivity(), 1);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };

                str.setSpan(clickableSpan, startPos, endPos + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ((TextViewPlus) view.findViewById(R.id.nhs_header_layout).findViewById(R.id.tv_nhs_header)).setText(mMeasurementsModel.getClinicalSafetyMessage());
            }
            view.findViewById(R.id.nhs_header_layout).findViewById(R.id.btn_close_nhs_header).setOnClickListener((v) -> {
                view.findViewById(R.id.nhs_header_layout).setVisibility(View.GONE);
            });
        } else {
            view.findViewById(R.id.nhs_header_layout).setVisibility(View.GONE);

        }
        view.requestLayout();
    }
}
