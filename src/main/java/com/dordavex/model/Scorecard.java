/*
 * Holds one scorecard read from a JSON object. It covers identity and club fields, two fixed
 * 18-slot int arrays, five optional names (gold, red, white, black, blue), an optional club name
 * and a list of holes. Both constructors allocate the arrays, and populate fills the fields.
 * populate parses the holes string through APIUtil.parseHoles, passing on the context and showMsg
 * flag it was given. Setters let callers build or adjust a scorecard without JSON.
 */
package com.dordavex.model;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

/**
 * This class is used to to hold the information of a Scorecard.
 *
 */
@SuppressWarnings("serial")
public class Scorecard implements Serializable {
	
	/**
	 * The arrays are created before populate runs because populate writes into them through
	 * ViewUtils.fillIntArray and does not allocate them itself.
	 */
	public Scorecard(JSONObject obj, Context context, boolean showMsg) {
		attributeCodes = new int[18];
		attributes = new int[18];
		populate(obj, context, showMsg);
	}
		
	/**
	 * Allocates the same two 18-slot arrays, so the getters never return null arrays even when
	 * populate is never called.
	 */
	public Scorecard(){
		attributeCodes = new int[18];
		attributes = new int[18];
	}
	
	private String encryptedId;
	private String error;
	/**
	 * Boxed Boolean, so it stays null until populate or setActiveFlag sets it.
	 */
	private Boolean activeFlag;
	private String name;
	private String encryptedClubId;
	/**
	 * populate never sets clubCode; it changes only through setClubCode.
	 */
	private String clubCode;
	private int[] attributes;
	private int[] attributeCodes;
	private String misc;
	private String nameGold;
	private String nameRed;
	private String nameWhite;
	private String nameBlack;
	private String nameBlue;
	private String clubName;
	private ArrayList<CourseHole> holes;
	
	public String getEncryptedId() {
		return encryptedId;
	}
	public void setActiveFlag(Boolean activeFlag) {
		this.activeFlag = activeFlag;
	}
	public void setEncryptedId(String encryptedId) {
		this.encryptedId = encryptedId;
	}
	/**
	 * Method is used to set the information of this class
	 * from the passed JSONObject object.
	 * 
	 * @param obj JSONObject object in the correct format
	 * @param context passed on to the holes parser
	 * @param showMsg passed on to the holes parser
	 */
	public void populate (JSONObject obj, final Context context, final boolean showMsg) {
		// The required keys run in order from encryptedId to misc. A missing one throws, the trace
		// is printed, and every later field, including holes, keeps its earlier value.
		try {
	        this.encryptedId = obj.getString("encryptedId" );
	        this.error = (  obj.getString("error" ) );
	        this.activeFlag = (  obj.getBoolean("activeFlag") );
	        this.name = (  obj.getString("name") );
	        this.encryptedClubId = (  obj.getString("encryptedClubId")  );

	        // The same preallocated array is reused on each call, so calling populate again writes
	        // into the arrays already handed out by the getters.
	        JSONArray attributesJson = obj.getJSONArray( "attributes" );
	        ViewUtils.fillIntArray( this.attributes, attributesJson);

	        JSONArray attributeCodesJson = obj.getJSONArray( "attributeCodes"  );
	        ViewUtils.fillIntArray( this.attributeCodes, attributeCodesJson);
	        
	        this.misc = ( obj.getString("misc" ) );
	        // isNull is true both for an absent key and for a JSON null. Each of the five names is
	        // reset to null in either case, so a second populate call clears stale names.
	        // clubName, by contrast, keeps its earlier value when absent.
	        if (!obj.isNull("nameGold"))
	        	this.nameGold = ( obj.getString("nameGold" ) );
	        else
	        	this.nameGold = null;
	        if (!obj.isNull("nameRed"))
	        	this.nameRed = ( obj.getString("nameRed" ) );
	        else  
	        	this.nameRed = null;
	        if (!obj.isNull("nameWhite"))
	        	this.nameWhite = ( obj.getString("nameWhite" ) );
	        else
	        	this.nameWhite = null;
	        if (!obj.isNull("nameBlack"))
	        	this.nameBlack = ( obj.getString("nameBlack" ) );
	        else
	        	this.nameBlack = null;
	        if (!obj.isNull("nameBlue"))
	        	this.nameBlue = ( obj.getString("nameBlue" ) );
	        else
	        	this.nameBlue = null;
	        // The club name is optional as well; the help-us report names the club with it.
	        if (!obj.isNull("clubName"))
	        	this.clubName = ( obj.getString("clubName" ) );
	        // Holes are returned as a JSON string which must be parsed
	        this.holes = APIUtil.parseHoles(obj.getString(  "holes" ), context, showMsg);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public Boolean getActiveFlag() {
		return activeFlag;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setEncryptedClubId(String encryptedClubId) {
		this.encryptedClubId = encryptedClubId;
	}
	public String getEncryptedClubId() {
		return encryptedClubId;
	}
	public void setClubCode(String clubCode) {
		this.clubCode = clubCode;
	}
	public String getClubCode() {
		return clubCode;
	}
	public void setNameGold(String nameGold) {
		this.nameGold = nameGold;
	}
	public void setNameBlack(String nameBlack) {
		this.nameBlack = nameBlack;
	}
	/**
	 * Returns the internal array itself, so a caller's writes change this scorecard.
	 */
	public int[] getAttributeCodes() {
		return attributeCodes;
	}
	public void setNameBlue(String nameBlue) {
		this.nameBlue = nameBlue;
	}
	public int[] getAttributes() {
		return attributes;
	}
	public String getNameGold() {
		return nameGold;
	}
	public void setNameWhite(String nameWhite) {
		this.nameWhite = nameWhite;
	}
	public String getNameBlack() {
		return nameBlack;
	}
	public void setNameRed(String nameRed) {
		this.nameRed = nameRed;
	}
	public String getNameBlue() {
		return nameBlue;
	}
	public String getNameWhite() {
		return nameWhite;
	}
	public String getNameRed() {
		return nameRed;
	}
	public String getClubName() {
		return clubName;
	}
}
