/*
 * Runs the main menu with six buttons. Play and Help play a click and open SeasonActivity or Help,
 * closing the menu. Info and Download open store pages in a viewer. Share offers a plain-text
 * chooser, and Exit shows a confirmation dialog built in onCreateDialog. A second Back press
 * within two seconds ends the process. The click sound is loaded in onCreate and released in
 * onDestroy.
 */
package com.lanlenor.tapthefrog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class MainMenu extends Activity implements View.OnClickListener {
	Button play, info, help, download, shareBt, exitBt;
	Audio button_click;
	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_menu_frog);
		play = (Button) findViewById(R.id.playid);
		play.setOnClickListener(this);

		help = (Button) findViewById(R.id.helpid);
		help.setOnClickListener(this);

		info = (Button) findViewById(R.id.infoid);
		info.setOnClickListener(this);

		download = (Button) findViewById(R.id.download_id);
		download.setOnClickListener(this);
		
		shareBt = (Button)findViewById(R.id.share_bt);
		shareBt.setOnClickListener(this);

		exitBt = (Button)findViewById(R.id.exit_bt);
		exitBt.setOnClickListener(this);

		// Released in onDestroy.
		button_click = new Audio(getApplicationContext(),R.raw.button_click);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishing here removes the menu from the back stack. Help's own Back handling starts a
		// fresh MainMenu.
		case R.id.playid:

			if (button_click != null)
				button_click.play();

			Intent i = new Intent(this, SeasonActivity.class);
			startActivity(i);
			finish();
			break;

		case R.id.helpid:
			if (button_click != null)
				button_click.play();
			Intent j = new Intent(this, Help.class);
			startActivity(j);
			finish();
			break;

		// The menu is not finished, so returning from the viewer lands back here.
		case R.id.infoid:
			if (button_click != null)
				button_click.play();
			Uri uri = Uri
					.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(intent);
			break;

		case R.id.download_id:
			if (button_click != null)
				button_click.play();
			onDowload();

			break;
		// Share plays no click sound.
		case R.id.share_bt:
			String link = "https://play.google.com/store/apps/details?id=com.lanlenor.tapthefrog";
            Intent it = new Intent(Intent.ACTION_SEND);
            it.setType("text/plain");
            it.putExtra(Intent.EXTRA_TEXT, "Good game! \n" + link);
            startActivity(Intent.createChooser(it, "Share with"));
			break;
		case R.id.exit_bt:
			// The first showDialog call builds the dialog through onCreateDialog, and later calls
			// reuse it.
			showDialog(DIALOG_EXIT);
			
			break;
		default:
			break;
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		button_click.release();
		System.gc();
	}
	/**
	 * Starting at 0 means the first press is always far more than two seconds past it, so it only
	 * shows the toast.
	 */
	private long back_pressed = 0;
	@Override
	public void onBackPressed() {
		// A second back press within two seconds exits the app
		if (back_pressed + 2000 > System.currentTimeMillis())
        {
            super.onBackPressed();
            this.finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else
            Toast.makeText(getBaseContext(), "Press once again to exit!",
                    Toast.LENGTH_SHORT).show();
        // Updated after both branches, so each press starts a new two-second window.
        back_pressed = System.currentTimeMillis();
		
	}
	public void onDowload() {
		Uri uri = Uri
				.parse("https://play.google.com/store/apps/details?id=com.lanlenor.tapthefrog");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	
	
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private static final byte DIALOG_EXIT = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_EXIT:
			AlertDialog.Builder alertboxExit = new AlertDialog.Builder(this);

			alertboxExit
					.setMessage("Are you sure you want to quit?");
			// OK finishes the menu and ends the process. Cancel has no listener and only
			// dismisses.
			alertboxExit.setNeutralButton(getResources().getString(
					R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,
								int arg1) {
							finish();
							System.exit(0);
						}
					});
			alertboxExit.setNegativeButton(getResources().getString(
					R.string.cancel), null);
			dialog = alertboxExit.create();
			break;
		default:
			break;
		}
		// Any id other than DIALOG_EXIT returns null.
		return dialog;

	}
	static final int GOLD = 1200;
	static final int COST = 0;
	static final int COSTNEXT = 0;

}
