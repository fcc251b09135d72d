/*
 * Feeds the main ViewPager with three fragment pages: the video forms list, network settings and
 * main settings, each placed at its UiConstants position. FragmentStatePagerAdapter calls getItem
 * for a new fragment whenever a page has to be built, and getCount limits the positions it asks
 * for.
 */
package com.melrerix.videosuite.ui.main.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melrerix.videosuite.ui.mainsettings.view.MainSettingsFragment;
import com.melrerix.videosuite.ui.networksettings.view.NetworkSettingsFragment;
import com.melrerix.videosuite.ui.videoformslist.view.VideoFormsListFragment;
import com.melrerix.videosuite.utils.UiConstants;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must equal the number of cases in getItem, because a position without a case gets null.
     */
    private final static int COUNT_PAGES = 3;

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case UiConstants.VIEW_PAGER_POSITION_VIDEOS:
                return VideoFormsListFragment.newInstance();

            case UiConstants.VIEW_PAGER_POSITION_NETWORK:
                return NetworkSettingsFragment.newInstance();

            case UiConstants.VIEW_PAGER_POSITION_SETTINGS:
                return MainSettingsFragment.newInstance();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return COUNT_PAGES;
    }
}
