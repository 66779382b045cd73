package app.sqljson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import json.tree.e_2;
import json.tree.v_2;
import json.tree.w_2;
import t3.a_2;

/**
 * Converts java.sql.Timestamp by delegating to the adapter that context.k(Date.class) supplies, so
 * the text format is whatever that adapter uses. Reading turns the returned Date into a Timestamp
 * by its milliseconds and keeps null as null; writing hands the Timestamp to that adapter as a
 * Date.
 */
class SqlTimestampAdapter extends v_2<Timestamp> {
    static final w_2 FACTORY = new w_2() {
        @Override
        public <T> v_2<T> b(e_2 context, a_2<T> typeToken) {
            if (typeToken.c() == Timestamp.class) {
                // The delegate is looked up each time the factory matches, not cached in the
                // factory.
                final v_2<Date> dateTypeAdapter = context.k(Date.class);
                return (v_2<T>) new SqlTimestampAdapter(dateTypeAdapter);
            }
            return null;
        }
    };
    private final v_2<Date> dateAdapter;

    private SqlTimestampAdapter(v_2<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp b(JsonReader in) throws IOException {
        Date date = dateAdapter.b(in);
        // Only getTime carries over, so the Timestamp gets whole-millisecond precision.
        return (date != null ? new Timestamp(date.getTime()) : null);
    }

    @Override
    public void d(JsonWriter out, Timestamp value) throws IOException {
        dateAdapter.d(out, value);
    }
}
