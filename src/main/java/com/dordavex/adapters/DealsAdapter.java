/*
 * Binds Deal objects to dealslist rows. Each row shows the club name, a price under a heading
 * chosen by sortMode, the display date and an image loaded with AQuery. It also wires three click
 * listeners that open the club page or the booking screen. The superclass is given only a String
 * array of nulls as long as the deal list, so the row count comes from that array. getView reads
 * the Deal list directly.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.enums.ImageSize;
import com.dordavex.model.Deal;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;

/**
 * "ArrayAdapter" for the deals list
 * 
 */
public class DealsAdapter extends ArrayAdapter<String> {
    final Context context;
    private ArrayList<Deal> deals;
    // 0: featured deals, 1: lowest prices, otherwise: biggest discounts
    private int sortMode;

    public DealsAdapter(Context context, ArrayList<Deal> deals,int sortMode) {
        // The count is fixed at the list size at construction. Deals added to the list later are
        // not counted.
        super(context, R.layout.dealslist, new String[deals.size()]);
        this.context = context;
        this.deals = deals;
        this.sortMode = sortMode;
    }

	/**
	 * Shows the no-tee-time toast only for the tv_deal_book view; any other view does nothing.
	 */
	public void clickHandler(View v) {
		if (v.getId() == R.id.tv_deal_book) {
			Toast.makeText(this.getContext(), this.getContext().getText(R.string.error_noteetime),
			Toast.LENGTH_LONG).show();
		}
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                row = inflater.inflate(R.layout.dealslist, null);

        }

        final TextView tvClubName = (TextView) row.findViewById(R.id.tv_deal_clubname);
        Deal deal = deals.get(position);
        tvClubName.setText(deal.getClubName());
        TextView tvDealCost = (TextView) row.findViewById(R.id.tv_deal_cost);
        TextView tvCostTitle = (TextView) row.findViewById(R.id.tv_deal_costTitle);
        // All three branches format the price the same way, with a trailing slash. Only the
        // heading differs.
        if(sortMode == 0){
            tvCostTitle.setText(R.string.featuredeals);
            tvDealCost.setText(ViewUtils.formatCurrency(deal.getPrice())+"/");
        }
        else if(sortMode == 1){
            tvCostTitle.setText(R.string.lowestprices);
            tvDealCost.setText(ViewUtils.formatCurrency(deal.getPrice())+"/");
        }
       else {
            tvCostTitle.setText(R.string.biggestdiscounts);
            tvDealCost.setText(ViewUtils.formatCurrency(deal.getPrice())+"/");
        }
        TextView tvDealDate = (TextView) row.findViewById(R.id.tv_deal_date);
        tvDealDate.setText(deal.getDisplayDate());

        ImageView dealimageView = (ImageView) row.findViewById(R.id.dealsImage);
        if (deal.getImage() != null && deal.getImage().length() > 0) {
            // The URL is imageBaseUrl, then "/club/", the club id, "/", the 600 size prefix and
            // the encoded image name.
            String dealimage = AppConstants.imageBaseUrl + "/club/"
                            + deal.getClubId()
                            + "/" + ImageSize.PREFIX_600.getPrefix()
                            + ViewUtils.encodeUrl(deal.getImage());
            Log.d("dealistadapter url", dealimage);
            AQuery loader = new AQuery(dealimageView);
            // Clearing first stops a recycled row from showing the previous deal's image. The load
            // uses memory and file caches and falls back to deal_ph.
            loader.clear();
            loader.id(dealimageView).image(dealimage, true, true, 0, R.drawable.deal_ph);
        } else {
            // With no image name, the placeholder is shown instead, and a recycled row's image
            // cleared from over it.
            new AQuery(dealimageView).clear();
            dealimageView.setBackgroundResource(R.drawable.deal_ph);
        }
        tvClubName.setOnClickListener(new DealClubClickListener(this, deal));
        // The selected club is stored on the deal so DealClubClickListener can read it at click
        // time.
        deal.setSelectedClub(deal.getClub());
        // Tapping the image or the date opens BookActivity with the deal's tee time.
        dealimageView.setOnClickListener(new DealBookClickListener(this, deal));
        LinearLayout llDealDate = (LinearLayout) row.findViewById(R.id.ll_deal_date);
        llDealDate.setOnClickListener(new DealDateClickListener(this, deal));
        return row;
    }


}
