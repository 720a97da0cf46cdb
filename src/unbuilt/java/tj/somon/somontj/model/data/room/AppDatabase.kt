/*
 * Defines the Room database that holds the category table and upgrades it from version 1, 2 or 3
 * to version 4. Each migration runs in its own transaction. It adds integer flag columns that
 * default to 0 and deletes every category row. It then removes all cached OkHttp URLs and calls
 * ServerTimeProvider.clearTreeTime, so locally stored category data is dropped after an upgrade.
 * build registers all three migrations, and Room chains them, for example 1→2→3→4.
 */
package tj.somon.somontj.model.data.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import java.io.File

import okhttp3.Cache

import tj.somon.somontj.Application
import tj.somon.somontj.Environment.CACHE_SIZE_BYTES
import tj.somon.somontj.model.repository.categories.CategoryDao
import tj.somon.somontj.utils.ServerTimeProvider

/**
 * The version value must equal the last migration's end version; with exportSchema false, Room
 * writes no schema file.
 */
@Suppress("MagicNumber")
@Database(entities = [Category::class], version = 4, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun categoryDao(): CategoryDao

    companion object {

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.beginTransaction()

                val deliveryFields = listOf(
                        "is_delivery_rubric",
                        "is_virtual_tour_rubric",
                        "is_shop_delivery_rubric"
                )
                deliveryFields.forEach {
                    // SQLite only accepts a NOT NULL added column when it has a default, so
                    // existing rows get 0 here.
                    database.execSQL("ALTER TABLE category ADD COLUMN $it INTEGER NOT NULL DEFAULT (0)")
                }
                // Emptying the table ensures that no old row keeps a 0 in the new flags.
                database.execSQL("DELETE FROM category")
                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()

                // This must precede endTransaction; otherwise ending the transaction rolls back
                // the added columns and the delete.
                database.setTransactionSuccessful()
                database.endTransaction()
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.beginTransaction()

                database.execSQL("ALTER TABLE category ADD COLUMN is_floor_plan_enable INTEGER NOT NULL DEFAULT (0)")
                database.execSQL("DELETE FROM category")
                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()

                database.setTransactionSuccessful()
                database.endTransaction()
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.beginTransaction()
                val fields = listOf(
                        "can_phone_hide",
                        "cloudinary_video_enabled"
                )
                fields.forEach {
                    database.execSQL("ALTER TABLE category ADD COLUMN $it INTEGER NOT NULL DEFAULT (0)")
                }

                database.execSQL("DELETE FROM category")
                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()

                database.setTransactionSuccessful()
                database.endTransaction()
            }
        }

        fun build(aContext:Context) : AppDatabase {
            // The application context stops the database from holding an Activity. A version 2
            // install runs MIGRATION_2_3, then MIGRATION_3_4.
            return Room.databaseBuilder(aContext.applicationContext, AppDatabase::class.java, "classified")
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                    .build()
        }

        private fun clearOkHttpUrlCache() {
            val cacheDir = File(Application.getInstance().cacheDir, "okhttp")
            // use closes the Cache after the loop, even if the loop throws.
            Cache(cacheDir, CACHE_SIZE_BYTES).use { cache ->
                val iterator = cache.urls()
                while (iterator.hasNext()) {
                    // next must come before remove; remove evicts that URL's stored response from
                    // the disk cache.
                    iterator.next()
                    iterator.remove()
                }
            }
        }
    }
}
