/*
 * Embeddable view form of the name search in ApplyMember. The find button copies the opponent text
 * into ApplyMemberListView as name, sets a max of 300 and redraws the list; when the field is
 * empty it prompts for a name instead.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import jp.evravel.app.DgException;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgView;

/**
 * 対局相手を指名 ビュー
 */
public class ApplyNominateView extends DgView {
	
	/**
	 * 対局申し込み相手
	 */
	private EditText opponent;
	
	/**
	 * 検索ボタン
	 */
	private ImageButton find;
	
	/**
	 * メンバーリスト
	 */
	private ApplyMemberListView applymemberlist;
	
	
	/**
	 * コンストラクタ
	 */
	public ApplyNominateView(Context context) {
		super(context);
	}
	
	/**
	 * コンストラクタ
	 */
	public ApplyNominateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * 配置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed,l,t,r,b);
			
			//view
			opponent = (EditText)findViewById(R.id.opponent);
			// Views are looked up on every layout pass; the listener is attached only when this
			// layout contains the find button, and the click handler relies on opponent and the
			// list being present too.
			find = (ImageButton)findViewById(R.id.find);
			applymemberlist = (ApplyMemberListView)findViewById(R.id.applymemberlist);
			
			if(find!=null) {
				//Listener
				find.setOnClickListener(new FindClickListener());
			}
		}
		catch(Exception e) {DgException.err(e,context);}
	}
	
	
	/**
	 * 検索ボタンクリック 処理
	 */
	class FindClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			try {
				if(opponent.getText().toString().length()>0) {
					applymemberlist.name = opponent.getText().toString();
					applymemberlist.max = Integer.toString(300);
					applymemberlist.disp();
				}
				else {
					DgMessage.show(context,"名前を入力してください");
				}
			}
			catch(Exception e) {DgException.err(e,context);}
		}
	}
}
