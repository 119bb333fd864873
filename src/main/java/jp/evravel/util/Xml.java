/*
 * Turns an XML stream into a list of maps: each element named key_tag becomes one Hashtable that
 * maps its child tag names to their text. A parse failure logs through DgException and returns
 * null rather than a partial list.
 */
package jp.evravel.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import jp.evravel.app.DgException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Xml {
	public static List<Hashtable> getListFromXml(InputStream data, String key_tag) {
		String _tag = "";
		List<Hashtable> data_list = new ArrayList<Hashtable>();
		Hashtable<String, String> data_hashtable = null;
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(data, "UTF-8");
			int eventType;
			eventType = xpp.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if( eventType == XmlPullParser.START_TAG ) {
					_tag = xpp.getName();
					if( _tag.equals(key_tag) ) {
						data_hashtable = new Hashtable<String, String>();
					}
				} else if( eventType == XmlPullParser.END_TAG ) {
					// Clearing the tag on every end tag keeps whitespace between elements from
					// overwriting the last child's value.
					_tag = "";
					String tag = xpp.getName();
					if( tag.equals(key_tag) ) {
						data_list.add(data_hashtable);
						data_hashtable = null;
					}
				} else if( eventType == XmlPullParser.TEXT ) {
					String text = xpp.getText(); 
					if( !_tag.equals("") ) {
						if( data_hashtable != null ) {
							// A child tag that repeats keeps only its last text.
							data_hashtable.put(_tag, text);
						}
					}
				}
				eventType = xpp.next();
			}
			return data_list;
		} catch(Exception e) {
			DgException.err(e, null);
			return null;
		}
	}
}
