/*
 * Shows one Go game loaded from a server and lets the signed-in player browse its moves, place a
 * move, pass, resign, mark dead stones, and approve or reject a count. onCreate takes play_id from
 * the intent extras, and init loads the game on a worker thread. displayPlayInfo then parses
 * play_end, tesu and handicap into fields, setMyTurn works out whose turn it is, and displayInfo
 * fills the labels. The fields play_end, base_tesu, sended and my_turn are shared by the menu
 * builder, the navigation listeners and the sending code. Each send builds a GET URL on a worker
 * thread and checks for an "OK" or "NG" reply. It then marks the game sent, broadcasts a removal,
 * may close the screen, and reloads the game through disp().
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;

import lanvatix.products.quickaction.lib.ActionItem;
import lanvatix.products.quickaction.lib.QuickAction;

/**
 * Relies on prefs and member_id, which are inherited from DgActivity because this class declares
 * neither; member_id identifies the signed-in player in every request and turn check.
 */
public class Igo extends DgActivity 
{
	/**
	 * Values for option_menu_mode, read by onPrepareOptionsMenu to choose between the full item
	 * set and only send/cancel.
	 */
	private static final int OPTION_MENU_MODE_ALL=0;	//全表示
	private static final int OPTION_MENU_MODE_SEND=1;	//送信、取消のみ表示	

	/**
	 * Base that every request path ("igo/move", "igo/playend") is appended to before the query
	 * string.
	 */
	public static final String URL="http://boardplay.example/app/";

    /**
     * Holds only play_id until a load succeeds; init and disp then replace it wholesale with the
     * first item the server returns.
     */
    public PlayItem play=new PlayItem ();
	/**
	 * Parsed from play.play_end; displayInfo handles 0, 1, 2, 3, 4, 5, 6 and 9, while the menu and
	 * listeners act on 0, 1 and 2.
	 */
	private int play_end=0;
	/**
	 * Set to true after the server answers "OK"; displayPlayInfo sets it back to false on every
	 * reload, so it only lasts until the next disp().
	 */
	private boolean sended=false;
	/**
	 * Computed by setMyTurn from member_id, base_tesu, handicap and play_end; menu items that act
	 * on the game are disabled while it is false.
	 */
	private boolean my_turn=false;	//自分の番

	private IgoBanView gobanView;
	private ImageButton operation;
	/**
	 * Move count reported by the server; one freshly placed local stone makes gobanView.getTesu()
	 * equal base_tesu+1 (e.g. 40 then 41), which is the state the send checks look for.
	 */
	private int base_tesu;		//デスクの初めの手数
	private int handicap;

	/**
	 * Switched to SEND by showOptionMenu and to ALL by the menu button, and reset to ALL inside
	 * onPrepareOptionsMenu whenever it is the player's turn.
	 */
	private int option_menu_mode=OPTION_MENU_MODE_ALL;

   private TextView messageView;
   private TextView kuro_agehamaView;
   private TextView siro_agehamaView;
   private TextView kuro_pass;
   private TextView siro_pass;
   private ImageButton greeting;
   private ImageButton optionmenu;
   private TextView teai;
   private TextView teban;
   private TextView text_tesu;
   private TextView result;

	private DgMemberView player1_picture;
	private TextView player1_name;
	private TextView player1_dan;
	private DgMemberView player2_picture;
	private TextView player2_name;
	private TextView player2_dan;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try 
		{
		    super.onCreate(savedInstanceState);
		    // Must come before setContentView, because Android rejects window features requested
		    // after content has been added.
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    setContentView(R.layout.igo);
			
		    kuro_agehamaView=(TextView)findViewById(R.id.textView_kuro_agehama);
		    siro_agehamaView=(TextView)findViewById(R.id.textView_siro_agehama);
		    kuro_pass=(TextView)findViewById(R.id.text_kuropass);
		    siro_pass=(TextView)findViewById(R.id.text_siropass);

			// Capture counts stay hidden until init's UI block reveals them; the pass labels stay
			// hidden until displayPass is called.
			kuro_agehamaView.setVisibility(View.INVISIBLE);
			siro_agehamaView.setVisibility(View.INVISIBLE);
			kuro_pass.setVisibility(View.INVISIBLE);
			siro_pass.setVisibility(View.INVISIBLE);

			messageView=(TextView)findViewById(R.id.text_message);
		    gobanView=(IgoBanView)findViewById(R.id.gobanView);
	    
		    operation=(ImageButton)findViewById(R.id.operation);
		    greeting=(ImageButton)findViewById(R.id.greeting);
		    optionmenu=(ImageButton)findViewById(R.id.optionmenu);
		    teai=(TextView)findViewById(R.id.teai);
		    teban=(TextView)findViewById(R.id.teban);
		    text_tesu=(TextView)findViewById(R.id.tesu2);
		    result=(TextView)findViewById(R.id.result);
		    
		    player1_picture=(DgMemberView)findViewById(R.id.player1_picture);
		    player1_name=(TextView)findViewById(R.id.player1_name);
		    player1_dan=(TextView)findViewById(R.id.player1_igo_dan);
		    player2_picture=(DgMemberView)findViewById(R.id.player2_picture);
		    player2_name=(TextView)findViewById(R.id.player2_name);
		    player2_dan=(TextView)findViewById(R.id.player2_igo_dan);

		    // Navigation button stays hidden until the game has loaded, so the QuickAction cannot
		    // move through an empty board.
		    operation.setVisibility(View.INVISIBLE);
		    operation.setOnClickListener(new OperationClickListener());
		    greeting.setOnClickListener(new GreetingClickListener());
		    optionmenu.setOnClickListener(new OptoinMenuClickListener());

		    // Without extras play_id stays unset and no load is started, leaving an empty board.
		    Bundle bundle=getIntent().getExtras();
		    if (bundle != null)
		    {
		    	play.play_id=bundle.getString("play_id");
		    	init();
		    }
		    // Board display options from preferences, with defaults 0, 0 and 7; the same three
		    // keys are read again when the settings screen returns with request 257.
		    gobanView.chakushu=prefs.getInt("chakushu",0);
		    gobanView.auto=(prefs.getInt("dispmode",0)==0);
		    gobanView.igo_ban=prefs.getInt("ban",7);
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		try 
		{
			super.onActivityResult(requestCode, resultCode, data);
			
			switch (requestCode)
			{
			// Request code 256 comes from the info menu item; resultCode is not checked, so the
			// game reloads however that screen closed.
			case 256: //対局再取得(対局情報から)
				
		        // disp() calls play.getList() on this thread and posts the view updates back
		        // through runOnUiThread.
		        Thread thread=new Thread
		        (
		            new Runnable()
		            {
		                public void run()
		                {
		                    disp();
		                }
		            }
		        );
		        thread.start();	//非同期
		        break;
				
			// Request code 257 comes from the settings menu item; the preferences are re-applied
			// so changes show without a reload.
			case 257: 	//設定
	    		gobanView.chakushu=prefs.getInt("chakushu",0);
	    		gobanView.auto=(prefs.getInt("dispmode",0)==0);
	    		gobanView.igo_ban=prefs.getInt("ban",7);
				break;
			}
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}

	public void setTeban(int tesu)
	{
		try 
		{
			// Writes the count wrapped in parentheses, e.g. 12 becomes "(12)"; it sets only the
			// move-count label, not teban.
			String tesuStr="("+Integer.toString(tesu)+")";
			text_tesu.setText(tesuStr);

		}catch (Exception err)
		{
			DgException.err(err,this);
		}
	}

	public void setAgehama(int kuro,int siro)
	{
		try 
		{
			String kuroAgehamaStr=Integer.toString(kuro);
			String siroAgehamaStr=Integer.toString(siro);
			kuro_agehamaView.setText(kuroAgehamaStr);
			siro_agehamaView.setText(siroAgehamaStr);
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}
	
	public void displayPass(
		byte isi_iro,
		boolean display
	)
	{
		try 
		{
			// Only the value 1 is treated as black; any other value updates the white label.
			if (isi_iro==1)	//黒
			{
				if (display)	//パスあり
				{
					kuro_pass.setVisibility(View.VISIBLE);
				}else
				{
					kuro_pass.setVisibility(View.INVISIBLE);
				}
			}else
			{
				if (display)	//パスあり
				{
					siro_pass.setVisibility(View.VISIBLE);
				}else
				{
					siro_pass.setVisibility(View.INVISIBLE);
				}
			}
		}catch (Exception err)
		{
			DgException.err(err,this);
		}
	}
	
	//---------------------------------------------------------------------------------------
	//メッセージの設定
	//---------------------------------------------------------------------------------------
	public void setMessage(
			    String mess	//メッセージ
			    )
	{
		try 
		{
			messageView.setText(mess);
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}
	
	
	//---------------------------------------------------------------------------------------
	//オプションメニュー表示
	//---------------------------------------------------------------------------------------
	public void showOptionMenu()
	{
		try 
		{
			// Opens the reduced send/cancel menu only when nothing has been sent yet, exactly one
			// local move lies beyond the server count (base_tesu 40, getTesu 41), and it is the
			// player's turn.
			if (!sended	//送信前のみ
					&& ((gobanView.getTesu()-1)==base_tesu)	//初めの位置から手ば違い
					&& my_turn
					)
			{
				option_menu_mode=OPTION_MENU_MODE_SEND;
				openOptionsMenu();	//オプションメニューの表示
			}
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}
	
	//---------------------------------------------------------------------------------------
	//クイックアクション表示
	//---------------------------------------------------------------------------------------
	public void showOperation()
	{
		try 
		{
			// The popup is anchored to the board view, and its six items appear in the order they
			// are added, from first position to last.
			QuickAction qa = new QuickAction(gobanView);

			ActionItem first = new ActionItem();
	        ActionItem prev10 = new ActionItem();
	        ActionItem prev = new ActionItem();
	        ActionItem next = new ActionItem();
	        ActionItem next10 = new ActionItem();
	        ActionItem last = new ActionItem();

	        first.setIcon(getResources().getDrawable(R.drawable.first));
	        prev10.setIcon(getResources().getDrawable(R.drawable.prev10));
	        prev.setIcon(getResources().getDrawable(R.drawable.prev));
	        next.setIcon(getResources().getDrawable(R.drawable.next));
	        next10.setIcon(getResources().getDrawable(R.drawable.next10));
	        last.setIcon(getResources().getDrawable(R.drawable.last));

	        first.setOnClickListener(new FirstClickListener());
	        prev10.setOnClickListener(new Prev10ClickListener());
	        prev.setOnClickListener(new PrevClickListener());
	        next.setOnClickListener(new NextClickListener());
	        next10.setOnClickListener(new Next10ClickListener());
	        last.setOnClickListener(new LastClickListener());
	        
	        qa.addActionItem(first);
	        qa.addActionItem(prev10);
	        qa.addActionItem(prev);
	        qa.addActionItem(next);
	        qa.addActionItem(next10);
	        qa.addActionItem(last);

	        qa.show();
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}
	
	public void showGreeting()
	{
		try 
		{
			Intent intent = new Intent("android.intent.action.VIEW");
			String scheme=getResources().getString(R.string.scheme);
			String host=getResources().getString(R.string.host);
			String prefix=getResources().getString(R.string.prefix);
			String uri=
				scheme+"://"+
						host+
						prefix+"/igogreeting";
			Uri contentUri=Uri.parse(uri);
			intent.setData(contentUri);

			intent.putExtra("play", play);
	    	startActivity(intent);
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu)
	{
		try {
			// The menu is rebuilt on every prepare: clear() drops the previous items, and IDs 0–5
			// must stay in step with the switch in onOptionsItemSelected.
			super.onCreateOptionsMenu(menu);

			menu.clear();
			MenuItem item_send;
			MenuItem item_cancel;
			
			// In approval state items 0 and 1 keep their IDs but read approve and reject, and
			// onOptionsItemSelected routes them to approve() and disapprove().
			if (play_end==2)	//完了承認
			{
				item_send=menu.add(0, 0, 0, "承認");
				item_send.setIcon(android.R.drawable.ic_menu_send);
				
				item_cancel=menu.add(0, 1, 1, "否認");
				item_cancel.setIcon(android.R.drawable.ic_menu_send);
			}else
			{
				item_send=menu.add(0, 0, 0, "送信");
				item_send.setIcon(android.R.drawable.ic_menu_send);
				
				item_cancel=menu.add(0, 1, 1, "取消");
				item_cancel.setIcon(android.R.drawable.ic_menu_revert);
			}
			MenuItem item_pass=menu.add(0, 2, 2, "パス");
			item_pass.setIcon(android.R.drawable.ic_menu_rotate);

			MenuItem item_setting=menu.add(0, 3, 3, "設定");
			item_setting.setIcon(android.R.drawable.ic_menu_manage);

			MenuItem item_info=menu.add(0, 4, 4, "詳細");
			item_info.setIcon(android.R.drawable.ic_menu_info_details);

			MenuItem item_toryo=menu.add(0, 5, 5, "投了");
			item_toryo.setIcon(android.R.drawable.ic_menu_myplaces);
			
			// Everything except settings starts hidden, so only the mode switch below decides what
			// appears.
			item_send.setVisible(false);
			item_cancel.setVisible(false);
			item_pass.setVisible(false);
			item_toryo.setVisible(false);
			item_info.setVisible(false);

			switch (option_menu_mode)
			{
			case OPTION_MENU_MODE_ALL:		//全表示
				item_send.setVisible(true);
				item_cancel.setVisible(true);
				item_pass.setVisible(true);
				item_setting.setVisible(true);
				item_info.setVisible(true);
				item_toryo.setVisible(true);
				break;
			case OPTION_MENU_MODE_SEND:		//送信、取消のみ表示	
				item_send.setVisible(true);
				item_cancel.setVisible(true);

				item_setting.setVisible(false);
				item_pass.setVisible(false);
				item_info.setVisible(false);
				item_toryo.setVisible(false);
				break;
			}

			// Enabling depends on the state: while in play, send/cancel work only with exactly one
			// local move beyond base_tesu; after sending, every game action is disabled.
			if (play_end==0)	//対局中
			{
				if (sended)
				{
					item_send.setTitle("送信済");
					item_send.setEnabled(false);
					item_cancel.setEnabled(false);
					item_pass.setEnabled(false);
					item_toryo.setEnabled(false);
				}else
				{
					if ((gobanView.getTesu()-1)==base_tesu)	//初めの位置から手ば違い
					{
						item_send.setEnabled(true);
						item_cancel.setEnabled(true);
					}else
					{
						item_send.setEnabled(false);
						item_cancel.setEnabled(false);
					}
					item_send.setTitle("送信");
				}
			}else if (play_end==1)	//死石選択
			{
				if (sended)
				{
					item_send.setEnabled(false);
				}
				item_cancel.setEnabled(false);
				item_pass.setEnabled(false);
				item_toryo.setEnabled(false);
			}else if (play_end==2)	//完了承認
			{
				if (sended)
				{
					item_send.setEnabled(false);
					item_cancel.setEnabled(false);
				}
				item_pass.setEnabled(false);
				item_toryo.setEnabled(false);
			}
			// Settings and info are never disabled here; when it is the player's turn the mode
			// goes back to ALL, so a menu opened in SEND mode is followed by a full one next time.
			if (!my_turn)	//自分の番以外は操作不可
			{
				item_send.setEnabled(false);
				item_cancel.setEnabled(false);
				item_pass.setEnabled(false);
				item_toryo.setEnabled(false);
			}else
			{
				option_menu_mode=OPTION_MENU_MODE_ALL;
			}
		}catch (Exception err)
		{
			DgException.err(err, this);
		}
		// Returning true lets the menu show even if building it threw.
		return ( true );
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		try {
			super.onOptionsItemSelected(item);
			switch ( item.getItemId() ) {
				case 0: 	//送信
					// Item 0 means approve in state 2 and send in every other state.
					if (play_end==2)	//完了承認
					{
						approve();
					}else
					{
						send();
					}
					break;
				case 1: 	//取消
					// While in play, cancel undoes the local stone on the board; in state 2 it
					// becomes a rejection; in other states it does nothing.
					if (play_end==0)	//対局中
					{
						gobanView.cancel(sended);
					}else
					{
						if (play_end == 2)    //完了承認
						{
							disapprove();
						}
					}
					break;
				case 2: 	//パス
					pass();
					break;
			    case 3: //設定
				    {
				    	Intent intent = new Intent("android.intent.action.VIEW");
			    		String scheme=getResources().getString(R.string.scheme);
				    	String host=getResources().getString(R.string.host);
				    	String prefix=getResources().getString(R.string.prefix);
				    	String uri=
				    		scheme+"://"+
						    		host+
						    		prefix+"/settingplay";
				    	Uri contentUri=Uri.parse(uri);
					    intent.setData(contentUri);
				    	// Result arrives in onActivityResult as 257, which re-applies the board
				    	// preferences.
				    	startActivityForResult(intent, 257);
				    }
					break;
			    case 4: //対局情報
			    	{
				    	Intent intent = new Intent("android.intent.action.VIEW");
			    		String scheme=getResources().getString(R.string.scheme);
				    	String host=getResources().getString(R.string.host);
				    	String prefix=getResources().getString(R.string.prefix);
				    	String uri=
				    		scheme+"://"+
						    		host+
						    		prefix+"/igoinfo";
				    	Uri contentUri=Uri.parse(uri);
					    intent.setData(contentUri);
				    	intent.putExtra("play", play);
				    	// Result arrives as 256, which reloads the game.
				    	startActivityForResult(intent, 256);
			    	}
			    	break;
			    case 5: //投了
			    	{
			    		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			    		dialog.setIcon(android.R.drawable.ic_dialog_info);
			    		dialog.setTitle("メッセージ");
			    		dialog.setMessage("投了しますか？");
			    		// Only the positive button starts the resignation; the negative listener
			    		// is empty.
			    		dialog.setPositiveButton("はい",new GiveupClickListener());
			    		dialog.setNegativeButton("キャンセル",new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog, int which){}});
			    		dialog.show();
			    	}
			    
			}

		} catch (Exception err)
		{
			DgException.err(err, this);
		}
		return ( true );
	}

	@SuppressWarnings("static-access")
	private void init()
	{
		try
		{
	        // Loading runs off the UI thread; displayPlayInfo also runs here, before any view
	        // changes are posted.
	        Thread thread=new Thread
		        (
		            new Runnable()
		            {
		                public void run()
		                {
		    		        try 
		            		{
			                	DgProgressDialog.show(Igo.this,"読み込み中...");
			                	ArrayList<DgListItem> item=play.getList();
		    		        	if (item != null && item.size()>0)
		    		        	{
		    		        		// Only the first returned item is used; an empty or null list
		    		        		// keeps the current play and skips displayPlayInfo.
		    		        		play=(PlayItem)item.get(0);
		    		        		displayPlayInfo();
		    		        	}
	    		        		// Posted even when nothing was loaded, so the controls appear in
	    		        		// either case; the finally block may dismiss the progress dialog
	    		        		// before this block runs.
	    		        		runOnUiThread
	    		                (
	    		                    new Runnable()
	    		                    {
	    		                        public void run()
	    		                        {
	    		                        	operation.setVisibility(View.VISIBLE);
	    		                        	kuro_agehamaView.setVisibility(View.VISIBLE);
	    		                        	siro_agehamaView.setVisibility(View.VISIBLE);
	    		                        	
	    		                        	setSizeGobanView();

	    		                        	gobanView.invalidate();
	    		                        	gobanView.displayActivity();
	    		                        	displayInfo();
	    		                        }
	    		                    }
	    		                );
		            		} catch (Exception err)
		            		{
		            			// Any failure while loading shows one generic message, and the
		            			// dialog is still dismissed in finally.
		            			DgMessage.show(Igo.this,"対局情報の取得に失敗しました");
		            		}finally
		            		{
		            			DgProgressDialog.dismiss(Igo.this);
		            		}
		                }
		            }
		       );
	        thread.start();	//非同期
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}

	private void displayPlayInfo()
	{
		try 
		{
			// The server sends these as strings; a parse failure jumps to the catch and leaves
			// later fields and the board untouched.
			play_end=Integer.parseInt(play.play_end);
			base_tesu=Integer.parseInt(play.tesu);
			handicap=Integer.parseInt(play.handicap);
			sended=false;	//最新の状態を取得したので送信前に戻す
			
			// Has to follow the three parses above, since setMyTurn reads play_end, base_tesu and
			// handicap.
			setMyTurn();
			
			// The board is sized before the game record is replayed onto it; dead-stone marks are
			// restored only in approval state.
			gobanView.init(Integer.parseInt(play.ban_size));
			gobanView.readKifu(play.kifu,Integer.parseInt(play.play_end));
			if (play_end==2)	//完了承認の場合
			{
				gobanView.setDeath(play.death);
			}
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}

	private void displayInfo()
	{
		try 
		{
			// Handicap values outside 0–9 leave teai with whatever text it had before.
			if (handicap==0)
			{
				teai.setText("互い先");
			}else if (handicap==1)
			{
				teai.setText("先");
			}else if (handicap==2)
			{
				teai.setText("2子局");
			}else if (handicap==3)
			{
				teai.setText("3子局");
			}else if (handicap==4)
			{
				teai.setText("4子局");
			}else if (handicap==5)
			{
				teai.setText("5子局");
			}else if (handicap==6)
			{
				teai.setText("6子局");
			}else if (handicap==7)
			{
				teai.setText("7子局");
			}else if (handicap==8)
			{
				teai.setText("8子局");
			}else if (handicap==9)
			{
				teai.setText("9子局");
			}

			teban.setText("");
			result.setText("");
			
			if (play_end==0)	//対局中
			{
				// Parity picks the side to move: with handicap 0 or 1 an even tesu means black,
				// with 2 or more an even tesu means white (tesu 10, handicap 3 gives white),
				// matching setMyTurn.
				if (handicap==0)
				{
					teban.setText("手番："+
						(
								(Integer.parseInt(play.tesu) % 2)==0?"黒番":"白番"
						)
					);
				}else if (handicap==1)
				{
					teban.setText("手番："+
							(
									(Integer.parseInt(play.tesu) % 2)==0?"黒番":"白番"
							)
						);
				}else
				{
					teban.setText("手番："+
							(
									(Integer.parseInt(play.tesu) % 2)==0?"白番":"黒番"
							)
						);
				}
			}else if (play_end==1)	//終局計算
			{
				teban.setText("終局計算");
			}else if (play_end==2)	//終局計算承認
			{
				teban.setText("終局計算承認");
			}else if (play_end==3)	//結果確定
			{
				result.setText(play.result);
			}else if (play_end==4)	//管理者による終局計算
			{
				teban.setText("管理者による終局計算");
			}else if (play_end==5)
			{
				result.setText(play.result);
			}else if (play_end==6)
			{
				result.setText(play.result);
			}else if (play_end==9)	//無効
			{
				teban.setText("無効対局");
			}
			player1_picture.setImageFacebook(play.black_facebook_id);
			player1_picture.setMember_id(play.black_id);
			
			String player1=
					"●黒："+play.black_name;
			player1_name.setText(player1);
			player1_dan.setText(play.black_dan);
			
			player2_picture.setImageFacebook(play.white_facebook_id);
			player2_picture.setMember_id(play.white_id);

			String player2=
					"○白："+play.white_name;
			player2_name.setText(player2);
			player2_dan.setText(play.white_dan);

			// In the counting and approval states the board's count text comes first, followed by
			// a line that depends on my_turn.
			if (play_end==1)
			{
				String mess = gobanView.getCalcMessage();
				if (my_turn)
				{
					mess+="\r\n";
					mess+="終局しました。死石を指定して送信してください。";
				}else
				{
					mess+="\r\n";
					mess+="終局しました。相手が終局計算を行います。";
				}
				messageView.setText(mess);
			}else if (play_end==2)	//完了承認
			{
				String mess = gobanView.getCalcMessage();
				if (!my_turn)
				{
					mess+="\r\n";
					mess+="承認待ちです。";
				}else
				{
					mess+="\r\n";
					mess+="終局計算が正しければ承認してください。";
				}
				messageView.setText(mess);
			}else if (play_end==4)	//管理者による終局計算
			{
				String mess = "サーバー管理者が終局計算を行います。しばらくお待ちください。";

				messageView.setText(mess);
			}
			// The greeting button is shown only to the two players; nothing here hides it again.
			if (member_id != null && (member_id.equals(play.black_id) || member_id.equals(play.white_id)))
			{
				greeting.setVisibility(View.VISIBLE);	//挨拶の可視化
			}
			if (play!=null)
			{
				// Each notification ID is type*10000000 plus the numeric play_id, e.g. type 2 and
				// play 345 give 20000345; all fifteen are cancelled for this game.
				int[] play_info_type={2,3,4,5,6,7,8,9,10,11,21,22,30,79,91};
				NotificationManager notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				for (int i=0;i<play_info_type.length;i++)
				{
					notificationManager.cancel(play_info_type[i]*10000000+Integer.parseInt(play.play_id));
				}
			}
			
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}
	
	private void setSizeGobanView()
	{
		// Falls back to 19 if ban_size does not parse, although the first board width below still
		// parses play.ban_size directly.
		int ban_size=19;
		try 
		{
			ban_size=Integer.parseInt(play.ban_size);
		} catch (Exception err)
		{
		}
		try 
		{
			int screen_wide=getResources().getDisplayMetrics().widthPixels;	//盤面の配置前でも幅を取れるように
			// Starts at 100 px per point and shrinks by one until the board fits the screen width,
			// stopping at 9; e.g. width 1080 on a 19 board stops at 56 (1064 px), since 57 gives
			// 1083.
			int isi_size=100;
			int ban_width=isi_size*Integer.parseInt(play.ban_size);
			while (screen_wide<ban_width)
			{
				isi_size--;
				ban_width=ban_size*isi_size;	
				if (isi_size<=9)	//念のためチェック
				{
					break;
				}
			}
			// View takes the full screen width and is 4 px taller than the board.
			int height=ban_width+4;

			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(screen_wide,height);
			gobanView.setLayoutParams(param);
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}
	
	private void setMyTurn()
	{
		try 
		{
			// With no signed-in member it is never the player's turn.
			if (member_id==null)
			{
				my_turn=false;
			}else if (play_end==0 || play_end==1)	//対局中、終局計算の場合
			{
				if (member_id.equals(play.black_id))
				{
					if ((base_tesu % 2)==0)
					{
						if (handicap >=2)
						{
							my_turn=false;
						}else
						{
							my_turn=true;
						}
					}else
					{
						if (handicap >=2)
						{
							my_turn=true;
						}else
						{
							my_turn=false;
						}
					}
				}else if (member_id.equals(play.white_id))
				{
					if ((base_tesu % 2)==0)
					{
						if (handicap >=2)
						{
							my_turn=true;
						}else
						{
							my_turn=false;
						}
					}else
					{
						if (handicap >=2)
						{
							my_turn=false;
						}else
						{
							my_turn=true;
						}
					}
				}else
				{
					my_turn=false;
				}
			}else if (play_end==2)	//完了承認
			{
				if (member_id.equals(play.black_id))
				{
					if ((base_tesu % 2)==0)
					{
						if (handicap >=2)
						{
							my_turn=true;
						}else
						{
							my_turn=false;
						}
					}else
					{
						if (handicap >=2)
						{
							my_turn=false;
						}else
						{
							my_turn=true;
						}
					}
				}else if (member_id.equals(play.white_id))
				{
					if ((base_tesu % 2)==0)
					{
						if (handicap >=2)
						{
							my_turn=false;
						}else
						{
							my_turn=true;
						}
					}else
					{
						if (handicap >=2)
						{
							my_turn=true;
						}else
						{
							my_turn=false;
						}
					}
				}else
				{
					my_turn=false;
				}
			}
		} catch (Exception err)
		{
			DgException.err(err,this);
		}
	}

	private void send()
	{
		try 
		{
			int tesu=gobanView.getTesu();

			// Passes in any state other than play, and during play only when the board holds
			// exactly base_tesu+1 moves.
			if (!(play_end==0 && tesu != base_tesu + 1))	//対局中で送信可の場合
			{
		    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		    	dialog.setIcon(android.R.drawable.ic_dialog_info);
		    	dialog.setTitle("メッセージ");
	    		if (play_end==1)
	    		{
			    	dialog.setMessage("終局計算結果を送信しますか？");
	    		}else
	    		{	
			    	dialog.setMessage("送信しますか？");
	    		}
		    	dialog.setPositiveButton("はい",new SendClickListener());
		    	dialog.setNegativeButton("キャンセル",new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog, int which){}});
		    	dialog.show();
			}
		} catch (Exception err)
		{
			DgException.err(err, this);
		}
	}
	
	private void disp()
	{
		try 
		{
			// Runs the fetch on the caller's thread, so it is only called from worker threads; the
			// view work is posted, and an empty result changes nothing.
			ArrayList<DgListItem> item=play.getList();
			if (item != null && item.size()>0)
			{
				play=(PlayItem)item.get(0);
				runOnUiThread
	                (
	                    new Runnable()
	                    {
	                        public void run()
	                        {
	                        	displayPlayInfo();
	                        	displayInfo();
	                        }
	                    }
	                );
			}
		} catch (Exception err)
		{
			DgException.err(err, this);
		}
	}
	/*
	 * 終局計算承認
	 */
	private void approve()
	{
		try 
		{
			int tesu=gobanView.getTesu();

			// approve is only reached in state 2, so this guard always lets it through;
			// confirmation goes to the same SendClickListener as send.
			if (!(play_end==0 && tesu != base_tesu + 1))	//対局中で送信可の場合
			{
		    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		    	dialog.setIcon(android.R.drawable.ic_dialog_info);
		    	dialog.setTitle("メッセージ");
		    	dialog.setMessage("終局計算が正しければ承認してください。承認しますか？");
		    	dialog.setPositiveButton("はい",new SendClickListener());
		    	dialog.setNegativeButton("キャンセル",new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog, int which){}});
		    	dialog.show();
			}
		} catch (Exception err)
		{
			DgException.err(err, this);
		}
	}
	/*
	 * 終局計算否認
	 */
	private void disapprove()
	{
		try 
		{
			int tesu=gobanView.getTesu();

			// Reached only in state 2 as well; the positive button sends a rejection instead of
			// the approval.
			if (!(play_end==0 && tesu != base_tesu + 1))	//対局中で送信可の場合
			{
		    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		    	dialog.setIcon(android.R.drawable.ic_dialog_info);
		    	dialog.setTitle("メッセージ");
		    	dialog.setMessage("否認するとサーバー管理者が終局計算を行います。否認しますか？");
		    	dialog.setPositiveButton("はい",new DisapproveClickListener());
		    	dialog.setNegativeButton("キャンセル",new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog, int which){}});
		    	dialog.show();
			}
		} catch (Exception err)
		{
			DgException.err(err, this);
		}
	}
	
	/*
	 * リスナー
	 */
		/*
		 * 前の局面
		 */
		class PrevClickListener implements View.OnClickListener
		{
			public void onClick(View v)
			{
				try 
				{
					// Navigation is frozen while dead stones are chosen or a count is approved,
					// because those states use the board for marking.
					if (!(play_end==1 || play_end==2))	//終局計算以外
					{
						int tesu=gobanView.getTesu();
						if (!sended)
						{
							// Before sending, stepping back from past base_tesu removes the local
							// stone with cancel instead of just moving the view; at or below
							// base_tesu, and after sending, it only moves the view.
							if (tesu <= base_tesu)
							{
								gobanView.prev();
							}else
							{
								gobanView.cancel(sended);
							}
						}else
						{
							gobanView.prev();
						}
					}
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
		}

		/*
		 * 次の局面
		 */
		class NextClickListener implements View.OnClickListener
		{
			public void onClick(View v)
			{
				try {
					if (!(play_end==1 || play_end==2))	//終局計算以外
					{
						gobanView.next();
					}
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
		}

		/*
		 * 10前の局面
		 */
		class Prev10ClickListener implements View.OnClickListener
		{
			public void onClick(View v)
			{
				try 
				{
					// Unlike first, prev, next and last, the ten-step jumps are not blocked in
					// states 1 and 2.
					gobanView.prev10();
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
		}

		/*
		 * 10後の局面
		 */
		class Next10ClickListener implements View.OnClickListener
		{
			public void onClick(View v)
			{
				try 
				{
					gobanView.next10();
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
		}

		/*
		 * 初めの局面
		 */
		class FirstClickListener implements View.OnClickListener
		{
			public void onClick(View v)
			{
				try 
				{
					if (!(play_end==1 || play_end==2))	//終局計算以外
					{
						gobanView.prevAll();
					}
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
		}

		/*
		 * 現局面
		 */
		class LastClickListener implements View.OnClickListener
		{
			public void onClick(View v)
			{
				try 
				{
					if (!(play_end==1 || play_end==2))	//終局計算以外
					{
						gobanView.nextAll();
					}
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
		}

		/*
		 * 送信
		 */
		class SendClickListener implements DialogInterface.OnClickListener
		{
			public void onClick(DialogInterface dialog,int which)
			{
				try 
				{
					int tesu=gobanView.getTesu();

					// Checks the same condition as send() again when the button is pressed, then
					// chooses the request from play_end; any other state sends nothing.
					if (!(play_end==0 && tesu != base_tesu + 1))	//対局中で送信可の場合
					{
				        Thread thread=new Thread
					        (
					            new Runnable()
					            {
					                public void run()
					                {
					                	if (play_end==0)
					                	{
					                		sendMove();
					                	}
					                	else if (play_end==1)
					                	{
					                		sendDeath();
					                	}
					                	else if (play_end==2)
					                	{
					                		sendApprove();
					                	}
					                }
					            }
					        );
					    thread.start();	//非同期
					}
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
			
			private void sendApprove()
			{
				String url="";
				// Read before the progress dialog; the board supplies the result text and the
				// winner sent with the approval.
				IgoBan gbn=gobanView.getIgoban();

        		try 
        		{
		        	DgProgressDialog.show(Igo.this,"送信中...");
					url=URL+"igo/playend";
					url+="?play_id="+play.play_id;
					url+="&member_id="+member_id;
					url+="&res=ok";	//承認
					url+="&result="+gbn.getResultEng();
					url+="&winner="+String.valueOf(gbn.getWinner());

					// The reply bytes are decoded with the platform default charset and must equal
					// "OK" or "NG" exactly; any other text is shown to the user as it is.
					byte[] buf=new Http().http2data(url);
					String res=new String(buf);
					if (res.equals("OK"))
					{
						DgMessage.show(Igo.this,"送信しました");
						// After success the game is marked sent, a broadcast carrying play_id is
						// sent under the appwidget removal action, and the screen may close if the
						// "close" preference is set.
						sended=true;	//送信済にする
						Intent intent = new Intent();
						intent.putExtra("play_id",play.play_id);
						intent.setAction(getResources().getString(R.string.appwidget_play_remove));	//不要となった送信対局を削除
				    	sendBroadcast(intent);
				    	
				    	if (prefs.getBoolean("close", false))	//オプション：自動的に閉じるがtrueの時
				        {
				    		finish();	//対局画面を閉じる
				        }
					}else if (res.equals("NG"))
					{
						DgMessage.show(Igo.this,"送信に失敗しました");
					}else
					{
						DgMessage.show(Igo.this,res);
					}
					// Reloads whether the send succeeded or not; the reload sets sended back to
					// false and rebuilds the board from the server's new state.
					disp();
        		} catch (Exception err)
        		{
        			DgMessage.show(Igo.this,"送信に失敗しました");
					DgException.err(err,Igo.this);
        		}finally
        		{
        			DgProgressDialog.dismiss(Igo.this);
        		}
			}

			private void sendDeath()
			{
				String url="";
				String death="";
				boolean b;

        		try 
        		{
		        	DgProgressDialog.show(Igo.this,"送信中...");
					int ban_size=Integer.parseInt(play.ban_size);
					// Scans rows 1..ban_size in order and encodes each dead point as two lowercase
					// letters (1 as 'a', 19 as 's'), so a dead stone at x=3, y=4 adds "cd"; no
					// dead stones sends an empty value.
					for (byte y=1;y<=ban_size;y++)
					{
						for (byte x=1;x<=ban_size;x++)
						{
							b=gobanView.getDeath(x, y);
							if (b)	//死石
							{
								char wk=(char)(x+96);	//小文字に置き換え(SGF)
								death+=String.valueOf(wk);
								wk=(char)(y+96);	//小文字に置き換え(SGF)
								death+=String.valueOf(wk);
							}
						}
					}
					url=URL+"igo/playend";
					url+="?play_id="+play.play_id;
					url+="&member_id="+member_id;
					url+="&death="+death;			//死石を送信

					byte[] buf=new Http().http2data(url);
					String res=new String(buf);
					if (res.equals("OK"))
					{
						DgMessage.show(Igo.this,"送信しました");
						sended=true;	//送信済にする
						Intent intent = new Intent();
						intent.putExtra("play_id",play.play_id);
						intent.setAction(getResources().getString(R.string.appwidget_play_remove));	//不要となった送信対局を削除
				    	sendBroadcast(intent);
				    	
				    	if (prefs.getBoolean("close", false))	//オプション：自動的に閉じるがtrueの時
				        {
				    		finish();	//対局画面を閉じる
				        }
					}else if (res.equals("NG"))
					{
						DgMessage.show(Igo.this,"送信に失敗しました");
					}else
					{
						DgMessage.show(Igo.this,res);
					}
					disp();
				} catch (Exception err)
				{
        			DgMessage.show(Igo.this,"送信に失敗しました");
					DgException.err(err,Igo.this);
				}finally
				{
					DgProgressDialog.dismiss(Igo.this);
				}
			}
			
			private void sendMove()
			{
				// The move count and the last placed point are read before the request is built.
				int tesu=gobanView.getTesu();
				Point BL = gobanView.getNowLocate();

				String url="";

        		try 
        		{
		        	DgProgressDialog.show(Igo.this,"送信中...");
					url=URL+"igo/move";
					url+="?play_id="+play.play_id;
					url+="&member_id="+member_id;
					// A positive x means a stone was placed, so the current count and its
					// coordinates are sent; otherwise only the next count is sent (getTesu 40
					// sends 41), which has the same form as a pass.
					if (BL.x > 0)		//石がある場合
					{
						url+="&tesu="+String.valueOf(tesu);
						url+="&x="+String.valueOf(BL.x);
						url+="&y="+String.valueOf(BL.y);
					}else
					{
						url+="&tesu="+String.valueOf(tesu+1);
					}
					
					byte[] buf=new Http().http2data(url);
					String res=new String(buf);
					if (res.equals("OK"))
					{
						DgMessage.show(Igo.this,"送信しました");
						sended=true;	//送信済にする
						Intent intent = new Intent();
						intent.putExtra("play_id",play.play_id);
						intent.setAction(getResources().getString(R.string.appwidget_play_remove));	//不要となった送信対局を削除
				    	sendBroadcast(intent);

				    	if (prefs.getBoolean("close", false))	//オプション：自動的に閉じるがtrueの時
				        {
				    		finish();	//対局画面を閉じる
				        }
					}else if (res.equals("NG"))
					{
						DgMessage.show(Igo.this,"送信に失敗しました");
					}else
					{
						DgMessage.show(Igo.this,res);
					}
					disp();	//最新の状態に更新
				} catch (Exception err)
				{
					DgMessage.show(Igo.this,"送信に失敗しました");
					DgException.err(err,Igo.this);
				}finally
				{
					DgProgressDialog.dismiss(Igo.this);
				}
			}
		}
		
		class GiveupClickListener implements DialogInterface.OnClickListener
		{
			public void onClick(DialogInterface dialog,int which)
			{
				try {
					// Only the dialog's positive button leads to a resignation.
					if (which == DialogInterface.BUTTON_POSITIVE)	//ボタン押下（「はい」）
					{
				        Thread thread=new Thread
					        (
					            new Runnable()
					            {
					                public void run()
					                {
					                	sendToryo();
					                }
					            }
					        );
					    thread.start();	//非同期
					}
				} catch (Exception err)
				{
					DgException.err(err,Igo.this);
				}
			}
			
			
		}
		
		class OperationClickListener implements View.OnClickListener
		{
			public void onClick(View v)
			{
				try 
				{
					showOperation();
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
		}
		
		class GreetingClickListener implements View.OnClickListener
		{
			public void onClick(View v)
			{
				try 
				{
					showGreeting();
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
		}
		
		class OptoinMenuClickListener implements View.OnClickListener
		{
			public void onClick(View v)
			{
				try 
				{
					// The on-screen menu button always opens the full item set, unlike
					// showOptionMenu.
					option_menu_mode=OPTION_MENU_MODE_ALL;	//全表示
					openOptionsMenu();	//オプションメニューの表示
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
		}

		class PassListener implements DialogInterface.OnClickListener
		{
			public void onClick(DialogInterface dialog,int which)
			{
				try 
				{
					// The same listener serves both buttons, so this check is what keeps "cancel"
					// from sending a pass.
					if (which==DialogInterface.BUTTON_POSITIVE)	//「はい」を選択した場合
					{
				        Thread thread=new Thread
					        (
					            new Runnable()
					            {
					                public void run()
					                {
					                	sendPass();
					                }
					            }
					        );
					    thread.start();	//非同期
					}
				} catch (Exception err)
				{
					DgException.err(err, Igo.this);
				}
			}
			/*
			 * 送信
			 */
			private void sendPass()
			{
				String url="";
        		try 
        		{
		        	DgProgressDialog.show(Igo.this,"送信中...");
					url=URL+"igo/move";
					url+="?play_id="+play.play_id;
					url+="&member_id="+member_id;
					// A pass is the next move number sent without coordinates.
					url+="&tesu="+String.valueOf(base_tesu+1);
					
					byte[] buf=new Http().http2data(url);
					String res=new String(buf);
					if (res.equals("OK"))
					{
						DgMessage.show(Igo.this,"送信しました");
						sended=true;	//送信済にする
						Intent intent = new Intent();
						intent.putExtra("play_id",play.play_id);
						intent.setAction(getResources().getString(R.string.appwidget_play_remove));	//不要となった送信対局を削除
				    	sendBroadcast(intent);

				    	if (prefs.getBoolean("close", false))	//オプション：自動的に閉じるがtrueの時
				        {
				    		finish();	//対局画面を閉じる
				        }
					}else if (res.equals("NG"))
					{
						DgMessage.show(Igo.this,"送信に失敗しました");
					}else
					{
						DgMessage.show(Igo.this,res);
					}
					disp();
				} catch (Exception err)
				{
					DgMessage.show(Igo.this,"送信に失敗しました");
					DgException.err(err,Igo.this);
				}finally
				{
					DgProgressDialog.dismiss(Igo.this);
				}
			}
		}
		
		class DisapproveClickListener implements DialogInterface.OnClickListener
		{
			public void onClick(DialogInterface dialog,int which)
			{
				try
				{
			        // No button check is needed because this listener is attached only to the
			        // positive button.
			        Thread thread=new Thread
				        (
				            new Runnable()
				            {
				                public void run()
				                {
				                	sendDisApprove();
				                }
				            }
				        );
				    thread.start();	//非同期
				} catch (Exception err)
				{
					DgException.err(err,Igo.this);
				}
			}
			
			private void sendDisApprove()
			{
				String url="";

        		try 
        		{
		        	DgProgressDialog.show(Igo.this,"送信中...");
					url=URL+"igo/playend";
					url+="?play_id="+play.play_id;
					url+="&member_id="+member_id;
					url+="&res=ng";	//否認

					byte[] buf=new Http().http2data(url);
					String res=new String(buf);
					if (res.equals("OK"))
					{
						DgMessage.show(Igo.this,"送信しました");
						sended=true;	//送信済にする
						Intent intent = new Intent();
						intent.putExtra("play_id",play.play_id);
						intent.setAction(getResources().getString(R.string.appwidget_play_remove));	//不要となった送信対局を削除
				    	sendBroadcast(intent);
				    	
				    	if (prefs.getBoolean("close", false))	//オプション：自動的に閉じるがtrueの時
				        {
				    		finish();	//対局画面を閉じる
				        }
					}else if (res.equals("NG"))
					{
						DgMessage.show(Igo.this,"送信に失敗しました");
					}else
					{
						DgMessage.show(Igo.this,res);
					}
					disp();
        		} catch (Exception err)
        		{
        			DgMessage.show(Igo.this,"送信に失敗しました");
					DgException.err(err,Igo.this);
        		}finally
        		{
        			DgProgressDialog.dismiss(Igo.this);
        		}
			}
		}
	
		/*
		 * パス
		 */
		private void pass()
		{
			try 
			{
				// Passing needs a loaded game, a signed-in member and play_end 0 or less;
				// otherwise no dialog appears.
				if (play.play_id != null && member_id != null && play_end <= 0)	//対局中の場合
				{
					PassListener listener = new PassListener();
					AlertDialog.Builder ad = new AlertDialog.Builder(this);
					ad.setIcon(android.R.drawable.ic_dialog_info);
					ad.setTitle("メッセージ");
					ad.setMessage("パスしますか？");
					ad.setPositiveButton("はい",listener);
					ad.setNegativeButton("キャンセル",listener);
					ad.show();
				}
			} catch (Exception err)
			{
				DgException.err(err, this);
			}
		}
		
		/*
		 * 投了
		 */
		private void sendToryo()
		{
			String url="";

    		try 
    		{
	        	DgProgressDialog.show(Igo.this,"送信中...");
				url=URL+"igo/move";
				url+="?play_id="+play.play_id;
				url+="&member_id="+member_id;
				// Resignation uses the move endpoint with the next move number and x=-1; unlike
				// the other sends, no disp() reload follows.
				url+="&tesu="+String.valueOf(base_tesu+1);
				url+="&x=-1";
				
				byte[] buf=new Http().http2data(url);
				String res=new String(buf);
				if (res.equals("OK"))
				{
					DgMessage.show(Igo.this,"投了しました");
					sended=true;	//送信済にする
					Intent intent = new Intent();
					intent.putExtra("play_id",play.play_id);
					intent.setAction(getResources().getString(R.string.appwidget_play_remove));	//不要となった送信対局を削除
			    	sendBroadcast(intent);
			    	
			    	if (prefs.getBoolean("close", false))	//オプション：自動的に閉じるがtrueの時
			        {
			    		finish();	//対局画面を閉じる
			        }
				}else if (res.equals("NG"))
				{
					DgMessage.show(Igo.this,"送信に失敗しました");
				}else
				{
					DgMessage.show(Igo.this,res);
				}
        	} catch (Exception err)
        	{
        		DgMessage.show(Igo.this,"送信に失敗しました");
				DgException.err(err,Igo.this);
        	}finally
        	{
				DgProgressDialog.dismiss(Igo.this);
        	}
		}
}
