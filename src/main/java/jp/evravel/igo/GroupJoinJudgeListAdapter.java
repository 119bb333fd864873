/*
 * Builds each row of the judging list from a DgGroupJoinListItemIgo and keeps the row's subviews
 * in a ViewHolder tag, so recycled rows skip the lookups. Each row shows the applicant's picture,
 * name, igo_dan and regist_date values, and both buttons get the row's item as their tag.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupJoinListItemIgo;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

public class GroupJoinJudgeListAdapter extends DgListAdapter {

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    try {
      DgActivity context = (DgActivity)this.context;
      DgGroupJoinListItemIgo item = (DgGroupJoinListItemIgo)getItem(position);

      ViewHolder holder;
      // Inflates only when nothing is recycled; a recycled row must have been built here, so its
      // tag is this ViewHolder.
      if(convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.groupjoinjudgelistitem, null);
        holder = new ViewHolder();
        holder.picture = (DgMemberView)convertView.findViewById(R.id.picture);
        holder.name = (TextView)convertView.findViewById(R.id.name);
        holder.igo_dan = (TextView)convertView.findViewById(R.id.igo_dan);
        holder.regist_date = (TextView)convertView.findViewById(R.id.regist_date);
        holder.approve = (Button)convertView.findViewById(R.id.approve);
        holder.disapprove = (Button)convertView.findViewById(R.id.disapprove);
        convertView.setTag(holder);
      } 
      else {
        holder = (ViewHolder)convertView.getTag();
      }
      if(item != null) {
        // 各ビューにデータをセット
        holder.picture.setImageFacebook(item.facebook_id);
        holder.picture.setMember_id(item.member_id);
        holder.name.setText(item.member_name);
        holder.igo_dan.setText(item.igo_dan);
        holder.regist_date.setText(item.regist_date);
        // ボタンにプロパティをセット
        holder.approve.setTag(item);
        holder.disapprove.setTag(item);
      }
    } catch (Exception e) {
      DgException.err(e, this.context);
    }

    return convertView;
    
  }

  class ViewHolder {
    DgMemberView picture;
    TextView name;
    TextView igo_dan;
    TextView regist_date;
    Button approve;
    Button disapprove;
  }

}
