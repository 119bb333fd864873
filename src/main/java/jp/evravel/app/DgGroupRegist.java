/*
 * Screen for applying to found a group. It loads the current member's details and lets the user
 * pick and crop a profile picture. It verifies the representative's mail address with a code sent
 * by mail, then posts the application as a multipart request. Each network or image step runs in
 * its own AsyncTask: onPreExecute shows a progress dialog, and onPostExecute dismisses it and
 * updates the views. The field file links the picture steps, and the mail test and the application
 * meet only through prefs, where a confirmed address is stored as true under its own text.
 */
package jp.evravel.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import jp.evravel.R;
import jp.evravel.net.Http;
import jp.evravel.util.View;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 起動パラメータ無し
 */
public class DgGroupRegist extends DgActivity {
	private TextView lgroupname;
	private EditText groupname;
	private TextView lmember;
	private DgMemberView picture;
	private TextView name;
	private TextView lemail;
	private Button mailtest;
	private EditText email;
	private TextView lprofile;
	private ImageView grouppicture;
	private Button imageselect;
	private TextView lcomment;
	private EditText comment;
	private Button applygroup;
	/**
	 * Filled from the loaded member record; null until DispMemberTask succeeds, then sent as the
	 * applicant's id.
	 */
	private String member_id = null;
	private String member_name = null;
	/**
	 * The 128x128 JPEG written by DispGroupPictureTask.onPostExecute; null until a picture is
	 * prepared, and replaced, with the old file deleted, on each new pick.
	 */
	private File file = null;
	/**
	 * Four-digit confirmation code, regenerated on every mail-test click, so only the code from
	 * the latest click is accepted.
	 */
	private String code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupregist);
			
			lgroupname = (TextView)findViewById(R.id.lgroupname);
			groupname = (EditText)findViewById(R.id.groupname);
			lmember = (TextView)findViewById(R.id.lmember);
			picture = (DgMemberView)findViewById(R.id.picture);
			name = (TextView)findViewById(R.id.name);
			lemail = (TextView)findViewById(R.id.lemail);
			mailtest = (Button)findViewById(R.id.mailtest);
			email = (EditText)findViewById(R.id.email);
			lprofile = (TextView)findViewById(R.id.lprofile);
			grouppicture = (ImageView)findViewById(R.id.grouppicture);
			imageselect = (Button)findViewById(R.id.imageselect);
			lcomment = (TextView)findViewById(R.id.lcomment);
			comment = (EditText)findViewById(R.id.comment);
			applygroup = (Button)findViewById(R.id.applygroup);
			
			mailtest.setOnClickListener(new MailTestClickListener());
			imageselect.setOnClickListener(new ImageSelectClickListener());
			applygroup.setOnClickListener(new ApplyGroupClickListener());
			
			View.setUnderLine(lgroupname);
			View.setUnderLine(lmember);
			View.setUnderLine(lemail);
			View.setUnderLine(lcomment);
			View.setUnderLine(lprofile);
			
			// The member is looked up by the static DgActivity.member_id; the result fills the
			// name, e-mail and picture views and the member fields used when applying.
			DispMemberTask dispMemberTask = new DispMemberTask();
			dispMemberTask.execute(DgActivity.member_id);
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			
			// 0x102 is the request code ImageSelectClickListener starts the picker with; a
			// cancelled pick leaves the current picture as it is.
			if(requestCode == 0x102 && resultCode == RESULT_OK) {
				DispGroupPictureTask dispGroupPictureTask = new DispGroupPictureTask();
				dispGroupPictureTask.execute(data);
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	
	/**
	 * Runs the checks in form order and stops at the first failure, so the user sees one message
	 * at a time.
	 */
	private boolean inputCheck() {
		try {
			boolean match;
			String target = groupname.getText().toString();
			match = checkGroupName(target);
			if(!match) {
				return false;
			}
			target = email.getText().toString();
			match = checkEmail(target);
			if(!match) {
				return false;
			}
			match = checkGroupPicture();
			if(!match) {
				return false;
			}
			target = comment.getText().toString();
			match = checkComment(target);
			if(!match) {
				return false;
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
		return true;
	}
	
	private boolean checkGroupName(String target) {
		try {
			// Rejects any name containing one of the bracketed characters; inside a character
			// class each | is literal, so a pipe is rejected too.
			final String pattern = "^.*[\\(|\\)|;|\\[|\\]|<|>|&|\"|'].*$";
			if(target.length() == 0) {
				DgMessage.show(this, "団体名を入力してください");
				return false;
			}
			// length() counts UTF-16 units, so a name of 20 Japanese characters passes and one of
			// 21 fails.
			if(target.length() > 20) {
				DgMessage.show(this, "団体名は20文字以内で入力してください");
				return false;
			}
			if(target.matches(pattern)) {
				DgMessage.show(this, "団体名に [ ] ( ) ; < > & \" \'は使用できません");
				return false;
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
		return true;
	}
	
	private boolean checkEmail(String target) {
		try {
			// A local part of the listed characters, one @, then dot-separated labels of letters,
			// digits and hyphens; no dot is required after @, so "a@b" passes while "a@b." and "a
			// b@c" fail.
			final String pattern = "^[a-zA-Z0-9.!#$%&\'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$";
			if(target.length() == 0) {
				if(target.length() == 0) {
					DgMessage.show(this, "代表者メールアドレスを入力してください");
					return false;
				}
			}
			if(!target.matches(pattern)) {
				DgMessage.show(this, "代表者メールアドレスの形式が間違っています");
				return false;
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
		return true;
	}
	
	/**
	 * Only emptiness is checked, so a comment of spaces alone passes.
	 */
	private boolean checkComment(String target) {
		try {
			if(target.length() == 0) {
				DgMessage.show(this, "団体紹介文を入力してください");
				return false;
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
		return true;
	}
	
	/**
	 * Only checks that a picture has been prepared; the file itself is not examined here.
	 */
	private boolean checkGroupPicture() {
		try {
			if(file == null) {
				DgMessage.show(this, "団体プロフィール画像を選択してください");
				return false;
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
		return true;
	}
	
	class MailTestClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(android.view.View v) {
			try {
				final String to = email.getText().toString();
				final String text = getResources().getString(R.string.mailtest);
				
		        // nextInt(10000) gives 0 to 9999 and %04d pads it, so 42 becomes "0042", matching
		        // the half-width digits the user types back.
		        Random rnd = new SecureRandom();
		        code = String.format("%04d", rnd.nextInt(10000));
		        
				// The code above is already replaced even when the address fails this check.
				boolean result = checkEmail(to);
				if(result) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(DgGroupRegist.this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle("メール受信テスト");
					dialog.setMessage(to + "\nへテストメールを送信します。\nよろしいですか？");
					dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MailTestTask mailTestTask = new MailTestTask();
							// Arguments are in the order MailTestTask reads them: to, replyto,
							// from, subject, text, code.
							mailTestTask.execute(to, "support@mail.example", "support@mail.example", "GameAppメール受信テスト", text, code);
						}
					});
					dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
					dialog.show();
				}
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			}
		}
	}

	/**
	 * Turns a picked image into a centred square 128x128 bitmap off the UI thread, then on the UI
	 * thread saves it as the JPEG held in file and shows it.
	 */
	class DispGroupPictureTask extends AsyncTask<Intent, Bitmap, Bitmap> {
		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(DgGroupRegist.this, "プロフィール画像準備中...");
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			}
		}
		@Override
		@SuppressLint("NewApi")
		protected Bitmap doInBackground(Intent... params) {
			Bitmap result = null;
			InputStream in = null;
			FileOutputStream out = null;
			// This local shadows the outer file field; it holds only the temporary full-size copy,
			// which is deleted on every path.
			File file = null;
			BitmapRegionDecoder decoder = null;
			try {
				in = getContentResolver().openInputStream(params[0].getData());
				Bitmap image = BitmapFactory.decodeStream(in);
				in.close();
				
				// The full image is re-saved as JPEG at quality 100 so that BitmapRegionDecoder
				// can open it by path and decode just the square region.
				file = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID().toString());
				out = new FileOutputStream(file);
				image.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				
				// 長辺側の中央を切り取り正方形にする
				int width = image.getWidth();
				int height = image.getHeight();
				int left, top, right, bottom;
				// For 400x300, left = (400-300)/2 = 50, so the rectangle runs from 50,0 to
				// 350,300, a 300x300 square; a 300x400 image gives 0,50 to 300,350.
				if(width > height) {
					left = (width - height) / 2;
					top = 0;
					right = left + height;
					bottom = height;
				} else {
					left = 0;
					top = (height - width) / 2;
					right = width;
					bottom = top + width;
				}
				Rect rect = new Rect(left, top, right, bottom);
				decoder = BitmapRegionDecoder.newInstance(file.getAbsolutePath(), false);
				Bitmap r = decoder.decodeRegion(rect, null);
				// Scaled without filtering to 128x128, whatever the source size.
				result = Bitmap.createScaledBitmap(r, 128, 128, false);
				
				file.delete();
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			} finally {
				try { if(in != null) in.close(); } catch(Exception e) {}
				try { if(out != null) out.close(); } catch(Exception e) {}
				if(decoder != null) decoder.recycle();
				if(file != null) file.delete();
			}
			// Null when any step failed, which onPostExecute reports as a preparation failure.
			return result;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			try {
				if(result != null) {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
					// The previous picture is deleted before the field is replaced, so only the
					// latest one stays on storage.
					if(file != null) {
						file.delete();
					}
					// Named by the current time as yyyyMMdd_HHmmss.jpg in external storage; this
					// is the file checkGroupPicture requires and GroupApplyTask uploads.
					file = new File(Environment.getExternalStorageDirectory(), dateFormat.format(new Date()) + ".jpg");
					FileOutputStream out = new FileOutputStream(file);
					result.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
					
					grouppicture.setImageBitmap(result);
				} else {
					DgMessage.show(DgGroupRegist.this, "プロフィール画像の準備に失敗しました");
				}
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			} finally {
				DgProgressDialog.dismiss(DgGroupRegist.this);
			}
		}
	}

	class ImageSelectClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(android.view.View v) {
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// 0x102 must match the request code tested in onActivityResult.
				startActivityForResult(intent, 0x102);
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			}
		}
	}

	/**
	 * Loads the representative's record by member id and fills the form with it.
	 */
	class DispMemberTask extends AsyncTask<String, String, DgMemberItem> {
		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(DgGroupRegist.this, "代表者情報取得中...");
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			}
		}
		@Override
		protected DgMemberItem doInBackground(String... params) {
			DgMemberItem result = null;
			try {
				DgMemberItem search = new DgMemberItem();
				search.member_id = params[0];
				// A search item with only member_id set; the first match is taken, and a null or
				// empty list leaves the result null.
				ArrayList<DgListItem> itemList = search.getList();
				if(itemList != null && itemList.size() > 0) {
					result = (DgMemberItem)itemList.get(0);
				}
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			}
			return result;
		}
		@Override
		protected void onPostExecute(DgMemberItem result) {
			try {
				if(result != null) {
					picture.setImageFacebook(result.facebook_id);
					picture.setMember_id(result.member_id);
					name.setText(result.name);
					email.setText(result.mailaddress);
					member_id = result.member_id;
					member_name = result.name;
					// facebook_id is the inherited field; these three values feed the
					// DgGroupListItem built after a successful application.
					facebook_id = result.facebook_id;
				} else {
					DgMessage.show(DgGroupRegist.this, "会員情報の取得に失敗しました");
				}
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			} finally {
				DgProgressDialog.dismiss(DgGroupRegist.this);
			}
		}
	}
	
	/**
	 * Asks the server to mail the code to the address; on an "OK" reply it prompts for the code
	 * and records the address as confirmed when the code matches.
	 */
	class MailTestTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(DgGroupRegist.this, "メール受信テスト中...");
			} catch(Exception e) {
				DgMessage.show(DgGroupRegist.this, "メール受信テストに失敗しました");
			}
		}
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				List<NameValuePair> pairList = new ArrayList<NameValuePair>(1);
				String path = "http://server.example/app/member/mail";
				pairList.add(new BasicNameValuePair("to", params[0]));
				pairList.add(new BasicNameValuePair("replyto", params[1]));
				pairList.add(new BasicNameValuePair("from", params[2]));
				pairList.add(new BasicNameValuePair("subject", params[3]));
				pairList.add(new BasicNameValuePair("text", params[4]));
				pairList.add(new BasicNameValuePair("code", params[5]));
				byte[] results = new Http().http2data(path, pairList);
				// The reply bytes are decoded with the platform default charset and compared with
				// "OK" exactly.
				result = new String(results);
			} catch(Exception e) {
				DgMessage.show(DgGroupRegist.this, "メール受信テストに失敗しました");
				DgProgressDialog.dismiss(DgGroupRegist.this);
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				if("OK".equals(result)) {
					final EditText editText = new EditText(DgGroupRegist.this);
					AlertDialog.Builder dialog = new AlertDialog.Builder(DgGroupRegist.this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle("確認コード入力");
					dialog.setMessage("受信メール中にある確認コード（半角数字）を入力してください");
					dialog.setView(editText);
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String input = editText.getText().toString();
							// Exact string match against the latest code, so "42" does not match
							// "0042".
							if(input.equals(code)) {
								// 確認済みのメールアドレスを記録する
								SharedPreferences.Editor editor = prefs.edit();
								// Keyed by the address now in the field, the same text
								// ApplyGroupClickListener looks up; commit writes synchronously.
								editor.putBoolean(email.getText().toString(), true);
								editor.commit();
							} else {
								DgMessage.show(DgGroupRegist.this, "確認コードが間違っています");
							}
						}
					});
					dialog.show();
				} else {
					DgMessage.show(DgGroupRegist.this, "メール受信テストに失敗しました");
				}
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			} finally {
				DgProgressDialog.dismiss(DgGroupRegist.this);
			}
		}
	}
	
	class ApplyGroupClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(android.view.View v) {
			try {
				// Validation runs before the values are captured, so file is non-null when
				// getAbsolutePath is called below.
				boolean result = inputCheck();
				if(result) {
					final String p_groupname = groupname.getText().toString();
					final String p_comment = comment.getText().toString();
					final String p_member_id = member_id;
					final String p_email = email.getText().toString();
					final String p_picture = file.getAbsolutePath();
					
					// Only an address confirmed through the mail test on this device can apply;
					// changing the address afterwards needs a new test.
					boolean check = prefs.getBoolean(p_email, false);
					if(check) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(DgGroupRegist.this);
						dialog.setIcon(android.R.drawable.ic_dialog_info);
						dialog.setTitle("メッセージ");
						dialog.setMessage("団体設立申請しますか？");
						dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								GroupApplyTask uploadImageTask = new GroupApplyTask();
								// Parameters are passed in the order doInBackground reads them:
								// name, comment, member id, email, picture path.
								uploadImageTask.execute(p_groupname, p_comment, p_member_id, p_email, p_picture);
							}
						});
						dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						});
						dialog.show();
					} else {
						DgMessage.show(DgGroupRegist.this, "メール受信テストを行ってください");
					}
				}
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			}
		}
	}
	
	/**
	 * Posts the application as multipart form data and, on success, opens the completion screen
	 * with the group details and picture.
	 */
	class GroupApplyTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(DgGroupRegist.this, "団体設立申請中...");
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			}
		}
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			HttpClient client = null;
			try {
				// The path segment between the base address and /groupregist comes from the prefix
				// string resource.
				String url = "http://server.example/app" + getResources().getString(R.string.prefix) + "/groupregist";
				
				client = new DefaultHttpClient();
				HttpPost method = new HttpPost(url);
				
				List<NameValuePair> pairList = new ArrayList<NameValuePair>();
				MultipartEntity mEntity = new MultipartEntity();
				// Name and comment are sent as UTF-8; member_id and email use StringBody's default
				// charset.
				mEntity.addPart("name", new StringBody(params[0], Charset.forName("UTF-8")));
				mEntity.addPart("comment", new StringBody(params[1], Charset.forName("UTF-8")));
				mEntity.addPart("member_id", new StringBody(params[2]));
				mEntity.addPart("email", new StringBody(params[3]));
				// The picture is taken from the file field, not from params[4].
				mEntity.addPart("picture", new FileBody(file));
				method.setEntity(mEntity);
				
				HttpResponse response = client.execute(method);
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity, "utf-8");
				entity.consumeContent();
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			} finally {
				if(client != null) {
					// Shutting down the connection manager releases the connection after each
					// request, whether it succeeded or failed.
					client.getConnectionManager().shutdown();
				}
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				// "OK" moves on, "NG2" to "NG4" map to specific messages, and anything else,
				// including null after an exception, is a general failure.
				if("OK".equals(result)) {
					DgGroupListItem group = new DgGroupListItem();
					// Values are read from the views again here, so they reflect the form as it
					// stands when the reply arrives.
					group.name = groupname.getText().toString();
					group.member_id = member_id;
					group.member_name = member_name;
					group.facebook_id = facebook_id;
					group.email = email.getText().toString();
					group.comment = comment.getText().toString();
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = getResources().getString(R.string.scheme);
					String host = getResources().getString(R.string.host);
					String prefix = getResources().getString(R.string.prefix);
					String uri = scheme + "://" + host + prefix + "/groupregisted";
					intent.setData(Uri.parse(uri));
					intent.putExtra("group", group);
					intent.putExtra("file", file);
					startActivity(intent);
					DgGroupRegist.this.finish();
				} else if("NG2".equals(result)) {
					DgMessage.show(DgGroupRegist.this, "すでに申請中です");
				} else if("NG3".equals(result)) {
					DgMessage.show(DgGroupRegist.this, "すでに他の団体の代表になっています");
				} else if("NG4".equals(result)) {
					DgMessage.show(DgGroupRegist.this, "プロフィール画像のサイズがオーバーしています");
				} else {
					DgMessage.show(DgGroupRegist.this, "団体設立申請に失敗しました");
				}
			} catch(Exception e) {
				DgException.err(e, DgGroupRegist.this);
			} finally {
				DgProgressDialog.dismiss(DgGroupRegist.this);
			}
		}
	}
}
