/*
 * Shows the games other members have asked this member to play. onCreate binds the views and
 * listeners. onStart calls disp each time the screen becomes visible, and disp loads appliedlist
 * for member_id. When that list finishes, AppliedListViewDispCompletedListener writes the count
 * into the header text. A tap on a row of appliedresultlist opens the igo URL with that game's
 * play_id.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
public class Applied extends DgActivity {
    private TextView applied;
    private AppliedListView appliedlist;
    private ApplyResultListView appliedresultlist;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.applied);

            applied           = (TextView) findViewById(R.id.applied);
            appliedlist       = (AppliedListView)findViewById(R.id.appliedlist);
            appliedresultlist = (ApplyResultListView)findViewById(R.id.appliedresultlist);

            // The header text is written only from this callback, so it changes only after
            // appliedlist finishes loading.
            appliedlist.setDgListViewEventListener(new AppliedListViewDispCompletedListener());
            appliedresultlist.setOnItemClickListener(new ApplyFreeItemClickListener());
        } catch (Exception e) {
            DgException.err(e, this);
        }
    }

    /**
     * Reloading on every start means the lists are refreshed whenever the member returns to this
     * screen.
     */
    protected void onStart() {
        try {
            super.onStart();

            disp();
        } catch (Exception e) {
            DgException.err(e, this);
        }
    }

    protected void onLoginFinished() {
        try {
            super.onLoginFinished();

            // Relaunches this same activity and closes the current one, so the new instance is
            // built with the member who just logged in.
            startActivity(new Intent(this, getClass()));
            finish();
        } catch (Exception e) {
            DgException.err(e, this);
        }
    }

    private void disp() {
        try {
            // Without a member_id neither list is loaded.
            if (member_id != null) {
                appliedlist.member_id = member_id;
                appliedlist.disp();

                // The results list loads only once its play_id has been set somewhere else.
                if (appliedresultlist.play_id != null) {
                    appliedresultlist.disp();
                }
            }
        } catch (Exception e) {
            DgException.err(e, this);
        }
    }

    class AppliedListViewDispCompletedListener implements DgListViewEventListener {
        public void onItemSelected(DgListItem item) {

        }

        public void onItemSelected(DgListItem item, DgListView view) {
        }

        /**
         * With 3 rows the header reads 現在3局、申し込まれています; with 0 rows it shows the no-applications
         * message. With no adapter the text is left as it is.
         */
        public void onDispCompleted(DgListView view) {
            try {
                DgListAdapter adapter = (DgListAdapter) view.getAdapter();
                if (adapter != null) {
                    if (view.getCount() > 0) {
                        applied.setText("現在" + view.getCount() + "局、申し込まれています");
                    } else {
                        applied.setText("現在、申し込まれている対局はありません");
                    }
                }
            } catch (Exception e) {
                DgException.err(e,Applied.this);
            }
        }
    }

    class ApplyFreeItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            try {
                ApplyResultListAdapter adapter = (ApplyResultListAdapter) parent.getAdapter();
                PlayItem item = (PlayItem) adapter.getItem(position);

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);

                String scheme = getResources().getString(R.string.scheme);
                String host   = getResources().getString(R.string.host);
                String prefix = getResources().getString(R.string.prefix);
                String url = scheme + "://" + host + prefix + "/igo";

                intent.setData(Uri.parse(url));
                intent.putExtra("play_id", item.play_id);

                startActivity(intent);
            } catch (Exception e) {
                DgException.err(e, Applied.this);
            }
        }
    }
}
