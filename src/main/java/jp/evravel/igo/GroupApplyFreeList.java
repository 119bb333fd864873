/*
 * Shows the group-match waiting-room entries the user's group has made, along with a count line.
 * The list loads in onStart, and only when group_id is set. When a load finishes, the list view
 * calls back into ApplyListViewEventListener, which updates applycount.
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

@Login
@Title
public class GroupApplyFreeList extends DgActivity {
  private GroupApplyFreeListView  applylist;
  private TextView                applycount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.groupapplyfreelist);

      applycount = (TextView)               findViewById(R.id.applycount);
      applylist  = (GroupApplyFreeListView) findViewById(R.id.applylist);
      // The listener must be registered before onStart calls disp(), or the first load would not
      // update the count.
      applylist.setDgListViewEventListener(new ApplyListViewEventListener());
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  @Override
  protected void onStart() {
    try {
      super.onStart();
      // With no group_id, the list is not loaded and applycount keeps its layout text.
      if(group_id!=null) {
        applylist.group_id = group_id;
        applylist.disp();
      }
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  class ApplyListViewEventListener implements DgListViewEventListener {
    @Override public void onDispCompleted(DgListView list) {
      try{
        DgListAdapter adapter = (DgListAdapter)list.getAdapter();
        if (adapter != null) {
          // The count comes from the list view, so 3 rows gives "現在3戦、申し込みしています". Zero rows gives
          // the "none" message.
          if(list.getCount()>0) {
            applycount.setText("現在"+list.getCount()+"戦、申し込みしています");
          } else {
            applycount.setText("現在、申し込みしている団体戦はありません");
          }
        }
      } catch(Exception e) {
        DgException.err(e, GroupApplyFreeList.this);
      }
    }

    /**
     * Selecting a row does nothing on this screen.
     */
    @Override public void onItemSelected(DgListItem item)                         { }
    @Override public void onItemSelected(DgListItem item, DgListView listview)    { }
  }
}
