/*
 * Callbacks for item selection, with or without the list view, and for display completion.
 */
package jp.evravel.app;

public interface DgListViewEventListener {
	public void onItemSelected(DgListItem item);
	public void onItemSelected(DgListItem item, DgListView listView);
	public void onDispCompleted(DgListView listView);
}
