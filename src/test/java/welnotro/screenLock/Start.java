/*
 * launch builds MainActivity from a launcher intent, then creates and starts every service
 * recorded as started and destroys every one recorded as stopped. The live controllers stay in the
 * shared services map, which LoqTest also reads through player. start runs one launch, prints
 * Settings' switches, bars and images, then launches again.
 */
package welnotro.screenLock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import welnotro.settings.SettingsActivity;

/**
 * The README's start (mvn -B test -Dtest=Start): does the Android host's part under Robolectric.
 * It launches LOQ as the launcher would, creates, starts and destroys the services that LOQ asks
 * for as the system would, opens Settings, and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Keyed by service class name, so a stop intent, which carries only a component, finds the
	 * controller that its start created.
	 */
	static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	/** One tap on the LOQ icon, and the system's answer to the services it starts and stops. */
	static void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Robolectric.buildActivity(MainActivity.class, launcher).setup();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Starts are handled before stops, so a service both started and stopped during one launch
		// is created first and then destroyed.
		for (Intent i; (i = app.getNextStartedService()) != null; ) {
			Class<? extends Service> c = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
			services.put(c.getName(), Robolectric.buildService(c, i).create().startCommand(0, 1));
		}
		for (Intent i; (i = app.getNextStoppedService()) != null; ) {
			// A stop for a service that was never started here gets null from the map and is
			// ignored.
			ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
			if (c != null)
				c.destroy();
		}
		// Runs whatever the launch posted to the main thread before callers inspect the button or
		// the database.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The running PlayerService, or null. */
	static PlayerService player() {
		ServiceController<? extends Service> c = services.get(PlayerService.class.getName());
		return c == null ? null : (PlayerService) c.get();
	}

	@Test
	public void start() throws Exception {
		launch();
		show("LOQ launched");
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		StringBuilder shown = new StringBuilder("Settings open:");
		for (int id : new int[] { R.id.t1, R.id.t2, R.id.t3, R.id.t113, R.id.t4 })
			shown.append(' ').append(s.getResources().getResourceEntryName(id)).append('=')
					.append(((Switch) s.findViewById(id)).isChecked() ? "on" : "off");
		shown.append(", size bar ").append(((SeekBar) s.findViewById(R.id.t5)).getProgress())
				.append(" (").append(((TextView) s.findViewById(R.id.textView19)).getText()).append(")")
				.append(", opacity bar ").append(((SeekBar) s.findViewById(R.id.t6)).getProgress())
				.append(" (").append(((TextView) s.findViewById(R.id.textView20)).getText()).append(")")
				.append(", images");
		for (int id : new int[] { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8 })
			shown.append(' ').append(drawable(s.findViewById(id)));
		System.out.println(shown);
		// As LoqTest shows, the second launch toggles LOQ off, so the last line printed reports
		// running=0.
		launch();
		show("LOQ launched again");
	}

	private static void show(String when) {
		PlayerService p = player();
		Contact running = new DatabaseHandler(RuntimeEnvironment.getApplication()).getContact("running");
		// After a stop the service is gone from services, so player() returns null and the line
		// reads not on screen.
		System.out.println(when + ": running=" + running._value + ", lock button "
				+ (p == null || !p.button.isAttachedToWindow() ? "not on screen"
						: "on screen: " + drawable(p.button) + ", " + p.button.getLayoutParams().width
								+ "px square, alpha " + p.button.getAlpha()));
	}

	private static String drawable(View image) {
		// Turns the id the drawable was created from into its resource entry name, so printed
		// output shows names instead of numbers.
		return image.getResources().getResourceEntryName(shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId());
	}
}
