package com.dordavex.activities;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.model.ClubImage;

import java.util.ArrayList;

// Image Slider for clubs
	class ClubImagePagerAdapter extends PagerAdapter {
		final HomeScreenTemp homeScreen;
		private ArrayList<ClubImage> clubs;

		public ClubImagePagerAdapter(HomeScreenTemp homeScreen,
				ArrayList clubs) {
			this.homeScreen = homeScreen;
			this.clubs = clubs;
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return clubs.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			try {

				LinearLayout linearLayout = new LinearLayout(arg0.getContext());
				linearLayout.setGravity(Gravity.CENTER);
				if (clubs.size() > 0) {
					ClubImage club = clubs
							.get(arg1);

					ImageView imgView = new ImageView(arg0.getContext());
					imgView.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));

					imgView.setScaleType(ScaleType.CENTER_CROP);
					AQuery imageLoad = new AQuery(imgView);

					final String imgPath = club
							.getImagePath()
							+ "/"
							+ club.getImageName();

					imageLoad.id(imgView).image(imgPath, true, true, 0,
							R.drawable.default_clubimage_cn);
					linearLayout.addView(imgView);
					imgView.setOnClickListener(new ClubLinkClickListener(this,club));
					((ViewPager) arg0).addView(linearLayout, 0);
				}
				return linearLayout;
			} catch (Exception e) {
				System.out.println("error:" + e.toString());
				return arg1;
			}

		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == ((View) arg1);
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

	}
