/*
 * Supplies the fragments of a tabbed pager: position 0 is HomeFragment, 1 is AllCategoryFragment,
 * and 2 and 3 are DataFragments whose "position" argument is MainActivity's VALUE_TOP_50 or
 * VALUE_BOOKAMARK. Fragments built for positions 0, 2 and 3 are recorded in a SparseArray keyed by
 * position and dropped again in destroyItem. getRegisteredFragment thus returns the live fragment
 * for such a tab, or null once it is destroyed or never built.
 */
package adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.ralnovio.hindi_jokes.MainActivity;

import fragment.AllCategoryFragment;
import fragment.DataFragment;
import fragment.HomeFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Position 1 is never stored, so getRegisteredFragment(1) always returns null.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    int mNumOfTabs;
    MainActivity mainActivity;
    Activity activity;
    private InterstitialAd interstitial;

    public PagerAdapter(FragmentManager fm, int NumOfTabs, Activity activity) {
        super(fm);

        this.mNumOfTabs = NumOfTabs;
        this.activity = activity;
        // Used only to read the two position constants passed to the DataFragments.
        mainActivity = new MainActivity();


    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                HomeFragment homeFragment = new HomeFragment();
                registeredFragments.put(position, homeFragment);
                return homeFragment;
            case 1:
               return new AllCategoryFragment();

            case 2:
                DataFragment fragment2 = new DataFragment();
                Bundle args = new Bundle();
                args.putInt("position", mainActivity.VALUE_TOP_50);

                fragment2.setArguments(args);
                registeredFragments.put(position, fragment2);

                return fragment2;
            case 3:

                DataFragment fragment3 = new DataFragment();
                Bundle args2 = new Bundle();
                args2.putInt("position", mainActivity.VALUE_BOOKAMARK);
                fragment3.setArguments(args2);
                registeredFragments.put(position, fragment3);
                return fragment3;


            // Positions above 3 yield null, so the tab count given to the constructor has to stay
            // at 4 or below.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass destroys the fragment, so getRegisteredFragment stops
        // returning it.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

}
