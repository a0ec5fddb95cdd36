/*
 * Draws a child's tooth chart by rendering an upper or lower jaw drawable into a bitmap, then
 * painting one filled circle on each tooth whose status should be shown. Each tooth has one named
 * string key and three fixed coordinate pairs, for the 100, 140 and 200 chart sizes. Each public
 * method builds its own Paint and bitmaps, so the class holds no mutable state and calls need no
 * set order. The list methods route each entry to the upper or lower canvas by its name prefix and
 * colour it by status. They then put both bitmaps into the given ImageViews and return the names
 * they marked. The single-entry method draws one tooth and reports success as 0 or -1.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartData;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static constants and static methods. The methods draw into fresh bitmaps on every
 * call and keep nothing between calls.
 */
public class ToothChart
{
    public static final String TOOTH_STATUS_NOT_SET = "";
    /**
     * The status strings are compared with equalsIgnoreCase against a ToothChartData type, so
     * "Erupted" matches as well. Only the shedded and erupted values select a colour in the list
     * methods.
     */
    public static final String TOOTH_STATUS_ERUPTED = "erupted";
    public static final String TOOTH_STATUS_SHEDDED = "shedded";
    public static final String TOOTH_STATUS_ACCOMPLISHED = "accomplished";
    public static final String TOOTH_STATUS_UNACCOMPLISHED = "unaccomplished";
    /**
     * Indexes into every two-element coordinate array below: element 0 is the horizontal position
     * and element 1 the vertical one.
     */
    public static final int X = 0;
    public static final int Y = 1;
    /**
     * Circle radius for each chart size, passed through Utils.dpToPx like the coordinates. The
     * size suffix must match the coordinate set used in the same drawCircle call, e.g.
     * RADIUS_SIZE_200_XY with the _200_XY pairs.
     */
    public static final int RADIUS_SIZE_100_XY = 3;
    public static final int RADIUS_SIZE_140_XY = 4;
    public static final int RADIUS_SIZE_200_XY = 5;
    //1 Upper left central incisor
    public static final int[] UPPER_LEFT_CENTRAL_INCISOR_100_XY = {57, 4};
    /**
     * The 140 and 200 pairs are roughly 1.4 and 2 times the 100 pair, though not exactly. For this
     * tooth, 57 × 1.4 = 79.8 is stored as 79, and 57 × 2 = 114 is stored as 116. Each set must be
     * edited on its own when a drawable is redrawn.
     */
    public static final int[] UPPER_LEFT_CENTRAL_INCISOR_140_XY = {79, 7};
    public static final int[] UPPER_LEFT_CENTRAL_INCISOR_200_XY = {116, 10};

    //2 Upper left lateral incisor
    public static final int[] UPPER_LEFT_LATERAL_INCISOR_100_XY = {69, 9};
    /**
     * Left and right teeth mirror each other across the middle of the 100-wide chart. Here the
     * left lateral X of 69 plus the right lateral X of 31 gives 100. The central incisors give 57
     * + 43 = 100 and the second molars give 91 + 8 = 99.
     */
    public static final int[] UPPER_LEFT_LATERAL_INCISOR_140_XY = {96, 12};
    public static final int[] UPPER_LEFT_LATERAL_INCISOR_200_XY = {140, 18};

    //3 Upper left canine
    public static final int[] UPPER_LEFT_CANINE_100_XY = {77, 17};
    public static final int[] UPPER_LEFT_CANINE_140_XY = {109, 24};
    public static final int[] UPPER_LEFT_CANINE_200_XY = {156, 34};

    //4 Upper left first molar
    public static final int[] UPPER_LEFT_FIRST_MOLAR_100_XY = {85, 28};
    public static final int[] UPPER_LEFT_FIRST_MOLAR_140_XY = {120, 39};
    public static final int[] UPPER_LEFT_FIRST_MOLAR_200_XY = {172, 56};

    //5 Upper left second molar
    public static final int[] UPPER_LEFT_SECOND_MOLAR_100_XY = {91, 47};
    public static final int[] UPPER_LEFT_SECOND_MOLAR_140_XY = {128, 64};
    public static final int[] UPPER_LEFT_SECOND_MOLAR_200_XY = {183, 92};

    //6 Upper right central incisor
    public static final int[] UPPER_RIGHT_CENTRAL_INCISOR_100_XY = {43, 5};
    /**
     * The right-side pairs carry the small X values (8 to 43 in the 100 set), while the left-side
     * pairs carry the large ones (57 to 91).
     */
    public static final int[] UPPER_RIGHT_CENTRAL_INCISOR_140_XY = {60, 7};
    public static final int[] UPPER_RIGHT_CENTRAL_INCISOR_200_XY = {84, 9};

    //7 Upper right lateral incisor
    public static final int[] UPPER_RIGHT_LATERAL_INCISOR_100_XY = {31, 9};
    public static final int[] UPPER_RIGHT_LATERAL_INCISOR_140_XY = {44, 12};
    public static final int[] UPPER_RIGHT_LATERAL_INCISOR_200_XY = {60, 18};

    //8 Upper right canine
    public static final int[] UPPER_RIGHT_CANINE_100_XY = {23, 17};
    public static final int[] UPPER_RIGHT_CANINE_140_XY = {32, 24};
    public static final int[] UPPER_RIGHT_CANINE_200_XY =  {43, 34};

    //9 Upper right first molar
    public static final int[] UPPER_RIGHT_FIRST_MOLAR_100_XY = {15, 29};
    public static final int[] UPPER_RIGHT_FIRST_MOLAR_140_XY = {21, 39};
    public static final int[] UPPER_RIGHT_FIRST_MOLAR_200_XY = {28, 57};

    //10 Upper right second molar
    public static final int[] UPPER_RIGHT_SECOND_MOLAR_100_XY = {8, 47};
    public static final int[] UPPER_RIGHT_SECOND_MOLAR_140_XY = {13, 64};
    public static final int[] UPPER_RIGHT_SECOND_MOLAR_200_XY = {17, 92};

    //11 Lower left central incisor
    public static final int[] LOWER_LEFT_CENTRAL_INCISOR_100_XY = {58, 52};
    /**
     * In the lower sets the vertical order is reversed from the upper sets. The central incisors
     * have the largest Y (52 in the 100 set) and the second molars the smallest (10), while in the
     * upper sets the central incisor sits at Y 4 and the second molar at Y 47.
     */
    public static final int[] LOWER_LEFT_CENTRAL_INCISOR_140_XY = {79, 71};
    public static final int[] LOWER_LEFT_CENTRAL_INCISOR_200_XY = {117, 103};

    //12 Lower left lateral incisor
    public static final int[] LOWER_LEFT_LATERAL_INCISOR_100_XY = {70, 48};
    public static final int[] LOWER_LEFT_LATERAL_INCISOR_140_XY = {96, 65};
    public static final int[] LOWER_LEFT_LATERAL_INCISOR_200_XY = {140, 94};

    //13 Lower left canine
    public static final int[] LOWER_LEFT_CANINE_100_XY = {78, 40};
    public static final int[] LOWER_LEFT_CANINE_140_XY = {108, 54};
    public static final int[] LOWER_LEFT_CANINE_200_XY = {157, 78};

    //14 Lower left first molar
    public static final int[] LOWER_LEFT_FIRST_MOLAR_100_XY = {86, 28};
    public static final int[] LOWER_LEFT_FIRST_MOLAR_140_XY = {120, 38};
    public static final int[] LOWER_LEFT_FIRST_MOLAR_200_XY = {172, 55};

    //15 Lower left second molar
    public static final int[] LOWER_LEFT_SECOND_MOLAR_100_XY = {91, 10};
    public static final int[] LOWER_LEFT_SECOND_MOLAR_140_XY = {128, 13};
    public static final int[] LOWER_LEFT_SECOND_MOLAR_200_XY = {183, 19};

    //16 Lower right central incisor
    public static final int[] LOWER_RIGHT_CENTRAL_INCISOR_100_XY = {42, 52};
    public static final int[] LOWER_RIGHT_CENTRAL_INCISOR_140_XY = {60, 71};
    public static final int[] LOWER_RIGHT_CENTRAL_INCISOR_200_XY = {83, 103};

    //17 Lower right lateral incisor
    public static final int[] LOWER_RIGHT_LATERAL_INCISOR_100_XY = {30, 48};
    public static final int[] LOWER_RIGHT_LATERAL_INCISOR_140_XY = {43, 65};
    public static final int[] LOWER_RIGHT_LATERAL_INCISOR_200_XY = {60, 94};

    //18 Lower right canine
    public static final int[] LOWER_RIGHT_CANINE_100_XY = {22, 40};
    public static final int[] LOWER_RIGHT_CANINE_140_XY = {32, 54};
    public static final int[] LOWER_RIGHT_CANINE_200_XY = {44, 78};

    //19 Lower right first molar
    public static final int[] LOWER_RIGHT_FIRST_MOLAR_100_XY = {14, 28};
    public static final int[] LOWER_RIGHT_FIRST_MOLAR_140_XY = {20, 38};
    public static final int[] LOWER_RIGHT_FIRST_MOLAR_200_XY = {28, 57};

    //20 Lower right second molar
    public static final int[] LOWER_RIGHT_SECOND_MOLAR_100_XY = {8, 10};
    public static final int[] LOWER_RIGHT_SECOND_MOLAR_140_XY = {12, 13};
    public static final int[] LOWER_RIGHT_SECOND_MOLAR_200_XY = {17, 19};

    /**
     * These keys are the case labels of every switch below and must match ToothChartData names
     * exactly, since a String switch is case-sensitive. Their "upper" or "lower" prefix also
     * chooses which jaw bitmap a tooth is drawn on, so a renamed key must keep its prefix.
     */
    public static final String UPPER_LEFT_CENTRAL_INCISOR = "upper_left_central_incisor";
    public static final String UPPER_LEFT_LATERAL_INCISOR = "upper_left_lateral_incisor";
    public static final String UPPER_LEFT_CANINE = "upper_left_canine";
    public static final String UPPER_LEFT_FIRST_MOLAR = "upper_left_first_molar";
    public static final String UPPER_LEFT_SECOND_MOLAR = "upper_left_second_molar";
    public static final String UPPER_RIGHT_CENTRAL_INCISOR = "upper_right_central_incisor";
    public static final String UPPER_RIGHT_LATERAL_INCISOR = "upper_right_lateral_incisor";
    public static final String UPPER_RIGHT_CANINE = "upper_right_canine";
    public static final String UPPER_RIGHT_FIRST_MOLAR = "upper_right_first_molar";
    public static final String UPPER_RIGHT_SECOND_MOLAR = "upper_right_second_molar";
    public static final String LOWER_LEFT_CENTRAL_INCISOR = "lower_left_central_incisor";
    public static final String LOWER_LEFT_LATERAL_INCISOR = "lower_left_lateral_incisor";
    public static final String LOWER_LEFT_CANINE = "lower_left_canine";
    public static final String LOWER_LEFT_FIRST_MOLAR = "lower_left_first_molar";
    public static final String LOWER_LEFT_SECOND_MOLAR = "lower_left_second_molar";
    public static final String LOWER_RIGHT_CENTRAL_INCISOR = "lower_right_central_incisor";
    public static final String LOWER_RIGHT_LATERAL_INCISOR = "lower_right_lateral_incisor";
    public static final String LOWER_RIGHT_CANINE = "lower_right_canine";
    public static final String LOWER_RIGHT_FIRST_MOLAR = "lower_right_first_molar";
    public static final String LOWER_RIGHT_SECOND_MOLAR = "lower_right_second_molar";

    /**
     * Returns a new bitmap of the given drawable with one circle in the given colour over the
     * named tooth, using the 100-size coordinates and radius. Unlike the other overloads it
     * touches no view and works for either jaw. The caller picks a drawable that matches the
     * tooth's prefix, because the method does not check it.
     */
    public static Bitmap getEruptedSheddedBitmap(Context context, int color, int bitmapResourceId, String tooth_num) {

        Paint myPaint = new Paint();
        myPaint.setAntiAlias(true);
        // color is a colour resource id, resolved here, not a packed ARGB value.
        myPaint.setColor(context.getResources().getColor(color));
        Drawable drawable = context.getResources().getDrawable(bitmapResourceId);
        // The bitmap takes the drawable's intrinsic size. A drawable that reports no intrinsic
        // size gives -1 here, and Bitmap.createBitmap rejects a non-positive width or height with
        // an IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight());
        drawable.draw(tempCanvas);

        // The circle is painted on a mutable ARGB_8888 copy, so the rendered bitmap itself is left
        // without the mark.
        Bitmap bmOverlay = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmOverlay);
        // The switch on a String throws NullPointerException when tooth_num is null. A key that
        // matches no case draws nothing, and the copy comes back as a plain chart.
        switch (tooth_num){
            case UPPER_LEFT_CENTRAL_INCISOR:
                // For example, this key draws at (57, 4) with radius 3, each passed through
                // Utils.dpToPx before drawCircle.
                canvas.drawCircle(Utils.dpToPx(UPPER_LEFT_CENTRAL_INCISOR_100_XY[X]), Utils.dpToPx(UPPER_LEFT_CENTRAL_INCISOR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;
            case UPPER_LEFT_LATERAL_INCISOR:
                canvas.drawCircle(Utils.dpToPx(UPPER_LEFT_LATERAL_INCISOR_100_XY[X]), Utils.dpToPx(UPPER_LEFT_LATERAL_INCISOR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case UPPER_LEFT_CANINE:
                canvas.drawCircle(Utils.dpToPx(UPPER_LEFT_CANINE_100_XY[X]), Utils.dpToPx(UPPER_LEFT_CANINE_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case UPPER_LEFT_FIRST_MOLAR:
                canvas.drawCircle(Utils.dpToPx(UPPER_LEFT_FIRST_MOLAR_100_XY[X]), Utils.dpToPx(UPPER_LEFT_FIRST_MOLAR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case UPPER_LEFT_SECOND_MOLAR:
                canvas.drawCircle(Utils.dpToPx(UPPER_LEFT_SECOND_MOLAR_100_XY[X]), Utils.dpToPx(UPPER_LEFT_SECOND_MOLAR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case UPPER_RIGHT_CENTRAL_INCISOR:
                canvas.drawCircle(Utils.dpToPx(UPPER_RIGHT_CENTRAL_INCISOR_100_XY[X]), Utils.dpToPx(UPPER_RIGHT_CENTRAL_INCISOR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case UPPER_RIGHT_LATERAL_INCISOR:
                canvas.drawCircle(Utils.dpToPx(UPPER_RIGHT_LATERAL_INCISOR_100_XY[X]), Utils.dpToPx(UPPER_RIGHT_LATERAL_INCISOR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case UPPER_RIGHT_CANINE:
                canvas.drawCircle(Utils.dpToPx(UPPER_RIGHT_CANINE_100_XY[X]), Utils.dpToPx(UPPER_RIGHT_CANINE_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case UPPER_RIGHT_FIRST_MOLAR:
                canvas.drawCircle(Utils.dpToPx(UPPER_RIGHT_FIRST_MOLAR_100_XY[X]), Utils.dpToPx(UPPER_RIGHT_FIRST_MOLAR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case UPPER_RIGHT_SECOND_MOLAR:
                canvas.drawCircle(Utils.dpToPx(UPPER_RIGHT_SECOND_MOLAR_100_XY[X]), Utils.dpToPx(UPPER_RIGHT_SECOND_MOLAR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case LOWER_LEFT_CENTRAL_INCISOR:
                canvas.drawCircle(Utils.dpToPx(LOWER_LEFT_CENTRAL_INCISOR_100_XY[X]), Utils.dpToPx(LOWER_LEFT_CENTRAL_INCISOR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case LOWER_LEFT_LATERAL_INCISOR:

                canvas.drawCircle(Utils.dpToPx(LOWER_LEFT_LATERAL_INCISOR_100_XY[X]), Utils.dpToPx(LOWER_LEFT_LATERAL_INCISOR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case LOWER_LEFT_CANINE:
                canvas.drawCircle(Utils.dpToPx(LOWER_LEFT_CANINE_100_XY[X]), Utils.dpToPx(LOWER_LEFT_CANINE_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case LOWER_LEFT_FIRST_MOLAR:
                canvas.drawCircle(Utils.dpToPx(LOWER_LEFT_FIRST_MOLAR_100_XY[X]), Utils.dpToPx(LOWER_LEFT_FIRST_MOLAR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case LOWER_LEFT_SECOND_MOLAR:
                canvas.drawCircle(Utils.dpToPx(LOWER_LEFT_SECOND_MOLAR_100_XY[X]), Utils.dpToPx(LOWER_LEFT_SECOND_MOLAR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case LOWER_RIGHT_CENTRAL_INCISOR:
                canvas.drawCircle(Utils.dpToPx(LOWER_RIGHT_CENTRAL_INCISOR_100_XY[X]), Utils.dpToPx(LOWER_RIGHT_CENTRAL_INCISOR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case LOWER_RIGHT_LATERAL_INCISOR:
                canvas.drawCircle(Utils.dpToPx(LOWER_RIGHT_LATERAL_INCISOR_100_XY[X]), Utils.dpToPx(LOWER_RIGHT_LATERAL_INCISOR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case LOWER_RIGHT_CANINE:
                canvas.drawCircle(Utils.dpToPx(LOWER_RIGHT_CANINE_100_XY[X]), Utils.dpToPx(LOWER_RIGHT_CANINE_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case LOWER_RIGHT_FIRST_MOLAR:
                canvas.drawCircle(Utils.dpToPx(LOWER_RIGHT_FIRST_MOLAR_100_XY[X]), Utils.dpToPx(LOWER_RIGHT_FIRST_MOLAR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;

            case LOWER_RIGHT_SECOND_MOLAR:
                canvas.drawCircle(Utils.dpToPx(LOWER_RIGHT_SECOND_MOLAR_100_XY[X]), Utils.dpToPx(LOWER_RIGHT_SECOND_MOLAR_100_XY[Y]), Utils.dpToPx(RADIUS_SIZE_100_XY), myPaint);
                break;
        }


        // The caller owns the returned bitmap. The method does not recycle it or keep any
        // reference to it.
        return bmOverlay;
    }

    /**
     * Draws every shed or erupted tooth in dataList onto the 200-size upper and lower charts and
     * shows them in imageView and imageViewDown. It returns the names it marked, in list order.
     * Entries with other statuses are left off the chart and out of the result.
     */
    public static ArrayList<String> getEruptedSheddedBitmap(Context context, ImageView imageView,
                                                            ImageView imageViewDown, List<ToothChartData> dataList,
                                                            boolean isShowProgress) {
        Paint myPaint = new Paint();
        myPaint.setAntiAlias(true);

        // isShowProgress only picks the shadowed versions of the two drawables. The coordinates
        // stay the 200 set in both cases, so the shadowed art must share the plain art's layout.
        Drawable drawable = context.getResources().getDrawable((isShowProgress) ? R.drawable.upper_tooth_200x113_with_shadow: R.drawable.upper_tooth_200x113);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight());
        drawable.draw(tempCanvas);

        Drawable drawableDown = context.getResources().getDrawable((isShowProgress) ? R.drawable.lower_tooth_200x113_with_shadow :R.drawable.lower_tooth_200x113);
        Bitmap bitmapDown = Bitmap.createBitmap(drawableDown.getIntrinsicWidth(), drawableDown.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvasDown = new Canvas(bitmapDown);
        drawableDown.setBounds(0, 0, tempCanvasDown.getWidth(), tempCanvasDown.getHeight());
        drawableDown.draw(tempCanvasDown);

        // Both jaws are built every call, even when dataList holds teeth of only one jaw, so both
        // ImageViews always receive a fresh bitmap.
        Bitmap bmOverlay = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap bmOverlayDown = bitmapDown.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bmOverlay);
        Canvas canvasDown = new Canvas(bmOverlayDown);
        ArrayList<String> toothTypeList = new ArrayList<>();
        // The for-each loop throws NullPointerException on a null dataList. An empty list leaves
        // both charts unmarked and returns an empty list.
        for (ToothChartData data : dataList) {

            // Null entries and entries whose name StringUtils.isNotEmpty rejects are skipped
            // before any name method is called on them.
            if (data == null) continue;
            if (!StringUtils.isNotEmpty(data.getName())) continue;

            // The prefix check is case-sensitive. A name starting with neither "upper" nor "lower"
            // leaves canvasCurrent null, so it is neither drawn nor recorded, although its status
            // is still checked below.
            Canvas canvasCurrent = null;
            if (data.getName().startsWith("upper"))
                canvasCurrent = canvas;
            else if (data.getName().startsWith("lower"))
                canvasCurrent = canvasDown;

            // Only shedded and erupted teeth are marked
            if (StringUtils.isNotEmpty(data.getCurrentType())) {
                // One Paint is shared by all entries, and its colour is set here before each draw.
                // The order matters: if this step moved after drawCircle, each tooth would take
                // the previous entry's colour.
                if (data.getCurrentType().equalsIgnoreCase(TOOTH_STATUS_SHEDDED)) {
                    myPaint.setColor(context.getResources().getColor(R.color.shedded_color));
                }
                else if (data.getCurrentType().equalsIgnoreCase(TOOTH_STATUS_ERUPTED)) {
                    myPaint.setColor(context.getResources().getColor(R.color.erupted_color));
                }
                else {
                    // Any non-empty status other than shedded or erupted skips the entry, so it
                    // gets no circle and no place in the returned list.
                    continue;
                }
            }
            else
                continue;

            // The name is recorded before the switch. A name with a valid prefix that matches no
            // case is still returned even though nothing is drawn for it. Duplicate names appear
            // twice in the list, and the later circle paints over the earlier one.
            if (canvasCurrent != null) {
                toothTypeList.add(data.getName());
                switch (data.getName()) {
                    case UPPER_LEFT_CENTRAL_INCISOR:
                        // For example, an erupted upper left central incisor is painted at (116,
                        // 10) with radius 5 on the upper canvas, after all three values pass
                        // through Utils.dpToPx.
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_LEFT_CENTRAL_INCISOR_200_XY[X]), Utils.dpToPx(UPPER_LEFT_CENTRAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case UPPER_LEFT_LATERAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_LEFT_LATERAL_INCISOR_200_XY[X]), Utils.dpToPx(UPPER_LEFT_LATERAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case UPPER_LEFT_CANINE:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_LEFT_CANINE_200_XY[X]), Utils.dpToPx(UPPER_LEFT_CANINE_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case UPPER_LEFT_FIRST_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_LEFT_FIRST_MOLAR_200_XY[X]), Utils.dpToPx(UPPER_LEFT_FIRST_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case UPPER_LEFT_SECOND_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_LEFT_SECOND_MOLAR_200_XY[X]), Utils.dpToPx(UPPER_LEFT_SECOND_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case UPPER_RIGHT_CENTRAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_RIGHT_CENTRAL_INCISOR_200_XY[X]), Utils.dpToPx(UPPER_RIGHT_CENTRAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case UPPER_RIGHT_LATERAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_RIGHT_LATERAL_INCISOR_200_XY[X]), Utils.dpToPx(UPPER_RIGHT_LATERAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case UPPER_RIGHT_CANINE:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_RIGHT_CANINE_200_XY[X]), Utils.dpToPx(UPPER_RIGHT_CANINE_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case UPPER_RIGHT_FIRST_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_RIGHT_FIRST_MOLAR_200_XY[X]), Utils.dpToPx(UPPER_RIGHT_FIRST_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case UPPER_RIGHT_SECOND_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_RIGHT_SECOND_MOLAR_200_XY[X]), Utils.dpToPx(UPPER_RIGHT_SECOND_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case LOWER_LEFT_CENTRAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_LEFT_CENTRAL_INCISOR_200_XY[X]), Utils.dpToPx(LOWER_LEFT_CENTRAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case LOWER_LEFT_LATERAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_LEFT_LATERAL_INCISOR_200_XY[X]), Utils.dpToPx(LOWER_LEFT_LATERAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case LOWER_LEFT_CANINE:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_LEFT_CANINE_200_XY[X]), Utils.dpToPx(LOWER_LEFT_CANINE_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case LOWER_LEFT_FIRST_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_LEFT_FIRST_MOLAR_200_XY[X]), Utils.dpToPx(LOWER_LEFT_FIRST_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case LOWER_LEFT_SECOND_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_LEFT_SECOND_MOLAR_200_XY[X]), Utils.dpToPx(LOWER_LEFT_SECOND_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case LOWER_RIGHT_CENTRAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_RIGHT_CENTRAL_INCISOR_200_XY[X]), Utils.dpToPx(LOWER_RIGHT_CENTRAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case LOWER_RIGHT_LATERAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_RIGHT_LATERAL_INCISOR_200_XY[X]), Utils.dpToPx(LOWER_RIGHT_LATERAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case LOWER_RIGHT_CANINE:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_RIGHT_CANINE_200_XY[X]), Utils.dpToPx(LOWER_RIGHT_CANINE_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case LOWER_RIGHT_FIRST_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_RIGHT_FIRST_MOLAR_200_XY[X]), Utils.dpToPx(LOWER_RIGHT_FIRST_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;

                    case LOWER_RIGHT_SECOND_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_RIGHT_SECOND_MOLAR_200_XY[X]), Utils.dpToPx(LOWER_RIGHT_SECOND_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                        break;
                }
            }
        }

        // setAdjustViewBounds(true) lets each ImageView keep the bitmap's aspect ratio. Both views
        // are replaced even when no tooth was marked.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bmOverlay);

        imageViewDown.setAdjustViewBounds(true);
        imageViewDown.setImageBitmap(bmOverlayDown);

        // The result lists only the entries that passed every filter: non-null, a non-empty name,
        // an upper or lower prefix, and a shed or erupted status.
        return toothTypeList;
    }

    /**
     * Same flow and filtering as the 200-size list overload, but it draws on the 140-size jaw
     * drawables with the 140 coordinates and radius 4, and it has no shadow option.
     */
    public static ArrayList<String> getEruptedSheddedBitmapDashboardWidget(Context context, ImageView imageView,
                                                                           ImageView imageViewDown, List<ToothChartData> dataList) {

        Paint myPaint = new Paint();
        myPaint.setAntiAlias(true);

        // The 140 coordinate set only lines up with these 140x78 drawables. Swapping the art
        // without rescaling the _140_XY pairs moves every circle.
        Drawable drawable = context.getResources().getDrawable(R.drawable.upper_tooth_140x78);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight());
        drawable.draw(tempCanvas);

        Drawable drawableDown = context.getResources().getDrawable(R.drawable.lower_tooth_140x78);
        Bitmap bitmapDown = Bitmap.createBitmap(drawableDown.getIntrinsicWidth(), drawableDown.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvasDown = new Canvas(bitmapDown);
        drawableDown.setBounds(0, 0, tempCanvasDown.getWidth(), tempCanvasDown.getHeight());
        drawableDown.draw(tempCanvasDown);

        Bitmap bmOverlay = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap bmOverlayDown = bitmapDown.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bmOverlay);
        Canvas canvasDown = new Canvas(bmOverlayDown);
        ArrayList<String> toothTypeList = new ArrayList<>();
        // The skip rules match the 200-size overload: null entries, empty names, names with no jaw
        // prefix, and statuses other than shedded or erupted are not drawn.
        for (ToothChartData data : dataList) {

            if (data == null) continue;
            if (!StringUtils.isNotEmpty(data.getName())) continue;

            Canvas canvasCurrent = null;
            if (data.getName().startsWith("upper"))
                canvasCurrent = canvas;
            else if (data.getName().startsWith("lower"))
                canvasCurrent = canvasDown;

            // Only shedded and erupted teeth are marked
            if (StringUtils.isNotEmpty(data.getCurrentType())) {
                if (data.getCurrentType().equalsIgnoreCase(TOOTH_STATUS_SHEDDED)) {
                    myPaint.setColor(context.getResources().getColor(R.color.shedded_color));
                }
                else if (data.getCurrentType().equalsIgnoreCase(TOOTH_STATUS_ERUPTED)) {
                    myPaint.setColor(context.getResources().getColor(R.color.erupted_color));
                }
                else {
                    continue;
                }
            }
            else
                continue;

            // As in the other list overload, a prefixed name that matches no case is returned
            // without a circle. Duplicates are listed and painted once per occurrence.
            if (canvasCurrent != null) {
                toothTypeList.add(data.getName());
                switch (data.getName()) {
                    case UPPER_LEFT_CENTRAL_INCISOR:
                        // For example, an erupted upper left central incisor is painted at (79, 7)
                        // with radius 4, each passed through Utils.dpToPx.
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_LEFT_CENTRAL_INCISOR_140_XY[X]), Utils.dpToPx(UPPER_LEFT_CENTRAL_INCISOR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case UPPER_LEFT_LATERAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_LEFT_LATERAL_INCISOR_140_XY[X]), Utils.dpToPx(UPPER_LEFT_LATERAL_INCISOR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case UPPER_LEFT_CANINE:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_LEFT_CANINE_140_XY[X]), Utils.dpToPx(UPPER_LEFT_CANINE_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);

                        break;

                    case UPPER_LEFT_FIRST_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_LEFT_FIRST_MOLAR_140_XY[X]), Utils.dpToPx(UPPER_LEFT_FIRST_MOLAR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);

                        break;

                    case UPPER_LEFT_SECOND_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_LEFT_SECOND_MOLAR_140_XY[X]), Utils.dpToPx(UPPER_LEFT_SECOND_MOLAR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case UPPER_RIGHT_CENTRAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_RIGHT_CENTRAL_INCISOR_140_XY[X]), Utils.dpToPx(UPPER_RIGHT_CENTRAL_INCISOR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case UPPER_RIGHT_LATERAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_RIGHT_LATERAL_INCISOR_140_XY[X]), Utils.dpToPx(UPPER_RIGHT_LATERAL_INCISOR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case UPPER_RIGHT_CANINE:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_RIGHT_CANINE_140_XY[X]), Utils.dpToPx(UPPER_RIGHT_CANINE_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case UPPER_RIGHT_FIRST_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_RIGHT_FIRST_MOLAR_140_XY[X]), Utils.dpToPx(UPPER_RIGHT_FIRST_MOLAR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case UPPER_RIGHT_SECOND_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(UPPER_RIGHT_SECOND_MOLAR_140_XY[X]), Utils.dpToPx(UPPER_RIGHT_SECOND_MOLAR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case LOWER_LEFT_CENTRAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_LEFT_CENTRAL_INCISOR_140_XY[X]), Utils.dpToPx(LOWER_LEFT_CENTRAL_INCISOR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);

                        break;

                    case LOWER_LEFT_LATERAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_LEFT_LATERAL_INCISOR_140_XY[X]), Utils.dpToPx(LOWER_LEFT_LATERAL_INCISOR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);

                        break;

                    case LOWER_LEFT_CANINE:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_LEFT_CANINE_140_XY[X]), Utils.dpToPx(LOWER_LEFT_CANINE_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);

                        break;

                    case LOWER_LEFT_FIRST_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_LEFT_FIRST_MOLAR_140_XY[X]), Utils.dpToPx(LOWER_LEFT_FIRST_MOLAR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);

                        break;

                    case LOWER_LEFT_SECOND_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_LEFT_SECOND_MOLAR_140_XY[X]), Utils.dpToPx(LOWER_LEFT_SECOND_MOLAR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);

                        break;

                    case LOWER_RIGHT_CENTRAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_RIGHT_CENTRAL_INCISOR_140_XY[X]), Utils.dpToPx(LOWER_RIGHT_CENTRAL_INCISOR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case LOWER_RIGHT_LATERAL_INCISOR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_RIGHT_LATERAL_INCISOR_140_XY[X]), Utils.dpToPx(LOWER_RIGHT_LATERAL_INCISOR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case LOWER_RIGHT_CANINE:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_RIGHT_CANINE_140_XY[X]), Utils.dpToPx(LOWER_RIGHT_CANINE_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case LOWER_RIGHT_FIRST_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_RIGHT_FIRST_MOLAR_140_XY[X]), Utils.dpToPx(LOWER_RIGHT_FIRST_MOLAR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;

                    case LOWER_RIGHT_SECOND_MOLAR:
                        canvasCurrent.drawCircle(Utils.dpToPx(LOWER_RIGHT_SECOND_MOLAR_140_XY[X]), Utils.dpToPx(LOWER_RIGHT_SECOND_MOLAR_140_XY[Y]), Utils.dpToPx(RADIUS_SIZE_140_XY), myPaint);
                        break;
                }
            }
        }

        // Both views get new bitmaps on every call, so an empty or fully filtered list clears
        // earlier marks from the widget.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bmOverlay);

        imageViewDown.setAdjustViewBounds(true);
        imageViewDown.setImageBitmap(bmOverlayDown);

        return toothTypeList;
    }

    /**
     * Draws one tooth on the plain 200-size chart of its own jaw and shows it in imageViewCurrent,
     * returning 0. It returns -1 without touching the view when the name is empty or has no jaw
     * prefix, or when the status cannot be shown. A null data throws NullPointerException at the
     * first getName call.
     */
    public static int getEruptedSheddedBitmap(Context context, ImageView imageViewCurrent, ToothChartData data,
                                              boolean isShowProgress) {

        Paint myPaint = new Paint();
        myPaint.setAntiAlias(true);

        // Only one jaw drawable is loaded, chosen by the name prefix, so the view shows just that
        // jaw. isShowProgress does not pick the shadowed art here.
        Drawable drawable = null;
        if (StringUtils.isNotEmpty(data.getName())) {
            if (data.getName().startsWith("upper"))
                drawable = context.getResources().getDrawable(R.drawable.upper_tooth_200x113);
            else if (data.getName().startsWith("lower"))
                drawable = context.getResources().getDrawable(R.drawable.lower_tooth_200x113);
            else
                return -1;
        }
        else {
            return -1;
        }

        // The same intrinsic-size rule as the other overloads applies: the drawable must report a
        // positive width and height.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight());
        drawable.draw(tempCanvas);

        Bitmap bmOverlay = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bmOverlay);

        // This overload reads getType(), while the list overloads read getCurrentType(). The same
        // data object can be marked here and skipped there, or the other way round.
        if (StringUtils.isNotEmpty(data.getType())) {
            if (data.getType().equalsIgnoreCase(TOOTH_STATUS_SHEDDED)) {
                myPaint.setColor(context.getResources().getColor(R.color.shedded_color));
            }
            else if (data.getType().equalsIgnoreCase(TOOTH_STATUS_ERUPTED)) {
                myPaint.setColor(context.getResources().getColor(R.color.erupted_color));
            }
            else if (isShowProgress) {
                // With isShowProgress set, any other non-empty status is drawn in the upcoming
                // colour. Without it, that status returns -1 and the built bitmap is dropped
                // before the view is set. For example, a type of "unaccomplished" returns 0 with
                // the upcoming colour when isShowProgress is true, and -1 when it is false.
                myPaint.setColor(context.getResources().getColor(R.color.tooth_upcoming_color));
            }
            else
                return -1;

            // A name with a valid prefix that matches no case draws no circle, yet still reaches
            // the view update and returns 0, showing a plain jaw.
            switch (data.getName()) {
                case UPPER_LEFT_CENTRAL_INCISOR:
                    canvas.drawCircle(Utils.dpToPx(UPPER_LEFT_CENTRAL_INCISOR_200_XY[X]), Utils.dpToPx(UPPER_LEFT_CENTRAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case UPPER_LEFT_LATERAL_INCISOR:
                    canvas.drawCircle(Utils.dpToPx(UPPER_LEFT_LATERAL_INCISOR_200_XY[X]), Utils.dpToPx(UPPER_LEFT_LATERAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case UPPER_LEFT_CANINE:
                    canvas.drawCircle(Utils.dpToPx(UPPER_LEFT_CANINE_200_XY[X]), Utils.dpToPx(UPPER_LEFT_CANINE_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case UPPER_LEFT_FIRST_MOLAR:
                    canvas.drawCircle(Utils.dpToPx(UPPER_LEFT_FIRST_MOLAR_200_XY[X]), Utils.dpToPx(UPPER_LEFT_FIRST_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case UPPER_LEFT_SECOND_MOLAR:
                    canvas.drawCircle(Utils.dpToPx(UPPER_LEFT_SECOND_MOLAR_200_XY[X]), Utils.dpToPx(UPPER_LEFT_SECOND_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case UPPER_RIGHT_CENTRAL_INCISOR:
                    canvas.drawCircle(Utils.dpToPx(UPPER_RIGHT_CENTRAL_INCISOR_200_XY[X]), Utils.dpToPx(UPPER_RIGHT_CENTRAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case UPPER_RIGHT_LATERAL_INCISOR:
                    canvas.drawCircle(Utils.dpToPx(UPPER_RIGHT_LATERAL_INCISOR_200_XY[X]), Utils.dpToPx(UPPER_RIGHT_LATERAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case UPPER_RIGHT_CANINE:
                    canvas.drawCircle(Utils.dpToPx(UPPER_RIGHT_CANINE_200_XY[X]), Utils.dpToPx(UPPER_RIGHT_CANINE_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case UPPER_RIGHT_FIRST_MOLAR:
                    canvas.drawCircle(Utils.dpToPx(UPPER_RIGHT_FIRST_MOLAR_200_XY[X]), Utils.dpToPx(UPPER_RIGHT_FIRST_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case UPPER_RIGHT_SECOND_MOLAR:
                    canvas.drawCircle(Utils.dpToPx(UPPER_RIGHT_SECOND_MOLAR_200_XY[X]), Utils.dpToPx(UPPER_RIGHT_SECOND_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case LOWER_LEFT_CENTRAL_INCISOR:
                    canvas.drawCircle(Utils.dpToPx(LOWER_LEFT_CENTRAL_INCISOR_200_XY[X]), Utils.dpToPx(LOWER_LEFT_CENTRAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case LOWER_LEFT_LATERAL_INCISOR:
                    canvas.drawCircle(Utils.dpToPx(LOWER_LEFT_LATERAL_INCISOR_200_XY[X]), Utils.dpToPx(LOWER_LEFT_LATERAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case LOWER_LEFT_CANINE:
                    canvas.drawCircle(Utils.dpToPx(LOWER_LEFT_CANINE_200_XY[X]), Utils.dpToPx(LOWER_LEFT_CANINE_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case LOWER_LEFT_FIRST_MOLAR:
                    canvas.drawCircle(Utils.dpToPx(LOWER_LEFT_FIRST_MOLAR_200_XY[X]), Utils.dpToPx(LOWER_LEFT_FIRST_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case LOWER_LEFT_SECOND_MOLAR:
                    canvas.drawCircle(Utils.dpToPx(LOWER_LEFT_SECOND_MOLAR_200_XY[X]), Utils.dpToPx(LOWER_LEFT_SECOND_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case LOWER_RIGHT_CENTRAL_INCISOR:
                    canvas.drawCircle(Utils.dpToPx(LOWER_RIGHT_CENTRAL_INCISOR_200_XY[X]), Utils.dpToPx(LOWER_RIGHT_CENTRAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case LOWER_RIGHT_LATERAL_INCISOR:
                    canvas.drawCircle(Utils.dpToPx(LOWER_RIGHT_LATERAL_INCISOR_200_XY[X]), Utils.dpToPx(LOWER_RIGHT_LATERAL_INCISOR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case LOWER_RIGHT_CANINE:
                    canvas.drawCircle(Utils.dpToPx(LOWER_RIGHT_CANINE_200_XY[X]), Utils.dpToPx(LOWER_RIGHT_CANINE_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case LOWER_RIGHT_FIRST_MOLAR:
                    canvas.drawCircle(Utils.dpToPx(LOWER_RIGHT_FIRST_MOLAR_200_XY[X]), Utils.dpToPx(LOWER_RIGHT_FIRST_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;

                case LOWER_RIGHT_SECOND_MOLAR:
                    canvas.drawCircle(Utils.dpToPx(LOWER_RIGHT_SECOND_MOLAR_200_XY[X]), Utils.dpToPx(LOWER_RIGHT_SECOND_MOLAR_200_XY[Y]), Utils.dpToPx(RADIUS_SIZE_200_XY), myPaint);
                    break;
            }
        }
        else
            return -1;

        // Reached only after a colour was chosen, so the view is updated only on the paths that
        // return 0.
        imageViewCurrent.setAdjustViewBounds(true);
        imageViewCurrent.setImageBitmap(bmOverlay);
        // 0 only means the chart was shown, not that a circle was drawn; see the unmatched-name
        // case above.
        return 0;
    }

}
