package com.velnoren.limited.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose rows slide and fade in when a group is expanded with
 * expandGroup(groupPosition, true). Its adapter must extend AnimatedExpandableListAdapter for the
 * animation; other adapters expand without it.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 300;
    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
    }

    @Override
    public boolean expandGroup(int groupPosition, boolean animate) {
        if (animate && mAdapter != null) {
            mAdapter.mAnimatedGroup = groupPosition;
            mAdapter.mExpandTime = SystemClock.uptimeMillis();
        }
        return super.expandGroup(groupPosition, animate);
    }

    /**
     * Adapters give their rows through getRealChildView and getRealChildrenCount; the list
     * animates the rows of a freshly expanded group as they are first shown.
     */
    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private int mAnimatedGroup = -1;
        private long mExpandTime;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        /**
         * Only rows built within the animation time after the expand are animated, so later
         * scrolling and rebinding show them still.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == mAnimatedGroup && SystemClock.uptimeMillis() - mExpandTime < ANIMATION_DURATION) {
                AnimationSet animation = new AnimationSet(true);
                animation.addAnimation(new AlphaAnimation(0f, 1f));
                animation.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0));
                animation.setDuration(ANIMATION_DURATION);
                view.startAnimation(animation);
            }
            return view;
        }
    }
}
