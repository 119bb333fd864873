/*
 * Screen that shows the tournament menu list. onCreate only inflates the layout and looks up the
 * list view. Every onStart passes the signed-in member id to the list and redisplays it, so the
 * menu reloads each time the screen comes back.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class TournamentMenu extends DgActivity {

    private TournamentMenuListView tournamentmenulist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.tournamentmenu);

            tournamentmenulist = (TournamentMenuListView) findViewById(R.id.tournamentmenulist);
        } catch (Exception e) {
            DgException.err(e, this);
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // member_id is inherited from DgActivity. When it is null, an empty string is passed
            // instead, so the list never gets null.
            tournamentmenulist.member_id = member_id != null ? member_id : "";
            tournamentmenulist.disp();
        } catch (Exception e) {
            DgException.err(e, this);
        }
    }
}
