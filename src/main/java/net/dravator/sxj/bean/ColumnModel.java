/*
 * Maps one row of the ColumnEntity table through the ORM annotations: each private field is bound
 * to the column of the same upper-case name, and the getters and setters only copy values in and
 * out.
 */
package net.dravator.sxj.bean;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

@Table(name = "ColumnEntity")
public class ColumnModel {
	/**
	 * The no-argument constructor lets the ORM create an instance before filling its fields from a
	 * row.
	 */
	public ColumnModel() {
	}

	@Column(name = "SHOW_LINKED_ID")
	private String SHOW_LINKED_ID;

	@Column(name = "LINKED_TITLE")
	private String LINKED_TITLE;

	@Column(name = "SHOW_MODULE_TYPE")
	private String SHOW_MODULE_TYPE;

	@Column(name = "HTTPFULLNAME")
	private String HTTPFULLNAME;

	public String getSHOW_LINKED_ID() {
		return SHOW_LINKED_ID;
	}

	public void setSHOW_LINKED_ID(String sHOW_LINKED_ID) {
		SHOW_LINKED_ID = sHOW_LINKED_ID;
	}

	public String getLINKED_TITLE() {
		return LINKED_TITLE;
	}

	public void setLINKED_TITLE(String lINKED_TITLE) {
		LINKED_TITLE = lINKED_TITLE;
	}

	public String getSHOW_MODULE_TYPE() {
		return SHOW_MODULE_TYPE;
	}

	public void setSHOW_MODULE_TYPE(String sHOW_MODULE_TYPE) {
		SHOW_MODULE_TYPE = sHOW_MODULE_TYPE;
	}

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}

	public void setHTTPFULLNAME(String hTTPFULLNAME) {
		HTTPFULLNAME = hTTPFULLNAME;
	}

}
