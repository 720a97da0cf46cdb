/*
 * Provides LocalLiteAdRepositoryImpl objects backed by the Room database. Each get() takes a
 * RoomAppDatabase from the provider and passes it to newInstance, which just calls the
 * constructor. The database provider decides whether the same database is reused.
 */
package tj.somon.somontj.model.repository.litead.local;

import dagger.internal.Provider;

import tj.somon.somontj.model.data.room.RoomAppDatabase;

public final class LocalLiteAdRepositoryImpl_Factory implements Provider<LocalLiteAdRepositoryImpl> {
  private final Provider<RoomAppDatabase> databaseProvider;

  public LocalLiteAdRepositoryImpl_Factory(Provider<RoomAppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalLiteAdRepositoryImpl get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalLiteAdRepositoryImpl newInstance(RoomAppDatabase database) {
    return new LocalLiteAdRepositoryImpl(database);
  }
}
