package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * アクション画面を表すのに必要な情報を指定します。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Title {
	/** 画面タイトル */
	public String name() default "title";
	/** 画面レイアウト */
	public String layout() default "defaultlayout";
}
