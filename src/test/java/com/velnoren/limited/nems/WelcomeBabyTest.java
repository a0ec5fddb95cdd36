package com.velnoren.limited.nems;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.NemsAddChildDataSource;
import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Controllers.NEMS.Welcome.NemsWelcomeBabyController;
import com.velnoren.limited.R;
import com.velnoren.limited.gpservices.LinkedMember;

import org.junit.Test;

/** Welcome a baby: a newborn NEMS told of is congratulated, then the parent picks the family to put it in. */
public class WelcomeBabyTest extends AppTest {

    @Test
    public void newbornIsWelcomedAndFamiliesOffered() {
        Activity from = signIn();
        LinkedMember.link(EMAIL, c -> idleUntil(c));
        NemsAddChildDataSource baby = new NemsAddChildDataSource("nems-baby-1", "Ella", "Ella Morgan", "2026-12-10",
                "9434765870", "Daughter", true, false, true);
        NemsWelcomeBabyController.startWelcomeBabyController(from, "nems-baby-1", baby);
        NemsPlaceHolderActivity congrats = next(from, NemsPlaceHolderActivity.class);
        View root = congrats.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Ella Morgan"));
        assertTrue(texts(root).contains("9434765870"));

        congrats.findViewById(R.id.btn_proceed).performClick();
        NemsPlaceHolderActivity assign = next(congrats, NemsPlaceHolderActivity.class);
        View families = assign.getWindow().getDecorView();
        idleFor(100);
        assertTrue(texts(families).lines().anyMatch("Morgan"::equals));
        assertTrue(texts(families).contains("Ella"));
    }
}
