/*
 * Reads one JSON value for a fastjson ObjectDeserializer and hands the raw result to a subclass
 * through parseValue, which converts it to the requested type. deserialze picks a branch from the
 * current lexer token: a token read as a long, a string (replaced by a java.util.Date when
 * ISO-8601 parsing is enabled and it matches), a null token, an object holding an optional type
 * key and one long entry, a {"val": ...} wrapper when the parser's resolve status is 2, or a
 * generic parser.parse() for anything else. Each branch moves the lexer past what it consumed
 * before parseValue runs.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;

public abstract class AbstractObjectDeserializer implements ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        Object value;

        final JSONLexer lexer = parser.getLexer();
        if (lexer.token() == 2) {
            value = lexer.longValue();
            lexer.nextToken(16);

        } else if (lexer.token() == 4) {
            String strVal = lexer.stringVal();
            value = strVal;
            lexer.nextToken(16);

            // The string is kept unless the whole string scans as an ISO-8601 date. Only then does
            // the Date taken from the scanner's calendar replace it.
            if (lexer.isEnabled(Feature.AllowISO8601DateFormat)) {
                JSONScanner dateLexer = new JSONScanner(strVal);
                if (dateLexer.scanISO8601DateIfMatch()) {
                    value = dateLexer.getCalendar().getTime();
                }
                // The temporary scanner runs on a separate string, so closing it does not affect
                // the main lexer. It is closed whether or not the date matched.
                dateLexer.close();
            }
        } else if (lexer.token() == 8) {
            lexer.nextToken();
            value = null;
        } else if (lexer.token() == 12) {
            // object form: optional type key followed by a long value
            lexer.nextToken();

            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }
            String key = lexer.stringVal();

            // When the first key is the default type key, the named class replaces type only if it
            // loads and is assignable to a Class-typed target. Otherwise the original type is
            // kept, and the key's string value is just consumed along with the following
            // separator.
            if (JSON.DEFAULT_TYPE_KEY.equals(key)) {
                lexer.nextToken();
                parser.accept(17);
                Class<?> clazz = TypeUtils.loadClass(lexer.stringVal());
                if (clazz != null && type instanceof Class && ((Class<?>) type).isAssignableFrom(clazz)) {
                    type = clazz;
                }
                parser.accept(4);
                parser.accept(16);
            }

            // After the optional type entry, the lexer moves past the next colon. The key name
            // before that colon is never compared to anything, but the value after it must read as
            // a long, or the exception reports the lexer's position info.
            lexer.nextTokenWithColon(2);
            if (lexer.token() != 2) {
                throw new JSONException("syntax error : " + lexer.info());
            }
            long longValue = lexer.longValue();
            lexer.nextToken();
            value = longValue;
            // The object must close right after the long, so an object with a second entry makes
            // accept throw.
            parser.accept(13);
        } else if (parser.getResolveStatus() == 2) {
            // value wrapped as {"val": ...}
            parser.setResolveStatus(0);
            // With the status cleared, a separator must come next, then a key that is exactly
            // "val", then a colon. The value is parsed generically, and the closing brace must
            // follow it.
            parser.accept(16);

            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }
            if (!"val".equals(lexer.stringVal())) {
                throw new JSONException("syntax error");
            }

            lexer.nextToken();

            parser.accept(17);
            value = parser.parse();
            parser.accept(13);
        } else {
            value = parser.parse();
        }
        return parseValue(parser, type, fieldName, value);
    }

    /**
     * Receives the raw value, which is a Long, a String, a Date, null, or whatever parser.parse()
     * returned. It also gets the type, which the type key may have narrowed to a subclass.
     */
    protected abstract <T> T parseValue(DefaultJSONParser parser, Type type, Object fieldName, Object value);
}
