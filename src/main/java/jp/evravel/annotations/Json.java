/*
 * Tags a type with a name kept at runtime for reflection; when left unset, the name reads data.
 */
package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSONを定義するアノテーションです。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Json {
	public String name() default "data";
}
