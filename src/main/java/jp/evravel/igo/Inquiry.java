/*
 * An empty DgInquiry subclass for igo, marked with the Title annotation.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgInquiry;

@ Title
public class Inquiry extends DgInquiry {
}
