/*
 * Fills a grid with promoted apps read from a Firebase child list. Each added child whose link
 * names a package that is not installed is inserted at index 0 of three parallel lists, and the
 * adapter is told to redraw. The listener is kept in a field so that onDestroyView can detach it.
 * A tap reads the link back from the adapter's app_link and starts a view intent on it. If no
 * activity can handle that intent, a toast is shown instead.
 */
package fragment;

import adapter.CrossPromotionAdapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.ralnovio.hindi_jokes.LauncherActivity;
import com.ralnovio.hindi_jokes.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that appears in the "content_frame": the promoted apps of LauncherActivity's Firebase
 * list, newest first and without the installed ones. A tap opens that app's link.
 */
public class OtherAppsFragment extends Fragment {

    /**
     * The three lists are kept in step: every insert goes into all three at the same index, so
     * index i names one app in each.
     */
    ArrayList<String> AppName = new ArrayList<String>();
    ArrayList<String> AppLink = new ArrayList<String>();
    ArrayList<String> ImageLink = new ArrayList<String>();
    CrossPromotionAdapter adapter;
    Firebase ref;
    ChildEventListener listener;

    public OtherAppsFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        GridView gridView = (GridView) inflater.inflate(R.layout.other_apps, container, false);
        adapter = new CrossPromotionAdapter(getActivity(), AppName, AppLink, ImageLink);
        gridView.setAdapter(adapter);

        ref = new Firebase("https://promo-links.example/hindi_links");
        // Child events arrive through this listener from now on. The returned listener is stored
        // so that onDestroyView removes exactly this one.
        listener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                HashMap<String, Object> hashMap = dataSnapshot.getValue(HashMap.class);
                String url = hashMap.get("link").toString();
                // The package name is everything after the last '=' of the link, so a link ending
                // in 'details?id=com.example.app' gives 'com.example.app'. A link with no '='
                // gives -1 + 1 = 0, which makes the whole link the package name.
                if (!LauncherActivity.isPackageInstalled(url.substring(url.lastIndexOf("=") + 1), getActivity())) {
                    // Added at the front, so the newest entry comes first.
                    AppName.add(0, hashMap.get("name").toString());
                    AppLink.add(0, url);
                    ImageLink.add(0, hashMap.get("img").toString());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Position i indexes the adapter's app_link, so that list must line up with
                    // the rows the grid shows.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.app_link.get(i))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return gridView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener when the view goes away stops later children from being added. The
        // lists keep whatever was added before that point.
        ref.removeEventListener(listener);
    }
}
