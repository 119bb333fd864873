package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ウェジェットの定義に必要な情報を指定します。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Widget {
	/** プロバイダ名を指定します */
	public String provider() default "";
	/** ウェジェット名を指定します */
	public String widget() default "";
	/** 更新サービス名を指定します */
	public String service() default "";
	/** ウェジェットレイアウト名を指定します */
	public String layout() default "";
}
