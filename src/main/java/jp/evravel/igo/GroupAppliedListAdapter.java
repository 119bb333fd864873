/*
 * Builds each row of the list of received group-match applications from a DgGroupApplyListItemIgo
 * item. The first time a row is built, its layout is inflated and its child views are cached in a
 * ViewHolder stored as the row's tag. Recycled rows reuse that holder. Numeric codes on the item
 * are turned into Japanese labels for rank, match type, board size and team size. Both answer
 * buttons carry the item as their tag, so the click listeners in GroupAppliedListItemView know
 * which application was answered.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupApplyListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

public class GroupAppliedListAdapter extends DgListAdapter {
  @Override
  public View getView(int index, View view, ViewGroup parent ) {
    try {
      // context is a field inherited from DgListAdapter. It is cast to DgActivity here so
      // getResources and inflation run against the activity.
      DgActivity context = (DgActivity) this.context;
      DgGroupApplyListItemIgo item = (DgGroupApplyListItemIgo) getItem(index);

      ViewHolder holder;

      // A null view means no row is being recycled. The layout is inflated with no parent and each
      // child is looked up once; recycled rows skip the lookups by reading the holder from the
      // tag.
      if (view == null) {

        view = LayoutInflater.from(context).inflate(R.layout.groupappliedlistitem, null);

        holder = new ViewHolder();
        holder.picture      = (DgGroupView)view.findViewById(R.id.picture);
        holder.kyu          = (TextView)view.findViewById(R.id.kyu);
        holder.name         = (TextView)view.findViewById(R.id.name);
        holder.regist_date  = (TextView)view.findViewById(R.id.regist_date);

        holder.type         = (TextView)view.findViewById(R.id.type);
        holder.ban_size     = (TextView)view.findViewById(R.id.ban_size);
        holder.member_count = (TextView)view.findViewById(R.id.member_count);

        holder.applyyes     = (Button)view.findViewById(R.id.applyyes);
        holder.applyno      = (Button)view.findViewById(R.id.applyno);

        view.setTag(holder);
      } else {
        holder = (ViewHolder)view.getTag();
      }

      // A null item skips all binding, and the row is returned with whatever it showed before.
      if (item != null) {
        //画像;
        String prefix=context.getResources().getString( R.string.prefix );
        // The image is picked by the string resource prefix plus apply_id, and the same id is
        // stored on the view as its group id.
        holder.picture.setImageGroup(prefix,item.apply_id);
        holder.picture.setGroup_id(item.apply_id);

        // The rank label is cleared first, so a recycled row shows nothing when apply_kyu is null
        // or outside "1"–"7". For example, "4" gives B級2組.
        holder.kyu.setText( "" );
        if (item.apply_kyu != null) {
          if (item.apply_kyu.equals("1")==true) { holder.kyu.setText( "C級3組" ); }
          if (item.apply_kyu.equals("2")==true) { holder.kyu.setText( "C級2組" ); }
          if (item.apply_kyu.equals("3")==true) { holder.kyu.setText( "C級1組" ); }
          if (item.apply_kyu.equals("4")==true) { holder.kyu.setText( "B級2組" ); }
          if (item.apply_kyu.equals("5")==true) { holder.kyu.setText( "B級1組" ); }
          if (item.apply_kyu.equals("6")==true) { holder.kyu.setText( "A級" ); }
          if (item.apply_kyu.equals("7")==true) { holder.kyu.setText( "S級" ); }
        }

        holder.name.setText(item.apply_name);
        holder.regist_date.setText(item.regist_date);

        // These equals calls run on item.type, ban_size and member_count, so those fields must be
        // non-null; a null one throws into the catch below. An unmatched code leaves the label's
        // previous text in place.
        if (item.type.equals("1")==true) { holder.type.setText("星取戦");}
        if (item.type.equals("2")==true) { holder.type.setText("勝抜戦");}
        if (item.type.equals("3")==true) { holder.type.setText("連碁");  }

        if (item.ban_size.equals("9")==true)  { holder.ban_size.setText("9路");  }
        if (item.ban_size.equals("13")==true) { holder.ban_size.setText("13路"); }
        if (item.ban_size.equals("19")==true) { holder.ban_size.setText("19路"); }

        if (item.member_count.equals("3")==true) { holder.member_count.setText("3人戦"); }
        if (item.member_count.equals("5")==true) { holder.member_count.setText("5人戦"); }
        if (item.member_count.equals("7")==true) { holder.member_count.setText("7人戦"); }

        //ボタン;
        holder.applyyes.setTag(item);
        // The listeners in GroupAppliedListItemView read this tag back with view.getTag() to get
        // the application id.
        holder.applyno.setTag(item);
      }
    } catch (Exception e) {
      // The local context declared inside the try is out of scope here, so this is the inherited
      // context field.
      DgException.err(e, context);
    }
    return view;
  }

  /**
   * Caches the row's child views so a recycled row needs no further findViewById calls.
   */
  class ViewHolder {
    DgGroupView picture;

    TextView kyu;
    TextView name;

    TextView regist_date;
    TextView type;
    TextView ban_size;

    TextView member_count;

    Button   applyyes;
    Button   applyno;
  }
}
