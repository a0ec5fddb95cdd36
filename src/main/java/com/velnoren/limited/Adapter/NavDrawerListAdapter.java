/*
 * Backs an expandable navigation drawer in which each group is a family member described by a
 * DrawerModel, and that member's tools are its children, looked up in a map by the member's id.
 * Every group gets one extra child at the end, a profile footer, so both the child count and the
 * child view builder treat the last position specially. Group rows show the member's name, an
 * optional section header and an expand arrow. Footer and group rows share one avatar loader that
 * tints a round background by position and role and loads the image through Glide. Footer taps are
 * reported to a listener set from outside.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.GeneralModels.LeftMenu.DrawerModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ToolModel;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.HashMap;
import java.util.List;

public class NavDrawerListAdapter extends BaseExpandableListAdapter {

    /**
     * Group rows in display order; the index into this list is the group position used by every
     * other method.
     */
    private List<DrawerModel> mParentDataHeader;
    /**
     * Tool lists keyed by each DrawerModel's id. Every group's id must be present, because
     * getChild and getChildrenCount dereference the lookup directly and a missing key ends in a
     * NullPointerException.
     */
    private HashMap<String, List<ToolModel>> mChildData;
    private Context mContext;
    /**
     * Optional; footer clicks are silently dropped while it is null.
     */
    private ExpandableChildClickListener expandableChildClickListener;

    public void setOnChildFooterClickListener(ExpandableChildClickListener listener) {
        this.expandableChildClickListener = listener;
    }

    public NavDrawerListAdapter(Context context, List<DrawerModel> listDataHeader, HashMap<String, List<ToolModel>> listChildData) {
        this.mParentDataHeader = listDataHeader;
        this.mChildData = listChildData;
        this.mContext = context;
    }

    /**
     * Both references are swapped before the notify, so the list never re-queries counts and views
     * with a header list and a map from different updates.
     */
    public void updateDataSet(List<DrawerModel> listDataHeader, HashMap<String, List<ToolModel>> mChildData) {
        this.mParentDataHeader = listDataHeader;
        this.mChildData = mChildData;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves the group's id to its tool list, then indexes into it. This is valid only for
        // positions below the real list size, because the last position counted by
        // getChildrenCount is the footer, which has no model.
        return this.mChildData.get( mParentDataHeader.get(groupPosition).getId() ).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id, e.g. group 2, child 5 gives 205; ids stay distinct
        // within a group only while it has fewer than 100 children.
        return groupPosition*100L + childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Positions before the last are tool rows, and the last position is the footer handled
        // further down. A new item layout is inflated on each call, so convertView is not reused
        // for tool rows.
        if(childPosition < (getChildrenCount(groupPosition) - 1) ){

            ToolModel menuToolsModel = (ToolModel) getChild(groupPosition, childPosition );

            convertView = inflater.inflate(R.layout.nav_drawer_list_item, null);
            String strIdentifier = menuToolsModel.getIdentifier();
            TextViewPlus txtMenuToolTitle = (TextViewPlus) convertView.findViewById(R.id.menu_title);
            // Tools whose category equals "premium", in any case, get a trailing badge icon with
            // 10px padding; all others have their compound drawables and padding cleared.
            if("premium".equalsIgnoreCase(menuToolsModel.getToolCategory())){
                txtMenuToolTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.premium_tool_icon,0);
                txtMenuToolTitle.setCompoundDrawablePadding(10);
            }else{
                txtMenuToolTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,0,0);
                txtMenuToolTitle.setCompoundDrawablePadding(0);
            }
            ImageView imgToolIcon = (ImageView) convertView.findViewById(R.id.menu_icon);
            txtMenuToolTitle.setText(menuToolsModel.getTitle());
            // Picks an icon by the tool's identifier, compared case-insensitively. "Child Health
            // Card" and "Health Report" share one icon, and "Activity Planner" uses the same icon
            // as the fallback for any unlisted identifier.
            if ("Timeline".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.menu_timeline_icon_oval);
            }else if ("Calendar".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.menu_calendar_icon);
            }else if ("Measurements".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.menu_measurement_icon);
            }else if ("Milestones".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.menu_milestone_icon);
            }else if ("Immunisations".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.menu_immunisation_icon);
            }else if ("Documents".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.menu_documents_icon);
            }else if ("Manage Tools".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.menu_managetool_icon);
            }else if ("Prenatal Tests".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.menu_prenataltest_icon);
            }else if ("Child Health Card".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_child_healthcard);
            }else if ("Health Report".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_child_healthcard);
            }else  if ("Checkup Planner".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_checkup_planner);
            }else if ("Pregnancy Health Card".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_pregnancy_healthcard);
            }else if ("Tooth Chart".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_tooth_chart);
            }else if ("Z score".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_z_score_menu_icon);
            }else if ("Kick Counter".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_kick_counter);
            }else if ("Contraction Timer".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_contraction_timer);
            }else if ("Skin assessment".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_skin_assessment);
            }else if ("Activity Planner".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_new_tool);
            }else if ("Vision Health".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_vision_health);
            }else if ("Mental Maths".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_mental_maths_icon);
            }else if ("Appointments".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_appointments);
            }else if ("Health Records".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_health_records);
            }else if ("Prescriptions".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_prescriptions);
            }else if ("Messages".equalsIgnoreCase(strIdentifier)) {
                imgToolIcon.setImageResource(R.drawable.ic_menu_messages);
            }else {
                imgToolIcon.setImageResource(R.drawable.ic_menu_new_tool);
            }

        }

        final DrawerModel headerTitle = getGroup(groupPosition);
        // The last child of each group is the profile footer
        if(childPosition == (getChildrenCount(groupPosition) - 1) ) {
            // The footer layout holds a profile link and a manage-tools link; the manage-tools
            // link is hidden when the group's model reports isParentMember.
            convertView = inflater.inflate(R.layout.nav_drawer_list_item_profile_footer, null);
            // Updating user profile click listener
            convertView.findViewById(R.id.menu_link_manage_tools_layout).setVisibility(headerTitle.isParentMember()?View.GONE:View.VISIBLE);
            // Both links report the group position with one fixed string passed as both title and
            // id, so a listener tells the two links apart only by that string.
            convertView.findViewById(R.id.menu_link_user_profile_layout).setOnClickListener( view -> {
                if( expandableChildClickListener != null) {
                    expandableChildClickListener.onExpandableChildClick(groupPosition, "User Profile", "User Profile");
                }
            } );
            convertView.findViewById(R.id.menu_link_manage_tools_layout).setOnClickListener( view -> {
                if( expandableChildClickListener != null) {
                    expandableChildClickListener.onExpandableChildClick(groupPosition, "Manage Tools", "Manage Tools");
                }
            });

            ImageView imgAvatar= (ImageView) convertView.findViewById(R.id.menu_link_user_profile);
            // The footer avatar goes through the same loader as the group row, so it gets the same
            // tint and placeholder as the member's header.
            loadProfileImageForNavMenu(imgAvatar, headerTitle,groupPosition);

        }

        return convertView;
    }

    /**
     * Adds one to the tool list size so the footer always exists; for a member with an empty tool
     * list, the footer is the only child.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        // One extra child for the profile footer
        return this.mChildData.get( mParentDataHeader.get(groupPosition).getId() ).size() + 1;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child, the footer included, is selectable.
        return true;
    }

    @Override
    public DrawerModel getGroup(int groupPosition) {
        return this.mParentDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mParentDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The int product is widened to long, e.g. group 3 gives 300. Because hasStableIds returns
        // false, these ids are declared not to stay stable across data changes.
        return groupPosition * 100;
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        DrawerModel headerTitle = getGroup(groupPosition);

        // Unlike child rows, group rows reuse convertView when the list supplies one, so every
        // field below is set again on each bind rather than only when the view is first inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.nav_drawer_parent_header, null);
        }

        View childHeader = convertView.findViewById(R.id.navChildHeader);
        View navigationHeader = convertView.findViewById(R.id.navigationHeader);
        View separator = convertView.findViewById(R.id.separator);

        // The section header and its title view are both optional in the layout. When present, the
        // header shows the family name and is visible only when shouldShowSection is true.
        if (navigationHeader != null) {
            TextViewPlus textViewPlus = (TextViewPlus) navigationHeader.findViewById(R.id.nav_header);
            if (textViewPlus != null) {
                textViewPlus.setText(headerTitle.getFamilyName());
                if (headerTitle.shouldShowSection()) {
                    navigationHeader.setVisibility(View.VISIBLE);
                } else {
                    navigationHeader.setVisibility(View.GONE);
                }
            }
        }

        // A member with neither a first nor a last name gets its clickable row and separator
        // hidden, leaving at most the section header. Only the first name is put into the title
        // below.
        boolean isFirstLastNameEmpty = StringUtils.isEmpty(headerTitle.getFirstName()) && StringUtils.isEmpty(headerTitle.getLastName());
        if (isFirstLastNameEmpty) {
            childHeader.setVisibility(View.GONE);
            if (separator != null) {
                separator.setVisibility(View.GONE);
            }
        } else {
            childHeader.setVisibility(View.VISIBLE);
            if (separator != null) {
                separator.setVisibility(View.VISIBLE);
            }
        }

        TextViewPlus textViewName = (TextViewPlus) convertView.findViewById(R.id.mainTitle);
        textViewName.setText(headerTitle.getFirstName());
        ImageView imgAvatar = (ImageView) convertView.findViewById(R.id.imgAvatar);
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.expanded_menu);

        loadProfileImageForNavMenu(imgAvatar, headerTitle, groupPosition);
        // The arrow is optional in the layout; it points up for an expanded group and down for a
        // collapsed one.
        if (imgArrow != null) {
            if (isExpanded) {
                imgArrow.setImageResource(R.drawable.arrow_up);
            } else {
                imgArrow.setImageResource(R.drawable.arrow_down);
            }
        }
        // The toggle uses the isExpanded value captured when this row was bound. It also casts
        // parent to ExpandableListView without a check, so the adapter must be attached to that
        // view type.
        childHeader.setOnClickListener(view -> {
            if (isExpanded) {
                ((ExpandableListView) parent).collapseGroup(groupPosition);
            } else {
                ((ExpandableListView) parent).expandGroup(groupPosition, true);
            }
            ((ExpandableListView) parent).smoothScrollToPosition(groupPosition);
        });
        return convertView;
    }

    /**
     * Styles an avatar in three steps: a round background tinted by group position and role, a
     * placeholder icon chosen by expectancy and role, and then a Glide load of the member's image.
     * It does nothing when imgAvatar is null.
     */
    private void loadProfileImageForNavMenu(ImageView imgAvatar,DrawerModel drawerModel,int posit){
        int d;

        // A drawable is fetched on each call before it is tinted below.
        Drawable imgRound = mContext.getResources().getDrawable(R.drawable.round_pointers_member);
        if(imgAvatar != null){

            // posit modulo 4 cycles through four colour pairs, e.g. position 6 gives 2 and
            // therefore the third pair. Within a pair, the male colour is used when the role
            // equals "Son" ignoring case or contains "Father" case-sensitively; otherwise the
            // female colour is used. getRole must not return null here.
            if( (posit%4) == 0 ){
                if(("Son".equalsIgnoreCase(drawerModel.getRole())) || (drawerModel.getRole().contains("Father")) ) {
                    imgRound.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                }else{
                    imgRound.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                }
            }else if( (posit%4) == 1 ){
                if(("Son".equalsIgnoreCase(drawerModel.getRole())) || (drawerModel.getRole().contains("Father")) ) {
                    imgRound.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                }else{
                    imgRound.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                }
            }else if( (posit%4) == 2 ){
                if(("Son".equalsIgnoreCase(drawerModel.getRole())) || (drawerModel.getRole().contains("Father")) ) {
                    imgRound.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                }else{
                    imgRound.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                }
            }else if( (posit%4) == 3 ){
                if(("Son".equalsIgnoreCase(drawerModel.getRole())) || (drawerModel.getRole().contains("Father")) ) {
                    imgRound.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                }else{
                    imgRound.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                }
            }

            // Placeholder order: an expected member wins over any role. The roles then need an
            // exact case-insensitive match, so a role that only contains "Father" gets the male
            // tint above but the generic icon here.
            if( drawerModel.isExpected() ) {
                d = R.drawable.ic_pregnancy_60_x_60;
            }else if("Son".equalsIgnoreCase(drawerModel.getRole())){
                d = R.drawable.ic_boy_image_60_x_60;
            }else if("Daughter".equalsIgnoreCase(drawerModel.getRole())){
                d = R.drawable.ic_girl_image_60_x_60;
            }else if("Father".equalsIgnoreCase(drawerModel.getRole())){
                d = R.drawable.ic_male_adult_v2;
            }else if("Mother".equalsIgnoreCase(drawerModel.getRole())){
                d = R.drawable.ic_female_adult_v2;
            }else{
                d = R.drawable.ic_user_generic;
            }
            imgAvatar.setBackground(imgRound);
            // With no image URL, 10px padding on every side insets the placeholder inside the
            // round background; a real image fills the view with no padding.
            if(StringUtils.isEmpty(drawerModel.getImgUrl()) ){
                imgAvatar.setPadding(10,10,10,10);
            }else {
                imgAvatar.setPadding(0,0,0,0);
            }

            // The stored URL is decrypted before loading. The placeholder chosen above serves as
            // the error drawable and is shown when the load fails. The result is circle-cropped
            // and cross-faded in.
            GlideApp.with(mContext)
                    .load(AESUtil.decryptImageUrl(drawerModel.getImgUrl()))
                    .error(AppCompatResources.getDrawable(mContext, d))
                    .transform(new CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgAvatar);

        }

    }

    @Override
    public boolean hasStableIds() {
        // Ids are packed from positions and not from model identity, so they shift whenever groups
        // or tools are reordered.
        return false;
    }

    /**
     * Callback for footer link taps; the footer passes the same string as both title and id.
     */
    public interface ExpandableChildClickListener {
        void onExpandableChildClick(int groupPosition, String title, String id);
    }
}
