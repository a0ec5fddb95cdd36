/*
 * Declares the actions a child health card view reports to its host: pointer taps, subscription
 * outcome, allergy, blood group and eye-sight actions, and a request for a member list view.
 */
package com.velnoren.limited.Network.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Model.ToolsModels.HealthCard.Allergy;
import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChart;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;

/**
 * <p>
 * <h1>Any of these actions inside child helath card</h1>
 * </p>
 */

public interface ChildHealthCardCallback {

    void onRecommendedPointerClick(ArticleRefModel articleRefModel);

    void onSubscriptionSuccess();

    void onSubscriptionFailed();

    /**
     * This is the only method here that returns a value: the implementer builds or supplies the
     * RecyclerView for the given attach view.
     */
    RecyclerView onRenderMemberListView(View attachee);

    void addAllergy();

    void editAllergy(Allergy allergy);

    void addBloodGroup();

    void showEyeSightHistory();

    void updateEyeSight(EyeChart eyeChart);
}
