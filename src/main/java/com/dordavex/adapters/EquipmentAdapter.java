/*
 * Binds Equipment items to equipmentrow rows. Each row shows a type name looked up from the item's
 * type id, the name, the description and a square image fetched with AQuery. The same list object
 * is given to ArrayAdapter and kept in the equipment field, and getCount and getItem read that
 * field.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.types.EquipmentType;
import com.dordavex.enums.ImageSize;
import com.dordavex.model.Equipment;
import com.dordavex.utils.ViewUtils;

import java.util.List;

/**
 * Sets the equipment details in their row
 * 
 */
public class EquipmentAdapter extends ArrayAdapter {

    private List<Equipment> equipment;
    private Context context;
    private int count;
    
    /**
     * The raw List is assigned unchecked, so every element must be an Equipment or getView fails
     * on the cast.
     */
    public EquipmentAdapter(Context context, int resourceId, List items) {
            super(context, resourceId, items);
            this.context = context;
            this.equipment = items;
    }

    public Equipment getEquipment(int position) {
            return equipment.get(position);
    }
    @Override
    public int getCount() {
            // The field is overwritten on each call; the size is read fresh from the held list.
            count = equipment.size();
            return count;
    }

    @Override
    public Object getItem(int position) {
            return getEquipment(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            TextView equipmentTypeNameTV = null;
            TextView equipmentNameTV = null;
            TextView equipmentDescriptionTV = null; 
            ImageView imageView = null;
            if (row == null) {
                    LayoutInflater inflater = (LayoutInflater) context
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    row = inflater.inflate(R.layout.equipmentrow, parent, false);
            }
            
            Equipment equipmentItem = equipment.get(position);
            equipmentTypeNameTV = (TextView) row.findViewById(R.id.equipmentTypeNameTV);
            equipmentNameTV = (TextView) row.findViewById(R.id.equipmentNameTV);
            equipmentDescriptionTV = (TextView) row.findViewById(R.id.equipmentDescriptionTV);
            imageView = (ImageView) row.findViewById(R.id.equipmentImageView);
            
            //Set the equipment details for row
            String equipmentName = equipmentItem.getName();
            String equipmentDescription = equipmentItem.getDescription();
            
            // The type name comes from the item's type id, not from text stored on the item.
            String equipmentTypeName = EquipmentType.fromId(equipmentItem.getTypeId()).getName();
            // A null name or description is shown as empty text, so a recycled row never keeps the
            // previous item's text.
            if(equipmentName != null)
            	equipmentNameTV.setText(equipmentName);
            else
            	equipmentNameTV.setText("");
            
            equipmentTypeNameTV.setText(equipmentTypeName);
            
            if(equipmentDescription != null)
            	equipmentDescriptionTV.setText(equipmentDescription);
            else
            	equipmentDescriptionTV.setText("");
            
            // The URL joins the item's own image base URL, "/", the 220 square prefix and the
            // encoded image name.
            String imageUrl = equipmentItem.getImageBaseUrl() + "/" + ImageSize.PREFIX_220_SQ.getPrefix() + ViewUtils.encodeUrl(equipmentItem.getImageName());
            System.out.println("url = " + imageUrl);
            AQuery loader = new AQuery(imageView);
            // Clearing first drops whatever image a recycled row was showing.
            loader.clear();
        	// The load uses neither the memory nor the file cache and falls back to
        	// default_clubimage_cn.
        	loader.id(imageView).image(imageUrl, false, false, 0, R.drawable.default_clubimage_cn);
            return row;
    }
}
