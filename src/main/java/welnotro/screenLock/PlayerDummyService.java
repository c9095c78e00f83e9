/*
 * Returning null from onBind refuses binding; the service exists only to be started and stopped.
 */
package welnotro.screenLock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Started and stopped beside PlayerService; it does nothing of its own. */
public class PlayerDummyService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
