/*
 * Shows the entries for one category number, or the bookmarks or top-50 list when that number
 * matches MainActivity's special values. The number arrives in the arguments under ARG_POSITION
 * and chooses both the screen title and which DatabaseAccess query fills the ListAdapter. The list
 * is rebuilt on creation and again in onResume, so changes made elsewhere show up when the screen
 * returns, such as bookmarks set in the random-entry dialog that the floating button opens. A
 * dismissable card offers to rate the app in the store and records that it was tapped.
 */
package fragment;

import adapter.ListAdapter;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ralnovio.hindi_jokes.MainActivity;
import com.ralnovio.hindi_jokes.R;

import database.DatabaseAccess;

import dialog.RandomDialog;

import java.util.ArrayList;

import sharedpreference.SharedPreferenceManager;

/**
 * Fragment that appears in the "content_frame", shows the entries of one category
 */
public class DataFragment extends Fragment {

    public static final String ARG_POSITION = "position";
    private ListAdapter adapter;
    ListView list;
    DatabaseAccess db;
    FragmentManager manager;
    RandomDialog dialog;
    MainActivity mainActivity;
    private FloatingActionButton FAB;
    int position;
    private String[] categories;

    ArrayList<Object> arraylist1 = new ArrayList<>();

    CardView dismissableButton;
    ImageView close;
    private SharedPreferenceManager sfm;

    public DataFragment() {
        // Empty constructor required for fragment subclasses
    }

    public static void openAppInPlayStore(Context context) {
        // A market: URI opens the store listing for this package; if no app handles it, the toast
        // is shown instead of the activity start failing.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.data_fragment, container, false);

        // The caller must set the arguments; ordinary category numbers start at 1, as
        // AllCategoryFragment sets them.
        position = getArguments().getInt(ARG_POSITION);
        list = (ListView) rootView.findViewById(R.id.listView);

        categories = getResources().getStringArray(R.array.grid_array);


        close = (ImageView) rootView.findViewById(R.id.close);
        dismissableButton = (CardView) rootView.findViewById(R.id.card);
        mainActivity = new MainActivity();

        sfm = new SharedPreferenceManager(getActivity());


        // Ordinary categories index the string array at position-1, so category 1 takes the first
        // name.
        if (!getUserVisibleHint()) {
            // A tab that TabbedFragment builds beside the shown one leaves the title alone.
        } else if (position == mainActivity.VALUE_TOP_50) {
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.top_50_text));

        } else if (position == mainActivity.VALUE_BOOKAMARK) {
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.bookmark_text));
        } else {
            ((MainActivity) getActivity()).setToolbarTitle(categories[position - 1]);
        }

        db = DatabaseAccess.getInstance(getActivity());

        // Opened here for the debug read below; updateList opens the database again before its own
        // queries.
        db.open();
        System.out.println("*** " + db.getData(position));


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissableButton.setVisibility(View.GONE);
            }
        });
        dismissableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sfm.connectDB();
                // The "Rate" preference is set to "done" before the store is opened.
                sfm.setString("Rate", "done");
                sfm.closeDB();
                openAppInPlayStore(getActivity());
            }
        });


        updateList();

        FAB = (FloatingActionButton) rootView.findViewById(R.id.fab);
        FAB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // RandomDialog extends the platform DialogFragment, so it is shown through the
                // platform fragment manager rather than the support one.
                manager = getActivity().getFragmentManager();
                dialog = new RandomDialog();
                dialog.show(manager, "dialog");
            }
        });


        return rootView;
    }

    public void updateList() {

        // keep the scroll position while the adapter is replaced
        int index = list.getFirstVisiblePosition();
        View v = list.getChildAt(0);
        // When the list has no rows there is no first child, so the offset defaults to 0.
        int top = (v == null) ? 0 : v.getTop();

        db.open();
        if (position == mainActivity.VALUE_BOOKAMARK) {
            arraylist1 = db.getFav();
        } else if (position == mainActivity.VALUE_TOP_50) {
            arraylist1 = db.get_top_50();
        } else {
            arraylist1 = db.getData(position);
        }
        adapter = new ListAdapter(
                getActivity(), R.layout.listview_item_row, arraylist1, Integer.toString(position));

        list.setAdapter(adapter);

        // Restores the first visible row and its pixel offset captured above, so replacing the
        // adapter doesn't jump the list back to the top.
        list.setSelectionFromTop(index, top);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time this screen returns, so bookmark and like changes made elsewhere
        // appear.
        updateList();
    }
}
