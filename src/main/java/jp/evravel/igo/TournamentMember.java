/*
 * Screen for one tournament, chosen by the "id" extra of the starting intent. Each onStart runs
 * disp(), which starts two loads side by side. DispTournamentInfoTask fetches the tournament
 * record in the background and fills the header views, the winner block included.
 * TournamentMemberListView loads the participants, and its completion callback writes the head
 * count. tournament_id is the state they share: the async task reads it, the member list is given
 * it, and the play button forwards it to the next screen.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgTournamentMemberListAdapter;
import jp.evravel.app.DgTournamentMemberListItem;

@Title
public class TournamentMember extends DgActivity {

    private TextView title;

    private TextView comment;

    private TextView start_date;

    private TextView end_date;

    private TextView type;

    private TextView ban_size;

    private LinearLayout winner;

    private DgMemberView picture;

    private TextView name;

    private TextView igo_dan;

    private TextView member_count;

    private Button tournamentplay;

    private Button tournamentmember;

    private TournamentMemberListView tournamentmemberlist;

    private TextView id;

    /**
     * Set once in onCreate from the intent. If that step fails it stays null, and the later loads
     * and the play intent go ahead with null.
     */
    private String tournament_id = null;

    /**
     * Views are looked up and listeners attached before the id is read, so every field is assigned
     * before onStart calls disp().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.tournamentmember);

            title = (TextView) findViewById(R.id.title);
            comment = (TextView) findViewById(R.id.comment);
            start_date = (TextView) findViewById(R.id.start_date);
            end_date = (TextView) findViewById(R.id.end_date);
            type = (TextView) findViewById(R.id.type);
            ban_size = (TextView) findViewById(R.id.ban_size);
            winner = (LinearLayout) findViewById(R.id.winner);
            picture = (DgMemberView) findViewById(R.id.picture);
            name = (TextView) findViewById(R.id.name);
            igo_dan = (TextView) findViewById(R.id.dan);
            member_count = (TextView) findViewById(R.id.member_count);
            tournamentplay = (Button) findViewById(R.id.tournamentplay);
            tournamentmember = (Button) findViewById(R.id.tournamentmember);
            tournamentmemberlist = (TournamentMemberListView) findViewById(R.id.tournamentmemberlist);
            id = (TextView) findViewById(R.id.id);

            tournamentplay.setOnClickListener(new TournamentPlayClickListener());
            tournamentmember.setOnClickListener(new TournamentMemberClickListener());
            tournamentmemberlist.setOnItemClickListener(new TournamentMemberListItemClickListener());
            tournamentmemberlist.setDgListViewEventListener(new TournamentMemberListListViewEventListener());

            Intent intent = getIntent();
            // getExtras() returns null when the intent has no extras. The exception that follows
            // goes to DgException.err and leaves tournament_id null.
            tournament_id = intent.getExtras().getString("id");
            // The play button starts enabled and the members button disabled. Nothing in this
            // class changes either state later.
            tournamentplay.setEnabled(true);
            tournamentmember.setEnabled(false);
        } catch (Exception e) {
            DgException.err(e, this);
        }
    }

    /**
     * disp() runs on every start, not just in onCreate. Coming back to this screen from another
     * activity reloads the tournament and its members.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
            disp();
        } catch (Exception e) {
            DgException.err(e, this);
        }
    }

    private void disp() {
        try {
            DispTournamentInfoTask task = new DispTournamentInfoTask();
            // The String argument is never read by doInBackground, so the empty string only fills
            // the varargs slot.
            task.execute(new String[] { "" });

            // The list's fields must be set before disp() so the member query uses this
            // tournament. memberonly is passed as the string "1".
            tournamentmemberlist.tournament_id = tournament_id;
            tournamentmemberlist.memberonly = "1";
            tournamentmemberlist.disp();
        } catch (Exception e) {
            DgException.err(e, this);
        }
    }

    /**
     * Runs in three stages. It shows a progress dialog on the UI thread, fetches the record off
     * it, then fills the views back on the UI thread and always dismisses the dialog.
     */
    class DispTournamentInfoTask extends AsyncTask<String, String, TournamentListItem> {

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                DgProgressDialog.show(TournamentMember.this, "読み込み中...");
            } catch (Exception e) {
                DgException.err(e, TournamentMember.this);
            }
        }

        /**
         * Builds a TournamentListItem that holds only the id and calls getList() on it. The first
         * entry of the result is used. A null or empty list, or a thrown exception, returns null,
         * and onPostExecute then shows the failure message.
         */
        @Override
        protected TournamentListItem doInBackground(String... params) {
            TournamentListItem tournament = null;
            try {
                TournamentListItem t = new TournamentListItem();
                t.id = tournament_id;

                ArrayList<DgListItem> tournamentList = t.getList();
                if (tournamentList != null && tournamentList.size() > 0) {
                    tournament = (TournamentListItem) tournamentList.get(0);
                }
            } catch (Exception e) {
                DgException.err(e, TournamentMember.this);
                DgProgressDialog.dismiss(TournamentMember.this);
            }
            return tournament;
        }

        @Override
        protected void onPostExecute(TournamentListItem result) {
            try {
                if (result != null) {
                    // The four text fields are set straight from the result, so null values reach
                    // setText unchanged.
                    title.setText(result.title);
                    comment.setText(result.comment);
                    start_date.setText(result.start_date);
                    end_date.setText(result.end_date);
                    // Map the tournament type code to its label
                    if (result.type != null) {
                        // Codes not listed here ("6", "7", "8" or anything else) leave the type
                        // view with whatever text it already had.
                        if (result.type.equals("1")) {
                            type.setText("無差別");
                        }
                        if (result.type.equals("2")) {
                            type.setText("段級位別");
                        }
                        if (result.type.equals("3")) {
                            type.setText("年齢別");
                        }
                        if (result.type.equals("4")) {
                            type.setText("地域別");
                        }
                        if (result.type.equals("5")) {
                            type.setText("リーグ級別");
                        }
                        if (result.type.equals("9")) {
                            type.setText("その他");
                        }
                    }
                    // Only the board sizes "9", "13" and "19" get a label, the number followed by
                    // the 路 suffix. Any other value leaves the view unchanged.
                    if (result.ban_size != null) {
                        if (result.ban_size.equals("9")) {
                            ban_size.setText("9路");
                        }
                        if (result.ban_size.equals("13")) {
                            ban_size.setText("13路");
                        }
                        if (result.ban_size.equals("19")) {
                            ban_size.setText("19路");
                        }
                    }
                    // The winner block is made visible only when a winner id exists. If there is
                    // no winner, its visibility is left as the layout set it.
                    if (result.winner_id != null) {
                        winner.setVisibility(View.VISIBLE);
                        // The Facebook image is set before the member id. Each call is made only
                        // when its value is non-null.
                        if (result.facebook_id != null) {
                            picture.setImageFacebook(result.facebook_id);
                        }
                        if (result.winner_id != null) {
                            picture.setMember_id(result.winner_id);
                        }
                        if (result.name != null) {
                            name.setText(result.name);
                        }
                        if (result.igo_dan != null) {
                            igo_dan.setText(result.igo_dan);
                        }
                    }
                    id.setText(result.id);
                } else {
                    DgMessage.show(TournamentMember.this, "トーナメント戦情報の取得に失敗しました");
                }
            } catch (Exception e) {
                DgException.err(e, TournamentMember.this);
                DgMessage.show(TournamentMember.this, "トーナメント戦情報の取得に失敗しました");
            } finally {
                // The dialog is dismissed in finally, so it closes on success, on a null result
                // and after an exception.
                DgProgressDialog.dismiss(TournamentMember.this);
            }
        }
    }

    class TournamentPlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String scheme = getResources().getString(R.string.scheme);
                String host = getResources().getString(R.string.host);
                String prefix = getResources().getString(R.string.prefix);
                String uri = scheme + "://" + host + prefix + "/tournamentplay";
                intent.setData(Uri.parse(uri));
                intent.putExtra("id", tournament_id);
                startActivity(intent);
                // This screen is finished after the launch, so Back from the play screen does not
                // return here.
                finish();
            } catch (Exception e) {
                DgException.err(e, TournamentMember.this);
            }
        }
    }

    class TournamentMemberClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Reads the tapped row through the adapter cast to DgTournamentMemberListAdapter. It then
     * opens the memberinfo URI with that row's member_id, built the same way as the play URI. This
     * activity stays open, so Back returns to the tournament.
     */
    class TournamentMemberListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                DgTournamentMemberListAdapter adapter = (DgTournamentMemberListAdapter) parent.getAdapter();
                DgTournamentMemberListItem item = (DgTournamentMemberListItem) adapter.getItem(position);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String scheme = getResources().getString(R.string.scheme);
                String host = getResources().getString(R.string.host);
                String prefix = getResources().getString(R.string.prefix);
                String uri = scheme + "://" + host + prefix + "/memberinfo";
                intent.setData(Uri.parse(uri));
                intent.putExtra("member_id", item.member_id);
                startActivity(intent);
            } catch (Exception e) {
                DgException.err(e, TournamentMember.this);
            }
        }
    }

    class TournamentMemberListListViewEventListener implements DgListViewEventListener {

        @Override
        public void onItemSelected(DgListItem item) {
        }

        /**
         * Runs when the member list finishes loading. A non-empty list writes its row count with
         * the 人 suffix, so 12 rows become "12人". A missing adapter or zero rows shows the
         * no-members message and leaves member_count as it was.
         */
        @Override
        public void onDispCompleted(DgListView view) {
            try {
                DgListAdapter adapter = (DgListAdapter) view.getAdapter();
                if (adapter != null && view.getCount() > 0) {
                    member_count.setText(String.valueOf(view.getCount()) + "人");
                } else {
                    DgMessage.show(TournamentMember.this, "参加メンバーはいません");
                }
            } catch (Exception e) {
                DgException.err(e, TournamentMember.this);
            }
        }

        @Override
        public void onItemSelected(DgListItem item, DgListView view) {
        }
    }
}
