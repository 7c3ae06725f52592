package com.talraria.truconote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows who won. The "who" argument is true when they won.
 */
public class WinnerDialog extends DialogFragment {


	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		 
		// The game result comes in the arguments of the dialog
		Bundle myArguments = getArguments();
		
		// A missing "who" key reads as false, which shows the "we win" text.
		boolean theyWon = myArguments.getBoolean("who");
        
		
		// Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        LayoutInflater inflater = getActivity().getLayoutInflater();
		
		View dialogView =  inflater.inflate(R.layout.windialog, null);
		TextView whoWon = (TextView) dialogView.findViewById(R.id.whoWon);
		builder.setView(dialogView);
		
		if (theyWon)
			whoWon.setText(R.string.theywin);
		else
			whoWon.setText(R.string.wewin);
		
        builder.setPositiveButton(R.string.ok, null);
        // Create the AlertDialog object and return it
        
        AlertDialog alertDialog = builder.create();
		// Shown before getButton, since the buttons do not exist until then.
		alertDialog.show();
		
		// set custom button
		Button okButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
		
		if (okButton != null){
			okButton.setBackgroundResource(R.drawable.button_ok);
		}
        
		return alertDialog;
    }
	
	@Override
	public void onDismiss(DialogInterface dialog){
		super.onDismiss(dialog);
		
		MainActivity m = (MainActivity) getActivity();
		// adCounter has already been advanced by endRound. With adInterval 3 the counter reads 1,
		// 2, 0 after games 1, 2, 3, so the ad comes after games 2, 5, 8 and so on.
		if (m.adCounter == (m.adInterval - 1)) {
			// We show interstitial when the adCounter reaches the last round of the interval
			m.showInterstitialAd();
		}
	}
}
