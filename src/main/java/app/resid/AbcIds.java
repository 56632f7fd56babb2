/*
 * Holds one reassignable public static int field in an abstract class.
 */
package app.resid;

public abstract class AbcIds {

    public static int abc_vector_test = 2131165303;
}
