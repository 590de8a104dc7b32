package com.valvanex.android.application.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.valvanex.android.R;

/**
 * This class represents a fragment to display a tooltip.
 *
 * @see DialogFragment
 */
public class TooltipFragment extends DialogFragment {

	/**
	 * Constants.
	 */
	private static final String INNER_FRAGMENT_TAG = "INNER_FRAGMENT";
	/**
	 * Only the tag, both ratios and the pointer icon are saved. The listener, anchor view and
	 * inner fragment are not.
	 */
	private static final String LISTENER_TAG_BUNDLE_KEY = "LISTENER_TAG";
	private static final String WIDTH_ON_SCREEN_RATIO_BUNDLE_KEY = "WIDTH_ON_SCREEN_RATIO";
	private static final String HEIGHT_ON_SCREEN_RATIO_BUNDLE_KEY = "HEIGHT_ON_SCREEN_RATIO";
	private static final String POINTER_ICON_SRC_BUNDLE_KEY = "POINTER_ICON_SRC";
	/**
	 * Fallback applied whenever a ratio is outside (0, 1], including the unset value 0.
	 */
	private static final double DEFAULT_WIDTH_ON_SCREEN_RATIO = 0.5;
	private static final double DEFAULT_HEIGHT_ON_SCREEN_RATIO = 0.5;


	/**
	 * Attributes.
	 */
	private int animationStyle = R.style.DialogAnimationFadeInFadeOut;
	/**
	 * Added to the child manager under INNER_FRAGMENT_TAG on first creation; after recreation the
	 * restored child replaces this reference.
	 */
	private AbstractFragment innerFragment;
	private IAlertDialogFragmentListener listener;
	private String listenerTag;
	/**
	 * Absolute screen X of the anchor's left edge, or 0 without an anchor.
	 */
	private int anchorViewXCoord;
	private View anchorView;
	private boolean centerTooltipToRootFragment;
	/**
	 * Width of the activity's "MENU" fragment, subtracted from screen X positions. It stays 0
	 * unless centerTooltipToRootFragment is set and that fragment exists.
	 */
	private int menuFragmentWidth;
	/**
	 * Filled once from display metrics and reused for this instance's later views: [0] is the
	 * width and [1] the height, in pixels.
	 */
	private int[] screenSize;
	/**
	 * Stays 0 until set; initPositioningValues replaces out-of-range values with the default.
	 */
	private double widthOnScreenRatio;
	private double heightOnScreenRatio;
	private RelativeLayout innerLayout;
	/**
	 * Decoded with BitmapFactory to measure its width, so it must be a resource that decodes to a
	 * bitmap.
	 */
	private int pointerIconSrc = R.drawable.tooltip_pointer;
	private DGImageView pointerIcon;


	/**
	 * Creates a new TooltipFragment instance.
	 *
	 * @param innerFragment the tooltip content.
	 * @param listener      the tooltip's listener.
	 * @param listenerTag   the tooltip's listener tag.
	 * @param anchorView	the tooltip's anchor view.
	 * @return a new TooltipFragment instance.
	 */
	public static TooltipFragment newInstance(AbstractFragment innerFragment, IAlertDialogFragmentListener listener, String listenerTag, View anchorView) {
		/**
		 * Instanciate a new TooltipFragment.
		 */
		TooltipFragment fragment = DependencyInjectorHelper.inject(TooltipFragment.class);


		/**
		 * Set other style than the default one.
		 */
		fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TooltipTheme);


		/**
		 * Assign attributes values.
		 */
		fragment.setInnerFragment(innerFragment);
		fragment.setListener(listener);
		fragment.setListenerTag(listenerTag);
		fragment.setAnchorView(anchorView);


		/**
		 * Return the new TooltipFragment instance.
		 */
		return fragment;
	}


	/**
	 * Triggered when the activity is created.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		/**
		 * Delegate.
		 */
		super.onActivityCreated(savedInstanceState);


		/**
		 * Apply the animation style to the dialog's window.
		 */
		getDialog().getWindow().getAttributes().windowAnimations = getAnimationStyle();
	}

	/**
	 * Triggered when the fragment is created.
	 *
	 * @param savedInstanceState a bundle containing the saved state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		/**
		 * Delegate.
		 */
		super.onCreate(savedInstanceState);


		/**
		 * Restore instance state if exists.
		 */
		if (savedInstanceState != null) {
			/**
			 * Restore listener's tag.
			 */
			listenerTag = savedInstanceState.getString(LISTENER_TAG_BUNDLE_KEY);


			/**
			 * Restore width and height, on screen ratios of the fragment.
			 */
			widthOnScreenRatio = savedInstanceState.getDouble(WIDTH_ON_SCREEN_RATIO_BUNDLE_KEY);
			heightOnScreenRatio = savedInstanceState.getDouble(HEIGHT_ON_SCREEN_RATIO_BUNDLE_KEY);


			/**
			 * Restore the pointer icon's source resource id.
			 */
			pointerIconSrc = savedInstanceState.getInt(POINTER_ICON_SRC_BUNDLE_KEY);
		}
	}

	/**
	 * Creates view.
	 *
	 * @param inflater the layout inflater service.
	 * @param container the view group container.
	 * @param savedInstanceState a bundle containing the saved view's state.
	 * @return the fragment's view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/**
		 * Inflate our fragment's view.
		 */
		View view = inflater.inflate(R.layout.fragment_tooltip,
									 container,
									 false);


		/**
		 * Calculate initial positioning values.
		 */
		initPositioningValues();


		/**
		 * Prepare inner layout and apply layout params.
		 */
		innerLayout = (RelativeLayout) view.findViewById(R.id.fragment_tooltip_inner_layout);
		// Must follow initPositioningValues, which sets screenSize, anchorViewXCoord,
		// menuFragmentWidth and the ratios read here.
		initInnerLayoutParams();


		/**
		 * Prepare pointer icon and set its source.
		 */
		pointerIcon = (DGImageView) view.findViewById(R.id.fragment_tooltip_pointer_icon);
		// Set before initPointerIconLayoutParams, which decodes this same resource to centre the
		// pointer.
		pointerIcon.setImageResource(pointerIconSrc);


		/**
		 * Configure pointer icon position.
		 */
		initPointerIconLayoutParams();


		/**
		 * Search for the inner fragment within the child fragment manager.
		 */
		AbstractFragment restoredFragment = (AbstractFragment) getChildFragmentManager().findFragmentByTag(INNER_FRAGMENT_TAG);


		/**
		 * Check if the inner fragment exists.
		 */
		if (restoredFragment == null) {
			/**
			 * Add the inner fragment.
			 */
			getChildFragmentManager().beginTransaction().replace(R.id.tooltip_fragment_container,
																 innerFragment,
																 INNER_FRAGMENT_TAG)
									 				.commit();
		}
		else {
			/**
			 * Replace the inner fragment reference by the existing one.
			 */
			innerFragment = restoredFragment;


			/**
			 * Trigger a callback if the listener is not null.
			 */
			if (listener != null) {
				/**
				 * Trigger inner fragment restoration callback.
				 */
				listener.onAlertDialogChildFragmentRestored(innerFragment);
			}
		}


		/**
		 * Define our fragments's cancelation listener.
		 */
		View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
			// Taps on the outer layout or the root view go through cancel(), so they respect
			// isCancelable().
			@Override
			public void onClick(View v) {
				/**
				 * Trigger a cancel callback if exists and cancel the dialog.
				 */
				cancel();
			}
		};


		/**
		 * Set cancel listener on outer view.
		 */
		view.findViewById(R.id.fragment_tooltip_outer_layout).setOnClickListener(cancelOnClickListener);


		/**
		 * Set on click listener to cancel fragment when view is clicked.
		 */
		view.setOnClickListener(cancelOnClickListener);


		/**
		 * Assign a soft input-mode to this tooltip fragment.
		 */
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


		/**
		 * Return the final view associated to this fragment.
		 */
		return view;
	}

	/**
	 * This method is called after onCreateView().
	 *
	 * @param view               the fragment's view.
	 * @param savedInstanceState a bundle containing the last known state.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		/**
		 * Retrieve the dialog's window.
		 */
		Window window = getDialog().getWindow();


		/**
		 * Check if we have to center to the root fragment.
		 */
		if (centerTooltipToRootFragment) {
			/**
			 * Retrieve window layout params.
			 */
			final WindowManager.LayoutParams layoutParams = window.getAttributes();


			/**
			 * Define the tooltip fragment's width (centered to root fragment).
			 */
			layoutParams.width = getParentFragment().getView().getWidth();


			/**
			 * Move gravity to the right.
			 */
			layoutParams.gravity = Gravity.RIGHT;


			/**
			 * Assign new layout params.
			 */
			window.setAttributes(layoutParams);
		}
	}


	/**
	 * Calculate and assign initial values used to position the tooltip.
	 */
	private void initPositioningValues() {
		/**
		 * Calculate menu fragment's width.
		 */
		menuFragmentWidth = 0;


		/**
		 * Check if we have to center to the root fragment.
		 */
		if (centerTooltipToRootFragment) {
			/**
			 * Retrieve activity's menu fragment.
			 */
			Fragment menuFragment = getActivity().getSupportFragmentManager().findFragmentByTag("MENU");


			/**
			 * Check if the menu fragment exists.
			 */
			if (menuFragment != null) {
				/**
				 * Retrieve menu fragment's width.
				 */
				menuFragmentWidth = menuFragment.getView().getWidth();
			}
		}


		/**
		 * Retrieve screen size.
		 */
		if (screenSize == null) {
			/**
			 * Retrieve screen metrics.
			 */
			DisplayMetrics displayMetrics = new DisplayMetrics();
			// Uses the whole display's size, not the parent view's size.
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


			/**
			 * Assign screen size to the corresponding attribute.
			 */
			screenSize = new int[2];
			screenSize[0] = displayMetrics.widthPixels;
			screenSize[1] = displayMetrics.heightPixels;
		}


		/**
		 * Check if the anchor view is set.
		 */
		anchorViewXCoord = 0;
		if (anchorView != null) {
			/**
			* Retrieve anchor view's X coordinate on screen.
			*/
			int[] anchorViewCoords = new int[2];
			// Read each time the view is built, so the tooltip follows the anchor's current
			// position.
			anchorView.getLocationOnScreen(anchorViewCoords);
			anchorViewXCoord = anchorViewCoords[0];
		}


		/**
		 * Check if width ratio is valid.
		 */
		if ((widthOnScreenRatio <= 0) || (widthOnScreenRatio > 1)) {
			/**
			 * Use the default value.
			 */
			widthOnScreenRatio = DEFAULT_WIDTH_ON_SCREEN_RATIO;
		}


		/**
		 * Check if height ratio is valid.
		 */
		if ((heightOnScreenRatio <= 0) || (heightOnScreenRatio > 1)) {
			/**
			 * Use the default value.
			 */
			heightOnScreenRatio = DEFAULT_HEIGHT_ON_SCREEN_RATIO;
		}
	}

	/**
	 * Positions inner layout and apply layout params.
	 */
	private void initInnerLayoutParams() {
		/**
		 * Retrieve inner layout's params.
		 */
		RelativeLayout.LayoutParams innerLayoutParams = (RelativeLayout.LayoutParams) innerLayout.getLayoutParams();


		/**
		 * Calculate inner layout's view width and height.
		 */
		innerLayoutParams.width = (int) (screenSize[0] * widthOnScreenRatio);
		// Sizes are screen fractions truncated to int; for example, 1080 x 1920 at 0.5 gives 540 x
		// 960.
		innerLayoutParams.height = (int) (screenSize[1] * heightOnScreenRatio);


		/**
		 * Check that the anchor view is set.
		 */
		if (anchorView != null) {
			/**
			 * Position inner layout's view using the anchor view.
			 */
			innerLayoutParams.leftMargin = (anchorViewXCoord - menuFragmentWidth) + (anchorView.getWidth() / 2) - (innerLayoutParams.width / 2);
		}


		/**
		 * Determine tooltip view start and end coordinates.
		 */
		int innerLayoutStartXCoord = innerLayoutParams.leftMargin;
		// Example: screen 1080 wide, width 540, anchor at x 900 and 100 wide, no menu. leftMargin
		// = 900 + 50 - 270 = 680 and end = 1220, so leftMargin becomes 680 - 140 = 540, flush
		// right. Since a ratio of at most 1 keeps the width within the screen, only one border can
		// overflow.
		int innerLayoutEndXCoord = (innerLayoutParams.leftMargin + innerLayoutParams.width);


		/**
		 * Check if layout exceeds left border.
		 */
		if (innerLayoutStartXCoord < 0) {
			/**
			 * Attach tooltip view to left screen border.
			 */
			innerLayoutParams.leftMargin = 0;
		}
		else if (innerLayoutEndXCoord > screenSize[0]) {
			/**
			 * Attach tooltip view to right screen border.
			 */
			innerLayoutParams.leftMargin -= (innerLayoutEndXCoord - screenSize[0]);
		}
	}

	/**
	 * Positions pointer icon and apply layout params.
	 */
	private void initPointerIconLayoutParams() {
		/**
		 * Retrieve pointer's source as a bitmap to calculate its width.
		 */
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pointerIconSrc);


		/**
		 * Save bitmap's width.
		 */
		int pointerIconWidth = bitmap.getWidth();


		/**
		 * Recycle bitmap.
		 */
		bitmap.recycle();


		/**
		 * Retrieve pointer icon's layout params.
		 */
		RelativeLayout.LayoutParams pointerIconLayoutParams = (RelativeLayout.LayoutParams) pointerIcon.getLayoutParams();


		/**
		 * Check if the anchor view is set.
		 */
		if (anchorView != null) {
			/**
			 * Position pointer icon above the anchor view.
			 */
			pointerIconLayoutParams.leftMargin = (anchorViewXCoord - menuFragmentWidth) + (anchorView.getWidth() / 2) - (pointerIconWidth / 2);
			// The pointer is centred on the anchor with the same formula as the inner layout,
			// using the decoded icon width. Its bottom margin equals the anchor's height.
			pointerIconLayoutParams.bottomMargin = anchorView.getHeight();
		}
	}


	/** Getters / Setters. */
	/**
	 * Gets the animation style.
	 *
	 * @return the animation style.
	 */
	public int getAnimationStyle() {
		// Applied to the window in onActivityCreated, so it must be set before the dialog is
		// shown.
		return animationStyle;
	}

	/**
	 * Defines the animation style.
	 *
	 * @param animationStyle the animation style to set.
	 */
	public void setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
	}

	/**
	 * Gets the inner fragment.
	 *
	 * @return the inner fragment.
	 */
	public AbstractFragment getInnerFragment() {
		return innerFragment;
	}

	/**
	 * Defines the inner fragment.
	 *
	 * @param innerFragment the inner fragment.
	 */
	public void setInnerFragment(AbstractFragment innerFragment) {
		this.innerFragment = innerFragment;
	}

	/**
	 * Gets the alert dialog listener.
	 *
	 * @return the alert dialog listener.
	 */
	public IAlertDialogFragmentListener getListener() {
		return listener;
	}

	/**
	 * Defines the alert dialog listener.
	 *
	 * @param listener the alert dialog listener.
	 */
	public void setListener(IAlertDialogFragmentListener listener) {
		this.listener = listener;
	}

	/**
	 * Gets the alert dialog listener tag.
	 *
	 * @return the alert dialog listener tag.
	 */
	public String getListenerTag() {
		return listenerTag;
	}

	/**
	 * Defines the alert dialog's listener tag.
	 *
	 * @param listenerTag the alert dialog listener tag.
	 */
	public void setListenerTag(String listenerTag) {
		this.listenerTag = listenerTag;
	}

	/**
	 * Gets the anchor view.
	 *
	 * @return the anchor view.
	 */
	public View getAnchorView() {
		return anchorView;
	}

	/**
	 * Defines the anchor view.
	 *
	 * @param anchorView the anchor view.
	 */
	public void setAnchorView(View anchorView) {
		// The anchor's position and size are read when the view is created. The anchor is not
		// saved, so after recreation the layout's own margins apply.
		this.anchorView = anchorView;
	}

	/**
	 * Checks if the tooltip center is aligned to the root fragment or not.
	 *
	 * @return true if the tooltip center is aligned to the root fragment, false otherwise.
	 */
	public boolean isCenterTooltipToRootFragment() {
		return centerTooltipToRootFragment;
	}

	/**
	 * Defines if the tooltip center is aligned to the root fragment or not.
	 *
	 * @param centerTooltipToRootFragment true if the tooltip center is aligned to the root fragment, false otherwise.
	 */
	public void setCenterTooltipToRootFragment(boolean centerTooltipToRootFragment) {
		// Read while building the view, so it must be set before showing. When set, onViewCreated
		// sizes the window from the parent fragment's view, which must then exist.
		this.centerTooltipToRootFragment = centerTooltipToRootFragment;
	}

	/**
	 * Gets fragment's width on screen ratio.
	 *
	 * @return fragment's width on screen ratio.
	 */
	public double getWidthOnScreenRatio() {
		// Returns 0 before a valid value is set or the view has applied the default.
		return widthOnScreenRatio;
	}

	/**
	 * Defines fragment's width on screen ratio (must be greater than 0 and at most 1).
	 *
	 * @param widthOnScreenRatio fragment's width on screen ratio.
	 */
	public void setWidthOnScreenRatio(double widthOnScreenRatio) {
		/**
		 * Check that width ratio value is valid.
		 */
		if ((widthOnScreenRatio > 0) && (widthOnScreenRatio <= 1)) {
			/**
			 * Assign width ratio.
			 */
			this.widthOnScreenRatio = widthOnScreenRatio;
		}
	}

	/**
	 * Gets fragment's height on screen ratio.
	 *
	 * @return fragment's height on screen ratio.
	 */
	public double getHeightOnScreenRatio() {
		return heightOnScreenRatio;
	}

	/**
	 * Defines fragment's height on screen ratio (must be greater than 0 and at most 1).
	 *
	 * @param heightOnScreenRatio fragment's height on screen ratio.
	 */
	public void setHeightOnScreenRatio(double heightOnScreenRatio) {
		/**
		 * Check that height ratio value is valid.
		 */
		if ((heightOnScreenRatio > 0) && (heightOnScreenRatio <= 1)) {
			/*
			 * Assign height ratio.
			 */
			this.heightOnScreenRatio = heightOnScreenRatio;
		}
	}

	/**
	 * Gets the pointer icon's source resource id.
	 *
	 * @return the pointer icon's source resource id.
	 */
	public int getPointerIconSrc() {
		return pointerIconSrc;
	}

	/**
	 * Defines the pointer icon's source resource id.
	 *
	 * @param pointerIconSrc the pointer icon's source resource id.
	 */
	public void setPointerIconSrc(int pointerIconSrc) {
		// Must be set before the view is created, where it is decoded and shown.
		this.pointerIconSrc = pointerIconSrc;
	}


	/**
	 * Commit the alert dialog cancelation.
	 */
	public void cancel() {
		/**
		 * Check if the alert dialog is cancelable.
		 */
		if (isCancelable()) {
			/**
			 * Call the cancel listener.
			 */
			if (listener != null) {
				// Runs only while cancelable; a non-cancelable tooltip ignores these taps, neither
				// notifying nor dismissing.
				listener.onCancel(listenerTag);
			}


			/**
			 * Dismiss the fragment.
			 */
			dismiss();
		}

	}


	/**
	 * Method invoked whenever Android needs to save our fragment's data (especially when device's screen
	 * is rotated).
	 *
	 * @param outState fragment's data to be saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		/**
		 * Save listener's tag.
		 */
		outState.putString(LISTENER_TAG_BUNDLE_KEY, listenerTag);


		/**
		 * Save fragment's width and height on screen ratios.
		 */
		outState.putDouble(WIDTH_ON_SCREEN_RATIO_BUNDLE_KEY, widthOnScreenRatio);
		// Saved as they are; initPositioningValues replaces out-of-range values after restore.
		outState.putDouble(HEIGHT_ON_SCREEN_RATIO_BUNDLE_KEY, heightOnScreenRatio);


		/**
		 * Save the pointer icon's source resource id.
		 */
		outState.putInt(POINTER_ICON_SRC_BUNDLE_KEY, pointerIconSrc);


		/**
		 * Force fragment's data saving by delegating to base class.
		 */
		super.onSaveInstanceState(outState);
	}

}
