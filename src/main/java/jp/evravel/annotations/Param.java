/*
 * Puts an optional name on a field, retained at runtime so reflection can read it field by field.
 */
package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Paramを定義するアノテーションです。
 *
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
	public String name() default "";
}
