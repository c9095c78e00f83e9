/*
 * Robolectric tests of Settings as a user meets it: the switches, the size and opacity bars, the
 * image choices, the help page and the about link. Each test drives views through clicks, touches
 * and the bar listener, then checks both what the screen shows and what the database holds, often
 * reopening Settings to prove the stored values come back.
 */
package welnotro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import welnotro.screenLock.Contact;
import welnotro.screenLock.DatabaseHandler;
import welnotro.screenLock.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * Toast expected after any change that applies only once LOQ is restarted.
	 */
	private static final String RESTART = "Please close and start LOQ for changes to effect";

	private SettingsActivity open() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private String stored(String name) {
		Contact c = new DatabaseHandler(RuntimeEnvironment.getApplication()).getContact(name);
		return c == null ? null : c._value;
	}

	private boolean on(SettingsActivity s, int id) {
		return ((Switch) s.findViewById(id)).isChecked();
	}

	private String text(SettingsActivity s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	/** Moves the bar as a user would and lets go of it. */
	private void slide(SettingsActivity s, int id, int progress) {
		// setProgress alone is not a release; the tests call onStopTrackingTouch themselves
		// because they expect saving to happen only on release.
		SeekBar bar = s.findViewById(id);
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	private void touch(SettingsActivity s, int id) {
		// Only an ACTION_DOWN is sent, and the tests expect that alone to save the chosen image.
		s.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private int drawable(SettingsActivity s, int id) {
		return shadowOf(((ImageView) s.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchesAreSavedAndShownOnTheNextOpen() {
		SettingsActivity s = open();
		s.findViewById(R.id.t1).performClick();
		s.findViewById(R.id.t113).performClick();
		// t2 is clicked twice so it ends off, stored as 0, while t1, t113 and t4 end on.
		s.findViewById(R.id.t2).performClick();
		s.findViewById(R.id.t2).performClick();
		s.findViewById(R.id.t4).performClick();
		assertEquals(RESTART, ShadowToast.getTextOfLatestToast());
		assertEquals("1", stored("t1"));
		assertEquals("0", stored("t2"));

		SettingsActivity again = open();
		assertTrue(on(again, R.id.t1));
		assertFalse(on(again, R.id.t2));
		assertFalse(on(again, R.id.t3));
		assertTrue(on(again, R.id.t113));
		assertTrue(on(again, R.id.t4));
	}

	@Test
	public void barsRoundDownToTensSaveOnReleaseAndShowAgain() {
		SettingsActivity s = open();
		// 37 rounds down to 30 and 74 to 70, and on reopen the bar itself sits at 30, not 37.
		slide(s, R.id.t5, 37);
		assertEquals("30", text(s, R.id.textView19));
		assertEquals("30", stored("size"));
		assertEquals(RESTART, ShadowToast.getTextOfLatestToast());
		slide(s, R.id.t6, 74);
		assertEquals("70", stored("op"));

		SettingsActivity again = open();
		assertEquals(30, ((SeekBar) again.findViewById(R.id.t5)).getProgress());
		assertEquals("30", text(again, R.id.textView19));
		assertEquals(70, ((SeekBar) again.findViewById(R.id.t6)).getProgress());
		assertEquals("70", text(again, R.id.textView20));
	}

	@Test
	public void barAtZeroWarnsAndFallsBackToTheDefault() {
		SettingsActivity s = open();
		// 0 is refused with a warning and replaced by the defaults, 100 for size and 50 for
		// opacity, the same values PlayerService falls back to.
		slide(s, R.id.t5, 0);
		assertTrue(ShadowToast.showedToast("Value should be greater than zero"));
		assertEquals("100", text(s, R.id.textView19));
		assertEquals("100", stored("size"));
		slide(s, R.id.t6, 0);
		assertEquals("50", text(s, R.id.textView20));
		assertEquals("50", stored("op"));
	}

	@Test
	public void touchingAnImageSavesItAndShowsItChosen() {
		SettingsActivity s = open();
		touch(s, R.id.iv3);
		assertEquals("3", stored("img"));
		// The chosen slot swaps to a3 while the other slots keep their adele images, and a reopen
		// shows the same choice.
		assertEquals(R.drawable.a3, drawable(s, R.id.iv3));
		assertEquals(R.drawable.adele1, drawable(s, R.id.iv1));

		assertEquals(R.drawable.a3, drawable(open(), R.id.iv3));
	}

	@Test
	public void backFromHelpRebuildsSettingsWithStoredValuesThenBackCloses() {
		// t4 starts stored as 1, so the click below turns it off, and the rebuilt screen must show
		// it off.
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addContact(new Contact("t4", "1"));
		SettingsActivity s = open();
		s.findViewById(R.id.t1).performClick();
		s.findViewById(R.id.t4).performClick();
		touch(s, R.id.iv5);
		slide(s, R.id.t5, 40);

		s.findViewById(R.id.help).performClick();
		assertNull(s.findViewById(R.id.t1));
		// The first back from help returns to settings instead of finishing, rebuilding the views
		// from stored values: t1 on, t4 off, size 40, and slot 5 showing loq.
		s.onBackPressed();
		assertFalse(s.isFinishing());
		assertTrue(on(s, R.id.t1));
		assertFalse(on(s, R.id.t4));
		assertEquals("0", stored("t4"));
		assertEquals("40", text(s, R.id.textView19));
		assertEquals(R.drawable.loq, drawable(s, R.id.iv5));

		touch(s, R.id.iv2);
		assertEquals("2", stored("img"));
		assertEquals(R.drawable.a2, drawable(s, R.id.iv2));

		// A back from the settings view itself closes the activity.
		s.onBackPressed();
		assertTrue(s.isFinishing());
	}

	@Test
	public void aboutOpensTheStoreAppThenTheWebAndWarnsWhenNeitherOpens() {
		SettingsActivity s = open();
		// With activity checking off, any intent counts as started, so the first click records the
		// store-app intent.
		s.findViewById(R.id.about).performClick();
		assertEquals("market://details?id=welnotro.screenLock", shadowOf(s).getNextStartedActivity().getDataString());

		// Once checkActivities is on, an intent starts only if something resolves it; nothing
		// handles the store link, so the click falls back to the web address registered for the
		// fake browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=welnotro.screenLock"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = shadowOf(s.getPackageManager()).addActivityIfNotPresent(
				new ComponentName("browser", "browser.Browser"));
		shadowOf(s.getPackageManager()).addResolveInfoForIntent(web, browser);
		s.findViewById(R.id.about).performClick();
		assertEquals(web.getData(), shadowOf(s).getNextStartedActivity().getData());

		// With the browser removed neither intent resolves, so nothing starts and a toast asks the
		// user to install the market app.
		shadowOf(s.getPackageManager()).removeResolveInfosForIntent(web, "browser");
		s.findViewById(R.id.about).performClick();
		assertNull(shadowOf(s).getNextStartedActivity());
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
	}
}
