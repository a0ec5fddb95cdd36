/*
 * Connects the views of a HomeFragment's layout to its fields and later disconnects them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id inside the
 * given source view and writes it straight into the fragment's fields, so those fields must be
 * visible to this class within the same package. unbind drops the fragment reference and nulls
 * every field the constructor set, and it may be called only once per binding.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private HomeFragment target;

    /**
     * source must be the root of the inflated layout that holds all these ids; if a lookup finds
     * no view, ButterKnife throws, naming the quoted field in its message.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The AsType lookups also cast the found view to the given class, so a view of another
        // type in the layout fails here rather than later in the fragment.
        target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.rl_email_layout, "field 'mEmailLayout'", ViewGroup.class);
        target.tvTitleEmail = Utils.findRequiredViewAsType(source, R.id.tv_title_email, "field 'tvTitleEmail'", TextViewPlus.class);
        target.tvDescEmail = Utils.findRequiredViewAsType(source, R.id.tv_desc_email, "field 'tvDescEmail'", TextViewPlus.class);
        target.mCameraIcon = Utils.findRequiredViewAsType(source, R.id.cameraIcon, "field 'mCameraIcon'", ImageView.class);
        target.notifications = Utils.findRequiredViewAsType(source, R.id.notifications, "field 'notifications'", ViewGroup.class);
        target.menu_txt_count = Utils.findRequiredViewAsType(source, R.id.counter, "field 'menu_txt_count'", TextViewPlus.class);
        target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.coverImageView, "field 'mCoverImageView'", ImageView.class);
        target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", ViewGroup.class);
        target.mDashboardWidgetsParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_dashboard_widgets_parent_layout, "field 'mDashboardWidgetsParentLayout'", LinearLayout.class);
        // These widget containers are bound as plain View, so any view type with the id is
        // accepted.
        target.mDashboardPriorities = Utils.findRequiredView(source, R.id.rl_dashboard_priorities, "field 'mDashboardPriorities'");
        target.mDashboardUpcomingEvents = Utils.findRequiredView(source, R.id.rl_dashboard_upcoming_events, "field 'mDashboardUpcomingEvents'");
        target.mDashboardPregnancyInfantWidget = Utils.findRequiredView(source, R.id.rl_dashboard_pregnancy_widget, "field 'mDashboardPregnancyInfantWidget'");
        target.mDashboardSelectedPregnancyWidget = Utils.findRequiredView(source, R.id.dashboard_selected_pregnancy_widget, "field 'mDashboardSelectedPregnancyWidget'");
        target.mDashboardSToolsWidget = Utils.findRequiredView(source, R.id.rl_dashboard_tools_widget, "field 'mDashboardSToolsWidget'");
        target.mDashboardPointersWidget = Utils.findRequiredView(source, R.id.rl_dashboard_pointers_widget, "field 'mDashboardPointersWidget'");
        target.mDashboardGrowthWidget = Utils.findRequiredView(source, R.id.rl_dashboard_growth_widget, "field 'mDashboardGrowthWidget'");
        target.mDashboardFAQWidget = Utils.findRequiredView(source, R.id.rl_dashboard_faq_widget, "field 'mDashboardFAQWidget'");
        target.mDashboardRecommendedProductWidget = Utils.findRequiredView(source, R.id.rl_dashboard_recommended_product_widget, "field 'mDashboardRecommendedProductWidget'");
        target.mDashboardMentalMathsBannerWidget = Utils.findRequiredView(source, R.id.rl_dashboard_mental_maths_banner_widget, "field 'mDashboardMentalMathsBannerWidget'");
        target.mDashboardHealthCareServicesWidget = Utils.findRequiredView(source, R.id.rl_dashboard_health_care_services_widget, "field 'mDashboardHealthCareServicesWidget'");
        // The app bar is typed as Material's AppBarLayout, so the layout must use that class for
        // this id.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.home_screen_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mDashboardNhsGuideWidget = Utils.findRequiredView(source, R.id.rl_dashboard_nhs_guide_widget, "field 'mDashboardNhsGuideWidget'");
        target.mDashboardHappityWidget = Utils.findRequiredView(source, R.id.rl_dashboard_happity_widget, "field 'mDashboardHappityWidget'");
        target.mDashboardNookWidget = Utils.findRequiredView(source, R.id.rl_dashboard_nook_widget, "field 'mDashboardNookWidget'");
        target.mDashboardGuidanceWidget = Utils.findRequiredView(source, R.id.rl_dashboard_guidance_widget, "field 'mDashboardGuidanceWidget'");
        target.mDashboardBannerWidget = Utils.findRequiredView(source, R.id.rl_dashboard_banner_widget, "field 'mDashboardBannerWidget'");
        target.mDashboardGpLinkedNote = Utils.findRequiredView(source, R.id.rl_dashboard_gp_linked_note, "field 'mDashboardGpLinkedNote'");
        // Bound last: if the share button is missing, the exception comes only after every field
        // above has already been set.
        target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", ButtonPlus.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local so it can be cleared before the views are released; a second
        // unbind finds null and throws.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the fragment holds no views once its view hierarchy is gone.
        // This list must mirror the constructor's, or a field added there would keep its view
        // alive.
        target.mEmailLayout = null;
        target.tvTitleEmail = null;
        target.tvDescEmail = null;
        target.mCameraIcon = null;
        target.notifications = null;
        target.menu_txt_count = null;
        target.mCoverImageView = null;
        target.mLoadingProgress = null;
        target.mDashboardWidgetsParentLayout = null;
        target.mDashboardPriorities = null;
        target.mDashboardUpcomingEvents = null;
        target.mDashboardPregnancyInfantWidget = null;
        target.mDashboardSelectedPregnancyWidget = null;
        target.mDashboardSToolsWidget = null;
        target.mDashboardPointersWidget = null;
        target.mDashboardGrowthWidget = null;
        target.mDashboardFAQWidget = null;
        target.mDashboardRecommendedProductWidget = null;
        target.mDashboardMentalMathsBannerWidget = null;
        target.mDashboardHealthCareServicesWidget = null;
        target.mAppBarLayout = null;
        target.mDashboardNhsGuideWidget = null;
        target.mDashboardHappityWidget = null;
        target.mDashboardNookWidget = null;
        target.mDashboardGuidanceWidget = null;
        target.mDashboardBannerWidget = null;
        target.mDashboardGpLinkedNote = null;
        target.mBtnShare = null;
    }
}
