/*
 * Lays out tool cards two per RecyclerView row and forwards a tap on either card to the hosting
 * home activity. The constructor measures the display once and stores a card width, which each new
 * view holder applies to both of its cards. onBindViewHolder maps a row index to a pair of list
 * indices, and getItemCount rounds the tool count up to whole rows.
 */
package com.velnoren.limited.Adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ToolModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class DashboardToolsWidgetAdapter extends RecyclerView.Adapter<DashboardToolsWidgetAdapter.ToolsWidgetCardViewHolder> {

    private List<ToolModel> toolCardList;
    private String mMemberId;
    private Activity mContext;
    private int mCardWidth;

    public DashboardToolsWidgetAdapter(List<ToolModel> toolCardList, String memberId, Activity mContext) {
        this.toolCardList = toolCardList;
        this.mMemberId = memberId;
        this.mContext = mContext;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidthInPixels = displayMetrics.widthPixels;
        // The card width is the screen width minus Utils.dpToPx(55), split three ways. On a 1080px
        // screen where that call yields 165, each card is (1080 - 165) / 3 = 305px.
        this.mCardWidth = (screenWidthInPixels - Utils.dpToPx(55))/3;

    }

    @Override
    public ToolsWidgetCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dashboard_tool_card,viewGroup,false);

        return new ToolsWidgetCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolsWidgetCardViewHolder toolsWidgetCardViewHolder, int position) {


        int postionOfFirstCard;
        int postionOfSecondCard;

        // Row n shows tools 2n and 2n+1, so row 2 binds tools 4 and 5. The row 0 branch gives the
        // same pair as the general formula.
        if (position==0){
            postionOfFirstCard = 0;
            postionOfSecondCard= 1;
        }
        else{
            postionOfFirstCard = position*2;
            postionOfSecondCard = postionOfFirstCard+1;
        }


        ToolModel toolCard1 = null;

        // An index past the end leaves the card null. This happens for the second card of the last
        // row when the tool count is odd.
        if (postionOfFirstCard<toolCardList.size()) {
            toolCard1 = toolCardList.get(postionOfFirstCard);
        }


        ToolModel toolCard2 = null;

        if (postionOfSecondCard < toolCardList.size()){
            toolCard2 = toolCardList.get(postionOfSecondCard);
        }


        if (toolCard1!=null) {
            toolsWidgetCardViewHolder.toolTitle1.setText(toolCard1.getTitle());

            toolsWidgetCardViewHolder.toolIcon1.setImageDrawable(mContext.getResources().getDrawable(Utils.getHHIconForTool(toolCard1.getIdentifier())));

            final String toolName = toolCard1.getTitle();
            final String toolIdentifier = toolCard1.getIdentifier();
            final String featureType = toolCard1.getFeatureType();

            toolsWidgetCardViewHolder.toolCardView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HomeControllerActivity)mContext).handleOpenToolSelection(mMemberId,toolName,toolIdentifier,featureType);
                }
            });
        }

        if (toolCard2!=null) {
            toolsWidgetCardViewHolder.toolCardLayout2.setVisibility(View.VISIBLE);
            toolsWidgetCardViewHolder.toolTitle2.setText(toolCard2.getTitle());

            toolsWidgetCardViewHolder.toolIcon2.setImageDrawable(mContext.getResources().getDrawable(Utils.getDrawableForToolName(toolCard2.getIdentifier())));

            final String toolName = toolCard2.getTitle();
            final String toolIdentifier = toolCard2.getIdentifier();
            final String featureType = toolCard2.getFeatureType();

            toolsWidgetCardViewHolder.toolCardView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HomeControllerActivity)mContext).handleOpenToolSelection(mMemberId,toolName,toolIdentifier,featureType);
                }
            });
        }
        else{
            // With no second tool the second card is hidden, so an odd count leaves a single card
            // in the last row.
            toolsWidgetCardViewHolder.toolCardLayout2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the tool count halved and rounded up, with a floor of one. For example,
        // 5 tools give 5/2 = 2 plus 1 for the remainder, so 3 rows, and 4 tools give 2 rows. 0
        // tools give 1 row in which neither card is filled.
        int count = (toolCardList.size())/2;

        if(count==0 || (toolCardList.size()%2) !=0){
            count++;
        }
        return count;
    }

    class ToolsWidgetCardViewHolder extends RecyclerView.ViewHolder{

        public CardView toolCardView1;
        public ImageView toolIcon1;
        public TextViewPlus toolTitle1;
        public CardView toolCardView2;
        public CardView toolCardLayout2;
        public ImageView toolIcon2;
        public TextViewPlus toolTitle2;

        public ToolsWidgetCardViewHolder(View view){
            super(view);

            toolIcon1 = view.findViewById(R.id.iv_tool_card_icon_1);
            toolTitle1 = view.findViewById(R.id.tv_tool_card_title_1);

            // toolCardLayout2 and toolCardView2 both resolve the same id, so the visibility set on
            // one applies to the card that carries the click listener.
            toolCardLayout2 = view.findViewById(R.id.card_dashboard_tool_card_2);

            toolIcon2 = view.findViewById(R.id.iv_tool_card_icon_2);
            toolTitle2 = view.findViewById(R.id.tv_tool_card_title_2);

            toolCardView1 = view.findViewById(R.id.card_dashboard_tool_card_1);
            toolCardView2 = view.findViewById(R.id.card_dashboard_tool_card_2);

            // The width measured in the adapter constructor is applied once per holder, so
            // recycled rows keep it without being resized on bind.
            toolCardView1.getLayoutParams().width = mCardWidth;
            toolCardView1.requestLayout();

            toolCardView2.getLayoutParams().width = mCardWidth;
            toolCardView2.requestLayout();

        }
    }
}
