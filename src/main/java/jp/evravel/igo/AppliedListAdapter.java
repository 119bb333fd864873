/*
 * Fills each row of the applied list from an AppliedListItem. Views are inflated once and then
 * recycled through a ViewHolder kept in the row's tag. Each recycled row's texts are overwritten
 * from the current item, and its yes and no buttons are tagged with that item.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

public class AppliedListAdapter extends DgListAdapter {
    /**
     * A failure while binding is logged, and the row is returned as it was passed in, which may be
     * null.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        DgActivity activity;
        AppliedListItem item;
        ViewHolder holder;

        try {
            // The context must be a DgActivity, because the cast throws otherwise and the row is
            // returned unbound.
            activity = (DgActivity) context;

            item = (AppliedListItem) getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.appliedlistitem, null);

                holder = new ViewHolder();

                holder.picture   = (DgMemberView) convertView.findViewById(R.id.picture);
                holder.name      = (TextView) convertView.findViewById(R.id.name);
                holder.igo_dan   = (TextView) convertView.findViewById(R.id.igo_dan);
                holder.handicap  = (TextView) convertView.findViewById(R.id.handicap);
                holder.black     = (TextView) convertView.findViewById(R.id.black);
                holder.ban_size  = (TextView) convertView.findViewById(R.id.ban_size);
                holder.date      = (TextView) convertView.findViewById(R.id.date);
                holder.yes       = (Button)   convertView.findViewById(R.id.yes);
                holder.no        = (Button)   convertView.findViewById(R.id.no);

                // Stores the holder in the tag so that recycled rows skip the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null item leaves a recycled row showing the data of its previous item.
            if (item != null) {
                holder.picture.setImageFacebook(item.facebook_id);
                holder.picture.setMember_id(item.member_id);
                holder.name.setText(item.name);
                holder.igo_dan.setText(item.igo_dan);
                // Uses the same code-to-label mapping as the widget: "0" gives 互い先, "1" gives 先,
                // "2" to "9" give N子局, and anything else gives blank.
                if (item.handicap.equals("0")) {
                    holder.handicap.setText("互い先");
                } else if (item.handicap.equals("1")) {
                    holder.handicap.setText("先");
                } else if (item.handicap.equals("2")) {
                    holder.handicap.setText("2子局");
                } else if (item.handicap.equals("3")) {
                    holder.handicap.setText("3子局");
                } else if (item.handicap.equals("4")) {
                    holder.handicap.setText("4子局");
                } else if (item.handicap.equals("5")) {
                    holder.handicap.setText("5子局");
                } else if (item.handicap.equals("6")) {
                    holder.handicap.setText("6子局");
                } else if (item.handicap.equals("7")) {
                    holder.handicap.setText("7子局");
                } else if (item.handicap.equals("8")) {
                    holder.handicap.setText("8子局");
                } else if (item.handicap.equals("9")) {
                    holder.handicap.setText("9子局");
                } else {
                    holder.handicap.setText("");
                }
                // An even game has no colour line. Otherwise black "1" shows 相手が黒番 and any other
                // value shows 自分が黒番.
                if (item.handicap.equals("0")) {
                    holder.black.setText("");
                } else {
                    holder.black.setText(item.black.equals("1") ? "相手が黒番" : "自分が黒番");
                }
                // Cleared first so that a recycled row loses its old label. Only "9" and "13" are
                // labelled.
                holder.ban_size.setText("");
                if (item.ban_size.equals("9")) {
                    holder.ban_size.setText("9路");
                }
                if (item.ban_size.equals("13")) {
                    holder.ban_size.setText("13路");
                }
                if (item.ban_size.equals("19")) {
                    holder.ban_size.setText("");
                }
                holder.date.setText(item.date);

                // Both buttons carry the row's item as their tag, so code reading the tag gets
                // this row's data.
                holder.yes.setTag(item);
                holder.no.setTag(item);
            }
        } catch (Exception e) {
            DgException.err(e, context);
        }

        return convertView;
    }

    /**
     * Caches a row's child views, looked up once at inflation.
     */
    class ViewHolder {
        DgMemberView picture;
        TextView     name;
        TextView     igo_dan;
        TextView     handicap;
        TextView     black;
        TextView     ban_size;
        TextView     date;
        Button       yes;
        Button       no;
    }
}
