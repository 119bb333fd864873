/*
 * Search screen for group plays: the user types up to two group names, resolves each to a group id
 * through a result list, sets type, board size, member count and an end filter, then opens a list
 * screen through a VIEW intent. Each name field keeps the chosen group id in its view tag, which
 * is state shared by the listeners. A text watcher clears that tag on any edit, and picking an
 * entry from the matching GroupPlayFindGroupListView sets it. Find runs a name search for any
 * filled field still lacking an id, and opens the list only once every filled field has one.
 */
package jp.evravel.igo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMessage;

@Title
public class GroupPlayFind extends DgActivity {

	/**
	 * FindClickListener turns spinner positions 0 to 3 into filter codes, and position 0 sends an
	 * empty string.
	 */
	private Spinner type;
	private Spinner ban_size;
	private Spinner member_count;
	private CheckBox play_end;
	/**
	 * The text is the group name shown, and the view tag holds the selected group id, or null
	 * while the name is unresolved.
	 */
	private EditText group1;
	private EditText group2;
	private ImageButton find1;
	private ImageButton find2;
	private ImageButton clear1;
	private ImageButton clear2;
	/**
	 * Result lists for the name searches of group1 and group2; choosing an entry fills the
	 * matching field.
	 */
	private GroupPlayFindGroupListView grouplist1;
	private GroupPlayFindGroupListView grouplist2;
	private Button find;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupplayfind);
			type = (Spinner)findViewById(R.id.type);
			ban_size = (Spinner)findViewById(R.id.ban_size);
			member_count = (Spinner)findViewById(R.id.member_count);
			play_end = (CheckBox)findViewById(R.id.play_end);
			group1 = (EditText)findViewById(R.id.group1);
			group2 = (EditText)findViewById(R.id.group2);
			find1 = (ImageButton)findViewById(R.id.find1);
			find2 = (ImageButton)findViewById(R.id.find2);
			clear1 = (ImageButton)findViewById(R.id.clear1);
			clear2 = (ImageButton)findViewById(R.id.clear2);
			grouplist1 = (GroupPlayFindGroupListView)findViewById(R.id.grouplist1);
			grouplist2 = (GroupPlayFindGroupListView)findViewById(R.id.grouplist2);
			find = (Button)findViewById(R.id.find);
			// Each field has its own search, clear, watcher and list listener, so the two
			// selections stay independent.
			find1.setOnClickListener(new Find1ClickListener());
			find2.setOnClickListener(new Find2ClickListener());
			clear1.setOnClickListener(new Clear1ClickListener());
			clear2.setOnClickListener(new Clear2ClickListener());
			find.setOnClickListener(new FindClickListener());
			group1.addTextChangedListener(new Group1TextWatcher());
			group2.addTextChangedListener(new Group2TextWatcher());
			grouplist1.setDgListViewEventListener(new PlayerList1DgListViewEventListener());
			grouplist2.setDgListViewEventListener(new PlayerList2DgListViewEventListener());
		}catch (Exception e) {
			DgException.err(e, GroupPlayFind.this);
		}
	}

	class Find1ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// Empty text shows a prompt instead of searching.
				if (group1.getText().toString().length() > 0) {
					// Searches by name only: member and status blank, at most 100 rows, all set to
					// "1". disp loads the list, and onDispCompleted reports the outcome.
					grouplist1.name = group1.getText().toString();
					grouplist1.member_id = "";
					grouplist1.status = "";
					grouplist1.limit = Integer.toString(100);
					grouplist1.all = "1";
					grouplist1.disp();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard so the results are visible.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}else {
					DgMessage.show(GroupPlayFind.this, "団体名を入力してください");
				}
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}
	}

	class Find2ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// Same as Find1ClickListener, but for the second field and list.
				if (group2.getText().toString().length() > 0) {
					grouplist2.name = group2.getText().toString();
					grouplist2.member_id = "";
					grouplist2.status = "";
					grouplist2.limit = Integer.toString(100);
					grouplist2.all = "1";
					grouplist2.disp();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}else {
					DgMessage.show(GroupPlayFind.this, "団体名を入力してください");
				}
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}
	}

	class Clear1ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// setText already fires Group1TextWatcher, which clears the tag; the explicit
				// setTag(null) clears the id regardless.
				group1.setText("");
				group1.setTag(null);
				grouplist1.clearListView();
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}
	}

	class Clear2ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// Same reset as Clear1ClickListener, for the second field.
				group2.setText("");
				group2.setTag(null);
				grouplist2.clearListView();
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}
	}

	class FindClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// Stays true only when no unresolved name needed a search; false means this click
				// only started a search and opens no screen.
				boolean inputcheck = true;
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Text without a tag means the name was typed or edited but no group was picked,
				// so a search is started instead.
				if (group1.getText().toString().length() > 0 && group1.getTag() == null) {
					grouplist1.name = group1.getText().toString();
					grouplist1.member_id = "";
					grouplist1.status = "";
					grouplist1.limit = Integer.toString(100);
					grouplist1.all = "1";
					grouplist1.disp();
					inputcheck = false;
				}
				if (group2.getText().toString().length() > 0 && group2.getTag() == null) {
					grouplist2.name = group2.getText().toString();
					grouplist2.member_id = "";
					grouplist2.status = "";
					grouplist2.limit = Integer.toString(100);
					grouplist2.all = "1";
					grouplist2.disp();
					inputcheck = false;
				}
				if (inputcheck) {
					// When both fields are empty, the prompt to enter a group name is shown.
					if (group1.getText().toString().length() > 0 || group2.getText().toString().length() > 0) {
						// With inputcheck true, every non-empty field already has an id, so this
						// passes whenever some field has text.
						if (group1.getTag() != null || group2.getTag() != null) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							String scheme = getResources().getString(R.string.scheme);
							String host = getResources().getString(R.string.host);
							String prefix = getResources().getString(R.string.prefix);
							String uri = scheme + "://" + host + prefix + "/groupplayfindlist";
							intent.setData(Uri.parse(uri));
							if (group1.getText().toString().length() > 0 && group2.getText().toString().length() > 0) {
								intent.putExtra("group_id1", group1.getTag() != null ? group1.getTag().toString() : "");
								intent.putExtra("group_id2", group2.getTag() != null ? group2.getTag().toString() : "");
							}else if (group1.getText().toString().length() > 0 && group2.getText().toString().length() == 0) {
								intent.putExtra("group_id1", group1.getTag() != null ? group1.getTag().toString() : "");
								intent.putExtra("group_id2", "");
							}else if (group1.getText().toString().length() == 0 && group2.getText().toString().length() > 0) {
								intent.putExtra("group_id1", group2.getTag() != null ? group2.getTag().toString() : "");
								intent.putExtra("group_id2", "");
							}
							// Positions map to "", "1", "2" and "3"; a position outside 0 to 3
							// adds no type extra.
							switch (type.getSelectedItemPosition()) {
							case 0:
								intent.putExtra("type", "");
								break;
							case 1:
								intent.putExtra("type", "1");
								break;
							case 2:
								intent.putExtra("type", "2");
								break;
							case 3:
								intent.putExtra("type", "3");
								break;
							}
							// Board size codes are line counts: position 2 sends "13", and
							// position 0 sends an empty string.
							switch (ban_size.getSelectedItemPosition()) {
							case 0:
								intent.putExtra("ban_size", "");
								break;
							case 1:
								intent.putExtra("ban_size", "9");
								break;
							case 2:
								intent.putExtra("ban_size", "13");
								break;
							case 3:
								intent.putExtra("ban_size", "19");
								break;
							}
							// Position 1, 2 or 3 sends member count 3, 5 or 7.
							switch (member_count.getSelectedItemPosition()) {
							case 0:
								intent.putExtra("member_count", "");
								break;
							case 1:
								intent.putExtra("member_count", "3");
								break;
							case 2:
								intent.putExtra("member_count", "5");
								break;
							case 3:
								intent.putExtra("member_count", "7");
								break;
							}
							// Checked sends "1", unchecked an empty string.
							intent.putExtra("play_end", play_end.isChecked() ? "1" : "");
							startActivity(intent);
						}
					}else {
						DgMessage.show(GroupPlayFind.this, "団体名を入力してください");
					}
				}
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}
	}

	/**
	 * Connects grouplist1 to group1: a pick stores the name and id, and a finished load reports
	 * whether any group matched.
	 */
	class PlayerList1DgListViewEventListener implements jp.evravel.app.DgListViewEventListener {
		@Override
		public void onItemSelected(DgListItem item) {
			try {
				// setText fires Group1TextWatcher and clears the tag, so the id must be set after
				// the text or it would be lost.
				group1.setText(((DgGroupListItemIgo)item).name);
				group1.setTag(((DgGroupListItemIgo)item).id);
				// Clearing the list removes the remaining candidates once one is chosen.
				grouplist1.clearListView();
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}

		@Override
		public void onDispCompleted(DgListView view) {
			try {
				// A non-empty result prompts the user to choose a group; an empty one reports that
				// no group with that name was found.
				if (view.getCount() > 0) {
					DgMessage.show(GroupPlayFind.this, "団体を選択してください");
				}else {
					DgMessage.show(GroupPlayFind.this, "指定された団体名の団体は見つかりませんでした");
				}
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem item, DgListView view) {
		}
	}

	/**
	 * Mirror of PlayerList1DgListViewEventListener, for group2 and grouplist2.
	 */
	class PlayerList2DgListViewEventListener implements jp.evravel.app.DgListViewEventListener {
		@Override
		public void onItemSelected(DgListItem item) {
			try {
				// The text is set before the tag for the same reason as in the first listener.
				group2.setText(((DgGroupListItemIgo)item).name);
				group2.setTag(((DgGroupListItemIgo)item).id);
				grouplist2.clearListView();
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}

		@Override
		public void onDispCompleted(DgListView view) {
			try {
				if (view.getCount() > 0) {
					DgMessage.show(GroupPlayFind.this, "団体を選択してください");
				}else {
					DgMessage.show(GroupPlayFind.this, "指定された団体名の団体は見つかりませんでした");
				}
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem item, DgListView view) {
		}
	}

	/**
	 * Any change to group1's text, typed or set in code, drops the stored id, so a name edited by
	 * hand must be searched again before Find opens the list.
	 */
	class Group1TextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				group1.setTag(null);
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}
	}

	/**
	 * Same invalidation for group2.
	 */
	class Group2TextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				group2.setTag(null);
			}catch (Exception e) {
				DgException.err(e, GroupPlayFind.this);
			}
		}
	}
}
