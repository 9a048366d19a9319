package fragment;

import adapter.RecyclerView_Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnovio.hindi_jokes.R;

import database.DatabaseAccess;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The Home tab: the jokes of category 1 in a random order. posi[i] is the index in getData(1) of
 * the joke shown at row i, so a tap opens SingleRow on that very joke.
 */
public class HomeFragment extends Fragment {

    public HomeFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.home_fragment, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        DatabaseAccess db = DatabaseAccess.getInstance(getActivity());
        db.open();
        ArrayList<Object> jokes = db.getData(1);
        db.close();

        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < jokes.size(); i++) {
            order.add(i);
        }
        Collections.shuffle(order);

        int[] posi = new int[order.size()];
        ArrayList<Object> shown = new ArrayList<>();
        for (int i = 0; i < posi.length; i++) {
            posi[i] = order.get(i);
            shown.add(jokes.get(posi[i]));
        }
        recyclerView.setAdapter(new RecyclerView_Adapter(getActivity(), shown, posi));

        return recyclerView;
    }
}
