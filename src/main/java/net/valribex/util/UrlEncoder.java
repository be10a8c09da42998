/*
 * URL-encodes a string as UTF-8 using URLEncoder, so a space becomes "+". It returns null only if
 * that charset is unsupported.
 */
package net.valribex.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {
  public static String encode(String value) {
    String encoded = null;
    try {
      encoded = URLEncoder.encode(value, "utf-8");
    } catch (UnsupportedEncodingException e) {
    }
    return encoded;
  }
}
