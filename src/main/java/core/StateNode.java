package core;

import privacy.NullMarker;

public abstract class StateNode {
    /** Stands for a stored null. */
    public static final Object NULL_VALUE = new NullMarker(3);
}
