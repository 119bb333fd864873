/*
 * Inquiry form screen that allows sending only from a mail address that has passed a receipt test.
 * onCreate binds the widgets, and for a logged-in member DispMemberTask fills in the name and
 * address. MailTestClickListener makes a random four-digit code and MailTestTask has the server
 * mail it; typing the matching code stores a true flag in prefs under that address.
 * InquirySendClickListener checks the form, requires that flag for the current address, asks for
 * confirmation and runs InquirySendTask, which posts the fields and closes the screen when the
 * server answers OK.
 */
package jp.evravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import jp.evravel.R;
import jp.evravel.net.Http;
import jp.evravel.util.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * member_id, which is read statically, and prefs are inherited from the DgActivity base.
 */
public class DgInquiry extends DgActivity{
	
	/**
	 * qa and the captions lname through lmessage are TextViews that onCreate underlines; of these,
	 * only qa is clickable.
	 */
	private TextView qa;
	private TextView lname;
	private EditText name;
	private TextView lmail;
	private EditText mail;
	private Button mailtest;
	private TextView lgame;
	private Spinner game;
	private TextView ltype;
	private Spinner type;
	private TextView lcontents;
	private EditText contents;
	private TextView lmessage;
	private EditText message;
	private Button send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.inquiry);
			
			qa = (TextView)findViewById(R.id.qa);
			lname = (TextView)findViewById(R.id.lname);
			name = (EditText)findViewById(R.id.name);
			lmail = (TextView)findViewById(R.id.lmail);
			mail = (EditText)findViewById(R.id.mail);
			mailtest = (Button)findViewById(R.id.mailtest);
			lgame = (TextView)findViewById(R.id.lgame);
			game = (Spinner)findViewById(R.id.game);
			ltype = (TextView)findViewById(R.id.ltype);
			type = (Spinner)findViewById(R.id.type);
			lcontents = (TextView)findViewById(R.id.lcontents);
			contents = (EditText)findViewById(R.id.contents);
			lmessage = (TextView)findViewById(R.id.lmessage);
			message = (EditText)findViewById(R.id.message);
			send = (Button)findViewById(R.id.send);
			
			// View here is jp.evravel.util.View, which is why the listener classes spell out
			// android.view.View.OnClickListener.
			View.setUnderLine(qa);
			View.setUnderLine(lname);
			View.setUnderLine(lmail);
			View.setUnderLine(lgame);
			View.setUnderLine(ltype);
			View.setUnderLine(lcontents);
			View.setUnderLine(lmessage);
			
			qa.setOnClickListener(new QaClickListener());
			mailtest.setOnClickListener(new MailTestClickListener());
			send.setOnClickListener(new InquirySendClickListener());
			
			// The member lookup starts only after the views are bound, because its result is
			// written into name and mail.
			disp();
			
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	
	private void disp(){
		try {
			// Non-members get no prefill and start with empty fields.
			if(DgInquiry.member_id!=null){
				DispMemberTask dispMemberTask = new DispMemberTask(); 
				dispMemberTask.execute(new String[]{DgInquiry.member_id});
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	
	/**
	 * Loads one member record off the UI thread. doInBackground gives a DgMemberItem with only
	 * member_id set, asks it for its list and takes the first entry. onPostExecute then copies
	 * name and mailaddress into the form, or shows a failure message when nothing came back.
	 */
	class DispMemberTask extends AsyncTask<String, String, DgMemberItem> {
        @Override
        protected void onPreExecute() {
            try {
                DgProgressDialog.show(DgInquiry.this, "会員情報取得中...");
            } catch (Exception e) {
                DgException.err(e, DgInquiry.this);
            }
        }
        @Override
        protected DgMemberItem doInBackground(String... params) {
        	DgMemberItem result = null;
        	try {
        		DgMemberItem item = new DgMemberItem();
        		item.member_id = params[0];
        		ArrayList<DgListItem> list = item.getList(); 
        		// A null or empty list leaves result null, which onPostExecute reports as a failed
        		// lookup.
        		if(list!=null && list.size()>0){
        			result = (DgMemberItem)list.get(0);
        		}
			} catch (Exception e) {
                DgException.err(e, DgInquiry.this);
			}
        	return result;
        }
        @Override
        protected void onPostExecute(DgMemberItem result) {
            try {
                if (result != null) {
                	DgInquiry.this.name.setText(result.name);
                	DgInquiry.this.mail.setText(result.mailaddress);
                }else{
                	DgMessage.show(DgInquiry.this, "会員情報の取得に失敗しました");
                }
            } catch (Exception e) {
                DgException.err(e, DgInquiry.this);
            }finally{
                // The progress dialog is closed whether the copy succeeded or threw.
                DgProgressDialog.dismiss(DgInquiry.this);
            }
        }
    }
	
	/**
	 * Checks name, address, game, type and contents in that order and stops at the first failure
	 * after showing its message, so each attempt shows at most one message; the message field is
	 * optional.
	 */
	private boolean inputCheck(){
		boolean result = false;
		try {
			String name = DgInquiry.this.name.getText().toString();
			if(name.length()==0){
				DgMessage.show(DgInquiry.this, "お名前を入力してください");
				return result;
			}
			String mail = DgInquiry.this.mail.getText().toString();
			if(!checkEmail(mail)){
				return result;
			}
			// A spinner whose selected item id is 0 counts as nothing chosen.
			if(game.getSelectedItemId()==0){
				DgMessage.show(DgInquiry.this, "お問い合わせのゲームを選択してください");
				return result;
			}
			if(type.getSelectedItemId()==0){
				DgMessage.show(DgInquiry.this, "お問い合わせの種類を選択してください");
				return result;
			}
			String contents = DgInquiry.this.contents.getText().toString();
			if(contents.length()==0){
				DgMessage.show(DgInquiry.this, "お問い合わせ内容を入力してください");
				return result;
			}
			
		} catch (Exception e) {
			DgException.err(e, this);
		}
		return true;
	}
	
	/**
	 * Shows its own error message, so callers just return when it gives false.
	 */
	private boolean checkEmail(String mailaddress){
		boolean result = false;
		try {
			String regex = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]" + 
			"+(?:\\.[a-zA-Z0-9-]+)*$";
	        
	        if (mailaddress.length() == 0 && mailaddress.length() == 0) {
	        	DgMessage.show(DgInquiry.this, "メールアドレスを入力してください");
	            return result;
	        }

	        // String.matches tests the whole string against the pattern.
	        if (!mailaddress.matches(regex)) {
	        	DgMessage.show(DgInquiry.this, "メールアドレスの形式が間違っています");
	            return result;
	        }
			
		} catch (Exception e) {
			DgException.err(e, this);
		}
		return true;
	}
	
	class InquirySendClickListener implements android.view.View.OnClickListener{
		public void onClick(android.view.View view) {
			try {
				String member_id;
				// A sender without a member id is sent with a fixed non-member label instead.
				if(DgInquiry.member_id!=null){
					member_id = DgInquiry.member_id;
				}else{
					member_id = "（非会員）";
				}
				// The values are captured as finals here so the confirm dialog's callback can pass
				// them to the task later.
				final String name = DgInquiry.this.name.getText().toString();
				final String mail = DgInquiry.this.mail.getText().toString();
				// getSelectedItem is cast to String, so both spinners must hold strings.
				final String game = (String)DgInquiry.this.game.getSelectedItem();
				final String type = (String)DgInquiry.this.type.getSelectedItem();
				final String contents = DgInquiry.this.contents.getText().toString();
				final String message = DgInquiry.this.message.getText().toString();
				
				if(!inputCheck()){
					return;
				}
				
				// Sending needs the flag that MailTestTask writes for this exact address text; an
				// untested or edited address reads as false and leads to the prompt to run the
				// mail test first.
				if(prefs.getBoolean(mail, false)){
					AlertDialog.Builder dialog = new AlertDialog.Builder(DgInquiry.this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle("メッセージ");
					dialog.setMessage("お問い合わせを送信します。\nよろしいですか？");
					final String memberId = member_id;
					dialog.setPositiveButton("はい",
							new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int which) {
						        	InquirySendTask inquirySendTask = new InquirySendTask(); 
									// The array order must match the params indices in
									// InquirySendTask.doInBackground: member id, name, mail, game,
									// type, contents, message.
									inquirySendTask.execute(new String[]{
				        				memberId,								// 会員ID
				        				name,
				        				mail,
				        				game,
				        				type,
				        				contents,
				        				message});
						        }
					 });
					dialog.setNegativeButton("キャンセル",
						new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        }
					 });
					 dialog.show();
				}else{
					DgMessage.show(DgInquiry.this, "メール受信テストを行ってください");
				}
			} catch (Exception e) {
				DgException.err(e, DgInquiry.this);
			}
		}	
	}
	
	/**
	 * Posts the inquiry. Only a response body of exactly "OK" counts as success, which shows a
	 * confirmation and finishes the activity. A null result or any other body shows the failure
	 * message and leaves the form filled in.
	 */
	class InquirySendTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            try {
                DgProgressDialog.show(DgInquiry.this, "お問い合わせ送信中...");
            } catch (Exception e) {
                DgMessage.show(DgInquiry.this, "お問い合わせの送信に失敗しました");
            }
        }
        @Override
        protected String doInBackground(String... params) {
        	String result = null;
        	try {
        		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
        		String url = "http://boardplay.example/app/member/inquiry";
        		nameValuePairs.add(new BasicNameValuePair("member_id", params[0]));
        		nameValuePairs.add(new BasicNameValuePair("name", params[1]));
        		nameValuePairs.add(new BasicNameValuePair("mail", params[2]));
        		nameValuePairs.add(new BasicNameValuePair("game", params[3]));
        		nameValuePairs.add(new BasicNameValuePair("type", params[4]));
        		nameValuePairs.add(new BasicNameValuePair("contents", params[5]));
        		nameValuePairs.add(new BasicNameValuePair("message", params[6]));
        		Http http = new Http();
        		// The response bytes are decoded with the platform default charset before
        		// onPostExecute compares them.
        		byte[] bytes = http.http2data(url, nameValuePairs);
        		result = new String(bytes);
			} catch (Exception e) {
                DgMessage.show(DgInquiry.this, "お問い合わせの送信に失敗しました");
                DgProgressDialog.dismiss(DgInquiry.this);
			}
        	return result;
        }
        @Override
        protected void onPostExecute(String result) {
            try {
            	// Putting the constant first keeps a null result from throwing.
            	if("OK".equals(result)){
            		DgMessage.show(DgInquiry.this, "お問い合わせを送信しました");
            		DgInquiry.this.finish();
            	}else{
            		DgMessage.show(DgInquiry.this, "お問い合わせの送信に失敗しました");
            	}
            } catch (Exception e) {
                DgException.err(e, DgInquiry.this);
            }finally{
                DgProgressDialog.dismiss(DgInquiry.this);
            }
        }
    }
	
	/**
	 * Holds the latest verification code. MailTestClickListener writes a new one on each click,
	 * and the dialog opened by MailTestTask compares against whatever it holds when OK is tapped.
	 */
	private String code;
	
	class MailTestClickListener implements android.view.View.OnClickListener{
		public void onClick(android.view.View view) {
			try {
				final String to = DgInquiry.this.mail.getText().toString();
				final String replyto = "support@boardplay.example";
				final String from = "support@boardplay.example";
				final String subject = "dgGamesメール受信テスト";
				final String text = DgInquiry.this.getResources().getString(R.string.mailtest);
				
				SecureRandom rnd = new SecureRandom();
				// nextInt(10000) gives 0 to 9999 and %04d pads it to four digits, so 42 becomes
				// "0042".
				code = String.format("%04d", rnd.nextInt(10000));

				// The code is regenerated before the address check, so even a rejected click
				// replaces the previous code.
				if(!checkEmail(to)){
					return;
				}
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(DgInquiry.this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メール受信テスト");
				dialog.setMessage(to+"\nへテストメールを送信します。\nよろしいですか？");
				dialog.setPositiveButton("はい",
						new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        	MailTestTask mailTestTask = new MailTestTask(); 
								// The array order must match MailTestTask's params indices: to,
								// replyto, from, subject, text, code.
								mailTestTask.execute(new String[]{
			        				to,
			        				replyto,
			        				from,
			        				subject,
			        				text,
			        				code							// 確認コード
			        				});
					        }
				 });
				dialog.setNegativeButton("キャンセル",
					new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				        }
				 });
				 dialog.show();
			} catch (Exception e) {
				DgException.err(e, DgInquiry.this);
			}
		}	
	}
		
	/**
	 * Asks the server to mail the code to the given address. On an OK body it prompts for the
	 * code, and on a match it commits a true flag in prefs keyed by the address.
	 */
	class MailTestTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            try {
                DgProgressDialog.show(DgInquiry.this, "メール受信テスト中...");
            } catch (Exception e) {
                DgMessage.show(DgInquiry.this, "メール受信テストに失敗しました");
            }
        }
        @Override
        protected String doInBackground(String... params) {
        	String result = null;
        	try {
        		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
        		String url = "http://boardplay.example/app/member/mail";
        		nameValuePairs.add(new BasicNameValuePair("to", params[0]));
        		nameValuePairs.add(new BasicNameValuePair("replyto", params[1]));
        		nameValuePairs.add(new BasicNameValuePair("from", params[2]));
        		nameValuePairs.add(new BasicNameValuePair("subject", params[3]));
        		nameValuePairs.add(new BasicNameValuePair("text", params[4]));
        		nameValuePairs.add(new BasicNameValuePair("code", params[5]));
        		Http http = new Http();
        		byte[] bytes = http.http2data(url, nameValuePairs);
        		result = new String(bytes);
			} catch (Exception e) {
                DgMessage.show(DgInquiry.this, "メール受信テストに失敗しました");
                DgProgressDialog.dismiss(DgInquiry.this);
			}
        	return result;
        }
        @Override
        protected void onPostExecute(String result) {
            try {
            	if("OK".equals(result)){
            		DgMessage.show(DgInquiry.this, DgInquiry.this.mail.getText().toString()+"へテストメールを送信しました");
            		final EditText editText = new EditText(DgInquiry.this);
            		
            		AlertDialog.Builder dialog = new AlertDialog.Builder(DgInquiry.this);
    				dialog.setIcon(android.R.drawable.ic_dialog_info);
    				dialog.setTitle("確認コード入力");
    				dialog.setMessage("受信メール中にある確認コード（半角数字）を入力してください");
    				dialog.setView(editText);
    				dialog.setPositiveButton("OK",
    						new DialogInterface.OnClickListener() {
    					        public void onClick(DialogInterface dialog, int which) {
    					        	String c = editText.getText().toString();
    					        	// This is exact string equality, so typing "42" does not match
    					        	// "0042".
    					        	if(c.equals(code)){
    					        		SharedPreferences.Editor editor = prefs.edit();
    					        		// The key is read from the mail field when OK is tapped,
    					        		// so it is whatever text the field holds at that moment.
    					        		editor.putBoolean(DgInquiry.this.mail.getText().toString(), true);
    					        		// commit writes synchronously, so the flag is stored
    					        		// before the user can tap send.
    					        		editor.commit();
    					        	}else{
    					        		DgMessage.show(DgInquiry.this, "確認コードが間違っています");
    					        	}
    					        }
    				 });
    				 dialog.show();
            	}else{
            		DgMessage.show(DgInquiry.this, "メール受信テストに失敗しました");
            	}
            } catch (Exception e) {
                DgException.err(e, DgInquiry.this);
            }finally{
                // The progress dialog is closed whether the server answered OK or not.
                DgProgressDialog.dismiss(DgInquiry.this);
            }
        }
    }
	
	class QaClickListener implements android.view.View.OnClickListener{
		public void onClick(android.view.View view) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String u = scheme + "://" + host + prefix + "/qa";
				intent.setData(Uri.parse(u));
				startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, DgInquiry.this);
			}
		}
	}
}
