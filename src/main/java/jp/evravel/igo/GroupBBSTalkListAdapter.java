/*
 * Renders each row of a group board list from DgGroupBBSTalkListItemIgo items into the
 * groupbbstalklistitem layout, reusing recycled rows through a ViewHolder kept as the view's tag.
 * Long comments are shortened, and edit and delete buttons are shown only on rows posted by the
 * signed-in member. Any exception is reported through DgException.err and the row is still
 * returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupBBSTalkListItemIgo;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

public class GroupBBSTalkListAdapter extends DgListAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			DgActivity outerActivity = (DgActivity) context;
			DgGroupBBSTalkListItemIgo item = (DgGroupBBSTalkListItemIgo) this.getItem(position);

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(outerActivity);
				convertView = inflater.inflate(R.layout.groupbbstalklistitem, null);
				holder = new ViewHolder();
				holder.picture = (DgMemberView) convertView.findViewById(R.id.picture);
				holder.regist_date = (TextView) convertView.findViewById(R.id.regist_date);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);
				holder.modify = (Button) convertView.findViewById(R.id.modify);
				holder.delete = (Button) convertView.findViewById(R.id.delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (item != null) {
				// 写真                
				holder.picture.setImageFacebook(item.facebook_id);
				holder.picture.setMember_id(item.member_id);
				// 投稿日時
				holder.regist_date.setText(item.regist_date);
				// 投稿者名
				holder.name.setText(item.name);

				// コメントが100文字を超える場合は省略して表示する
				String comment;
				if (item.comment != null) {
					// Only comments longer than 100 characters are cut: substring(0, 99) keeps the
					// first 99, so a 150-character comment shows 99 characters, then "...", then a
					// new line with the continuation marker, while a comment of exactly 100 is
					// shown whole.
					if (item.comment.length() > 100) {
						comment = item.comment.substring(0, 99) + "..." + "\n（続く）";
						holder.comment.setText(comment);
					} else {
						holder.comment.setText(item.comment);
					}
				} else {
					holder.comment.setText("");
				}

				// 編集/削除用ボタン　非表示                  
				holder.modify.setTag(item);
				holder.delete.setTag(item);
				// Both buttons are hidden first so a recycled row from the member's own post does
				// not keep them visible for someone else's post.
				holder.modify.setVisibility(View.GONE);
				holder.delete.setVisibility(View.GONE);
				// The comparison is with the static DgActivity.member_id; a null member_id on the
				// item throws into the catch, leaving the buttons hidden.
				if (item.member_id.equals(DgActivity.member_id)) {
					holder.modify.setVisibility(View.VISIBLE);
					holder.delete.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
		return convertView;
	}

	/** ビューを保持するホルダー */
	class ViewHolder {
		/** 投稿者顔 */
		DgMemberView picture;

		/** 投稿日時 */
		TextView regist_date;

		/** 投稿者名 */
		TextView name;

		/** コメント */
		TextView comment;

		/** 編集ボタン */
		Button modify;

		/** 削除ボタン */
		Button delete;
	}
}
