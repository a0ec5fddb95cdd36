package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.views.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a fixed list of four arithmetic topics as checkable rows and keeps the checked ones in
 * topicCoveredList. createTopicsList supplies the names. AddImmuAdapter renders each row through a
 * recycled ViewHolder and sets the check box from topicCoveredList on every getView. The card and
 * check-box click listeners add or remove the row's topic. The selection lives only in this
 * activity's memory.
 */
public class TopicCoveredActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_immu)
    NonScrollListView lv;
    @BindView(R.id.btn_save_proceed)
    Button btn_done;

    AddImmuAdapter addImmuAdapter;
    /**
     * Source of truth for the checks: getView reads it to restore each row's state, so recycled
     * rows show the right box.
     */
    private final ArrayList<String> topicCoveredList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addImmuAdapter = new AddImmuAdapter(createTopicsList());
        lv.setAdapter(addImmuAdapter);

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    private ArrayList<String> createTopicsList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Addition");
        list.add("Substraction");
        list.add("Multiplication");
        list.add("Division");
        return list;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_topic_covered;
    }

    private class AddImmuAdapter extends BaseAdapter {
        final List<String> mVaccinationList;

        AddImmuAdapter(
                List<String> mVaccinationList) {
            this.mVaccinationList = mVaccinationList;
        }

        @Override
        public int getCount() {
            return mVaccinationList.size();
        }

        @Override
        public Object getItem(int position) {
            return mVaccinationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no row to reuse, so the views are inflated, looked
            // up and given the font once and kept in the tag. Otherwise the stored holder is
            // reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TopicCoveredActivity.this).inflate(R.layout.raw_add_hh_immunisation, parent, false);

                holder.chk = convertView.findViewById(R.id.chk);
                holder.chk.setTypeface(FontUtil.getSFUIDisplay_Regular());

                holder.txtView = convertView.findViewById(R.id.txt_est);
                holder.txtView.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.time = convertView.findViewById(R.id.txt_time);
                holder.time.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.linearParent = convertView.findViewById(R.id.linear_top);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null topic shows as empty text.
            holder.txtView.setText(mVaccinationList.get(position) == null ? "" : mVaccinationList.get(position));
            // The time view is hidden on every bind, including rows that are reused.
            holder.time.setVisibility(View.GONE);
            // The check state comes from topicCoveredList rather than from the reused box, so a
            // recycled row does not carry the previous topic's check.
            if (topicCoveredList.contains(mVaccinationList.get(position))) {
                holder.chk.setChecked(true);
            } else {
                holder.chk.setChecked(false);
            }
            // Listeners are set again on every bind, so each captures the current position and
            // holder. A card tap toggles the box itself, and setChecked does not fire the check
            // box's OnClickListener, so the list changes once per tap.
            holder.linearParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!holder.chk.isChecked()) {
                        topicCoveredList.add(mVaccinationList.get(position));
                        holder.chk.setChecked(true);
                    } else {
                        topicCoveredList.remove(mVaccinationList.get(position));
                        holder.chk.setChecked(false);
                    }
                }
            });
            // A direct tap has already toggled the box when onClick runs, so isChecked gives the
            // new state: true adds the topic and false removes it.
            holder.chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.chk.isChecked()) {
                        topicCoveredList.add(mVaccinationList.get(position));
                        LogUtils.LOGD("recetn TAG", mVaccinationList.get(position));

                    } else {
                        topicCoveredList.remove(mVaccinationList.get(position));
                    }
                }
            });

            return convertView;
        }
    }


    /**
     * Caches a row's views in the convertView tag so getView looks them up only when it inflates a
     * new row.
     */
    static class ViewHolder {
        CheckBox chk;
        CardView linearParent;
        TextView txtView;
        TextView time;
    }
}
