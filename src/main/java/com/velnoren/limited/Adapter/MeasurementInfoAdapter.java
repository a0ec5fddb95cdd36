/*
 * Serves a pager whose pages are the layouts listed in the measurement_info_array resource. The
 * constructor copies each entry's resource id into a position-keyed SparseIntArray.
 * instantiateItem inflates the layout for a position and adds it to the container, and destroyItem
 * removes it again; the page view itself is the key object.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.velnoren.limited.R;

import java.lang.ref.WeakReference;

public class MeasurementInfoAdapter extends PagerAdapter {

   
	private LayoutInflater mLayoutInflater ;
	private final SparseIntArray mInfoArray = new SparseIntArray();
    private WeakReference<Context> mContext ;
    
    public MeasurementInfoAdapter(Context context){
        this.mContext = new WeakReference<Context>(context);        
        mInfoArray.clear();
        TypedArray a = this.mContext.get().getResources().obtainTypedArray(R.array.measurement_info_array);
        for(int i = 0; i< a.length(); i++) {
        	// An entry that is not a resource gets -1, which inflate would then be asked to load.
        	mInfoArray.put(i, a.getResourceId(i, -1));
        }
        a.recycle();
        mLayoutInflater = LayoutInflater.from(this.mContext.get());
    }
   

	@Override
	public int getCount() {
		return mInfoArray.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int resource = mInfoArray.get(position);
		View view = mLayoutInflater.inflate(resource, container, false);
		container.addView(view);
		return view ;
	}
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View v, Object o) {
		// instantiateItem returns the page view itself, so a page matches its key only by
		// identity.
		return v == o;
	}
}
