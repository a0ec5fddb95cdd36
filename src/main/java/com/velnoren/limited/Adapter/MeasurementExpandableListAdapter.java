/*
 * Builds the rows of an animated expandable list in which each group is one measurement model and
 * has exactly one child, an editor for that measurement. A collapsed group shows the model's icon,
 * title, value with unit and a checkbox; an expanded group swaps its header for a blank layout,
 * and the child shows a horizontal ruler plus two edit fields for the whole and decimal parts. The
 * ruler and the fields drive each other: scrolling the ruler writes its value into the fields, and
 * typing scrolls the ruler. Each change is reported to the MeasurementListItemClickListener. The
 * shared state is currentExpandedView, which the caller must set before the child is drawn, and
 * the isManualEditing flag that touch handlers flip to decide which side leads.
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
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Locale;

public class MeasurementExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context _context;
    private List<MeasurementInfoModel> mGroupList;
    /**
     * Index of the group the caller reports as expanded; it defaults to 0. It both selects the
     * model shown in the child view and gates which ruler may report scroll values.
     */
    private int currentExpandedView;
    private MeasurementListItemClickListener itemClickLister;
    /**
     * One SnapHelper serves every child ruler; each bind attaches it to the ruler being bound, and
     * the scroll listener asks it for the centred item.
     */
    private SnapHelper snapHelper = new LinearSnapHelper();
    /**
     * True while the edit fields lead and false while the ruler leads. It starts true, so before
     * the ruler is touched, scroll callbacks keep the text already in the fields instead of
     * rewriting it.
     */
    private boolean isManualEditing = true;

    /**
     * The context must be an Activity, because getRealChildView casts it to one to read the screen
     * width and to hide the keyboard.
     */
    public MeasurementExpandableListAdapter(Context context, List<MeasurementInfoModel> groupList, MeasurementListItemClickListener measureListListener) {
        this._context = context;
        this.mGroupList = groupList;
        this.itemClickLister = measureListListener;
    }

    public void currentExpandedView(int expandedView) {
        this.currentExpandedView = expandedView;
    }

    @Override
    public MeasurementInfoModel getChild(int groupPosition, int childPosititon) {
        // Every group has one child, and that child's data is the group's own model, so
        // childPosition is not used.
        return mGroupList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds the single editor child: it reuses or inflates the holder, applies the checked or
     * dimmed state, splits the stored value into the two fields, positions the ruler on that value
     * and then attaches fresh scroll, touch and text listeners. Every listener closes over this
     * call's model, holder and layout manager.
     */
    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The model is read at currentExpandedView rather than at groupPosition, so the caller
        // must set currentExpandedView to the group being expanded before this view is built.
        final MeasurementInfoModel childModel = mGroupList.get(currentExpandedView);
        final ChildHolder holder;
        // Recycled views keep their ChildHolder in the view tag, so the lookups below run only
        // when a layout is first inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.measurement_child_layout, null);

            holder = new ChildHolder();
            holder.tvMeasurement = (EditTextPlus) convertView
                    .findViewById(R.id.txt_measurement_unit);
            holder.tv_measure = (TextViewPlus) convertView.findViewById(R.id.tv_measure);
            holder.tvMeasurementDecimal = (EditTextPlus) convertView
                    .findViewById(R.id.txt_measurement_unit_decimal);
            holder.tvmeasurementTypeText = (TextViewPlus) convertView
                    .findViewById(R.id.tv_mesurement_type);
            holder.tvMeasurementType = (TextViewPlus) convertView
                    .findViewById(R.id.txt_measurement_unit_type);
            holder.rulerRecyclerView = (RecyclerView) convertView.findViewById(R.id.rv_ruler_view);
            holder.downArrow = (ImageView) convertView.findViewById(R.id.iv_down_arrow);
            holder.ivMeasurement = (ImageView) convertView.findViewById(R.id.iv_measurement);
            holder.iv_unit = (ImageView) convertView.findViewById(R.id.iv_unit);
            holder.manualInputLayout = (RelativeLayout) convertView.findViewById(R.id.rl_manual_input_layout);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();

        }

        // An unchecked measurement is drawn at 0.3 alpha and its inputs are disabled; a checked
        // one is drawn fully opaque and enabled.
        if (childModel.isMark())
            setAlphaVisible(holder);
        else
            setAlphaHide(holder);

        // Icons are chosen by position: group 0 gets new_height, group 1 gets new_weight and any
        // other group gets new_head. The same mapping is used in getGroupView.
        if (groupPosition == 0) {
            holder.ivMeasurement.setImageResource(R.drawable.new_height);
        } else if (groupPosition == 1) {
            holder.ivMeasurement.setImageResource(R.drawable.new_weight);
        } else {
            holder.ivMeasurement.setImageResource(R.drawable.new_head);
        }

        // The unit switch is hidden for group 2 only. For the other groups, a click on it hands
        // the group and its current unit to onChangeUnitClick.
        if (groupPosition == 2) {
            holder.iv_unit.setVisibility(View.GONE);
        } else {
            holder.iv_unit.setVisibility(View.VISIBLE);
        }
        holder.tvMeasurementType.setText(childModel.getMeasureType());
        holder.tvmeasurementTypeText.setText(childModel.getTitle());

        final CheckBox box = (CheckBox) convertView.findViewById(R.id.checkbox);
        box.setChecked(childModel.isMark());

        holder.iv_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickLister.onChangeUnitClick(groupPosition, childModel.getMeasureType());
            }
        });
        // A new ruler adapter is built on every bind from the model's min and max ruler values.
        // The checkbox below notifies it so the ruler's items can redraw after the mark changes.
        final RulerViewAdapter mRulerViewAdapter = new RulerViewAdapter(childModel.getMinRulerValue(), childModel.getMaxRulerValue(), _context, true);
        // Toggles the model's mark, restyles the holder, tells the listener the new state and
        // writes the same model object back into its slot.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childModel.isMark()) {
                    childModel.setMark(false);
                    mRulerViewAdapter.notifyDataSetChanged();
                    setAlphaHide(holder);
                    itemClickLister.onCheckChange(groupPosition, false);
                } else {
                    childModel.setMark(true);
                    setAlphaVisible(holder);
                    mRulerViewAdapter.notifyDataSetChanged();
                    itemClickLister.onCheckChange(groupPosition, true);
                }
                mGroupList.set(groupPosition, childModel);
            }
        });

        // Splits the stored value at the first dot; a single decimal digit is padded, so "12.5"
        // shows as "12" and "50". A value without a dot keeps "00", and "12." leaves an empty
        // decimal field.
        String measureValue = childModel.getMeasureValue();
        String measureDecimalValue = "00";
        if (measureValue.contains(".")) {
            measureDecimalValue = measureValue.substring(measureValue.indexOf(".") + 1);

            if (measureDecimalValue.length() == 1)
                measureDecimalValue += "0";

            measureValue = measureValue.substring(0, measureValue.indexOf("."));

        }

        holder.tvMeasurement.setText(measureValue);
        holder.tvMeasurementDecimal.setText(measureDecimalValue.equals("0") ? "00" : measureDecimalValue);

        // Horizontal scrolling is allowed only while the model is marked. Because the model is
        // read on each query, unchecking stops dragging without a rebind.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(_context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return childModel.isMark();
            }
        };
        holder.rulerRecyclerView.setLayoutManager(layoutManager);
        holder.rulerRecyclerView.setAdapter(mRulerViewAdapter);
        snapHelper.attachToRecyclerView(holder.rulerRecyclerView);
        Display display = ((Activity) _context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;
        // Each ruler item stands for a tenth of a unit, so 12.5 maps to position 125. The offset
        // is half the screen width less a small dpToPx(5) margin, which places that item near the
        // screen centre.
        layoutManager.scrollToPositionWithOffset(Math.round(parseToFloat(childModel.getMeasureValue()) * 10), (width / 2) - Utils.dpToPx(5));

        final ChildHolder childHolder = holder;
        // Views are recycled, so the listener from an earlier bind is removed first; otherwise it
        // would keep reporting with a stale model and group.
        if (holder.scrollListener != null)
            holder.rulerRecyclerView.removeOnScrollListener(holder.scrollListener);
        holder.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                float sum = 0;
                float totlaObj = 0;
                // The centre is taken from the snapped view's adapter position while the first
                // visible item is 0. Otherwise it is the midpoint of the first and last visible
                // positions; for example, 100 and 150 give 125, which becomes 12.5 after the
                // division by 10.
                sum = layoutManager.findFirstVisibleItemPosition();
                totlaObj = sum + layoutManager.findLastVisibleItemPosition();
                float centerView = 0;
                View centerView2 = snapHelper.findSnapView(layoutManager);
                float pos = recyclerView.getChildAdapterPosition(centerView2);
                if (sum == 0)
                    centerView = pos;
                else
                    centerView = totlaObj / 2;
                centerView = centerView / 10f;

                // currentExpandedView is checked so that only the group that is expanded now may
                // report values.
                if (centerView >= childModel.getMinRulerValue() && centerView <= childModel.getMaxRulerValue() && currentExpandedView == groupPosition) {
                    // Formats with two decimals in Locale.US so the separator is always a dot;
                    // 12.5 becomes "12.50", split into "12" and "50".
                    String finalValue = String.format(Locale.US, "%.02f", centerView);
                    if (finalValue.length() > 0) {
                        String firtPart = finalValue;
                        String secondPart = finalValue;
                        int decimalCount = finalValue.indexOf(".");
                        if (decimalCount > 0) {
                            firtPart = finalValue.substring(0, decimalCount);
                            secondPart = finalValue.substring(decimalCount + 1);
                        }

                        String decimalPointValue;
                        // While the ruler leads, both fields are rewritten from the ruler value.
                        // While the fields lead, their text is kept, so a scroll started by typing
                        // does not overwrite what the user typed.
                        if (!isManualEditing) {
                            childHolder.tvMeasurement.setText(getWholePartWithCarry(firtPart, secondPart));
                            // The decimal part is rounded to a step of 10 here. When it rounds
                            // above 95, getWholePartWithCarry has already added 1 to the integer part and
                            // the decimal becomes "00". For example, 12.97 shows as "13" and "00".
                            decimalPointValue = getLastDecimalValue(decimalCount > 0 ? finalValue.substring(decimalCount + 1) : finalValue);
                            childHolder.tvMeasurementDecimal.setText(decimalPointValue);
                        } else {
                            childHolder.tvMeasurement.getText().toString();
                            // In manual mode the decimal reported is whatever the decimal field
                            // holds, and both cursors are moved to the end.
                            decimalPointValue = childHolder.tvMeasurementDecimal.getText().toString();
                            childHolder.tvMeasurement.setSelection(childHolder.tvMeasurement.length());
                            childHolder.tvMeasurementDecimal.setSelection(childHolder.tvMeasurementDecimal.length());

                        }

                        // The reported value is "whole.decimal", with any dot typed into the
                        // decimal field removed; tv_measure shows the same string followed by the
                        // unit.
                        itemClickLister.onRulerScrolled(currentExpandedView, childHolder.tvMeasurement.getText().toString() + "." + decimalPointValue.replace(".", ""));
                        childHolder.tv_measure.setText(childHolder.tvMeasurement.getText().toString() + "." + decimalPointValue.replace(".", "") + " " + childModel.getMeasureType());

                    }
                }
            }
        };
        holder.rulerRecyclerView.addOnScrollListener(holder.scrollListener);
        // Touching the ruler makes it the leader: focus leaves both fields and the keyboard is
        // hidden. Returning false lets the RecyclerView still handle the drag.
        holder.rulerRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isManualEditing = false;
                childHolder.tvMeasurementDecimal.clearFocus();
                childHolder.tvMeasurement.clearFocus();
                Utils.hideKeyboard((Activity) _context);
                return false;
            }
        });

        // Touching either field makes the fields the leader, focuses that field with the cursor at
        // the end and asks for the soft keyboard. Returning false keeps normal EditText touch
        // handling.
        holder.tvMeasurement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isManualEditing = true;
                childHolder.tvMeasurement.requestFocus();
                childHolder.tvMeasurement.setSelection(childHolder.tvMeasurement.length());
                InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(childHolder.tvMeasurement, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });
        holder.tvMeasurementDecimal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isManualEditing = true;
                childHolder.tvMeasurementDecimal.requestFocus();
                childHolder.tvMeasurementDecimal.setSelection(childHolder.tvMeasurementDecimal.length());
                InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(childHolder.tvMeasurementDecimal, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });

        // Old watchers are removed before new ones are added, for the same recycling reason as the
        // scroll listener; otherwise each bind would stack one more watcher on the field.
        if (holder.measurementWatcher != null)
            holder.tvMeasurement.removeTextChangedListener(holder.measurementWatcher);
        holder.measurementWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only on a marked model and a focused field, so text set by code, such as
                // the scroll listener writing the fields while unfocused, does not scroll the
                // ruler back.
                if (childModel.isMark() && holder.tvMeasurement.hasFocus()) {
                    String val = holder.tvMeasurement.getText() + "." + holder.tvMeasurementDecimal.getText().toString().replace(".", "");
                    // Both fields empty give "." of length 1, which is skipped. "12" with "50"
                    // gives "12.50", which scrolls to position 125; text that does not parse
                    // scrolls to position 0.
                    if (val.length() > 1) {
                        layoutManager.scrollToPositionWithOffset(Math.round(parseToFloat(val) * 10), (width / 2) - Utils.dpToPx(5));
                        holder.tvMeasurement.setSelection(holder.tvMeasurement.length());
                        itemClickLister.onRulerScrolled(currentExpandedView, val);
                    }
                }
            }
        };
        holder.tvMeasurement.addTextChangedListener(holder.measurementWatcher);
        if (holder.decimalWatcher != null)
            holder.tvMeasurementDecimal.removeTextChangedListener(holder.decimalWatcher);
        holder.decimalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The decimal field must hold at least two characters before it moves the ruler,
                // so typing "5" waits until "50" is complete.
                if (childModel.isMark() && holder.tvMeasurementDecimal.hasFocus() && editable.length() > 1) {
                    String val = holder.tvMeasurement.getText() + "." + holder.tvMeasurementDecimal.getText().toString().replace(".", "");
                    if (val.length() > 1) {
                        layoutManager.scrollToPositionWithOffset(Math.round(parseToFloat(val) * 10), (width / 2) - Utils.dpToPx(5));
                        holder.tvMeasurementDecimal.setSelection(holder.tvMeasurementDecimal.length());
                        itemClickLister.onRulerScrolled(currentExpandedView, val);
                    }
                }
            }
        };
        holder.tvMeasurementDecimal.addTextChangedListener(holder.decimalWatcher);
        return convertView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPositon) {
        return mGroupList.get(groupPositon);
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final MeasurementInfoModel measurementInfoModel = mGroupList.get(groupPosition);


        LayoutInflater infalInflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (isExpanded)
            convertView = infalInflater.inflate(R.layout.blank_layout, null);
        else
            convertView = infalInflater.inflate(R.layout.measurement_group_layout, null);

        if (convertView != null) {
            final TextView textMeasureValue = (TextView) convertView.findViewById(R.id.measurement_unit_text);
            final TextViewPlus titleHeader = (TextViewPlus) convertView.findViewById(R.id.measurement_unit_title);
            final CheckBox box = (CheckBox) convertView.findViewById(R.id.checkBox);

            final ImageView ivMeasurement = (ImageView) convertView.findViewById(R.id.iv_measurement);

            if (!isExpanded) {
                if (groupPosition == 0) {
                    ivMeasurement.setImageResource(R.drawable.new_height);
                } else if (groupPosition == 1) {
                    ivMeasurement.setImageResource(R.drawable.new_weight);
                } else {
                    ivMeasurement.setImageResource(R.drawable.new_head);
                }
                box.setChecked(measurementInfoModel.isMark());

                if (measurementInfoModel.isMark()) {
                    titleHeader.setAlpha(1.0f);
                    textMeasureValue.setAlpha(1.0f);
                    ivMeasurement.setAlpha(1.0f);
                } else {
                    titleHeader.setAlpha(0.3f);
                    textMeasureValue.setAlpha(0.3f);
                    ivMeasurement.setAlpha(0.3f);

                }
                // Same toggle as the child checkbox, except that the header restyles its own
                // title, value and icon instead of a holder.
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (measurementInfoModel.isMark()) {
                            measurementInfoModel.setMark(false);

                            itemClickLister.onCheckChange(groupPosition, false);
                            titleHeader.setAlpha(0.3f);
                            textMeasureValue.setAlpha(0.3f);
                            ivMeasurement.setAlpha(0.3f);
                        } else {
                            measurementInfoModel.setMark(true);

                            itemClickLister.onCheckChange(groupPosition, true);
                            titleHeader.setAlpha(1.0f);
                            textMeasureValue.setAlpha(1.0f);
                            ivMeasurement.setAlpha(1.0f);
                        }
                        mGroupList.set(groupPosition, measurementInfoModel);
                    }
                });
                // The header shows the stored value string unchanged, followed by a space and the
                // unit.
                textMeasureValue.setText(measurementInfoModel.getMeasureValue() + " " + measurementInfoModel.getMeasureType());
                titleHeader.setText(measurementInfoModel.getTitle());

            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across changes to the list.
        return false;
    }

    /**
     * Dims the child to 0.3 alpha and disables the manual fields and the unit switch;
     * setAlphaVisible below undoes exactly these changes.
     */
    private void setAlphaHide(ChildHolder holder) {
        holder.tvmeasurementTypeText.setAlpha(0.3f);
        holder.tv_measure.setAlpha(0.3f);
        holder.rulerRecyclerView.setAlpha(0.3f);
        holder.ivMeasurement.setAlpha(0.3f);
        holder.downArrow.setAlpha(0.3f);
        holder.manualInputLayout.setAlpha(0.3f);
        holder.manualInputLayout.setEnabled(false);
        holder.tvMeasurement.setEnabled(false);
        holder.tvMeasurementDecimal.setEnabled(false);
        holder.iv_unit.setEnabled(false);
    }

    private void setAlphaVisible(ChildHolder holder) {
        holder.tvmeasurementTypeText.setAlpha(1.0f);
        holder.tv_measure.setAlpha(1.0f);
        holder.rulerRecyclerView.setAlpha(1.0f);
        holder.ivMeasurement.setAlpha(1.0f);
        holder.downArrow.setAlpha(1.0f);
        holder.manualInputLayout.setAlpha(1.0f);
        holder.manualInputLayout.setEnabled(true);
        holder.tvMeasurement.setEnabled(true);
        holder.tvMeasurementDecimal.setEnabled(true);
        holder.iv_unit.setEnabled(true);
    }

    /**
     * Rounds a two-digit decimal string to the nearest ten, with a last digit of 5 or more
     * rounding up: "47" gives "50" and "43" gives "40". Results of 0 or above 95 become "00", so
     * "03" and "97" both give "00". Text that does not parse returns "0".
     */
    private String getLastDecimalValue(String decimalPart) {
        int decimal = 0;
        try {
            decimal = Integer.parseInt(decimalPart);
            int lastDigit = decimal % 10;
            if (lastDigit >= 5)
                decimal += (10 - lastDigit);
            else
                decimal -= lastDigit;
            if(decimal > 95 || decimal==0){
                return "00";
            }

        } catch (NumberFormatException e) {
            //Not a number
        }

        return Integer.toString(decimal);
    }

    // Rounds the integer part up when the decimal part is 95 or more
    private String getWholePartWithCarry(String intPart, String decimalPart) {
        String finalIntPart = "";
        try {
            // For example, "12" with "96" returns "13" and "12" with "94" returns "12". If either
            // part does not parse, the integer part is returned unchanged.
            int decimal = Integer.parseInt(decimalPart);
            if (decimal >= 95) {
                finalIntPart = intPart;
                finalIntPart = "" + (Integer.parseInt(finalIntPart) + 1);
            } else
                finalIntPart = intPart;
        } catch (NumberFormatException e) {
            //Not a number
            finalIntPart = intPart;
        }

        return finalIntPart;
    }

    /**
     * Returns 0 for text that is not a float, which puts the ruler at position 0.
     */
    private float parseToFloat(String value) {
        float floatValue = 0;
        try {
            floatValue = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            //Not a float
        }

        return floatValue;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Each group has exactly one child, the measurement editor.
        return 1;
    }

    /**
     * Caches the child's views together with the listeners last attached to them, so a rebind of a
     * recycled view can detach those listeners before adding new ones.
     */
    class ChildHolder {
        EditTextPlus tvMeasurement;
        EditTextPlus tvMeasurementDecimal;
        TextViewPlus tvMeasurementType;
        TextViewPlus tv_measure;
        TextViewPlus tvmeasurementTypeText;
        RecyclerView rulerRecyclerView;
        ImageView downArrow, ivMeasurement, iv_unit;
        RelativeLayout manualInputLayout;
        RecyclerView.OnScrollListener scrollListener;
        TextWatcher measurementWatcher;
        TextWatcher decimalWatcher;

    }

    /**
     * Callbacks to the screen. onRulerScrolled receives the value as a "whole.decimal" string for
     * the group at currentExpandedView; onCheckChange and onChangeUnitClick receive the group
     * position.
     */
    public interface MeasurementListItemClickListener {
        public void onRulerScrolled(int groupPosition, String value);

        public void onCheckChange(int groupPosition, boolean isChecked);

        public void onChangeUnitClick(int groupPosition, String unitType);
    }
}
