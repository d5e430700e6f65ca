/*
 * Holds one course's fields, each read as a string from a JSON object by populate, which the
 * constructor calls. Only name and encryptedId can be read back, and toString returns the name.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseSummary {
	
	private String holes;
	private String encryptedClubId;
	private String externalId;
	private String activeFlag;
	private String attributeCodes;
	private String name;
	private String attributes;
	private String encryptedId;
	private String misc;
	private String error;
	
	public CourseSummary(JSONObject obj){
		populate( obj );
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Keys are read in the order listed with getString. The first missing key stops the fill and
	 * its stack trace is printed. That field and all later ones keep their old values, which on a
	 * newly built object are null.
	 */
	public void populate(JSONObject obj){
		try 
		{
	        this.holes = (  obj.getString( "holes" ) );
	        this.encryptedClubId = (  obj.getString( "encryptedClubId") );
	        this.externalId =  (  obj.getString( "externalId") );
	        this.activeFlag = (  obj.getString("activeFlag") );
	        this.attributeCodes = (  obj.getString("attributeCodes" ) );
	        this.name =  (  obj.getString("name" ) );
	        this.attributes =  (  obj.getString("attributes" ) );
	        this.encryptedId =  (  obj.getString("encryptedId" ) );
	        this.misc =  (  obj.getString("misc" ) );
	        this.error = (  obj.getString("error") );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getEncryptedId() {
		return encryptedId;
	}
	
	@Override
	public String toString(){
		return name;
	}
}
