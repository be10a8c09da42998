package net.valribex.util;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import net.valribex.core.FetchListener;
import net.valribex.core.RequestContext;
import net.valribex.core.StringRow;

/**
 * SAX handler that emits one row per match of singleNode. Column i is filled from nodes[i].
 */
public final class XmlResultHandler extends DefaultHandler {

  final private RequestContext logger;
  private final FetchListener callback;
  final private int size;
  final private XpathMatcher[] nodes;
  /**
   * setPath must be called before parsing, because every start and end event uses singleNode
   * without a null check.
   */
  XpathMatcher singleNode;
  /**
   * Element nesting depth. It returns to 0 when the root element closes, which reports completion.
   */
  int depth = 0;

  public XmlResultHandler(RequestContext logger, FetchListener callback, int size) {
    this.logger = logger;
    this.callback = callback;
    this.size = size;
    this.nodes = new XpathMatcher[size];
  }

  private void emitResults() {

    // Columns that have no path stay unset in the row.
    StringRow result = new StringRow(size);
    for (int i = 0; i < size; i++) {
      XpathMatcher node = nodes[i];
      if (node != null) {
        String text = node.text.toString().trim();
        result.values[i] = text;
        // Cleared so that a later row without this column does not repeat the value.
        node.text.setLength(0);
      }
    }
    callback.onRow(result);
  }

  public void addPath(int index, String path) {
    XpathMatcher node = new XpathMatcher(logger);
    node.parsePath(path);
    // index must be below size. A later path at the same index replaces the earlier one.
    nodes[index] = node;
  }

  public void setPath(String path) {
    singleNode = new XpathMatcher(logger);
    singleNode.parsePath(path);
  }

  // External entities are never loaded
  @Override
  public InputSource resolveEntity(String publicId, String systemId) {
    return new InputSource(new StringReader(""));
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    for (int i = 0; i < size; i++) {
      if (nodes[i] != null) {
        XpathMatcher node = nodes[i];
        // Text is collected only for columns not taken from an attribute, and only while their
        // full path is open on an element that passed the attribute filter.
        if (node.textAttrName == null && node.isMatched() && node.attrMatched) {
          node.text.append(ch, start, length);
        }
      }
    }
  }

  @Override
  public void endElement(String uri, String localName, String name) {

    depth--;
    ZingLog.doNothing();

    // The row is emitted when its element closes, before the column matchers handle the same end
    // tag.
    if (singleNode.matchEnd(name)) {
      emitResults();
    }

    for (int i = 0; i < size; i++) {
      if (nodes[i] != null) {
        nodes[i].matchEnd(name);
      }
    }
    
    if (depth == 0) {
      callback.onDone();
    }
  }

  @Override
  public void startElement(String uri, String localName, String name, Attributes attributes) {

    depth++;
    singleNode.matchStart(name, attributes);
    for (int i = 0; i < size; i++) {
      if (nodes[i] != null) {
        nodes[i].matchStart(name, attributes);
      }
    }
  }
}
