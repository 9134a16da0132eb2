/*
 * Declares an empty public class with no fields or methods.
 */
package cat.platform.j2me;

public class AntiCrack {
}
