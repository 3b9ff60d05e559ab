/*
 * Adds a mask to the layer behind a layer-list row. When the editor has a clipper, the user
 * chooses between an empty mask and two clipper-based masks. Otherwise an empty mask is created at
 * once. Both paths go through the edit controller with the row's item ID.
 */
package com.fenlerel.msgsreg.editor.actions;

import com.fenlerel.msgsreg.R;
import com.fenlerel.msgsreg.common.ui.select.OnSelectedListener;
import com.fenlerel.msgsreg.common.ui.select.Selector;
import com.fenlerel.msgsreg.editor.editor.Editor;
import com.fenlerel.msgsreg.editor.layers.Mask;
import com.fenlerel.msgsreg.editor.layout.layers.LayerRow;

/**
 * Configures a new mask over a given layer.
 */
public class ActionCreateMask extends Action {

	private LayerRow layerRow;

	public ActionCreateMask(Editor editor, LayerRow layerRow) {
		super(editor, R.string.action_newmask);
		this.layerRow = layerRow;
	}

	@Override
	public void execute() {
		// Without a clipper the selection list is skipped, since only the empty option would
		// remain.
		if (canCreateMaskFromClipper()) {
			createMaskEmptyOrClipper();
		} else {
			createNewEmptyMask();
		}
	}

	private void createMaskEmptyOrClipper() {
		Selector selector = select();
		//empty
		selector.add(R.string.action_newmask_empty, new OnSelectedListener() {
			@Override
			public void onSelected() {
				createNewEmptyMask();
			}
		});
		//hiding
		selector.add(R.string.action_newmask_hiding, new OnSelectedListener() {
			@Override
			public void onSelected() {
				createNewHidingMask();
			}
		});
		//revealing
		selector.add(R.string.action_newmask_revealing, new OnSelectedListener() {
			@Override
			public void onSelected() {
				createNewRevealingMask();
			}
		});
		selector.show();
	}

	/**
	 * Builds the mask from the editor's current clipper rather than starting empty.
	 */
	private void createMaskFromClipper(Mask.Type type) {
		getEditor().getEditController().createMaskFromClipper(layerRow.getItemId(), type);
	}

	private void createNewHidingMask() {
		createMaskFromClipper(Mask.Type.revealing);
	}

	private void createNewRevealingMask() {
		createMaskFromClipper(Mask.Type.hiding);
	}

	private void createNewEmptyMask() {
		getEditor().getEditController().createMask(layerRow.getItemId(), Mask.Type.revealing);
	}

	private boolean canCreateMaskFromClipper() {
		return getEditor().hasClipper();
	}

	/**
	 * Enabled only while the row's item has no mask; isActionEnabled checks the same for a layer
	 * looked up by name.
	 */
	@Override
	public boolean isEnabled() {
		return !layerRow.getItem().hasMask();
	}

	/**
	 * Tells if this action is enabled.
	 */
	public static boolean isActionEnabled(Editor editor, String layerName) {
		return !editor.getLayer(layerName).hasMask();
	}
}
