/*
 * Reads site flags and a TCP/IP debug port from /siteConfig.properties once, into a single
 * instance built when the class loads, and static getters read from it. A flag is true only for
 * the exact value "Y".
 */
package xin.glue.ui.common.component;

import com.zentalin.glue.util.PosFileResourceUtil;

import java.util.Properties;

/**
 * 站点配置管理
 */
public class PosSiteConfig{

	private static PosSiteConfig config = new PosSiteConfig();

	// 调试模型
	private boolean debug = false;
	// 测试模型
	private boolean beta = false;
	// WEB服务器上是否写程序日志
	private boolean writeLog = true;
	//　后台程序调试模式
	private boolean L2_debug = false;
	//　TC程序向握手服务器发送消息时是否显示握手的细节(是/否)
	private boolean TC_detail = false;
	//　TC是否启动TCP/IP调试线程
	private boolean TC_debug = false;
	//　TC是否启动TCP/IP调试线程的服务端口
	private int TC_port;

	public PosSiteConfig(){
		try {
			final Properties props = new Properties();
			// If loading fails, every field keeps its declared default, so writeLog stays true.
			props.load(PosFileResourceUtil.getResourceAsStream("/siteConfig.properties"));

			debug = "Y".equals((String)props.get("site.config.debug"));

			beta = "Y".equals((String)props.get("site.config.beta"));

			// Once the file loads, a missing key turns writeLog off even though its default is
			// true.
			writeLog = "Y".equals((String)props.get("site.config.writeLog"));

			L2_debug = "Y".equals((String)props.get("L2.debug"));

			TC_detail = "Y".equals((String)props.get("TC.detail"));

			TC_debug = "Y".equals((String)props.get("TC.debug"));
			// Parsed last, so a missing or non-numeric port leaves it 0 while the flags above are
			// already set.
			TC_port = Integer.parseInt((String)props.get("TC.port"));

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isDebug() {
		return config.debug;
	}

	public static boolean isBeta() {
		return config.beta;
	}

	public static boolean isWriteLog() {
		return config.writeLog;
	}

	public static boolean isL2_debug() {
		return config.L2_debug;
	}

	public static boolean isTC_detail() {
		return config.TC_detail;
	}

	public static boolean isTC_debug() {
		return config.TC_debug;
	}

	public static int getTC_port() {
		return config.TC_port;
	}
}
