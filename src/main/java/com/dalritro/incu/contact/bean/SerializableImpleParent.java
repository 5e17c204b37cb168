/*
 * Serializable base class with a fixed serialVersionUID, extended by SectionListItem.
 */
package com.dalritro.incu.contact.bean;

import java.io.Serializable;

/**最顶层父类，便于对象扩展
 *
 */
public class SerializableImpleParent implements  Serializable {

	private static final long serialVersionUID = 1L;

}
