/*
 * Signs in, opens home's guidance tab and waits for both its NHS list and its pointers list to
 * show. It then taps the first NHS article and waits for the subtopics screen to show the
 * article's content.
 */
package com.velnoren.limited.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateSubtopicsActivity;
import com.velnoren.limited.R;

import org.junit.Test;

/**
 * Guidance: the guidance tab lists the member's guidance from /guidances.json, and an NHS article
 * opens with its content.
 */
public class GuidanceTest extends AppTest {
    @Test
    public void guidanceTabListsAndOpensAnArticle() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // The guidance lists fill after the tab is shown, so the check waits for an NHS title
        // first.
        home.findViewById(R.id.guidancesTabLayout).performClick();
        idleUntil(() -> texts(home.findViewById(R.id.rootview_guidance_nhs)).contains("Have a healthy diet in pregnancy"));
        assertTrue(texts(home.findViewById(R.id.rootview_guidance_pointers)).contains("Vitamins in pregnancy"));

        RecyclerView articles = home.findViewById(R.id.rcv_guidance_nhs);
        // Tapping the first row opens the NHS subtopics screen; next returns that started
        // activity.
        articles.getChildAt(0).performClick();
        Activity article = next(home, NHSSyndicateSubtopicsActivity.class);
        // The article's content loads after the screen opens, so its text is awaited.
        idleUntil(() -> texts(article.getWindow().getDecorView()).contains("Eat a variety of foods every day"));
    }
}
