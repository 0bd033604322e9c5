/*
 * Rewrites structure templates for five tavern ids, swapping every village_taverns:barrel block in
 * each palette for an alcocraft:spruce_keg that keeps the barrel's facing. Minecraft types are
 * reached by reflection on runtime names, so a renamed method, field or constructor surfaces as a
 * ReflectiveOperationException. patchCount does the work and edits the template's palette lists in
 * place; patch only reduces its count to a boolean.
 */
package dev.jm.tavernalcocraft.patch;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TavernRuntimePatch {
    private TavernRuntimePatch() {}

    /**
     * Ids are compared as full namespace:path strings, the form Identifier.toString produces.
     */
    private static final Set<String> TARGETS = Set.of(
            "village_taverns:village/plains/tavern",
            "village_taverns:village/desert/tavern",
            "village_taverns:village/savanna/tavern",
            "village_taverns:village/snowy/tavern",
            "village_taverns:village/taiga/tavern"
    );

    public static Set<String> targetIds() { return TARGETS; }
    public static boolean isTarget(String id) { return TARGETS.contains(id); }

    public static boolean patch(String id, Object template) throws ReflectiveOperationException {
        return patchCount(id, template) > 0;
    }

    /**
     * Returns the number of blocks replaced across all palettes; 0 for a non-target id or a null
     * template.
     */
    public static int patchCount(String id, Object template) throws ReflectiveOperationException {
        // Non-target ids return before any registry work, so callers can pass any id.
        if (!TARGETS.contains(id) || template == null) return 0;
        Class<?> registriesClass = Class.forName("net.minecraft.core.registries.BuiltInRegistries");
        Object blockRegistry = registriesClass.getField("BLOCK").get(null);
        Class<?> identifierClass = Class.forName("net.minecraft.resources.Identifier");
        Method parse = identifierClass.getMethod("parse", String.class);
        Method getValue = blockRegistry.getClass().getMethod("getValue", identifierClass);
        // Both blocks are looked up by id on every call; the registry answers a missing id with air,
        // so air or null from either stops the patch with an exception.
        Object oldBlock = getValue.invoke(blockRegistry, parse.invoke(null, "village_taverns:barrel"));
        Object newBlock = getValue.invoke(blockRegistry, parse.invoke(null, "alcocraft:spruce_keg"));
        Object air = getValue.invoke(blockRegistry, parse.invoke(null, "minecraft:air"));
        if (oldBlock == null || newBlock == null || oldBlock == air || newBlock == air) throw new IllegalStateException("Missing Village Taverns barrel or Alcocraft keg block");

        // The palettes field is found by walking up the template's class chain and is read even
        // when it is private.
        List<?> palettes = (List<?>) findField(template.getClass(), "palettes").get(template);
        int replaced = 0;
        for (Object palette : palettes) {
            // This list must be mutable, because replaced entries are written back into it with
            // set.
            List<Object> blocks = (List<Object>) palette.getClass().getMethod("blocks").invoke(palette);
            int count = 0;
            for (int i = 0; i < blocks.size(); i++) {
                Object old = blocks.get(i);
                Object oldState = old.getClass().getMethod("state").invoke(old);
                Object blockInState = oldState.getClass().getMethod("getBlock").invoke(oldState);
                // Blocks are compared by identity, which works because the registry holds one
                // shared instance per block.
                if (blockInState != oldBlock) continue;

                Object newState = newBlock.getClass().getMethod("defaultBlockState").invoke(newBlock);
                Object oldFacing = findProperty(oldState, "facing");
                Object newFacing = findProperty(newState, "facing");
                // A keg without a facing property stops the whole call, and entries already
                // replaced stay replaced.
                if (newFacing == null) {
                    throw new IllegalStateException("Alcocraft keg has no facing property");
                }
                // A barrel with no facing keeps the keg's default facing. A copied value the keg's
                // property does not allow makes setValue throw.
                if (oldFacing != null) {
                    Object value = getPropertyValue(oldState, oldFacing);
                    Method setValue = null;
                    // The first public method named setValue with two parameters is used, whatever
                    // its parameter types.
                    for (Method method : newState.getClass().getMethods()) {
                        if (method.getName().equals("setValue") && method.getParameterCount() == 2) {
                            setValue = method;
                            break;
                        }
                    }
                    if (setValue == null) {
                        throw new NoSuchMethodException("BlockState.setValue(Property, value)");
                    }
                    newState = setValue.invoke(newState, newFacing, value);
                }
                Object pos = old.getClass().getMethod("pos").invoke(old);
                Object nbt = old.getClass().getMethod("nbt").invoke(old);
                Constructor<?> ctor = null;
                // The entry is rebuilt, not edited. The first declared three-argument constructor
                // gets position, state and NBT in that order, and the old position and NBT are
                // reused.
                for (Constructor<?> candidate : old.getClass().getDeclaredConstructors()) {
                    if (candidate.getParameterCount() == 3) {
                        ctor = candidate;
                        break;
                    }
                }
                if (ctor == null) {
                    throw new NoSuchMethodException("StructureBlockInfo(position,state,nbt)");
                }
                ctor.setAccessible(true);
                blocks.set(i, ctor.newInstance(pos, newState, nbt));
                count++;
                System.out.println("[Tavern Alcocraft 26.1.2] Replaced original keg in " + id + " at " + pos);
            }

            // After any replacement, a cache map on the palette, if that field exists, is cleared
            // so that later lookups do not return cached barrel entries.
            if (count > 0) {
                try {
                    Object cache = findField(palette.getClass(), "cache").get(palette);
                    if (cache instanceof Map<?, ?> map) map.clear();
                } catch (NoSuchFieldException ignored) {
                    System.out.println("[Tavern Alcocraft 26.1.2] No palette cache to clear");
                }
            }
            // Example: two palettes holding one and two barrels give counts 1 and 2, so 3 is
            // returned.
            replaced += count;
        }
        if (replaced == 0) System.err.println("[Tavern Alcocraft 26.1.2] " + id + ": found NO village_taverns:barrel in " + palettes.size() + " palettes. Check Village Taverns version/template IDs.");
        else System.out.println("[Tavern Alcocraft 26.1.2] " + id + ": replaced " + replaced + " keg(s).");
        return replaced;
    }

    /**
     * Searches declared fields from the given class up through each superclass and makes the first
     * match accessible. The exception names the starting class.
     */
    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        Class<?> current = type;
        while (current != null) {
            try {
                Field field = current.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        throw new NoSuchFieldException(type + "." + name);
    }

    private static Object findProperty(Object blockState, String name) throws ReflectiveOperationException {
        Object properties = blockState.getClass().getMethod("getProperties").invoke(blockState);
        // getProperties may yield a map, whose keys are the properties, or a plain collection. The
        // first property whose getName equals the name is returned, or null.
        Collection<?> props = properties instanceof Map<?, ?> m ? m.keySet() : (Collection<?>) properties;
        for (Object prop : props) {
            Object n = prop.getClass().getMethod("getName").invoke(prop);
            if (name.equals(n)) return prop;
        }
        return null;
    }

    private static Object getPropertyValue(Object blockState, Object property) throws ReflectiveOperationException {
        for (Method method : blockState.getClass().getMethods()) {
            // Picks the first public one-argument getValue whose parameter type accepts this
            // property object.
            if (method.getName().equals("getValue") && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(property)) {
                return method.invoke(blockState, property);
            }
        }
        throw new NoSuchMethodException("BlockState.getValue(Property)");
    }
}
