/*
 * Opens the system's add-device-admin screen for AdminReceiver as soon as it is created, then
 * closes itself when the answer comes back, whatever that answer is.
 */
package welnotro.screenLock;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks the system to make LOQ a device admin. Once the user accepts, "P_id" is stored so that the
 * next SO.SwitchOff locks the screen.
 */
public class DevicePolicyDemoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, AdminReceiver.class));
		intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
				"LOQ needs device admin to lock the screen when you tap its button.");
		startActivityForResult(intent, SO.ACTIVATION_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an accepted answer to this activity's own request code records P_id; a cancel
		// leaves it unset, so LoqTest expects the next tap on the button to ask again.
		if (requestCode == SO.ACTIVATION_REQUEST && resultCode == RESULT_OK)
			new DatabaseHandler(this).addContact(new Contact("P_id", String.valueOf(1)));
		finish();
	}
}
