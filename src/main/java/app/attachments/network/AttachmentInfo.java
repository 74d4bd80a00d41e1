/*
 * Immutable holder for an attachment's name, content type, extension, headers and a derived path.
 * The constructor replaces a null name, extension or header map with an empty value, so those
 * getters never return null.
 */
package app.attachments.network;

import java.util.Map;

import kotlin.collections.MapsKt;

public class AttachmentInfo {

  private final String name;

  private final Map<String, String> headers;

  private final String path;

  private final String contentType;

  private final String extension;

  public AttachmentInfo(String name, String contentType, String extension, String pathPrefix,
      Map<String, String> headers) {

    // Joins the prefix and the raw content type with a slash, e.g. prefix "uploads" and type
    // "image/png" give "uploads/image/png".
    this.path = pathPrefix + "/" + contentType;
    this.name = name != null ? name : "";
    this.contentType = contentType != null ? contentType : "";
    this.extension = extension != null ? extension : "";
    this.headers = headers != null ? headers : MapsKt.emptyMap();

  }

  public String getName() {
    return name;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public String getPath() {
    return path;
  }

  public String getExtension() {
    return extension;
  }
}
