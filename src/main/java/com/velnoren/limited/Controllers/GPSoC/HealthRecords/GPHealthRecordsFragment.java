/*
 * Shows a member's GP health record categories as a horizontal strip of cards and, for the
 * selected category, its clinical entries as a vertical list. Categories come from the fragment
 * arguments; if the arguments hold none, getHealthRecordData fetches them. The category adapter
 * clicks the first card automatically, which calls getClinicalData with that card's action.
 * renderClinicalData then builds a new ClinicDataListAdapter for the returned entries. Document
 * entries are downloaded by requestDocument into the external cache as .html files and opened from
 * there, while tpp test results are passed inline as Base64 HTML. showClinicalData(false) is the
 * shared reset that empties and hides the clinical list on the failure paths.
 */
package com.velnoren.limited.Controllers.GPSoC.HealthRecords;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Model.GpSoC.GPDetails.HealthRecordActionParentModel;
import com.velnoren.limited.Model.GpSoC.GPDetails.HealthRecordDataModel;
import com.velnoren.limited.Model.GpSoC.GPDetails.HealthRecordDetailsParentModel;
import com.velnoren.limited.Model.GpSoC.GPDetails.HealthReportActionList;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ViewTooltip;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class GPHealthRecordsFragment extends BaseFragment {

    @BindView(R.id.rcv_health_records)
    RecyclerView mRvHealthRecords;
    @BindView(R.id.tv_no_content)
    TextViewPlus mTvNoContent;
    @BindView(R.id.no_access_layout)
    View mNoAccessView;
    @BindView(R.id.rcv_health_records_clinic_data)
    RecyclerView mRvClinicData;

    /**
     * Categories for the horizontal strip. Null means they still have to be fetched, and
     * getHealthRecordData replaces the list with the server's.
     */
    private List<HealthReportActionList> mHealthReportActionList;
    /**
     * Created only when null in onViewCreated, so the same adapter and its selection fields are
     * reused when the view is recreated.
     */
    private HealthRecordActionListAdapter mHealthRecordActionListAdapter;

    private final String TAG = "GPHealthRecordsFragment";
    /**
     * Suffix added to each document uid to form the cached file name, so uid abc is stored as
     * abc.html in the external cache directory.
     */
    private String mClinicDocumentFileExtension = ".html";
    private String mMemberId;
    /**
     * True only when the organisation type argument equals tpp, ignoring case. Together with the
     * TestResultsView action, it makes clinical entries open as inline HTML.
     */
    private boolean mIsOrganisationTypeTpp;
    /**
     * Text for the tooltip shown on an inactive category card, read from the message argument.
     */
    private String mAccessReason;


    /**
     * A null bundle leaves the fragment without arguments, so onCreate sets nothing and
     * onViewCreated fetches the categories from the server.
     */
    public static Fragment init(Bundle bundle) {
        GPHealthRecordsFragment f = new GPHealthRecordsFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_health_records;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These keys must match the ones the caller puts in the bundle; a missing key leaves
            // the field null.
            mHealthReportActionList = getArguments().getParcelableArrayList("EXTRA_PARCELABLE");
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mAccessReason = getArguments().getString("message");
            String mOrganisationType = getArguments().getString("EXTRA_CLINIC_ORGANISATION_TYPE");
            // Calling equalsIgnoreCase on the literal means a missing type (null) simply leaves
            // the flag false.
            if ("tpp".equalsIgnoreCase(mOrganisationType)) {
                mIsOrganisationTypeTpp = true;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();

        //setup health record action list adapter
        if (mHealthRecordActionListAdapter == null) {
            mHealthRecordActionListAdapter = new HealthRecordActionListAdapter();
        }


        // The categories scroll sideways, unlike the vertical clinical list set up in
        // renderClinicalData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvHealthRecords.setLayoutManager(linearLayoutManager);
        // The adapter is attached here only if the categories are already known; otherwise it is
        // attached in the fetch response.
        setupAdapter();

        //request data on onViewCreated if undefined mHealthReportActionList
        if (mHealthReportActionList == null) {
            // Keeps the no-content text hidden while the category request is in flight.
            mTvNoContent.setVisibility(View.GONE);
            getHealthRecordData();
        }
    }

    /**
     * Waits for a non-null list because getItemCount calls mHealthReportActionList.size()
     * directly.
     */
    private void setupAdapter() {
        if (mHealthReportActionList != null) {
            mRvHealthRecords.setAdapter(mHealthRecordActionListAdapter);
        }
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onStop() {
        // Closes any open category tooltip before the fragment stops.
        if (ViewTooltip.getToolTipView() != null)
            ViewTooltip.getToolTipView().closeNow();
        super.onStop();
    }

    /**
     * Renders the category cards and tracks which card is selected, so that only one card at a
     * time is highlighted green.
     */
    private class HealthRecordActionListAdapter extends RecyclerView.Adapter<HealthRecordActionListAdapter.HealthRecordViewHolder> {

        /**
         * Adapter position of the selected card, or -1 before any card has been chosen.
         */
        int selectedPosition = -1;
        /**
         * Views of the last tapped card, reset to white and black when another card is picked.
         * They point at bound holder views, not at positions.
         */
        TextViewPlus lastSelectedTextView;
        CardView lastSelectedCardView;

        public HealthRecordActionListAdapter() {
        }


        @Override
        public HealthRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gp_health_records_cardview_item, parent, false);
            return new HealthRecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HealthRecordViewHolder holder, int position) {
            HealthReportActionList healthReportActionList = mHealthReportActionList.get(position);
            // Captured by the click listener below, so each bound card remembers whether it is
            // active.
            boolean activeStatus = healthReportActionList.isActiveStatus();

            holder.actionCardView.setOnClickListener(v -> {
                if (ViewTooltip.getToolTipView() != null)
                    ViewTooltip.getToolTipView().closeNow();

                // The access-reason tooltip for an inactive card appears only once some card has
                // already been selected, so the automatic first-item click never shows it.
                if (!activeStatus && lastSelectedCardView != null) {
                    ViewTooltip.on(holder.actionCardView)
                            .position(ViewTooltip.Position.TOP)
                            .withShadow(false)
                            .text(mAccessReason)
                            .textTypeFace(FontUtil.getSFUIDisplay_Regular())
                            .textSize(TypedValue.COMPLEX_UNIT_SP, 12)
                            .clickToHide(true)
                            .setTextGravity(Gravity.CENTER)
                            .setLayoutWidth(Utils.dpToPx(150))
                            .show();
                }

                // Updating old as well as new positions
                if (selectedPosition != position) {
                    // Tapping the card that is already selected does nothing beyond closing the
                    // tooltip. A new position first hides the no-content and no-access views left
                    // by the previous category.
                    mTvNoContent.setVisibility(View.GONE);
                    mNoAccessView.setVisibility(View.GONE);
                    //deselecting lastSelectedCardView(background)
                    if (lastSelectedCardView != null) {
                        lastSelectedCardView.setCardBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    }
                    //deselecting lastSelectedTextView(header color)
                    if (lastSelectedTextView != null) {
                        lastSelectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }

                    // An inactive card still becomes the selected and last card, but it keeps its
                    // white background.
                    selectedPosition = position;
                    if (activeStatus) {
                        holder.actionCardView.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green));
                        holder.categoryName.setTextColor(getActivity().getResources().getColor(R.color.white));
                    }
                    lastSelectedCardView = holder.actionCardView;
                    lastSelectedTextView = holder.categoryName;

                    // Active cards load that category's entries using its action string; inactive
                    // cards only clear the clinical list.
                    if (activeStatus)
                        getClinicalData(healthReportActionList.getAction(), healthReportActionList.getName());
                    else
                        showClinicalData(false);
                }
            });

            //handle first item click automatically
            if (position == 0 && lastSelectedTextView == null) {
                // lastSelectedTextView stays null until the first click, so this fires only when
                // position 0 is first bound. It selects the first card and loads its data.
                holder.actionCardView.callOnClick();
            }

            //selected card-view and Header color
            if (selectedPosition == position && activeStatus) {
                // Colours are set on every bind because a recycled holder still carries the
                // colours of the card it showed before.
                holder.actionCardView.setCardBackgroundColor(getResources().getColor(R.color.green));
                holder.categoryName.setTextColor(getActivity().getResources().getColor(R.color.white));
            } else {
                holder.actionCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                holder.categoryName.setTextColor(getResources().getColor(R.color.black));
            }
            holder.actionCardView.requestLayout();

            holder.categoryName.setText(healthReportActionList.getName());
            //handle inactive(no access) category name alpha
            holder.actionCardView.setAlpha(activeStatus ? 1f : 0.5f);
        }

        @Override
        public int getItemCount() {
            // Reads the fragment's list, so this adapter must not be attached while that list is
            // null.
            return mHealthReportActionList.size();
        }

        class HealthRecordViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus categoryName;
            CardView actionCardView;

            public HealthRecordViewHolder(View itemView) {
                super(itemView);
                categoryName = (TextViewPlus) itemView.findViewById(R.id.tv_category_name);
                actionCardView = (CardView) itemView.findViewById(R.id.card_view_category);
            }
        }
    }

    /**
     * Fetches the entries for one category. The url is the clinical-data endpoint, then the member
     * id, then &type= and the action; for example, action documents ends with &type=documents. A
     * success status renders the entries. The access-denied status shows the no-access panel
     * naming categoryName. Any other status, or a null response, clears the list and shows an
     * alert.
     */
    private void getClinicalData(String action, String categoryName) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (getActivity() != null)
                Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            return;
        }
        DialogUtils.showProgressDialog(getActivity(), "Please Wait..");
        String url = ApiConfig.ENDPOINT_GP_CLINICAL_DATA + mMemberId + "&type=" + action;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<HealthRecordDetailsParentModel>() {
                    @Override
                    public void onRestResponse(HealthRecordDetailsParentModel response) {
                        DialogUtils.dismissProgressDialog();
                        if (response != null) {
                            if (response.getStatus() == IConstants.SUCCESS_CODE) {
                                if (response.getData() != null) {
                                    // The documents action makes entries open as downloadable
                                    // documents, and TestResultsView for a tpp organisation makes
                                    // them open as inline HTML. Any other action gives rows that
                                    // cannot be clicked.
                                    renderClinicalData(response.getData(), "documents".equalsIgnoreCase(action), mIsOrganisationTypeTpp && "TestResultsView".equalsIgnoreCase(action));
                                }
                            } else if (response.getStatus() == GPConstants.STATUS_GP_ACCESS_DENIED) {
                                showClinicalData(false);
                                mNoAccessView.setVisibility(View.VISIBLE);
                                // The gp_access_denied string is formatted with the category name,
                                // so the panel names the category that was refused.
                                String accessDeniedMsg = String.format(getString(R.string.gp_access_denied), categoryName);
                                TextViewPlus accessDeniedMsgTxtView = ((TextViewPlus) mNoAccessView.findViewById(R.id.tv_gp_access_denied_header));
                                accessDeniedMsgTxtView.setText(accessDeniedMsg);

                                //contact GP for access button click-listener
                                mNoAccessView.findViewById(R.id.tv_contact_gp_access_for_manage_appointments).
                                        setOnClickListener(v -> {
                                            if (getActivity() != null)
                                                Utils.doContactGPForAccess((BaseActivity) getActivity());
                                        });
                            } else {
                                showClinicalData(false);
                                String message = response.getMessage();
                                // The server's message is shown when present; an empty or null
                                // message falls back to the generic API error.
                                Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? App.getAppContext().getString(R.string.api_error) : message);
                            }
                        } else {
                            showClinicalData(false);
                            Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list is cleared before the dialog is dismissed, so no entries from
                        // the previous category stay visible after a failed request.
                        showClinicalData(false);
                        DialogUtils.dismissProgressDialog();
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                    }
                },
                HealthRecordDetailsParentModel.class);
    }

    /**
     * A new adapter and layout manager are created for each result, so the document and HTML flags
     * always match the category just loaded. A null or empty list shows the no-content text
     * instead.
     */
    private void renderClinicalData(List<HealthRecordDataModel> healthRecordDataModels, boolean isDocument, boolean isTppHtmlContent) {
        if (healthRecordDataModels != null && healthRecordDataModels.size() != 0) {
            showClinicalData(true);
            ClinicDataListAdapter clinicDataListAdapter = new ClinicDataListAdapter(healthRecordDataModels, isDocument, isTppHtmlContent);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvClinicData.setLayoutManager(linearLayoutManager);
            mRvClinicData.setAdapter(clinicDataListAdapter);
        } else {
            mTvNoContent.setVisibility(View.VISIBLE);
            showClinicalData(false);
        }
    }


    /**
     * Holds one category's entries. The flags fixed at construction decide whether rows are
     * clickable and what a tap opens.
     */
    private class ClinicDataListAdapter extends RecyclerView.Adapter<ClinicDataListAdapter.ClinicDataViewHolder> {

        List<HealthRecordDataModel> healthRecordDataModelList;
        boolean isDocument;
        boolean isTppHtmlContent;

        public ClinicDataListAdapter(List<HealthRecordDataModel> healthRecordDataModels, boolean isDocument, boolean isTppHtmlContent) {
            this.healthRecordDataModelList = healthRecordDataModels;
            this.isDocument = isDocument;
            this.isTppHtmlContent = isTppHtmlContent;
        }

        /**
         * Clears the same list object that was passed to the constructor, then refreshes.
         * showClinicalData calls it before detaching the adapter.
         */
        public void clearAdapter() {
            healthRecordDataModelList.clear();
            notifyDataSetChanged();
        }

        @Override
        public ClinicDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gp_health_record_clinic_data_item, parent, false);
            return new ClinicDataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ClinicDataViewHolder holder, int position) {
            HealthRecordDataModel healthRecordDataModel = healthRecordDataModelList.get(position);
            holder.clinicDataName.setText(healthRecordDataModel.getName());
            holder.updatedAt.setText(healthRecordDataModel.getUpdatedAt());

            //show another screen for respective content
            if (isDocument || isTppHtmlContent) {
                //clinic-data item onClick
                holder.parentLayout.setOnClickListener(v -> {
                    //documents-webView
                    if (isDocument) {
                        // A document is looked up by its uid, and the web view is titled with the
                        // entry name.
                        requestDocument(healthRecordDataModel.getUid(), healthRecordDataModel.getName());
                    } else if (healthRecordDataModel.getHtmlContent() != null) {
                        //display webview for tpp organisations
                        showHtmlContent(healthRecordDataModel.getHtmlContent());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return healthRecordDataModelList.size();
        }

        class ClinicDataViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus clinicDataName;
            TextViewPlus updatedAt;
            LinearLayout parentLayout;

            public ClinicDataViewHolder(View itemView) {
                super(itemView);
                // The adapter's flags never change after construction, so styling each holder once
                // here is enough. Clickable rows get a white, enabled layout; all other rows get a
                // gray, disabled one.
                parentLayout = (LinearLayout) itemView.findViewById(R.id.clinical_data_layout);
                //documents and html content for tpp-health-records
                if (isDocument || isTppHtmlContent) {
                    parentLayout.setBackgroundResource(R.drawable.white_background_with_shadow);
                    parentLayout.setEnabled(true);
                } else {
                    parentLayout.setBackgroundResource(R.drawable.gray_background_with_shadow);
                    parentLayout.setEnabled(false);
                }
                // Padding is set after the background because setting a background drawable can
                // replace the view's padding.
                int padding = Utils.dpToPx(20);
                parentLayout.setPadding(padding, padding, padding, padding);
                parentLayout.requestLayout();


                clinicDataName = (TextViewPlus) itemView.findViewById(R.id.tv_data_name);
                updatedAt = (TextViewPlus) itemView.findViewById(R.id.tv_updated_at);
            }
        }
    }

    /**
     * True only reveals the list. False clears the adapter's data, detaches it and hides the list.
     * The cast relies on renderClinicalData being the only place that sets an adapter here.
     */
    private void showClinicalData(boolean isVisible) {
        if (isVisible) {
            mRvClinicData.setVisibility(View.VISIBLE);
        } else {
            if (mRvClinicData.getAdapter() != null)
                ((ClinicDataListAdapter) mRvClinicData.getAdapter()).clearAdapter();
            mRvClinicData.setAdapter(null);
            mRvClinicData.setVisibility(View.GONE);
        }

    }

    /**
     * Checks the cache first. If uid.html already exists in the external cache, it opens straight
     * away without a network call. Otherwise the document is downloaded, written to that file and
     * then opened.
     */
    private void requestDocument(String docUid, String docName) {
        String fileName = docUid + mClinicDocumentFileExtension;
        File cacheDir = getContext().getExternalCacheDir();
        File outFile = new File(cacheDir, fileName);
        // Comparing canonical paths rejects a uid whose file would resolve outside the cache
        // directory, for example one containing ../ segments.
        if (!isInsideDirectory(cacheDir, outFile)) {
            LogUtils.LOGE(TAG, "requestDocument invalid document uid");
            if (getActivity() != null)
                Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
            return;
        }
        if (outFile.exists()) {
            Controllers.startWebViewActivity(getActivity(), "file://" + outFile.getAbsolutePath(), docName);
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                if (getActivity() != null)
                    Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
                return;
            }
            DialogUtils.showProgressDialog(getActivity(), R.string.loading);
            // The document request adds the uid as document_uid to the member's document-content
            // endpoint.
            final String url = ApiConfig.ENDPOINT_GP_GET_DOCUMENT_CONTENT + mMemberId + "&document_uid=" + docUid;
            LogUtils.LOGD(TAG, "RequestUrl : " + url);
            RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url,
                    response -> {
                        if (response != null) {
                            int status = response.optInt("status");
                            if (status == IConstants.SUCCESS_CODE) {
                                LogUtils.LOGD(TAG, "Response : " + response);
                                // The documents field is written out as text. An empty value only
                                // dismisses the dialog, with no alert.
                                String documents = response.optString("documents");
                                if (StringUtils.isNotEmpty(documents)) {
                                    try {
                                        // The path is resolved again here, when the response
                                        // arrives, so it uses the cache directory at that moment.
                                        File documentFile = new File(getContext().getExternalCacheDir(), fileName);
                                        // If the file already exists by the time the response
                                        // arrives, it is opened as it is, without being rewritten.
                                        if (!documentFile.exists()) {
                                            try {
                                                documentFile.createNewFile();
                                                FileWriter fileWriter = new FileWriter(documentFile.getAbsoluteFile());
                                                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                                                try {
                                                    bufferedWriter.write(documents);
                                                } finally {
                                                    // Closing in finally flushes the buffered text even
                                                    // if write throws.
                                                    bufferedWriter.close();
                                                }
                                            } catch (IOException writeError) {
                                                // An incomplete file is removed so the next tap downloads it again.
                                                documentFile.delete();
                                                // Rethrowing sends the error to the outer catch,
                                                // which dismisses the dialog and logs it.
                                                throw writeError;
                                            }
                                        }
                                        // The dialog is closed only after the file is ready, just
                                        // before the web view opens.
                                        DialogUtils.dismissProgressDialog();
                                        Controllers.startWebViewActivity(getActivity(), "file://" + documentFile.getAbsolutePath(), docName);
                                    } catch (Exception e) {
                                        DialogUtils.dismissProgressDialog();
                                        LogUtils.LOGE(TAG, "requestDocument exception: " + e);
                                    }
                                } else {
                                    DialogUtils.dismissProgressDialog();
                                }
                            } else {
                                DialogUtils.dismissProgressDialog();
                                String message = response.optString("message");
                                Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? App.getAppContext().getString(R.string.api_error) : message);
                            }
                        } else {
                            DialogUtils.dismissProgressDialog();
                            Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                        }
                    },
                    error -> {
                        DialogUtils.dismissProgressDialog();
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                    }
            );
        }
    }

    /**
     * Returns true only when file's canonical path lies under directory. A separator is added to
     * the base so that /c/ab/x is not accepted as inside /c/a. For example, a base of /x/cache
     * with abc.html gives /x/cache/abc.html, which is accepted, while ../a.html gives /x/a.html,
     * which is rejected. A null directory falls back to new File(""), and any IOException counts
     * as outside.
     */
    private boolean isInsideDirectory(File directory, File file) {
        try {
            String basePath = (directory != null ? directory : new File("")).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes the HTML to the web view as Base64 of its UTF-8 bytes instead of writing a file.
     * UTF-8 is always available in Java, so the catch is not expected to run.
     */
    private void showHtmlContent(String response) {
        try {
            byte[] data = response.getBytes("UTF-8");
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            Controllers.startWebViewActivity(getActivity(), base64);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Pops this fragment off the activity's back stack before the base class handles the back
        // press.
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    /**
     *  API call: requests the health record categories for the member.
     **/
    private void getHealthRecordData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (getActivity() != null)
                Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            return;
        }
        DialogUtils.showProgressDialog(getActivity(), "Please Wait..");
        // Unlike getClinicalData, this url has no &type part, and the response is read as the
        // category list.
        String url = ApiConfig.ENDPOINT_GP_CLINICAL_DATA + mMemberId;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<HealthRecordActionParentModel>() {
                    @Override
                    public void onRestResponse(HealthRecordActionParentModel response) {
                        DialogUtils.dismissProgressDialog();
                        if (response != null) {
                            if (response.getStatus() == IConstants.SUCCESS_CODE) {
                                mHealthReportActionList = response.getHealthReportActionList();
                                // If the views are already unbound, the list is still stored, and
                                // the next onViewCreated attaches it because it is no longer null.
                                if (mHealthReportActionList != null && mRvHealthRecords != null) {
                                    setupAdapter();
                                    if (mHealthRecordActionListAdapter != null)
                                        mHealthRecordActionListAdapter.notifyDataSetChanged();
                                } else if (mRvClinicData != null) showClinicalData(false);
                            } else if (response.getStatus() == GPConstants.STATUS_GP_ACCESS_DENIED) {
                                // An access-denied status only clears the clinical list and shows
                                // no alert.
                                showClinicalData(false);
                            } else {
                                showClinicalData(false);
                                String message = response.getMessage();
                                Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? App.getAppContext().getString(R.string.api_error) : message);
                            }
                        } else {
                            showClinicalData(false);
                            Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showClinicalData(false);
                        DialogUtils.dismissProgressDialog();
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                    }
                },
                HealthRecordActionParentModel.class);
    }
}
