/*
 * Holds an int kind that affects only toString: kind 3 prints "<NULL>", and every other kind uses
 * Object's default text. Its g and e methods are empty, so an instance can be passed where these
 * interfaces are required without reacting to anything.
 */
package privacy;

import androidx.customview.widget.c_2;

import events.EventListener;

public final class NullMarker implements c_2, EventListener {

    public final int kind;

    public NullMarker(int kind) {
        this.kind = kind;
    }

    public static NullMarker instance;

    /**
     * The shared instance is created on first call with kind 0, so its toString is the default
     * one, not "<NULL>".
     */
    public static NullMarker getInstance() {
        if (instance == null) {
            synchronized (NullMarker.class) {
                instance = new NullMarker(0);
            }
        }
        return instance;
    }

    @Override
    public void g(int eventType, Object data) {
    }

    @Override
    public void e() {
    }

    @Override
    public String toString() {
        switch (kind) {
            case 3:
                return "<NULL>";
            default:
                return super.toString();
        }
    }
}
