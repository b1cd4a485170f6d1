// Part of the stand-in for the app's backend server (see BackendServer): checks OAuth 1.0a HMAC-SHA1 signatures.
package server;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signatures from the header, the query string or both; form bodies are signed, JSON bodies are not. */
final class OAuth1 {
    private OAuth1() {}

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Decoded name/value pairs of a query string or form body, in their order. */
    static List<String[]> pairs(String raw) {
        List<String[]> l = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return l;
        for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int e = p.indexOf('=');
            l.add(e < 0 ? new String[]{dec(p), ""} : new String[]{dec(p.substring(0, e)), dec(p.substring(e + 1))});
        }
        return l;
    }

    /**
     * Returns null when the request carries no OAuth parameters, else {consumerKey, token} (token "" when
     * the request is signed with the consumer only). Throws SecurityException for an unknown consumer,
     * unknown token or wrong signature. tokenSecret answers null for an unknown token.
     */
    static String[] verify(String method, String host, String rawPath, String rawQuery, String auth,
                           List<String[]> form, Map<String, String> consumers, Function<String, String> tokenSecret) {
        List<String[]> query = pairs(rawQuery), header = new ArrayList<>();
        if (auth != null && auth.regionMatches(true, 0, "OAuth ", 0, 6)) {
            for (String part : auth.substring(6).split(",")) {
                int e = part.indexOf('=');
                if (e < 0) continue;
                String k = dec(part.substring(0, e).trim()), v = part.substring(e + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                if (!k.equals("realm")) header.add(new String[]{k, dec(v)});
            }
        }
        List<String[]> params = new ArrayList<>();
        String sig = null, consumer = null, token = null;
        for (List<String[]> src : List.of(query, form, header))
            for (String[] p : src) {
                if (p[0].equals("oauth_signature")) { sig = p[1]; continue; }
                if (p[0].equals("oauth_consumer_key")) consumer = p[1];
                if (p[0].equals("oauth_token")) token = p[1];
                if (src == header && params.stream().anyMatch(q -> q[0].equals(p[0]) && q[1].equals(p[1]))) continue;
                params.add(new String[]{enc(p[0]), enc(p[1])});
            }
        if (sig == null && consumer == null) return null;
        String cs = consumer == null ? null : consumers.get(consumer);
        if (cs == null || sig == null) throw new SecurityException("unknown consumer");
        String ts = "";
        if (token != null && !token.isEmpty()) {
            ts = tokenSecret.apply(token);
            if (ts == null) throw new SecurityException("unknown token");
        }
        params.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        StringBuilder norm = new StringBuilder();
        for (String[] p : params) norm.append(norm.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
        String h = host.toLowerCase();
        if (h.endsWith(":80")) h = h.substring(0, h.length() - 3);
        String base = method.toUpperCase() + "&" + enc("http://" + h + rawPath) + "&" + enc(norm.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((enc(cs) + "&" + enc(ts)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String want = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            if (!MessageDigest.isEqual(want.getBytes(StandardCharsets.UTF_8), sig.getBytes(StandardCharsets.UTF_8)))
                throw new SecurityException("bad signature");
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return new String[]{consumer, token == null ? "" : token};
    }
}
