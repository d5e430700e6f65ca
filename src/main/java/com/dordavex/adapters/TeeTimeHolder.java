/*
 * A plain holder with nine package-visible view fields and no methods; whoever inflates a row
 * fills them and reads them back on reuse.
 */
package com.dordavex.adapters;

import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Views of one teetimelist row, looked up once per inflation and kept in the row tag.
 */
class TeeTimeHolder {
	TextView clubName;
	TextView date;
	TextView courseName;
	TextView fullPrice;
	TextView halfPrice;
	TextView slots;
	TextView publicNotes;
	GridView attributes;
	Button book;
}
