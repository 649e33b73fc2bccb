/*
 * Runs a lottery-number screen. A tap on the draw button checks that a seed was typed, clears the
 * six number buttons and starts a worker thread that animates random values on them, posting each
 * value to the UI thread through a Handler. The worker's last post shows the settings row and sets
 * the flags that let the user save the six numbers to the database or reset the screen.
 * random_running keeps a second draw from starting while one is under way. The activity also hosts
 * a banner ad that follows its lifecycle, plus survey callbacks that only log.
 */
package com.syderen.principal.activities;

import android.content.Context;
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

public class LotoActivity extends SherlockActivity implements PollfishSurveyCompletedListener,
		PollfishOpenedListener, PollfishClosedListener, PollfishSurveyReceivedListener,
		PollfishSurveyNotAvailableListener, PollfishUserNotEligibleListener {

	private DatabaseHelper db;
	/**
	 * True only from the end of a draw until a save or reset; while it is true every number button
	 * holds a number, so addCombinLoto can parse them.
	 */
	private boolean flag_favorite = false;
	/**
	 * Set when a draw finishes; until then initCombinLoto does nothing.
	 */
	private boolean flag_init = false;
	private LinearLayout linearLayout;
	private Button favorite;
	private Button init;
	/**
	 * Written by the worker thread. Each runnable posted to the UI thread keeps its own copy, so
	 * it shows the value and button of the step that posted it.
	 */
	public static int rand;
	/**
	 * Written on the worker thread at each step; the posted runnables use their own final copy,
	 * not this field.
	 */
	public static Button button;

	private RandomGenerator generator;
	private Handler handler;

	/**
	 * The six number buttons in screen order: indexes 0 to 4 get main numbers and index 5 gets the
	 * favorite number.
	 */
	private ArrayList<Button> buttons;
	private EditText seedView;
	/**
	 * Set on the UI thread when a draw starts and cleared there once it is shown. While it is true,
	 * doLoto ignores taps.
	 */
	private boolean random_running = false;
	private String seed;

	private AdView adView;
	private final static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_loto);

		db = new DatabaseHelper(getApplicationContext());
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_pub_l);
		layout.addView(adView);

		// The emulator is registered as a test device, so ads requested there are test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("test").build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		/* Instantiate the buttons */
		favorite = (Button) findViewById(R.id.add_combin_loto);
		init = (Button) findViewById(R.id.init_combins_loto);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayoutLotoSettingsButtons);

		/* Must be in the oncreate method */
		handler = new Handler();

		/* Instantiate RandomGenerator */
		generator = new RandomGenerator();

		/* Instantiate the 6 buttons */
		Button button1 = (Button) findViewById(R.id.button1_l);
		Button button2 = (Button) findViewById(R.id.button2_l);
		Button button3 = (Button) findViewById(R.id.button3_l);
		Button button4 = (Button) findViewById(R.id.button4_l);
		Button button5 = (Button) findViewById(R.id.button5_l);
		Button button6 = (Button) findViewById(R.id.button6_l);

		/* We create a table in which we have all the buttons */
		buttons = new ArrayList<Button>();
		// Order matters: generateLotoNumbers writes the favorite number to index 5, and
		// addCombinLoto reads the texts in this order.
		buttons.add(button1);
		buttons.add(button2);
		buttons.add(button3);
		buttons.add(button4);
		buttons.add(button5);
		buttons.add(button6);
		// Shows the survey panel at creation; onResume calls PollFish.init each time the activity
		// comes to the front.
		PollFish.show();

	}

	/* load the menu the user */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.flash, menu);
		return super.onCreateOptionsMenu(menu);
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
	public void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice) {

		Log.d("Pollfish", "onPollfishSurveyCompleted(" + playfulSurvey + " , " + surveyPrice + ")");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean value = false;
		switch (item.getItemId()) {
		// The flash menu item resets the screen through initialize.
		case R.id.menu_flash:
			initialize();
			value = true;
			break;

		default:
			value = super.onOptionsItemSelected(item);
			break;
		}

		return value;
	}

	/**
	 * Puts the screen back to its pre-draw state: hides the save/reset row, clears both flags so
	 * saving and resetting are refused, and writes "*" on every number button.
	 */
	private void initialize() {
		flag_init = false;
		flag_favorite = false;
		linearLayout.setVisibility(View.INVISIBLE);
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setText("*");
		}
	}

	/**
	 * Handler for the reset button; it acts only after a draw has finished and the screen has not
	 * been reset since.
	 */
	public void initCombinLoto(View view) {
		if (flag_init) {
			initialize();
			flag_init = false;
			flag_favorite = false;
			linearLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Uses seedView, so it must run after doLoto has looked that view up.
	 */
	private void dimissKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(seedView.getWindowToken(), 0);
	}

	public void doLoto(View view) {
		// Taps during a draw are ignored; the worker's last post clears the flag.
		if (!random_running) { // mean if random thread not running
			seedView = (EditText) findViewById(R.id.favoriteNumber_l);

			// Reset errors.
			seedView.setError(null);

			// Store the seed entered by the user.
			seed = seedView.getText().toString();

			boolean cancel = false;
			View focusView = null;

			// Check that a seed was entered.
			if (TextUtils.isEmpty(seed)) {
				seedView.setError(getString(R.string.error_seed_empty));
				focusView = seedView;
				cancel = true;
			}

			if (cancel) {
				// There was an error; don't attempt to add a seed just focus
				// the form.
				focusView.requestFocus();
			} else {
				/*
				 * Before each random generation reset the button and table
				 * color.
				 */
				initialize();
				putRandomsNumbers(seed);
			}
		}
	}

	/**
	 * Saves the shown draw as a Loto combination, reading the six button texts as integers in list
	 * order; flag_favorite means they hold numbers, not "*". After a save the row is hidden and
	 * the flag cleared, so the same draw cannot be saved twice. With no finished draw, an alert
	 * crouton is shown instead.
	 */
	public void addCombinLoto(View view) {
		if (flag_favorite) {
			Combination combination = new Combination(DatabaseHelper.LOTO, Integer.parseInt(buttons.get(0).getText()
					.toString()), Integer.parseInt(buttons.get(1).getText().toString()),
					Integer.parseInt(buttons.get(2).getText().toString()), Integer.parseInt(buttons
							.get(3).getText().toString()), Integer.parseInt(buttons.get(4).getText()
							.toString()), Integer
							.parseInt(buttons.get(5).getText().toString()), 0);
			db.createCombination(combination);
			display(getString(R.string.toas_label_combin_added), true);
			linearLayout.setVisibility(View.INVISIBLE);
			flag_favorite = false;

		} else {
			display(getString(R.string.toas_label_add_forbidan), false);
		}
	}

	/**
	 * Runs on the UI thread; random_running is set before the worker starts, so doLoto rejects any
	 * tap that comes while the worker runs.
	 */
	public void putRandomsNumbers(String seed) {
		dimissKeyboard();
		this.seed = seed;
		random_running = true;
		new Thread(new Task()).start();
	}

	class Task implements Runnable {
		@Override
		public void run() {
			generateLotoNumbers();
		}

		/**
		 * Animates the five main numbers, then the favorite. For each of buttons 0 to 4 it draws
		 * MAX_LOTO - 1 values 50 ms apart, posting each one so the button flickers, and keeps the
		 * last one. For example, a MAX_LOTO of 10 would give nine draws, about 450 ms per button.
		 */
		private void generateLotoNumbers() {
			ArrayList<Integer> randoms = new ArrayList<Integer>();
			for (int i = 0; i < buttons.size() - 1; i++) {
				for (int j = 1; j < RandomGenerator.MAX_LOTO; j++) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// The typed seed plus the current time is passed on each call, so the argument
					// changes from step to step.
					rand = generator.generateRandomLoto(Long.parseLong(seed) + System.currentTimeMillis());
					button = buttons.get(i);
					final int value = rand;
					final Button target = button;
					// Posting moves the text change to the UI thread, because the Handler was
					// created there in onCreate.
					handler.post(new Runnable() {

						@Override
						public void run() {
							target.setText(Integer.toString(value));
						}
					});
				}
				/*
				 * búsqueda de valores repetidos. Looking for repeated values.
				 */
				while (randoms.contains(rand)) {
					rand = generator.generateRandomLoto(Long.parseLong(seed) + System.currentTimeMillis());
					button = buttons.get(i);
					final int value = rand;
					final Button target = button;
					handler.post(new Runnable() {

						@Override
						public void run() {
							target.setText(Integer.toString(value));
						}
					});
				}
				// The loop above exits only when rand is not yet in randoms, so the five kept main
				// numbers are all different; each retry is shown too.
				randoms.add(rand);
			}
			// The favorite uses its own generator method and limit, with MAX_LOTO_FAVORITE - 1
			// steps 50 ms apart, and only ever writes button 5.
			for (int j = 1; j < RandomGenerator.MAX_LOTO_FAVORITE; j++) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				rand = generator.generateRandomFavoriteLoto(Long.parseLong(seed)
						+ System.currentTimeMillis());
				button = buttons.get(5);
				final int value = rand;
				final Button target = button;
				handler.post(new Runnable() {

					@Override
					public void run() {
						target.setText(Integer.toString(value));
					}
				});
			}
			// Queued after all the value posts, so it runs on the UI thread only once the final
			// numbers are shown. As a result, the flags and random_running are only ever written
			// on the UI thread.
			handler.post(new Runnable() {

				@Override
				public void run() {
					/* Show the settings buttons and allow saving the combination */
					linearLayout.setVisibility(View.VISIBLE);
					flag_favorite = true;
					flag_init = true;
					random_running = false;
				}
			});
		}
	}

	/**
	 * success picks the success color and anything else the alert color; any crouton already
	 * showing is cancelled first so messages do not stack up.
	 */
	public void display(CharSequence msg, boolean success) {
		int res = (success) ? R.color.crouton_success : R.color.crouton_alerte;
		Crouton.cancelAllCroutons();
		Style style = new Style.Builder().setBackgroundColor(res)
				.setGravity(Gravity.CENTER)
				.setTextAppearance(R.style.Crouton_TextApparence).build();
		Crouton.showText(this, msg, style);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		
		
		// Runs on every resume, after the banner ad resumes, and the attributes map is set right
		// after.
		PollFish.init(this, "YOUR_POLLFISH_API_KEY", Position.BOTTOM_RIGHT, 65);
        Map<String, String> map = new HashMap<String, String>();
        map.put("FacebookID", "sample-facebook-id");
        map.put("TwitterID", "sample-twitter-id");
        PollFish.setAttributesMap(map);

	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		
		
	}

	@Override
	public void onDestroy() {
		// Closes the helper opened in onCreate, so addCombinLoto cannot be used after this point.
		db.closeDB();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back closes this activity directly instead of running the default handling.
		finish();
	}

}
