/*
 * Lists the child family members linked for NEMS proxy access and lets the user pick one. When the
 * view is created, the fragment reads those members from FamilyManager. A non-empty list is shown
 * in a vertical RecyclerView, and an empty one swaps in the no-content view. Tapping a row hands
 * its model to a callback that first stores the member id in the NEMSUpdateProxyStatusController
 * singleton and then asks the host NEMSUpdateProxyStatusActivity to choose the next screen. Back
 * and the cross menu item are forwarded to that same host.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class NEMSChildMemberListFragment extends BaseFragment {

    /**
     * Created only when the member list is non-empty; it stays null when the no-content view is
     * shown.
     */
    private MemberListAdapter mChildMemberListAdapter;

    @BindView(R.id.no_content_view)
    ViewGroup no_content_view;

    @BindView(R.id.rcv_member_list)
    RecyclerView rcv_member_List;

    @BindView(R.id.tv_learn_about_nems_proxy_access)
    View tv_learn_about_nems_proxy_access;

    /**
     * Host activity, set in onAttach; every navigation and menu action of this fragment goes
     * through it.
     */
    private NEMSUpdateProxyStatusActivity mControllerActivity;

    @Override
    public  void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Any host that is not a NEMSUpdateProxyStatusActivity fails here with a
            // ClassCastException whose message names the context, instead of failing later at
            // first use.
            mControllerActivity = (NEMSUpdateProxyStatusActivity) activity;
        }
        catch (final ClassCastException e) {
            throw new ClassCastException(activity + " must extend UpdateNEMSProxyStatusActivity");
        }
    }

    /**
     * A null bundle leaves the arguments unset, so getArguments() later returns null, and that
     * null is what gets passed to handleFragmentViewForUser.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new NEMSChildMemberListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_child_member_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read once per view creation; the adapter binds rows from this same list instance by
        // reference.
        List<FamilyMemberModel> nemsProxyLinkedChildMembers = FamilyManager.INSTANCE.getAllNEMSProxyLinkedChildMembers();
        // Empty list: the adapter is never built and only the no-content view is visible.
        if(nemsProxyLinkedChildMembers.size() > 0) {
            no_content_view.setVisibility(View.GONE);
            rcv_member_List.setVisibility(View.VISIBLE);
            // The order inside the callback matters: the chosen child's id must be in the
            // controller before the host decides, from the same arguments bundle this fragment
            // received, which view comes next.
            mChildMemberListAdapter = new MemberListAdapter(getActivity(), nemsProxyLinkedChildMembers, (model, position) -> {
                NEMSUpdateProxyStatusController.getInstance().setChildMemberId(model.getId());
                mControllerActivity.handleFragmentViewForUser(getArguments());
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_member_List.setLayoutManager(layoutManager);
            rcv_member_List.setAdapter(mChildMemberListAdapter);
        }else {
            no_content_view.setVisibility(View.VISIBLE);
            rcv_member_List.setVisibility(View.GONE);
        }

        // Wired whether or not the list is empty, so the explanation of proxy access is always
        // reachable.
        tv_learn_about_nems_proxy_access.setOnClickListener(view1 -> {
            mControllerActivity.showWhatIsNEMSProxyView();
        });
    }

    @Override
    public void onBackPressed() {
        // Back is not handled here; it goes straight to the host activity's own back handling.
        mControllerActivity.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Existing items are cleared before inflating, so the menu holds the cross menu's items
        // instead of adding to what is already there.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The cross item is kept but hidden and disabled, titled with the cancel string; the null
        // check covers a menu that lacks it.
        MenuItem itemCross = menu.findItem(R.id.action_cross);
        if (itemCross != null) {
            itemCross.setTitle(R.string.cancel);
            itemCross.setVisible(false).setEnabled(false);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cross:
                // Closes the host through finishUI(false); the item is still passed on to the
                // superclass, whose result is returned.
                mControllerActivity.finishUI(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //adapter
    private static class MemberListAdapter extends RecyclerView.Adapter<ChildMemberListItemHolder> {
        /**
         * Rows are bound from this list by position; it is the instance the fragment passed in,
         * not a copy.
         */
        List<FamilyMemberModel> memberModelList;
        Context mContext;
        /**
         * May be null, in which case row clicks do nothing because of the check in
         * onBindViewHolder.
         */
        IOnChildMemberSelection mOnChildMemberSelection;

        public MemberListAdapter(Context context,List<FamilyMemberModel> list, IOnChildMemberSelection onProxyMemberSelection) {
            this.memberModelList = list;
            this.mContext = context;
            this.mOnChildMemberSelection = onProxyMemberSelection;
        }

        public void updateData(List<FamilyMemberModel> list) {
            this.memberModelList = list;
            notifyDataSetChanged();
        }

        @Override
        public ChildMemberListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_member_list_item, parent, false);
            return new ChildMemberListItemHolder(view);
        }

        @Override
        public void  onBindViewHolder(ChildMemberListItemHolder holder, final int position) {
            FamilyMemberModel model = memberModelList.get(position);

            if (model != null) {

                // Loaded on each bind and tinted below before it becomes the image's background.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.grey_rounded_rectangle_bg);

                holder.tv_member_name.setText(model.getFullName());
                holder.tv_member_age.setText(model.getAge());

                // Four tint pairs rotate by position: position 5 gives 5 % 4 = 1, the second pair.
                // A role equal to "Son", ignoring case, picks the male colour of the pair. Any
                // other role, including null, picks the female colour. MULTIPLY blends the chosen
                // colour into the grey background.
                switch (position%4) {
                    case 0:
                        if("Son".equalsIgnoreCase(model.getRole())){
                            drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                        }else {
                            drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                        }
                        break;
                    case 1:
                        if("Son".equalsIgnoreCase(model.getRole())){
                            drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                        }else {
                            drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                        }
                        break;
                    case 2:
                        if("Son".equalsIgnoreCase(model.getRole())){
                            drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                        }else {
                            drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                        }
                        break;
                    case 3:
                        if("Son".equalsIgnoreCase(model.getRole())){
                            drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                        }else {
                            drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                        }
                        break;
                }

                holder.iv_member_image.setBackground(drawable);

                // With no profile image, 7 pixels of padding inset the placeholder inside the
                // tinted background; a real image fills the view with no padding.
                if(StringUtils.isEmpty(model.getProfileImage())) {
                    holder.iv_member_image.setPadding(7, 7, 7, 7);
                }else{
                    holder.iv_member_image.setPadding(0, 0, 0, 0);
                }

                // Expected members use the "isExpected" key instead of their role when the error
                // placeholder is chosen.
                String role = model.getIsExpected() ? "isExpected" : model.getRole();
                // The stored image URL is decrypted before loading. If loading fails, the
                // role-based placeholder is shown instead, and either one is cropped to a circle
                // and cross-faded in. The request is tied to the application context, not to the
                // fragment's lifecycle.
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(model.getProfileImage()))
                        .error(AppCompatResources.getDrawable(App.getAppContext(), Utils.getDashboardPlaceholderImageForRole(role)))
                        .transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_member_image);


                // The position given to the callback is the one captured at bind time.
                holder.itemView.setOnClickListener( v->{
                    if(mOnChildMemberSelection!=null) {
                        mOnChildMemberSelection.onMemberSelected(model, position);
                    }

                });
            }
        }

        @Override
        public int getItemCount() {
            return memberModelList.size();
        }
    }

    /**
     * Caches the three row views of child_member_list_item so each bind does not look them up
     * again.
     */
    private static class ChildMemberListItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_member_image;
        TextViewPlus tv_member_age, tv_member_name;

        public ChildMemberListItemHolder(View itemView) {
            super(itemView);

            iv_member_image = itemView.findViewById(R.id.iv_member_image);
            tv_member_age = itemView.findViewById(R.id.tv_member_age);
            tv_member_name = itemView.findViewById(R.id.tv_member_name);

        }
    }
}
