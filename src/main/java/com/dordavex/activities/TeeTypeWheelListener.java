/*
 * Stores the code and name of the tee box at the wheel's new position on the popup, where the
 * confirm button reads them.
 */
package com.dordavex.activities;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class TeeTypeWheelListener implements OnWheelChangedListener
{
	final TeeBoxPopup	popup;
	
	TeeTypeWheelListener( TeeBoxPopup popup )
	{
		this.popup = popup;
	}
	
	@Override
	public void onChanged( WheelView wheel, int oldValue, int newValue )
	{
		// newValue indexes teeBoxes, the same list the wheel adapter displays, so position 2 takes
		// the third tee box.
		popup.selectedTeeType = popup.teeBoxes.get( newValue ).getCode();
		popup.selectedTeeBoxName = popup.teeBoxes.get( newValue ).getName();
	}
}
