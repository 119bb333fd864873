package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * リポジトリ及び、マネージャで管理するリストアイテムクラス定義用アノテーションです。
 * その為、このアノテーションを指定したクラスは、全てListItemクラスを継承します。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Item {
	/** 基準となる個別のレコードクラス名 */
	public String className() default "jp.evravel.app.ListItem";
}
