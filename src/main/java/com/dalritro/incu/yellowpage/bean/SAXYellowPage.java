/*
 * Parses a yellow-page XML stream with SAX into SimpleBean records. startElement opens a record at
 * each Book and takes the list version, characters collects text, and endElement stores each
 * child's trimmed text and appends the record when its Book closes. The version is written into
 * the outer instance during parsing, so getVersion reflects a document only after getDatas has
 * run. Each call uses a new handler, so records never pile up across calls.
 */
package com.dalritro.incu.yellowpage.bean;

import com.dalritro.incu.contact.bean.SimpleBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**解析黄页XML：<list version=".."><Book name=".."><unit/><phone/><address/></Book>...</list>
 */
public class SAXYellowPage {
	/**版本号，没有时为空串*/
	private String version = "";

	public List<SimpleBean> getDatas(InputStream inputStream) throws Throwable {
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		YellowPageHandler handler = new YellowPageHandler();
		parser.parse(inputStream, handler);
		return handler.datas;
	}

	/**获取版本*/
	public String getVersion() {
		return this.version;
	}

	private class YellowPageHandler extends DefaultHandler {
		private List<SimpleBean> datas = new ArrayList<SimpleBean>();
		private SimpleBean bean;// 当前正在解析的一条黄页记录
		private StringBuilder text = new StringBuilder();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// Cleared at every start tag so a child's text never includes text that came before
			// it. The builder is needed because characters may arrive in several chunks.
			text.setLength(0);
			if ("list".equals(qName) && attributes.getValue("version") != null) {
				version = attributes.getValue("version");
			} else if ("Book".equals(qName)) {
				bean = new SimpleBean();
				// A missing name attribute or a missing child element leaves an empty string in
				// the record, never null.
				bean.setName(attributes.getValue("name") == null ? "" : attributes.getValue("name"));
				bean.setUnit("");
				bean.setPhone("");
				bean.setAddress("");
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			// Elements outside a Book, such as list itself, are ignored.
			if (bean == null) {
				return;
			}
			if ("unit".equals(qName)) {
				bean.setUnit(text.toString().trim());
			} else if ("phone".equals(qName)) {
				bean.setPhone(text.toString().trim());
			} else if ("address".equals(qName)) {
				bean.setAddress(text.toString().trim());
			} else if ("Book".equals(qName)) {
				datas.add(bean);
				bean = null;
			}
		}
	}
}
