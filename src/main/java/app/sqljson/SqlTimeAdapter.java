package app.sqljson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import json.tree.e_2;
import json.tree.r_2;
import json.tree.v_2;
import json.tree.w_2;
import t3.a_2;

/**
 * Converts java.sql.Time to and from JSON text in the 12-hour "hh:mm:ss a" pattern, with JSON null
 * mapped to null both ways. FACTORY returns this adapter only when typeToken.c() is exactly
 * Time.class. One SimpleDateFormat per adapter is used under a lock on the adapter for both
 * directions, because that class is not thread-safe.
 */
final class SqlTimeAdapter extends v_2<Time> {
    static final w_2 FACTORY = new w_2() {
        @Override
        public <T> v_2<T> b(e_2 context, a_2<T> typeToken) {
            return (typeToken.c() == Time.class ? (v_2<T>) new SqlTimeAdapter() : null);
        }
    };
    /**
     * With hh and a, a time of 13:05:00 is written as "01:05:00 PM" under an English locale; the
     * marker text follows the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {
    }

    @Override
    public Time b(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            synchronized (this) {
                Date date = format.parse(s);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            // A ParseException is rethrown with the input text and the reader's previous path.
            throw new r_2("Failed parsing '" + s + "' as SQL Time; at path " + in.getPreviousPath(), e);
        }
    }

    @Override
    public void d(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String timeFormatAsString;
        synchronized (this) {
            timeFormatAsString = format.format(value);
        }
        out.value(timeFormatAsString);
    }
}
