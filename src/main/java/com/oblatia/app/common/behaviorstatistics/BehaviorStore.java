package com.oblatia.app.common.behaviorstatistics;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.DefaultDAO;
import com.oblatia.sdk.common.database.sqlite.QueryBuilder;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;

import java.util.List;

/** The stored behavior rows (database "behavior_statistics"); each call reports whether it changed anything. */
public class BehaviorStore {
    private final BaseDAO dao = new DefaultDAO(AppContextHolder.getContext(), "behavior_statistics");

    public boolean insert(BehaviorDO row) { return dao.insert(row) > 0; }

    public boolean insertAll(List<BehaviorDO> rows) { return rows != null && dao.insertAll(rows) > 0; }

    public boolean delete(BehaviorDO row) { return dao.delete(row) > 0; }

    /** The rows of one session (system id). */
    public List<BehaviorDO> loadBehaviors(long sysId) {
        return dao.query(BehaviorDO.class, QueryBuilder.from(BehaviorDO.class).where("mSysId", "=", sysId));
    }

    public boolean deleteBySysId(long sysId) { return dao.delete(BehaviorDO.class, WhereBuilder.of("mSysId", "=", sysId)) > 0; }
}
