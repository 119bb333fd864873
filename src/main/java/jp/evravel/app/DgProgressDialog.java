/*
 * Keeps at most one spinner dialog in a static field shared by every caller. show builds the
 * dialog on the UI thread when none is held, and dismiss closes and clears it. Cancel events go to
 * a single static listener through dispatchCanceled.
 */
package jp.evravel.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

public class DgProgressDialog {

	static ProgressDialog dialog = null;
	private static DgProgressDialogEventListener dgProgressDialogEventListener = null;
	
	public static void show (final Context context, final String msg) {
		try {
			// The null check runs on the caller's thread before anything is posted, so a second
			// show while a dialog is held does nothing and the first message stays.
			if (dialog == null) {
				((Activity)context).runOnUiThread(new Runnable() {
					public void run() {
						try {
							DisplayMetrics dm = context.getResources().getDisplayMetrics();
							// 85% of the screen width in pixels, truncated; a screen 1080 px wide
							// gives 918.
							int dialog_width = (int) (dm.widthPixels * 0.85);
							
							dialog = new ProgressDialog(context);
							dialog.setMessage(msg);
							dialog.setIndeterminate(true);
							dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							// With cancelable off, the back key and outside taps do not cancel the
							// dialog, so onCancel fires only when cancel() is called on it.
							dialog.setCancelable(false);
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							    public void	onCancel(DialogInterface dialogInterface) {
							        DgProgressDialog.dispatchCanceled();
							    }
							});
							dialog.show();
							dialog.getWindow().setLayout(dialog_width, ViewGroup.LayoutParams.WRAP_CONTENT);
						}
						catch (Exception ex) {
						}
					}
				});
			}
		}
		catch (Exception ex) {
			DgException.err(ex, context);
		}
	}
	
	public static void dismiss (final Context context) {
		try {
			((Activity)context).runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (dialog != null) {
							dialog.dismiss();
							dialog = null;
						}
					}
					catch (Exception ex) {
						// The field is cleared even when dismiss throws, so a later show can build
						// a fresh dialog.
						dialog = null;
					}
				}
			});
		}
		catch (Exception ex) {
			DgException.err(ex, context);
		}
	}

	public static void setDgProgressEventListener (DgProgressDialogEventListener dgProgressDialogEventListener) {
		// Replaces any earlier listener; passing null stops cancel dispatch.
		DgProgressDialog.dgProgressDialogEventListener = dgProgressDialogEventListener;
	}
	
	public static void dispatchCanceled() {
		if (dgProgressDialogEventListener != null) {
			dgProgressDialogEventListener.onCanceled();
		}
	}
}
