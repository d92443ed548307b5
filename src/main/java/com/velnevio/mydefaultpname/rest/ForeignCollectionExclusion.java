/*
 * Gson exclusion strategy that skips every field whose declaring class is ForeignCollection; it
 * never excludes a whole class.
 */
package com.velnevio.mydefaultpname.rest;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.j256.ormlite.dao.ForeignCollection;

/**
 * Excludes fields declared by ORMLite's {@link ForeignCollection} from Gson processing.
 *
 */
final class ForeignCollectionExclusion implements ExclusionStrategy {

	@Override
	public final boolean shouldSkipField(final FieldAttributes f) {
		// Compares the declaring class, not the field's own type.
		return f.getDeclaringClass().equals(ForeignCollection.class);
	}

	@Override
	public final boolean shouldSkipClass(final Class<?> clazz) {
		return false;
	}

}
