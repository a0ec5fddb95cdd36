/*
 * Draws a horizontal strip of family members as circular avatars and tracks which one is selected.
 * A row may be a synthetic "All" entry, put at the front by addAllTypeUser, which shows a label
 * and no image. Other rows get a background tinted by role and a Glide-loaded profile image with a
 * placeholder chosen by role. Selection lives in mSelectedMemberPosition: a tap moves the
 * highlight directly and reports the member to IOnChildMemberSelection, while moveToGivenPosition
 * sets the selection from outside and redraws every row, usually with a position found by
 * getPositionForGivenMemberId.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.App;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class ChildMemberListAdapter extends RecyclerView.Adapter<ChildMemberListAdapter.ChildMemberListViewHolder> {
    List<FamilyMemberModel> memberModelList;
    Context mContext;
    IOnChildMemberSelection mOnChildMemberSelection;
    /**
     * The highlight view of the row currently marked selected, kept so that a tap can hide it
     * without a full rebind; binding the selected position refreshes it.
     */
    ImageView mLastSelectedImage;
    int mLastSelectedPosition = -1;
    /**
     * Starts at 0, so the first row is highlighted until a tap or moveToGivenPosition changes it.
     */
    int mSelectedMemberPosition;

    public ChildMemberListAdapter(List<FamilyMemberModel> memberModelList, Context mContext, IOnChildMemberSelection mOnChildMemberSelection) {
        this.memberModelList = memberModelList;
        this.mContext = mContext;
        this.mOnChildMemberSelection = mOnChildMemberSelection;
        mSelectedMemberPosition = 0;
    }

    class ChildMemberListViewHolder extends RecyclerView.ViewHolder {
        ImageView memberImageView;
        ImageView memberImageViewSelected;
        TextViewPlus memberAllTv;
        View scrollToFullWidth;

        public ChildMemberListViewHolder(@NonNull View itemView) {
            super(itemView);
            memberImageView = itemView.findViewById(R.id.member_image_view);
            memberImageViewSelected = itemView.findViewById(R.id.member_image_view_selected);
            memberAllTv = itemView.findViewById(R.id.member_All_tv);
            scrollToFullWidth = itemView.findViewById(R.id.scroll_to_full_width);
        }
    }

    /**
     * Replaces the list and redraws every row; the selected position is kept as it is, even if the
     * new list is shorter.
     */
    public void updateData(List<FamilyMemberModel> memberModelList) {
        this.memberModelList = memberModelList;
        notifyDataSetChanged();
    }

    /**
     * Inserts the "All" entry at index 0 of the current list itself without any change
     * notification, so it appears at the next notify, and every member's position shifts by one.
     */
    public void addAllTypeUser() {
        FamilyMemberModel familyMemberModel = new FamilyMemberModel();
        familyMemberModel.setAllUser(true);
        memberModelList.add(0, familyMemberModel);
    }

    @NonNull
    @Override
    public ChildMemberListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashbboard_member_horizontal_item_view, parent, false);
        return new ChildMemberListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildMemberListViewHolder holder, int position) {
        // Only the first row shows the scroll_to_full_width view, and a recycled holder hides it
        // again.
        if (position == 0)
            holder.scrollToFullWidth.setVisibility(View.VISIBLE);
        else
            holder.scrollToFullWidth.setVisibility(View.GONE);

        // Binding the selected row records its highlight view, so mLastSelectedImage follows a
        // rebind after moveToGivenPosition.
        if (position == mSelectedMemberPosition)
            mLastSelectedImage = holder.memberImageViewSelected;

        FamilyMemberModel familyMemberModel = memberModelList.get(position);
        if (familyMemberModel != null) {
            Drawable mWaterDrawable = mContext.getResources().getDrawable(R.drawable.round_pointers_member);

            // The All label shows only for the All entry at position 0. Every other row hides the
            // label and shows its highlight only when it is the selected position.
            if (familyMemberModel.isAllUser() && position == 0) {
                if (mSelectedMemberPosition != position) {
                    holder.memberImageViewSelected.setVisibility(View.INVISIBLE);
                } else {
                    holder.memberImageViewSelected.setVisibility(View.VISIBLE);
                }
                holder.memberAllTv.setVisibility(View.VISIBLE);
            } else {
                if (mSelectedMemberPosition != position) {
                    holder.memberImageViewSelected.setVisibility(View.INVISIBLE);
                    holder.memberAllTv.setVisibility(View.GONE);
                } else {
                    holder.memberImageViewSelected.setVisibility(View.VISIBLE);
                    holder.memberAllTv.setVisibility(View.GONE);
                }
            }

            if (!familyMemberModel.isAllUser()) {
                // Thumbnail background colour cycles through four shades, male or female by role
                int colorIndex = position % 4;
                // e.g. position 5 gives index 1, so a role of Son, in any case, gets
                // male_thumbnail_color_2, and any other role, null included, gets
                // female_thumbnail_color_2.
                if (colorIndex == 0) {
                    if ("Son".equalsIgnoreCase(familyMemberModel.getRole())) {
                        mWaterDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                    } else {
                        mWaterDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                    }
                } else if (colorIndex == 1) {
                    if ("Son".equalsIgnoreCase(familyMemberModel.getRole())) {
                        mWaterDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                    } else {
                        mWaterDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                    }
                } else if (colorIndex == 2) {
                    if ("Son".equalsIgnoreCase(familyMemberModel.getRole())) {
                        mWaterDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                    } else {
                        mWaterDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                    }
                } else if (colorIndex == 3) {
                    if ("Son".equalsIgnoreCase(familyMemberModel.getRole())) {
                        mWaterDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                    } else {
                        mWaterDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                    }
                }

                holder.memberImageView.setBackground(mWaterDrawable);

                if (StringUtils.isEmpty(familyMemberModel.getProfileImage())) {
                    // With no profile image, the avatar is inset by 7 pixels on every side around
                    // the placeholder; setPadding takes pixels, not dp.
                    holder.memberImageView.setPadding(7, 7, 7, 7);
                } else {
                    holder.memberImageView.setPadding(0, 0, 0, 0);
                }

                String placeHolderRole;
                // Expected members use the "isExpected" key for the placeholder instead of their
                // role.
                placeHolderRole = familyMemberModel.getIsExpected() ? "isExpected" : familyMemberModel.getRole();

                // The stored profile image is decrypted into a URL before loading. On error the
                // role placeholder is shown, and the result is circle-cropped with a cross-fade.
                // The load uses the application context, so it follows the application's lifecycle
                // rather than a screen's.
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage()))
                        .error(AppCompatResources.getDrawable(App.getAppContext(), Utils.getDashboardPlaceholderImageForRole(placeHolderRole)))
                        .transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.memberImageView);
            } else {
                // The All row clears any pending load, image and tint that a recycled member row
                // left behind.
                GlideApp.with(App.getAppContext()).clear(holder.memberImageView);
                holder.memberImageView.setImageDrawable(null);
                holder.memberImageView.setBackground(null);
            }
            // A tap hides the previous highlight, shows this row's, and records this row's
            // position as the selection before calling back. Without a callback the tap does
            // nothing.
            holder.memberImageView.setOnClickListener(view -> {
                if (mOnChildMemberSelection != null) {
                    if (mLastSelectedImage != null) {
                        mLastSelectedImage.setVisibility(View.INVISIBLE);
                    }
                    holder.memberImageViewSelected.setVisibility(View.VISIBLE);
                    mLastSelectedImage = holder.memberImageViewSelected;
                    mSelectedMemberPosition = position;
                    mLastSelectedPosition = position;
                    mOnChildMemberSelection.onMemberSelected(familyMemberModel, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return memberModelList.size();
    }

    /**
     * Sets the selection from outside and rebinds every row so that the highlight and
     * mLastSelectedImage follow it; IOnChildMemberSelection is not called.
     */
    public void moveToGivenPosition(int selectedMemberPosition) {

        mSelectedMemberPosition = selectedMemberPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns the first position whose id matches, ignoring case. When no id matches, it returns
     * 0, which is the same as the first row. Rows without an id, such as the "All" entry, are
     * skipped.
     */
    public int getPositionForGivenMemberId(String selectedMemberId) {
        int index = 0;
        for (FamilyMemberModel familyMemberModel : memberModelList) {
            // Entries with a null id never match, and a null argument matches nothing either,
            // since equalsIgnoreCase returns false for null.
            if (familyMemberModel.getId() != null && familyMemberModel.getId().equalsIgnoreCase(selectedMemberId))
                return index;

            index++;
        }
        return 0;
    }
}
