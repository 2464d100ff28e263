package unnamed;

import java.lang.reflect.Type;

/**
 * Reads a scalar JSON value for any token form, then hands the raw value to parseValue for
 * conversion to the target type.
 */
public abstract class AbstractObjectDeserializer implements Deserializer {

    @Override
    public <T> T deserialize(ParserContext parser, Type type, Object fieldName) {
        Object value;

        final JsonLexer lexer = parser.lexer();
        // Number tokens become a Long; string tokens may become a Date when ISO 8601 parsing is
        // enabled and the text is a valid date.
        if (lexer.token() == 2) {
            value = lexer.longValue();
            lexer.nextToken(16);

        } else if (lexer.token() == 4) {
            String strVal = lexer.stringValue();
            value = strVal;
            lexer.nextToken(16);

            if (lexer.isEnabled(ParserFeature.AllowISO8601DateFormat)) {
                DateParser dateLexer = new DateParser(strVal);
                if (dateLexer.isValid()) {
                    value = dateLexer.getCalendar().getTime();
                }
                // The date parser is closed whether or not the text was a date.
                dateLexer.close();
            }
        } else if (lexer.token() == 8) {
            // A null token yields a null value passed on to parseValue.
            lexer.nextToken();
            value = null;
        } else if (lexer.token() == 12) {
            // object form: optional type key followed by a long value
            lexer.nextToken();

            if (lexer.token() != 4) {
                throw new JsonParseException("syntax error");
            }
            String key = lexer.stringValue();

            // A leading type key may narrow the target to the named class, but only when it is
            // assignable to the requested class; otherwise the requested type stays.
            if (TagJoiner.DEFAULT_TYPE_KEY.equals(key)) {
                lexer.nextToken();
                parser.setState(17);
                Class<?> clazz = TypeCaster.loadClass(lexer.stringValue());
                if (clazz != null && type instanceof Class && ((Class<?>) type).isAssignableFrom(clazz)) {
                    type = clazz;
                }
                parser.setState(4);
                parser.setState(16);
            }

            // After the optional type key the object must hold a number; anything else is a syntax
            // error.
            lexer.expect(2);
            if (lexer.token() != 2) {
                throw new JsonParseException("syntax error : " + lexer.info());
            }
            long longValue = lexer.longValue();
            lexer.nextToken();
            value = longValue;
            parser.setState(13);
        } else if (parser.getIndex() == 2) {
            // value wrapped as {"val": ...}
            parser.setIndex(0);
            parser.setState(16);

            if (lexer.token() != 4) {
                throw new JsonParseException("syntax error");
            }
            if (!"val".equals(lexer.stringValue())) {
                throw new JsonParseException("syntax error");
            }

            lexer.nextToken();

            parser.setState(17);
            value = parser.parse();
            parser.setState(13);
        } else {
            // Any other token is left to the general parser.
            value = parser.parse();
        }
        return parseValue(parser, type, fieldName, value);
    }

    protected abstract <T> T parseValue(ParserContext parser, Type type, Object fieldName, Object value);
}
