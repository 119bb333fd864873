/*
 * Holds a scheme, host and path for a type, plus schema2, host2 and path2, whose defaults are
 * empty, read at runtime.
 */
package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jp.evravel.Const;

/**
 * アクションのURLを指定します。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Url {
	public String schema2() default "";
	public String scheme() default "http";
	// Only the first host falls back to the shared constant.
	public String host() default Const.HOST;
	public String host2() default "";
	public String path() default "";
	public String path2() default "";
}
