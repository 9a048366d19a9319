package adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnovio.hindi_jokes.R;

/**
 * ViewHolder class that represents each row of data in RecyclerView
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    // Variable for views of each data item row
    public TextView title;
    /**
     * Both views are looked up once here, and binding reuses them.
     */
    public CardView cardView;


    // Constructor for initializing the row items' views.
    public RecyclerViewHolder(View view) {
        super(view);

        // Initialise and create references of items' views that can be used later to modify views
        title = (TextView) view.findViewById(R.id.text_day);
        // Null if the inflated layout has no view with this id.
        cardView = (CardView) view.findViewById(R.id.r);
    }

}
