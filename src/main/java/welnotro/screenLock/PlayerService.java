/*
 * On create it reads img, size and op through stored, builds an ImageView from them and adds it to
 * the window manager as a non-focusable overlay. onDestroy removes that same view, so button and
 * windowManager must survive from onCreate to onDestroy.
 */
package welnotro.screenLock;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows the floating lock button over other apps while LOQ runs. Its image, size and opacity come
 * from the values that SettingsActivity stores; a tap locks the screen through SwitchOff.
 */
public class PlayerService extends SO {
	static DatabaseHandler db;
	private static final int[] IMAGES = { R.drawable.adele1, R.drawable.adele2, R.drawable.adele3,
			R.drawable.adele4, R.drawable.adele5, R.drawable.adele6, R.drawable.adele7, R.drawable.adele8 };
	WindowManager windowManager;
	ImageView button;

	@Override
	public void onCreate() {
		super.onCreate();
		db = new DatabaseHandler(this);
		int img = stored("img", 0);
		// Size is stored in dp and scaled by density, so a stored 60 on a density-2 screen gives a
		// 120-pixel square.
		int size = (int) (stored("size", 100) * getResources().getDisplayMetrics().density);

		button = new ImageView(this);
		// Values 1 to 8 pick IMAGES[0] to IMAGES[7]; 0, a missing row or any other number shows
		// the loq drawable.
		button.setImageResource(img >= 1 && img <= 8 ? IMAGES[img - 1] : R.drawable.loq);
		// Opacity is stored as a percent, so a stored 80 becomes alpha 0.8.
		button.setAlpha(stored("op", 50) / 100f);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SwitchOff();
			}
		});

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(button, params);
	}

	/** The stored value of name when above 0, else the default that SettingsActivity shows. */
	private int stored(String name, int otherwise) {
		Contact c = db.getContact(name);
		int value = c == null ? 0 : Integer.parseInt(c._value);
		// A stored 0 or negative value falls back to the default just like a missing row, which is
		// why LoqTest's stored size 0 still gives 100.
		return value > 0 ? value : otherwise;
	}

	@Override
	public void onDestroy() {
		windowManager.removeView(button);
		super.onDestroy();
	}
}
