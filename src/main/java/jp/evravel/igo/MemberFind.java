/*
 * Searches members by name and opens a chosen member's info screen. The Find listener copies the
 * typed name and a limit of 300 into the list view and calls disp(), and onDispCompleted then
 * warns when nothing matched. Tapping a row builds a URL from the scheme, host and prefix string
 * resources ending in /memberinfo, and starts it with that row's member_id as an extra. The input
 * field's tag carries a selected member_id: onItemSelected sets it, while any text edit and the
 * Clear button reset it to null.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgMemberListView;
import jp.evravel.app.DgMessage;

/**
 * ユーザ検索アクティビティ
 */
@Title
public class MemberFind extends DgActivity {

	private EditText player;
	private ImageButton find;
	private ImageButton clear;
	private DgMemberListView playerlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState); // 基底クラス呼び出し
			setContentView(R.layout.memberfind);

			this.player = (EditText) this.findViewById(R.id.player);
			this.find = (ImageButton) this.findViewById(R.id.find);
			this.clear = (ImageButton) this.findViewById(R.id.clear);
			// The cast is to DgMemberListView, so the layout's playerlist element must be that
			// class or a subclass of it.
			this.playerlist = (DgMemberListView) this
					.findViewById(R.id.playerlist);

			this.find.setOnClickListener(new FindClickListener());
			this.clear.setOnClickListener(new ClearClickListener());
			this.player.addTextChangedListener(new PlayerTextWatcher());
			this.playerlist
					.setOnItemClickListener(new PlayListItemClickListener());
			this.playerlist
					.setDgListViewEventListener(new PlayerListDgListViewEventListener());

		} catch (Exception e) {
			// Any failure during setup, including a view cast mismatch, goes to DgException.err
			// instead of propagating out of onCreate.
			DgException.err(e, this);
		}

	}

	// 検索のクリックリスナー
	class FindClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// An empty field never triggers a search; the user gets a prompt instead, and the
				// current list stays as it is.
				if (player.getText().toString().length() > 0) {
					playerlist.name = player.getText().toString();
					// max receives the text "300" rather than an int, and both name and max must
					// be assigned before disp() runs the search.
					playerlist.max = Integer.toString(300);
					playerlist.disp();
					// ソフトウェアキーボードを閉じる
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Passing the clicked button's window token closes the soft keyboard opened
					// for the name field; flag 0 sets no hide restrictions.
					inputMethodManager.hideSoftInputFromWindow(
							v.getWindowToken(), 0);
				} else {
					DgMessage.show(MemberFind.this, "名前を入力してください");
				}
			} catch (Exception e) {
				DgException.err(e, MemberFind.this);
			}
		}
	}

	// クリアのクリックリスナー
	class ClearClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// Clearing the text already fires onTextChanged, which nulls the tag; the explicit
				// setTag(null) keeps the reset independent of that watcher.
				player.setText("");
				player.setTag(null);
				playerlist.clearListView();
			} catch (Exception e) {
				DgException.err(e, MemberFind.this);
			}
		}
	}

	// テキストチェンジのリスナー
	class PlayerTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				// Any edit, even of one character, drops a previously selected member_id, so the
				// tag never refers to a name the user has since changed.
				player.setTag(null);
			} catch (Exception e) {
				DgException.err(e, MemberFind.this);
			}
		}
	}

	class PlayListItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				// The cast relies on the list using MemberFindMemberListAdapter, the class that
				// MemberFindMemberListView names in its @Adapter annotation.
				MemberFindMemberListAdapter adapter2 = (MemberFindMemberListAdapter) parent
						.getAdapter();
				DgMemberItem item = (DgMemberItem) adapter2.getItem(position);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// アプリの呼び出し スキーマ://ホスト/パス
				String scheme = MemberFind.this.getResources().getString(
						R.string.scheme);
				String host = MemberFind.this.getResources().getString(
						R.string.host);
				String prefix = MemberFind.this.getResources().getString(
						R.string.prefix);
				// The three resources are joined with only "://" inserted, so prefix must supply
				// its own leading slash if one is needed before /memberinfo.
				String url = scheme + "://" + host + prefix + "/memberinfo";
				intent.setData(Uri.parse(url));
				// 渡したい情報があればセットする
				intent.putExtra("member_id", item.member_id);
				startActivity(intent);

			} catch (Exception e) {
				DgException.err(e, MemberFind.this);
			}
		}
	}

	class PlayerListDgListViewEventListener implements DgListViewEventListener {

		@Override
		public void onItemSelected(DgListItem item) {
			try {
				// Text is set before the tag because setText fires onTextChanged, which nulls the
				// tag; swapping these two lines would lose the member_id.
				player.setText(((DgMemberItem) item).name);
				player.setTag(((DgMemberItem) item).member_id);
				// The list is emptied once a member is chosen, leaving only the filled-in field.
				playerlist.clearListView();
			} catch (Exception e) {
				DgException.err(e, MemberFind.this);
			}
		}

		@Override
		public void onDispCompleted(DgListView view) {
			try {
				// A count of zero after a search shows the not-found message; a non-empty result
				// shows nothing extra.
				if (view.getCount() <= 0) {
					DgMessage.show(MemberFind.this, "指定された名前のユーザーは見つかりませんでした");
				}
			} catch (Exception e) {
				DgException.err(e, MemberFind.this);
			}
		}

		/**
		 * The two-argument selection callback is left empty; only the one-argument form fills the
		 * field.
		 */
		@Override
		public void onItemSelected(DgListItem item, DgListView view) {
		}
	}
}
