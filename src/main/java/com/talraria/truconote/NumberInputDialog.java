/*
 * Collects a typed point value for a "?" button and stores it as the hosting MainActivity's
 * pending points, which the next score-button tap adds to a team. onCreateDialog builds and shows
 * an AlertDialog around the input field and registers this object as the OK listener; onClick then
 * reads that field. Both cast getActivity() to MainActivity, so only that activity can host this
 * dialog.
 */
package com.talraria.truconote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class NumberInputDialog extends DialogFragment implements DialogInterface.OnClickListener {

	
	// Activity that receives the entered points
	MainActivity mainActivity;
	EditText scoreInput;
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if (which == dialog.BUTTON_POSITIVE){
			// The entered amount becomes the
			// pending points
			mainActivity = (MainActivity) getActivity();
			// Trimmed text that ends up empty leaves pendingPoints at its earlier value, such as
			// the number from a previously tapped point button.
			String inputText = scoreInput.getText().toString().trim();
			if (inputText.length() > 0)
				mainActivity.pendingPoints = Integer.parseInt(inputText);
		}
		else {
			dismiss();
		}
		
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		mainActivity = (MainActivity) getActivity();
		// Building the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		View dialogView =  inflater.inflate(R.layout.numberinputdialog, null);
		scoreInput = (EditText) dialogView.findViewById(R.id.inputScore);
		builder.setView(dialogView);
		
		builder.setPositiveButton(R.string.ok, this);
		// With a null listener, Cancel just closes the dialog and pendingPoints stays untouched.
		builder.setNegativeButton(R.string.cancel, null);
		
		AlertDialog alertDialog = builder.create();
		// The dialog is shown before its buttons are looked up, because getButton returns null
		// until the dialog has been created.
		alertDialog.show();
		
		Button okButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
		Button cancelButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
		
		if (okButton != null){
			okButton.setBackgroundResource(R.drawable.button_ok);
			cancelButton.setBackgroundResource(R.drawable.button_ok);
		}
		
		return alertDialog;
		
	}

}
