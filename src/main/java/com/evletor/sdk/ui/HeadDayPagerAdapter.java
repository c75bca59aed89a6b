/*
 * Maps each position to a new HeadTabFragment keyed by that HeadType's id. The page count and
 * titles come from the same list, so a change to the list must be followed by notifying the
 * adapter.
 */
package com.evletor.sdk.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evletor.sdk.entity.HeadType;
import com.evletor.sdk.fragment.HeadTabFragment;

import java.util.List;

/**
 * Pages of the festival avatar screen: the sticker strip (HeadTabFragment) of each festival type,
 * titled with the type's title.
 */
public class HeadDayPagerAdapter extends FragmentStatePagerAdapter {
    private final List<HeadType> heads;

    public HeadDayPagerAdapter(List<HeadType> heads, FragmentManager fm) {
        // Only the page on screen reaches RESUMED; its neighbours stay STARTED, so work done in
        // onResume runs only for the visible tab.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.heads = heads;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when no fragment or saved state exists for this position, and it builds a
        // fresh fragment each time.
        return HeadTabFragment.newInstance(heads.get(position).getId());
    }

    @Override
    public int getCount() {
        return heads.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return heads.get(position).getTitle();
    }
}
