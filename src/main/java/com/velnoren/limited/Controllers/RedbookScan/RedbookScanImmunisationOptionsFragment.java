/*
 * Shows the immunisation options as a vertical list built from two string resource arrays, and
 * passes the tapped option to the host activity. The array
 * scan_rebook_immunisation_options_values_array supplies the row names, and
 * scan_rebook_immunisation_options_array supplies the type codes at the same positions. A tap
 * calls selectImmunisationOption(type, name), which starts the permission and camera step there.
 * onAttach requires the host to be RedbookScanControllerActivity, and back pops this screen off
 * the stack.
 */
package com.velnoren.limited.Controllers.RedbookScan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Arrays;
import java.util.List;

public class RedbookScanImmunisationOptionsFragment extends BaseFragment {

    private String mMemberId;
    private RedbookScanControllerActivity mControllerActivity;

    @BindView(R.id.rcv_scan_redbook_immunisation_options)
    RecyclerView mRcvImmunisationOptionsList;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void updateActionBar() {

    }

    private void initView(View view) {
        // Row names come from the "values" array and type codes from the other array, matched by
        // index. Both arrays must have the same order and length, because the name list sets the
        // row count and a tap reads the type at the same position.
        List<String> mImmunisationOptionsValuesList = Arrays.asList(getResources().getStringArray(R.array.scan_rebook_immunisation_options_values_array));
        List<String> mImmunisationOptionsTypeList = Arrays.asList(getResources().getStringArray(R.array.scan_rebook_immunisation_options_array));

        ImmunisationOptionsListAdapter immunisationOptionsListAdapter = new ImmunisationOptionsListAdapter(mImmunisationOptionsValuesList, mImmunisationOptionsTypeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRcvImmunisationOptionsList.setLayoutManager(linearLayoutManager);
        mRcvImmunisationOptionsList.setAdapter(immunisationOptionsListAdapter);
    }

    /**
     * With a null bundle no arguments are set.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new RedbookScanImmunisationOptionsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private void finishUI() {
        mControllerActivity.finishUI();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_scan_redbook_immunisation_options;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of any other class fails at attach with a message naming that host.
            mControllerActivity = (RedbookScanControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must extend ScanRedbookControllerActivity");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional here; without "EXTRA_MEMBER_ID" the field stays null.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onBackPressed() {
        /*Handle backpress here*/
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    private class ImmunisationOptionsListAdapter extends RecyclerView.Adapter<ImmunisationOptionsListAdapter.ImmunisationOptionsListViewHolder> {

        private List<String> immunisationOptionsNameList, immunisationOptionsTypeList;

        public ImmunisationOptionsListAdapter(List<String> immunisationOptionsNameList, List<String> immunisationOptionsTypeList) {
            this.immunisationOptionsNameList = immunisationOptionsNameList;
            this.immunisationOptionsTypeList = immunisationOptionsTypeList;
        }

        @Override
        public ImmunisationOptionsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows reuse the organisational search list item layout and its title and card ids.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_organisational_search_list_item, parent, false);
            return new ImmunisationOptionsListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImmunisationOptionsListViewHolder holder, int position) {

            holder.title.setText(immunisationOptionsNameList.get(position));
            // The listener is replaced on each bind and captures the bound position. Taps are
            // dropped while the fragment has no host activity.
            holder.parentView.setOnClickListener(v -> {
                if (mControllerActivity != null)
                    mControllerActivity.selectImmunisationOption(immunisationOptionsTypeList.get(position), immunisationOptionsNameList.get(position));
            });
        }

        @Override
        public int getItemCount() {
            return immunisationOptionsNameList.size();
        }

        /**
         * Holds the row title and the card that takes the click.
         */
        class ImmunisationOptionsListViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus title;
            CardView parentView;

            public ImmunisationOptionsListViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_organisational_search_item_title);
                parentView = itemView.findViewById(R.id.cv_organisational_search_item);
            }
        }

    }
}
