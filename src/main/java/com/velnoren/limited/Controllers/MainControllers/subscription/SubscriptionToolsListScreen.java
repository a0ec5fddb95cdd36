/*
 * Lists the tools covered by subscriptions for one family, fetched through SubscriptionManager and
 * shown in a vertical RecyclerView. onCreate picks the family id from the intent, sets up the
 * toolbar, shows a progress dialog and starts the request. The callback dismisses the dialog on
 * success and on failure. A successful, non-empty response is stored in mSubscriptionToolsModel,
 * and the adapter reads each row straight from it; an empty one closes the screen. Each row shows
 * the tool name with its icon, three markers for child, adult and pregnancy use, and a premium
 * icon after the names of premium tools.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionToolsModel;
import com.velnoren.limited.Model.ToolsModels.subscription.ToolModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

public class SubscriptionToolsListScreen extends BaseActivity implements IConstants {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rcv_subscription_basic_tools_for_children)
    RecyclerView mToolsListView;

    private ToolsAdapter       mToolsAdapter;
    private SubscriptionToolsModel mSubscriptionToolsModel;
    /**
     * Family id sent with the tools request, taken from the intent or set to a fixed fallback.
     */
    private String                 mFamilyId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent()!=null)
            mFamilyId = getIntent().getStringExtra("EXTRA_FAMILY_ID");
        // An empty or absent extra falls back to a fixed id and logs an error, so the request
        // always carries an id.
        if(StringUtils.isEmpty(mFamilyId)){ // fallback family id when none is passed
            mFamilyId="59109fba8cd03da1ad000002";
            LogUtils.LOGE(TAG, "FamilyId is empty.");
        }
        initViews();
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        // The callback field is set when the instance is built, so it is non-null here even though
        // it is declared further down.
        SubscriptionManager.INSTANCE.requestAllSubscriptionTools(mFamilyId,mSubscriptionToolsListCallback);
    }

    /***
     * --------------RequestAllSubscriptionTools Callback-----------------
     * Lean callback from SubscriptionTools request
     */
    private final ISubscriptionToolsCallback mSubscriptionToolsListCallback = new ISubscriptionToolsCallback() {

        @Override
        public void onSuccess(SubscriptionToolsModel pSubscriptionToolsResponse) {

            // Stored before the adapter is created because ToolsAdapter reads this field for every
            // count and bind.
            mSubscriptionToolsModel=pSubscriptionToolsResponse;

            // A null model, a null list and a list of zero tools all count as empty.
            if(mSubscriptionToolsModel !=null && mSubscriptionToolsModel.getTools()!=null && mSubscriptionToolsModel.getTools().size() >0){

                mToolsAdapter = new ToolsAdapter();
                LinearLayoutManager cardViewmanager = new LinearLayoutManager(SubscriptionToolsListScreen.this);
                cardViewmanager.setOrientation(LinearLayoutManager.VERTICAL);
                mToolsListView.setLayoutManager(cardViewmanager);
                mToolsListView.setAdapter(mToolsAdapter);
                mToolsAdapter.notifyDataSetChanged();

            }
            else {
                /*Sane check*/
                LogUtils.LOGD(TAG, "wtf empty tools list");
                // An empty result closes the screen without an alert; the dialog is still
                // dismissed below.
                finish();
            }

            DialogUtils.dismissProgressDialog();
        }

        @Override
        public void onFailure(int pStatus, String pError) {
            DialogUtils.dismissProgressDialog();

            // 5002 shows the network-error string, and 5000 and 5001 show the API-error string.
            // Any other status shows the server's message if it is non-empty, and nothing
            // otherwise. The screen stays open in every case.
            switch (pStatus) {

                case 5002:
                    Utils.makeAlert(SubscriptionToolsListScreen.this, R.string.network_error);
                    break;
                case 5000:
                case 5001:

                    Utils.makeAlert(SubscriptionToolsListScreen.this, R.string.api_error);
                    break;

                default:
                    if (StringUtils.isNotEmpty(pError))
                        Utils.makeAlert(SubscriptionToolsListScreen.this, pError);
                    break;

            }
        }
    };


    /*
    * Sets up the toolbar
    */
    private void initViews(){
        setSupportActionBar(mToolbar);
        // The navigation icon closes the screen the same way back does, with a fade.
        mToolbar.setNavigationIcon(R.drawable.close_btn_icon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishUI();
            }
        });
    }

    /***
     * Lean point for finishing tools list screen
     */
    private void finishUI(){
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    public Toolbar getToolbar() {
        return this.mToolbar;
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.subscription_tools_list;
    }

    @Override
    public void onBackPressed() {
        finishUI();
    }

    /**
     *---------------------------TOOL RECYCLER VIEW HOLDER--------------------------
     */
    class ToolListItemHolder extends RecyclerView.ViewHolder {

        private TextViewPlus tvToolName;
        private TextViewPlus tvToolChildActive;
        private TextViewPlus tvToolAdultActive;
        private TextViewPlus tvToolPregnancyActive;

        private ToolListItemHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused as rows are recycled.
            tvToolName = (TextViewPlus) itemView.findViewById(R.id.txt_tool_name);
            tvToolChildActive = (TextViewPlus) itemView.findViewById(R.id.tool_child_active);
            tvToolAdultActive = (TextViewPlus) itemView.findViewById(R.id.tool_adult_active);
            tvToolPregnancyActive = (TextViewPlus) itemView.findViewById(R.id.tool_pregnancy_active);

        }
    }

    /**
     * Populating data inside ToolListItemHolder
     */
    private class ToolsAdapter extends RecyclerView.Adapter<ToolListItemHolder> {


        @Override
        public ToolListItemHolder onCreateViewHolder(ViewGroup pParent, int viewType) {
            View itemView = LayoutInflater.from(pParent.getContext()).inflate(R.layout.subscription_tool_list_item, pParent, false);
            return new ToolListItemHolder(itemView);
        }


        @Override
        public void onBindViewHolder(ToolListItemHolder holder, int position) {

            // position indexes the stored list directly and stays in range because getItemCount
            // reports that list's size.
            ToolModel model = mSubscriptionToolsModel.getTools().get(position);

            holder.tvToolName.setText(model.getName());
            // The tool's icon goes on the left, and the setText call below does not remove it.
            int icon= Utils.getDrawableForToolName(model.getName());
            holder.tvToolName.setCompoundDrawablesWithIntrinsicBounds(icon,0,0,0);
            // INVISIBLE keeps each marker's space in the row, unlike GONE.
            holder.tvToolChildActive.setVisibility(model.getIsChildTools() ? View.VISIBLE : View.INVISIBLE);
            holder.tvToolAdultActive.setVisibility(model.getIsAdultTools() ? View.VISIBLE : View.INVISIBLE);
            holder.tvToolPregnancyActive.setVisibility(model.getIsPregnancyTools() ? View.VISIBLE : View.INVISIBLE);

            // Non-premium rows keep the plain name set above, which also resets a recycled holder
            // that last showed a premium row.
            if(model.getIsPremium()){
                int pos = model.getName().length();
                // Example: the name "Sleep" has length 5, so the string is "Sleep   " with length
                // 8, and the span covers index 7, the last of the three spaces, leaving two spaces
                // between the name and the icon.
                String str = model.getName()+"   ";

                SpannableString ss = new SpannableString(str);
                Drawable premiumBrush = getResources().getDrawable(R.drawable.premium_tool_icon);
                // Bounds must be set before the drawable goes into ImageSpan, or it draws at zero
                // size.
                premiumBrush.setBounds(0, 0, premiumBrush.getIntrinsicWidth(), premiumBrush.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(premiumBrush, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(span, pos+2, pos+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.tvToolName.setText(ss);

            }


        }


        @Override
        public int getItemCount() {

            // Zero until a response is stored, so no bind runs before the data arrives.
            return (mSubscriptionToolsModel!=null && mSubscriptionToolsModel.getTools()!=null)?mSubscriptionToolsModel.getTools().size():0;

        }


    }
}
