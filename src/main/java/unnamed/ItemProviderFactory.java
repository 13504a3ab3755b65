/*
 * Supplies an ItemProvider on demand by taking a DataRepository and an ApiClient from two
 * InstanceProviders and passing them to ServiceModule.provideItemProvider.
 */
package unnamed;

public final class ItemProviderFactory implements InstanceFactory {
   private final ServiceModule module;
   private final InstanceProvider clientProvider;
   private final InstanceProvider dataProvider;

   public ItemProviderFactory(ServiceModule module, InstanceProvider dataProvider, InstanceProvider clientProvider) {
      this.module = module;
      this.dataProvider = dataProvider;
      this.clientProvider = clientProvider;
   }

   public static ItemProviderFactory create(ServiceModule module, InstanceProvider dataProvider, InstanceProvider clientProvider) {
      return new ItemProviderFactory(module, dataProvider, clientProvider);
   }

   public static ItemProvider provide(ServiceModule module, DataRepository repository, ApiClient client) {
      // The module's result goes through NullChecks.checkNotNull before the cast. Callers that
      // already hold a repository and client can use this static form and skip the providers.
      return (ItemProvider) NullChecks.checkNotNull(module.provideItemProvider(repository, client));
   }

   @Override
   public ItemProvider get() {
      // Each get() queries both providers again, the data provider before the client provider,
      // because Java evaluates arguments left to right.
      return provide(this.module, (DataRepository)this.dataProvider.get(), (ApiClient)this.clientProvider.get());
   }
}
