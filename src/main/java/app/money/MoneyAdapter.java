/*
 * Converts Moneta Money values to and from JSON objects with a numeric numberStripped field and a
 * currency field. Writing emits the currency as its code string; reading accepts either that
 * string or a nested object holding currencyCode, then rebuilds the amount with Money.of. A single
 * shared INSTANCE is provided.
 */
package app.money;

import app.deserializer.JsonDeserializer2;

import app.serializer.JsonWriter2;
import app.serializer.SerializeContext;
import app.serializer.JsonSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

import app.parser.JsonReader2;
import app.json.ExpandData;

public class MoneyAdapter implements JsonSerializer, JsonDeserializer2 {

    public static final MoneyAdapter INSTANCE = new MoneyAdapter();

    @Override
    public void write(SerializeContext serializeContext, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Money money = (Money) object;
        // A null value becomes JSON null before any field is read.
        if (money == null) {
            serializeContext.writeNull();
            return;
        }
        JsonWriter2 jsonWriter = serializeContext.out;
        // For 12.50 EUR this produces {"numberStripped":12.5,"currency":"EUR"}, since
        // getNumberStripped drops trailing zeros.
        jsonWriter.writeDecimalField('{',"numberStripped", money.getNumberStripped());
        jsonWriter.writeStringField(',',"currency", money.getCurrency().getCurrencyCode());
        jsonWriter.write('}');
    }

    @Override
    public <T> T read(JsonReader2 parser, Type fieldType, Object fieldName) {
        ExpandData data = parser.parseObject();

        Object currencyObj = data.get("currency");
        String currency = null;
        if (currencyObj instanceof ExpandData) {
            ExpandData jsonObjectCurrency = ((ExpandData) currencyObj);
            currency = jsonObjectCurrency.getString("currencyCode");
        } else if (currencyObj instanceof String) {
            currency = (String) currencyObj;
        } else {
            currency = null;
        }

        Object numberStrippedObj = data.get("numberStripped");
        Number numberStripped = null;
        // Only BigDecimal, Integer and BigInteger are accepted; a value parsed as any other Number
        // type, such as Long or Double, reaches the UnsupportedOperationException.
        if (numberStrippedObj instanceof BigDecimal) {
            numberStripped = (BigDecimal) numberStrippedObj;
        } else if (numberStrippedObj instanceof Integer) {
            numberStripped = (Integer) numberStrippedObj;
        } else if (numberStrippedObj instanceof BigInteger) {
            numberStripped = (BigInteger) numberStrippedObj;
        } else {
            throw new UnsupportedOperationException();
        }

        return (T) Money.of(numberStripped, Monetary.getCurrency(currency));
    }

    @Override
    public int getFeatures() {
        return 0;
    }
}
