/*
 * DgFirst subclass that only adds the @Title annotation.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgFirst;

@Title
public class First extends DgFirst {
	public First(){
		super();
	}
}
