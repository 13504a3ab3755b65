/*
 * Tracks whether something has been released: create returns the one implementation, setReleased
 * sets the flag, and checkNotReleased throws IllegalStateException while it is set. The private
 * constructor keeps all subclasses inside this class.
 */
package unnamed;

public abstract class ReleaseGuard {
    public static ReleaseGuard create() {
        return new ReleasableImpl();
    }

    abstract void setReleased(boolean released);

    public abstract void checkNotReleased();

    private ReleaseGuard() {
    }

    private static class ReleasableImpl extends ReleaseGuard {
        /**
         * Volatile, so a release on one thread is seen by checks on another.
         */
        private volatile boolean released;

        ReleasableImpl() {
            super();
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
