/*
 * Shared base for editor commands: each subclass holds an Editor and a title, reports through
 * isEnabled whether it may run, and does its work in execute. Helpers reuse the title for
 * confirmation prompts, selection lists and text input dialogs. progress runs caller work inside a
 * progress-bar task. Every dialog and task takes its context from the editor.
 */
package com.fenlerel.msgsreg.editor.actions;

import android.content.Context;

import com.fenlerel.msgsreg.common.system.error.NonFatalException;
import com.fenlerel.msgsreg.common.ui.confirm.ConfirmedListener;
import com.fenlerel.msgsreg.common.ui.confirm.Confirmer;
import com.fenlerel.msgsreg.common.ui.dlg.ProgressListener;
import com.fenlerel.msgsreg.common.ui.dlg.TaskWithProgressbar;
import com.fenlerel.msgsreg.common.ui.dlg.TextInputDialog;
import com.fenlerel.msgsreg.common.ui.dlg.TextInputDialogWithValidation;
import com.fenlerel.msgsreg.common.ui.select.Selector;
import com.fenlerel.msgsreg.editor.editor.Editor;

/**
 * Base class for editor actions.
 */
public abstract class Action {

	private Editor editor;
	private String title;

	/**
	 * Resolves the title string from the resource at construction, so the editor's context must
	 * already be available.
	 */
	public Action(Editor editor, int titleRes) {
		this(editor, editor.getContext().getString(titleRes));
	}

	public Action(Editor editor, String title) {
		this.editor = editor;
		this.title = title;
	}

	public Context getContext() {
		return editor.getContext();
	}

	public Editor getEditor() {
		return editor;
	}

	public String getTitle() {
		return title;
	}

	public abstract void execute();

	public abstract boolean isEnabled();

	/**
	 * The listener's work runs in executeTask of a new task started here, and it receives that
	 * task's ProgressListener for reporting.
	 */
	public void progress(OnProgressStartedListener listener) {
		new ActionTaskWithProgressBar(listener).start();
	}

	protected void confirm(String msg, ConfirmedListener listener) {
		Confirmer.confirm(getContext(), getTitle(), msg, listener);
	}

	protected void confirm(int msgRes, ConfirmedListener listener) {
		Confirmer.confirm(getContext(), getTitle(), msgRes, listener);
	}

	public Selector select() {
		return new Selector(getContext(), getTitle());
	}

	public Selector select(String title) {
		return new Selector(getContext(), title);
	}

	/**
	 * Only non-blank text reaches textListener; cancel and neutral buttons do nothing.
	 */
	protected void askForText(String subTitle, String defaultText, final TextListener textListener) {
		TextInputDialog.OnInputListener listener = new TextInputDialog.OnInputListener() {
			@Override
			public void textInputCanceled(int commandId) {

			}

			@Override
			public void onTextInput(int commandId, String text) {
				textListener.onText(text);
			}

			@Override
			public void onNeutralButton(int commandId) {

			}
		};
		TextInputDialog.TextInputValidator validator = new TextInputDialog.TextInputValidator() {

			@Override
			public String getErrorMessage() {
				return "";
			}

			@Override
			public boolean canAcceptText(int commandId, String text) {
				// Rejects null, empty and whitespace-only input, so a text of two spaces is
				// refused.
				return !(text == null || text.trim().isEmpty());
			}
		};
		// Zero passes no message resource and a command ID that the listeners here ignore.
		int textMessageResId = 0;
		int commandId = 0;
		TextInputDialogWithValidation dlg = new TextInputDialogWithValidation(getContext(), commandId, listener, validator, subTitle, textMessageResId,
				defaultText);
		dlg.show();
	}

	/**
	 * Callback receiving the progress reporter once the task starts running.
	 */
	public interface OnProgressStartedListener {
		public void onProgressStarted(ProgressListener listener);
	}

	private class ActionTaskWithProgressBar extends TaskWithProgressbar {

		private OnProgressStartedListener listener;

		protected ActionTaskWithProgressBar(OnProgressStartedListener listener) {
			super(getEditor().getContext());
			this.listener = listener;
		}

		@Override
		protected void preExecute() {

		}

		@Override
		protected void executeTask(ProgressListener pl) {
			try {
				// Any failure, checked or not, is rethrown as NonFatalException.
				listener.onProgressStarted(pl);
			} catch (Throwable t) {
				throw new NonFatalException(t);
			}
		}

		@Override
		protected void postExecute() {
		}
	}

	protected interface TextListener {
		void onText(String text);
	}
}
