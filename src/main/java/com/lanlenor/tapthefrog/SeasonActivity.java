/*
 * Full-screen season picker: each of the four images in the season layout gets this activity as
 * its click listener. A click on spring or summer opens Map with a "season" extra and finishes
 * this screen, and the back key returns to MainMenu instead.
 */
package com.lanlenor.tapthefrog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class SeasonActivity extends Activity implements OnClickListener {
	static final int []id = {R.id.summer, R.id.spring, R.id.autum, R.id.winter};
	ImageView [] season = new ImageView[4];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN  ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.season);
        //init
        for (int i = 0; i < season.length; i++) {
			season[i] = (ImageView) findViewById(id[i]);
			season[i].setOnClickListener(this);
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
    		Intent intent = new Intent(this, MainMenu.class);
			this.startActivity(intent);
			this.finish();
        }  
        // True is returned for every key, so no key press reaches the default handling, back
        // included.
        return true;  
    } 

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		// Spring sends 0 and summer sends 1, the reverse of their order in id; the other two
		// images fall to default and do nothing.
		case R.id.spring:
			Intent i = new Intent(this, Map.class);
			Bundle bi = new Bundle();
			bi.putInt("season", 0);
			i.putExtras(bi);
			this.startActivity(i);
			this.finish();
			break;
		case R.id.summer:
			Intent j = new Intent(this, Map.class);
			Bundle bj = new Bundle();
			bj.putInt("season", 1);
			j.putExtras(bj);
			this.startActivity(j);
			this.finish();
			break;
			default:
				break;
		}
	}
}
