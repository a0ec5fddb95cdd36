/*
 * Drives the organisation search and the tooth chart through real screens and checks each outcome
 * both on screen and in the stub backend's per-user data. The first test picks a card from the
 * type list, searches a postcode on the second search screen, taps call on the first result, then
 * waits for the backend to record the call. The second test opens the home screen, hands it a
 * tooth chart intent for the child, sets a date in the picker, then waits first for the stored
 * value and then for the chart text.
 */
package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch.OrganizationSearchActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Organisation search: pick dentists, search a postcode, see the nearby practice and call it; the tooth chart sets the
 * child's next dentist check-up, which the chart then shows.
 */
public class OrganisationSearchTest extends AppTest {

    @Test
    public void searchDentistsByPostcodeAndCall() {
        signIn();
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        OrganizationSearchActivity types = launch(OrganizationSearchActivity.class,
                new Intent(app(), OrganizationSearchActivity.class).putExtra("EXTRA_BUNDLE", args));
        RecyclerView typeList = types.findViewById(R.id.rcv_organisational_search_list);
        // Waits until at least three cards are laid out so that index 2 exists; that card is the
        // one the later "dentists:" call record expects.
        idleUntil(() -> typeList.getChildCount() > 2);
        typeList.getChildAt(2).findViewById(R.id.cv_organisational_search_item).performClick();

        // Picking a type opens a second instance of the same activity, which holds the postcode
        // search.
        OrganizationSearchActivity search = next(types, OrganizationSearchActivity.class);
        EditText postCode = search.findViewById(R.id.et_gp_post_search);
        postCode.setText("LS2 9XX");
        postCode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Bright Smile Dental"));
        // A pharmacy must not be listed, so the results are filtered by the chosen type as well as
        // by postcode.
        assertFalse(texts(root).contains("City Pharmacy"));

        RecyclerView results = search.findViewById(R.id.rcv_health_care_facility_list);
        results.getChildAt(0).findViewById(R.id.iv_action_call).performClick();
        // The list is looked up once and then polled, so the test relies on the backend adding the
        // call to this same list object.
        List<String> calls = backend().findUser(EMAIL).data("nhs_service_calls", ArrayList::new);
        idleUntil(() -> !calls.isEmpty());
        // Each call record joins the chosen type and the member id with a colon.
        assertEquals("dentists:" + PreferenceUtils.getMemberId(), calls.get(0));
        assertTrue(texts(root).contains("8 Vicar Lane, Leeds"));
    }

    @Test
    public void toothChartSetsTheNextDentistCheckup() {
        String childId = Families.signInWithChild();
        ActivityController<HomeControllerActivity> controller = Robolectric.buildActivity(HomeControllerActivity.class,
                new Intent(app(), HomeControllerActivity.class)).setup();
        // Delivered as a new intent to the running home screen, the way a tapped notification
        // would arrive, and names the child whose chart to open.
        controller.newIntent(new Intent(app(), HomeControllerActivity.class)
                .putExtra("EXTRA_NOTIFICATION_TYPE", "Tooth Chart").putExtra("EXTRA_MEMBER_ID", childId));
        View root = controller.get().getWindow().getDecorView();
        idleUntil(() -> root.findViewById(R.id.iv_edit_checkup_date) != null
                && root.findViewById(R.id.iv_edit_checkup_date).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.iv_edit_checkup_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 0 is January and the picked date is 15 January 2027.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the work queued by the OK click is carried out before the
        // backend is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Map<String, String> checkups = backend().findUser(EMAIL).data("nhs_next_checkups", ConcurrentHashMap::new);
        // The backend stores the short form "15 Jan 2027" under "dentists:" plus the child id,
        // while the chart shows the month in full.
        idleUntil(() -> "15 Jan 2027".equals(checkups.get("dentists:" + childId)));
        idleUntil(() -> texts(root).contains("Next check-up: 15 January 2027"));
    }
}
