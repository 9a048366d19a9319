/*
 * Tests connectivity and shows an alert that offers the system settings screen, all through the
 * stored Context. Cancel writes "isFirst" = false into the private "dialog" preferences, the flag
 * MainActivity checks before showing this alert.
 */
package com.ralnovio.hindi_jokes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkConnection {
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor shared;
	private Context _context;


	public NetworkConnection(Context context) {
		this._context = context;
	}

	/**
	 * Both the dialog and the settings Intent use the stored context, so it must be an Activity
	 * that can show dialogs.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(_context);
		alertDialog.setTitle("Internet settings");
		alertDialog
				.setMessage("Please check your Internet settings.");

		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				_context.startActivity(intent);
			}
		});

		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				sharedpreferences = _context.getSharedPreferences("dialog",
						Context.MODE_PRIVATE);
				shared = sharedpreferences.edit();
				shared.putBoolean("isFirst", false);
				// commit() writes synchronously, so the flag is stored before the dialog closes.
				shared.commit();
				dialog.cancel();
			}
		});
		// Showing Alert Message
		alertDialog.show();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null result (no default network) and a network that is not yet connected both count as
		// unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
