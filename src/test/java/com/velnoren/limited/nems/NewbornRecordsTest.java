package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Newborn records: the hearing screening shows its record and can be marked incorrect; the approval screen closes. */
public class NewbornRecordsTest extends AppTest {

    @Test
    public void hearingScreeningShowsRecordAndMarksItIncorrect() {
        signIn();
        String childId = PreferenceUtils.getMemberId();
        Intent intent = new Intent(app(), NemsPlaceHolderActivity.class).setAction("ACTION_NEMS_HEARING_SCREENING_FRAGMENT")
                .putExtra("EXTRA_MEMBER_ID", childId).putExtra("EXTRA_CHILD_NAME", "Mia");
        NemsPlaceHolderActivity activity = launch(NemsPlaceHolderActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Leeds General Infirmary"));
        assertTrue(texts(root).contains("Automated otoacoustic emission - left ear"));
        assertTrue(texts(root).contains("Sam Patel"));

        root.findViewById(R.id.tv_mark_incorrect).performClick();
        idleUntil(() -> !root.findViewById(R.id.tv_mark_incorrect).isEnabled());
        Set<String> marked = backend().findUser(EMAIL).data("nems_incorrect", ConcurrentHashMap::newKeySet);
        assertEquals(Set.of("hearing-" + childId + "-0"), marked);
    }

    @Test
    public void approvalRequestSentClosesOnDone() {
        signIn();
        Intent intent = new Intent(app(), NemsPlaceHolderActivity.class).setAction("ACTION_NEMS_REQUEST_APPROVAL_FRAGMENT");
        NemsPlaceHolderActivity activity = launch(NemsPlaceHolderActivity.class, intent);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_done).performClick();
        assertTrue(activity.isFinishing());
    }
}
