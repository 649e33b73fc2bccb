/*
 * Builds a three-tab screen whose tabs host the Loto, EuroMillions and favorites activities. Each
 * tab is started from an Intent and labeled with a custom indicator view. Pressing back or
 * destroying the screen finishes the host.
 */
package com.syderen.principal.activities;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.syderen.principal.R;

@SuppressWarnings("deprecation")
public class MenuActivites extends TabActivity {

	private TabHost.TabSpec tabSpec;
	private TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_menuactivities);

		// getTabHost requires the layout set above to contain a TabHost with the framework's
		// standard id.
		tabHost = getTabHost();

		/*********** Tab 1 Start *********/

		Intent intent = new Intent().setClass(this, LotoActivity.class);
		View tabview = createTabView(this, getString(R.string.tab_name_loto));
		// The localized tab name also serves as the tab's tag.
		tabSpec = tabHost.newTabSpec(getString(R.string.tab_name_loto)).setIndicator(tabview)
				.setContent(intent);
		tabHost.addTab(tabSpec);

		/************** Tab 2 Start *****/
		tabview = createTabView(this, getString(R.string.tab_name_euro_millions));
		intent = new Intent().setClass(this, EuroMillionsActivity.class);
		tabSpec = tabHost.newTabSpec(getString(R.string.tab_name_euro_millions))
				.setIndicator(tabview).setContent(intent);
		tabHost.addTab(tabSpec);

		/*********** Tab 3 Start **********/
		tabview = createTabView(this, getString(R.string.tab_name_favorite));
		intent = new Intent().setClass(this, FavoriteActivity.class);
		tabSpec = tabHost.newTabSpec(getString(R.string.tab_name_favorite)).setIndicator(tabview)
				.setContent(intent);
		tabHost.addTab(tabSpec);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back finishes the tab host directly, which closes the whole tabbed screen.
		finish();
	}

	/*
	 * Customize the tabs
	 */
	private static View createTabView(final Context context, final String text) {
		// Inflates costum_tab without a parent and puts the text into its tabTitleText view; the
		// caller uses the returned view as a tab indicator.
		View view = LayoutInflater.from(context).inflate(R.layout.costum_tab, null, false);
		TextView tv = (TextView) view.findViewById(R.id.tabTitleText);
		tv.setText(text);
		return view;
	}

}
