/*
 * A RecyclerView adapter that renders a mixed list from PredefineSetupModel entries: section
 * titles, selectable family members, timeline text rows, a custom-timeline prompt row and a "show
 * more" footer. Each entry's type field picks the row kind, and its response field is cast to what
 * that kind expects, a String or a FamilyMemberModel. Taps on member and timeline rows go to
 * ItemSelectionListener with the position and view type, and footer taps go to ShowMoreListener.
 * The adapter never changes selection itself; it only reads each member's flag, so the caller must
 * update the models and notify the adapter.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.PredefinedTimelineActivity;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;

public class PredefinedTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored by reference, so edits the caller makes to it appear once the
     * adapter is notified.
     */
    private ArrayList<PredefinedTimelineActivity.PredefineSetupModel> mAssociateTimelistList;
    /**
     * Despite its name, this listener receives taps from timeline and custom-timeline rows as well
     * as family rows.
     */
    private ItemSelectionListener familySelectedListener;
    private ShowMoreListener showMoreListener;
    private Context mContext;

    public PredefinedTimelineAdapter(Context context, ArrayList<PredefinedTimelineActivity.PredefineSetupModel> associateTimelistList, ItemSelectionListener familySelectedListener, ShowMoreListener showMoreListener) {
        this.mAssociateTimelistList = associateTimelistList;
        this.familySelectedListener = familySelectedListener;
        this.showMoreListener = showMoreListener;
        this.mContext = context;
    }

    // View types: 11 title, 12 family member, 13 timeline, 14 custom timeline, 15 show more
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 13 and 14 share one layout and holder class; only their binding differs.
        switch (viewType) {
            case 11:
                return createTitleViewHolder(parent);
            case 12:
                return createFamilyViewHolder(parent);
            case 13:
                return createTimelineViewHolder(parent);
            case 14:
                return createTimelineViewHolder(parent);
            case 15:
                return createLoadMoreViewHolder(parent);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type value drives both onCreateViewHolder and onBindViewHolder, so it must
        // be one of 11 to 15 for a row to be built and bound.
        return mAssociateTimelistList.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on onCreateViewHolder having built the matching holder class for the
        // same type value, so the two switches must stay in step.
        switch (getItemViewType(position)) {
            case 11:
                bindTitleViewHolder((TitleViewHolder) holder, position);
                break;
            case 12:
                bindFamilyViewHolder((FamilyViewHolder) holder, position);
                break;
            case 13:
                bindTimelineViewHolder((TimelineViewHolder) holder, position);
                break;

            case 14:
                bindCustomTimelineViewHolder((TimelineViewHolder) holder, position);
                break;

            case 15:
                bindLoadMoreViewHolder((LoadMoreViewHolder) holder, position);
                break;
        }
    }

    private void bindTitleViewHolder(TitleViewHolder holder, final int position) {
        // For type 11, response must be a String, or this cast throws ClassCastException.
        String title = (String) mAssociateTimelistList.get(position).response;
        holder.title.setText(title);
    }

    private void bindFamilyViewHolder(final FamilyViewHolder holder, final int position) {
        FamilyMemberModel view = (FamilyMemberModel) mAssociateTimelistList.get(position).response;
        Drawable backgroundProp = mContext.getResources().getDrawable(R.drawable.round_pointers_member);
        holder.tv_name.setText(view.getFirstName());
        String placeholderRole;
        // Members flagged as expected get the fixed "isExpected" key for their placeholder image,
        // whatever their actual role.
        if (view.getIsExpected())
            placeholderRole = "isExpected";
        else
            placeholderRole = view.getRole();
        int placeHolderImage = Utils.getPlaceholderImageForRole(placeholderRole);
        // The tint cycles through four colours by position, using the male palette when the role
        // is "Son" (any case) and the female palette otherwise. For example, position 6 gives 6 %
        // 4 = 2, so a "son" gets male_thumbnail_color_3 and a "Daughter" gets
        // female_thumbnail_color_3.
        switch (position % 4) {
            case 0:
                if ("Son".equalsIgnoreCase(view.getRole())) {
                    backgroundProp.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                } else {
                    backgroundProp.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                }
                break;
            case 1:
                if ("Son".equalsIgnoreCase(view.getRole())) {
                    backgroundProp.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                } else {
                    backgroundProp.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                }
                break;
            case 2:
                if ("Son".equalsIgnoreCase(view.getRole())) {
                    backgroundProp.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                } else {
                    backgroundProp.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                }
                break;
            case 3:
                if ("Son".equalsIgnoreCase(view.getRole())) {
                    backgroundProp.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                } else {
                    backgroundProp.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                }
                break;
        }

        holder.familyImage.setBackground(backgroundProp);
        // With no profile image URL the view gets 7 px padding on each side, so the tinted
        // background shows around the placeholder; with a URL the image fills the view edge to
        // edge.
        if (StringUtils.isEmpty(view.getProfileImage())) {
            holder.familyImage.setPadding(7, 7, 7, 7);
        } else {
            holder.familyImage.setPadding(0, 0, 0, 0);
        }
        // The stored URL is decrypted before loading. If loading fails, the role placeholder
        // chosen above is shown, and the result is circle-cropped with a cross-fade. Loading is
        // tied to the application context, not to the hosting screen's lifecycle.
        GlideApp.with(App.getAppContext()).load(AESUtil.decryptImageUrl(view.getProfileImage())).error(placeHolderImage).transform(new CircleCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.familyImage);
        // The radio state is set both ways on every bind because holders are recycled; otherwise a
        // check from an earlier row could carry over.
        if (view.isFlag())
            holder.radioButton.setChecked(true);
        else
            holder.radioButton.setChecked(false);
        // The row and its radio button report the same thing: the position captured at bind time
        // and the holder's current view type, which is 12 here.
        holder.llFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familySelectedListener.onItemSelected(position, holder.getItemViewType());
            }
        });

        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familySelectedListener.onItemSelected(position, holder.getItemViewType());
            }
        });
    }

    private void bindTimelineViewHolder(final TimelineViewHolder holder, final int position) {
        String timelineText = (String) mAssociateTimelistList.get(position).response;
        // A missing timeline string is shown as empty text.
        if (timelineText == null)
            timelineText = "";
        holder.tv_timeline.setText(timelineText);
        holder.rlTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familySelectedListener.onItemSelected(position, holder.getItemViewType());
            }
        });
        // The text view gets its own listener as well, so a tap on the text selects the row just
        // like a tap on its container.
        holder.tv_timeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familySelectedListener.onItemSelected(position, holder.getItemViewType());
            }
        });
    }
    private void bindCustomTimelineViewHolder(final TimelineViewHolder holder, final int position) {
        // The entry's response is ignored here; the row always shows this fixed prompt in grey,
        // and only its container takes taps.
        holder.tv_timeline.setText("Add a custom timeline text\u2026");
        holder.tv_timeline.setTextColor(mContext.getResources().getColor(R.color.grey_9b));
        holder.rlTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familySelectedListener.onItemSelected(position, holder.getItemViewType());
            }
        });
    }

    /**
     * The position is unused; the footer just asks the caller to load more entries, which then
     * appear after the caller updates the list and notifies the adapter.
     */
    private void bindLoadMoreViewHolder(LoadMoreViewHolder holder, final int position) {
        holder.showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreListener.onShowMoreListener();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mAssociateTimelistList != null ? mAssociateTimelistList.size() : 0;
    }

    /**
     * The view type passed along (12, 13 or 14 from this adapter) lets one callback tell a member
     * pick from a timeline or custom-timeline pick.
     */
    public interface ItemSelectionListener {
        void onItemSelected(int pos, int viewType);

    }

    /**
     * Called with no arguments when the footer button is tapped.
     */
    public interface ShowMoreListener {
        void onShowMoreListener();

    }


    /**
     * Each create method inflates with attachToRoot false, because RecyclerView attaches item
     * views itself; the parent is passed only so layout params resolve.
     */
    private TitleViewHolder createTitleViewHolder(ViewGroup container) {
        View itemView = LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.adapter_cumulative_associate_title, container, false);

        return new TitleViewHolder(itemView);
    }

    /**
     * Builds the holder for type 12 rows, which hold a radio button, a circular image, a name and
     * a tappable container.
     */
    private FamilyViewHolder createFamilyViewHolder(ViewGroup container) {
        View itemView = LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.adapter_cumulative_associate_family, container, false);

        return new FamilyViewHolder(itemView);
    }

    /**
     * Used for both type 13 and type 14 rows.
     */
    private TimelineViewHolder createTimelineViewHolder(ViewGroup container) {
        View itemView = LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.adapter_cumulative_associate_timeline, container, false);

        return new TimelineViewHolder(itemView);
    }

    /**
     * Builds the footer holder for type 15 rows, which hold only the show-more button.
     */
    private LoadMoreViewHolder createLoadMoreViewHolder(ViewGroup container) {
        View itemView = LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.footer_showmore, container, false);

        return new LoadMoreViewHolder(itemView);
    }

    /**
     * Holds the single text view that type 11 rows bind their title string into.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus title;

        TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_associate_timeline);
        }
    }

    /**
     * The views bound in bindFamilyViewHolder, looked up once per holder rather than on every
     * bind.
     */
    private class FamilyViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        ImageView familyImage;
        TextViewPlus tv_name;
        LinearLayout llFamily;

        FamilyViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_family);
            familyImage = itemView.findViewById(R.id.iv_family);
            tv_name = itemView.findViewById(R.id.tv_name);
            llFamily = itemView.findViewById(R.id.ll_family);
        }
    }

    /**
     * Shared by the plain timeline and custom timeline rows, so a recycled holder can move between
     * the two kinds.
     */
    private class TimelineViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tv_timeline;
        LinearLayout rlTimeline;

        TimelineViewHolder(View itemView) {
            super(itemView);
            tv_timeline = itemView.findViewById(R.id.tv_timeline);
            rlTimeline = itemView.findViewById(R.id.rl_timeline);
        }
    }

    /**
     * Holds only the footer button that bindLoadMoreViewHolder wires to ShowMoreListener.
     */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        Button showMore;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            showMore = itemView.findViewById(R.id.footer_show_more);
        }
    }
}
