/*
 * Shows a vertical list of article titles passed in through the launching intent and opens a
 * detail screen for the tapped one. onCreate reads the parcelable list into models, sets the back
 * arrow and the heading, then attaches an inner adapter; a missing list closes the screen instead.
 * The adapter and its click handlers read the shared models field directly. Each tap starts
 * NHSSyndicateSubtopicsActivity with that entry's API link.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateSubtopicsActivity;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.ChildInfoNhsGuideTileModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;

public class NHSArticleListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_articles_list)
    RecyclerView rv_articles_list;
    private ArrayList<ChildInfoNhsGuideTileModel> models;
    private NHSArticleListAdapter adapter;

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.nhs_article_list_screen;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar and title fields are used right after this call, so they must already be
        // bound when it returns.
        super.onCreate(savedInstanceState);
        toolbar.setNavigationIcon(R.drawable.back_icon_pink);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // A missing extra yields null, which the check below answers with finish(); an empty list
        // still opens, showing no rows.
        models = getIntent().getParcelableArrayListExtra("EXTRA_PARCELABLE_LIST");
        tv_title.setText(Utils.getHighlightedText(getResources().getColor(R.color.nhs_widget_title_color), getString(R.string.nhs_articles_for_you), "NHS"));
        if (models != null) {
            // The adapter keeps no copy and reads models, so getItemCount is only reached once
            // models is known to be non-null.
            adapter = new NHSArticleListAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NHSArticleListActivity.this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_articles_list.setLayoutManager(linearLayoutManager);
            rv_articles_list.setAdapter(adapter);
        } else {
            finish();
        }
    }

    private class NHSArticleListAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nhs_article_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.tv_title.setText(models.get(holder.getBindingAdapterPosition()).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NHSArticleListActivity.this, NHSSyndicateSubtopicsActivity.class);
                    // The position is read again at click time rather than captured at bind time,
                    // so the link follows the row's current place in the adapter.
                    intent.putExtra("EXTRA_API_LINK", models.get(holder.getBindingAdapterPosition()).getApiLink());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            return models.size();
        }
    }

    /**
     * Keeps the title view found once per inflated row, so binding a recycled row does not search
     * the item layout again.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
