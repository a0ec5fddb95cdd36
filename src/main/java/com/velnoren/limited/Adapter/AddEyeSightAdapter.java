/*
 * Binds a list of measurement models to an animated expandable list. Each group has a collapsed
 * header row and one child row, which holds a horizontal ruler, whole and decimal edit fields and,
 * depending on the group position, a sign toggle, a degree mark or a "6/" prefix. The header shows
 * the stored value and a checkbox. In the child row the user sets the value either by scrolling
 * the ruler or by typing, and each path drives the other. Every change goes to the
 * MeasurementListItemClickListener: onRulerScrolled receives a value formatted for the group, and
 * onCheckChange fires when a checkbox flips the model's mark. The caller must keep
 * currentExpandedView pointing at the open group, and the shared isManualEditing flag decides
 * whether ruler scrolls write into the text fields or read from them.
 */
package com.velnoren.limited.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.Measurements.MeasurementInfoModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Locale;

/**
 * Adapter whose groups map one-to-one onto mGroupList entries; per-group behaviour is chosen by
 * fixed positions 2 and 3, with every other position treated as a signed measurement.
 */
public class AddEyeSightAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {


    /**
     * Index of the group the child row currently edits. The child reads its model from this index
     * and reports ruler and text changes under it, so it must be set before the child is bound.
     */
    int currentExpandedView = 0;

    private Context _context;
    private List<MeasurementInfoModel> mGroupList;
    /**
     * True while the text fields are the source of the value, false after the ruler is touched.
     * The scroll listener writes text into the fields only when this is false. All child rows
     * share this one flag.
     */
    boolean isManualEditing = true;
    MeasurementListItemClickListener itemClickLister;

    public AddEyeSightAdapter(Context context, List<MeasurementInfoModel> listDataHeader,
                              MeasurementListItemClickListener iListener) {
        this._context = context;
        this.mGroupList = listDataHeader;
        this.itemClickLister = iListener;
    }

    /**
     * Called by the owner of the list when a group opens, so that the child row and listener
     * callbacks use that group's model and index.
     */
    public void currentExpandedView(int currentExpandedView) {
        this.currentExpandedView = currentExpandedView;
    }


    @Override
    public MeasurementInfoModel getChild(int groupPosition, int childPosititon) {
        // Each group has exactly one child, so the child model is the group's own model and
        // childPosititon is ignored.
        return mGroupList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With hasStableIds returning false, this id is only the row's position within its group.
        return childPosition;
    }


    /**
     * One snap helper is shared by the adapter and re-attached to whichever ruler is bound last.
     * It is also used inside the scroll listener to find the centred tick.
     */
    SnapHelper snapHelper = new LinearSnapHelper();


    @Override
    public View getRealChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

        // The model comes from currentExpandedView rather than groupPosition, while the layout
        // choices below still use groupPosition. The two must agree for the row to be consistent.
        final MeasurementInfoModel childModel = getChild(currentExpandedView, childPosition);

        final ChildHolder childHolder;

        // On first inflation the child views are looked up once and cached in a ChildHolder stored
        // as the view tag. A recycled view reuses that holder along with the listeners recorded in
        // it.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.eye_sight_child_adapter_layout, null);
            childHolder = new ChildHolder();
            childHolder.tvMeasurement = convertView.findViewById(R.id.txt_measurement_unit);
            childHolder.tvMeasurementDecimal = convertView.findViewById(R.id.txt_measurement_unit_decimal);
            childHolder.tvmeasurementTypeText = convertView.findViewById(R.id.tv_mesurement_type);
            childHolder.tvMeasurementType = convertView.findViewById(R.id.txt_measurement_unit_type);
            childHolder.rulerRecyclerView = convertView.findViewById(R.id.rv_ruler_view);
            childHolder.downArrow = convertView.findViewById(R.id.iv_down_arrow);
            childHolder.ivMeasurement = convertView.findViewById(R.id.iv_measurement);
            childHolder.dotTV = convertView.findViewById(R.id.dot);
            childHolder.visionTV = convertView.findViewById(R.id.tv_vision);
            childHolder.toogleGroup = convertView.findViewById(R.id.toggle_group);
            childHolder.minusButton = convertView.findViewById(R.id.rbMinus);
            childHolder.plusButton = convertView.findViewById(R.id.rbPlus);
            childHolder.degreeTV = convertView.findViewById(R.id.degreeTV);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // A decimal ruler shows the decimal field and dot, and limits the whole part to two
        // characters. A plain ruler hides them and allows three characters, with a narrower field
        // for group 3.
        if (childModel.isDecimalRuler()) {
            childHolder.tvMeasurementDecimal.setVisibility(View.VISIBLE);
            childHolder.tvMeasurement.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            childHolder.tvMeasurement.setWidth(Utils.dpToPx(70));
            childHolder.tvMeasurement.setWidth(Utils.dpToPx(70));
            childHolder.dotTV.setVisibility(View.VISIBLE);
        } else {
            childHolder.tvMeasurementDecimal.setVisibility(View.GONE);
            childHolder.dotTV.setVisibility(View.GONE);
            if (groupPosition == 3) {
                childHolder.tvMeasurement.setWidth(Utils.dpToPx(80));
            } else {
                childHolder.tvMeasurement.setWidth(Utils.dpToPx(100));
            }
            childHolder.tvMeasurement.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
        // Unmarked models are drawn at 30% opacity, and their ruler cannot scroll (see
        // canScrollHorizontally below).
        if (childModel.isMark()) {
            setAlphaVisible(childHolder);
        } else {
            setAlphaHide(childHolder);
        }
        childHolder.ivMeasurement.setVisibility(View.GONE);
        // Group 2 shows a degree mark with no sign toggle. Group 3 shows the "6/" prefix with no
        // sign toggle. All other groups show the plus/minus toggle.
        if (groupPosition == 2) {
            childHolder.visionTV.setVisibility(View.GONE);
            childHolder.toogleGroup.setVisibility(View.GONE);
        } else if (groupPosition == 3) {
            childHolder.visionTV.setVisibility(View.VISIBLE);
            childHolder.toogleGroup.setVisibility(View.GONE);
            childHolder.visionTV.setText("6/");
        } else {
            childHolder.visionTV.setVisibility(View.GONE);
            childHolder.toogleGroup.setVisibility(View.VISIBLE);
            // The sign toggle follows the stored value: negative values select minus. Because -0.0
            // == 0.0 in a double comparison, a stored zero also selects minus, which matches
            // getCalculateMeasureValue turning zero into "-0.00".
            if (Math.signum(Double.valueOf(childModel.getMeasureValue()))
                    == -1 || Math.signum(Double.valueOf(childModel.getMeasureValue())) == -0.0) {
                childHolder.plusButton.setChecked(false);
                childHolder.minusButton.setChecked(true);
            } else {
                childHolder.plusButton.setChecked(true);
                childHolder.minusButton.setChecked(false);
            }
        }

        if (groupPosition == 2) {
            childHolder.degreeTV.setVisibility(View.VISIBLE);
        } else {
            childHolder.degreeTV.setVisibility(View.GONE);
        }

        childHolder.tvMeasurementType.setText(childModel.getMeasureType());
        childHolder.tvmeasurementTypeText.setText(childModel.getTitle());

        // The checkbox is looked up on each bind rather than cached in the holder.
        CheckBox checkBox = convertView.findViewById(R.id.checkbox);
        checkBox.setChecked(childModel.isMark());

        // A fresh ruler adapter is built per bind from the model's min, max and decimal flag.
        // Ruler positions are ticks: tenths for a decimal ruler, whole units otherwise.
        final RulerViewAdapter adapter = new RulerViewAdapter(
                childModel.getMinRulerValue(),
                childModel.getMaxRulerValue(),
                _context,
                childModel.isDecimalRuler());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling stores the same model back at its group position, flips its mark,
                // updates the opacity at once, tells the listener the new state and redraws the
                // list.
                mGroupList.set(groupPosition, childModel);
                if (childModel.isMark()) {
                    childModel.setMark(false);
                    setAlphaHide(childHolder);
                    itemClickLister.onCheckChange(groupPosition, false);
                    notifyDataSetChanged();
                } else {
                    childModel.setMark(true);
                    setAlphaVisible(childHolder);
                    itemClickLister.onCheckChange(groupPosition, true);
                    notifyDataSetChanged();

                }
            }
        });

        // The stored value is split at the dot into whole and two-digit decimal parts. For
        // example, "-1.5" gives decimal "5", padded to "50", and whole "-1". A value with no dot
        // keeps decimal "00".
        String decimalVale = "00", aqcuiVale = "0";

        if (childModel.getMeasureValue().contains(".")) {
            decimalVale = childModel.getMeasureValue()
                    .substring(childModel.getMeasureValue().indexOf(".") + 1);
            if (decimalVale.length() == 1) {
                decimalVale = decimalVale + "0";
            }
            aqcuiVale = childModel.getMeasureValue()
                    .substring(0, childModel.getMeasureValue().indexOf("."));
        } else {
            aqcuiVale = childModel.getMeasureValue();
        }

        // The sign is dropped from the whole part because the toggle carries it, so "-1" is shown
        // as "1". An empty whole part is left empty instead of being parsed.
        if (!aqcuiVale.equals("")) {
            aqcuiVale = Math.abs(Integer.parseInt(aqcuiVale)) + "";
        }
        childHolder.tvMeasurement.setText(aqcuiVale);
        // A lone "0" decimal is shown as "00" so the field always has two digits.
        childHolder.tvMeasurementDecimal.setText(decimalVale.equals("0") ? "00" : decimalVale);

        // CompoundButton toggles its checked state before calling the click listener, so
        // getCalculateMeasureValue sees the newly chosen sign. It reports the current text with
        // that sign.
        childHolder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickLister.onRulerScrolled(currentExpandedView, getCalculateMeasureValue(
                        childHolder.tvMeasurement.getText().toString(),
                        childHolder.tvMeasurementDecimal.getText().toString(),
                        childHolder.toogleGroup));
            }
        });

        childHolder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickLister.onRulerScrolled(currentExpandedView, getCalculateMeasureValue(
                        childHolder.tvMeasurement.getText().toString(),
                        childHolder.tvMeasurementDecimal.getText().toString(),
                        childHolder.toogleGroup));
            }
        });
        // Horizontal scrolling is allowed only while the model is marked, so an unmarked row's
        // ruler stays frozen at its value.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context,
                LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return childModel.isMark();
            }
        };
        childHolder.rulerRecyclerView.setLayoutManager(linearLayoutManager);
        childHolder.rulerRecyclerView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(childHolder.rulerRecyclerView);
        // The context must be an Activity; the window width is used to centre the current tick.
        Display display = ((android.app.Activity) _context).getWindowManager().getDefaultDisplay();
        final int width = display.getWidth();

        // The ruler is positioned on the stored value: a decimal ruler uses tenths, so "2.25"
        // becomes round(22.5) = 23. A plain ruler rounds to whole units. The absolute value is
        // used because the toggle carries the sign, and the offset of half the width minus 8dp
        // brings the tick near the centre. An empty value counts as 0.
        if (childModel.isDecimalRuler()) {
            int measureDecimalValue = Math.round(Float.parseFloat(childModel.getMeasureValue().equals("") ? "0" : childModel.getMeasureValue()) * 10);
            linearLayoutManager.scrollToPositionWithOffset(getPositiveValue(measureDecimalValue),
                    width / 2 - Utils.dpToPx(8));
        } else {
            int measureValue = Math.round(Float.parseFloat(childModel.getMeasureValue().equals("") ? "0" : childModel.getMeasureValue()));
            linearLayoutManager.scrollToPositionWithOffset(getPositiveValue(measureValue),
                    width / 2 - Utils.dpToPx(8));
        }

        // Each bind replaces the scroll and text listeners that the previous bind of this view
        // added, so only the listeners for the current model remain.
        if (childHolder.scrollListener != null) {
            childHolder.rulerRecyclerView.removeOnScrollListener(childHolder.scrollListener);
        }
        // Turns the ruler position into a value and, when allowed, writes it into the fields and
        // reports it. It runs for programmatic scrolls too, but acts only for the expanded group.
        childHolder.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                float firstItem = layoutManager.findFirstVisibleItemPosition();
                float lastItem = layoutManager.findLastVisibleItemPosition();
                // middleItem is the sum of the first and last visible positions, not their
                // average; it is halved below.
                float middleItem = firstItem + lastItem;
                float currentMiddle = 0.0f;
                // While the sum of visible positions is 14 or less, the ruler is treated as
                // sitting at 0.
                if (middleItem <= 14) {
                    currentMiddle = 0;
                } else {
                    // On a decimal ruler the midpoint is converted from tenths: first 20 and last
                    // 30 give 50 / 2 = 25, which becomes 2.5.
                    if (childModel.isDecimalRuler()) {
                        if (firstItem != 0) {
                            float middle = middleItem / 2;
                            currentMiddle = middle / 10;
                        } else {
                            // When the first visible item is position 0, halving would skew the
                            // result, so the tick under the snap view is used instead, divided by
                            // ten on a decimal ruler.
                            int currentPosition1 = recyclerView.getChildAdapterPosition(
                                    snapHelper.findSnapView(layoutManager));
                            float currentPosition = currentPosition1 / 10.0f;
                            currentMiddle = currentPosition;
                        }
                    } else {
                        if (firstItem != 0) {
                            currentMiddle = (middleItem) / 2;
                        } else {
                            int currentPosition = recyclerView.getChildAdapterPosition(
                                    snapHelper.findSnapView(layoutManager));
                            currentMiddle = currentPosition;
                        }
                    }
                }


                // The value is used only inside the model's ruler range, and only when this row
                // belongs to the expanded group, so recycled rows of other groups stay silent.
                if (currentMiddle >= childModel.getMinRulerValue()
                        && currentMiddle <= childModel.getMaxRulerValue()
                        && currentExpandedView == groupPosition) {
                    // The midpoint is formatted with two decimals, for example 2.5 → "2.50", and
                    // split into whole "2" and decimal "50".
                    String recycler = String.format(Locale.US, "%.02f", currentMiddle);
                    String digitValue = recycler.substring(0, recycler.indexOf("."));
                    String decimalValue = recycler.substring(recycler.indexOf(".") + 1);

                    // When the ruler drives the value, the decimal part is rounded to a multiple
                    // of ten and a decimal of 95 or more carries into the whole part. For example,
                    // 2.97 gives whole "3" and decimal "00", shown as 3.00.
                    if (!isManualEditing) {
                        childHolder.tvMeasurement.setText(getWholePartWithCarry(digitValue, decimalValue));
                        decimalValue = recycler.substring(recycler.indexOf(".") + 1);
                        decimalValue = getLastDecimalValue(decimalValue);
                        childHolder.tvMeasurementDecimal.setText(decimalValue);
                    } else {
                        // While the user is typing, the fields are left as they are and their
                        // decimal text is used, with the cursors kept at the end.
                        decimalValue = childHolder.tvMeasurementDecimal.getText().toString();
                        childHolder.tvMeasurement.setSelection(childHolder.tvMeasurement.length());
                        childHolder.tvMeasurementDecimal.setSelection(childHolder.tvMeasurementDecimal.length());
                    }
                    // Group 2 reports only the integer part of the value, group 3 reports the
                    // whole part with carry, and other groups report a signed two-decimal value.
                    if (groupPosition == 2) {
                        itemClickLister.onRulerScrolled(currentExpandedView, getCalculateAxisValue(
                                childHolder.tvMeasurement.getText().toString(),
                                decimalValue.replace(".", ""),
                                childHolder.toogleGroup));
                    } else if (groupPosition == 3) {
                        itemClickLister.onRulerScrolled(currentExpandedView,
                                getWholePartWithCarry(childHolder.tvMeasurement.getText().toString(),
                                        decimalValue.replace(".", "")));
                    } else {
                        itemClickLister.onRulerScrolled(currentExpandedView, getCalculateMeasureValue(
                                childHolder.tvMeasurement.getText().toString(),
                                decimalValue.replace(".", ""),
                                childHolder.toogleGroup));
                    }
                }
            }
        };
        childHolder.rulerRecyclerView.addOnScrollListener(childHolder.scrollListener);

        // Touching the ruler hands control to it. Focus leaves both fields, so their watchers
        // ignore the text that the scroll listener writes. Returning false lets the RecyclerView
        // still handle the touch.
        childHolder.rulerRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isManualEditing = false;
                childHolder.tvMeasurementDecimal.clearFocus();
                childHolder.tvMeasurement.clearFocus();
                Utils.hideKeyboard((Activity) _context);
                return false;
            }
        });

        // Touching the whole field hands control back to typing, focuses the field with the cursor
        // at the end and shows the soft keyboard. Returning false keeps normal touch handling.
        childHolder.tvMeasurement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isManualEditing = true;
                childHolder.tvMeasurement.requestFocus();
                childHolder.tvMeasurement.setSelection(childHolder.tvMeasurement.length());
                InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(childHolder.tvMeasurement, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });

        // Same as the whole field, for the decimal field.
        childHolder.tvMeasurementDecimal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isManualEditing = true;
                childHolder.tvMeasurementDecimal.requestFocus();
                childHolder.tvMeasurementDecimal.setSelection(childHolder.tvMeasurementDecimal.length());
                InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(childHolder.tvMeasurementDecimal, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });

        if (childHolder.measurementWatcher != null) {
            childHolder.tvMeasurement.removeTextChangedListener(childHolder.measurementWatcher);
        }
        // Keeps the ruler in step with typing in the whole field. It runs only for a marked model
        // while this field has focus, so text set by the ruler or by binding does not feed back.
        childHolder.measurementWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (childModel.isMark()) {
                    if (childHolder.tvMeasurement.hasFocus()) {
                        // An empty whole part counts as 0, and any dot is stripped from the
                        // decimal. For example, whole "" and decimal "50" give "0.50".
                        String edittextvalue = String.valueOf(childHolder.tvMeasurement.getText().toString()
                                .equals("") ? 0 : childHolder.tvMeasurement.getText().toString())
                                + "." + childHolder.tvMeasurementDecimal.getText().toString().replace(".", "");

                        // The ruler scrolls to the typed value using the same tick scale as
                        // initial positioning. For example, "1.50" on a decimal ruler goes to tick
                        // 15.
                        if (childModel.isDecimalRuler()) {
                            int position = Math.round(Float.parseFloat(edittextvalue) * 10);
                            linearLayoutManager.scrollToPositionWithOffset(
                                    getPositiveValue(position),
                                    width / 2 - Utils.dpToPx(8));
                        } else {
                            int position = Math.round(Float.parseFloat(edittextvalue));
                            linearLayoutManager.scrollToPositionWithOffset(
                                    getPositiveValue(position),
                                    width / 2 - Utils.dpToPx(8));
                        }
                        childHolder.tvMeasurement.setSelection(childHolder.tvMeasurement.length());
                        // The listener first gets the raw text value and then, below, a second
                        // call with the value formatted for this group.
                        itemClickLister.onRulerScrolled(currentExpandedView, edittextvalue);

                        if (groupPosition == 2) {
                            itemClickLister.onRulerScrolled(currentExpandedView, getCalculateAxisValue(
                                    childHolder.tvMeasurement.getText().toString(),
                                    childHolder.tvMeasurementDecimal.getText().toString(),
                                    childHolder.toogleGroup));
                        } else if (groupPosition == 3) {
                            // For group 3, an empty whole part falls back to the user's stored
                            // vision, truncated to an int, before the carry is applied.
                            itemClickLister.onRulerScrolled(currentExpandedView,
                                    getWholePartWithCarry(childHolder.tvMeasurement.getText().toString().equals("") ?
                                                    (int) UserInfoManager.INSTANCE.getVision() + "" :
                                                    childHolder.tvMeasurement.getText().toString(),
                                            childHolder.tvMeasurementDecimal.getText().toString()));
                        } else {
                            itemClickLister.onRulerScrolled(currentExpandedView, getCalculateMeasureValue(
                                    childHolder.tvMeasurement.getText().toString(),
                                    childHolder.tvMeasurementDecimal.getText().toString(),
                                    childHolder.toogleGroup));
                        }
                    }
                }
            }
        };
        childHolder.tvMeasurement.addTextChangedListener(childHolder.measurementWatcher);

        if (childHolder.decimalWatcher != null) {
            childHolder.tvMeasurementDecimal.removeTextChangedListener(childHolder.decimalWatcher);
        }
        // Mirrors the whole-field watcher for the decimal field, running only for a marked model
        // while that field has focus.
        childHolder.decimalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (childModel.isMark()) {
                    if (childHolder.tvMeasurementDecimal.hasFocus()) {
                        // An empty decimal counts as "00". For example, whole "2" with an empty
                        // decimal gives "2.00".
                        String edittextvalue = String.valueOf(childHolder.tvMeasurement.getText())
                                + "." + (childHolder.tvMeasurementDecimal.getText().toString()
                                .equals("") ? "00" :
                                childHolder.tvMeasurementDecimal.getText().toString()).replace(".", "");

                        if (childModel.isDecimalRuler()) {
                            int position = Math.round(Float.parseFloat(edittextvalue) * 10);
                            linearLayoutManager.scrollToPositionWithOffset(
                                    getPositiveValue(position),
                                    width / 2 - Utils.dpToPx(8));
                        } else {
                            int position = Math.round(Float.parseFloat(edittextvalue));
                            linearLayoutManager.scrollToPositionWithOffset(
                                    getPositiveValue(position),
                                    width / 2 - Utils.dpToPx(8));
                        }


                        childHolder.tvMeasurementDecimal.setSelection(childHolder.tvMeasurementDecimal.length());
                        // As with the whole field, the raw value is reported first and then the
                        // group-formatted value.
                        itemClickLister.onRulerScrolled(currentExpandedView, edittextvalue);
                        if (groupPosition == 2) {
                            itemClickLister.onRulerScrolled(currentExpandedView, getCalculateAxisValue(
                                    childHolder.tvMeasurement.getText().toString(),
                                    childHolder.tvMeasurementDecimal.getText().toString(),
                                    childHolder.toogleGroup));
                        } else if (groupPosition == 3) {
                            itemClickLister.onRulerScrolled(currentExpandedView,
                                    getWholePartWithCarry(childHolder.tvMeasurement.getText().toString(),
                                            childHolder.tvMeasurementDecimal.getText().toString()));
                        } else {
                            itemClickLister.onRulerScrolled(currentExpandedView, getCalculateMeasureValue(
                                    childHolder.tvMeasurement.getText().toString(),
                                    childHolder.tvMeasurementDecimal.getText().toString(),
                                    childHolder.toogleGroup));
                        }
                    }
                }
            }
        };
        childHolder.tvMeasurementDecimal.addTextChangedListener(childHolder.decimalWatcher);
        return convertView;
    }

    /**
     * Dims every part of the child row to 30% opacity to mark the measurement as excluded.
     */
    private void setAlphaHide(ChildHolder childHolder) {
        childHolder.tvmeasurementTypeText.setAlpha(.3f);
        childHolder.tvMeasurementType.setAlpha(.3f);
        childHolder.rulerRecyclerView.setAlpha(.3f);
        childHolder.ivMeasurement.setAlpha(.3f);
        childHolder.tvMeasurement.setAlpha(.3f);
        childHolder.downArrow.setAlpha(.3f);
        childHolder.toogleGroup.setAlpha(.3f);
        childHolder.tvMeasurementDecimal.setAlpha(.3f);
        childHolder.dotTV.setAlpha(.3f);
        childHolder.degreeTV.setAlpha(.3f);
    }

    /**
     * Restores full opacity on the same views that setAlphaHide dims.
     */
    private void setAlphaVisible(ChildHolder childHolder) {
        childHolder.tvmeasurementTypeText.setAlpha(1f);
        childHolder.tvMeasurementType.setAlpha(1f);
        childHolder.rulerRecyclerView.setAlpha(1f);
        childHolder.ivMeasurement.setAlpha(1f);
        childHolder.tvMeasurement.setAlpha(1f);
        childHolder.downArrow.setAlpha(1f);
        childHolder.toogleGroup.setAlpha(1f);
        childHolder.tvMeasurementDecimal.setAlpha(1f);
        childHolder.dotTV.setAlpha(1f);
        childHolder.degreeTV.setAlpha(1f);
    }


    /**
     * Rounds a two-digit decimal to the nearest ten: "47" gives 50 and "44" gives 40. A result of
     * 0 or over 95 (that is, 100 from "95" to "99") becomes "00", so only "10" to "90" or "00"
     * come out.
     */
    private String getLastDecimalValue(String decimalValue) {
        int value = Integer.parseInt(decimalValue);
        int remainder = value % 10;
        if (remainder >= 5) {
            value = value + (10 - remainder);
        } else {
            value = value - remainder;
        }
        return ((value <= 95) && (value != 0)) ? Integer.toString(value) : "00";
    }


    /**
     * Adds one to the whole part when the decimal is 95 or more, matching the "00" that
     * getLastDecimalValue produces. For example, ("2", "97") gives "3". An empty decimal counts as
     * 0 and an empty whole part counts as 0.
     */
    private String getWholePartWithCarry(String value, String decimal) {
        if (Integer.parseInt(decimal.equals("") ? "0" : decimal) >= 95) {
            value = (Integer.parseInt(value.equals("") ? "0" : value) + 1) + "";
        }
        return value;
    }

    /**
     * Joins the parts and applies the toggle's sign: "1" and "50" with minus selected give
     * "-1.50". Zero is always negated, so it comes out as "-0.00", which getGroupView displays as
     * "0.00".
     */
    private String getCalculateMeasureValue(String digitValue, String decimalValue, RadioGroup group) {
        String hight = digitValue + "." + decimalValue;
        Float value = Float.valueOf(hight);

        if (isNegativeSelected(group) || value == 0) {
            return String.format(Locale.US, "%.2f", (value * -1));
        }
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * The sign toggle is not used, and the value is truncated toward zero: "45" and "70" give
     * "45".
     */
    private String getCalculateAxisValue(String digitValue, String decimalValue, RadioGroup group) {
        String hight = digitValue + "." + decimalValue;
        Float value = Float.valueOf(hight);

        return ((int) value.floatValue()) + "";
    }


    /**
     * Ruler positions cannot be negative, so negative values map to the same tick as their
     * absolute value.
     */
    private int getPositiveValue(int value) {
        return Math.abs(value);
    }

    /**
     * Returns true only when the checked button is the minus button. Plus, no selection or any
     * other id returns false.
     */
    private boolean isNegativeSelected(RadioGroup group) {
        RadioButton radioButton = null;
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rbMinus:
                radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                if (radioButton.isChecked()) {
                    return true;
                }
                break;
            case R.id.rbPlus:
                radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                boolean isPlusSelected = radioButton.isChecked();
                break;
            default:
        }
        return false;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        //Return 1 as we have only one list item having recycler view
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups map one-to-one onto the model list.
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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        final MeasurementInfoModel measurementInfoModel = mGroupList.get(groupPosition);

        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // An expanded group is drawn with a blank layout, so the child row acts as its header. The
        // header views below are used only when the group is collapsed.
        if (isExpanded) {
            convertView = infalInflater.inflate(R.layout.blank_layout, null);
        } else {
            convertView = infalInflater.inflate(R.layout.pregnancy_measurement_group_layout, null);
        }


        if (convertView != null) {
            final TextView textMeasureValue = convertView.findViewById(R.id.measurement_unit_text);
            final TextViewPlus titleHeader = convertView.findViewById(R.id.measurement_unit_title);
            final CheckBox checkBox = convertView.findViewById(R.id.checkBox);
            final ImageView ivMeasurement = convertView.findViewById(R.id.iv_measurement);

            if (!isExpanded) {
                ivMeasurement.setVisibility(View.GONE);
                checkBox.setChecked(measurementInfoModel.isMark());
                if (measurementInfoModel.isMark()) {
                    titleHeader.setAlpha(1.0f);
                    textMeasureValue.setAlpha(1.0f);
                    ivMeasurement.setAlpha(1.0f);
                } else {
                    titleHeader.setAlpha(0.3f);
                    textMeasureValue.setAlpha(0.3f);
                    ivMeasurement.setAlpha(0.3f);
                }
                // Toggles the model's mark in the same way as the child row's checkbox, and
                // updates this header's opacity directly.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGroupList.set(groupPosition, measurementInfoModel);
                        if (measurementInfoModel.isMark()) {
                            measurementInfoModel.setMark(false);
                            itemClickLister.onCheckChange(groupPosition, false);
                            notifyDataSetChanged();
                            titleHeader.setAlpha(.3f);
                            textMeasureValue.setAlpha(.3f);
                            ivMeasurement.setAlpha(0.3f);
                        } else {
                            measurementInfoModel.setMark(true);
                            itemClickLister.onCheckChange(groupPosition, true);
                            notifyDataSetChanged();
                            titleHeader.setAlpha(1.0f);
                            textMeasureValue.setAlpha(1.0f);
                            ivMeasurement.setAlpha(1.0f);
                        }
                    }
                });

                // A stored "-0.00" is shown as "0.00". Group 2 then appends a degree sign and
                // group 3 prefixes "6/" to the raw stored value.
                textMeasureValue.setText(measurementInfoModel.getMeasureValue().equals("-0.00") ? "0.00" : measurementInfoModel.getMeasureValue());
                titleHeader.setText(measurementInfoModel.getTitle());

                if (groupPosition == 2) {
                    textMeasureValue.setText(measurementInfoModel.getMeasureValue() + "\u00B0");
                } else if (groupPosition == 3) {
                    textMeasureValue.setText("6/" + measurementInfoModel.getMeasureValue());
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; input happens only through their inner views.
        return false;
    }


    /**
     * Caches the child row's views together with the scroll listener and text watchers added by
     * the last bind, so a rebind can remove them before adding new ones.
     */
    class ChildHolder {
        EditTextPlus tvMeasurement, tvMeasurementDecimal;
        TextViewPlus tvMeasurementType, tvmeasurementTypeText, dotTV, visionTV, degreeTV;
        ImageView downArrow, ivMeasurement;
        RadioGroup toogleGroup;
        RadioButton minusButton, plusButton;
        RecyclerView rulerRecyclerView;
        RecyclerView.OnScrollListener scrollListener;
        TextWatcher measurementWatcher, decimalWatcher;

    }

    /**
     * Interface to handle child and group item click events
     */
    public interface MeasurementListItemClickListener {
        /**
         * Receives the group position and the model's new mark state after either checkbox is
         * toggled.
         */
        public void onCheckChange(int position, boolean isChecked);

        /**
         * Receives currentExpandedView and a value string whose format depends on the group:
         * signed with two decimals, an integer axis, whole part with carry, or the raw typed text.
         */
        public void onRulerScrolled(int position, String value);
    }


}
