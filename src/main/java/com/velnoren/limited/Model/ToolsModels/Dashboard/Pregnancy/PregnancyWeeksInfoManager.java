/*
 * Loads two bundled JSON resources into lookup tables of pregnancy week content, one keyed by week
 * number and one by week id, and serves reads through the shared INSTANCE. Creating INSTANCE reads
 * both raw resources on the calling thread. It then starts one thread per table to parse that JSON
 * with Gson and fill the table. Each getter takes the lock of the table it reads, so until the
 * matching thread finishes, lookups return null and the list getters return empty lists.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.velnoren.limited.Model.ToolsModels.Dashboard.PregnancyWeekIdDescriptionModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PregnancyWeeksInfoManager {

    //*============================================================================================*/
    // Class Variables
    //*============================================================================================*/
    private static final String TAG = PregnancyWeeksInfoManager.class.getSimpleName();

    /**
     * Eager singleton: class initialisation runs the constructor once, and that is what starts
     * both loads.
     */
    public static final PregnancyWeeksInfoManager INSTANCE = new PregnancyWeeksInfoManager();
    /**
     * Static and filled from a background thread while readers on other threads call get; each
     * table is accessed only while synchronized on it, so readers never see a partial fill.
     */
    private static final SparseArray<PregnancyWeekDescriptionModel> mWeekInfoDescriptionArray = new SparseArray<>();
    private static final SparseArray<PregnancyWeekIdDescriptionModel> mWeekIdDescriptionArray = new SparseArray<>();

    //*============================================================================================*/
    // Constructor & Initialization
    //*============================================================================================*/

    private PregnancyWeeksInfoManager() {
        // Returns before parsing finishes; getters may see empty tables until the threads
        // complete.
        fetchPregnancyWeekDescriptionInfo();
        fetchPregnancyWeekIdInfo();
    }

    private static void fetchPregnancyWeekDescriptionInfo() {
        String infoWeeksJson = Utils.readStringFromRawResource(R.raw.pregnancyweeks);
        // The resource string is read before the thread starts; only parsing and filling the table
        // run in the background.
        new Thread(() -> populateWeekInfoObjects(infoWeeksJson)).start();
    }

    private static void fetchPregnancyWeekIdInfo() {
        String infoWeeksJson = Utils.readStringFromRawResource(R.raw.pregnancy_desc_by_week_id);
        new Thread(() -> populateWeekIdDescriptionObjects(infoWeeksJson)).start();
    }


    //*============================================================================================*/
    // Private Methods
    //*============================================================================================*/

    private static void populateWeekInfoObjects(String weekInfoObjectJsonString) {
        try {
            // The whole document is parsed before the lock is taken, so readers are blocked only
            // while the table is cleared and filled.
            JSONObject weekInfoObject = new JSONObject(weekInfoObjectJsonString);
            Gson gson = new Gson();
            synchronized (mWeekInfoDescriptionArray) {
                // Clearing first means the table holds only entries from this parse, not a merge
                // with earlier contents.
                mWeekInfoDescriptionArray.clear();

                Iterator<String> iterator = weekInfoObject.keys();

                while (iterator.hasNext()) {
                    String id = iterator.next();
                    PregnancyWeekDescriptionModel obj = gson.fromJson(weekInfoObject.optJSONObject(id).toString(), PregnancyWeekDescriptionModel.class);
                    // Each top-level key is a week number in text; for example, key "12" becomes
                    // entry 12. A non-numeric key makes parseInt throw, and a non-object value
                    // makes optJSONObject return null so toString throws. Either way the loop
                    // stops, entries already added stay, and the error is only logged.
                    mWeekInfoDescriptionArray.put(Integer.parseInt(id), obj);
                }
            }
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Exception while parsing Pregnancy Week Info", e);
        }
    }

    private static void populateWeekIdDescriptionObjects(String weekInfoIdObjectJsonString) {
        try {
            JSONObject weekInfoObject = new JSONObject(weekInfoIdObjectJsonString);
            Gson gson = new Gson();
            synchronized (mWeekIdDescriptionArray) {
                mWeekIdDescriptionArray.clear();

                // If this key is missing, optJSONArray returns null and the table stays empty
                // after the clear above, with nothing logged.
                JSONArray jsonArray = weekInfoObject.optJSONArray("pregnancy_progress_bar_description_by_week");
                if (jsonArray != null)
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PregnancyWeekIdDescriptionModel obj = gson.fromJson(jsonArray.getJSONObject(i).toString(), PregnancyWeekIdDescriptionModel.class);
                        // Entries are keyed by the week id inside each object, not by array
                        // position, and a repeated id replaces the earlier entry.
                        mWeekIdDescriptionArray.put(obj.getWeekId(), obj);
                    }
            }
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Exception while parsing Pregnancy Week Info", e);
        }
    }

    //*============================================================================================*/
    // Public Methods
    //*============================================================================================*/

    public PregnancyWeekDescriptionModel getPregnancyWeekDescriptionModel(int pregnancyWeek) {
        synchronized (mWeekInfoDescriptionArray) {
            // SparseArray.get returns null for a week with no entry, including every week until
            // the background fill has run.
            return mWeekInfoDescriptionArray.get(pregnancyWeek);
        }
    }

    public PregnancyWeekIdDescriptionModel getPregnancyWeekIdDescriptionModel(int pregnancyWeekId) {
        synchronized (mWeekIdDescriptionArray) {
            return mWeekIdDescriptionArray.get(pregnancyWeekId);
        }
    }

    public List<PregnancyWeekDescriptionModel> getWeekDescriptionList() {
        List<PregnancyWeekDescriptionModel> pregnancyWeekDescriptionModelList = new ArrayList<>();
        if (mWeekInfoDescriptionArray != null)
            synchronized (mWeekInfoDescriptionArray) {
                for (int count = 0; count < mWeekInfoDescriptionArray.size(); count++) {
                    // SparseArray keeps its keys sorted, so the list comes out in ascending week
                    // order. It is a new list, so changing it leaves the table untouched, but the
                    // model objects are shared.
                    pregnancyWeekDescriptionModelList.add(mWeekInfoDescriptionArray.valueAt(count));
                }
            }
        return pregnancyWeekDescriptionModelList;
    }

    public List<PregnancyWeekIdDescriptionModel> getWeekIdDescriptionList() {
        List<PregnancyWeekIdDescriptionModel> pregnancyWeekDescriptionModelList = new ArrayList<>();
        if (mWeekIdDescriptionArray != null)
            synchronized (mWeekIdDescriptionArray) {
                for (int count = 0; count < mWeekIdDescriptionArray.size(); count++) {
                    // Same snapshot as above but for the week-id table, ordered by ascending week
                    // id.
                    pregnancyWeekDescriptionModelList.add(mWeekIdDescriptionArray.valueAt(count));
                }
            }
        return pregnancyWeekDescriptionModelList;
    }

}
