package com.velnevio.mydefaultpname.sync;

/**
 * The Retrofit interface of the server's sync endpoints, made by rest.RestAdapterFactory's
 * adapters. No endpoint is called through it yet.
 */
public interface SyncService {
}
