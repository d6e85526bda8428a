/*
 * Plays an intro story by auto-flipping two full-screen images every three seconds, then opens
 * MainMenu. A background thread polls the flipper and leaves once the last image has been shown
 * and the first one comes back. The Skip button leaves at once. Both paths share the running flag,
 * and its getAndSet lets only one of them start MainMenu and finish. onDestroy clears the same
 * flag so the thread stops. The handler appends one character of story per message with code 1,
 * and sendMessage posts such messages to it.
 */
package com.lanlenor.tapthefrog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.concurrent.atomic.AtomicBoolean;

public class FrogStory extends Activity implements View.OnClickListener{
	//--- IMAGES
	private int[] id_Narrato = {R.drawable.story1,R.drawable.story2};
	//--- FLIPPER
	private ViewFlipper mFlipper;
	//--- LABEL
	private TextView tx_Story;
	// -- BUTTON
	private Button bt_skip;
	//--- STRING
	private String story;
	//--- 
	private final AtomicBoolean running = new AtomicBoolean(true);
	/**
	 * Stays 0 until the last image has been displayed, then becomes 1, so the thread can tell the
	 * first showing of image 0 from the wrap-around.
	 */
	private byte times = 0;
	private int index = 0;
	/**
	 * Created during field initialisation, so it handles messages on the thread that builds the
	 * Activity.
	 */
	public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                	tx_Story.setText(tx_Story.getText().toString() + story.charAt(index)); 
                	
                    break;
                 
            }
        }
    };
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.layout_frog_story);
	        bt_skip = (Button)findViewById(R.id.id_bt_story_skip);
	        bt_skip.setOnClickListener(this);
	        mFlipper = (ViewFlipper) findViewById(R.id.flipper_narrato);
	        // The count of 2 matches the two entries of id_Narrato.
	        for(int i = 0; i < 2; i++){
	        	ImageView image = new ImageView(this);
	        	image.setBackgroundResource(id_Narrato[i]);
	        	image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
	        	mFlipper.addView(image);
	        }
	        
	       	mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_in));
			mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out));
			mFlipper.startFlipping();
			// With two images shown 3000 ms apart, the last image appears about 3 s after start
			// and the first returns about 6 s after start, which is when the thread leaves.
			mFlipper.setFlipInterval(3000);
			
			// Leaves the story once the flipper has wrapped back to the first image
        	Thread t = new Thread(new Runnable() {
				public void run() {
					while(running.get()){
						// Polls continuously with no pause between checks.
						if (mFlipper.getDisplayedChild() == mFlipper.getChildCount()-1 && times == 0) {
							times = 1;
						}
						
						// Clearing running ends the loop, and only the side that clears it,
						// this loop or Skip, starts MainMenu.
						if(mFlipper.getDisplayedChild() == 0 && times == 1 && running.getAndSet(false)){
							mFlipper.stopFlipping();
							Intent i = new Intent(FrogStory.this, MainMenu.class);
							startActivity(i);
							finish();
						}
					}
				}
			});
				t.start();
	   }
	 
	 // Leaving before the story ends, with Back, stops the polling thread too.
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 running.set(false);
	 }

	 /**
	  * Wraps the code in a Message and posts it to handler, which appends the character of story
	  * at index when the code is 1.
	  */
	 public void sendMessage(int _what) {
	        Message myMessage = new Message();
	        myMessage.what = _what;
	        handler.sendMessage(myMessage);
	 }
	@Override
	public void onClick(View v) {
		// getAndSet returns true only for the first caller, so a tap after the thread has already
		// left does nothing.
		if(v.getId() == R.id.id_bt_story_skip && running.getAndSet(false)){
			mFlipper.stopFlipping();
			Intent i = new Intent(FrogStory.this, MainMenu.class);
			startActivity(i);
			finish();
		}
	}
}
