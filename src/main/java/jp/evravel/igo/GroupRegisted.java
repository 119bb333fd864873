/*
 * Empty DgGroupRegisted subclass marked with @Title and @Login; adds no code.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgGroupRegisted;

@Title
@Login
public class GroupRegisted extends DgGroupRegisted {

}
