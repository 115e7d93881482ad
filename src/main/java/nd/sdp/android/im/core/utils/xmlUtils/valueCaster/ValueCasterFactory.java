/*
 * Turns XML text into a boxed value for a field, choosing by the simple name of the field's type.
 * Numeric and boolean text is trimmed first. Primitive names never get null back except for null
 * input, while wrapper names get null for empty text.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns XML text into the value of a field, by the simple name of the field's type.
 */
public enum ValueCasterFactory {
    INSTANCE;

    ValueCasterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object castValue(String typeSimpleName, String value) {
        // Null text stays null for every type, primitive ones included.
        if (value == null) {
            return null;
        }
        String v = value.trim();
        // A parse failure, such as "12a" for int, lands in the catch and gives 0 of the right
        // width for primitive numbers and null for their wrappers; " 7 " for int gives 7 after
        // trimming.
        try {
            switch (typeSimpleName) {
                case "int":
                    return v.isEmpty() ? 0 : Integer.parseInt(v);
                case "Integer":
                    return v.isEmpty() ? null : Integer.valueOf(v);
                case "long":
                    return v.isEmpty() ? 0L : Long.parseLong(v);
                case "Long":
                    return v.isEmpty() ? null : Long.valueOf(v);
                case "boolean":
                    // Only "true" in any letter case, or "1", counts as true; anything else,
                    // including empty text, is false.
                    return "true".equalsIgnoreCase(v) || "1".equals(v);
                case "Boolean":
                    return v.isEmpty() ? null : ("true".equalsIgnoreCase(v) || "1".equals(v));
                case "float":
                    return v.isEmpty() ? 0f : Float.parseFloat(v);
                case "Float":
                    return v.isEmpty() ? null : Float.valueOf(v);
                case "double":
                    return v.isEmpty() ? 0d : Double.parseDouble(v);
                case "Double":
                    return v.isEmpty() ? null : Double.valueOf(v);
                default:
                    // Unknown type names, String included, get the untrimmed original text, so
                    // surrounding whitespace is kept.
                    return value;
            }
        } catch (NumberFormatException e) {
            // not a number: the type's default, as for an empty value
            return typeSimpleName.equals("int") ? (Object) 0 : typeSimpleName.equals("long") ? (Object) 0L
                    : typeSimpleName.equals("float") ? (Object) 0f : typeSimpleName.equals("double") ? (Object) 0d : null;
        }
    }
}
