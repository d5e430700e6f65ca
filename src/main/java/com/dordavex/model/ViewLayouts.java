/*
 * Static helpers that size Android views from the display's pixel dimensions, each by building or
 * editing layout parameters whose class matches the parent the view is meant to sit in. The shared
 * state is APIUtil.screenWidth and APIUtil.screenHeight. getScreenWidth fills the width on first
 * use and returns it afterwards, while the height is stored only by setFrameLayoutSize and
 * setFrameLayoutSizeWide. setPagerSize reads both fields directly, so its height is 0 unless one
 * of those two methods ran first.
 */
package com.dordavex.model;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.dordavex.utils.APIUtil;

@SuppressWarnings("deprecation")
public class ViewLayouts 
{
	/**
	 * Returns the child's left edge, minus half of the largest whole number of child-0 widths that
	 * fit the screen, plus half a child width. Example: width 1080 and buttons 200 wide give an
	 * offset of 500, so a child whose left is 600 yields 200. Any exception, such as a missing
	 * child or a zero width, returns 0.
	 */
	public static int getCenterOffset(int position, LinearLayout layout, Context context)
	{
		try{ 
			int screenWidth = getScreenWidth(context);
			int buttonWidth = layout.getChildAt(0).getWidth();
			int desiredOffset = (screenWidth / buttonWidth) * buttonWidth / 2;
			return layout.getChildAt(position).getLeft() - desiredOffset + buttonWidth / 2;
		}catch(Exception e){}
		return 0;
	}
  
	public static int getScreenWidth(Context aContext)
	{
		// The first measured width is cached in APIUtil.screenWidth. Later calls return the cache
		// even if the display changes.
		if(APIUtil.screenWidth != 0){
			return APIUtil.screenWidth; 
		}
		int width = aContext.getResources().getDisplayMetrics().widthPixels;
		APIUtil.screenWidth = width;
		return width;
	}

	public static int measureListHeight(ListView listView) 
	{
		// Each item is built by the adapter without a recycled view and measured with no size
		// limit, so its natural height is summed; an empty adapter returns 0.
		ListAdapter listAdapter = listView.getAdapter();
		int itemHeight = 0;
		int itemsHeight = 0;
		for (int itemPos = 0; itemPos < listAdapter.getCount(); itemPos++) 
		{
			View item = listAdapter.getView(itemPos, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			itemHeight = item.getMeasuredHeight();
			itemsHeight += itemHeight;
		} 
		// the last item's height is added once more
		return itemsHeight + itemHeight;
	}
	 
	/**
	 * The height comes from APIUtil.screenHeight, which only the two setFrameLayoutSize methods
	 * fill. Example: 1080 and 1920 give 900 x 698.
	 */
	public static void setPagerSize( Context context, ViewPager pager){    
		final int width = (int) (APIUtil.screenWidth / 1.20); 
		final int height = (int) (APIUtil.screenHeight / 2.75);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		pager.setLayoutParams(params); 
	}
	
	public static void setHalfImageSize(Context context, ImageView image)
	{
		// Edits the existing layout params in place rather than replacing them, making a square
		// half the screen width, 540 for 1080.
		APIUtil.screenWidth = getScreenWidth(context);
		image.getLayoutParams().height = APIUtil.screenWidth / 2; 
		image.getLayoutParams().width = APIUtil.screenWidth / 2;
	}
	
	
	public static void setFrameLayoutSize(Context context, View view)
	{
		// Width is the cached screen width over 1.20 and height the freshly read height over 1.75;
		// for 1080 by 1920 that is 900 by 1097.
		APIUtil.screenWidth = getScreenWidth(context);
		APIUtil.screenHeight = getScreenHeight(context);
		final int width = (int) (APIUtil.screenWidth / 1.20);
		final int height = (int) (APIUtil.screenHeight / 1.75);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		view.setLayoutParams(params);
	}
	/* sets the list margins */
	public static void setListSizeMargins(Context context, ListView view)
	{ 
		double heightDenominator = 3; 
		int screenHeight = getScreenHeight(context);
		// For a 1920-pixel height the list is 640 high; setMargins takes pixels, so these margins
		// do not scale with density.
		int height = (int) (screenHeight / heightDenominator);
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		params.setMargins(15, 10, 15, 10);  
		view.setLayoutParams(params);
	}
	/* sets the list height */
	public static void setListHeight(Context context, ListView view, int height)
	{ 
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(params);
	}
	
	public static void setMatchWidthWrapHeight(Context context, RelativeLayout rel)
	{   
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rel.setLayoutParams(params);
	}
	
	
	/**
	 * Unlike the width, the height is read fresh on every call and never cached here.
	 */
	public static int getScreenHeight(Context aContext)
	{ 
		return aContext.getResources().getDisplayMetrics().heightPixels; 
	}
	
	public static void setQuarterImageSize(Context context, ImageView image)
	{
		// Fills the width cache only when empty, then sets a square a quarter of that width, 270
		// for 1080.
		if(APIUtil.screenWidth == 0) APIUtil.screenWidth = getScreenWidth(context);
		image.getLayoutParams().height = APIUtil.screenWidth / 4; 
		image.getLayoutParams().width = APIUtil.screenWidth / 4;
	}
	/* sets the layout width from the screen width */
	public static void setFrameWidthByScreen(Context context, LinearLayout view)
	{
		APIUtil.screenWidth = getScreenWidth(context);
		final int width = (int) (APIUtil.screenWidth / 1.20);  
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
	}
	
	/* sets the list height */
	public static void setListWrapHeight(Context context, ListView view)
	{ 
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
	}
	
	public static void setListHeightWithMargin(Context context, ListView view, int height)
	{ 
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		// The 20-pixel margins apply on all four sides.
		params.setMargins(20, 20, 20, 20);  
		view.setLayoutParams(params);
	}
	
	public static void setFrameLayoutSizeWide(Context context, LinearLayout view)
	{
		APIUtil.screenWidth = getScreenWidth(context);
		APIUtil.screenHeight = getScreenHeight(context);
		// Wider variant: 1080 by 1920 gives 981 by 1097, and both caches are refreshed.
		final int width = (int) (APIUtil.screenWidth / 1.10);
		final int height = (int) (APIUtil.screenHeight / 1.75);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		view.setLayoutParams(params);
	}
	
	public static void setListMatchWrap(Context context, ListView view)
	{ 
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
	}
	/* sets the list height */
	public static void setListHeightMatch(Context context, ListView view, int height)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(params);
	}	
	
	public static void setFrameWidthFraction(Context context, LinearLayout view)
	{
		// Divides by 1.3 instead, giving 830 for 1080, and leaves filling the cache to
		// getScreenWidth.
		final int width = (int) (getScreenWidth(context) / 1.3);   
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
	}	
	
	
	public static void setLinearMatchWrap(Context context, LinearLayout layout)
	{   
		// Uses RelativeLayout params, so the layout is expected to sit in a RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
	}	
}
