/*
 * Launching the activity flips both player services between started and stopped, keeps that state
 * as a "running" record holding 1 or 0 in the database, and closes straight away without showing
 * anything.
 */
package welnotro.screenLock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DatabaseHandler db=new DatabaseHandler (this);
		// A null record counts as stopped, so the first launch starts the services.
		Contact c=db.getContact("running");
		
		super.onCreate(savedInstanceState);
		Intent dmIntent = new Intent(this, PlayerDummyService.class);
		Intent serviceIntent = new Intent(this, PlayerService.class);
		
		// Toggle: stop the services if they are marked as running, otherwise start them
		if (c != null && Integer.parseInt(c._value) != 0) {
				db.addContact(new Contact("running", String.valueOf(0)));
				stopService(serviceIntent);
				stopService(dmIntent);
			}
			else {
				startService(dmIntent);
				startService(serviceIntent);
				db.addContact(new Contact("running", String.valueOf(1)));
			}
		finish();
	}
}
