package com.valvanex.android.application.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.valvanex.android.R;

/**
 * One touch listener serves every cell, so the gesture state below is shared and only one cell
 * moves at a time. A cell swiped left past a third of its width settles a third of its width to
 * the left. Then cellSwiped runs, and after SWIPE_BACK_DELAY the cell slides back and
 * cellBackToNormal runs.
 */
public abstract class AbstractSwipableAppendableListFragment extends AbstractAppendableListFragment {
	/**
	 * The fraction of the width of the list item a swiped item can be moved
	 * at most (negative: to the left).
	 */
	private static final float SWIPE_CONFIRMED_FRACTION = -0.33f;
	/**
	 * The fraction of the width of the list item a swiped item must be moved
	 * in order to initiate the action on it.
	 */
	private static final float SWIPE_BACK_FRACTION = 0.33f;
	/**
	 * The duration of the animation for swipe.
	 */
	private static final int SWIPE_DURATION = 150;
	/**
	 * The delay before swipe back start.
	 */
	private static final int SWIPE_BACK_DELAY = 700;
	
	
	/**
	 * Shared by all cells. mSwiping is cleared only when a swipe animation ends, and mCurrentX is
	 * where the next animation starts.
	 */
	boolean mSwiping = false;
	boolean mItemPressed = false;
	boolean mAnimating = false;
	float mCurrentX = 0;
	
	private Handler handler = new Handler();
	
	/**
	 * Returns the touch listener handling swipes, shared by every cell.
	 */
	@Override
	public View.OnTouchListener getOnTouchListener(final AppendableListAdapter adapter) {
		return mTouchListener;
	}
	
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		View currentView;
		
		/**
		 * Touch slop, loaded lazily on the first touch event.
		 */
		private int mSwipeSlop = -1;
		
		float mDownX;
		float mMaxX;
		
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Extra fingers are consumed so they neither start nor disturb a swipe.
			if(event.getPointerCount() > 1) {
				return true;
			}
			
			View v = view.findViewById(R.id.cell_above_container);
			if(v == null) {
				return false;
			}
			
			// View is already manipulated, we cannot catch the gesture
			if(v != currentView && currentView != null) {
				return true;
			}
			
			currentView = v;
			if (mSwipeSlop < 0) {
				mSwipeSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
			}
			
			// The currentView seems to stay the same for animated views
			if(currentView.getTag(R.id.swipe_anim_id) != null) {
				currentView = null;
				return true;
			}

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					if(mAnimating || mItemPressed) {
						// Multi-item swipes not handled
						break;
					}

					mItemPressed = true;
					mDownX = event.getX();
					// This is the leftmost offset allowed. For example, a 300 px wide cell gives
					// 300 * -0.33 = -99.
					mMaxX = currentView.getWidth() * SWIPE_CONFIRMED_FRACTION;
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					currentView = null;
					mSwiping = false;
					setSwipePosition(v, 0);
					mItemPressed = false;
					break;
				}
				case MotionEvent.ACTION_UP: {
					currentView = null;
					if(mAnimating) {
						// Not interest in swiping if were still animating
						break;
					}
					
					if (mSwiping) {
						float x = event.getX();
						float deltaX = Math.min(x - mDownX, 0);
						float deltaXAbs = Math.abs(deltaX);
						
						// deltaX is not clamped at mMaxX here, so dragging beyond mMaxX still confirms the
						// swipe, and the animation stops at mMaxX.
						if (deltaXAbs > v.getWidth() * SWIPE_BACK_FRACTION) {
							// Jump all the way and back
							animateSwipe(v, mMaxX, SWIPE_DURATION);
						} else {
							// Jump back
							animateSwipe(v, 0, SWIPE_DURATION);
						}
					} else {
						mItemPressed = false;
						// The down event was consumed, so a tap without a swipe has to be
						// forwarded as a click explicitly.
						view.performClick();
					}
					
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if(mAnimating) {
						currentView = null;
						break;
					}
					
					float x = event.getX();
					float deltaX = x - mDownX;
					
					// Only allow swipe to be negative
					deltaX = Math.min(Math.max(deltaX, mMaxX), 0);
					float deltaXAbs = Math.abs(deltaX);

					// deltaX != deltaXAbs means a leftward move. A swipe only starts that way and
					// past the touch slop; after that, any offset down to mMaxX is applied.
					if (!mSwiping && deltaXAbs > mSwipeSlop && deltaX != deltaXAbs) {
						mSwiping = true;
						// Stops the ListView from taking the gesture over as a scroll.
						getListView().requestDisallowInterceptTouchEvent(true);
					}
					
					if(mSwiping) {
						setSwipePosition(currentView, deltaX);
					}
					break;
				}
				default:
					return false;
			}
			
			return true;
		}
		
	};
	
	/**
	 * Animates a swipe to given X.
	 * 
	 * @param v
	 * @param endX
	 * @param duration
	 */
	@SuppressLint("NewApi")
	private void animateSwipe(final View v, final float endX, final long duration) {
		mAnimating = true;
		// The list is disabled and the view tagged until the animation ends, so no new gesture is
		// taken meanwhile.
		getListView().setEnabled(false);
		
		TranslateAnimation swipeAnim = new TranslateAnimation(mCurrentX, endX, 0, 0);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(swipeAnim);
		set.setDuration(duration);
		set.setFillEnabled(true);
		set.setFillAfter(true);
		set.setFillBefore(true);
		v.startAnimation(set);
		v.setTag(R.id.swipe_anim_id, new Object());
		
		setAnimationEndAction(set, new Runnable() {

			@Override
			public void run() {
				mSwiping = false;
				mAnimating = false;
				getListView().setEnabled(true);
				mItemPressed = false;
				if(endX != 0) {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							cellSwiped((View) v.getParent());
						}
					});
					
					// No touch event occured
					handler.postDelayed(new Runnable() {							
						@Override
						public void run() {
							// The tag is cleared only here or when a swipe ends at 0, so the slide
							// back runs once, at half the duration (150 gives 75 ms).
							if(v.getTag(R.id.swipe_anim_id) != null) {
								v.setTag(R.id.swipe_anim_id, null);
								TranslateAnimation swipeAnim = new TranslateAnimation(endX, 0, 0, 0);
								AnimationSet set = new AnimationSet(true);
								set.addAnimation(swipeAnim);
								set.setDuration(duration / 2);
								set.setFillEnabled(true);
								set.setFillAfter(true);
								v.startAnimation(set);
								
								setAnimationEndAction(set, new Runnable() {
									
									@Override
									public void run() {
										cellBackToNormal((View) v.getParent());
									}
								});
							}
						}
					}, SWIPE_BACK_DELAY);
				} else {
					// Just un-set the tag
					v.setTag(R.id.swipe_anim_id, null);
				}
			}
			
		});
	}
	
	@SuppressLint("NewApi")
	private void setSwipePosition(final View v, final float x) {
		// A translation from x to x with fill after holds the view at x until the next animation
		// replaces it.
		TranslateAnimation swipeAnim = new TranslateAnimation(x, x, 0, 0);
		mCurrentX = x;
		
		// Chain whatever anim, on the same element, it will be used and replaced
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(swipeAnim);
		set.setFillAfter(true);
		set.setFillEnabled(true);
		v.startAnimation(set);
	}
	
	private void setAnimationEndAction(Animation anim, final Runnable endAction) {
		if(endAction != null) {
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					endAction.run();					
				}
			});
		}
	}
	
	/**
	 * Called once a cell has been swiped.
	 * 
	 * @param cellView The parent of the swiped cell's above container
	 */
	protected abstract void cellSwiped(View cellView);
	
	/**
	 * The cell has just been swiped and taken back to its normal state. The cell has no more effect and is back to the way it was before swiped
	 * 
	 * @param cellView
	 */
	protected abstract void cellBackToNormal(View cellView);
	
}
