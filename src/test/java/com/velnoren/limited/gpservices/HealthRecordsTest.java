package com.velnoren.limited.gpservices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPMemberSelectActivity;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.R;

import org.junit.Test;

/**
 * Health records, opened from home through the member picker: the categories of a linked member's record, the
 * first shown, another picked.
 */
public class HealthRecordsTest extends AppTest {

    @Test
    public void showCategoriesAndRecords() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class))
                .handleOpenToolSelection(memberId, "Health Records", "Health Records", "");
        LinkedMember.pickFirst(launch(GPMemberSelectActivity.class, waitForStart(GPMemberSelectActivity.class)), c -> idleUntil(c));
        GPPlaceHolderActivity records = launch(GPPlaceHolderActivity.class, waitForStart(GPPlaceHolderActivity.class));
        View root = records.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Penicillin - rash"));
        assertTrue(texts(root).contains("Immunisations"));

        RecyclerView categories = records.findViewById(R.id.rcv_health_records);
        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view_category).performClick();
        idleUntil(() -> texts(root).contains("MMR first dose"));
        assertFalse(texts(root).contains("Penicillin - rash"));
    }
}
