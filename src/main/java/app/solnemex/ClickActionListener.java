package app.solnemex;

/**
 * Receives one click from a ButtonM.
 */
public interface ClickActionListener {
    void onButtonClick();
}
