/*
 * Opens the infant month screen with the same bundle fields the dashboard's month strip passes,
 * for a member created by signInWithChild. The test waits for one month's text, steps to the next
 * month with the next action, and then opens the NHS article list from the show-more link,
 * checking that an article title appears there.
 */
package com.velnoren.limited.pregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.InfantDescriptionInfoActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.NHSArticleListActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;

import org.junit.Test;

/** Month information of a baby, opened as the dashboard's month strip opens it; its NHS articles list. */
public class InfantMonthInfoTest extends Families {

    @Test
    public void showsMonthAndItsArticles() {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_WEEK_ID", 3);
        bundle.putInt("EXTRA_PREGNANCY_WEEK", 2);
        // signInWithChild returns the child's member id, which the screen reads from the bundle.
        bundle.putString("EXTRA_MEMBER_ID", signInWithChild());
        InfantDescriptionInfoActivity info = launch(InfantDescriptionInfoActivity.class,
                new Intent(app(), InfantDescriptionInfoActivity.class).putExtra("EXTRA_BUNDLE", bundle));
        View root = info.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Your baby is learning to smile and follow faces with their eyes."));
        // The next action replaces the shown month's text, so the second wait only passes after
        // the step.
        info.findViewById(R.id.iv_action_next).performClick();
        idleUntil(() -> texts(root).contains("Your baby may start rolling over, sitting up and trying first foods."));
        info.findViewById(R.id.tv_show_more_nhs_articles).performClick();
        // The show-more link starts NHSArticleListActivity, and next returns it so the test can
        // wait for an article title.
        NHSArticleListActivity articles = next(info, NHSArticleListActivity.class);
        idleUntil(() -> texts(articles.getWindow().getDecorView()).contains("Starting solid foods"));
    }
}
