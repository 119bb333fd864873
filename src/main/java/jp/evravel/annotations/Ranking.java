package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ランキングを表示するのに必要な情報を指定します。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Ranking {
	/** 取得するタグ名称 */
	public String tag();
	/** リストアイテム変更時指定 */
	public String layout() default "rankinglist";
}
