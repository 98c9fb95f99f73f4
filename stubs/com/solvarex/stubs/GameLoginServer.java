// Stand-in for the game's login server (a game's server, not rebuilt here), on the JDK's HTTP server at
// 127.0.0.1. It answers POST /game/getTargetGid.xl: "1|<channelId>|<type>" when the sig matches the one
// GetTargetGid.getChannelOP signs, "2|0|0" when it doesn't.
package com.solvarex.stubs;

import com.solvarex.sdk.GetTargetGid;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class GameLoginServer {

    public static final String PATH = "/game/getTargetGid.xl";

    private final HttpServer server;

    /** Starts at once on 127.0.0.1; port 0 takes any free port. */
    public GameLoginServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    exchange.close();
                    return;
                }
                byte[] body = answer(readForm(exchange.getRequestBody())).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    static String answer(Map<String, String> form) {
        String channelId = form.get("channelId");
        String type = form.get("type");
        String signed = "POST&%2Fgame%2FgetTargetGid.xl&" + "channelId=" + channelId + "&gid=" + form.get("gid")
                + "&ts=" + form.get("ts") + "&type=" + type + "&YOUR_SIG_SECRET";
        if (GetTargetGid.MD5.getMD5(signed).equals(form.get("sig"))) {
            return "1|" + channelId + "|" + type;
        }
        return "2|0|0";
    }

    static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
