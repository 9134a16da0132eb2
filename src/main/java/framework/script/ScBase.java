/*
 * Public class with no fields or methods.
 */
package framework.script;

public class ScBase {
}
