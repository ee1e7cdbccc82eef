package xin.glue.cargocnHttpClient;

import standin.cargocn.CargocnForwardServer;

/**
 * The cargocn forward stand-in of the test run: started once on a free port, with the setting
 * cargocn.forwardUrl pointing WayBillClient at it (before WayBillClient is first used).
 */
public class CargocnServer {

	private static CargocnForwardServer server;

	public static synchronized CargocnForwardServer get() throws Exception {
		if (server == null) {
			// Port 0 takes a free port. The property is set right after, before any WayBillClient
			// use reads it.
			server = CargocnForwardServer.start(0);
			System.setProperty("cargocn.forwardUrl", server.getUrl());
		}
		return server;
	}
}
