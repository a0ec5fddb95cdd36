/*
 * Shows a full-screen review of a tool that has just been activated, built from an
 * ActivatedToolScreenModel passed in through the intent. onCreate reads the model and, only when
 * it is present, builds the list adapter and then fills the toolbar, icon, title, two subtitles
 * and list. The close icon, the done menu item, the proceed button and the back key all leave
 * through finishUI, so the screen always closes with the same exit animation.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class ActivatedToolsReviewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_activated_tool_title)
    TextViewPlus tvActivatedToolTitle;

    @BindView(R.id.tv_activated_tool_subtitle1)
    TextViewPlus tvActivatedToolSubTitle1;

    @BindView(R.id.tv_activated_tool_subtitle2)
    TextViewPlus tvActivatedToolSubTitle2;

    @BindView(R.id.rcv_activated_tool_data_list)
    RecyclerView mActivatedToolDataList;

    @BindView(R.id.iv_activated_tool)
    ImageView ivActivatedTool;

    @BindView(R.id.btn_proceed)
    ButtonPlus btnProceed;

    private ActivatedToolScreenModel mActivatedToolScreenModel;
    private ActivatedToolScreenDataListAdapter mActivatedToolScreenDataListAdapter;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.review_activate_tools_controller;
    }

    /**
     * Needs mActivatedToolScreenModel and the adapter already set; onCreate calls it only when the
     * model is non-null.
     */
    private void initViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.close_btn_icon);
        mToolbar.setNavigationOnClickListener(v -> finishUI());
        ivActivatedTool.setImageResource(Utils.getHHIconForTool(mActivatedToolScreenModel.getToolsIdentifier()));

        btnProceed.setOnClickListener(v -> finishUI());

        // The bold phrases are turned into an array so each one is styled bold within the title;
        // subtitle2 below is shown as plain text.
        tvActivatedToolTitle.setText(StringUtils.makeSectionOfTextBold(mActivatedToolScreenModel.getTitle(), mActivatedToolScreenModel.getTitleTextsToBold().toArray(new String[]{})));
        tvActivatedToolSubTitle1.setText(StringUtils.makeSectionOfTextBold(mActivatedToolScreenModel.getSubtitle1(), mActivatedToolScreenModel.getSubtitle1TextsToBold().toArray(new String[]{})));
        tvActivatedToolSubTitle2.setText(mActivatedToolScreenModel.getSubtitle2());

        // reverseLayout is true, so item 0 sits at the bottom and later items stack above it.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);

        // Turning off nested scrolling stops the list from taking part in nested scrolling with
        // its parent.
        ViewCompat.setNestedScrollingEnabled(mActivatedToolDataList, false);
        mActivatedToolDataList.setLayoutManager(mLayoutManager);
        mActivatedToolDataList.setAdapter(mActivatedToolScreenDataListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                finishUI();
                break;
        }
        // After finishUI runs, the call still falls through to the superclass and returns its
        // result.
        return super.onOptionsItemSelected(item);
    }

    private void finishUI() {
        // overridePendingTransition must follow finish directly to replace the default exit
        // transition with the two given animations.
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is absent, the model stays null and the screen is left unfilled, with no
        // listeners set.
        mActivatedToolScreenModel = getIntent().getParcelableExtra("EXTRA_PARCELABLE");

        if (mActivatedToolScreenModel != null) {
            // The adapter is created before initViews because initViews attaches it to the list;
            // otherwise null would be attached.
            mActivatedToolScreenDataListAdapter = new ActivatedToolScreenDataListAdapter(mActivatedToolScreenModel.getDataListModels());
            initViews();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the same exit animation as the other close paths
        // is used.
        finishUI();
    }
}
