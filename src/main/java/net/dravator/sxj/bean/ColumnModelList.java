/*
 * Wraps a response holding a STATUS string and a DATA list of ColumnModel rows, both stored as
 * given.
 */
package net.dravator.sxj.bean;

import java.util.List;

public class ColumnModelList {
	private String STATUS;
	private List<ColumnModel> DATA;
	
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public List<ColumnModel> getDATA() {
		return DATA;
	}
	public void setDATA(List<ColumnModel> dATA) {
		DATA = dATA;
	}
	
	
}
