/*
 * Plain ArrayList of Presenter, filled by PresenterDao.getPresenters in query order.
 */
package com.velnevio.mydefaultpname.presenters;

import java.util.ArrayList;

/**
 * The presenters of one query, in the order of the query.
 */
public class PresenterList extends ArrayList<Presenter> {

	private static final long serialVersionUID = 8416263254318924401L;
}
