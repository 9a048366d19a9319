/*
 * Shows the category list and opens a DataFragment for the tapped row, putting an interstitial ad
 * in front of some taps. A tap counter is kept in the "my_count_pref" preferences, so it survives
 * restarts; each tap increments and saves it. When the count reaches 3, the ad is shown if it has
 * loaded and the count is reset to 0. Navigation either happens at once or, when the ad is shown,
 * from the ad's close callback, which also loads the next ad.
 */
package fragment;

import adapter.GridAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralnovio.hindi_jokes.R;

import sharedpreference.SharedPreferenceManager;

/**
 * Fragment that appears in the "content_frame", shows the list of categories
 */
public class AllCategoryFragment extends Fragment {

    ListView gv;
    private InterstitialAd interstitial;
    SharedPreferences sp;
    int tapCount;
    SharedPreferenceManager sfm;


    public AllCategoryFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.all_cat_frag, container, false);

        gv = (ListView) rootView.findViewById(R.id.gridView);

        // The ad starts loading as soon as the view is built, so it has time to be ready by the
        // third tap.
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        sp = getContext().getSharedPreferences("my_count_pref", Context.MODE_PRIVATE);
        // The field's default of 0 is the fallback, so a fresh install starts counting from 0.
        tapCount = sp.getInt("my_count", tapCount);
        sfm = new SharedPreferenceManager(getActivity());


        gv.setAdapter(new GridAdapter(getActivity()));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                // A stored count of 2 becomes 3 here, so this tap takes the ad branch; counts of 1
                // and 2 go straight to the category.
                tapCount++;

                sp = getContext().getSharedPreferences("my_count_pref", Context.MODE_PRIVATE);

                final SharedPreferences.Editor e = sp.edit();
                e.putInt("my_count", tapCount);
                e.apply();

                System.out.println("my count value : " + tapCount);

                // every third click tries to show an interstitial before opening the category
                if (tapCount == 3) {

                    if (interstitial.isLoaded()) {
                        System.out.println("Ad Loaded");
                    }

                    // If the ad hasn't loaded yet, the category opens at once and the counter is
                    // still reset below, so that cycle passes without an ad.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        Fragment fragment = new DataFragment();
                        Bundle args = new Bundle();
                        // List rows start at 0 but category numbers start at 1: row 0 opens
                        // category 1, which DataFragment uses both to index the title and to
                        // filter the query.
                        args.putInt(DataFragment.ARG_POSITION, position + 1);
                        fragment.setArguments(args);

                        FragmentManager frgManager = getActivity().getSupportFragmentManager();
                        frgManager.beginTransaction()
                                .replace(R.id.content_frame, fragment, "tag")
                                .commit();
                    }
                    // The listener navigates only after the user closes the ad, then requests a
                    // fresh ad for the next cycle.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Fragment fragment = new DataFragment();
                            Bundle args = new Bundle();
                            args.putInt(DataFragment.ARG_POSITION, position + 1);
                            fragment.setArguments(args);

                            FragmentManager frgManager = getActivity().getSupportFragmentManager();
                            frgManager.beginTransaction()
                                    .replace(R.id.content_frame, fragment, "tag")
                                    .commit();
                            interstitial.loadAd(new AdRequest.Builder().build());
                        }

                    });

                    // The reset goes through the same editor and replaces the 3 saved just above.
                    tapCount = 0;
                    e.putInt("my_count", tapCount);
                    e.apply();

                } else {
                    Fragment fragment = new DataFragment();
                    Bundle args = new Bundle();
                    args.putInt(DataFragment.ARG_POSITION, position + 1);
                    fragment.setArguments(args);

                    FragmentManager frgManager = getActivity().getSupportFragmentManager();
                    frgManager.beginTransaction()
                            .replace(R.id.content_frame, fragment, "tag")
                            .commit();
                }
            }
        });


        return rootView;
    }
}
