/*
 * Pages through club banner images, one centered layout per club holding a center-cropped image
 * that AQuery loads from the club's image path and name; tapping an image opens the club's link
 * through ClubLinkClickListener. instantiateItem adds each page view to the pager,
 * isViewFromObject matches it back by identity, and destroyItem removes it, so the object returned
 * must be the very layout that was added.
 */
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
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return clubs.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {

				LinearLayout linearLayout = new LinearLayout(container.getContext());
				linearLayout.setGravity(Gravity.CENTER);
				// With an empty list the layout is returned with no image and is never added to
				// the pager; getCount is then zero, so the pager asks for no pages.
				if (clubs.size() > 0) {
					ClubImage club = clubs
							.get(position);

					ImageView imgView = new ImageView(container.getContext());
					imgView.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));

					imgView.setScaleType(ScaleType.CENTER_CROP);
					AQuery imageLoad = new AQuery(imgView);

					// A path of "clubs" and a name of "a.jpg" gives "clubs/a.jpg".
					final String imgPath = club
							.getImagePath()
							+ "/"
							+ club.getImageName();

					// Both cache flags are on, and the default club image is the fallback.
					imageLoad.id(imgView).image(imgPath, true, true, 0,
							R.drawable.default_clubimage_cn);
					linearLayout.addView(imgView);
					imgView.setOnClickListener(new ClubLinkClickListener(this,club));
					((ViewPager) container).addView(linearLayout, 0);
				}
				return linearLayout;
			} catch (Exception e) {
				System.out.println("error:" + e.toString());
				return position;
			}

		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so pages are rebuilt from the list after a restore.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

	}
