/*
 * Shows the team matches applied for by one group, plus a count line above the list. The list is
 * reloaded each time the screen starts, and when loading finishes the listener writes either the
 * number of applied matches or a "none applied" message.
 */
package jp.evravel.igo;

import android.os.Bundle;
import android.widget.TextView;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Login(escapeGuest = true)
@Title
public class GroupApplied extends DgActivity {
  /**
   * 申込結果
   */
  private TextView          applycount = null;

  /**
   * 申込み一覧
   */
  private GroupAppliedListView applylist = null;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.groupapplied);
      applycount = (TextView) findViewById(R.id.applycount);
      applylist = (GroupAppliedListView) findViewById(R.id.applylist);

      applylist.setDgListViewEventListener(new ApplyListViewEventListener());

    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  @Override
  protected void onStart() {
    try {
      super.onStart();

      // Reloading in onStart rather than onCreate refreshes the list whenever the user comes back
      // to this screen.
      disp();
      
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  private void disp(){
    try {
      // With no group ID the list is never loaded, so the count text is never set.
      if(group_id != null){
        applylist.group_id = group_id;
        applylist.disp();
      }
    } catch (Exception e) {
      DgException.err(e,this);
    }
  }
  
  class ApplyListViewEventListener implements DgListViewEventListener {
    public void onDispCompleted(DgListView listView) {
      try {
        DgListAdapter adapter = (DgListAdapter)listView.getAdapter();
        if(adapter != null){
          // The count comes from the list view after loading: 3 rows give "現在、3局申し込まれています".
          if (listView.getCount() > 0) {
            applycount.setText("現在、" + listView.getCount() + "局申し込まれています");
         } else {
           applycount.setText("現在、団体戦は申し込まれていません");
         }
        }
      } catch (Exception e) {
        DgException.err(e,GroupApplied.this);
      }
    }

    @Override
    public void onItemSelected(DgListItem item) {
    }

    @Override
    public void onItemSelected(DgListItem item, DgListView listview) {
    }
  }
}
