package fragment;

import adapter.PagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnovio.hindi_jokes.MainActivity;
import com.ralnovio.hindi_jokes.R;

/**
 * Fragment that appears in the "content_frame": the Home, Categories, Top 50 and Bookmark tabs,
 * opened at the tab given in the arguments under "position".
 */
public class TabbedFragment extends Fragment {

    private static final int TAB_COUNT = 4;

    public TabbedFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tabbed_fragment, container, false);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        // PagerAdapter gives no page titles, so the tabs take theirs from the drawer's names.
        final String[] titles = getResources().getStringArray(R.array.nav_array);
        for (int i = 0; i < TAB_COUNT; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }

        final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), TAB_COUNT, getActivity());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((MainActivity) getActivity()).setToolbarTitle(titles[position]);
                // Top 50 and Bookmarks reload, so a bookmark set on another screen shows up.
                Fragment fragment = adapter.getRegisteredFragment(position);
                if (fragment instanceof DataFragment) {
                    ((DataFragment) fragment).updateList();
                }
            }
        });
        viewPager.setCurrentItem(getArguments().getInt("position"));

        return rootView;
    }
}
