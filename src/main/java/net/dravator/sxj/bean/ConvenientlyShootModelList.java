/*
 * Pairs a STATUS string with a DATA list of ConvenientlyShootModel items. The accessors store and
 * return both unchanged, so DATA may be null.
 */
package net.dravator.sxj.bean;

import java.util.List;

public class ConvenientlyShootModelList {
	private String STATUS;
	private List<ConvenientlyShootModel> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public List<ConvenientlyShootModel> getDATA() {
		return DATA;
	}

	public void setDATA(List<ConvenientlyShootModel> dATA) {
		DATA = dATA;
	}

}
