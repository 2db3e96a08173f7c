/*
 * Writes a CoordinateSystem as line-based text and reads such text back into a new
 * CoordinateSystem, using reflection over its instance fields. Export writes the header, then one
 * key=value line per field, then one pair line per control point. Import starts from a default
 * system and sets each field it finds by name, so the order of the lines does not matter. It also
 * appends each pair line to getPairs() in text order. List-typed fields are left out of the
 * reflection and carried only by the pair lines.
 */
package com.solravo.coordlib.util;

import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.BlhCoordinatePair;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateSystem;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Text form of a coordinate system, for sharing and for deep copies. One {@code key=value} line
 * per field of CoordinateSystem, in the field names; a residual grid is one line of
 * {@code lat,lon,h;...} rows; each control point is a {@code pair=} line of
 * {@code lat,lon,alt,x,y,z,useH,useV,name} (the name last, so it may hold commas). Numbers are
 * written exactly, so an export read back gives the same system.
 */
public class CoordinateSystemUtil {
    /**
     * Import rejects any text whose trimmed start is not this marker.
     */
    private static final String HEADER = "[CoordinateSystem]";
    private static final String PAIR = "pair";

    /**
     * The system as text; "" for no system.
     */
    public static String exportCoordSysString(CoordinateSystem coordinateSystem) {
        if (coordinateSystem == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(HEADER).append('\n');
        try {
            for (Field field : fields()) {
                Object value = field.get(coordinateSystem);
                // A grid row writes only its first three values. StringBuilder.append(double) uses
                // Double.toString, whose text parses back to the same double. An empty grid gives
                // an empty value.
                if (value instanceof double[][]) {
                    StringBuilder rows = new StringBuilder();
                    for (double[] row : (double[][]) value) {
                        rows.append(rows.length() == 0 ? "" : ";").append(row[0]).append(',').append(row[1]).append(',').append(row[2]);
                    }
                    value = rows;
                } else if (value instanceof Enum) {
                    // Written by constant name and read back with Enum.valueOf, so renaming a
                    // constant breaks older exports.
                    value = ((Enum<?>) value).name();
                } else if (value instanceof String) {
                    // A null string is written as "", so it is read back as "" rather than null.
                    value = escape((String) value);
                }
                // Numbers and booleans use their toString text, which parse() reads back.
                text.append(field.getName()).append('=').append(value).append('\n');
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (BlhCoordinatePair pair : coordinateSystem.getPairs()) {
            // The name goes last and is escaped, so commas and line breaks in it do not break the
            // line.
            text.append(PAIR).append('=')
                    .append(pair.getBlh().getLatitude()).append(',')
                    .append(pair.getBlh().getLongitude()).append(',')
                    .append(pair.getBlh().getAltitude()).append(',')
                    .append(pair.getCoordinate().getX()).append(',')
                    .append(pair.getCoordinate().getY()).append(',')
                    .append(pair.getCoordinate().getZ()).append(',')
                    .append(pair.isUseH()).append(',')
                    .append(pair.isUseV()).append(',')
                    .append(escape(pair.getName())).append('\n');
        }
        return text.toString();
    }

    /**
     * Reads text written by {@link #exportCoordSysString}. Fields missing from the text keep
     * their defaults; null when the text is not such an export or a value does not parse.
     */
    public static CoordinateSystem importCoordSysString(String text) {
        if (text == null || !text.trim().startsWith(HEADER)) {
            return null;
        }
        CoordinateSystem coordinateSystem = new CoordinateSystem();
        try {
            List<Field> fields = fields();
            // Lines are not trimmed, so that a name keeps its spaces; numbers are trimmed below.
            for (String line : text.split("\\r?\\n")) {
                // Only the first '=' splits a line, so a value may itself contain '='.
                int split = line.indexOf('=');
                if (split < 0) {
                    // Only blank lines and the header may lack '='. Any other such line rejects
                    // the whole text.
                    if (line.trim().isEmpty() || line.trim().equals(HEADER)) {
                        continue;
                    }
                    return null;
                }
                String key = line.substring(0, split).trim();
                String value = line.substring(split + 1);
                if (key.equals(PAIR)) {
                    // Pairs are appended in text order, after whatever pairs the new system starts
                    // with.
                    coordinateSystem.getPairs().add(parsePair(value));
                    continue;
                }
                Field field = find(fields, key);
                if (field == null) {
                    // An unknown key rejects the whole text rather than being skipped.
                    return null;
                }
                field.set(coordinateSystem, parse(field.getType(), value));
            }
        } catch (IllegalAccessException | RuntimeException e) {
            // NumberFormatException, an unknown enum constant or a short row
            return null;
        }
        return coordinateSystem;
    }

    /**
     * Collects the non-static, non-synthetic fields that are not declared as List. It makes them
     * accessible, since private fields are read and written. The list is rebuilt on each export
     * and import.
     */
    private static List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : CoordinateSystem.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !field.isSynthetic() && field.getType() != List.class) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Linear search by exact field name; returns null when there is no match.
     */
    private static Field find(List<Field> fields, String name) {
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(Class<?> type, String value) {
        // Strings are not trimmed, so leading and trailing spaces of a value survive. Every other
        // type is trimmed first.
        if (type == String.class) {
            return unescape(value);
        }
        value = value.trim();
        if (type == double.class) {
            return Double.parseDouble(value);
        } else if (type == int.class) {
            return Integer.parseInt(value);
        } else if (type == boolean.class) {
            // Any type not listed here is read as a double[][] grid.
            return parseBoolean(value);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, value);
        }
        // double[][]: rows of three values
        String[] rows = value.isEmpty() ? new String[0] : value.split(";");
        // The grid always has at least 16 rows, and rows beyond the text stay zero. "1,2,3;4,5,6"
        // gives a 16×3 array with rows 0 and 1 filled. A later export then writes all 16 rows.
        double[][] grid = new double[Math.max(rows.length, 16)][3];
        for (int i = 0; i < rows.length; i++) {
            // A row with fewer than three cells throws ArrayIndexOutOfBoundsException, which
            // import turns into null. Extra cells are ignored.
            String[] cells = rows[i].split(",");
            for (int j = 0; j < 3; j++) {
                grid[i][j] = Double.parseDouble(cells[j]);
            }
        }
        return grid;
    }

    private static BlhCoordinatePair parsePair(String value) {
        // The limit of 9 keeps any commas in the name inside cell 8. "1,2,3,4,5,6,true,false,A,B"
        // gives the name "A,B". Fewer than 9 cells throws, and import returns null.
        String[] cells = value.split(",", 9);
        double[] numbers = new double[6];
        for (int i = 0; i < 6; i++) {
            numbers[i] = Double.parseDouble(cells[i]);
        }
        return new BlhCoordinatePair(unescape(cells[8]),
                new Blh(numbers[0], numbers[1], numbers[2]),
                new Coordinate(numbers[3], numbers[4], numbers[5]),
                parseBoolean(cells[6]), parseBoolean(cells[7]));
    }

    private static boolean parseBoolean(String value) {
        // Stricter than Boolean.parseBoolean, which would read any other text as false. Here
        // anything but "true" or "false" throws.
        value = value.trim();
        if (!value.equals("true") && !value.equals("false")) {
            throw new IllegalArgumentException("Not a boolean: " + value);
        }
        return value.equals("true");
    }

    /** Keeps a text on one line: backslash, line feed and carriage return are escaped. */
    private static String escape(String text) {
        // The backslash is escaped first, so the backslashes added for line breaks are not doubled
        // again. "a\nb" becomes a, backslash, n, b.
        return text == null ? "" : text.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static String unescape(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A backslash followed by any other character yields that character, so a doubled
            // backslash gives one backslash. A lone backslash at the end is kept as it is.
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                result.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
