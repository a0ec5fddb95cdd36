/*
 * Drives an expandable list of MeasurementInfoModel entries, each with one child view where a
 * value is picked on a horizontal ruler or typed in. Collapsed groups show the title, the value
 * with its unit and a mark checkbox. An expanded group's header is a blank layout, and its content
 * comes from getRealChildView. The child always reads the entry at currentExpandedView, which the
 * host sets through currentExpandedView(int). Ruler scrolls, typing and the mark checkboxes all
 * report through MeasurementListItemClickListener, while the shared isManualEditing flag records
 * whether the last touch was on the ruler or on a text field.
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

public class AddBPAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private List<MeasurementInfoModel> mGroupList;
    MeasurementListItemClickListener itemClickLister;
    private Context _context;
    /**
     * One snap helper is shared by all children; attaching it on each child bind moves it to the
     * latest ruler, and the scroll listener uses it to find the centred tick.
     */
    SnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Index of the group whose child is on screen; getRealChildView shows this entry whatever
     * groupPosition it is given, and ruler updates are applied only while it equals that
     * groupPosition.
     */
    int currentExpandedView = 0;
    /**
     * Set true by a touch on either text field or when an expanded header is built, and false by a
     * touch on the ruler; it decides whether the scroll listener also moves the cursor to the end
     * of the whole-number field.
     */
    boolean isManualEditing = true;

    public void currentExpandedView(int index) {
        this.currentExpandedView = index;
    }

    public AddBPAdapter(Context context, List<MeasurementInfoModel> groups, MeasurementListItemClickListener listener) {
        _context = context;
        mGroupList = groups;
        itemClickLister = listener;
    }

    /**
     * Each group has one child, and that child is the group's own entry, so childPosition is not
     * used.
     */
    @Override
    public MeasurementInfoModel getChild(int groupPosition, int childPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final MeasurementInfoModel child = mGroupList.get(currentExpandedView);
        final ChildHolder holder;
        // Builds the holder once per inflated view and keeps it in the view's tag for later binds.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(_context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.pregnancy_measurement_child_layout, null);
            holder = new ChildHolder();
            holder.tvMeasurement = convertView.findViewById(R.id.txt_measurement_unit);
            holder.tvMeasurementDecimal = convertView.findViewById(R.id.txt_measurement_unit_decimal);
            holder.tv_measure = convertView.findViewById(R.id.tv_measure);
            holder.tvmeasurementTypeText = convertView.findViewById(R.id.tv_mesurement_type);
            holder.tvMeasurementType = convertView.findViewById(R.id.txt_measurement_unit_type);
            holder.rulerRecyclerView = convertView.findViewById(R.id.rv_ruler_view);
            holder.downArrow = convertView.findViewById(R.id.iv_down_arrow);
            holder.ivMeasurement = convertView.findViewById(R.id.iv_measurement);
            holder.dotTV = convertView.findViewById(R.id.dot);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The decimal field and dot are hidden, so only the whole-number part is shown, though the
        // decimal watcher below is still attached.
        holder.tvMeasurementDecimal.setVisibility(View.GONE);
        holder.dotTV.setVisibility(View.GONE);
        if (child.isMark())
            setAlphaVisible(holder);
        else
            setAlphaHide(holder);

        holder.ivMeasurement.setVisibility(View.GONE);
        holder.tvMeasurementType.setText(child.getMeasureType());
        holder.tvmeasurementTypeText.setText(child.getTitle());

        final CheckBox checkBox = convertView.findViewById(R.id.checkbox);
        checkBox.setChecked(child.isMark());
        // A new ruler adapter is made on every bind, spanning the entry's min and max ruler
        // values.
        RulerViewAdapter rulerViewAdapter = new RulerViewAdapter(child.getMinRulerValue(), child.getMaxRulerValue(), _context, false);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the shown entry into the list at groupPosition. It then flips the mark,
                // dims or restores the child, tells the listener and redraws the list so the
                // headers match.
                mGroupList.set(groupPosition, child);
                if (child.isMark()) {
                    child.setMark(false);
                    setAlphaHide(holder);
                    itemClickLister.onCheckChange(groupPosition, false);
                    notifyDataSetChanged();
                } else {
                    child.setMark(true);
                    setAlphaVisible(holder);
                    itemClickLister.onCheckChange(groupPosition, true);
                    notifyDataSetChanged();
                }
            }
        });
        String measuredValue;
        // Only the digits before the point are shown, e.g. "72.5" becomes "72"; a value without a
        // point goes through updateMeasureValue, turning "" into "0".
        if (child.getMeasureValue().contains(".")) {
            int precision = child.getMeasureValue().substring(child.getMeasureValue().indexOf(".") + 1).length();
            measuredValue = child.getMeasureValue().substring(0, child.getMeasureValue().indexOf("."));
        } else
            measuredValue = updateMeasureValue(child.getMeasureValue());
        holder.tvMeasurement.setText(measuredValue);
        // Scrolling is allowed only while the entry is marked; the check runs on each scroll
        // attempt, so toggling the mark takes effect without a rebind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                if (child.isMark())
                    return true;
                else
                    return false;
            }
        };
        holder.rulerRecyclerView.setLayoutManager(linearLayoutManager);
        holder.rulerRecyclerView.setAdapter(rulerViewAdapter);
        snapHelper.attachToRecyclerView(holder.rulerRecyclerView);
        Display display = ((Activity) _context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The item index is used directly as the value, here and in the scroll listener. E.g.
        // "72.5" rounds to item 73, placed half the screen width less 5dp from the start, and an
        // empty value goes to item 0.
        linearLayoutManager.scrollToPositionWithOffset(Math.round(Float.parseFloat(child.getMeasureValue().equals("") ? "0" : child.getMeasureValue())), width / 2 - Utils.dpToPx(5));
        // Removes the listener from an earlier bind of this recycled view, so only one listener,
        // tied to the current entry, reacts to scrolls.
        if (holder.scrollListener != null)
            holder.rulerRecyclerView.removeOnScrollListener(holder.scrollListener);
        holder.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View centerView = snapHelper.findSnapView(layoutManager);
                float firstItem = Float.parseFloat(String.valueOf(layoutManager.findFirstVisibleItemPosition()));
                float lastItem = Float.parseFloat(String.valueOf(layoutManager.findLastVisibleItemPosition()));
                // E.g. visible positions 60 to 85 give x = 145, and a centre of 72.5 once the
                // first position isn't 0.
                float x = firstItem + lastItem;
                float centerOfView = recyclerView.getChildAdapterPosition(centerView);
                // Once scrolled past the start, take the middle of the visible range as the ruler value
                if (firstItem != 0)
                    centerOfView = x / 2;
                // Values outside the entry's ruler range, and scrolls while another group is on
                // screen, are ignored.
                if (centerOfView >= child.getMinRulerValue() && centerOfView <= child.getMaxRulerValue()) {
                    if (currentExpandedView == groupPosition) {
                        // The value is rounded to a whole number, in Latin digits whatever the
                        // device's locale, so the listener can parse it.
                        String currentDisplayValue = String.format(Locale.US, "%.0f", centerOfView);
                        // Setting the text fires measurementWatcher, which acts only while that
                        // field has focus; because a ruler touch clears focus, ruler-driven text
                        // does not scroll the ruler back.
                        if (!isManualEditing)
                            holder.tvMeasurement.setText(currentDisplayValue);
                        else {
                            holder.tvMeasurement.setText(currentDisplayValue);
                            holder.tvMeasurement.setSelection(holder.tvMeasurement.length());
                        }
                        // The listener gets the field's text, which is the formatted value just
                        // set, e.g. 72.5 gives "73".
                        itemClickLister.onRulerScrolled(currentExpandedView, holder.tvMeasurement.getText().toString());
                        holder.tv_measure.setText(currentDisplayValue + " " + child.getMeasureType());
                    }
                }
            }
        };
        holder.rulerRecyclerView.addOnScrollListener(holder.scrollListener);
        // Returning false leaves the touch to the ruler; this only switches to ruler mode, drops
        // focus from both fields and hides the keyboard.
        holder.rulerRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isManualEditing = false;
                holder.tvMeasurementDecimal.clearFocus();
                holder.tvMeasurement.clearFocus();
                Utils.hideKeyboard((Activity) _context);
                return false;
            }
        });

        // A touch switches to manual editing, focuses the field with the cursor at the end and
        // asks for the soft keyboard; returning false keeps the normal EditText touch handling.
        holder.tvMeasurement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isManualEditing = true;
                holder.tvMeasurement.requestFocus();
                holder.tvMeasurement.setSelection(holder.tvMeasurement.length());
                InputMethodManager imm = (InputMethodManager) _context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(holder.tvMeasurement, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });
        holder.tvMeasurementDecimal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isManualEditing = true;
                holder.tvMeasurementDecimal.requestFocus();
                holder.tvMeasurementDecimal.setSelection(holder.tvMeasurementDecimal.length());
                InputMethodManager imm = (InputMethodManager) _context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(holder.tvMeasurementDecimal, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });
        // Detaches the watcher from the previous bind before adding a new one, so a recycled view
        // keeps one watcher per field.
        if (holder.measurementWatcher != null)
            holder.tvMeasurement.removeTextChangedListener(holder.measurementWatcher);
        holder.measurementWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs only for a marked entry whose field has focus. An empty whole part counts
                // as "0" and points are stripped from the decimal, e.g. "72" and "5" give "72.5",
                // which goes to item 73; an empty decimal gives "72.", which parses as 72.
                if (child.isMark() && holder.tvMeasurement.hasFocus()) {
                    String value = String.valueOf(holder.tvMeasurement.getText().toString().equals("") ? "0" : holder.tvMeasurement.getText().toString()) + "." + holder.tvMeasurementDecimal.getText().toString().replace(".", "");
                    linearLayoutManager.scrollToPositionWithOffset(Math.round(Float.parseFloat(value)), width / 2 - Utils.dpToPx(5));
                    holder.tvMeasurement.setSelection(holder.tvMeasurement.length());
                    itemClickLister.onRulerScrolled(currentExpandedView, value);
                }
            }
        };
        holder.tvMeasurement.addTextChangedListener(holder.measurementWatcher);
        if (holder.decimalWatcher != null)
            holder.tvMeasurementDecimal.removeTextChangedListener(holder.decimalWatcher);
        holder.decimalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only once the decimal holds two or more characters. Here the parsed value
                // is multiplied by 10 before rounding, e.g. "7" and "25" give "7.25", then 72.5,
                // then item 73.
                if (child.isMark() && holder.tvMeasurementDecimal.hasFocus() && s.length() > 1) {
                    String value = holder.tvMeasurement.getText() + "." + holder.tvMeasurementDecimal.getText().toString().replace(".", "");
                    linearLayoutManager.scrollToPositionWithOffset(Math.round(Float.parseFloat(value) * 10), width / 2 - Utils.dpToPx(5));
                    holder.tvMeasurementDecimal.setSelection(holder.tvMeasurementDecimal.length());
                    itemClickLister.onRulerScrolled(currentExpandedView, value);

                }
            }
        };
        holder.tvMeasurementDecimal.addTextChangedListener(holder.decimalWatcher);
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // One child per group; its content is the entry at currentExpandedView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Inflates a new view on every call instead of reusing convertView. An expanded group gets the
     * blank layout and switches back to manual editing; only collapsed groups get the checkbox,
     * alpha, value and title.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final MeasurementInfoModel parentView = mGroupList.get(groupPosition);
        LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(_context.LAYOUT_INFLATER_SERVICE);
        if (isExpanded) {
            isManualEditing = true;
            convertView = infalInflater.inflate(R.layout.blank_layout, null);
        } else
            convertView = infalInflater.inflate(R.layout.pregnancy_measurement_group_layout, null);
        if (convertView != null) {
            final TextView textMeasureValue = convertView.findViewById(R.id.measurement_unit_text);
            final TextViewPlus titleHeader = convertView.findViewById(R.id.measurement_unit_title);
            final CheckBox checkBox = convertView.findViewById(R.id.checkBox);
            final ImageView ivMeasurement = convertView.findViewById(R.id.iv_measurement);
            if (!isExpanded) {
                ivMeasurement.setVisibility(View.GONE);
                // Marked entries are drawn fully opaque and unmarked ones at 0.3 alpha, and the
                // picture stays hidden.
                checkBox.setChecked(parentView.isMark());
                if (parentView.isMark()) {
                    titleHeader.setAlpha(1.0f);
                    textMeasureValue.setAlpha(1.0f);
                    ivMeasurement.setAlpha(1.0f);
                } else {
                    titleHeader.setAlpha(0.3f);
                    textMeasureValue.setAlpha(0.3f);
                    ivMeasurement.setAlpha(0.3f);
                }

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the mark on the entry, tells the listener, redraws the list and
                        // updates this header's alpha at once.
                        mGroupList.set(groupPosition, parentView);
                        if (parentView.isMark()) {
                            parentView.setMark(false);
                            itemClickLister.onCheckChange(groupPosition, false);
                            notifyDataSetChanged();
                            titleHeader.setAlpha(0.3f);
                            textMeasureValue.setAlpha(0.3f);
                            ivMeasurement.setAlpha(0.3f);
                        } else {
                            parentView.setMark(true);
                            itemClickLister.onCheckChange(groupPosition, true);
                            notifyDataSetChanged();
                            titleHeader.setAlpha(1.0f);
                            textMeasureValue.setAlpha(1.0f);
                            ivMeasurement.setAlpha(1.0f);
                        }
                    }
                });
                // An empty value shows as "0" followed by the unit.
                textMeasureValue.setText(updateMeasureValue(parentView.getMeasureValue()) + " " + parentView.getMeasureType());
                titleHeader.setText(parentView.getTitle());
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * The host implements this: onCheckChange gets the group position and the new mark, and
     * onRulerScrolled gets the shown index and the value as text.
     */
    public interface MeasurementListItemClickListener {
        public void onCheckChange(int position, boolean isEnable);

        public void onRulerScrolled(int position, String text);
    }

    /**
     * Holds one child's views plus the scroll listener and watchers last attached to them, kept so
     * a rebind can remove them.
     */
    class ChildHolder {
        EditTextPlus tvMeasurement;
        EditTextPlus tvMeasurementDecimal;
        TextViewPlus tvMeasurementType;
        TextViewPlus tvmeasurementTypeText;
        TextViewPlus tv_measure;
        ImageView downArrow, ivMeasurement;
        RecyclerView rulerRecyclerView;
        TextViewPlus dotTV;
        RecyclerView.OnScrollListener scrollListener;
        TextWatcher measurementWatcher;
        TextWatcher decimalWatcher;
    }

    /**
     * Dims the child's views for an unmarked entry and disables the whole-number field;
     * setAlphaVisible reverses both. The decimal field and dot are left unchanged.
     */
    private void setAlphaHide(ChildHolder holder) {
        holder.tvmeasurementTypeText.setAlpha(0.3f);
        holder.tv_measure.setAlpha(0.3f);
        holder.tvMeasurementType.setAlpha(0.3f);
        holder.rulerRecyclerView.setAlpha(0.3f);
        holder.ivMeasurement.setAlpha(0.3f);
        holder.tvMeasurement.setAlpha(0.3f);
        holder.tvMeasurement.setEnabled(false);
        holder.downArrow.setAlpha(0.3f);
    }

    private void setAlphaVisible(ChildHolder holder) {
        holder.tvmeasurementTypeText.setAlpha(1.0f);
        holder.tv_measure.setAlpha(1.0f);
        holder.tvMeasurementType.setAlpha(1.0f);
        holder.rulerRecyclerView.setAlpha(1.0f);
        holder.ivMeasurement.setAlpha(1.0f);
        holder.tvMeasurement.setAlpha(1.0f);
        holder.tvMeasurement.setEnabled(true);
        holder.downArrow.setAlpha(1.0f);
    }

    /**
     * Maps an empty value to "0" and returns any other value unchanged.
     */
    private String updateMeasureValue(String measuredValue) {
        if (measuredValue.equals(""))
            return "0";
        return measuredValue;
    }

    /**
     * Rounds a decimal part to the nearest ten, with 5 rounding up: "47" gives "50" and "43" gives
     * "40". A result above 95 or equal to 0 becomes "00", e.g. "97" rounds to 100 and "02" to 0.
     * The input must parse as an integer.
     */
    private String getLastDecimalValue(String oldSubMetaValue) {
        int currentDecimalValue = Integer.parseInt(oldSubMetaValue);
        if (currentDecimalValue % 10 >= 5)
            currentDecimalValue = currentDecimalValue + (10 - (currentDecimalValue % 10));
        else
            currentDecimalValue = currentDecimalValue - (currentDecimalValue % 10);
        if (currentDecimalValue > 95 || currentDecimalValue == 0)
            return "00";
        else
            return Integer.toString(currentDecimalValue);
    }

    /**
     * Adds one to the whole part when the decimal part is 95 or more, e.g. "72" with "96" gives
     * "73"; otherwise it returns the whole part as given. The decimal string must parse as an
     * integer.
     */
    private String getWholePartWithCarry(String oldSubMetaValue, String currentDecimalValue) {
        int currentDecimalValueInt = Integer.parseInt(currentDecimalValue);
        if (currentDecimalValueInt >= 95)
            return oldSubMetaValue = "" + (Integer.parseInt(oldSubMetaValue) + 1);
        else
            return oldSubMetaValue;
    }
}
