/*
 * Binds a list of Ukhane items to rows that show the quote, a share button and a favourite
 * checkbox, reusing inflated rows through a Holder stored as the row's tag. The checkbox state
 * comes from the shared-preference key "fav" plus the item id. Toggling it rewrites that key and
 * adds the item to, or deletes it from, the favourites table through DatabaseAccess. Share sends
 * the quote as plain text, and tapping a row opens SingleRow and increments the stored "cnt"
 * counter through incrShared.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.ralnovio.hindi_jokes.MainActivity;
import com.ralnovio.hindi_jokes.R;
import com.ralnovio.hindi_jokes.SingleRow;
import com.ralnovio.hindi_jokes.Ukhane;

import database.DatabaseAccess;

import java.util.ArrayList;

import sharedpreference.SharedPreferenceManager;

public class ListAdapter extends ArrayAdapter<Object> {
    ArrayList<Object> data = null;
    int layoutResourceId;
    Activity context;
    /**
     * Holds a number as text: it is parsed with Integer.parseInt on each row click, so a
     * non-numeric value throws there.
     */
    String type;

    SharedPreferenceManager sfm;
    DatabaseAccess db;
    Firebase ref;
    Boolean val;

    MainActivity mainActivity;

    public ListAdapter(Activity context, int layoutResourceId, ArrayList<Object> data, String type) {

        super(context, layoutResourceId, data);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.type = type;

        ref = new Firebase("https://jokes-data.example/ukhane");
        sfm = new SharedPreferenceManager(context);
        db = DatabaseAccess.getInstance(context);

        mainActivity = new MainActivity();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) throws IllegalArgumentException{

        View row = convertView;
        Holder holder;

        // Only a newly inflated row gets a new Holder; a recycled row takes the Holder its tag
        // already holds.
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();
            holder.txtQuote = (TextView) row.findViewById(R.id.txt_Quote);
            holder.btn_share = (Button) row.findViewById(R.id.btn_share);
            holder.check = (CheckBox) row.findViewById(R.id.fav_check);
            row.setTag(holder);

        } else {
            holder = (Holder) row.getTag();

        }

        // Every element of data must be a Ukhane, or the cast throws ClassCastException.
        final Ukhane ukhane = (Ukhane) data.get(position);

        holder.txtQuote.setText(ukhane.quote);

        final Holder finalHolder = holder;

        holder.btn_share.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        finalHolder.txtQuote.getText() + "\n\nFor more Jokes please Download 'Hindi Jokes'\nhttps://play.google.com/store/apps/details?id=com.ralnovio.hindi_jokes&referrer=utm_source%3Dshrhindi_jokes");
                try {
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(sharingIntent);
                } catch (Exception e) {

                }

            }
        });


        // Clears the old listener first, so restoring the saved state on a recycled row does not
        // fire the listener of the item it last showed and write that state under the wrong id.
        holder.check.setOnCheckedChangeListener(null);
        // For an item with id "12" the key is "fav12", the same key ViewPagerAdapter reads and
        // writes.
        holder.check.setChecked(sfm.getBoolean("fav" + ukhane.id));

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The database is opened for each toggle and closed again after the add or delete.
                db.open();

                sfm.setBoolean("fav" + ukhane.id, isChecked);
                sfm.closeDB();

                if (isChecked) {


                    // The id is parsed to int for addFav but passed as a string to deleteFav, so a
                    // non-numeric id throws only when checking.
                    db.addFav(Integer.parseInt(ukhane.id), ukhane.quote, ukhane.like, ukhane.type);
                    Toast.makeText(context, "\u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915 \u092e\u0947\u0902 \u091c\u094b\u095c\u093e", Toast.LENGTH_SHORT).show();

                } else {

                    db.deleteFav(ukhane.id);
                    Toast.makeText(context, "\u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915 \u0938\u0947 \u0928\u093f\u0915\u093e\u0932\u093e", Toast.LENGTH_SHORT).show();

                }
                db.close();
            }

        });


        // Set again on every bind, so a recycled row opens the position it now shows, not its
        // earlier one.
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, SingleRow.class);
                intent.putExtra("pos", position);
                intent.putExtra("posi", Integer.parseInt(type));
                intent.putExtra("val", "app");
                context.startActivity(intent);
                int shared = incrShared();
                System.out.println("SHARED VALUE " +shared);
                System.out.println("VALUES** pos " + position + " posi " + Integer.parseInt(type));
            }
        });
        return row;
    }
    /**
     * Reads "cnt", stores it plus one and returns the new value; a stored 4 becomes 5 and 5 is
     * returned.
     */
    int incrShared() {
        sfm.connectDB();
        int cnt = sfm.getInt("cnt");
        sfm.setInt("cnt", cnt+1);
        sfm.closeDB();
        cnt = cnt + 1;

        return cnt;
    }

    /**
     * Caches the three child views found once per inflated row.
     */
    static class Holder {

        TextView txtQuote;
        Button btn_share;
        CheckBox check;
    }

}
