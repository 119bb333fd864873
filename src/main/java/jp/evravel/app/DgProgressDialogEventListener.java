package jp.evravel.app;

/**
 * Callback that DgProgressDialog.dispatchCanceled invokes when its dialog is cancelled.
 */
public interface DgProgressDialogEventListener {
	public void onCanceled();
}
