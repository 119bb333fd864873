/*
 * Gives a type an optional name, retained at runtime so code can look it up through reflection
 * later.
 */
package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ListViewに連携して管理する要素クラスを定義するアノテーションです。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
	public String name() default "";
}
