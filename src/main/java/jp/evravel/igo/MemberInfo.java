package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgMemberInfo;

/**
 * ユーザ情報アクティビティ
 */
@Title
public class MemberInfo extends DgMemberInfo {

}
