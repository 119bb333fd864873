/*
 * Binds each post row of a board list to the bbslistitem layout, reusing inflated rows through a
 * ViewHolder stored in the view's tag. The board tag from the @BBS annotation decides which date
 * is shown and which buttons appear. The tag is also written onto the item, so DgBBSListItemView's
 * button listeners can build board-specific URIs. Those listeners receive the item through each
 * button's tag.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.R;
import jp.evravel.annotations.BBS;

public class DgBBSListAdapter extends DgListAdapter {
	private BBS aBBS;
	
	/**
	 * Caches the child views of one inflated row so a recycled row skips findViewById.
	 */
	class ViewHolder{
		DgMemberView picture;
		TextView regist_date;
		TextView name;
		TextView comment;
		Button modify;
		Button delete;
		Button apply;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
	        DgActivity activity = (DgActivity) this.context;
	        DgBBSListItem item = (DgBBSListItem)this.getItem(position);

			// BBSアノテーション
            aBBS = this.getClass().getAnnotation(BBS.class);
	        
            ViewHolder holder;
            // A non-null convertView is a recycled row that already has its holder in the tag.
            if (convertView == null){
                // レイアウトをインフレートする
	            LayoutInflater inflater = LayoutInflater.from(activity);
                convertView = inflater.inflate(R.layout.bbslistitem, null);

                // 項目のビューを生成する
                holder = new ViewHolder();
                holder.picture = (DgMemberView)convertView.findViewById(R.id.picture);
                holder.regist_date = (TextView)convertView.findViewById(R.id.regist_date);
       	        holder.name = (TextView)convertView.findViewById(R.id.name);
       	        holder.comment = (TextView)convertView.findViewById(R.id.comment);
       	        holder.modify = (Button)convertView.findViewById(R.id.modify);
       	        holder.delete = (Button)convertView.findViewById(R.id.delete);
       	        holder.apply = (Button)convertView.findViewById(R.id.apply);
                
                // ビューを設定する
                convertView.setTag(holder);
            }else{
                // ビューを取得する
                holder = (ViewHolder)convertView.getTag();
            }
            
            if (item != null){
        		// ビューに値を設定する
            	holder.picture.setImageFacebook(item.facebook_id);
            	holder.picture.setMember_id(item.member_id);
	            // The self board shows the update date; talk and impress show the registration
	            // date.
	            if(aBBS.tag().equals("talk"))
	            	holder.regist_date.setText(item.regist_date);
	            if(aBBS.tag().equals("self"))
	            	holder.regist_date.setText(item.update_date);
	            if(aBBS.tag().equals("impress"))
	            	holder.regist_date.setText(item.regist_date);

	            holder.name.setText(item.name);
                if(item.comment != null){
	                // A 150-character comment shows its first 99 characters followed by
	                // "...\n（続く）"; a comment of 100 characters or fewer is shown whole.
	                if(item.comment.length() > 100){
	                	String comment = item.comment.substring(0, 99) + "...\n（続く）";
	                	holder.comment.setText(comment);
	                } else {
	                	holder.comment.setText(item.comment);
	                }
                }
                
       	        // タグを設定する
       	        holder.modify.setTag(item);
       	        holder.delete.setTag(item);
       	        holder.apply.setTag(item);
                
                // ボタンを表示する
                holder.modify.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.VISIBLE);
                holder.apply.setVisibility(View.VISIBLE);
               
                // member_id must be non-null here; the poster's own rows keep modify and delete,
                // other rows keep only apply.
                if(item.member_id.equals(DgActivity.member_id)){
                	// 自分の場合
                	holder.apply.setVisibility(View.GONE);
                }else{
                	// 他人の場合
                	holder.modify.setVisibility(View.GONE);
                	holder.delete.setVisibility(View.GONE);

                	// Apply stays visible on other members' posts only on the self board.
                	if (aBBS.tag().equals("talk") || aBBS.tag().equals("impress")){
                		holder.apply.setVisibility(View.GONE);
                	}
                }
                
                // タグを設定する
    	        item.setTag(aBBS.tag());
            }
            
		}catch(Exception e){
			DgException.err(e, this.context);
		}

		return convertView;
	}

}
