/*
 * Stand-in for the game maker's two score servers, which can't be had: the score submission
 * (/backend/scoresubmission.asp) and the global scorecard (/backend/globalhighscore1.asp).
 * It keeps the scores sent to it while it runs and answers the scorecard with the best ten.
 * Start: java stubs/ScoreServer.java PORT  (listens on 127.0.0.1; the emulator's JVM reaches it
 * with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so the URLs in the game stay as they are).
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer implements HttpHandler {
  private final Vector names = new Vector();
  private final Vector scores = new Vector();

  public static void main(String[] args) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/backend/", new ScoreServer());
    server.start();
    System.out.println("score server stand-in on 127.0.0.1:" + args[0]);
  }

  public synchronized void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String query = exchange.getRequestURI().getRawQuery();
    StringBuffer body = new StringBuffer();
    int status = 200;
    if (path.endsWith("/scoresubmission.asp")) {
      String name = param(query, "name");
      int score = Integer.parseInt(param(query, "score"));
      int i = 0;
      while (i < scores.size() && ((Integer) scores.elementAt(i)).intValue() >= score)
        i++;
      names.insertElementAt(name, i);
      scores.insertElementAt(Integer.valueOf(score), i);
      System.out.println("score " + score + " from " + name);
      body.append("OK");
    } else if (path.endsWith("/globalhighscore1.asp")) {
      for (int i = 0; i < scores.size() && i < 10; i++)
        body.append(escape((i + 1) + ". " + names.elementAt(i) + " " + scores.elementAt(i))).append("~~");
    } else {
      status = 404;
    }
    byte[] bytes = body.toString().getBytes("US-ASCII");
    exchange.sendResponseHeaders(status, 0);
    OutputStream out = exchange.getResponseBody();
    out.write(bytes);
    out.close();
  }

  /** The named query parameter, percent-decoded as UTF-8; "" when absent. */
  private static String param(String query, String key) throws IOException {
    String[] pairs = query == null ? new String[0] : query.split("&");
    for (int i = 0; i < pairs.length; i++) {
      if (!pairs[i].startsWith(key + "="))
        continue;
      return URLDecoder.decode(pairs[i].substring(key.length() + 1), "UTF-8");
    }
    return "";
  }

  /** Writes characters outside ASCII as backslash-u and four hex digits. */
  private static String escape(String text) {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c < 128)
        out.append(c);
      else
        out.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
    }
    return out.toString();
  }
}
