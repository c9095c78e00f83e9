package welnotro.screenLock;

import android.app.admin.DeviceAdminReceiver;

/** The device-admin component that lets SO.SwitchOff lock the screen (force-lock policy). */
public class AdminReceiver extends DeviceAdminReceiver {
}
