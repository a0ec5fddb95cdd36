package com.velnoren.limited.pregnancy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;

import java.lang.reflect.Field;

/** A pregnancy tool opened from home as its drawer row does, and the screens its lists start. */
abstract class PregnancyTools extends Families {
    static String sPregnancy;
    static HomeControllerActivity sHome;

    /** Signs in with the pregnancy, opens home and the tool for it; returns the tool's parent fragment. */
    static Fragment openTool(String tool, Class<? extends Fragment> parent) {
        String member = signInWithPregnancy();
        sPregnancy = FamilyManager.INSTANCE.getPregnancyId(member);
        sHome = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        sHome.handleOpenToolSelection(member, tool, tool, "Health");
        idleUntil(() -> parent.isInstance(sHome.getSupportFragmentManager().findFragmentById(R.id.container)));
        return sHome.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The view of the parent's page of the type. */
    static View page(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The list's row at the position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView;
    }

    /** What the page's chart was given once given, else null (the chart stand-in keeps it in mData). */
    static ChartData<?> chart(View page) {
        try {
            Field data = Chart.class.getDeclaredField("mData");
            data.setAccessible(true);
            return (ChartData<?>) data.get(page.findViewById(R.id.chart1));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to home, as the system does when it closes. */
    static void back(Intent started, Activity screen) {
        idleUntil(screen::isFinishing);
        shadowOf(sHome).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }
}
