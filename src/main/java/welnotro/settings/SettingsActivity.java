/*
 * Shows and stores settings made of five on/off switches, two seek bars and a choice among eight
 * images. Each value is kept in DatabaseHandler under a short string key as a decimal string.
 * onCreate reads every key, applies the stored values to the views, and only then attaches
 * listeners, so loading writes nothing. Switch toggles save 1 or 0 at once, the seek bars round to
 * tens and save when a drag ends, and touching an image saves its index 1 to 8. help swaps in
 * another layout and sets state, and onBackPressed then rebuilds the settings views through
 * restore and Restore2 instead of finishing.
 */
package welnotro.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import welnotro.screenLock.Contact;
import welnotro.screenLock.DatabaseHandler;
import welnotro.screenLock.R;

/**
 * Settings screen with five switches, two seek bars and an eight-image picker. Each value is
 * persisted through DatabaseHandler as a Contact whose name is the key and whose _value
 * holds the value as a decimal string. The seek bars shown here use their own anonymous listeners,
 * not the ones this class implements.
 */
public class SettingsActivity extends Activity  implements CompoundButton.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener {

	/**
	 * Labels beside seekBar1 and seekBar2 that show their current values.
	 */
	TextView tv1,tv2; 
	/**
	 * Last rows read for the "size" and "op" keys. They are static, so every instance of this
	 * activity in the process shares them. They may be null, which the code treats as nothing
	 * stored.
	 */
	public static Contact op,size;
	Switch t1,t2,t3,t4,t113;
	SeekBar seekBar1,seekBar2;
	
	/**
	 * Rows read for each switch key and for "img". A null row leaves its view as the layout draws
	 * it.
	 */
	Contact tt1=null,tt2=null,tt3=null,tt4=null,tt113=null,img=null;
	ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8;
	/**
	 * 1 means the help layout replaced the settings layout, so back must rebuild
	 * the settings views instead of finishing.
	 */
	public static int state=0;
	DatabaseHandler db ; 
	/**
	 * Working values of the two seek bars, defaulting to 100 and 50. These are the same numbers
	 * the listeners fall back to when progress drops below 10, and the listeners save these
	 * values, not the raw progress.
	 */
	public static int size_progress=100,op_progress=50;
		/**
		 * Sets every view from the stored keys before any listener is attached. The order matters
		 * because each listener writes to the database.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_settings);	
					
			
			// findImages looks its views up in the current layout, so it must follow
			// setContentView. It also attaches the image touch handlers, which write "img" only on
			// touch.
			findImages();
			seekBar1 = (SeekBar)super.findViewById(R.id.t5);
			// Default shown when "size" has no positive stored value. No listener is attached yet,
			// so setting progress here saves nothing.
			seekBar1.setProgress(100);
			seekBar1.incrementProgressBy(10);
			
			seekBar2 = (SeekBar)super.findViewById(R.id.t6);
			seekBar2.setProgress(50);
			seekBar2.incrementProgressBy(10);
			// seekBar2's range is fixed at 0 to 100 in code, while seekBar1's maximum is not set
			// here.
			seekBar2.setMax(100); 
			
		
			tv1=(TextView)super.findViewById(R.id.textView19);
			tv2=(TextView)super.findViewById(R.id.textView20);
			
		// getContact may return null, and every check below reads that as the key never having
		// been saved.
		db=new DatabaseHandler(this);
		tt1=db.getContact("t1");
		tt2=db.getContact("t2");
		tt3=db.getContact("t3");
		tt4=db.getContact("t4");
		tt113=db.getContact("t113");
		size=db.getContact("size");
		op=db.getContact("op");
		img=db.getContact("img");
		
		
		t1=(Switch)super.findViewById(R.id.t1);		
		 t2=(Switch)super.findViewById(R.id.t2);
		t3=(Switch)super.findViewById(R.id.t3);
		t4=(Switch)super.findViewById(R.id.t4);
		t113=(Switch)super.findViewById(R.id.t113);
		
		
		// The listeners are attached after this, so checking a switch here neither writes its key
		// back nor shows t4's restart toast. Only a stored value of exactly 1 checks a switch. A
		// value that is not a decimal integer throws NumberFormatException.
		if(tt1!=null && Integer.parseInt(tt1._value)==1)
				t1.setChecked(true);
		if(tt2!=null && Integer.parseInt(tt2._value)==1)
				t2.setChecked(true);
		if(tt3!=null && Integer.parseInt(tt3._value)==1)
				t3.setChecked(true);
		if(tt4!=null && Integer.parseInt(tt4._value)==1)
				t4.setChecked(true);
		if(tt113!=null && Integer.parseInt(tt113._value)==1)
				t113.setChecked(true);
		
		
		t1.setOnCheckedChangeListener(this);
		t2.setOnCheckedChangeListener(this);
		t3.setOnCheckedChangeListener(this);
		t4.setOnCheckedChangeListener(this);
		t113.setOnCheckedChangeListener(this);
		
		// This runs before seekBar1's listener is attached below, so size_progress is set from the
		// stored value here, and the label shows the stored number without rounding.
		if(size!=null && Integer.parseInt(size._value)>0){
			seekBar1.setProgress(Integer.parseInt(size._value));
			tv1.setText(String.valueOf(Integer.parseInt(size._value)));
			size_progress=Integer.parseInt(size._value);
		}
		
		// Only the image whose index matches the stored value gets its a-drawable. A value outside
		// 1 to 8 leaves all eight as the layout draws them, and a non-numeric value throws
		// NumberFormatException.
		if (img != null) {
			int val = Integer.parseInt(img._value);

			if (val == 1) 
				iv1.setImageResource(R.drawable.a1);
			
			
			if (val == 2)
				iv2.setImageResource(R.drawable.a2);
			
			if (val == 3)
				iv3.setImageResource(R.drawable.a3);
			
			if (val == 4)
				iv4.setImageResource(R.drawable.a4);
			
			if (val == 5)
				iv5.setImageResource(R.drawable.a5);
			
			if (val == 6)
				iv6.setImageResource(R.drawable.a6);
			
			if (val == 7)
				iv7.setImageResource(R.drawable.a7);
			
			if (val == 8)
				iv8.setImageResource(R.drawable.a8);
			
		}

		
		// Keeps size_progress current while dragging and saves only when the drag ends, so one
		// drag gives one write however many steps it passes.
		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
		
		    @Override
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		           
		          // Below 10 the value resets to the default 100 and the label shows 100 even
		          // while the thumb stays low. For example, progress 4 shows 100, and a drag
		          // ending there saves "100".
		          if(progress>=10){
		        	   // Rounds down to a multiple of 10, so progress 37 gives 30. Progress 1 to 9
		        	   // would give 0, so it falls to the default below, as 0 does.
		        	   int a=(progress/10)*10;
		        	   tv1.setText(String.valueOf(a));
		        	   size_progress=a;
		          }
		          else{
		        	  // Fires on each change below 10, so a slow drag near zero can show this
		        	  // message several times.
		        	  showToast2();
		        	  tv1.setText(String.valueOf(100));		        	  
		        	  size_progress=100;
		          }
		               
		    }   
		
		    @Override
		    public void onStartTrackingTouch(SeekBar seekBar) {
		           
		    }
		
		    @Override
		    public void onStopTrackingTouch(SeekBar seekBar) {
		    	// Saves the rounded value, so a drag ending at 37 stores "30". showToast follows
		    	// each save.
		    	db.addContact(new Contact("size", String.valueOf(size_progress)));
		    	showToast();
		    }
		});
		
		
		// Applied before seekBar2's listener is attached, so op_progress is set here too, and the
		// label shows the stored number as is.
		if(op!=null && Integer.parseInt(op._value)>0){
			seekBar2.setProgress(Integer.parseInt(op._value));
			tv2.setText(String.valueOf(Integer.parseInt(op._value)));
			op_progress=Integer.parseInt(op._value);
		}
		
		// Same rules as seekBar1, but with op_progress and a fallback of 50. Progress 8 shows 50,
		// and a drag ending at 64 stores "60".
		seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
		
		 
			    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			           
			          if(progress>=10){
			        	   int a=(progress/10)*10;
			        	   tv2.setText(String.valueOf(a));
			        	   
			        	   op_progress=a;
			          }
			          else{
			        	  showToast2();
			        	  tv2.setText(String.valueOf(50));		        	  
			        	  op_progress=50;
			          }
			               
			    } 
			
			    @Override
			    public void onStartTrackingTouch(SeekBar seekBar) {
			           
			    }
			
			    @Override
			    public void onStopTrackingTouch(SeekBar seekBar) {
			    	// Written only when a drag ends; onProgressChanged just updates op_progress
			    	// and tv2.
			    	db.addContact(new Contact("op", String.valueOf(op_progress)));
			    	showToast();
			    }
			});
		}
	
	/**
	 * Shown after each seek bar save and, with the same text, after each t4 change.
	 */
	public void showToast()
	{
		 Toast.makeText(this, "Please close and start LOQ for changes to effect"	, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shown by the seek bar listeners whenever progress falls below 10.
	 */
	public void showToast2()
	{
		 Toast.makeText(this, "Value should be greater than zero",Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Shared by all five switches and told apart by view id. Each case stores "1" when checked and
	 * "0" when not, under the key named like the switch's id. An id outside these cases does
	 * nothing.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		switch(buttonView.getId()) {
	    case R.id.t1:
	    	// Once the listener is attached it also runs for a programmatic setChecked that
	    	// changes the state, so such a call writes the key too.
	    	if(isChecked)
	    		db.addContact(new Contact("t1", String.valueOf(1)));
	    	
	    	else
	    		db.addContact(new Contact("t1", String.valueOf(0)));
	    	
	        break;

	    case R.id.t2:
	    	if(isChecked)
	    		db.addContact(new Contact("t2", String.valueOf(1)));
	    	else
	    		db.addContact(new Contact("t2", String.valueOf(0)));        
	        break;

	    case R.id.t3:
	    	if(isChecked)
	    		db.addContact(new Contact("t3", String.valueOf(1)));
	    	else
	    		db.addContact(new Contact("t3", String.valueOf(0)));
	  	
	        break;

	    case R.id.t113:
	    	if(isChecked)
	    		db.addContact(new Contact("t113", String.valueOf(1)));
	    	else
	    		db.addContact(new Contact("t113", String.valueOf(0)));
	        	
	        break;

	    // Only t4 adds a toast on change, in both directions, asking for a restart.
	    case R.id.t4:
	    	if(isChecked)
	    	{
	    		db.addContact(new Contact("t4", String.valueOf(1)));
	    		Toast.makeText(this, "Please close and start LOQ for changes to effect"	, Toast.LENGTH_SHORT).show();
	    	}
	    	else
	        {
	    		db.addContact(new Contact("t4", String.valueOf(0)));
	    		Toast.makeText(this, "Please close and start LOQ for changes to effect"	, Toast.LENGTH_SHORT).show();
	    	}
	        break;      

	   }

	}

	/**
	 * Changes only the content view, chosen by the clicked id. state and the view fields are not
	 * touched here.
	 */
	public void onClick(View v)
	{
		switch (v.getId()) {  
        case R.id.help:
        	setContentView(R.layout.help);	
            break;           
        case R.id.about:        
         setContentView(R.layout.activity_settings);
        
            break;
      
		}
	}
	
	/**
	 * Sets state to 1 before the layout swap, so a back press rebuilds the settings screen instead
	 * of closing it. The public signature taking a View is the one a layout onClick attribute
	 * needs.
	 */
	public void help(View v)
	{
		state=1;
    	setContentView(R.layout.help);
	}
	
/**
 * Sets state back to 0, then tries the store app and then the web page, stopping at the first
 * intent that starts. If both fail, it shows a toast.
 */
public void about(View v)
	
	{
		state=0;
		  
		  Intent aMarketIntent = new Intent(Intent.ACTION_VIEW);
		
		  // When no activity handles the market: scheme, MyStartActivity returns false and the
		  // https page is tried next.
		  aMarketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
		  if (MyStartActivity(aMarketIntent)) {
		    return;
		  }

		  // Reuses the same intent with only its data replaced, so the action stays ACTION_VIEW
		  // and a browser can take the https link.
		  aMarketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName()));
		  if (MyStartActivity(aMarketIntent)) {
		    return;
		  } else {
		    Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
		  }
		

	}
	
	/**
	 * Returns true when startActivity succeeds and false only for ActivityNotFoundException. Any
	 * other exception reaches the caller.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		  try
		  {
		    startActivity(aIntent);
		    return true;
		  }
		  catch (ActivityNotFoundException e)
		  {
		    return false;
		  }
		}
	
	/**
	 * On the help layout, back rebuilds the settings screen and keeps the activity open; otherwise
	 * it closes the activity.
	 */
	@Override
    public void onBackPressed() {
         if(state==1)
        	{
        	// The settings layout must be set before restore and Restore2, because both look up
        	// their views with findViewById on the current content view.
        	setContentView(R.layout.activity_settings);
        	restore();
        	// state is cleared between the two calls, so a second back press finishes the
        	// activity.
        	state=0;
        	Restore2();
        	}
         else
             finish();
        
         
         
    }
	/**
	 * Re-reads every key and rebinds t1, t2, t3 and t113 in the current layout. Here the listeners
	 * are attached before setChecked, so a switch that changes state when checked from a stored 1
	 * also writes "1" back through onCheckedChanged.
	 */
	public void restore()
	{
		tt1 = db.getContact("t1");
		tt2 = db.getContact("t2");
		tt3 = db.getContact("t3");
		tt4 = db.getContact("t4");
		tt113 = db.getContact("t113");
		size = db.getContact("size");
		op = db.getContact("op");
		img = db.getContact("img");
		
		
		
		t1 =(Switch)super.findViewById(R.id.t1);
		t2 = (Switch)super.findViewById(R.id.t2);
		t3 = (Switch)super.findViewById(R.id.t3);
		t113 = (Switch)super.findViewById(R.id.t113);
		
		t1.setOnCheckedChangeListener(this);
		t2.setOnCheckedChangeListener(this);
		t3.setOnCheckedChangeListener(this);
		t113.setOnCheckedChangeListener(this);
		
		if(tt1!=null && Integer.parseInt(tt1._value)==1)
				t1.setChecked(true);
		if(tt2!=null && Integer.parseInt(tt2._value)==1)
				t2.setChecked(true);
		if(tt3!=null && Integer.parseInt(tt3._value)==1)
				t3.setChecked(true);
		if(tt4!=null && Integer.parseInt(tt4._value)==1)
				t4.setChecked(true);
		if(tt113!=null && Integer.parseInt(tt113._value)==1)
				t113.setChecked(true);
		
		// Unlike onCreate, this sets only the bars and labels and leaves size_progress and
		// op_progress as they were.
		if(size!=null && Integer.parseInt(size._value)>0){
			seekBar1.setProgress(Integer.parseInt(size._value));
			tv1.setText(String.valueOf(Integer.parseInt(size._value)));
		}
		if(op!=null && Integer.parseInt(op._value)>0){
			seekBar2.setProgress(Integer.parseInt(op._value));
			tv2.setText(String.valueOf(Integer.parseInt(op._value)));
		}
		 
		// Same index-to-image mapping as in onCreate.
		if(img!=null)
		{	
			int val=Integer.parseInt(img._value);
			
			if(val==1)
			iv1.setImageResource(R.drawable.a1);
			
			if(val==2)
			iv2.setImageResource(R.drawable.a2);
			
				if(val==3)
			iv3.setImageResource(R.drawable.a3);
			
			if(val==4)
			iv4.setImageResource(R.drawable.a4);
			
			if(val==5)
			iv5.setImageResource(R.drawable.a5);
			
			if(val==6)
				iv6.setImageResource(R.drawable.a6);
				
			if(val==7)
				iv7.setImageResource(R.drawable.a7);
				
			if(val==8)
				iv8.setImageResource(R.drawable.a8);
				
			
		
		}
	
	}
	/**
	 * Runs only for a seek bar that has this activity as its listener. It shows the rounded
	 * progress in tv1, so 45 shows 40 and 5 shows 0. It neither changes size_progress nor saves
	 * anything.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		 if(progress>0){
       	   int a=(progress/10)*10;
       	   tv1.setText(String.valueOf(a));
       	  
         }
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}


	/**
	 * Looks up the eight images in the current layout and gives each its touch handler. onCreate
	 * and Restore2 both call it, as each sets the settings layout anew.
	 */
	void findImages()
	{
			 // These ids must exist in the current layout. If a layout without them is showing,
			 // the lookups return null and the setOnTouchListener calls below throw
			 // NullPointerException.
			 iv1 = (ImageView) findViewById(R.id.iv1);
			 iv2 = (ImageView) findViewById(R.id.iv2);
			 iv3 = (ImageView) findViewById(R.id.iv3);
			 iv4 = (ImageView) findViewById(R.id.iv4);
			 iv5 = (ImageView) findViewById(R.id.iv5);
			 iv6 = (ImageView) findViewById(R.id.iv6);
			 iv7 = (ImageView) findViewById(R.id.iv7);
			 iv8 = (ImageView) findViewById(R.id.iv8);

		// Acts on ACTION_DOWN only. It saves "1" under "img", draws iv1 with its a-drawable and
		// draws the other seven with their adele drawables, so exactly one image looks selected.
		iv1.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        { 
		        	db.addContact(new Contact("img", String.valueOf(1)));
				        		 iv1.setImageResource(R.drawable.a1);		  
				        			iv2.setImageResource(R.drawable.adele2);
				        			iv3.setImageResource(R.drawable.adele3);
				        			iv4.setImageResource(R.drawable.adele4);
				        			iv5.setImageResource(R.drawable.adele5);
				        			iv6.setImageResource(R.drawable.adele6);
				        			iv7.setImageResource(R.drawable.adele7);
				        			iv8.setImageResource(R.drawable.adele8);	
				        		
		        }

		        // Returning false leaves the event to the view's own handling instead of consuming
		        // it.
		        return false;
		    }
		});
		
		
		
		// Same as iv1's handler but with index 2. Each of the eight handlers saves its own index
		// and highlights only its own image.
		iv2.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	db.addContact(new Contact("img", String.valueOf(2)));
			        		 
			        		iv1.setImageResource(R.drawable.adele1);
			        		iv2.setImageResource(R.drawable.a2);
			        		iv3.setImageResource(R.drawable.adele3);
			        		iv4.setImageResource(R.drawable.adele4);
			        		iv5.setImageResource(R.drawable.adele5);
			        		iv6.setImageResource(R.drawable.adele6);
			        		iv7.setImageResource(R.drawable.adele7);
			        		iv8.setImageResource(R.drawable.adele8);
				        			
		        }

		        return false;
		    }
		});
		
		
		// Index 3, following the same pattern of one write and eight image updates per press.
		iv3.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	db.addContact(new Contact("img", String.valueOf(3)));
				        		 
			        		iv1.setImageResource(R.drawable.adele1);
			        		iv2.setImageResource(R.drawable.adele2);			        		
			        		iv3.setImageResource(R.drawable.a3);
			        		iv4.setImageResource(R.drawable.adele4);
			        		iv5.setImageResource(R.drawable.adele5);
			        		iv6.setImageResource(R.drawable.adele6);
			        		iv7.setImageResource(R.drawable.adele7);
			        		iv8.setImageResource(R.drawable.adele8);		        			
			        			
		        }

		        return false;
		    }
		});

		iv4.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	db.addContact(new Contact("img", String.valueOf(4)));
				        		 
			        		iv1.setImageResource(R.drawable.adele1);
			        		iv2.setImageResource(R.drawable.adele2);			        		
			        		iv3.setImageResource(R.drawable.adele3);
			        		iv4.setImageResource(R.drawable.a4);
			        		iv5.setImageResource(R.drawable.adele5);
			        		iv6.setImageResource(R.drawable.adele6);
			        		iv7.setImageResource(R.drawable.adele7);
			        		iv8.setImageResource(R.drawable.adele8);		        			
			        			
		        }

		        return false;
		    }
		});

		iv5.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	db.addContact(new Contact("img", String.valueOf(5)));
				        		 
			        		iv1.setImageResource(R.drawable.adele1);
			        		iv2.setImageResource(R.drawable.adele2);			        		
			        		iv3.setImageResource(R.drawable.adele3);
			        		iv4.setImageResource(R.drawable.adele4);
			        		iv5.setImageResource(R.drawable.a5);
			        		iv6.setImageResource(R.drawable.adele6);
			        		iv7.setImageResource(R.drawable.adele7);
			        		iv8.setImageResource(R.drawable.adele8);		        			
			        			
		        }

		        return false;
		    }
		});

		iv6.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	db.addContact(new Contact("img", String.valueOf(6)));
				        		 
			        		iv1.setImageResource(R.drawable.adele1);
			        		iv2.setImageResource(R.drawable.adele2);			        		
			        		iv3.setImageResource(R.drawable.adele3);
			        		iv4.setImageResource(R.drawable.adele4);
			        		iv5.setImageResource(R.drawable.adele5);
			        		iv6.setImageResource(R.drawable.a6);
			        		iv7.setImageResource(R.drawable.adele7);
			        		iv8.setImageResource(R.drawable.adele8);		        			
			        			
		        }

		        return false;
		    }
		});

		iv7.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	db.addContact(new Contact("img", String.valueOf(7)));
				        		 
			        		iv1.setImageResource(R.drawable.adele1);
			        		iv2.setImageResource(R.drawable.adele2);			        		
			        		iv3.setImageResource(R.drawable.adele3);
			        		iv4.setImageResource(R.drawable.adele4);
			        		iv5.setImageResource(R.drawable.adele5);
			        		iv6.setImageResource(R.drawable.adele6);
			        		iv7.setImageResource(R.drawable.a7);
			        		iv8.setImageResource(R.drawable.adele8);		        			
			        			
		        }

		        return false;
		    }
		});

		// Index 8, the last. Together the eight handlers cover every value that onCreate and
		// restore map to an image.
		iv8.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	db.addContact(new Contact("img", String.valueOf(8)));
				        		 
			        		iv1.setImageResource(R.drawable.adele1);
			        		iv2.setImageResource(R.drawable.adele2);			        		
			        		iv3.setImageResource(R.drawable.adele3);
			        		iv4.setImageResource(R.drawable.adele4);
			        		iv5.setImageResource(R.drawable.adele5);
			        		iv6.setImageResource(R.drawable.adele6);
			        		iv7.setImageResource(R.drawable.adele7);
			        		iv8.setImageResource(R.drawable.a8);			        			
			        			
		        }

		        return false;
		    }
		});
	}


	/**
	 * Rebuilds the settings screen after its layout is set again. It finds the bars, labels,
	 * switches and images in the current layout, re-reads every key, applies the values and
	 * attaches listeners in the same order as onCreate. Unlike onCreate, it marks the stored image
	 * with the loq drawable rather than its a-drawable.
	 */
	public void Restore2()
	{
		seekBar1 = (SeekBar)super.findViewById(R.id.t5);
		seekBar1.setProgress(100);
		seekBar1.incrementProgressBy(10);
		
		seekBar2 = (SeekBar)super.findViewById(R.id.t6);
		seekBar2.setProgress(50);
		seekBar2.incrementProgressBy(10);
		seekBar2.setMax(100); 
		
	
		tv1=(TextView)super.findViewById(R.id.textView19);
		tv2=(TextView)super.findViewById(R.id.textView20);
		
	// Replaces db with a new handler. The listeners read the db field when they fire, so all later
	// writes, including those of the image handlers, go through this one.
	db=new DatabaseHandler(this);
	tt1=db.getContact("t1");
	tt2=db.getContact("t2");
	tt3=db.getContact("t3");
	tt4=db.getContact("t4");
	tt113=db.getContact("t113");
	size=db.getContact("size");
	op=db.getContact("op");
	img=db.getContact("img");
	
	
	t1=(Switch)super.findViewById(R.id.t1);		
	 t2=(Switch)super.findViewById(R.id.t2);
	t3=(Switch)super.findViewById(R.id.t3);
	t113=(Switch)super.findViewById(R.id.t113);
	// t4 is looked up here as well, so this method rebinds all five switches in the current
	// layout.
	t4=(Switch)super.findViewById(R.id.t4);
	
	
	// A switch that is already checked does not change state on setChecked(true), so no write
	// follows for it.
	if(tt1!=null && Integer.parseInt(tt1._value)==1)
			t1.setChecked(true);
	if(tt2!=null && Integer.parseInt(tt2._value)==1)
			t2.setChecked(true);
	if(tt3!=null && Integer.parseInt(tt3._value)==1)
			t3.setChecked(true);
	if(tt113!=null && Integer.parseInt(tt113._value)==1)
			t113.setChecked(true);
	if(tt4!=null && Integer.parseInt(tt4._value)==1)
			t4.setChecked(true);
	
	
	t1.setOnCheckedChangeListener(this);
	t2.setOnCheckedChangeListener(this);
	t3.setOnCheckedChangeListener(this);
	t113.setOnCheckedChangeListener(this);
	t4.setOnCheckedChangeListener(this);
	// Applied before seekBar1's listener is attached below, so this setProgress saves nothing.
	if(size!=null && Integer.parseInt(size._value)>0){
		seekBar1.setProgress(Integer.parseInt(size._value));
		tv1.setText(String.valueOf(Integer.parseInt(size._value)));
		size_progress=Integer.parseInt(size._value);
	}
	
	// Called after the layout is set again, so the images and their touch handlers belong to the
	// views now on screen.
	findImages();

	if (img != null) {
		int val = Integer.parseInt(img._value);

		// The stored index selects which image gets the loq drawable, and the others keep the
		// layout's images. For example, a stored "3" changes only iv3.
		if (val == 1) 
			iv1.setImageResource(R.drawable.loq);
		
		
		if (val == 2)
			iv2.setImageResource(R.drawable.loq);
		
		if (val == 3)
			iv3.setImageResource(R.drawable.loq);
		
		if (val == 4)
			iv4.setImageResource(R.drawable.loq);
		
		if (val == 5)
			iv5.setImageResource(R.drawable.loq);
		
		if (val == 6)
			iv6.setImageResource(R.drawable.loq);
		
		if (val == 7)
			iv7.setImageResource(R.drawable.loq);
		
		if (val == 8)
			iv8.setImageResource(R.drawable.loq);
		
	}
	
	// Attached after the stored size is applied and size_progress set from it, as in onCreate.
	seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
	{
	
	    @Override
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	           
	          if(progress>=10){
	        	   int a=(progress/10)*10;
	        	   tv1.setText(String.valueOf(a));
	        	   size_progress=a;
	          }
	          else{
	        	  showToast2();
	        	  tv1.setText(String.valueOf(100));		        	  
	        	  size_progress=100;
	          }
	               
	    } 
	
	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {
	           
	    }
	
	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {
	    	db.addContact(new Contact("size", String.valueOf(size_progress)));
	    	showToast();
	    }
	});
	
	
	
	// Applied before seekBar2's listener is attached, so op_progress comes from the stored value.
	// For example, a stored "70" shows 70 and sets op_progress to 70.
	if(op!=null && Integer.parseInt(op._value)>0){
	seekBar2.setProgress(Integer.parseInt(op._value));
	tv2.setText(String.valueOf(Integer.parseInt(op._value)));
	op_progress=Integer.parseInt(op._value);
	}
	
	// Same rules as seekBar2's listener in onCreate, with a fallback of 50 below progress 10.
	seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
	{
	
	 
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		           
		          if(progress>=10){
		        	   int a=(progress/10)*10;
		        	   tv2.setText(String.valueOf(a));
		        	   
		        	   op_progress=a;
		          }
		          else{
		        	  showToast2();
		        	  tv2.setText(String.valueOf(50));		        	  
		        	  op_progress=50;
		          }
		               
		    } 
		
		    @Override
		    public void onStartTrackingTouch(SeekBar seekBar) {
		           
		    }
		
		    @Override
		    public void onStopTrackingTouch(SeekBar seekBar) {
		    	// Writes the rounded op value once per drag, so a drag ending at 99 stores "90".
		    	db.addContact(new Contact("op", String.valueOf(op_progress)));
		    	showToast();
		    }
		});
	}
}
