/*
 * Builds a SchoolbusXMLInfo tree from bus-route XML with a SAX handler, started through getXML.
 * startElement creates the object or list for BusList, BusLine, Point, GooglePoint, points and
 * gpoints. characters fills fields chosen by the last opened tag, and endElement attaches each
 * finished object to its parent, working up to the root. All of this state lives in instance
 * fields, so one handler serves one parse at a time.
 */
package com.dalritro.incu.schoolbus.bean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * @ClassName: SchoolBusHandel
 * @Description: 此类是用来解析校车路线
 * 
 */
public class SchoolBusHandel extends DefaultHandler {

	/**
	 * Root result; it is replaced at every startDocument, so it holds the latest parse.
	 */
	private SchoolbusXMLInfo schoolbusXMLInfo = null;
	private SchoolbusLineInfo schoolbusLineInfo = null;
	private List<SchoolbusLineInfo> schoolbusLineInfoList = null;
	private PointInfo pointInfo = null;
	private List<GpointsInfo> gpointsList = null;
	private GpointsInfo gpointsInfo = null;
	private List<PointInfo> pointList = null;
	/**
	 * Name of the most recently opened element; it is cleared on every end tag so whitespace after
	 * a closing tag is not written into a field.
	 */
	private String currentTag = null;

	public SchoolbusXMLInfo getXML(InputStream inputStream) {
		// 获取SAXParserFactory实例
		SAXParserFactory spFactory = SAXParserFactory.newInstance();
		try {
			// These three features stop the parser from resolving external general or parameter
			// entities and from fetching an external DTD.
			spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// 获取SAXParser实例
			SAXParser parser = spFactory.newSAXParser();
			// 开始解析
			parser.parse(inputStream, this);
		} catch (ParserConfigurationException e) {
			// Failures are only printed: the caller gets a partly built tree, or null when a fresh
			// handler never reached startDocument.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getSchoolbusXMLInfo();
	}

	public SchoolbusXMLInfo getSchoolbusXMLInfo() {
		return schoolbusXMLInfo;
	}

	// 接受文档的开始
	@Override
	public void startDocument() throws SAXException {
		schoolbusXMLInfo = new SchoolbusXMLInfo();
	}

	// 开始元素
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("BusList".equals(qName)) {
			schoolbusLineInfoList = new ArrayList<SchoolbusLineInfo>();
			// getValue returns null for a missing attribute, so the matching field stays null.
			schoolbusXMLInfo.setVersion(attributes.getValue("version"));
		} else if ("BusLine".equals(qName)) {
			schoolbusLineInfo = new SchoolbusLineInfo();
			schoolbusLineInfo.setXlbz(attributes.getValue("xlbz"));
			schoolbusLineInfo.setXlms(attributes.getValue("xlms"));
			schoolbusLineInfo.setFcsj(attributes.getValue("fcsj"));
			schoolbusLineInfo.setXllb(attributes.getValue("xllb"));
			schoolbusLineInfo.setXlmc(attributes.getValue("xlmc"));
			schoolbusLineInfo.setXlbh(attributes.getValue("xlbh"));
		} else if ("Point".equals(qName)) {
			pointInfo = new PointInfo();
		} else if ("GooglePoint".equals(qName)) {
			gpointsInfo = new GpointsInfo();
		} else if ("points".equals(qName)) {
			// 站点列表开始，实例化站点列表
			pointList = new ArrayList<PointInfo>();
		} else if ("gpoints".equals(qName)) {
			// 画图点列表开始，实例化画图点列表
			gpointsList = new ArrayList<GpointsInfo>();
		}
		// 保存标签的名称
		currentTag = qName;
	}

	/**
	 * 获取标签值
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value = new String(ch, start, length);
		// Text in these tags before any Point or GooglePoint has opened reaches a null object and
		// throws NullPointerException.
		if ("zdbh".equals(currentTag)) { // 站点编号
			pointInfo.setZdbh(value);
		} else if ("zdmc".equals(currentTag)) { // 站点名
			pointInfo.setZdmc(value);
		} else if ("zdx".equals(currentTag)) { // 站点经度
			pointInfo.setZdx(value);
		} else if ("zdy".equals(currentTag)) { // 站点纬度
			pointInfo.setZdy(value);
		} else if ("porder".equals(currentTag)) { // 画图数据点序号
			gpointsInfo.setPorder(value);
		} else if ("pdata".equals(currentTag)) { // 画图数据内容
			gpointsInfo.setPdata(value);
		}
	}

	/**
	 * 结束标签
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// A Point joins pointList and a GooglePoint joins gpointsList when it closes; the lists go
		// to the current line on </points> and </gpoints>, the line joins the route list on
		// </BusLine>, and that list reaches the root on </BusList>.
		if ("Point".equals(qName)) {
			pointList.add(pointInfo);
		} else if ("points".equals(qName)) {
			schoolbusLineInfo.setPointList(pointList);
		} else if ("GooglePoint".equals(qName)) {
			gpointsList.add(gpointsInfo);
		} else if ("gpoints".equals(qName)) {
			schoolbusLineInfo.setGpointsList(gpointsList);
		} else if ("BusLine".equals(qName)) {
			schoolbusLineInfoList.add(schoolbusLineInfo);
		} else if ("BusList".equals(qName)) {
			schoolbusXMLInfo.setSchoolbusLineInfoList(schoolbusLineInfoList);
		}
		currentTag = null;
	}

}
