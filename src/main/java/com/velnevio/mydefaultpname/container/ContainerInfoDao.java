/*
 * Gives BaseDao access to ContainerInfo rows, using the container DAO from the app helper rather
 * than the data helper, with "id" as the identifier column.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public final class ContainerInfoDao extends BaseDao<ContainerInfo, Integer> {

	private Dao<ContainerInfo, Integer> dao = null;

	public ContainerInfoDao(Context context){
		super(context);
		dao = getAppHelper().getContainerDao();
	}

	@Override
	protected final String getIdColumn() {
		return "id";
	}
	
	/**
	 * Runs an unfiltered query and returns the first row, or null when the table is empty;
	 * SQLException goes to the caller.
	 */
	public final ContainerInfo findFirst() throws SQLException {
		QueryBuilder<ContainerInfo, Integer> builder = dao.queryBuilder();
		PreparedQuery<ContainerInfo> pq = builder.prepare();
		return dao.queryForFirst(pq);
	}

	@Override
	protected final Dao<ContainerInfo, Integer> getDao() {
		return dao;
	}

}
