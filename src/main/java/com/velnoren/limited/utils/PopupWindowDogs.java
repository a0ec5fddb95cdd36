/*
 * Shows a list of strings as a dropdown PopupWindow and reports which row was tapped. The
 * constructor copies the list into an array. popupWindowDogs builds a new focusable window 350
 * pixels wide around a ListView. A tap on a row plays a short fade, passes the caller's order_text
 * and the row position to Menu_Selection, and dismisses the window. Each row shows only the part
 * of its string before the first "::".
 */
package com.velnoren.limited.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnoren.limited.R;

import java.lang.reflect.Method;
import java.util.List;

public class PopupWindowDogs {
    final Context mcontext;
    final Menu_Selection menu_selection;
    /**
     * Filled once by toArray in the constructor, so later changes to the source list do not reach
     * the popup.
     */
    final String[] popUpContents;

    public PopupWindowDogs(Context context, Menu_Selection item, List<String> dogsList) {
        this.mcontext = context;
        this.menu_selection = item;

        popUpContents = new String[dogsList.size()];
        dogsList.toArray(popUpContents);
    }

    /**
     * Returns the window without showing it; the caller has to show it.
     */
    public PopupWindow popupWindowDogs(int order_text) {
        PopupWindow popupWindow = new PopupWindow(mcontext);
        popupWindow.setWidth(350);

        // the drop down list is a list view
        ListView listViewDogs = new ListView(mcontext);

        // set our adapter and pass our pop up window contents
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mcontext, R.drawable.et_back_shapecenter));
        listViewDogs.setAdapter(dogsAdapter(popUpContents));

        // set the item click listener
        listViewDogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                //ANIMATION
                Animation slide = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
                slide.setDuration(10);
                view.startAnimation(slide);

                // The position is the row index in popUpContents, so callers map it back through
                // their own list order.
                menu_selection.PositionMenu(order_text, position);

                popupWindow.dismiss();
            }
        });

        // some other visual settings
        popupWindow.setFocusable(true);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // set the list view as pop up window content
        popupWindow.setContentView(listViewDogs);

        // hidden API, called through reflection to keep the anchor's parent from scrolling
        try {
            // If the hidden method cannot be found or invoked, the error is logged and the window
            // is still returned with its default scrolling behaviour.
            Method method = popupWindow.getClass().getDeclaredMethod("setAllowScrollingAnchorParent", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, false);
        } catch (Exception e) {
            LogUtils.LOGE("PopupWindowDogs", "Exception while setAllowScrollingAnchorParent ", e);
        }

        return popupWindow;
    }

    private ArrayAdapter<String> dogsAdapter(String[] popUpContents) {
        return new ArrayAdapter<String>(mcontext, android.R.layout.simple_list_item_1, popUpContents) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // For an entry "Label::42" only Label is displayed; an entry without "::" is shown
                // whole.
                String[] label = getItem(position).split("::");
                // A new TextView is built for every row and convertView is ignored, so row views
                // are not recycled.
                TextView valueTV = new TextView(mcontext);
                valueTV.setText(label[0]);
                valueTV.setTextSize(16);
                valueTV.setGravity(Gravity.CENTER);
                valueTV.setPadding(0, 13, 0, 13);
                valueTV.setTextColor(Color.BLACK);
                return valueTV;
            }
        };
    }
}
