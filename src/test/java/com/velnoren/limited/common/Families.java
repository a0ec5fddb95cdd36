package com.velnoren.limited.common;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.utils.PreferenceUtils;

import java.time.LocalDate;

/**
 * The seed user's family for the tools' tests: the children Lily and Max and a pregnancy "Bump",
 * made through the backend the first time for a backend state, then loaded into FamilyManager.
 */
public abstract class Families extends AppTest {

    /** Signs in with the family; returns Lily's member id. */
    public static String signInWithChild() {
        signInWithFamily();
        return FamilyManager.INSTANCE.getAllChild(new int[1], null).get(0).getId();
    }

    /** Signs in with the family; returns the pregnancy's member id. */
    public static String signInWithPregnancy() {
        signInWithFamily();
        return FamilyManager.INSTANCE.getAllPregnancy(new int[1], null).get(0).getId();
    }

    private static void signInWithFamily() {
        signIn();
        if (call("GET", "/families.json", null).getAsJsonArray("families").isEmpty()) {
            String family = call("POST", "/families.json", "{\"role\":\"Mother\",\"family\":{\"name\":\"Morgan\"}}")
                    .getAsJsonObject("family").get("_id").getAsString();
            call("POST", "/families/" + family + "/member/createChild.json", "{\"children\":["
                    + "{\"first_name\":\"Lily\",\"gender\":\"female\",\"birth_date\":\"2024-02-10\"},"
                    + "{\"first_name\":\"Max\",\"gender\":\"male\",\"birth_date\":\"2022-06-01\"}]}");
            call("POST", "/pregnancy/createPregnancy.json", "{\"pregnancy\":{\"family_id\":\"" + family + "\",\"name\":\"Bump\","
                    + "\"expected_birth_date\":\"" + LocalDate.now().plusWeeks(20) + "\",\"preg_member_id\":\""
                    + PreferenceUtils.getMemberId() + "\"}}");
        }
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getAllChildAndPregnancy().size() == 3);
    }
    /** One request to the stand-in backend as the signed-in user. */
    public static JsonObject call(String method, String path, String body) {
        return call(method, path, null, body).getAsJsonObject();
    }
}
