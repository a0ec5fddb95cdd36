/*
 * Shows a list of guidance items as cards in a RecyclerView, followed by one extra trailing "more"
 * card. Each item's type string decides how the item is cast and which title and source label it
 * shows: NHS library content, pointers or FAQ questions. A tap on a normal card goes to the
 * replaceable item click listener with the adapter position. A tap on the trailing card calls the
 * callback given at construction. updateData swaps the whole list and redraws every card.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Model.GeneralModels.Home.GuidanceWidgetModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.RefInfoModel;
import com.velnoren.limited.Model.ToolsModels.Faq.QuestionDetailResponseModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.SyndicatedContent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IRecyclerViewOnItemClickListener;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class GuidanceWidgetAdapter extends RecyclerView.Adapter<GuidanceWidgetAdapter.GuidanceWidgetItemHolder> {

    private Context mContext;
    private List<GuidanceWidgetModel> mModelList;
    /**
     * Receives taps on the trailing card; it is called without a null check, so it must be
     * supplied whenever that card can be tapped.
     */
    private IGuidanceWidgetCallback mCallback;
    /**
     * Public and settable through setOnItemClickListener; while it is null, taps on normal cards
     * do nothing.
     */
    public IRecyclerViewOnItemClickListener mListener;

    public GuidanceWidgetAdapter(Context context, List<GuidanceWidgetModel> modelList, IGuidanceWidgetCallback mCallback) {
        this.mContext = context;
        this.mModelList = modelList;
        this.mCallback = mCallback;
    }

    @Override
    public GuidanceWidgetItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_guidance_widget_card, parent, false);
        return new GuidanceWidgetItemHolder(v);
    }

    public void setOnItemClickListener(IRecyclerViewOnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(GuidanceWidgetItemHolder viewHolder, int position) {
        // Holders are recycled, so the layout's own background is restored first; without this, a
        // card reused after an NHS item would keep the NHS colour.
        viewHolder.rootView.setBackground(viewHolder.defaultBackground);
        // The position one past the last model is the trailing card: with three models, positions
        // 0 to 2 are items and position 3 shows only the more text.
        if (position == mModelList.size()) {
            viewHolder.tv_guidance_type.setVisibility(View.GONE);
            viewHolder.tv_guidance_title.setVisibility(View.GONE);
            viewHolder.tv_more.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(v -> {
                mCallback.onMoreClick();
            });
        } else {
            viewHolder.tv_more.setVisibility(View.GONE);
            // The type string decides which subclass the model is cast to below, so it must match
            // the object's real class or the cast throws ClassCastException.
            String guidanceType = mModelList.get(position).getType();
            viewHolder.tv_guidance_type.setVisibility(View.VISIBLE);
            viewHolder.tv_guidance_title.setVisibility(View.VISIBLE);
            String linkTitle = null;
            if ("nhs_library".equalsIgnoreCase(guidanceType)) {
                SyndicatedContent libraryContent = (SyndicatedContent) mModelList.get(position);
                linkTitle = libraryContent.getTitle();
                String providedBy = mContext.getString(R.string.nhs_library);
                // The source label comes from a string resource and is passed to
                // Utils.getHighlightedText with the widget title colour and the text NHS.
                CharSequence text = Utils.getHighlightedText(mContext.getResources().getColor(R.color.nhs_widget_title_color), providedBy, "NHS");
                viewHolder.tv_guidance_type.setText(text);
                // Only the NHS branch sets a background colour; other cards keep the layout's default.
                viewHolder.rootView.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.nhs_health_services_tile_color)));
            } else if ("pointers".equalsIgnoreCase(guidanceType)) {
                RefInfoModel refInfoModel = (RefInfoModel) mModelList.get(position);
                refInfoModel.getLinkimageurl();
                linkTitle = refInfoModel.getLinktitle();
                String articleProvidedBy = refInfoModel.getArticleProvide();
                viewHolder.tv_guidance_type.setText(articleProvidedBy);
            } else if ("faq".equalsIgnoreCase(guidanceType)) {
                QuestionDetailResponseModel faqObj = (QuestionDetailResponseModel) mModelList.get(position);
                // FAQ cards use the question text itself as the title and a fixed FAQ label as the
                // source.
                linkTitle = faqObj.getQuestionDetail().getQuestion();
                String guidance = mContext.getString(R.string.faq);
                viewHolder.tv_guidance_type.setText(guidance);
            }
            viewHolder.tv_guidance_title.setText(linkTitle);
            viewHolder.itemView.setOnClickListener(v -> {
                if(mListener != null) {
                    // Reads the position at tap time rather than at bind time, so it stays correct
                    // after items shift without a rebind.
                    mListener.onItemClick(v, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size makes room for the trailing card, so an empty list still
        // yields one card.
        return mModelList.size() + 1;
    }

    public void updateData(List<GuidanceWidgetModel> models) {
        // Keeps the given list by reference and rebinds every card, with no per-item change
        // animation.
        mModelList = models;
        GuidanceWidgetAdapter.this.notifyDataSetChanged();
    }

    class GuidanceWidgetItemHolder extends RecyclerView.ViewHolder {
        TextViewPlus tv_guidance_title;
        TextViewPlus tv_more;
        TextViewPlus tv_guidance_type;
        ViewGroup rootView;
        /**
         * Background taken from the inflated layout before any binding, used to undo the NHS
         * colour when the holder is reused.
         */
        Drawable defaultBackground;

        public GuidanceWidgetItemHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            defaultBackground = rootView.getBackground();
            tv_guidance_title = itemView.findViewById(R.id.tv_guidance_title);
            tv_more = itemView.findViewById(R.id.tv_more);
            tv_guidance_type = itemView.findViewById(R.id.tv_guidance_type);
        }
    }

    public interface IGuidanceWidgetCallback {
        void onMoreClick();
    }

}
