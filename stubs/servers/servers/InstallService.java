/*
 * Stand-in for the install-attribution service, compiled with the tests and run on 127.0.0.1. It
 * undoes the body's XOR scrambling, parses the DeviceReq and answers
 * {"code":0,"data":{"param":...}} with a param made from the channel recorded for the app id and
 * the device id it received; an unknown app id or an unreadable body gets a non-zero code.
 */
package servers;

import app.install.device.DeviceReq;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class InstallService {
	private static final byte[] KEY = "ykinstall".getBytes(StandardCharsets.US_ASCII);

	private final HttpServer server;
	/** Channel recorded per app id, as the service's console would hold it. */
	public final Map<String, String> channels = new ConcurrentHashMap<String, String>();
	/** Every request read, oldest first. */
	public final List<DeviceReq> received = new CopyOnWriteArrayList<DeviceReq>();

	public InstallService() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/v1/open", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			for (int i = 0; i < body.length; i++)
				body[i] ^= KEY[i % KEY.length];
			String answer;
			try {
				DeviceReq req = DeviceReq.PARSER.parseFrom(body);
				received.add(req);
				String channel = channels.get(req.getAppId());
				answer = channel == null
						? new JSONObject().put("code", 10002).put("message", "unknown app id " + req.getAppId()).toString()
						: new JSONObject().put("code", 0).put("data", new JSONObject().put("param",
								"channel=" + channel + "&device=" + req.getDeviceId())).toString();
			} catch (Exception e) {
				answer = "{\"code\":10003,\"message\":\"bad request\"}";
			}
			byte[] out = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/open";
	}

	public void stop() {
		server.stop(0);
	}
}
