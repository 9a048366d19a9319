/*
 * Builds one ViewPager page per Ukhane in data, each showing the quote, an "n/total" counter, a
 * favourite checkbox and a share button. instantiateItem inflates the page, adds it to the
 * container and returns the view itself as the page key, so isViewFromObject compares by identity
 * and destroyItem removes that same view. The favourite state uses the shared-preference key "fav"
 * plus the item id and is mirrored in the favourites table through DatabaseAccess, the same way as
 * the list rows in ListAdapter.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.ralnovio.hindi_jokes.R;
import com.ralnovio.hindi_jokes.Ukhane;

import database.DatabaseAccess;

import java.util.ArrayList;

import sharedpreference.SharedPreferenceManager;

/**
 * An Adapter class to populate a ViewPager with one quote per page
 */
public class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {

    Context context;
    SharedPreferenceManager sfm;
    DatabaseAccess db;
    Firebase ref;

    ArrayList<Object> data = null;
    LayoutInflater inflater;

    /**
     * Overwritten by each instantiateItem call, so it refers to the most recently built page only.
     */
    TextView page_cnt;
    Ukhane ukhane;

    CheckBox check;

    Boolean val;

    public ViewPagerAdapter(Context context, ArrayList<Object> data) {

        this.context = context;
        this.data = data;
        sfm = new SharedPreferenceManager(context);
        db = DatabaseAccess.getInstance(context);
        ref = new Firebase("https://jokes-data.example/ukhane");

    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The root of viewpager_item must be a LinearLayout, because both this method and
        // destroyItem cast the key to one.
        return view == ((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.viewpager_item, container,
                false);

        final ViewHolder holder = new ViewHolder();

        holder.txtQuote = (TextView) view.findViewById(R.id.single_sen);
        holder.btn_share = (ImageButton) view.findViewById(R.id.share);
        page_cnt = (TextView) view.findViewById(R.id.page_cnt);
        check = (CheckBox) view.findViewById(R.id.fav_check);


        ukhane = (Ukhane) data.get(position);
        // Neighbouring pages overwrite the field, so the listener keeps this page's item
        final Ukhane pageUkhane = ukhane;
        // Position 0 of 10 items shows "1/10".
        page_cnt.setText(Integer.toString(position + 1) + "/" + Integer.toString(data.size()));

        val = sfm.getBoolean("image" + ukhane.id);
        check.setChecked(sfm.getBoolean("fav" + ukhane.id));
        // The checkbox is freshly inflated, so setting its state before attaching the listener
        // fires nothing.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("Favourites");
                sfm.setBoolean("fav" + pageUkhane.id, isChecked);
                // Preferences are written and closed before the database is opened for the add or
                // delete.
                sfm.closeDB();

                db.open();
                if (isChecked) {

                    // A non-numeric id makes Integer.parseInt throw here.
                    db.addFav(Integer.parseInt(pageUkhane.id), pageUkhane.quote, pageUkhane.like, pageUkhane.type);
                    Toast.makeText(context, "\u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915 \u092e\u0947\u0902 \u091c\u094b\u095c\u093e", Toast.LENGTH_SHORT).show();

                } else {

                    db.deleteFav(pageUkhane.id);
                    Toast.makeText(context, "\u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915 \u0938\u0947 \u0928\u093f\u0915\u093e\u0932\u093e", Toast.LENGTH_SHORT).show();

                }
                db.close();


            }

        });

        // The final local holder ties this listener to its own page's text view, which is read at
        // click time.
        holder.btn_share.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                System.out.println("Share");
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        holder.txtQuote.getText() + "\n\nFor more Jokes please Download 'Hindi Jokes'\nhttps://play.google.com/store/apps/details?id=com.ralnovio.hindi_jokes&referrer=utm_source%3Dshrhindi_jokes");
                try {
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(sharingIntent);
                } catch (Exception ex) {

                }
            }
        });

        view.setTag(holder);

        //Connect View Pager
        container.addView(view);
        // Filled in after the view is added; the share listener reads the text only when clicked.
        holder.txtQuote.setText(ukhane.quote);
        return view;


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);

    }



    // Holds the views of a single page
    public class ViewHolder {
        /**
         * The counter and checkbox are kept in adapter fields instead, overwritten page by page.
         */
        TextView txtQuote;
        ImageButton btn_share;
    }

}
