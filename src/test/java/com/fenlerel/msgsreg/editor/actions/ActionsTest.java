/*
 * Robolectric checks of the editor's actions against one small layer tree, rebuilt before each
 * test: background layer bg, group g holding a then b, and layer c. Each test builds an action on
 * an Editor that wraps that tree and calls execute. It then works whatever Robolectric recorded
 * (the latest alert dialog's items, buttons or message, a toast, or a started activity) and reads
 * the model back through the editor. Dialog clicks go through ok() or clickOnItem, so the changes
 * they post have run before the asserts.
 */
package com.fenlerel.msgsreg.editor.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.widget.EditText;

import com.fenlerel.msgsreg.common.ui.dlg.ProgressListener;
import com.fenlerel.msgsreg.editor.editor.Editor;
import com.fenlerel.msgsreg.editor.layers.Base;
import com.fenlerel.msgsreg.editor.layers.BlendMode;
import com.fenlerel.msgsreg.editor.layers.Mask;
import com.fenlerel.msgsreg.editor.layout.layers.LayerRow;
import com.fenlerel.msgsreg.utils.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

	/**
	 * Reassigned by setUp before every test, so no test sees another's changes.
	 */
	private Activity activity;
	private Base base;
	private Editor editor;

	/** bg (background), g {a, b}, c */
	@Before
	public void setUp() {
		// A fully set-up activity backs the Editor, and the dialogs, toasts and started activities
		// checked below go through it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		base = new Base();
		// Marking bg as background is what makes the blend action report disabled for it at the
		// end of the first test.
		layer(base.getRoot(), "bg").setBackground(true);
		Base.Group g = new Base.Group("g");
		base.getRoot().add(g);
		layer(g, "a");
		layer(g, "b");
		layer(base.getRoot(), "c");
		// The Editor is built only after the tree is filled, and its getLayer and getItem calls
		// look ids up in this same Base.
		editor = new Editor(activity, base);
	}

	/**
	 * Appends to the end of the group, so the order of calls sets each group's item order: root is
	 * bg, g, c.
	 */
	private static Base.Layer layer(Base.Group group, String id) {
		Base.Layer layer = new Base.Layer(id);
		group.add(layer);
		return layer;
	}

	/**
	 * The most recently shown AlertDialog, so each call after a new execute sees that action's
	 * dialog.
	 */
	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click may post its work to the main looper; idling runs it before the caller asserts
		// on the model.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void blendShowsModesAndChangesBlend() {
		// Preset so the title shows the current mode, "Screen", not the default.
		editor.getLayer("c").setBlend(BlendMode.screen);
		ActionBlend action = new ActionBlend(editor, "c");
		assertEquals("Blend : Screen", action.getTitle());
		action.execute();
		assertArrayEquals(new CharSequence[] {"Normal", "Lighten", "Darken", "Screen"}, shadowOf(dialog()).getItems());
		// Index 2 of the listed modes is "Darken", which becomes the layer's blend.
		shadowOf(dialog()).clickOnItem(2);
		assertEquals(BlendMode.darken, editor.getLayer("c").getBlend());
		assertTrue(action.isEnabled());
		// A hidden layer disables the action, as does the background layer below.
		editor.getLayer("c").setVisible(false);
		assertFalse(action.isEnabled());
		assertFalse(new ActionBlend(editor, "bg").isEnabled());
	}

	@Test
	public void createMaskWithoutSelectionIsEmptyRevealing() {
		ActionCreateMask action = new ActionCreateMask(editor, new LayerRow(editor.getLayer("c")));
		action.execute();
		// With no selection no dialog is shown: the mask is made at once as revealing, with a null
		// selection, and the action is then disabled because c already has a mask.
		assertNull(ShadowDialog.getLatestDialog());
		Mask mask = editor.getLayer("c").getMask();
		assertEquals(Mask.Type.revealing, mask.getType());
		assertNull(mask.getSelection());
		assertFalse(action.isEnabled());
	}

	@Test
	public void createMaskFromSelection() {
		Path selection = new Path();
		selection.addRect(0, 0, 10, 20, Path.Direction.CW);
		// Gives the editor a 10 by 20 selection, so creating a mask now asks what to do with it.
		editor.setClipper(selection);
		ActionCreateMask action = new ActionCreateMask(editor, new LayerRow(editor.getLayer("c")));
		action.execute();
		assertArrayEquals(new CharSequence[] {"Empty", "Hiding", "Revealing"}, shadowOf(dialog()).getItems());
		// Item 1, "Hiding", gives a mask of type revealing, and item 2, "Revealing", one of type
		// hiding, as the asserts below expect.
		shadowOf(dialog()).clickOnItem(1);
		Mask hiding = editor.getLayer("c").getMask();
		// The mask is removed so the action can run again on a layer without one.
		editor.getEditController().deleteMask("c");
		action.execute();
		shadowOf(dialog()).clickOnItem(2);
		Mask revealing = editor.getLayer("c").getMask();
		assertEquals(Mask.Type.revealing, hiding.getType());
		assertEquals(Mask.Type.hiding, revealing.getType());
		RectF bounds = new RectF();
		revealing.getSelection().computeBounds(bounds, true);
		// The mask keeps the selection's rectangle as its bounds.
		assertEquals(new RectF(0, 0, 10, 20), bounds);
	}

	@Test
	public void deleteConfirmsThenDeletesGroupWithItems() {
		assertEquals("Delete this layer?", new ActionDelete(editor, "c").getConfirmMessage());
		// The message depends on the target: one layer, a count for several ids, or a group with
		// its layers.
		assertEquals("Delete 2 items?", new ActionDelete(editor, Arrays.asList("a", "c")).getConfirmMessage());
		new ActionDelete(editor, "g").execute();
		assertEquals("Delete this group and its layers?", shadowOf(dialog()).getMessage());
		ok();
		assertNull(editor.getItem("g"));
		assertNull(editor.getItem("a"));
		// The group goes with both its layers, so c moves from index 2 to index 1, after bg.
		assertSame(editor.getLayer("c"), base.getRoot().getItems().get(1));
	}

	@Test
	public void deletingTheLastLayerIsRefused() {
		List<String> all = Arrays.asList("bg", "g", "c");
		// Deleting every top-level item would leave no layer, so a toast is shown, no confirmation
		// dialog opens and the root keeps its three items.
		new ActionDelete(editor, all).execute();
		assertEquals("The last layer cannot be deleted.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(3, base.getRoot().getItems().size());
	}

	@Test
	public void deleteMaskAfterConfirmation() {
		editor.getEditController().createMask("c", Mask.Type.hiding);
		new ActionDeleteMask(editor, "c").execute();
		// The mask stays until the confirmation is accepted.
		assertTrue(editor.getLayer("c").hasMask());
		ok();
		assertFalse(editor.getLayer("c").hasMask());
	}

	@Test
	public void duplicatePlacesCopyAboveOriginal() {
		Base.Layer a = editor.getLayer("a");
		a.setBlend(BlendMode.lighten);
		a.setVisible(false);
		editor.getEditController().createMask("a", Mask.Type.hiding);
		new ActionDuplicate(editor, "a").execute();
		List<Base.Item> items = ((Base.Group)editor.getItem("g")).getItems();
		// The copy goes straight after a, at index 1, keeping a's blend, hidden state and mask
		// type under a new id.
		assertEquals(3, items.size());
		Base.Layer copy = (Base.Layer)items.get(1);
		assertSame(a, items.get(0));
		assertNotEquals("a", copy.getId());
		assertEquals(BlendMode.lighten, copy.getBlend());
		assertFalse(copy.isVisible());
		assertEquals(Mask.Type.hiding, copy.getMask().getType());
	}

	@Test
	public void aboutStartsAboutActivity() {
		new ActionAbout(editor).execute();
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void progressClosesDialogAndShowsFailure() throws InterruptedException {
		new ActionDuplicate(editor, "c").progress(new Action.OnProgressStartedListener() {
			@Override
			public void onProgressStarted(ProgressListener listener) {
				listener.onProgress(0.5f);
				// Reports half then fails, so the progress dialog must show 50 out of 100 and then
				// give way to an error dialog carrying the message.
				throw new IllegalStateException("boom");
			}
		});
		ProgressDialog progress = (ProgressDialog)ShadowDialog.getLatestDialog();
		// The dialog closes from posted work, so the loop sleeps and idles the main looper for up
		// to 200 rounds of 10 ms, about 2 seconds.
		for (int i = 0; i < 200 && progress.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		assertEquals(50, progress.getProgress());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("boom"));
	}

	@Test
	public void askForTextRefusesBlankText() {
		final String[] got = new String[1];
		// An anonymous action that is always enabled and only asks for text, starting from an
		// empty field.
		new Action(editor, "Rename") {
			@Override
			public void execute() {
				askForText("Name", "", new TextListener() {
					@Override
					public void onText(String text) {
						got[0] = text;
					}
				});
			}

			@Override
			public boolean isEnabled() {
				return true;
			}
		}.execute();
		EditText input = (EditText)shadowOf(dialog()).getView();
		input.setText("  ");
		ok();
		// Text of only spaces keeps the dialog open and never reaches the listener; "Top" closes
		// it and is passed on.
		assertTrue(dialog().isShowing());
		assertNull(got[0]);
		input.setText("Top");
		ok();
		assertFalse(dialog().isShowing());
		assertEquals("Top", got[0]);
	}
}
