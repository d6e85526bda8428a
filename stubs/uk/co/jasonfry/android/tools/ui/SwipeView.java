// Stand-in for the SwipeView control (uk.co.jasonfry.android.tools.ui): horizontal pages, one per swipe.
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SwipeView extends HorizontalScrollView {
	private LinearLayout container;
	private int currentPage;
	private OnPageChangedListener listener;

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		super.addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void addView(View page) {
		container.addView(page, new LinearLayout.LayoutParams(getWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public LinearLayout getChildContainer() {
		return container;
	}

	public int getPageCount() {
		return container.getChildCount();
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every page is as wide as the view.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < container.getChildCount(); i++)
			container.getChildAt(i).getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
			return super.onTouchEvent(ev);
		// The drag ends without a fling; the view then settles on a whole page.
		int raw = ev.getAction();
		ev.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(ev);
		ev.setAction(raw);
		int width = getWidth();
		int page = currentPage;
		int moved = getScrollX() - page * width;
		if (moved > width / 8 && page < getPageCount() - 1)
			page++;
		else if (moved < -width / 8 && page > 0)
			page--;
		scrollTo(page * width, 0);
		if (page != currentPage) {
			int oldPage = currentPage;
			currentPage = page;
			if (listener != null)
				listener.onPageChanged(oldPage, page);
		}
		return true;
	}

	public interface OnPageChangedListener {
		void onPageChanged(int oldPage, int newPage);
	}
}
