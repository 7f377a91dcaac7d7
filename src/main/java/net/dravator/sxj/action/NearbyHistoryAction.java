package net.dravator.sxj.action;

import android.content.Context;

import java.util.List;

import net.dravator.sxj.bean.NearbyHistoryModel;
import net.dravator.sxj.db.impl.NearbyHistoryDao;

/**
 * 搜索功能的历史记录操作
 * 
 */

public class NearbyHistoryAction extends BaseAction { 
	public final static int CODE_SAVE_HISTORY = 1;
	public final static int CODE_QUERY_HISTORY = 2;
	public final static int CODE_DELETE_HISTORY = 3;

	private int doType;

	public int getDoType() {
		return doType;
	}

	private String historyKey;

	public NearbyHistoryAction(Context context) {
		super(context);
	}

	/**
	 * 保存附近历史记录 最多五条
	 * 
	 * @param key
	 */
	public void saveNearbyHistory(String key) {
		doType = CODE_SAVE_HISTORY;
		this.historyKey = key;
		execute(true);
	}

	/**
	 * 查询所有附近的历史记录
	 */
	public void findNearbyHistory() {
		doType = CODE_QUERY_HISTORY;
		execute(true);
	}

	public void delAllNearbyHistory() {
		doType = CODE_DELETE_HISTORY;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		// A new DAO is made on each run, on the background thread.
		NearbyHistoryDao nearbyHistoryDao = new NearbyHistoryDao(context);
		List<NearbyHistoryModel> alHistoryEntities = null;
		switch (doType) {
		case CODE_SAVE_HISTORY:
			try {
				// 先删除重复和超出的记录，再保存
				nearbyHistoryDao.del(historyKey);
				alHistoryEntities = nearbyHistoryDao.findAll();
				if (alHistoryEntities != null) {
					int size = alHistoryEntities.size();
					// At most five entries are kept: when five exist, the last in the list is
					// removed before saving. The list is read after the duplicate was removed,
					// so a repeated word does not push out the oldest one.
					if (size >= 5) {
						nearbyHistoryDao.del(alHistoryEntities.get(size - 1).getHistory());
					}
				}
				NearbyHistoryModel nearbyHistoryEntity = new NearbyHistoryModel();
				nearbyHistoryEntity.setHistory(historyKey);
				nearbyHistoryDao.save(nearbyHistoryEntity);
				alHistoryEntities = nearbyHistoryDao.findAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After an error the list may still be the one read first, or null.
			update(alHistoryEntities);
			break;
		case CODE_QUERY_HISTORY:
			alHistoryEntities = nearbyHistoryDao.findAll();
			update(alHistoryEntities);
			break;
		case CODE_DELETE_HISTORY:
			nearbyHistoryDao.delAll();
			update(true);
			break;
		}
	}

}
