/*
 * Shows a greeting and a horizontal row of tool shortcuts taken from the signed-in user's tools
 * list, and reports taps to the hosting activity as action codes. onAttach requires the host to
 * implement OnActionSelectedListener and keeps it as mCallback. onViewCreated builds the list,
 * drops Timeline when there are no child or pregnancy family members, sets the adapter and sizes
 * the row. After that, onItemClick and the close icon turn taps into codes. The same list object
 * backs both the adapter and the click mapping, so positions agree between them.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.PA;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Objects;

public class CallPAFragment extends BaseFragment implements IConstants, View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.icon_close)
    View mActionClose;

    @BindView(R.id.name)
    TextViewPlus mNameTV;

    /**
     * Set in onAttach from the host context. Every action goes through it and is skipped while it
     * is null.
     */
    OnActionSelectedListener mCallback;

    /**
     * Labels of the user's tools; a position here is the same entry the adapter shows. It stays
     * null when there is no user info or user model.
     */
    List<String> list;

    @BindView(R.id.pa_horizontal_scrollview)
    HorizontalListView horizontalListView;

    public interface OnActionSelectedListener {
        void onAction(int action);
    }

    /**
     * Arguments are attached only when not null, so init(null) yields a fragment with no arguments
     * bundle.
     */
    public static Fragment init(Bundle args) {
        Fragment f = new CallPAFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_call_p_a;
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are mapped by the exact, case-sensitive label text. Close is 0, Menu PA_ACTION_OPEN_MENU, Pointers PA_ACTION_SHOW_POINTERS,
        // Calendar PA_ACTION_SHOW_CALENDAR, Timeline PA_ACTION_SHOW_TIMELINE, Activity Planner PA_ACTION_SHOW_ACTIVITY_PLANNER, FAQ PA_ACTION_SHOW_FAQ and NHS Library PA_ACTION_SHOW_NHS_LIBRARY. Any other label
        // does nothing, even though getView still gives it the generic icon.
        switch (list.get(position)) {
            case "Pointers":
                if (mCallback != null) {
                    mCallback.onAction(PA_ACTION_SHOW_POINTERS);
                }
                break;

            case "Menu":
                if (mCallback != null) {
                    mCallback.onAction(PA_ACTION_OPEN_MENU);
                }
                break;

            case "Calendar":
                if (mCallback != null) {
                    mCallback.onAction(PA_ACTION_SHOW_CALENDAR);
                }
                break;

            case "Timeline":
                if (mCallback != null) {
                    mCallback.onAction(PA_ACTION_SHOW_TIMELINE);
                }
                break;

            case "Activity Planner":
                if (mCallback != null) {
                    mCallback.onAction(PA_ACTION_SHOW_ACTIVITY_PLANNER);
                }
                break;
            case "FAQ":
                if (mCallback != null) {
                    mCallback.onAction(PA_ACTION_SHOW_FAQ);
                }
                break;
            case "NHS Library":
                if (mCallback != null) {
                    mCallback.onAction(PA_ACTION_SHOW_NHS_LIBRARY);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNameTV.setText(String.format(getString(R.string.hello_p_a), PreferenceUtils.getFirstName()));
        UserInfoModel userInfoModel = UserInfoManager.INSTANCE.getUserInfo();
        if (userInfoModel != null) {
            UserModel userModel = userInfoModel.getUser();
            if (userModel != null) {
                list = userModel.getToolsList();
                // The family list is fetched whenever a user model exists, but it is only
                // consulted for the Timeline check.
                List<FamilyMemberModel> familyMemberList = FamilyManager.INSTANCE.getAllChildAndPregnancy();
                if (list != null) {
                    if (list.size() > 0) {

                        // Hide timeline until user has a child or pregnancy
                        if(familyMemberList.size() == 0){
                            // The removal happens before the adapter is built, so the positions
                            // seen by onItemClick already exclude Timeline.
                            list.remove("Timeline");
                        }
                        HorizontalListAdapter adapter = new HorizontalListAdapter(getContext(), list);
                        horizontalListView.setAdapter(adapter);
                        horizontalListView.setOnItemClickListener(this);
                    }
                    // Sizing runs for any non-null list, even an empty one. With four or fewer
                    // entries the row is centred by splitting the unused width into equal side
                    // margins. On a 1080 px screen where dpToPx(78) gives 234, three tools use
                    // 702, leaving 378, so each side gets 189 px. An empty list gives each side
                    // half the screen width.
                    if(list.size() <= 4){
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int width = displayMetrics.widthPixels;
                        int dp = Utils.dpToPx(78);
                        int totalIconSize = (dp * list.size());
                        int leftSize = width - totalIconSize;
                        // Both branches use wrap-content width and an 80 dp height, and place the
                        // row below the greeting.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(80));
                        params.setMargins(leftSize/2, 0, leftSize/2, 0);
                        params.addRule(RelativeLayout.BELOW, R.id.name);
                        horizontalListView.setLayoutParams(params);
                    }
                    else {
                        // Five or more entries get fixed 20 dp side margins instead of centring.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(80));
                        params.setMargins(Utils.dpToPx(20), 0, Utils.dpToPx(20), 0);
                        params.addRule(RelativeLayout.BELOW, R.id.name);
                        horizontalListView.setLayoutParams(params);
                    }
                }
            }
        }
        // Set regardless of what happened above, so the close action works even when no tools are
        // shown.
        mActionClose.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface fails here with a ClassCastException naming
        // the context, not later when an action is sent.
        try {
            mCallback = (OnActionSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnActionSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled, and it sends the plain code 0 rather than one of the
        // named action constants.
        switch (v.getId()) {
            case R.id.icon_close:
                if (mCallback != null) {
                    mCallback.onAction(0);
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared and refilled from menu_fake, so items present before this call are
        // removed. onPrepareOptionsMenu then hides and disables the done item if it exists.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem doneItem = menu.findItem(R.id.action_done);
        if (doneItem != null) {
            doneItem.setVisible(false).setEnabled(false);
        }
    }

    /**
     * Cached views of one row, stored as that row view's tag so a recycled row skips the lookups.
     */
    class Holder {
        public TextViewPlus paTextView;
        ImageView paImageView;
    }

    public class HorizontalListAdapter extends BaseAdapter {

        final List<String> data;
        /**
         * Taken from getActivity() when the adapter is constructed, so the adapter must be built
         * while the fragment is attached.
         */
        private final LayoutInflater mInflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick works from the position instead.
            return 0;
        }

        public HorizontalListAdapter(Context context, List<String> aData) {
            data = aData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final Holder holder;
            if (convertView == null) {
                holder = new Holder();
                // Inflated with no parent, so any layout parameters on the item layout's root are
                // not applied from a parent here.
                view = mInflater.inflate(R.layout.adapter_pa_fragment, null, false);
                holder.paImageView = view.findViewById(R.id.pa_icon);
                holder.paTextView = view.findViewById(R.id.pa_text_view);

                view.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
                view = convertView;
            }
            String data1 = data.get(position);
            holder.paTextView.setText(data1);
            // Icons are matched ignoring case, while onItemClick needs exact text. A label written
            // as menu therefore shows the Menu icon but sends no action when tapped.
            if (data1.equalsIgnoreCase("Menu")) {
                holder.paImageView.setImageDrawable(App.getAppContext().getResources().getDrawable(R.drawable.ic_nav_drawer_menu_icon_pink));
            } else if (data1.equalsIgnoreCase("Pointers")) {
                holder.paImageView.setImageDrawable(App.getAppContext().getResources().getDrawable(R.drawable.ic_pointer_icon));
            } else if (data1.equalsIgnoreCase("Calendar")) {
                holder.paImageView.setImageDrawable(App.getAppContext().getResources().getDrawable(R.drawable.ic_calendar_icon));
            } else if (data1.equalsIgnoreCase("Timeline")) {
                holder.paImageView.setImageDrawable(App.getAppContext().getResources().getDrawable(R.drawable.timeline_icon));
            } else if (data1.equalsIgnoreCase("Activity Planner")) {
                holder.paImageView.setImageDrawable(App.getAppContext().getResources().getDrawable(R.drawable.ic_tool_activity_planner));
            } else if (data1.equalsIgnoreCase("FAQ")) {
                holder.paImageView.setImageDrawable(App.getAppContext().getResources().getDrawable(R.drawable.ic_faq_icon));
            } else if (data1.equalsIgnoreCase("NHS Library")) {
                holder.paImageView.setImageDrawable(App.getAppContext().getResources().getDrawable(R.drawable.ic_nhs_library));
            }
            else {
                holder.paImageView.setImageDrawable(App.getAppContext().getResources().getDrawable(R.drawable.ic_generic_tool));

            }
            return view;
        }
    }
}
