package jp.evravel.app;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of every list adapter. DgListView creates a subclass by its Adapter annotation, hands it the
 * rows with setItems and the activity with setContext. The subclass only builds each row's view.
 */
public abstract class DgListAdapter extends BaseAdapter {
	protected Context context;
	// DgListView keeps appending to this same list while paging, so counts read its live size.
	private ArrayList<DgListItem> items = new ArrayList<DgListItem>();

	public void setItems(ArrayList<DgListItem> items) {
		this.items = items;
	}

	public ArrayList<DgListItem> getItems() {
		return this.items;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return (this.items == null) ? 0 : this.items.size();
	}

	/**
	 * Returns null for a position outside the rows.
	 */
	@Override
	public DgListItem getItem(int position) {
		if ((this.items == null) || (position < 0) || (position >= this.items.size())) {
			return null;
		}
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
