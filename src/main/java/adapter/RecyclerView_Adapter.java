package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnovio.hindi_jokes.R;
import com.ralnovio.hindi_jokes.SingleRow;
import com.ralnovio.hindi_jokes.Ukhane;

import java.util.ArrayList;

/**
 * Each item in arrayList must be an Ukhane, and posi must have at least as many entries as
 * arrayList.
 */
public class RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    // Data to be displayed and the context used to start activities
    private ArrayList<Object> arrayList;
    private Context context;

    /**
     * Maps each displayed position to the position passed as "pos" to SingleRow.
     */
    int[] posi;

    public RecyclerView_Adapter(Context context, ArrayList<Object> arrayList, int[] posi) {
        this.context = context;
        this.arrayList = arrayList;
        this.posi = posi;
    }

    // In onCreateViewHolder(), the item row layout is inflated and returned
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate recycler view item layout using LayoutInflator
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.random_recycler_item, parent, false);
        return new RecyclerViewHolder(itemView);
    }


    // onBindViewHolder gets position and RecyclerViewHolder object as arguments
    // Each time the position of current data item is received to set the data to be displayed for that
    // position in TextView
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        Ukhane ukhane = (Ukhane) arrayList.get(position);
        holder.title.setText(ukhane.quote);

        holder.title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleRow.class);
                // The captured position is fixed at bind time, so a later insert or remove without
                // a rebind sends a stale index.
                intent.putExtra("pos", posi[position]);
                intent.putExtra("val", "app");
                // "posi" is always 1 from this list, unlike ListAdapter, which passes its type.
                intent.putExtra("posi", 1);
                context.startActivity(intent);


            }
        });


    }

    // Return total count of the items in the list
    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return arrayList != null ? arrayList.size() : 0;
    }

}
