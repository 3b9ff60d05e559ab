/*
 * Overflow button on the home screen whose popup items are rebuilt each time the popup is about to
 * open. It always offers help, about and a thin spacer. It adds an update entry when the target
 * configuration asks for update checks. While the unlock manager reports locked, it adds a
 * separator, an upgrade entry and, if configured, a redeem-code dialog.
 */
package com.fenlerel.msgsreg.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.msgsreg.HomeActivity;
import com.fenlerel.msgsreg.R;
import com.fenlerel.msgsreg.common.geometry.GeometryUtils;
import com.fenlerel.msgsreg.common.ui.overflow.OverflowButton;
import com.fenlerel.msgsreg.common.ui.overflow.OverflowItem;
import com.fenlerel.msgsreg.common.ui.overflow.OverflowItemButton;
import com.fenlerel.msgsreg.common.ui.overflow.OverflowItemExecutor;
import com.fenlerel.msgsreg.common.ui.overflow.OverflowItemSeperator;
import com.fenlerel.msgsreg.common.ui.overflow.OverflowPopup;
import com.fenlerel.msgsreg.utils.DlgRedeemCode;
import com.fenlerel.msgsreg.utils.configs.TargetConfigManager;

public class ContextMenuHome extends OverflowButton {
	
	private HomeActivity homeActivity;

	public ContextMenuHome(Context context, AttributeSet attrs){
		super(context,attrs);
		
		// 130 matches the width given to the spacer item below.
		setMinimumWidth(GeometryUtils.dpToPx(130));
	}
	
	public void setHomeActivity(HomeActivity homeActivity){
		this.homeActivity = homeActivity;
	}


	@Override
	protected boolean onPopupToBeShown() {
		// Returns false until setHomeActivity has been called, because the lock check and every
		// item's action need the activity.
		if (homeActivity==null){
			return false;
		}
		
		// Clearing first stops repeated openings from stacking duplicate items and lets the update
		// and locked entries follow the current state.
		clear();
		
		add(create(R.string.action_help, R.id.home_bar_help));
		add(create(R.string.action_about, R.id.home_bar_about));
		add(new OverflowItem(){
			public View getView(Context context, ViewGroup viewGroup, OverflowPopup overflowPopup){
				View v = new View(context);
				// A plain View 130 dp wide and 0.5 dp high acts as a thin spacer after the help
				// and about items.
				v.setLayoutParams(new ViewGroup.LayoutParams(GeometryUtils.dpToPx(130),GeometryUtils.dpToPx(.5f)));
				return v;
			}
		});
		
		if (TargetConfigManager.get().shouldCheckForUpdates()){
			add(create(R.string.action_update, R.id.home_bar_update));
		}
		if (homeActivity.getUnlockManager().isLocked()){
			add(new OverflowItemSeperator(Color.GRAY));
			add(create(R.string.title_gopro, R.id.home_bar_remove_ads));
			
			if (TargetConfigManager.get().showRedeemCodeDlg()){
				addButton(getContext().getString(R.string.dlg_gopro_redeem), true, new OverflowItemExecutor() {
					@Override
					public void execute() throws Throwable {
						new DlgRedeemCode(homeActivity,homeActivity.getUnlockManager()).show();
					}
				});
			}
		}
		
		return true;
	}

	/**
	 * Builds a button labelled from stringId whose action passes menuItemId to HomeActivity.
	 * homeActivity is read when the item runs, not when it is built.
	 */
	private OverflowItemButton create(int stringId, final int menuItemId) {
		return OverflowItemButton.create(getContext().getString(stringId), true, new OverflowItemExecutor() {
			@Override
			public void execute() throws Throwable {
				homeActivity.onOptionItemSelected(menuItemId);
			}
		});
	}

}
