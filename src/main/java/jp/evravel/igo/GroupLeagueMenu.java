/*
 * Shows the group league menu. onCreate sets the layout and finds the menu list view. Each onStart
 * passes the member id to the list and asks it to display, so the menu reloads whenever the screen
 * returns.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

/**
 * グループ対局メニュー画面を制御するクラス
 * @see jp.evravel.app.DgActivity
 */
@Title()
public class GroupLeagueMenu extends DgActivity {

	/**
	 * メニューリスト
	 */
	private GroupLeagueMenuListView groupleaguemenulist;

	/**
	 * アクティビティの生成時に呼ばれる
	 * @param savedInstanceState 以前の状態を保持するBundleオブジェクト
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			//xmlにあるレイアウト設定を適用します
			setContentView(R.layout.groupleaguemenu);

			//xmlにあるidと根づけます
			groupleaguemenulist=(GroupLeagueMenuListView)findViewById(R.id.groupleaguemenulist);

		} catch (Exception e) {
			DgException.err(e,this);
		}
	}

	/**
	 * アクティビティの開始時に呼ばれる
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		try{
			super.onStart();

			//メニューリスト表示
			groupleaguemenulist.member_id = member_id != null ? member_id : "";
			// disp runs after member_id has been copied in, and a null member_id was replaced by
			// an empty string on the line above.
			groupleaguemenulist.disp();

		}catch(Exception e){
			DgException.err(e,this);
		}
	}
}
