/*
 * Singleton that builds a preferences DataStore. It passes the corruption handler, migrations and
 * scope to DataStoreFactory and wraps produceFile in ProducedFileValidator, so the file's
 * extension is checked when the file is produced. The resulting store is then wrapped in
 * PreferencesDataStore.
 */
package unnamed;

import java.util.List;

public final class DataStoreProvider {
    public static final DataStoreProvider INSTANCE = new DataStoreProvider();

    public final DataStore createPreferencesStore(Serializer corruptionHandler, List migrations, CoroutineScope scope, Initializer produceFile) {
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(produceFile, "produceFile");
        return new PreferencesDataStore(DataStoreFactory.INSTANCE.create(PreferencesFileType.INSTANCE, corruptionHandler, migrations, scope, new ProducedFileValidator(produceFile)));
    }

    private DataStoreProvider() {
    }
}
