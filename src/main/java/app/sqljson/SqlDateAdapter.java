package app.sqljson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import json.tree.e_2;
import json.tree.r_2;
import json.tree.v_2;
import json.tree.w_2;
import t3.a_2;

/**
 * Converts java.sql.Date to and from JSON text in the "MMM d, yyyy" pattern, with JSON null mapped
 * to null both ways. FACTORY returns this adapter only when typeToken.c() is exactly Date.class,
 * and null for any other type. A single SimpleDateFormat per adapter is shared by reading and
 * writing under a lock on the adapter, because that class is not thread-safe.
 */
final class SqlDateAdapter extends v_2<java.sql.Date> {
    static final w_2 FACTORY = new w_2() {
        @Override
        public <T> v_2<T> b(e_2 context, a_2<T> typeToken) {
            return (typeToken.c() == Date.class ?
                    (v_2<T>) new SqlDateAdapter() : null);
        }
    };
    /**
     * The pattern uses the default locale for month names, so text written under one locale may
     * fail to parse under another.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {
    }

    @Override
    public Date b(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            java.util.Date date;
            synchronized (this) {
                date = format.parse(s);
            }
            return new Date(date.getTime());
        } catch (ParseException e) {
            // A ParseException is rethrown wrapped with the input text and the reader's previous
            // path, so the failing JSON location appears in the message.
            throw new r_2("Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
        }
    }

    @Override
    public void d(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = format.format(value);
        }
        out.value(dateFormatAsString);
    }
}
