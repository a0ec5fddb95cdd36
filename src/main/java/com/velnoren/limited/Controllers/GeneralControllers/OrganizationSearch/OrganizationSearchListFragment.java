/*
 * Lists the organisation types a user can search for, read from two resource arrays, and opens a
 * search screen for the tapped type. Names come from one array and type ids from the other, paired
 * by position. Tapping a row starts OrganizationSearchActivity with fragment id 2, the member id
 * from this fragment's arguments and the chosen type's id and name. The host must be
 * OrganizationSearchActivity, which also closes the screen on cancel.
 */
package com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Arrays;
import java.util.List;

/**
 * Organisational search list fragment
 */
public class OrganizationSearchListFragment extends BaseFragment {

    /**
     * Set in onAttach; used to close the screen when the cancel action is chosen.
     */
    private OrganizationSearchActivity mControllerActivity;

    @BindView(R.id.rcv_organisational_search_list)
    RecyclerView mRcvOrganisationSearchList;
    /**
     * Read from the arguments in onCreate; the member id is passed on when a type is tapped.
     */
    private String mMemberId;
    private String mOrgTypeName;
    private String mOrgTypeId;

    /**
     * Attaches the bundle as arguments only when it is non-null.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragmentFirst = new OrganizationSearchListFragment();
        if (bundle != null) {
            fragmentFirst.setArguments(bundle);
        }
        return fragmentFirst;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }

    private void initView(View view) {

        // The two arrays must be the same length: the row count comes from the names, and row i
        // reads type i, so a shorter type array throws when its missing rows are tapped.
        String[] searchOrganisationNameList = getResources().getStringArray(R.array.organisational_search_values_array);
        String[] searchOrganisationTypeList = getResources().getStringArray(R.array.organisational_search_type_array);

        OrganisationalSearchListAdapter organisationalSearchListAdapter = new OrganisationalSearchListAdapter(Arrays.asList(searchOrganisationNameList), Arrays.asList(searchOrganisationTypeList));

        LinearLayoutManager ll = new LinearLayoutManager(getContext());

        ll.setOrientation(LinearLayoutManager.VERTICAL);
        mRcvOrganisationSearchList.setLayoutManager(ll);
        mRcvOrganisationSearchList.setAdapter(organisationalSearchListAdapter);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so that only the cross menu's items show.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Relabels the cross item Cancel and forces it visible and enabled when it is present.
        MenuItem mi = menu.findItem(R.id.action_cross);
        if (mi != null) {
            mi.setTitle(R.string.cancel);
            mi.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cross) {
            // Closes through the host, and the superclass result is still returned.
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishUI() {
        mControllerActivity.finishUI();
    }

    @Override
    public void updateActionBar() {
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_organisational_search_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of any other type is rethrown with a clearer message at attach time.
            mControllerActivity = (OrganizationSearchActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must extend OrganisationSearchActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the member id stays null, and null is what a tap passes on.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mOrgTypeName = getArguments().getString("EXTRA_ORG_TYPE_NAME");
            mOrgTypeId = getArguments().getString("EXTRA_ORG_TYPE_ID");
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the back stack immediately, before the base back handling.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Adapter over the two parallel lists, which it keeps as given, without copying.
     */
    private class OrganisationalSearchListAdapter extends RecyclerView.Adapter<OrganisationalSearchListAdapter.OrganisationalSearchListViewHolder> {
        private List<String> searchOrganisationNameList;
        private List<String> searchOrganisationTypeList;

        public OrganisationalSearchListAdapter(List<String> searchOrganisationNameList, List<String> searchOrganisationTypeList) {
            this.searchOrganisationNameList = searchOrganisationNameList;
            this.searchOrganisationTypeList = searchOrganisationTypeList;
        }

        @Override
        public OrganisationalSearchListAdapter.OrganisationalSearchListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_organisational_search_list_item, parent, false);
            return new OrganisationalSearchListViewHolder((view));
        }

        @Override
        public void onBindViewHolder(OrganisationalSearchListAdapter.OrganisationalSearchListViewHolder holder, int position) {
            String searchOrganisationName = searchOrganisationNameList.get(position);
            holder.searchItem.setText(searchOrganisationName);
            // The whole card takes the tap, and the position used is the one captured at bind
            // time.
            holder.searchItemCardView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                // open the organisation search screen for the chosen type
                bundle.putInt("EXTRA_FRAGMENT_ID", OrganizationSearchActivity.FRAGMENT_ORGANISATIONAL_SEARCH);
                bundle.putString("EXTRA_MEMBER_ID", mMemberId);
                bundle.putString("EXTRA_ORG_TYPE_ID", searchOrganisationTypeList.get(position));
                bundle.putString("EXTRA_ORG_TYPE_NAME", searchOrganisationNameList.get(position));
                Controllers.startActivity(getActivity(), OrganizationSearchActivity.class, bundle);
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the names array only.
            return searchOrganisationNameList.size();
        }

        /**
         * Holds the title text and the card that takes taps.
         */
        class OrganisationalSearchListViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus searchItem;
            CardView searchItemCardView;

            public OrganisationalSearchListViewHolder(View itemView) {
                super(itemView);
                searchItem = (TextViewPlus) itemView.findViewById(R.id.tv_organisational_search_item_title);
                searchItemCardView = (CardView) itemView.findViewById(R.id.cv_organisational_search_item);
            }
        }
    }
}
