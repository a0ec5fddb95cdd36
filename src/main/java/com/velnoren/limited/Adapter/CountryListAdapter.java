/*
 * Builds a list of country entries from two string-array resources and shows each name in a
 * RecyclerView row. Tapping a row reports the view and its adapter position to the listener given
 * at construction. The list is filled once in the constructor and can later be replaced whole
 * through updateList, after which every row is rebound. getItem lets callers map a reported
 * position back to its CountryItem.
 */
package com.velnoren.limited.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.CountryList.CountryItem;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IRecyclerViewOnItemClickListener;
import com.velnoren.limited.views.TextViewPlus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CountryItem> mCountryList;
    private IRecyclerViewOnItemClickListener iRecyclerViewOnItemClickListener;
    /**
     * Held weakly so the adapter does not keep the activity alive; it is read only while the
     * constructor fills the list.
     */
    private WeakReference<BaseActivity> activityContext;

    public CountryListAdapter(BaseActivity context, IRecyclerViewOnItemClickListener iRecyclerViewOnItemClickListener) {
        this.activityContext = new WeakReference<>(context);
        this.iRecyclerViewOnItemClickListener = iRecyclerViewOnItemClickListener;
        populateCountryList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;

        // View type 0 inflates a country row and type 2 a blank footer; any other type returns
        // null, so getItemViewType must yield only these two values.
        switch (type) {

            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country, parent, false);
                return new CountryListItemHolder(view);

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                return new FooterViewHolder(view);

            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);

        if (type == 0) {
            CountryListItemHolder countryListItemHolder = (CountryListItemHolder) holder;
            CountryItem item = mCountryList.get(position);
            countryListItemHolder.mTVItem.setText(item.getCountryName());
            // The listener is checked at click time, so with a null listener a tap does nothing.
            countryListItemHolder.itemView.setOnClickListener(v -> {
                if (iRecyclerViewOnItemClickListener != null)
                    iRecyclerViewOnItemClickListener.onItemClick(v, position);
            });
        }
    }

    public CountryItem getItem(int pos) {
        return mCountryList.get(pos);
    }

    @Override
    public int getItemCount() {
        return mCountryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list size map to footer type 2; every index inside the list
        // maps to type 0.
        if (position >= mCountryList.size()) {
            return 2;
        }
        return 0;
    }

    private void populateCountryList() {
        mCountryList = new ArrayList<>();

        List<String> mListOfCountry = Arrays.asList(activityContext.get().getResources().getStringArray(R.array.country_names_array));
        List<String> mListOfCountryCodes = Arrays.asList(activityContext.get().getResources().getStringArray(R.array.country_codes_array));


        // The two arrays are treated as parallel, with code i paired with name i. The loop runs
        // over the code array's length, so the names array needs at least that many entries.
        for (int i = 0; i < mListOfCountryCodes.size(); i++) {
            CountryItem countryItem = new CountryItem(mListOfCountryCodes.get(i), mListOfCountry.get(i));
            mCountryList.add(countryItem);
        }
    }

    public void updateList(List<CountryItem> mCountryList) {
        // The given list replaces the current one by reference, and notifyDataSetChanged makes
        // RecyclerView rebind every row from it.
        this.mCountryList = mCountryList;
        notifyDataSetChanged();
    }

    private static class CountryListItemHolder extends RecyclerView.ViewHolder {

        TextViewPlus mTVItem;

        public CountryListItemHolder(View itemView) {
            super(itemView);
            mTVItem = itemView.findViewById(R.id.text_item);
        }
    }
}
