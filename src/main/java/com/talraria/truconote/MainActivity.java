package com.talraria.truconote;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Scoreboard for one game. The "rule" extra chooses the point labels and winning score, and
 * pendingPoints carries a value from a point button to a score button.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	Button ourScoreButton, theirScoreButton;
	Typeface typeface;
	private int winningScore;
	/**
	 * pendingPoints holds the value of the last point button pressed. It goes back to 0 once it is
	 * added to either score.
	 */
	int ourPoints, theirPoints, pendingPoints;
	// We have an array of all buttons that correspond to available
	// Truco points
	// a reference to the Truco points buttons array and another for the Envido
	// ones
	Button[] trucoButtons, envidoButtons;

	/**
	 * Matched by index with the label arrays, up to five per group. A label array must never be
	 * longer than its id array.
	 */
	int[] trucoButtonIds = { R.id.buttont0, R.id.buttont1, R.id.buttont2,
			R.id.buttont3, R.id.buttont4 };
	int[] envidoButtonIds = { R.id.buttone0, R.id.buttone1, R.id.buttone2,
			R.id.buttone3, R.id.buttone4 };

	String[] veTrucoLabels = { "1", "3", "6", "9", "24" };
	/**
	 * "?" is never parsed. It opens NumberInputDialog. Every other label must be an integer
	 * string, because onClick parses the tag.
	 */
	String[] veEnvidoLabels = { "1", "2", "3", "4", "?" };
	String[] arTrucoLabels = { "1", "2", "3", "4", "30" };
	String[] arEnvidoLabels = { "1", "2", "3", "4", "?" };
	String[] vaTrucoLabels = { "1", "2", "3", "4", "30" };
	/**
	 * Only four envido labels, so buttone4 gets no label and stays as the layout defines it.
	 */
	String[] vaEnvidoLabels = { "1", "2", "4", "?" };
	String[] urTrucoLabels = { "1", "2", "3", "4", "20" };
	String[] urEnvidoLabels = { "1", "2", "3", "?" };

	// Interstitial ads
	private String ADUNITID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	InterstitialAd interstitial;
	// Interstitial ad will show up on particular rounds
	// the interval is picked from these values
	int adInterval;
	/**
	 * adInterval is taken from this array and used as a modulus, so every entry must be above 0.
	 */
	int[] adRounds = { 2, 3, 5 };
	// Counter for round number, so that we can show (or not) the ad
	int adCounter;

	// This function takes an array of String label values that
	// correspond to points for a Truco or Envido, retrieves the references
	// from the resources and assigns them the correct text label, tag and
	// typeface ... returns an array of buttons pointing to those
	// resources
	private Button[] createButtons(String[] buttonLabels, int[] buttonIds) {
		// The loop runs over the labels, not the ids, so fewer labels leave the last ids
		// untouched.
		Button[] tempButtons = new Button[buttonLabels.length];
		for (int i = 0; i < buttonLabels.length; i++) {
			tempButtons[i] = (Button) findViewById(buttonIds[i]);
			tempButtons[i].setText(buttonLabels[i]);
			// The tag keeps the point value even when the text is later cleared for the rose icon.
			tempButtons[i].setTag(buttonLabels[i]);
			tempButtons[i].setTypeface(typeface);

		}

		return tempButtons;
	}

	// Requests a new interstitial ad
	private void loadAd() {
		// create the request
		AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH")
				.build();
		// I must load the ad
		interstitial.loadAd(request);
	}

	/**
	 * Puts one "5" per line for each full group of five, then the remainder. 13 gives "5\n5\n3",
	 * 10 gives "5\n5\n" and 0 gives an empty string.
	 */
	public String formatScore(int points) {

		StringBuilder stringScore = new StringBuilder();
		for (int i = 0; i < points / 5; i++) {
			stringScore.append("5\n");
		}
		if (points % 5 != 0) {
			stringScore.append(points % 5);
		}
		return stringScore.toString();
	}

	void checkGameOver() {
		// Check if they have won, we check first
		// so that if both reach the winning score
		// they actually win the game instead of us
		if (theirPoints >= winningScore)
			endRound(true);
		else if (ourPoints >= winningScore)
			endRound(false);
	}

	/**
	 * The winner dialog reads only the "who" flag, so the scores can be cleared right after it is
	 * shown.
	 */
	void endRound(boolean theyWon) {
		// show dialog with message
		Bundle arg = new Bundle(1);
		WinnerDialog dialog = new WinnerDialog();
		// put the game data into the bundle
		arg.putBoolean("who", theyWon);
		// add the bundle to the dialog instance
		dialog.setArguments(arg);
		dialog.show(getFragmentManager(), "tag");
		// reset the game
		ourPoints = 0;
		theirPoints = 0;
		// clear the score displays
		ourScoreButton.setText("");
		theirScoreButton.setText("");
		// Increment counter
		adCounter = (adCounter + 1) % adInterval;
	}

	void showInterstitialAd() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();

		switch (resId) {
		case R.id.ourScore:
			//desactivate button
			ourScoreButton.setClickable(false);
			theirScoreButton.setClickable(false);
			// add to score
			ourPoints += pendingPoints;
			ourScoreButton.setText(formatScore(ourPoints));
			// reset pending points
			pendingPoints = 0;
			// pendingPoints is already 0 here, so a game-over reset leaves nothing pending.
			checkGameOver();
			break;
		case R.id.theirScore:
			// desactivate button
			ourScoreButton.setClickable(false);
			theirScoreButton.setClickable(false);
			// add to score
			theirPoints += pendingPoints;
			theirScoreButton.setText(formatScore(theirPoints));
			// reset pending points
			pendingPoints = 0;
			checkGameOver();
			break;
		// Any other view routed here must be a Button with a non-null tag.
		default:
			// activate both score buttons
			ourScoreButton.setClickable(true);
			theirScoreButton.setClickable(true);
			// A button with a point value was pressed, just gather the new pending points
			Button button = (Button) v;
			// pendingPoints is left as it was until OK is pressed in the dialog.
			if (button.getTag().toString().equals("?")) {
				// it is a questionmark, so we must create a dialog to input
				// an arbitrary number of points

				DialogFragment inputDialog = new NumberInputDialog();
				inputDialog.show(getFragmentManager(), "tag");
				
				
			} else {
				// retrieve the value of the button from the tag and assign it
				// as the value of the points pending
				pendingPoints = Integer.parseInt(button.getTag().toString());
			}
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the default screen
		setContentView(R.layout.main);

		// These two custom typefaces will be used by various widgets
		// to make the app look prettier
		Typeface numberTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/mayqueen.ttf");
		typeface = Typeface.createFromAsset(getAssets(), "fonts/birch.ttf");

		// set the appropiate typeface to each header label
		TextView textNos = (TextView) findViewById(R.id.textNos);
		textNos.setTypeface(typeface);
		TextView textEllos = (TextView) findViewById(R.id.textEllos);
		textEllos.setTypeface(typeface);
		TextView labelTruco = (TextView) findViewById(R.id.labelTruco);
		labelTruco.setTypeface(typeface);
		TextView labelEnvido = (TextView) findViewById(R.id.labelEnvido);
		labelEnvido.setTypeface(typeface);

		ourScoreButton = (Button) findViewById(R.id.ourScore);
		theirScoreButton = (Button) findViewById(R.id.theirScore);
		ourScoreButton.setTypeface(numberTypeface);
		theirScoreButton.setTypeface(numberTypeface);

		ourPoints = 0;
		theirPoints = 0;

		// Set from the tag of the button pressed in SelectionActivity. The expected codes are VE,
		// AR, VA and UR.
		String userSelection = getIntent().getStringExtra("rule");

		if (userSelection.equals("VE")) {
			winningScore = 24;
			// create the array
			trucoButtons = createButtons(veTrucoLabels, trucoButtonIds);
			envidoButtons = createButtons(veEnvidoLabels, envidoButtonIds);
			// We must put the rose icon in the
			// third envido button
			envidoButtons[2].setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_flor, 0, 0, 0);
			// The text is cleared so only the icon shows. The tag still holds "3", so the button
			// still adds 3.
			envidoButtons[2].setText("");
			// Make the five button visible
			Button buttonE4 = (Button) findViewById(R.id.buttone4);
			// Only VE and AR have a fifth envido label to show on buttone4.
			buttonE4.setVisibility(View.VISIBLE);

		} else if (userSelection.equals("AR")) {
			winningScore = 30;
			// create the array
			trucoButtons = createButtons(arTrucoLabels, trucoButtonIds);
			envidoButtons = createButtons(arEnvidoLabels, envidoButtonIds);
			// We must put the rose icon in the
			// third envido button
			envidoButtons[2].setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_flor, 0, 0, 0);
			envidoButtons[2].setText("");
			// Make the five button visible
			Button buttonE4 = (Button) findViewById(R.id.buttone4);
			buttonE4.setVisibility(View.VISIBLE);

		} else if (userSelection.equals("VA")) {
			winningScore = 30;
			// create the array
			trucoButtons = createButtons(vaTrucoLabels, trucoButtonIds);
			// VA gets no rose icon.
			envidoButtons = createButtons(vaEnvidoLabels, envidoButtonIds);

		} else if (userSelection.equals("UR")) {
			winningScore = 20;
			trucoButtons = createButtons(urTrucoLabels, trucoButtonIds);
			envidoButtons = createButtons(urEnvidoLabels, envidoButtonIds);
			// We must put the rose icon in the
			// third envido button
			envidoButtons[2].setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_flor, 0, 0, 0);
			// UR has four envido labels, so buttone4 is not made visible.
			envidoButtons[2].setText("");

		}

		// Clean pending points
		pendingPoints = 0;

		// Create the interstitial
		interstitial = new InterstitialAd(this);
		// The ad unit id must be set before loadAd is called.
		interstitial.setAdUnitId(ADUNITID);

		loadAd();

		// AdListener
		interstitial.setAdListener(new AdListener() {
			@Override
			// This refresh the ad so we can get another one
			// that way we can check if there is already one available
			// and only show it when there is one
			public void onAdClosed() {
				// Load the next interstitial
				loadAd();
			}
		});

		// Calculate the interstitial interval
		// Generate a random int between 0 and the length of the array, then use that value
		// as the index for the array, so that we can grab that random value
		Random rand = new Random();
		// Chosen once each time the activity is created. With { 2, 3, 5 } the interval is 2, 3 or
		// 5 games.
		adInterval = adRounds[rand.nextInt(adRounds.length)];
		adCounter = 0;
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
	}
}
