/*
 * Base for screens sharing a left sliding menu: it installs the menu fragment behind the content,
 * styles the menu, toggles it from a button or the hardware menu key, and handles shared clicks.
 * Search and wall posting run only after a login check. Logout clears static account state, two
 * preference files and the scorecard database, then returns home.
 */
package com.dordavex.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.CallbackManager;
import com.dordavex.R;
import com.dordavex.fragments.MenuListFragment;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.splunk.mint.Mint;

public class BaseSlidingMenuActivity extends SlidingFragmentActivity {
	
	/**
	 * Title set in onCreate; subclasses can replace it through the int constructor.
	 */
	protected int titleResId = R.string.aboutme;
	protected ListFragment menuFragment;
	private CallbackManager callbackManager;
	
	public BaseSlidingMenuActivity() {}
	
	public BaseSlidingMenuActivity(int titleResId) { this.titleResId = titleResId; }
	
	/**
	 * Subclasses override this and pass ids they do not handle here; ids not matched below are
	 * ignored.
	 */
	public void clickHandler(View v) {
		
		if (v.getId() == R.id.btn_menu) {
		    ViewUtils.hideKeyboard(this);
		    toggle();
		} else if (v.getId() == R.id.btn_search) {
		    if (ViewUtils.checkLogin(this)) {
		        SearchDialog dialog = new SearchDialog(this, "Search");
		        // Keeps the soft keyboard open as soon as the search dialog appears.
		        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		        dialog.show();
		    }
		} else if (v.getId() == R.id.tv_logout) {
		    // Logout Dialog
		    new AlertDialog.Builder(this).setMessage(getApplicationContext().getText(R.string.confirm_logout))
		    .setPositiveButton(getApplicationContext().getText(R.string.yes), new BaseMenuDialogListener(this))
		    .setNegativeButton(getApplicationContext().getText(R.string.no), new NoOpDialogListener(this)).show();
		} else if(v.getId() == R.id.postGolferWallBtn) {
			if (ViewUtils.checkLogin(this)) {
				ViewUtils.openPostToWall(this, "", "", ""); 
			}
		}
		
	}
	
	/**
	 * Static session fields are nulled first so later screens see no logged-in user; commit writes
	 * each cleared preference file synchronously.
	 */
	public void logout() {
	    AppConstants.account = null;
	    AppConstants.currentUser = null;
	    
	    // clear login data
        SharedPreferences spref = getSharedPreferences("LoginInfo", MODE_PRIVATE);
        spref.edit().clear().commit();
        
        // clear total scorecard data
        SharedPreferences prefs = getSharedPreferences("TOTALSCORECARD", MODE_PRIVATE);
        prefs.edit().clear().commit();
        
        AppConstants.groupList = null;
        
        finish();
        
        ScorecardDatabase.getInstance(this).clearAllTables();
        
        // go to main page
        Intent intent = new Intent(this, HomeScreenTemp.class);
        // CLEAR_TOP drops any activities above an existing home screen instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        
        // remove crash report data
        Mint.removeExtraData("GolferAPIKey");
        Mint.removeExtraData("GolferID");
    }
	
	public CallbackManager getCallbackManager() {
		// Created lazily on first use and reused afterwards, so callers share one callback manager
		// per activity.
		if (null == callbackManager) {
			callbackManager = CallbackManager.Factory.create();
		}
		return callbackManager;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set the title and the Behind View
        setTitle(titleResId);
        setBehindContentView(R.layout.menu_frame);
        // A fresh start adds the menu fragment; after recreation the fragment manager has already
        // restored it, so it is only looked up to avoid a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            menuFragment = new MenuListFragment();
            t.replace(R.id.menu_frame, menuFragment);
            t.commit();
        } else {
        	menuFragment = (ListFragment)getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		boolean bRet = false;
		
		// The hardware menu key opens or closes the sliding menu and reports the event handled;
		// other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggle();
			bRet = true;
		} else {
			bRet = super.onKeyUp(keyCode, event);
		}
		
		return bRet;
	}
	
}
