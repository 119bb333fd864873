package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Packageクラスを定義するアノテーションです。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Package {
	/** パッケージ名 */
	public String name() default "";
	/** メッセージ出力 */
	public boolean alert() default false;
}
