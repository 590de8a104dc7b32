/*
 * Base fragment for the invite screens. It puts a phone button in the navigation bar, asks for
 * confirmation in a child alert dialog, and on confirmation calls DialUtils.tryCallValvanex. The
 * fragment is itself the dialog listener: button callbacks arrive with the dialog tag, and
 * subclasses extend them by overriding the click methods and calling super. onCreateView and
 * onAlertDialogChildFragmentRestored reattach this fragment to existing child dialogs by
 * reflection on a public setListener(IAlertDialogFragmentListener) method.
 */
package com.valvanex.android.application.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class AbstractInviteFragment extends TrackedFragment implements IAlertDialogDefaultChildFragmentListener {
	
	/**
	 * Public, static and named with DIALOG_TAG so restoreListenersOnAlertDialogs finds it; it is
	 * also the listener tag that onPositiveButtonClick matches.
	 */
	public static final String CALL_DIALOG_TAG = "CALL";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Listeners are reattached before the base class builds the view, so dialogs already held
		// by the child fragment manager report to this instance.
		restoreListenersOnAlertDialogs();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	// Re-attaches this fragment as listener of every child dialog whose tag is held in a public static "*DIALOG_TAG" field
	protected void restoreListenersOnAlertDialogs() {
		// With no child fragments there is no dialog to reattach, so the reflection is skipped.
		if (this.getChildFragmentManager().getFragments() == null || this.getChildFragmentManager().getFragments().isEmpty()) {
			return;
		}
		// getFields returns public fields including inherited ones, so a subclass such as
		// InviteFragment is scanned for its own RETRY_DIALOG_TAG as well as CALL_DIALOG_TAG.
		Field[] fields = this.getClass().getFields();
		if (fields != null && fields.length > 0) {
			for (Field field : fields) {
				if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
					field.setAccessible(true);
					String dialogTag = null;
					try {
						// The field is static, so the instance argument is ignored; a value that
						// is not a String fails the cast and leaves dialogTag null, so the field
						// is skipped.
						dialogTag = (String) field.get(this);
					} catch (Exception e) {
						
					}
					if (dialogTag != null) {
						Fragment dialogFragment = this.getChildFragmentManager().findFragmentByTag(dialogTag);
						if (dialogFragment != null) {
							Method setListenerMethod = null;
							try {
								// getMethod only finds a public setListener taking exactly
								// IAlertDialogFragmentListener; fragments without one are skipped
								// silently.
								setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
							} catch (Exception e) {
								
							}
							if (setListenerMethod != null) {
								try {
									setListenerMethod.invoke(dialogFragment, this);
								} catch (Exception e) {
									
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public NavigationBarItem getNavigationBarItem(Context context) {
		NavigationBarItem item = new NavigationBarItem();
		
		item.setTitle(R.string.invite);
		
		DGImageView callImageView = (DGImageView) this.inflateView(context, R.layout.top_bar_img_button_view);
		callImageView.setImageResource(R.drawable.phone_icon);
		
		callImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleCallButton();
			}
		});
		
		item.setRightBarViews(callImageView);
		
		return item;
	}
	
	private void handleCallButton() {
		// Builds a confirm dialog tagged CALL_DIALOG_TAG with this fragment as listener, so its
		// positive button comes back through onPositiveButtonClick.
		AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager());
		
		alertBuilder.setTitle(R.string.call_us);
		alertBuilder.setIcon(R.drawable.phone_my_bookings);
		alertBuilder.setText(R.string.call_us_text);
		alertBuilder.setIsConfirmAlertDialog(true);
		
		alertBuilder.setListener(this);
		alertBuilder.setListenerTag(CALL_DIALOG_TAG);
		
		alertBuilder.show();
	}
	
	@Override
	public void onPositiveButtonClick(String tag) {
		if (tag.equals(CALL_DIALOG_TAG)) {
			this.callValvanexSupport();
		}
	}
	
	private void callValvanexSupport() {
		DialUtils.tryCallValvanex(this);
	}
	
	/**
	 * Declining the call dialog needs no action here; subclasses override this and call super.
	 */
	@Override
	public void onNegativeButtonClick(String tag) {
		
	}
	
	@Override
	public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
		// Same reflective reattachment as restoreListenersOnAlertDialogs, but for the single
		// restored fragment passed in; a null fragment, or one without a public setListener, is
		// ignored.
		if (restoredFragment != null) {
			Method setListenerMethod = null;
			try {
				setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
			} catch (Exception e) {
				
			}
			if (setListenerMethod != null) {
				try {
					setListenerMethod.invoke(restoredFragment, this);
				} catch (Exception e) {
					
				}
			}
		}
	}
	
}
