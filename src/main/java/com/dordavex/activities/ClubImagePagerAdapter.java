package com.dordavex.activities;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.bh;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.a.a_2;
import com.dordavex.R;
import com.dordavex.model.Advertisement;

import java.util.ArrayList;

// Image Slider for clubs
	class ClubImagePagerAdapter extends bh {
		final HomeScreenTemp homeScreen;
		private ArrayList<Advertisement> clubs;

		public ClubImagePagerAdapter(HomeScreenTemp homeScreen,
				ArrayList clubs) {
			this.homeScreen = homeScreen;
			this.clubs = clubs;
		}

		@Override
		public void b(View arg0) {

		}

		@Override
		public int b() {
			return clubs.size();
		}

		@Override
		public Object a(View arg0, int arg1) {
			try {

				LinearLayout linearLayout = new LinearLayout(arg0.getContext());
				linearLayout.setGravity(Gravity.CENTER);
				if (clubs.size() > 0) {
					Advertisement club = (Advertisement) clubs
							.get(arg1);

					ImageView imgView = new ImageView(arg0.getContext());
					imgView.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));

					imgView.setScaleType(ScaleType.CENTER_CROP);
					a_2 imageLoad = new a_2(imgView);

					final String imgPath = club
							.getImagePath()
							+ "/"
							+ club.getImageName();

					imageLoad.a(imgView).a(imgPath, true, true, 0,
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
		public void a(View arg0) {

		}

		@Override
		public void a(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public boolean a(View arg0, Object arg1) {
			return arg0 == ((View) arg1);
		}

		@Override
		public Parcelable a() {
			return null;
		}

		@Override
		public void a(Parcelable arg0, ClassLoader arg1) {

		}

	}
