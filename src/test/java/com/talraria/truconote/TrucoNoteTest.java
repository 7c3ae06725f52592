/*
 * Robolectric tests drive the truco scoreboard from the outside. Each test clicks a rule button on
 * the selection screen and starts MainActivity from the intent that click recorded. It then clicks
 * point and score buttons and reads texts, fields and dialogs. Every click is followed by a
 * main-looper idle so that posted work and dialogs settle before the assertions run. Dialog checks
 * read ShadowDialog's latest dialog, so they depend on which dialog was shown last.
 */
package com.talraria.truconote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrucoNoteTest {

	/**
	 * Parallel to RULE_BUTTONS by index: the button at position i is expected to send RULES[i] as
	 * the "rule" extra.
	 */
	static final String[] RULES = { "VE", "AR", "VA", "UR" };
	static final int[] RULE_BUTTONS = { R.id.buttonVE, R.id.buttonAR, R.id.buttonVA, R.id.buttonUR };

	/** Clicks a rule button on the start screen and starts the scoreboard with the intent it sent. */
	static MainActivity start(int ruleButton) {
		SelectionActivity selection = Robolectric.setupActivity(SelectionActivity.class);
		selection.findViewById(ruleButton).performClick();
		// The click only records the intent; passing it to buildActivity is what gives
		// MainActivity its rule extra.
		Intent intent = shadowOf(selection).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static void idle() {
		// Runs every task queued on the main looper; without it, posted UI updates and dialog
		// shows could still be pending when a test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(MainActivity m, int id) {
		m.findViewById(id).performClick();
		idle();
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses OK on the latest dialog and lets it close. */
	static void pressOk() {
		latestDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static String whoWon() {
		return ((TextView) latestDialog().findViewById(R.id.whoWon)).getText().toString();
	}

	static String text(MainActivity m, int id) {
		return ((TextView) m.findViewById(id)).getText().toString();
	}

	@Test
	public void ruleButtonsStartScoreboardWithTheirTag() {
		for (int i = 0; i < RULES.length; i++) {
			Intent intent = start(RULE_BUTTONS[i]).getIntent();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(RULES[i], intent.getStringExtra("rule"));
		}
	}

	@Test
	public void eachRuleSetsItsLabelsRoseAndFifthEnvido() {
		// Rows follow RULES order; each row holds the five truco button labels, and the last label
		// is that rule's winning score.
		String[][] truco = { { "1", "3", "6", "9", "24" }, { "1", "2", "3", "4", "30" },
				{ "1", "2", "3", "4", "30" }, { "1", "2", "3", "4", "20" } };
		// Expected envido tags per rule; "?" marks the button that asks for any number of points,
		// and VA and UR have one button fewer.
		String[][] envido = { { "1", "2", "3", "4", "?" }, { "1", "2", "3", "4", "?" },
				{ "1", "2", "4", "?" }, { "1", "2", "3", "?" } };
		boolean[] rose = { true, true, false, true };
		for (int r = 0; r < RULES.length; r++) {
			MainActivity m = start(RULE_BUTTONS[r]);
			for (int i = 0; i < 5; i++)
				assertEquals(truco[r][i], text(m, m.trucoButtonIds[i]));
			for (int i = 0; i < envido[r].length; i++) {
				Button b = (Button) m.findViewById(m.envidoButtonIds[i]);
				assertEquals(envido[r][i], b.getTag());
				// On rules with a rose, the third envido button shows an icon and empty text,
				// while its tag still carries the value.
				boolean icon = rose[r] && i == 2;
				assertEquals(icon ? "" : envido[r][i], b.getText().toString());
				assertEquals(icon, b.getCompoundDrawables()[0] != null);
			}
			int fifth = m.findViewById(R.id.buttone4).getVisibility();
			// Only VE and AR (r 0 and 1) use the fifth envido button.
			assertEquals(r < 2 ? View.VISIBLE : View.INVISIBLE, fifth);
		}
	}

	@Test
	public void pointThenScoreAddsToThatSide() {
		MainActivity m = start(R.id.buttonVE);
		// Under VE, t1 is labeled "3"; after scoring, both score buttons stay unclickable until a
		// new point is picked.
		click(m, R.id.buttont1);
		click(m, R.id.ourScore);
		assertEquals("3", text(m, R.id.ourScore));
		assertFalse(m.ourScoreButton.isClickable());
		assertFalse(m.theirScoreButton.isClickable());

		click(m, R.id.buttont2);
		assertTrue(m.theirScoreButton.isClickable());
		click(m, R.id.theirScore);
		// The t2 point is worth 6 under VE, and it is shown as a tally: a line for the full five,
		// then the remainder 1.
		assertEquals("5\n1", text(m, R.id.theirScore));
		assertEquals(3, m.ourPoints);
		assertEquals(0, m.pendingPoints);
	}

	@Test
	public void questionMarkAsksForAnyPoints() {
		MainActivity m = start(R.id.buttonUR);
		click(m, R.id.buttone3);
		AlertDialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.inputScore)).setText(" 7 ");
		pressOk();
		assertFalse(dialog.isShowing());
		click(m, R.id.ourScore);
		assertEquals("5\n2", text(m, R.id.ourScore));

		// OK on an empty field keeps the pending points
		click(m, R.id.buttont1);
		click(m, R.id.buttone3);
		pressOk();
		assertEquals(2, m.pendingPoints);
	}

	@Test
	public void reachingTheWinningScoreNamesTheWinnerAndResets() {
		MainActivity m = start(R.id.buttonAR);
		// Under AR, they get 2 (t1) and we get 30 (t4), which reaches AR's winning score.
		click(m, R.id.buttont1);
		click(m, R.id.theirScore);
		click(m, R.id.buttont4);
		click(m, R.id.ourScore);
		assertEquals(m.getString(R.string.wewin), whoWon());
		assertEquals(0, m.ourPoints);
		assertEquals(0, m.theirPoints);
		assertEquals("", text(m, R.id.ourScore));
		assertEquals("", text(m, R.id.theirScore));
	}

	/** No ad loads here, offline: this one stands for an interstitial that has, and counts its shows. */
	@Implements(InterstitialAd.class)
	public static class LoadedInterstitial {
		/**
		 * A static counter shared by every shadow instance, so tests reset it before counting.
		 */
		static int shown;

		@Implementation
		protected boolean isLoaded() {
			return true;
		}

		@Implementation
		protected void show() {
			shown++;
		}
	}

	@Test
	@Config(shadows = LoadedInterstitial.class, instrumentedPackages = "com.google.android.gms.ads")
	public void adsLoadAtStartAndInterstitialShowsAtTheIntervalsLastGame() {
		MainActivity m = start(R.id.buttonVE);
		assertTrue(((AdView) m.findViewById(R.id.adView)).isLoading());
		assertTrue(m.interstitial.isLoading());
		// With the interval set to 3, the first win must show no interstitial and the second win
		// exactly one.
		m.adInterval = 3;
		LoadedInterstitial.shown = 0;

		winAndDismiss(m);
		assertEquals(0, LoadedInterstitial.shown);
		winAndDismiss(m);
		assertEquals(1, LoadedInterstitial.shown);
	}

	static void winAndDismiss(MainActivity m) {
		// Under VE, t4 is 24, the winning score, so a single click wins; pressOk then dismisses
		// the winner dialog.
		click(m, R.id.buttont4);
		click(m, R.id.ourScore);
		pressOk();
	}

	@Test
	public void winningScoresPerRuleAndTheirSideFirst() {
		int[] winning = { 24, 30, 30, 20 };
		for (int r = 0; r < RULES.length; r++) {
			MainActivity m = start(RULE_BUTTONS[r]);
			Dialog before = ShadowDialog.getLatestDialog();
			// Starts two points short; t0 is worth 1 under every rule, so the first score opens no
			// dialog and the second one does.
			m.ourPoints = winning[r] - 2;
			click(m, R.id.buttont0);
			click(m, R.id.ourScore);
			assertSame(before, ShadowDialog.getLatestDialog());
			click(m, R.id.buttont0);
			click(m, R.id.ourScore);
			assertNotSame(before, ShadowDialog.getLatestDialog());
		}

		MainActivity m = start(R.id.buttonUR);
		// Under UR the target is 20; their +1 takes them to 20, and the dialog must name them, the
		// side that just scored.
		m.ourPoints = 20;
		m.theirPoints = 19;
		click(m, R.id.buttont0);
		click(m, R.id.theirScore);
		assertEquals(m.getString(R.string.theywin), whoWon());
	}

	@Test
	public void formatScoreTalliesByFives() {
		MainActivity m = start(R.id.buttonVA);
		assertEquals("", m.formatScore(0));
		// Each full five takes its own line and the remainder goes last, so 10 ends with an empty
		// remainder after a newline.
		assertEquals("5\n5\n", m.formatScore(10));
		assertEquals("5\n5\n3", m.formatScore(13));
	}
}
