package profile;

/**
 * Hears how a profile install went.
 */
public interface InstallCallback {
    void onDiagnostic();

    void onResult(int resultCode, Object t);
}
