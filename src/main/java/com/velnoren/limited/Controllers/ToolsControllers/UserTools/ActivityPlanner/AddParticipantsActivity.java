/*
 * Shows a checkable list of activity participants loaded from the server, lets the user add
 * participants by name or delete them, and returns the ids of the checked rows to the calling
 * screen. Ids passed in through EXTRA_MEMBER_LIST mark which rows start checked. Each list, add or
 * delete reply replaces the contents of mParticipantsList and then re-applies the remembered ids
 * in mParticipantsIds before the adapter is refreshed. The adapter shares that same list, and the
 * row checkboxes write the added flag straight into the models that Save later reads. Each request
 * switches view_animator to child 1 and switches back to child 0 when a reply or error arrives.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.ActivityPlanner.ParticipantModel;
import com.velnoren.limited.Model.ToolsModels.ActivityPlanner.ParticipantsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.NonScrollRecycleView;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddParticipantsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.view_animator) ViewAnimator view_animator;
    @BindView(R.id.tv_add) TextViewPlus tvAdd;
    @BindView(R.id.et_add) EditText etAdd;
    @BindView(R.id.recyclerView) NonScrollRecycleView recyclerView;
    List<ParticipantModel> mParticipantsList = new ArrayList<>();
    AddParticipantsAdapter mAddParticipantsAdapter;
    /**
     * Ids to tick whenever the list is reloaded. The empty default means
     * setSelectedParticipantsIds does nothing until the caller supplies ids or a refresh captures
     * the current ticks.
     */
    String  [] mParticipantsIds = new String[] {};
String mMemberId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        // The extra is read only when present, so without it the field keeps its non-null empty
        // array instead of the null that getStringArrayExtra gives for a missing key.
        if(getIntent().hasExtra("EXTRA_MEMBER_LIST"))
        mParticipantsIds=getIntent().getStringArrayExtra("EXTRA_MEMBER_LIST");
        toolbar.setTitle(Utils.OneTypface(this, ""));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // Back navigation runs onBackPressed first and then applies the slide-out animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same list instance, so every refresh works by clear plus addAll
        // on mParticipantsList followed by a notify; assigning a new list to the field would leave
        // the adapter showing the old one.
        mAddParticipantsAdapter = new AddParticipantsAdapter(mParticipantsList);
        recyclerView.setAdapter(mAddParticipantsAdapter);
        // Loads the initial rows; when offline it shows only an alert and the list stays empty.
        getParticipantsList();
        tvAdd.setOnClickListener(this);

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_participants;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save finishes only if at least one row is ticked. The extra is built from a second call,
        // which yields the same ids because nothing changes in between.
        if (item.getItemId() == R.id.action_save) {
            mParticipantsIds = getSelectedParticipantsIds();
            if(mParticipantsIds!=null && mParticipantsIds.length >0) {
                Intent intent= new Intent();
                intent.putExtra("SELECTED_PARTICIPANTS_IDS",getSelectedParticipantsIds());
                setResult(RESULT_OK,intent);
                finish();
            }
            else {
                Utils.makeAlert(this,"Please Select Atleast One Participant");
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add:
                // Input is trimmed before the check and before sending, so " Sam " is sent as
                // "Sam" and input of only spaces sends nothing.
                if(StringUtils.isNotEmpty(etAdd.getText().toString().trim()))
                addNewParticipants(etAdd.getText().toString().trim());
                break;
        }
    }
    //add new participants
    private void addNewParticipants(String name) {
        // The offline check returns before the animator is switched, so the screen never gets
        // stuck on child 1.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        } else {
            // The name travels in the JSON body; the trailing "?" carries no parameters.
            String url = ApiConfig.getApiBaseUrl() + "/child/activity_planner/activity/add_participant.json?";
            LogUtils.LOGD(TAG, "RequestUrl : " + url);
            if (view_animator != null)
                view_animator.setDisplayedChild(1);
            JSONObject jsonObject=new JSONObject();
            // If put throws, the trace is printed and the request still goes out with an object
            // that lacks the name.
            try {
                jsonObject.put("name",name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply is parsed as a ParticipantsModel whose participant list replaces the whole
            // local list.
            RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, url, jsonObject, new ResponseListener<ParticipantsModel>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);
                    Utils.makeAlert(AddParticipantsActivity.this, getString(R.string.api_error));
                }

                @Override
                public void onRestResponse(ParticipantsModel response) {
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);
                    if(response!= null) {
                        if(response.getStatus()== IConstants.SUCCESS_CODE) {
                            //Details found
                            if (!mParticipantsList.isEmpty())
                                mParticipantsIds = getSelectedParticipantsIds();
                            // The ticks must be captured into mParticipantsIds before this clear,
                            // because clearing drops the model objects that hold the flags. When
                            // the list was already empty, the ids from the intent are kept
                            // instead. The text field is emptied only on success, so a failed name
                            // stays in place for a retry.
                            mParticipantsList.clear();
                            etAdd.setText("");
                            mParticipantsList.addAll(response.getParticipants());
                            // Re-ticks the freshly received models, which arrive from the server
                            // without the local added flags.
                            setSelectedParticipantsIds();
                            // The adapter is notified only when the new list has rows.
                            if (mParticipantsList != null && mParticipantsList.size() > 0) {
                                mAddParticipantsAdapter.notifyDataSetChanged();
                            }

                        }else {
                            // Shows the server's error object as text, or the generic API error
                            // when there is none.
                            Utils.makeAlert(AddParticipantsActivity.this, (response.getError() == null ? getString(R.string.api_error) : response.getError().toString()));
                        }



                    } else {
                        Utils.makeAlert(AddParticipantsActivity.this, getString(R.string.api_error));
                    }
                }
            }, ParticipantsModel.class);
        }
    }

    //delete participants

    private void deleteParticipant(String id) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        } else {
            // The participant id goes into the query string; the reply carries the remaining
            // participant list.
            String url = ApiConfig.getApiBaseUrl() + "/child/activity_planner/activity/delete_participant.json?participant_id="+id;
            LogUtils.LOGD(TAG, "RequestUrl : " + url);
            if (view_animator != null)
                view_animator.setDisplayedChild(1);
            // doDelete delivers raw JSON, which Gson maps here into the same ParticipantsModel
            // shape used by the add and list calls.
            RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, url,  new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);
                    if (response != null) {
                        ParticipantsModel resultModel = new Gson().fromJson(response.toString(), ParticipantsModel.class);
                        if (resultModel != null) {
                            if(resultModel.getStatus()== IConstants.SUCCESS_CODE) {
                                //Details found
                                if (!mParticipantsList.isEmpty())
                                    mParticipantsIds = getSelectedParticipantsIds();
                                // Same order as after an add: capture the ticks, replace the rows,
                                // then re-apply the ticks.
                                mParticipantsList.clear();
                                etAdd.setText("");
                                mParticipantsList.addAll(resultModel.getParticipants());
                                setSelectedParticipantsIds();
                                // refresh even when the list became empty so deleted rows disappear
                                mAddParticipantsAdapter.notifyDataSetChanged();

                            }else {
                                Utils.makeAlert(AddParticipantsActivity.this, (resultModel.getError() == null ? getString(R.string.api_error) : resultModel.getError().toString()));
                            }
                            return;
                        }
                    } else {
                        Utils.makeAlert(AddParticipantsActivity.this, getString(R.string.api_error));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.LOGE(TAG, "VolleyError ", error);
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);
                    Utils.makeAlert(AddParticipantsActivity.this, getString(R.string.api_error));
                }
            });
        }
    }
    //Participants listing
    private void getParticipantsList() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        } else {
            // Nothing is posted; the trailing "?" carries no parameters.
            String url = ApiConfig.getApiBaseUrl() + "/child/activity_planner/activity/list_participant.json?";
            LogUtils.LOGD(TAG, "RequestUrl : " + url);
            if (view_animator != null)
                view_animator.setDisplayedChild(1);
            RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<ParticipantsModel>() {
                @Override
                public void onRestResponse(ParticipantsModel response) {
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);
                    if (response != null) {
                        if(response.getStatus()== IConstants.SUCCESS_CODE) {
                            List<ParticipantModel> participants = response.getParticipants();
                            // A null or empty list in a successful reply leaves the current rows
                            // as they are and shows no alert.
                            if (participants != null && participants.size() > 0) {
                                mParticipantsList.clear(); // add received participant in the list
                                mParticipantsList.addAll(participants);
                                if (mParticipantsList != null && mParticipantsList.size() > 0) {
                                    // On the first load this applies the ids passed in by the
                                    // caller.
                                    setSelectedParticipantsIds();
                                    mAddParticipantsAdapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            Utils.makeAlert(AddParticipantsActivity.this, (response.getError() == null ? getString(R.string.api_error) : response.getError().toString()));
                        }

                    } else {
                        Utils.makeAlert(AddParticipantsActivity.this, getString(R.string.api_error));
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                    LogUtils.LOGE(TAG, "VolleyError", error);
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);
                    Utils.makeAlert(AddParticipantsActivity.this, getString(R.string.api_error));
                }
            }, ParticipantsModel.class);
        }
    }

    /**
     * Ticks each participant whose id matches any remembered id, ignoring case; for example, ids
     * {"a7","B2"} against rows "A7" and "c1" tick only "A7". It only ever sets flags and never
     * clears them. The work grows as rows times ids.
     */
    private void setSelectedParticipantsIds() {
        if(mParticipantsIds != null && mParticipantsIds.length> 0) {
            for (ParticipantModel participant : mParticipantsList) {
                for (int i = 0; i < mParticipantsIds.length; i++) {
                    if (participant.getId().equalsIgnoreCase(mParticipantsIds[i])) {
                        participant.setAdded(true);
                    }
                }

            }
        }
    }

    /**
     * Returns the ids of the ticked rows in list order, or an empty array (never null) when none
     * are ticked; the Save check relies on that length.
     */
    private String[] getSelectedParticipantsIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (ParticipantModel participant : mParticipantsList) {
                if (participant.getAdded()) {
                    ids.add(participant.getId());
                }
        }
        return ids.toArray(new String[]{});
    }



    /**
     * Binds each ParticipantModel to a row showing its name, a checkbox that mirrors its added
     * flag and a delete icon. Because it reads the activity's list directly, changes become
     * visible only after notifyDataSetChanged.
     */
    public class AddParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        List<ParticipantModel> participantList;

        public AddParticipantsAdapter(List<ParticipantModel> participantList) {
            this.participantList = participantList;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_participants, parent, false);
            return new ParticipantsViewHolder(v);

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ParticipantsViewHolder participantViewHolder = (ParticipantsViewHolder) holder;
            // The model and position are captured for the listeners. Every data change calls
            // notifyDataSetChanged, which rebinds all rows, so a captured position does not
            // outlive a change to the list.
            final ParticipantModel participant = participantList.get(position);
            participantViewHolder.tvAllergy.setText(participant.getName());
            // The checkbox is set explicitly both ways because recycled holders keep the state of
            // the row they last showed.
            if (participantList.get(position).getAdded())
                participantViewHolder.checkBox.setChecked(true);
            else
                participantViewHolder.checkBox.setChecked(false);

            // CompoundButton flips its checked state before this listener runs, so both branches
            // finish with the box and the model flag agreeing on the new value.
            participantViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (participantList.get(position).getAdded()) {
                        participantViewHolder.checkBox.setChecked(false);
                        participantList.get(position).setAdded(false);
                    } else {
                        participantViewHolder.checkBox.setChecked(true);
                        participantList.get(position).setAdded(true);
                    }
                }
            });
            // A tap on the row reads the checkbox instead of the model. The two stay equal because
            // every toggle path writes both.
            participantViewHolder.linearTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (participantViewHolder.checkBox.isChecked()) {
                        participantViewHolder.checkBox.setChecked(false);
                        participantList.get(position).setAdded(false);
                    } else {
                        participantViewHolder.checkBox.setChecked(true);
                        participantList.get(position).setAdded(true);
                    }
                }
            });
            // Deletion goes straight to the server; the row goes away only when the delete reply
            // rebuilds the list.
            participantViewHolder.deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteParticipant(participant.getId());

                }
            });
        }
        @Override
        public int getItemCount() {
            return participantList.size();
        }
        /**
         * Looks up the row's child views once per inflated view so binding can reuse them.
         */
        class ParticipantsViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;
            TextViewPlus tvAllergy;
            RelativeLayout linearTop;
            ImageView deleteAction;
            public ParticipantsViewHolder(View itemView) {
                super(itemView);
                tvAllergy = itemView.findViewById(R.id.tv_participant);
                checkBox = itemView.findViewById(R.id.chk);
                deleteAction = itemView.findViewById(R.id.iv_delete);
                linearTop=itemView.findViewById(R.id.linearTop);
            }
        }
    }
}
