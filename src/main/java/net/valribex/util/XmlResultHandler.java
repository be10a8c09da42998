package net.valribex.util;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import net.valribex.core.FetchListener;
import net.valribex.core.RequestContext;
import net.valribex.core.StringRow;

/**
 * SAX handler that emits one row per match of rowMatcher. Column i is filled from columnMatchers[i].
 */
public final class XmlResultHandler extends DefaultHandler {

  final private RequestContext logger;
  private final FetchListener callback;
  final private int size;
  final private XpathMatcher[] columnMatchers;
  /**
   * setPath must be called before parsing, because every start and end event uses rowMatcher
   * without a null check.
   */
  XpathMatcher rowMatcher;
  /**
   * Element nesting depth. It returns to 0 when the root element closes, which reports completion.
   */
  int depth = 0;

  public XmlResultHandler(RequestContext logger, FetchListener callback, int size) {
    this.logger = logger;
    this.callback = callback;
    this.size = size;
    this.columnMatchers = new XpathMatcher[size];
  }

  private void emitResults() {

    // Columns that have no path stay unset in the row.
    StringRow result = new StringRow(size);
    for (int i = 0; i < size; i++) {
      XpathMatcher matcher = columnMatchers[i];
      if (matcher != null) {
        String text = matcher.text.toString().trim();
        result.values[i] = text;
        // Cleared so that a later row without this column does not repeat the value.
        matcher.text.setLength(0);
      }
    }
    callback.onRow(result);
  }

  public void addPath(int index, String path) {
    XpathMatcher matcher = new XpathMatcher(logger);
    matcher.parsePath(path);
    // index must be below size. A later path at the same index replaces the earlier one.
    columnMatchers[index] = matcher;
  }

  public void setPath(String path) {
    rowMatcher = new XpathMatcher(logger);
    rowMatcher.parsePath(path);
  }

  // External entities are never loaded
  @Override
  public InputSource resolveEntity(String publicId, String systemId) {
    return new InputSource(new StringReader(""));
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    for (int i = 0; i < size; i++) {
      if (columnMatchers[i] != null) {
        XpathMatcher matcher = columnMatchers[i];
        // Text is collected only for columns not taken from an attribute, and only while their
        // full path is open on an element that passed the attribute filter.
        if (matcher.textAttrName == null && matcher.isMatched() && matcher.attrMatched) {
          matcher.text.append(ch, start, length);
        }
      }
    }
  }

  @Override
  public void endElement(String uri, String localName, String name) {

    depth--;

    // The row is emitted when its element closes, before the column matchers handle the same end
    // tag.
    if (rowMatcher.matchEnd(name)) {
      emitResults();
    }

    for (int i = 0; i < size; i++) {
      if (columnMatchers[i] != null) {
        columnMatchers[i].matchEnd(name);
      }
    }
    
    if (depth == 0) {
      callback.onDone();
    }
  }

  @Override
  public void startElement(String uri, String localName, String name, Attributes attributes) {

    depth++;
    rowMatcher.matchStart(name, attributes);
    for (int i = 0; i < size; i++) {
      if (columnMatchers[i] != null) {
        columnMatchers[i].matchStart(name, attributes);
      }
    }
  }
}
