/*
 * Holds one value that can be read without locking and is replaced under the object's monitor,
 * with null stored as StateNode.NULL_VALUE. setValue ignores a value equal to the current one and
 * uses the parity of sequence to mark an update pass in progress.
 */
package app.state;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import core.StateNode;
import util.ObjectUtil;

public final class StateHolder extends StateNode implements StateListener {
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "state");
    public int sequence;
    private volatile Object state;


    public StateHolder(Object state) {
        this.state = state;
    }

    public final Object getValue() {
        Object state = STATE_UPDATER.get(this);
        return state == StateNode.NULL_VALUE ? null : state;
    }

    public final void setValue(Object value) {
        int seq;
        if (value == null) {
            value = StateNode.NULL_VALUE;
        }
        synchronized (this) {
            if (ObjectUtil.areEqual(STATE_UPDATER.get(this), value))
                return;
            STATE_UPDATER.set(this, value);
            seq = this.sequence;
            // An odd sequence means another call is mid-pass. Adding 2 keeps it odd and tells that
            // caller a newer value arrived.
            if ((seq & 1) != 0) {
                this.sequence = seq + 2;
                return;
            }
            seq++;
            this.sequence = seq;
        }
        // Example: sequence 0 becomes 1, and the loop finds 1 unchanged and sets 2. If a second
        // setValue raised it to 3 in between, the loop adopts 3 and ends at 4.
        while (true) {
            synchronized (this) {
                int current = this.sequence;
                if (current == seq) {
                    this.sequence = seq + 1;
                    return;
                }
                seq = current;
            }
        }
    }

}
