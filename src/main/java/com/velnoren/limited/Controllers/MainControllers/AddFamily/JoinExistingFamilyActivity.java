/*
 * Lets a user search for an existing family by email or numeric family code, list the matches,
 * pick one, choose a role and ask the server to join it. The typed text goes from searchEvent to
 * searchFamily. SetAdapterAsyncTask parses the GET response off the main thread into dataList,
 * which JoinExistingFamilyAdapter renders between an inflated search header and a footer. Tapping
 * a row stores selectedFamilyId and selectedFamilyOwner and starts AdultRoleActivity for a result.
 * onActivityResult then hands the returned role to joinFamily, which posts the join and finishes
 * with the family name as the result extra.
 */
package com.velnoren.limited.Controllers.MainControllers.AddFamily;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.AddAdult.AdultRoleActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.SearchFamilyModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinExistingFamilyActivity extends BaseActivity {
    /**
     * Request code that onActivityResult uses to recognise the role picker's answer; it only has
     * to be unique among this activity's requests.
     */
    private static final int RELATION_SELECTOR = 143;
    @BindView(R.id.lv_join_existing)
    ListView lv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Lives in the footer, so it is looked up in onCreate rather than bound by id with the fields
     * above.
     */
    TextViewPlus btn_create_family;
    private JoinExistingFamilyAdapter adapter;
    /**
     * Backing list that the adapter reads directly; it is cleared before each search and refilled
     * in SetAdapterAsyncTask.onPostExecute.
     */
    private ArrayList<SearchFamilyModel> dataList;
    private ArrayList<String> HintList = null;
    /**
     * Written when a row is tapped and read in onActivityResult, so it has to hold its value until
     * the role picker returns.
     */
    private String selectedFamilyId;
    AppCompatEditText search_family_ET;
    Button searchButton;
    /**
     * Holds the tapped family's name (not its owner name) and is returned to the caller as
     * EXTRA_FAMILY_NAME.
     */
    private String selectedFamilyOwner;

    private static boolean isNumericnew(String str) {
        return str.matches("-?\\d+(\\.\\d+)?"); //match a number with optional '-' and decimal.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and no attach because the ListView takes ownership of it as
        // a header.
        View listHeaderView = layoutinflater.inflate(R.layout.existing_family_header, null, false);
        search_family_ET = (AppCompatEditText) listHeaderView.findViewById(R.id.search_family);
        // Dividers stay hidden until the first search, when searchEvent sets them to 1.
        lv.setDividerHeight(0);
        LayoutInflater layoutinflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View listFooterView = layoutinflater1.inflate(R.layout.existing_family_footer, null, false);
        // Header and footer are added before setAdapter below, the order older ListView versions
        // require.
        lv.addFooterView(listFooterView);
        lv.addHeaderView(listHeaderView);
        searchButton = (Button) listFooterView.findViewById(R.id.btn_search_proceed);
        btn_create_family = (TextViewPlus) listFooterView.findViewById(R.id.btn_login2);
        searchButton.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btn_create_family.setTypeface(FontUtil.getSFUIDisplay_Medium());
        search_family_ET.setTypeface(FontUtil.getSFUIDisplay_Regular());

        // dataList must exist before the adapter is attached, because getCount reads its size
        // straight away.
        dataList = new ArrayList<>();
        adapter = new JoinExistingFamilyAdapter();
        lv.setAdapter(adapter);
        search_family_ET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);

        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
           overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        });


        // Closes the screen with the slide animation and sets no result, returning the user to the
        // previous screen.
        btn_create_family.setOnClickListener(v -> {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);//activity transition animation
            finish();
        });

        // Any drag over the list cancels queued requests tagged "CreateFamilyCalltem"; returning
        // false leaves the move event to the list so it still scrolls.
        lv.setOnTouchListener((arg0, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                App.getInstance().cancelPendingRequests("CreateFamilyCalltem");
                return false;
            }
            return false;
        });

        searchButton.setOnClickListener(v -> searchEvent());

        // Clears focus from the list so the search field, which sits inside the list header, can
        // take focus and the keyboard.
        search_family_ET.setOnTouchListener((v, event) -> {
            lv.clearFocus();
            return false;
        });
        // Runs a search on the Enter key or the keyboard's Done action; returning false leaves the
        // keyboard's default handling in place.
        search_family_ET.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                searchEvent();
            }
            return false;
        });

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    private void searchEvent() {
        // A search needs at least 4 non-space characters; "abc" shows the validation alert and
        // sends no request.
        if (Objects.requireNonNull(search_family_ET.getText()).toString().trim().length() >= 4) {
            try {

                if (dataList != null)
                    dataList.clear();
                lv.setDividerHeight(1);
                Utils.hideKeyboard(JoinExistingFamilyActivity.this);
                // Text that is not purely numeric is treated as an email address, anything numeric
                // as a family code.
                if (!isNumericnew(search_family_ET.getText().toString().trim())) {
                    searchFamily("email=", search_family_ET.getText().toString().trim());
                } else {
                    LogUtils.LOGD("Code", search_family_ET.getText().toString());
                    searchFamily("family_uid=", search_family_ET.getText().toString().trim());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utils.hideKeyboard(JoinExistingFamilyActivity.this);
            Utils.makeAlert(JoinExistingFamilyActivity.this, getString(R.string.error_search_validation));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK with extras starts a join; if the role picker is cancelled, the list
        // stays as it was.
        if (requestCode == RELATION_SELECTOR) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String role = bundle.getString("role");
                    try {
                        // selectedFamilyId was set by the row click that launched the picker.
                        joinFamily(selectedFamilyId, role);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void searchFamily(String userParameter, String param) throws JSONException {
        // Returns silently when offline, unlike joinFamily, which shows an alert.
        if (!NetworkUtils.isNetworkAvailable())
            return;

        DialogUtils.showProgressDialog(JoinExistingFamilyActivity.this, "Please Wait..");
        // the search text is encoded so characters like '+' or '&' reach the server unchanged
        String searchFamilyUrl = ApiConfig.getApiBaseUrl() + "/families/search_family.json?" + userParameter + Uri.encode(param);

        // The text is sent as a single query parameter, e.g.
        // ".../search_family.json?email=a%40b.com". Volley delivers the listeners on the main
        // thread, so views can be touched in them.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, searchFamilyUrl, response -> {
            DialogUtils.dismissProgressDialog();
            // Gives the list a weight of 6, which assumes the ListView's parent is a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 6);
            lv.setLayoutParams(params);

            if (response != null) {
                // The status checked is the one in the JSON body; any other value, or an empty
                // families array, shows the server's message.
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    final JSONArray familyArray = response.optJSONArray("families");
                    if (familyArray != null && familyArray.length() > 0) {
                        // Parsing is moved off the main thread; the adapter is only updated in
                        // onPostExecute.
                        new SetAdapterAsyncTask(familyArray).execute();
                    } else {
                        Utils.makeAlert(JoinExistingFamilyActivity.this, response.optString("message"));
                    }
                } else {
                    Utils.makeAlert(JoinExistingFamilyActivity.this, response.optString("message", getString(R.string.api_error)));
                }
            } else {
                Utils.makeAlert(JoinExistingFamilyActivity.this, getString(R.string.api_error));
            }
        }, error -> {
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(JoinExistingFamilyActivity.this, getString(R.string.api_error));
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 10);
        });

    }

    /**
     * Posts a body such as
     * {"Invitation":{"family_id":"x","sender_type":"Member","status":"invited"},"role":"AB"},
     * where the role "A B" has had its spaces removed.
     */
    private void joinFamily(String family_id, String role) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(JoinExistingFamilyActivity.this, getString(R.string.network_error));
            return;
        }

        DialogUtils.showProgressDialog(JoinExistingFamilyActivity.this, "Please Wait..");
        String url = ApiConfig.getApiBaseUrl() + "/families/" + family_id + "/join_this_family.json?";
        LogUtils.LOGD("URL", url);

        String passData = null;
        JSONObject passParameter = new JSONObject();
        JSONObject Invitation = new JSONObject();
        try {
            Invitation.put("family_id", family_id);
            Invitation.put("sender_type", "Member");
            Invitation.put("status", "invited");
            passParameter.put("Invitation", Invitation);
            passParameter.put("role", role.replace(" ", ""));
            passData = passParameter.toString();
            // Strips backslashes from the serialised text, e.g. an escaped "a\/b" becomes "a/b",
            // before it is parsed back into a JSONObject for the request.
            passData = passData.replace("\\", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.LOGD("pass perametre", passData);
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, url, new JSONObject(passData), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DialogUtils.dismissProgressDialog();
                try {
                    if (response != null) {
                        // On success, asks FamilyManager to refresh its family data and returns
                        // RESULT_OK with the family name to the caller.
                        if (response.getInt("status") == IConstants.SUCCESS_CODE) {
                            FamilyManager.INSTANCE.requestUpdateFamiliesData();
                            Intent data = new Intent();
                            // Activity finished ok, return the data
                            data.putExtra("EXTRA_FAMILY_NAME", selectedFamilyOwner);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            String message = response.optString("message");
                            if (message == null || message.isEmpty())
                                message = getString(R.string.api_error);
                            Utils.makeAlert(JoinExistingFamilyActivity.this, message);
                        }

                    } else {
                        Utils.makeAlert(JoinExistingFamilyActivity.this, getString(R.string.api_error));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Intent data = new Intent();
                    data.putExtra("EXTRA_FAMILY_NAME", selectedFamilyOwner);
                    setResult(Activity.RESULT_CANCELED, data);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error shows an alert and then finishes the screen as
                // cancelled, so the user goes back to the previous screen.
                Log.e("Error Code:", "" + error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(JoinExistingFamilyActivity.this, getString(R.string.api_error));
                Intent data = new Intent();
                data.putExtra("EXTRA_FAMILY_NAME", selectedFamilyOwner);
                setResult(Activity.RESULT_CANCELED, data);
                finish();
            }
        });

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.join_existing_family_fragment;
    }

    /**
     * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextViewPlus title;
        TextViewPlus button;
        TextViewPlus name;
        ImageView img_display;
    }

    /**
     * Reads dataList with no copy of its own, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private class JoinExistingFamilyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when ListView has no recycled view to offer; otherwise
            // the holder stored in its tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(JoinExistingFamilyActivity.this).inflate(R.layout.raw_join_existing, parent, false);
                holder.title = convertView.findViewById(R.id.search_title);
                holder.name = convertView.findViewById(R.id.name);
                holder.button = convertView.findViewById(R.id.iv_menu);
                holder.button.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.img_display = convertView.findViewById(R.id.imageView2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText((dataList.get(position).name));
            holder.name.setText(dataList.get(position).ownerName);
            // The stored image URL is passed through AESUtil.decryptImageUrl before loading. The
            // generic user icon shows while the image loads, and the app context keeps the request
            // from being tied to this activity.
            GlideApp.with(App.getAppContext())
                    .load(AESUtil.decryptImageUrl(dataList.get(position).img))
                    .placeholder(AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_user_generic))
                    .transform(new CircleCrop())
                    .into(holder.img_display);
            // Both click listeners are set again on every bind, so a recycled row always acts for
            // its current position.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JoinExistingFamilyActivity.this, AdultRoleActivity.class);
                    selectedFamilyId = dataList.get(position).id;
                    selectedFamilyOwner = dataList.get(position).name;
                    startActivityForResult(intent, RELATION_SELECTOR);
                }
            });

            // Tapping anywhere on the row does the same as tapping its button.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JoinExistingFamilyActivity.this, AdultRoleActivity.class);
                    selectedFamilyId = dataList.get(position).id;
                    selectedFamilyOwner = dataList.get(position).name;
                    startActivityForResult(intent, RELATION_SELECTOR);
                }
            });

            return convertView;
        }

    }

    /**
     * Its generic parameters are unused and the result is always null; all its output travels
     * through mDataList.
     */
    private class SetAdapterAsyncTask extends AsyncTask<String, String, String> {

        final JSONArray familyArray;
        private ArrayList<SearchFamilyModel> mDataList = new ArrayList<>();

        SetAdapterAsyncTask(JSONArray familyArray) {
            this.familyArray = familyArray;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The shared list is replaced only when parsing produced at least one model, so a
            // parse that yields nothing leaves the list as it was.
            if (lv != null && adapter != null) {
                if (mDataList != null && mDataList.size() > 0) {
                    dataList.clear();
                    dataList.addAll(mDataList);
                    // The adapter is set again and then notified, so the list redraws from the
                    // refreshed dataList.
                    lv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    lv.clearFocus();
                    // Focus goes back to the search field so the user can refine the search.
                    search_family_ET.requestFocus();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            mDataList = new ArrayList<>();
            try {
                for (int i = 0; i < familyArray.length(); i++) {
                    JSONObject jObject = familyArray.getJSONObject(i);

                    SearchFamilyModel model = new SearchFamilyModel();

                    // "name" is required: an entry without it throws, which ends the loop and
                    // keeps only the families parsed before it. The other fields default to ""
                    // when absent.
                    String name = jObject.getString("name");
                    String imgUrl = jObject.optString("owner_profile_pic");
                    String ownername = jObject.optString("owner_name");
                    String id = jObject.optString("_id");
                    model.img = imgUrl;
                    model.name = name;
                    model.ownerName = ownername;
                    model.id = id;
                    mDataList.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
