package com.velnoren.limited.gpservices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.stubbackend.StubBackend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The signed-in user's member in a family, with a GP clinic authenticated with full access at the backend
 * (as GP link leaves it), and the app's family data holding that state.
 */
public final class LinkedMember {
    public static final String CLINIC = "{\"clinic_link_state\": 3, \"clinic_details\": {\"organization_uid\": \"org-b86001\","
            + " \"ods_code\": \"B86001\", \"title\": \"Riverside Medical Practice\", \"address\": \"12 River Road, Leeds\","
            + " \"postcode\": \"LS1 4AB\", \"phone_no\": \"0113 496 0001\", \"email\": \"riverside.practice@example.com\","
            + " \"organization_type\": \"EMIS\", \"delinkable\": true, \"is_full_access\": true, \"access_level\": 1}}";

    private LinkedMember() {
    }

    /** Links the signed-in member; idle waits as AppTest.idleUntil does. Returns the member id. */
    public static String link(String email, Consumer<BooleanSupplier> idle) {
        String memberId = PreferenceUtils.getMemberId();
        StubBackend backend = StubBackend.shared();
        Map<String, JsonObject> clinics = backend.findUser(email).data("gp_clinics", ConcurrentHashMap::new);
        clinics.put(memberId, JsonParser.parseString(CLINIC).getAsJsonObject());
        if (FamilyManager.INSTANCE.getFamilyMemberById(memberId) == null) {
            post("/families.json", "{\"role\":\"Mother\",\"family\":{\"name\":\"Morgan\"}}");
        }
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idle.accept(() -> {
            FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
            return member != null && member.getClinicLinkState() == 3;
        });
        return memberId;
    }

    /** Adds a child to the signed-in member's family: with two members the GP tools ask which one. */
    public static void addChild(Consumer<BooleanSupplier> idle) {
        String family = FamilyManager.INSTANCE.getFamilyList().get(0).getId();
        post("/families/" + family + "/member/createChild.json",
                "{\"children\":[{\"first_name\":\"Mia\",\"gender\":\"Girl\",\"birth_date\":\"2023-05-01\"}]}");
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idle.accept(() -> FamilyManager.INSTANCE.getAllFamilyMembersForGpClinic().size() == 2);
    }

    /** In the GP member picker, taps the first member: the signed-in one, who made the family. */
    public static void pickFirst(Activity picker, Consumer<BooleanSupplier> idle) {
        RecyclerView families = picker.findViewById(R.id.rcv_family_member_list);
        idle.accept(() -> families.findViewHolderForAdapterPosition(0) != null);
        RecyclerView members = families.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_member_list);
        idle.accept(() -> members.findViewHolderForAdapterPosition(0) != null);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private static void post(String path, String body) {
        AppTest.call("POST", path, null, body);
    }
}
