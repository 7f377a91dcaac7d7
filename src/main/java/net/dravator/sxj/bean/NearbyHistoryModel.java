package net.dravator.sxj.bean;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * A nearby search word, one row of the history table.
 */
@Table(name = "NearbyHistory")
public class NearbyHistoryModel {
	@Id
	@Column(name = "_id")
	private int _id;
	/**
	 * Nothing in this class keeps words unique, so the same word can be stored twice.
	 */
	@Column(name = "history")
	private String history;

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}
}
