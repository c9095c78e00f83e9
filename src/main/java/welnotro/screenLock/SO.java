/*
 * Locks the screen from a service: onCreate caches the device policy manager in a static field,
 * and SwitchOff either locks at once or, without a "P_id" record in PlayerService's database,
 * opens DevicePolicyDemoActivity for device admin setup.
 */
package welnotro.screenLock;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class SO extends Service {
	static final String TAG = "SO";
	static final int ACTIVATION_REQUEST = 47;
	static DevicePolicyManager devicePolicyManager;
	DevicePolicyManager mDPM;
	ComponentName mDeviceAdminSample;	
	ComponentName demoDeviceAdmin;
	static boolean started=false;
	
	@Override
	public void onCreate() {
        devicePolicyManager =
                (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);        
	}
	
	@SuppressWarnings("static-access")
	public void SwitchOff(){
		// Without a stored "P_id" entry, ask the user to set up device admin first
		if(PlayerService.db.getContact("P_id")==null){
			Intent i4 = new Intent(this, DevicePolicyDemoActivity.class);
			// Needed because a service has no task of its own to start an activity in.
			i4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i4);				
        }
		else {

			SO.devicePolicyManager.lockNow();
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
