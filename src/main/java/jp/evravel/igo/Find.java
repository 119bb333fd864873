/*
 * Lets the user pick up to two players by name and then opens the game list filtered by those
 * players and by the spinner and checkbox settings. Typing a name and pressing that player's find
 * button fills the matching DgMemberListView with members. Picking one puts the member's name in
 * the EditText and stores its member_id as the EditText's tag, and any later edit clears that tag.
 * The main find button goes on only when every non-empty name has a tag. It then builds an
 * ACTION_VIEW intent that carries the ids and filters.
 */
package jp.evravel.igo;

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
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgMemberListView;
import jp.evravel.app.DgMessage;

@Title
public class Find extends DgActivity {
	/**
	 * Position 0 means no board-size filter, and positions 1 to 3 map to 9, 13 and 19 in
	 * FindClickListener.
	 */
	private Spinner ban_size;
	/**
	 * Position 0 means no handicap filter, and position n sends n-1.
	 */
	private Spinner handicap;
	private CheckBox done;
	/**
	 * Its tag holds the chosen member's id, or null while the typed name has not been matched to a
	 * member; player2 uses its tag the same way.
	 */
	private EditText player1;
	private EditText player2;
	private ImageButton find1;
	private ImageButton find2;
	private ImageButton clear1;
	private ImageButton clear2;
	private DgMemberListView playerlist1;
	private DgMemberListView playerlist2;
	private Button find;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.find);
	        
	        ban_size = (Spinner)findViewById(R.id.ban_size);
			handicap = (Spinner)findViewById(R.id.handicap);
			done = (CheckBox)findViewById(R.id.done);
			player1 = (EditText)findViewById(R.id.player1);
			player2 = (EditText)findViewById(R.id.player2);
			find1 = (ImageButton)findViewById(R.id.find1);
			find2 = (ImageButton)findViewById(R.id.find2);
			clear1 = (ImageButton)findViewById(R.id.clear1);
			clear2 = (ImageButton)findViewById(R.id.clear2);
			playerlist1 = (DgMemberListView)findViewById(R.id.playerlist1);
			playerlist2 = (DgMemberListView)findViewById(R.id.playerlist2);
			find = (Button)findViewById(R.id.find);
			
			find1.setOnClickListener( new Find1ClickListener() );
			find2.setOnClickListener( new Find2ClickListener() );
			clear1.setOnClickListener( new Clear1ClickListener() );
			clear2.setOnClickListener( new Clear2ClickListener() );
			find.setOnClickListener( new FindClickListener() );
			// The watchers clear the tag on every edit, so a name changed after a selection has to
			// be searched again before the main find button will navigate.
			player1.addTextChangedListener( new Player1TextWatcher() );
			player2.addTextChangedListener( new Player2TextWatcher() );
			playerlist1.setDgListViewEventListener( new PlayerList1DgListViewEventListener() );
			playerlist2.setDgListViewEventListener( new PlayerList2DgListViewEventListener() );
    	}catch(Exception e){
    		DgException.err(e, this);
    	}
    }
    
    class Find1ClickListener implements View.OnClickListener{
		public void onClick(View v) {
			try{
				// An empty name shows a prompt asking for a name instead of searching.
				if( player1.getText().toString().length() > 0 ){
					playerlist1.name = player1.getText().toString();
					// The name and a max of the string "300" are set on the list before disp(),
					// which fills it from them.
					playerlist1.max = Integer.toString(300);
					playerlist1.disp();
					
					//キーボードを閉じる
					InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					// The keyboard is hidden only after a search starts; an empty name leaves it
					// open.
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}else{
					DgMessage.show(Find.this,"名前を入力してください");
				}
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
    }
    
    /**
     * Same steps as Find1ClickListener, but for the second name field and its list.
     */
    class Find2ClickListener implements View.OnClickListener{
		public void onClick(View v) {
			try{
				if( player2.getText().toString().length() > 0 ){
					playerlist2.name = player2.getText().toString();
					playerlist2.max = Integer.toString(300);
					playerlist2.disp();
					
					//キーボードを閉じる
					InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}else{
					DgMessage.show(Find.this,"名前を入力してください");
				}
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
    }
    
    class Clear1ClickListener implements View.OnClickListener{
		public void onClick(View v) {
			try{
				// setText fires Player1TextWatcher, which already nulls the tag; the explicit
				// setTag(null) keeps the reset from depending on that.
				player1.setText("");
				player1.setTag(null);
				playerlist1.clearListView();
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
    }
    
    class Clear2ClickListener implements View.OnClickListener{
		public void onClick(View v) {
			try{
				player2.setText("");
				player2.setTag(null);
				playerlist2.clearListView();
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
    }
    
    class PlayerList1DgListViewEventListener implements DgListViewEventListener{
		/**
		 * Called when a search finishes: with at least one match it asks the user to select a
		 * user, otherwise it reports that no user has that name.
		 */
		public void onDispCompleted(DgListView dgListView) {
			try{
				if( dgListView.getCount() > 0 ){
					DgMessage.show(Find.this, "ユーザーを選択してください");
				}else{
					DgMessage.show(Find.this, "指定された名前のユーザーは見つかりませんでした");
				}
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
		
		public void onItemSelected(DgListItem item) {
			try{
				// The text is set before the tag because setText triggers Player1TextWatcher,
				// which nulls the tag; swapping these two lines would lose the member_id.
				player1.setText(((DgMemberItem)item).name);
				player1.setTag(((DgMemberItem)item).member_id);
				playerlist1.clearListView();
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
		
		/**
		 * The two-argument form is left empty; this screen acts only on the one-argument call.
		 */
		public void onItemSelected(DgListItem item, DgListView dgListView) {
		}
    }
    
    /**
     * Mirrors PlayerList1DgListViewEventListener for the second player field and list.
     */
    class PlayerList2DgListViewEventListener implements DgListViewEventListener{
		public void onDispCompleted(DgListView dgListView) {
			try{
				if( dgListView.getCount() > 0 ){
					DgMessage.show(Find.this, "ユーザーを選択してください");
				}else{
					DgMessage.show(Find.this, "指定された名前のユーザーは見つかりませんでした");
				}
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
		
		public void onItemSelected(DgListItem item) {
			try{
				player2.setText(((DgMemberItem)item).name);
				player2.setTag(((DgMemberItem)item).member_id);
				playerlist2.clearListView();
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
		
		public void onItemSelected(DgListItem item, DgListView dgListView) {
		}
    }
    
    class FindClickListener implements View.OnClickListener{
		public void onClick(View v) {
			try{
				// Stays true only if no typed name still needs a search on this click.
				boolean inputcheck = true;
				
				//キーボードを閉じる
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
				// A name that is typed but not yet matched (tag null) starts a search instead of
				// navigating, and blocks navigation for this click.
				if( player1.getText().toString().length() > 0 && player1.getTag() == null ){
					playerlist1.name = player1.getText().toString();
					playerlist1.max = Integer.toString(300);
					playerlist1.disp();
					
					inputcheck = false;
				}
				
				if( player2.getText().toString().length() > 0 && player2.getTag() == null ){
					playerlist2.name = player2.getText().toString();
					playerlist2.max = Integer.toString(300);
					playerlist2.disp();
					
					inputcheck = false;
				}
				
				// Reached only when each non-empty name already has a tag; if both names are
				// empty, the prompt asks for a name instead.
				if( inputcheck ){
					
					if( player1.getText().toString().length() > 0 || player2.getText().toString().length() > 0 ){
					
						if( player1.getTag() != null || player2.getTag() != null ){
							
							Intent intent = new Intent( android.content.Intent.ACTION_VIEW );
							
							String scheme = getResources().getString(R.string.scheme);
							String host = getResources().getString(R.string.host);
							String prefix = getResources().getString(R.string.prefix);
							
							String uri = scheme+"://"+host+prefix+"/findlist";
							
							intent.setData( Uri.parse(uri));
							
							// Both names send both ids, and only the first sends its id with an
							// empty player2_id. When only the second is filled, its id goes out as
							// player1_id with an empty player2_id, so a single player always
							// arrives in the first slot.
							if( player1.getText().toString().length() > 0 && player2.getText().toString().length() > 0 ){
								intent.putExtra("player1_id", player1.getTag() != null ? player1.getTag().toString() : "");
								intent.putExtra("player2_id",player2.getTag() != null ? player2.getTag().toString() : "");
							}else if( player1.getText().toString().length() > 0 && player2.getText().toString().length() == 0 ){
								intent.putExtra("player1_id",player1.getTag() != null ? player1.getTag().toString() : "");
								intent.putExtra("player2_id","");
							}else if( player1.getText().toString().length() == 0 && player2.getText().toString().length() > 0 ){
								intent.putExtra("player1_id",player2.getTag() != null ? player2.getTag().toString() : "");
								intent.putExtra("player2_id","");
							}
							
							// done is "1" when the box is checked and empty otherwise.
							intent.putExtra("done", done.isChecked() ? "1" : "");
							// Example: position 0 sends "", and position 3 sends "2".
							intent.putExtra("handicap", handicap.getSelectedItemPosition() > 0 ? Integer.toString(handicap.getSelectedItemPosition()-1) : "");
							
							// Positions 0 to 3 send "", "9", "13" and "19"; any other position
							// adds no ban_size extra at all.
							switch( ban_size.getSelectedItemPosition() ){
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
							
							startActivity(intent);    
						}
					}else{
						DgMessage.show(Find.this,"名前を入力してください");
					}
				}
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
    }
    
    class Player1TextWatcher implements TextWatcher{
		public void afterTextChanged(Editable arg0) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		/**
		 * Any change, including the one setText makes in onItemSelected, drops the stored member
		 * id.
		 */
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try{
				player1.setTag(null);
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
	};
	
	class Player2TextWatcher implements TextWatcher{
		public void afterTextChanged(Editable arg0) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try{
				player2.setTag(null);
			}catch(Exception e){
				DgException.err(e, Find.this);
			}
		}
	};

	
}
