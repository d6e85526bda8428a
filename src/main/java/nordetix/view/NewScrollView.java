/*
 * A ScrollView that also scrolls sideways. Its single direct child is a LinearLayout holding a
 * HorizontalScrollView, which in turn holds a LinearLayout that receives every view added through
 * addView, whether from XML inflation or from code. Drawing cache settings are applied to both the
 * outer and the horizontal scroller.
 */
package nordetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class NewScrollView extends ScrollView {
	public static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
	public static final int FILL_PARENT = LayoutParams.FILL_PARENT;

	private HorizontalScrollView horizontalScrollView;
	private LinearLayout mainLayout;
	private LinearLayout subLayout;
	private Context context;

	public NewScrollView(Context context) {
		super(context);
		this.context = context;
		initScroll();
	}

	public NewScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initScroll();
	}

	public NewScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initScroll();
	}

	/**
	 * Runs in each constructor before any inflated children arrive, so subLayout exists by the
	 * time the addView overrides forward to it. subLayout keeps LinearLayout's default horizontal
	 * orientation, so added views line up in one row.
	 */
	public void initScroll() {
		horizontalScrollView = new HorizontalScrollView(context);
		horizontalScrollView.setLayoutParams(new FrameLayout.LayoutParams(
				FILL_PARENT, FILL_PARENT));
		
		mainLayout = new LinearLayout(context);
		subLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
		mainLayout.addView(horizontalScrollView);
		
		subLayout.setLayoutParams(new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
		// The index FILL_PARENT equals -1, which addView treats as append.
		horizontalScrollView.addView(subLayout, FILL_PARENT, new FrameLayout.LayoutParams(FILL_PARENT, FILL_PARENT));
		// super.addView is needed here because this class's own addView overloads would route
		// mainLayout into subLayout; this call makes mainLayout the one child that ScrollView
		// allows.
		super.addView(mainLayout, FILL_PARENT, new FrameLayout.LayoutParams(FILL_PARENT, FILL_PARENT));
		
	}

	/**
	 * Each drawing-cache setter applies to both the outer scroller and the inner horizontal one.
	 */
	@Override
	public void setDrawingCacheBackgroundColor(int color) {
		super.setDrawingCacheBackgroundColor(color);
		horizontalScrollView.setDrawingCacheBackgroundColor(color);
	}

	@Override
	public void setDrawingCacheEnabled(boolean enabled) {
		super.setDrawingCacheEnabled(enabled);
		horizontalScrollView.setDrawingCacheEnabled(enabled);
	}

	@Override
	public void setDrawingCacheQuality(int quality) {
		super.setDrawingCacheQuality(quality);
		horizontalScrollView.setDrawingCacheQuality(quality);
	}
	
	/**
	 * Every addView overload forwards unchanged to subLayout, so ScrollView's one-child limit does
	 * not apply to callers.
	 */
	@Override
	public void addView(View child) {
		subLayout.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		subLayout.addView(child, index);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		subLayout.addView(child, params);
	}

	@Override
	public void addView(View child, int width, int height) {
		subLayout.addView(child, width, height);
	}

	@Override
	public void addView(View child, int index,
			ViewGroup.LayoutParams params) {
		subLayout.addView(child, index, params);
	}
}
