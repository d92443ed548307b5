/*
 * ORMLite DAO for AccountDetails rows keyed by the integer "id" column. The DAO object is fetched
 * from the data helper once in the constructor, and BaseDao works through getDao.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

public final class AccountDao extends BaseDao<AccountDetails, Integer> {

	private Dao<AccountDetails, Integer> dao = null;

	public AccountDao(Context context) {
		super(context);
		dao = getDataHelper().getAccountDao();
	}

	@Override
	protected final String getIdColumn() {
		return "id";
	}

	@Override
	protected final Dao<AccountDetails, Integer> getDao() {
		return dao;
	}
}
