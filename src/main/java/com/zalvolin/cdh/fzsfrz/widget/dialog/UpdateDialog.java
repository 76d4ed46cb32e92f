/*
 * Builds a non-cancelable progress dialog from the softupdate_progress layout. Builder.create
 * inflates the layout, keeps its text views and progress bar in public fields and returns the
 * dialog. Callers reach those views through the fields, which stay null until create has run.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;

public class UpdateDialog extends Dialog {

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		}
	public UpdateDialog(Context context) {
		super(context);
	}

	public static class Builder {
		public String message;
		public Context context;
		public TextView mTitle;
		public TextView mSudu;
		public TextView mSize;
		public TextView mCancel;
		public ProgressBar mSeek;
		/**
		 * Holds the last dialog created, so a second create replaces it and repoints every view
		 * field at the new layout.
		 */
		public UpdateDialog mDialog;
		public Builder(Context context) {
			this.context = context;
		}
		
		public UpdateDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mDialog = new UpdateDialog(context, R.style.MyDialog);
			View layout = inflater.inflate(R.layout.softupdate_progress, null);
			mDialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mTitle = (TextView) layout.findViewById(R.id.title);
			mSudu = (TextView) layout.findViewById(R.id.sudu);
			mSize = (TextView) layout.findViewById(R.id.size);
			mCancel = (TextView) layout.findViewById(R.id.dialog_cancel);
			mSeek = (ProgressBar) layout.findViewById(R.id.update_progress);
			mDialog.setContentView(layout);
			// Back presses cannot close it, so the caller has to dismiss mDialog itself.
			mDialog.setCancelable(false);
			return mDialog;
		}
	}
}
