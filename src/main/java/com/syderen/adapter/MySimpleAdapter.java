/*
 * Shows saved number combinations as list rows, each with a title, seven number buttons and a
 * label, and opens a detail dialog when a filled row is tapped. getView inflates a row, fills it
 * from the string maps in data using the keys in source, and attaches a click listener unless
 * list_empty is set. The listener reads the Combination at the same position, so data and
 * combinations must line up by index. The dialog can delete that combination through the
 * DatabaseHelper and then start MenuActivites, share it as plain text, or simply close.
 */
package com.syderen.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.syderen.principal.R;
import com.syderen.principal.activities.MenuActivites;
import com.syderen.sqlite.helper.DatabaseHelper;
import com.syderen.sqlite.model.Combination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySimpleAdapter extends SimpleAdapter {

	private final Context context;
	private final ArrayList<HashMap<String, String>> data;
	/**
	 * Keys read from each row map: index 0 feeds the title and indexes 1 to 7 feed the seven
	 * buttons, so it needs at least eight entries.
	 */
	private final String[] source;
	/**
	 * Looked up by row position only when a row is clicked, so its order must match data.
	 */
	private final List<Combination> combinations;
	private final DatabaseHelper db;
	/**
	 * When true, every row is drawn as a placeholder and no click listener is attached.
	 */
	private final boolean list_empty;

	public MySimpleAdapter(Context context,
			ArrayList<HashMap<String, String>> data, String[] from,
			List<Combination> combinations, DatabaseHelper db, boolean list_empty) {
		// Maps the eight from keys onto the title and seven buttons for SimpleAdapter's own
		// binding, but getView below does all binding itself and never calls the superclass
		// version.
		super(context, data, R.layout.display_item, from, new int[] {
				R.id.title, R.id.button_f1, R.id.button_f2, R.id.button_f3,
				R.id.button_f4, R.id.button_f5, R.id.button_f6, R.id.button_f7 });
		this.context = context;
		this.data = data;
		this.source = from;
		this.combinations = combinations;
		this.db = db;
		this.list_empty = list_empty;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so each call inflates a new row view.
		View rowView = inflater.inflate(R.layout.display_item, parent, false);

		Button button_7 = (Button) rowView.findViewById(R.id.button_f7);
		Button button_6 = (Button) rowView.findViewById(R.id.button_f6);
		Button button_5 = (Button) rowView.findViewById(R.id.button_f5);
		Button button_4 = (Button) rowView.findViewById(R.id.button_f4);
		Button button_3 = (Button) rowView.findViewById(R.id.button_f3);
		Button button_2 = (Button) rowView.findViewById(R.id.button_f2);
		Button button_1 = (Button) rowView.findViewById(R.id.button_f1);
		TextView type = (TextView) rowView.findViewById(R.id.title);
		// The label is not part of the superclass mapping and is set in both branches below.
		TextView label = (TextView) rowView.findViewById(R.id.label);
		
		// Placeholder mode: the title shows the empty-list message at a smaller size and all seven
		// buttons are whitened, yet their texts are still read from the map at this position.
		if (list_empty) {
			type.setText(R.string.list_favorite_empty);
			type.setTextSize(15);

			button_1.setBackgroundColor(Color.WHITE);
			button_2.setBackgroundColor(Color.WHITE);
			button_3.setBackgroundColor(Color.WHITE);
			button_4.setBackgroundColor(Color.WHITE);
			button_5.setBackgroundColor(Color.WHITE);
			button_6.setBackgroundColor(Color.WHITE);
			button_7.setBackgroundColor(Color.WHITE);
			
			// Cleared so no lucky-number caption appears in the placeholder row.
			label.setText("");
			
			button_1.setText(data.get(position).get(source[1]));
			button_2.setText(data.get(position).get(source[2]));
			button_3.setText(data.get(position).get(source[3]));
			button_4.setText(data.get(position).get(source[4]));
			button_5.setText(data.get(position).get(source[5]));
			button_6.setText(data.get(position).get(source[6]));
			button_7.setText(data.get(position).get(source[7]));
		} else {
			// Filled rows take the title from source[0] and the first six buttons from source[1]
			// to source[6].
			type.setText(data.get(position).get(source[0]));

			button_1.setText(data.get(position).get(source[1]));
			button_2.setText(data.get(position).get(source[2]));
			button_3.setText(data.get(position).get(source[3]));
			button_4.setText(data.get(position).get(source[4]));
			button_5.setText(data.get(position).get(source[5]));
			button_6.setText(data.get(position).get(source[6]));

			// An empty seventh value marks a combination with a single lucky number: the seventh
			// button is blanked and whitened and the singular caption is used. Any other value,
			// including null when the key is missing, takes the else branch and shows the plural
			// caption.
			if ("".equals(data.get(position).get(source[7]))){
				button_7.setText("");
				button_7.setBackgroundColor(Color.WHITE);
				
				label.setText(R.string.lucky_number_label);
			} else {
				button_7.setText(data.get(position).get(source[7]));
				
				label.setText(R.string.lucky_numbers_label);
			}

			// The listener captures position and reads combinations.get(position) only at click
			// time, so the list must still have an entry at that index. A type other than LOTO or
			// EURO_MILLIONS does nothing.
			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (combinations.get(position).getType() == DatabaseHelper.LOTO) {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								context);

						LayoutInflater inflater = (LayoutInflater) context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// Inflated with a null parent because the dialog supplies its own
						// container.
						View alertDialogView = inflater.inflate(
								R.layout.display_item_loto, null);

						final Button button_6 = (Button) alertDialogView
								.findViewById(R.id.button6_lf6);
						final Button button_5 = (Button) alertDialogView
								.findViewById(R.id.button5_lf5);
						final Button button_4 = (Button) alertDialogView
								.findViewById(R.id.button4_lf4);
						final Button button_3 = (Button) alertDialogView
								.findViewById(R.id.button3_lf3);
						final Button button_2 = (Button) alertDialogView
								.findViewById(R.id.button2_lf2);
						final Button button_1 = (Button) alertDialogView
								.findViewById(R.id.button1_lf1);
						final TextView label = (TextView) alertDialogView
								.findViewById(R.id.luckyNumberLabel_lf);

						// The dialog's numbers come from the stored Combination, not from the row
						// map, so they reflect the saved values.
						button_1.setText(String.valueOf(combinations.get(
								position).getN1()));
						button_2.setText(String.valueOf(combinations.get(
								position).getN2()));
						button_3.setText(String.valueOf(combinations.get(
								position).getN3()));
						button_4.setText(String.valueOf(combinations.get(
								position).getN4()));
						button_5.setText(String.valueOf(combinations.get(
								position).getN5()));
						button_6.setText(String.valueOf(combinations.get(
								position).getN6()));
						
						label.setText(R.string.lucky_number_label);
						
						adb.setView(alertDialogView);
						adb.setTitle(R.string.label_loto);
						// Deletes the combination by its id and then starts MenuActivites; this
						// adapter's own lists are left as they are.
						adb.setPositiveButton(
								R.string.alert_postive_button_label,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										db.deleteCombinations(combinations.get(
												position).getId());
										Intent intent = new Intent(context,
												MenuActivites.class);
										context.startActivity(intent);
									}
								});
						adb.setNeutralButton(
								R.string.alert_neutral_button_label,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Intent share = new Intent(
												android.content.Intent.ACTION_SEND);
										share.setType("text/plain");
										
										// The message is two string resources around the game
										// name, a newline, then the five main numbers joined by
										// "-" and the sixth after "--", for example
										// 3-12-25-31-44--7.
										share.putExtra(
												android.content.Intent.EXTRA_TEXT, 
												context.getString(R.string.sms_body_1) + " " + 
												context.getString(R.string.tab_name_loto) + " " + 
												context.getString(R.string.sms_body_2) + "\n" +
												button_1.getText().toString() + "-" +
												button_2.getText().toString() + "-" +
												button_3.getText().toString() + "-" +
												button_4.getText().toString() + "-" +
												button_5.getText().toString() + "--" + 
												button_6.getText().toString());

										context.startActivity(Intent.createChooser(share, "Share"));
									}
								});
						// An empty listener, so this button only closes the dialog.
						adb.setNegativeButton(
								R.string.alert_negative_button_label,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
						adb.show();
					} else if (combinations.get(position).getType() == DatabaseHelper.EURO_MILLIONS) {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								context);

						LayoutInflater inflater = (LayoutInflater) context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View alertDialogView = inflater.inflate(
								R.layout.display_item_euro_millions, null);

						final Button button_7 = (Button) alertDialogView
								.findViewById(R.id.button7_ef7);
						final Button button_6 = (Button) alertDialogView
								.findViewById(R.id.button6_ef6);
						final Button button_5 = (Button) alertDialogView
								.findViewById(R.id.button5_ef5);
						final Button button_4 = (Button) alertDialogView
								.findViewById(R.id.button4_ef4);
						final Button button_3 = (Button) alertDialogView
								.findViewById(R.id.button3_ef3);
						final Button button_2 = (Button) alertDialogView
								.findViewById(R.id.button2_ef2);
						final Button button_1 = (Button) alertDialogView
								.findViewById(R.id.button1_ef1);
						final TextView label = (TextView) alertDialogView
								.findViewById(R.id.luckyNumbersLabel_ef);

						button_1.setText(String.valueOf(combinations.get(
								position).getN1()));
						button_2.setText(String.valueOf(combinations.get(
								position).getN2()));
						button_3.setText(String.valueOf(combinations.get(
								position).getN3()));
						button_4.setText(String.valueOf(combinations.get(
								position).getN4()));
						button_5.setText(String.valueOf(combinations.get(
								position).getN5()));
						button_6.setText(String.valueOf(combinations.get(
								position).getN6()));
						// getN7 is read only for this game; the Loto dialog shows six numbers.
						button_7.setText(String.valueOf(combinations.get(
								position).getN7()));
						
						label.setText(R.string.lucky_numbers_label);
						
						adb.setView(alertDialogView);
						adb.setTitle(R.string.label_euro_millions);
						adb.setPositiveButton(
								R.string.alert_postive_button_label,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Same delete-then-restart step as the Loto dialog.
										db.deleteCombinations(combinations.get(
												position).getId());
										Intent intent = new Intent(context,
												MenuActivites.class);
										context.startActivity(intent);
									}
								});
						adb.setNeutralButton(
								R.string.alert_neutral_button_label,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Intent share = new Intent(
												android.content.Intent.ACTION_SEND);
										share.setType("text/plain");
										
										// Uses spaced separators, and N6 and N7 follow " -- ", for
										// example 3 - 12 - 25 - 31 - 44 -- 2 - 9.
										share.putExtra(
												android.content.Intent.EXTRA_TEXT, 
												context.getString(R.string.sms_body_1) + " " + 
												context.getString(R.string.tab_name_euro_millions) + " " + 
												context.getString(R.string.sms_body_2) + "\n" +
												button_1.getText().toString() + " - " +
												button_2.getText().toString() + " - " +
												button_3.getText().toString() + " - " +
												button_4.getText().toString() + " - " +
												button_5.getText().toString() + " -- " + 
												button_6.getText().toString() + " - " + 
												button_7.getText().toString() );

										context.startActivity(Intent.createChooser(share, "Share"));
									}
								});
						adb.setNegativeButton(
								R.string.alert_negative_button_label,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
						adb.show();
					}
				}
			});
		}

		// Returned in both modes; only filled rows carry a click listener.
		return (rowView);
	}
}
