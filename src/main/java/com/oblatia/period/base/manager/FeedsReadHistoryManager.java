package com.oblatia.period.base.manager;

import android.content.Context;

import com.oblatia.period.base.model.FeedsReadHistoryDO;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.DefaultDAO;
import com.oblatia.sdk.common.database.sqlite.QueryBuilder;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;

import java.util.List;

/** The stored read history of feed items (database "feeds_read_history"). */
public class FeedsReadHistoryManager {
    private final BaseDAO dao;

    public FeedsReadHistoryManager(Context context) { dao = new DefaultDAO(context, "feeds_read_history"); }

    public List<FeedsReadHistoryDO> queryAll() { return dao.queryAll(FeedsReadHistoryDO.class); }

    /** The items read after the time (ms). */
    public List<FeedsReadHistoryDO> queryAfter(long time) {
        return dao.query(FeedsReadHistoryDO.class, QueryBuilder.from(FeedsReadHistoryDO.class).where("readTime", ">", time));
    }

    /** The record of the item, null when it was never read. */
    public FeedsReadHistoryDO query(int feedsId, int feedsType) {
        List<FeedsReadHistoryDO> l = dao.query(FeedsReadHistoryDO.class,
                QueryBuilder.from(FeedsReadHistoryDO.class).where(WhereBuilder.of("feedsId", "=", feedsId).and("feedsType", "=", feedsType)).limit(1));
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    public void insertOrUpdate(FeedsReadHistoryDO record) { dao.insertOrUpdate(record); }

    public void delete(List<FeedsReadHistoryDO> records) { dao.deleteAll(records); }

    /** Drops the items read before the time (ms). */
    public void deleteBefore(long time) { dao.delete(FeedsReadHistoryDO.class, WhereBuilder.of("readTime", "<", time)); }
}
