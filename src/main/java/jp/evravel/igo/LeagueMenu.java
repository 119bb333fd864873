/*
 * Shows the league menu list; on every onStart it passes the current member id to the list and
 * reloads it.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class LeagueMenu extends DgActivity {

  private LeagueMenuListView leaguemenulist;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.leaguemenu);

      leaguemenulist = (LeagueMenuListView) findViewById(R.id.leaguemenulist);

    } catch (Exception e){
      DgException.err(e, this);
    }
  }
  
  @Override
  protected void onStart() {
    try {
      super.onStart();

      // member_id is not declared in this class, so it is a field inherited from DgActivity; null
      // is sent to the list as an empty string.
      leaguemenulist.member_id = member_id != null ? member_id : "";
      leaguemenulist.disp();

    } catch (Exception e) {
      DgException.err(e, this);
    }
  }
}
