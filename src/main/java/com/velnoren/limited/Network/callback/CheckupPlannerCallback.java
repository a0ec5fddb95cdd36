package com.velnoren.limited.Network.callback;

import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;

/**
 * <p>
 * <h1>Callback for checkup planner pointers on click of block</h1>
 * </p>
 */

public interface CheckupPlannerCallback {

    void onRecommendedPointerClick(ArticleRefModel articleRefModel);
}
