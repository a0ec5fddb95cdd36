package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HealthCareServicesPopupActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.home.HomeDashboardTest;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Set up a clinic from home: the member not linked yet gets the pending screen, whose link searches practices by
 * postcode; one is picked and confirmed, the member's clinic is set up and its GP account's linkage key asked next.
 */
public class SetupClinicTest extends AppTest {

    @Test
    public void searchPickAndConfirmPractice() {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        joinAFamily(memberId);
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        GPPlaceHolderActivity pending = openFromHome();
        pending.findViewById(R.id.tv_link).performClick();
        GPPlaceHolderActivity search = next(pending, GPPlaceHolderActivity.class);

        EditText postcode = search.findViewById(R.id.et_gp_post_search);
        postcode.setText("LS1");
        postcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rcv_gp_practice_links);
        idleUntil(() -> texts(list).contains("Riverside Medical Practice"));
        assertTrue(!texts(list).contains("Hillside Surgery"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_gp_link_parent).performClick();
        search.findViewById(R.id.btn_proceed).performClick();
        GPPlaceHolderActivity confirm = next(search, GPPlaceHolderActivity.class);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("12 River Road, Leeds"));

        confirm.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> clinics.containsKey(memberId) && shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(1, clinics.get(memberId).get("clinic_link_state").getAsInt());
        assertEquals("B86001", clinics.get(memberId).getAsJsonObject("clinic_details").get("ods_code").getAsString());
        assertEquals("ACTION_GP_AUTH_ACCOUNT_FRAGMENT", next(confirm, GPPlaceHolderActivity.class).getIntent().getAction());
    }

    /** A search for another postcode after a practice was picked clears the pick, and with it the way on. */
    @Test
    public void searchingAgainClearsThePickedPractice() {
        signIn();
        joinAFamily(PreferenceUtils.getMemberId());
        GPPlaceHolderActivity pending = openFromHome();
        pending.findViewById(R.id.tv_link).performClick();
        GPPlaceHolderActivity search = next(pending, GPPlaceHolderActivity.class);
        EditText postcode = search.findViewById(R.id.et_gp_post_search);
        postcode.setText("LS1");
        RecyclerView list = search.findViewById(R.id.rcv_gp_practice_links);
        idleUntil(() -> texts(list).contains("Riverside Medical Practice"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_gp_link_parent).performClick();
        assertTrue(search.findViewById(R.id.btn_proceed).isShown());

        postcode.setText("LS2");
        idleUntil(() -> texts(list).contains("Hillside Surgery"));
        assertTrue(!search.findViewById(R.id.btn_proceed).isShown());
    }

    /** The user leaves the practice search while its answer is loading; the late answer does not crash the app. */
    @Test
    public void searchLeftBeforeItsPracticesArriveDoesNotCrash() {
        signIn();
        joinAFamily(PreferenceUtils.getMemberId());
        GPPlaceHolderActivity pending = openFromHome();
        pending.findViewById(R.id.tv_link).performClick();
        Intent opened = shadowOf(pending).getNextStartedActivity();
        ActivityController<GPPlaceHolderActivity> search = Robolectric.buildActivity(GPPlaceHolderActivity.class, opened).setup();
        RequestQueue network = App.getInstance().getRequestQueue();
        boolean[] answered = new boolean[1];
        network.stop();
        ((EditText) search.get().findViewById(R.id.et_gp_post_search)).setText("LS1");
        search.get().onBackPressed();
        search.pause().stop().destroy();
        RequestQueue.RequestFinishedListener<Object> arrived = request -> answered[0] |= request.getUrl().contains("LS1");
        network.addRequestFinishedListener(arrived);
        network.start();
        idleUntil(() -> answered[0]);
        network.removeRequestFinishedListener(arrived);
        idleFor(200);
    }

    /**
     * From home as a user goes: the healthcare services card, Manage clinic, the signed-in member (the first) in
     * the picker. Returns the screen the member's clinic state opens.
     */
    static GPPlaceHolderActivity openFromHome() {
        HealthCareServicesPopupActivity popup = HomeDashboardTest.openHealthCareServices();
        RecyclerView grid = popup.findViewById(R.id.rcv_healthcare_services_list);
        idleUntil(() -> grid.getChildCount() == 5);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens the sign-in and home opened on their own
        }
        grid.getChildAt(0).findViewById(R.id.card_dashboard_health_care_widget_card).performClick();
        GPPlaceHolderActivity select = next(popup, GPPlaceHolderActivity.class);
        RecyclerView families = select.findViewById(R.id.rcv_family_member_list);
        idleUntil(() -> families.findViewHolderForAdapterPosition(0) != null);
        RecyclerView members = families.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_member_list);
        idleUntil(() -> members.findViewHolderForAdapterPosition(0) != null);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(select, GPPlaceHolderActivity.class);
    }

    /**
     * The set-up screen closes for a member in no family, and the seed user has none: creates one
     * at the backend unless there is one, and waits until the app has the member.
     */
    static void joinAFamily(String memberId) {
        if (FamilyManager.INSTANCE.getFamilyMemberById(memberId) != null) {
            return;
        }
        call("POST", "/families.json", null, "{\"role\":\"Mother\",\"family\":{\"name\":\"Morgan\"}}");
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(memberId) != null);
    }
}
