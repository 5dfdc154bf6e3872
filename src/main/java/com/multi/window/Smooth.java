package com.multi.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The side bar's sliding layer. It sits in a RelativeLayout, holds the panel's content, and
 * slides that content in at the edge it sticks to or out past that edge.
 */
public class Smooth extends FrameLayout {

	// -1 sticks the layer to the right edge, -2 to the left edge
	private int stickTo = -2;

	public Smooth(Context context) {
		super(context);
	}

	public Smooth(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Smooth(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Aligns the layer with its parent's right (-1) or left (-2) edge. The caller sets the layout
	 * params again so the new rule takes effect.
	 */
	public void setStickTo(int stickTo) {
		this.stickTo = stickTo;
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
			rlp.removeRule(stickTo == -1 ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp.addRule(stickTo == -1 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
		}
	}

	/** Shows the layer at its edge. */
	public void openLayer(boolean smoothAnim) {
		moveTo(0, smoothAnim);
	}

	/** Moves the layer out past its edge, so that none of it shows. */
	public void closeLayer(boolean smoothAnim) {
		moveTo(stickTo == -1 ? getWidth() : -getWidth(), smoothAnim);
	}

	private void moveTo(float x, boolean smoothAnim) {
		animate().cancel();
		if (smoothAnim) {
			animate().translationX(x);
		} else {
			setTranslationX(x);
		}
	}
}
