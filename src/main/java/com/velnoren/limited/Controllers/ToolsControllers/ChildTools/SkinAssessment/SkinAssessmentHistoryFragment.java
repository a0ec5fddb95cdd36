/*
 * Shows one member's skin assessment history as a vertical list, fetched each time the page
 * becomes visible and again after a delete or a REFRESH_CODE result. fetchAssessmentHistory builds
 * a GET URL from the member id, clears the shared list and, on success, passes the server list to
 * populateData, which appends it for the inner adapter to read by position plus one trailing
 * footer. A ViewAnimator shows child 1 while a request runs, child 0 when it ends and child 2 for
 * an empty result. Alerts go through the parent fragment's activity and are skipped when there is
 * no parent fragment.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.SkinAssessment.SkinAssessmentHistoryModel;
import com.velnoren.limited.Model.ToolsModels.SkinAssessment.SkinAssessmentModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SkinAssessmentHistoryFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResult; a RESULT_OK with it shows the optional "myData"
     * text and fetches again.
     */
    private static final int REFRESH_CODE = 100;

    /**
     * These fields are assigned by SkinAssessmentHistoryFragment_ViewBinding and set to null by
     * its unbind, which is why the callbacks check view_animator for null.
     */
    @BindView(R.id.rcv_items)
    RecyclerView rcv_items;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.no_content)
    ViewGroup noContentView;

    @BindView(R.id.no_content_description)
    TextViewPlus no_content_description;

    @BindView(R.id.no_content_image)
    ImageView iv_no_content_image;

    private AssessmentHistoryAdapter mHistoryAdapter;
    private String mMemberId;
    /**
     * Single list instance shared with the adapter, which reads it by index; each fetch clears it
     * and populateData appends to it.
     */
    private List<SkinAssessmentModel> mSkinAssessmentModelList = new ArrayList<>();

    public static Fragment init(Bundle args) {
        SkinAssessmentHistoryFragment skinAssessmentHistoryFragment = new SkinAssessmentHistoryFragment();
        if (args != null) {
            skinAssessmentHistoryFragment.setArguments(args);
        }
        return skinAssessmentHistoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The member id is read here and again in setUserVisibleHint, so it is set whichever
            // of the two runs first.
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both fades last 1000 ms; child 1 is shown from the start, the same state as while a
        // request runs.
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(1000);
        view_animator.setInAnimation(fadeInAnimation);
        view_animator.setOutAnimation(fadeOutAnimation);
        view_animator.setDisplayedChild(1);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_items.setLayoutManager(mLayoutManager);

        // The adapter exists only from here on, so fetchAssessmentHistory checks it for null
        // before clearing the list.
        mHistoryAdapter = new AssessmentHistoryAdapter();
        rcv_items.setAdapter(mHistoryAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        // Each change to visible starts a new fetch, while going invisible does nothing.
        if (isVisibleToUser) {
            fetchAssessmentHistory();
        }
    }

    private void fetchAssessmentHistory() {

        // When offline, the list is not cleared, so rows from an earlier fetch stay on screen
        // beside the alert.
        if (!NetworkUtils.isNetworkAvailable()) {

            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }

            if(getParentFragment() !=null && getParentFragment().getActivity()!=null)
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
            return;
        }


        if (mHistoryAdapter != null) {
            // Clearing before the request leaves only the footer, since the adapter count drops to
            // 0 + 1.
            mSkinAssessmentModelList.clear();
            mHistoryAdapter.notifyDataSetChanged();
        }

        // The member id is appended without encoding, e.g. "42" gives
        // ENDPOINT_GET_SKIN_ASSESSMENT_LIST + "member_id=42", and a null id becomes the text
        // "null".
        String requestUrl = ApiConfig.ENDPOINT_GET_SKIN_ASSESSMENT_LIST + "member_id=" + mMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // The response body is parsed into SkinAssessmentHistoryModel, the class passed as the
        // last argument, before onRestResponse is called.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<SkinAssessmentHistoryModel>() {

            @Override
            public void onErrorResponse(VolleyError error) {

                LogUtils.LOGE(TAG, "VolleyError", error);

                // Any failure leaves the loading child for child 0, and the list stays cleared.
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }


                // These error paths show alerts only while the fragment is added and a parent
                // fragment with an activity is still attached.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }
                // NoConnectionError gets the network message; every other Volley error gets the
                // try-again message.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
                } else {
                    Utils.makeAlert(getParentFragment().getActivity(), R.string.please_try_again_later);
                }
            }

            @Override
            public void onRestResponse(SkinAssessmentHistoryModel response) {

                LogUtils.LOGD(TAG, "ApiResponse : " + response.toString());

                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }

                // A status of SUCCESS_CODE fills the adapter; an empty or missing list shows the empty
                // state.
                if (response.getStatus() == SUCCESS_CODE) {
                    List<SkinAssessmentModel> skinAssessmentModelList = response.getSkinAssessments();
                    // A null list is turned into an empty one, so populateData shows child 2
                    // instead of failing on null.
                    populateData(skinAssessmentModelList != null ? skinAssessmentModelList : new ArrayList<SkinAssessmentModel>());
                } else if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    // On a non-success status the server's error text is shown, and the list stays
                    // empty from the clear above.
                    Utils.makeAlert(getParentFragment().getActivity(), response.getError());
                }
            }
        }, SkinAssessmentHistoryModel.class);
    }

    private void populateData(List<SkinAssessmentModel> skinAssessmentModelList) {

        // Appends rather than replaces, which relies on the fetch having cleared the list first;
        // e.g. 3 items make the adapter count 3 + 1 = 4.
        mSkinAssessmentModelList.addAll(skinAssessmentModelList);

        // Child 2 is shown when the list is still empty after adding, e.g. when an empty list is
        // passed in.
        if (mSkinAssessmentModelList.size() > 0) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }

            mHistoryAdapter.notifyDataSetChanged();
        } else {
            if (view_animator != null) {
                view_animator.setDisplayedChild(2);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK with REFRESH_CODE is handled; the fetch runs even when data is null, and
        // super runs for every result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REFRESH_CODE) {
                if (data != null) {
                    String data1 = data.getStringExtra("myData");
                    Utils.makeAlertGreen(getParentFragment().getActivity(), data1);
                }

                fetchAssessmentHistory();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_fragment_skin_assessment_history;
    }

    @Override
    public void updateActionBar() {

    }


    /**
     * Renders one row per assessment plus a blank footer at the last position.
     */
    private class AssessmentHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the two types returned by getItemViewType reach this switch.
            View v = null;
            switch (viewType) {
                case TYPE_ITEM:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_skin_assessment_history_list_item, parent, false);

                    return new HistoryItemViewHolder(v);
                case TYPE_FOOTER:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);

                    return new FooterViewHolder(v);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions below the list size are items; the position equal to the size is the
            // footer.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case TYPE_ITEM:
                    final HistoryItemViewHolder itemHolder = (HistoryItemViewHolder) holder;
                    final SkinAssessmentModel skinAssessmentModel = mSkinAssessmentModelList.get(position);

                    // The photo is loaded only when FamilyManager knows the member; the
                    // placeholder key is "isExpected" for an expected member, otherwise the role,
                    // and if no member is found the image view is left untouched.
                    FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                    if(familyMemberModel!=null){
                        int placeholder = Utils.getPlaceholderImageForRole(familyMemberModel.getIsExpected() ? "isExpected" : familyMemberModel.getRole());
                        Utils.loadImageWithGlide(App.getAppContext(),skinAssessmentModel.getPhotoMainUrl(),skinAssessmentModel.getPhotoAwsUrl(),placeholder, itemHolder.iv_skin_photo);
                    }
                    itemHolder.tv_age.setText(skinAssessmentModel.getAge());
                    itemHolder.tv_date.setText(skinAssessmentModel.getAssessmentDate());
                    // The four scores are turned into text with String.valueOf before display.
                    itemHolder.tv_skin_health.setText(String.valueOf(skinAssessmentModel.getSkinHealth()));
                    itemHolder.tv_stain.setText(String.valueOf(skinAssessmentModel.getStain()));
                    itemHolder.tv_acne.setText(String.valueOf(skinAssessmentModel.getAcne()));
                    itemHolder.tv_dark_circle.setText(String.valueOf(skinAssessmentModel.getDarkCircle()));

                    // The listener is set again on each bind and captures this row's model, so the
                    // delete uses the id of the row that was tapped.
                    itemHolder.iv_actionDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getParentFragment().getActivity());

                            builder.setTitle(R.string.app_name)
                                    .setMessage(R.string.delete_confirm_message)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            doRequestDeleteSkinAssessment(skinAssessmentModel.getId());
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null);


                            AlertDialog dialog = builder.create();
                            dialog.show();

                            // Called after show(), because the dialog's views are created when it
                            // is shown.
                            Utils.changeTypefaceInDialog(dialog);
                        }
                    });


                    break;
                case TYPE_FOOTER:
                    //Do Nothing
                    break;

            }
        }

        @Override
        public int getItemCount() {
            // With an empty list the count is 1, the footer alone.
            return mSkinAssessmentModelList.size() + 1; //Added 1 for footer
        }

        @Override
        public int getItemViewType(int position) {
            // E.g. with 3 items, positions 0 to 2 are items and position 3 is the footer.
            if (position == mSkinAssessmentModelList.size()) {
                return TYPE_FOOTER;
            }

            return TYPE_ITEM;
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

    /**
     * Row views are looked up by id once per holder and reused on each bind.
     */
    public class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_skin_photo, iv_actionDelete;
        TextViewPlus tv_date, tv_actionView, tv_actionDownload, tv_age, tv_dark_circle, tv_acne, tv_stain, tv_skin_health;

        HistoryItemViewHolder(View itemView) {
            super(itemView);

            iv_skin_photo = (ImageView) itemView.findViewById(R.id.iv_skin_photo);
            iv_actionDelete = (ImageView) itemView.findViewById(R.id.iv_actionDelete);

            tv_age = (TextViewPlus) itemView.findViewById(R.id.tv_age);
            tv_date = (TextViewPlus) itemView.findViewById(R.id.tv_date);
            tv_actionView = (TextViewPlus) itemView.findViewById(R.id.tv_actionView);
            tv_actionDownload = (TextViewPlus) itemView.findViewById(R.id.tv_actionDownload);

            tv_dark_circle = (TextViewPlus) itemView.findViewById(R.id.tv_dark_circle);
            tv_acne = (TextViewPlus) itemView.findViewById(R.id.tv_acne);
            tv_stain = (TextViewPlus) itemView.findViewById(R.id.tv_stain);
            tv_skin_health = (TextViewPlus) itemView.findViewById(R.id.tv_skin_health);
        }
    }

    private void doRequestDeleteSkinAssessment(String rowId) {
        // Offline handling matches fetchAssessmentHistory: child 0, an alert if a parent activity
        // exists, and no request.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }


            if(getParentFragment() !=null && getParentFragment().getActivity()!=null)
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);

            return;
        }

        // The id is appended without encoding, the same way as the member id in the history URL.
        String requestUrl = ApiConfig.ENDPOINT_DELETE_SKIN_ASSESSMENT + "skin_assessment_id=" + rowId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // The lambdas are the success and error listeners for a request that returns a JSONObject.
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER,requestUrl, (Response.Listener<JSONObject>) object -> {

            LogUtils.LOGD(TAG, "ApiResponse : " + object);

            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }

            if(getParentFragment() !=null && getParentFragment().getActivity()!=null && isAdded()) {
                if (object != null) {
                    // optInt returns 0 for a missing status, so a response without it takes the
                    // error branch.
                    int status = object.optInt("status");
                    if (status == SUCCESS_CODE) {

                        // The re-fetch clears and reloads the list and switches back to child 1
                        // while the green message is shown.
                        fetchAssessmentHistory();

                        String message = object.optString("message");
                        Utils.makeAlertGreen(getParentFragment().getActivity(), message);

                    } else {
                        String error = object.optString("message");
                        // optString returns an empty string for a missing key, which falls back
                        // to the api_error text.
                        Utils.makeAlert(getParentFragment().getActivity(), error == null || error.isEmpty() ? getString(R.string.api_error) : error);
                    }
                } else {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        }, error -> {

            // Every Volley error on delete shows the generic api_error text, whatever its kind.
            LogUtils.LOGE(TAG, "VolleyError", error);

            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }

            if(getParentFragment() !=null && getParentFragment().getActivity()!=null && isAdded())
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
        });
    }
}
