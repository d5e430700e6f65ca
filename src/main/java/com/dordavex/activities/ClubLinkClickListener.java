/*
 * Opens a tapped club banner's link in whatever app handles a VIEW intent, and does nothing for a
 * null or blank link.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dordavex.model.ClubImage;

class ClubLinkClickListener implements View.OnClickListener {
	final ClubImagePagerAdapter adapter;
	private final ClubImage club;
	
	ClubLinkClickListener(ClubImagePagerAdapter adapter,ClubImage club){
		this.adapter = adapter;
		this.club = club;
	}
	
	@Override
	public void onClick(View v) {
		try {
			String clubLink = this.club.getLink();
			
			System.out.println("link = " + clubLink);

			if (clubLink != null && !clubLink.trim().equals("")) {
				if (!clubLink.contains("http://") && !clubLink.contains("https://")) {
					clubLink = "http://" + clubLink;
				}
				Intent viewIntent = new Intent("android.intent.action.VIEW",
						Uri.parse(clubLink.trim()));

				this.adapter.homeScreen.startActivity(viewIntent);
			}
		} catch (Exception ex) {
			System.out.println("i need to fixed for url = " + ex.toString());
		}
	}
	
}
