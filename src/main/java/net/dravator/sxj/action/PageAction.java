/*
 * Tracks a 1-based page number and judges from a page's item count whether another page may
 * follow.
 */
package net.dravator.sxj.action;

public class PageAction {
	private int PAGESIZE = 15;

	private int currentPage = 1;

	/**
	 * With the default size 15, a page of 15 items gives true and one of 14 gives false.
	 */
	public boolean hasNextPage(int currentSize) {
		return currentSize >= PAGESIZE;
	}

	public void resertCurrentPage() {
		this.currentPage = 1;
	}
	public void nextPage() {
		this.currentPage++;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setPAGESIZE(int pageSize) {
		this.PAGESIZE = pageSize;
	}
}
