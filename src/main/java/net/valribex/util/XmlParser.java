/*
 * Runs a SAX parse over a stream delivered through ViewCallbacks. The constructor builds the
 * parser and an XmlResultHandler with one slot per column. The path setters configure that
 * handler, and onStream parses so that the handler pushes rows and completion to the
 * FetchListener. Setup and parse failures reach the listener's onError wrapped as ServiceException
 * -101, with the url when one is known. setRowPath must be called before onStream, because the
 * handler reads the row path on every element.
 */
package net.valribex.util;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import net.valribex.core.FetchListener;
import net.valribex.core.RequestContext;
import net.valribex.core.ServiceException;
import net.valribex.zing.player.ViewCallbacks;

/**
 * Routes the ViewCallbacks calls into an XmlResultHandler. addColumnPath adds a column path and
 * setRowPath sets the row path.
 */
public final class XmlParser implements ViewCallbacks {

  private final XmlResultHandler handler;
  private final FetchListener callback;
  private SAXParser parser;

  public XmlParser(RequestContext logger, FetchListener callback, int size) {
    this.callback = callback;
    this.handler = new XmlResultHandler(logger, callback, size);
    SAXParserFactory factory = SAXParserFactory.newInstance();
    try {
      parser = factory.newSAXParser();
      XMLReader xmlReader = parser.getXMLReader();
      xmlReader.setContentHandler(handler);
    } catch (ParserConfigurationException e) {
      // Setup errors have no request yet, so they are reported with a null url.
      this.callback.onError(new ServiceException(-101, e), null);
    } catch (SAXException e) {
      this.callback.onError(new ServiceException(-101, e), null);
    }
  }

  @Override
  public void addColumnPath(int index, String path) {
    // index must be below the size given to the constructor, or the handler's array access throws.
    handler.addPath(index, path);
  }

  @Override
  public void setRowPath(String path) {
    handler.setPath(path);
  }

  @Override
  public void addPairPath(String key, String value) {
  }

  @Override
  public void onStream(InputStream inputStream, String url) {
    try {
      // The parse is synchronous, so every row and the completion callback are delivered before
      // this call returns.
      parser.parse(inputStream, handler);
    } catch (IOException e) {
      this.callback.onError(new ServiceException(-101, e), url);
    } catch (SAXException e) {
      this.callback.onError(new ServiceException(-101, e), url);
    }
  }
  
  @Override
  public void onError(Exception e, String url) {
    callback.onError(e, url);
  }
}
