/*
 * Parses a contact-list XML with SAX into SimpleBean records. The inner handler tracks the open
 * element path and collects the text of field elements into a JSONObject. At the end of each Book
 * element it turns that object into a SimpleBean and starts a new one. The list element's version
 * attribute is stored on the outer instance, so getVersion returns it only after getDatas has run.
 */
package com.dalritro.incu.contact.bean;

import android.util.Log;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXContact {
	/**版本号*/
	 private String version;

	/**
	 * Returns the handler's records in document order; parser setup and parse errors propagate to
	 * the caller.
	 */
	public List<SimpleBean> getDatas(InputStream inputStream) throws Throwable {
	      SAXParserFactory factory = SAXParserFactory.newInstance();// 实例化一个SAX解析工厂
	      SAXParser parser = factory.newSAXParser();// 由解析工厂获得一个指定的sax解析器
	      // 定义一个事件处理器
	      ContactHandel contactHandel = new ContactHandel();
	      // 接着就要让事情处理器去发挥作用
	      parser.parse(inputStream, contactHandel);//inputStream为想要解析的xml文件 contactHandel为处理器
	      // 并通过事件处理器获取对应的需要的内容
	      return contactHandel.getContactPages();
	   }
	/**获取版本*/
	public String getVersion(){
		return this.version;
	}
	private class ContactHandel extends DefaultHandler {// 自定义的处理器需要继承系统的处理器

	      /**
	       * Holds the open element names, each prefixed by "-": inside list, Book and sjhm it
	       * reads "-list-Book-sjhm".
	       */
	      private StringBuffer path = new StringBuffer();// 当前路径
	      private boolean isTargetElement = false;// 是否是所有需要的节点
	      private JSONObject jsonObjcet;// 当前正在解析的一条联系人记录
	      private List<SimpleBean> datas = new ArrayList<SimpleBean>();//所有数据列表;
	      /**
	       * Holds the name of the last closed element; a Book end tag right after another Book end
	       * tag adds no second record.
	       */
	      private String previousElement;
	      public List<SimpleBean> getContactPages() {
	         return this.datas;
	      }
	      // 不加载外部实体
	      @Override
	      public InputSource resolveEntity(String publicId, String systemId)
	            throws SAXException {
	         // Every external entity is replaced by an empty source, so the parser reads no
	         // outside content.
	         return new InputSource(new StringReader(""));
	      }
	      @Override
	      public void characters(char[] ch, int start, int length)
	            throws SAXException {
	         String data = new String(ch, start, length);
	         if (this.isTargetElement) {//如果是需要存入的节点
	        	 
	        	 // The JSON key is the last path segment, the element now open: "-list-Book-sjhm"
	        	 // gives "sjhm".
	        	 String path_ele  = this.path.substring(this.path.lastIndexOf("-")+1);
	            try {
	            	String oldStr ="";
	            	// SAX may deliver one element's text in several calls, so each piece is
	            	// appended to what the key already holds: "ab" then "cd" gives "abcd".
	            	if(this.jsonObjcet.has(path_ele))
	            		oldStr = this.jsonObjcet.getString(path_ele);
	               this.jsonObjcet.put(path_ele, oldStr+data);
	            } catch (JSONException e) {
	            	Log.e("解析通讯录设置内容失败", e.getMessage());
	            }
	         }
	      }
	      @Override
	      public void startElement(String uri, String localName, String qName,
	            Attributes attributes) throws SAXException {
	    	  // Marks the element as a field when its name occurs anywhere in this comma-joined
	    	  // text; the next end tag clears the flag.
	    	  if("wxdwlb,yjdwmc,ejdwmc,wxzw,bgdhqh,bgdh,zzdhqh,zzdh,sjhm".indexOf(qName)!=-1){
	    		  this.isTargetElement = true;
	    	  }
	         this.path.append("-" + qName);// 这里前面加"-"很有必要，可以防止出现类似/aa/bb和/aab/b的歧义
	         if ("list".equals(qName)) {
	        	 SAXContact.this.version = attributes.getValue("version");
	        	 return;
	         }
	         // Any other element that has attributes stores its name attribute under "name" in the
	         // current record.
	         if (attributes.getLength() > 0) {
	            // 如果一个标签有属性，则将name属性存入JSON
	            try {
	               this.jsonObjcet.put("name", attributes.getValue("name"));
	            } catch (JSONException e) {
	            	Log.e("解析通讯录设置name失败", e.getMessage());
	            }
	         }
	      }

	      @Override
	      public void startDocument() throws SAXException {
	         this.jsonObjcet = new JSONObject();
	      }

	      @Override
	      public void endElement(String uri, String localName, String qName)
	            throws SAXException {
	         
	         // Cuts the path back to before the last "-qName", so at the end of sjhm
	         // "-list-Book-sjhm" becomes "-list-Book".
	         this.path.delete(this.path.lastIndexOf("-"+ qName),this.path.length());// 回一步，因为节点到头了，所以要找他的父节点，当然qName应该避免重复
	         if("Book".equals(qName)&&!"Book".equals(previousElement)){//如果是"Book"结束标志
	        	 SimpleBean bean = conventJsonToBean(this.jsonObjcet);
	        	 if (bean != null) {// 缺少姓名或一级单位的记录不加入列表
	        	 	 datas.add(bean);
	        	 }
	        	 this.jsonObjcet = new JSONObject();
	         }
	         previousElement = qName;
	         // Clearing the flag here keeps whitespace between a field's end tag and the next
	         // element out of the record.
	         this.isTargetElement = false;
	      }
	      /**
	       * 转化JSON到SimpleBean，缺少name或wxdwlb时返回null
	       * @param jsonObject
	       */
	      private SimpleBean conventJsonToBean(JSONObject jsonObject){
	    	  SimpleBean simpleBean = new SimpleBean();
	    	  try{
	    		  // getString throws when name or wxdwlb is absent, and the catch then returns
	    		  // null; the other fields are copied only when present.
	    		  simpleBean.setName(jsonObject.getString("name"));
	    		  simpleBean.setWxdwlb(jsonObject.getString("wxdwlb"));
	    		  if(jsonObject.has("yjdwmc"))
	    			  simpleBean.setYjdwmc(jsonObject.getString("yjdwmc"));
	    		  if(jsonObject.has("ejdwmc"))
		    		  simpleBean.setEjdwmc(jsonObject.getString("ejdwmc"));
	    		  if(jsonObject.has("wxzw"))
		    		  simpleBean.setWxzw(jsonObject.getString("wxzw"));
	    		  if(jsonObject.has("bgdhqh"))
		    		  simpleBean.setBgdhqh(jsonObject.getString("bgdhqh"));
	    		  if(jsonObject.has("bgdh"))
		    		  simpleBean.setBgdh(jsonObject.getString("bgdh"));
	    		  if(jsonObject.has("zzdhqh"))
		    		  simpleBean.setZzdhqh(jsonObject.getString("zzdhqh"));
	    		  if(jsonObject.has("zzdh"))
		    		  simpleBean.setZzdh(jsonObject.getString("zzdh"));
	    		  if(jsonObject.has("sjhm"))
		    		  simpleBean.setSjhm(jsonObject.getString("sjhm"));
	          } catch (JSONException e) {
	               Log.e("通讯录JSON->BEAN失败", e.getMessage());
	               return null;
	          }
	    	  return simpleBean;
	      }

	   }
}
