/*
 * Sends the user into an NHS login web view, then routes the login response to a welcome screen or
 * to the next controller. It also draws the shared progress panel for the flow. Both showNHSLogin
 * overloads go through showNHSLoginInternal, which starts NHSLoginWebViewActivity for a result and
 * tags the request as "auth" or "im1". showNHSLoginAccountSummary takes the returned response
 * string. If no welcome is needed, it parses the string and hands it to checkForNextController,
 * which passes it to the auth or IM1 controller singleton. The static renderNHSFlowBottomPanel
 * first dims the later steps, then highlights the step that matches an NHSLoginFlowScreens value.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.NHSLoginSwitch.NHSLoginSwitchPlaceHolderActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

public class NHSLoginController implements IConstants {

    private final String TAG = "NHSLoginController";
    /**
     * Declared volatile so that a thread which sees a non-null reference in getInstance's unlocked
     * check also sees a fully built object.
     */
    private static volatile NHSLoginController sInstance;

    /**
     * Request codes for startActivityForResult. NHSLoginIM1Controller also uses the IM1 code for
     * the screens it starts, so onActivityResult can tell the two flows apart.
     */
    public static final int NHS_LOGIN_AUTH_REQUEST_CODE = 100;
    public static final int NHS_LOGIN_IM1_REQUEST_CODE = 101;

    /**
     * Numeric login types that callers pass in. Any value other than NHS_LOGIN_TYPE_AUTH is
     * treated as IM1 in showNHSLoginInternal and showNHSLoginAccountSummary.
     */
    public static final int NHS_LOGIN_TYPE_AUTH = 1;
    public static final int NHS_LOGIN_TYPE_IM1 = 2;

    /**
     * String forms of the login types: sent to the web view as "category_type" and compared with
     * NHSLoginResponse.getType() in checkForNextController.
     */
    public static final String NHS_LOGIN_TYPE_AUTH_STR = "auth";
    public static final String NHS_LOGIN_TYPE_IM1_STR = "im1";

    /**
     * Private constructor.
     */
    private NHSLoginController() {
        // Once an instance exists, any further construction throws, so only the first getInstance
        // call can create the object.
        synchronized (NHSLoginController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock after creation. The inner
     * check stops a second thread that passed the outer check at the same time from calling the
     * constructor, which would throw.
     */
    public static NHSLoginController getInstance() {
        if (sInstance == null) { // if there is no instance available... create new one
            synchronized (NHSLoginController.class) {
                if (sInstance == null) sInstance = new NHSLoginController();
            }
        }

        return sInstance;
    }

    /**
     * For flows with no member: passes a null member id, so no member extra is added.
     */
    public void showNHSLogin(Activity activity, int type, int requestCode, boolean isAccountSwitch) {
        showNHSLoginInternal(activity, null, type, requestCode, isAccountSwitch);
    }

    /**
     * For a known member: this path always passes false for the account-switch flag.
     */
    public void showNHSLogin(Activity activity, String memberId, int type, int requestCode) {
        showNHSLoginInternal(activity, memberId, type, requestCode, false);
    }

    /**
     * The result comes back to the caller's onActivityResult under requestCode, so callers should
     * pass one of the request codes above.
     */
    private void showNHSLoginInternal(Activity activity, String memberId, int type, int requestCode, boolean isAccountSwitch) {
        Intent intent = new Intent(activity, NHSLoginWebViewActivity.class);

        // A null or empty member id leaves the extra out entirely, so the web view sees it as
        // absent rather than blank.
        if (StringUtils.isNotEmpty(memberId))
            intent.putExtra("EXTRA_MEMBER_ID", memberId);
        // Example: type 1 sends "auth"; type 2, or an unexpected value such as 5, sends "im1".
        intent.putExtra("category_type", (type == NHS_LOGIN_TYPE_AUTH ? NHS_LOGIN_TYPE_AUTH_STR : NHS_LOGIN_TYPE_IM1_STR));
        intent.putExtra("EXTRA_IS_ACCOUNT_SWITCH", isAccountSwitch);

        activity.startActivityForResult(intent, requestCode);
        // Called straight after starting the activity so the slide animation replaces the default
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Chooses the screen after login. Auth type with no welcome needed: parse and route, and no
     * screen opens here. Auth type with a welcome: an account-switch host if isAccountSwitch is
     * set, otherwise NHSLoginControllerActivity. Any other type: GPPlaceHolderActivity.
     */
    public void showNHSLoginAccountSummary(Activity activity, String memberId, String responseStr, int type, boolean isAccountSwitch) {
        Intent intent = null;

        if (type == NHS_LOGIN_TYPE_AUTH) {
            if (!NHSLoginResponse.shouldShowNHSLoginWelcome(responseStr)) {
                // If parsing yields null, checkForNextController returns at once, so nothing opens
                // and the method still returns.
                checkForNextController(activity, NHSLoginResponse.parseNHSLoginResponse(Uri.parse(responseStr)), memberId, isAccountSwitch);
                return;
            } else {
                if (isAccountSwitch)
                    intent = new Intent(activity, NHSLoginSwitchPlaceHolderActivity.class);
                else
                    intent = new Intent(activity, NHSLoginControllerActivity.class);
            }
        } else {
            intent = new Intent(activity, GPPlaceHolderActivity.class);
        }

        // NHSLoginControllerActivity.handleIntent matches this action to show its welcome
        // fragment. The extras below are the ones it reads.
        intent.setAction("ACTION_NHS_LOGIN_WELCOME_FRAGMENT");
        intent.putExtra("EXTRA_NHS_LOGIN_TYPE", type);
        // The raw response string is passed on unparsed, so the welcome screen gets the full login
        // result.
        intent.putExtra("EXTRA_RESPONSE", responseStr);
        intent.putExtra("EXTRA_IS_ACCOUNT_SWITCH", isAccountSwitch);

        if (StringUtils.isNotEmpty(memberId))
            intent.putExtra("EXTRA_MEMBER_ID", memberId);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * A null response is ignored. A type equal to "auth" goes to NHSLoginAuthController with the
     * account-switch flag. Any other type, including null, goes to NHSLoginIM1Controller with the
     * member id.
     */
    public void checkForNextController(Activity activity, NHSLoginResponse response, String memberId, boolean isAccountSwitch) {
        if (response == null)
            return;

        if (NHS_LOGIN_TYPE_AUTH_STR.equals(response.getType())) {
            NHSLoginAuthController.getInstance().startNHSLoginAuthController(activity, response, isAccountSwitch);
        } else {
            NHSLoginIM1Controller.getInstance().startNHSLoginIM1Controller(activity, response, memberId);
        }
    }

    /**
     * rootView must contain every id looked up below. A missing id makes findViewById return null,
     * and the first call on it throws. context is used only to read drawables and colours.
     */
    public static void renderNHSFlowBottomPanel(final Context context, final View rootView, NHSLoginFlowScreens flowScreen, boolean hideAlertIcon, boolean isRedbookSetup) {

        ImageView ivGpIcon = (ImageView) rootView.findViewById(R.id.iv_gp);
        ImageView ivCreateFamily = (ImageView) rootView.findViewById(R.id.iv_create_family);
        TextViewPlus tvCreateFamily = (TextViewPlus) rootView.findViewById(R.id.tv_create_family);
        LinearLayout llAddChildPreg = (LinearLayout) rootView.findViewById(R.id.ll_add_child_preg);
        ImageView ivAddPregnancy = (ImageView) rootView.findViewById(R.id.iv_add_pregnancy);
        View childPregSeparator = rootView.findViewById(R.id.child_preg_separator);
        ImageView ivAddChild = (ImageView) rootView.findViewById(R.id.iv_add_child);
        TextViewPlus tvAddChildPreg = (TextViewPlus) rootView.findViewById(R.id.tv_add_child_preg);
        ImageView ivActivateTool = (ImageView) rootView.findViewById(R.id.iv_activate_tool);
        TextViewPlus tvActivateTool = (TextViewPlus) rootView.findViewById(R.id.tv_readbook_healthbook);

        //Set default visibility and alpha
        if (isRedbookSetup) {
            rootView.findViewById(R.id.non_uk_separator).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_redbook_setup_header).setVisibility(View.VISIBLE);
            ((TextViewPlus) rootView.findViewById(R.id.tv_readbook_healthbook)).setText(R.string.redbook);
        } else {
            rootView.findViewById(R.id.non_uk_separator).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.gp_layout_bottom_panel).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_first_arrow).setVisibility(View.GONE);
            ((TextViewPlus) rootView.findViewById(R.id.tv_readbook_healthbook)).setText(R.string.healthbook);
        }
        // The alert icon is hidden only when hideAlertIcon is true.
        rootView.findViewById(R.id.gp_alert_icon_bottom_panel).setVisibility(hideAlertIcon ? View.GONE : View.VISIBLE);
        // Baseline before the switch: the family, child/pregnancy and tool steps start dimmed.
        // Image alpha is 20 of 255 (about 8%), text alpha is 0.2, and backgrounds are
        // white-bordered. The switch then raises the steps already reached.
        ivCreateFamily.setImageAlpha(20);
        ivCreateFamily.setBackground(context.getResources().getDrawable(R.drawable.round_icon_with_white_border));
        tvCreateFamily.setAlpha(0.2f);
        llAddChildPreg.setBackgroundResource(R.drawable.add_child_preg_bg_with_white_border);
        ivAddPregnancy.setImageAlpha(20);
        childPregSeparator.setBackgroundColor(context.getResources().getColor(R.color.white));
        ivAddChild.setImageAlpha(20);
        tvAddChildPreg.setAlpha(0.2f);
        ivActivateTool.setBackground(context.getResources().getDrawable(R.drawable.round_icon_with_white_border));
        ivActivateTool.setImageAlpha(20);
        tvActivateTool.setAlpha(0.2f);

        // 12dp of padding, converted to pixels, keeps the icon inside the 45dp circle used for the
        // current step.
        int padding = Utils.dpToPx(12);

        // The current step gets the shadowed circle, a 45dp size and padding. Steps already passed
        // get full alpha on a plain circle. Later steps stay dimmed. WELCOME falls to default, so
        // only the baseline applies.
        switch (flowScreen) {
            // The three GP-link screens highlight only the GP icon; every other step stays at the
            // baseline.
            case CONFIRM_GP_LINK:
            case NOT_YET_CONNECTED:
            case NO_ONLINE_ACCESS:
                ivGpIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_shadow));
                ivGpIcon.getLayoutParams().width = Utils.dpToPx(45);
                ivGpIcon.getLayoutParams().height = Utils.dpToPx(45);
                ivGpIcon.setPadding(padding, padding, padding, padding);
                break;

            // Family creation is the current step, so only its icon and text are raised and
            // enlarged.
            case CREATE_FAMILY:
                ivCreateFamily.setImageAlpha(255);
                tvCreateFamily.setAlpha(1.0f);
                ivCreateFamily.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_shadow));
                ivCreateFamily.getLayoutParams().width = Utils.dpToPx(45);
                ivCreateFamily.getLayoutParams().height = Utils.dpToPx(45);
                ivCreateFamily.setPadding(padding, padding, padding, padding);

                break;

            // Child and pregnancy share one container, widened to 90dp with a shadow. The icon not
            // being added is dimmed through view alpha. For example, ADD_CHILD leaves the
            // pregnancy icon at 0.2.
            case ADD_CHILD:
            case ADD_PREGNANCY:
                ivCreateFamily.setImageAlpha(255);
                tvCreateFamily.setAlpha(1.0f);
                ivCreateFamily.setBackground(context.getResources().getDrawable(R.drawable.circle_drawable));
                ivAddPregnancy.setImageAlpha(255);
                childPregSeparator.setBackgroundColor(context.getResources().getColor(R.color.v2_background_color));
                ivAddChild.setImageAlpha(255);
                tvAddChildPreg.setAlpha(1.0f);
                llAddChildPreg.setBackground(context.getResources().getDrawable(R.drawable.add_child_preg_bg_with_shadow));
                llAddChildPreg.getLayoutParams().width = Utils.dpToPx(90);

                if (NHSLoginController.NHSLoginFlowScreens.ADD_CHILD == flowScreen)
                    ivAddPregnancy.setAlpha(0.2f);
                else
                    ivAddChild.setAlpha(0.2f);
                break;

            // Same look as ADD_CHILD and ADD_PREGNANCY, but neither icon is dimmed.
            case ADD_CHILD_PROXY:
            case SETUP_REDBOOK:
                ivCreateFamily.setImageAlpha(255);
                tvCreateFamily.setAlpha(1.0f);
                ivCreateFamily.setBackground(context.getResources().getDrawable(R.drawable.circle_drawable));
                ivAddPregnancy.setImageAlpha(255);
                childPregSeparator.setBackgroundColor(context.getResources().getColor(R.color.v2_background_color));
                ivAddChild.setImageAlpha(255);
                tvAddChildPreg.setAlpha(1.0f);
                llAddChildPreg.setBackground(context.getResources().getDrawable(R.drawable.add_child_preg_bg_with_shadow));
                llAddChildPreg.getLayoutParams().width = Utils.dpToPx(90);
                break;

            // Every earlier step is at full alpha. The child/pregnancy container loses its shadow
            // and the tool icon becomes the enlarged current step.
            case TOOLS_ACTIVATED:
                ivCreateFamily.setImageAlpha(255);
                tvCreateFamily.setAlpha(1.0f);
                ivCreateFamily.setBackground(context.getResources().getDrawable(R.drawable.circle_drawable));
                ivAddPregnancy.setImageAlpha(255);
                childPregSeparator.setBackgroundColor(context.getResources().getColor(R.color.v2_background_color));
                ivAddChild.setImageAlpha(255);
                tvAddChildPreg.setAlpha(1.0f);
                llAddChildPreg.setBackground(context.getResources().getDrawable(R.drawable.add_child_preg_bg));
                ivActivateTool.setImageAlpha(255);
                tvActivateTool.setAlpha(1.0f);
                ivActivateTool.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_shadow));
                ivActivateTool.getLayoutParams().width = Utils.dpToPx(45);
                ivActivateTool.getLayoutParams().height = Utils.dpToPx(45);
                ivActivateTool.setPadding(padding, padding, padding, padding);

                break;

            default:
                break;
        }
        // Width and height were changed directly on the layout params, which does not by itself
        // trigger a layout pass. This call makes the new sizes take effect.
        rootView.requestLayout();
    }

    /**
     * Listed in flow order; renderNHSFlowBottomPanel gives WELCOME no highlight beyond the
     * baseline.
     */
    public enum NHSLoginFlowScreens {
        WELCOME,
        CONFIRM_GP_LINK,
        NOT_YET_CONNECTED,
        NO_ONLINE_ACCESS,
        CREATE_FAMILY,
        ADD_CHILD,
        ADD_PREGNANCY,
        ADD_CHILD_PROXY,
        SETUP_REDBOOK,
        TOOLS_ACTIVATED
    }

}
