/*
 * Builds one row per application. A layout is inflated only when no recycled view is given, and
 * its child views are cached in a ViewHolder stored as the view's tag. Server codes for board
 * size, handicap, colour, wanted rank and message are then turned into display text. The item is
 * stored as the cancel button's tag, which ApplyFreeListItemView reads on click.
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

public class ApplyFreeListAdapter extends DgListAdapter {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
    	try {
			DgActivity context = (DgActivity)this.context;
	    	ApplyFreeListItem item = (ApplyFreeListItem)this.getItem(position);
	        if (convertView == null) {
	            convertView = LayoutInflater.from(context).inflate(R.layout.applyfreelistitem, null);
	            holder = new ViewHolder();
	            holder.picture = (DgMemberView)convertView.findViewById(R.id.picture);
	            holder.igo_dan = (TextView)convertView.findViewById(R.id.igo_dan);
	            holder.name = (TextView)convertView.findViewById(R.id.name);
	            holder.ban_size = (TextView)convertView.findViewById(R.id.ban_size);
	            holder.handicap = (TextView)convertView.findViewById(R.id.handicap);
	            holder.okigo = (TextView)convertView.findViewById(R.id.okigo);
	            holder.black = (TextView)convertView.findViewById(R.id.black);
	            holder.date = (TextView)convertView.findViewById(R.id.date);
	            holder.dan = (TextView)convertView.findViewById(R.id.dan);
	            holder.lmessage = (TextView)convertView.findViewById(R.id.lmessage);
	            holder.message = (TextView)convertView.findViewById(R.id.message);
	            holder.applydel = (Button)convertView.findViewById(R.id.applydel);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder)convertView.getTag();
	        }
	        if (item != null) {
	            holder.picture.setImageFacebook(item.facebook_id);
	            holder.picture.setMember_id(item.member_id);
	            // Rows are recycled, so fields that are filled only under a condition are cleared
	            // first. Otherwise a reused row would keep the previous item's text.
	            holder.igo_dan.setText("");
	        	if (item.igo_dan != null) {
	        		holder.igo_dan.setText(item.igo_dan);
	        	}
	        	if (item.name != null) {
	        		holder.name.setText(item.name);
	        	} else {
	        		// A null name shows 手合待ち in its place.
	        		holder.name.setText("手合待ち");
	        	}
	            // ban_size, okigo, handicap and black are compared with equals on the item's
	            // value, so they must be non-null. igo_dan, name, dan and message are
	            // null-checked.
	            if (item.ban_size.equals("9")) {
	            	holder.ban_size.setText("9路");
	            }
	            if (item.ban_size.equals("13")) {
	            	holder.ban_size.setText("13路");
	            }
	            if (item.ban_size.equals("19")) {
	            	holder.ban_size.setText("19路");
	            }
	            holder.handicap.setText("");
	            holder.okigo.setText("");
				// If okigo is "1", handicap "0" shows 互い先, "1" shows 先, and any other value leaves
				// the field blank. Otherwise handicap "2" to "9" shows e.g. "4子局", and anything
				// else shows 置き碁あり.
				if (item.okigo.equals("1")) {
		    		if (item.handicap.equals("0")) {
		    			holder.okigo.setText("互い先");
		    		}
		    		if (item.handicap.equals("1")) {
		    			holder.okigo.setText("先");
		    		}
		    	} else {
		    		if (item.handicap.equals("2")) {
		    			holder.okigo.setText("2子局");
		    		} else if (item.handicap.equals("3")) {
		    			holder.okigo.setText("3子局");
		    		} else if (item.handicap.equals("4")) {
		    			holder.okigo.setText("4子局");
		    		} else if (item.handicap.equals("5")) {
		    			holder.okigo.setText("5子局");
		    		} else if (item.handicap.equals("6")) {
		    			holder.okigo.setText("6子局");
		    		} else if (item.handicap.equals("7")) {
		    			holder.okigo.setText("7子局");
		    		} else if (item.handicap.equals("8")) {
		    			holder.okigo.setText("8子局");
		    		} else if (item.handicap.equals("9")) {
		    			holder.okigo.setText("9子局");
		    		} else {
		    			holder.okigo.setText("置き碁あり");
		    		}
		    	}
	        	holder.black.setText("");
	    		// The colour is shown for any handicap other than "0": black "1" shows 自分が黒番, and
	    		// any other value shows 相手が黒番.
	    		if (!item.handicap.equals("0")) {
	    			holder.black.setText(item.black.equals("1") ? "自分が黒番" : "相手が黒番");
	    		}
	    		holder.date.setText(item.date);
	        	holder.dan.setText("");
	        	// Codes "1" to "5" each show a rank band. "0", null or any other code leaves the
	        	// field blank.
	        	if (item.dan != null && !item.dan.equals("0")) {
		        	if (item.dan.equals("1")) {
		        		holder.dan.setText("希望相手：21〜25級");
		        	}
		        	if (item.dan.equals("2")) {
		        		holder.dan.setText("希望相手：11〜20級");
		        	}
		        	if (item.dan.equals("3")) {
		        		holder.dan.setText("希望相手：1〜10級");
		        	}
		        	if (item.dan.equals("4")) {
		        		holder.dan.setText("希望相手：初〜四段");
		        	}
		        	if (item.dan.equals("5")) {
		        		holder.dan.setText("希望相手：五段以上");
		        	}
	        	}
	        	// The message label and text are shown or hidden together, so an empty message
	        	// leaves no label behind.
	        	if (item.message != null && item.message.length() > 0) {
	        		holder.lmessage.setVisibility(View.VISIBLE);
	        		holder.message.setVisibility(View.VISIBLE);
		        	holder.message.setText(item.message);
	        	} else {
	        		holder.lmessage.setVisibility(View.GONE);
	        		holder.message.setVisibility(View.GONE);
	        	}
	        	holder.applydel.setTag(item);
	        }
    	} catch(Exception e) {
			DgException.err(e, context);
		}
        return convertView;
    }

	/**
	 * Holds the child views of one inflated row. The handicap view is cleared in getView but never
	 * filled.
	 */
	class ViewHolder {
		DgMemberView picture;
		TextView igo_dan;
		TextView name;
		TextView ban_size;
		TextView handicap;
		TextView okigo;
		TextView black;
		TextView date;
		TextView dan;
		TextView lmessage;
		TextView message;
		Button applydel;
	}
}
