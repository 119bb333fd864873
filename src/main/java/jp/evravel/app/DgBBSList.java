/*
 * Shows one bulletin board whose layout and tag come from the @BBS annotation on the running
 * subclass. onCreate binds the list and a note view and installs two listeners, and onStart asks
 * the list to load each time the screen becomes visible. When loading finishes, the note either
 * hides or shows a tag-specific empty message, and then the options menu opens. The menu's post
 * entry and a row tap both leave this screen through VIEW intents. Each is built from the scheme,
 * host and prefix string resources plus a path derived from the tag.
 */
package jp.evravel.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.evravel.R;
import jp.evravel.annotations.BBS;

public class DgBBSList extends DgActivity {
	private BBS aBBS;
	private DgBBSListView bbslist;
	private TextView note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);

            // BBSアノテーション
    		aBBS = getClass().getAnnotation(BBS.class);
            
	        // レイアウトを設定する
            int resId = getResources().getIdentifier(aBBS.layout(), "layout", this.getPackageName());
	        setContentView(resId);

	        // メモを取得する
	        note = (TextView)findViewById(R.id.note);

	        // リストを取得する
	        bbslist = (DgBBSListView)findViewById(R.id.bbslist);

	        // クリックリスナを設定する
	        bbslist.setOnItemClickListener(new BBSItemClickListener());

            // リスナを設定する
	        bbslist.setDgListViewEventListener(new BBSListViewDispCompletedListener());

        }catch(Exception e){
        	DgException.err(e, this);
        }
    }

    @Override
    protected void onStart() {
        try{
            super.onStart();

            // リストを表示する
            disp();

        }catch(Exception e){
        	DgException.err(e, this);
        }
    }

    @Override
    protected void onLoginFinished(){
    	try{
    		super.onLoginFinished();

    		// 画面を再描画する
            startActivity(new Intent(this, this.getClass()));
            finish();
        
    	}catch(Exception e){
        	DgException.err(e, this);
        }
    }

    private void disp(){
		try{
			// リストを表示する
			bbslist.disp();

        }catch(Exception e){
        	DgException.err(e, this);
        }
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		try{
	        super.onCreateOptionsMenu(menu);

	        // オプションメニューを追加する
	        menu.add(0, 0, 0, "投稿").setIcon(android.R.drawable.ic_menu_edit);
			
		}catch(Exception e){
			DgException.err(e, this);
		}
		// Returns true even after an exception, so the menu is still displayed.
		return true;
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		try{
	        super.onOptionsItemSelected(item);

			switch (item.getItemId()) {
			case 0:
				// インテントを生成する
		        Intent intent = new Intent("android.intent.action.VIEW");
		        String scheme = getResources().getString(R.string.scheme);
		        String host = getResources().getString(R.string.host);
		        String prefix = getResources().getString(R.string.prefix);
		        String uri = scheme + "://" + host + prefix + "/bbs" + aBBS.tag();
		        intent.putExtra("mode", "input");
		        intent.setData(Uri.parse(uri));
		        
		        // インテント(activity)を呼び出す
		        startActivity(intent);

		 		break;
			
			default:
				break;
			}
			
		}catch(Exception e){
			DgException.err(e, this);
		}
		return true;
	}

	class BBSItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				DgBBSListAdapter bbslistadapter = (DgBBSListAdapter)parent.getAdapter();
				// The cast assumes the list is backed by a DgBBSListAdapter holding DgBBSListItem
				// rows.
				DgBBSListItem item = (DgBBSListItem) bbslistadapter.getItem(position);
				
		        // インテントを生成する
		        Intent intent = new Intent("android.intent.action.VIEW");
		        String scheme = getResources().getString(R.string.scheme);
		        String host = getResources().getString(R.string.host);
		        String prefix = getResources().getString(R.string.prefix);
		        // Same base as the post URI with "continue" appended, e.g. "/bbstalkcontinue"; the
		        // tapped item goes along as the "item" extra.
		        String uri = scheme + "://" + host + prefix + "/bbs" + aBBS.tag() + "continue";
		        intent.setData(Uri.parse(uri));

		        // アイテムを設定する
		        intent.putExtra("item", item);
		        
		        // インテント(activity)を呼び出す
		        startActivity(intent);

			}catch(Exception e){
				DgException.err(e, DgBBSList.this);
			}
		}
	}

	class BBSListViewDispCompletedListener implements DgListViewEventListener{
		@Override
		public void onDispCompleted(DgListView listView) {
			try{
				// リストアダプタを取得する
				DgListAdapter listadapter = (DgListAdapter)listView.getAdapter();
	            // Only a non-null adapter is inspected; with no adapter the note keeps its current
	            // state.
	            if (listadapter != null) {
	                // 項目数を取得する
	                int count = listView.getCount();
	                if (count > 0) {
	                	note.setVisibility(View.GONE);
	                } else {
	                    // メモ
	                	if(aBBS.tag().equals("talk"))
	                		note.setText("現在、談話はありません");
	                		
	                	if(aBBS.tag().equals("self"))
	                		note.setText("現在、自己紹介はありません");

	            		if(aBBS.tag().equals("impress"))
	                		note.setText("現在、感想戦はありません");
	                	
	            		// Reached only when the count is 0; tags other than talk, self and impress
	            		// leave the earlier text but still show the note.
	            		note.setVisibility(View.VISIBLE);
	                }
	            }

	            // メニューを開く
				openOptionsMenu();
	            
			}catch(Exception e){
				DgException.err(e, DgBBSList.this);
			}
		}
		/**
		 * Selection callbacks are not used by this screen.
		 */
		@Override
		public void onItemSelected(DgListItem item) {}
		@Override
		public void onItemSelected(DgListItem item, DgListView listView) {}
	}

}
