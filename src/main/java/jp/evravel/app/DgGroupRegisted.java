/*
 * Shows a read-only summary of a group after registration: the group name, the registering
 * member's name, email, comment and Facebook picture from a DgGroupListItem, plus a group picture
 * decoded from an image file. Both arrive as intent extras in onCreate. onCreate binds the views,
 * underlines the label views and wires the close button to finish, then calls disp to fill
 * everything in. The image file passed in belongs to this screen and is deleted in onDestroy once
 * the screen is finishing.
 */
package jp.evravel.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import jp.evravel.R;
import jp.evravel.util.View;

//################################################################################
//								DgGroupRegisted
//################################################################################
public class DgGroupRegisted extends DgActivity {
	/**
	 * Group data from the "group" extra; it stays null when the intent has no extras, and then
	 * disp leaves the text views as laid out.
	 */
	private	DgGroupListItem	p_group = null;
	/**
	 * Image file from the "file" extra, read by disp and deleted by onDestroy, so a caller must
	 * not expect the file to exist after this screen closes.
	 */
	private	File			p_file = null;
	private	TextView		lgroupname;
	private	TextView		groupname;
	private	TextView		lmember;
	private	DgMemberView	picture;
	private	TextView		name;
	private	TextView		lemail;
	private TextView		email;
	private	TextView		lprofile;
	private ImageView		grouppicture;
	private TextView		lcomment;
	private TextView		comment;
	private Button			close;
//--------------------------------------------------------------------------------
//	onCreate
//--------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
//--------------------------------------------------------------------------------
//	上
//--------------------------------------------------------------------------------
			setContentView(R.layout.groupregisted);
			lgroupname = (TextView)findViewById(R.id.lgroupname);
			groupname = (TextView)findViewById(R.id.groupname);
			lmember = (TextView)findViewById(R.id.lmember);
			picture = (DgMemberView)findViewById(R.id.picture);
			name = (TextView)findViewById(R.id.name);
			lemail = (TextView)findViewById(R.id.lemail);
			email = (TextView)findViewById(R.id.email);
			lprofile = (TextView)findViewById(R.id.lprofile);
			grouppicture = (ImageView)findViewById(R.id.grouppicture);
			lcomment = (TextView)findViewById(R.id.lcomment);
			comment = (TextView)findViewById(R.id.comment);
			close = (Button)findViewById(R.id.close);
//--------------------------------------------------------------------------------
//	情報の設定
//--------------------------------------------------------------------------------
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			// Without extras both fields stay null, and the screen shows only its static labels
			// and the close button.
			if(extras != null) {
				p_group = (DgGroupListItem)extras.get("group");
				p_file = (File)extras.get("file");
			}
//--------------------------------------------------------------------------------
//	下
//--------------------------------------------------------------------------------
			View.setUnderLine(lgroupname);
			View.setUnderLine(lmember);
			View.setUnderLine(lemail);
			View.setUnderLine(lprofile);
			View.setUnderLine(lcomment);
			// Closing only finishes the activity; that makes isFinishing true in onDestroy, which
			// then deletes the image file.
			close.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(android.view.View v) {
					try {
						finish();
					}catch(Exception e) {
						DgException.err(e, DgGroupRegisted.this);
					}
				}
			});
//--------------------------------------------------------------------------------
//	表示
//--------------------------------------------------------------------------------
			disp();
		}catch(Exception e) {
			DgException.err(e, this);
		}
	}
//--------------------------------------------------------------------------------
//	onDestroy
//--------------------------------------------------------------------------------
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			// The image file is removed when the screen is closed, whether or not it was ever
			// decoded; a rotation's destroy keeps it for the recreated screen.
			if(p_file != null && isFinishing()) {
				p_file.delete();
			}
		}catch(Exception e) {
			DgException.err(e, this);
		}
	}
//--------------------------------------------------------------------------------
//	表示
//--------------------------------------------------------------------------------
	private void disp() {
		try {
			// The two blocks are independent: group text can show without a picture, and the
			// picture can show without group text.
			if(p_group != null) {
				groupname.setText(p_group.name);
				name.setText(p_group.member_name);
				// The member picture is loaded from the Facebook id, and the custom view is also
				// given the member id.
				picture.setImageFacebook(p_group.facebook_id);
				picture.setMember_id(p_group.member_id);
				email.setText(p_group.email);
				comment.setText(p_group.comment);
			}
			if(p_file != null) {
				// decodeFile returns null for a missing or undecodable file, and
				// setImageBitmap(null) leaves the image view empty instead of throwing.
				Bitmap bitmap = BitmapFactory.decodeFile(p_file.getAbsolutePath());
				grouppicture.setImageBitmap(bitmap);
			}
		}catch(Exception e) {
			DgException.err(e, this);
		}
	}
}
