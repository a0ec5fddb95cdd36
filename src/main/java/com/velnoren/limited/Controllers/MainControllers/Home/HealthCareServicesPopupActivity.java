/*
 * Shows a full-screen popup grid of health-care service cards built from the parcelable widget
 * model passed in the starting intent. onCreate reads that model, wires the close paths and hands
 * the model's actions and access reason to the inner adapter, which lays the cards out three to a
 * row. Each card is dimmed with an alert icon when its action is inactive, and tapping it then
 * shows the access reason as a tooltip. Tapping an active card starts the GPSoC, SEHA or dialler
 * flow chosen by the action's identifier. The close button, the background and Back all leave
 * through finishUI so the slide-down animation always plays.
 */
package com.velnoren.limited.Controllers.MainControllers.Home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.BookAppointment.ManageAppointmentsController;
import com.velnoren.limited.Controllers.GPSoC.HealthRecords.GPHealthRecordsController;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPMessagesController;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.GPSoCPrescribingController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.SEHA.BookWithSEHAControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.Home.HealthCareServicesActionModel;
import com.velnoren.limited.Model.GeneralModels.Home.HealthCareServicesWidgetModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ViewTooltip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HealthCareServicesPopupActivity extends BaseActivity implements IConstants {
    @BindView(R.id.rcv_healthcare_services_list)
    RecyclerView mHealthCareServicesListView;
    @BindView(R.id.iv_action_card_close)
    ImageView mCloseButton;
    @BindView(R.id.rl_healthcare_services_popup_parent)
    RelativeLayout mHealthcareServicesPopupParent;
    /**
     * Set once in onCreate from the "EXTRA_PARCELABLE" extra; it is the only source of the card
     * list and the access-reason text.
     */
    private HealthCareServicesWidgetModel mHealthCareServicesModel;
    private HealthCareServicesWidgetAdapter mHealthCareServicesWidgetAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window does not close the popup, so every exit goes through
        // finishUI and its animation.
        setFinishOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getIntent() != null) {
            mHealthCareServicesModel = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
        }
        // Raised above its siblings so the close button stays clickable over the grid that shares
        // the parent layout.
        mCloseButton.bringToFront();
        mCloseButton.setOnClickListener(view -> finishUI());
        // A tap on the backdrop around the cards closes the popup, while a card's own click
        // listener takes taps that land on a card.
        mHealthcareServicesPopupParent.setOnClickListener(view -> finishUI());
        mHealthCareServicesWidgetAdapter = new HealthCareServicesWidgetAdapter(mHealthCareServicesModel.getActions(), mHealthCareServicesModel.getAccessReason());
        // Three columns match the adapter's mCardWidth, which divides the screen width by three.
        mHealthCareServicesListView.setLayoutManager(new GridLayoutManager(this, 3));
        mHealthCareServicesListView.setAdapter(mHealthCareServicesWidgetAdapter);

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.healthcare_services_popup;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onStop() {
        // Unregisters only when registered, so stopping the popup never throws from EventBus even
        // if it was never subscribed.
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * finish comes first, then overridePendingTransition swaps in the slide-down exit animation
     * for the closing activity.
     */
    private void finishUI() {
        this.finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);


    }

    @Override
    public void onBackPressed() {
        finishUI();

    }

    /**
     * Binds the filtered action list to card views and routes each card's click either to a
     * tooltip or to a feature controller.
     */
    private final class HealthCareServicesWidgetAdapter extends RecyclerView.Adapter<HealthCareServicesWidgetAdapter.HealthCareServicesWidgetAdapterHolder> {
        List<HealthCareServicesActionModel> healthCareServicesActionModels;
        String accessReason;
        /**
         * Width in pixels given to every card's root layout, computed once when the adapter is
         * built.
         */
        int mCardWidth;

        public HealthCareServicesWidgetAdapter(List<HealthCareServicesActionModel> actions, String accessReason) {
            this.healthCareServicesActionModels = actions;
            this.accessReason = accessReason;
            // Entries with identifier "nhs_library" or "call_gp", matched case-insensitively, are
            // gathered first and then removed together, because removing inside the for-each loop
            // would break its iteration.
            List<HealthCareServicesActionModel> mDirectBookingModels = new ArrayList<>();
            for (HealthCareServicesActionModel model : healthCareServicesActionModels) {
                if ("nhs_library".equalsIgnoreCase(model.getIdentifier()) || "call_gp".equalsIgnoreCase(model.getIdentifier())) {
                    mDirectBookingModels.add(model);
                }
            }
            // removeAll changes the list passed in, so getItemCount and onBindViewHolder only ever
            // see the remaining actions.
            healthCareServicesActionModels.removeAll(mDirectBookingModels);
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Takes 40 dp off the screen width and splits the rest three ways; on a 1080 px screen
            // where dpToPx(40) gives 120 px, each card gets (1080 - 120) / 3 = 320 px.
            mCardWidth = (displayMetrics.widthPixels - Utils.dpToPx(40)) / 3;

        }

        @Override
        public HealthCareServicesWidgetAdapter.HealthCareServicesWidgetAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_care_services_popup_item, parent, false);
            return new HealthCareServicesWidgetAdapter.HealthCareServicesWidgetAdapterHolder(view);

        }

        @Override
        public void onBindViewHolder(HealthCareServicesWidgetAdapter.HealthCareServicesWidgetAdapterHolder holder, int position) {
            final HealthCareServicesActionModel model = healthCareServicesActionModels.get(position);
            holder.serviceTitle.setText(model.getTitle());
            holder.serviceIcon.setImageDrawable(getResources().getDrawable(Utils.getHHIconForTool(model.getIdentifier())));
            // Copied into a final local so the click listener below uses the state the card was
            // bound with.
            final boolean activeStatus = model.getActiveStatus();
            // Active cards are drawn fully opaque with no alert; inactive ones drop to 0.3 alpha
            // and show the alert icon on top.
            if (activeStatus) {
                holder.serviceTitle.setAlpha((float) 1.0);
                holder.serviceIcon.setAlpha((float) 1.0);
                holder.alert.setVisibility(View.GONE);
            } else {
                holder.serviceTitle.setAlpha((float) 0.3);
                holder.serviceIcon.setAlpha((float) 0.3);
                holder.alert.setVisibility(View.VISIBLE);
                holder.alert.bringToFront();

            }
            holder.serviceCard.setOnClickListener(view -> {

                if (!activeStatus) {
                    // Closes any tooltip already open so that at most one access-reason tooltip is
                    // on screen.
                    if (ViewTooltip.getToolTipView() != null)
                        ViewTooltip.getToolTipView().closeNow();
                    // With an empty access reason, tapping an inactive card does nothing visible.
                    if (StringUtils.isNotEmpty(accessReason)) {
                        ViewTooltip.on(holder.serviceCard)
                                .position(ViewTooltip.Position.TOP)
                                .withShadow(false)
                                .text(accessReason).textTypeFace(FontUtil.getSFUIDisplay_Regular())
                                .textSize(TypedValue.COMPLEX_UNIT_SP, 12).clickToHide(true)
                                .setTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                .setLayoutWidth(Utils.dpToPx(150))
                                .duration(3000)
                                .show();
                    }
                } else {
                    // "nhs_library" has no action here; any other identifier with no matching
                    // branch below is ignored as well.
                    if (!"nhs_library".equalsIgnoreCase(model.getIdentifier())) {
                        if ("manage_clinic".equalsIgnoreCase(model.getIdentifier())) {
                            GPLinkClinicController.getInstance().selectFamily(HealthCareServicesPopupActivity.this);
                        } else if ("manage_appointment".equalsIgnoreCase(model.getIdentifier())) {
                            ManageAppointmentsController.getInstance().startManageAppointmentController(HealthCareServicesPopupActivity.this);
                        } else if ("manage_prescription".equalsIgnoreCase(model.getIdentifier())) {
                            GPSoCPrescribingController.getInstance().startPrescribingController(HealthCareServicesPopupActivity.this);
                        } else if ("manage_messages".equalsIgnoreCase(model.getIdentifier())) {
                            GPMessagesController.getInstance().selectMember(HealthCareServicesPopupActivity.this);
                        } else if ("book_appointment".equalsIgnoreCase(model.getIdentifier())) {
                            // Booking starts only when the stored country code is "UAE" or "AE",
                            // case-insensitively; in any other country the tap does nothing. The
                            // member id from preferences goes to the SEHA booking screen as
                            // "EXTRA_MEMBER_ID".
                            if ("UAE".equalsIgnoreCase(PreferenceUtils.getCountryCode()) || "AE".equalsIgnoreCase(PreferenceUtils.getCountryCode())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
                                Controllers.startActivity(HealthCareServicesPopupActivity.this, BookWithSEHAControllerActivity.class, bundle);

                            }

                        } else if ("health_records".equalsIgnoreCase(model.getIdentifier())) {
                            GPHealthRecordsController.getInstance().selectMember(HealthCareServicesPopupActivity.this);
                        } else if ("call_gp".equalsIgnoreCase(model.getIdentifier())) {
                            // Dialling happens only when a phone number is stored; an empty one
                            // leaves the tap with no effect.
                            final String nhsPhoneNumber = UserInfoManager.INSTANCE.getNhsPhoneNumber();
                            if (StringUtils.isNotEmpty(nhsPhoneNumber))
                                Utils.doActionDial(HealthCareServicesPopupActivity.this, nhsPhoneNumber);
                        }

                    }

                }


            });

        }


        @Override
        public int getItemCount() {
            return healthCareServicesActionModels.size();
        }


        /**
         * Looks up each card's views once per holder, so onBindViewHolder only sets content and
         * state.
         */
        class HealthCareServicesWidgetAdapterHolder extends RecyclerView.ViewHolder {
            ImageView serviceIcon, alert;
            TextViewPlus serviceTitle;
            CardView serviceCard;
            ConstraintLayout parentLayout;


            public HealthCareServicesWidgetAdapterHolder(View itemView) {
                super(itemView);
                serviceIcon = itemView.findViewById(R.id.iv_health_care_widget_card_icon);
                serviceTitle = itemView.findViewById(R.id.tv_health_care_widget_title);
                serviceCard = itemView.findViewById(R.id.card_dashboard_health_care_widget_card);
                alert = itemView.findViewById(R.id.iv_alert);
                parentLayout = itemView.findViewById(R.id.linearLayout2);
                // Every card root gets the width computed in the adapter, so three cards fill a
                // grid row; requestLayout applies the new width.
                parentLayout.getLayoutParams().width = mCardWidth;
                parentLayout.requestLayout();


            }
        }
    }
}
