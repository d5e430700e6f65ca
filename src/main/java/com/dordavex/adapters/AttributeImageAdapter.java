package com.dordavex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dordavex.enums.ClubAttribute;

/**
 * 
 * A custom BaseAdapter subclass to show an image for each club attribute of a tee time.
 *
 */
public class AttributeImageAdapter extends BaseAdapter{

    /**
     * context view
     */
    private Context mContext;
    
    /**
     * Array of club attributes
     */
    private ClubAttribute[] clubAttributes;
    
	final TeeTimeAdapter adapter;

    /**
     * Initialization context and array of club altributes
     * @param teeTimeAdapter
     *          the adapter that owns this adapter
     * @param context
     *          the context of current view
     * @param clubAttributes
     *      array of club attributes
     */
    public AttributeImageAdapter(TeeTimeAdapter teeTimeAdapter, Context context, ClubAttribute[] clubAttributes) {
        super();
		adapter = teeTimeAdapter;
        mContext = context;
        this.clubAttributes = clubAttributes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return clubAttributes.length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        // Returns no item and id 0. Cells are built straight from clubAttributes by position.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imgView;
        // Recycled views come back from this adapter, which only ever creates ImageViews, so the
        // cast holds.
        if (convertView == null) {


            imgView = new ImageView(mContext);      
            // AbsListView params because the cell sits in a grid. Wrap content sizes each cell to
            // its icon.
            imgView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));

        } else {

            imgView = (ImageView) convertView;
        }

        imgView.setImageResource(clubAttributes[position].getIconResId());
        return imgView;
    }

}
