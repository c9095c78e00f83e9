/*
 * Robolectric tests for the name/value store, for the overlay button that Start.launch brings up
 * and takes down, and for the device-admin round trip that a tap on that button starts. Each test
 * reads results back through stored from the same database the app writes, and tells images apart
 * by the resource id they were built from.
 */
package welnotro.screenLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoqTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final DatabaseHandler db = new DatabaseHandler(app);

	/**
	 * Maps a missing row to null so assertions can tell a name never stored from one stored as 0.
	 */
	private String stored(String name) {
		Contact c = db.getContact(name);
		return c == null ? null : c._value;
	}

	private int drawable(PlayerService p) {
		// The shadow remembers which resource id created the drawable, so images are compared by
		// id rather than by pixels.
		return shadowOf(p.button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void storeKeepsTheLatestValueAndNullForNamesNeverStored() {
		db.addContact(new Contact("size", "40"));
		db.addContact(new Contact("size", "70"));
		// The second add replaces the first rather than adding a row, so the lookup yields 70.
		assertEquals("70", stored("size"));
		assertNull(db.getContact("op"));
	}

	@Test
	public void launchShowsTheDefaultButtonAndTheNextLaunchRemovesIt() throws Exception {
		// PlayerService ignores a stored size of 0, so the width expected below is the 100 dp
		// default times density.
		db.addContact(new Contact("size", "0"));
		Start.launch();
		assertEquals("1", stored("running"));
		assertNotNull(Start.services.get(PlayerDummyService.class.getName()));
		PlayerService p = Start.player();
		assertTrue(p.button.isAttachedToWindow());
		assertEquals(R.drawable.loq, drawable(p));
		assertEquals((int) (100 * app.getResources().getDisplayMetrics().density), p.button.getLayoutParams().width);
		assertEquals(0.5f, p.button.getAlpha(), 0.001f);

		// A second launch toggles LOQ off: running becomes 0, every service is destroyed and the
		// button leaves the window.
		Start.launch();
		assertEquals("0", stored("running"));
		assertTrue(Start.services.isEmpty());
		assertFalse(p.button.isAttachedToWindow());
	}

	@Test
	public void buttonTakesTheStoredImageSizeAndOpacity() throws Exception {
		db.addContact(new Contact("img", "3"));
		db.addContact(new Contact("size", "60"));
		db.addContact(new Contact("op", "80"));
		Start.launch();
		PlayerService p = Start.player();
		assertEquals(R.drawable.adele3, drawable(p));
		assertEquals((int) (60 * app.getResources().getDisplayMetrics().density), p.button.getLayoutParams().width);
		assertEquals(0.8f, p.button.getAlpha(), 0.001f);
	}

	/** Plays the system's device-admin dialog for the request that a tap on the button opens. */
	private DevicePolicyDemoActivity answerAdminRequest(int result) {
		// The tap must have started DevicePolicyDemoActivity; building it from that same intent
		// makes it issue the add-device-admin request checked below.
		Intent ask = shadowOf(app).getNextStartedActivity();
		assertEquals(DevicePolicyDemoActivity.class.getName(), ask.getComponent().getClassName());
		DevicePolicyDemoActivity a = Robolectric.buildActivity(DevicePolicyDemoActivity.class, ask).setup().get();
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
		assertEquals(AdminReceiver.class.getName(), admin.getClassName());
		// On acceptance the admin is made active in the shadow policy manager before the result is
		// delivered, so the policy manager reports it active from then on.
		if (result == Activity.RESULT_OK)
			shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
		shadowOf(a).receiveResult(request, result, null);
		assertTrue(a.isFinishing());
		return a;
	}

	@Test
	public void tapAsksForDeviceAdminUntilAcceptedThenLocksTheScreen() throws Exception {
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		Start.launch();
		PlayerService p = Start.player();

		p.button.performClick();
		answerAdminRequest(Activity.RESULT_CANCELED);
		assertNull(stored("P_id"));
		assertFalse(keyguard.isKeyguardLocked());

		p.button.performClick();
		answerAdminRequest(Activity.RESULT_OK);
		assertNotNull(stored("P_id"));

		// Earlier started activities are cleared so that the null check below proves the third tap
		// opened no new admin request and locked the keyguard directly.
		shadowOf(app).clearNextStartedActivities();
		p.button.performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(keyguard.isKeyguardLocked());
	}
}
