/*
 * Lets the user pick a country from a searchable list and returns the choice to the calling
 * screen. onCreate first builds mCountryList from two parallel string-array resources. It then
 * wires the back arrow, the search field and the list adapter. Each edit of the search field, and
 * the keyboard search action, reruns a case-insensitive substring filter over mCountryList and
 * pushes the matches to the adapter. Tapping a row puts the item's code, name and row position
 * into a RESULT_OK intent and finishes.
 */
package com.velnoren.limited.Controllers.GeneralControllers.CountryList;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Adapter.CountryListAdapter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectCountryActivity extends BaseActivity {

    @BindView(R.id.list_country)
    RecyclerView listView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_gp_post_search)
    EditText et_gp_post_search;
    /**
     * Full unfiltered list; the filter always starts from it, so an earlier search never narrows a
     * later one.
     */
    private List<CountryItem>     mCountryList;

    private CountryListAdapter    mCountryListAdapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_select_location;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    private void populateCountryList() {

        mCountryList = new ArrayList<>();

        List<String> countryNames = Arrays.asList(getResources().getStringArray(R.array.country_names_array));
        List<String> countryCodes = Arrays.asList(getResources().getStringArray(R.array.country_codes_array));

        // Entries are paired by index, so the names array must have at least as many items as the
        // codes array; extra names are ignored.
        for (int i = 0; i < countryCodes.size(); i++) {

            String countryCode = countryCodes.get(i);
            String countryName = countryNames.get(i);

            CountryItem countryItem = new CountryItem(countryCode, countryName);
            mCountryList.add(countryItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        populateCountryList();

        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(view -> finish());

        // The search key hides the keyboard and consumes the action, while a blank query skips
        // filtering here. Other actions return false so their default handling runs.
        et_gp_post_search.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hideKeyboard(et_gp_post_search.getWindowToken());
                if (StringUtils.isNotEmpty(et_gp_post_search.getText().toString().trim())) {
                    filterSearchResults();
                }
                return true;
            }
            return false;
        });

        // Runs after every edit, including clearing the field. An empty query matches every name
        // because any string contains the empty string, so clearing restores the full list.
        et_gp_post_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                filterSearchResults();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mCountryListAdapter = new CountryListAdapter(this, (view, position) -> {

            Utils.hideKeyboard(et_gp_post_search.getWindowToken());

            CountryItem countryItem = mCountryListAdapter.getItem(position);

            Intent    intent = new Intent();
            intent.putExtra("data", countryItem.getCountryName());
            intent.putExtra("country_code", countryItem.getCountryCode());
            intent.putExtra("country_name", countryItem.getCountryName());
            // position is the row position reported by the adapter, which need not match the index
            // in mCountryList while a filter is active.
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            finish();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(mCountryListAdapter);
    }

    private void filterSearchResults() {

        // Example: typing "In" lowercases to "in" and keeps names such as "India" and "Finland".
        // The query is not trimmed here, so a trailing space narrows the matches.
        String searchTxt = et_gp_post_search.getText().toString().toLowerCase();

        List<CountryItem>   filteredCountryItemList = new ArrayList<>();
        for (CountryItem countryItem : mCountryList) {
            String countryName = countryItem.getCountryName().toLowerCase().toLowerCase();
            if (countryName.contains(searchTxt))
                filteredCountryItemList.add(countryItem);
        }

        renderCountryList(filteredCountryItemList);
    }

    private void renderCountryList(List<CountryItem> countryItemList) {
        // Guards calls that arrive before the adapter is created in onCreate, since the text
        // watcher is registered earlier.
        if (mCountryListAdapter != null) {
            mCountryListAdapter.updateList(countryItemList);
        }
    }

}
