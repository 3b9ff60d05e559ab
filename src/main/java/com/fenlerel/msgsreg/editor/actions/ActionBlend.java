/*
 * Lets the user pick a blend mode for one layer from a list and passes the choice to the edit
 * controller. The title shows the layer's current mode. BlendModeItem maps between the editor's
 * BlendMode values and the four listed choices.
 */
package com.fenlerel.msgsreg.editor.actions;

import com.fenlerel.msgsreg.R;
import com.fenlerel.msgsreg.common.ui.select.OnSelectedListener;
import com.fenlerel.msgsreg.common.ui.select.Selector;
import com.fenlerel.msgsreg.editor.editor.Editor;
import com.fenlerel.msgsreg.editor.layers.Base;
import com.fenlerel.msgsreg.editor.layers.BlendMode;
import com.fenlerel.msgsreg.editor.layers.Layer;

/**
 * Gives user choice to select new blend mode an change the blend mode of a layer.
 */
public class ActionBlend extends Action {

	private String layer;

	public ActionBlend(Editor editor, String layer) {
		// The title is fixed at construction: a layer in darken mode gets the blend label, " : "
		// and the dark label, and later mode changes do not update it.
		super(editor, editor.getContext().getString(R.string.common_blend) + " : " + editor.getContext().getString(BlendModeItem.find(editor.getLayer(layer).getBlend()).title));
		this.layer = layer;
	}

	@Override
	public void execute() {
		final Selector sel = select();
		// Each list entry captures its own item, so picking one applies exactly that mode.
		for (final BlendModeItem item : BlendModeItem.values()) {
			sel.add(item.title, new OnSelectedListener() {
				@Override
				public void onSelected() {
					changeBlend(item);
				}
			});
		}
		sel.show();
	}

	private void changeBlend(BlendModeItem item) {
		getEditor().getEditController().changeBlend(layer, item.mode);
	}

	@Override
	public boolean isEnabled() {
		// Background layers and hidden layers cannot change blend mode.
		Base.Layer editorLayer = getEditor().getLayer(layer);
		return !editorLayer.isBackground() && editorLayer.isVisible();
	}

	/**
	 * Blend modes offered to the user. If a blend mode is unknown, normal mode will be used.
	 */
	public enum BlendModeItem {
		norm(BlendMode.norm, R.string.blend_normal), light(BlendMode.lighten, R.string.blend_light), dark(BlendMode.darken, R.string.blend_dark), screen(BlendMode.screen,
				R.string.blend_screen);

		private BlendMode mode;
		private int title;

		BlendModeItem(BlendMode mode, int title) {
			this.mode = mode;
			this.title = title;
		}

		public int getTitle() {
			return title;
		}

		public static BlendModeItem find(Layer layer) {
			BlendMode blendMode = layer.getBlend();
			return find(blendMode);
		}

		public static BlendModeItem find(BlendMode blendMode) {
			BlendModeItem blendModeItem;
			// Null, and any mode outside the four listed, fall back to norm, so find always
			// returns an entry whose title can be looked up.
			if (blendMode == null) {
				blendModeItem = norm;
			} else {
				switch (blendMode) {
				case norm:
					blendModeItem = norm;
					break;
				case darken:
					blendModeItem = dark;
					break;
				case lighten:
					blendModeItem = light;
					break;
				case screen:
					blendModeItem = screen;
					break;
				default:
					blendModeItem = norm;
				}
			}
			return blendModeItem;
		}
	}
}
