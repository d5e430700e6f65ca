/*
 * Shows the user's inbox, sent and deleted messages as three pages of a ViewPager, with a row of
 * text tabs above it. onCreate binds the tabs and the pager, then either opens a login dialog or
 * builds the pager. The pager is built only when the "showDialog" extra is false or the user is
 * already logged in. Page changes restyle the tabs and switch the sliding menu's touch mode, and
 * tab taps in clickHandler move the pager. Activity results are forwarded to the callback manager
 * that the login dialog uses.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.dordavex.R;
import com.dordavex.fragments.DeletedFragment;
import com.dordavex.fragments.InboxFragment;
import com.dordavex.fragments.SentFragment;
import com.dordavex.pushnotifications.PushRegistrar;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

public class MessagesActivity extends BaseSlidingMenuActivity implements ViewPager.OnPageChangeListener
{					
	private ViewPager pager;
	private TextView[] tabs;
	private LinearLayout tabLayout;
	private MessagesPagerAdapter pagerAdapter;
	private HorizontalScrollView horizontalScrollView;

	
	/**
	 * Fragments are added in the order inbox, sent, deleted, and that order must match tab indices
	 * 0 to 2 in onPageSelected and clickHandler. The scroll view and tab layout are looked up only
	 * here, so onPageSelected depends on this method having run.
	 */
	private void setupViewPager()
	{
		InboxFragment inboxFragment=new InboxFragment();
		SentFragment sentFragment=new SentFragment();
		DeletedFragment deletedFragment=new DeletedFragment();
		pagerAdapter =new MessagesPagerAdapter(MessagesActivity.this, getSupportFragmentManager());
		pagerAdapter.addFragment(inboxFragment);
		pagerAdapter.addFragment(sentFragment);
		pagerAdapter.addFragment(deletedFragment);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewMsg);
		tabLayout=(LinearLayout)findViewById(R.id.linearLayoutHorizontalMsg);
		pager.setCurrentItem(0, true);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgfrm);
		// Each array index is the page index of the matching tab.
		tabs=new TextView[3];
        tabs[0]=(TextView)findViewById(R.id.tv_inbox);
        tabs[1]=(TextView)findViewById(R.id.tv_sent);
        tabs[2]=(TextView)findViewById(R.id.tv_deleted);
		pager=(ViewPager)findViewById(R.id.pagerMsg);
		Intent intent = getIntent();
		// The default of true means a launch without this extra checks the login state first.
		boolean showDialog = intent.getBooleanExtra("showDialog", true);
		if(showDialog) {
			if(!AppConstants.isLoggedIn(MessagesActivity.this)){
				// The dialog shares the activity's callback manager, which onActivityResult feeds.
				LoginDialog dialog= new LoginDialog(MessagesActivity.this, "MessagesActivity",this.getCallbackManager());
				dialog.show();
			} else {
				setupViewPager();
			}
		} else {
			setupViewPager();
		}
	}

	@Override
	public void onPageScrollStateChanged(int position)
	{
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}

	@Override
	public void onPageSelected(int position)
	{
		// The selected tab becomes white, 18sp and bold and is scrolled into view. Every other tab
		// becomes light grey, 14sp and normal weight.
		for (int i = 0; i < tabs.length; i++) 
		{
			if(i==position)
			{
				tabs[i].setTextColor(Color.WHITE);
				 tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				 tabs[i].setTypeface(null,Typeface.BOLD);
				ViewUtils.scrollToTab(horizontalScrollView, position, this,tabLayout);
			}
			else
			{
				tabs[i].setTextColor(0xFFE0E0E0);
				 tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				 tabs[i].setTypeface(null,Typeface.NORMAL);
			}
		}
		// Page 0 passes touch mode 1 to the sliding menu, and every other page passes 2.
		if(position==0){
			getSlidingMenu().setTouchModeAbove(1);
		}else{
			getSlidingMenu().setTouchModeAbove(2);
		}
	}
	
	@Override
	public void clickHandler(View v)
	{
		if(v.getId()==R.id.tv_inbox)
		{
			pager.setCurrentItem(0);
		}
		else if(v.getId()==R.id.tv_sent)
		{
			pager.setCurrentItem(1);
		}
		else if(v.getId()==R.id.tv_deleted)
		{
			pager.setCurrentItem(2);
		}
		else
		{
			// Any other view id falls through to the base class handler.
			super.clickHandler(v);
		}	
	}
		

	@Override
	protected void onDestroy()
	{
		try
		{
			// Unregister GCM receiver
			if (PushRegistrar.receiver != null)
			{
				this.unregisterReceiver(PushRegistrar.receiver);
				GCMRegistrar.onDestroy(this);
			}
		}
		catch (Exception e)
		{
			// A failure is only logged, so super.onDestroy below still runs.
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(APIUtil.debug) {
			Log.d("MessagesActivity", "Request code is: " + requestCode);
			Log.d("MessagesActivity", "Result code is: " + resultCode);
		}
		// Every result is forwarded, and not only the ones from login.
		getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}


}
