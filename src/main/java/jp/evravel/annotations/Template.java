/*
 * Attaches a scheme, host, path and template name to a type, all read at runtime through
 * reflection.
 */
package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jp.evravel.Const;

/**
 * アクションに紐付くテンプレートを指定します。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Template {
	public String scheme() default "http";
	// Defaults to the shared API host constant from Const.
	public String host() default Const.HOST;
	public String path() default "";
	public String template() default "";
}
