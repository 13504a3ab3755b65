package unnamed;

/**
 * Hook that IntentLauncher's static initialiser calls after it has decoded its string table. The
 * table ships empty (its text is hidden), so the initialiser never reaches this and there is
 * nothing to set up.
 */
final class Bootstrap {
    private Bootstrap() {
    }

    static void run() {
    }
}
