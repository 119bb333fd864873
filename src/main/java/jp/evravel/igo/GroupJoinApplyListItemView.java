/*
 * Row view for the group search list that turns a click on its select button into an item
 * selection for the whole list. GroupJoinApplyListAdapter stores the row's item in the button's
 * tag, and the click passes that item to the parent DgListView; in GroupJoin it reaches
 * GroupListViewEventListener.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgView;

public class GroupJoinApplyListItemView extends DgView {
  
  private Button select;
  private Context context;

  public GroupJoinApplyListItemView(Context context) {
    super(context);
    this.context = context;
  }

  public GroupJoinApplyListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    try {
      super.onLayout(changed, left, top, right, bottom);

      // リスト内のボタンの処理を追加
      select = (Button)findViewById(R.id.selectgroup);
      if(select != null) {
        select.setOnClickListener(new SelectGroupClickListener());
      }
      
    } catch (Exception e) {
      DgException.err(e, this.context);
    }
  }
  
  /**
   * リスト内の選択ボタンクリックリスナー
   */
  class SelectGroupClickListener implements View.OnClickListener {
    public void onClick(View v) {
      try {
        // クリックされたアイテムを取得して、広域リスナーを発動
        DgGroupListItemIgo item = (DgGroupListItemIgo)v.getTag();
        // Assumes this row is a direct child of a DgListView; if not, the cast throws and the
        // error is reported.
        DgListView listView = (DgListView)getParent();
        listView.dispatchItemSelected(item);
      } catch (Exception e) {
        DgException.err(e, context);
      }
    }
  }
 
}
