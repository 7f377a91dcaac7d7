/*
 * Wraps the ticket list reply: a status string and the tickets, each a TitickModle, read through
 * getters only.
 */
package net.dravator.sxj.bean;

import java.util.List;

/**
 * Reply of News/GetTicketWithDetailList.
 */
public class TitleModelList {
	/** 2002 means success */
	private String status;
	private List<TitickModle> data;

	public String getStatus() {
		return status;
	}

	public List<TitickModle> getData() {
		return data;
	}
}
