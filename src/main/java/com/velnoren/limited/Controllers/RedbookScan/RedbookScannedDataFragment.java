/*
 * Shows the vaccination records gathered by the hosting scan activity as a list the user can
 * review, lets the user drop rows, and posts the remaining rows to the save endpoint. The fragment
 * reads the list from the activity it is attached to, so onAttach must run before onViewCreated.
 * The adapter deletes rows from that same list object, so the save request sends whatever is left
 * after deletions. Arguments supply the member id and an optional title. A successful save sets
 * RESULT_OK on the activity and calls its finishUI, while the cross menu item calls finishUI
 * without setting a result.
 */
package com.velnoren.limited.Controllers.RedbookScan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.RedbookScan.RedbookScannedData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedbookScannedDataFragment extends BaseFragment {
    @BindView(R.id.rcv_redbook_scanned_data)
    RecyclerView mRcvScannedDataList;

    @BindView(R.id.btn_save_proceed)
    Button mBtnSave;

    @BindView(R.id.tv_title)
    TextViewPlus mTvTitle;

    /**
     * Set in onAttach; source of the scanned list, of error strings once the fragment may be
     * detached, and of the result and finish calls.
     */
    private RedbookScanControllerActivity mControllerActivity;
    /**
     * Read from the "EXTRA_MEMBER_ID" argument and sent as member_id; JSONObject.put with a null
     * value removes the key, so without this argument the request has no member_id at all.
     */
    private String mMemberId;
    /**
     * Optional; when null or empty the header keeps whatever text the layout gives it.
     */
    private String mTitle;


    public RedbookScannedDataFragment() {
        // Required empty public constructor
    }

    /**
     * A null bundle sets no arguments, so onCreate leaves both the member id and the title null.
     */
    public static Fragment init(Bundle argsBundle) {
        RedbookScannedDataFragment fragment = new RedbookScannedDataFragment();
        if (argsBundle != null) {
            fragment.setArguments(argsBundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_redbook_scanned_data;
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // Only null leaves the screen; an empty, non-null list shows no rows, and Save would then
        // post an empty data array.
        List<RedbookScannedData> data = mControllerActivity.getScannedDataList();
        // With no scanned data there is nothing to review, so the fragment leaves once the
        // transaction that shows it has run.
        if (data == null) {
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }

        if (StringUtils.isNotEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        // The adapter keeps this same list reference, so its deletions are what the save click
        // later sends.
        RedbookScannedDataListAdapter scannedDataListAdapter = new RedbookScannedDataListAdapter(data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcvScannedDataList.setLayoutManager(layoutManager);
        mRcvScannedDataList.setAdapter(scannedDataListAdapter);

        // The lambda captures the list, not a snapshot, so rows deleted before the tap are not
        // posted.
        mBtnSave.setOnClickListener(v -> {
            saveTextractResponseAPI(data);
        });
    }

    /**
     * Shared by the cancel menu item and the successful save; only the save path sets a result
     * first.
     */
    private void finishUI() {
        mControllerActivity.finishUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or earlier fragments, so only the cross
        // item from this menu remains.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_cross);
        if (item != null) {
            // The cross item is retitled as cancel and forced visible and enabled, whatever the
            // menu resource sets.
            item.setTitle(R.string.cancel);
            item.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item falls through to the superclass, and its return value is used in every
        // case.
        if (item.getItemId() == R.id.action_cross) {
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting here makes a wrong host fail at attach time with the context named in the
            // message, instead of later at the first use.
            this.mControllerActivity = (RedbookScanControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must extend ScanRedbookControllerActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both keys are optional; a missing key leaves the field null.
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mTitle = getArguments().getString("EXTRA_TITLE");
        }
    }

    @Override
    public void onBackPressed() {
        // Pops this fragment synchronously before the base handling runs; the adapter also calls
        // this when its last row is deleted.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Edits the fragment's list in place rather than a copy, so row deletions change what is
     * saved.
     */
    private class RedbookScannedDataListAdapter extends RecyclerView.Adapter<RedbookScannedDataListAdapter.RedbookScannedDataListViewHolder> {
        private List<RedbookScannedData> scannedData;

        public RedbookScannedDataListAdapter(List<RedbookScannedData> data) {
            this.scannedData = data;
        }

        @Override
        public RedbookScannedDataListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scanned_redbook_item, parent, false);
            return new RedbookScannedDataListViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RedbookScannedDataListViewHolder holder, int position) {
            // The header line shows the vaccine name, and the summary line shows the age due.
            holder.title.setText(scannedData.get(position).getVaccineName());
            holder.duration.setText(scannedData.get(position).getAgeDue());

            holder.delete.setOnClickListener(v -> {
                // The holder's current position is read at tap time, as the bind-time one goes stale
                // until the rows after a removal are rebound; a row already being removed has none.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                scannedData.remove(index);
                notifyItemRemoved(index);
                // Rebinds the rows from the removed index onward so their positions refresh; for
                // example, deleting index 1 of 4 rows leaves 3 and calls notifyItemRangeChanged(1,
                // 3).
                notifyItemRangeChanged(index, scannedData.size());

                // Removing the last row leaves the screen, so deleting rows one by one never leads
                // to posting an empty list.
                if (scannedData.size() == 0) {
                    onBackPressed();
                }
            });
            // Each detail row is shown only for a non-empty value and hidden otherwise; the
            // explicit GONE matters because recycled holders would otherwise keep the previous
            // record's visibility and text.
            String date = scannedData.get(position).getDate();
            if (StringUtils.isNotEmpty(date)) {
                holder.dateRow.setVisibility(View.VISIBLE);
                // The detail rows reuse the same child ids, so each lookup is scoped to its own
                // row view rather than to the item.
                TextViewPlus tvTitle = holder.dateRow.findViewById(R.id.tv_data_item_title);
                tvTitle.setText(R.string.scan_redbook_date);
                TextViewPlus tvValue = holder.dateRow.findViewById(R.id.tv_data_item_value);
                tvValue.setText(date);
            } else {
                holder.dateRow.setVisibility(View.GONE);
            }
            String site = scannedData.get(position).getSite();
            if (StringUtils.isNotEmpty(site)) {
                holder.siteRow.setVisibility(View.VISIBLE);
                TextViewPlus tvTitle = holder.siteRow.findViewById(R.id.tv_data_item_title);
                tvTitle.setText(R.string.scan_redbook_site);
                TextViewPlus tvValue = holder.siteRow.findViewById(R.id.tv_data_item_value);
                tvValue.setText(site);
            } else {
                holder.siteRow.setVisibility(View.GONE);
            }
            String trade = scannedData.get(position).getTradeName();
            if (StringUtils.isNotEmpty(trade)) {
                holder.tradeRow.setVisibility(View.VISIBLE);
                TextViewPlus tvTitle = holder.tradeRow.findViewById(R.id.tv_data_item_title);
                tvTitle.setText(R.string.scan_redbook_trade);
                TextViewPlus tvValue = holder.tradeRow.findViewById(R.id.tv_data_item_value);
                tvValue.setText(trade);
            } else {
                holder.tradeRow.setVisibility(View.GONE);
            }
            String batch = scannedData.get(position).getBatchNo();
            if (StringUtils.isNotEmpty(batch)) {
                holder.batchNoRow.setVisibility(View.VISIBLE);
                TextViewPlus tvTitle = holder.batchNoRow.findViewById(R.id.tv_data_item_title);
                tvTitle.setText(R.string.scan_redbook_batch_no);
                TextViewPlus tvValue = holder.batchNoRow.findViewById(R.id.tv_data_item_value);
                tvValue.setText(batch);
            } else {
                holder.batchNoRow.setVisibility(View.GONE);
            }

            String immuniser = scannedData.get(position).getImmuniser();
            if (StringUtils.isNotEmpty(immuniser)) {
                holder.immuniserRow.setVisibility(View.VISIBLE);
                TextViewPlus tvTitle = holder.immuniserRow.findViewById(R.id.tv_data_item_title);
                tvTitle.setText(R.string.scan_redbook_immuniser);
                TextViewPlus tvValue = holder.immuniserRow.findViewById(R.id.tv_data_item_value);
                tvValue.setText(immuniser);
            } else {
                holder.immuniserRow.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return scannedData.size();
        }


        /**
         * Looks up every child view once per inflated item so that binding does not search the
         * layout again.
         */
        class RedbookScannedDataListViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus title;
            TextViewPlus duration;
            ImageView delete;
            View dateRow;
            View siteRow;
            View tradeRow;
            View batchNoRow;
            View immuniserRow;


            public RedbookScannedDataListViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_title);
                duration = itemView.findViewById(R.id.tv_summary);
                delete = itemView.findViewById(R.id.iv_delete);
                dateRow = itemView.findViewById(R.id.redbook_scanned_data_date_row);
                siteRow = itemView.findViewById(R.id.redbook_scanned_data_site_row);
                tradeRow = itemView.findViewById(R.id.redbook_scanned_data_trade_row);
                batchNoRow = itemView.findViewById(R.id.redbook_scanned_data_batch_row);
                immuniserRow = itemView.findViewById(R.id.redbook_scanned_data_immuniser_row);
            }
        }
    }


    /**
     * Requires a network connection, then shows a progress dialog, builds the request body from
     * the given list, and posts it; the callbacks dismiss the dialog and either finish with
     * RESULT_OK or alert.
     */
    private void saveTextractResponseAPI(List<RedbookScannedData> data) {
        // Returns before the progress dialog is shown, so there is no dialog left to dismiss on
        // this path.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_SAVE_SCANNED_DATA_RED_BOOK;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);

        JSONObject requestObject = new JSONObject();
        JSONObject jsonObj;
        JSONArray jsonArr = new JSONArray();


        try {
            // Each record becomes one object with nine keys, including venue, which the list does
            // not display.
            for (RedbookScannedData redbookScannedData : data) {
                jsonObj = new JSONObject();
                jsonObj.put("type", redbookScannedData.getType());
                jsonObj.put("age_due", redbookScannedData.getAgeDue());
                jsonObj.put("vaccine_name", redbookScannedData.getVaccineName());
                jsonObj.put("trade_name", redbookScannedData.getTradeName());
                jsonObj.put("date", redbookScannedData.getDate());
                jsonObj.put("batch_no", redbookScannedData.getBatchNo());
                jsonObj.put("site", redbookScannedData.getSite());
                jsonObj.put("immuniser", redbookScannedData.getImmuniser());
                jsonObj.put("venue", redbookScannedData.getVenue());
                jsonArr.put(jsonObj);
            }
            // The body is {member_id, type: "vaccinations", data: [...]}.
            requestObject.put("member_id", mMemberId);
            requestObject.put("type", "vaccinations");
            requestObject.put("data", jsonArr);


        } catch (JSONException e) {
            // On a JSON error, the request still goes out with whatever was put before the
            // failure.
            e.printStackTrace();
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        LogUtils.LOGD(TAG, "requestObject : " + requestObject);
        // doPost takes the URL, the body, a response callback and an error callback.
        RestProcessor.INSTANCE
                .doPost(requestUrl, requestObject, response -> {
                    LogUtils.LOGD(TAG, "ApiResponse :" + response);
                    // The dialog is dismissed on every path: a null response, a non-200 status,
                    // and a network error. The strings come from the controller, as the fragment
                    // is detached when the user left the screen before the answer.
                    if (response != null) {
                        DialogUtils.dismissProgressDialog();
                        // optInt gives 0 when status is missing or not numeric, so such a response
                        // takes the failure branch.
                        int status = response.optInt("status");
                        if (status == IConstants.SUCCESS_CODE) {
                            mControllerActivity.setResult(Activity.RESULT_OK);
                            finishUI();
                        } else {
                            // optString gives an empty string when message is absent, which
                            // selects the generic api_error text.
                            String message = response.optString("message");
                            Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? mControllerActivity.getString(R.string.api_error) : message);
                        }
                    } else {
                        DialogUtils.dismissProgressDialog();
                        Utils.makeAlert(getActivity(), mControllerActivity.getString(R.string.api_error));
                    }
                }, error -> {
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(getActivity(), mControllerActivity.getString(R.string.api_error));
                });

    }
}
