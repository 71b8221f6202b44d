// Stand-in for the maker's content server, which can't be had here: a small HTTP server on
// 127.0.0.1 that answers the app's requests from the files in its folder (files/: the catalogue
// catalog.properties, the page shop.html, notice.xml and the PNG images): the shop page, an item's
// headers and chunks (a zip of the item's images, each encrypted as DesStreamCipher does), style
// icons, purchase registration and the notice XML. The app's host names (store.example,
// images.example) reach it through a hosts file (-Djdk.net.hosts.file).
// Start: java -cp target/classes contentserver.ContentServer [port [folder]]
// (port 80 and stubs/contentserver/files by default).
package contentserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ContentServer {
  /** The key and IV that the app's DesStreamCipher holds. */
  private static final byte[] KEY = new byte[8];
  private static final byte[] IV = new byte[8];

  private final File folder;
  private HttpServer server;

  public ContentServer(File folder) {
    this.folder = folder;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
    File folder = new File(args.length > 1 ? args[1] : "stubs/contentserver/files");
    new ContentServer(folder).start(port);
    System.out.println("Content server on 127.0.0.1:" + port + ", serving " + folder);
  }

  /** Paths as the app's strings name them (shop_top, resource_download, ...). */
  public void start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/shop/top", new ShopPage());
    server.createContext("/api/resource", new ResourceDownload());
    server.createContext("/api/style", new StyleDownload());
    server.createContext("/api/purchase", new PurchaseRegistration());
    server.createContext("/notice/notice.xml", new NoticeXml());
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  private Properties catalog() throws IOException {
    Properties catalog = new Properties();
    InputStream in = new FileInputStream(new File(folder, "catalog.properties"));
    try {
      catalog.load(new InputStreamReader(in, "UTF-8"));
    } finally {
      in.close();
    }
    return catalog;
  }

  /** typeId, styleId, title, images...; null for an unknown product. */
  private String[] item(String productId) throws IOException {
    String line = productId == null ? null : catalog().getProperty("item." + productId);
    return line == null ? null : line.split(",");
  }

  private byte[] read(String name) throws IOException {
    return Files.readAllBytes(new File(folder, name).toPath());
  }

  static byte[] encrypt(byte[] data) throws IOException {
    try {
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(IV));
      return cipher.doFinal(data);
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }

  /** The item's zip: one entry per image, named without its extension, holding it encrypted. */
  private byte[] payload(String[] item) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZipOutputStream zip = new ZipOutputStream(bytes);
    for (int i = 3; i < item.length; i++) {
      ZipEntry entry = new ZipEntry(item[i].substring(0, item[i].lastIndexOf('.')));
      // A fixed time keeps the zip, and so every chunk of it, the same from request to request.
      entry.setTime(946684800000L);
      zip.putNextEntry(entry);
      zip.write(encrypt(read(item[i])));
      zip.closeEntry();
    }
    zip.close();
    return bytes.toByteArray();
  }

  private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
    Headers in = exchange.getRequestHeaders();
    System.out.println("content server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
        + " productId=" + in.getFirst("productId") + " startIndex=" + in.getFirst("startIndex")
        + " endIndex=" + in.getFirst("endIndex") + " -> " + status);
    exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
    if (body != null && body.length > 0) {
      OutputStream out = exchange.getResponseBody();
      out.write(body);
    }
    exchange.close();
  }

  /** The shop's top page: the catalogue's items, each downloaded through the app's shop bridge. */
  class ShopPage implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
      ByteArrayOutputStream form = new ByteArrayOutputStream();
      InputStream body = exchange.getRequestBody();
      byte[] buffer = new byte[1024];
      for (int n = body.read(buffer); n > 0; n = body.read(buffer)) {
        form.write(buffer, 0, n);
      }
      String query = exchange.getRequestURI().getRawQuery();
      String params = "&" + form.toString("UTF-8") + "&" + (query == null ? "" : query);
      StringBuilder items = new StringBuilder();
      Properties catalog = catalog();
      for (String key : catalog.stringPropertyNames()) {
        if (key.startsWith("item.")) {
          String id = key.substring("item.".length());
          items.append("<li>").append(item(id)[2]).append(" <button onclick=\"download('").append(id)
              .append("')\">Download</button></li>\n");
        }
      }
      String page = new String(read("shop.html"), "UTF-8").replace("%ITEMS%", items)
          .replace("%COUNTRY_CD%", param(params, "COUNTRY_CD"))
          .replace("%LANGUAGE_CD%", param(params, "LANGUAGE_CD"));
      exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
      send(exchange, 200, page.getBytes("UTF-8"));
    }

    /** A form or query value, letters only (it goes into the page's script). */
    private String param(String params, String name) throws IOException {
      int at = params.indexOf("&" + name + "=");
      if (at < 0) {
        return "";
      }
      String value = params.substring(at + name.length() + 2);
      value = value.indexOf('&') < 0 ? value : value.substring(0, value.indexOf('&'));
      return URLDecoder.decode(value, "UTF-8").replaceAll("[^A-Za-z]", "");
    }
  }

  /**
   * startIndex -1 asks for the item's headers; otherwise the bytes startIndex..endIndex (inclusive,
   * cut at the end of the file) of the file named in the headers.
   */
  class ResourceDownload implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
      Headers in = exchange.getRequestHeaders();
      String productId = in.getFirst("productId");
      String[] item = item(productId);
      if (item == null) {
        send(exchange, 404, null);
        return;
      }
      byte[] payload = payload(item);
      long start = Long.parseLong(in.getFirst("startIndex"));
      if (start < 0) {
        Headers out = exchange.getResponseHeaders();
        out.set("fileSize", String.valueOf(payload.length));
        out.set("typeId", item[0]);
        out.set("styleId", item[1]);
        out.set("fileName", productId + ".zip");
        out.set("title", URLEncoder.encode(item[2], "UTF-8"));
        send(exchange, 200, null);
      } else if (!(productId + ".zip").equals(in.getFirst("fileName")) || start >= payload.length) {
        send(exchange, 404, null);
      } else {
        long end = Math.min(Long.parseLong(in.getFirst("endIndex")), payload.length - 1);
        send(exchange, 200, Arrays.copyOfRange(payload, (int) start, (int) end + 1));
      }
    }
  }

  /** A style's icon (headers type and style), with its file name and copyright. */
  class StyleDownload implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
      Headers in = exchange.getRequestHeaders();
      String style = catalog().getProperty("style." + in.getFirst("type") + "." + in.getFirst("style"));
      if (style == null) {
        send(exchange, 404, null);
        return;
      }
      String[] fields = style.split(",");
      byte[] icon = read(fields[0]);
      Headers out = exchange.getResponseHeaders();
      out.set("fileSize", String.valueOf(icon.length));
      out.set("fileName", fields[0]);
      out.set("copyright", URLEncoder.encode(fields[1], "UTF-8"));
      send(exchange, 200, icon);
    }
  }

  /** A purchase of a known product is taken (and logged); the app reads only the status. */
  class PurchaseRegistration implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
      send(exchange, item(exchange.getRequestHeaders().getFirst("productId")) == null ? 404 : 200, null);
    }
  }

  class NoticeXml implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
      if (!new File(folder, "notice.xml").isFile()) {
        send(exchange, 404, null);
        return;
      }
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      send(exchange, 200, read("notice.xml"));
    }
  }
}
