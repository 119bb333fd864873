/*
 * Shows one member slot of an order (label, picture, name and dan) and lets the user fill it from
 * the group's members or empty it. The member shown, and the id that getMember_id returns, come
 * from three paths. setMember copies a list item directly. setMember_id looks the member up in the
 * background with DispMemberTask. The change button opens the embedded GroupMemberSelectListView,
 * whose selection callback copies the chosen item. The clear button and clear() reset the slot.
 * The child views are bound in onFinishInflate, so every other method relies on inflation having
 * finished.
 */
package jp.evravel.igo;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupMemberListItemIgo;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.util.View;

public class GroupMemberOrderItemView extends DgView {

	private TextView ordername;
	private DgMemberView picture;
	private TextView name;
	private TextView dan;
	private ImageButton change;
	private ImageButton clear;
	private GroupMemberSelectListView groupmemberlist;

	/**
	 * Id of the member currently shown; null means the slot is empty. Every path that sets it also
	 * sets the picture's member id to the same value, so the two stay in step.
	 */
	private String member_id = null;

	public GroupMemberOrderItemView(Context context) {
		super(context);
		this.context = context;
	}

	public GroupMemberOrderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public String getMember_id() {

		return member_id;
	}

	/**
	 * The argument is only handed to the lookup task. The field and the views change when the task
	 * finishes, and stay as they were if no member is found, so getMember_id can return the
	 * previous id in the meantime.
	 */
	public void setMember_id(final String member_id) {
		try {
			final DispMemberTask task = new DispMemberTask();
			task.execute(new String[] { member_id });
		} catch (final Exception e) {
			DgException.err(e, context);
		}
	}

	public void setMember(final DgGroupMemberListItemIgo item) {
		try {
			member_id = item.member_id;
			picture.setImageFacebook(item.facebook_id);
			picture.setMember_id(item.member_id);
			picture.setEnableQuickAction(item.member_id != null);
			// When the item has no member id, the placeholder label is shown instead of the item's
			// name; the dan text is copied either way.
			name.setText(item.member_id != null ? item.member_name : "（未設定）");
			dan.setText(item.igo_dan);
		} catch (final Exception e) {
			DgException.err(e, context);
		}
	}

	public void setOrderName(final String ordername) {
		try {
			this.ordername.setText(ordername);
			View.setUnderLine(this.ordername);
		} catch (final Exception e) {
			DgException.err(e, context);
		}
	}

	/**
	 * Empties the slot the same way as the clear button, and also empties any open member list.
	 */
	public void clear() {
		try {
			picture.setImageFacebook(null);
			picture.setMember_id(null);
			picture.setEnableQuickAction(false);
			member_id = null;
			name.setText("（未設定）");
			dan.setText("");
			groupmemberlist.clearListView();
		} catch (final Exception e) {
			DgException.err(e, context);
		}
	}

	public void setEditable(final boolean editable) {
		try {
			// GONE rather than INVISIBLE, so a read-only slot does not keep space for the buttons.
			change.setVisibility(editable ? android.view.View.VISIBLE : android.view.View.GONE);
			clear.setVisibility(editable ? android.view.View.VISIBLE : android.view.View.GONE);
		} catch (final Exception e) {
			DgException.err(e, context);
		}
	}

	@Override
	protected void onFinishInflate() {
		try {
			super.onFinishInflate();

			ordername  = (TextView)findViewById(R.id.ordername);
			picture    = (DgMemberView)findViewById(R.id.picture);
			name       = (TextView)findViewById(R.id.name);
			dan        = (TextView)findViewById(R.id.dan);
			change     = (ImageButton)findViewById(R.id.change);
			clear      = (ImageButton)findViewById(R.id.clear);
			groupmemberlist = (GroupMemberSelectListView)findViewById(R.id.groupmemberlist);

			// Unlike the buttons below, the list is assumed to be present. If it is missing, the
			// exception goes to DgException.err and the change and clear buttons stay unbound.
			groupmemberlist.setDgListViewEventListener(new GroupMemberListViewEventListener());

			if(change!=null)   change.setOnClickListener(new ChangeClickListener());
			if(clear!=null)    clear.setOnClickListener(new ClearClickListener());
		} catch (final Exception e) {
			DgException.err(e, context);
		}
	}

	class GroupMemberListViewEventListener implements DgListViewEventListener {

		@Override
		public void onDispCompleted(final DgListView view) {
		}

		@Override
		public void onItemSelected(final DgListItem item,final DgListView view) {
		}

		/**
		 * Copies the chosen member into the slot and then empties the list, so picking someone
		 * closes the selection. The name is taken from member_name without the placeholder check
		 * that setMember uses.
		 */
		@Override
		public void onItemSelected(final DgListItem item) {
			try {
				picture.setImageFacebook(((DgGroupMemberListItemIgo)item).facebook_id);
				picture.setMember_id(((DgGroupMemberListItemIgo)item).member_id);
				picture.setEnableQuickAction(((DgGroupMemberListItemIgo)item).member_id!=null);
				member_id = ((DgGroupMemberListItemIgo)item).member_id;
				name.setText(((DgGroupMemberListItemIgo)item).member_name);
				dan.setText(((DgGroupMemberListItemIgo)item).igo_dan);
				groupmemberlist.clearListView();
			} catch (final Exception e) {
				DgException.err(e, context);
			}
		}

	}

	class ChangeClickListener implements OnClickListener {
		@Override
		public void onClick(final android.view.View v) {
			try {
				// Without a current group there is nothing to list, so the click does nothing.
				// Otherwise the list is emptied before disp() loads it for that group.
				if(DgActivity.group_id!=null) {
					groupmemberlist.clearListView();
					groupmemberlist.group_id = DgActivity.group_id;
					groupmemberlist.disp();
				}
			} catch (final Exception e) {
				DgException.err(e, context);
			}
		}
	}

	class ClearClickListener implements OnClickListener {
		@Override
		public void onClick(final android.view.View v) {
			try {
				picture.setImageFacebook(null);
				picture.setMember_id(null);
				picture.setEnableQuickAction(false);
				member_id = null;
				name.setText("（未設定）");
				dan.setText("");
				groupmemberlist.clearListView();
			} catch (final Exception e) {
				DgException.err(e, context);
			}
		}
	}

	/**
	 * Looks up one member by id off the UI thread. onPreExecute shows a progress dialog.
	 * doInBackground sets the id on a DgMemberItem and takes the first entry of its getList().
	 * onPostExecute fills the slot from that entry.
	 */
	class DispMemberTask extends AsyncTask<String, String, DgMemberItem> {

		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(context, "読み込み中...");
			} catch (final Exception e) {
				DgException.err(e, context);
			}
		}

		@Override
		protected DgMemberItem doInBackground(final String... params) {
			DgMemberItem member = null;
			try {
				final DgMemberItem item = new DgMemberItem();
				item.member_id = params[0];
				// An empty list or an exception leaves member null, which onPostExecute treats as
				// nothing found and leaves the slot unchanged.
				if(item.getList().size()>0) {
					member = (DgMemberItem)item.getList().get(0);
				}
			} catch (final Exception e) {
				DgException.err(e, context);
			}
			return member;
		}

		@Override
		protected void onPostExecute(final DgMemberItem result) {
			try {
				// The dialog is dismissed in the finally block, so it closes even when no member
				// was found or updating the views throws.
				if (result != null) {
					member_id = result.member_id;
					picture.setImageFacebook(result.facebook_id);
					picture.setMember_id(result.member_id);
					picture.setEnableQuickAction(result.member_id!=null);
					name.setText(result.member_id!=null?result.name:"（未設定）");
					dan.setText(result.igo_dan);
				}
			} catch (final Exception e) {
				DgException.err(e, context);
			} finally {
				// プログレスダイアログを解除
				DgProgressDialog.dismiss(context);
			}
		}
	}

}
