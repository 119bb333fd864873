package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ログイン定義用アノテーションです。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Login {
	/** ゲストを除外するか */
	public boolean escapeGuest() default false;
	/** Facebook認証が必要か */
	public boolean facebook() default true;
}
