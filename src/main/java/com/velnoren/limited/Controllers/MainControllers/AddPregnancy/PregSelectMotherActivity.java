/*
 * Lets the user pick the mother for a pregnancy from the family's mother list, or add a new adult
 * in the "Mother" role. Family id, pregnancy name and due date come from intent extras in
 * initViews and are reused by every later step. A list tap and a successful add both set
 * mSelectedMotherMemberId and mMotherName, then call returnResultToCaller. That method either
 * hands the id and name back to a waiting caller, or creates the pregnancy on the server and opens
 * the child tools screen. EventBus registration follows onResume/onPause, so family updates
 * refresh the list while the screen is shown.
 */
package com.velnoren.limited.Controllers.MainControllers.AddPregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.AddAdult.AddAdultController;
import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.NonScrollListView;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PregSelectMotherActivity extends BaseActivity {

    @BindView(R.id.loading_progress)
    ViewGroup mLoadingProgress;
    @BindView(R.id.act_preg_select_mother_lv)
    NonScrollListView mMothersListView;
    @BindView(R.id.btn_some_else)
    Button proceedButton;
    /**
     * The adapter reads mFamilyMemberModels at call time, so reassigning that field and calling
     * notifyDataSetChanged refreshes the rows.
     */
    private MotherAdapter mMotherAdapter;
    private Toolbar toolbar;
    /**
     * The selected id and name start null and are set only by a list tap or a successful add. Skip
     * can therefore return or submit them still null.
     */
    private String mFamilyId, mSelectedMotherMemberId, mMotherName, mPregnancyName, mPregnancyDueDate;
    /**
     * Set from the intent flag; when true, the Skip menu is cleared.
     */
    private boolean mIsFromEditPregnancy;
    private String TAG = "SelectMotherActivity";

    private List<FamilyMemberModel> mFamilyMemberModels = new ArrayList<>();

    /**
     * Listener handed to AddAdultController when the proceed button is pressed; it receives the
     * result of adding a new adult.
     */
    private final AddAdultController.AddAdultControllerCallback mOnAddAdultControllerCallback = new AddAdultController.AddAdultControllerCallback() {
        @Override
        public void onStatusChanged(int status) {

        }

        @Override
        public void onSuccess(JSONObject object) {
            DialogUtils.dismissProgressDialog();
            // Nothing is selected or returned if "elder_member" is absent or has no "_id". Only
            // the progress dialog is dismissed, and the screen stays open.
            JSONObject elderMember = object.optJSONObject("elder_member");

            if (elderMember != null && elderMember.has("_id")) {
                String memberId = elderMember.optString("_id");
                mSelectedMotherMemberId = memberId;

                String firstName = elderMember.optString("first_name");
                String lastName = elderMember.optString("last_name");
                // Name rule: first_name "Ana" with last_name "Ruiz" gives "Ana Ruiz". An empty
                // first name falls back to the email. A missing last_name reads as "", giving "Ana
                // ".
                if (StringUtils.isEmpty(firstName)) {
                    //use email name
                    mMotherName = elderMember.optString("email");
                } else {
                    mMotherName = firstName + " " + lastName;
                }
                returnResultToCaller();
            }
        }

        @Override
        public void onFailure(int status, String customMessage) {
            // Uses the server's message when there is one, otherwise the invalid-email string.
            String message = (customMessage != null) ? customMessage : getString(R.string.error_invalid_email);

            Utils.makeAlert(PregSelectMotherActivity.this, message);
        }
    };

    /**
     * The event decides how this activity is finished; this method only hands itself over.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        event.finishCallBack(this);
    }


    @Override
    protected void onDestroy() {
        // onPause normally unregisters already, so the check avoids a second unregister.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is cleared and title display is turned off, leaving only the back icon.
        toolbar.setTitle(null);
        toolbar.setNavigationIcon(R.drawable.back_icon);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is followed by a left-to-right slide, the reverse of the forward
                // transition.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        mLoadingProgress.setVisibility(View.GONE);
        proceedButton.setTypeface(FontUtil.getSFUIDisplay_Medium());

        //read params
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                mFamilyId = extras.getString("EXTRA_FAMILY_ID");
                mIsFromEditPregnancy = extras.getBoolean("EXTRA_FROM_EDIT_PREGNANCY_FLOW", false);
                mPregnancyDueDate = extras.getString("EXTRA_PREGNANCY_DUE_DATE");
                mPregnancyName = extras.getString("EXTRA_PREGNANCY_NAME");
            }
        }


        mFamilyMemberModels = FamilyManager.INSTANCE.getMotherList(mFamilyId);
        mMotherAdapter = new MotherAdapter();
        mMothersListView.setAdapter(mMotherAdapter);

        mMothersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes mFamilyMemberModels directly. This holds because the
                // adapter shows that same list in the same order.
                FamilyMemberModel familyMemberModel = mFamilyMemberModels.get(position);
                mSelectedMotherMemberId = familyMemberModel.getId();
                //use first name or email
                String firstName = familyMemberModel.getFirstName();
                if (StringUtils.isEmpty(firstName)) {
                    //use email
                    mMotherName = familyMemberModel.getEmail();
                } else {
                    mMotherName = familyMemberModel.getFirstName() + " " + familyMemberModel.getLastName();
                }
                returnResultToCaller();
            }
        });

        //proceed to add a user
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts an add-adult flow for this family. Skip is off, the edit-pregnancy flag
                // is on and the role is fixed to "Mother". The outcome arrives in
                // mOnAddAdultControllerCallback.
                AddAdultController.initialize(PregSelectMotherActivity.this, mFamilyId);
                AddAdultController.getInstance().setCanSkip(false);
                AddAdultController.getInstance().setIsFromEditPregnancyFlow(true);
                AddAdultController.getInstance().addListener(mOnAddAdultControllerCallback);
                AddAdultController.getInstance().setSelectedRole("Mother");
            }
        });

    }

    /**
     * getCallingActivity is non-null only when this screen was started for a result. In that case
     * the id and name go back and the screen closes.
     */
    private void returnResultToCaller() {
        if (getCallingActivity() != null) {
            //caller is waiting for result
            Intent intent = new Intent();
            intent.putExtra("EXTRA_MOTHER_ID", mSelectedMotherMemberId);
            intent.putExtra("EXTRA_MOTHER_NAME", mMotherName);
            // An empty member id, for example after Skip with nothing picked, gives
            // RESULT_CANCELED; otherwise RESULT_OK. The extras are attached in both cases.
            setResult(StringUtils.isEmpty(mSelectedMotherMemberId) ? RESULT_CANCELED : RESULT_OK, intent);
            finish();
        } else {
            // Without a waiting caller, the pregnancy is created on the server for the selected
            // member, which may be null after Skip.
            associatePregnancyToMemberId(mSelectedMotherMemberId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The sticky MessageFamilyUpdatedEvent is delivered on registration. A family update
        // posted while the screen was away therefore refreshes the list when it returns.
        if (!EventBus.getDefault().isRegistered(PregSelectMotherActivity.this))
            EventBus.getDefault().register(PregSelectMotherActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (EventBus.getDefault().isRegistered(PregSelectMotherActivity.this))
            EventBus.getDefault().unregister(PregSelectMotherActivity.this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyUpdatedEvent event) {
        // Reloads the mothers for the same family id and redraws the rows.
        mFamilyMemberModels = FamilyManager.INSTANCE.getMotherList(mFamilyId);
        mMotherAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_right_skip, menu);

        // In the edit-pregnancy flow the toolbar menu is cleared right after inflating, so Skip is
        // not offered.
        if (mIsFromEditPregnancy) {
            toolbar.getMenu().clear();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Skip ends with whatever has been picked so far, through the same two paths as a list
        // tap.
        if (id == R.id.action_skip) {
            returnResultToCaller();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, any active AddAdultController is finished too, so an
        // add-adult flow started here does not outlive the screen.
        super.onBackPressed();
        if (AddAdultController.getInstance() != null)
            AddAdultController.getInstance().finishController();

    }

    private void associatePregnancyToMemberId(String memberId) {
        // Both listener callbacks dismiss this dialog.
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        AddPregnancyService.requestAddPregnancy(mFamilyId, memberId, mPregnancyName, mPregnancyDueDate, mOnAddPregnancyStatusListener, this);
    }

    private final AddPregnancyService.OnAddPregnancyStatusListener mOnAddPregnancyStatusListener = new AddPregnancyService.OnAddPregnancyStatusListener() {
        @Override
        public void onAddPregnancySuccess(JSONObject response, String memberId) {

            DialogUtils.dismissProgressDialog();

            //redirect to next screen to pick child tools
            Intent intent = new Intent(PregSelectMotherActivity.this, ChildToolsActivatedActivity2.class);
            // The server response goes on as a JSON string, together with the family and member
            // ids, the pregnancy details and the pregnancy-flow flag. finish keeps back navigation
            // from returning here.
            intent.putExtra("response", response.toString());
            intent.putExtra("EXTRA_FAMILY_ID", mFamilyId);
            intent.putExtra("EXTRA_MEMBER_ID", memberId);
            intent.putExtra("EXTRA_PREGNANCY_DUE_DATE", mPregnancyDueDate);
            intent.putExtra("EXTRA_PREGNANCY_NAME", mPregnancyName);
            intent.putExtra("EXTRA_FLOW_PREGNANCY", true);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void onAddPregnancyFailed(String message) {

            DialogUtils.dismissProgressDialog();

            // With an empty message the dialog is only dismissed, and no alert is shown.
            if (StringUtils.isNotEmpty(message))
                Utils.makeAlert(PregSelectMotherActivity.this, message);
        }
    };

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_preg_select_mother;
    }

    public class MotherAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFamilyMemberModels.size();
        }

        @Override
        public Object getItem(int position) {
            return mFamilyMemberModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are resolved by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Reused rows keep their ViewHolder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PregSelectMotherActivity.this)
                        .inflate(R.layout.adapter_select_mother, parent, false);

                holder.img_pic = (ImageView) convertView.findViewById(R.id.iv_profile_image);
                holder.txt_name = (TextViewPlus) convertView.findViewById(R.id.txt_name);
                holder.txt_year = (TextViewPlus) convertView.findViewById(R.id.txt_age);
                holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FamilyMemberModel familyMemberModel = mFamilyMemberModels.get(position);
            // The age text view shows the member's role, not an age.
            holder.txt_year.setText(familyMemberModel.getRole());
            Utils.loadProfileIconForMemberIntoView(holder.img_pic, familyMemberModel);

            // Same fallback as selection: the email when the first name is empty, otherwise the
            // full name.
            String name = StringUtils.isEmpty(familyMemberModel.getFirstName()) ? familyMemberModel.getEmail() : familyMemberModel.getFullName();

            holder.txt_name.setText(name);
            holder.arrow.setVisibility(View.VISIBLE);

            return convertView;
        }
    }

    class ViewHolder {
        TextViewPlus txt_name, txt_year;
        ImageView img_pic, arrow;
    }
}
