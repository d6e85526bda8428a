/*
 * Places each child at a fixed position and size given in design pixels and keeps those
 * proportions when the layout is stretched to fill its parent. On first attach, initLayout reads
 * the layout's own declared width and height as the design canvas, detaches every child, and gives
 * each child a full-size LinearLayout container, stacked in the original order.
 * putViewToContainLayout then splits that container with nested weighted LinearLayouts, so that
 * the cell holding the child sits at the child's left and top margins with the child's width and
 * height, all scaled by the real-to-design ratio. The layout and child sizes must be explicit
 * pixel values for the weights to mean anything.
 */
package nordetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

@SuppressWarnings("deprecation")
public class FreeStyleLayout extends FrameLayout{
	private Context context;
	private int childCount;
	/**
	 * Design canvas size, read from this layout's params before they are switched to MATCH_PARENT;
	 * every weight is measured against it.
	 */
	private int mainLayoutWidth;
	private int mainLayoutHeight;

	/**
	 * Parallel arrays with one entry per original child: the full-size container and the child it
	 * will hold.
	 */
	private LinearLayout[] _listContainLayout;
	private View[] _listChildView;
	public int sub1Height;
	public FreeStyleLayout(Context context) {
		super(context);
		this.context = context;
	}
	public FreeStyleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public FreeStyleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Only the first attach wraps the children; a later one finds them wrapped already.
		if (_listContainLayout == null) initLayout();
	}
	
	public void initLayout() {
		// The layout needs params with explicit sizes here, and they must be read before they are
		// overwritten below.
		mainLayoutWidth = this.getLayoutParams().width;
		mainLayoutHeight = this.getLayoutParams().height;
		childCount = this.getChildCount();
		
		_listContainLayout = new LinearLayout[childCount];
		_listChildView = new View[childCount];
		
		for(int i=0;i<childCount;i++){
			_listContainLayout[i] = new LinearLayout(context);
			_listContainLayout[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));;
			// Children are only collected in this loop, because removing them now would shift the
			// indices that getChildAt uses.
			_listChildView[i] = this.getChildAt(i);
		}
		
		// A view can have only one parent, so every child is detached before
		// putViewToContainLayout adds it to a nested cell.
		this.removeAllViews();
		// Once the design size is captured, the layout fills its parent, in the parent's own params
		// type. With no children, this is the only change.
		this.getLayoutParams().width = this.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		this.setLayoutParams(this.getLayoutParams());
		// Containers are added in the original child order, so later children still draw over
		// earlier ones.
		for(int i=0; i<childCount;i++){
			this.addView(_listContainLayout[i]);
			this.putViewToContainLayout(_listChildView[i], _listContainLayout[i]);
		}
		
	}
	
	public void putViewToContainLayout(View child, LinearLayout containLayout){
		// The child's margins and size, in design pixels, come from the FrameLayout params it got
		// as a child of this layout; params of another type throw ClassCastException. Those params
		// are replaced when the child is re-added below, so its margins no longer offset it.
		FrameLayout.LayoutParams vlp = (FrameLayout.LayoutParams) child.getLayoutParams();
        int xPos = vlp.leftMargin;
        int yPos = vlp.topMargin;
        int width = vlp.width;
        int height = vlp.height;
        
        // Example: a 480 x 800 design with a child at left 120, top 200 and size 240 x 100 gives a
        // right margin of 120 and a bottom margin of 500.
        int maginRight = mainLayoutWidth - xPos - width;
        int maginBottom = mainLayoutHeight - yPos - height;

        LinearLayout subLayout0 = new LinearLayout(this.context);
        LinearLayout subLayout1 = new LinearLayout(this.context);
        LinearLayout subLayout10 = new LinearLayout(this.context);
        LinearLayout subLayout11 = new LinearLayout(this.context);
        LinearLayout subLayout100 = new LinearLayout(this.context);
        LinearLayout subLayout101 = new LinearLayout(this.context);
        LinearLayout subLayout1010 = new LinearLayout(this.context);
        LinearLayout subLayout1011 = new LinearLayout(this.context);
        
        subLayout0.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subLayout1.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subLayout10.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subLayout11.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subLayout100.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subLayout101.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subLayout1010.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subLayout1011.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        // chia main layout
        containLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Children with MATCH_PARENT in a weighted LinearLayout get space inversely to their
        // weight, because the overflow is shared out by weight. The top cell, weighted H - y,
        // therefore ends up with y/H of the height, and the lower cell with (H - y)/H. In the
        // example, a 1600-pixel-high layout gives a top cell of 400 pixels and 1200 below it.
        layoutParams0.weight = (mainLayoutHeight - yPos);
        layoutParams1.weight = yPos;
        containLayout.addView(subLayout0, layoutParams0);
        containLayout.addView(subLayout1, layoutParams1);
        
        // chia sub layout 1
        subLayout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The same inverted weighting applies inside the lower part: the upper cell gets
        // height/(height + bottom margin) of it, 100/600 of 1200 = 200 pixels, which is the scaled
        // child height. Bottom margin + height always equals H - y.
        layoutParams10.weight = maginBottom;
        layoutParams11.weight = height;
        subLayout1.addView(subLayout10, layoutParams10);
        subLayout1.addView(subLayout11, layoutParams11);
        
        // chia sub layout 10
        subLayout10.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams100 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams101 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Across this row, the left cell gets x/W and the right cell (W - x)/W; in a
        // 960-pixel-wide layout that is 240 and 720.
        layoutParams100.weight = (mainLayoutWidth - xPos);
        layoutParams101.weight = xPos;
        subLayout10.addView(subLayout100, layoutParams100);
        subLayout10.addView(subLayout101, layoutParams101);
        
        // chia sub layout 101
        subLayout101.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams1010 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams1011 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The first cell gets width/(width + right margin) of the right part, 240/360 of 720 = 480
        // pixels, so the child's cell spans x 240 to 720, twice its design size.
        layoutParams1010.weight = maginRight;
        layoutParams1011.weight = width;
        subLayout101.addView(subLayout1010, layoutParams1010);
        subLayout101.addView(subLayout1011, layoutParams1011);
        
        // put child view into sub layout 1010
        subLayout1010.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
