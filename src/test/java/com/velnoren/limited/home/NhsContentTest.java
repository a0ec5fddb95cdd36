/*
 * Drives the NHS content screens through their views: home's guidance tab, the categories fragment
 * in home's container, and NHSSyndicateSubtopicsActivity for topics, search and articles, plus the
 * pregnancy guide reached from a home widget. Rows are found by the text they render among a
 * RecyclerView's attached child views, so only rows currently laid out can be tapped. Under
 * Robolectric a tap only records the intent it would start, so each test launches the next screen
 * itself from that recorded intent. Every test signs in first.
 */
package com.velnoren.limited.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateCategoriesFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateSubtopicsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NhsPregnancyGuide.NhsPregnancyGuideActivity;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * NHS content: the NHS library lists categories; a category lists its topics and a topic opens its
 * article; the search finds topics by their words and opens one, and a search cleared before it
 * answers stays empty. The NHS guide on home opens the whole pregnancy guide, whose tiles list
 * their articles.
 */
public class NhsContentTest extends AppTest {

    /** Taps the row of the list that shows text, once it does. */
    static void tap(RecyclerView list, String text) {
        // A row exists only once the list has bound it, so the tap waits for its text; the row is
        // then looked up again because the lambda's result is not kept.
        idleUntil(() -> row(list, text) != null);
        row(list, text).performClick();
    }

    /**
     * Walks getChildCount(), the attached views, not the adapter's items, and returns the first
     * whose text contains the given string (a substring match), or null when none does.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * All text in the activity's window, used to check article bodies wherever they are drawn.
     */
    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void categoryTopicAndSearchOpenArticles() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        home.findViewById(R.id.guidancesTabLayout).performClick();
        idleUntil(() -> texts(home.findViewById(R.id.rootview_guidance_nhs)).contains("Have a healthy diet in pregnancy"));
        // The section's "more" link replaces home's container with the categories fragment, which
        // the next line waits for.
        home.findViewById(R.id.rootview_guidance_nhs).findViewById(R.id.tv_action_more).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NHSSyndicateCategoriesFragment);
        View library = home.findViewById(R.id.container);
        tap(library.findViewById(R.id.recyclerView), "Vaccinations");

        // The category tap only recorded an intent, so the topics screen is launched here from it.
        NHSSyndicateSubtopicsActivity topics = launch(NHSSyndicateSubtopicsActivity.class, shadowOf(home).getNextStartedActivity());
        tap(topics.findViewById(R.id.recyclerView), "NHS vaccinations and when to have them");
        idleUntil(() -> shown(topics).contains("Vaccines are offered at 8, 12 and 16 weeks"));

        // The library's search field acts as a button that starts a separate subtopics screen,
        // where the query is then typed.
        library.findViewById(R.id.et_category_search).performClick();
        NHSSyndicateSubtopicsActivity search = launch(NHSSyndicateSubtopicsActivity.class, shadowOf(home).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_category_search)).setText("scan");
        tap(search.findViewById(R.id.recyclerView), "Ultrasound scans in pregnancy");
        idleUntil(() -> shown(search).contains("at least 2 scans"));
    }

    @Test
    public void searchClearedWhileAnsweringStaysEmpty() {
        signIn();
        NHSSyndicateSubtopicsActivity search = launch(NHSSyndicateSubtopicsActivity.class, new Intent(app(), NHSSyndicateSubtopicsActivity.class));
        EditText field = search.findViewById(R.id.et_category_search);
        field.setText("scan");
        // The query is shortened before any idling, so the answer to "scan" arrives after the text
        // has changed; that stale answer must leave the animator on child 0 and the list with no
        // items.
        field.setText("sc");
        ViewAnimator animator = search.findViewById(R.id.view_animator);
        idleUntil(() -> animator.getDisplayedChild() == 0);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void searchAfterARotationClosesOnBack() {
        signIn();
        // Built through an ActivityController rather than launch so that recreate() can stand in
        // for a rotation.
        ActivityController<NHSSyndicateSubtopicsActivity> search = Robolectric.buildActivity(NHSSyndicateSubtopicsActivity.class,
                new Intent(app(), NHSSyndicateSubtopicsActivity.class)).setup();
        search.recreate();
        idleFor(300);
        assertTrue(search.get().findViewById(R.id.et_category_search) != null);
        search.get().onBackPressed();
        // Back on the recreated instance must still finish it, not only remove the search.
        assertTrue(search.get().isFinishing());
    }

    @Test
    public void pregnancyGuideTileListsItsArticles() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        View widget = home.findViewById(R.id.rl_dashboard_nhs_guide_widget);
        // The guide widget only becomes visible later, so the title is clicked after the wait.
        idleUntil(() -> widget.getVisibility() == View.VISIBLE);
        widget.findViewById(R.id.tv_widget_title).performClick();
        NhsPregnancyGuideActivity guide = next(home, NhsPregnancyGuideActivity.class);
        RecyclerView tiles = guide.findViewById(R.id.rcv_nhs_pregnancy_guide_tile_list);
        // Waiting on one tile shows the list has bound its rows; row() returns null, and the click
        // would then throw, if "Early pregnancy" were not attached.
        idleUntil(() -> row(tiles, "Eating well") != null);
        row(tiles, "Early pregnancy").findViewById(R.id.card_nhs_pregnancy_guide_card).performClick();

        NHSSyndicateSubtopicsActivity articles = next(guide, NHSSyndicateSubtopicsActivity.class);
        RecyclerView list = articles.findViewById(R.id.recyclerView);
        // Waits for the tile's article list to fill before tapping a title in it.
        idleUntil(() -> row(list, "Your pregnancy week by week") != null);
        tap(list, "Ultrasound scans in pregnancy");
        idleUntil(() -> shown(articles).contains("at least 2 scans"));
    }
}
