package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;

/**
 * New-version notice: title, release notes, an update button and a close icon hanging on a line
 * above the box. The close icon is the negative button; a forced update hides it and its line.
 */
public class VersionDialog extends Dialog {

	public VersionDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		public View mClose;
		public View mViewline;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			this.negativeListener = listener;
			return this;
		}

		/**
		 * mClose and mViewline are set here, so they can be hidden only after create.
		 */
		public VersionDialog create() {
			final VersionDialog dialog = new VersionDialog(context, R.style.MyDialog);
			// Inflated with no parent, so the root's layout_ attributes are dropped and the dialog
			// window sizes the content.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);
			((TextView) layout.findViewById(R.id.tvVersionTitle)).setText(title);
			((TextView) layout.findViewById(R.id.tvVersionMessage)).setText(message);
			Button btnUpdate = (Button) layout.findViewById(R.id.btnVersionUpdate);
			btnUpdate.setText(positiveText);
			btnUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is not dismissed here; the listener decides. setPositiveButton
					// must be called first, as the listener is not null-checked.
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			mClose = layout.findViewById(R.id.ivVersionClose);
			mClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// As with the update button, closing is left to the listener, and
					// setNegativeButton must have been called.
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			mViewline = layout.findViewById(R.id.viewVersionLine);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
