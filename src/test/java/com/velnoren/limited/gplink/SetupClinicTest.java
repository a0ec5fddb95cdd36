package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Set up a clinic: search practices by postcode, pick one, confirm; the member's clinic is set up. */
public class SetupClinicTest extends AppTest {

    @Test
    public void searchPickAndConfirmPractice() {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        joinAFamily(memberId);
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        Intent start = new Intent(app(), GPPlaceHolderActivity.class)
                .setAction("ACTION_GP_SETUP_CLINIC_FRAGMENT").putExtra("EXTRA_MEMBER_ID", memberId);
        GPPlaceHolderActivity search = launch(GPPlaceHolderActivity.class, start);

        EditText postcode = search.findViewById(R.id.et_gp_post_search);
        postcode.setText("LS1");
        postcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rcv_gp_practice_links);
        idleUntil(() -> texts(list).contains("Riverside Medical Practice"));
        assertTrue(!texts(list).contains("Hillside Surgery"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_gp_link_parent).performClick();
        while (shadowOf(search).getNextStartedActivity() != null) {
            // screens the sign-in itself opened
        }
        search.findViewById(R.id.btn_proceed).performClick();
        GPPlaceHolderActivity confirm = next(search, GPPlaceHolderActivity.class);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("12 River Road, Leeds"));

        confirm.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> clinics.containsKey(memberId));
        assertEquals(1, clinics.get(memberId).get("clinic_link_state").getAsInt());
        assertEquals("B86001", clinics.get(memberId).getAsJsonObject("clinic_details").get("ods_code").getAsString());
    }

    /**
     * The set-up screen closes for a member in no family, and the seed user has none: creates one
     * at the backend unless there is one, and waits until the app has the member.
     */
    private static void joinAFamily(String memberId) {
        if (FamilyManager.INSTANCE.getFamilyMemberById(memberId) != null) {
            return;
        }
        call("POST", "/families.json", null, "{\"role\":\"Mother\",\"family\":{\"name\":\"Morgan\"}}");
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(memberId) != null);
    }
}
