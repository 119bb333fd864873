/*
 * Handles the three buttons inside a post row. On each layout pass it looks up the modify, delete
 * and apply buttons and attaches fresh click listeners, and each listener recovers its
 * DgBBSListItem from the clicked button's tag. Modify and apply open VIEW intents built from the
 * scheme, host and prefix resources. Delete asks for confirmation and sends the request on a
 * background thread; on an "OK" reply it reloads the list on the UI thread. The item field is
 * shared between a click and the worker thread it starts.
 */
package jp.evravel.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.R;
import jp.evravel.net.Http;

@SuppressLint("DrawAllocation")
public class DgBBSListItemView extends DgView{
	/**
	 * Set by the delete and apply clicks; the delete worker reads it after the dialog is
	 * confirmed.
	 */
	private DgBBSListItem item;
	private Context context;
	private Button modify;
	private Button delete;
	private Button apply;

    public DgBBSListItemView(Context context) {
		super(context);
		this.context = context;
    }

    public DgBBSListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
    }
	
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try{
	        super.onLayout(changed, l, t, r, b);
	        
	        // ボタンにリスナを設定する
			modify = (Button)findViewById(R.id.modify);
			delete = (Button)findViewById(R.id.delete);
			apply = (Button)findViewById(R.id.apply);
			
			// A button may be absent from the layout, so each is checked for null; onLayout can
			// run many times, and each pass replaces the listener.
			if (modify != null) modify.setOnClickListener(new ModifyClickListener());
			if (delete != null) delete.setOnClickListener(new DeleteClickListener());
			if (apply != null) apply.setOnClickListener(new ApplyClickListener());
			
        }catch(Exception e){
			DgException.err(e, context);
		}
    }
    
    class ModifyClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			try{
        		DgBBSListItem item = (DgBBSListItem)view.getTag();

                // インテントを生成する
                Intent intent = new Intent("android.intent.action.VIEW");
                String scheme = getResources().getString(R.string.scheme);
                String host = getResources().getString(R.string.host);
                String prefix = getResources().getString(R.string.prefix);
                // The item's tag is the board tag set by the adapter, so a talk post opens
                // ".../bbstalk" with mode "modify".
                String uri = scheme + "://" + host + prefix + "/bbs" + item.getTag().toString();
                intent.setData(Uri.parse(uri));

                // アイテムを設定する
                intent.putExtra("item", item);
                intent.putExtra("mode", "modify");
                
               	// インテント(activity)を呼び出す
		        ((DgActivity)context).startActivity(intent);

			}catch(Exception e){
				DgException.err(e, context);
			}
		}
    }

    class DeleteClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			try{
				// リストを取得する
				final DgBBSListView bbslist = (DgBBSListView)((DgActivity)context).findViewById(R.id.bbslist);
				final String prefix = getResources().getString(R.string.prefix);
				
				// アイテムを取得する
				item = (DgBBSListItem)view.getTag();
	        	
	            // ダイアログを開く
	        	AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	
	        	// ダイアログのパラメータを設定する
	        	dialog.setIcon(android.R.drawable.ic_dialog_info);
	        	dialog.setTitle("メッセージ");
	        	dialog.setMessage("投稿を削除しますか？");
	        	dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
	
	    				// 新しいスレッドを生成する
	    				Thread thread = new Thread(new Runnable() {
	    		            @Override
	    		            public void run() {
								String req;
								byte[] data;
								String message;
								String res;
				
			    	        	try{
									// プログレスを表示する
			    	        		DgProgressDialog.show(context, "送信中...");
			
									// リクエストを生成する
									req = "http://boardgames.example" + "/boardgames" + prefix + "/" + item.getTag().toString() + "delete?id=" + item.id;
				
			    				    // リクエストを送信する
									Http http = new Http();
									// Any exception from here on, including a null reply, ends in
									// the generic failure message; the progress dialog is
									// dismissed in every case.
									data = http.http2data(req);
				
				    				// レスポンスを解析する
				    				res = new String(data);
				    				// Decoded with the platform default charset; the reply is
				    				// matched against exactly "OK" or "NG", and any other text is
				    				// shown to the user as is.
				    				if (res.equals("OK")){
				    					// メッセージを設定する
				    					message = "投稿を削除しました";
				    					
				    					// メッセージを表示する
				    					DgMessage.show(context, message);
				    					
				                        // メインスレッドで実行します。
				    				    ((DgActivity)context).runOnUiThread(new Runnable() {
				    				        // Runs on the main thread, where view changes such as
				    				        // reloading the list must happen.
				    				        public void run() {
				    		    				// リストを再表示する
				    				        	bbslist.disp();
				    				        }});
			
				    				} else if (res.equals("NG")){
				    					// メッセージを設定する
				    					message = "投稿の削除に失敗しました";

				    					// エラーを表示する
				    					DgMessage.show(context, message);
			
				    				} else {
				    					// エラーを表示する
				    					DgMessage.show(context, res);
			
				    				}

			    				}
			    				catch(Exception e){
			    					// メッセージを設定する
			    					message = "投稿の削除に失敗しました";
			    					
			    					// エラーを表示する
			    					DgMessage.show(context, message);
			
			    				}finally{
			    					// プログレスを削除する
			    					DgProgressDialog.dismiss(context);
			    				}
	    		            }
	    		        });
	
	    				// スレッドを開始します。
	    		        thread.start();
	    				
	    			}
	    		});
	        	// Choosing no just closes the dialog with nothing sent.
	        	dialog.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
					@Override
	    			public void onClick(DialogInterface dialog, int which){
					
					}
	    		});
	        			
	        	// ダイアログを表示する
	        	dialog.show();
				
			}catch(Exception e){
				DgException.err(e, context);
			}
		}
    }

    class ApplyClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			try{
                // インテントを生成する
                Intent intent = new Intent("android.intent.action.VIEW");
                String scheme = getResources().getString(R.string.scheme);
                String host = getResources().getString(R.string.host);
                String prefix = getResources().getString(R.string.prefix);
                // The URI ends in "/applymember" and carries a new DgMemberItem holding only the
                // author's member_id and name.
                String uri = scheme + "://" + host + prefix + "/applymember";
                intent.setData(Uri.parse(uri));

                // アイテムを取得する
        		item = (DgBBSListItem)view.getTag();
        		DgMemberItem member = new DgMemberItem();
        		member.member_id = item.member_id;
        		member.name = item.name;

        		// アイテムを設定する
                intent.putExtra("member", member);

                // インテント(activity)を呼び出す
		        ((DgActivity)context).startActivity(intent);
				
			}catch(Exception e){
				DgException.err(e, context);
			}
		}
    }
}
