package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgPlayItemIgo;

/**
 * Row type for the list: the adapter compares member_id with the black, winner and loser ids.
 */
@Tag(name="gradewin")
@Url(scheme="http",host="boardplay.example",path="/evravel/igo/gradewin")
public class GradeWinItem extends DgPlayItemIgo{
	@Field public String member_id;	// 表示しているメンバーが黒か白かを示すフィールド（内部処理用）
}
