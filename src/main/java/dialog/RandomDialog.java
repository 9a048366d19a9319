/*
 * Shows one randomly chosen entry from category 1 in a dialog with no title and a transparent
 * background, with buttons to share its text and to bookmark it. The entries are read from
 * DatabaseAccess once, when the view is built. After that, the bookmark toggle keeps a
 * shared-preference flag keyed by the entry's id in step with the favourites table.
 */
package dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.ralnovio.hindi_jokes.R;
import com.ralnovio.hindi_jokes.Ukhane;

import database.DatabaseAccess;

import java.util.ArrayList;
import java.util.Random;

import sharedpreference.SharedPreferenceManager;

public class RandomDialog extends DialogFragment {
    ImageButton share;
    CheckBox bookmark;
    DatabaseAccess db;
    SharedPreferenceManager sfm;
    Firebase ref;
    Ukhane ukhane;
    private ArrayList<Object> arrayList;
    private int randomNumber;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.random_dialog, null, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        sfm = new SharedPreferenceManager(getActivity());
        ref = new Firebase("https://quotes-app.example/app_data");


        final TextView textView = (TextView) v.findViewById(R.id.random);
        bookmark = (CheckBox) v.findViewById(R.id.fav_check);
        share = (ImageButton) v.findViewById(R.id.share);


        db = DatabaseAccess.getInstance(getActivity());

        db.open();
        // The database is opened only for this read and closed right after; each bookmark change
        // reopens it for its own write.
        arrayList = db.getData(1);
        db.close();
        randomNumber = randomNumber();


        ukhane = (Ukhane) arrayList.get(randomNumber);
        textView.setText(ukhane.quote);


        System.out.println("random " + randomNumber);


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the displayed entry followed by a fixed promotional line and
                // a store link.
                shareIntent.putExtra(Intent.EXTRA_TEXT, textView.getText() + "\n\n" + "For more Quotes please Download 'Tamil Quotes'" + "\n" + "https://store.example/apps/quotes");
                try {
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(shareIntent);
                } catch (Exception e) {

                }
            }
        });


        // Removing the listener first stops setChecked from firing it, which would otherwise add
        // or delete the favourite just because the saved state was restored.
        bookmark.setOnCheckedChangeListener(null);
        bookmark.setChecked(sfm.getBoolean("fav" + ukhane.id));
        bookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                db.open();
                sfm.setBoolean("fav" + ukhane.id, b);
                sfm.closeDB();
                if (b) {
                    // Ukhane keeps the id as a string, but the favourites insert takes an int, so
                    // the id is parsed back to an int here.
                    db.addFav(Integer.parseInt(ukhane.id), ukhane.quote, ukhane.like, ukhane.type);
                    Toast.makeText(getActivity(), "Added to Bookmark", Toast.LENGTH_SHORT).show();

                } else {
                    db.deleteFav(ukhane.id);
                    Toast.makeText(getActivity(), "Removed from Bookmark", Toast.LENGTH_SHORT).show();
                }
                db.close();

            }
        });
        return v;
    }

    /**
     * Picks an index from 0 to size-1 inclusive. For 10 entries max is 9, nextInt(10) gives 0..9.
     */
    int randomNumber() {
        int min = 0;
        int max = arrayList.size() - 1;
        Random r = new Random();
        return r.nextInt(max - min + 1) + min;
    }


}
