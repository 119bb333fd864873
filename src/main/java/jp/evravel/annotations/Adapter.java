package jp.evravel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Adapterクラス定義用アノテーションです。
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Adapter {
	/** スクロール追加オプション */
	public boolean additional() default true;
	/** データ初期HOLD件数 */
	public int initialItemCount() default 30;
	/** データ追加HOLD件数 */
	public int additionalItemCount() default 30;
	/** リストビューイベント対応 */
	public boolean occurListViewEvent() default false;
	/** 使用するアダプタのクラス名 */
	public String className() default "jp.evravel.app.ListArrayAdapter";
}
