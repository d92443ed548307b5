/*
 * Gson adapter that turns whichever token the server sends into a Boolean, and writes Booleans
 * back as plain JSON booleans or null.
 */
package com.velnevio.mydefaultpname.sync;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads the flags of the server's JSON, which come as JSON booleans, as numbers (1 or 0) or as
 * text ("true", "1", "yes"). A null leaves the field as it is.
 */
public final class BooleanTypeAdapter extends TypeAdapter<Boolean> {

	@Override
	public Boolean read(JsonReader in) throws IOException {
		JsonToken token = in.peek();
		switch (token) {
		case NULL:
			in.nextNull();
			return null;
		case BOOLEAN:
			return in.nextBoolean();
		case NUMBER:
			// The number's text is parsed, so 1 and 2.5 read as true and 0 and 0.0 as false.
			return Double.parseDouble(in.nextString()) != 0;
		case STRING:
			String text = in.nextString().trim();
			// Any other text, such as "false", "no", "0" or an empty string, reads as false.
			return "true".equalsIgnoreCase(text) || "1".equals(text) || "yes".equalsIgnoreCase(text);
		default:
			// Arrays and objects are skipped whole so the reader stays in step, and they yield
			// null.
			in.skipValue();
			return null;
		}
	}

	@Override
	public void write(JsonWriter out, Boolean value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			out.value(value.booleanValue());
		}
	}
}
