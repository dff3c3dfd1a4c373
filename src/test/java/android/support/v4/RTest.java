/*
 * Uses reflection over R's nested classes to check how resource IDs are laid out. The first test
 * takes each non-styleable class's type byte from its first field and requires every ID in that
 * class to carry package byte 0x7f, that type byte, and a value unique across classes. The second
 * test matches each styleable index constant to its int array and checks that the slot it names
 * exists, is named once, and holds the matching attribute.
 */
package android.support.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {
    @Test
    public void eachIdClassHasItsOwnTypeByteInPackage7f() throws Exception {
        Map<Integer, String> classOfType = new HashMap<>();
        Map<Integer, String> nameOfId = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            Field[] fields = type.getFields();
            // The type byte is bits 16 to 23, so 0x7f030001 gives 0x03. A class with no public
            // fields would throw here.
            int typeByte = (fields[0].getInt(null) >> 16) & 0xff;
            // put returns the class that already held this byte, or null the first time it is
            // seen.
            String owner = classOfType.put(typeByte, type.getSimpleName());
            assertNull(type.getSimpleName() + " shares its type byte with " + owner, owner);
            for (Field field : fields) {
                String name = type.getSimpleName() + "." + field.getName();
                int id = field.getInt(null);
                // The unsigned shift keeps a top byte of 0x80 or more from turning negative.
                assertEquals(name, 0x7f, id >>> 24);
                assertEquals(name, typeByte, (id >> 16) & 0xff);
                // The check spans all classes, so two classes cannot reuse one ID.
                String twin = nameOfId.put(id, name);
                assertNull(name + " repeats " + twin, twin);
            }
        }
        // Thirteen distinct type bytes, one per non-styleable class.
        assertEquals(13, classOfType.size());
    }

    @Test
    public void styleableIndexesPickTheAttrsTheyName() throws Exception {
        Map<String, int[]> sets = new HashMap<>();
        Map<String, boolean[]> named = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) {
                int[] attrs = (int[]) field.get(null);
                sets.put(field.getName(), attrs);
                named.put(field.getName(), new boolean[attrs.length]);
            }
        }
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String set = null;
            for (String candidate : sets.keySet()) {
                // The longest matching prefix wins, so with sets Foo and Foo_Bar the constant
                // Foo_Bar_baz goes to Foo_Bar.
                if (name.startsWith(candidate + "_") && (set == null || candidate.length() > set.length())) {
                    set = candidate;
                }
            }
            assertNotNull(name + " belongs to no set", set);
            int[] attrs = sets.get(set);
            int index = field.getInt(null);
            assertTrue(name + " lies outside " + set, index >= 0 && index < attrs.length);
            assertFalse(name + " names a slot named before", named.get(set)[index]);
            named.get(set)[index] = true;
            String attr = name.substring(set.length() + 1);
            // An android_ prefix marks a framework attribute, which has package byte 0x01. Any
            // other name must equal the same-named R.attr field, and getField throws if there is
            // none.
            if (attr.startsWith("android_")) {
                assertEquals(name, 0x01, attrs[index] >>> 24);
            } else {
                assertEquals(name, R.attr.class.getField(attr).getInt(null), attrs[index]);
            }
        }
        // Every array slot must have been claimed by some index constant.
        for (Map.Entry<String, boolean[]> set : named.entrySet()) {
            for (int index = 0; index < set.getValue().length; index++) {
                assertTrue(set.getKey() + "[" + index + "] has no index constant", set.getValue()[index]);
            }
        }
    }
}
