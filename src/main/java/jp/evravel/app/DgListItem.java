/*
 * Loads a list of items of the runtime subclass from an HTTP endpoint. The subclass's Url
 * annotation gives the scheme, host and path, and its public Param fields become the query string.
 * Its Tag annotation names the XML element whose records Xml.getListFromXml returns as hashtables.
 * Each record becomes a fresh instance of the same subclass, with its public Field-annotated
 * fields filled from the matching keys.
 */
package jp.evravel.app;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.net.Http;
import jp.evravel.util.Xml;

public class DgListItem implements Serializable {
	private Object tag;

	public Object getTag() {
		return tag;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}

	public ArrayList<DgListItem> getList() {
		ArrayList<DgListItem> al = new ArrayList<DgListItem>();
		try {
			Url aUrl = this.getClass().getAnnotation(Url.class);
			Tag aTag = this.getClass().getAnnotation(Tag.class);
			String param = "";
			// getFields covers public fields only, inherited ones included; the annotation name
			// overrides the field name as the query key.
			for (Field field: this.getClass().getFields()) {
				Param aParam = field.getAnnotation(Param.class);
				if (aParam != null) {
					String name = aParam.name();
					if (name.equals("")) {
						// The first parameter gets "?" and later ones "&", so fields a=1 and b=2
						// give ?a=1&b=2. Values are concatenated in their string form, and a null
						// value gives the text "null".
						param += (param.equals("") ? "?" : "&") + field.getName() + "=" + field.get(this);
					} else {
						param += (param.equals("") ? "?" : "&") + name + "=" + field.get(this);
					}
				}
			}
			String url = aUrl.scheme() + "://" + aUrl.host() + aUrl.path() + param;
			String tag = aTag.name();
			InputStream is = new Http().httpRequest(url);
			List list = Xml.getListFromXml(is, tag);
			if (list != null) {
				al.clear();
				for (Iterator<?> ite = list.iterator(); ite.hasNext();) {
					Hashtable<?, ?> hashtable = (Hashtable<?, ?>)ite.next();
					// newInstance needs a no-argument constructor it can reach on the subclass;
					// otherwise the exception ends in the catch below.
					DgListItem item = (DgListItem)this.getClass().newInstance();
					DgListItem item2 = item;
					for (Field field : item2.getClass().getFields()) {
						jp.evravel.annotations.Field aField = (jp.evravel.annotations.Field)field.getAnnotation(jp.evravel.annotations.Field.class);
						if (aField != null) {
							String name = aField.name();
							if (name.equals("")) {
								// The value is cast to String, so the annotated fields must be
								// String fields; a key missing from the record sets the field to
								// null.
								field.set(item, (String)hashtable.get(field.getName()));
							} else {
								field.set(item, (String)hashtable.get(name));
							}
						}
					}
					al.add(item);
				}
			}
			return al;
		} catch (Exception e) {
			DgException.err(e, null);
		}
		// Any exception ends here with null, including a missing Url or Tag annotation, a network
		// error, a parse error or a reflection error. A null XML result instead gives an empty
		// list, so callers must handle both cases.
		return null;
	}
}
