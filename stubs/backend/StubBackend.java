/*
 * Stand-in for the app's backend (AppCore.API_URL), which can't be had here: an HTTP server on
 * loopback that answers POST /api/Device/RegisterDevice with {"Success":..,"Message":..,"Id":..}.
 * A DeviceId it has not seen gets the next Id, a known one its Id again; a request without
 * RegistrationId or DeviceId is refused. Start: java -cp target/classes backend.StubBackend [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class StubBackend implements HttpHandler {

    private final HttpServer server;
    private final Map<String, Integer> deviceIds = new HashMap<String, Integer>();
    /** The form fields of the last registration received. */
    public volatile Map<String, String> lastForm;

    public StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/Device/RegisterDevice", this);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        lastForm = form;

        String reply;
        String deviceId = form.get("DeviceId");
        if (!"POST".equals(exchange.getRequestMethod()) || isEmpty(form.get("RegistrationId")) || isEmpty(deviceId)) {
            reply = "{\"Success\":false,\"Message\":\"RegistrationId and DeviceId are needed\",\"Id\":0}";
        } else {
            if (!deviceIds.containsKey(deviceId)) {
                deviceIds.put(deviceId, deviceIds.size() + 1);
            }
            reply = "{\"Success\":true,\"Message\":\"Registered\",\"Id\":" + deviceIds.get(deviceId) + "}";
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend at " + backend.getUrl());
    }
}
