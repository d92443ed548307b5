package com.velnevio.mydefaultpname.query;

/**
 * Base of the classes of static database queries that work on the helper the caller passes in.
 */
public abstract class BaseQueries {
}
