/*
 * Shows a list of measurement rows. Each collapsed row has an icon, a title, the value with its
 * unit and a check box; an expanded row instead shows one child with a horizontal ruler and two
 * text fields for the whole and decimal parts. The ruler and the fields update each other.
 * Scrolling writes the snapped value into the fields unless a field was touched last, and typing
 * scrolls the ruler to item value×10; both report the value through onRulerScrolled. Checking a
 * row toggles its model's mark, dims or restores its views and reports onCheckChange. The host
 * must pass the expanded group to currentExpandedView before its child is bound, and the context
 * must be an Activity.
 */
package com.velnoren.limited.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.velnoren.limited.Model.ToolsModels.Measurements.MeasurementInfoModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Locale;

/**
 * Holds the model list by reference, so check box clicks change the models inside it directly.
 */
public class PregnancyHTMeasurementAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * One snap helper is shared by every child ruler. Each bind reattaches it to that bind's
     * ruler, and the scroll listener asks it for the snapped centre view.
     */
    SnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Shared by all rows. It is true after touching either text field and false after touching a
     * ruler; while true, ruler scroll callbacks leave the fields' text alone. It starts true, so
     * callbacks that arrive before any touch don't rewrite the fields.
     */
    boolean isManualEditing=true;
    /**
     * Index of the group whose child is shown. getRealChildView reads its model from this index,
     * and scroll callbacks from a ruler whose group differs from it are ignored.
     */
    int currentExpandedView;
    private Context _context;
    private List<MeasurementInfoModel> mGroupList;
    MeasurementListItemClickListener itemClickLister;

    public PregnancyHTMeasurementAdapter(Context context, List<MeasurementInfoModel> groupList,MeasurementListItemClickListener onItemClickListener) {
        this._context = context;
        this.mGroupList = groupList;
        this.itemClickLister = onItemClickListener;
    }


    /**
     * Must be called with the group about to expand, before its child is bound.
     */
    public void currentExpandedView(int position) {
        currentExpandedView = position;
    }

    @Override
    public MeasurementInfoModel getChild(int groupPosition, int childPosititon) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    /**
     * Caches a child row's views and is kept as the view's tag. It also keeps the scroll listener
     * and text watchers added by the last bind, so a later bind on a recycled view can remove them
     * first.
     */
    class ChildHolder {
        EditTextPlus tvMeasurement;
        EditTextPlus tvMeasurementDecimal;
        RecyclerView rulerRecyclerView;
        RelativeLayout manualInputLayout;
        TextViewPlus tvMeasurementType;
        TextViewPlus tvmeasurementTypeText,tv_measure;
        ImageView downArrow, ivMeasurement;
        RecyclerView.OnScrollListener rulerScrollListener;
        TextWatcher measurementWatcher, decimalWatcher;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Every group has exactly one child, the ruler editor.
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no list clicks; all input comes from the check box, the ruler and the
        // text fields.
        return false;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View view, ViewGroup parent) {
        // The model comes from currentExpandedView, not from groupPosition, while the icon below
        // uses groupPosition. Both must name the same group for the row to be consistent.
        final MeasurementInfoModel childModel = mGroupList.get(currentExpandedView);
        final ChildHolder childHolder;
        // Views are inflated and looked up only for a fresh view; a recycled view brings its
        // holder as its tag.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.pregnancy_measurement_child_layout, null);
            childHolder = new ChildHolder();
            childHolder.tvMeasurement = (EditTextPlus) view.findViewById(R.id.txt_measurement_unit);
            childHolder.tvMeasurementDecimal = (EditTextPlus) view.findViewById(R.id.txt_measurement_unit_decimal);
            childHolder.tv_measure = (TextViewPlus) view.findViewById(R.id.tv_measure);
            childHolder.tvmeasurementTypeText = (TextViewPlus) view.findViewById(R.id.tv_mesurement_type);
            childHolder.tvMeasurementType = (TextViewPlus) view.findViewById(R.id.txt_measurement_unit_type);
            childHolder.rulerRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ruler_view);
            childHolder.downArrow = (ImageView) view.findViewById(R.id.iv_down_arrow);
            childHolder.ivMeasurement = (ImageView) view.findViewById(R.id.iv_measurement);
            childHolder.manualInputLayout = (RelativeLayout) view.findViewById(R.id.rl_manual_input_layout);
            view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) view.getTag();
        }
        // Marked rows show at full opacity with editable fields. Unmarked rows are dimmed to 0.3
        // and both fields are disabled.
        if (childModel.isMark()) {
            setAlphaVisible(childHolder);
        } else {
            setAlphaHide(childHolder);
        }

        // Position picks the icon: groups 0 and 1 each have their own, and every later group
        // shares the third.
        if (groupPosition == 0) {
            childHolder.ivMeasurement.setImageResource(R.drawable.new_height);
        } else if (groupPosition == 1) {
            childHolder.ivMeasurement.setImageResource(R.drawable.new_weight);
        } else {
            childHolder.ivMeasurement.setImageResource(R.drawable.new_head);
        }
        childHolder.tvMeasurementType.setText(childModel.getMeasureType());
        childHolder.tvmeasurementTypeText.setText(childModel.getTitle());
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        checkBox.setChecked(childModel.isMark());
        // A new ruler adapter and layout manager are built on every bind, and listeners are added
        // again each time because views are recycled; the previous bind's listeners are removed first.
        final RulerViewAdapter adapter = new RulerViewAdapter(childModel.getMinRulerValue(), childModel.getMaxRulerValue(), _context,true);
        // A disabled model is forced unmarked on each bind, which overrides the check state set
        // just above.
        if (!childModel.isEnabled()) {
            checkBox.setChecked(false);
            childModel.setMark(false);
        }
        // Clicking toggles the mark. Checking also sets enabled, so the next bind doesn't clear
        // the mark again. notifyDataSetChanged rebinds the rows so both group and child show the
        // new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childModel.isMark()) {
                    childModel.setMark(false);
                    setAlphaHide(childHolder);
                    itemClickLister.onCheckChange(groupPosition,false);
                    notifyDataSetChanged();
                } else {
                    childModel.setMark(true);
                    setAlphaVisible(childHolder);
                    childModel.setEnabled(true);
                    itemClickLister.onCheckChange(groupPosition,true);
                    notifyDataSetChanged();
                }
                mGroupList.set(groupPosition, childModel);
            }
        });
        // Splits the stored value at its dot into the whole part and a two-digit decimal. "12.5"
        // gives 12 and "50", "12.05" gives 12 and "05", and "12" with no dot gives 12 and "00".
        String value="00";
        String lastPart="00";
        if(childModel.getMeasureValue().contains(".")){
            value=  childModel.getMeasureValue().substring(childModel.getMeasureValue().indexOf(".")+1);
            if(value.length()==1){
                value=value+"0";
            }
            lastPart=    childModel.getMeasureValue().substring(0,childModel.getMeasureValue().indexOf("."));
        }else {
            lastPart=    childModel.getMeasureValue();
        }

        childHolder.tvMeasurement.setText(lastPart);
        childHolder.tvMeasurementDecimal.setText((value.equals("0"))?"00":value);
        // The ruler can be dragged only while the row is marked; an unmarked row's ruler stays
        // where the bind placed it.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(_context,LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollHorizontally() {
                if(childModel.isMark()){
                    return true;
                }else{
                    return false;
                }
            }
        };
        childHolder.rulerRecyclerView.setLayoutManager(mLayoutManager);
        childHolder.rulerRecyclerView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(childHolder.rulerRecyclerView);
        // The context is cast to Activity to read the display width, so the adapter must be built
        // with an Activity.
        Display display = ((Activity) _context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;
        // The value keeps its fraction before the *10, so "12.7" scrolls to item 127. The offset
        // puts that item near the screen centre, a few dp left of mid-width.
        mLayoutManager.scrollToPositionWithOffset(Math.round(parseDecimal(childModel.getMeasureValue())*10), width / 2 - Utils.dpToPx(5));
        if (childHolder.rulerScrollListener != null) {
            childHolder.rulerRecyclerView.removeOnScrollListener(childHolder.rulerScrollListener);
        }
        childHolder.rulerScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // First and last visible positions; lastItem holds their sum, not the last
                // position.
                final float firstItem = mLayoutManager.findFirstVisibleItemPosition();
                final float lastItem = firstItem + mLayoutManager.findLastVisibleItemPosition();
                final View centerView = snapHelper.findSnapView(mLayoutManager);
                final float pos = recyclerView.getChildAdapterPosition(centerView);
                // Each ruler item is a tenth of a unit
                float getPos;
                // At the very start of the ruler the snapped view's position is used. Elsewhere
                // half the sum of the first and last visible positions is used, which is the
                // middle of the visible range. With items 120 to 140 visible, lastItem is 260 and
                // getPos is 13.0.
                if (firstItem == 0) {
                    getPos=pos / 10.0f;
                } else {
                    getPos = (lastItem / 2.0f) / 10.0f;
                }
                // Positions outside the model's ruler range produce no update.
                if (getPos >= childModel.getMinRulerValue() && getPos <= childModel.getMaxRulerValue()) {
                    // Only the ruler of the expanded group may update the fields and call the
                    // listener.
                    if (currentExpandedView!=groupPosition) {
                        return;
                    }
                    // Two-decimal text split at the dot, so 12.97 gives "12" and "97".
                    String finalValue= String.format(Locale.US, "%.02f",getPos);
                    String valueFront=finalValue.substring(0,finalValue.indexOf("."));
                    String valueBack=finalValue.substring(finalValue.indexOf(".")+1);
                  String deciMalSeat;
                    // After a ruler touch, the fields are rewritten from the ruler, rounded to
                    // tenths. "97" rounds to 100, shown as "00" with 12 carried to 13. "34" gives
                    // "30" and keeps 12.
                    if(!isManualEditing) {
                        childHolder.tvMeasurement.setText(getWholePartWithCarry(valueFront, valueBack));
                        deciMalSeat = getLastDecimalValue(String.format(Locale.US, "%.02f", getPos).substring(String.format(Locale.US, "%.02f", getPos).indexOf(".") + 1));
                        childHolder.tvMeasurementDecimal.setText(deciMalSeat);
                    }else{
                        childHolder.tvMeasurement.getText().toString();
                        deciMalSeat=childHolder.tvMeasurementDecimal.getText().toString();
                        childHolder.tvMeasurement.setSelection(childHolder.tvMeasurement.length());
                        childHolder.tvMeasurementDecimal.setSelection(childHolder.tvMeasurementDecimal.length());
                    }
                    // The reported and displayed value is built from the field text, so in manual
                    // mode it is what was typed, not the ruler position. Any dot typed into the
                    // decimal field is removed; "12" and "30" report "12.30".
                    itemClickLister.onRulerScrolled(currentExpandedView,childHolder.tvMeasurement.getText().toString()+ "."+deciMalSeat.replace(".",""));
                    childHolder.tv_measure.setText(childHolder.tvMeasurement.getText().toString()+ "."+deciMalSeat.replace(".","")+" " + childModel.getMeasureType());
                }
            }

        };
        childHolder.rulerRecyclerView.addOnScrollListener(childHolder.rulerScrollListener);

        // Touching the ruler switches to ruler-driven mode. It clears focus from both fields,
        // which stops their watchers from reacting, and hides the keyboard. Returning false lets
        // the ruler still receive the touch and scroll.
        childHolder.rulerRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isManualEditing=false;
                childHolder.tvMeasurementDecimal.clearFocus();
                childHolder.tvMeasurement.clearFocus();
                Utils.hideKeyboard((Activity)_context);
                return false;
            }
        });
        // Touching a field switches to manual mode, focuses it with the caret at the end and asks
        // for the soft keyboard. Returning false keeps the field's own touch handling.
        childHolder.tvMeasurement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isManualEditing=true;
                childHolder.tvMeasurement.requestFocus();
                childHolder.tvMeasurement.setSelection(childHolder.tvMeasurement.length());
                InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(childHolder.tvMeasurement, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });

        childHolder.tvMeasurementDecimal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isManualEditing=true;
                childHolder.tvMeasurementDecimal.requestFocus();
                childHolder.tvMeasurementDecimal.setSelection(childHolder.tvMeasurementDecimal.length());
                InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(childHolder.tvMeasurementDecimal, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });
        if (childHolder.measurementWatcher != null) {
            childHolder.tvMeasurement.removeTextChangedListener(childHolder.measurementWatcher);
        }
        childHolder.measurementWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Reacts only to typing: the row must be marked and the field focused. Text set by
                // the ruler listener, which runs after a ruler touch cleared focus, therefore
                // doesn't scroll the ruler back. Typing "13" with decimal "50" scrolls to item 135
                // and reports "13.50".
                if(childModel.isMark() && childHolder.tvMeasurement.hasFocus()) {
                    String temp = childHolder.tvMeasurement.getText() + "." + childHolder.tvMeasurementDecimal.getText().toString().replace(".", "");
                    mLayoutManager.scrollToPositionWithOffset(Math.round(parseDecimal(temp) * 10), width / 2 - Utils.dpToPx(5));
                    childHolder.tvMeasurement.setSelection(childHolder.tvMeasurement.length());
                    itemClickLister.onRulerScrolled(currentExpandedView,temp);

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        childHolder.tvMeasurement.addTextChangedListener(childHolder.measurementWatcher);
        if (childHolder.decimalWatcher != null) {
            childHolder.tvMeasurementDecimal.removeTextChangedListener(childHolder.decimalWatcher);
        }
        childHolder.decimalWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Works like the whole-part watcher but waits for at least two characters, so a
                // single decimal digit doesn't move the ruler. "12" with "50" scrolls to item 125.
                if(childModel.isMark() && childHolder.tvMeasurementDecimal.hasFocus() && s.length()>1) {
                    String temp = childHolder.tvMeasurement.getText() + "." + childHolder.tvMeasurementDecimal.getText().toString().replace(".", "");
                    mLayoutManager.scrollToPositionWithOffset(Math.round(parseDecimal(temp)* 10), width / 2 - Utils.dpToPx(5));
                    childHolder.tvMeasurementDecimal.setSelection(childHolder.tvMeasurementDecimal.length());
                    itemClickLister.onRulerScrolled(currentExpandedView,temp);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        childHolder.tvMeasurementDecimal.addTextChangedListener(childHolder.decimalWatcher);
        return view;
    }


    /**
     * Keeps the fraction: "12.7" gives 12.7. Empty text and any text Float.parseFloat rejects give
     * 0, so partial input while typing never throws.
     */
    private float parseDecimal(String value) {
        if(StringUtils.isNotEmpty(value)) {
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Rounds two decimal digits to the nearest ten, with 5 rounding up, using the last digit as
     * the remainder. "34" gives "30", "35" gives "40" and "05" gives "10". It expects digits only,
     * since Integer.parseInt throws otherwise; the %.02f text from the scroll listener always
     * supplies two.
     */
    private String getLastDecimalValue(String valueBack) {
        int val = Integer.parseInt(valueBack);
        int mod = val % 10;
        val = mod >= 5 ? val + (10 - mod) : val - mod;
        // Results above 95 (only 100 after rounding) and 0 both show as "00"; the carry into the
        // whole part for the 100 case is handled by getWholePartWithCarry.
        if(val>95 || val==0){
            return "00";
        }
        return  Integer.toString(val);
    }

    /**
     * Adds one to the whole part when the decimal digits are 95 or more, matching
     * getLastDecimalValue, which rounds those to 100 and shows "00". "12" with "97" gives "13";
     * "12" with "94" stays "12".
     */
    private String getWholePartWithCarry(String value,String value2) {
        int val = Integer.parseInt(value2);

        if(val>=95) {
            return "" + (Integer.parseInt(value) + 1);
        }
        return value;
    }

    @Override
    public int getGroupCount() {
        // One group per model in the list.
        return this.mGroupList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mGroupList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they change whenever the list changes, matching hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        final MeasurementInfoModel measurementInfoModel = mGroupList.get(groupPosition);
        LayoutInflater inflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An expanded group shows a blank layout, so only the child editor is visible. A collapsed
        // group builds the full row. The passed-in view is never reused; each call inflates a new
        // one.
        if (isExpanded) {
            view = inflater.inflate(R.layout.blank_layout, null);
        } else {
            view = inflater.inflate(R.layout.pregnancy_measurement_group_layout, null);

        }

        if (view != null) {
            final TextView textMeasureValue = (TextView) view.findViewById(R.id.measurement_unit_text);
            final TextViewPlus titleHeader = (TextViewPlus) view.findViewById(R.id.measurement_unit_title);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            final ImageView ivMeasurement = (ImageView) view.findViewById(R.id.iv_measurement);
            // The blank layout gets no setup, because everything below runs only while collapsed.
            if (!isExpanded) {
                if (groupPosition == 0) {
                    ivMeasurement.setImageResource(R.drawable.new_height);
                } else if (groupPosition == 1) {
                    ivMeasurement.setImageResource(R.drawable.new_weight);
                } else {
                    ivMeasurement.setImageResource(R.drawable.new_head);
                }
                checkBox.setChecked(measurementInfoModel.isMark());
                // Same rule as in the child: a disabled model is forced unmarked.
                if (!measurementInfoModel.isEnabled()) {
                    checkBox.setChecked(false);
                    measurementInfoModel.setMark(false);
                }
                if (measurementInfoModel.isMark()) {
                    titleHeader.setAlpha(1.0f);
                    textMeasureValue.setAlpha(1.0f);
                    ivMeasurement.setAlpha(1.0f);
                } else {
                    titleHeader.setAlpha(0.3f);
                    textMeasureValue.setAlpha(0.3f);
                    ivMeasurement.setAlpha(0.3f);
                }

                // Unlike the child's check box, this one updates the dimming in place and doesn't
                // call notifyDataSetChanged.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (measurementInfoModel.isMark()) {
                            measurementInfoModel.setMark(false);
                            itemClickLister.onCheckChange(groupPosition,false);
                            titleHeader.setAlpha(0.3f);
                            textMeasureValue.setAlpha(0.3f);
                            ivMeasurement.setAlpha(0.3f);
                        } else {
                            measurementInfoModel.setMark(true);
                            itemClickLister.onCheckChange(groupPosition,true);
                            titleHeader.setAlpha(1.0f);
                            measurementInfoModel.setEnabled(true);
                            textMeasureValue.setAlpha(1.0f);
                            ivMeasurement.setAlpha(1.0f);
                        }

                        mGroupList.set(groupPosition,measurementInfoModel);

                    }
                });

                // Shows the stored value as it is, followed by a space and the unit, for example
                // "12.5" and its unit.
                textMeasureValue.setText(measurementInfoModel.getMeasureValue() + " " + measurementInfoModel.getMeasureType());
                titleHeader.setText(measurementInfoModel.getTitle());
            }
        }
        return view;
    }


    /**
     * Dims the child's views to 0.3 and disables both fields so they can't be typed into while
     * unmarked. setAlphaVisible reverses each of these steps.
     */
    private void setAlphaHide(ChildHolder holder) {
        holder.tvmeasurementTypeText.setAlpha(0.3f);
        holder.tv_measure.setAlpha(0.3f);
        holder.tvMeasurementType.setAlpha(0.3f);
        holder.rulerRecyclerView.setAlpha(0.3f);
        holder.tvMeasurement.setEnabled(false);
        holder.tvMeasurementDecimal.setEnabled(false);
        holder.downArrow.setAlpha(0.3f);
        holder.manualInputLayout.setAlpha(0.3f);
    }

    private void setAlphaVisible(ChildHolder holder) {
        holder.tvmeasurementTypeText.setAlpha(1.0f);
        holder.tv_measure.setAlpha(1.0f);
        holder.tvMeasurementType.setAlpha(1.0f);
        holder.rulerRecyclerView.setAlpha(1.0f);
        holder.tvMeasurement.setEnabled(true);
        holder.tvMeasurementDecimal.setEnabled(true);
        holder.downArrow.setAlpha(1.0f);
        holder.manualInputLayout.setAlpha(1.0f);
    }
    /**
     * Callbacks to the host. onCheckChange gets the group position and the new state;
     * onRulerScrolled gets currentExpandedView and the value as "whole.decimal" text.
     */
    public interface MeasurementListItemClickListener {
        void onCheckChange(int pos, boolean isChecked);
        void onRulerScrolled(int pos,String value);
    }

}
