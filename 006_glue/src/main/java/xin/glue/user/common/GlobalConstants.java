/*
 * Defines one shared constant, the key string used for a service failure message.
 */
package xin.glue.user.common;

public interface GlobalConstants {
	// 本サービス処理失敗メッセージ
	public static final String SERVICE_ERR_MSG ="PROGRESS_RESULT";
}
