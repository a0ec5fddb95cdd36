package com.velnoren.limited.childhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.BloodGroupSelectionActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.EditAllergyActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;

import org.junit.Test;

/** The child health card opened from the menu: its allergies, the blood group picked and saved, an allergy opened for editing. */
public class HealthCardTest extends AppTest {

    @Test
    public void bloodGroupPickedAndAllergyOpened() {
        String child = Families.signInWithChild();
        Families.call("POST", "/child/health_card/allergy/add_allergy_to_member_list.json?member_id=" + child,
                "{\"allergy_manager_ids\":[\"alg-egg\"]}");
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        home.handleOpenToolSelection(child, "Child Health Card", "Child Health Card", null);
        idleFor(200);
        RecyclerView list = home.findViewById(R.id.container).findViewById(R.id.recyclerView);
        // blood group, allergies title, the allergy, add-allergy row
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && list.getAdapter().getItemViewType(2) == 113);

        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens home opens for this user (walk-through) are not this job's
        }
        list.scrollToPosition(0);
        idleFor(100);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_add_bp).performClick();
        Intent pick = shadowOf(home).peekNextStartedActivity();
        BloodGroupSelectionActivity groups = next(home, BloodGroupSelectionActivity.class);
        ListView choices = groups.findViewById(R.id.listView);
        choices.getAdapter().getView(2, null, choices).performClick();
        assertTrue(groups.isFinishing());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        idleUntil(() -> texts(list).contains("A+"));
        assertEquals("A+", Families.call("GET", "/child/health_card.json?member_id=" + child, null)
                .getAsJsonObject("summary").get("blood_group").getAsString());

        list.scrollToPosition(2);
        idleFor(100);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linearTop).performClick();
        EditAllergyActivity edit = next(home, EditAllergyActivity.class);
        assertTrue(texts(edit.findViewById(android.R.id.content)).contains("Egg"));
    }
}
