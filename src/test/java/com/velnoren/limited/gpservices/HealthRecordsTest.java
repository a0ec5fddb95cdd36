package com.velnoren.limited.gpservices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Health records: the categories of a linked member's record, the first shown, another picked. */
public class HealthRecordsTest extends AppTest {

    @Test
    public void showCategoriesAndRecords() {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        clinics.put(memberId, JsonParser.parseString("{\"clinic_link_state\": 3, \"clinic_details\": {"
                + "\"organization_uid\": \"org-b86001\", \"ods_code\": \"B86001\", \"title\": \"Riverside Medical Practice\","
                + "\"organization_type\": \"EMIS\", \"is_full_access\": true}}").getAsJsonObject());

        Intent start = new Intent(app(), GPPlaceHolderActivity.class)
                .setAction("ACTION_GP_HEALTH_RECORDS_FRAGMENT").putExtra("EXTRA_MEMBER_ID", memberId);
        GPPlaceHolderActivity records = launch(GPPlaceHolderActivity.class, start);
        View root = records.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Penicillin - rash"));
        assertTrue(texts(root).contains("Immunisations"));

        RecyclerView categories = records.findViewById(R.id.rcv_health_records);
        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view_category).performClick();
        idleUntil(() -> texts(root).contains("MMR first dose"));
        assertFalse(texts(root).contains("Penicillin - rash"));
    }
}
