/*
 * Lets the user enter a numeric seed and then animates a EuroMillions draw of five main numbers
 * and two favorite numbers, one per button. Each button flashes through random values before it
 * settles, and repeated values are drawn again. doEuroMillions checks the seed, clears the buttons
 * through initialize and starts Task on a worker thread. Task sends every value to the UI thread
 * through handler, and its last post unlocks saving and resetting. The flags flag_favorite,
 * flag_init and random_running are shared between the click handlers and that final post, and they
 * decide which action is allowed. A draw that has been shown can be stored once as a Combination,
 * or cleared by the reset button or the flash menu item.
 */
package com.syderen.principal.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syderen.principal.R;
import com.syderen.principal.RandomGenerator;
import com.syderen.sqlite.helper.DatabaseHelper;
import com.syderen.sqlite.model.Combination;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EuroMillionsActivity extends SherlockActivity implements  PollfishSurveyCompletedListener, PollfishOpenedListener, 
																	  PollfishClosedListener, PollfishSurveyReceivedListener, 
																	  PollfishSurveyNotAvailableListener, PollfishUserNotEligibleListener {

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	private AdView adView;
	
	private Button favorite, init;
	private LinearLayout linearLayout;
	/**
	 * Only the drawing thread writes these. rand holds the value drawn last, and the duplicate
	 * checks and firstFavorite read it right after each loop.
	 */
	public static int rand;
	public static Button button;
	private Handler handler;
	/**
	 * flag_favorite and flag_init become true only once a full draw has been shown, and go back to
	 * false on every reset. random_running blocks a second draw from the tap that starts one until
	 * the draw has been shown.
	 */
	private boolean flag_favorite = false,
					flag_init = false,
					random_running = false;
	
	/**
	 * doEuroMillions assigns this before it calls putRandomsNumbers, and dimissKeyboard reads it.
	 * A call to putRandomsNumbers made before any tap on the draw button would have no view to
	 * use.
	 */
	private EditText seedView;
	/**
	 * Task parses this with Long.parseLong on every draw, so it must hold a decimal long.
	 * doEuroMillions only rejects empty text.
	 */
	private String seed;
	
	private RandomGenerator generator;
	/**
	 * The order is fixed: indexes 0 to 4 hold the main numbers, and 5 and 6 hold the favorites.
	 * Task and addCombinEuroMillions both rely on these positions.
	 */
	private ArrayList<Button> buttons;
	
	private DatabaseHelper db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_euro_millions);

		// Opened once per activity and closed in onDestroy.
		db = new DatabaseHelper(getApplicationContext());

	    adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);
	 
	    LinearLayout layout = (LinearLayout) findViewById(R.id.ad_pub_e);
	    layout.addView(adView);
	 
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .build();
	    adView.loadAd(adRequest);
	    
	    // The handler is created on the UI thread, so it is bound to the main looper and every
	    // Runnable that Task posts runs there.
	    handler = new Handler();
	    generator=new RandomGenerator();
	    
	    favorite = (Button) findViewById(R.id.add_combin_euro_millions);
	    init = (Button) findViewById(R.id.init_combins_euro_millions);

	    linearLayout = (LinearLayout) findViewById(R.id.linearLayoutEuroMillionSettingsButtons);
		
	    Button button1 = (Button) findViewById(R.id.button1_e);
	    Button button2 = (Button) findViewById(R.id.button2_e);
	    Button button3 = (Button) findViewById(R.id.button3_e);
	    Button button4 = (Button) findViewById(R.id.button4_e);
	    Button button5 = (Button) findViewById(R.id.button5_e);
	    Button button6 = (Button) findViewById(R.id.button6_e);
	    Button button7 = (Button) findViewById(R.id.button7_e);

	    // The list order is the order in which Task fills the buttons and addCombinEuroMillions
	    // reads them.
	    buttons = new ArrayList<Button>();

	    buttons.add(button1);
	    buttons.add(button2);
	    buttons.add(button3);
	    buttons.add(button4);
	    buttons.add(button5);
	    buttons.add(button6);
	    buttons.add(button7);
	    
	    PollFish.show();
	}
	
	@Override
	public void onPollfishClosed() {
		Log.d("Pollfish", "onPollfishClosed()");
	}
	
	@Override
	public void onPollfishOpened() {
		Log.d("Pollfish", "onPollfishOpened()");
	}
	
	@Override
	public void onPollfishSurveyNotAvailable() {
		Log.d("Pollfish", "onPollfishSurveyNotAvailable()");
	}
	
	@Override
	public void onUserNotEligible() {
		Log.d("Pollfish", "onUserNotEligible()");		
	}
	
	@Override
	public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice) {
		Log.d("Pollfish", "onPollfishSurveyReceived(" + playfulSurvey + " , " + surveyPrice + ")");
	}
	
	@Override
	public void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice)
	{
		Log.d("Pollfish", "onPollfishSurveyCompleted(" + playfulSurvey + " , " + surveyPrice + ")");
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.flash, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// Resets the buttons just as the reset button does, but it does not wait for flag_init.
		case R.id.menu_flash:
			initialize();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * Every button is set to "*", which Integer.parseInt cannot read. Clearing flag_favorite here
	 * keeps addCombinEuroMillions from parsing that text.
	 */
	private void initialize(){
		flag_init = false;
		flag_favorite = false;
		// The save and reset buttons stay hidden until a new draw ends.
		linearLayout.setVisibility(View.INVISIBLE);
		for(int i = 0; i < buttons.size(); i++){
			buttons.get(i).setText("*");
		}
	}
	
	@SuppressWarnings("deprecation")
	public void initCombinEuroMillions(View view){
		if(flag_init){
			initialize();
			flag_init = false;
			flag_favorite = false;
			linearLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	private void dimissKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(seedView.getWindowToken(), 0);
	}

	/**
	 * random_running is set before the thread starts, so doEuroMillions ignores any further tap
	 * until Task's last post clears it.
	 */
	public void putRandomsNumbers(String seed){
		dimissKeyboard();
		this.seed = seed;
		random_running = true;
		new Thread(new Task()).start();
	}
	
	public void display(CharSequence msg, boolean success)
	{
		int colorId = R.color.crouton_alerte;
		
        if(success){
        	colorId = R.color.crouton_success;
        }

		// Removes any crouton still queued or showing, so the new message replaces it instead of
		// waiting behind it.
		Crouton.cancelAllCroutons();
		Style style = new Style.Builder().setBackgroundColor(colorId).setGravity(Gravity.CENTER).setTextAppearance(R.style.Crouton_TextApparence).build();
		Crouton.showText(this, msg, style);
	}
	
	public void doEuroMillions(View view)
	{
		// Taps that arrive while a draw is running are dropped, without any message.
		if(!random_running){
			boolean cancel = false;
			seedView = (EditText) findViewById(R.id.favoriteNumber_e);
			
			seedView.setError(null);
			seed = seedView.getText().toString();
			
			View focusView = null;
			
			// Only empty text is rejected here. The field gets an error and focus, and no draw
			// starts.
			if(TextUtils.isEmpty(seed))
			{
				seedView.setError(getString(R.string.error_seed_empty));
		        focusView = seedView;
		        cancel = true;
			}
			if(cancel)
			{
				focusView.requestFocus();
			}
			else
			{
				initialize();
				putRandomsNumbers(seed);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void addCombinEuroMillions(View view){
		
		// This is true only after a full draw, when every button holds the text of an integer.
		if(flag_favorite){
			
			// The fields are read in button order: five main numbers, then the two favorites.
			Combination combination = new Combination(DatabaseHelper.EURO_MILLIONS,
					Integer.parseInt(buttons.get(0).getText().toString()), 
					Integer.parseInt(buttons.get(1).getText().toString()),
					Integer.parseInt(buttons.get(2).getText().toString()),
					Integer.parseInt(buttons.get(3).getText().toString()),
					Integer.parseInt(buttons.get(4).getText().toString()),
					Integer.parseInt(buttons.get(5).getText().toString()),
					Integer.parseInt(buttons.get(6).getText().toString()));
			

			db.createCombination(combination);
			
			display(getString(R.string.toas_label_combin_added), true);
			
			// Cleared so one draw is stored at most once. The next completed draw sets it again.
			flag_favorite = false;
			linearLayout.setVisibility(View.INVISIBLE);
		}
		else{
			display(getString(R.string.toas_label_add_forbidan), false);
		}
	}
	
	class Task implements Runnable {
		@Override
		public void run() {
			
			generateEuroMillionsNumbers();
		}

		/**
		 * For each of the five main buttons it posts MAX_EURO_MILLIONS - 1 values, 50 ms apart.
		 * With a maximum of 50, that is 49 values, or about 2.45 s for each button. The two
		 * favorite buttons follow, using MAX_EURO_MILLIONS_FAVORITE.
		 */
		private void generateEuroMillionsNumbers() {
			ArrayList<Integer> randoms = new ArrayList<>();
			
			for (int i = 0; i < buttons.size() - 2; i++) {
				for (int j = 1; j < RandomGenerator.MAX_EURO_MILLIONS; j++) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The argument adds the current time in milliseconds to the parsed seed, so it
					// differs from one call to the next.
					rand = generator.generateRandomEuroMillions(Long.parseLong(seed) + System.currentTimeMillis());
					button = buttons.get(i);
					// Final copies are needed because the worker thread overwrites rand and button
					// before the posted Runnable runs on the UI thread.
					final int value = rand;
					final Button target = button;
					handler.post(new Runnable() {
						public void run() {
							target.setText(Integer.toString(value));
						}
					});
				}

				// If the last value repeats a number kept earlier, it is drawn again at once, with
				// no pause, and each new try is posted. For example, with randoms [7, 12] and rand
				// 12, the loop runs until rand is neither 7 nor 12.
				while (randoms.contains(rand)) {

					rand = generator.generateRandomEuroMillions(Long.parseLong(seed) + System.currentTimeMillis());
					button = buttons.get(i);
					final int value = rand;
					final Button target = button;
					handler.post(new Runnable() {
						public void run() {
							target.setText(Integer.toString(value));
						}
					});
				}
				// This records only the value a button finally shows, so later buttons are checked
				// against it.
				randoms.add(rand);
			}
			
			// The two favorite numbers roll the same way, on the second-to-last and the last
			// button, and the last one is redrawn while it equals the first.
			for (int j = 1; j < RandomGenerator.MAX_EURO_MILLIONS_FAVORITE; j++) {
				
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				rand = generator.generateRandomFavoriteEuroMillions(Long.parseLong(seed) + System.currentTimeMillis());
				
				button = buttons.get(buttons.size() - 2);
				final int value = rand;
				final Button target = button;

				handler.post(new Runnable() {
					public void run() {
						target.setText(Integer.toString(value));
					}
				});
			}
			// The last value posted to index 5, which the redraw below compares against.
			int firstFavorite = rand;
			
			for (int j = 1; j < RandomGenerator.MAX_EURO_MILLIONS_FAVORITE; j++) {
				
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				rand = generator.generateRandomFavoriteEuroMillions(Long.parseLong(seed) + System.currentTimeMillis());
				
				button = buttons.get(buttons.size() - 1);
				final int value = rand;
				final Button target = button;

				handler.post(new Runnable() {
					public void run() {
						target.setText(Integer.toString(value));
					}
				});
			}
			
			while (rand == firstFavorite) {
				rand = generator.generateRandomFavoriteEuroMillions(Long.parseLong(seed) + System.currentTimeMillis());
				button = buttons.get(buttons.size() - 1);
				final int value = rand;
				final Button target = button;
				handler.post(new Runnable() {
					public void run() {
						target.setText(Integer.toString(value));
					}
				});
			}
			
    		// Handler runs posts in order, so this runs after every number update above.
    		handler.post(new Runnable() {
				public void run() {
					linearLayout.setVisibility(View.VISIBLE);
					// These flags are set on the UI thread, where the click handlers that read
					// them also run.
					flag_favorite = true;
					flag_init = true;
					random_running = false;
				}
			});
		}
	}
	
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		
		// Pollfish is set up again on every resume, with this activity as context and a
		// bottom-right position.
		PollFish.init(this, "00000000-0000-0000-0000-000000000000", Position.BOTTOM_RIGHT, 65);
		        
		Map<String, String> map = new HashMap<>();
		map.put("FacebookID", "123423423ewdfdsf2w2e3");
		map.put("TwitterID", "10sdfwerqewqwcwew11");
		PollFish.setAttributesMap(map);
	}
	@Override
	public void onPause() {
		// The ad is paused before the activity itself is paused.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Closes the helper that onCreate opened.
		db.closeDB();
		
		if (adView != null) {
			adView.destroy();
		}
        
        super.onDestroy();
        finish();
    }
	
	public void onBackPressed() {
		finish();
    }
}
