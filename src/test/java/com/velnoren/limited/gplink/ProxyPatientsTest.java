/*
 * Seeds the backend with a linked full-access clinic for the signed-in member, builds the matching
 * FamilyMemberModel, and hands both to GPManageClinicController as if clinic set-up had just
 * finished. The proxy screen it leads to must list the two child proxies and, on set-up, pass a
 * JSON request with both proxy users and the practice's ods_code to the next activity.
 */
package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.PatientProxy.AddProxyPatientsControllerActivity;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Patient proxies: after linking a full-access clinic, the practice's child proxies are listed and set up. */
public class ProxyPatientsTest extends AppTest {

    @Test
    public void listsChildProxiesAndStartsTheirSetup() throws Exception {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        JsonObject clinic = JsonParser.parseString("{\"clinic_link_state\": 3, \"clinic_details\": {"
                + "\"organization_uid\": \"org-b86001\", \"ods_code\": \"B86001\", \"title\": \"Riverside Medical Practice\","
                + "\"organization_type\": \"EMIS\", \"is_full_access\": true}}").getAsJsonObject();
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        clinics.put(memberId, clinic);
        // The backend keeps the original; deepCopy gives an independent copy that gains an _id
        // equal to memberId, so the model Gson builds comes from the same clinic fields plus that
        // id.
        JsonObject member = clinic.deepCopy();
        member.addProperty("_id", memberId);
        FamilyMemberModel linked = new Gson().fromJson(member, FamilyMemberModel.class);

        GPPlaceHolderActivity host = launch(GPPlaceHolderActivity.class, new Intent(app(), GPPlaceHolderActivity.class));
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens the sign-in itself opened
        }
        // Set before the call below, which the test expects to reach the proxy screen for this
        // target.
        GPManageClinicController.getInstance().setTargetController(GPManageClinicController.SEND_TO_MANAGE_GP_CONTROLLER);
        GPManageClinicController.getInstance().handleTargetControllerOnClinicSetup(host, memberId, linked);
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        AddProxyPatientsControllerActivity proxies = next(host, AddProxyPatientsControllerActivity.class);
        View root = proxies.getWindow().getDecorView();
        // Names arrive with the proxy list, so the first is waited for and the second is checked
        // once it is in.
        idleUntil(() -> texts(root).contains("Lily Morgan"));
        assertTrue(texts(root).contains("Sam Morgan"));

        proxies.findViewById(R.id.btn_set_up_redbook).performClick();
        // The set-up button's started intent carries the request as a JSON string extra, parsed
        // here to count proxy_users and read the first one's ods_code.
        Intent setup = shadowOf(proxies).getNextStartedActivity();
        JSONObject request = new JSONObject(setup.getStringExtra("EXTRA_JSON_REQUEST_OBJECT"));
        assertEquals(2, request.getJSONArray("proxy_users").length());
        assertEquals("B86001", request.getJSONArray("proxy_users").getJSONObject(0).getString("ods_code"));
    }
}
