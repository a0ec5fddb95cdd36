/*
 * Feeds a scrolling ruler with a fixed 10000 ticks. Each position is sorted into one of three cell
 * kinds by its remainder modulo 10, and each kind has its own layout. Binding maps the position to
 * a ruler value, prints that value on the labelled cells and dims any tick whose value lies
 * outside the allowed minimum and maximum. A decimal ruler turns ten ticks into one unit, so
 * labels step by one every ten positions.
 */
package com.velnoren.limited.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class RulerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private final int rulerCell = 0;
    private final int rulerSemiPointCell = 1;
    private final int rulerPointCell = 2;
    /**
     * Inclusive allowed range; ticks with values outside it are drawn at 30% opacity.
     */
    int mMinRulerValue,mMaxRulerValue;
    Context mContext;
    boolean isDecimalRuler;

    public RulerViewAdapter(int minRulerValue,int maxRulerValue,Context context,boolean isDecimalRuler) {
        this.mMaxRulerValue = maxRulerValue;
        this.mMinRulerValue = minRulerValue;
        this.mContext = context;
        this.isDecimalRuler = isDecimalRuler;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType yields only these three codes, so each position gets one of the three
        // layouts.
        switch (viewType) {
            case rulerCell:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ruler, parent, false);
                return new RulerMainHolder(view);
            case rulerSemiPointCell:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_semi_ruler, parent, false);
                return new RulerViewHolder(view);
            case rulerPointCell:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ruler_point, parent, false);
                return new RulerPointHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // In decimal mode integer division groups ten positions per unit. For example, position 37
        // gives value 3 and position 40 gives value 4; otherwise the value equals the position.
        int value;
        if (isDecimalRuler){
            value = position/10;
        }else {
            value = position;
        }
        int rulerType = getItemViewType(position);
        switch (rulerType) {
            case rulerCell:
                RulerMainHolder rulerMainHolder = (RulerMainHolder) holder;
                rulerMainHolder.pointTextView.setText(String.valueOf(value));

                // Only the first cell shows a leading header, sized to half the display width,
                // which offsets the first tick by that much from the start.
                if (position == 0) {
                    rulerMainHolder.headerTv.setVisibility(View.VISIBLE);
                    // Casts the context to Activity, so the adapter must be built with an Activity
                    // context or binding position 0 fails.
                    int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
                    rulerMainHolder.headerTv.getLayoutParams().width = width /2;
                } else {
                    // Hidden on every other position because a recycled holder may have last shown
                    // position 0.
                    rulerMainHolder.headerTv.setVisibility(View.GONE);

                }

                // Values below the minimum or above the maximum are dimmed. With min 5 in decimal
                // mode, position 45 gives value 4 and is dimmed, while position 50 gives value 5
                // and is drawn fully opaque.
                if (mMinRulerValue > value) {
                    rulerMainHolder.pointTextView.setAlpha(0.3f);
                    rulerMainHolder.rulerView.setAlpha(0.3f);
                } else if (mMaxRulerValue < value) {
                    rulerMainHolder.pointTextView.setAlpha(0.3f);
                    rulerMainHolder.rulerView.setAlpha(0.3f);
                } else {
                    rulerMainHolder.pointTextView.setAlpha(1.0f);
                    rulerMainHolder.rulerView.setAlpha(1.0f);
                }
                break;
            case rulerSemiPointCell:
                RulerViewHolder rulerViewHolder = (RulerViewHolder) holder;
                if (mMinRulerValue > value) {
                    rulerViewHolder.rulerView.setAlpha(0.3f);
                } else if (mMaxRulerValue < value) {
                    rulerViewHolder.rulerView.setAlpha(0.3f);
                } else {
                    rulerViewHolder.rulerView.setAlpha(1.0f);
                }
                break;
            case rulerPointCell:
                RulerPointHolder rulerNumberHolder = (RulerPointHolder) holder;
                if (mMinRulerValue > value) {
                    rulerNumberHolder.rulerView.setAlpha(0.3f);
                } else if (mMaxRulerValue < value) {
                    rulerNumberHolder.rulerView.setAlpha(0.3f);
                } else {
                    rulerNumberHolder.rulerView.setAlpha(1.0f);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every tenth position, including 0, is a labelled main cell and every other fifth
        // position is a semi cell; for example 20 is a main cell, 25 a semi cell and 23 a plain
        // point.
        if (position % 10 == 0) {
            return rulerCell;
        } else if (position % 5 == 0 && position != 0) {
            return rulerSemiPointCell;
        } else {
            return rulerPointCell;
        }
    }

    @Override
    public int getItemCount() {
        // Fixed length regardless of the min and max, so positions run 0 to 9999 and decimal
        // values run 0 to 999.
        return 10000;
    }

    /**
     * Labelled major tick with its number, its tick view and the optional leading header.
     */
    class RulerMainHolder extends RecyclerView.ViewHolder {

        TextViewPlus pointTextView;
        TextView rulerView;
        TextView headerTv;

        public RulerMainHolder(@NonNull View itemView) {
            super(itemView);
            pointTextView = itemView.findViewById(R.id.textview_ruler_point);
            rulerView = itemView.findViewById(R.id.tv_rulerView);
            headerTv = itemView.findViewById(R.id.start_header_tv);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView rulerView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            rulerView = itemView.findViewById(R.id.tv_rulerView);
        }
    }

    /**
     * Half-step tick used at positions ending in 5.
     */
    class RulerViewHolder extends RecyclerView.ViewHolder {

        TextView rulerView;

        public RulerViewHolder(@NonNull View itemView) {
            super(itemView);
            rulerView = itemView.findViewById(R.id.tv_rulerView);
        }
    }

    /**
     * Plain minor tick used for all other positions.
     */
    class RulerPointHolder extends RecyclerView.ViewHolder {

        TextView rulerView;

        public RulerPointHolder(@NonNull View itemView) {
            super(itemView);
            rulerView = itemView.findViewById(R.id.tv_rulerView);
        }
    }
}
