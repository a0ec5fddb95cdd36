/*
 * Lets the user pick which clinic recipients a message goes to, and hands the picks back through
 * the shared cache in GPMessagesController. On view creation it reuses a non-empty cached list or
 * fetches one for the member id from its arguments. Either way, renderRecipientData restores
 * earlier checks, shows a checkbox list and wires the Done button. Done requires at least one
 * checked recipient, writes the whole list with its flags back to the controller, and leaves the
 * screen.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GpSoC.Messages.Recipient;
import com.velnoren.limited.Model.GpSoC.Messages.RecipientModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GPSelectRecipientFragment extends BaseFragment{

    private final String TAG = GPSelectRecipientFragment.class.getSimpleName();

    @BindView(R.id.view_animator) ViewAnimator mViewAnimator;
    @BindView(R.id.rcv_recipient_list) RecyclerView mRcvRecipient;
    @BindView(R.id.btn_done) ButtonPlus mBtnDone;

    private String mMemberId;
    private RecipientModel mRecipientModel;

    public GPSelectRecipientFragment() {
        super();
    }

    /**
     * Arguments are set only for a non-null bundle; onCreate reads the member id from them.
     */
    public static Fragment init(Bundle bundle) {
        GPSelectRecipientFragment gpSelectRecipientFragment = new GPSelectRecipientFragment();
        if (bundle != null) {
            gpSelectRecipientFragment.setArguments(bundle);
        }
        return gpSelectRecipientFragment;
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_select_recipient;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onViewCreated(View mView, Bundle savedInstanceState) {
        super.onViewCreated(mView, savedInstanceState);
        updateActionBar();
        // Both directions fade over 1000 ms. Child 1 stays shown until the list is ready or has
        // failed, and then child 0 is displayed.
        Animation inAnimation = new AlphaAnimation(0f, 1f);
        inAnimation.setDuration(1000);
        Animation outAnimation = new AlphaAnimation(1f, 0f);
        outAnimation.setDuration(1000);
        mViewAnimator.setInAnimation(inAnimation);
        mViewAnimator.setOutAnimation(outAnimation);
        mViewAnimator.setDisplayedChild(1);

        // A non-empty cached list is reused without a network call. It is wrapped with status SUCCESS_CODE
        // so renderRecipientData accepts it.
        List<Recipient> recipientList = GPMessagesController.getInstance().getRecipientList();
        if (recipientList != null && recipientList.size() > 0) {
            mRecipientModel = new RecipientModel();
            mRecipientModel.setStatus(IConstants.SUCCESS_CODE);
            mRecipientModel.setRecipients(recipientList);
            mViewAnimator.setDisplayedChild(0);
            renderRecipientData();
        }else {
            fetchRecipientList();
        }


    }

    private void fetchRecipientList() {
        // When offline, the content child is shown and a network alert is raised without any
        // request, so no data changes.
        if (!NetworkUtils.isNetworkAvailable()) {
            mViewAnimator.setDisplayedChild(0);
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        final String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_RECIPIENT_LIST + mMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<RecipientModel>() {
            @Override
            public void onRestResponse(RecipientModel recipientModel) {
                LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
                // Every response, including a null or unsuccessful model, goes to
                // renderRecipientData, which chooses between showing the list and an API error
                // alert.
                mViewAnimator.setDisplayedChild(0);
                mRecipientModel = recipientModel;
                renderRecipientData();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mViewAnimator.setDisplayedChild(0);
                // NoConnectionError gets the network message; any other Volley error gets the
                // generic API error.
                if (error instanceof NoConnectionError)
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                else
                    Utils.makeAlert(getActivity(), R.string.api_error);
            }
        }, RecipientModel.class);
    }

    private void renderRecipientData() {
        // The list is shown only for a non-null model with status SUCCESS_CODE and a non-null
        // recipient list. Anything else raises an API error alert and leaves Done unwired.
        if (mRecipientModel != null && mRecipientModel.getStatus() == IConstants.SUCCESS_CODE && mRecipientModel.getRecipients() != null) {
            if (mRecipientModel.getRecipients().size() > 0) {
                // This must run before the adapter is built, so rows bind with the restored
                // checked flags.
                retainLastCheckedItems();
                mRcvRecipient.setLayoutManager(new LinearLayoutManager(getContext()));
                SelectRecipientAdapter mRecipientAdapter = new SelectRecipientAdapter(mRecipientModel.getRecipients());
                mRcvRecipient.setAdapter(mRecipientAdapter);
                mRcvRecipient.setVisibility(View.VISIBLE);
            } else {
                // An empty list hides the recycler, but Done is still wired; pressing it always
                // alerts because nothing can be checked.
                mRcvRecipient.setVisibility(View.GONE);
            }
            mBtnDone.setOnClickListener(v -> {
                if (checkedListEmpty()) {
                    Utils.makeAlert(getActivity(), R.string.please_select_recipient);
                } else {
                    // Stores the shown list object itself, so the checked flags toggled by the
                    // rows become the controller's cached state.
                    GPMessagesController.getInstance().setRecipientList(mRecipientModel.getRecipients());
                    getActivity().onBackPressed();
                }
            });
        } else {
            Utils.makeAlert(getActivity(), getString(R.string.api_error));
        }
    }

    /**
     * Returns true for an empty list as well as when no recipient is checked.
     */
    private boolean checkedListEmpty() {
        for (Recipient recipient : mRecipientModel.getRecipients()) {
            if (recipient.isChecked())
                return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Pops this fragment off the activity's back stack before the base class handles back.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    /**
     * Copies checked flags from the cached list onto fetched recipients with the same GUID,
     * ignoring case, and collects matched recipients of type "UsualGP". If no matched cached
     * recipient was checked, every collected UsualGP recipient is checked by default. Example: the
     * cache holds A (UsualGP, unchecked) and B (unchecked), and the fetch returns A and B. Both
     * copy false, no check is seen, so A becomes checked. With a null cache nothing matches and
     * nothing is checked. When the cached list was reused, both loops walk the same list, so each
     * recipient matches itself.
     */
    private void retainLastCheckedItems() {
        List<Recipient> recipientList = new ArrayList<>();
        boolean isDefaultSelection = true;
        List<Recipient> GPMessageRecipientList = GPMessagesController.getInstance().getRecipientList();
        if (GPMessageRecipientList != null) {
            for (Recipient receivedRecipient : GPMessageRecipientList) {
                for (Recipient existingRecipient : mRecipientModel.getRecipients()) {
                    if (existingRecipient.getRecipientGuid().equalsIgnoreCase(receivedRecipient.getRecipientGuid())) {
                        existingRecipient.setChecked(receivedRecipient.isChecked());
                        if (receivedRecipient.isChecked()) {
                            isDefaultSelection = false;
                        }
                        if ("UsualGP".equalsIgnoreCase(existingRecipient.getRecipientType())) {
                            recipientList.add(existingRecipient);
                        }
                    }
                }
            }
        }
        if (isDefaultSelection) {
            for (Recipient recipient : recipientList)
                recipient.setChecked(true);
        }
    }

    /**
     * Binds each row to a recipient in the given list and toggles that recipient's checked flag in
     * place, redrawing only the row's checkbox icon.
     */
    private class SelectRecipientAdapter extends RecyclerView.Adapter<SelectRecipientAdapter.SelectRecipientViewHolder> {

        private List<Recipient> recipientList;

        public SelectRecipientAdapter(List<Recipient> recipients) {
            this.recipientList = recipients;
        }

        @Override
        public SelectRecipientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recipient, parent, false);
            return new SelectRecipientViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectRecipientViewHolder holder, int position) {
            final Recipient recipient = recipientList.get(position);
            holder.checked.setImageResource(recipient.isChecked() ? R.drawable.checkbox : R.drawable.unchecked_icon);
            holder.tvRecipientName.setText(recipient.getName());
            // The listener captures the recipient for this position, and rebinding replaces the
            // listener, so a recycled row always toggles the recipient it currently shows.
            holder.recipientLayout.setOnClickListener(v -> {
                if (recipient.isChecked()) {
                    recipient.setChecked(false);
                } else {
                    recipient.setChecked(true);
                }
                holder.checked.setImageResource(recipient.isChecked() ? R.drawable.checkbox : R.drawable.unchecked_icon);
            });
        }

        @Override
        public int getItemCount() {
            return recipientList.size();
        }

        class SelectRecipientViewHolder extends RecyclerView.ViewHolder {
            LinearLayout recipientLayout;
            ImageView checked;
            TextViewPlus tvRecipientName;

            public SelectRecipientViewHolder(View recipientView) {
                super(recipientView);
                recipientLayout = (LinearLayout) recipientView.findViewById(R.id.ll_recipient_layout);
                checked = (ImageView) recipientView.findViewById(R.id.iv_chk);
                tvRecipientName = (TextViewPlus) recipientView.findViewById(R.id.tv_recipient_name);
            }
        }
    }

}
