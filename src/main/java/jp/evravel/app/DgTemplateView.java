/*
 * Builds this view's URL from the Template annotation on the runtime subclass, adding the template
 * name and default locale as query parameters.
 */
package jp.evravel.app;

import java.util.Locale;

import jp.evravel.annotations.Template;

public class DgTemplateView extends DgWebView {
	public DgTemplateView() {
		try {
			Template temp = getClass().getAnnotation(Template.class);
			
			// Without the annotation, url keeps whatever value it already had.
			if(temp != null) {
				url = 
						temp.scheme() + "://" + 
								temp.host() + 
								temp.path() + 
								"?tmp=" + temp.template() + 
								"&locale=" + Locale.getDefault();
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}	
}
