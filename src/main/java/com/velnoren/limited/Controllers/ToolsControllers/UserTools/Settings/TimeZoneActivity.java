/*
 * Shows a searchable list of time zone names read from a string array resource and returns the one
 * the user taps. Every edit in the search box refilters the full array with a case-insensitive
 * substring match and hands the result to the adapter, which replaces its list and redraws.
 * Tapping a row puts the chosen name in the "EXTRA_SELECTED_TIME_ZONE" extra, sets RESULT_OK and
 * finishes, so the caller reads the name in onActivityResult.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.IRecyclerViewOnItemClickListener;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeZoneActivity extends BaseActivity {

    @BindView(R.id.timezone_lv)
    RecyclerView mTimeZoneListView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_gp_post_search)
    EditText et_gp_post_search;

    TimeZoneListAdapter mTimeZonesAdapter;

    /**
     * Unfiltered source for every search and never replaced, so each filter starts again from the
     * whole array instead of narrowing the previous result.
     */
    private List<String> mTimeZoneList;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_time_zone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setNavigationIcon(R.drawable.back_icon);
        // Back navigation plays the reverse slide (in from left, out to right) of the one used
        // when screens are opened.
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        // The keyboard search key hides the keyboard and refilters only when the trimmed text is
        // non-empty; returning true marks the action as handled. Text changes already refilter, so
        // this key mostly dismisses the keyboard.
        et_gp_post_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hideKeyboard(et_gp_post_search.getWindowToken());
                if (StringUtils.isNotEmpty(et_gp_post_search.getText().toString().trim())) {
                    filterSearchResults();
                }
                return true;
            }
            return false;
        });

        et_gp_post_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including one that clears the box; an empty filter
                // matches every entry, so clearing the box restores the full list.
                filterSearchResults();
            }
        });

        mTimeZoneList = Arrays.asList(getResources().getStringArray(R.array.timezone_array));

        mTimeZonesAdapter = new TimeZoneListAdapter(this, new IRecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Utils.hideKeyboard(et_gp_post_search.getWindowToken());
                // The position is captured when the row is bound, so it is checked against the
                // current count before the lookup to avoid reading past the end of the list.
                if (position < mTimeZonesAdapter.getItemCount()) {
                    String timeZone = mTimeZonesAdapter.getItem(position);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("EXTRA_SELECTED_TIME_ZONE", timeZone);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTimeZoneListView.setLayoutManager(layoutManager);
        mTimeZoneListView.setAdapter(mTimeZonesAdapter);
    }

    private void filterSearchResults() {
        // The filter text is lowercased but not trimmed, so trailing spaces take part in the
        // match; for example, "lon " matches only names that contain "lon" followed by a space.
        String filterText = et_gp_post_search.getText().toString().toLowerCase();
        List<String> filteredList = new ArrayList<>();
        for (String countryName : mTimeZoneList) {
            if (countryName.toLowerCase().contains(filterText)) {
                filteredList.add(countryName);
            }
        }
        renderList(filteredList);
    }

    private void renderList(List<String> list) {
        // The text watcher is attached before the adapter is created, so a text change in between
        // is skipped here instead of failing.
        if (mTimeZonesAdapter != null) {
            mTimeZonesAdapter.updateList(list);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    public class TimeZoneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Held weakly so the adapter does not keep the activity alive; it is dereferenced only in
         * the constructor, while the activity that builds the adapter is still running onCreate.
         */
        private final WeakReference<BaseActivity> activityContext;
        private IRecyclerViewOnItemClickListener iRecyclerViewOnItemClickListener;
        /**
         * Starts as the adapter's own copy of the full array, and is later replaced by whatever
         * list updateList receives.
         */
        private List<String> timeZoneList;


        public TimeZoneListAdapter(BaseActivity context, IRecyclerViewOnItemClickListener iRecyclerViewOnItemClickListener) {
            activityContext = new WeakReference<>(context);
            this.iRecyclerViewOnItemClickListener = iRecyclerViewOnItemClickListener;
            populateTimeZoneList();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            RecyclerView.ViewHolder viewHolder = null;

            // TYPE_ITEM: time zone row, TYPE_FOOTER: blank footer
            switch (viewType) {
                case IConstants.TYPE_ITEM: {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country, parent, false);
                    viewHolder = new CountryListItemHolder(view);
                }
                break;

                case IConstants.TYPE_FOOTER: {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    viewHolder = new FooterViewHolder(view);
                }
                break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only TYPE_ITEM rows are filled in; each row's click reports its bind-time position to
            // the listener that the activity supplied.
            int viewType = getItemViewType(position);

            switch (viewType) {
                case IConstants.TYPE_ITEM: {
                    CountryListItemHolder countryHolder = (CountryListItemHolder) holder;
                    countryHolder.mTVItem.setText(timeZoneList.get(position));
                    countryHolder.itemView.setOnClickListener(view -> {
                        if (iRecyclerViewOnItemClickListener != null)
                            iRecyclerViewOnItemClickListener.onItemClick(view, position);
                    });
                }
                break;
            }
        }

        public String getItem(int pos) {
            return timeZoneList.get(pos);
        }

        @Override
        public int getItemCount() {
            return timeZoneList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions at or past the list size map to the blank footer type TYPE_FOOTER, and positions
            // inside the list map to time zone rows.
            if (position >= timeZoneList.size()) {
                return IConstants.TYPE_FOOTER;
            }
            return IConstants.TYPE_ITEM;
        }

        private void populateTimeZoneList() {
            timeZoneList = new ArrayList<>();
            // Reads the same array resource that the activity filters from, so the first render
            // and a cleared search show the same entries.
            List<String> countries = Arrays.asList(activityContext.get().getResources().getStringArray(R.array.timezone_array));
            timeZoneList.addAll(countries);
        }

        public void updateList(List<String> timeZoneList) {
            // The list is kept by reference, not copied, and notifyDataSetChanged redraws every
            // row, because no finer change events are computed.
            this.timeZoneList = timeZoneList;
            notifyDataSetChanged();
        }
    }

    private static class TimeZoneListItemHolder {
        TextViewPlus tv_timezone;

        public TimeZoneListItemHolder(View view) {
            tv_timezone = view.findViewById(R.id.text_item);
        }
    }

    /**
     * Holder for time zone rows; it reuses the country list item layout, whose text_item view
     * shows the name.
     */
    private static class CountryListItemHolder extends RecyclerView.ViewHolder {
        TextViewPlus mTVItem;

        public CountryListItemHolder(View view) {
            super(view);
            mTVItem = view.findViewById(R.id.text_item);
        }
    }
}
