/*
 * Shows help pages in a SwipeView whose pages are FrameLayouts. Both pages get their images at
 * creation. SwipeImageLoader adds the image for the page after the new one and clears the page two
 * steps behind, so only pages near the current one hold an ImageView. The Back key starts a new
 * MainMenu and closes this screen.
 */
package com.lanlenor.tapthefrog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import uk.co.jasonfry.android.tools.ui.SwipeView;

public class Help extends Activity {

	SwipeView mSwipeView;
	int[] images;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.demo2);
		
		mSwipeView = (SwipeView) findViewById(R.id.swipe_view);
		
		loadImages();
		// One container per image, which matches images[0] and images[1].
		for(int i = 0; i < 2; i++)
			mSwipeView.addView((new FrameLayout(this)));
		
	
		ImageView firstImage = new ImageView(Help.this);
		ImageView secondImage = new ImageView(Help.this);
		firstImage.setImageResource(images[0]);
		secondImage.setImageResource(images[1]);
		
		((FrameLayout)mSwipeView.getChildContainer().getChildAt(0)).addView(firstImage);
		((FrameLayout)mSwipeView.getChildContainer().getChildAt(1)).addView(secondImage);
		
		SwipeImageLoader mSwipeImageLoader = new SwipeImageLoader();
		mSwipeView.setOnPageChangedListener(mSwipeImageLoader);

		
		
	}
	
	private void loadImages(){
		// Only indices 0 and 1 are filled, and the other entries stay 0.
		images = new int[25];
		images[0] = R.drawable.help1;
		images[1] = R.drawable.help2;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent i = new Intent(this, MainMenu.class);
			startActivity(i);
			finish();
		}
		// Returning true consumes every key, not only Back.
		return true;
	}
	
	private class SwipeImageLoader implements SwipeView.OnPageChangedListener {		
		public void onPageChanged(int oldPage, int newPage) {
			// With two pages, moving from 0 to 1 loads nothing because page 1 is the last, and
			// clears nothing because oldPage is 0.
			if (newPage > oldPage) {// next
				if (newPage!=mSwipeView.getPageCount()-1) {
					ImageView v = new ImageView(Help.this);
					v.setImageResource(images[newPage+1]);
		        	((FrameLayout)mSwipeView.getChildContainer().getChildAt(newPage+1)).addView(v);
				}
				
				if (oldPage!=0){
					((FrameLayout)mSwipeView.getChildContainer().getChildAt(oldPage-1)).removeAllViews();
				}
			}
			else {// back
				// Moving back from 1 to 0 loads nothing because newPage is 0, and removes nothing
				// because page 1 is the last.
				if (newPage!=0) {
					ImageView v = new ImageView(Help.this);
					v.setImageResource(images[newPage-1]);
		        	((FrameLayout)mSwipeView.getChildContainer().getChildAt(newPage-1)).addView(v);
				}
				if (oldPage!=mSwipeView.getPageCount()-1) {
					((FrameLayout)mSwipeView.getChildContainer().getChildAt(oldPage+1)).removeAllViews();
				}
			}
		}
	}
}
