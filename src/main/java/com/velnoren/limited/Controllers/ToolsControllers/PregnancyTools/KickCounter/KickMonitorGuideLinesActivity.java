/*
 * Shows the fixed kick-monitoring guidelines as a vertical list, one row for each string resource
 * id in mGuideLineList, in array order. The inner adapter reads that array by position and reports
 * its length as the item count. Its view holder keeps each row's text view. The OK button, the
 * toolbar action (titled ok) and the navigation icon all close the screen; only the navigation
 * icon adds the slide-back animation.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.views.NonScrollRecycleView;
import com.velnoren.limited.views.TextViewPlus;

public class KickMonitorGuideLinesActivity extends BaseActivity {
    private static final String TAG = KickMonitorGuideLinesActivity.class.getSimpleName();
    private GuideLinesAdapter mGuideLinesAdapter;
    @BindView(R.id.rcv_kc_monitor_guidelines)
    NonScrollRecycleView mGuideLinesListView;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Array order is display order, and the adapter's count follows the array length, so adding an
     * id here adds a row with no other change.
     */
    private int[] mGuideLineList = {R.string.kc_monitor_guideline1,
            R.string.kc_monitor_guideline2,
            R.string.kc_monitor_guideline3,
            R.string.kc_monitor_guideline4,
            R.string.kc_monitor_guideline5,
            R.string.kc_monitor_guideline6,
            R.string.kc_monitor_guideline7};

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_kick_monitor_guildelines;
    }


    private void initViews() {
        toolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });
        // The button's typeface is set in code from FontUtil, not from the layout.
        mBtnOk.setTypeface(FontUtil.getSFUIDisplay_Medium());
        mGuideLinesAdapter = new GuideLinesAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGuideLinesListView.setLayoutManager(layoutManager);
        mGuideLinesListView.setAdapter(mGuideLinesAdapter);
        mGuideLinesAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
        }

        mBtnOk.setOnClickListener(v -> finish());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        updateMenu(menu);
        return true;
    }

    /**
     * Reuses the shared done menu and only changes its title to the ok string.
     */
    private void updateMenu(Menu menu) {
        MenuItem moreMenu = menu.findItem(R.id.action_done);
        if (moreMenu != null) {
            moreMenu.setTitle(getString(R.string.ok));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_done) {
            // Closes without the slide animation that the navigation icon applies.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner, non-static class, so it can call the activity's getString and read mGuideLineList
     * directly.
     */
    private class GuideLinesAdapter extends RecyclerView.Adapter<GuideLinesListItemHolder> {
        @Override
        public GuideLinesListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with false gives the row the parent's layout params but leaves
            // attaching the row to the RecyclerView.
            View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.kc_monitor_guidelines_list_item, parent, false);
            return new GuideLinesListItemHolder(vw);
        }

        @Override
        public void onBindViewHolder(GuideLinesListItemHolder holder, int position) {
            // The position is used directly as the array index; getString turns the id into the
            // locale's text each time a row is bound.
            holder.guideItemName.setText(getString(mGuideLineList[position]));
        }

        @Override
        public int getItemCount() {
            return mGuideLineList.length;
        }
    }

    class GuideLinesListItemHolder extends RecyclerView.ViewHolder {
        private TextViewPlus guideItemName;

        /**
         * The text view is looked up once per holder, so rebinding a recycled row does not search
         * the view tree again.
         */
        private GuideLinesListItemHolder(View vw) {
            super(vw);
            guideItemName = (TextViewPlus) vw.findViewById(R.id.tv_guideline_name);
        }
    }
}
