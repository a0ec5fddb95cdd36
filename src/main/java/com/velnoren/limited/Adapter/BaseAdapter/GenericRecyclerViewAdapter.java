package com.velnoren.limited.Adapter.BaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of entities. Subclasses only create their view holders, handing
 * them getListener(); binding goes to BaseViewHolder.onBind.
 *
 * @param <T> the entity of each row
 * @param <L> the listener rows report to; may be null
 * @param <VH> the row view holder
 */
public abstract class GenericRecyclerViewAdapter<T, L extends BaseRecyclerListener, VH extends BaseViewHolder<T, L>> extends RecyclerView.Adapter<VH> {

    private final LayoutInflater mLayoutInflater;
    private final L mListener;
    private final List<T> mItems = new ArrayList<>();

    public GenericRecyclerViewAdapter(Context context, L listener) {
        mLayoutInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    /**
     * Replaces the rows with a copy of the given list (null gives none) and redraws.
     */
    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBind(mItems.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        holder.onBind(mItems.get(position), payloads);
    }

    protected L getListener() {
        return mListener;
    }

    /**
     * Inflates a row layout with the list's layout params, not yet attached.
     */
    protected View inflate(@LayoutRes int layout, ViewGroup parent) {
        return mLayoutInflater.inflate(layout, parent, false);
    }
}
