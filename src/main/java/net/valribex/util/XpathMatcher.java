/*
 * Tracks how far a slash-separated element path is open during a SAX parse and captures the text
 * for it. parsePath splits the path. matchStart advances matchedDepth when the next expected
 * element starts; on reaching the last part it applies the attribute filter and resets or preloads
 * the text. matchEnd steps back when that element closes. parsePath must have succeeded before
 * matchStart or isMatched, which read pathParts.
 */
package net.valribex.util;

import org.xml.sax.Attributes;

import net.valribex.core.RequestContext;

public final class XpathMatcher {

  private final RequestContext logger; 

  XpathMatcher(RequestContext logger) {
    this.logger = logger;
  }
  
  String[] pathParts;
  String attrName; 
  String attrValue;
  String textAttrName;
  String fullPath;
  StringBuilder text = new StringBuilder();
  int matchedDepth = 0;
  /** Whether the element that completed the path passed the attribute filter. */
  boolean attrMatched;

  // The last part may be name@attr=value; a value of ? takes the text from that attribute
  public void parsePath(String path) {
    
    // Logs the error and leaves every path field unset.
    if (!path.startsWith("/")) {
      logger.logError("Xpath must start with /");
      return;
    }
    fullPath = path.substring( 1, path.length());
    pathParts = fullPath.split("/");
    String lastPart = pathParts[pathParts.length-1];
    // "/rows/row@id=7" gives parts [rows, row] and keeps only row elements with id="7".
    // "/item@href=?" takes the text from href with no filter. "/item@type=a@href=x" filters on
    // type=a and takes the text from href.
    if (lastPart.contains("@")) {
      String[] split = lastPart.split("\\@");
      pathParts[pathParts.length-1] = split[0];
      String[] attrSplit = split[1].split("\\=");
      attrName = attrSplit[0];
      attrValue = attrSplit[1];
      if (attrValue.equals("?")) {
        textAttrName = attrName;
        attrName = null;
      }
      if (split.length == 3) {
        String[] textSplit = split[2].split("\\=");
        textAttrName = textSplit[0];
      }
    }
  }
  

  public void matchStart(String qName, Attributes attrib) {
    // Elements that don't match are skipped, so /a/b also completes for an a element holding an x
    // element holding b.
    if (matchedDepth < pathParts.length && qName.equals(pathParts[matchedDepth])) {
      matchedDepth++;
      if (isMatched()) {
        boolean matched = false;
        if (attrName == null) {
          matched = true;
        }
        else {
          String attr = attrib.getValue(attrName);
          if (attr == null) {
            matched = false;
          }
          else {
            matched = attr.contentEquals(attrValue);
          }
        }

        // attrMatched is recomputed each time the path completes, so it always reflects the latest
        // completing element.
        attrMatched = matched;
        if (matched) {
          // Text is cleared only when the filter passes, so an element that fails it leaves the
          // earlier text in place.
          text.setLength(0);
          if (textAttrName != null) {
            String attr = attrib.getValue(textAttrName);
            if (attr != null) {
              text.append(attr);
            }
          }
        }
      }
    }
  }
  
  public boolean isMatched() {
    return matchedDepth == pathParts.length;
  }

  public boolean matchEnd(String name) {

    // Steps back only when the closing name equals the most recently matched part. It returns true
    // only if the whole path was open, e.g. when row closes for /rows/row.
    if (matchedDepth > 0 && name.equals(pathParts[matchedDepth-1])) {
      boolean matched = isMatched();
      matchedDepth--;
      return matched;
    }
    return false;
  }
}
