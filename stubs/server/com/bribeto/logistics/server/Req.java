// Stand-in for the app's API server: one request, form-urlencoded or multipart, as ApiService sends it.
package com.bribeto.logistics.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One request as ApiService sends it: a form-urlencoded POST, or a multipart form (upload/file:
 * the signed fields as parts, then the file as part "file").
 */
final class Req {
    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    final Map<String, String> params = new HashMap<>();
    byte[] file;
    String fileName = "";
    /** The user the uid parameter names, or null. */
    State.User user;

    static Req read(HttpExchange exchange) throws IOException {
        Req req = new Req();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            req.multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            req.form(new String(body, UTF_8));
        }
        if (exchange.getRequestURI().getRawQuery() != null) req.form(exchange.getRequestURI().getRawQuery());
        return req;
    }

    private void form(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** The body's bytes map one to one onto ISO-8859-1 chars, so the parts can be cut as text. */
    private void multipart(byte[] body, String boundary) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.length() < head + 6) continue;
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            Matcher name = NAME.matcher(headers), fileName = FILENAME.matcher(headers);
            if (fileName.find()) {
                file = content;
                this.fileName = new String(fileName.group(1).getBytes(ISO_8859_1), UTF_8);
            } else if (name.find()) {
                params.put(name.group(1), new String(content, UTF_8));
            }
        }
    }

    String str(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    int num(String key) {
        try {
            return (int) Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A page number; the app asks for page 0 or 1 first. */
    int page(String key) {
        return Math.max(1, num(key));
    }

    State.User me() {
        if (user == null) throw new State.Fail("请先登录");
        return user;
    }
}
