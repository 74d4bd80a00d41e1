package pt.soldatro.legacy.utils;

/**
 * Constructs a url
 */

public class UrlConstructor {

  /**
   * Joins with one slash, e.g. ("a/", "/b") and ("a", "b") both give "a/b"; a null on either side
   * returns null.
   */
  public static String concatenate(String basePart, String addPart) {
    if (basePart == null || addPart == null) {
      return null;
    }

    StringBuilder url = new StringBuilder();
    url.append(basePart);

    if (!basePart.endsWith("/")) {
      url.append("/");
    }

    if (addPart.startsWith("/")) {
      url.append(addPart.substring(1));
    } else {
      url.append(addPart);
    }

    return url.toString();
  }
}
