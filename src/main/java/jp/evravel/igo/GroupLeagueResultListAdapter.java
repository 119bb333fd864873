/*
 * Binds each group-league row to a list item layout, turning raw string fields into display text.
 * getView inflates the layout for a new row, caches its thirteen child views in a ViewHolder kept
 * in the view's tag, and reuses that holder when a row is recycled. It then copies every field of
 * the GroupLeagueResultListItem at that position into its view, mapping status and league rank
 * codes to labels and an icon. Any exception during binding goes to DgException.err with the
 * adapter's context, and the view is still returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;

public class GroupLeagueResultListAdapter extends DgListAdapter {
  /**
   * Caches one row's child views so recycled rows skip the findViewById lookups; one instance
   * lives in each row view's tag.
   */
  class ViewHolder {
    TextView end_date;
    TextView comment;
    TextView win;
    TextView lost;
    TextView league_rank;
    TextView group_count;
    TextView group_max;
    TextView status;
    TextView ban_size;
    TextView member_count;
    ImageView statusimage;
    TextView title;
    TextView start_date;
  }

  @Override
  public View getView(final int pos, View cv, ViewGroup pv) {
    try {
      // The context must be a DgActivity; if it is not, the cast throws and control jumps to the
      // catch below.
      final DgActivity activity = (DgActivity) context;
      final GroupLeagueResultListItem r = (GroupLeagueResultListItem) getItem(pos);
      ViewHolder holder;
      if(cv == null) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        cv = inflater.inflate(R.layout.groupleagueresultlistitem, null);
        holder = new ViewHolder();

        holder.group_max = (TextView) cv.findViewById(R.id.group_max);
        holder.group_count = (TextView) cv.findViewById(R.id.group_count);
        holder.status = (TextView) cv.findViewById(R.id.status);
        holder.statusimage = (ImageView) cv.findViewById(R.id.statusimage);
        holder.league_rank = (TextView) cv.findViewById(R.id.league_rank);
        holder.ban_size = (TextView) cv.findViewById(R.id.ban_size);
        holder.member_count = (TextView) cv.findViewById(R.id.member_count);
        holder.title = (TextView) cv.findViewById(R.id.title);
        holder.comment = (TextView) cv.findViewById(R.id.comment);
        holder.start_date = (TextView) cv.findViewById(R.id.start_date);
        holder.end_date = (TextView) cv.findViewById(R.id.end_date);
        holder.win = (TextView) cv.findViewById(R.id.win);
        holder.lost = (TextView) cv.findViewById(R.id.lost);

        // Storing the holder here is what lets the else branch recover it from a recycled view.
        cv.setTag(holder);
      } else {
        holder = (ViewHolder) cv.getTag();
      }
      // With a null item the row is returned without any rebinding.
      if(r != null) {
        // capacity / remaining slots while recruiting, participant count once started
        holder.group_max.setText("");
        holder.group_count.setText("");
        // A missing count counts as 0, while a non-numeric string makes parseInt throw and ends
        // binding in the catch. Example: group_max "10", group_count "3" and status "1" give
        // 定員10/残7.
        int group_max = r.group_max == null ? 0 : Integer.parseInt(r.group_max);
        int group_count = r.group_count == null ? 0 : Integer.parseInt(r.group_count);
        // At most one of the two texts is filled, since statuses 1–2 and 3–4 are disjoint; both
        // were cleared above, so any other status shows neither.
        if(r.status != null && (r.status.equals("1") || r.status.equals("2"))) holder.group_max.setText("定員" + r.group_max + "/残" + (group_max - group_count));
        if(r.status != null && (r.status.equals("3") || r.status.equals("4"))) holder.group_count.setText("参加" + group_count);
        // Codes 1 to 4 run from accepting entries and entries closed to league in progress and
        // league finished; the same code picks the matching drawable in the next block.
        if(r.status != null) {
          if(r.status.equals("1")) holder.status.setText("参加受付中");
          if(r.status.equals("2")) holder.status.setText("参加受付終了");
          if(r.status.equals("3")) holder.status.setText("リーグ戦開催中");
          if(r.status.equals("4")) holder.status.setText("リーグ戦終了");
        }
        if(r.status != null) {
          if(r.status.equals("1")) holder.statusimage.setImageResource(R.drawable.recepting);
          if(r.status.equals("2")) holder.statusimage.setImageResource(R.drawable.receptend);
          if(r.status.equals("3")) holder.statusimage.setImageResource(R.drawable.playing);
          if(r.status.equals("4")) holder.statusimage.setImageResource(R.drawable.playend);
        }
        // Cleared first because the row may be recycled. Codes 1 to 7 climb from C級3組 up to S級, 9
        // marks a special league, and any other code leaves the field blank.
        holder.league_rank.setText("");
        if(r.league_rank != null) {
          if(r.league_rank.equals("1")) holder.league_rank.setText("C級3組");
          if(r.league_rank.equals("2")) holder.league_rank.setText("C級2組");
          if(r.league_rank.equals("3")) holder.league_rank.setText("C級1組");
          if(r.league_rank.equals("4")) holder.league_rank.setText("B級2組");
          if(r.league_rank.equals("5")) holder.league_rank.setText("B級1組");
          if(r.league_rank.equals("6")) holder.league_rank.setText("A級");
          if(r.league_rank.equals("7")) holder.league_rank.setText("S級");
          if(r.league_rank.equals("9")) holder.league_rank.setText("特別");
        }
        holder.ban_size.setText("");
        if(r.ban_size != null) {
          // The board size is shown with the unit 路, and the member count below with 人.
          holder.ban_size.setText(r.ban_size + "路");
        }
        holder.member_count.setText("");
        if(r.member_count != null) {
          holder.member_count.setText(r.member_count + "人");
        }
        // The remaining text fields are copied as they are, each cleared first so that a null
        // value never shows the previous row's text.
        holder.title.setText("");
        if(r.title != null) {
          holder.title.setText(r.title);
        }
        holder.comment.setText("");
        if(r.comment != null) {
          holder.comment.setText(r.comment);
        }
        holder.start_date.setText("");
        if(r.start_date != null) {
          holder.start_date.setText(r.start_date);
        }
        holder.end_date.setText("");
        if(r.end_date != null) {
          holder.end_date.setText(r.end_date);
        }
        holder.win.setText("");
        if(r.win != null) {
          holder.win.setText(r.win);
        }
        holder.lost.setText("");
        if(r.lost != null) {
          holder.lost.setText(r.lost);
        }
      }
    } catch(Exception e) {
      // Errors from the casts, parseInt or view lookups are reported rather than rethrown, so the
      // list keeps drawing even though this row may be only partly bound.
      DgException.err(e, context);
    }
    return cv;
  }
}
