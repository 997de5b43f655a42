/*
 * Supplies the four pages of a pager, building a new fragment for positions 0 to 3 and passing
 * each one the activity and context it was given.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    Activity activity;
    Context context;
    HomeFragment homeFragment;
    GamesFragment gamesFragment;
    ScoreFragment scoreFragment;
    MoreFragment moreFragment;

    public ViewPagerAdapter(FragmentManager fm, Activity activity, Context context) {
        super(fm);
        this.activity = activity;
        this.context = context;
        homeFragment = new HomeFragment();
        gamesFragment = new GamesFragment();
        scoreFragment = new ScoreFragment();
        moreFragment = new MoreFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // The state adapter may destroy pages and ask for them again, so each call builds a fresh
        // instance; a position above 3 returns null, and getCount keeps the pager inside 0 to 3.
        switch (position) {
            case 0:
                return new HomeFragment(activity,context);
            case 1: return new GamesFragment(activity,context);
            case 2:  return new ScoreFragment(activity,context);
            case 3:  return new MoreFragment(activity,context);
            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return 4;
    }
}
