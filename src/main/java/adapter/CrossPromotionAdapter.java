package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnovio.hindi_jokes.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows are indexed by position into three parallel lists, so app_name, app_link and img_link must
 * hold the same number of entries in the same order.
 */
public class CrossPromotionAdapter extends ArrayAdapter<String>{
    Context context;

    ArrayList<String> app_name = new ArrayList<>();
    public ArrayList<String> app_link= new ArrayList<>();
    ArrayList<String> img_link= new ArrayList<>();

    final Animation animation_btn;

    public CrossPromotionAdapter(Context context, ArrayList<String> app_name, ArrayList<String> app_link, ArrayList<String> img_link) {
        // The superclass counts rows from app_name only; a shorter img_link list makes getView
        // throw IndexOutOfBoundsException.
        super(context, R.layout.crosspromotion_single_row, R.id.textView, app_name);

        this.context = context;
        this.app_name = app_name;
        this.app_link = app_link;
        this.img_link = img_link;

        // One Animation instance is shared by every row, so starting it on a row restarts the same
        // object for all rows that use it.
        animation_btn = AnimationUtils.loadAnimation(context, R.anim.button_scale_anim_main);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only a null convertView is inflated.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.crosspromotion_single_row, parent, false);
        }

        /** Initialising the controls in the local view layout for background and text **/
        ImageView frame = (ImageView) convertView.findViewById(R.id.frame);
        TextView textView = (TextView) convertView.findViewById(R.id.textView);

        /** Displaying the background images and text in the list items using the selected local layout */
        Picasso.with(context).load(img_link.get(position)).into(frame);
        // Runs on every bind, so scrolling a row back into view replays the animation.
        frame.startAnimation(animation_btn);
        textView.setText(app_name.get(position));

        /** returning the completely designed listview item which will be shown in the listview **/
        return convertView;
    }

}
