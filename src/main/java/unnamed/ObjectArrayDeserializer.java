/*
 * Turns a JSON value into a Java array for fastjson. deserialze first resolves the array's
 * component class in one of three ways: from a plain array class, from a generic array's
 * component, or, when that component is a type variable, from the variable's actual argument in
 * the type the parser is currently filling. It then has the parser read the elements into a
 * JSONArray converted to that class. deserializeArray copies them into a typed array made with
 * reflection. For example, String[] with ["a","b"] gives componentClass String and a String[2].
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class ObjectArrayDeserializer implements ObjectDeserializer {

    /**
     * Holds no fields, so one shared instance can serve every parse.
     */
    public final static ObjectArrayDeserializer INSTANCE = new ObjectArrayDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        T array = null;
        final JSONLexer lexer = parser.getLexer();
        // In this branch no array is built and null is returned; the lexer just moves on.
        if (lexer.token() == 8) {
            lexer.nextToken(16);
        } else if (lexer.token() == 4) {
            // Here the lexer's string value itself is returned as the result instead of an array.
            array = (T)lexer.stringVal();
            lexer.nextToken(16);
        } else {
            Class<?> componentClass;
            if (type instanceof GenericArrayType) {
                GenericArrayType genericArrayType = (GenericArrayType)type;
                Type componentType = genericArrayType.getGenericComponentType();
                if (componentType instanceof TypeVariable) {
                    TypeVariable typeVar = (TypeVariable)componentType;
                    Type objType = parser.getContext().type;
                    if (objType instanceof ParameterizedType) {
                        ParameterizedType objParamType = (ParameterizedType)objType;

                        Type objRawType = objParamType.getRawType();

                        Type actualType = null;
                        if (objRawType instanceof Class) {
                            TypeVariable[] typeVars = ((Class<?>)objRawType).getTypeParameters();
                            // Matches by name against the raw class's type parameters. For a field
                            // T[] in Box<T> parsed as Box<Integer>, T sits at index 0 and resolves
                            // to Integer.
                            for (int i = 0; i < typeVars.length; ++i) {
                                TypeVariable item = typeVars[i];
                                if (item.getName().equals(typeVar.getName())) {
                                    actualType = objParamType.getActualTypeArguments()[i];
                                }
                            }
                        }

                        if (actualType instanceof Class) {
                            componentClass = (Class<?>)actualType;
                        } else {
                            // A variable bound to something other than a Class, or one not found,
                            // falls back to Object.
                            componentClass = Object.class;
                        }
                    } else {
                        componentClass = Object.class;
                    }
                } else {
                    componentClass = (Class<?>)componentType;
                }
            } else {
                componentClass = ((Class<?>)type).getComponentType();
            }

            JSONArray array_ = new JSONArray();
            // parseArray fills array_ with elements already parsed for componentClass.
            parser.parseArray(componentClass, array_, fieldName);

            array = (T)deserializeArray(parser, componentClass, array_);
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private <T> T deserializeArray(DefaultJSONParser parser, Class<?> componentClass, JSONArray array) {
        if (array == null) {
            return null;
        }

        int size = array.size();

        Object objArray = Array.newInstance(componentClass, size);
        for (int i = 0; i < size; ++i) {
            Object value = array.get(i);
            // An element that is the very JSONArray being converted is replaced by the new array
            // itself, so self-references are kept.
            if (value == array) {
                Array.set(objArray, i, objArray);
            } else {
                if (componentClass.isArray()) {
                    if (componentClass.isInstance(value)) {
                        Array.set(objArray, i, value);
                    } else {
                        // A nested element that is not already the component type must be a
                        // JSONArray; anything else throws ClassCastException.
                        JSONArray jsonArray = (JSONArray)value;
                        Object element = deserializeArray(parser, componentClass, jsonArray);
                        Array.set(objArray, i, element);
                    }
                } else {
                    Object[] items = null;
                    if (value instanceof JSONArray) {
                        JSONArray valueJsonArray = (JSONArray)value;
                        int llength = valueJsonArray.size();
                        boolean replace = false;
                        for (int ii = 0; ii < llength; ++ii) {
                            Object valueItem = valueJsonArray.get(ii);
                            if (valueItem == array) {
                                valueJsonArray.set(i, objArray);
                                replace = true;
                            }
                        }
                        if (replace) {
                            items = valueJsonArray.toArray();
                        }
                    }
                    // Elements go through TypeUtils.cast to the component class with the parser's
                    // config, unless the nested-array check above produced items.
                    Array.set(objArray, i, items == null ? TypeUtils.cast(value, componentClass, parser.getConfig()) : items);
                }
            }
        }

        // Links the intermediate JSONArray to the typed array and its component class.
        array.setRelatedArray(objArray);
        array.setComponentType(componentClass);
        return (T)objArray;
    }

    @Override
    public int getFastMatchToken() {
        return 14;
    }

}
