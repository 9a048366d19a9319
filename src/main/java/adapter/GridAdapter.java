/*
 * Fills a grid with one text cell per entry of the string array resource grid_array, which the
 * constructor loads into the static categories array. getCount returns that array's length, and
 * getView puts the entry at the given position into a newly inflated grid_row layout.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnovio.hindi_jokes.R;

public class GridAdapter extends BaseAdapter {

	/**
	 * Static, so every instance shares it; each constructor call replaces it with the array read
	 * from that adapter's context.
	 */
	public static String categories[];
	private LayoutInflater inflater = null;
	private Context context;

	public GridAdapter(Context context) {
		this.context = context;
		// Each adapter keeps the inflater of its own context.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Resources res = context.getResources();
		// Must run before getCount or getView, which both index this array.
		categories = res.getStringArray(R.array.grid_array);
	}

	@Override
	public int getCount() {
		return categories.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {
		Holder holder = new Holder();
		// Inflates a new row on every call, so the passed-in view is not reused.
		view = inflater.inflate(R.layout.grid_row, null);
		holder.tv = (TextView) view.findViewById(R.id.textView1);

		holder.tv.setText(categories[i]);

		return view;
	}
	
	public class Holder {
		TextView tv;
		ImageView img;
	}

}
