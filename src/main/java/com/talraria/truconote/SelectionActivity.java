package com.talraria.truconote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Start screen. Each rule button's tag is passed on as the "rule" extra.
 */
public class SelectionActivity extends Activity {
	
	public void onClick(View v) {
		// Take the tag from the button and pass it on as the rule
		Intent i = new Intent(this, MainActivity.class);
		// The tag must be one of the codes MainActivity checks: VE, AR, VA or UR.
		i.putExtra("rule", v.getTag().toString());
		startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selection);
		
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/birch.ttf");
		
		// Apply the typeface to each rule button
		Button b = (Button) findViewById(R.id.buttonVE);
		b.setTypeface(typeface);
		b = (Button) findViewById(R.id.buttonAR);
		b.setTypeface(typeface);
		b = (Button) findViewById(R.id.buttonVA);
		b.setTypeface(typeface);
		b = (Button) findViewById(R.id.buttonUR);
		b.setTypeface(typeface);
	}

}
