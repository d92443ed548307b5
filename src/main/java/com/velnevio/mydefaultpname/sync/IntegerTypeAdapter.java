/*
 * Gson adapter that turns the server's numeric, text or boolean tokens into an Integer (a boolean
 * becomes 1 or 0), and writes Integers back as JSON numbers or null.
 */
package com.velnevio.mydefaultpname.sync;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads the whole numbers of the server's JSON, which come as numbers, possibly with a fraction
 * ("2.0"), or as text ("12", "" when unset). Empty or unreadable text, like a null, leaves the
 * field as it is.
 */
public final class IntegerTypeAdapter extends TypeAdapter<Integer> {

	@Override
	public Integer read(JsonReader in) throws IOException {
		JsonToken token = in.peek();
		switch (token) {
		case NULL:
			in.nextNull();
			return null;
		case BOOLEAN:
			return in.nextBoolean() ? 1 : 0;
		case NUMBER:
		case STRING:
			String text = in.nextString().trim();
			try {
				// The cast truncates toward zero, so "2.0" and "2.9" give 2 and "-2.9" gives -2;
				// values beyond the int range stop at its limits.
				return (int) Double.parseDouble(text);
			} catch (NumberFormatException e) {
				// An empty string or any other non-number text ends here as null.
				return null;
			}
		default:
			in.skipValue();
			return null;
		}
	}

	@Override
	public void write(JsonWriter out, Integer value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			out.value(value);
		}
	}
}
