/*
 * Inserts each banner through the owning BannerDao's dao inside callBatchTasks; the unchecked cast
 * means a non-BannerData element throws ClassCastException, which saveAll rewraps as SQLException.
 */
package com.velnevio.mydefaultpname.banners;

import java.util.concurrent.Callable;

final class BatchCreateCallable implements
        Callable<Object> {
    final BannerDao owner;
    final Iterable banners;

    BatchCreateCallable(BannerDao bannerDao, Iterable 
    iterable) {
        owner = bannerDao;
        banners = iterable;
    }
    
    @Override
    public final Object call() throws Exception {

        for (BannerData iter : (Iterable<BannerData>) banners) {
    		owner.dao.create(iter);
    	}

        return null;
    }
}
