/*
 * Gives Hilt's singleton component one RoomAppDatabase, built from the injected Context, and hands
 * out each DAO from it. The database is @Singleton but the DAO providers are unscoped, so each DAO
 * request calls the accessor again, always on the same database instance.
 */
package tj.somon.somontj.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import tj.somon.somontj.model.data.room.RoomAppDatabase
import tj.somon.somontj.model.repository.categories.CategoryDao
import tj.somon.somontj.model.repository.categories.LiteAdDao
import tj.somon.somontj.model.repository.categories.LiteCategoryDao
import tj.somon.somontj.model.repository.city.CityDao
import tj.somon.somontj.model.repository.city.DistrictDao

/** The app's Room database ("classified") and its DAOs. */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    /**
     * Hilt finds this provider by its return type, so the name get plays no part in injection.
     */
    @Provides
    @Singleton
    fun get(context: Context): RoomAppDatabase = RoomAppDatabase.build(context)

    @Provides
    fun provideCategoryDao(db: RoomAppDatabase): CategoryDao = db.categoryDao()

    @Provides
    fun provideLiteCategoryDao(db: RoomAppDatabase): LiteCategoryDao = db.liteCategoryDao()

    @Provides
    fun provideLiteAdDao(db: RoomAppDatabase): LiteAdDao = db.liteAdDao()

    @Provides
    fun provideCityDao(db: RoomAppDatabase): CityDao = db.cityDao()

    @Provides
    fun provideDistrictDao(db: RoomAppDatabase): DistrictDao = db.districtDao()
}
