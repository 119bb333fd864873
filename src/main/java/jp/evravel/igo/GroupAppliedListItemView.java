/*
 * Sets up the row container for the applied list and connects its accept and decline buttons. Each
 * click reads the application item from the button's tag. It then starts a background thread that
 * sends a groupapplyres request with that id and res=yes or res=no, and shows the server's answer.
 * In either case the thread dismisses the progress dialog and cancels the notification whose id is
 * the application id plus 750000000. It reloads the applylist view on the UI thread, always after
 * a decline but after an accept only when the match record is found.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupApplyListItemIgo;
import jp.evravel.app.DgGroupPlayListItemIgo;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;

public class GroupAppliedListItemView extends DgView {
  /**
   * Kept so the listeners can cast it to DgActivity for dialogs, view lookup and runOnUiThread.
   */
  private Context context;

  public GroupAppliedListItemView(Context context) {
    super(context);
    this.context = context;
  }

  public GroupAppliedListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    try {
      super.onLayout(changed, left, top, right, bottom);

      applyyes  = (Button) findViewById(R.id.applyyes);
      applyno   = (Button) findViewById(R.id.applyno);

      if (applyyes != null) {
        applyyes.setOnClickListener(new ApplyYesClickListener());
      }
      if (applyno != null) {
        applyno.setOnClickListener(new ApplyNoClickListener());
      }
    } catch (Exception e) {
      DgException.err(e, context);
    }
  }

  /**
   * Written by the accept thread with the normalized numeric id returned by the server.
   */
  private String groupplay_id = null;
  private Button applyyes;
  private Button applyno;

  /**
   * Handles a decline: tells the server res=no for the tagged application, then refreshes the
   * list.
   */
  class ApplyNoClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      try {
        final DgActivity context = (DgActivity) GroupAppliedListItemView.this.context;
        // The list is found through the activity by the id applylist, so the hosting layout must
        // contain a GroupAppliedListView with that id.
        final GroupAppliedListView applylist = (GroupAppliedListView) context.findViewById(R.id.applylist);

        final DgGroupApplyListItemIgo item = (DgGroupApplyListItemIgo)view.getTag();

        Thread thread;
        // The HTTP call runs on a new thread so the UI thread is not blocked.
        thread = new Thread( new Runnable() {
          String req;
          String res;

          public void run() {
            try {
              DgProgressDialog.show(context, "処理中...");
              req = "http://app.example/play/igo/groupapplyres" + "?id=" + item.id + "&res=no";
              res = (new String((new Http()).http2data(req)));
              // "OK" and "NG" get fixed messages. Any other response body is shown to the user as
              // it is.
              if (res.equals("OK")){
                DgMessage.show(context, "団体戦を断りました");
              } else if (res.equals("NG")){;
                DgMessage.show(context, "処理に失敗しました");
              } else {
                DgMessage.show(context, res);
              }
            } catch (Exception e) {
              DgMessage.show(context, "処理に失敗しました");
            } finally {
              DgProgressDialog.dismiss(context);

              NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
              nm.cancel(Integer.parseInt(item.id)+750000000);

              // The list is cleared and reloaded on the UI thread because that touches views.
              // group_id is copied from the static DgActivity.group_id before disp().
              context.runOnUiThread( new Runnable() {
                public void run() {
                  applylist.clearListView();
                  applylist.group_id = DgActivity.group_id;
                  applylist.disp();
                }
              });
            }
          }
        } );
        thread.start();
      } catch (Exception e) {
        DgException.err(e, context);
      }
    }
  }

  /**
   * Handles an accept: a numeric response is the id of the new group match, which is used to name
   * the opposing group.
   */
  class ApplyYesClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      try {
        final DgActivity context = (DgActivity) GroupAppliedListItemView.this.context;
        final DgGroupApplyListItemIgo item = (DgGroupApplyListItemIgo)view.getTag();
        final GroupAppliedListView applylist = (GroupAppliedListView) context.findViewById(R.id.applylist);

        Thread thread;
        thread = new Thread( new Runnable() {
          String req;
          String res;

          public void run() {
            try {
              DgProgressDialog.show(context, "処理中...");
              req = "http://app.example/play/igo/groupapplyres?id=" + item.id + "&res=yes";
              res = (new String((new Http()).http2data(req)));
              // Only a numeric response counts as success. Any other text, "NG" included, is shown
              // as it is.
              if (jp.evravel.util.Number.isNumber(res) == true) {
                // This local shadows the tagged item. The finally block below still sees the outer
                // item, because this one is scoped to the if block.
                DgGroupPlayListItemIgo item = new DgGroupPlayListItemIgo();

                // Parsing and reprinting normalizes the id, so "0042" becomes "42". A value
                // outside int range throws into the catch.
                groupplay_id = Integer.toString(Integer.parseInt(res));
                item.id = groupplay_id;
                // getList is called on an item that holds only the id. Its first entry supplies
                // the two group names.
                ArrayList<DgListItem> grouplist = item.getList();
                // When getList returns null, no message is shown and the list is not reloaded.
                if (grouplist != null) {
                  DgGroupPlayListItemIgo grouplist_item = (DgGroupPlayListItemIgo)grouplist.get(0);
                  // The opponent is whichever side is not this user's group. If group_id1 equals
                  // DgActivity.group_id, group_name2 is shown; otherwise group_name1.
                  DgMessage.show(context, (grouplist_item.group_id1.equals(DgActivity.group_id) == true ? grouplist_item.group_name2 : grouplist_item.group_name1) + "との団体戦が組まれました");
                  context.runOnUiThread( new Runnable() {
                    public void run() {
                      applylist.clearListView();
                      applylist.group_id = DgActivity.group_id;
                      applylist.disp();
                    }
                  });
                }
              } else {
                DgMessage.show(context, res);
              }
            } catch (Exception e) {
              DgMessage.show(context, "処理に失敗しました");
            } finally {
              // Unlike the decline path, the list is reloaded only inside the success branch
              // above.
              DgProgressDialog.dismiss(context);

              NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
              nm.cancel(Integer.parseInt(item.id)+750000000);
            }
          }
        } );
        thread.start();
      } catch (Exception e) {
        DgException.err(e, context);
      }
    }
  }
}
