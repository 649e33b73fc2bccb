/*
 * Shows every saved combination, both Loto and EuroMillions, in a list with a banner ad. Each
 * onResume rebuilds the list from DatabaseHelper.getAllToCombinations, with one map per row keyed
 * "title" and "n1" to "n7". The rows go to MySimpleAdapter together with the combinations, the
 * helper and a flag that marks an empty list.
 */
package com.syderen.principal.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.syderen.adapter.MySimpleAdapter;
import com.syderen.principal.R;
import com.syderen.sqlite.helper.DatabaseHelper;
import com.syderen.sqlite.model.Combination;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteActivity extends SherlockActivity{

	private DatabaseHelper db;
	
	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	private ListView listView;
	/**
	 * Holds true only while one call to displayListCombinations builds its placeholder row. It is
	 * reset to false once the adapter has been created.
	 */
	private boolean list_empty = false;
	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_combinations);
		
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);
	    LinearLayout layout = (LinearLayout) findViewById(R.id.ad_pub_c);
	    layout.addView(adView);
	 
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("test")
	    .build();
	    adView.loadAd(adRequest);
	}
	
	@SuppressWarnings("deprecation")
	private void displayListCombinations(){
		
		// The helper is created on the first display and reused on later resumes. onDestroy closes
		// it.
		if (db == null) {
			db = new DatabaseHelper(getApplicationContext());
		}
		
		listView = (ListView) findViewById(R.id.list3d);
		ArrayList<HashMap<String, String>> mylist = new ArrayList<>();
		
		List<Combination> combinations = db.getAllToCombinations();
		ArrayList<Integer> lotoPositions = new ArrayList<>();
        
		// With nothing saved, the list shows a single row whose title is the empty-list message
		// and whose numbers are all blank.
		if(combinations.size() == 0){
			
			list_empty = true;
			
			HashMap<String, String> map = new HashMap<>();
			
			map.put("title", getString(R.string.list_favorite_empty));
			map.put("n1", "");
			map.put("n2", "");
			map.put("n3", "");
			map.put("n4", "");
			map.put("n5", "");
			map.put("n6", "");
			map.put("n7", "");
	
			mylist.add(map);
		}
		
		for (int i=0; i<combinations.size(); i++) {
			
			HashMap<String, String> map = new HashMap<>();
			
			// Loto rows leave n7 blank because only EuroMillions uses a seventh number.
			if(combinations.get(i).getType() == DatabaseHelper.LOTO){
				map.put("title", getString(R.string.tab_name_loto));
				map.put("n7", "");
				lotoPositions.add(i);
			}else{
				map.put("title", getString(R.string.tab_name_euro_millions));
				map.put("n7", String.valueOf(combinations.get(i).getN7()));
			}
			map.put("n1", String.valueOf(combinations.get(i).getN1()));
			map.put("n2", String.valueOf(combinations.get(i).getN2()));
			map.put("n3", String.valueOf(combinations.get(i).getN3()));
			map.put("n4", String.valueOf(combinations.get(i).getN4()));
			map.put("n5", String.valueOf(combinations.get(i).getN5()));
			map.put("n6", String.valueOf(combinations.get(i).getN6()));

			mylist.add(map);
		}
		
		// When combinations exist, row i matches combinations.get(i). When there are none, the one
		// placeholder row stands beside an empty list, and list_empty tells the adapter so.
		MySimpleAdapter adapter = new MySimpleAdapter (this, mylist, new String[] {"title", "n1", "n2", "n3", "n4", "n5", "n6", "n7"}, combinations, db, list_empty);
		
	    listView.setDividerHeight(1);
		
		listView.setAdapter(adapter);
		
		list_empty = false;
	}
	
	protected void onStart() {
	    super.onStart();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    adView.resume();
	    // The list is rebuilt on each resume, so combinations saved in another activity appear
	    // when the user comes back.
	    displayListCombinations();
	}

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
	    super.onStop();
	}
	    
	@Override
	protected void onDestroy() {    
		// Closes the helper created in displayListCombinations.
		db.closeDB();
		adView.destroy();
	    super.onDestroy();
	    finish();
	}

	public void onBackPressed() {
		finish();
	}
}
